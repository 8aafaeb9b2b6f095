/*
 * A serializable video record holding id, name, length, URL and title as strings, plus a list of
 * steps. Length and title have setters but no getters in this class.
 */
package com.solvodor.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A video with its steps. setSteps keeps the given list itself, not a copy.
 */
public class VideoBean implements Serializable {

	private static final long serialVersionUID = 1L;

	String video_id;
	String video_name;
	String video_length;
	String video_url;
	String title;

	/**
	 * Null until setSteps is called, so code that reads the steps must handle null.
	 */
	ArrayList<StepBean> steps;

	public String getVideo_id() {
		return video_id;
	}
	public void setVideo_id(String video_id) {
		this.video_id = video_id;
	}

	public String getVideo_name() {
		return video_name;
	}
	public void setVideo_name(String video_name) {
		this.video_name = video_name;
	}

	public void setVideo_length(String video_length) {
		this.video_length = video_length;
	}

	public String getVideo_url() {
		return video_url;
	}
	public void setVideo_url(String video_url) {
		this.video_url = video_url;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public ArrayList<StepBean> getSteps() {
		return steps;
	}
	public void setSteps(ArrayList<StepBean> steps) {
		this.steps = steps;
	}

}
