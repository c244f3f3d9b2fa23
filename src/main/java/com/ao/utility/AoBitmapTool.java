/*
 * Decodes and reshapes bitmaps: it loads a file scaled so its longer side fits a target,
 * center-crops to a size, masks to a circle, and reads dimensions without decoding pixels. The fit
 * decode first reads bounds only and picks a power-of-two sample size. If the sampled image still
 * exceeds the target, it is resized exactly, halving again on OutOfMemoryError. Intermediate
 * bitmaps made along the way are recycled when they differ from the input.
 */
package com.ao.utility;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.media.ThumbnailUtils;

import java.io.File;
import java.util.Locale;

public class AoBitmapTool
{
	private static final String TAG = "AoBitmapTool";
	/**
	 * Default target for the longer side when aoDecodeFitBitmap is called with a path only.
	 */
	private static final int maxTextureSize = 1024;

	public static Bitmap aoDecodeFitBitmap(String path)
	{
		return aoDecodeFitBitmap(path, maxTextureSize);
	}

	public static Bitmap aoDecodeFitBitmap(String path, int targetSize)
	{
		// A missing file throws, while a file that exists but cannot be decoded returns null
		// below.
		if (!(new File(path)).exists())
		{
			throw new RuntimeException(path + " not exist");
		}

		// Load the size.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);

		// Non-positive bounds mean the file could not be read as an image.
		if (options.outHeight <= 0 || options.outWidth <= 0)
		{
			return null;
		}

		// Check the correct scale size.
		int longer = (options.outHeight > options.outWidth) ? options.outHeight : options.outWidth;
		int inSampleSize = 1;
		// inSampleSize doubles per halving, e.g. longer 5000, target 1024: 2500, 1250, 625
		// gives 4; the guard below trims any remainder.
		if (longer > targetSize)
		{
			// Starting from half the size means a side of 1500 against 1024 keeps inSampleSize 1,
			// because 750 is not above 1024, and the resize below brings 1500 down.
			int test = longer >> 1;
			while (test > targetSize)
			{
				test >>= 1;
				inSampleSize <<= 1;
			}
		}

		// Create the fit scale bitmap.
		options.inJustDecodeBounds = false;
		options.inSampleSize = inSampleSize;

		Bitmap scaledBitmap = BitmapFactory.decodeFile(path, options);
		if (scaledBitmap == null)
		{
			return null;
		}
		AoDBug.d(TAG, String.format(Locale.US, "1. Bitmap size w=%d, h=%d", scaledBitmap.getWidth(), scaledBitmap.getHeight()));

		// Final guard-rail check against the target size.
		int scaledWidth = 0;
		int scaledHeight = 0;
		boolean needScaling = false;
		if (scaledBitmap.getWidth() >= scaledBitmap.getHeight())
		{
			// Width is bigger, keep it within the target size
			if (scaledBitmap.getWidth() > targetSize)
			{
				needScaling = true;
				scaledWidth = targetSize;
				// Height keeps the aspect ratio in integer math, e.g. 1250x800 at 1024 gives
				// 800*1024/1250 = 655.
				scaledHeight = scaledBitmap.getHeight() * targetSize / scaledBitmap.getWidth();
			}
		}
		else
		{
			if (scaledBitmap.getHeight() > targetSize)
			{
				needScaling = true;
				scaledHeight = targetSize;
				scaledWidth = scaledBitmap.getWidth() * targetSize / scaledBitmap.getHeight();
			}
		}

		if (needScaling)
		{
			Bitmap finalBitmap = null;
			boolean anyMemoryError = true;
			// Each OutOfMemoryError halves both target dimensions and retries until a scaled copy
			// can be allocated.
			while (anyMemoryError)
			{
				anyMemoryError = false;
				try
				{
					finalBitmap = Bitmap.createScaledBitmap(scaledBitmap, scaledWidth, scaledHeight, false);
				}
				catch (OutOfMemoryError e)
				{
					anyMemoryError = true;
					scaledWidth >>= 1;
					scaledHeight >>= 1;
				}
			}

			// The sampled bitmap is recycled only when a differing scaled copy replaced it.
			if (finalBitmap != null && !finalBitmap.sameAs(scaledBitmap))
			{
				scaledBitmap.recycle();
			}
			scaledBitmap = finalBitmap;
		}
		AoDBug.d(TAG, String.format(Locale.US, "2. Bitmap size w=%d, h=%d", scaledBitmap.getWidth(), scaledBitmap.getHeight()));
		return scaledBitmap;
	}

	public static Bitmap aoCreateCenteredBitmap(Bitmap src, int width, int height)
	{
		if (src == null)
		{
			throw new RuntimeException("Source bitmap is null");
		}
		if (height == 0 || width == 0)
		{
			throw new RuntimeException("Desired size is 0");
		}

		// Use Android SDK
		return ThumbnailUtils.extractThumbnail(src, width, height);
	}

	public static Bitmap aoCreateCircleBitmap(Bitmap source)
	{
		if (source == null)
		{
			throw new RuntimeException("Source bitmap is null");
		}

		final Bitmap tempBitmap;
		if (source.getHeight() != source.getWidth())
		{
			// Create a squared size of source
			int property = source.getHeight() > source.getWidth() ? source.getWidth() : source.getHeight();
			tempBitmap = aoCreateCenteredBitmap(source, property, property);
		}
		else
		{
			tempBitmap = source;
		}

		// Create a new bitmap as destination, falling back to half size when out of memory
		Bitmap destBitmap;
		try
		{
			destBitmap = Bitmap.createBitmap(tempBitmap.getWidth(), tempBitmap.getHeight(), Bitmap.Config.ARGB_8888);
		}
		catch (OutOfMemoryError e)
		{
			destBitmap = Bitmap.createBitmap(tempBitmap.getWidth() >> 1, tempBitmap.getHeight() >> 1, Bitmap.Config.ARGB_8888);
		}

		final BitmapShader shader = new BitmapShader(tempBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		final Paint paint = new Paint();
		paint.setShader(shader);

		final Canvas c = new Canvas(destBitmap);
		// The circle is centered with radius (width - 2) / 2, e.g. 99 for a 200-pixel side; the
		// shader paints tempBitmap's pixels inside it and the rest of the new bitmap stays
		// transparent.
		c.drawCircle(tempBitmap.getWidth() / 2, tempBitmap.getHeight() / 2, (tempBitmap.getWidth() - 2) / 2, paint);

		// The cropped square is recycled because it was made here; the caller's source is left
		// alone.
		if (!tempBitmap.sameAs(source))
		{
			tempBitmap.recycle();
		}
		return destBitmap;
	}

	public static float aoGetBitmapAspectRatio(String path)
	{
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);

		if (options.outHeight > 0 && options.outWidth > 0)
		{
			// Width over height, so 1920x1080 gives about 1.78; 0 is returned when bounds could
			// not be read.
			return (float) options.outWidth / (float) options.outHeight;
		}
		return 0.f;
	}

	public static BitmapFactory.Options aoGetBitmapBounds(String path)
	{
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);

		return options;
	}
}
