// Stand-in for AdMob's banner view: an empty view that keeps its unit id, size and last request.
// Nothing is fetched.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	private String adUnitId;
	private AdSize adSize;
	private AdRequest lastRequest;

	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	public void loadAd(AdRequest request) {
		lastRequest = request;
	}

	public String getAdUnitId() {
		return adUnitId;
	}

	public AdSize getAdSize() {
		return adSize;
	}

	public AdRequest getLastRequest() {
		return lastRequest;
	}
}
