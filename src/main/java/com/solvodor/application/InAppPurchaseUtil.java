package com.solvodor.application;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.widget.Toast;

import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;

public class InAppPurchaseUtil implements ServiceConnection {

	private final int REQUEST_CODE = 10001;
	private IInAppBillingService billingService;

	private OnPurchaseCompletedListener listener;
	private String product_sku;

	private int responseCode;
	private Activity activity;

	public InAppPurchaseUtil(Activity activity, OnPurchaseCompletedListener listener) {
		this.activity = activity;
		this.listener = listener;

		initialize();
	}

	// Binds the application to service from Google Play.
	private void initialize() {
		Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		intent.setPackage("com.android.vending");
		activity.bindService(intent, this, Context.BIND_AUTO_CREATE);
	}

	// Acts a payment controller.
	public void makePurchase(String product_sku) {

		this.product_sku = product_sku;

		// If SKU is null, report that nothing was purchased.
		if (product_sku != null) {
			try {
				// First get list of existing purchases.
				Bundle purchases = billingService.getPurchases(3, activity.getPackageName(), "inapp", null);
				responseCode = purchases.getInt("RESPONSE_CODE");

				// Execute if data returned successfully.
				if (responseCode == 0) {
					ArrayList<String> skuList = purchases.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");

					// Check if product is already purchased.
					if (skuList.contains(product_sku)) {
						// If yes, then provide desired feature and return.
						listener.onPurchaseCompleted(product_sku);
					}

					// If no, then proceed to purchase signal.
					else {

						// Get Payment fragment by passing SKU.
						Bundle buyIntentBundle;

						buyIntentBundle = billingService.getBuyIntent(3, activity.getPackageName(), product_sku,
								"inapp", "");

						// Initially get the response code.
						responseCode = buyIntentBundle.getInt("RESPONSE_CODE");

						if (responseCode == 0) {
							PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
							activity.startIntentSenderForResult(pendingIntent.getIntentSender(), REQUEST_CODE,
									new Intent(), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0));
						} else {
							Toast.makeText(activity, "Could not purchase the product at the moment.", Toast.LENGTH_LONG)
									.show();
						}
					}
				}

				else {
					Toast.makeText(activity, "Could not get purchase information at the moment.", Toast.LENGTH_LONG)
							.show();
				}

			} catch (RemoteException e) {
				e.printStackTrace();
			} catch (IntentSender.SendIntentException e) {
				e.printStackTrace();
			}
		} else {
			listener.onPurchaseCompleted(null);
		}
	}

	// Handles the result from the payment screen and reports the
	// purchased product sku, or null if the purchase did not go through.
	public boolean handleIntentResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
			listener.onPurchaseCompleted(product_sku);
			return true;
		}
		listener.onPurchaseCompleted(null);
		return false;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		billingService = IInAppBillingService.Stub.asInterface(service);
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		billingService = null;
	}

	// Call this method to free the billing service if main activity is
	// being destroyed.
	public void stopBillingService() {
		if (billingService != null) {
			activity.unbindService(this);
		}
	}
}
