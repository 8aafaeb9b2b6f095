package com.solvodor.bean;

/**
 * One row of a side drawer.
 */
public class NavDrawerItem {

	String title;

	public NavDrawerItem(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

}
