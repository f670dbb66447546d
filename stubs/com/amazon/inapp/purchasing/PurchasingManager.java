// Stand-in for the Amazon Appstore's in-app purchasing: the store. It keeps the observer, the signed-in
// user and that user's owned and revoked SKUs. Each request returns a new request id and is answered
// later on the main looper. A purchase answers unpaid unless a test's own call lets the next one be paid.
package com.amazon.inapp.purchasing;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class PurchasingManager {
	private static BasePurchasingObserver observer;
	private static String userId = "local-user";
	private static final Set<String> ownedSkus = new LinkedHashSet<String>();
	private static final Set<String> revokedSkus = new LinkedHashSet<String>();
	private static boolean payNext;
	private static int requests;

	public static void registerObserver(final BasePurchasingObserver purchasingObserver) {
		observer = purchasingObserver;
		// Always sandbox mode here; the real SDK reports false outside the sandbox.
		answer(new Runnable() { public void run() { purchasingObserver.onSdkAvailable(true); } });
	}

	public static String initiateGetUserIdRequest() {
		final GetUserIdResponse response =
				new GetUserIdResponse(GetUserIdResponse.GetUserIdRequestStatus.SUCCESSFUL, userId);
		answer(new Runnable() { public void run() { observer.onGetUserIdResponse(response); } });
		return nextRequestId();
	}

	/**
	 * Offset is ignored and every owned SKU comes back each time; the real store answers from that
	 * offset on.
	 */
	public static String initiatePurchaseUpdatesRequest(Offset offset) {
		List<Receipt> receipts = new ArrayList<Receipt>();
		for (String sku : ownedSkus) {
			receipts.add(new Receipt(sku));
		}
		final PurchaseUpdatesResponse response = new PurchaseUpdatesResponse(userId,
				PurchaseUpdatesResponse.PurchaseUpdatesRequestStatus.SUCCESSFUL, receipts,
				new LinkedHashSet<String>(revokedSkus), Offset.fromString(String.valueOf(receipts.size())), false);
		answer(new Runnable() { public void run() { observer.onPurchaseUpdatesResponse(response); } });
		return nextRequestId();
	}

	public static String initiatePurchaseRequest(String sku) {
		String requestId = nextRequestId();
		PurchaseResponse.PurchaseRequestStatus status = PurchaseResponse.PurchaseRequestStatus.FAILED;
		Receipt receipt = null;
		if (sku == null || sku.isEmpty()) {
			status = PurchaseResponse.PurchaseRequestStatus.INVALID_SKU;
		} else if (ownedSkus.contains(sku)) {
			status = PurchaseResponse.PurchaseRequestStatus.ALREADY_ENTITLED;
		} else if (payNext) {
			ownedSkus.add(sku);
			receipt = new Receipt(sku);
			status = PurchaseResponse.PurchaseRequestStatus.SUCCESSFUL;
		}
		payNext = false;
		final PurchaseResponse response = new PurchaseResponse(requestId, userId, status, receipt);
		answer(new Runnable() { public void run() { observer.onPurchaseResponse(response); } });
		return requestId;
	}

	/** A test's call: signs in a user who owns nothing yet. */
	public static void signIn(String user) {
		userId = user;
		ownedSkus.clear();
		revokedSkus.clear();
		payNext = false;
	}

	/** A test's call: the signed-in user owns this SKU. */
	public static void own(String sku) {
		ownedSkus.add(sku);
	}

	/** A test's call: this SKU was taken back from the signed-in user. */
	public static void revoke(String sku) {
		revokedSkus.add(sku);
	}

	/** A test's call: the next purchase is paid. */
	public static void payNextPurchase() {
		payNext = true;
	}

	private static String nextRequestId() {
		return String.valueOf(++requests);
	}

	private static void answer(Runnable response) {
		new Handler(Looper.getMainLooper()).post(response);
	}
}
