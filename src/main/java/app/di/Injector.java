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
import torvenor.login.CarouselViewModel;
import torvenor.login.ForgotPasswordViewModel;
import torvenor.login.LoginPasswordViewModel;
import schedule.ScheduleViewModel;
import ui.search.PlaylistViewModel;
import profile.ProfileViewModel;

/**
 * One method per injectable type. Implementations fill the instance's injected members in place,
 * and callers pass an already constructed object.
 */
public interface Injector {
    void injectSplash(SplashViewModel splashViewModel);

    void injectPrivacyPolicy(PrivacyPolicyFragmentViewModel privacyPolicyFragmentViewModel);

    void injectPlayer(PlayerViewModel playerViewModel);

    void injectEpisode(MyTvViewModel myTvViewModel);

    void injectCarousel(CarouselViewModel carouselViewModel);

    void injectDetails(HomeViewModel homeViewModel);

    void injectSettings(SettingsViewModel settingsViewModel);

    void injectFranchise(FranchiseChoiceFragmentViewModel franchiseChoiceFragmentViewModel);

    void injectLibrary(FranchiseDetailViewModel franchiseDetailViewModel);

    void injectInformation(InformationFragmentViewModel informationFragmentViewModel);

    void injectHelp(HelpFragmentViewModel helpFragmentViewModel);

    void injectCast(BrowseAllViewModel browseAllViewModel);

    void injectSignup(SubscribeViewModel subscribeViewModel);

    void injectTermsOfUse(TermsOfUseFragmentViewModel termsOfUseFragmentViewModel);

    void injectDownloads(LoginPasswordViewModel loginPasswordViewModel);

    void injectBlocking(BaseBlockingViewModel baseBlockingViewModel);

    void injectMyAccountAuthorized(MyAccountAuthorizedViewModel myAccountAuthorizedViewModel);

    void injectMyAccountLogined(MyAccountLoginedViewModel myAccountLoginedViewModel);

    void injectMyAccountNotLogined(MyAccountNotLoginedViewModel myAccountNotLoginedViewModel);

    void injectLogin(SpotlightViewModel spotlightViewModel);

    void injectNavigation(SignUpEmailViewModel signUpEmailViewModel);

    void injectSeason(ForgotPasswordViewModel forgotPasswordViewModel);

    void injectProfile(ProfileViewModel profileViewModel);

    void injectFavorites(ScheduleViewModel scheduleViewModel);

    void injectPlaylist(PlaylistViewModel playlistViewModel);

    void injectNotifications(InjectedViewModel injectedViewModel);

    void injectWatchlist(SignUpPasswordViewModel signUpPasswordViewModel);

    void injectChoice(ChoiceViewModel choiceViewModel);

    /**
     * Implementations may leave CommandViewModel untouched; ComponentImpl does.
     */
    void injectDebug(CommandViewModel commandViewModel);

    void injectApplication(AcornApplication acornApplication);
}
