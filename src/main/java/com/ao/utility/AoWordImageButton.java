/*
 * Draws the view's contentDescription as white, bold, centred text with a black shadow over the
 * image of an image button or a floating action button. Both classes share one paint builder and
 * one draw routine, which shrinks the text to fit the view's width.
 */
package com.ao.utility;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageButton;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

// Puts the button's word (its contentDescription) on placeholder art.
public class AoWordImageButton extends AppCompatImageButton
{
	/**
	 * Built once per view; drawWord resets the text size on every draw, because the size is shrunk
	 * to fit and would otherwise keep shrinking.
	 */
	private final Paint mPaint = wordPaint(this);

	public AoWordImageButton(Context context, AttributeSet attrs)
	{
		super(context, attrs, 0); // no button style: the placeholder art is the whole look
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		// Runs after super.onDraw so the word lies on top of the art.
		drawWord(this, mPaint, canvas);
	}

	/** The same word on a floating action button. */
	public static class Fab extends FloatingActionButton
	{
		private final Paint mPaint = wordPaint(this);

		public Fab(Context context, AttributeSet attrs)
		{
			super(context, attrs);
		}

		@Override
		protected void onDraw(Canvas canvas)
		{
			super.onDraw(canvas);
			drawWord(this, mPaint, canvas);
		}
	}

	private static Paint wordPaint(ImageView v)
	{
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.WHITE);
		paint.setFakeBoldText(true);
		paint.setTextAlign(Paint.Align.CENTER);
		// Shadow blur is 2 dp, so it is 6 px at density 3.
		paint.setShadowLayer(2 * v.getResources().getDisplayMetrics().density, 0, 0, Color.BLACK);
		return paint;
	}

	private static void drawWord(ImageView v, Paint paint, Canvas canvas)
	{
		CharSequence word = v.getContentDescription();
		// no art yet, no word: it would float over nothing
		if (word == null || (v.getDrawable() == null && v.getBackground() == null))
			return;
		String text = word.toString();
		// Leaves a 2 dp margin on each side: a 120 px view at density 2 has 112 px of room.
		float room = v.getWidth() - 4 * v.getResources().getDisplayMetrics().density;
		paint.setTextSize(12 * v.getResources().getDisplayMetrics().scaledDensity);
		if (paint.measureText(text) > room)
			paint.setTextSize(paint.getTextSize() * room / paint.measureText(text));
		// The baseline centres the glyph box, since ascent is negative: height 100, ascent -28 and
		// descent 7 give (100 + 28 - 7) / 2 = 60.5.
		canvas.drawText(text, v.getWidth() / 2f, (v.getHeight() - paint.ascent() - paint.descent()) / 2f, paint);
	}
}
