/*
 * Connects layout pixproapp_common_lv_frgui_slidemenu_sub_item to a RelativeLayout root with one
 * TextView and one ImageView child. inflate builds the tree and passes its root to bind, which
 * checks both children before building an instance.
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

public final class PixproappCommonLvFrguiSlidemenuSubItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView pixproappLvFrguiSlidemenuSubitemContent;

  @NonNull
  public final ImageView pixproappLvFrguiSlidemenuSubitemFocusstate;

  /**
   * Only bind calls this, after both lookups succeed, so neither field is ever null.
   */
  private PixproappCommonLvFrguiSlidemenuSubItemBinding(@NonNull RelativeLayout rootView,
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
  public static PixproappCommonLvFrguiSlidemenuSubItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach, so the root's XML layout params are not applied to any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PixproappCommonLvFrguiSlidemenuSubItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach so that it returns the layout root rather than the parent;
    // attaching is done by hand on the next lines.
    View root = inflater.inflate(R.layout.pixproapp_common_lv_frgui_slidemenu_sub_item, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PixproappCommonLvFrguiSlidemenuSubItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      id = R.id.pixproapp_lv_frgui_slidemenu_subitem_content;
      TextView pixproappLvFrguiSlidemenuSubitemContent = ViewBindings.findChildViewById(rootView, id);
      if (pixproappLvFrguiSlidemenuSubitemContent == null) {
        break missingId;
      }

      // Reached only if the content TextView was found. If both children are missing, the error
      // names the content id, because that one is checked first.
      id = R.id.pixproapp_lv_frgui_slidemenu_subitem_focusstate;
      ImageView pixproappLvFrguiSlidemenuSubitemFocusstate = ViewBindings.findChildViewById(rootView, id);
      if (pixproappLvFrguiSlidemenuSubitemFocusstate == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new PixproappCommonLvFrguiSlidemenuSubItemBinding((RelativeLayout) rootView,
          pixproappLvFrguiSlidemenuSubitemContent, pixproappLvFrguiSlidemenuSubitemFocusstate);
    }
    // id still holds the id whose lookup failed, and it is turned into a resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
