/*
 * Holds a site plan picture together with the latitude and longitude of its lower-left and
 * upper-right corners, the two points that bound the area the picture covers.
 */
package com.zj.fennetor.bean.ne.project;

import com.zj.fennetor.bean.ne.resource.Pic;

import java.io.Serializable;

/**
 * 项目平面图：a picture and the map corners it covers.
 */
public class ProjectMap implements Serializable {

	private static final long serialVersionUID = 1L;

	private Pic pic;
	/**
	 * Corner coordinates are primitive doubles, so a corner that was never filled reads as 0.0
	 * rather than null.
	 */
	private double leftBottomLatitude;
	private double leftBottomLongitude;
	private double rightTopLatitude;
	private double rightTopLongitude;

	public Pic getPic() {
		return pic;
	}

	public double getLeftBottomLatitude() {
		return leftBottomLatitude;
	}

	public double getLeftBottomLongitude() {
		return leftBottomLongitude;
	}

	public double getRightTopLatitude() {
		return rightTopLatitude;
	}

	public double getRightTopLongitude() {
		return rightTopLongitude;
	}
}
