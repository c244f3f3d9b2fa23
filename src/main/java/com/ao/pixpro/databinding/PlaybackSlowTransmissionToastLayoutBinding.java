/*
 * Binds one CheckBox and five TextViews of the playback_slow_transmission_toast_layout layout,
 * whose root must be a RelativeLayout. inflate builds the layout without attaching it, adds it to
 * parent only when asked, and then passes the root to bind. bind finds every child by ID in a
 * fixed order and either returns a binding with all six fields set or throws naming the first ID
 * that was not found.
 */
package com.ao.pixpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ao.pixpro.R;

/**
 * 모듈 : 재생
 * 기능 : 느린 전송속도 경고창
 */

public final class PlaybackSlowTransmissionToastLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The only CheckBox here. Every other bound view is a TextView.
   */
  @NonNull
  public final CheckBox alertCheck;

  @NonNull
  public final TextView prompt01;

  @NonNull
  public final TextView slowTransmission;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  /**
   * Typed as TextView, not Button, so callers handle it through TextView and View methods.
   */
  @NonNull
  public final TextView yes;

  /**
   * Private, so instances come only from bind, after each of the six views has been found.
   */
  private PlaybackSlowTransmissionToastLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox alertCheck, @NonNull TextView prompt01,
      @NonNull TextView slowTransmission, @NonNull TextView textView1, @NonNull TextView textView2,
      @NonNull TextView yes) {
    this.rootView = rootView;
    this.alertCheck = alertCheck;
    this.prompt01 = prompt01;
    this.slowTransmission = slowTransmission;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.yes = yes;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument inflate with a null parent and attachToParent false, giving
   * a detached root.
   */
  @NonNull
  public static PlaybackSlowTransmissionToastLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaybackSlowTransmissionToastLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so parent only supplies layout params. Attachment is left to the
    // addView call below.
    View root = inflater.inflate(R.layout.playback_slow_transmission_toast_layout, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaybackSlowTransmissionToastLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // Breaking out of this block skips the constructor. id then holds the last ID tried, so if
    // textView1 is absent the message below names textView1 whether or not textView2 and yes
    // exist.
    missingId: {
      id = R.id.alert_check;
      CheckBox alertCheck = ViewBindings.findChildViewById(rootView, id);
      if (alertCheck == null) {
        break missingId;
      }

      id = R.id.prompt01;
      TextView prompt01 = ViewBindings.findChildViewById(rootView, id);
      if (prompt01 == null) {
        break missingId;
      }

      id = R.id.slow_transmission;
      TextView slowTransmission = ViewBindings.findChildViewById(rootView, id);
      if (slowTransmission == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.yes;
      TextView yes = ViewBindings.findChildViewById(rootView, id);
      if (yes == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed. The root cast fails with ClassCastException if
      // the layout root is not a RelativeLayout.
      return new PlaybackSlowTransmissionToastLayoutBinding((RelativeLayout) rootView, alertCheck,
          prompt01, slowTransmission, textView1, textView2, yes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
