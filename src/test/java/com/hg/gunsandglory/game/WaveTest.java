package com.hg.gunsandglory.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.hg.gunsandglory.GameTest;
import com.hg.gunsandglory.R;
import com.hg.gunsandglory.gamelogic.GameObject;
import com.hg.gunsandglory.gamelogic.Wave;
import com.hg.gunsandglory.units.GameObjectUnit;

import org.junit.Test;

import java.util.ArrayList;

public class WaveTest extends GameTest {

	private static ArrayList<GameObjectUnit> units(GunsAndGloryThread game) {
		ArrayList<GameObjectUnit> units = new ArrayList<GameObjectUnit>();
		for (GameObject o : game.gom.gameObjects) {
			if (o instanceof GameObjectUnit)
				units.add((GameObjectUnit) o);
		}
		return units;
	}

	@Test
	public void wavesCountDownSpawnAdvanceAndWinTheLevel() throws Exception {
		if (Sound.soundPool != null)
			shadowOf(Sound.soundPool).clearPlayed();
		GunsAndGloryThread game = startLevel(1);

		// some 4500 ms left of the first wave's 5000 ms: the HUD shows 5
		frame(game, 500);
		String hud = drawnText(Playfield.instance);
		assertTrue(hud.contains("Wave 1|"));
		assertTrue(hud.contains("|5|"));
		assertTrue(units(game).isEmpty());

		frame(game, 4500);
		shadowOf(Sound.soundPool).notifyResourceLoaded(R.raw.sound_new_wave, true);
		assertTrue(shadowOf(Sound.soundPool).wasResourcePlayed(R.raw.sound_new_wave));
		assertFalse(drawnText(Playfield.instance).contains("|5|"));

		// spawn points 0 (field 0,5: settlers or a horseman) and 1 (field 4,0: settlers or a wagon)
		frame(game, 10);
		ArrayList<GameObjectUnit> units = units(game);
		assertEquals(2, units.size());
		assertTrue(units.get(0).isOnField(0, 5) && (units.get(0).unit == 1 || units.get(0).unit == 3));
		assertTrue(units.get(1).isOnField(4, 0) && (units.get(1).unit == 1 || units.get(1).unit == 4));
		// the next spawn after the point's interval, twice that after a wagon
		Wave wave = game.wm.waveList.elementAt(0);
		assertEquals(2000, wave.waveSpawnPool[0][1]);
		assertEquals(units.get(1).unit == 4 ? 6000 : 3000, wave.waveSpawnPool[1][1]);
		// a point still taken tries again after half its interval
		int left = wave.waveSpawnPool[0][2] + wave.waveSpawnPool[0][6];
		wave.waveSpawnPool[0][1] = 0;
		frame(game, 10);
		assertEquals(1000, wave.waveSpawnPool[0][1]);
		assertEquals(left, wave.waveSpawnPool[0][2] + wave.waveSpawnPool[0][6]);

		while (GunsAndGloryThread.wave == 0)
			frame(game, 100);
		assertTrue(drawnText(Playfield.instance).contains("Wave 2|"));

		for (int i = 0; i < 3000 && game.successTextId == 0; i++)
			frame(game, 100);
		assertEquals(2, GunsAndGloryThread.wave);
		assertEquals(R.string.T_LEVEL_WON, game.successTextId);
		assertTrue(units(game).isEmpty());
		// each of the waves' 32 enemies and the pool's units left the map and cost a life
		int pooled = 0;
		for (byte spawned : game.spm.unitsSpawned)
			pooled += spawned;
		assertEquals(GunsAndGloryThread.maxLives - 32 - pooled, GunsAndGloryThread.lives);
	}
}
