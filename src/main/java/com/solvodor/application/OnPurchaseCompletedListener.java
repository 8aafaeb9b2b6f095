package com.solvodor.application;

public interface OnPurchaseCompletedListener {
	
	// Called with the purchased product SKU, or null if nothing was purchased.
	void onPurchaseCompleted(String productSKU);
}
