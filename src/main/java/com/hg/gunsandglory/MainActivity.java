/*
 * Hosts the game screen as the only child activity of an activity group and routes key events to
 * it. onCreate starts GameScreenActivity under the id taken from activityID, makes that child's
 * window the group's content, and keeps a static reference for getInstance. Volume and menu keys
 * get the group's default handling, and every other key goes to whichever child is current.
 */
package com.hg.gunsandglory;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

public class MainActivity extends ActivityGroup {

	private static int activityID = 0;
	private static boolean launched = false;

	private static MainActivity instance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		// The game screen is the child that the keys go to.
		setContentView(getLocalActivityManager().startActivity(String.valueOf(activityID),
				new Intent(this, GameScreenActivity.class)).getDecorView());
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Returns the most recently created instance, or null until onCreate has run.
	 */
	public static MainActivity getInstance() {
		return instance;
	}

	// The volume keys are not to be disabled.
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_VOLUME_DOWN:
			case KeyEvent.KEYCODE_VOLUME_UP:
			case KeyEvent.KEYCODE_MENU:
				return super.onKeyDown(keyCode, event);

			default:
				Activity currentActivity = getCurrentActivity();
				// With no current child the key is reported as not handled.
				return (currentActivity != null) ? currentActivity.onKeyDown(keyCode, event) : false;
		}
	}

	// The volume keys are not to be disabled.
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_VOLUME_DOWN:
			case KeyEvent.KEYCODE_VOLUME_UP:
			case KeyEvent.KEYCODE_MENU:
				return super.onKeyUp(keyCode, event);

			default:
				Activity currentActivity = getCurrentActivity();
				return (currentActivity != null) ? currentActivity.onKeyUp(keyCode, event) : false;
		}
	}
}
