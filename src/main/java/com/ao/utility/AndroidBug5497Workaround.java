/*
 * Keeps an activity's content view sized to the part of the window left visible as the soft
 * keyboard opens and closes. A global-layout listener on the first child of the content frame runs
 * possiblyResizeChildOfContent on each layout pass. That method compares the visible frame height
 * with the last one recorded and, only when it differs, writes a new height into the child's
 * FrameLayout params and requests a layout. Which height is written depends on whether a focused
 * password field or a connect-message view is in the child. One static listener, shared by every
 * instance, hears when the keyboard is judged shown or hidden.
 */
package com.ao.utility;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ao.pixpro.R;

public class AndroidBug5497Workaround
{
    /**
     * The instance is not stored; it stays reachable through the global-layout listener it
     * registers.
     */
    public static void assistActivity(Activity activity)
    {
        new AndroidBug5497Workaround(activity);
    }

    private View mChildOfContent;
    /**
     * Starts at 0, so the first nonzero visible height counts as a change.
     */
    private int usableHeightPrevious;
    private FrameLayout.LayoutParams frameLayoutParams;

    private AndroidBug5497Workaround(Activity activity)
    {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                possiblyResizeChildOfContent();
            }
        });
        // Later height writes go straight into this params object; the cast holds because
        // android.R.id.content is a FrameLayout.
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
    }

    private void possiblyResizeChildOfContent()
    {
        // Either view can be absent from the current layout (null), and that choice selects the
        // branches below.
        EditText etInPassword = (EditText)mChildOfContent.findViewById(R.id.etInPassword);
        TextView tvConnectMessage = (TextView)mChildOfContent.findViewById(R.id.tvConnectMessage);

        int usableHeightNow = computeUsableHeight();
        if (usableHeightNow != usableHeightPrevious)
        {
            // The root view height stands for the full height with no keyboard.
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // The keyboard counts as shown when more than a quarter of the root is covered: with a
            // root of 1920 and a visible 1000, the difference of 920 exceeds 480.
            if (heightDifference > (usableHeightSansKeyboard/4))
            {
                // keyboard probably just became visible
                if(etInPassword != null && etInPassword.isFocused())    // EditView is focusing under Session fragment
                {
                    // This equals usableHeightNow, so with those numbers the height becomes 1920 -
                    // 920 = 1000.
                    frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
                    // The listener is optional: AoChangePasswordAct sets none.
                    if (LISTENER != null) LISTENER.onSoftKeyboardShow();
                }
                else{    // on ErrorSession fragment
                    frameLayoutParams.height = usableHeightNow;
                }
            }
            else
            {
                // keyboard probably just became hidden
                if(etInPassword != null && etInPassword.isFocused())
                	frameLayoutParams.height = usableHeightSansKeyboard;
				else if(tvConnectMessage != null)    // on ErrorSession Fragment
				{
					if( usableHeightNow > mChildOfContent.getHeight() )    // IMF child's height more than frame of error session's height
						frameLayoutParams.height = usableHeightNow;
					else    // error session's height more than IMF child's height
						frameLayoutParams.height = usableHeightSansKeyboard;
				}
				else
					frameLayoutParams.height = usableHeightNow;
				if (LISTENER != null) LISTENER.onSoftKeyboardHide();
                }
				mChildOfContent.requestLayout();
				// Recorded only after a change, so a pass with an unchanged height skips every
				// step, including requestLayout.
				usableHeightPrevious = usableHeightNow;
        	}
        }

    private int computeUsableHeight()
    {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // The visible frame shrinks when the keyboard covers the window.
        return (r.bottom - r.top);
    }
    
    public interface SoftKeyboardVisibilityChangeListener{
        void onSoftKeyboardShow();
        void onSoftKeyboardHide();
    }
    
    /**
     * Static, so it serves all instances until replaced; null means no callbacks are made.
     */
    private static SoftKeyboardVisibilityChangeListener LISTENER;
    public static void setOnSoftKeyboardVisibilityChangeListener(SoftKeyboardVisibilityChangeListener listener){
    	LISTENER = listener;
    }
}
