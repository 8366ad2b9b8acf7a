/*
 * Produces a CollectionRepository from a single ContentService provider. get() resolves that
 * provider and forwards to provide, which asks the module to build the repository.
 */
package app.di;

import app.api.ContentService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.favorites.CollectionRepository;

/**
 * Builds a CollectionRepository from the ContentService made by ContentServiceFactory.
 */
public final class CollectionRepositoryFactory implements Factory<CollectionRepository> {
  public final DataModule module;

  public final Provider<ContentService> contentServiceProvider;

  public CollectionRepositoryFactory(DataModule module, Provider<ContentService> contentServiceProvider) {
    this.module = module;
    this.contentServiceProvider = contentServiceProvider;
  }

  @Override
  public CollectionRepository get() {
    // The ContentService is fetched and the module is asked again on each call; nothing is kept
    // between calls.
    return provide(module, contentServiceProvider.get());
  }

  public static CollectionRepositoryFactory create(DataModule module,
      Provider<ContentService> contentServiceProvider) {
    // Static counterpart of the constructor.
    return new CollectionRepositoryFactory(module, contentServiceProvider);
  }

  /**
   * Delegates to createCollectionRepository; a null result throws here.
   */
  public static CollectionRepository provide(DataModule module, ContentService contentService) {
    return Preconditions.checkNotNullFromProvides(module.createCollectionRepository(contentService));
  }
}
