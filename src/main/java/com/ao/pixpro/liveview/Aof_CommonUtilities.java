package com.ao.pixpro.liveview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.ao.utility.AoDBug;

import java.util.Locale;

/**
 * Holds a lazily created shared instance. After deleteInstance, the next getCommonUilitesInstance
 * call creates a new one.
 */
public class Aof_CommonUtilities {

	private static Aof_CommonUtilities mInstance;
	
	public static Aof_CommonUtilities getCommonUilitesInstance() {
		
		if (mInstance == null) {
			
			mInstance = new Aof_CommonUtilities();
		}
		
		return mInstance;	
	}
	
	public static void deleteInstance() {
		
		mInstance = null;
	}
	
	/**
	 * Function to convert total seconds to a minutes and seconds text to displays.
	 * @param time Total seconds.
	 * @return "mm:ss" format time text, or "HH:mm:ss" from one hour on.
	 * */
	public String SwtichTimeToMMSS(long time) {
		String str_time = "00:00";
		String s_format_1 = "";
		
		// Zero or negative input yields "00:00".
		if (time > 0) {
			if (time >= 3600)
				s_format_1 = "%02d:%02d:%02d";
			else
				s_format_1 = "%02d:%02d";
			
			// For 3725 seconds: h=1, m=2, s=5, giving "01:02:05". For 125 seconds: "02:05".
			long h  = time / 3600;
			long m = (time - (3600 * h))/ 60;
			long s = (time - (3600 * h)) % 60;
			
			if (h != 0)
				str_time = String.format(Locale.ENGLISH, s_format_1, h, m ,s);
			else
				str_time = String.format(Locale.ENGLISH, s_format_1, m ,s);
		}
		return str_time;
	}
	
	/**
	 * Function to convert total seconds to a Hours:minutes:seconds text to displays.
	 * @param time Total seconds.
	 * @return "HH:mm:ss" format time text.
	 * */
	public String SwtichTimeToHHMMSS(long time) {
		String str_time = "00:00:00";
		String s_format_1 = "";
		
		// Zero or negative input yields "00:00:00". For 59 seconds the result is "00:00:59".
		if (time > 0) {
			s_format_1 = "%02d:%02d:%02d";
			
			long h  = time / 3600;
			long m = (time - (3600 * h))/ 60;
			long s = (time - (3600 * h)) % 60;
			
			str_time = String.format(Locale.ENGLISH, s_format_1, h, m ,s);
		}
		return str_time;
	}
	
	public String ConvertApertureValue(int value) {
		// The input is in hundredths, e.g. 280 gives "F2.8" and 200 gives "F2.0".
		float real_value = (float) ((float) value / 100.0);
		return "F" + String.valueOf(real_value);
	}
	
	public String getResString(Context context, int str_id) {
		return context.getResources().getString(str_id);
	}
	
	public int getResColor(Context context, int color_id) {
		return context.getResources().getColor(color_id);
	}
	
	/**
	 * Function to release(recycle) the bitmap that is shown as an ImageView's drawable.
	 * @param targetView the ImageView that used to display the bitmap.
	 * */
	public void releaseBitamp(ImageView targetView) {
		// Only a BitmapDrawable is recycled. The view still holds the recycled bitmap, so a new
		// drawable must be set before it draws again.
		Drawable drawable = targetView.getDrawable();
		
		if (drawable instanceof BitmapDrawable) {
			BitmapDrawable  bitmapDrawable = (BitmapDrawable ) drawable;
			Bitmap old_bmp = bitmapDrawable.getBitmap();
			old_bmp.recycle();
			AoDBug.d("[Aof_CommonUtilities] ", "releaseBitamp");
		}
	}
	
	/**
	 * Function to create a circle bitmap.
	 * @param src the source of the bitmap.
	 * @return the bitmap after processed.
	 * */
	public Bitmap createCircleBitmap(Bitmap src) {
		
		AoDBug.d("[Aof_CommonUtilities] ", "createCircleBitmap");
		Bitmap bitmap = null;
		
		// Center-crops to a square, e.g. 400x300 crops from x=50 to 300x300.
		if (src.getWidth() > src.getHeight()) {

			bitmap = Bitmap.createBitmap(src , (src.getWidth() - src.getHeight()) / 2, 0 , src.getHeight(), src.getHeight());
			
		} else {
			
			bitmap = Bitmap.createBitmap(src, 0 ,( src.getHeight() - src.getWidth()) / 2, src.getWidth(), src.getWidth());
		}
		
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		
		BitmapShader shader = new BitmapShader(bitmap,  Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		Paint paint = new Paint();
		paint.setShader(shader);
		
		Canvas c = new Canvas(output);
		// A radius of (w-2)/2 leaves a margin at the edge, e.g. width 300 gives radius 149. src is
		// not recycled and stays owned by the caller.
		c.drawCircle(bitmap.getWidth() / 2, bitmap.getHeight() / 2, (bitmap.getWidth() - 2) / 2, paint);
		
		return output;
	}
	
	/**
	 * Center-crops to a square and recycles the original, so the caller must not use the passed
	 * bitmap afterwards. Null input returns null.
	 */
	public Bitmap createRectangleBitmap(Bitmap src) {
		
		if (src != null) {
			
			Bitmap bak = src;
			
			if (src.getWidth() > src.getHeight()) {
				src = Bitmap.createBitmap(bak , (src.getWidth() - src.getHeight()) / 2, 0 , src.getHeight(), src.getHeight());
			} else {
				src = Bitmap.createBitmap(bak, 0 ,( src.getHeight() - src.getWidth()) / 2, src.getWidth(), src.getWidth());
			}
			if (src != bak) {
				bak.recycle();
			}
		}
		
		return src;
	}
}
