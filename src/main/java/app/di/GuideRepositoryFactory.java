package app.di;

import app.api.ContentService;
import app.favorites.GuideRepository;

/**
 * Builds a GuideRepository from the module's createGuideRepository result; it has only a
 * static entry point and no instance state.
 */
public abstract class GuideRepositoryFactory implements dagger.internal.Factory<GuideRepository> {
    /**
     * The caller supplies the ContentService directly, since there is no provider field to read it
     * from.
     */
    public static GuideRepository create(DataModule module, ContentService contentService) {
        // Unlike most factories here, create returns the repository itself rather than a factory,
        // and it needs a ContentService already in hand.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.createGuideRepository(contentService));
    }
}
