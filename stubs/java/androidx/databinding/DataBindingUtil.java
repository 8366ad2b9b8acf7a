/*
 * Stand-in for the androidx data-binding runtime (see DataBindingComponent). It asks the app's
 * mapper, com.ixnevel.torvenor.DataBinderMapperImpl, and the mappers it depends on.
 */
package androidx.databinding;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class DataBindingUtil {
    private static List<DataBinderMapper> mappers;

    public static DataBindingComponent getDefaultComponent() {
        return null;
    }

    private static synchronized List<DataBinderMapper> mappers() {
        if (mappers == null) {
            List<DataBinderMapper> found = new ArrayList<>();
            try {
                DataBinderMapper app = (DataBinderMapper) Class.forName("com.ixnevel.torvenor.DataBinderMapperImpl")
                        .getDeclaredConstructor().newInstance();
                found.add(app);
                found.addAll(app.collectDependencies());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("no data binder mapper", e);
            }
            mappers = found;
        }
        return mappers;
    }

    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(DataBindingComponent component, View root, int layoutId) {
        for (DataBinderMapper mapper : mappers()) {
            ViewDataBinding binding = mapper.getDataBinder(component, root, layoutId);
            if (binding != null) {
                return (T) binding;
            }
        }
        // A layout that no mapper binds throws here, unlike androidx's DataBindingUtil.bind, which
        // returns null.
        throw new IllegalArgumentException("no binding for layout " + layoutId);
    }
}
