package com.hg.gunsandglory;

import android.app.Application;
import android.content.res.Resources;
import android.util.Log;
import android.util.Xml;

import com.hg.gunsandglory.util.NSDictionary;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;

public class GunsAndGloryApp extends Application {

	/**
	 * The UI scale for screens larger than the layouts were made for; 1 where none.
	 */
	public static float customScale = 1.0f;

	private static GunsAndGloryApp application;

	@Override
	public void onCreate() {
		super.onCreate();
		application = this;
	}

	public static GunsAndGloryApp getApplication() {
		return application;
	}

	public Resources getMapResources() {
		return getResources();
	}

	/**
	 * The entries of the bundled more-games property list, each a dict with "image" and "url".
	 *
	 * @return the entries, or null when the list holds none
	 */
	public ArrayList<NSDictionary> getMoreGamesEntries() {
		ArrayList<NSDictionary> entries = new ArrayList<NSDictionary>();
		try {
			InputStream in = getAssets().open("moregames.plist");
			try {
				XmlPullParser parser = Xml.newPullParser();
				parser.setInput(in, "UTF-8");
				NSDictionary entry = null;
				String key = null;
				for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
					if (event != XmlPullParser.START_TAG) {
						continue;
					}
					String tag = parser.getName();
					if (tag.equals("dict")) {
						entry = new NSDictionary();
						entries.add(entry);
					} else if (tag.equals("key")) {
						key = parser.nextText();
					} else if (tag.equals("string") && entry != null) {
						entry.put(key, parser.nextText());
					}
				}
			} finally {
				in.close();
			}
		} catch (Exception e) {
			Log.e("GnG", "more games list", e);
		}
		return entries.isEmpty() ? null : entries;
	}
}
