/*
 * Builds a fixed-height menu row in code with a focus icon on the left, two white labels that
 * carry the same text, and a switch icon on the right. Only one label shows at a time, and
 * setFocusIconVisibleState picks either the label beside the icon or the one at a smaller indent.
 * The switch image follows setSwitchIconOn. A tap on the switch sends the item ID and the opposite
 * of the stored state to the listener given in setOnSwitchIconListener, but the tap itself changes
 * neither the image nor the stored state.
 */
package com.ao.pixpro.liveview.frg_menu;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ao.pixpro.R;

public class AoMenuItemLayout extends RelativeLayout{
	final String TAG = "AoMenuItemLayout";
	private ImageView imgFocusIcon = null;
	private TextView txtItemContent = null;
	private TextView txtItemContent2 = null;
	private ImageView imgSwitchIcon = null;
	boolean preVisibleState = false;

    /**
     * Receives switch taps; it stays null until setOnSwitchIconListener is called, and while it is
     * null a tap does nothing.
     */
    private OnSwitchIconListener mCallback = null;
    /**
     * ID passed back in each switch callback; it is -1 until a listener is registered.
     */
    private int itemID = -1;
    /**
     * Last state given to setSwitchIconOn; a tap reports its negation.
     */
    private boolean curSwitchState = false;

	/**
	 * Converts a dimension resource to pixels for the current display density as a float, so
	 * callers can add several values before one int cast.
	 */
	private float getPixel(int resourceID){
		return getResources().getDimension(resourceID);
	}

	public AoMenuItemLayout(final Context context) {
		super(context);

		// The row is full width and 64dp tall.
		this.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, 
				(int)getPixel(R.dimen.size_64dp)));

        // Default pressable background, restored by isFocusItem(false) and inDefaultState(false).
        setBackground((
            getResources().getDrawable(R.drawable.dv139_lv_menuitem_bg_click)));

		//=========Icon=========
		imgFocusIcon = new ImageView(context);
		LayoutParams layoutImgIconParams = new LayoutParams(
			(int)getPixel(R.dimen.size_28dp),
            (int)getPixel(R.dimen.size_34dp));
		layoutImgIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutImgIconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutImgIconParams.leftMargin = (int)getPixel(R.dimen.size_16dp);
        addView(imgFocusIcon, layoutImgIconParams);

        //=========Content=========
        txtItemContent = new TextView(context);
        LayoutParams layoutTxtContentParams = new LayoutParams(
        		LayoutParams.WRAP_CONTENT,
        		LayoutParams.WRAP_CONTENT);
        layoutTxtContentParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutTxtContentParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // Starts the text just past the icon: a 16dp margin, plus the 28dp icon width, plus an 8dp
        // gap, gives 52dp. The pixel values are summed before the cast, so the result is rounded
        // only once.
        layoutTxtContentParams.leftMargin = 
        	(int)(getPixel(R.dimen.size_16dp) + 
			getPixel(R.dimen.size_28dp) + 
			getPixel(R.dimen.size_8dp));

        addView(txtItemContent, layoutTxtContentParams);
        txtItemContent.setTextColor(android.graphics.Color.WHITE);
        txtItemContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

        //===Content(when is root))
        txtItemContent2 = new TextView(context);
        LayoutParams layoutTxtContentParams2 = new LayoutParams(
        		LayoutParams.WRAP_CONTENT,
        		LayoutParams.WRAP_CONTENT);
        layoutTxtContentParams2.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutTxtContentParams2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // Used while the focus icon is hidden, so it sits at a 20dp indent instead of 52dp; it
        // starts GONE so the label beside the icon shows first.
        layoutTxtContentParams2.leftMargin = (int)getPixel(R.dimen.size_20dp);
        addView(txtItemContent2, layoutTxtContentParams2);
        txtItemContent2.setTextColor(android.graphics.Color.WHITE);
        txtItemContent2.setVisibility(View.GONE);
        txtItemContent2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

//============================================================================================
//								For Switch Icon Area
//============================================================================================
        imgSwitchIcon = new ImageView(context);
        LayoutParams layoutSwitchIcon = new LayoutParams(
        		(int)getPixel(R.dimen.size_54dp),
        		(int)getPixel(R.dimen.size_48dp));
        layoutSwitchIcon.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutSwitchIcon.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutSwitchIcon.rightMargin = (int)getPixel(R.dimen.size_16dp);
        addView(imgSwitchIcon, layoutSwitchIcon);
        imgSwitchIcon.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
               if (mCallback != null) {
                    // Reports the requested state rather than a changed one: if the switch is on,
                    // a tap sends false, but the on image stays until the caller calls
                    // setSwitchIconOn(false).
                    mCallback.OnSwitchIconChange(itemID , !curSwitchState);
               }
            }
        });
	}

	public void setFocusIcon(int sourceID) {
		imgFocusIcon.setImageResource(sourceID);
    }

    /**
     * The focus colour replaces the background, and false restores the pressable drawable, which
     * also clears any colour set by inDefaultState; whichever of the two methods runs last decides
     * the background.
     */
    public void isFocusItem(boolean isFocus){
        if(isFocus){
            setBackgroundColor(
                (getResources().getColor(R.color.menu_item_focus_state)));
        }else
            setBackground((
                getResources().getDrawable(R.drawable.dv139_lv_menuitem_bg_click)));

    }

    public void inDefaultState(boolean isDefault){
        if(isDefault){
            setBackgroundColor(
                (getResources().getColor(R.color.menu_item_default_state)));
        }else
            setBackground((
                getResources().getDrawable(R.drawable.dv139_lv_menuitem_bg_click)));

    }

	/**
	 * VISIBLE shows the icon and the indented label. Any other value, such as INVISIBLE or GONE,
	 * is applied to the icon and swaps in the second label.
	 */
	public void setFocusIconVisibleState(int state) {
		imgFocusIcon.setVisibility(state);

		if(state == View.VISIBLE){
			txtItemContent.setVisibility(View.VISIBLE);
			txtItemContent2.setVisibility(View.GONE);
		}else{
			txtItemContent.setVisibility(View.GONE);
			txtItemContent2.setVisibility(View.VISIBLE);
		}
    }

    public void setSwitchIconVisibleState(int state) {
        imgSwitchIcon.setVisibility(state);
    }

    public void setSwitchIconOn(boolean isOn) {
        curSwitchState = isOn;
        if(isOn)
            imgSwitchIcon.setImageResource(R.mipmap.dv139_menu_switch_on);
        else
            imgSwitchIcon.setImageResource(R.mipmap.dv139_menu_switch_off);
    }

    /**
     * Both labels get the same text, so changing which one is shown needs no new text.
     */
    public void setTxtItemContent(String content) {
        txtItemContent.setText(content);
        txtItemContent2.setText(content);
    }

    public void setTxtItemContent(int textID) {
        txtItemContent.setText(textID);
        txtItemContent2.setText(textID);
    }

    /**
     * Called from a switch tap with the registered item ID and the negated current state.
     */
    public interface OnSwitchIconListener {
        public void OnSwitchIconChange( int itemID , boolean isOn);
    }

    /**
     * The item ID and the callback are stored together, and a later call replaces both.
     */
    public void setOnSwitchIconListener(int itemID , OnSwitchIconListener callback) {
        this.itemID = itemID;
        mCallback = callback;
    }
}
