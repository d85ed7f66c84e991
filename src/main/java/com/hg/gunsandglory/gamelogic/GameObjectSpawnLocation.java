package com.hg.gunsandglory.gamelogic;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.hg.gunsandglory.game.GunsAndGloryThread;
import com.hg.gunsandglory.units.GameObjectUnit;

/**
 * A field units come out of, walking in the location's direction.
 */
public class GameObjectSpawnLocation extends GameObject {

	public static final int SPAWN_TIME = 1000;

	// Walking directions: 0 right, 1 down, 2 left, 3 up
	private static final int[] DIRECTION_X = { 1, 0, -1, 0 };
	private static final int[] DIRECTION_Y = { 0, 1, 0, -1 };

	public int unit; // location kind: 0 to 3, -1 for any of the unit types 1 to 4
	public boolean spawningMode = false;
	private int direction;
	private int spawnType;
	private int spawnTimer;
	private GameObjectManager gom;

	public GameObjectSpawnLocation(GameObjectManager gomPar, int fieldX, int fieldY, int kind, int directionPar) {
		super(fieldX * 7680 + 3840, fieldY * 7680 + 3840);
		gom = gomPar;
		unit = kind;
		direction = directionPar;
	}

	/**
	 * After SPAWN_TIME a unit of the type walks out; until then the location is in spawning mode.
	 */
	public void initSpawn(int type) {
		spawningMode = true;
		spawnType = type;
		spawnTimer = SPAWN_TIME;
	}

	public void spawnUnit(int type, int speedMultiplier) {
		gom.addNewGameObject(new GameObjectUnit(type, fineX, fineY, DIRECTION_X[direction], DIRECTION_Y[direction], speedMultiplier));
	}

	@Override
	public void update() {
		if (spawningMode) {
			spawnTimer -= GunsAndGloryThread.dt;
			if (spawnTimer <= 0) {
				spawnUnit(spawnType, 100);
				spawningMode = false;
			}
		}
	}

	@Override
	public void draw(Canvas canvas, Paint paint) {
		float half = GunsAndGloryThread.realTilesize / 2.0f;
		paint.setColor(spawningMode ? Color.YELLOW : Color.DKGRAY);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(3);
		canvas.drawRect(toScreen(fineX) - half, toScreen(fineY) - half, toScreen(fineX) + half, toScreen(fineY) + half, paint);
		paint.setStyle(Paint.Style.FILL);
	}
}
