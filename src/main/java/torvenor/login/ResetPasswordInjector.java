package torvenor.login;

import app.favorites.LoginRepository;

/**
 * Sets the injected field of a ResetPasswordViewModel.
 */
public final class ResetPasswordInjector {
  /**
   * Sets the repository that onSendClick uses.
   */
  public static void injectLoginRepository(ResetPasswordViewModel instance, LoginRepository value) {
    instance.loginRepository = value;
  }
}
