/*
 * Holds one point and whether it is currently in use.
 */
package com.calverio.parkingmaster.gameplay;

public class Anchor {
	public float x;
	public float y;
	public boolean active = false;
}
