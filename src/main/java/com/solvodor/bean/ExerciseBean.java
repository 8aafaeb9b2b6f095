/*
 * Serializable holder that pairs an age-group id string with a list of ExerciseData entries, each
 * set and read through plain getters and setters.
 */
package com.solvodor.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ExerciseBean implements Serializable {

	private static final long serialVersionUID = 1L;
	
	 String ageGroupid;
	 
	 ArrayList<ExerciseData> exData;

	 

	public String getAgeGroupid() {
		return ageGroupid;
	}
	public void setAgeGroupid(String ageGroupid) {
		this.ageGroupid = ageGroupid;
	}
	
	public ArrayList<ExerciseData> getExData() {
		return exData;
	}
	public void setExData(ArrayList<ExerciseData> exData) {
		this.exData = exData;
	}
	

}
