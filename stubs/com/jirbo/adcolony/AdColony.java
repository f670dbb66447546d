// Stand-in for the AdColony SDK: a configured zone has its video ready, and showing it reports to the
// V4VC listeners the reward set for that zone, or an unsuccessful one. Nothing is fetched.
package com.jirbo.adcolony;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AdColony {
	static final Set<String> readyZones = new HashSet<String>();
	static final Map<String, Integer> rewards = new HashMap<String, Integer>();
	static final List<AdColonyV4VCListener> listeners = new ArrayList<AdColonyV4VCListener>();
	static String defaultZone;

	public static void configure(Activity activity, String clientOptions, String appId, String... zoneIds) {
		for (String zoneId : zoneIds) {
			readyZones.add(zoneId);
		}
		defaultZone = zoneIds[0];
	}

	public static void addV4VCListener(AdColonyV4VCListener listener) {
		listeners.add(listener);
	}

	/** What watching a video in this zone rewards, as the zone is set up on AdColony's side. */
	public static void setReward(String zoneId, int amount) {
		rewards.put(zoneId, amount);
	}
}
