/*
 * Builds the UI dependency graph and injects screens from it. The Builder fills in a default
 * NetworkModule and ErrorReportingProvider for anything not set, then passes both to
 * UiComponentImpl. UiComponentImpl wires four shared providers in initialize and hands their
 * objects to each screen through the static members-injector helpers. Because every provider is
 * memoized, all screens injected by one component share a single Navigator and a single error
 * chain (formatter, reporter, manager).
 */
package app.di;

import app.franchise.FranchiseFragment;
import app.franchise.FranchiseFragmentMembersInjector;
import app.player.PlayerFragment;
import app.player.PlayerFragmentMembersInjector;
import app.report.ErrorManager;
import app.report.ErrorFormatter;
import app.report.ErrorReporter;
import ui.settings.SettingsFragment;
import ui.settings.SettingsFragmentMembersInjector;
import app.ui.BaseFragment;
import app.ui.BaseFragmentMembersInjector;
import app.ui.MainActivityMembersInjector;
import com.ixnevel.torvenor.ui.MainActivity;
import navigation.Navigator;

public final class UiComponent {
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        public NetworkModule module;

        /**
         * No builder method sets this field, so unless it is assigned directly, build() supplies a
         * new ErrorReportingProvider.
         */
        public ErrorReportingProvider errorReportingProvider;

        public Builder() {
        }

        /**
         * The argument is checked by Preconditions.checkNotNull before being stored.
         */
        public Builder networkModule(NetworkModule module) {
            this.module = dagger.internal.Preconditions.checkNotNull(module);
            return this;
        }

        public UiInjector build() {
            // Defaults are created here, so builder().build() works without any setter call; a
            // module set through networkModule is kept.
            if (module == null) {
                this.module = new NetworkModule();
            }
            if (errorReportingProvider == null) {
                this.errorReportingProvider = new ErrorReportingProvider();
            }
            // Each build() returns a new component with its own providers, so instances are shared
            // only within one component.
            return new UiComponentImpl(module, errorReportingProvider);
        }
    }

    public static final class UiComponentImpl implements UiInjector {
        /**
         * DoubleCheck.provider memoizes: the first get() creates the object and every later get()
         * returns that same instance.
         */
        public dagger.internal.Provider<Navigator> navigator;

        public dagger.internal.Provider<ErrorManager> errorManager;

        public dagger.internal.Provider<ErrorReporter> errorReporter;

        public dagger.internal.Provider<ErrorFormatter> errorFormatter;

        public UiComponentImpl(NetworkModule module,
                                ErrorReportingProvider errorReportingProvider) {

            // All providers stay null until initialize returns, so no inject method may run during
            // construction.
            initialize(module, errorReportingProvider);
        }

        /**
         * Order matters: each factory receives the field objects assigned above it. Moving
         * errorReporter above errorFormatter, or errorManager above either of them, would hand a null
         * field to the factory.
         */
        public final void initialize(final NetworkModule module,
                                     final ErrorReportingProvider errorReportingProvider) {
            this.errorFormatter = dagger.internal.DoubleCheck.provider(ErrorFormatterFactory.create(errorReportingProvider));
            this.errorReporter = dagger.internal.DoubleCheck.provider(ErrorReporterFactory.create(errorReportingProvider, errorFormatter));
            this.errorManager = dagger.internal.DoubleCheck.provider(ErrorManagerFactory.create(errorReportingProvider, errorReporter, errorFormatter));
            // The navigator depends only on the module, so its place relative to the error chain
            // does not matter.
            this.navigator = dagger.internal.DoubleCheck.provider(NavigatorFactory.create(module));
        }

        @Override
        public void inject(PlayerFragment fragment) {
            injectPlayerFragment(fragment);
        }

        @Override
        public void inject(SettingsFragment fragment) {
            injectSettingsFragment(fragment);
        }

        @Override
        public void inject(MainActivity activity) {
            injectMainActivity(activity);
        }

        /**
         * Overloads are chosen by the argument's static type. A FranchiseFragment or
         * SettingsFragment passed as a BaseFragment reaches this overload and gets only the error
         * manager.
         */
        @Override
        public void inject(BaseFragment fragment) {
            // Any BaseFragment gets the error manager only.
            injectBaseFragment(fragment);
        }

        @Override
        public void inject(FranchiseFragment fragment) {
            injectFranchiseFragment(fragment);
        }

        public final BaseFragment injectBaseFragment(BaseFragment instance) {
            BaseFragmentMembersInjector.injectErrorManager(instance, errorManager.get());
            return instance;
        }

        /**
         * Base-class error manager first, then the fragment's own navigator.
         */
        public final FranchiseFragment injectFranchiseFragment(FranchiseFragment instance) {
            BaseFragmentMembersInjector.injectErrorManager(instance, errorManager.get());
            FranchiseFragmentMembersInjector.injectNavigator(instance, navigator.get());
            return instance;
        }

        /**
         * Home, Profile, Search and Watchlist fragments receive only a navigator, no error manager.
         */
        /**
         * MainActivity receives both the navigator and the error manager.
         */
        public final MainActivity injectMainActivity(MainActivity instance) {
            // These are the same memoized instances that the fragments of this component receive.
            MainActivityMembersInjector.injectNavigator(instance, navigator.get());
            MainActivityMembersInjector.injectErrorManager(instance, errorManager.get());
            return instance;
        }

        /**
         * Uses PlayerFragmentMembersInjector instead of the BaseFragment injector, passing errorManager
         * as the resolver.
         */
        public final PlayerFragment injectPlayerFragment(PlayerFragment instance) {
            PlayerFragmentMembersInjector.injectErrorManager(instance, errorManager.get());
            return instance;
        }

        public final SettingsFragment injectSettingsFragment(SettingsFragment instance) {
            BaseFragmentMembersInjector.injectErrorManager(instance, errorManager.get());
            // The navigator passed here is the same shared instance that MainActivity and
            // FranchiseFragment get.
            SettingsFragmentMembersInjector.injectSettingsStore(instance, navigator.get());
            return instance;
        }

    }
}
