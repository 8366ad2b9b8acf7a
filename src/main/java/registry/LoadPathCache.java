/*
 * Caches one LoadPath for each triple of data, resource and transcode class. A null path is stored
 * as EMPTY_LOAD_PATH. get then returns null for triples never put, and returns EMPTY_LOAD_PATH for
 * triples recorded as having no path, and callers tell these apart with isEmptyLoadPath. Lookups
 * borrow one reusable key through keyHolder.
 */
package registry;

import collection.ArrayMap;
import engine.DecodePath;
import engine.LoadPath;
import key.MultiClassKey;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import transcode.UnitTranscoder;

public class LoadPathCache {
    // Stored instead of null so that a missing load path can be cached as well.
    public static final LoadPath<?, ?, ?> EMPTY_LOAD_PATH;
    public final ArrayMap<MultiClassKey, LoadPath<?, ?, ?>> cache = new ArrayMap<>();
    // Lookup key reused between queries to avoid allocating a new one each time.
    public final AtomicReference<MultiClassKey> keyHolder = new AtomicReference<>();

    static {
        List emptyDecoders = Collections.emptyList();
        // The placeholder is built from Object classes, an empty decoder list and a
        // UnitTranscoder, with null as the last argument.
        DecodePath emptyDecodePath = new DecodePath<>(Object.class, Object.class, Object.class, emptyDecoders, new UnitTranscoder<>(), null);
        List emptyDecodePaths = Collections.singletonList(emptyDecodePath);
        EMPTY_LOAD_PATH = new LoadPath<>(Object.class, Object.class, Object.class, emptyDecodePaths, null);
    }

    public <Data, TResource, Transcode> LoadPath<Data, TResource, Transcode> get(Class<Data> dataClass, Class<TResource> resourceClass, Class<Transcode> transcodeClass) {
        LoadPath<Data, TResource, Transcode> result;
        MultiClassKey key = getKey(dataClass, resourceClass, transcodeClass);
        // Only map access is locked; the key was already taken for this caller alone by getKey.
        synchronized (this.cache) {
            result = (LoadPath<Data, TResource, Transcode>) this.cache.get(key);
        }
        // This hands the key back for reuse after the map lookup has finished with it.
        this.keyHolder.set(key);
        return result;
    }

    public final MultiClassKey getKey(Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass) {
        // Taking the key with getAndSet(null) means two threads never share one key. Whichever
        // finds the holder empty builds a new key.
        MultiClassKey key = this.keyHolder.getAndSet(null);
        if (key == null) {
            key = new MultiClassKey();
        }
        key.setAll(dataClass, resourceClass, transcodeClass);
        return key;
    }

    public boolean isEmptyLoadPath(LoadPath<?, ?, ?> path) {
        // The test relies on LoadPath's equals against the single shared placeholder.
        return EMPTY_LOAD_PATH.equals(path);
    }

    public void put(Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass, LoadPath<?, ?, ?> path) {
        synchronized (this.cache) {
            // A fresh key is stored because the shared lookup key is changed by every get.
            this.cache.put(new MultiClassKey(dataClass, resourceClass, transcodeClass), path == null ? EMPTY_LOAD_PATH : path);
        }
    }
}
