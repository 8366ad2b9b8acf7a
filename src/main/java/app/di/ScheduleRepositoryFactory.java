package app.di;

import app.api.ContentService;
import app.favorites.ScheduleRepository;

/**
 * Builds a ScheduleRepository from the module's createScheduleRepository; it has only a static entry
 * point.
 */
public abstract class ScheduleRepositoryFactory implements dagger.internal.Factory<ScheduleRepository> {
    /**
     * The caller supplies the ContentService directly, since there is no provider field.
     */
    public static ScheduleRepository create(DataModule module, ContentService contentService) {
        // A null from createScheduleRepository throws NullPointerException here instead of
        // reaching the caller.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.createScheduleRepository(contentService));
    }
}
