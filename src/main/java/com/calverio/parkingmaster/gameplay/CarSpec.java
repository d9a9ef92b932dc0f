package com.calverio.parkingmaster.gameplay;

public class CarSpec {
	public String name;
	public int tier;
	public int modelId;
	public final int[] colors = new int[3];
	
	public float weight;
	public float power;
	public float grip;
	public float durability;
	public float accelRate;
	public float brakeLimit;
	public float steerInput;
	public float brakeForce;
	public float throttle;
	public float netPower;
	
	public void setControls(float throttle, float steerInput, float brakeForce) {
		this.throttle = throttle;
		this.steerInput = steerInput;
		this.brakeForce = brakeForce;
		brakeLimit = brakeForce * 0.92f;
		accelRate = 0.63f / weight;
		netPower = power - this.throttle * 0.3f;
	}
	
	public void setup(int modelId, int i1, int i2, int i3, float weight, float power, float grip, float durability, int tier, String name) {
		this.modelId = modelId;
		this.name = name;
		this.tier = tier;
		
		colors[0] = i1;
		colors[1] = i2;
		colors[2] = i3;
		
		this.weight = weight;
		this.power = power;
		this.grip = grip;
		this.durability = durability;
	}
}
