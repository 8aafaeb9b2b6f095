/*
 * Public static strings naming a video host, a streaming prefix and server script names;
 * ExerciseFragment prefixes BaseballVideoUrl to relative video URLs and strips it again by a fixed
 * 40-character offset.
 */
package com.solvodor.constants;

public class BaseballConstants {

	public static String BaseballBaseUrl = "http://videos.stream.example/baseballs/";
	
	public static String BaseballVideoUrl = "http://videos.stream.example/baseballsv/";
	
	public static String Login = "login.php";
	
	public static String Register = "register.php";
	
	public static String Video_Category = "video_category.php";
	
	public static String Hitting_Category = "hitting_category.php";
	
	public static String Update_Purchase_Status = "update_userstatus.php";
	
	public static String Forgot_Password = "forgotpassword.php";
	
}
