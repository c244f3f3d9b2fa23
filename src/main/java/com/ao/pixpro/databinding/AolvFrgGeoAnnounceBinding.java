/*
 * Binds the aolv_frg_geo_announce layout: inflate loads it and hands the RelativeLayout root to
 * bind, which collects thirteen children by id and returns them with the root in one object. Nine
 * children are required and make bind throw when absent, while four are looked up without a check
 * and stored as null when the layout lacks them. Callers must null-check the nullable fields
 * before use; the non-null ones are guaranteed once bind returns.
 */
package com.ao.pixpro.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ao.pixpro.R;

public final class AolvFrgGeoAnnounceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnPrefaceWatchDetail;

  @NonNull
  public final ImageButton ibSwitchAgree;

  @NonNull
  public final ImageButton ibTitleBack;

  /**
   * bind stores whatever the lookup returns without checking, so this field needs a null check
   * before use.
   */
  @Nullable
  public final ImageView ivPrefaceGrayLine1;

  @Nullable
  public final ImageView ivPrefaceGrayLine2;

  @NonNull
  public final RelativeLayout rlGeoClause;

  @NonNull
  public final RelativeLayout rlGeoPreface;

  @NonNull
  public final RelativeLayout rlPrefaceSwitch;

  /**
   * Like the gray-line fields, this is null when the inflated layout has no rlPreface_Title view.
   */
  @Nullable
  public final RelativeLayout rlPrefaceTitle;

  @NonNull
  public final ScrollView svPrefaceContainer;

  @NonNull
  public final TextView tvClauseTitle;

  /**
   * Null when the inflated layout has no tvPreface_Title view.
   */
  @Nullable
  public final TextView tvPrefaceTitle;

  @NonNull
  public final TextView tvSwitchTitle;

  /**
   * Private, so only bind builds instances; it passes null straight through for any of the four
   * optional views that were not found.
   */
  private AolvFrgGeoAnnounceBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnPrefaceWatchDetail, @NonNull ImageButton ibSwitchAgree,
      @NonNull ImageButton ibTitleBack, @Nullable ImageView ivPrefaceGrayLine1,
      @Nullable ImageView ivPrefaceGrayLine2, @NonNull RelativeLayout rlGeoClause,
      @NonNull RelativeLayout rlGeoPreface, @NonNull RelativeLayout rlPrefaceSwitch,
      @Nullable RelativeLayout rlPrefaceTitle, @NonNull ScrollView svPrefaceContainer,
      @NonNull TextView tvClauseTitle, @Nullable TextView tvPrefaceTitle,
      @NonNull TextView tvSwitchTitle) {
    this.rootView = rootView;
    this.btnPrefaceWatchDetail = btnPrefaceWatchDetail;
    this.ibSwitchAgree = ibSwitchAgree;
    this.ibTitleBack = ibTitleBack;
    this.ivPrefaceGrayLine1 = ivPrefaceGrayLine1;
    this.ivPrefaceGrayLine2 = ivPrefaceGrayLine2;
    this.rlGeoClause = rlGeoClause;
    this.rlGeoPreface = rlGeoPreface;
    this.rlPrefaceSwitch = rlPrefaceSwitch;
    this.rlPrefaceTitle = rlPrefaceTitle;
    this.svPrefaceContainer = svPrefaceContainer;
    this.tvClauseTitle = tvClauseTitle;
    this.tvPrefaceTitle = tvPrefaceTitle;
    this.tvSwitchTitle = tvSwitchTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AolvFrgGeoAnnounceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AolvFrgGeoAnnounceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false so bind receives the layout root it casts to RelativeLayout; attaching is
    // done by hand when asked.
    View root = inflater.inflate(R.layout.aolv_frg_geo_announce, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @SuppressLint("DiscouragedApi")
  @NonNull
  public static AolvFrgGeoAnnounceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.btnPreface_WatchDetail;
      Button btnPrefaceWatchDetail = ViewBindings.findChildViewById(rootView, id);
      if (btnPrefaceWatchDetail == null) {
        break missingId;
      }

      id = R.id.ibSwitch_Agree;
      ImageButton ibSwitchAgree = ViewBindings.findChildViewById(rootView, id);
      if (ibSwitchAgree == null) {
        break missingId;
      }

      id = R.id.ibTitle_Back;
      ImageButton ibTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (ibTitleBack == null) {
        break missingId;
      }

      // optional in some layout variants
      ImageView ivPrefaceGrayLine1 = ViewBindings.findChildViewById(rootView, R.id.ivPreface_GrayLine1);

      // Optional lookups pass their id directly and leave id unchanged, so they can never be what
      // the exception reports; id still names the last required lookup.
      ImageView ivPrefaceGrayLine2 = ViewBindings.findChildViewById(rootView, R.id.ivPreface_GrayLine2);

      id = R.id.rlGeo_Clause;
      RelativeLayout rlGeoClause = ViewBindings.findChildViewById(rootView, id);
      if (rlGeoClause == null) {
        break missingId;
      }

      id = R.id.rlGeo_Preface;
      RelativeLayout rlGeoPreface = ViewBindings.findChildViewById(rootView, id);
      if (rlGeoPreface == null) {
        break missingId;
      }

      id = R.id.rlPreface_Switch;
      RelativeLayout rlPrefaceSwitch = ViewBindings.findChildViewById(rootView, id);
      if (rlPrefaceSwitch == null) {
        break missingId;
      }

      // A null result here is accepted and control moves on to the next required lookup.
      RelativeLayout rlPrefaceTitle = ViewBindings.findChildViewById(rootView, R.id.rlPreface_Title);

      id = R.id.svPreface_Container;
      ScrollView svPrefaceContainer = ViewBindings.findChildViewById(rootView, id);
      if (svPrefaceContainer == null) {
        break missingId;
      }

      id = R.id.tvClause_Title;
      TextView tvClauseTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvClauseTitle == null) {
        break missingId;
      }

      // Null is accepted here too and stored as is.
      TextView tvPrefaceTitle = ViewBindings.findChildViewById(rootView, R.id.tvPreface_Title);

      // Last required lookup; if it fails, id is R.id.tvSwitch_Title and the message names that
      // view even if optional views were also absent.
      id = R.id.tvSwitch_Title;
      TextView tvSwitchTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchTitle == null) {
        break missingId;
      }

      // Reaching here means the nine required views are non-null, while each of the four optional
      // ones may be null; the root cast throws ClassCastException for a root that is not a
      // RelativeLayout.
      return new AolvFrgGeoAnnounceBinding((RelativeLayout) rootView, btnPrefaceWatchDetail,
          ibSwitchAgree, ibTitleBack, ivPrefaceGrayLine1, ivPrefaceGrayLine2, rlGeoClause,
          rlGeoPreface, rlPrefaceSwitch, rlPrefaceTitle, svPrefaceContainer, tvClauseTitle,
          tvPrefaceTitle, tvSwitchTitle);
    }
    // Only reached by break missingId, so id is always one of the nine required ids.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
