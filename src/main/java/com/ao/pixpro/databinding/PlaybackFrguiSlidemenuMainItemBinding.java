/*
 * Wraps one row of the playback_frgui_slidemenu_main_item layout: a RelativeLayout root holding a
 * LinearLayout content group, two ImageViews and two TextViews. inflate builds the row and passes
 * its root to bind. bind finds the five children by id and throws on the first missing one, so the
 * private constructor only ever receives non-null views. bind can also be applied to a row view
 * inflated earlier, skipping the inflation step.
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

public final class PlaybackFrguiSlidemenuMainItemBinding implements ViewBinding {
  /**
   * The same object that was passed to bind, returned by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Looked up first, by R.id.pixproapp_lv_frgui_slidemenu_mainitem_content_group, so it is the one
   * reported when the row lacks several views.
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

  private PlaybackFrguiSlidemenuMainItemBinding(@NonNull RelativeLayout rootView,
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
  public static PlaybackFrguiSlidemenuMainItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root's layout_ attributes are not applied, and the returned row is not
    // attached to any view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaybackFrguiSlidemenuMainItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params suited to parent and
    // leaves attaching to attachToParent; when that flag is true, parent must not be null.
    View root = inflater.inflate(R.layout.playback_frgui_slidemenu_main_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout for the cast on success; the five lookups search only its
   * descendants, through ViewBindings.findChildViewById.
   */
  @NonNull
  public static PlaybackFrguiSlidemenuMainItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.pixproapp_lv_frgui_slidemenu_mainitem_content_group;
      LinearLayout pixproappLvFrguiSlidemenuMainitemContentGroup = ViewBindings.findChildViewById(rootView, id);
      if (pixproappLvFrguiSlidemenuMainitemContentGroup == null) {
        break missingId;
      }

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

      // Last lookup: if only the subtitle view is absent, the four earlier checks pass and the
      // message names pixproapp_lv_frgui_slidemenu_mainitem_subtitle.
      id = R.id.pixproapp_lv_frgui_slidemenu_mainitem_subtitle;
      TextView pixproappLvFrguiSlidemenuMainitemSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (pixproappLvFrguiSlidemenuMainitemSubtitle == null) {
        break missingId;
      }

      return new PlaybackFrguiSlidemenuMainItemBinding((RelativeLayout) rootView,
          pixproappLvFrguiSlidemenuMainitemContentGroup, pixproappLvFrguiSlidemenuMainitemDivideBar,
          pixproappLvFrguiSlidemenuMainitemIcon, pixproappLvFrguiSlidemenuMainitemMaintitle,
          pixproappLvFrguiSlidemenuMainitemSubtitle);
    }
    // Resolves the int id to its resource name for the message; Resources.NotFoundException comes
    // from here if id does not belong to rootView's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
