/*
 * A serializable step of a video, holding an id and a name, both as strings, with plain getters
 * and setters.
 */
package com.solvodor.bean;

import java.io.Serializable;

/**
 * One numbered step of a video.
 */
public class StepBean implements Serializable {

	private static final long serialVersionUID = 1L;

	String step_id;

	String step_name;

	public String getStep_id() {
		return step_id;
	}
	public void setStep_id(String step_id) {
		this.step_id = step_id;
	}

	public String getStep_name() {
		return step_name;
	}
	public void setStep_name(String step_name) {
		this.step_name = step_name;
	}

}
