// Stand-in for AdMob's ad sizes: the banner size only.
package com.google.android.gms.ads;

public final class AdSize {
	public static final AdSize BANNER = new AdSize();

	private AdSize() {
	}
}
