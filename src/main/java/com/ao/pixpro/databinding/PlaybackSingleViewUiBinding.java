/*
 * Binds fourteen views of the playback_single_view_ui layout, whose root must be a RelativeLayout,
 * to public final fields. The inflate overloads create the layout detached, optionally add it to a
 * parent, and pass the root to bind. bind looks up each child by ID in a fixed order and either
 * returns a binding with every field set or throws naming the first ID it could not find.
 */
package com.ao.pixpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ao.pixpro.R;

/**
 * 모듈 : 재생
 * 기능 : 사진이나 영상 재생 화면 출력
 */

public final class PlaybackSingleViewUiBinding implements ViewBinding {
  /**
   * Kept separately from the fields below. It is the cast root handed to bind, while the others
   * are views found beneath it.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The only TextView in this binding.
   */
  @NonNull
  public final TextView frontvideoplayTimer;

  @NonNull
  public final RelativeLayout layoutNocontents;

  /**
   * 이전 다음 화살표 영역
   */
  @NonNull
  public final RelativeLayout layoutPreNextImage;

  /**
   * Eight of the fourteen fields, including this one, are RelativeLayouts. Each is looked up by
   * its own ID rather than reached through another field.
   */
  @NonNull
  public final RelativeLayout layoutSpinnerImageviewer;

  @NonNull
  public final RelativeLayout layoutUnfoldMode;

  @NonNull
  public final RelativeLayout layoutVideoPlaySymbol;

  @NonNull
  public final RelativeLayout layoutViewModeUpDown;

  /**
   * progressBar1Imageviewer and progressLayoutImageviewer are found separately, so binding does
   * not depend on one being nested inside the other.
   */
  @NonNull
  public final ProgressBar progressBar1Imageviewer;

  @NonNull
  public final RelativeLayout progressLayoutImageviewer;

  /**
   * singleViewFrontvideoplay, singleViewIndex and singleViewReturnshooting are the three
   * ImageViews here.
   */
  @NonNull
  public final ImageView singleViewFrontvideoplay;

  @NonNull
  public final ImageView singleViewIndex;

  @NonNull
  public final RelativeLayout singleViewOsd;

  @NonNull
  public final ImageView singleViewReturnshooting;

  /**
   * The one FrameLayout, and the last ID bind checks. It is reported missing only when every other
   * view exists.
   */
  @NonNull
  public final FrameLayout singleViewUiFrame;

  /**
   * Private, so a binding exists only after bind has found all fourteen views.
   */
  private PlaybackSingleViewUiBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView frontvideoplayTimer, @NonNull RelativeLayout layoutNocontents,
      @NonNull RelativeLayout layoutPreNextImage,
      @NonNull RelativeLayout layoutSpinnerImageviewer, @NonNull RelativeLayout layoutUnfoldMode,
      @NonNull RelativeLayout layoutVideoPlaySymbol, @NonNull RelativeLayout layoutViewModeUpDown,
      @NonNull ProgressBar progressBar1Imageviewer,
      @NonNull RelativeLayout progressLayoutImageviewer,
      @NonNull ImageView singleViewFrontvideoplay, @NonNull ImageView singleViewIndex,
      @NonNull RelativeLayout singleViewOsd, @NonNull ImageView singleViewReturnshooting,
      @NonNull FrameLayout singleViewUiFrame) {
    this.rootView = rootView;
    this.frontvideoplayTimer = frontvideoplayTimer;
    this.layoutNocontents = layoutNocontents;
    this.layoutPreNextImage = layoutPreNextImage;
    this.layoutSpinnerImageviewer = layoutSpinnerImageviewer;
    this.layoutUnfoldMode = layoutUnfoldMode;
    this.layoutVideoPlaySymbol = layoutVideoPlaySymbol;
    this.layoutViewModeUpDown = layoutViewModeUpDown;
    this.progressBar1Imageviewer = progressBar1Imageviewer;
    this.progressLayoutImageviewer = progressLayoutImageviewer;
    this.singleViewFrontvideoplay = singleViewFrontvideoplay;
    this.singleViewIndex = singleViewIndex;
    this.singleViewOsd = singleViewOsd;
    this.singleViewReturnshooting = singleViewReturnshooting;
    this.singleViewUiFrame = singleViewUiFrame;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * No parent means the inflater creates the root without parent-based layout params, and the root
   * is returned detached.
   */
  @NonNull
  public static PlaybackSingleViewUiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaybackSingleViewUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. Attachment, when requested, happens through the
    // explicit addView so that bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.playback_single_view_ui, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaybackSingleViewUiBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // A failed lookup breaks out of this labeled block and skips the constructor call. For
    // example, if layout_spinner_imageviewer is absent, id equals R.id.layout_spinner_imageviewer
    // at that moment and the exception below names it, even if later views are missing too.
    missingId: {
      id = R.id.frontvideoplay_timer;
      TextView frontvideoplayTimer = ViewBindings.findChildViewById(rootView, id);
      if (frontvideoplayTimer == null) {
        break missingId;
      }

      id = R.id.layout_nocontents;
      RelativeLayout layoutNocontents = ViewBindings.findChildViewById(rootView, id);
      if (layoutNocontents == null) {
        break missingId;
      }

      id = R.id.layout_pre_next_image;
      RelativeLayout layoutPreNextImage = ViewBindings.findChildViewById(rootView, id);
      if (layoutPreNextImage == null) {
        break missingId;
      }

      id = R.id.layout_spinner_imageviewer;
      RelativeLayout layoutSpinnerImageviewer = ViewBindings.findChildViewById(rootView, id);
      if (layoutSpinnerImageviewer == null) {
        break missingId;
      }

      id = R.id.layout_unfold_mode;
      RelativeLayout layoutUnfoldMode = ViewBindings.findChildViewById(rootView, id);
      if (layoutUnfoldMode == null) {
        break missingId;
      }

      id = R.id.layout_video_play_symbol;
      RelativeLayout layoutVideoPlaySymbol = ViewBindings.findChildViewById(rootView, id);
      if (layoutVideoPlaySymbol == null) {
        break missingId;
      }

      id = R.id.layout_view_mode_up_down;
      RelativeLayout layoutViewModeUpDown = ViewBindings.findChildViewById(rootView, id);
      if (layoutViewModeUpDown == null) {
        break missingId;
      }

      id = R.id.progressBar1_imageviewer;
      ProgressBar progressBar1Imageviewer = ViewBindings.findChildViewById(rootView, id);
      if (progressBar1Imageviewer == null) {
        break missingId;
      }

      id = R.id.progressLayout_imageviewer;
      RelativeLayout progressLayoutImageviewer = ViewBindings.findChildViewById(rootView, id);
      if (progressLayoutImageviewer == null) {
        break missingId;
      }

      id = R.id.single_view_frontvideoplay;
      ImageView singleViewFrontvideoplay = ViewBindings.findChildViewById(rootView, id);
      if (singleViewFrontvideoplay == null) {
        break missingId;
      }

      id = R.id.single_view_index;
      ImageView singleViewIndex = ViewBindings.findChildViewById(rootView, id);
      if (singleViewIndex == null) {
        break missingId;
      }

      id = R.id.single_view_osd;
      RelativeLayout singleViewOsd = ViewBindings.findChildViewById(rootView, id);
      if (singleViewOsd == null) {
        break missingId;
      }

      id = R.id.single_view_returnshooting;
      ImageView singleViewReturnshooting = ViewBindings.findChildViewById(rootView, id);
      if (singleViewReturnshooting == null) {
        break missingId;
      }

      id = R.id.single_view_ui_frame;
      FrameLayout singleViewUiFrame = ViewBindings.findChildViewById(rootView, id);
      if (singleViewUiFrame == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups return non-null views. The root is then cast to
      // RelativeLayout, which fails for any other root type.
      return new PlaybackSingleViewUiBinding((RelativeLayout) rootView, frontvideoplayTimer,
          layoutNocontents, layoutPreNextImage, layoutSpinnerImageviewer, layoutUnfoldMode,
          layoutVideoPlaySymbol, layoutViewModeUpDown, progressBar1Imageviewer,
          progressLayoutImageviewer, singleViewFrontvideoplay, singleViewIndex, singleViewOsd,
          singleViewReturnshooting, singleViewUiFrame);
    }
    // Converts the failing integer ID into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
