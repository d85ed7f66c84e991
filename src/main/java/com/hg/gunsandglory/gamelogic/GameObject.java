package com.hg.gunsandglory.gamelogic;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.hg.gunsandglory.game.GunsAndGloryThread;

/**
 * Something on the map. Positions are fine units, 7680 to a field.
 */
public abstract class GameObject {

	public int fineX;
	public int fineY;
	public boolean remove = false;

	public GameObject(int x, int y) {
		fineX = x;
		fineY = y;
	}

	public abstract void update();

	/**
	 * Draws the object as a plain shape.
	 */
	public abstract void draw(Canvas canvas, Paint paint);

	public boolean isOnField(int x, int y) {
		return fineX / 7680 == x && fineY / 7680 == y;
	}

	/**
	 * @return the screen position in pixels of a fine position
	 */
	protected static float toScreen(int fine) {
		return fine * GunsAndGloryThread.realTilesize / 7680.0f;
	}
}
