/*
 * Stand-in (stubs/) for Google Play's billing service, which can't be had here. It answers as Play
 * does for a user who has paid for nothing: no purchases, and a buy request that fails
 * (RESPONSE_CODE 3, billing unavailable), so no purchase ever goes through.
 */
package play;

import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;

public class UnpaidPlayService extends IInAppBillingService.Stub {

	@Override
	public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
		Bundle purchases = new Bundle();
		purchases.putInt("RESPONSE_CODE", 0);
		purchases.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<String>());
		return purchases;
	}

	@Override
	public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
		Bundle answer = new Bundle();
		answer.putInt("RESPONSE_CODE", 3);
		return answer;
	}
}
