package com.hg.gunsandglory.gamelogic;

import com.hg.gunsandglory.game.GunsAndGloryThread;
import com.hg.gunsandglory.units.GameObjectUnit;

/**
 * Puts the waves' enemies on the level's spawn points.
 */
public class EnemyDirector {

	public GameObjectManager gom;
	public WaveManager wm;

	public EnemyDirector(GameObjectManager gomPar) {
		gom = gomPar;
	}

	/**
	 * @return false, with nothing spawned, while a unit still stands on the spawn point
	 */
	public boolean addEnemyAtSpawnPoint(int point, int type, int level, int hpMultiplier) {
		GameObjectSpawnLocation spawn = gom.gameObjectsSpawnLocation.elementAt(point);
		for (int i = 0; i < gom.gameObjects.size(); i++) {
			GameObject o = gom.gameObjects.elementAt(i);
			if (o instanceof GameObjectUnit && o.isOnField(spawn.fineX / 7680, spawn.fineY / 7680))
				return false;
		}
		spawn.spawnUnit(type, wm.getCurrentSpeedMultiplier(GunsAndGloryThread.wave));
		return true;
	}
}
