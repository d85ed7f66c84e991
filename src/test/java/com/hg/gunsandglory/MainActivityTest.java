/*
 * Checks how MainActivity hosts the game screen as a child activity and routes key presses to it.
 * Each test starts the app through GameTest.launch. The second test swaps a probe child in through
 * the group's local activity manager, then compares what the group's onKeyDown returns with what
 * the child received.
 */
package com.hg.gunsandglory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.KeyEvent;

import org.junit.Test;

public class MainActivityTest extends GameTest {

	@Test
	public void launcherShowsTheGameScreenAsTheCurrentChild() throws Exception {
		MainActivity main = launch();

		Activity child = main.getCurrentActivity();
		assertTrue(child instanceof GameScreenActivity);
		// The game screen view's root is the group's own window decor, so the child's content is
		// shown inside the parent's window.
		assertSame(main.getWindow().getDecorView(), child.findViewById(R.id.game_screen).getRootView());
	}

	/**
	 * Child activity that records the last key event it gets and claims every key by returning
	 * true.
	 */
	public static class KeyProbe extends Activity {
		KeyEvent lastKey;

		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			lastKey = event;
			return true;
		}
	}

	/**
	 * A probe child in the game screen's place notes the keys it gets.
	 */
	@Test
	public void keysGoToTheChildButVolumeStaysWithTheGroup() throws Exception {
		MainActivity main = launch();
		ActivityInfo info = new ActivityInfo();
		info.name = KeyProbe.class.getName();
		info.packageName = main.getPackageName();
		// Registers the probe with the shadow package manager so the local activity manager can
		// resolve it when starting it as a child.
		shadowOf(main.getPackageManager()).addOrUpdateActivity(info);
		main.getLocalActivityManager().startActivity("probe", new Intent(main, KeyProbe.class));
		KeyProbe probe = (KeyProbe) main.getCurrentActivity();

		// Volume up comes back false from the group and never reaches the probe, so lastKey stays
		// null; a digit key is passed on, and the probe's true is returned.
		assertFalse(main.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		assertNull(probe.lastKey);
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_5, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_5)));
		assertEquals(KeyEvent.KEYCODE_5, probe.lastKey.getKeyCode());
	}
}
