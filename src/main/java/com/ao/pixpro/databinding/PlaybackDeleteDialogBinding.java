/*
 * Connects layout playback_delete_dialog to a RelativeLayout root and six children: a
 * LinearLayout, two RelativeLayouts and three TextViews. A caller either inflates a fresh tree or
 * hands an existing root to bind. bind finds each child by id in a fixed order and builds the
 * binding only when all six are present. Otherwise it throws a NullPointerException naming the
 * first id it could not find.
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

public final class PlaybackDeleteDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public child is final and assigned once from a successful lookup in bind, so it is
   * non-null for the binding's lifetime.
   */
  @NonNull
  public final LinearLayout buttons;

  @NonNull
  public final TextView dialogtext;

  @NonNull
  public final RelativeLayout layoutDeleteDialog;

  @NonNull
  public final TextView no;

  @NonNull
  public final RelativeLayout title;

  @NonNull
  public final TextView yes;

  /**
   * Private, so bind is the only caller; the arguments arrive already checked as non-null.
   */
  private PlaybackDeleteDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout buttons, @NonNull TextView dialogtext,
      @NonNull RelativeLayout layoutDeleteDialog, @NonNull TextView no,
      @NonNull RelativeLayout title, @NonNull TextView yes) {
    this.rootView = rootView;
    this.buttons = buttons;
    this.dialogtext = dialogtext;
    this.layoutDeleteDialog = layoutDeleteDialog;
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
  public static PlaybackDeleteDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaybackDeleteDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here keeps the return value as the layout root; the parent, if any, is used
    // only to build that root's layout params.
    View root = inflater.inflate(R.layout.playback_delete_dialog, parent, false);
    if (attachToParent) {
      // Fails with NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaybackDeleteDialogBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // A failed lookup exits this labeled block, skipping the return, with id still holding the id
    // that was not found.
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

      // Example: if buttons and dialogtext are found but this RelativeLayout is not, id ends as
      // layout_delete_dialog, and no, title and yes are never looked up.
      id = R.id.layout_delete_dialog;
      RelativeLayout layoutDeleteDialog = ViewBindings.findChildViewById(rootView, id);
      if (layoutDeleteDialog == null) {
        break missingId;
      }

      id = R.id.no;
      TextView no = ViewBindings.findChildViewById(rootView, id);
      if (no == null) {
        break missingId;
      }

      id = R.id.title;
      // Assigning the generic lookup result here casts it to RelativeLayout, so a view of another
      // type with this id throws ClassCastException.
      RelativeLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.yes;
      TextView yes = ViewBindings.findChildViewById(rootView, id);
      if (yes == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new PlaybackDeleteDialogBinding((RelativeLayout) rootView, buttons, dialogtext,
          layoutDeleteDialog, no, title, yes);
    }
    // The id left by the failed lookup is turned into a resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
