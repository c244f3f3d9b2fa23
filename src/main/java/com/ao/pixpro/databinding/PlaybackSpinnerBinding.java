/*
 * Binds a ProgressBar and two RelativeLayouts from the playback_spinner layout, whose root must be
 * a RelativeLayout. inflate creates the layout detached, optionally adds it to a parent, and
 * passes the root to bind. bind finds the three children by ID in order and returns a binding only
 * when all are present.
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

/**
 * 모듈 : 재생
 * 기능 : 스피너
 */

public final class PlaybackSpinnerBinding implements ViewBinding {
  /**
   * The cast root from bind, distinct from the two RelativeLayout fields, which are children found
   * beneath it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout layoutSpinnerPbMain;

  @NonNull
  public final ProgressBar progressBar1PbMain;

  @NonNull
  public final RelativeLayout progressLayoutPbMain;

  /**
   * Private, so bind is the only way to obtain a binding, and it does so only after all three
   * lookups succeed.
   */
  private PlaybackSpinnerBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout layoutSpinnerPbMain, @NonNull ProgressBar progressBar1PbMain,
      @NonNull RelativeLayout progressLayoutPbMain) {
    this.rootView = rootView;
    this.layoutSpinnerPbMain = layoutSpinnerPbMain;
    this.progressBar1PbMain = progressBar1PbMain;
    this.progressLayoutPbMain = progressLayoutPbMain;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaybackSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaybackSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false. parent, if given, only shapes the root's layout params
    // until addView runs.
    View root = inflater.inflate(R.layout.playback_spinner, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaybackSpinnerBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // A null lookup breaks out here with id still set to that view's ID. For example, a missing
    // progressBar1_pb_main yields a message naming it even if progressLayout_pb_main is missing
    // too.
    missingId: {
      id = R.id.layout_spinner_pb_main;
      RelativeLayout layoutSpinnerPbMain = ViewBindings.findChildViewById(rootView, id);
      if (layoutSpinnerPbMain == null) {
        break missingId;
      }

      id = R.id.progressBar1_pb_main;
      ProgressBar progressBar1PbMain = ViewBindings.findChildViewById(rootView, id);
      if (progressBar1PbMain == null) {
        break missingId;
      }

      id = R.id.progressLayout_pb_main;
      RelativeLayout progressLayoutPbMain = ViewBindings.findChildViewById(rootView, id);
      if (progressLayoutPbMain == null) {
        break missingId;
      }

      // Only reached with all three views found. The root cast is the final check.
      return new PlaybackSpinnerBinding((RelativeLayout) rootView, layoutSpinnerPbMain,
          progressBar1PbMain, progressLayoutPbMain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
