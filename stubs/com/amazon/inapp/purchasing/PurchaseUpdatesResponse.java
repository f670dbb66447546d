// Stand-in for the Amazon in-app purchasing answer to a purchase updates request.
package com.amazon.inapp.purchasing;

import java.util.List;
import java.util.Set;

public final class PurchaseUpdatesResponse {
	public enum PurchaseUpdatesRequestStatus { SUCCESSFUL, FAILED }

	private final String userId;
	private final PurchaseUpdatesRequestStatus status;
	private final List<Receipt> receipts;
	private final Set<String> revokedSkus;
	private final Offset offset;
	private final boolean more;

	PurchaseUpdatesResponse(String userId, PurchaseUpdatesRequestStatus status, List<Receipt> receipts,
			Set<String> revokedSkus, Offset offset, boolean more) {
		this.userId = userId;
		this.status = status;
		this.receipts = receipts;
		this.revokedSkus = revokedSkus;
		this.offset = offset;
		this.more = more;
	}

	public String getUserId() {
		return userId;
	}

	public PurchaseUpdatesRequestStatus getPurchaseUpdatesRequestStatus() {
		return status;
	}

	public List<Receipt> getReceipts() {
		return receipts;
	}

	public Set<String> getRevokedSkus() {
		return revokedSkus;
	}

	public Offset getOffset() {
		return offset;
	}

	public boolean isMore() {
		return more;
	}
}
