/*
 * Starts each level pack from a saved level through GameTest.startLevel and inspects static game
 * state in Sound and LevelPack, plus what Playfield draws. The PACKS rows give each pack's first
 * level and its expected resources. The first test opens each pack's fifth level, and the second
 * plays its tenth level frame by frame until a success text appears. Each test calls endGame
 * between packs because the statics outlive a start.
 */
package com.hg.gunsandglory.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.hg.gunsandglory.GameTest;
import com.hg.gunsandglory.R;
import com.hg.gunsandglory.levelpacks.Alaska;
import com.hg.gunsandglory.levelpacks.Dakota;
import com.hg.gunsandglory.levelpacks.LevelPack;
import com.hg.gunsandglory.levelpacks.Mississippi;
import com.hg.gunsandglory.levelpacks.Nevada;
import com.hg.gunsandglory.levelpacks.NewMexico;
import com.hg.gunsandglory.levelpacks.Oregon;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LevelPackTest extends GameTest {

	// first level, pack, its canyon sheet, atmosphere, loop of the last wave, end text, end portrait
	private static final Object[][] PACKS = {
		{ 1, NewMexico.class, "tiles_canyon", R.raw.music_loop1, R.raw.music_loop4, R.string.T_END_CAMPAIGN, R.drawable.portrait_pedro },
		{ 11, Mississippi.class, "miss_tiles_canyon", R.raw.music_atmo_forest, R.raw.music_loop3, R.string.T_END_CAMPAIGN_2, R.drawable.portrait_pedro },
		{ 21, Oregon.class, "miss_tiles_canyon", R.raw.music_atmo_forest, R.raw.music_loop3, R.string.T_END_CAMPAIGN_3, R.drawable.portrait_pedro },
		{ 31, Dakota.class, "oregon_dakota_tiles_canyon", R.raw.music_atmo_snow, R.raw.music_loop3, R.string.T_END_CAMPAIGN_4, R.drawable.portrait_pedro },
		{ 41, Nevada.class, "tiles_canyon", R.raw.music_atmo_nevada, R.raw.music_loop4, R.string.T_CAMPAIGN_51_06, R.drawable.portrait_pedro },
		{ 51, Alaska.class, "oregon_dakota_tiles_canyon", R.raw.music_atmo_alaska, R.raw.music_loop3, R.string.T_CAMPAIGN_60_13, R.drawable.portrait_sheriff },
	};

	@Test
	public void aSavedLevelStartsInItsPackWithThePacksTilesAndMusic() throws Exception {
		for (Object[] pack : PACKS) {
			// Cleared so the assertion below sees the loop this start chose, not the previous
			// pack's.
			Sound.backgroundLoopId = 0;
			// The first level plus 4 is the pack's fifth level, e.g. 11 + 4 = 15 for the second
			// pack, which getLevel(true) reports as 5.
			GunsAndGloryThread game = startLevel((Integer) pack[0] + 4);

			assertEquals(pack[1], game.pack.getClass());
			assertEquals(5, LevelPack.getLevel(true));
			assertEquals(pack[3], Sound.backgroundLoopId);
			String drawn = draw(Playfield.instance).getDescription();
			// The trailing space stops a match on a longer name that begins with the same one.
			assertTrue(drawn.contains("drawable/" + pack[2] + " "));
			if (pack[1] == Alaska.class)
				assertTrue(drawn.contains("drawable/tiles_icefloes "));
			endGame();
		}
	}

	@Test
	public void winningAPacksTenthLevelShowsItsEndAndSavesTheNextLevel() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		for (Object[] pack : PACKS) {
			GunsAndGloryThread game = startLevel((Integer) pack[0] + 9);
			// At most 3000 frames of 100 ms, which is 300 s of game time, bound the wait for a
			// win.
			for (int i = 0; i < 3000 && game.successTextId == 0; i++)
				frame(game, 100);

			assertEquals(pack[5], game.successTextId);
			assertEquals(pack[6], GunsAndGloryThread.specialEndPortrait);
			assertEquals(pack[4], Sound.backgroundLoopId);
			assertTrue(drawnText(Playfield.instance).contains(context.getString((Integer) pack[5])));
			assertTrue(draw(Playfield.instance).getDescription().contains(context.getResources().getResourceEntryName((Integer) pack[6])));
			// the next start goes on with the next pack, after the last one with the first
			assertEquals(pack[1] != Alaska.class, LevelPack.hasSaveGame(context, 0));
			assertEquals((Integer) pack[0] + 10, LevelPack.getLevel(false));
			endGame();
		}
	}
}
