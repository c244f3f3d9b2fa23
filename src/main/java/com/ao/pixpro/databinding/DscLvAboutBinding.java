/*
 * Gives typed access to the views of the dsc_lv_about layout. inflate builds the tree from the
 * resource and passes its root to bind, which finds each view by id and constructs the binding.
 * bind stops at the first required view it cannot find and throws. Views it treats as optional are
 * looked up unchecked and may leave their fields null. Required and optional views sit side by
 * side here: of the NoConnection text views only tvNoConnection_txtWebButton is required, while
 * the numbered ones are optional. Callers therefore need null checks on the optional fields but
 * not on the others.
 */
package com.ao.pixpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * Created only through bind; the fields are final references into one inflated tree and are not
 * refreshed if that tree later changes.
 */
public final class DscLvAboutBinding implements ViewBinding {
    /**
     * The root the views were found under; bind casts it to RelativeLayout, so a tree with another
     * root type cannot be bound.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView imgAboutAppverIcon;

    @NonNull
    public final ImageView imgAboutBackIcon;

    @NonNull
    public final ImageView imgAboutFwverIcon;

    /**
     * Optional: null when the bound tree lacks the ivAbout_AxisCenter id, since bind does not
     * require it.
     */
    @Nullable
    public final ImageView ivAboutAxisCenter;

    @NonNull
    public final ProgressBar pgLoadingUI;

    @NonNull
    public final RelativeLayout rlAboutAppVerGp;

    @NonNull
    public final RelativeLayout rlAboutContentGp;

    @NonNull
    public final RelativeLayout rlAboutContentGpNoConnection;

    @NonNull
    public final RelativeLayout rlAboutFwVerGp;

    @NonNull
    public final RelativeLayout rlAboutTitle;

    @NonNull
    public final RelativeLayout rlLoadingGroup;

    @NonNull
    public final TextView textView1;

    /**
     * Optional like its textView2NoConnection and textView3NoConnection siblings, while textView1,
     * textView2 and textView3 themselves are required, so only the NoConnection variants can be
     * null.
     */
    @Nullable
    public final TextView textView1NoConnection;

    @NonNull
    public final TextView textView2;

    @Nullable
    public final TextView textView2NoConnection;

    @NonNull
    public final TextView textView3;

    @Nullable
    public final TextView textView3NoConnection;

    /**
     * All three numbered tvNoConnection text views are optional and may be null, unlike
     * tvNoConnectionTxtWebButton below.
     */
    @Nullable
    public final TextView tvNoConnectionTextView1;

    @Nullable
    public final TextView tvNoConnectionTextView2;

    @Nullable
    public final TextView tvNoConnectionTextView3;

    /**
     * Required even though it belongs with the optional NoConnection views above; bind throws if
     * it is absent.
     */
    @NonNull
    public final TextView tvNoConnectionTxtWebButton;

    @NonNull
    public final TextView txtAboutAppversionContent;

    @NonNull
    public final TextView txtAboutFwversionContent;

    @NonNull
    public final TextView txtAboutheadline;

    @NonNull
    public final TextView txtWebButton;

    private DscLvAboutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgAboutAppverIcon,
            @NonNull ImageView imgAboutBackIcon, @NonNull ImageView imgAboutFwverIcon,
            @Nullable ImageView ivAboutAxisCenter, @NonNull ProgressBar pgLoadingUI,
            @NonNull RelativeLayout rlAboutAppVerGp, @NonNull RelativeLayout rlAboutContentGp,
            @NonNull RelativeLayout rlAboutContentGpNoConnection, @NonNull RelativeLayout rlAboutFwVerGp,
            @NonNull RelativeLayout rlAboutTitle, @NonNull RelativeLayout rlLoadingGroup,
            @NonNull TextView textView1, @Nullable TextView textView1NoConnection, @NonNull TextView textView2,
            @Nullable TextView textView2NoConnection, @NonNull TextView textView3,
            @Nullable TextView textView3NoConnection, @Nullable TextView tvNoConnectionTextView1,
            @Nullable TextView tvNoConnectionTextView2, @Nullable TextView tvNoConnectionTextView3,
            @NonNull TextView tvNoConnectionTxtWebButton, @NonNull TextView txtAboutAppversionContent,
            @NonNull TextView txtAboutFwversionContent, @NonNull TextView txtAboutheadline,
            @NonNull TextView txtWebButton) {
        this.rootView = rootView;
        this.imgAboutAppverIcon = imgAboutAppverIcon;
        this.imgAboutBackIcon = imgAboutBackIcon;
        this.imgAboutFwverIcon = imgAboutFwverIcon;
        this.ivAboutAxisCenter = ivAboutAxisCenter;
        this.pgLoadingUI = pgLoadingUI;
        this.rlAboutAppVerGp = rlAboutAppVerGp;
        this.rlAboutContentGp = rlAboutContentGp;
        this.rlAboutContentGpNoConnection = rlAboutContentGpNoConnection;
        this.rlAboutFwVerGp = rlAboutFwVerGp;
        this.rlAboutTitle = rlAboutTitle;
        this.rlLoadingGroup = rlLoadingGroup;
        this.textView1 = textView1;
        this.textView1NoConnection = textView1NoConnection;
        this.textView2 = textView2;
        this.textView2NoConnection = textView2NoConnection;
        this.textView3 = textView3;
        this.textView3NoConnection = textView3NoConnection;
        this.tvNoConnectionTextView1 = tvNoConnectionTextView1;
        this.tvNoConnectionTextView2 = tvNoConnectionTextView2;
        this.tvNoConnectionTextView3 = tvNoConnectionTextView3;
        this.tvNoConnectionTxtWebButton = tvNoConnectionTxtWebButton;
        this.txtAboutAppversionContent = txtAboutAppversionContent;
        this.txtAboutFwversionContent = txtAboutFwversionContent;
        this.txtAboutheadline = txtAboutheadline;
        this.txtWebButton = txtWebButton;
    }

    /**
     * Returns the RelativeLayout stored at construction, the same instance on every call.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Same as calling the three-argument inflate with no parent and no attaching.
     */
    @NonNull
    public static DscLvAboutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing true for attachToParent with a null parent fails at parent.addView, so a parent is
     * needed whenever attaching is requested.
     */
    @NonNull
    public static DscLvAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated with attachToRoot false so the returned view is the layout's own root; with
        // true, LayoutInflater would return the parent, and bind would search and cast the wrong
        // view.
        View root = inflater.inflate(R.layout.dsc_lv_about, parent, false);
        // The view is added to parent before bind runs, so a failed bind leaves the root attached.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts a tree inflated by any means as long as its root is a RelativeLayout and each
     * required id is present among its descendants. Checks run in the listed order; for example,
     * if rlLoadingGroup and txtWebButton are both missing, the exception names rlLoadingGroup
     * because it is checked earlier.
     */
    @NonNull
    public static DscLvAboutBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // Storing the id before each required lookup is what lets the code after the block
            // name the view that was not found.
            id = R.id.imgAboutAppverIcon;
            ImageView imgAboutAppverIcon = ViewBindings.findChildViewById(rootView, id);
            if (imgAboutAppverIcon == null) {
                break missingId;
            }

            id = R.id.imgAboutBackIcon;
            ImageView imgAboutBackIcon = ViewBindings.findChildViewById(rootView, id);
            if (imgAboutBackIcon == null) {
                break missingId;
            }

            id = R.id.imgAboutFwverIcon;
            ImageView imgAboutFwverIcon = ViewBindings.findChildViewById(rootView, id);
            if (imgAboutFwverIcon == null) {
                break missingId;
            }

            // Optional lookups pass the id inline and never touch id, so a later failure still
            // reports the right required view.
            ImageView ivAboutAxisCenter = ViewBindings.findChildViewById(rootView, R.id.ivAbout_AxisCenter);

            id = R.id.pgLoadingUI;
            ProgressBar pgLoadingUI = ViewBindings.findChildViewById(rootView, id);
            if (pgLoadingUI == null) {
                break missingId;
            }

            id = R.id.rlAboutAppVerGp;
            RelativeLayout rlAboutAppVerGp = ViewBindings.findChildViewById(rootView, id);
            if (rlAboutAppVerGp == null) {
                break missingId;
            }

            id = R.id.rlAboutContentGp;
            RelativeLayout rlAboutContentGp = ViewBindings.findChildViewById(rootView, id);
            if (rlAboutContentGp == null) {
                break missingId;
            }

            // Required, unlike most NoConnection views: the group itself must be present even
            // though several text views named for it may be missing.
            id = R.id.rlAboutContentGpNoConnection;
            RelativeLayout rlAboutContentGpNoConnection = ViewBindings.findChildViewById(rootView, id);
            if (rlAboutContentGpNoConnection == null) {
                break missingId;
            }

            id = R.id.rlAboutFwVerGp;
            RelativeLayout rlAboutFwVerGp = ViewBindings.findChildViewById(rootView, id);
            if (rlAboutFwVerGp == null) {
                break missingId;
            }

            id = R.id.rlAbout_Title;
            RelativeLayout rlAboutTitle = ViewBindings.findChildViewById(rootView, id);
            if (rlAboutTitle == null) {
                break missingId;
            }

            id = R.id.rlLoadingGroup;
            RelativeLayout rlLoadingGroup = ViewBindings.findChildViewById(rootView, id);
            if (rlLoadingGroup == null) {
                break missingId;
            }

            id = R.id.textView1;
            TextView textView1 = ViewBindings.findChildViewById(rootView, id);
            if (textView1 == null) {
                break missingId;
            }

            // No null check, so this and the other optional lookups below can yield null without
            // stopping the binding.
            TextView textView1NoConnection = ViewBindings.findChildViewById(rootView, R.id.textView1NoConnection);

            id = R.id.textView2;
            TextView textView2 = ViewBindings.findChildViewById(rootView, id);
            if (textView2 == null) {
                break missingId;
            }

            TextView textView2NoConnection = ViewBindings.findChildViewById(rootView, R.id.textView2NoConnection);

            id = R.id.textView3;
            TextView textView3 = ViewBindings.findChildViewById(rootView, id);
            if (textView3 == null) {
                break missingId;
            }

            TextView textView3NoConnection = ViewBindings.findChildViewById(rootView, R.id.textView3NoConnection);

            // The three tvNoConnection text views are fetched the same unchecked way, so any of
            // them may be null.
            TextView tvNoConnectionTextView1 = ViewBindings.findChildViewById(rootView, R.id.tvNoConnection_textView1);

            TextView tvNoConnectionTextView2 = ViewBindings.findChildViewById(rootView, R.id.tvNoConnection_textView2);

            TextView tvNoConnectionTextView3 = ViewBindings.findChildViewById(rootView, R.id.tvNoConnection_textView3);

            // The last NoConnection lookup is the only one that is checked, making its absence
            // fatal.
            id = R.id.tvNoConnection_txtWebButton;
            TextView tvNoConnectionTxtWebButton = ViewBindings.findChildViewById(rootView, id);
            if (tvNoConnectionTxtWebButton == null) {
                break missingId;
            }

            id = R.id.txtAboutAppversionContent;
            TextView txtAboutAppversionContent = ViewBindings.findChildViewById(rootView, id);
            if (txtAboutAppversionContent == null) {
                break missingId;
            }

            id = R.id.txtAboutFwversionContent;
            TextView txtAboutFwversionContent = ViewBindings.findChildViewById(rootView, id);
            if (txtAboutFwversionContent == null) {
                break missingId;
            }

            id = R.id.txtAboutheadline;
            TextView txtAboutheadline = ViewBindings.findChildViewById(rootView, id);
            if (txtAboutheadline == null) {
                break missingId;
            }

            id = R.id.txtWebButton;
            TextView txtWebButton = ViewBindings.findChildViewById(rootView, id);
            if (txtWebButton == null) {
                break missingId;
            }

            // Reached only after every required lookup found its view; the cast needs the root to
            // be a RelativeLayout.
            return new DscLvAboutBinding((RelativeLayout) rootView, imgAboutAppverIcon, imgAboutBackIcon,
                    imgAboutFwverIcon, ivAboutAxisCenter, pgLoadingUI, rlAboutAppVerGp, rlAboutContentGp,
                    rlAboutContentGpNoConnection, rlAboutFwVerGp, rlAboutTitle, rlLoadingGroup, textView1, textView1NoConnection,
                    textView2, textView2NoConnection, textView3, textView3NoConnection, tvNoConnectionTextView1,
                    tvNoConnectionTextView2, tvNoConnectionTextView3, tvNoConnectionTxtWebButton, txtAboutAppversionContent,
                    txtAboutFwversionContent, txtAboutheadline, txtWebButton);
        }
        // Converts the failing id to its full name of the form package:id/entry, for example one
        // ending in id/txtWebButton when that lookup failed.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException is thrown for a layout mismatch; the message names only the first
        // missing required view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
