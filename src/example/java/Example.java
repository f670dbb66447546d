import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.chartboost.sdk.Chartboost;
import com.ideaworks3d.marmalade.LoaderActivity;
import com.jirbo.adcolony.AdColony;
import com.sponsorpay.SponsorPay;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: Android (here Robolectric) launches the app's launcher activity, then this plays the
 * engine's part: it calls each extension once, as a game would, and prints what comes back.
 * Run it with {@code mvn -q test -Dtest=Example}.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

	/** The engine's side of the in-app purchase callbacks, which are native in AmazonInApp. */
	static class EngineInApp extends AmazonInApp {
		/**
		 * Synchronized because settle() lets background tasks run, so callbacks may be added from
		 * threads other than the test's.
		 */
		final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

		private void engine(String callback, String sku) {
			calls.add(callback + " " + sku);
			System.out.println("engine <- " + callback + "(" + sku + ")");
		}

		@Override
		public void AmazonInAppPurchaseSuccessful(String sku) {
			engine("successful", sku);
		}

		@Override
		public void AmazonInAppPurchaseFailed(String sku) {
			engine("failed", sku);
		}

		@Override
		public void AmazonInAppPurchaseRestored(String sku) {
			engine("restored", sku);
		}

		@Override
		public void AmazonInAppPurchaseRevoked(String sku) {
			engine("revoked", sku);
		}
	}

	/** Launches the package's launcher activity, as Android does from its icon. */
	@SuppressWarnings("unchecked")
	static LoaderActivity launch() throws ClassNotFoundException {
		// Resolved from the manifest as a home-screen launch would be; getLaunchIntentForPackage
		// gives null when the package has no launcher activity, and getComponent() below then
		// throws.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.seltadex.icongp_new");
		Class<? extends LoaderActivity> main =
				(Class<? extends LoaderActivity>) Class.forName(launch.getComponent().getClassName());
		// setup() runs onCreate through onResume; LoaderActivity.onCreate sets m_Activity, which
		// LoaderAPI.getActivity() hands out.
		return Robolectric.buildActivity(main, launch).setup().get();
	}

	/** Lets the main looper and the background tasks that it starts finish. */
	static void settle() throws InterruptedException {
		// Twenty rounds of idle() and a 25 ms sleep wait about 500 ms in all; the sleeps let other
		// threads post work that the next idle() runs.
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(25);
		}
	}

	private static void print(String call, Object result) {
		System.out.println(call + " -> " + result);
	}

	@Test
	public void run() throws Exception {
		// Launch comes first so that LoaderActivity.m_Activity is set before any extension is
		// called.
		print("launch", launch().getClass().getName());
		print("registerLocalNotifications()", new LocalNotificationsAndroid().registerLocalNotifications());

		AdmobAds admob = new AdmobAds();
		print("InitAdsAdmob(\"sample-banner\")", admob.InitAdsAdmob("sample-banner"));
		print("MoveAdsAdmob(false)", admob.MoveAdsAdmob(false));
		print("HideAdsAdmob()", admob.HideAdsAdmob());
		print("ShowAdsAdmob()", admob.ShowAdsAdmob());
		print("ShowInterstitial()", admob.ShowInterstitial());

		EngineInApp inApp = new EngineInApp();
		inApp.AmazonInAppStart();
		// Store answers are posted to the main looper, so each call needs settle() before its
		// callbacks reach calls.
		settle();
		inApp.AmazonInAppBuyItem("sample.coins.100");
		settle();
		inApp.AmazonInAppRestorePurchases();
		settle();
		print("in-app callbacks", inApp.calls);

		adColonyAndroid adColony = new adColonyAndroid();
		adColony.initAdColony("sample-app", "sample-zone");
		// Without a reward for the zone, showAd() pays nothing and isAdColonyCoinsReady() gives 0.
		AdColony.setReward("sample-zone", 10); // the zone's reward, as set on AdColony's side
		print("isAdReady()", adColony.isAdReady());
		adColony.showAd();
		print("isAdColonyCoinsReady()", adColony.isAdColonyCoinsReady());

		s3eChartboost chartboost = new s3eChartboost();
		chartboost.chartboostInit("sample-app-id", "sample-signature");
		chartboost.s3eChartboostCacheInterstitial("Default");
		chartboost.s3eChartboostShowInterstitial("Default");
		print("interstitial showing", Chartboost.sharedChartboost().isShowing());
		chartboost.chartboostBackPressed();
		print("after chartboostBackPressed(), showing", Chartboost.sharedChartboost().isShowing());
		chartboost.chartboostPause();
		chartboost.chartboostUnpause();
		chartboost.chartboostEnd();

		mySponsorPayExt sponsorPay = new mySponsorPayExt();
		SponsorPay.completeOffer(40); // as if the player had finished an offer
		print("startSP(\"sample-app\", \"player-1\")", sponsorPay.startSP("sample-app", "player-1"));
		print("requestOffers()", sponsorPay.requestOffers());
		print("startEngagement()", sponsorPay.startEngagement());
		print("showOfferwall()", sponsorPay.showOfferwall());
		print("getCoinsVal()", sponsorPay.getCoinsVal());

		print("facebookPost(...)", new facebookAndroid().facebookPost(1, "sample-app", "https://example.org/game",
				"Sample game", "A sample post", "https://example.org/icon.png"));
	}
}
