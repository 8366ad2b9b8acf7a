/*
 * Static helper that builds a SearchRepository from a ContentService through
 * DataModule.createSearchRepository and throws if that returns null.
 */
package app.di;

import app.api.ContentService;
import dagger.internal.Preconditions;
import app.favorites.SearchRepository;

public final class SearchRepositoryFactory {
    public static SearchRepository provide(DataModule instance, ContentService contentService) {
        return Preconditions.checkNotNullFromProvides(instance.createSearchRepository(contentService));
    }
}
