/*
 * Places one parked car as a static Box2D body in the shared World, plus a RenderData box for
 * drawing. place() picks an outline and half-size by variant, shifts the position by the offsets
 * and wraps the angle. It then creates a fresh body that replaces any earlier one. destroyBody
 * removes the body while sleep only deactivates it; both clear active. Shape, definitions and the
 * vertex array are reused on every placement.
 */
package com.calverio.parkingmaster;

import org.jbox2d.collision.shapes.PolygonShape;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.BodyType;
import org.jbox2d.dynamics.FixtureDef;
import org.jbox2d.dynamics.World;

import com.calverio.framework.math.RenderData;

public class CarBody {
	/**
	 * π/180 and 180/π; place() takes degrees while Box2D angles are radians.
	 */
	public static float DEG_TO_RAD = 0.017453292519943295769236907684886f;
	public static float RAD_TO_DEG = 57.295779513082320876798154814105f;

	public final World world;
	public Body body;
	
	public final BodyDef bodyDef;
	public final PolygonShape polygonShape;
	public final FixtureDef fixtureDef;
	
	public boolean active;
	
	public final RenderData box;
	
	/**
	 * Scratch outline allocated once and overwritten by each place(); eight slots fit the longest
	 * outline.
	 */
	private final Vec2 [] vertices;
	
	public int id;
	public int variant;
	public int previousVariant;
	
	public CarBody( World world ) {
		
		this.world = world;
		this.body = null;
		
		bodyDef = new BodyDef();
		polygonShape = new PolygonShape();
		fixtureDef = new FixtureDef();
		active = false;
		id = -1;
		
		box = new RenderData();
		box.set(0, 0, 0, 0);
		
		vertices = new Vec2[8];
		
		for(int i=0; i<8; i++) {
			vertices[i] = new Vec2();
		}
	}
	
	public void destroyBody() {
		active = false;
		if(body!=null) {
			world.destroyBody(body);
			body = null;
		}
	}
	
	public void place(int id, int variant, float x, float y, float angle, int offsetX, int offsetY, int offsetAngle) {

		
		this.active = true;
		
		this.id = id;
		
		this.variant = variant;
		this.previousVariant = this.variant;
		
		// Destroying the earlier body first keeps a re-placed car from leaving a second body in
		// the world.
		if( this.body != null ) {
			world.destroyBody(body);
			this.body = null;
		}
		
		
		
		switch( variant ) {
		case 1: {
			
		    // box holds half-width and half-length; the outline fits inside it with cut corners,
		    // listed counter-clockwise as Box2D expects.
		    box.setSize(0.75f, 1.67f);
		    
		    int i=0;
		    vertices[i++].set(0.44f, -1.63f);
		    vertices[i++].set(0.72f, -1.47f);
		    vertices[i++].set(0.72f, 1.51f);
		    vertices[i++].set(0.32f, 1.66f);
		    vertices[i++].set(-0.32f, 1.66f);
		    vertices[i++].set(-0.72f, 1.51f);
		    vertices[i++].set(-0.72f, -1.47f);
		    vertices[i++].set(-0.44f, -1.63f);
		    
		    polygonShape.set(vertices, i);
		} break;
		case 2: {
			box.setSize(0.72f, 1.62f);
		    
		    // setAsBox takes half-extents, so this body measures 1.44 by 3.24.
		    polygonShape.setAsBox(0.720000f, 1.620000f);
		} break;
		case 3: {
			box.setSize(0.86f, 2.02f);
		    
			int i=0;
		    vertices[i++].set(0.74f, -1.95f);
		    vertices[i++].set(0.81f, -1.71f);
		    vertices[i++].set(0.86f, 1.7f);
		    vertices[i++].set(0.73f, 1.97f);
		    vertices[i++].set(-0.73f, 1.97f);
		    vertices[i++].set(-0.86f, 1.7f);
		    vertices[i++].set(-0.81f, -1.71f);
		    vertices[i++].set(-0.74f, -1.95f);
		    polygonShape.set(vertices, i);
		    
		} break;
		case 4: {
			box.setSize(0.80f, 2.21f);
			
		    int i=0;
		    vertices[i++].set(0.75f, -2.15f);
		    vertices[i++].set(0.79f, -0.86f);
		    vertices[i++].set(0.79f, 1.32f);
		    vertices[i++].set(0.80f, 2.23f);
		    vertices[i++].set(-0.80f, 2.23f);
		    vertices[i++].set(-0.79f, 1.32f);
		    vertices[i++].set(-0.79f, -0.86f);
		    vertices[i++].set(-0.75f, -2.15f);
		    polygonShape.set(vertices, i);
		    
		} break;
		case 5: {
			
			
			box.setSize(1.0f, 2.35f);
		    
			int i=0;
		    vertices[i++].set(0.5020f, -2.3210f);
		    vertices[i++].set(0.9550f, -2.0950f);
		    vertices[i++].set(1.0060f, 2.2430f);
		    vertices[i++].set(0.0010f, 2.2920f);
		    vertices[i++].set(-0.001f, 2.2920f);
		    vertices[i++].set(-1.006f, 2.2430f);
		    vertices[i++].set(-0.955f, -2.095f);
		    vertices[i++].set(-0.502f, -2.3210f);
		    
		    polygonShape.set(vertices, i);
		} break;
		case 6: {
			
			box.setSize(0.91f, 2.5f);
			
			int i=0;
		    vertices[i++].set(0.4430f, -2.4600f);
		    vertices[i++].set(0.9120f, -2.1440f);
		    vertices[i++].set(0.8610f, 2.4500f);
		    vertices[i++].set(-0.861f, 2.4500f);
		    vertices[i++].set(-0.912f, -2.144f);
		    vertices[i++].set(-0.443f, -2.460f);
		    polygonShape.set(vertices, i);
		} break;
		// Any other variant, including 0, is a plain box with half-extents 0.70 and 1.62.
		default: { 
			
			box.setSize(0.70f, 1.62f);
			
			polygonShape.setAsBox(0.700000f, 1.620000f);
		} break;
		}
		
		// Each offset unit shifts by 0.1 × (2.55 − box.halfLength), so shorter cars move further.
		// With halfLength 1.62 and offsetX 2, x moves 2 × 0.93 × 0.1 = 0.186.
		x += offsetX * (2.55f - box.halfLength) * 0.1f;
		y += offsetY * (2.55f - box.halfLength) * 0.1f;
		
		// offsetAngle is in degrees; one wrap brings the sum into [0, 360], e.g. 350 + 20 = 370
		// becomes 10 and -30 becomes 330.
		angle = angle + offsetAngle;
		
		if(angle < 0) angle += 360;
		if(angle > 360) angle -= 360;
		
		box.setTransform(x, y, angle);
		
		bodyDef.position.set(x, y);
		// box keeps degrees; the body definition needs radians.
		bodyDef.angle = angle * DEG_TO_RAD;
		bodyDef.type = BodyType.STATIC;
		
		body = world.createBody(bodyDef);
		
		fixtureDef.shape = polygonShape;
		fixtureDef.density = 0.0f;
		fixtureDef.restitution = 0.0f;
		fixtureDef.friction = 0.0f;
		
		// Category 4 with mask 1: this fixture collides only with fixtures whose categoryBits
		// include 1 and whose maskBits include 4, so two parked cars never collide.
		fixtureDef.filter.categoryBits = 4;
		fixtureDef.filter.maskBits = 1;
		
    	body.setBullet(false);
		body.createFixture(fixtureDef);
		
		body.resetMassData();
		
	}
	
	public void sleep() {
		// Unlike destroyBody, the body stays in the world; setActive(false) only makes Box2D skip
		// it in simulation and collision.
		active = false;
		
		if(body!=null)
			body.setActive(false);
	}
	
}
