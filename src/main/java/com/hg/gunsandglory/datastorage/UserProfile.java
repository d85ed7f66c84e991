package com.hg.gunsandglory.datastorage;

import android.content.Context;
import android.content.SharedPreferences;

import com.hg.gunsandglory.GunsAndGloryApp;

/**
 * The player's profile; its save slots live in the profile's preferences.
 */
public class UserProfile {

	static final String PREFERENCES = "profile";

	private SharedPreferences preferences;

	private UserProfile(Context context) {
		preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}

	public static UserProfile getCurrentProfile() {
		return new UserProfile(GunsAndGloryApp.getApplication());
	}

	/**
	 * @return 1 while the slot holds a game in progress, else 0
	 */
	public int getSaveGameStatus(int slot) {
		return preferences.getInt("slot" + slot + "_status", 0);
	}
}
