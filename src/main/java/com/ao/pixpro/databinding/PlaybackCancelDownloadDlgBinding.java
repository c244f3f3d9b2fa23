/*
 * Connects layout playback_cancel_download_dlg to a RelativeLayout root and six children: a
 * LinearLayout, two RelativeLayouts and three TextViews. inflate builds the tree and passes its
 * root to bind, which looks the children up in a fixed order. The first missing child ends the
 * search with a NullPointerException; otherwise all six references go to the private constructor.
 */
package com.ao.pixpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ao.pixpro.R;

public final class PlaybackCancelDownloadDlgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * All six child fields are final and set once from bind's lookups, so none of them is null in a
   * built instance.
   */
  @NonNull
  public final LinearLayout buttons;

  @NonNull
  public final TextView dialogtext;

  @NonNull
  public final RelativeLayout layoutYesNo;

  @NonNull
  public final TextView no;

  @NonNull
  public final RelativeLayout title;

  @NonNull
  public final TextView yes;

  /**
   * Private, so every instance comes from bind after all six lookups have succeeded.
   */
  private PlaybackCancelDownloadDlgBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout buttons, @NonNull TextView dialogtext,
      @NonNull RelativeLayout layoutYesNo, @NonNull TextView no, @NonNull RelativeLayout title,
      @NonNull TextView yes) {
    this.rootView = rootView;
    this.buttons = buttons;
    this.dialogtext = dialogtext;
    this.layoutYesNo = layoutYesNo;
    this.no = no;
    this.title = title;
    this.yes = yes;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaybackCancelDownloadDlgBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached and the root's XML layout params are not resolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaybackCancelDownloadDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root; if it were true, the
    // parent would come back and bind would search the wrong view.
    View root = inflater.inflate(R.layout.playback_cancel_download_dlg, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaybackCancelDownloadDlgBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // Each null result breaks out of this block past the return, leaving id on the id that failed.
    missingId: {
      id = R.id.buttons;
      LinearLayout buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.dialogtext;
      TextView dialogtext = ViewBindings.findChildViewById(rootView, id);
      if (dialogtext == null) {
        break missingId;
      }

      id = R.id.layout_yes_no;
      RelativeLayout layoutYesNo = ViewBindings.findChildViewById(rootView, id);
      if (layoutYesNo == null) {
        break missingId;
      }

      // Example: if both no and yes are missing, only the no id is reported, because the block
      // exits here before yes is tried.
      id = R.id.no;
      TextView no = ViewBindings.findChildViewById(rootView, id);
      if (no == null) {
        break missingId;
      }

      id = R.id.title;
      // The lookup's generic result is cast to RelativeLayout on assignment, so a view with this
      // id of another type throws ClassCastException instead of breaking out.
      RelativeLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.yes;
      TextView yes = ViewBindings.findChildViewById(rootView, id);
      if (yes == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a RelativeLayout.
      return new PlaybackCancelDownloadDlgBinding((RelativeLayout) rootView, buttons, dialogtext,
          layoutYesNo, no, title, yes);
    }
    // Converts the failed id into its package:type/entry name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
