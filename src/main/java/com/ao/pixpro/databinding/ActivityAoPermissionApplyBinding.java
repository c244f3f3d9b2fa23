/*
 * Wraps the permission-request screen layout: inflate loads the layout and hands its root to bind,
 * which finds the one required child and returns an object holding the root plus a nested binding
 * for the included header. bind can also be called on a view tree inflated elsewhere.
 */
package com.ao.pixpro.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ao.pixpro.R;

/**
 *  ao customizes permission apply page
 */
public final class ActivityAoPermissionApplyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PermissionLayoutBinding includeHeader;

  private ActivityAoPermissionApplyBinding(@NonNull ConstraintLayout rootView,
      @NonNull PermissionLayoutBinding includeHeader) {
    this.rootView = rootView;
    this.includeHeader = includeHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAoPermissionApplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAoPermissionApplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's own root, not the parent; the
    // parent still supplies matching layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_ao_permission_apply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @SuppressLint("DiscouragedApi")
  @NonNull
  public static ActivityAoPermissionApplyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.include_header;
      View includeHeader = ViewBindings.findChildViewById(rootView, id);
      if (includeHeader == null) {
        break missingId;
      }
      // The found header view is passed to PermissionLayoutBinding.bind, and that binding, not the
      // raw view, is what gets stored.
      PermissionLayoutBinding binding_includeHeader = PermissionLayoutBinding.bind(includeHeader);

      return new ActivityAoPermissionApplyBinding((ConstraintLayout) rootView, binding_includeHeader);
    }
    // Reached only through break missingId, with id still holding the failed lookup;
    // getResourceName turns it into a name such as com.ao.pixpro:id/include_header for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
