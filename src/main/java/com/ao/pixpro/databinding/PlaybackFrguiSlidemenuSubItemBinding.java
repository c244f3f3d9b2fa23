/*
 * Wraps a playback_frgui_slidemenu_sub_item row, a RelativeLayout with one TextView and one
 * ImageView, giving typed access once both are known to exist. inflate creates the row and passes
 * it to bind. bind looks up the two ids in order and throws, naming the first missing one, before
 * the private constructor is ever called.
 */
package com.ao.pixpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ao.pixpro.R;

public final class PlaybackFrguiSlidemenuSubItemBinding implements ViewBinding {
  /**
   * The same object that was passed to bind, cast to RelativeLayout there.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView pixproappLvFrguiSlidemenuSubitemContent;

  @NonNull
  public final ImageView pixproappLvFrguiSlidemenuSubitemFocusstate;

  private PlaybackFrguiSlidemenuSubItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView pixproappLvFrguiSlidemenuSubitemContent,
      @NonNull ImageView pixproappLvFrguiSlidemenuSubitemFocusstate) {
    this.rootView = rootView;
    this.pixproappLvFrguiSlidemenuSubitemContent = pixproappLvFrguiSlidemenuSubitemContent;
    this.pixproappLvFrguiSlidemenuSubitemFocusstate = pixproappLvFrguiSlidemenuSubitemFocusstate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaybackFrguiSlidemenuSubItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaybackFrguiSlidemenuSubItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params; the row is attached, if at all, by the addView
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.playback_frgui_slidemenu_sub_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the content TextView first, then the focusstate ImageView; if both are missing, only
   * the content id is reported. rootView must be a RelativeLayout for the final cast.
   */
  @NonNull
  public static PlaybackFrguiSlidemenuSubItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.pixproapp_lv_frgui_slidemenu_subitem_content;
      TextView pixproappLvFrguiSlidemenuSubitemContent = ViewBindings.findChildViewById(rootView, id);
      if (pixproappLvFrguiSlidemenuSubitemContent == null) {
        break missingId;
      }

      id = R.id.pixproapp_lv_frgui_slidemenu_subitem_focusstate;
      ImageView pixproappLvFrguiSlidemenuSubitemFocusstate = ViewBindings.findChildViewById(rootView, id);
      if (pixproappLvFrguiSlidemenuSubitemFocusstate == null) {
        break missingId;
      }

      return new PlaybackFrguiSlidemenuSubItemBinding((RelativeLayout) rootView,
          pixproappLvFrguiSlidemenuSubitemContent, pixproappLvFrguiSlidemenuSubitemFocusstate);
    }
    // Turns the failing id into its package:id/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
