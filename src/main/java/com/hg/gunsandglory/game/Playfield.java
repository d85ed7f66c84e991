/*
 * A view that draws the game's current state. The game thread updates and calls postInvalidate;
 * onDraw then has the thread draw the map and objects and lays the HUD text over them. The HUD
 * shows the wave, the countdown and, once the level is won, the portrait and the success text.
 */
package com.hg.gunsandglory.game;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.hg.gunsandglory.R;
import com.hg.gunsandglory.graphics.BitmapManager;

/**
 * Shows the game the thread plays, with the HUD over it: the countdown before a wave, the wave
 * number, and the success text once the level is won.
 */
public class Playfield extends View {

	public static Playfield instance;
	public static GunsAndGloryThread mThread;

	/**
	 * Static so the thread's constructor can set it before the first draw; the wave number is
	 * 1-based.
	 */
	private static int currentWaveHud = 1;
	/**
	 * At 0 or below no countdown is drawn.
	 */
	private int waveCountDown = 0;
	private Paint hudPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public Playfield(Context context, AttributeSet attrs) {
		super(context, attrs);
		instance = this;
		hudPaint.setColor(Color.WHITE);
		hudPaint.setShadowLayer(2, 1, 1, Color.BLACK);
		// The text size scales with density: at density 2 it is 36 px.
		hudPaint.setTextSize(18 * getResources().getDisplayMetrics().density);
	}

	/**
	 * Runs on the UI thread.
	 */
	public void setWaveCountDown(int countDown) {
		waveCountDown = countDown;
		invalidate();
	}

	public static void setCurrentWaveHud(int waveNumber) {
		currentWaveHud = waveNumber;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// doDraw is synchronized on the thread, so a draw never sees a half-done update.
		mThread.doDraw(canvas);
		// The line height is 1.5 times the text size. With a text size of 36, line is 54: the wave
		// text is drawn at (18, 54), and the countdown is drawn at the centre on the same
		// baseline.
		float line = hudPaint.getTextSize() * 1.5f;
		canvas.drawText(getResources().getString(R.string.T_WAVE, currentWaveHud), line / 3, line, hudPaint);
		if (waveCountDown > 0)
			canvas.drawText(String.valueOf(waveCountDown), getWidth() / 2, line, hudPaint);
		if (mThread.successTextId != 0) {
			float x = line / 3;
			// The thread decodes this portrait when the level is won, so the bitmap exists by the
			// time successTextId is nonzero.
			if (GunsAndGloryThread.specialEndPortrait != 0) {
				Bitmap portrait = BitmapManager.sharedInstance().getBitmap(GunsAndGloryThread.specialEndPortrait);
				canvas.drawBitmap(portrait, x, line * 2, null);
				// The success text shifts right by the portrait's width plus a third of a line.
				x += portrait.getWidth() + line / 3;
			}
			canvas.drawText(getResources().getString(mThread.successTextId), x, line * 3, hudPaint);
		}
	}
}
