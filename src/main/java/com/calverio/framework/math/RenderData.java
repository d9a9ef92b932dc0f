package com.calverio.framework.math;

/**
 * A turned rectangle: its local x axis is (cos angle, sin angle) with halfWidth, its y axis
 * (-sin angle, cos angle) with halfLength. angle is in degrees.
 */
public class RenderData {
	public final MotorState position = new MotorState();
	public float angle;
	public float halfWidth;
	public float halfLength;

	/**
	 * Both steps only store values, so their order does not matter.
	 */
	public void set(float x, float y, float angle, float halfWidth, float halfLength) {
		setTransform(x, y, angle);
		setSize(halfWidth, halfLength);
	}

	/**
	 * Leaves the angle as it is.
	 */
	public void set(float x, float y, float halfWidth, float halfLength) {
		position.set(x, y);
		setSize(halfWidth, halfLength);
	}

	public void setSize(float halfWidth, float halfLength) {
		this.halfWidth = halfWidth;
		this.halfLength = halfLength;
	}

	public void setTransform(float x, float y, float angle) {
		position.set(x, y);
		this.angle = angle;
	}
}
