package com.calverio.framework.math;

/**
 * A 2D vector. Angles are in degrees, counted from the x axis toward the y axis.
 */
public class MotorState {
	public float x;
	public float y;

	public MotorState() {
	}

	public MotorState(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void set(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void setFrom(MotorState v) {
		this.x = v.x;
		this.y = v.y;
	}

	public void add(MotorState v) {
		this.x += v.x;
		this.y += v.y;
	}

	public void addScaled(MotorState v, float scale) {
		this.x += v.x * scale;
		this.y += v.y * scale;
	}

	/**
	 * A zero vector stays zero.
	 */
	public void normalize() {
		float len = length();
		// Only an exact zero is skipped, which would otherwise turn into NaN.
		if (len != 0) {
			this.x /= len;
			this.y /= len;
		}
	}

	public float length() {
		return (float) Math.sqrt(x * x + y * y);
	}

	/**
	 * atan2(y, x) in degrees, folded into 0..360.
	 */
	public float angleDeg() {
		// atan2 returns -180..180; (0, -1) gives -90, folded to 270. A zero vector gives 0.
		float angle = (float) Math.toDegrees(Math.atan2(y, x));
		if (angle < 0) {
			angle += 360;
		}
		return angle;
	}

	/**
	 * Turns the vector by angle degrees about the origin.
	 */
	public void rotate(float angle) {
		float cos = MathUtil.cosDeg(angle);
		float sin = MathUtil.sinDeg(angle);
		// newX keeps the old x until y, which needs it, is computed. Example: (1, 0) turned 90
		// gives about (0, 1).
		float newX = x * cos - y * sin;
		this.y = x * sin + y * cos;
		this.x = newX;
	}
}
