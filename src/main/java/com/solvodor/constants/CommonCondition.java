/*
 * Mutable static flags plus one int counter, shared process-wide; each starts as false or 0.
 * Because they are static and not final, a value written by one screen is seen by every other
 * class that reads it, until some code assigns it again.
 */
package com.solvodor.constants;

public class CommonCondition {

	public static boolean cndtn = false;

	public static int videoPlayer = 0;

	public static boolean login = false;

	public static boolean lrn_first1 = false;

	public static boolean lrn_first2 = false;

	public static boolean lrn_first3 = false;

	public static boolean lrn_first4 = false;

	public static boolean lrn_first5 = false;

	public static boolean lrn_vid_1 = false;

	public static boolean pra_first1 = false;

	public static boolean pra_first2 = false;

	public static boolean pra_first3 = false;

	public static boolean pra_first4 = false;

	public static boolean pra_first5 = false;

	public static boolean pht_first1 = false;

	public static boolean pht_first2 = false;

	public static boolean pht_first3 = false;

	public static boolean pht_first4 = false;

	public static boolean pht_first5 = false;

	public static boolean pht_first6 = false;

}
