package com.hg.gunsandglory;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.hg.gunsandglory.datastorage.SaveGame;
import com.hg.gunsandglory.game.GunsAndGloryAdMobListener;
import com.hg.gunsandglory.game.GunsAndGloryThread;
import com.hg.gunsandglory.game.Playfield;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyCanvas;

/**
 * Starts the app as the launcher does; the game's statics outlive a test, so each test ends the
 * game it started.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {

	protected static MainActivity launch() throws Exception {
		GunsAndGloryAdMobListener.mFailOver = null;
		Context context = RuntimeEnvironment.getApplication();
		Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> main = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
		return (MainActivity) Robolectric.buildActivity(main, launcher).setup().get();
	}

	/**
	 * Starts the app on the level saved in slot 0; the test then runs the game loop itself.
	 */
	protected static GunsAndGloryThread startLevel(int level) throws Exception {
		SaveGame.saveSavegameData(RuntimeEnvironment.getApplication(), 0, level);
		launch();
		stopThread();
		return Playfield.mThread;
	}

	/**
	 * One frame of dt ms, then the UI thread's work.
	 */
	protected static void frame(GunsAndGloryThread game, int dt) {
		GunsAndGloryThread.dt = dt;
		game.update();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * What the view draws: bitmaps in the description, texts in the text history.
	 */
	protected static ShadowLegacyCanvas draw(View view) {
		Canvas canvas = new Canvas();
		view.draw(canvas);
		return Shadow.extract(canvas);
	}

	protected static String drawnText(View view) {
		ShadowLegacyCanvas canvas = draw(view);
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < canvas.getTextHistoryCount(); i++)
			text.append(canvas.getDrawnTextEvent(i).text).append('|');
		return text.toString();
	}

	private static void stopThread() throws InterruptedException {
		if (Playfield.mThread != null) {
			Playfield.mThread.running = false;
			Playfield.mThread.join();
		}
	}

	@After
	public void endGame() throws InterruptedException {
		stopThread();
		if (GunsAndGloryAdMobListener.adTimer != null)
			GunsAndGloryAdMobListener.adTimer.cancel();
	}
}
