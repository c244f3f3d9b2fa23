/*
 * Wraps the views of the playback_frgui_slidemenu layout, whose root is a FrameLayout holding two
 * parallel sets of views, a mainmenu set and a submenu set. Each set has a back ImageView, a group
 * RelativeLayout, an itemcontainer ListView, a title TextView and a topinfo RelativeLayout. The
 * inflate overloads create the tree and pass its root to bind. bind resolves all ten children by
 * id before calling the private constructor, so a returned binding has no null field. bind also
 * works on a tree inflated earlier.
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

public final class PlaybackFrguiSlidemenuBinding implements ViewBinding {
  /**
   * Typed FrameLayout because bind casts the view it receives; getRoot returns this same object.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The first five fields belong to the mainmenu set and the last five to the submenu set; bind
   * fills them in that order, so a missing mainmenu view is reported before any submenu view.
   */
  @NonNull
  public final ImageView pixproappLvFrguiSlidemenuMainmenuBack;

  @NonNull
  public final RelativeLayout pixproappLvFrguiSlidemenuMainmenuGroup;

  /**
   * Only the ListView itself is bound here; its rows come from whatever adapter is set on it, not
   * from this binding.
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
   * Private; reached only from bind after every lookup has succeeded, and it stores the ten
   * references unchanged.
   */
  private PlaybackFrguiSlidemenuBinding(@NonNull FrameLayout rootView,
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

  /**
   * Inflates with no parent, so the root's layout_ attributes have no container to resolve against
   * and the root stays detached until the caller adds getRoot() somewhere.
   */
  @NonNull
  public static PlaybackFrguiSlidemenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaybackFrguiSlidemenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build matching layout params; attachToParent is
    // applied by hand below so that root is always the inflated FrameLayout, which inflate(...,
    // parent, true) would not return.
    View root = inflater.inflate(R.layout.playback_frgui_slidemenu, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup uses ViewBindings.findChildViewById over rootView's descendants; rootView itself
   * must be a FrameLayout, or the cast at the end throws ClassCastException.
   */
  @NonNull
  public static PlaybackFrguiSlidemenuBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in field order: if the mainmenu title and the submenu back view are both
      // missing, id is left at R.id.pixproapp_lv_frgui_slidemenu_mainmenu_title and only that name
      // is reported.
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

      // Required like every other id here; this binding has no optional views, so any absent one
      // fails the whole bind.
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

      return new PlaybackFrguiSlidemenuBinding((FrameLayout) rootView,
          pixproappLvFrguiSlidemenuMainmenuBack, pixproappLvFrguiSlidemenuMainmenuGroup,
          pixproappLvFrguiSlidemenuMainmenuItemcontainer, pixproappLvFrguiSlidemenuMainmenuTitle,
          pixproappLvFrguiSlidemenuMainmenuTopinfo, pixproappLvFrguiSlidemenuSubmenuBack,
          pixproappLvFrguiSlidemenuSubmenuGroup, pixproappLvFrguiSlidemenuSubmenuItemcontainer,
          pixproappLvFrguiSlidemenuSubmenuTitle, pixproappLvFrguiSlidemenuSubmenuTopinfo);
    }
    // Converts the failing int id into its package:id/entry resource name for the message; an id
    // unknown to these resources raises Resources.NotFoundException here instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
