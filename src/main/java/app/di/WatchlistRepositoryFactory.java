/*
 * Provision helper that asks the given DataModule to build a WatchlistRepository from the
 * Brightcove API, rejecting a null result.
 */
package app.di;

import api.BrightcoveApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.favorites.WatchlistRepository;

public abstract class WatchlistRepositoryFactory implements Factory<WatchlistRepository> {
  public static WatchlistRepository provide(DataModule instance, BrightcoveApi brightcoveApi) {
    return Preconditions.checkNotNullFromProvides(instance.createWatchlistRepository(brightcoveApi));
  }
}
