/*
 * Returns AppModule.provideContext's value and throws if it is null. get() calls provide again
 * each time, so the single-instance caching comes from AppComponentImpl's DoubleCheck wrapper.
 */
package app.di;

import android.content.Context;

public final class ContextFactory implements dagger.internal.Factory<Context> {
    public final AppModule module;

    public ContextFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public Context get() {
        return provide(module);
    }

    public static ContextFactory create(AppModule module) {
        return new ContextFactory(module);
    }

    public static Context provide(AppModule instance) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideContext());
    }
}
