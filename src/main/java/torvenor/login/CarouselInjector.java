package torvenor.login;

import app.favorites.LoginRepository;

/**
 * Sets the injected field of a CarouselViewModel.
 */
public final class CarouselInjector {
  public static void injectLoginRepository(CarouselViewModel instance, LoginRepository value) {
    instance.loginRepository = value;
  }
}
