/*
 * Keeps resource encoders in registration order, and get returns the first one whose registered
 * class accepts the queried resource class. It returns null when there is no match. Both register
 * and get lock on the registry.
 */
package registry;

import java.util.ArrayList;
import java.util.List;

import encoder.ResourceEncoder;

public class ResourceEncoderRegistry {
    public final List<ResourceEncoderEntry<?>> encoders = new ArrayList();

    public ResourceEncoderRegistry() {
    }

    public synchronized <Z> void register(Class<Z> resourceClass, ResourceEncoder<Z> encoder) {
        this.encoders.add(new ResourceEncoderEntry(resourceClass, encoder));
    }

    public synchronized <Z> ResourceEncoder<Z> get(Class<Z> resourceClass) {
        int size = this.encoders.size();

        // The earliest registered match wins. A later encoder for a more specific class is never
        // reached if an earlier encoder covers a supertype.
        for(int i = 0; i < size; ++i) {
            ResourceEncoderEntry<?> entry = (ResourceEncoderEntry)this.encoders.get(i);
            if (entry.handles(resourceClass)) {
                return (ResourceEncoder<Z>) entry.encoder;
            }
        }

        return null;
    }

    public static final class ResourceEncoderEntry<Z> {
        public final Class<Z> resourceClass;
        public final ResourceEncoder<Z> encoder;

        public ResourceEncoderEntry(Class<Z> resourceClass, ResourceEncoder<Z> encoder) {
            this.resourceClass = resourceClass;
            this.encoder = encoder;
        }

        public boolean handles(Class<?> resourceClass) {
            // For example, an entry registered for Object handles every resource class queried.
            return this.resourceClass.isAssignableFrom(resourceClass);
        }
    }
}
