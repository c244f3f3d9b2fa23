/*
 * Binds the session_error layout: a title container, the prompt action button and its container,
 * the Go2WiFi container, four dot TextViews, and two views that may be absent. inflate creates the
 * tree detached, optionally adds it to the parent, then calls bind. bind looks up each view once
 * under the RelativeLayout root. It stops at the first missing required view and throws with that
 * view's resource name. The two optional views are stored as they are, possibly null. Several IDs
 * here are the same ones PromptHotspotBinding looks up, so both bindings address views with
 * matching names.
 */
package com.ao.pixpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ao.pixpro.R;

public final class SessionErrorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout SessionErrorRlTitle;

  @NonNull
  public final ImageButton ibPromptAction;

  /**
   * May be null: bind stores whatever the lookup returns without checking it.
   */
  @Nullable
  public final ImageView ivSessionErrorCenterAxis;

  @NonNull
  public final RelativeLayout rlPromptActionLayout;

  @NonNull
  public final RelativeLayout rlPromptGo2WiFi;

  /**
   * Also optional, so callers must null-check this field before setting text on it.
   */
  @Nullable
  public final TextView tvSessionErrorCaution;

  @NonNull
  public final TextView tvSessionErrorDot1;

  @NonNull
  public final TextView tvSessionErrorDot2;

  @NonNull
  public final TextView tvSessionErrorDot3;

  @NonNull
  public final TextView tvSessionErrorDot4;

  /**
   * Private; bind passes the views in field order, including the two lookups that may be null.
   */
  private SessionErrorBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout SessionErrorRlTitle, @NonNull ImageButton ibPromptAction,
      @Nullable ImageView ivSessionErrorCenterAxis, @NonNull RelativeLayout rlPromptActionLayout,
      @NonNull RelativeLayout rlPromptGo2WiFi, @Nullable TextView tvSessionErrorCaution,
      @NonNull TextView tvSessionErrorDot1, @NonNull TextView tvSessionErrorDot2,
      @NonNull TextView tvSessionErrorDot3, @NonNull TextView tvSessionErrorDot4) {
    this.rootView = rootView;
    this.SessionErrorRlTitle = SessionErrorRlTitle;
    this.ibPromptAction = ibPromptAction;
    this.ivSessionErrorCenterAxis = ivSessionErrorCenterAxis;
    this.rlPromptActionLayout = rlPromptActionLayout;
    this.rlPromptGo2WiFi = rlPromptGo2WiFi;
    this.tvSessionErrorCaution = tvSessionErrorCaution;
    this.tvSessionErrorDot1 = tvSessionErrorDot1;
    this.tvSessionErrorDot2 = tvSessionErrorDot2;
    this.tvSessionErrorDot3 = tvSessionErrorDot3;
    this.tvSessionErrorDot4 = tvSessionErrorDot4;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SessionErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SessionErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that attaching is controlled by the flag below. A null parent means
    // the root's layout attributes have no parent to supply params.
    View root = inflater.inflate(R.layout.session_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SessionErrorBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The title container is checked first, so if it is missing, its ID is the one reported,
      // even if later views are missing too.
      id = R.id.SessionError_rlTitle;
      RelativeLayout SessionErrorRlTitle = ViewBindings.findChildViewById(rootView, id);
      if (SessionErrorRlTitle == null) {
        break missingId;
      }

      id = R.id.ibPrompt_Action;
      ImageButton ibPromptAction = ViewBindings.findChildViewById(rootView, id);
      if (ibPromptAction == null) {
        break missingId;
      }

      id = R.id.ivSessionError_CenterAxis;
      // Unchecked lookup; the next assignment to id means a failure is never reported under this
      // ID.
      ImageView ivSessionErrorCenterAxis = ViewBindings.findChildViewById(rootView, id);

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

      id = R.id.tvSessionError_caution;
      // Optional like the center axis; an absent caution view does not stop bind.
      TextView tvSessionErrorCaution = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tvSessionError_Dot1;
      TextView tvSessionErrorDot1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSessionErrorDot1 == null) {
        break missingId;
      }

      id = R.id.tvSessionError_Dot2;
      TextView tvSessionErrorDot2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSessionErrorDot2 == null) {
        break missingId;
      }

      id = R.id.tvSessionError_Dot3;
      TextView tvSessionErrorDot3 = ViewBindings.findChildViewById(rootView, id);
      if (tvSessionErrorDot3 == null) {
        break missingId;
      }

      id = R.id.tvSessionError_Dot4;
      TextView tvSessionErrorDot4 = ViewBindings.findChildViewById(rootView, id);
      if (tvSessionErrorDot4 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new SessionErrorBinding((RelativeLayout) rootView, SessionErrorRlTitle, ibPromptAction,
          ivSessionErrorCenterAxis, rlPromptActionLayout, rlPromptGo2WiFi, tvSessionErrorCaution,
          tvSessionErrorDot1, tvSessionErrorDot2, tvSessionErrorDot3, tvSessionErrorDot4);
    }
    // The reported name is the package:type/entry resource name for the first required view that
    // was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
