package app.player;

import dagger.MembersInjector;

import app.report.CacheConfig;

/**
 * Sets PlayerFragment.errorManager directly, so the field must stay non-private and be a type that
 * accepts a CacheConfig.
 */
public abstract class ResolverMembersInjector implements MembersInjector<PlayerFragment> {
  public static void injectResolver(PlayerFragment instance,
      CacheConfig cacheConfig) {
    instance.errorManager = cacheConfig;
  }
}
