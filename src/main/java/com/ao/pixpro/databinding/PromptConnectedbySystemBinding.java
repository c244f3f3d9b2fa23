/*
 * Binds the prompt_connectedby_system layout: one image button and two RelativeLayout containers
 * under a RelativeLayout root. Callers inflate with or without a parent, and both paths call bind
 * on the layout root. bind checks the three ids in order and throws, naming the first view it
 * can't find.
 */
package com.ao.pixpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ao.pixpro.R;

public final class PromptConnectedbySystemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * This and the two container fields are final and non-null on any built instance, because bind
     * constructs it only after all three lookups succeed.
     */
    @NonNull
    public final ImageButton ibPromptAction;

    @NonNull
    public final RelativeLayout rlPromptActionLayout;

    @NonNull
    public final RelativeLayout rlPromptGo2WiFi;

    private PromptConnectedbySystemBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton ibPromptAction,
            @NonNull RelativeLayout rlPromptActionLayout, @NonNull RelativeLayout rlPromptGo2WiFi) {
        this.rootView = rootView;
        this.ibPromptAction = ibPromptAction;
        this.rlPromptActionLayout = rlPromptActionLayout;
        this.rlPromptGo2WiFi = rlPromptGo2WiFi;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PromptConnectedbySystemBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root is left unattached and gets no container layout params; the
        // caller must add getRoot() itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PromptConnectedbySystemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false, so the returned view is the layout root, which is what bind must
        // receive.
        View root = inflater.inflate(R.layout.prompt_connectedby_system, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // without a check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PromptConnectedbySystemBinding bind(@NonNull View rootView) {
        // On the first missing view, break out with its id for the error message.
        int id;
        // Success returns from within the block; a break skips the return and falls through to the
        // error with id unchanged.
        missingId: {
            id = R.id.ibPrompt_Action;
            // If a view with this id exists but is not an ImageButton, the assignment throws
            // ClassCastException.
            ImageButton ibPromptAction = ViewBindings.findChildViewById(rootView, id);
            if (ibPromptAction == null) {
                break missingId;
            }

            id = R.id.rlPrompt_ActionLayout;
            RelativeLayout rlPromptActionLayout = ViewBindings.findChildViewById(rootView, id);
            if (rlPromptActionLayout == null) {
                break missingId;
            }

            id = R.id.rlPrompt_Go2WiFi;
            RelativeLayout rlPromptGo2WiFi = ViewBindings.findChildViewById(rootView, id);
            if (rlPromptGo2WiFi == null) {
                break missingId;
            }

            // The cast to RelativeLayout happens only after all three children are found.
            return new PromptConnectedbySystemBinding((RelativeLayout) rootView, ibPromptAction, rlPromptActionLayout,
                    rlPromptGo2WiFi);
        }
        // getResourceName expands the numeric id into a readable package:type/entry name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
