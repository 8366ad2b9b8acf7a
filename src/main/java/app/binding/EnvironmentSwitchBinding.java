/*
 * Declares the abstract data-binding base for the environment switch screen, which passes its
 * binding component, root view and local field count on to ViewDataBinding.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.ViewDataBinding;

public abstract class EnvironmentSwitchBinding extends ViewDataBinding {
  /**
   * EnvironmentSwitchBindingImpl calls this with views cast out of its bindings array.
   */
  public EnvironmentSwitchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrier, AppCompatButton btnSwitch, AppCompatTextView tvEnvironmentHint,
      AppCompatTextView tvEnvironmentStatus, AppCompatTextView tvEnvironmentTitle) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
