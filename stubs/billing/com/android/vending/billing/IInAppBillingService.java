/*
 * Stand-in for Google Play's in-app billing interface (stubs/, compiled with the app): only the two
 * calls InAppPurchaseUtil makes. Play itself can't be had here; a Play service registered with the
 * host hands its binder to the app, and asInterface finds the local implementation behind it.
 */
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IInAppBillingService extends IInterface {

	/** RESPONSE_CODE (0 = OK) and INAPP_PURCHASE_ITEM_LIST, the SKUs the user owns. */
	Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken)
			throws RemoteException;

	/** RESPONSE_CODE (0 = OK) and, when OK, BUY_INTENT: the PendingIntent of Play's payment screen. */
	Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload)
			throws RemoteException;

	abstract class Stub extends Binder implements IInAppBillingService {
		private static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		/** The service behind the binder, or null when there is none in this process. */
		public static IInAppBillingService asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface local = obj.queryLocalInterface(DESCRIPTOR);
			return local instanceof IInAppBillingService ? (IInAppBillingService) local : null;
		}

		@Override
		public IBinder asBinder() {
			return this;
		}
	}
}
