/*
 * Binds the one-line toast layout: inflate loads it and passes the root to bind, which finds the
 * one required TextView and returns it together with the RelativeLayout root, or throws when that
 * view is missing.
 */
package com.ao.pixpro.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ao.pixpro.R;

/**
 * one line toast
 */
public final class AoToast1lineLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvAoToastContent;

  private AoToast1lineLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvAoToastContent) {
    this.rootView = rootView;
    this.tvAoToastContent = tvAoToastContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AoToast1lineLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is not attached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AoToast1lineLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the toast layout root instead of the parent;
    // attaching is done by hand only when asked.
    View root = inflater.inflate(R.layout.ao_toast_1line_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @SuppressLint("DiscouragedApi")
  @NonNull
  public static AoToast1lineLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.tvAoToastContent;
      // The two-line toast binding looks up this same id, so a view tree from either toast layout
      // satisfies this lookup.
      TextView tvAoToastContent = ViewBindings.findChildViewById(rootView, id);
      if (tvAoToastContent == null) {
        break missingId;
      }

      // Casting throws ClassCastException if the root handed to bind is not a RelativeLayout.
      return new AoToast1lineLayoutBinding((RelativeLayout) rootView, tvAoToastContent);
    }
    // Reached only when the lookup fails; the message then names the resource, for example
    // com.ao.pixpro:id/tvAoToastContent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
