package com.calverio.parkingmaster.gameplay;

/**
 * One recorded frame of a car: time, pose, steering angle, wheel spin, brake and gear stage.
 */
public class CarSnapshot {
	public float time;
	public float x;
	public float y;
	public float angle;
	public float steerAngle;
	public float wheelSpin;
	public boolean braking;
	public int stage;
}
