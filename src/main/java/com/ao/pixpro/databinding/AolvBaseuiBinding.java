/*
 * Binds the aolv_baseui layout: inflate loads it and passes the RelativeLayout root to bind, which
 * looks up nine required children in turn and returns them in one object, or throws naming the
 * first one missing. Most fields are container views (several FrameLayouts, a RelativeLayout and a
 * DrawerLayout), plus a loading group with a progress bar and a plain View. Each field's declared
 * type must match the view found under its id, or bind fails with ClassCastException.
 */
package com.ao.pixpro.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ao.pixpro.R;

public final class AolvBaseuiBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout aofLvContainer;

  @NonNull
  public final RelativeLayout aofSubmenuContainer;

  @NonNull
  public final DrawerLayout dlbaseuiMenuBox;

  @NonNull
  public final FrameLayout flLvFragContainer;

  @NonNull
  public final FrameLayout flMenuFragContainer;

  @NonNull
  public final FrameLayout flOsdFragContainer;

  /**
   * Typed as plain View, so a widget of any type with this id satisfies the lookup; like every
   * field here it is still required.
   */
  @NonNull
  public final View importantViewDonotRemoveIt;

  /**
   * pgLoadingUI and rlLoadingGroup share ids with the change-password binding's fields of the same
   * names; each binding searches only under its own root, so the shared ids do not clash.
   */
  @NonNull
  public final ProgressBar pgLoadingUI;

  @NonNull
  public final RelativeLayout rlLoadingGroup;

  private AolvBaseuiBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout aofLvContainer, @NonNull RelativeLayout aofSubmenuContainer,
      @NonNull DrawerLayout dlbaseuiMenuBox, @NonNull FrameLayout flLvFragContainer,
      @NonNull FrameLayout flMenuFragContainer, @NonNull FrameLayout flOsdFragContainer,
      @NonNull View importantViewDonotRemoveIt, @NonNull ProgressBar pgLoadingUI,
      @NonNull RelativeLayout rlLoadingGroup) {
    this.rootView = rootView;
    this.aofLvContainer = aofLvContainer;
    this.aofSubmenuContainer = aofSubmenuContainer;
    this.dlbaseuiMenuBox = dlbaseuiMenuBox;
    this.flLvFragContainer = flLvFragContainer;
    this.flMenuFragContainer = flMenuFragContainer;
    this.flOsdFragContainer = flOsdFragContainer;
    this.importantViewDonotRemoveIt = importantViewDonotRemoveIt;
    this.pgLoadingUI = pgLoadingUI;
    this.rlLoadingGroup = rlLoadingGroup;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AolvBaseuiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AolvBaseuiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false: the returned view is the layout root that bind casts to RelativeLayout;
    // attaching to parent, when requested, follows explicitly.
    View root = inflater.inflate(R.layout.aolv_baseui, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @SuppressLint("DiscouragedApi")
  @NonNull
  public static AolvBaseuiBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The nine lookups run in this fixed order, and id is updated before each; if both
    // flMenuFragContainer and pgLoadingUI are missing, only flMenuFragContainer's id reaches the
    // exception.
    missingId: {
      id = R.id.aof_lv_container;
      FrameLayout aofLvContainer = ViewBindings.findChildViewById(rootView, id);
      if (aofLvContainer == null) {
        break missingId;
      }

      id = R.id.aof_submenu_container;
      RelativeLayout aofSubmenuContainer = ViewBindings.findChildViewById(rootView, id);
      if (aofSubmenuContainer == null) {
        break missingId;
      }

      id = R.id.dlbaseui_MenuBox;
      // The DrawerLayout is found as a descendant of the root like any other child, so it sits
      // inside the RelativeLayout root rather than being the root.
      DrawerLayout dlbaseuiMenuBox = ViewBindings.findChildViewById(rootView, id);
      if (dlbaseuiMenuBox == null) {
        break missingId;
      }

      id = R.id.flLvFragContainer;
      FrameLayout flLvFragContainer = ViewBindings.findChildViewById(rootView, id);
      if (flLvFragContainer == null) {
        break missingId;
      }

      id = R.id.flMenuFragContainer;
      FrameLayout flMenuFragContainer = ViewBindings.findChildViewById(rootView, id);
      if (flMenuFragContainer == null) {
        break missingId;
      }

      id = R.id.flOsdFragContainer;
      FrameLayout flOsdFragContainer = ViewBindings.findChildViewById(rootView, id);
      if (flOsdFragContainer == null) {
        break missingId;
      }

      id = R.id.important_view_donot_remove_it;
      View importantViewDonotRemoveIt = ViewBindings.findChildViewById(rootView, id);
      if (importantViewDonotRemoveIt == null) {
        break missingId;
      }

      id = R.id.pgLoadingUI;
      ProgressBar pgLoadingUI = ViewBindings.findChildViewById(rootView, id);
      if (pgLoadingUI == null) {
        break missingId;
      }

      id = R.id.rlLoadingGroup;
      RelativeLayout rlLoadingGroup = ViewBindings.findChildViewById(rootView, id);
      if (rlLoadingGroup == null) {
        break missingId;
      }

      // Every local here passed its null check, so the object's non-null fields hold; the root
      // cast throws ClassCastException for a root that is not a RelativeLayout.
      return new AolvBaseuiBinding((RelativeLayout) rootView, aofLvContainer,
          aofSubmenuContainer, dlbaseuiMenuBox, flLvFragContainer, flMenuFragContainer,
          flOsdFragContainer, importantViewDonotRemoveIt, pgLoadingUI, rlLoadingGroup);
    }
    // id still holds the failed lookup, which getResourceName renders as a package:type/entry name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
