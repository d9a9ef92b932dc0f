package com.calverio.parkingmaster.gameplay;

/**
 * One touch control in an ActorPool. kind 0 marks a free slot.
 */
public class Button {
	public int kind;
	public int group;
	public boolean active;
	public boolean pressed;
	public boolean touching;
	public boolean hit;
	public float x;
	public float y;
	public float homeX;
	public float homeY;
	public float halfWidth;
	public float halfHeight;
	public float lastAngle;
	public float angleDelta;
	/**
	 * Whole pixels, unlike the float position, sizes and angles above.
	 */
	public int dragX;
	public int dragY;
	public int offsetX;
	public int offsetY;
}
