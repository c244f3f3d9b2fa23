/*
 * Binds the session_connecting layout, whose only tracked child is one camera icon ImageView under
 * a RelativeLayout root. inflate builds the layout detached, attaches it if asked, and passes it
 * to bind, which looks the icon up once. If the icon is missing, bind throws and reports its
 * resource name.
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

public final class SessionConnectingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivSessiongConnectingCameraIcon;

  private SessionConnectingBinding(@NonNull RelativeLayout rootView,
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
  public static SessionConnectingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SessionConnectingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attaching happens through addView, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.session_connecting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SessionConnectingBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.ivSessiongConnecting_CameraIcon;
      ImageView ivSessiongConnectingCameraIcon = ViewBindings.findChildViewById(rootView, id);
      // This is the only required lookup, so any failure reports this ID.
      if (ivSessiongConnectingCameraIcon == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a RelativeLayout.
      return new SessionConnectingBinding((RelativeLayout) rootView,
          ivSessiongConnectingCameraIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
