/*
 * Binds the startup_main layout, whose root RelativeLayout is also its one named view, so bind
 * needs no child lookups. inflate creates the root detached, attaches it when asked, then wraps
 * it.
 */
package com.ao.pixpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ao.pixpro.R;

public final class StartupMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This holds the same object as rootView, because bind casts the root itself instead of
   * searching below it.
   */
  @NonNull
  public final RelativeLayout startupMain;

  private StartupMainBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout startupMain) {
    this.rootView = rootView;
    this.startupMain = startupMain;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StartupMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StartupMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.startup_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StartupMainBinding bind(@NonNull View rootView) {
    // With no child lookups, this explicit check is the only way a null root is rejected.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root is not a RelativeLayout.
    RelativeLayout startupMain = (RelativeLayout) rootView;
    return new StartupMainBinding((RelativeLayout) rootView, startupMain);
  }
}
