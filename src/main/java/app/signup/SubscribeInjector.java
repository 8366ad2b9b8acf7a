/*
 * Static setters, each writing one dependency directly into a field of a SubscribeViewModel.
 * Values are stored as given with no null check, and since each call touches a separate field they
 * may run in any order.
 */
package app.signup;

import app.favorites.SubscriptionRepository;
import app.franchise.repo.StoreBillingClient;
import app.report.ErrorManager;
import storage.Preferences;

/**
 * Sets the injected fields of a SubscribeViewModel.
 */
public final class SubscribeInjector {
  public static void injectPreferences(SubscribeViewModel instance, Preferences value) {
    instance.preferences = value;
  }

  public static void injectBillingClient(SubscribeViewModel instance, StoreBillingClient value) {
    instance.billingClient = value;
  }

  public static void injectSubscriptionRepository(SubscribeViewModel instance, SubscriptionRepository value) {
    instance.subscriptionRepository = value;
  }

  public static void injectErrorManager(SubscribeViewModel instance, ErrorManager value) {
    instance.errorManager = value;
  }
}
