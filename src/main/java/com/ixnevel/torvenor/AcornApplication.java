/*
 * Application class that, when created, installs platform services, registers one analytics
 * provider and builds the app, data and UI injection components. It then exposes those components
 * through static getters and injects its own settings field. It also watches the process
 * lifecycle. On ON_STOP it saves and releases the analytics tracker, and on ON_START it gives the
 * tracker the application context and starts a session with the stored session id. Finally it
 * calls the preview channel manager's ensureChannel.
 */
package com.ixnevel.torvenor;

import android.app.Application;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import analytics.core.Analytics;
import analytics.core.AbstractProviderRegistry;
import analytics.core.ServiceProviderRegistry;

import analytics.NewRelicAnalytics;

import app.di.UiComponent;
import app.di.DataComponent;
import app.di.AppModule;
import app.di.DataModule;
import app.di.AppInjector;
import app.di.DataInjector;
import app.di.NetworkModule;
import app.di.UiInjector;
import app.di.AppComponent;

import app.platform.BlockingHelpersKt;
import app.platform.PlatformServices;

import app.watchnext.PreviewChannelManager;

import com.ixnevel.torvenor.ui.playback.AnalyticsTracker;

import storage.Preferences;

public class AcornApplication extends Application {

    /**
     * Filled by injectApplication in onCreate. The foreground callback reads it.
     */
    public Preferences settings;

    /**
     * The static components stay null until onCreate assigns them, and the getters return them as
     * they are, so calls made earlier get null.
     */
    public static UiInjector uiComponent;

    public static AppInjector appComponent;

    public static DataInjector dataComponent;

    public static UiInjector getUiComponent() {
        return uiComponent;
    }

    public static AppInjector getAppComponent() {
        return appComponent;
    }

    public static DataInjector getDataComponent() {
        return dataComponent;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        PlatformServices.PlatformServicesHolder platformServicesHolder = PlatformServices.PlatformServicesHolder;
        // The holder is passed to createPlatform and then stores the result. The data module below
        // reads it back through getInstance, so this step must come first.
        platformServicesHolder.setInstance(BlockingHelpersKt.createPlatform(platformServicesHolder, this));

        //register all analytics providers.
        final AbstractProviderRegistry abstractProviderRegistry = new ServiceProviderRegistry(Analytics.StreamingService.ACORN);

        abstractProviderRegistry.register(Analytics.AnalyticsProvider.ProviderType.NEW_RELIC, new NewRelicAnalytics.Builder("YOUR_NEW_RELIC_APP_TOKEN").build(this));


        //initialize app main component.
        AppModule appModule = new AppModule(getApplicationContext(), abstractProviderRegistry);
        // The app module receives the analytics registry filled just above.
        appComponent = AppComponent.builder().appModule(appModule).build();

        //initialize data component.
        DataModule dataModule = new DataModule(this, platformServicesHolder.getInstance());
        dataComponent = DataComponent.builder().dataModule(dataModule).build();

        //initialize UI component.
        NetworkModule networkModule = new NetworkModule();
        uiComponent = UiComponent.builder().networkModule(networkModule).build();
        // This must run before addObserver. Adding an observer while the process is already
        // started can deliver ON_START at once, and onEnterForeground would then read a null
        // settings.
        getDataComponent().injectApplication(this);

        ProcessLifecycleOwner.get().getLifecycle().addObserver(new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            public void onEnterBackground() {
                // saveState is called before release on every ON_STOP.
                AnalyticsTracker.INSTANCE.saveState();
                AnalyticsTracker.INSTANCE.release();
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            public void onEnterForeground() {
                AnalyticsTracker.INSTANCE.setContext(AcornApplication.this.getApplicationContext());
                // The session id is read again on each ON_START, so a value changed while the app
                // was in the background is picked up.
                AnalyticsTracker.INSTANCE.startSession(settings.getSessionId());
            }
        });

        PreviewChannelManager.ensureChannel(this);
    }
}
