// Stand-in for the Chartboost SDK: one shared instance that keeps its app id and signature, the
// activity it is started on, its sessions, and whether an interstitial is cached or showing.
// Nothing is fetched or shown on screen.
package com.chartboost.sdk;

import android.app.Activity;

public class Chartboost {
	private static final Chartboost shared = new Chartboost();
	private String appId;
	private String appSignature;
	private Activity activity;
	private int sessions;
	private boolean cached;
	private boolean showing;

	public static Chartboost sharedChartboost() {
		return shared;
	}

	public void onCreate(Activity activity, String appId, String appSignature, Object delegate) {
		this.appId = appId;
		this.appSignature = appSignature;
	}

	public void onStart(Activity activity) {
		this.activity = activity;
	}

	public void startSession() {
		sessions++;
	}

	public void cacheInterstitial() {
		cached = true;
	}

	public void showInterstitial() {
		showing = cached;
		cached = false;
	}

	public void onStop(Activity activity) {
		this.activity = null;
	}

	public void onDestroy(Activity activity) {
		this.activity = null;
		appId = null;
		appSignature = null;
		cached = false;
		showing = false;
	}

	/** Closes a showing interstitial and says whether there was one. */
	public boolean onBackPressed() {
		boolean closed = showing;
		showing = false;
		return closed;
	}

	public String getAppId() {
		return appId;
	}

	public String getAppSignature() {
		return appSignature;
	}

	public Activity getActivity() {
		return activity;
	}

	public int getSessions() {
		return sessions;
	}

	public boolean isCached() {
		return cached;
	}

	public boolean isShowing() {
		return showing;
	}
}
