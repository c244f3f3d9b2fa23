/*
 * A fragment that shows a geotagging consent screen with two pages held in one inflated layout.
 * The preface page has a switch that shows whether geotagging is on, and the clause page has rule
 * texts that must be read before the agree button becomes active. GPS and geotagging state come
 * from the host activity through mCallback as a Bundle, and setting changes go back through a
 * second request code. onClick drives page changes through changeGeotagginPage, which toggles the
 * visibility of the two containers. Entering the clause page forces portrait and saves the earlier
 * orientation request in mOrgOrientation, which is restored when the page is left, on resume and
 * on destroy. Scroll and layout listeners on the two rule views set per-rule read flags, and once
 * both are set the agree button is enabled.
 */
package com.ao.pixpro.liveview.frg_menu;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.ao.pixpro.R;
import com.ao.pixpro.liveview.AoLvBaseFragment;

import java.util.Locale;

/**
 * Implementing IOnFocusListenable lets the host forward window focus changes, so regaining focus
 * re-reads GPS state, for example after the location settings screen started by toActionGPS.
 */
public class AoFrg_GeoAnnounce extends AoLvBaseFragment implements View.OnClickListener, AoLvBaseFragment.IOnFocusListenable {

    /**
     * Both pages live in the same view tree; switching pages only changes which container is
     * VISIBLE and which is GONE.
     */
    enum GEO_PAGE { PREFACE, CLAUSE }

    private final String LOG_TAG = String.format("[%s]", getClass().getSimpleName());

    /**
     * Read flags for rules 4 and 5. They are set when a rule is scrolled to its bottom or fits
     * without scrolling, and preset to true when geotagging is already on; both must be true
     * before enableClauseOKBtn runs.
     */
    private boolean mIsRules4Agreed = false;
    private boolean mIsRules5Agreed = false;
    /**
     * Local copy of the host's GPS state. While it is false, the switch opens the location dialog
     * instead of toggling geotagging.
     */
    private boolean mGPSEnable = false;
    private boolean mGeotaggingEnable = false;
    /**
     * Orientation request saved by setPortOrientation before portrait is forced. It stays
     * UNSPECIFIED until the clause page is first shown.
     */
    private int mOrgOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    /**
     * Read by the scroll listener and onConfigurationChanged, so it must be updated before the
     * page UI changes.
     */
    private GEO_PAGE mCurGeoPage = GEO_PAGE.PREFACE;


    // Preface Component
    private Button mbtnPrefaceWatchDetail = null;
    /**
     * Check box image whose background reflects the geotagging value.
     */
    private ImageButton mibAgree = null;

    // Component of Clause
    private NestedScrollView mnsvRules4 = null;
    /**
     * The rule 4 and rule 5 scroll views share one OnScrollChangeListener, which tells them apart
     * by view id.
     */
    private NestedScrollView mnsvRules5 = null;

    /**
     * Re-reads GPS state and the geotagging value whenever window focus changes, switches
     * geotagging off in the host if GPS is off, then redraws the preface switch.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        android.util.Log.d("TAG", "onWindowFocusChanged: shortcut");
        Log.d(LOG_TAG, "AoFrg_Announce onWindowFocusChanged: 20250416");

        if (mCallback != null) {
            // Same request code and keys as getCurrentState. Bundle.getBoolean returns false for a
            // missing key, so an empty bundle reads as GPS off and geotagging off.
            Bundle bundle = mCallback.toSendRequestToActivity(-2147481338, null, null, null);
            mGPSEnable = bundle.getBoolean("com.ao.pixpro.gps.enable.state");
            mGeotaggingEnable = bundle.getBoolean("com.ao.pixpro.gps.enable.value");
            // Keeps geotagging from staying enabled while GPS is off;
            // updateGeotaggingEnableSetting also clears the local flag before the UI is redrawn.
            if (!mGPSEnable)  { updateGeotaggingEnableSetting(false); }
            changeUIGeotaggingState();
        }
    }

    /**
     * Always falls back to the preface page, so a clause page left half read is dropped. Its read
     * flags are rebuilt the next time it opens.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.d(LOG_TAG, "onResume: 20250416");

        getCurrentState();
        // The clause page forced portrait; the saved request is restored before returning to
        // the preface.
        if (mCurGeoPage == GEO_PAGE.CLAUSE) requireActivity().setRequestedOrientation(mOrgOrientation);
        adjustLayout(getResources().getConfiguration().orientation);
        changeGeotagginPage(GEO_PAGE.PREFACE);
    }

    /**
     * getCurrentState uses mCallback without a null check, so the host callback must be attached
     * by the time the fragment starts.
     */
    @Override
    public void onStart() {
        super.onStart();
        getCurrentState();
    }

    /**
     * Restores the saved request so the activity is not left locked in portrait after the fragment
     * goes away.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        requireActivity().setRequestedOrientation(mOrgOrientation);
    }

    /**
     * Only the preface margins depend on orientation. The clause page is locked to portrait, so it
     * is not reflowed here.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mCurGeoPage == GEO_PAGE.PREFACE) adjustLayout(getResources().getConfiguration().orientation);
    }

    /**
     * Tablets keep the margins from the layout file; only phones get per-orientation margins.
     */
    private void adjustLayout(int iOrientStat) {
        if (!isTablet) {
            adjustPhoneUIStyle(iOrientStat);
        }
    }

    /**
     * Replaces the preface view with a freshly inflated copy of the whole fragment layout at the
     * same child index, then rebinds listeners and field references through prepareUIObjs. For an
     * orientation that is neither landscape nor portrait, the old view is removed, and the
     * detached view is what gets rebound.
     */
    private void reloadTabletUIStyle(int iOrientStat) {
        // [Purpose] : Reload tablet UI style for preface page to fit the screen size
        View vOldPage = requireActivity().findViewById(R.id.rlGeo_Preface);
        ViewGroup pGroup = (ViewGroup) vOldPage.getParent();
        // The index is taken before removal so the replacement lands in the same slot among its
        // siblings.
        int iPageIndex = pGroup.indexOfChild(vOldPage);

        // Remove Group's child
        pGroup.removeView(vOldPage);

        // Reload UI Obj
        View vNewPage = vOldPage;
        if (iOrientStat == Configuration.ORIENTATION_LANDSCAPE) {
            vNewPage = getActivity().getLayoutInflater().inflate(R.layout.aolv_frg_geo_announce, pGroup, false);
            pGroup.addView(vNewPage, iPageIndex);
        } else if (iOrientStat == Configuration.ORIENTATION_PORTRAIT) {
            vNewPage = getActivity().getLayoutInflater().inflate(R.layout.aolv_frg_geo_announce, pGroup, false);
            pGroup.addView(vNewPage, iPageIndex);
        }
        prepareUIObjs(vNewPage);
    }

    /**
     * Both orientations use the same side and top margins (tab_032, tab_012); only the bottom
     * differs, tab_008 in landscape and tab_016 in portrait. The cast requires svPreface_Container
     * to sit inside a RelativeLayout.
     */
    private void adjustPhoneUIStyle(int iOrientStat) {
        //-- Set Preface Layout Margin --------------------------------------------------------//
        if (iOrientStat == Configuration.ORIENTATION_LANDSCAPE)  {
            RelativeLayout.LayoutParams lpPortNew = (RelativeLayout.LayoutParams) requireActivity().findViewById(R.id.svPreface_Container).getLayoutParams();
            lpPortNew.setMargins(  getResources().getDimensionPixelSize(R.dimen.tab_032),
                    getResources().getDimensionPixelSize(R.dimen.tab_012),
                    getResources().getDimensionPixelSize(R.dimen.tab_032),
                    getResources().getDimensionPixelSize(R.dimen.tab_008));

            getActivity().findViewById(R.id.svPreface_Container).setLayoutParams(lpPortNew);
        } else if (iOrientStat == Configuration.ORIENTATION_PORTRAIT) {
            RelativeLayout.LayoutParams lpPortNew = (RelativeLayout.LayoutParams) requireActivity().findViewById(R.id.svPreface_Container).getLayoutParams();
            lpPortNew.setMargins(  getResources().getDimensionPixelSize(R.dimen.tab_032),
                    getResources().getDimensionPixelSize(R.dimen.tab_012),
                    getResources().getDimensionPixelSize(R.dimen.tab_032),
                    getResources().getDimensionPixelSize(R.dimen.tab_016));

            getActivity().findViewById(R.id.svPreface_Container).setLayoutParams(lpPortNew);
        }
    }

    /**
     * Inflates the layout that holds both pages. Later methods look views up through the activity,
     * so they need this view to be attached.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.aolv_frg_geo_announce, container, false);
        prepareUIObjs(v);
        return v;
    }

    @Override
    public void onClick(View v) {
        // getResourceName throws Resources.NotFoundException for an id it cannot resolve, so every
        // view wired to this listener needs an id.
        Log.i(LOG_TAG, String.format("onClick by %s", v.getResources().getResourceName(v.getId())));
        switch (v.getId()) {
            case R.id.ibTitle_Back:
                requireActivity().getSupportFragmentManager().popBackStack();
                break;
            case R.id.btnPreface_WatchDetail:
                changeGeotagginPage(GEO_PAGE.CLAUSE);
                break;
            // The switch row and the check box act the same way. With GPS off, a dialog offers the
            // location settings. With geotagging on, one tap turns it off without the clause page.
            // Turning it on always goes through the clause page.
            case R.id.rlPreface_Switch:
            case R.id.ibSwitch_Agree:
                if (!mGPSEnable) {
                    toShowTwoBtnDialog("",
                            getResources().getText(R.string.STR_dialog_gps_turnon_location).toString(),
                            getResources().getText(R.string.STR_ok_caps).toString(), toActionGPS,
                            getResources().getText(R.string.STR_ans_cancel_caps).toString(), toDismissDlg);
                } else {
                    if (mGeotaggingEnable) {
                        updateGeotaggingEnableSetting(false);
                        changeGeotagginPage(GEO_PAGE.PREFACE);
                    } else {
                        changeGeotagginPage(GEO_PAGE.CLAUSE);
                    }
                }
                break;
            // Declining leaves the setting unchanged; it only restores the orientation and returns
            // to the preface.
            case R.id.btnClause_No:
                requireActivity().setRequestedOrientation(mOrgOrientation);
                changeGeotagginPage(GEO_PAGE.PREFACE);
                break;
            case R.id.btnClause_YES:
                // Toggles instead of always enabling. When geotagging is already on,
                // changeUIClauseBtnStatus labels this button with the cancel text, so with
                // mGeotaggingEnable true a click sends false.
                updateGeotaggingEnableSetting(!mGeotaggingEnable);
                requireActivity().setRequestedOrientation(mOrgOrientation);
                changeGeotagginPage(GEO_PAGE.PREFACE);
                break;
            default:
                Log.w(LOG_TAG, "Unknown click !");
        }
    }

    // ======================================================================================= //
    // >>>>                           GEOTAGGING ASSISTANT MODULE                         <<<< //
    // ======================================================================================= //
    private void changeGeotagginPage(GEO_PAGE enPage) {
        mCurGeoPage = enPage;
        Log.i(LOG_TAG, String.format(Locale.ENGLISH, "Show Geotagging page : %s", mCurGeoPage.toString() ));

        switch (mCurGeoPage) {
            case PREFACE:
                // Redraws the switch from mGeotaggingEnable first, so the preface shows any value
                // just changed by onClick.
                changeUIGeotaggingState();
                requireActivity().findViewById(R.id.rlGeo_Clause).setVisibility(View.GONE);
                getActivity().findViewById(R.id.rlGeo_Preface).setVisibility(View.VISIBLE);
                // reset for nexus panel
                if (isTablet) { getActivity().findViewById(R.id.ibTitle_Back).setVisibility(View.VISIBLE); }
                // PopUp GPS Enable Hint
                if (!mGPSEnable) {
                    toShowTwoBtnDialog("",
                            getResources().getText(R.string.STR_dialog_gps_turnon_location).toString(),
                            getResources().getText(R.string.STR_ok_caps).toString(), toActionGPS,
                            getResources().getText(R.string.STR_ans_cancel_caps).toString(), toDismissDlg);
                }
                break;
            case CLAUSE:
                // Resets all three scroll views to the top so each visit starts from the beginning
                // of the rules.
                requireActivity().findViewById(R.id.svRules).scrollTo(0, 0);
                mnsvRules4.scrollTo(0, 0);
                mnsvRules5.scrollTo(0, 0);

                // Portrait is requested before the page is shown, so the later measurements are
                // taken in the clause layout's intended orientation.
                setPortOrientation();
                // Order matters. Reading status sets the flags and icons, and with geotagging on
                // it enables the button through checkClauseOKBtnStatus. changeUIClauseBtnStatus
                // then sets enabled to mGeotaggingEnable, which leaves the button disabled when
                // geotagging is off.
                changeUIClauseReadingStatus();
                changeUIClauseBtnStatus(mGeotaggingEnable);

                getActivity().findViewById(R.id.rlGeo_Clause).setVisibility(View.VISIBLE);
                getActivity().findViewById(R.id.rlGeo_Preface).setVisibility(View.GONE);

                // Both checks run after the container becomes VISIBLE, because they rely on posted
                // callbacks and layout passes that measure the visible page.
                checkCaptionHeight();
                checkScrollViewStatus();
                break;
            default :
                Log.w(LOG_TAG, "Unknown page !");
        }
    }

    /**
     * Overwrites both local flags from the host; unlike onWindowFocusChanged, it does not force
     * geotagging off when GPS is off.
     */
    private void getCurrentState() {
        Bundle bResult = mCallback.toSendRequestToActivity(-2147481338, null, null, null);
        mGPSEnable = bResult.getBoolean("com.ao.pixpro.gps.enable.state");
        mGeotaggingEnable = bResult.getBoolean("com.ao.pixpro.gps.enable.value");
    }

    /**
     * Caches the preface and clause views and binds this fragment as their click listener.
     * mvScrollListener is created once and reused whenever the views are rebound.
     */
    private void prepareUIObjs(View v) {

        // Preface
        v.findViewById(R.id.ibTitle_Back).setOnClickListener(this);
        mibAgree = v.findViewById(R.id.ibSwitch_Agree);
        mibAgree.setOnClickListener(this);
        mbtnPrefaceWatchDetail = v.findViewById(R.id.btnPreface_WatchDetail);
        mbtnPrefaceWatchDetail.setOnClickListener(this);
        // Add option_press_effect
        v.findViewById(R.id.rlPreface_Switch).setOnClickListener(this);
        v.findViewById(R.id.rlPreface_Switch).setBackground(getResources().getDrawable(R.drawable.option_press_effect));

        // Clause
        v.findViewById(R.id.btnClause_No).setOnClickListener(this);
        v.findViewById(R.id.btnClause_YES).setOnClickListener(this);
        mnsvRules4 = v.findViewById(R.id.nsvRules_4);
        mnsvRules5 = v.findViewById(R.id.nsvRules_5);
        if (mvScrollListener == null) mvScrollListener = getScrollChangeListener();
        mnsvRules4.setOnScrollChangeListener(mvScrollListener);
        mnsvRules5.setOnScrollChangeListener(mvScrollListener);
    }

    // Change UI
    private void changeUIGeotaggingState() {
        // Preface Title Switch Status
        if (mGeotaggingEnable) {
            ((TextView) requireActivity().findViewById(R.id.tvSwitch_Title)).setTextAppearance(getActivity(), R.style.text_face_normal_in_preface);
            // Checked image with a normal title style when enabled; empty frame, dimmed title and
            // a hidden detail button when disabled.
            mibAgree.setBackgroundResource(R.mipmap.check_select);
            mbtnPrefaceWatchDetail.setVisibility(View.VISIBLE);
        } else {
            ((TextView) requireActivity().findViewById(R.id.tvSwitch_Title)).setTextAppearance(getActivity(), R.style.text_face_disable_in_preface);
            mibAgree.setBackgroundResource(R.mipmap.dv139_gdpr_checkbox_frame);
            mbtnPrefaceWatchDetail.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * bIsYes true means geotagging is already on: the button is enabled and active, labeled
     * cancel, and No reads continue. False gives a disabled, inactive button labeled agree until
     * enableClauseOKBtn activates it.
     */
    private void changeUIClauseBtnStatus(boolean bIsYes) {
        // Clause Button Visual State
        Button btnAgree = requireActivity().findViewById(R.id.btnClause_YES);
        btnAgree.setEnabled(bIsYes);

        if (bIsYes) {
            btnAgree.setBackground(getResources().getDrawable(R.drawable.btn_active_shape, null));
            btnAgree.setText(getString(R.string.STR_gdpr_geotagging_ans_cancel));
            btnAgree.setTextAppearance(getActivity(), R.style.btn_yes_text_face_agree_in_clause);
            ((TextView) getActivity().findViewById(R.id.btnClause_No)).setText(getString(R.string.STR_gdpr_geotagging_ans_continue));
        } else {
            btnAgree.setBackground(getResources().getDrawable(R.drawable.btn_inactive_shape));
            btnAgree.setText(getString(R.string.STR_gdpr_geotagging_ans_agree));
            btnAgree.setTextAppearance(getActivity(), R.style.btn_yes_text_face_normal_in_clause);
            ((TextView) getActivity().findViewById(R.id.btnClause_No)).setText(getString(R.string.STR_gdpr_geotagging_ans_no));
        }
        // Reset for Nexus Panel
        if (isTablet) { getActivity().findViewById(R.id.ibTitle_Back).setVisibility(View.INVISIBLE); }
    }

    /**
     * When geotagging is already on, both rules count as read, so the user can cancel without
     * scrolling through them again.
     */
    private void changeUIClauseReadingStatus() {
        if (mGeotaggingEnable) {
            mIsRules4Agreed = true;
            mIsRules5Agreed = true;
        } else {
            mIsRules4Agreed = false;
            mIsRules5Agreed = false;
        }

        setClauseReadStatus(mGeotaggingEnable, R.id.ivRules_4, R.id.tvRules_4Hint);
        setClauseReadStatus(mGeotaggingEnable , R.id.ivRules_5, R.id.tvRules_5Hint);
    }

    /**
     * Runs after every rule is marked read, so only the second one to finish enables the button.
     * For example, rule 4 read gives (true, false), which does nothing; rule 5 read then gives
     * (true, true), which enables it.
     */
    private void checkClauseOKBtnStatus() {
        if (mIsRules4Agreed && mIsRules5Agreed)  { enableClauseOKBtn(); }
    }

    /**
     * Changes only the enabled state, background and text color; the label set by
     * changeUIClauseBtnStatus stays.
     */
    private void enableClauseOKBtn() {
        Button btnAgree = requireActivity().findViewById(R.id.btnClause_YES);
        btnAgree.setEnabled(true);
        btnAgree.setBackground(getResources().getDrawable(R.drawable.btn_active_shape));
        btnAgree.setTextColor(getResources().getColorStateList(R.color.btn_text_agree_effect_in_geotagging));
    }

    /**
     * Opens the system location settings. The new GPS state is picked up later through
     * onWindowFocusChanged or onResume.
     */
    private DialogInterface.OnClickListener toActionGPS = (DialogInterface dialog, int which) -> {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivity(intent);
    };

    private DialogInterface.OnClickListener toDismissDlg = (DialogInterface dialog, int which) -> { toDismissDialog(); };

    // ======================================================================================= //
    // >>>>                             SOME ASSISTANT METHODS                             <<<< //
    // ======================================================================================= //
    private void setPortOrientation() {
        // Saves the current request before overriding it. Callers restore mOrgOrientation when
        // leaving the clause page, so the next entry saves the user's orientation again.
        mOrgOrientation = requireActivity().getRequestedOrientation();
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Each post runs after layout, when getLineCount is valid. A caption that wraps to two or more
     * lines gets height size_056, and a single line gets size_032.
     */
    private void checkCaptionHeight() {
        requireActivity().findViewById(R.id.tvRules_1).post(() -> {
            TextView tvRules_1 = getActivity().findViewById(R.id.tvRules_1);
            ViewGroup.LayoutParams lpRules_1 = tvRules_1.getLayoutParams();
            lpRules_1.height = (int) (tvRules_1.getLineCount() > 1 ? getResources().getDimension(R.dimen.size_056) : getResources().getDimension(R.dimen.size_032));
            tvRules_1.setLayoutParams(lpRules_1);
        });
        getActivity().findViewById(R.id.tvRules_2).post(() -> {
            TextView tvRules_2 = getActivity().findViewById(R.id.tvRules_2);
            ViewGroup.LayoutParams lpRules_2 = tvRules_2.getLayoutParams();
            lpRules_2.height = (int) (tvRules_2.getLineCount() > 1 ? getResources().getDimension(R.dimen.size_056) : getResources().getDimension(R.dimen.size_032));
            tvRules_2.setLayoutParams(lpRules_2);
        });
        getActivity().findViewById(R.id.tvRules_3).post(() -> {
            TextView tvRules_3 = getActivity().findViewById(R.id.tvRules_3);
            ViewGroup.LayoutParams lpRules_3 = tvRules_3.getLayoutParams();
            lpRules_3.height = (int) (tvRules_3.getLineCount() > 1 ? getResources().getDimension(R.dimen.size_056) : getResources().getDimension(R.dimen.size_032));
            tvRules_3.setLayoutParams(lpRules_3);
        });
        getActivity().findViewById(R.id.tvRules_4).post(() -> {
            TextView tvRules_4 = getActivity().findViewById(R.id.tvRules_4);
            ViewGroup.LayoutParams lpRules_4 = tvRules_4.getLayoutParams();
            lpRules_4.height = (int) (tvRules_4.getLineCount() > 1 ? getResources().getDimension(R.dimen.size_056) : getResources().getDimension(R.dimen.size_032));
            tvRules_4.setLayoutParams(lpRules_4);
        });
        getActivity().findViewById(R.id.tvRules_5).post(() -> {
            TextView tvRules_5 = getActivity().findViewById(R.id.tvRules_5);
            ViewGroup.LayoutParams lpRules_5 = tvRules_5.getLayoutParams();
            lpRules_5.height = (int) (tvRules_5.getLineCount() > 1 ? getResources().getDimension(R.dimen.size_056) : getResources().getDimension(R.dimen.size_032));
            tvRules_5.setLayoutParams(lpRules_5);
        });
    }

    /**
     * A rule whose content already fits cannot be scrolled to its bottom, so it is treated as read
     * once measured. Each listener waits for a pass where both heights are non-zero, then removes
     * itself, whatever the outcome.
     */
    private void checkScrollViewStatus() {
        mnsvRules4.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // wait until both heights are measured (non-zero)
                if (mnsvRules4.getChildAt(0).getMeasuredHeight() != 0 && mnsvRules4.getMeasuredHeight() != 0) {
                    if (!mGeotaggingEnable && mnsvRules4.getChildAt(0).getMeasuredHeight() <= mnsvRules4.getMeasuredHeight()) {
                        mnsvRules4.setBackground(getResources().getDrawable(R.color.main_background));
                        ViewGroup.LayoutParams lpRules_4 = mnsvRules4.getLayoutParams();
                        lpRules_4.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                        // Layout parameter heights are raw pixels, not dp.
                        lpRules_4.height = 200;
                        mnsvRules4.setLayoutParams(lpRules_4);
                        mIsRules4Agreed = true;
                        setClauseReadStatus(true, R.id.ivRules_4, R.id.tvRules_4Hint);
                    }
                    // Make sure we don't get called again.
                    mnsvRules4.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });

        mnsvRules5.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // wait until both heights are measured (non-zero)
                if (mnsvRules5.getChildAt(0).getMeasuredHeight() != 0 && mnsvRules5.getMeasuredHeight() != 0) {
                    if (!mGeotaggingEnable && mnsvRules5.getChildAt(0).getMeasuredHeight() <= mnsvRules5.getMeasuredHeight()) {
                        mnsvRules5.setBackground(getResources().getDrawable(R.color.main_background));
                        ViewGroup.LayoutParams lpRules_5 = mnsvRules5.getLayoutParams();
                        lpRules_5.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                        lpRules_5.height = 200;
                        mnsvRules5.setLayoutParams(lpRules_5);
                        mIsRules5Agreed = true;
                        setClauseReadStatus(true, R.id.ivRules_5, R.id.tvRules_5Hint);
                    }
                    // Make sure we don't get called again.
                    mnsvRules5.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    /**
     * Updates the icon and hint for one rule. Only the read branch calls checkClauseOKBtnStatus,
     * so marking a rule unread never disables the button.
     */
    private void setClauseReadStatus(boolean bIsReaded, int iIconId, int iHintId) {
        if (bIsReaded) {
            requireActivity().findViewById(iIconId).setBackground(getResources().getDrawable(R.mipmap.dv139_gdpr_reading_complete));
            ((TextView)getActivity().findViewById(iHintId)).setText(R.string.STR_gdpr_geotagging_ans_read);
            ((TextView)getActivity().findViewById(iHintId)).setTextColor(getResources().getColor(R.color.text_geotagging_read_finished));
            checkClauseOKBtnStatus();
        } else {
            requireActivity().findViewById(iIconId).setBackground(getResources().getDrawable(R.mipmap.dv139_gdpr_reading_notyet));
            ((TextView)getActivity().findViewById(iHintId)).setText(R.string.STR_gdpr_geotagging_ans_pleaseread);
            ((TextView)getActivity().findViewById(iHintId)).setTextColor(getResources().getColor(R.color.text_geotagging_read_not_yet));
        }
    }

    private View.OnScrollChangeListener mvScrollListener = null;
    /**
     * A rule counts as read when the content bottom minus (viewport height plus scrollY) is at
     * most zero. For example, content bottom 1200, height 400 and scrollY 800 give 0, which counts
     * as read.
     */
    private View.OnScrollChangeListener getScrollChangeListener() {
        return new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oScrollX, int oScrollY) {
                // Scroll events while the preface is showing are ignored.
                if (mCurGeoPage == GEO_PAGE.CLAUSE) {
                    if (v.getId() == R.id.nsvRules_4) {
                        View vContent = mnsvRules4.getChildAt(0);
                        if (!mIsRules4Agreed) {
                            if ( (vContent.getBottom()-(mnsvRules4.getHeight() + mnsvRules4.getScrollY())) <= 0 ) { // Check if scroll to bottom
                                mIsRules4Agreed = true;
                                setClauseReadStatus(true, R.id.ivRules_4, R.id.tvRules_4Hint);
                            }
                        }
                    }
                    if (v.getId() == R.id.nsvRules_5) {
                        View vContent = mnsvRules5.getChildAt(0);
                        if (!mIsRules5Agreed) {
                            if ( (vContent.getBottom()-(mnsvRules5.getHeight() + mnsvRules5.getScrollY())) <= 0 ) { // Check if scroll to bottom
                                mIsRules5Agreed = true;
                                setClauseReadStatus(true, R.id.ivRules_5, R.id.tvRules_5Hint);
                            }
                        }
                    }
                }
            }
        };
    }

    /**
     * Tree-wide variant of the same bottom test that checks both rules on any scroll change in the
     * tree, with no page check.
     */
    private final ViewTreeObserver.OnScrollChangedListener mvtoScrollListener = () -> {
        View vContent = mnsvRules4.getChildAt(0);
        if (!mIsRules4Agreed) {
            if ( (vContent.getBottom()-(mnsvRules4.getHeight() + mnsvRules4.getScrollY())) <= 0 ) { // Check if scroll to bottom
                mIsRules4Agreed = true;
                setClauseReadStatus(true, R.id.ivRules_4, R.id.tvRules_4Hint);
            }
        }
        // Rule 5
        vContent = mnsvRules5.getChildAt(0);
        if (!mIsRules5Agreed) {
            if ( (vContent.getBottom()-(mnsvRules5.getHeight() + mnsvRules5.getScrollY())) <= 0 ) { // Check if scroll to bottom
                mIsRules5Agreed = true;
                setClauseReadStatus(true, R.id.ivRules_5, R.id.tvRules_5Hint);
            }
        }
    };

    /**
     * Sends the new value to the host under a separate request code, then updates the local copy
     * without reading back any result.
     */
    private void updateGeotaggingEnableSetting(boolean bIsEnable) {
        Bundle _b = new Bundle();
        _b.putBoolean("com.ao.pixpro.gps.enable.value", bIsEnable);
        mCallback.toSendRequestToActivity(-2147483597, _b, null, null);
        mGeotaggingEnable = bIsEnable;
    }
}
