/*
 * Wraps the views of the playback_frgui_about layout so callers reach each one through a typed
 * final field instead of repeated lookups. The inflate overloads build the view tree from the
 * layout resource and hand its root to bind. bind finds the fourteen required children by id, in a
 * fixed order, and only then calls the private constructor. A caller that already has an inflated
 * tree can call bind directly. Any missing child makes bind throw, so a returned binding never
 * holds a null field.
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

public final class PlaybackFrguiAboutBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout because bind casts the view it is given; kept private and exposed only
   * through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field holds the child that bind found under the matching R.id, for example
   * imageView1 from R.id.imageView1 and pixproappFrguiAboutAppVer from
   * R.id.pixproapp_frgui_about_app_ver; none is null once construction finishes.
   */
  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final TextView pixproappFrguiAboutAppVer;

  @NonNull
  public final RelativeLayout pixproappFrguiAboutAppvergroup;

  @NonNull
  public final ImageView pixproappFrguiAboutBack;

  @NonNull
  public final ImageView pixproappFrguiAboutCameraversion;

  @NonNull
  public final RelativeLayout pixproappFrguiAboutContentgroup;

  @NonNull
  public final TextView pixproappFrguiAboutFwVer;

  @NonNull
  public final RelativeLayout pixproappFrguiAboutFwvergroup;

  @NonNull
  public final RelativeLayout pixproappFrguiAboutTopgroup;

  @NonNull
  public final TextView pixproappFrguiPwdTitle;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  /**
   * Private, so bind is the only way to get an instance; it stores the references as given and
   * does no lookup or checking of its own.
   */
  private PlaybackFrguiAboutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageView1,
      @NonNull TextView pixproappFrguiAboutAppVer,
      @NonNull RelativeLayout pixproappFrguiAboutAppvergroup,
      @NonNull ImageView pixproappFrguiAboutBack,
      @NonNull ImageView pixproappFrguiAboutCameraversion,
      @NonNull RelativeLayout pixproappFrguiAboutContentgroup,
      @NonNull TextView pixproappFrguiAboutFwVer,
      @NonNull RelativeLayout pixproappFrguiAboutFwvergroup,
      @NonNull RelativeLayout pixproappFrguiAboutTopgroup,
      @NonNull TextView pixproappFrguiPwdTitle, @NonNull TextView textView1,
      @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView4) {
    this.rootView = rootView;
    this.imageView1 = imageView1;
    this.pixproappFrguiAboutAppVer = pixproappFrguiAboutAppVer;
    this.pixproappFrguiAboutAppvergroup = pixproappFrguiAboutAppvergroup;
    this.pixproappFrguiAboutBack = pixproappFrguiAboutBack;
    this.pixproappFrguiAboutCameraversion = pixproappFrguiAboutCameraversion;
    this.pixproappFrguiAboutContentgroup = pixproappFrguiAboutContentgroup;
    this.pixproappFrguiAboutFwVer = pixproappFrguiAboutFwVer;
    this.pixproappFrguiAboutFwvergroup = pixproappFrguiAboutFwvergroup;
    this.pixproappFrguiAboutTopgroup = pixproappFrguiAboutTopgroup;
    this.pixproappFrguiPwdTitle = pixproappFrguiPwdTitle;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes have no container to resolve against
   * and the root is not attached; the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static PlaybackFrguiAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaybackFrguiAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params suited to it, while false keeps it from
    // attaching; attaching happens on the next lines instead, because inflate(..., parent, true)
    // would return parent and bind needs the inflated root.
    View root = inflater.inflate(R.layout.playback_frgui_about, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child with ViewBindings.findChildViewById, which searches rootView's
   * descendants but not rootView itself, and stops at the first one not found. rootView must be a
   * RelativeLayout, or the cast in the return statement throws ClassCastException.
   */
  @NonNull
  public static PlaybackFrguiAboutBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported when several are missing: if both
      // imageView1 and textView4 are absent, only R.id.imageView1 appears in the exception.
      id = R.id.imageView1;
      ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.pixproapp_frgui_about_app_ver;
      TextView pixproappFrguiAboutAppVer = ViewBindings.findChildViewById(rootView, id);
      if (pixproappFrguiAboutAppVer == null) {
        break missingId;
      }

      id = R.id.pixproapp_frgui_about_appvergroup;
      RelativeLayout pixproappFrguiAboutAppvergroup = ViewBindings.findChildViewById(rootView, id);
      if (pixproappFrguiAboutAppvergroup == null) {
        break missingId;
      }

      id = R.id.pixproapp_frgui_about_back;
      ImageView pixproappFrguiAboutBack = ViewBindings.findChildViewById(rootView, id);
      if (pixproappFrguiAboutBack == null) {
        break missingId;
      }

      id = R.id.pixproapp_frgui_about_cameraversion;
      ImageView pixproappFrguiAboutCameraversion = ViewBindings.findChildViewById(rootView, id);
      if (pixproappFrguiAboutCameraversion == null) {
        break missingId;
      }

      id = R.id.pixproapp_frgui_about_contentgroup;
      RelativeLayout pixproappFrguiAboutContentgroup = ViewBindings.findChildViewById(rootView, id);
      if (pixproappFrguiAboutContentgroup == null) {
        break missingId;
      }

      id = R.id.pixproapp_frgui_about_fw_ver;
      TextView pixproappFrguiAboutFwVer = ViewBindings.findChildViewById(rootView, id);
      if (pixproappFrguiAboutFwVer == null) {
        break missingId;
      }

      id = R.id.pixproapp_frgui_about_fwvergroup;
      RelativeLayout pixproappFrguiAboutFwvergroup = ViewBindings.findChildViewById(rootView, id);
      if (pixproappFrguiAboutFwvergroup == null) {
        break missingId;
      }

      id = R.id.pixproapp_frgui_about_topgroup;
      RelativeLayout pixproappFrguiAboutTopgroup = ViewBindings.findChildViewById(rootView, id);
      if (pixproappFrguiAboutTopgroup == null) {
        break missingId;
      }

      id = R.id.pixproapp_frgui_pwd_title;
      TextView pixproappFrguiPwdTitle = ViewBindings.findChildViewById(rootView, id);
      if (pixproappFrguiPwdTitle == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded, so every constructor argument is
      // non-null.
      return new PlaybackFrguiAboutBinding((RelativeLayout) rootView, imageView1,
          pixproappFrguiAboutAppVer, pixproappFrguiAboutAppvergroup, pixproappFrguiAboutBack,
          pixproappFrguiAboutCameraversion, pixproappFrguiAboutContentgroup, pixproappFrguiAboutFwVer,
          pixproappFrguiAboutFwvergroup, pixproappFrguiAboutTopgroup, pixproappFrguiPwdTitle,
          textView1, textView2, textView3, textView4);
    }
    // getResourceName turns the stored int id into a name of the form package:id/entry, for
    // example one ending in id/pixproapp_frgui_about_fw_ver when that view is absent; an id
    // unknown to rootView's resources raises Resources.NotFoundException here instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a partial binding, so callers get either every field set or no
    // binding at all.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
