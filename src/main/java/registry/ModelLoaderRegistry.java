/*
 * Groups Glide ResourceDecoder factories into named buckets, each holding entries for a model
 * class and a data class. bucketNames sets the order in which buckets are searched, and within a
 * bucket entries keep insertion order. getFactories and getDataClasses both walk buckets in that
 * order and keep entries whose handles check passes. All methods lock on the registry, so they are
 * serialised against each other.
 */
package registry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import com.bumptech.glide.load.ResourceDecoder;

public class ModelLoaderRegistry {
    public final List<String> bucketNames = new ArrayList<>();
    public final Map<String, List<ModelLoaderEntry<?, ?>>> buckets = new HashMap<>();

    public synchronized <T, R> void append(String bucketId, ResourceDecoder<T, R> factory, Class<T> modelClass, Class<R> dataClass) {
        // A bucket named for the first time is created here and its name added to the end of the
        // search order.
        List<ModelLoaderEntry<?, ?>> bucket = this.getBucket(bucketId);
        bucket.add(new ModelLoaderEntry<>(modelClass, dataClass, factory));
    }

    @SuppressWarnings("unchecked")
    public synchronized <T, R> List<ResourceDecoder<T, R>> getFactories(Class<T> modelClass, Class<R> dataClass) {
        ArrayList result = new ArrayList();
        Iterator bucketIterator = this.bucketNames.iterator();

        while(bucketIterator.hasNext()) {
            String bucketName = (String)bucketIterator.next();
            List<ModelLoaderEntry<?, ?>> bucket = this.buckets.get(bucketName);
            // A name set through setBucketOrder may have no bucket yet, so it is skipped.
            if (bucket != null) {
                Iterator entryIterator = bucket.iterator();

                while(entryIterator.hasNext()) {
                    ModelLoaderEntry<?, ?> entry = (ModelLoaderEntry)entryIterator.next();
                    if (entry.handles(modelClass, dataClass)) {
                        // The same factory can appear more than once if it was appended to several
                        // matching entries.
                        result.add((ResourceDecoder<T, R>) entry.factory);
                    }
                }
            }
        }

        return result;
    }

    public final synchronized List<ModelLoaderEntry<?, ?>> getBucket(String bucketName) {
        // This contains check runs over the list, which keeps each name at most once whenever a
        // bucket is created here.
        if (!this.bucketNames.contains(bucketName)) {
            this.bucketNames.add(bucketName);
        }

        List<ModelLoaderEntry<?, ?>> entries = this.buckets.get(bucketName);
        if (entries == null) {
            entries = new ArrayList<>();
            this.buckets.put(bucketName, entries);
        }

        return entries;
    }

    public synchronized <T, R> List<Class<R>> getDataClasses(Class<T> modelClass, Class<R> dataClass) {
        ArrayList result = new ArrayList();
        Iterator bucketIterator = this.bucketNames.iterator();

        while(bucketIterator.hasNext()) {
            String bucketName = (String)bucketIterator.next();
            List<ModelLoaderEntry<?, ?>> bucket = this.buckets.get(bucketName);
            if (bucket != null) {
                Iterator entryIterator = bucket.iterator();

                while(entryIterator.hasNext()) {
                    ModelLoaderEntry<?, ?> entry = (ModelLoaderEntry)entryIterator.next();
                    // Each data class is listed once, in the order first met. Two matching entries
                    // with the same data class add it only once.
                    if (entry.handles(modelClass, dataClass) && !result.contains(entry.dataClass)) {
                        result.add((Class<R>) entry.dataClass);
                    }
                }
            }
        }

        return result;
    }

    // Buckets missing from the given order keep their previous order after the given ones.
    public synchronized void setBucketOrder(List<String> buckets) {
        List<String> oldBucketNames = new ArrayList<>(this.bucketNames);
        this.bucketNames.clear();
        this.bucketNames.addAll(buckets);
        Iterator iterator = oldBucketNames.iterator();

        while(iterator.hasNext()) {
            String bucketName = (String)iterator.next();
            if (!buckets.contains(bucketName)) {
                this.bucketNames.add(bucketName);
            }
        }
    }

    public static class ModelLoaderEntry<T, Data> {
        public final Class<T> modelClass;
        public final Class<Data> dataClass;
        public final ResourceDecoder<T, Data> factory;

        public ModelLoaderEntry(Class<T> modelClass, Class<Data> dataClass, ResourceDecoder<T, Data> factory) {
            this.modelClass = modelClass;
            this.dataClass = dataClass;
            this.factory = factory;
        }

        public boolean handles(Class<?> inputModelClass, Class<?> inputDataClass) {
            // The registered model class must accept the input: an Object entry handles String
            // models. The requested data class must accept the registered one: a request for
            // InputStream matches an entry registered with FileInputStream.
            return this.modelClass.isAssignableFrom(inputModelClass) && inputDataClass.isAssignableFrom(this.dataClass);
        }
    }
}
