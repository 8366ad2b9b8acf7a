/*
 * Holds the stored application Context and the methods that build each dependency. Every provide
 * method except provideContext creates a new object on each call. AppComponentImpl keeps single
 * instances by wrapping the context, Gson, SessionManager and Preferences factories in
 * DoubleCheck. NetworkManager is not wrapped, so it stays new per call.
 */
package app.di;

import android.content.Context;
import analytics.core.Analytics;
import app.home.BrowseAllItems;
import app.util.NetworkManager;
import app.data.SessionManager;
import localization.Localization;
import storage.Preferences;
import com.ixnevel.torvenor.data.api.HomeTypeAdapter;
import com.ixnevel.torvenor.data.api.LocalizationTypeAdapter;
import com.ixnevel.torvenor.data.api.StreamPositionListTypeAdapter;

/**
 * Supplies the objects the AppComponent graph is built from: context, Gson, NetworkManager,
 * SessionManager and Preferences.
 */
public class AppModule
{

    public final Context appContext;

    public AppModule(Context appContext, Analytics.ProviderRegistry analytics)
    {
        this.appContext  = appContext;
    }

    public Context provideContext()
    {
        return appContext;
    }

    /**
     * Gson's registerTypeAdapter matches the exact type given, so subclasses of BrowseAllItems or
     * Localization are not covered by these adapters.
     */
    public com.google.gson.Gson provideGson()
    {
        // set up a GSON converter
        return new com.google.gson.GsonBuilder()
                .registerTypeAdapter(BrowseAllItems.class, new HomeTypeAdapter())
                .registerTypeAdapter(Localization.class, new LocalizationTypeAdapter())
                .registerTypeAdapter(StreamPositionListTypeAdapter.STREAM_POSITION_LIST_TYPE, new StreamPositionListTypeAdapter())
                .create();
    }

    public NetworkManager provideConnectivity(Context context)
    {
        return new NetworkManager(context);
    }

    public Preferences providePreferences(SessionManager sessionManager)
    {
        return new Preferences(sessionManager);
    }

    /**
     * Uses the stored appContext field directly, not the Context provider.
     */
    public SessionManager provideSessionManager(com.google.gson.Gson gson)
    {
        return new SessionManager(appContext,gson);
    }

}
