package com.solvodor.bean;

/**
 * Package-private fields with no accessors, so only code in com.solvodor.bean reaches them.
 */
public class RegisterBean {

	String name;
	String pass;
	String mail;
	String category;

}
