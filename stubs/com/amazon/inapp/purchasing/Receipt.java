// Stand-in for an Amazon in-app purchasing receipt.
package com.amazon.inapp.purchasing;

public final class Receipt {
	private final String sku;

	Receipt(String sku) {
		this.sku = sku;
	}

	public String getSku() {
		return sku;
	}
}
