package com.calverio.parkingmaster;

import com.calverio.framework.render.RenderData;

/**
 * Pairs a car's physics body with its render data.
 */
public class VehicleState {
	public final CarBody body;
	public final RenderData appearance;
	int carType;
	boolean inverted;
	boolean active;
	
	public VehicleState(org.jbox2d.dynamics.l physicsWorld) {
		body = new CarBody(physicsWorld);
		appearance = new RenderData();
	}
	
	/**
	 * Releases the physics body. The render data is kept.
	 */
	public void deactivate() {
		active = false;
		body.release();
	}
	
	/**
	 * Always sets the render data, but creates a physics body only when control is true.
	 */
	void configure(boolean control, boolean linearMode, int setting, int carModel,  float appBodyX, float appBodyY, float appRotation, float appWheelAngle,  float pose,  int physMode, int linSel, int option) {
		active = true;
		inverted = linearMode;
		carType = setting;
		appearance.position.x = appBodyX;
		appearance.position.y = appBodyY;
		appearance.rotation = appRotation;
		appearance.wheelAngle = appWheelAngle;
		appearance.pose = pose;
		
		if(control==true) {
			body.create(setting, carModel, appBodyX, appBodyY, pose,  physMode, linSel, option);
		}
	}
}
