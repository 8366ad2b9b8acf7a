package app.di;

import app.api.ContentService;
import dagger.internal.Preconditions;
import app.favorites.SearchRepository;

/**
 * Unscoped: each call returns a new SearchRepository wrapping the given ContentService.
 */
public final class ShowServiceFactory {
    public static SearchRepository provideShowService(AppModule2 instance, ContentService videoApi) {
        // Throws NullPointerException if the module method returns null.
        return Preconditions.checkNotNullFromProvides(instance.createShowService(videoApi));
    }
}
