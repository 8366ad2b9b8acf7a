/*
 * Builds an AppUpdateRepository from an AppUpdateService via the module; the class has no instance
 * members, only the static provide.
 */
package app.di;

import api.AppUpdateService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.favorites.AppUpdateRepository;

public abstract class AppUpdateRepositoryFactory implements Factory<AppUpdateRepository> {
  public static AppUpdateRepository provide(DataModule instance,
      AppUpdateService appUpdateService) {
    return Preconditions.checkNotNullFromProvides(instance.createAppUpdateRepository(appUpdateService));
  }
}
