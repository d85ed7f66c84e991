package com.hg.gunsandglory.game;

import android.media.MediaPlayer;
import android.media.SoundPool;

import com.hg.gunsandglory.GunsAndGloryApp;

import java.util.HashMap;

/**
 * One-shot effects from a sound pool, and one looping background track.
 */
public class Sound {

	static SoundPool soundPool;
	private static HashMap<Integer, Integer> soundIds = new HashMap<Integer, Integer>();

	static int backgroundLoopId;
	private static MediaPlayer backgroundLoop;

	/**
	 * Plays the effect; its first play waits until the pool has loaded it.
	 */
	public static void playSound(int rawId) {
		if (soundPool == null) {
			soundPool = new SoundPool.Builder().setMaxStreams(4).build();
			soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
				@Override
				public void onLoadComplete(SoundPool pool, int soundId, int status) {
					if (status == 0)
						pool.play(soundId, 1.0f, 1.0f, 0, 0, 1.0f);
				}
			});
		}
		Integer soundId = soundIds.get(rawId);
		if (soundId == null)
			soundIds.put(rawId, soundPool.load(GunsAndGloryApp.getApplication(), rawId, 1));
		else
			soundPool.play(soundId, 1.0f, 1.0f, 0, 0, 1.0f);
	}

	/**
	 * Loops the track, replacing the last one; the track already playing goes on.
	 */
	public static void setBackgroundLoop(int rawId) {
		if (rawId == backgroundLoopId)
			return;
		if (backgroundLoop != null)
			backgroundLoop.release();
		backgroundLoopId = rawId;
		backgroundLoop = MediaPlayer.create(GunsAndGloryApp.getApplication(), rawId);
		if (backgroundLoop != null) {
			backgroundLoop.setLooping(true);
			backgroundLoop.start();
		}
	}
}
