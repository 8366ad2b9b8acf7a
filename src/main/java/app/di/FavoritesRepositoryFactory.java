/*
 * Static-only helper that builds a FavoritesRepository from a BrightcoveApi through
 * DataModule.createFavoritesRepository and throws if the module returns null.
 */
package app.di;

import api.BrightcoveApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.favorites.FavoritesRepository;

public abstract class FavoritesRepositoryFactory implements Factory<FavoritesRepository> {
  public static FavoritesRepository provide(DataModule instance, BrightcoveApi brightcoveApi) {
    return Preconditions.checkNotNullFromProvides(instance.createFavoritesRepository(brightcoveApi));
  }
}
