/*
 * Static-only; builds an ImageCache from DataModule.createImageCache, which takes no inputs, and
 * throws if it returns null.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import images.ImageCache;

public abstract class ImageCacheFactory implements Factory<ImageCache> {
  public static ImageCache provide(DataModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.createImageCache());
  }
}
