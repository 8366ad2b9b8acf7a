/*
 * Abstract binding for the fragment_schedule layout, holding its progress view, home view and
 * toolbar plus a bindable ScheduleViewModel. The static inflate methods build the concrete binding
 * through the data binding library, and ScheduleBindingImpl implements setViewModel.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torvenor.androidtv.R;
import com.ixnevel.torvenor.ui.custom_view.TorveNorToolbar;
import com.ixnevel.torvenor.ui.custom_view.home.v2.HomeView;

import schedule.ScheduleViewModel;

public abstract class ScheduleBinding extends ViewDataBinding {

    @Bindable
    public ScheduleViewModel viewModel;
    @NonNull
    public final HomeView homeView;
    @NonNull
    public final TorveNorToolbar toolbar;
    @NonNull
    public final android.view.View progressView;

    public ScheduleBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.view.View progressView
            , HomeView homeView
            , TorveNorToolbar toolbar
    ) {
        // _localFieldCount is the number of observable slots the subclass watches;
        // ScheduleBindingImpl passes 2.
        super(_bindingComponent, _root, _localFieldCount);
        this.progressView = progressView;
        this.homeView = homeView;
        this.toolbar = toolbar;
    }

    public abstract void setViewModel(@Nullable ScheduleViewModel viewModel);

    public ScheduleViewModel getViewModel() {
        return viewModel;
    }

    @NonNull
    public static ScheduleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument form with the library's default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ScheduleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates R.layout.fragment_schedule and returns the binding the library maps to that
        // layout, cast to ScheduleBinding.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_schedule, root, attachToRoot, component);
    }

}
