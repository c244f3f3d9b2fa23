/*
 * Binds number_picker_with_selector_wheel, which is inflated straight into a container the caller
 * supplies; that container then serves as the binding's root, and only the EditText input field is
 * looked up.
 */
package com.ao.pixpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ao.pixpro.R;

public final class NumberPickerWithSelectorWheelBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final EditText npNumberpickerInput;

  private NumberPickerWithSelectorWheelBinding(@NonNull View rootView,
      @NonNull EditText npNumberpickerInput) {
    this.rootView = rootView;
    this.npNumberpickerInput = npNumberpickerInput;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NumberPickerWithSelectorWheelBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is mandatory because the layout is always attached to it, so a null parent is
    // rejected before inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.number_picker_with_selector_wheel, parent);
    // bind receives the parent rather than the inflated result, so getRoot returns the caller's
    // container and the input is searched for among its children.
    return bind(parent);
  }

  @NonNull
  public static NumberPickerWithSelectorWheelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.np__numberpicker_input;
      EditText npNumberpickerInput = ViewBindings.findChildViewById(rootView, id);
      if (npNumberpickerInput == null) {
        break missingId;
      }

      return new NumberPickerWithSelectorWheelBinding(rootView, npNumberpickerInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
