package com.calverio.framework.math;

/**
 * A circle given by its centre and radius.
 */
public class Circle {
	/**
	 * Final, so a holder of the centre sees every later set, which changes it in place.
	 */
	public final MotorState center = new MotorState();
	public float radius;

	public void set(float x, float y, float radius) {
		center.set(x, y);
		this.radius = radius;
	}
}
