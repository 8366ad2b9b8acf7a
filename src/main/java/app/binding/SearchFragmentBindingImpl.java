/*
 * Binds the search layout's twelve views and wires the input and the clear button directly in the
 * constructor. Nothing is observed, so the view model is only read when the text changes.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.torvenor.androidtv.R;

import ui.search.PlaylistViewModel;

/**
 * Has no observed fields; it maps the eleven id views into slots 1 to 11, sends each change of the
 * input to the view model's search, and clears the input from the clear button. The search screen
 * joins the results itself.
 */
public class SearchFragmentBindingImpl extends SearchBinding {
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * This map is filled once in the static block, and mapBindings uses it to put each found id's
   * view into its slot.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.titleText, 1);
    sViewsWithIds.put(R.id.subtitleText, 2);
    sViewsWithIds.put(R.id.emptyText, 3);
    sViewsWithIds.put(R.id.searchInput, 4);
    sViewsWithIds.put(R.id.home_view, 5);
    sViewsWithIds.put(R.id.clearButton, 6);
    sViewsWithIds.put(R.id.keyboardView, 7);
    sViewsWithIds.put(R.id.keyboardContainer, 8);
    sViewsWithIds.put(R.id.toolbar, 9);
    sViewsWithIds.put(R.id.resultsTitle, 10);
    sViewsWithIds.put(R.id.guideline, 11);
  }

  public SearchFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }

  public SearchFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 is the number of observed fields, which is why onFieldChange below has nothing to
    // handle.
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
        , (androidx.appcompat.widget.AppCompatEditText) bindings[4]
        , (com.ixnevel.torvenor.ui.custom_view.home.v2.HomeView) bindings[5]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
        , (com.ixnevel.torvenor.ui.custom_view.keyboard.KeyboardView) bindings[7]
        , (android.widget.FrameLayout) bindings[8]
        , (com.ixnevel.torvenor.ui.custom_view.TorveNorToolbar) bindings[9]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
        , (androidx.constraintlayout.widget.Guideline) bindings[11]
        );
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    searchInput.addTextChangedListener(new android.text.TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
      @Override public void afterTextChanged(android.text.Editable s) {
        // viewModel is read at each change, so a model set later still receives queries. Text
        // typed before setViewModel, or while it is null, is not searched.
        if (viewModel != null) viewModel.search(s.toString());
      }
    });
    // Clearing is itself a text change, so it also calls search with an empty string when a view
    // model is set.
    clearButton.setOnClickListener(v -> searchInput.setText(""));
  }

  @Override
  public void setViewModel(@Nullable PlaylistViewModel viewModel) {
    // This only stores the model, with no flags or rebind, since the watcher reads the field
    // directly.
    this.viewModel = viewModel;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is registered, so no change is handled here.
    return false;
  }
}
