/*
 * Gives typed access to a layout whose root is a FrameLayout holding two parallel sets of views,
 * one for mainmenu and one for submenu. Each set has an ImageView, a RelativeLayout group, a
 * ListView, a TextView and a RelativeLayout top info area. inflate builds the layout and passes
 * its root to bind. bind looks up all ten ids in order and constructs the binding only when every
 * one is found, otherwise it throws with the first absent id. The binding holds no other state and
 * all its fields are final.
 */
package com.ao.pixpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ao.pixpro.R;

/**
 * getRoot is narrowed to FrameLayout because bind casts the view it receives to that type.
 */
public final class PixproappCommonLvFrguiSlidemenuBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The five mainmenu fields and the five submenu fields have matching types position by position,
   * so nothing in the type system stops a main and a sub view from being swapped.
   */
  @NonNull
  public final ImageView pixproappLvFrguiSlidemenuMainmenuBack;

  @NonNull
  public final RelativeLayout pixproappLvFrguiSlidemenuMainmenuGroup;

  /**
   * Only the ListView itself is bound here; no adapter or items are set in this class.
   */
  @NonNull
  public final ListView pixproappLvFrguiSlidemenuMainmenuItemcontainer;

  @NonNull
  public final TextView pixproappLvFrguiSlidemenuMainmenuTitle;

  @NonNull
  public final RelativeLayout pixproappLvFrguiSlidemenuMainmenuTopinfo;

  @NonNull
  public final ImageView pixproappLvFrguiSlidemenuSubmenuBack;

  @NonNull
  public final RelativeLayout pixproappLvFrguiSlidemenuSubmenuGroup;

  @NonNull
  public final ListView pixproappLvFrguiSlidemenuSubmenuItemcontainer;

  @NonNull
  public final TextView pixproappLvFrguiSlidemenuSubmenuTitle;

  @NonNull
  public final RelativeLayout pixproappLvFrguiSlidemenuSubmenuTopinfo;

  /**
   * Private, so instances come only from bind once every view is known to be present. Ten
   * arguments in two same-typed runs make the order in the call from bind the only thing tying
   * each view to its field.
   */
  private PixproappCommonLvFrguiSlidemenuBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView pixproappLvFrguiSlidemenuMainmenuBack,
      @NonNull RelativeLayout pixproappLvFrguiSlidemenuMainmenuGroup,
      @NonNull ListView pixproappLvFrguiSlidemenuMainmenuItemcontainer,
      @NonNull TextView pixproappLvFrguiSlidemenuMainmenuTitle,
      @NonNull RelativeLayout pixproappLvFrguiSlidemenuMainmenuTopinfo,
      @NonNull ImageView pixproappLvFrguiSlidemenuSubmenuBack,
      @NonNull RelativeLayout pixproappLvFrguiSlidemenuSubmenuGroup,
      @NonNull ListView pixproappLvFrguiSlidemenuSubmenuItemcontainer,
      @NonNull TextView pixproappLvFrguiSlidemenuSubmenuTitle,
      @NonNull RelativeLayout pixproappLvFrguiSlidemenuSubmenuTopinfo) {
    this.rootView = rootView;
    this.pixproappLvFrguiSlidemenuMainmenuBack = pixproappLvFrguiSlidemenuMainmenuBack;
    this.pixproappLvFrguiSlidemenuMainmenuGroup = pixproappLvFrguiSlidemenuMainmenuGroup;
    this.pixproappLvFrguiSlidemenuMainmenuItemcontainer = pixproappLvFrguiSlidemenuMainmenuItemcontainer;
    this.pixproappLvFrguiSlidemenuMainmenuTitle = pixproappLvFrguiSlidemenuMainmenuTitle;
    this.pixproappLvFrguiSlidemenuMainmenuTopinfo = pixproappLvFrguiSlidemenuMainmenuTopinfo;
    this.pixproappLvFrguiSlidemenuSubmenuBack = pixproappLvFrguiSlidemenuSubmenuBack;
    this.pixproappLvFrguiSlidemenuSubmenuGroup = pixproappLvFrguiSlidemenuSubmenuGroup;
    this.pixproappLvFrguiSlidemenuSubmenuItemcontainer = pixproappLvFrguiSlidemenuSubmenuItemcontainer;
    this.pixproappLvFrguiSlidemenuSubmenuTitle = pixproappLvFrguiSlidemenuSubmenuTitle;
    this.pixproappLvFrguiSlidemenuSubmenuTopinfo = pixproappLvFrguiSlidemenuSubmenuTopinfo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PixproappCommonLvFrguiSlidemenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout parameters are not resolved against a
    // container and the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PixproappCommonLvFrguiSlidemenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own FrameLayout root, which bind needs,
    // while a non-null parent still provides the root's LayoutParams.
    View root = inflater.inflate(R.layout.pixproapp_common_lv_frgui_slidemenu, parent, false);
    // A true flag needs a non-null parent because addView is called on it directly; the view is
    // attached before bind runs, so it stays attached even if bind throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PixproappCommonLvFrguiSlidemenuBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // All five mainmenu views are checked before any submenu view, so if views from both sets are
    // absent, the error names a mainmenu id.
    missingId: {
      id = R.id.pixproapp_lv_frgui_slidemenu_mainmenu_back;
      ImageView pixproappLvFrguiSlidemenuMainmenuBack = ViewBindings.findChildViewById(rootView, id);
      if (pixproappLvFrguiSlidemenuMainmenuBack == null) {
        break missingId;
      }

      id = R.id.pixproapp_lv_frgui_slidemenu_mainmenu_group;
      RelativeLayout pixproappLvFrguiSlidemenuMainmenuGroup = ViewBindings.findChildViewById(rootView, id);
      if (pixproappLvFrguiSlidemenuMainmenuGroup == null) {
        break missingId;
      }

      id = R.id.pixproapp_lv_frgui_slidemenu_mainmenu_itemcontainer;
      ListView pixproappLvFrguiSlidemenuMainmenuItemcontainer = ViewBindings.findChildViewById(rootView, id);
      if (pixproappLvFrguiSlidemenuMainmenuItemcontainer == null) {
        break missingId;
      }

      id = R.id.pixproapp_lv_frgui_slidemenu_mainmenu_title;
      TextView pixproappLvFrguiSlidemenuMainmenuTitle = ViewBindings.findChildViewById(rootView, id);
      if (pixproappLvFrguiSlidemenuMainmenuTitle == null) {
        break missingId;
      }

      id = R.id.pixproapp_lv_frgui_slidemenu_mainmenu_topinfo;
      RelativeLayout pixproappLvFrguiSlidemenuMainmenuTopinfo = ViewBindings.findChildViewById(rootView, id);
      if (pixproappLvFrguiSlidemenuMainmenuTopinfo == null) {
        break missingId;
      }

      id = R.id.pixproapp_lv_frgui_slidemenu_submenu_back;
      ImageView pixproappLvFrguiSlidemenuSubmenuBack = ViewBindings.findChildViewById(rootView, id);
      if (pixproappLvFrguiSlidemenuSubmenuBack == null) {
        break missingId;
      }

      id = R.id.pixproapp_lv_frgui_slidemenu_submenu_group;
      RelativeLayout pixproappLvFrguiSlidemenuSubmenuGroup = ViewBindings.findChildViewById(rootView, id);
      if (pixproappLvFrguiSlidemenuSubmenuGroup == null) {
        break missingId;
      }

      id = R.id.pixproapp_lv_frgui_slidemenu_submenu_itemcontainer;
      ListView pixproappLvFrguiSlidemenuSubmenuItemcontainer = ViewBindings.findChildViewById(rootView, id);
      if (pixproappLvFrguiSlidemenuSubmenuItemcontainer == null) {
        break missingId;
      }

      id = R.id.pixproapp_lv_frgui_slidemenu_submenu_title;
      TextView pixproappLvFrguiSlidemenuSubmenuTitle = ViewBindings.findChildViewById(rootView, id);
      if (pixproappLvFrguiSlidemenuSubmenuTitle == null) {
        break missingId;
      }

      id = R.id.pixproapp_lv_frgui_slidemenu_submenu_topinfo;
      RelativeLayout pixproappLvFrguiSlidemenuSubmenuTopinfo = ViewBindings.findChildViewById(rootView, id);
      if (pixproappLvFrguiSlidemenuSubmenuTopinfo == null) {
        break missingId;
      }

      // The cast runs only after all ten lookups succeed, so a root that is not a FrameLayout
      // fails here with ClassCastException rather than with the missing-view message.
      return new PixproappCommonLvFrguiSlidemenuBinding((FrameLayout) rootView,
          pixproappLvFrguiSlidemenuMainmenuBack, pixproappLvFrguiSlidemenuMainmenuGroup,
          pixproappLvFrguiSlidemenuMainmenuItemcontainer, pixproappLvFrguiSlidemenuMainmenuTitle,
          pixproappLvFrguiSlidemenuMainmenuTopinfo, pixproappLvFrguiSlidemenuSubmenuBack,
          pixproappLvFrguiSlidemenuSubmenuGroup, pixproappLvFrguiSlidemenuSubmenuItemcontainer,
          pixproappLvFrguiSlidemenuSubmenuTitle, pixproappLvFrguiSlidemenuSubmenuTopinfo);
    }
    // id holds the last id assigned before the break, which is the absent view, and
    // getResourceName gives its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
