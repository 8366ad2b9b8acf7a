/*
 * Keeps encoders in registration order and returns the first one whose registered class accepts
 * the queried class. get returns null when none does.
 */
package registry;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import encoder.Encoder;

public class EncoderRegistry {

  public final List<EncoderEntry<?>> entries = new ArrayList<>();

  public synchronized <T> void register(Class<T> dataClass, Encoder<T> encoder) {
    entries.add(new EncoderEntry<>(dataClass, encoder));
  }

  public synchronized <T> Encoder<T> get(Class<T> dataClass) {
    Iterator iterator = entries.iterator();

    EncoderEntry entry;
    // The earliest match wins. An encoder registered for Object before one for String is returned
    // for String queries.
    do {
      if (!iterator.hasNext()) {
        return null;
      }

      entry = (EncoderEntry)iterator.next();
    } while(!entry.handles(dataClass));

    return entry.encoder;
  }

  public static final class EncoderEntry<T> {
    public final Class<T> dataClass;
    public final Encoder<T> encoder;

    public EncoderEntry(Class<T> dataClass, Encoder<T> encoder) {
      this.dataClass = dataClass;
      this.encoder = encoder;
    }

    public boolean handles(Class<?> dataClass) {
      // For example, an entry for CharSequence handles String, but an entry for String does not
      // handle CharSequence.
      return this.dataClass.isAssignableFrom(dataClass);
    }
  }
}
