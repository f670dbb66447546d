/*
 * Checks the SponsorPay flow through the ShadowActivity of the launched activity, which records
 * every activity that is started from it. Each test launches afresh and uses a new
 * mySponsorPayExt.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.ideaworks3d.marmalade.LoaderActivity;
import com.sponsorpay.SponsorPay;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Job 12: offers and coins through the SponsorPay stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OffersTest {
	private ShadowActivity activity;
	private mySponsorPayExt offers;

	@Before
	public void launch() throws Exception {
		LoaderActivity launched = Example.launch();
		activity = shadowOf(launched);
		offers = new mySponsorPayExt();
	}

	@Test
	public void offersAndCoinsComeThroughAfterStart() {
		// startSP is expected to return 9 whether the app id is accepted or, as in the second
		// test, refused.
		assertEquals(9, offers.startSP("app", "player"));
		assertEquals("app", SponsorPay.getAppId());

		offers.requestOffers();
		// startEngagement returns 0 when it starts an activity and 1 when it has nothing to show,
		// so a second call after a single requestOffers gives 1.
		assertEquals(0, offers.startEngagement());
		assertNotNull(activity.getNextStartedActivity());
		assertEquals(1, offers.startEngagement());

		offers.showOfferwall();
		assertEquals(879510, activity.getNextStartedActivityForResult().requestCode);

		SponsorPay.completeOffer(40);
		// A fetch too soon after lastTime gives 0. Moving lastTime back 61000 ms lets the 40 coins
		// through, and the next read gives 0 because they were already handed on.
		assertEquals(0, offers.getCoinsVal());
		offers.lastTime -= 61000;
		assertEquals(40, offers.getCoinsVal());
		assertEquals(0, offers.getCoinsVal());
		assertEquals(0, offers.startEngagement());
	}

	@Test
	public void aRefusedStartLeavesNoOffers() {
		// An empty app id leaves no offers: startEngagement returns 1, and no activity is started.
		assertEquals(9, offers.startSP("", "player"));
		offers.requestOffers();
		assertEquals(1, offers.startEngagement());
		assertNull(activity.getNextStartedActivity());
	}
}
