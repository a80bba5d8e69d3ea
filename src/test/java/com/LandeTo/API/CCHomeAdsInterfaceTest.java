/*
 * Starts the game through GameHarness and follows the ads through it: where the banner sits, when
 * it is shown in play and on the result screen, one interstitial opening after the missed shots,
 * and the rate dialog's store intent and saved rate flag.
 */
package com.LandeTo.API;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.game.basketballshoot.GameHarness;
import com.game.basketballshoot.pub.CCGlobal;
import com.google.android.gms.ads.AdListener;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** The banner, the interstitial and the store intents, from the program's start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class CCHomeAdsInterfaceTest {

	@Test
	public void theBannerSitsAtTheBottomCentreHidesInPlayAndShowsOnTheResultScreen() {
		GameHarness game = GameHarness.start(false);
		game.idle(7000);
		View banner = CCAdView.adView;
		assertSame(game.activity.getLayout(), banner.getParent());
		// getRules() is indexed by verb, and RelativeLayout.TRUE marks a rule that needs no anchor
		// view, so these two checks pin the banner to the bottom centre.
		int[] rules = ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRules();
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_HORIZONTAL]);
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertTrue(CCHomeAdsInterface.getAdView().isRecvAd());

		game.tap(408, 292);
		game.idle(3500);
		assertEquals(View.GONE, banner.getVisibility());

		final int[] opened = new int[1];
		// The interstitial is taken from a static field by reflection so that the test can add its
		// own listener and count onAdOpened calls.
		CCAdmobInterstitial interstitial = ReflectionHelpers.getStaticField(CCHomeAdsInterface.class,
				"interstitialAd");
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdOpened() {
				opened[0]++;
			}
		});
		game.miss(10);
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertEquals(1, opened[0]);
		assertTrue(interstitial.isReady());
		// with the banner up, the fail screen's RESTART moved up 48 from y 412
		game.tap(544, 364);
		game.idle(4500);
		assertEquals(11, game.listeners());
	}

	@Test
	public void rateOnTheRateDialogOpensTheStorePageAndIsRemembered() {
		GameHarness game = GameHarness.start(false);
		game.playRound();
		CCGlobal.gLevel = 5;
		// Sets the start minute 52 ahead of the current one, kept in 0..59 by the modulo: at
		// minute 30 it becomes 22.
		CCGlobal.gStartTime = (Calendar.getInstance().get(Calendar.MINUTE) + 52) % 60;
		game.miss(10);
		assertEquals(3, game.listeners());
		game.tap(206, 364);
		game.idle(500);
		Intent intent = shadowOf(game.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=com.game.basketballshoot", intent.getDataString());
		assertTrue(CCGlobal.gIsRated);
		// Mode 0 is Context.MODE_PRIVATE; the flag must be saved in the config preferences, not
		// only set in CCGlobal.
		assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("config", 0)
				.getBoolean("rate", false));
		// then the fail screen follows
		assertEquals(2, game.listeners());
	}
}
