/*
 * Checks the three ad wrappers against the recording SDK classes, with the launcher activity
 * started again before each test. The banner test reads the AdView back out of the activity's
 * window. The video tests set each zone's reward through AdColony.setReward. The interstitial test
 * reads Chartboost's shared instance before and after each call. That instance is shared and keeps
 * its count, so sessions are checked relative to the number found at the start.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.chartboost.sdk.Chartboost;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.ideaworks3d.marmalade.LoaderActivity;
import com.jirbo.adcolony.AdColony;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 8, 10 and 11: the banner, rewarded video and interstitials. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
	private LoaderActivity activity;

	/**
	 * Each launch runs LoaderActivity.onCreate, which makes the new activity
	 * LoaderActivity.m_Activity, the one LoaderAPI.getActivity hands out.
	 */
	@Before
	public void launch() throws Exception {
		activity = Example.launch();
	}

	@Test
	public void theBannerSitsAtTheBottomMovesAndHides() {
		AdmobAds admob = new AdmobAds();
		// Before InitAdsAdmob there is no banner yet, and both show and hide are expected to
		// return 1.
		assertEquals(1, admob.ShowAdsAdmob());
		assertEquals(1, admob.HideAdsAdmob());

		assertEquals(0, admob.InitAdsAdmob("unit-1"));
		ViewGroup root = (ViewGroup) activity.findViewById(android.R.id.content).getRootView();
		// The holder is expected to be the last child of the window's root view, after the content
		// frame; any view added later would be picked up here instead.
		LinearLayout holder = (LinearLayout) root.getChildAt(root.getChildCount() - 1);
		AdView banner = (AdView) holder.getChildAt(0);
		assertEquals("unit-1", banner.getAdUnitId());
		assertSame(AdSize.BANNER, banner.getAdSize());
		assertNotNull(banner.getLastRequest());
		// The mask keeps only the vertical bits, so any horizontal gravity the holder also has is
		// ignored: CENTER_HORIZONTAL|BOTTOM is 0x01|0x50, and masking with 0x70 leaves 0x50, which
		// is BOTTOM.
		assertEquals(Gravity.BOTTOM, holder.getGravity() & Gravity.VERTICAL_GRAVITY_MASK);

		// false is expected to move the banner to the top, and true to move it back to the bottom.
		admob.MoveAdsAdmob(false);
		assertEquals(Gravity.TOP, holder.getGravity() & Gravity.VERTICAL_GRAVITY_MASK);
		admob.MoveAdsAdmob(true);
		assertEquals(Gravity.BOTTOM, holder.getGravity() & Gravity.VERTICAL_GRAVITY_MASK);

		assertEquals(0, admob.HideAdsAdmob());
		// Hiding is expected to use INVISIBLE rather than GONE, so the banner keeps its space in
		// the layout.
		assertEquals(View.INVISIBLE, banner.getVisibility());
		assertEquals(0, admob.ShowAdsAdmob());
		assertEquals(View.VISIBLE, banner.getVisibility());
	}

	@Test
	public void aWatchedVideoHandsItsRewardOnce() {
		adColonyAndroid video = new adColonyAndroid();
		// No zone is configured before initAdColony, so neither check may report a ready video.
		assertFalse(video.isAdReady());
		assertFalse(video.isAdColonyAdReady());

		video.initAdColony("app", "paying-zone");
		AdColony.setReward("paying-zone", 25);
		assertTrue(video.isAdReady());
		video.showAd();
		assertTrue(video.isAdColonyAdReady());
		// The reward is handed on once: the first read gives the 25 set for the zone, and a second
		// read gives 0.
		assertEquals(25, video.isAdColonyCoinsReady());
		assertEquals(0, video.isAdColonyCoinsReady());
	}

	@Test
	public void anUnsuccessfulRewardGivesNoCoins() {
		adColonyAndroid video = new adColonyAndroid();
		// No reward is set for this zone, so the report after showAd is unsuccessful and no coins
		// are expected.
		video.initAdColony("app", "unpaid-zone");
		video.showAd();
		assertEquals(0, video.isAdColonyCoinsReady());
	}

	@Test
	public void interstitialsFollowTheSession() {
		s3eChartboost ads = new s3eChartboost();
		Chartboost chartboost = Chartboost.sharedChartboost();
		// The shared instance may already hold sessions when the test starts, so later counts are
		// compared with this value.
		int sessions = chartboost.getSessions();

		ads.chartboostInit("app-id", "signature");
		assertEquals("app-id", chartboost.getAppId());
		assertEquals("signature", chartboost.getAppSignature());
		assertSame(activity, chartboost.getActivity());
		assertEquals(sessions + 1, chartboost.getSessions());

		ads.s3eChartboostCacheInterstitial("Default");
		// Showing takes the interstitial cached just before for the same location;
		// Chartboost.showInterstitial sets showing only when that location was cached.
		ads.s3eChartboostShowInterstitial("Default");
		assertTrue(chartboost.isShowing());
		ads.chartboostBackPressed();
		assertFalse(chartboost.isShowing());

		// Pause is expected to stop Chartboost, which clears its activity. Unpause is expected to
		// start it again on the same activity and open a second session.
		ads.chartboostPause();
		assertNull(chartboost.getActivity());
		ads.chartboostUnpause();
		assertSame(activity, chartboost.getActivity());
		assertEquals(sessions + 2, chartboost.getSessions());

		// End is expected to destroy Chartboost's setup, which clears the app id along with the
		// signature and the cache.
		ads.chartboostEnd();
		assertNull(chartboost.getAppId());
	}
}
