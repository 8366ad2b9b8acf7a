/*
 * Caches a list of classes for each pair of resource class and transcode class. Lookups go through
 * the cache's lock, and put replaces any list already stored for the same pair.
 */
package registry;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import collection.ArrayMap;
import key.MultiClassKey;

public class ClassListCache {
    // Lookup key reused between queries to avoid allocating a new one each time.
    public final AtomicReference<MultiClassKey> keyHolder = new AtomicReference();
    public final ArrayMap<MultiClassKey, List<Class<?>>> cache = new ArrayMap();

    public ClassListCache() {
    }

    public List<Class<?>> get(Class<?> resourceClass, Class<?> transcodeClass) {
        // getAndSet(null) gives the reusable key to just one caller at a time. A concurrent caller
        // sees null and builds its own key instead of changing a key in use.
        MultiClassKey key = this.keyHolder.getAndSet(null);
        if (key == null) {
            key = new MultiClassKey(resourceClass, transcodeClass);
        } else {
            key.set(resourceClass, transcodeClass);
        }

        List result;
        synchronized(this.cache) {
            // The result is null when no list has been put for this pair.
            result = (List)this.cache.get(key);
        }

        // The key is handed back only after the lookup is done, so the next caller may reset its
        // classes.
        this.keyHolder.set(key);
        return result;
    }

    public void put(Class<?> resourceClass, Class<?> transcodeClass, List<Class<?>> transcodeClasses) {
        synchronized(this.cache) {
            // A fresh key is stored because the reusable key is changed by later lookups and would
            // corrupt the map entry.
            this.cache.put(new MultiClassKey(resourceClass, transcodeClass), transcodeClasses);
        }
    }
}
