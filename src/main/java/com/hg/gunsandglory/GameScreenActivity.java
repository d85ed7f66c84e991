/*
 * Sets up the game screen. It picks the pack and level, loads that pack's images, inflates the
 * layout, then creates and starts the game thread and requests an ad. The order matters because
 * each step reads static state that the step before it sets.
 */
package com.hg.gunsandglory;

import android.app.Activity;
import android.os.Bundle;

import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.hg.gunsandglory.game.GunsAndGloryAdMobListener;
import com.hg.gunsandglory.game.GunsAndGloryThread;
import com.hg.gunsandglory.game.Playfield;
import com.hg.gunsandglory.levelpacks.LevelPack;

import java.io.IOException;

/**
 * The game screen: plays the level of the current profile's save slot 0, or else the first
 * level, with an ad at the bottom.
 */
public class GameScreenActivity extends Activity implements AdListener {

	public static GameScreenActivity instance;

	private AdRequest adRequest = new AdRequest();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		// hasSaveGame also picks the current pack; with no save it falls back to pack 0, whose
		// first level becomes current.
		if (!LevelPack.hasSaveGame(this, 0))
			LevelPack.setLevel(LevelPack.getFirstLevelId());
		LevelPack.loadIngameImages();
		// Inflating the layout creates the Playfield, which sets Playfield.instance; the thread's
		// loop invalidates it every frame, so this must come before the start.
		setContentView(R.layout.game_screen);
		try {
			Playfield.mThread = new GunsAndGloryThread(this);
		} catch (IOException e) {
			// An unreadable level file ends the activity's creation with an unchecked exception.
			throw new RuntimeException(e);
		}
		Playfield.mThread.start();

		AdView adView = findViewById(R.id.ad_view);
		adView.setAdListener(this);
		adView.loadAd(adRequest);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The loop checks running once per frame, so it stops after the current sleep.
		Playfield.mThread.running = false;
	}

	@Override
	public void onReceiveAd(AdView ad) {
		GunsAndGloryAdMobListener.onReceiveAd(ad);
	}

	@Override
	public void onFailedToReceiveAd(AdView ad) {
		GunsAndGloryAdMobListener.onFailedToReceiveAd(ad, adRequest);
	}
}
