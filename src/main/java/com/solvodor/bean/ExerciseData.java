package com.solvodor.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable holder of one exercise: its position in the age group (exercise_id), the server's
 * id (ex_id), its title and its videos. setVideos keeps the given list itself, not a copy.
 */
public class ExerciseData implements Serializable {

	private static final long serialVersionUID = 1L;

	String exercise_id;

	String ex_id;

	String exercise_title;

	ArrayList<VideoBean> videos;

	public String getExercise_id() {
		return exercise_id;
	}
	public void setExercise_id(String exercise_id) {
		this.exercise_id = exercise_id;
	}

	public String getEx_id() {
		return ex_id;
	}
	public void setEx_id(String ex_id) {
		this.ex_id = ex_id;
	}

	public String getExercise_title() {
		return exercise_title;
	}
	public void setExercise_title(String exercise_title) {
		this.exercise_title = exercise_title;
	}

	public ArrayList<VideoBean> getVideos() {
		return videos;
	}
	public void setVideos(ArrayList<VideoBean> videos) {
		this.videos = videos;
	}

}
