/*
 * Pairs a physics body with render data for one vehicle, along with its slot and its unlocked and
 * active flags. configure marks the vehicle active and fills in both parts, and deactivate clears
 * active and destroys the body.
 */
package com.calverio.parkingmaster;

import com.calverio.framework.math.RenderData;

public class VehicleState {
	public final CarBody body;
	public final RenderData appearance;
	int slot;
	boolean unlocked;
	boolean active;
	
	public VehicleState(org.jbox2d.dynamics.World physicsWorld) {
		body = new CarBody(physicsWorld);
		appearance = new RenderData();
	}
	
	public void deactivate() {
		active = false;
		body.destroyBody();
	}
	
	/**
	 * Always sets the render data, but creates a physics body only when enabled is true.
	 */
	void configure(boolean enabled, boolean unlocked, int slot, int type,  float x, float y, float halfWidth, float halfLength,  float angle,  int offsetX, int offsetY, int offsetAngle) {
		// active becomes true even when enabled is false and no body is placed.
		active = true;
		this.unlocked = unlocked;
		this.slot = slot;
		appearance.position.x = x;
		appearance.position.y = y;
		appearance.halfWidth = halfWidth;
		appearance.halfLength = halfLength;
		appearance.angle = angle;
		
		if(enabled) {
			body.place(slot, type, x, y, angle,  offsetX, offsetY, offsetAngle);
		}
	}
}
