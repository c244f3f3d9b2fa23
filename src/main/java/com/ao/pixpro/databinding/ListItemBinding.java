/*
 * Binds one list_item row, made of a date header area and a thumbnail area holding an
 * AoCustomGridView, and exposes its six children as fields for whatever fills the row. inflate
 * produces the row and delegates to bind, which looks up every child once and throws if any is
 * absent, so a returned binding always holds all six views.
 */
package com.ao.pixpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ao.pixpro.R;
import com.ao.pixpro.playback.playbackview.AoCustomGridView;

public final class ListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final RelativeLayout dateLayout;

  @NonNull
  public final ImageView selectionIndicator;

  @NonNull
  public final ImageView smallCalendar;

  @NonNull
  public final AoCustomGridView thumbnailGrid;

  @NonNull
  public final RelativeLayout thumbnailLayout;

  private ListItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView date,
      @NonNull RelativeLayout dateLayout, @NonNull ImageView selectionIndicator,
      @NonNull ImageView smallCalendar, @NonNull AoCustomGridView thumbnailGrid,
      @NonNull RelativeLayout thumbnailLayout) {
    this.rootView = rootView;
    this.date = date;
    this.dateLayout = dateLayout;
    this.selectionIndicator = selectionIndicator;
    this.smallCalendar = smallCalendar;
    this.thumbnailGrid = thumbnailGrid;
    this.thumbnailLayout = thumbnailLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the returned view as the row root while parent still supplies layout params;
    // attachToParent then decides whether the row is added.
    View root = inflater.inflate(R.layout.list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemBinding bind(@NonNull View rootView) {
    int id;
    // Ids are checked in the order date, dateLayout, selectionIndicator, smallCalendar,
    // thumbnailGrid, thumbnailLayout; id is reassigned before each lookup, so a break leaves it on
    // the first absent view.
    missingId: {
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.dateLayout;
      RelativeLayout dateLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateLayout == null) {
        break missingId;
      }

      id = R.id.selectionIndicator;
      ImageView selectionIndicator = ViewBindings.findChildViewById(rootView, id);
      if (selectionIndicator == null) {
        break missingId;
      }

      id = R.id.smallCalendar;
      ImageView smallCalendar = ViewBindings.findChildViewById(rootView, id);
      if (smallCalendar == null) {
        break missingId;
      }

      id = R.id.thumbnailGrid;
      // The result is cast to the assignment's type, so a view with this id that is not an
      // AoCustomGridView throws ClassCastException here rather than yielding null.
      AoCustomGridView thumbnailGrid = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailGrid == null) {
        break missingId;
      }

      id = R.id.thumbnailLayout;
      RelativeLayout thumbnailLayout = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailLayout == null) {
        break missingId;
      }

      return new ListItemBinding((RelativeLayout) rootView, date, dateLayout, selectionIndicator,
          smallCalendar, thumbnailGrid, thumbnailLayout);
    }
    // Reached only through a break; the saved id is converted to its resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
