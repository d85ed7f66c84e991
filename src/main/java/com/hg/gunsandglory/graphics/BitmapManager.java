package com.hg.gunsandglory.graphics;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.hg.gunsandglory.GunsAndGloryApp;

import java.util.HashMap;

/**
 * Holds the decoded images under resource ids. An image can be stored under another image's id,
 * so that drawing code asking for the shared id gets the pack's own image.
 */
public class BitmapManager {

	private static BitmapManager instance;

	private HashMap<Integer, Bitmap> bitmaps = new HashMap<Integer, Bitmap>();
	private BitmapFactory.Options options = new BitmapFactory.Options();

	public static BitmapManager sharedInstance() {
		if (instance == null)
			instance = new BitmapManager();
		return instance;
	}

	/**
	 * Applies to every image put after this call.
	 */
	public void setBitmapOptions(Bitmap.Config config, boolean dither) {
		options.inPreferredConfig = config;
		options.inDither = dither;
	}

	public void putBitmap(int id, boolean scaled) {
		putBitmap(id, id, scaled);
	}

	/**
	 * Decodes srcId and stores it under underId.
	 *
	 * @param scaled whether the image is scaled to the screen density
	 */
	public void putBitmap(int srcId, int underId, boolean scaled) {
		options.inScaled = scaled;
		bitmaps.put(underId, BitmapFactory.decodeResource(GunsAndGloryApp.getApplication().getMapResources(), srcId, options));
	}

	public Bitmap getBitmap(int id) {
		return bitmaps.get(id);
	}
}
