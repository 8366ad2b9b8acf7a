/*
 * Turns a ContentService into a FranchiseRepository through DataModule.createFranchiseRepository.
 * The class is abstract and has no fields, so only the static provide is usable, and callers
 * supply both arguments.
 */
package app.di;

import app.api.ContentService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.favorites.FranchiseRepository;

/**
 * Static-only; the FranchiseRepository it returns is what PlayerViewModelInjector.injectFranchiseRepository
 * sets.
 */
public abstract class FranchiseRepositoryFactory implements Factory<FranchiseRepository> {
  public static FranchiseRepository provide(DataModule instance, ContentService contentService) {
    return Preconditions.checkNotNullFromProvides(instance.createFranchiseRepository(contentService));
  }
}
