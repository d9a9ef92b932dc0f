package com.calverio.parkingmaster.gameplay;

/**
 * One recorded frame of a car: time, pose, speed, steering, brake and gear stage.
 */
public class CarSnapshot {
	public float time;
	public float x;
	public float y;
	public float angle;
	public float speed;
	public float steerAngle;
	public boolean braking;
	public int stage;
}
