package app.di;

import app.franchise.FranchiseFragment;
import app.player.PlayerFragment;
import ui.settings.SettingsFragment;
import app.ui.BaseFragment;
import com.ixnevel.torvenor.ui.MainActivity;

/**
 * Member-injection entry points for screens; each method fills that screen's injected fields.
 */
public interface UiInjector
{
    /**
     * Sets the PlayerFragment's error manager.
     */
    void inject(PlayerFragment fragment);
    void inject(SettingsFragment fragment);
    void inject(MainActivity activity);
    /**
     * Takes any BaseFragment and sets only its error manager.
     */
    void inject(BaseFragment fragment);
    void inject(FranchiseFragment fragment);
}
