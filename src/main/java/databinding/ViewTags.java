/*
 * Stores a value per view under an integer key and returns whatever was stored there before. On
 * API 14 and up it uses View tags directly. Below that it keeps one WeakHashMap per key holding
 * weak references, so the map keeps neither the view nor the value alive.
 */
package databinding;

import android.os.Build;
import android.util.SparseArray;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public class ViewTags {
    public static final SparseArray<WeakHashMap<View, WeakReference<?>>> tagMaps = new SparseArray<>();

    public static <T> T swapTag(View view, T value, int key) {
        if (Build.VERSION.SDK_INT >= 14) {
            T existing = (T) view.getTag(key);
            view.setTag(key, value);
            return existing;
        }
        synchronized (tagMaps) {
            WeakHashMap<View, WeakReference<?>> map = tagMaps.get(key);
            if (map == null) {
                map = new WeakHashMap<>();
                tagMaps.put(key, map);
            }
            WeakReference<?> oldWeakRef;
            // A null value removes the view's entry instead of storing a reference to null.
            if (value != null) {
                oldWeakRef = map.put(view, new WeakReference<>(value));
            } else {
                oldWeakRef = map.remove(view);
            }
            if (oldWeakRef == null) {
                return null;
            }
            return (T) oldWeakRef.get();
        }
    }
}
