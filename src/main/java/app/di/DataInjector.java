/*
 * Declares the entry points that fill an already-created object with its dependencies: one inject
 * overload per view-model type, plus injectApplication for the application. Builder.build()
 * returns this interface, implemented by DataComponentImpl.
 */
package app.di;

import com.ixnevel.torvenor.AcornApplication;
import com.ixnevel.torvenor.ui.blocking.BaseBlockingViewModel;
import com.ixnevel.torvenor.ui.choice.ChoiceViewModel;
import com.ixnevel.torvenor.ui.franchiseChoiseViews.FranchiseChoiceFragmentViewModel;
import com.ixnevel.torvenor.ui.playback.PlayerViewModel;
import com.ixnevel.torvenor.ui.settings.SettingsViewModel;
import com.ixnevel.torvenor.ui.settings.menuItemsFragments.help.HelpFragmentViewModel;
import com.ixnevel.torvenor.ui.settings.menuItemsFragments.information.InformationFragmentViewModel;
import com.ixnevel.torvenor.ui.settings.menuItemsFragments.myAccount.MyAccountAuthorizedViewModel;
import com.ixnevel.torvenor.ui.settings.menuItemsFragments.myAccount.MyAccountLoginedViewModel;
import com.ixnevel.torvenor.ui.settings.menuItemsFragments.myAccount.MyAccountNotLoginedViewModel;
import com.ixnevel.torvenor.ui.settings.menuItemsFragments.termsAndPrivacy.PrivacyPolicyFragmentViewModel;
import com.ixnevel.torvenor.ui.settings.menuItemsFragments.termsAndPrivacy.TermsOfUseFragmentViewModel;
import com.ixnevel.torvenor.ui.splash.SplashViewModel;

import app.ui.CommandViewModel;
import app.ui.InjectedViewModel;
import app.browse.BrowseAllViewModel;
import app.franchise.FranchiseDetailViewModel;
import app.home.HomeViewModel;
import app.categories.MyTvViewModel;
import app.spotlight.SpotlightViewModel;
import app.signup.SignUpEmailViewModel;
import app.signup.SignUpPasswordViewModel;
import app.signup.SubscribeViewModel;
import torvenor.login.ResetPasswordViewModel;
import torvenor.login.SignInEmailViewModel;
import torvenor.login.LoginPasswordViewModel;
import schedule.ScheduleViewModel;
import ui.search.PlaylistViewModel;

public interface DataInjector {
    /**
     * Every method returns void: the argument is changed in place, and the caller keeps using the
     * same object.
     */
    void inject(SplashViewModel splashViewModel);

    void inject(PrivacyPolicyFragmentViewModel privacyPolicyFragmentViewModel);

    void inject(PlayerViewModel playerViewModel);

    void inject(MyTvViewModel myTvViewModel);

    /**
     * This overload takes a ResetPasswordViewModel; its implementation fills in localization and
     * the login repository.
     */
    void inject(ResetPasswordViewModel carouselViewModel);

    void inject(HomeViewModel homeViewModel);

    void inject(SettingsViewModel settingsViewModel);

    void inject(FranchiseChoiceFragmentViewModel franchiseChoiceFragmentViewModel);

    void inject(FranchiseDetailViewModel franchiseDetailViewModel);

    void inject(InformationFragmentViewModel informationFragmentViewModel);

    void inject(HelpFragmentViewModel helpFragmentViewModel);

    void inject(BrowseAllViewModel browseAllViewModel);

    void inject(SubscribeViewModel subscribeViewModel);

    void inject(TermsOfUseFragmentViewModel termsOfUseFragmentViewModel);

    void inject(LoginPasswordViewModel loginPasswordViewModel);

    /**
     * Java picks the overload from the argument's compile-time type, so a subclass passed as
     * BaseBlockingViewModel receives only the members set for BaseBlockingViewModel.
     */
    void inject(BaseBlockingViewModel baseBlockingViewModel);

    void inject(MyAccountAuthorizedViewModel myAccountAuthorizedViewModel);

    void inject(MyAccountLoginedViewModel myAccountLoginedViewModel);

    void inject(MyAccountNotLoginedViewModel myAccountNotLoginedViewModel);

    void inject(SpotlightViewModel spotlightViewModel);

    void inject(SignUpEmailViewModel signUpEmailViewModel);

    /**
     * This overload takes a SignInEmailViewModel, whatever the parameter name suggests.
     */
    void inject(SignInEmailViewModel forgotPasswordViewModel);

    void inject(ScheduleViewModel scheduleViewModel);

    void inject(PlaylistViewModel playlistViewModel);

    void inject(InjectedViewModel injectedViewModel);

    void inject(SignUpPasswordViewModel signUpPasswordViewModel);

    void inject(ChoiceViewModel choiceViewModel);

    /**
     * Implementations may leave CommandViewModel untouched; DataComponentImpl does.
     */
    void inject(CommandViewModel commandViewModel);

    /**
     * In DataComponentImpl this sets only the application's settings, so it must run before the
     * application reads that field.
     */
    void injectApplication(AcornApplication acornApplication);
}
