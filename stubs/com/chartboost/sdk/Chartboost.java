// Stand-in for the Chartboost SDK: one shared instance that keeps its app id and signature, the
// activity it is started on, its sessions, the locations with a cached interstitial and whether one
// is showing.
// Nothing is fetched or shown on screen.
package com.chartboost.sdk;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;

public class Chartboost {
	private static final Chartboost shared = new Chartboost();
	private String appId;
	private String appSignature;
	private Activity activity;
	private int sessions;
	private final Set<String> cached = new HashSet<String>();
	private boolean showing;

	public static Chartboost sharedChartboost() {
		return shared;
	}

	/**
	 * Ignores activity and delegate, unlike the real SDK; getActivity() stays null until onStart.
	 */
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

	public void cacheInterstitial(String location) {
		cached.add(location);
	}

	/** Shows the interstitial cached for this location, if there is one. */
	public void showInterstitial(String location) {
		showing = cached.remove(location);
	}

	public void onStop(Activity activity) {
		this.activity = null;
	}

	public void onDestroy(Activity activity) {
		this.activity = null;
		appId = null;
		appSignature = null;
		cached.clear();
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

	public boolean isShowing() {
		return showing;
	}
}
