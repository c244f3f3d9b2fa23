/*
 * Binds a layout whose root FrameLayout is itself the placeholder view: bind needs no id lookups,
 * so it cannot fail on missing children, and both fields refer to the same view object.
 */
package com.ao.pixpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ao.pixpro.R;

public final class AoPlaybackContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout pbPlaceholder;

  private AoPlaybackContainerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout pbPlaceholder) {
    this.rootView = rootView;
    this.pbPlaceholder = pbPlaceholder;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AoPlaybackContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AoPlaybackContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps root as the layout's own view, which bind then casts; attaching,
    // when asked, is done by hand afterwards.
    View root = inflater.inflate(R.layout.ao_playback_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AoPlaybackContainerBinding bind(@NonNull View rootView) {
    // A null root fails here with the message rootView rather than later at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child search happens: the root is reused as the placeholder, so pbPlaceholder is the same
    // object getRoot() returns.
    FrameLayout pbPlaceholder = (FrameLayout) rootView;

    return new AoPlaybackContainerBinding((FrameLayout) rootView, pbPlaceholder);
  }
}
