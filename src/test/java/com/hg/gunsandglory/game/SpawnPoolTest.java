/*
 * Checks SpawnPoolManager and the spawn locations on level 1 by stepping the game loop with frame
 * and reading its arrays and the GameObjectManager lists. The pool arrays are indexed by unit
 * type, and types1to4 compares slots 1 to 4 only. The tests follow a pooled unit from the pool
 * through a spawn location onto the field, and a chest from appearing to expiring. By calling
 * spm.update directly, they also measure how chest strengths spread with level and lives lost.
 */
package com.hg.gunsandglory.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.hg.gunsandglory.GameTest;
import com.hg.gunsandglory.gamelogic.GameObject;
import com.hg.gunsandglory.gamelogic.GameObjectCollectable;
import com.hg.gunsandglory.gamelogic.GameObjectManager;
import com.hg.gunsandglory.gamelogic.GameObjectSpawnLocation;
import com.hg.gunsandglory.gamelogic.SpawnPoolManager;
import com.hg.gunsandglory.levelpacks.LevelPack;
import com.hg.gunsandglory.units.GameObjectUnit;

import org.junit.Test;

import java.util.Arrays;

public class SpawnPoolTest extends GameTest {

	/**
	 * The end index of copyOfRange is exclusive, so 1 to 5 returns the four slots for types 1 to
	 * 4.
	 */
	private static byte[] types1to4(byte[] pool) {
		return Arrays.copyOfRange(pool, 1, 5);
	}

	@Test
	public void waveActionsFillThePoolAndAPooledUnitComesOutOfAMatchingLocation() throws Exception {
		GunsAndGloryThread game = startLevel(1);
		SpawnPoolManager spm = game.spm;
		// wave 1: caps set to 2 1 1 0, then 2 1 1 0 added to the pool
		assertArrayEquals(new byte[] { 2, 1, 1, 0 }, types1to4(spm.maxUnits));
		assertArrayEquals(new byte[] { 2, 1, 1, 0 }, types1to4(spm.units));

		GameObjectSpawnLocation spawning = null;
		// At most 40 frames of 500 ms, which is 20 s of game time, wait for some location to enter
		// spawning mode.
		for (int i = 0; i < 40 && spawning == null; i++) {
			frame(game, 500);
			for (GameObjectSpawnLocation location : game.gom.gameObjectsSpawnLocation)
				if (location.spawningMode)
					spawning = location;
		}
		assertNotNull(spawning);
		// The first type with a nonzero unitsSpawned count is the unit taken out of the pool.
		int type = 1;
		while (spm.unitsSpawned[type] == 0)
			type++;
		assertEquals(1, spm.unitsSpawned[type]);
		// The pool held 2 + 1 + 1 units of types 1 to 3, and taking one out leaves 3.
		assertEquals(2 + 1 + 1 - 1, spm.units[1] + spm.units[2] + spm.units[3]);
		// types 1 and 2 come out of kind 1, type 3 out of kind 2, and any of them out of kind -1
		assertTrue(spawning.unit == -1 || spawning.unit == (type == 3 ? 2 : 1));

		// One frame of SPAWN_TIME ends the location's spawning mode and puts the unit on the
		// field.
		frame(game, GameObjectSpawnLocation.SPAWN_TIME);
		assertFalse(spawning.spawningMode);
		boolean out = false;
		for (GameObject o : game.gom.gameObjects)
			out |= o instanceof GameObjectUnit && ((GameObjectUnit) o).unit == type && o.isOnField(spawning.fineX / 7680, spawning.fineY / 7680);
		assertTrue(out);

		// wave 2: 1 1 0 1 more in the pool, caps raised by 1 0 1 1
		while (GunsAndGloryThread.wave == 0)
			frame(game, 500);
		assertArrayEquals(new byte[] { 3, 1, 2, 1 }, types1to4(spm.maxUnits));
		int pooledAndSpawned = 0;
		for (int t = 1; t <= 4; t++)
			pooledAndSpawned += spm.units[t] + spm.unitsSpawned[t];
		// The 4 units from wave 1 plus the 3 from wave 2 (1 + 1 + 0 + 1) are all still counted as
		// either pooled or spawned.
		assertEquals(4 + 3, pooledAndSpawned);
	}

	@Test
	public void aChestLiesOnAFreeFieldUntilItsTimeIsUp() throws Exception {
		GunsAndGloryThread game = startLevel(1);
		GameObjectManager gom = game.gom;
		for (int i = 0; i < 50 && gom.gameObjectsChests.isEmpty(); i++)
			frame(game, 500);
		assertEquals(1, gom.gameObjectsChests.size());
		GameObjectCollectable chest = gom.gameObjectsChests.firstElement();
		int x = chest.fineX / 7680;
		int y = chest.fineY / 7680;
		// The chest's field must lie within columns 1 to 8 and rows 2 to 10, be walkable and carry
		// no street.
		assertTrue(x >= 1 && x <= 8 && y >= 2 && y <= 10);
		assertTrue(GunsAndGloryThread.bgm.isFreeToWalk(x, y));
		assertEquals(0, GunsAndGloryThread.bgm.getStreet(x, y));
		assertNotEquals(78, GunsAndGloryThread.bm.get(x, y));
		assertTrue(gom.gameObjects.contains(chest) && gom.gameObjectsDraworder.contains(chest));
		// One chest is still left to spawn after this one.
		assertEquals(1, game.spm.remainingChestsToSpawn);

		// LIFETIME / 500 frames of 500 ms cover the chest's lifetime, after which it must be gone
		// from all three lists.
		for (int i = 0; i < GameObjectCollectable.LIFETIME / 500; i++)
			frame(game, 500);
		assertFalse(gom.gameObjects.contains(chest) || gom.gameObjectsDraworder.contains(chest) || gom.gameObjectsChests.contains(chest));
	}

	/**
	 * How often each strength comes in 300 chests.
	 */
	private static int[] chestStrengths(GunsAndGloryThread game, int level, int livesLost) {
		LevelPack.setLevel(level);
		// Lives become maxLives minus livesLost, so a livesLost of 5 is what lets strength 1
		// appear.
		GunsAndGloryThread.lives = GunsAndGloryThread.maxLives - livesLost;
		// With dt at 0, no game time passes between the forced spawns.
		GunsAndGloryThread.dt = 0;
		GameObjectManager gom = game.gom;
		// Nine counters hold strengths 0 to 8.
		int[] counts = new int[9];
		for (int i = 0; i < 300; i++) {
			// Each round forces one chest, counts its strength, then removes it from all three
			// lists, so firstElement is the next round's chest.
			game.spm.remainingChestsToSpawn = 1;
			game.spm.chestSpawnTimer = -1;
			game.spm.update();
			counts[gom.gameObjectsChests.firstElement().strength]++;
			gom.gameObjects.removeAll(gom.gameObjectsChests);
			gom.gameObjectsDraworder.removeAll(gom.gameObjectsChests);
			gom.gameObjectsChests.clear();
		}
		return counts;
	}

	@Test
	public void chestStrengthsReachSevenFromLevel41AndOneOnlyOnceFiveLivesAreLost() throws Exception {
		GunsAndGloryThread game = startLevel(1);
		// At level 40 with 4 lives lost, 300 chests show no strength 1, nothing above 4, and at
		// least one 4. At level 41 with 5 lives lost, both 1 and 7 appear, but never 8.
		int[] level40 = chestStrengths(game, 40, 4);
		assertEquals(0, level40[1]);
		assertEquals(0, level40[5] + level40[6] + level40[7] + level40[8]);
		assertTrue(level40[4] > 0);

		int[] level41 = chestStrengths(game, 41, 5);
		assertTrue(level41[1] > 0 && level41[7] > 0);
		assertEquals(0, level41[8]);
	}
}
