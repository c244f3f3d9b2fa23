/*
 * Binds the session_start_screen layout in the same way as the connecting screen: one required
 * camera icon ImageView under a RelativeLayout root. inflate creates the layout detached, adds it
 * to the parent only when asked, then calls bind. bind finds the icon once or throws, naming the
 * missing resource.
 */
package com.ao.pixpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ao.pixpro.R;

public final class SessionStartScreenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivSessiongConnectingCameraIcon;

  private SessionStartScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivSessiongConnectingCameraIcon) {
    this.rootView = rootView;
    this.ivSessiongConnectingCameraIcon = ivSessiongConnectingCameraIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SessionStartScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SessionStartScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the session_start_screen resource. The field name and icon ID are the same as in
    // SessionConnectingBinding, but the inflated layout is different.
    View root = inflater.inflate(R.layout.session_start_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SessionStartScreenBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing one is reported by its ID.
    int id;
    missingId: {
      // This is the only required lookup. If it returns null, the break leads to the exception
      // below, with this ID reported.
      id = R.id.ivSessiongConnecting_CameraIcon;
      ImageView ivSessiongConnectingCameraIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSessiongConnectingCameraIcon == null) {
        break missingId;
      }

      // Both constructor arguments come from the same tree; the cast fails for any root that is
      // not a RelativeLayout.
      return new SessionStartScreenBinding((RelativeLayout) rootView,
          ivSessiongConnectingCameraIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
