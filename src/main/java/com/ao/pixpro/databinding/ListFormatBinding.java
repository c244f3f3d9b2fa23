/*
 * Holds the three views of one list row, an image, a name label and a second image, bound once
 * from the list_format layout. inflate produces the row view and bind resolves the children,
 * failing with a NullPointerException that names the first id it cannot find.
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

public final class ListFormatBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView itemImg;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final ImageView memoImg;

  private ListFormatBinding(@NonNull RelativeLayout rootView, @NonNull ImageView itemImg,
      @NonNull TextView itemName, @NonNull ImageView memoImg) {
    this.rootView = rootView;
    this.itemImg = itemImg;
    this.itemName = itemName;
    this.memoImg = memoImg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListFormatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListFormatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent only for its layout params; attaching is done
    // separately so that the row, not the parent, is returned and bound.
    View root = inflater.inflate(R.layout.list_format, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListFormatBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order item_img, item_name, memo_img, and id is overwritten before each
    // one, so if item_name is absent the message reports item_name even when memo_img is also
    // missing.
    missingId: {
      id = R.id.item_img;
      ImageView itemImg = ViewBindings.findChildViewById(rootView, id);
      if (itemImg == null) {
        break missingId;
      }

      id = R.id.item_name;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.memo_img;
      ImageView memoImg = ViewBindings.findChildViewById(rootView, id);
      if (memoImg == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a RelativeLayout.
      return new ListFormatBinding((RelativeLayout) rootView, itemImg, itemName, memoImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
