/*
 * Asks the system connectivity service for the active network and returns true only when one
 * exists and is connected. With no active network it returns false.
 */
package com.solvodor.connection;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network.
 */
public class ConnectionCheck {

	Context context;

	public ConnectionCheck(Context context) {
		this.context = context;
	}

	public boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

}
