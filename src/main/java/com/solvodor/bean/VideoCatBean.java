package com.solvodor.bean;

import java.util.ArrayList;

/**
 * One lesson video of a category: a VideoBean whose steps go by the name stepsBean.
 */
public class VideoCatBean extends VideoBean {

	private static final long serialVersionUID = 1L;

	public ArrayList<StepBean> getStepsBean() {
		return getSteps();
	}
	public void setStepsBean(ArrayList<StepBean> stepsBean) {
		setSteps(stepsBean);
	}

}
