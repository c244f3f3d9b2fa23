/*
 * Binds the change-password screen layout: inflate loads the layout and hands its root to bind,
 * which looks up nine required children by id, one after another, and returns them with the
 * RelativeLayout root in one object. The fields give callers direct access to the three password
 * fields, the update button, back icon, title and a loading group with its progress bar. bind also
 * works on a root inflated elsewhere, and if any child is absent it throws instead of returning a
 * partial binding.
 */
package com.ao.pixpro.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ao.pixpro.R;

public final class AoChangepasswordUiBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns the same view that bind received.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnChangePWDUpdate;

  @NonNull
  public final EditText edtChangePWDConfirmPassword;

  @NonNull
  public final EditText edtChangePWDNewPassword;

  @NonNull
  public final EditText edtChangePWDOldPassword;

  @NonNull
  public final ImageView imgChangePWDBackIcon;

  @NonNull
  public final ProgressBar pgLoadingUI;

  @NonNull
  public final RelativeLayout rlChangePasswrodTitleLayout;

  @NonNull
  public final RelativeLayout rlLoadingGroup;

  @NonNull
  public final TextView txtChangePWDTitle;

  /**
   * Private so instances come only from bind, which has already checked every argument for null.
   */
  private AoChangepasswordUiBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnChangePWDUpdate, @NonNull EditText edtChangePWDConfirmPassword,
      @NonNull EditText edtChangePWDNewPassword, @NonNull EditText edtChangePWDOldPassword,
      @NonNull ImageView imgChangePWDBackIcon, @NonNull ProgressBar pgLoadingUI,
      @NonNull RelativeLayout rlChangePasswrodTitleLayout,
      @NonNull RelativeLayout rlLoadingGroup, @NonNull TextView txtChangePWDTitle) {
    this.rootView = rootView;
    this.btnChangePWDUpdate = btnChangePWDUpdate;
    this.edtChangePWDConfirmPassword = edtChangePWDConfirmPassword;
    this.edtChangePWDNewPassword = edtChangePWDNewPassword;
    this.edtChangePWDOldPassword = edtChangePWDOldPassword;
    this.imgChangePWDBackIcon = imgChangePWDBackIcon;
    this.pgLoadingUI = pgLoadingUI;
    this.rlChangePasswrodTitleLayout = rlChangePasswrodTitleLayout;
    this.rlLoadingGroup = rlLoadingGroup;
    this.txtChangePWDTitle = txtChangePWDTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AoChangepasswordUiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AoChangepasswordUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root, not the parent; parent only
    // supplies matching layout params, and attaching happens by hand next.
    View root = inflater.inflate(R.layout.ao_changepassword_ui, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @SuppressLint("DiscouragedApi")
  @NonNull
  public static AoChangepasswordUiBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup first stores its id in id, then breaks out on null, so the exception always
    // names the first missing child in this order; if both the new-password field and the progress
    // bar are absent, the new-password id is reported.
    missingId: {
      id = R.id.btnChangePWDUpdate;
      Button btnChangePWDUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnChangePWDUpdate == null) {
        break missingId;
      }

      id = R.id.edtChangePWDConfirmPassword;
      EditText edtChangePWDConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (edtChangePWDConfirmPassword == null) {
        break missingId;
      }

      id = R.id.edtChangePWDNewPassword;
      EditText edtChangePWDNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (edtChangePWDNewPassword == null) {
        break missingId;
      }

      id = R.id.edtChangePWDOldPassword;
      EditText edtChangePWDOldPassword = ViewBindings.findChildViewById(rootView, id);
      if (edtChangePWDOldPassword == null) {
        break missingId;
      }

      id = R.id.imgChangePWDBackIcon;
      ImageView imgChangePWDBackIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgChangePWDBackIcon == null) {
        break missingId;
      }

      id = R.id.pgLoadingUI;
      ProgressBar pgLoadingUI = ViewBindings.findChildViewById(rootView, id);
      if (pgLoadingUI == null) {
        break missingId;
      }

      // The layout id has an underscore that the field name drops; the lookup must use the id as
      // declared.
      id = R.id.rlChangePasswrod_TitleLayout;
      RelativeLayout rlChangePasswrodTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlChangePasswrodTitleLayout == null) {
        break missingId;
      }

      id = R.id.rlLoadingGroup;
      RelativeLayout rlLoadingGroup = ViewBindings.findChildViewById(rootView, id);
      if (rlLoadingGroup == null) {
        break missingId;
      }

      id = R.id.txtChangePWDTitle;
      TextView txtChangePWDTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtChangePWDTitle == null) {
        break missingId;
      }

      // All nine checks passed here, so every field of the new object is non-null; casting
      // rootView throws ClassCastException if the root is not a RelativeLayout.
      return new AoChangepasswordUiBinding((RelativeLayout) rootView, btnChangePWDUpdate,
          edtChangePWDConfirmPassword, edtChangePWDNewPassword, edtChangePWDOldPassword,
          imgChangePWDBackIcon, pgLoadingUI, rlChangePasswrodTitleLayout, rlLoadingGroup,
          txtChangePWDTitle);
    }
    // getResourceName renders the failed id as a package:type/entry name, for example
    // com.ao.pixpro:id/pgLoadingUI, appended to the message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
