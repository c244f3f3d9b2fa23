/*
 * Binds the five image views of the playback_share_download_rotate_delete layout to typed fields.
 * inflate adds the layout straight into a caller-supplied parent, and that parent then serves as
 * the root under which bind looks up each child by ID. bind can also be called on its own for
 * views that already sit under a given root. Either way, the returned binding has every field set,
 * and no field can change afterwards.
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

/**
 * 모듈 : 재생
 */

public final class PlaybackShareDownloadRotateDeleteBinding implements ViewBinding {
  /**
   * Holds the view passed to bind. When the binding comes from inflate, this is the caller's
   * parent, not a newly created layout root.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView singleViewDelete;

  @NonNull
  public final ImageView singleViewDownload;

  @NonNull
  public final ImageView singleViewRotation;

  @NonNull
  public final ImageView singleViewShare;

  @NonNull
  public final ImageView singleViewShare2;

  /**
   * Private, so instances come only from bind, which has already null-checked every view it passes
   * in.
   */
  private PlaybackShareDownloadRotateDeleteBinding(@NonNull View rootView,
      @NonNull ImageView singleViewDelete, @NonNull ImageView singleViewDownload,
      @NonNull ImageView singleViewRotation, @NonNull ImageView singleViewShare,
      @NonNull ImageView singleViewShare2) {
    this.rootView = rootView;
    this.singleViewDelete = singleViewDelete;
    this.singleViewDownload = singleViewDownload;
    this.singleViewRotation = singleViewRotation;
    this.singleViewShare = singleViewShare;
    this.singleViewShare2 = singleViewShare2;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Needs a real parent because the layout's children are attached to it directly, not returned
   * under a root of their own. A null parent throws NullPointerException with the message "parent"
   * before anything is inflated.
   */
  @NonNull
  public static PlaybackShareDownloadRotateDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this two-argument inflate attaches the inflated views to parent and
    // returns parent. That is why the next line binds against parent.
    inflater.inflate(R.layout.playback_share_download_rotate_delete, parent);
    return bind(parent);
  }

  @NonNull
  public static PlaybackShareDownloadRotateDeleteBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // Leaving this labeled block skips the constructor and goes to the error path below. At that
    // point id still holds the ID whose lookup returned null.
    missingId: {
      id = R.id.single_view_delete;
      ImageView singleViewDelete = ViewBindings.findChildViewById(rootView, id);
      if (singleViewDelete == null) {
        break missingId;
      }

      id = R.id.single_view_download;
      ImageView singleViewDownload = ViewBindings.findChildViewById(rootView, id);
      if (singleViewDownload == null) {
        break missingId;
      }

      id = R.id.single_view_rotation;
      ImageView singleViewRotation = ViewBindings.findChildViewById(rootView, id);
      if (singleViewRotation == null) {
        break missingId;
      }

      id = R.id.single_view_share;
      ImageView singleViewShare = ViewBindings.findChildViewById(rootView, id);
      if (singleViewShare == null) {
        break missingId;
      }

      id = R.id.single_view_share2;
      ImageView singleViewShare2 = ViewBindings.findChildViewById(rootView, id);
      if (singleViewShare2 == null) {
        break missingId;
      }

      return new PlaybackShareDownloadRotateDeleteBinding(rootView, singleViewDelete,
          singleViewDownload, singleViewRotation, singleViewShare, singleViewShare2);
    }
    // For example, if single_view_rotation is absent, id is R.id.single_view_rotation here. The
    // message names that resource even when later views are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
