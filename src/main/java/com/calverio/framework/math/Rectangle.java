package com.calverio.framework.math;

/**
 * An axis-aligned rectangle given by its centre and half extents.
 */
public class Rectangle {
	/**
	 * Final centre changed in place by set; the full width is twice halfWidth.
	 */
	public final MotorState center = new MotorState();
	public float halfWidth;
	public float halfHeight;

	public void set(float x, float y, float halfWidth, float halfHeight) {
		center.set(x, y);
		this.halfWidth = halfWidth;
		this.halfHeight = halfHeight;
	}
}
