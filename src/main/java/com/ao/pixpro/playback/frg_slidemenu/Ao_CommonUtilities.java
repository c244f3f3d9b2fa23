package com.ao.pixpro.playback.frg_slidemenu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.ao.utility.AoDBug;

import java.util.Locale;

/**
 * Singleton pattern to get instance of this class. Holds methods used often
 * in this package.
 * 
 */
public class Ao_CommonUtilities {

	/**
	 * Created lazily with no synchronization, so first access is expected from a single thread
	 * such as the UI thread.
	 */
	private static Ao_CommonUtilities mInstance = null;

	public static Ao_CommonUtilities getCommonUilitesInstance() {
		if (mInstance == null) {
			mInstance = new Ao_CommonUtilities();
		}
		return mInstance;
	}

	/**
	 * After this, the next getCommonUilitesInstance call builds a fresh instance.
	 */
	public static void deleteInstance() {
		mInstance = null;
	}

	/**
	 * Convert time to MM:SS when it is less then a hour, vice versa.
	 * 
	 * @param sec
	 *            Time in seconds.
	 * @return Formatted time.
	 */
	public String SwtichTimeToMMSS(long sec) {
		// Zero and negative input both return "00:00" without formatting.
		String strAnswer = "00:00";
		if (sec > 0) {
			// Switches to the three-field format at exactly one hour, so 3600 gives "01:00:00" and
			// 3599 gives "59:59".
			String timeFormat = (sec >= 3600) ? "%02d:%02d:%02d" : "%02d:%02d";
			long hour = (sec / 3600);
			// Minutes and seconds are taken from the remainder after whole hours; for 3725 that is
			// hour 1, min 2, second 5.
			long min = ((sec - 3600 * hour) / 60);
			long second = ((sec - 3600 * hour) % 60);
			if (hour != 0) {
				strAnswer = String.format(Locale.ENGLISH, timeFormat, hour,
						min, second);
			} else {
				strAnswer = String.format(Locale.ENGLISH, timeFormat, min,
						second);
			}
		}
		return strAnswer;
	}

	/**
	 * Convert time to HH:MM:SS.
	 * 
	 * @param sec
	 *            Time in seconds.
	 * @return Formatted time.
	 */
	public String SwtichTimeToHHMMSS(long sec) {
		// Zero and negative input return "00:00:00"; hours are not capped, so 360000 gives
		// "100:00:00".
		String strAnswer = "00:00:00";
		if (sec > 0) {
			long hour = (sec / 3600);
			long min = ((sec - 3600 * hour) / 60);
			long second = ((sec - 3600 * hour) % 60);
			strAnswer = String.format(Locale.ENGLISH, "%02d:%02d:%02d", hour,
					min, second);
		}
		return strAnswer;
	}

	/**
	 * Convert aperture value.
	 * 
	 * @param apertureSetting
	 *            Aperture value.
	 * @return Aperture text prefixed with "F".
	 */
	public String ConvertApertureValue(int apertureSetting) {
		// Setting is in hundredths of an f-stop; 280 gives "F2.8" and 400 gives "F4.0".
		float default_aperture = (float) ((float) apertureSetting / 100.0);
		String mStrDefaultValue = "F" + String.valueOf(default_aperture);
		return mStrDefaultValue;
	}

	/**
	 * Get String from resource by id.
	 * 
	 * @param mContext
	 *            Context.
	 * @param id
	 *            String resource id.
	 * @return String.
	 */
	public String getResString(Context mContext, int id) {
		return mContext.getResources().getString(id);
	}

	/**
	 * Get color from resource by id.
	 * 
	 * @param mContext
	 *            Context.
	 * @param id
	 *            Color resource id.
	 * @return Color.
	 */
	public int getResColor(Context mContext, int id) {
		return mContext.getResources().getColor(id);
	}

	/**
	 * Recycle the bitmap shown in the image view.
	 * 
	 * @param mImageView
	 *            Image view holding the bitmap.
	 */
	public void releaseBitamp(ImageView mImageView) {
		Drawable drw = mImageView.getDrawable();
		// Only bitmap drawables are recycled; other drawable types are left untouched. The view
		// still holds the recycled bitmap, so it must not be drawn again before a new image is
		// set.
		if (drw instanceof BitmapDrawable) {
			Bitmap d = ((BitmapDrawable) drw).getBitmap();
			d.recycle();
			AoDBug.d("[Aof_CommonUtilities] ",
					"releaseBitamp");
		}
	}
	/**
	 * Get circle bitmap.
	 * 
	 * @param mBitmap
	 *            Source bitmap.
	 * @return Circle bitmap.
	 */
	public Bitmap createCircleBitmap(Bitmap mBitmap) {
		AoDBug.d("[Aof_CommonUtilities] ",
				"createCircleBitmap");
		Bitmap output = null;
		Bitmap source = null;
		Bitmap rectBt = mBitmap;
		// Crops the centred square whose side is the shorter edge, e.g. 400x300 takes x from 50 to
		// 350.
		if (rectBt.getWidth() > rectBt.getHeight()) {
			source = Bitmap.createBitmap(rectBt,
					(rectBt.getWidth() - rectBt.getHeight()) / 2, 0,
					rectBt.getHeight(), rectBt.getHeight());

		} else {
			source = Bitmap.createBitmap(rectBt, 0,
					(rectBt.getHeight() - rectBt.getWidth()) / 2,
					rectBt.getWidth(), rectBt.getWidth());
		}

		output = Bitmap.createBitmap(source.getWidth(), source.getHeight(),
				Bitmap.Config.ARGB_8888);

		final BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP,
				Shader.TileMode.CLAMP);
		final Paint paint = new Paint();
		paint.setShader(shader);

		final Canvas canvas = new Canvas(output);
		// Radius is one pixel under half the side, so a 100 px square draws radius 49 and corners
		// stay transparent.
		canvas.drawCircle(source.getWidth() / 2, source.getHeight() / 2,
				(source.getWidth() - 2) / 2, paint);
		// The intermediate cropped bitmap is not recycled here, and the caller keeps ownership of
		// the input.
		return output;
	}
	/**
	 * Get square bitmap cut from the center, rotated.
	 * 
	 * @param mBitmap
	 *            Source bitmap.
	 * @param rotate
	 *            Rotate degree.
	 * @return Rectangle bitmap.
	 */
	public Bitmap createRectangleBitmap(Bitmap mBitmap, int rotate) {
		if (mBitmap != null) {
			Matrix m = new Matrix();
			m.postRotate(rotate);
			Bitmap bmp = null;
			// Same centre square crop as createCircleBitmap, with the rotation applied while
			// copying.
			if (mBitmap.getWidth() > mBitmap.getHeight()) {
				bmp = Bitmap.createBitmap(mBitmap,
						(mBitmap.getWidth() - mBitmap.getHeight()) / 2, 0,
						mBitmap.getHeight(), mBitmap.getHeight(), m, true);
			} else {
				bmp = Bitmap.createBitmap(mBitmap, 0,
						(mBitmap.getHeight() - mBitmap.getWidth()) / 2,
						mBitmap.getWidth(), mBitmap.getWidth(), m, true);
			}
			// The input is recycled unless it was returned as is, so callers must not use it after this returns.
			if (bmp != mBitmap) {
				mBitmap.recycle();
			}
			return bmp;
		} else {
			return mBitmap;
		}
	}
	/**
	 * Get 90x90 bitmap cut from the center, rotated.
	 * 
	 * @param mBitmap
	 *            Source bitmap.
	 * @param rotate
	 *            Rotate degree.
	 * @return Rectangle bitmap.
	 */
	public Bitmap createPruneBitmap(Bitmap mBitmap, int rotate) {
		if (mBitmap != null) {
			Matrix m = new Matrix();
			m.postRotate(rotate);
			Bitmap bmp = null;
			// A 90x90 window is cut from the centre only when both sides are at least 90.
			if (mBitmap.getWidth() >= 90
					&& mBitmap.getHeight() >= 90) {
				bmp = Bitmap.createBitmap(mBitmap,
						(mBitmap.getWidth() - 90) / 2, (mBitmap.getHeight() - 90) / 2,
						90, 90, m, true);
			} else {
				// With a side under 90 the region is clamped to the source size.
				bmp = Bitmap.createBitmap(mBitmap, 0, 0, Math.min(mBitmap.getWidth(), 90),
						Math.min(mBitmap.getHeight(), 90), m, true);
			}
			// The input is recycled unless it was returned as is, so callers must not use it after this returns.
			if (bmp != mBitmap) {
				mBitmap.recycle();
			}
			return bmp;
		} else {
			return mBitmap;
		}
	}

	/**
	 * Find the index of a value in an array.
	 * 
	 * @param dataArray
	 *            find object array.
	 * @param value
	 *            object to be find.
	 * @return the index of finded object, or -1 if not found
	 */
	public int toFindItemInArray(int[] dataArray, int value) {
		// Returns the first match when the value appears more than once.
		int len = dataArray.length;
		for (int i = 0; i < len; i++) {
			if (dataArray[i] == value) {
				return i;
			}
		}
		return -1;
	}
}
