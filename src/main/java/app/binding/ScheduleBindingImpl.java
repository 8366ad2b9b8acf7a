/*
 * Fills the schedule screen from a ScheduleViewModel. The schedule map LiveData, read through
 * getMediaByCategory, decides progressView's visibility flag, and the Localization LiveData sets
 * the toolbar title. Changes only set bits in mDirtyFlags and request a rebind: 0x1 schedule map,
 * 0x2 localization, 0x4 new view model, 0x8 full refresh. executeBindings takes and clears the
 * bits under the lock, redoing the map section for mask 0xd and the title section for mask 0xe.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.torvenor.androidtv.R;

import localization.Localization;
import schedule.ScheduleViewModel;
import media.schedule.ScheduleEntry;

import java.util.List;
import java.util.Map;

public class ScheduleBindingImpl extends ScheduleBinding {

    @Nullable
    public static final IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // progressView and the home view have ids but no expressions; mapBindings puts them in
        // slots 2 and 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.progress_schedule, 2);
        sViewsWithIds.put(R.id.schedule_home_view, 3);
    }

    // views
    @NonNull
    public final RelativeLayout rootLayout;
    // dirty flag
    public long mDirtyFlags = -1L;

    public ScheduleBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 root layout, 1 toolbar, 2 progressView, 3 home view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    @Override
    public void setViewModel(@Nullable ScheduleViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x4 matches both masks, so both LiveData slots are re-read and re-registered for the
            // new view model.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    public ScheduleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 local fields: slot 0 for the schedule map LiveData, slot 1 for the localization
        // LiveData.
        super(bindingComponent, root, 2
                , (android.view.View) bindings[2]
                , (com.ixnevel.torvenor.ui.custom_view.home.v2.HomeView) bindings[3]
                , (com.ixnevel.torvenor.ui.custom_view.TorveNorToolbar) bindings[1]
        );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(root);
        // Sets only bit 0x8, so the first executeBindings runs both sections.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 alone matches both masks, so replacing the other bits loses nothing.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot ids follow the updateLiveDataRegistration calls in executeBindings; other ids
        // report no change.
        switch (localFieldId) {
            case 0:
                return onChangeSchedule(
                        (MutableLiveData<Map<String, List<ScheduleEntry>>>) object, fieldId);
            case 1:
                return onChangeStrings(
                        (LiveData<Localization>) object, fieldId);
        }
        return false;
    }

    //LiveData to bindings methods
    public final boolean onChangeSchedule(MutableLiveData<Map<String, List<ScheduleEntry>>> categories, int fieldId) {
        // Only fieldId 0, a new LiveData value, sets bit 0x1. Returning true lets the base class
        // schedule a rebind.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeStrings(LiveData<Localization> strings, int fieldId) {
        // Bit 0x2 matches only 0xe, so a title change does not touch progressView.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Clearing inside the lock keeps bits set during this run for the next rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel.getSchedule()
        LiveData<Map<String, List<ScheduleEntry>>> viewModelSchedule = null;
        // viewModel
        ScheduleViewModel viewModel = ScheduleBindingImpl.this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.getLocalization()
        LiveData<Localization> viewModelLocalization = null;
        // viewModel.getLocalization().getValue()
        Localization localization = null;
        // viewModel.getSchedule().getValue()
        Map<String, List<ScheduleEntry>> scheduleSchedule = null;
        String javaLangStringToolbarLocalizationStringToolbar_home_page_toolbar_schedule_button_key = null;
        // viewModel.getMediaByCategory().getValue() == null
        boolean scheduleScheduleJavaLangObjectNull = false;

        if ((dirtyFlags & 0xdL) != 0) {
            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelSchedule = viewModel.getMediaByCategory();
            }
            // Registered even when null, so slot 0 is updated to whatever the current view model
            // supplies.
            updateLiveDataRegistration(0, viewModelSchedule);
            if (viewModelSchedule != null) {
                scheduleSchedule = viewModelSchedule.getValue();
            }
            // Example: with no view model, or before the view model holds a map, the flag is true.
            // Once any map is present, even an empty one, it is false.
            scheduleScheduleJavaLangObjectNull = (scheduleSchedule) == (null);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelLocalization = viewModel.getLocalization();
            }
            updateLiveDataRegistration(1, viewModelLocalization);
            if (viewModelLocalization != null) {
                localization = viewModelLocalization.getValue();
            }
            // With no Localization value the title stays null, and null is passed to
            // setToolbarTitle.
            if (localization != null) {
                javaLangStringToolbarLocalizationStringToolbar_home_page_toolbar_schedule_button_key = localization.getString(toolbar.getResources().getString(R.string.home_page_toolbar_schedule_button_key), toolbar.getResources().getString(R.string.home_page_toolbar_schedule_button_default));
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // Runs for 0x1, 0x4 or 0x8, after the map has been read above.
            app.ui2.BindingAdaptersKt.setVisibleOrGone(this.progressView, scheduleScheduleJavaLangObjectNull);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            app.ui2.BindingAdaptersKt.setToolbarTitle(this.toolbar, javaLangStringToolbarLocalizationStringToolbar_home_page_toolbar_schedule_button_key);
        }
    }
}
