package com.calverio.parkingmaster;

import com.calverio.framework.math.RenderData;

/**
 * Pairs a car's physics body with its render data.
 */
public class VehicleState {
	public final CarBody body;
	public final RenderData appearance;
	int carType;
	boolean inverted;
	boolean active;
	
	public VehicleState(org.jbox2d.dynamics.World physicsWorld) {
		body = new CarBody(physicsWorld);
		appearance = new RenderData();
	}
	
	/**
	 * Releases the physics body. The render data is kept.
	 */
	public void deactivate() {
		active = false;
		body.destroyBody();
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
		appearance.halfWidth = appRotation;
		appearance.halfLength = appWheelAngle;
		appearance.angle = pose;
		
		if(control==true) {
			body.place(setting, carModel, appBodyX, appBodyY, pose,  physMode, linSel, option);
		}
	}
}
