/*
 * An enemy that moves at a fixed velocity. The velocity comes from a direction and a speed
 * multiplier. Each frame it moves by velocity times dt; once it leaves the map it takes a life and
 * flags itself for removal.
 */
package com.hg.gunsandglory.units;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.hg.gunsandglory.game.GunsAndGloryThread;
import com.hg.gunsandglory.gamelogic.GameObject;

/**
 * An enemy. It walks straight on; leaving the map costs a life.
 */
public class GameObjectUnit extends GameObject {

	/**
	 * Fine units per second at a speed multiplier of 100: one field.
	 */
	public static final int SPEED = 7680;

	public int unit;
	private int speedX;
	private int speedY;

	public GameObjectUnit(int unitPar, int x, int y, int directionX, int directionY, int speedMultiplier) {
		super(x, y);
		unit = unitPar;
		// With direction 1 and multiplier 150, speedX is 7680*150/100 = 11520 fine units per
		// second.
		speedX = directionX * SPEED * speedMultiplier / 100;
		speedY = directionY * SPEED * speedMultiplier / 100;
	}

	@Override
	public void update() {
		// Integer division truncates each step: at 7680 per second and dt 20, the unit moves 153
		// units, not 153.6.
		fineX += speedX * GunsAndGloryThread.dt / 1000;
		fineY += speedY * GunsAndGloryThread.dt / 1000;
		// The map's size in fine units: a width of 15 fields gives a limit of 115200.
		if (fineX < 0 || fineY < 0 || fineX >= GunsAndGloryThread.bgm.width * 7680 || fineY >= GunsAndGloryThread.bgm.height * 7680) {
			// The count has no floor here.
			GunsAndGloryThread.lives--;
			remove = true;
		}
	}

	@Override
	public void draw(Canvas canvas, Paint paint) {
		paint.setColor(Color.RED);
		canvas.drawCircle(toScreen(fineX), toScreen(fineY), GunsAndGloryThread.realTilesize / 3.0f, paint);
	}
}
