/*
 * Connects layout pixproapp_common_pwd_main to a RelativeLayout root holding a RelativeLayout
 * container, a ProgressBar and a second RelativeLayout. inflate produces the tree and bind
 * verifies all three children, in a fixed order, before constructing the binding.
 */
package com.ao.pixpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ao.pixpro.R;

public final class PixproappCommonPwdMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout pixproappPwdContainer;

  @NonNull
  public final ProgressBar progressBar1;

  @NonNull
  public final RelativeLayout progressLayout;

  private PixproappCommonPwdMainBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout pixproappPwdContainer, @NonNull ProgressBar progressBar1,
      @NonNull RelativeLayout progressLayout) {
    this.rootView = rootView;
    this.pixproappPwdContainer = pixproappPwdContainer;
    this.progressBar1 = progressBar1;
    this.progressLayout = progressLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PixproappCommonPwdMainBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root's layout params from XML are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PixproappCommonPwdMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root layout params for that parent, while still
    // returning the root itself for bind.
    View root = inflater.inflate(R.layout.pixproapp_common_pwd_main, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PixproappCommonPwdMainBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // Any failed lookup leaves this block with id set to the id that was not found, skipping the
    // return.
    missingId: {
      id = R.id.pixproapp_pwd_container;
      RelativeLayout pixproappPwdContainer = ViewBindings.findChildViewById(rootView, id);
      if (pixproappPwdContainer == null) {
        break missingId;
      }

      id = R.id.progressBar1;
      ProgressBar progressBar1 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar1 == null) {
        break missingId;
      }

      // Example: if both progressBar1 and progressLayout are missing, the error names
      // progressBar1, since the block exits at that earlier check.
      id = R.id.progressLayout;
      RelativeLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a RelativeLayout.
      return new PixproappCommonPwdMainBinding((RelativeLayout) rootView, pixproappPwdContainer,
          progressBar1, progressLayout);
    }
    // The resource name of the failed id goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
