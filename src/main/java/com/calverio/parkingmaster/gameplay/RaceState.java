/*
 * Holds per-run limits, trail points, slot tables and a 2.5-unit timer. start resets the timer.
 * tick is meant to be called each frame: it adds deltaTime and returns true once, when the timer
 * passes 2.5, and stops running at that point.
 */
package com.calverio.parkingmaster.gameplay;

public class RaceState {
	public boolean running;
	public float timer;
	public int checkpoint = 0;
	public float angleLimit;
	public float speedLimit;
	public final float[] trailX;
	public final float[] trailY;
	public final float[] wakeX;
	public final float[] wakeY;
	public final int[] slotIds;
	public final int[] slotKinds;
	public final int[] slotGroups;
	
	public RaceState() {
		running = false;
		checkpoint = 0;
		angleLimit = 135;
		speedLimit = 10;
		trailX = new float[3];
		trailY = new float[3];
		wakeX = new float[3];
		wakeY = new float[3];
		slotIds = new int[20];
		slotKinds = new int[20];
		slotGroups = new int[20];
		for(int i = 0; i < 3; i++) {
			trailX[i] = 0;
			trailY[i] = 0;
			wakeX[i] = 0;
			wakeY[i] = 0;
		}
	}

	public void start() {
		running = true;
		timer = 0;
	}

	public boolean tick(float deltaTime) {
		if(running) {
			timer += deltaTime;
			if(timer > 2.5f) {
				running = false;
				return true;
			}
		}
		return false;
	}
}
