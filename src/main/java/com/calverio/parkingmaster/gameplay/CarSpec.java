/*
 * Holds one car's name, stats and physical dimensions. setSpec stores the raw values.
 * setProportions must be called after it, because it derives turnRate from bodyHalfLength and
 * gripFactor from bodyHalfWidth.
 */
package com.calverio.parkingmaster.gameplay;

public class CarSpec {
	public String name;
	public int driftFactor;
	public int category;
	public final int[] baseStats = new int[3];
	
	public float bodyHalfLength;
	public float bodyHalfWidth;
	public float wheelWidth;
	public float wheelHeight;
	public float turnRate;
	public float wheelBase;
	public float halfLength;
	public float brakeForce;
	public float engineForce;
	public float gripFactor;
	
	public void setProportions(float engineForce, float halfLength, float brakeForce) {
		this.engineForce = engineForce;
		this.halfLength = halfLength;
		this.brakeForce = brakeForce;
		// wheelBase comes from the third argument, which is stored as brakeForce: 10 gives 9.2.
		wheelBase = brakeForce * 0.92f;
		turnRate = 0.63f / bodyHalfLength;
		// Example: bodyHalfWidth 1.0 and engineForce 2.0 give gripFactor 0.4; large engine forces
		// can make it negative.
		gripFactor = bodyHalfWidth - this.engineForce * 0.3f;
	}
	
	public void setSpec(int category, int stat0, int stat1, int stat2, float bodyHalfLength, float bodyHalfWidth, float wheelWidth, float wheelHeight, int driftFactor, String name) {
		this.category = category;
		this.name = name;
		this.driftFactor = driftFactor;
		
		baseStats[0] = stat0;
		baseStats[1] = stat1;
		baseStats[2] = stat2;
		
		this.bodyHalfLength = bodyHalfLength;
		this.bodyHalfWidth = bodyHalfWidth;
		this.wheelWidth = wheelWidth;
		this.wheelHeight = wheelHeight;
	}
}
