/*
 * Binds a layout whose views are inflated straight into a caller-supplied parent, so the binding's
 * root is that parent rather than a view from the layout. bind then requires the two ImageViews
 * and throws, naming the first one absent.
 */
package com.ao.pixpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ao.pixpro.R;

public final class PlaybackPreNextImageBinding implements ViewBinding {
  /**
   * A plain View because the root is whatever parent was given; bind never casts it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView nextImage;

  @NonNull
  public final ImageView preImage;

  private PlaybackPreNextImageBinding(@NonNull View rootView, @NonNull ImageView nextImage,
      @NonNull ImageView preImage) {
    this.rootView = rootView;
    this.nextImage = nextImage;
    this.preImage = preImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Only this two-argument form exists: the layout is always added to parent, never inflated on
   * its own.
   */
  @NonNull
  public static PlaybackPreNextImageBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is both the inflate target and the binding root, so a null one is rejected with the
    // message "parent" before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent, so bind then searches all of
    // parent's descendants, including views that were there before this call.
    inflater.inflate(R.layout.playback_pre_next_image, parent);
    return bind(parent);
  }

  @NonNull
  public static PlaybackPreNextImageBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.next_image;
      ImageView nextImage = ViewBindings.findChildViewById(rootView, id);
      if (nextImage == null) {
        break missingId;
      }

      id = R.id.pre_image;
      ImageView preImage = ViewBindings.findChildViewById(rootView, id);
      if (preImage == null) {
        break missingId;
      }

      return new PlaybackPreNextImageBinding(rootView, nextImage, preImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
