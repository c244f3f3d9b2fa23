package com.ao.utility;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

// Puts the button's word (its contentDescription) on placeholder art.
public class AoWordImageButton extends AppCompatImageButton
{
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public AoWordImageButton(Context context, AttributeSet attrs)
	{
		super(context, attrs, 0); // no button style: the placeholder art is the whole look
		float dp = getResources().getDisplayMetrics().density;
		mPaint.setColor(Color.WHITE);
		mPaint.setFakeBoldText(true);
		mPaint.setTextAlign(Paint.Align.CENTER);
		mPaint.setShadowLayer(2 * dp, 0, 0, Color.BLACK);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		CharSequence word = getContentDescription();
		// no art yet, no word: it would float over nothing
		if (word == null || (getDrawable() == null && getBackground() == null))
			return;
		String text = word.toString();
		float room = getWidth() - 4 * getResources().getDisplayMetrics().density;
		mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
		if (mPaint.measureText(text) > room)
			mPaint.setTextSize(mPaint.getTextSize() * room / mPaint.measureText(text));
		canvas.drawText(text, getWidth() / 2f, (getHeight() - mPaint.ascent() - mPaint.descent()) / 2f, mPaint);
	}
}
