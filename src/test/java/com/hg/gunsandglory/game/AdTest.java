/*
 * Covers the ad area and the more-games button while no ad is available, because the ad view's
 * loadAd always reports a failed request. The first test follows GunsAndGloryAdMobListener's
 * failover banner, retry timer and cleanup until an ad arrives through the screen's onReceiveAd.
 * The second drives MoreGamesButton's slide animation and main-looper time to rotate its banners,
 * then checks which link each click starts.
 */
package com.hg.gunsandglory.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.ads.AdView;
import com.hg.gunsandglory.GameScreenActivity;
import com.hg.gunsandglory.GameTest;
import com.hg.gunsandglory.R;
import com.hg.gunsandglory.widget.MoreGamesButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

public class AdTest extends GameTest {

	@Test
	public void withoutAnAdTheBannerShowsUntilAnAdComes() throws Exception {
		launch();
		GameScreenActivity screen = GameScreenActivity.instance;
		AdView adView = (AdView) screen.findViewById(R.id.ad_view);
		// mFailOver is static, and launch first sets it to null, so a non-null banner here comes
		// from this launch's failed request.
		ImageView banner = GunsAndGloryAdMobListener.mFailOver;

		assertSame(screen.findViewById(R.id.game_screen), banner.getParent());
		assertEquals(View.VISIBLE, banner.getVisibility());
		int[] rules = ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRules();
		// getRules holds a nonzero entry for each rule set on the params, so both checks together
		// mean the banner is placed at the bottom centre.
		assertTrue(rules[RelativeLayout.ALIGN_PARENT_BOTTOM] != 0 && rules[RelativeLayout.CENTER_HORIZONTAL] != 0);
		assertEquals(View.INVISIBLE, adView.getVisibility());
		assertNotNull(GunsAndGloryAdMobListener.adTimer); // the retry
		banner.performClick();
		// The click starts a VIEW intent through the application, and the shadow application keeps
		// it as the next started activity.
		Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals("http://more.studio.example/android", page.getDataString());

		// the cleanup raised with the retry leaves the ad view its last two children
		assertTrue(GunsAndGloryAdMobListener.adCleanUp);
		// Three added children take indexes 0 to 2. After onReceiveAd the cleanup keeps two and
		// the newest moves from index 2 to 1, which shows the oldest was dropped.
		for (int i = 0; i < 3; i++)
			adView.addView(new View(screen));
		View newest = adView.getChildAt(2);
		screen.onReceiveAd(adView);
		assertEquals(2, adView.getChildCount());
		assertSame(newest, adView.getChildAt(1));
		assertEquals(View.GONE, banner.getVisibility());
		assertEquals(View.VISIBLE, adView.getVisibility());
		assertEquals(R.drawable.gng_admob_box, shadowOf(adView.getBackground()).getCreatedFromResId());
	}

	@Test
	public void moreGamesButtonRotatesItsBannersAndOpensTheCurrentLink() throws Exception {
		Activity screen = launch().getCurrentActivity();
		MoreGamesButton button = new MoreGamesButton(screen, Robolectric.buildAttributeSet().build());
		// Measuring with zero specs gives the button a size before its drawing is inspected.
		button.measure(0, 0);
		assertTrue(draw(button).getDescription().contains("drawable/moregames_banner_1"));

		// slid in, 8 s later slid out: the next banner
		button.getAnimation().getTransformation(SystemClock.uptimeMillis() + 1000, new Transformation());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
		button.getAnimation().getTransformation(SystemClock.uptimeMillis() + 1000, new Transformation());
		assertTrue(draw(button).getDescription().contains("drawable/moregames_banner_2"));

		Application app = RuntimeEnvironment.getApplication();
		button.performClick();
		// The click opens the link of the banner shown now, the second one.
		assertEquals("http://more.studio.example/android/game2", shadowOf(app).getNextStartedActivity().getDataString());

		// where no app handles the link, the studio page opens
		Intent studio = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.studio.example"));
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		// Only the studio page has a resolving activity. With checkActivities on, starting an
		// intent that nothing handles throws, so the studio page is what reaches
		// getNextStartedActivity.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(studio, browser);
		shadowOf(app).checkActivities(true);
		button.performClick();
		assertEquals(studio.getData(), shadowOf(app).getNextStartedActivity().getData());
	}
}
