/*
 * Binds eighteen views of the playback_sharing_dlg layout, whose root must be a RelativeLayout, to
 * public final fields. The fields fall into Input, Main, Network and SharingDlg groups by ID
 * prefix. inflate builds the layout detached, optionally adds it to a parent, then hands the root
 * to bind. bind can also be called directly on an already inflated root. bind resolves each ID in
 * a fixed order and either returns a fully populated binding or throws, so no field of a returned
 * instance is null.
 */
package com.ao.pixpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ao.pixpro.R;

/**
 * 모듈 : 재생
 */

public final class PlaybackSharingDlgBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout because bind casts its root to that class. A root of any other type
   * fails with ClassCastException, and only after every child lookup has succeeded.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Field names come from the layout IDs with the underscore dropped and the next letter
   * capitalised, so Input_btnCancel becomes InputBtnCancel.
   */
  @NonNull
  public final Button InputBtnCancel;

  @NonNull
  public final Button InputBtnConnect;

  @NonNull
  public final CheckBox InputCbShowPassword;

  /**
   * InputEtPassword and InputCbShowPassword are bound independently. Nothing here links the
   * checkbox state to the text field.
   */
  @NonNull
  public final EditText InputEtPassword;

  @NonNull
  public final TextView InputTvPassword;

  @NonNull
  public final TextView InputTvTitle;

  /**
   * The five Main fields follow the same naming rule, for example Main_tvMessage becomes
   * MainTvMessage.
   */
  @NonNull
  public final Button MainBtnCancel;

  @NonNull
  public final Button MainBtnContinue;

  @NonNull
  public final Button MainBtnSetting;

  @NonNull
  public final TextView MainTvMessage;

  @NonNull
  public final TextView MainTvTitle;

  @NonNull
  public final Button NetworkBtnCancel;

  /**
   * Bound as a plain ListView. No adapter or items are set on it in this class.
   */
  @NonNull
  public final ListView NetworkLvOptionList;

  @NonNull
  public final TextView NetworkTvTitle;

  /**
   * These four RelativeLayouts are children found under the root, not the root itself, which is
   * kept separately in rootView.
   */
  @NonNull
  public final RelativeLayout SharingDlgRlBusyLayout;

  @NonNull
  public final RelativeLayout SharingDlgRlInput;

  @NonNull
  public final RelativeLayout SharingDlgRlMain;

  @NonNull
  public final RelativeLayout SharingDlgRlNetwork;

  /**
   * Private, with parameters in the same order as the fields. bind is its only caller and passes
   * views it has already checked for null.
   */
  private PlaybackSharingDlgBinding(@NonNull RelativeLayout rootView,
      @NonNull Button InputBtnCancel, @NonNull Button InputBtnConnect,
      @NonNull CheckBox InputCbShowPassword, @NonNull EditText InputEtPassword,
      @NonNull TextView InputTvPassword, @NonNull TextView InputTvTitle,
      @NonNull Button MainBtnCancel, @NonNull Button MainBtnContinue,
      @NonNull Button MainBtnSetting, @NonNull TextView MainTvMessage,
      @NonNull TextView MainTvTitle, @NonNull Button NetworkBtnCancel,
      @NonNull ListView NetworkLvOptionList, @NonNull TextView NetworkTvTitle,
      @NonNull RelativeLayout SharingDlgRlBusyLayout, @NonNull RelativeLayout SharingDlgRlInput,
      @NonNull RelativeLayout SharingDlgRlMain, @NonNull RelativeLayout SharingDlgRlNetwork) {
    this.rootView = rootView;
    this.InputBtnCancel = InputBtnCancel;
    this.InputBtnConnect = InputBtnConnect;
    this.InputCbShowPassword = InputCbShowPassword;
    this.InputEtPassword = InputEtPassword;
    this.InputTvPassword = InputTvPassword;
    this.InputTvTitle = InputTvTitle;
    this.MainBtnCancel = MainBtnCancel;
    this.MainBtnContinue = MainBtnContinue;
    this.MainBtnSetting = MainBtnSetting;
    this.MainTvMessage = MainTvMessage;
    this.MainTvTitle = MainTvTitle;
    this.NetworkBtnCancel = NetworkBtnCancel;
    this.NetworkLvOptionList = NetworkLvOptionList;
    this.NetworkTvTitle = NetworkTvTitle;
    this.SharingDlgRlBusyLayout = SharingDlgRlBusyLayout;
    this.SharingDlgRlInput = SharingDlgRlInput;
    this.SharingDlgRlMain = SharingDlgRlMain;
    this.SharingDlgRlNetwork = SharingDlgRlNetwork;
  }

  /**
   * Returns the RelativeLayout type, narrower than the View declared by ViewBinding, so callers
   * need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the returned root is not yet part of any view
   * hierarchy.
   */
  @NonNull
  public static PlaybackSharingDlgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaybackSharingDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater use parent only to build layout
    // params for the root. The addView call below does the actual attaching.
    View root = inflater.inflate(R.layout.playback_sharing_dlg, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attachment. A missing view therefore throws while the root is already added
    // to parent when attachToParent is true.
    return bind(root);
  }

  @NonNull
  public static PlaybackSharingDlgBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // Any failed lookup breaks out of this block, skipping the constructor and reaching the error
    // path below. id always holds the ID of the lookup that failed.
    missingId: {
      id = R.id.Input_btnCancel;
      Button InputBtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (InputBtnCancel == null) {
        break missingId;
      }

      id = R.id.Input_btnConnect;
      Button InputBtnConnect = ViewBindings.findChildViewById(rootView, id);
      if (InputBtnConnect == null) {
        break missingId;
      }

      id = R.id.Input_cbShowPassword;
      CheckBox InputCbShowPassword = ViewBindings.findChildViewById(rootView, id);
      if (InputCbShowPassword == null) {
        break missingId;
      }

      id = R.id.Input_etPassword;
      EditText InputEtPassword = ViewBindings.findChildViewById(rootView, id);
      if (InputEtPassword == null) {
        break missingId;
      }

      id = R.id.Input_tvPassword;
      TextView InputTvPassword = ViewBindings.findChildViewById(rootView, id);
      if (InputTvPassword == null) {
        break missingId;
      }

      id = R.id.Input_tvTitle;
      TextView InputTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (InputTvTitle == null) {
        break missingId;
      }

      id = R.id.Main_btnCancel;
      Button MainBtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (MainBtnCancel == null) {
        break missingId;
      }

      id = R.id.Main_btnContinue;
      Button MainBtnContinue = ViewBindings.findChildViewById(rootView, id);
      if (MainBtnContinue == null) {
        break missingId;
      }

      id = R.id.Main_btnSetting;
      Button MainBtnSetting = ViewBindings.findChildViewById(rootView, id);
      if (MainBtnSetting == null) {
        break missingId;
      }

      id = R.id.Main_tvMessage;
      TextView MainTvMessage = ViewBindings.findChildViewById(rootView, id);
      if (MainTvMessage == null) {
        break missingId;
      }

      id = R.id.Main_tvTitle;
      TextView MainTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (MainTvTitle == null) {
        break missingId;
      }

      id = R.id.Network_btnCancel;
      Button NetworkBtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (NetworkBtnCancel == null) {
        break missingId;
      }

      id = R.id.Network_lvOptionList;
      ListView NetworkLvOptionList = ViewBindings.findChildViewById(rootView, id);
      if (NetworkLvOptionList == null) {
        break missingId;
      }

      id = R.id.Network_tvTitle;
      TextView NetworkTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (NetworkTvTitle == null) {
        break missingId;
      }

      id = R.id.SharingDlg_rlBusyLayout;
      RelativeLayout SharingDlgRlBusyLayout = ViewBindings.findChildViewById(rootView, id);
      if (SharingDlgRlBusyLayout == null) {
        break missingId;
      }

      id = R.id.SharingDlg_rlInput;
      RelativeLayout SharingDlgRlInput = ViewBindings.findChildViewById(rootView, id);
      if (SharingDlgRlInput == null) {
        break missingId;
      }

      id = R.id.SharingDlg_rlMain;
      RelativeLayout SharingDlgRlMain = ViewBindings.findChildViewById(rootView, id);
      if (SharingDlgRlMain == null) {
        break missingId;
      }

      id = R.id.SharingDlg_rlNetwork;
      RelativeLayout SharingDlgRlNetwork = ViewBindings.findChildViewById(rootView, id);
      if (SharingDlgRlNetwork == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeed. The cast of rootView is the final check
      // made.
      return new PlaybackSharingDlgBinding((RelativeLayout) rootView, InputBtnCancel,
          InputBtnConnect, InputCbShowPassword, InputEtPassword, InputTvPassword, InputTvTitle,
          MainBtnCancel, MainBtnContinue, MainBtnSetting, MainTvMessage, MainTvTitle,
          NetworkBtnCancel, NetworkLvOptionList, NetworkTvTitle, SharingDlgRlBusyLayout,
          SharingDlgRlInput, SharingDlgRlMain, SharingDlgRlNetwork);
    }
    // getResourceName turns the integer ID into a full name in package:type/entry form. For
    // example, if Main_btnSetting is absent but every earlier view exists, id still holds
    // R.id.Main_btnSetting and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
