/*
 * Drives the in-app flow through PurchasingManager. It posts every answer to the main looper, so
 * answers reach the engine only when the test idles that looper. Before each test a user is signed
 * in who owns gold and has silver revoked. AmazonInAppStart then runs, and idle delivers the
 * queued answers.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.amazon.inapp.purchasing.PurchasingManager;
import com.ideaworks3d.marmalade.LoaderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Job 9: in-app purchases, answered by the store stand-in on the main looper. */
@RunWith(RobolectricTestRunner.class)
public class InAppTest {
	private LoaderActivity activity;
	private Example.EngineInApp inApp;

	@Before
	public void start() throws Exception {
		activity = Example.launch();
		// AsyncTask work then runs inline on the calling thread, so anything it posts is already
		// queued when idle runs.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// signIn clears owned and revoked SKUs and any pending paid purchase, so each test starts
		// from the same state.
		PurchasingManager.signIn("player");
		PurchasingManager.own("gold");
		PurchasingManager.revoke("silver");
		inApp = new Example.EngineInApp();
		inApp.AmazonInAppStart();
		// No callback can arrive before idle, because every answer is posted to the main looper.
		assertTrue(inApp.calls.isEmpty());
		idle();
	}

	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startRestoresOwnedItemsAndAnUnpaidPurchaseFails() {
		assertTrue(inApp.calls.contains("restored gold"));
		assertTrue(inApp.calls.contains("revoked silver"));
		// The saved offset is the count of receipts in the updates answer: one owned SKU, gold,
		// gives "1". It is stored in preferences named after the user id.
		assertEquals("1", activity.getSharedPreferences("player", Context.MODE_PRIVATE).getString("offset", null));

		inApp.calls.clear();
		inApp.AmazonInAppBuyItem("diamond");
		idle();
		// Without payNextPurchase the store answers FAILED, which is expected to reach the engine
		// as failed.
		assertEquals("[failed diamond]", inApp.calls.toString());
	}

	@Test
	public void purchasesEndInTheirCallbacks() {
		inApp.calls.clear();
		// Only the next purchase is paid. Diamond succeeds and becomes owned. Gold is already
		// owned, and its ALREADY_ENTITLED answer is expected as successful. The empty SKU gets
		// INVALID_SKU and is expected as failed.
		PurchasingManager.payNextPurchase();
		inApp.AmazonInAppBuyItem("diamond");
		inApp.AmazonInAppBuyItem("gold");
		inApp.AmazonInAppBuyItem("");
		idle();
		assertEquals("[successful diamond, successful gold, failed ]", inApp.calls.toString());

		inApp.calls.clear();
		// The updates answer lists every owned SKU, which now includes diamond.
		inApp.AmazonInAppRestorePurchases();
		idle();
		assertTrue(inApp.calls.contains("restored diamond"));
		assertTrue(inApp.calls.contains("restored gold"));
	}

	@Test
	public void anotherCustomerGetsTheirOwnPurchaseUpdates() {
		// A new user signed in during a test is expected to get their own updates request: ruby is
		// restored and offset "1" is saved under that user's preferences.
		PurchasingManager.signIn("other");
		PurchasingManager.own("ruby");
		inApp.calls.clear();
		inApp.AmazonInAppBuyItem("emerald");
		idle();
		assertTrue(inApp.calls.contains("failed emerald"));
		assertTrue(inApp.calls.contains("restored ruby"));
		assertEquals("1", activity.getSharedPreferences("other", Context.MODE_PRIVATE).getString("offset", null));
	}
}
