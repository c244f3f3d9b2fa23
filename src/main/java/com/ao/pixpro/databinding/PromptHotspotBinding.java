/*
 * Binds the prompt_hotspot layout to typed fields, so callers can reach its three buttons, three
 * image buttons, containers and labels without repeated lookups. The inflate overloads build the
 * layout without attaching it, add it to the parent only on request, and then hand the root to
 * bind. bind finds each child once, under a RelativeLayout root, and throws if any required child
 * is absent. The fields are final, so they keep pointing at the views that existed when bind ran.
 */
package com.ao.pixpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ao.pixpro.R;

public final class PromptHotspotBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnPromptHotspotSmartLens;

  @NonNull
  public final Button btnPromptHotspotSportCam;

  @NonNull
  public final Button btnPromptHotspotWiFiCamera;

  @NonNull
  public final ImageButton ibPromptAction;

  @NonNull
  public final ImageButton ibPromptHotspotJumpPB;

  @NonNull
  public final ImageButton ibPromptHotspotWarning;

  /**
   * bind does not null-check this lookup, so the field is null whenever the layout has no view
   * with this ID; callers must check it before use.
   */
  @Nullable
  public final ImageView ivSessionErrorCenterAxis;

  @NonNull
  public final LinearLayout llPromptHotspotLayout;

  @NonNull
  public final RelativeLayout rlPromptActionLayout;

  @NonNull
  public final RelativeLayout rlPromptGo2WiFi;

  @NonNull
  public final RelativeLayout rlPromptHotspotMessageLayout;

  @NonNull
  public final TextView tvPromptHotspotSmartLens;

  @NonNull
  public final TextView tvPromptHotspotSportCam;

  @NonNull
  public final TextView tvPromptHotspotWiFiCamera;

  /**
   * Private, so only bind creates instances, and only after every required lookup has returned a
   * view.
   */
  private PromptHotspotBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnPromptHotspotSmartLens, @NonNull Button btnPromptHotspotSportCam,
      @NonNull Button btnPromptHotspotWiFiCamera, @NonNull ImageButton ibPromptAction,
      @NonNull ImageButton ibPromptHotspotJumpPB, @NonNull ImageButton ibPromptHotspotWarning,
      @Nullable ImageView ivSessionErrorCenterAxis, @NonNull LinearLayout llPromptHotspotLayout,
      @NonNull RelativeLayout rlPromptActionLayout, @NonNull RelativeLayout rlPromptGo2WiFi,
      @NonNull RelativeLayout rlPromptHotspotMessageLayout,
      @NonNull TextView tvPromptHotspotSmartLens, @NonNull TextView tvPromptHotspotSportCam,
      @NonNull TextView tvPromptHotspotWiFiCamera) {
    this.rootView = rootView;
    this.btnPromptHotspotSmartLens = btnPromptHotspotSmartLens;
    this.btnPromptHotspotSportCam = btnPromptHotspotSportCam;
    this.btnPromptHotspotWiFiCamera = btnPromptHotspotWiFiCamera;
    this.ibPromptAction = ibPromptAction;
    this.ibPromptHotspotJumpPB = ibPromptHotspotJumpPB;
    this.ibPromptHotspotWarning = ibPromptHotspotWarning;
    this.ivSessionErrorCenterAxis = ivSessionErrorCenterAxis;
    this.llPromptHotspotLayout = llPromptHotspotLayout;
    this.rlPromptActionLayout = rlPromptActionLayout;
    this.rlPromptGo2WiFi = rlPromptGo2WiFi;
    this.rlPromptHotspotMessageLayout = rlPromptHotspotMessageLayout;
    this.tvPromptHotspotSmartLens = tvPromptHotspotSmartLens;
    this.tvPromptHotspotSportCam = tvPromptHotspotSportCam;
    this.tvPromptHotspotWiFiCamera = tvPromptHotspotWiFiCamera;
  }

  /**
   * Returns the same RelativeLayout that was passed to bind, which is what a caller adds to a
   * window or container.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PromptHotspotBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root receives no layout params from a parent until it
    // is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PromptHotspotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, and attaching is left to addView below; a non-null parent
    // still supplies the layout params for the root.
    View root = inflater.inflate(R.layout.prompt_hotspot, parent, false);
    // The parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a required view is missing, the exception is thrown with the
    // root already attached to the parent.
    return bind(root);
  }

  @NonNull
  public static PromptHotspotBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing one is reported by its ID.
    int id;
    // Any break skips the return and falls through to the error lines, with id still holding the
    // lookup that failed.
    missingId: {
      id = R.id.btnPromptHotspot_SmartLens;
      Button btnPromptHotspotSmartLens = ViewBindings.findChildViewById(rootView, id);
      if (btnPromptHotspotSmartLens == null) {
        break missingId;
      }

      id = R.id.btnPromptHotspot_SportCam;
      Button btnPromptHotspotSportCam = ViewBindings.findChildViewById(rootView, id);
      if (btnPromptHotspotSportCam == null) {
        break missingId;
      }

      id = R.id.btnPromptHotspot_WiFiCamera;
      Button btnPromptHotspotWiFiCamera = ViewBindings.findChildViewById(rootView, id);
      if (btnPromptHotspotWiFiCamera == null) {
        break missingId;
      }

      id = R.id.ibPrompt_Action;
      ImageButton ibPromptAction = ViewBindings.findChildViewById(rootView, id);
      if (ibPromptAction == null) {
        break missingId;
      }

      id = R.id.ibPromptHotspot_JumpPB;
      ImageButton ibPromptHotspotJumpPB = ViewBindings.findChildViewById(rootView, id);
      if (ibPromptHotspotJumpPB == null) {
        break missingId;
      }

      id = R.id.ibPromptHotspot_Warning;
      ImageButton ibPromptHotspotWarning = ViewBindings.findChildViewById(rootView, id);
      if (ibPromptHotspotWarning == null) {
        break missingId;
      }

      // This is an optional lookup with no break; id is overwritten on the next lookup, so this ID
      // is never the one reported.
      id = R.id.ivSessionError_CenterAxis;
      ImageView ivSessionErrorCenterAxis = ViewBindings.findChildViewById(rootView, id);

      id = R.id.llPromptHotspot_Layout;
      LinearLayout llPromptHotspotLayout = ViewBindings.findChildViewById(rootView, id);
      if (llPromptHotspotLayout == null) {
        break missingId;
      }

      id = R.id.rlPrompt_ActionLayout;
      RelativeLayout rlPromptActionLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlPromptActionLayout == null) {
        break missingId;
      }

      id = R.id.rlPrompt_Go2WiFi;
      RelativeLayout rlPromptGo2WiFi = ViewBindings.findChildViewById(rootView, id);
      if (rlPromptGo2WiFi == null) {
        break missingId;
      }

      id = R.id.rlPromptHotspot_MessageLayout;
      RelativeLayout rlPromptHotspotMessageLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlPromptHotspotMessageLayout == null) {
        break missingId;
      }

      id = R.id.tvPromptHotspot_SmartLens;
      TextView tvPromptHotspotSmartLens = ViewBindings.findChildViewById(rootView, id);
      if (tvPromptHotspotSmartLens == null) {
        break missingId;
      }

      id = R.id.tvPromptHotspot_SportCam;
      TextView tvPromptHotspotSportCam = ViewBindings.findChildViewById(rootView, id);
      if (tvPromptHotspotSportCam == null) {
        break missingId;
      }

      id = R.id.tvPromptHotspot_WiFiCamera;
      TextView tvPromptHotspotWiFiCamera = ViewBindings.findChildViewById(rootView, id);
      if (tvPromptHotspotWiFiCamera == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the view given to bind is itself a
      // RelativeLayout, which matches the type of getRoot.
      return new PromptHotspotBinding((RelativeLayout) rootView, btnPromptHotspotSmartLens,
          btnPromptHotspotSportCam, btnPromptHotspotWiFiCamera, ibPromptAction,
          ibPromptHotspotJumpPB, ibPromptHotspotWarning, ivSessionErrorCenterAxis,
          llPromptHotspotLayout, rlPromptActionLayout, rlPromptGo2WiFi,
          rlPromptHotspotMessageLayout, tvPromptHotspotSmartLens, tvPromptHotspotSportCam,
          tvPromptHotspotWiFiCamera);
    }
    // getResourceName gives the full package:type/entry name. For example, a missing
    // rlPrompt_Go2WiFi is reported with the app package, then id/, then that entry, rather than a
    // bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
