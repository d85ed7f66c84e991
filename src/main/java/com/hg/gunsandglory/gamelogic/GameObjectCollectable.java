/*
 * A chest that counts its lifetime down by each frame's dt and flags itself for removal at zero.
 * The thread's own loop skips chests, so update is called from elsewhere.
 */
package com.hg.gunsandglory.gamelogic;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.hg.gunsandglory.game.GunsAndGloryThread;

/**
 * A chest that lies on the map for LIFETIME ms.
 */
public class GameObjectCollectable extends GameObject {

	public static final int LIFETIME = 15000;

	public int size;
	public int strength;
	/**
	 * Milliseconds left; at 0 or below, the chest is flagged for removal.
	 */
	private int timeLeft = LIFETIME;

	public GameObjectCollectable(int x, int y, int sizePar, int strengthPar, CollisionManager cm) {
		super(x, y);
		size = sizePar;
		strength = strengthPar;
	}

	@Override
	public void update() {
		timeLeft -= GunsAndGloryThread.dt;
		// With dt at 20, the 15000 ms lifetime lasts 750 frames.
		if (timeLeft <= 0)
			remove = true;
	}

	/**
	 * A brown box with its strength on it.
	 */
	@Override
	public void draw(Canvas canvas, Paint paint) {
		// The size is in fine units. The box is two thirds of it: with size 7680 and realTilesize
		// 64, half is about 21 px.
		float half = toScreen(size) / 3;
		paint.setColor(Color.rgb(139, 90, 43));
		canvas.drawRect(toScreen(fineX) - half, toScreen(fineY) - half, toScreen(fineX) + half, toScreen(fineY) + half, paint);
		paint.setColor(Color.WHITE);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(half * 1.5f);
		// Lowers the baseline by half/2 so the number sits roughly in the box's middle.
		canvas.drawText(String.valueOf(strength), toScreen(fineX), toScreen(fineY) + half / 2, paint);
	}
}
