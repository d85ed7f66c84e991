/*
 * Switches between a banner ad view and a fallback image as ad callbacks arrive, and retries
 * failed loads on a timer. A failure shows the fallback, detaches the ad listener, hides the ad
 * and schedules a new load. A received ad hides the fallback and shows the ad in its framed
 * background. Both paths reset the same offset fields on GunsAndGloryThread. All state is static,
 * including one Timer that carries both the retry and a repeating cleanup task.
 */
package com.hg.gunsandglory.game;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.hg.android.R;
import com.hg.gunsandglory.GameScreenActivity;
import com.hg.gunsandglory.GunsAndGloryApp;

import java.util.Timer;
import java.util.TimerTask;

public class GunsAndGloryAdMobListener{

	public static ImageView mFailOver;
	private static final long WA_ADMOB_FAIL_REFRESH_INTERVAL = 90000;
	private static final long WA_ADMOB_FORCED_REFRESH = 1200000;
	public static boolean mAdAvailable = false;
	public static Timer adTimer;
	public static boolean adCleanUp;

	public static void onFailedToReceiveAd(final AdView mAdView, final AdRequest adRequest) {
		Log.i("AdSystem", "onFailedToRecieve");
		checkInFailOver();
		rescheduleAdRequest(mAdView, adRequest);
		// The listener stays detached until the retry task sets it back, so this view sends no
		// callbacks during the 90 second wait.
		mAdView.setAdListener(null);
		mAdView.setVisibility(View.INVISIBLE);
		mAdView.setBackgroundResource(0);
		mAdAvailable = true;
		GunsAndGloryThread.mUnitInfoOffsetForAdMob = 0;
		GunsAndGloryThread.mIncreaseShowUnitOffset = true;
		GunsAndGloryThread.mIncreaseShowUnitOffset = false;
		GunsAndGloryThread.mShowUnitOffsetAnimator = 1.0f;
	}


	public static void onFailedToReceiveRefreshedAd(final AdView mAdView, final AdRequest adRequest) {
		onFailedToReceiveAd(mAdView, adRequest);
	}

	public static void onReceiveAd(final AdView mAdView) {
		onReceiveRefreshedAd(mAdView);
	}

	public static void onReceiveRefreshedAd(final AdView mAdView) {
		// scheduledAdCleanup raises adCleanUp, so extra child views are trimmed on the first ad
		// received after a cleanup is scheduled.
		if (adCleanUp) {
			clearAdViewLeak(mAdView);
		}
		if (mFailOver != null) {
			mFailOver.setVisibility(View.GONE);
		}
		mAdView.setVisibility(View.VISIBLE);
		mAdView.setBackgroundResource(R.drawable.gng_admob_box);
		mAdAvailable = true;
		GunsAndGloryThread.mUnitInfoOffsetForAdMob = 0;
		GunsAndGloryThread.mIncreaseShowUnitOffset = true;
		GunsAndGloryThread.mIncreaseShowUnitOffset = false;
		GunsAndGloryThread.mShowUnitOffsetAnimator = 1.0f;
	}

	private static void rescheduleAdRequest(final AdView mAdView, final AdRequest adRequest) {
		// Cancelling the old timer drops its pending retry and cleanup tasks, so after a failure
		// only the new retry and one cleanup chain remain.
		try {
			if (adTimer != null) {
				adTimer.cancel();
				adTimer.purge();
				adTimer = null;
			}
			adTimer = new Timer();

			adTimer.schedule(new TimerTask() {
				public void run() {

					// A TimerTask runs on the timer's background thread, so the view calls are
					// posted to the UI thread. If no game screen exists when the 90000 ms delay
					// ends, no retry happens.
					GameScreenActivity context = GameScreenActivity.instance;
					if (context != null) {
						context.runOnUiThread(new Runnable() {
							public void run() {
								mAdView.setAdListener(GameScreenActivity.instance);
								mAdView.loadAd(adRequest);
							}
						});
					}
				}
			} , WA_ADMOB_FAIL_REFRESH_INTERVAL);
			scheduledAdCleanup(mAdView);
		} catch (Exception e) {
			Log.e("GnG", "Schedule Timer", e);
		}
	}

	private static void clearAdViewLeak(AdView mAdView) {
		// Keeps only the last two children: with five children, removeViews(0, 3) removes indexes
		// 0 to 2.
		if (mAdView.getChildCount() > 2) {
			mAdView.removeViews(0, mAdView.getChildCount() - 2);
		}
		adCleanUp = false;
	}

	private static void checkInFailOver() {
		// The fallback image is built and added only once, and later failures just make it visible
		// again. If game_screen is not found, the image is built but never added.
		if (mFailOver == null) {

			mFailOver = new ImageView(GameScreenActivity.instance);
			mFailOver.setImageResource(R.drawable.banner);
			RelativeLayout.LayoutParams mFailOverParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			mFailOverParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			mFailOverParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			mFailOver.setLayoutParams(mFailOverParams);
			mFailOver.setFocusable(true);
			mFailOver.setFocusableInTouchMode(true);

			// onclick register
			if(GunsAndGloryApp.getApplication().getMoreGamesEntries() != null) {
				mFailOver.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
								"http://more.studio.example/android"));
						GameScreenActivity.instance.startActivity(intent);
					}
				});
			}

       		RelativeLayout rl = GameScreenActivity.instance.findViewById(R.id.game_screen);
	   		if (rl != null) {
	   			rl.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
       	    	rl.addView(mFailOver);
       		}
		} else {
			mFailOver.setVisibility(View.VISIBLE);
		}
	}

	private static void scheduledAdCleanup(final AdView mAdView) {
		if (adTimer == null) {
			adTimer = new Timer();
		}
		// The task reschedules itself every 1200000 ms (20 minutes) on whatever adTimer holds at
		// that moment. The flag is raised now, not when the task runs.
		adTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				scheduledAdCleanup(mAdView);
			}
		} , WA_ADMOB_FORCED_REFRESH);
		if(mAdView != null) {
			adCleanUp = true;
		}
	}

}
