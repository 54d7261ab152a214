package com.belvalix.admobsdk.other;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import com.torralor.Dominoes.BuildConfig;

import java.io.InputStream;
import java.net.URL;

public class Tool {
	public static void log_v(String tag, String msg) {
		if (BuildConfig.DEBUG)
			Log.v(tag, msg);
	}

	/**
	 * Downloads the image at uri (http, https or file) and decodes it; null when it can't be read or
	 * decoded.
	 */
	public static Bitmap getBitmapForUri(Context context, Uri uri) {
		try (InputStream in = new URL(uri.toString()).openStream()) {
			return BitmapFactory.decodeStream(in);
		} catch (Exception e) {
			log_v("Tool", "getBitmapForUri failed: " + uri);
			return null;
		}
	}

	public static int getBitmapSize(Bitmap bitmap) {
		return bitmap.getByteCount();
	}
}
