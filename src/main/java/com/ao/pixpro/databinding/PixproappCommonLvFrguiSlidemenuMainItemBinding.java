/*
 * Connects the views of layout pixproapp_common_lv_frgui_slidemenu_main_item to typed fields.
 * Either inflate builds the tree and hands its root to bind, or a caller passes an
 * already-inflated root to bind directly. bind looks up five required children in a fixed order
 * and calls the constructor only when all five are found. An instance therefore always holds
 * non-null references to a RelativeLayout root and its children, and getRoot returns that same
 * root.
 */
package com.ao.pixpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ao.pixpro.R;

public final class PixproappCommonLvFrguiSlidemenuMainItemBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed only through getRoot to satisfy
   * ViewBinding.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The public child fields are final and set once by the constructor, so they keep pointing at
   * the views bind found under rootView.
   */
  @NonNull
  public final LinearLayout pixproappLvFrguiSlidemenuMainitemContentGroup;

  @NonNull
  public final ImageView pixproappLvFrguiSlidemenuMainitemDivideBar;

  @NonNull
  public final ImageView pixproappLvFrguiSlidemenuMainitemIcon;

  @NonNull
  public final TextView pixproappLvFrguiSlidemenuMainitemMaintitle;

  @NonNull
  public final TextView pixproappLvFrguiSlidemenuMainitemSubtitle;

  /**
   * Private, so bind is the only way to get an instance; it stores the references as given, with
   * no checks of its own.
   */
  private PixproappCommonLvFrguiSlidemenuMainItemBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout pixproappLvFrguiSlidemenuMainitemContentGroup,
      @NonNull ImageView pixproappLvFrguiSlidemenuMainitemDivideBar,
      @NonNull ImageView pixproappLvFrguiSlidemenuMainitemIcon,
      @NonNull TextView pixproappLvFrguiSlidemenuMainitemMaintitle,
      @NonNull TextView pixproappLvFrguiSlidemenuMainitemSubtitle) {
    this.rootView = rootView;
    this.pixproappLvFrguiSlidemenuMainitemContentGroup = pixproappLvFrguiSlidemenuMainitemContentGroup;
    this.pixproappLvFrguiSlidemenuMainitemDivideBar = pixproappLvFrguiSlidemenuMainitemDivideBar;
    this.pixproappLvFrguiSlidemenuMainitemIcon = pixproappLvFrguiSlidemenuMainitemIcon;
    this.pixproappLvFrguiSlidemenuMainitemMaintitle = pixproappLvFrguiSlidemenuMainitemMaintitle;
    this.pixproappLvFrguiSlidemenuMainitemSubtitle = pixproappLvFrguiSlidemenuMainitemSubtitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PixproappCommonLvFrguiSlidemenuMainItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes from XML are not resolved against any
    // container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PixproappCommonLvFrguiSlidemenuMainItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params for it. Attaching stays false here
    // because inflate would then return the parent, not the layout root that bind needs.
    View root = inflater.inflate(R.layout.pixproapp_common_lv_frgui_slidemenu_main_item, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PixproappCommonLvFrguiSlidemenuMainItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // A failed lookup breaks out of this labeled block past the return, leaving id holding the id
    // that was not found.
    missingId: {
      id = R.id.pixproapp_lv_frgui_slidemenu_mainitem_content_group;
      LinearLayout pixproappLvFrguiSlidemenuMainitemContentGroup = ViewBindings.findChildViewById(rootView, id);
      if (pixproappLvFrguiSlidemenuMainitemContentGroup == null) {
        break missingId;
      }

      // Example: if the content group is found but the divide bar is not, the block exits here
      // with id set to the divide bar's id, and the icon and title lookups never run.
      id = R.id.pixproapp_lv_frgui_slidemenu_mainitem_divide_bar;
      ImageView pixproappLvFrguiSlidemenuMainitemDivideBar = ViewBindings.findChildViewById(rootView, id);
      if (pixproappLvFrguiSlidemenuMainitemDivideBar == null) {
        break missingId;
      }

      id = R.id.pixproapp_lv_frgui_slidemenu_mainitem_icon;
      ImageView pixproappLvFrguiSlidemenuMainitemIcon = ViewBindings.findChildViewById(rootView, id);
      if (pixproappLvFrguiSlidemenuMainitemIcon == null) {
        break missingId;
      }

      id = R.id.pixproapp_lv_frgui_slidemenu_mainitem_maintitle;
      TextView pixproappLvFrguiSlidemenuMainitemMaintitle = ViewBindings.findChildViewById(rootView, id);
      if (pixproappLvFrguiSlidemenuMainitemMaintitle == null) {
        break missingId;
      }

      id = R.id.pixproapp_lv_frgui_slidemenu_mainitem_subtitle;
      TextView pixproappLvFrguiSlidemenuMainitemSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (pixproappLvFrguiSlidemenuMainitemSubtitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a RelativeLayout, even when all five
      // children are present.
      return new PixproappCommonLvFrguiSlidemenuMainItemBinding((RelativeLayout) rootView,
          pixproappLvFrguiSlidemenuMainitemContentGroup, pixproappLvFrguiSlidemenuMainitemDivideBar,
          pixproappLvFrguiSlidemenuMainitemIcon, pixproappLvFrguiSlidemenuMainitemMaintitle,
          pixproappLvFrguiSlidemenuMainitemSubtitle);
    }
    // Converts the numeric id into its package:type/entry resource name, so the exception message
    // names the view that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
