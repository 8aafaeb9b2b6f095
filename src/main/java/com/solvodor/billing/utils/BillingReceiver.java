package com.solvodor.billing.utils;

/**
 * Holds whether a purchase has just gone through and still waits to be recorded with the server.
 */
public class BillingReceiver {

	public static boolean purchased = false;

}
