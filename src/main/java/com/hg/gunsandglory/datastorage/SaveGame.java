package com.hg.gunsandglory.datastorage;

import android.content.Context;

import com.hg.gunsandglory.game.GunsAndGloryThread;
import com.hg.gunsandglory.levelpacks.LevelPack;

/**
 * A save slot holds the level to play; saving marks the slot as a game in progress.
 */
public class SaveGame {

	/**
	 * Makes the slot's level the current level. The slot holds no more than its header.
	 */
	public static void loadSavegameData(Context context, int slot, boolean headerOnly, GunsAndGloryThread game) {
		LevelPack.setLevel(context.getSharedPreferences(UserProfile.PREFERENCES, Context.MODE_PRIVATE)
				.getInt("slot" + slot + "_level", 1));
	}

	public static void saveSavegameData(Context context, int slot, int level) {
		context.getSharedPreferences(UserProfile.PREFERENCES, Context.MODE_PRIVATE).edit()
				.putInt("slot" + slot + "_status", 1)
				.putInt("slot" + slot + "_level", level)
				.apply();
	}
}
