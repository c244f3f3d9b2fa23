/*
 * Turns the layout resource aolv_frg_lvosdui into one object that holds a typed, final reference
 * to each of its ID'd views. Callers use one of the two inflate methods, which build the view tree
 * and pass its root to bind, or they call bind directly on a tree they already have. bind looks up
 * every required ID below the root in a fixed order. It stops at the first ID it cannot find and
 * throws a NullPointerException naming that resource; only when every ID is found does it call the
 * private constructor. After construction each reference is set once and is never null, and
 * rootView and rlLvOsdRootContainer point at the same object.
 */
package com.ao.pixpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ao.pixpro.R;
import com.ao.pixpro.liveview.AoSyncScrollView;

/**
 * Implements ViewBinding so that code written against that interface can reach the tree through
 * getRoot; every other public member is specific to this one layout.
 */
public final class AolvFrgLvosduiBinding implements ViewBinding {
  /**
   * Root of the bound tree and the value getRoot returns; bind passes the same object that it also
   * stores in rlLvOsdRootContainer, so the two fields always refer to one view.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Filled from R.id.flPlaybackGP, the first lookup bind makes, so a tree that lacks this ID is
   * reported under this name even if later IDs are missing too.
   */
  @NonNull
  public final FrameLayout flPlaybackGP;

  /**
   * Looked up under R.id.iblvosdui_Menu; the field name drops the underscore from the resource
   * name. It is the only ImageButton in the binding, while the other image fields are plain
   * ImageView.
   */
  @NonNull
  public final ImageButton iblvosduiMenu;

  /**
   * First of the ImageView fields; each one is filled from the R.id entry spelled like the field.
   * A view of another class under that ID makes bind fail with a ClassCastException rather than
   * the missing-view message.
   */
  @NonNull
  public final ImageView imgBatteryIcon;

  @NonNull
  public final ImageView imgCamModeIcon;

  @NonNull
  public final ImageView imgCloseSlideMenuIcon;

  @NonNull
  public final ImageView imgEVControlBall;

  @NonNull
  public final ImageView imgEVControlBar;

  @NonNull
  public final ImageView imgExpandModeIcon;

  @NonNull
  public final ImageView imgFuncSubMenuArrowNextDown;

  @NonNull
  public final ImageView imgFuncSubMenuArrowPrvUp;

  @NonNull
  public final ImageView imgFuncSubMenuBG;

  @NonNull
  public final ImageView imgHideAllIcon;

  @NonNull
  public final ImageView imgISOorFPSIcon;

  @NonNull
  public final ImageView imgLoopRecIcon;

  @NonNull
  public final ImageView imgNoSDCardIcon;

  @NonNull
  public final ImageView imgOpModeIcon;

  @NonNull
  public final ImageView imgOpenFuncMenuIcon;

  @NonNull
  public final ImageView imgPIVIcon;

  @NonNull
  public final ImageView imgPlaybackIcon;

  @NonNull
  public final ImageView imgRecIcon;

  @NonNull
  public final ImageView imgResolutionIcon;

  @NonNull
  public final ImageView imgSelftCapAni;

  @NonNull
  public final ImageView imgSlideFuncSubMenuArrowNextDown;

  @NonNull
  public final ImageView imgSlideFuncSubMenuArrowPrvUp;

  @NonNull
  public final ImageView imgSlideFuncSubMenuBG;

  @NonNull
  public final ImageView imgSlideMenuEVIcon;

  @NonNull
  public final ImageView imgSlideMenuFOVIcon;

  @NonNull
  public final ImageView imgSlideMenuRoundViewModeIcon;

  @NonNull
  public final ImageView imgSlideMenuSelfTimeIcon;

  @NonNull
  public final ImageView imgSlideMenuVRViewModeIcon;

  @NonNull
  public final ImageView imgSlideMenuWBIcon;

  @NonNull
  public final ImageView imgStartCaptureIcon;

  @NonNull
  public final ImageView imgStartRecordIcon;

  /**
   * imgState1Icon, imgState2Icon and imgState3Icon share a type and sit side by side in the
   * constructor's parameter list, so a swap in bind's call would still compile and would bind the
   * wrong view to each field.
   */
  @NonNull
  public final ImageView imgState1Icon;

  @NonNull
  public final ImageView imgState2Icon;

  @NonNull
  public final ImageView imgState3Icon;

  @NonNull
  public final ImageView imgStopRecordIcon;

  @NonNull
  public final ImageView imgThumbnailIcon;

  @NonNull
  public final ImageView imgTimeOrMDIcon;

  @NonNull
  public final ImageView imgTouchCapIcon;

  @NonNull
  public final ImageView imgWifiOffIcon;

  /**
   * llFuncSubMenuContainer1 and 2 and scvFuncSubMenuOwner1 and 2 are looked up as four separate
   * IDs; nothing in this class ties a container to a scroll view beyond their placement in the
   * layout.
   */
  @NonNull
  public final LinearLayout llFuncSubMenuContainer1;

  @NonNull
  public final LinearLayout llFuncSubMenuContainer2;

  /**
   * Filled from R.id.llSlideFuncSubMenuListContainer_H, and its twin below comes from the _V ID;
   * both are required, so the layout must define both at the same time.
   */
  @NonNull
  public final LinearLayout llSlideFuncSubMenuListContainerH;

  @NonNull
  public final LinearLayout llSlideFuncSubMenuListContainerV;

  @NonNull
  public final LinearLayout llSlideMenuItemIconGP;

  @NonNull
  public final LinearLayout llSlideMenuItemTxtGP;

  @NonNull
  public final RelativeLayout rlAllSlideSubMenuGP;

  @NonNull
  public final RelativeLayout rlFuncSubMenuGPContainer;

  /**
   * Not looked up: bind casts the root view into it, because a search of the root's children can
   * never find the root's own ID. It is therefore the same object as rootView.
   */
  @NonNull
  public final RelativeLayout rlLvOsdRootContainer;

  @NonNull
  public final RelativeLayout rlSlideFuncEVMaxMinIconGP;

  @NonNull
  public final RelativeLayout rlSlideFuncEVMenuListBarGP;

  @NonNull
  public final RelativeLayout rlSlideFuncEVSubMenuListGP;

  @NonNull
  public final RelativeLayout rlSlideFuncSubMenuListGP;

  @NonNull
  public final RelativeLayout rlSlideMenuGP;

  @NonNull
  public final RelativeLayout rlSlideMenuTriggerBar;

  /**
   * Typed as the app's AoSyncScrollView rather than a platform scroll view, so the layout must
   * declare that class, or a subclass of it, under this ID for bind's assignment to succeed.
   */
  @NonNull
  public final AoSyncScrollView scvFuncSubMenuOwner1;

  @NonNull
  public final AoSyncScrollView scvFuncSubMenuOwner2;

  /**
   * Comes from R.id.scvSlideFuncSubMenuListGP_H and is a HorizontalScrollView, while the _V
   * counterpart is a vertical ScrollView; neither class extends the other, so the two views cannot
   * stand in for each other.
   */
  @NonNull
  public final HorizontalScrollView scvSlideFuncSubMenuListGPH;

  @NonNull
  public final ScrollView scvSlideFuncSubMenuListGPV;

  /**
   * First of the TextView fields, each filled from the R.id entry of the same name; bind reaches
   * these last, so one of them is reported missing only when every earlier ID was present.
   */
  @NonNull
  public final TextView txtCapNumberUI;

  @NonNull
  public final TextView txtCurEVValue;

  @NonNull
  public final TextView txtRecordTimeUI;

  @NonNull
  public final TextView txtRemainingRecordTimeUI;

  @NonNull
  public final TextView txtSlideMenuEVTitle;

  @NonNull
  public final TextView txtSlideMenuFOVTitle;

  @NonNull
  public final TextView txtSlideMenuRoundViewModeTitle;

  @NonNull
  public final TextView txtSlideMenuSelfTimeTitle;

  @NonNull
  public final TextView txtSlideMenuVRViewModeTitle;

  @NonNull
  public final TextView txtSlideMenuWBTitle;

  /**
   * Target of the last lookup in bind; once this view is found, every required view is present and
   * the binding is built.
   */
  @NonNull
  public final TextView txtTLMovFileTimeContent;

  private AolvFrgLvosduiBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flPlaybackGP, @NonNull ImageButton iblvosduiMenu,
      @NonNull ImageView imgBatteryIcon, @NonNull ImageView imgCamModeIcon,
      @NonNull ImageView imgCloseSlideMenuIcon, @NonNull ImageView imgEVControlBall,
      @NonNull ImageView imgEVControlBar, @NonNull ImageView imgExpandModeIcon,
      @NonNull ImageView imgFuncSubMenuArrowNextDown, @NonNull ImageView imgFuncSubMenuArrowPrvUp,
      @NonNull ImageView imgFuncSubMenuBG, @NonNull ImageView imgHideAllIcon,
      @NonNull ImageView imgISOorFPSIcon, @NonNull ImageView imgLoopRecIcon,
      @NonNull ImageView imgNoSDCardIcon, @NonNull ImageView imgOpModeIcon,
      @NonNull ImageView imgOpenFuncMenuIcon, @NonNull ImageView imgPIVIcon,
      @NonNull ImageView imgPlaybackIcon, @NonNull ImageView imgRecIcon,
      @NonNull ImageView imgResolutionIcon, @NonNull ImageView imgSelftCapAni,
      @NonNull ImageView imgSlideFuncSubMenuArrowNextDown,
      @NonNull ImageView imgSlideFuncSubMenuArrowPrvUp,
      @NonNull ImageView imgSlideFuncSubMenuBG, @NonNull ImageView imgSlideMenuEVIcon,
      @NonNull ImageView imgSlideMenuFOVIcon,
      @NonNull ImageView imgSlideMenuRoundViewModeIcon,
      @NonNull ImageView imgSlideMenuSelfTimeIcon,
      @NonNull ImageView imgSlideMenuVRViewModeIcon, @NonNull ImageView imgSlideMenuWBIcon,
      @NonNull ImageView imgStartCaptureIcon, @NonNull ImageView imgStartRecordIcon,
      @NonNull ImageView imgState1Icon, @NonNull ImageView imgState2Icon,
      @NonNull ImageView imgState3Icon, @NonNull ImageView imgStopRecordIcon,
      @NonNull ImageView imgThumbnailIcon, @NonNull ImageView imgTimeOrMDIcon,
      @NonNull ImageView imgTouchCapIcon, @NonNull ImageView imgWifiOffIcon,
      @NonNull LinearLayout llFuncSubMenuContainer1, @NonNull LinearLayout llFuncSubMenuContainer2,
      @NonNull LinearLayout llSlideFuncSubMenuListContainerH,
      @NonNull LinearLayout llSlideFuncSubMenuListContainerV,
      @NonNull LinearLayout llSlideMenuItemIconGP, @NonNull LinearLayout llSlideMenuItemTxtGP,
      @NonNull RelativeLayout rlAllSlideSubMenuGP,
      @NonNull RelativeLayout rlFuncSubMenuGPContainer,
      @NonNull RelativeLayout rlLvOsdRootContainer,
      @NonNull RelativeLayout rlSlideFuncEVMaxMinIconGP,
      @NonNull RelativeLayout rlSlideFuncEVMenuListBarGP,
      @NonNull RelativeLayout rlSlideFuncEVSubMenuListGP,
      @NonNull RelativeLayout rlSlideFuncSubMenuListGP, @NonNull RelativeLayout rlSlideMenuGP,
      @NonNull RelativeLayout rlSlideMenuTriggerBar,
      @NonNull AoSyncScrollView scvFuncSubMenuOwner1,
      @NonNull AoSyncScrollView scvFuncSubMenuOwner2,
      @NonNull HorizontalScrollView scvSlideFuncSubMenuListGPH,
      @NonNull ScrollView scvSlideFuncSubMenuListGPV, @NonNull TextView txtCapNumberUI,
      @NonNull TextView txtCurEVValue, @NonNull TextView txtRecordTimeUI,
      @NonNull TextView txtRemainingRecordTimeUI, @NonNull TextView txtSlideMenuEVTitle,
      @NonNull TextView txtSlideMenuFOVTitle, @NonNull TextView txtSlideMenuRoundViewModeTitle,
      @NonNull TextView txtSlideMenuSelfTimeTitle,
      @NonNull TextView txtSlideMenuVRViewModeTitle, @NonNull TextView txtSlideMenuWBTitle,
      @NonNull TextView txtTLMovFileTimeContent) {
    // Each argument is stored once into a final field and never reassigned, so a binding keeps
    // pointing at the views it was built with, even if those views are later removed from the
    // tree.
    this.rootView = rootView;
    this.flPlaybackGP = flPlaybackGP;
    this.iblvosduiMenu = iblvosduiMenu;
    this.imgBatteryIcon = imgBatteryIcon;
    this.imgCamModeIcon = imgCamModeIcon;
    this.imgCloseSlideMenuIcon = imgCloseSlideMenuIcon;
    this.imgEVControlBall = imgEVControlBall;
    this.imgEVControlBar = imgEVControlBar;
    this.imgExpandModeIcon = imgExpandModeIcon;
    this.imgFuncSubMenuArrowNextDown = imgFuncSubMenuArrowNextDown;
    this.imgFuncSubMenuArrowPrvUp = imgFuncSubMenuArrowPrvUp;
    this.imgFuncSubMenuBG = imgFuncSubMenuBG;
    this.imgHideAllIcon = imgHideAllIcon;
    this.imgISOorFPSIcon = imgISOorFPSIcon;
    this.imgLoopRecIcon = imgLoopRecIcon;
    this.imgNoSDCardIcon = imgNoSDCardIcon;
    this.imgOpModeIcon = imgOpModeIcon;
    this.imgOpenFuncMenuIcon = imgOpenFuncMenuIcon;
    this.imgPIVIcon = imgPIVIcon;
    this.imgPlaybackIcon = imgPlaybackIcon;
    this.imgRecIcon = imgRecIcon;
    this.imgResolutionIcon = imgResolutionIcon;
    this.imgSelftCapAni = imgSelftCapAni;
    this.imgSlideFuncSubMenuArrowNextDown = imgSlideFuncSubMenuArrowNextDown;
    this.imgSlideFuncSubMenuArrowPrvUp = imgSlideFuncSubMenuArrowPrvUp;
    this.imgSlideFuncSubMenuBG = imgSlideFuncSubMenuBG;
    this.imgSlideMenuEVIcon = imgSlideMenuEVIcon;
    this.imgSlideMenuFOVIcon = imgSlideMenuFOVIcon;
    this.imgSlideMenuRoundViewModeIcon = imgSlideMenuRoundViewModeIcon;
    this.imgSlideMenuSelfTimeIcon = imgSlideMenuSelfTimeIcon;
    this.imgSlideMenuVRViewModeIcon = imgSlideMenuVRViewModeIcon;
    this.imgSlideMenuWBIcon = imgSlideMenuWBIcon;
    this.imgStartCaptureIcon = imgStartCaptureIcon;
    this.imgStartRecordIcon = imgStartRecordIcon;
    this.imgState1Icon = imgState1Icon;
    this.imgState2Icon = imgState2Icon;
    this.imgState3Icon = imgState3Icon;
    this.imgStopRecordIcon = imgStopRecordIcon;
    this.imgThumbnailIcon = imgThumbnailIcon;
    this.imgTimeOrMDIcon = imgTimeOrMDIcon;
    this.imgTouchCapIcon = imgTouchCapIcon;
    this.imgWifiOffIcon = imgWifiOffIcon;
    this.llFuncSubMenuContainer1 = llFuncSubMenuContainer1;
    this.llFuncSubMenuContainer2 = llFuncSubMenuContainer2;
    this.llSlideFuncSubMenuListContainerH = llSlideFuncSubMenuListContainerH;
    this.llSlideFuncSubMenuListContainerV = llSlideFuncSubMenuListContainerV;
    this.llSlideMenuItemIconGP = llSlideMenuItemIconGP;
    this.llSlideMenuItemTxtGP = llSlideMenuItemTxtGP;
    this.rlAllSlideSubMenuGP = rlAllSlideSubMenuGP;
    this.rlFuncSubMenuGPContainer = rlFuncSubMenuGPContainer;
    this.rlLvOsdRootContainer = rlLvOsdRootContainer;
    this.rlSlideFuncEVMaxMinIconGP = rlSlideFuncEVMaxMinIconGP;
    this.rlSlideFuncEVMenuListBarGP = rlSlideFuncEVMenuListBarGP;
    this.rlSlideFuncEVSubMenuListGP = rlSlideFuncEVSubMenuListGP;
    this.rlSlideFuncSubMenuListGP = rlSlideFuncSubMenuListGP;
    this.rlSlideMenuGP = rlSlideMenuGP;
    this.rlSlideMenuTriggerBar = rlSlideMenuTriggerBar;
    this.scvFuncSubMenuOwner1 = scvFuncSubMenuOwner1;
    this.scvFuncSubMenuOwner2 = scvFuncSubMenuOwner2;
    this.scvSlideFuncSubMenuListGPH = scvSlideFuncSubMenuListGPH;
    this.scvSlideFuncSubMenuListGPV = scvSlideFuncSubMenuListGPV;
    this.txtCapNumberUI = txtCapNumberUI;
    this.txtCurEVValue = txtCurEVValue;
    this.txtRecordTimeUI = txtRecordTimeUI;
    this.txtRemainingRecordTimeUI = txtRemainingRecordTimeUI;
    this.txtSlideMenuEVTitle = txtSlideMenuEVTitle;
    this.txtSlideMenuFOVTitle = txtSlideMenuFOVTitle;
    this.txtSlideMenuRoundViewModeTitle = txtSlideMenuRoundViewModeTitle;
    this.txtSlideMenuSelfTimeTitle = txtSlideMenuSelfTimeTitle;
    this.txtSlideMenuVRViewModeTitle = txtSlideMenuVRViewModeTitle;
    this.txtSlideMenuWBTitle = txtSlideMenuWBTitle;
    this.txtTLMovFileTimeContent = txtTLMovFileTimeContent;
  }

  /**
   * Narrows the interface's View return type to RelativeLayout, which bind already required the
   * root to be, so callers get the layout without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a free-standing tree through the three-argument overload, with no parent and no attach
   * step. Without a parent the inflater cannot turn the root's layout attributes into
   * LayoutParams, so those are settled only when the caller adds the root to a container.
   */
  @NonNull
  public static AolvFrgLvosduiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; attaching calls addView on parent
   * directly, which throws a NullPointerException when parent is null.
   */
  @NonNull
  public static AolvFrgLvosduiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed here even when the caller asks to attach, because with true the inflater
    // would return the parent instead of the layout's root, and bind needs the root. Passing the
    // parent still lets the inflater build LayoutParams that suit it.
    View root = inflater.inflate(R.layout.aolv_frg_lvosdui, parent, false);
    // Attaching is done by hand instead, after inflation and before bind; addView with no index
    // puts the root after the parent's existing children.
    if (attachToParent) {
      parent.addView(root);
    }
    // Each call inflates a new tree and returns a new binding; nothing is cached between calls.
    return bind(root);
  }

  /**
   * Accepts any view, but the view must be a RelativeLayout whose descendants include every
   * required ID; otherwise the call ends in an exception and never returns a partly filled
   * binding. It inflates nothing, so it also works on a tree built elsewhere.
   */
  @NonNull
  public static AolvFrgLvosduiBinding bind(@NonNull View rootView) {
    // id holds the ID of the current lookup and is declared outside the labelled block, so after a
    // break it still names the missing view when the error message is built.
    int id;
    // Every failed check breaks out of this block to the error path below; only the return at its
    // end leaves bind normally. Lookups run in a fixed order and the first missing ID wins: if
    // both imgBatteryIcon and imgWifiOffIcon are absent, the break at imgBatteryIcon comes first
    // and the message names only that one.
    missingId: {
      id = R.id.flPlaybackGP;
      // findChildViewById searches the descendants of rootView, not rootView itself, and it
      // returns null when rootView is not a ViewGroup; in that case this first check fails and the
      // error names flPlaybackGP.
      FrameLayout flPlaybackGP = ViewBindings.findChildViewById(rootView, id);
      if (flPlaybackGP == null) {
        break missingId;
      }

      id = R.id.iblvosdui_Menu;
      // The generic result is cast to the local's declared type at this assignment, so a view of
      // another class under this ID throws ClassCastException here instead of taking the
      // missing-ID path.
      ImageButton iblvosduiMenu = ViewBindings.findChildViewById(rootView, id);
      if (iblvosduiMenu == null) {
        break missingId;
      }

      id = R.id.imgBatteryIcon;
      ImageView imgBatteryIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgBatteryIcon == null) {
        break missingId;
      }

      id = R.id.imgCamModeIcon;
      ImageView imgCamModeIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgCamModeIcon == null) {
        break missingId;
      }

      id = R.id.imgCloseSlideMenuIcon;
      ImageView imgCloseSlideMenuIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgCloseSlideMenuIcon == null) {
        break missingId;
      }

      id = R.id.imgEVControlBall;
      ImageView imgEVControlBall = ViewBindings.findChildViewById(rootView, id);
      if (imgEVControlBall == null) {
        break missingId;
      }

      id = R.id.imgEVControlBar;
      ImageView imgEVControlBar = ViewBindings.findChildViewById(rootView, id);
      if (imgEVControlBar == null) {
        break missingId;
      }

      id = R.id.imgExpandModeIcon;
      ImageView imgExpandModeIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgExpandModeIcon == null) {
        break missingId;
      }

      id = R.id.imgFuncSubMenuArrowNextDown;
      ImageView imgFuncSubMenuArrowNextDown = ViewBindings.findChildViewById(rootView, id);
      if (imgFuncSubMenuArrowNextDown == null) {
        break missingId;
      }

      id = R.id.imgFuncSubMenuArrowPrvUp;
      ImageView imgFuncSubMenuArrowPrvUp = ViewBindings.findChildViewById(rootView, id);
      if (imgFuncSubMenuArrowPrvUp == null) {
        break missingId;
      }

      id = R.id.imgFuncSubMenuBG;
      ImageView imgFuncSubMenuBG = ViewBindings.findChildViewById(rootView, id);
      if (imgFuncSubMenuBG == null) {
        break missingId;
      }

      id = R.id.imgHideAllIcon;
      ImageView imgHideAllIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgHideAllIcon == null) {
        break missingId;
      }

      id = R.id.imgISOorFPSIcon;
      ImageView imgISOorFPSIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgISOorFPSIcon == null) {
        break missingId;
      }

      id = R.id.imgLoopRecIcon;
      ImageView imgLoopRecIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgLoopRecIcon == null) {
        break missingId;
      }

      id = R.id.imgNoSDCardIcon;
      ImageView imgNoSDCardIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgNoSDCardIcon == null) {
        break missingId;
      }

      id = R.id.imgOpModeIcon;
      ImageView imgOpModeIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgOpModeIcon == null) {
        break missingId;
      }

      id = R.id.imgOpenFuncMenuIcon;
      ImageView imgOpenFuncMenuIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgOpenFuncMenuIcon == null) {
        break missingId;
      }

      id = R.id.imgPIVIcon;
      ImageView imgPIVIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgPIVIcon == null) {
        break missingId;
      }

      id = R.id.imgPlaybackIcon;
      ImageView imgPlaybackIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgPlaybackIcon == null) {
        break missingId;
      }

      id = R.id.imgRecIcon;
      ImageView imgRecIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgRecIcon == null) {
        break missingId;
      }

      id = R.id.imgResolutionIcon;
      ImageView imgResolutionIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgResolutionIcon == null) {
        break missingId;
      }

      id = R.id.imgSelftCapAni;
      ImageView imgSelftCapAni = ViewBindings.findChildViewById(rootView, id);
      if (imgSelftCapAni == null) {
        break missingId;
      }

      id = R.id.imgSlideFuncSubMenuArrowNextDown;
      ImageView imgSlideFuncSubMenuArrowNextDown = ViewBindings.findChildViewById(rootView, id);
      if (imgSlideFuncSubMenuArrowNextDown == null) {
        break missingId;
      }

      id = R.id.imgSlideFuncSubMenuArrowPrvUp;
      ImageView imgSlideFuncSubMenuArrowPrvUp = ViewBindings.findChildViewById(rootView, id);
      if (imgSlideFuncSubMenuArrowPrvUp == null) {
        break missingId;
      }

      id = R.id.imgSlideFuncSubMenuBG;
      ImageView imgSlideFuncSubMenuBG = ViewBindings.findChildViewById(rootView, id);
      if (imgSlideFuncSubMenuBG == null) {
        break missingId;
      }

      id = R.id.imgSlideMenuEVIcon;
      ImageView imgSlideMenuEVIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgSlideMenuEVIcon == null) {
        break missingId;
      }

      id = R.id.imgSlideMenuFOVIcon;
      ImageView imgSlideMenuFOVIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgSlideMenuFOVIcon == null) {
        break missingId;
      }

      id = R.id.imgSlideMenuRoundViewModeIcon;
      ImageView imgSlideMenuRoundViewModeIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgSlideMenuRoundViewModeIcon == null) {
        break missingId;
      }

      id = R.id.imgSlideMenuSelfTimeIcon;
      ImageView imgSlideMenuSelfTimeIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgSlideMenuSelfTimeIcon == null) {
        break missingId;
      }

      id = R.id.imgSlideMenuVRViewModeIcon;
      ImageView imgSlideMenuVRViewModeIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgSlideMenuVRViewModeIcon == null) {
        break missingId;
      }

      id = R.id.imgSlideMenuWBIcon;
      ImageView imgSlideMenuWBIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgSlideMenuWBIcon == null) {
        break missingId;
      }

      id = R.id.imgStartCaptureIcon;
      ImageView imgStartCaptureIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgStartCaptureIcon == null) {
        break missingId;
      }

      id = R.id.imgStartRecordIcon;
      ImageView imgStartRecordIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgStartRecordIcon == null) {
        break missingId;
      }

      id = R.id.imgState1Icon;
      // The three imgState lookups run in numeric order, so when more than one is absent the error
      // names the lowest-numbered one.
      ImageView imgState1Icon = ViewBindings.findChildViewById(rootView, id);
      if (imgState1Icon == null) {
        break missingId;
      }

      id = R.id.imgState2Icon;
      ImageView imgState2Icon = ViewBindings.findChildViewById(rootView, id);
      if (imgState2Icon == null) {
        break missingId;
      }

      id = R.id.imgState3Icon;
      ImageView imgState3Icon = ViewBindings.findChildViewById(rootView, id);
      if (imgState3Icon == null) {
        break missingId;
      }

      id = R.id.imgStopRecordIcon;
      ImageView imgStopRecordIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgStopRecordIcon == null) {
        break missingId;
      }

      id = R.id.imgThumbnailIcon;
      ImageView imgThumbnailIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgThumbnailIcon == null) {
        break missingId;
      }

      id = R.id.imgTimeOrMDIcon;
      ImageView imgTimeOrMDIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgTimeOrMDIcon == null) {
        break missingId;
      }

      id = R.id.imgTouchCapIcon;
      ImageView imgTouchCapIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgTouchCapIcon == null) {
        break missingId;
      }

      id = R.id.imgWifiOffIcon;
      ImageView imgWifiOffIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgWifiOffIcon == null) {
        break missingId;
      }

      id = R.id.llFuncSubMenuContainer1;
      LinearLayout llFuncSubMenuContainer1 = ViewBindings.findChildViewById(rootView, id);
      if (llFuncSubMenuContainer1 == null) {
        break missingId;
      }

      id = R.id.llFuncSubMenuContainer2;
      LinearLayout llFuncSubMenuContainer2 = ViewBindings.findChildViewById(rootView, id);
      if (llFuncSubMenuContainer2 == null) {
        break missingId;
      }

      id = R.id.llSlideFuncSubMenuListContainer_H;
      // The resource name keeps its _H suffix while the local and the field drop the underscore;
      // search the layout for llSlideFuncSubMenuListContainer_H, not for the field name.
      LinearLayout llSlideFuncSubMenuListContainerH = ViewBindings.findChildViewById(rootView, id);
      if (llSlideFuncSubMenuListContainerH == null) {
        break missingId;
      }

      id = R.id.llSlideFuncSubMenuListContainer_V;
      LinearLayout llSlideFuncSubMenuListContainerV = ViewBindings.findChildViewById(rootView, id);
      if (llSlideFuncSubMenuListContainerV == null) {
        break missingId;
      }

      id = R.id.llSlideMenuItemIconGP;
      LinearLayout llSlideMenuItemIconGP = ViewBindings.findChildViewById(rootView, id);
      if (llSlideMenuItemIconGP == null) {
        break missingId;
      }

      id = R.id.llSlideMenuItemTxtGP;
      LinearLayout llSlideMenuItemTxtGP = ViewBindings.findChildViewById(rootView, id);
      if (llSlideMenuItemTxtGP == null) {
        break missingId;
      }

      id = R.id.rlAllSlideSubMenuGP;
      RelativeLayout rlAllSlideSubMenuGP = ViewBindings.findChildViewById(rootView, id);
      if (rlAllSlideSubMenuGP == null) {
        break missingId;
      }

      id = R.id.rlFuncSubMenuGPContainer;
      RelativeLayout rlFuncSubMenuGPContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlFuncSubMenuGPContainer == null) {
        break missingId;
      }

      // No lookup and no null check here, since rootView is the root itself and a child search
      // would never return it. If the root is a ViewGroup of another class, this cast throws
      // ClassCastException once every earlier lookup has passed.
      RelativeLayout rlLvOsdRootContainer = (RelativeLayout) rootView;

      id = R.id.rlSlideFuncEVMaxMinIconGP;
      RelativeLayout rlSlideFuncEVMaxMinIconGP = ViewBindings.findChildViewById(rootView, id);
      if (rlSlideFuncEVMaxMinIconGP == null) {
        break missingId;
      }

      id = R.id.rlSlideFuncEVMenuListBarGP;
      RelativeLayout rlSlideFuncEVMenuListBarGP = ViewBindings.findChildViewById(rootView, id);
      if (rlSlideFuncEVMenuListBarGP == null) {
        break missingId;
      }

      id = R.id.rlSlideFuncEVSubMenuListGP;
      RelativeLayout rlSlideFuncEVSubMenuListGP = ViewBindings.findChildViewById(rootView, id);
      if (rlSlideFuncEVSubMenuListGP == null) {
        break missingId;
      }

      id = R.id.rlSlideFuncSubMenuListGP;
      RelativeLayout rlSlideFuncSubMenuListGP = ViewBindings.findChildViewById(rootView, id);
      if (rlSlideFuncSubMenuListGP == null) {
        break missingId;
      }

      id = R.id.rlSlideMenuGP;
      RelativeLayout rlSlideMenuGP = ViewBindings.findChildViewById(rootView, id);
      if (rlSlideMenuGP == null) {
        break missingId;
      }

      id = R.id.rlSlideMenuTriggerBar;
      RelativeLayout rlSlideMenuTriggerBar = ViewBindings.findChildViewById(rootView, id);
      if (rlSlideMenuTriggerBar == null) {
        break missingId;
      }

      id = R.id.scvFuncSubMenuOwner1;
      // Checked for null like the rest, but the assignment also requires the view under this ID to
      // be an AoSyncScrollView.
      AoSyncScrollView scvFuncSubMenuOwner1 = ViewBindings.findChildViewById(rootView, id);
      if (scvFuncSubMenuOwner1 == null) {
        break missingId;
      }

      id = R.id.scvFuncSubMenuOwner2;
      AoSyncScrollView scvFuncSubMenuOwner2 = ViewBindings.findChildViewById(rootView, id);
      if (scvFuncSubMenuOwner2 == null) {
        break missingId;
      }

      id = R.id.scvSlideFuncSubMenuListGP_H;
      // A plain ScrollView under the _H ID would fail the cast to HorizontalScrollView here, and
      // the reverse holds for the _V lookup that follows.
      HorizontalScrollView scvSlideFuncSubMenuListGPH = ViewBindings.findChildViewById(rootView, id);
      if (scvSlideFuncSubMenuListGPH == null) {
        break missingId;
      }

      id = R.id.scvSlideFuncSubMenuListGP_V;
      ScrollView scvSlideFuncSubMenuListGPV = ViewBindings.findChildViewById(rootView, id);
      if (scvSlideFuncSubMenuListGPV == null) {
        break missingId;
      }

      id = R.id.txtCapNumberUI;
      TextView txtCapNumberUI = ViewBindings.findChildViewById(rootView, id);
      if (txtCapNumberUI == null) {
        break missingId;
      }

      id = R.id.txtCurEVValue;
      TextView txtCurEVValue = ViewBindings.findChildViewById(rootView, id);
      if (txtCurEVValue == null) {
        break missingId;
      }

      id = R.id.txtRecordTimeUI;
      TextView txtRecordTimeUI = ViewBindings.findChildViewById(rootView, id);
      if (txtRecordTimeUI == null) {
        break missingId;
      }

      id = R.id.txtRemainingRecordTimeUI;
      TextView txtRemainingRecordTimeUI = ViewBindings.findChildViewById(rootView, id);
      if (txtRemainingRecordTimeUI == null) {
        break missingId;
      }

      id = R.id.txtSlideMenuEVTitle;
      TextView txtSlideMenuEVTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSlideMenuEVTitle == null) {
        break missingId;
      }

      id = R.id.txtSlideMenuFOVTitle;
      TextView txtSlideMenuFOVTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSlideMenuFOVTitle == null) {
        break missingId;
      }

      id = R.id.txtSlideMenuRoundViewModeTitle;
      TextView txtSlideMenuRoundViewModeTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSlideMenuRoundViewModeTitle == null) {
        break missingId;
      }

      id = R.id.txtSlideMenuSelfTimeTitle;
      TextView txtSlideMenuSelfTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSlideMenuSelfTimeTitle == null) {
        break missingId;
      }

      id = R.id.txtSlideMenuVRViewModeTitle;
      TextView txtSlideMenuVRViewModeTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSlideMenuVRViewModeTitle == null) {
        break missingId;
      }

      id = R.id.txtSlideMenuWBTitle;
      TextView txtSlideMenuWBTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSlideMenuWBTitle == null) {
        break missingId;
      }

      id = R.id.txtTLMovFileTimeContent;
      // Last required lookup; no view in this binding is optional, so a tree that lacks only this
      // ID still fails.
      TextView txtTLMovFileTimeContent = ViewBindings.findChildViewById(rootView, id);
      if (txtTLMovFileTimeContent == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. The root is cast a second time for the
      // rootView argument, and rlLvOsdRootContainer is that same object, so the binding holds the
      // root twice. The arguments follow the constructor's parameter order one for one.
      return new AolvFrgLvosduiBinding((RelativeLayout) rootView, flPlaybackGP, iblvosduiMenu,
          imgBatteryIcon, imgCamModeIcon, imgCloseSlideMenuIcon, imgEVControlBall, imgEVControlBar,
          imgExpandModeIcon, imgFuncSubMenuArrowNextDown, imgFuncSubMenuArrowPrvUp, imgFuncSubMenuBG,
          imgHideAllIcon, imgISOorFPSIcon, imgLoopRecIcon, imgNoSDCardIcon, imgOpModeIcon,
          imgOpenFuncMenuIcon, imgPIVIcon, imgPlaybackIcon, imgRecIcon, imgResolutionIcon,
          imgSelftCapAni, imgSlideFuncSubMenuArrowNextDown, imgSlideFuncSubMenuArrowPrvUp,
          imgSlideFuncSubMenuBG, imgSlideMenuEVIcon, imgSlideMenuFOVIcon, imgSlideMenuRoundViewModeIcon,
          imgSlideMenuSelfTimeIcon, imgSlideMenuVRViewModeIcon, imgSlideMenuWBIcon, imgStartCaptureIcon,
          imgStartRecordIcon, imgState1Icon, imgState2Icon, imgState3Icon, imgStopRecordIcon,
          imgThumbnailIcon, imgTimeOrMDIcon, imgTouchCapIcon, imgWifiOffIcon, llFuncSubMenuContainer1,
          llFuncSubMenuContainer2, llSlideFuncSubMenuListContainerH, llSlideFuncSubMenuListContainerV,
          llSlideMenuItemIconGP, llSlideMenuItemTxtGP, rlAllSlideSubMenuGP, rlFuncSubMenuGPContainer,
          rlLvOsdRootContainer, rlSlideFuncEVMaxMinIconGP, rlSlideFuncEVMenuListBarGP,
          rlSlideFuncEVSubMenuListGP, rlSlideFuncSubMenuListGP, rlSlideMenuGP, rlSlideMenuTriggerBar,
          scvFuncSubMenuOwner1, scvFuncSubMenuOwner2, scvSlideFuncSubMenuListGPH, scvSlideFuncSubMenuListGPV,
          txtCapNumberUI, txtCurEVValue, txtRecordTimeUI, txtRemainingRecordTimeUI, txtSlideMenuEVTitle,
          txtSlideMenuFOVTitle, txtSlideMenuRoundViewModeTitle, txtSlideMenuSelfTimeTitle,
          txtSlideMenuVRViewModeTitle, txtSlideMenuWBTitle, txtTLMovFileTimeContent);
    }
    // Runs only after a break, with id still set to the failed lookup; getResourceName returns the
    // full package:type/entry form, so the message names the exact ID that is absent from the
    // layout.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, which keeps bind's @NonNull result; callers that must
    // survive a mismatched layout have to catch the exception around inflate or bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
