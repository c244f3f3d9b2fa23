/*
 * Connects layout playback_alert_dialog to a FrameLayout root and its single CheckBox. inflate
 * builds the tree and bind checks that the CheckBox exists before creating the binding.
 */
package com.ao.pixpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ao.pixpro.R;

public final class PlaybackAlertDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CheckBox alertCheck;

  private PlaybackAlertDialogBinding(@NonNull FrameLayout rootView, @NonNull CheckBox alertCheck) {
    this.rootView = rootView;
    this.alertCheck = alertCheck;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaybackAlertDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaybackAlertDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root rather than the parent, which is what
    // bind expects.
    View root = inflater.inflate(R.layout.playback_alert_dialog, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaybackAlertDialogBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      // With only one lookup, a failure here always reports the alert_check id.
      id = R.id.alert_check;
      CheckBox alertCheck = ViewBindings.findChildViewById(rootView, id);
      if (alertCheck == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new PlaybackAlertDialogBinding((FrameLayout) rootView, alertCheck);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
