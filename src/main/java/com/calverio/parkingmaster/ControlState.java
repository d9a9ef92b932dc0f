/*
 * Builds a static Box2D body for one obstacle from its variant number: boxes, circles, a triangle
 * and a six-point polygon. place() clears every helper, destroys any earlier body and creates the
 * new body at the given pose. The variant case then picks the shape and enables one helper, and
 * the fixture settings after the switch apply to every variant. overlaps() answers from the
 * enabled helpers alone.
 */
package com.calverio.parkingmaster;

import org.jbox2d.collision.shapes.CircleShape;
import org.jbox2d.collision.shapes.PolygonShape;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.BodyType;
import org.jbox2d.dynamics.FixtureDef;
import org.jbox2d.dynamics.World;

import com.calverio.framework.math.MathUtil;
import com.calverio.framework.math.RenderData;
import com.calverio.parkingmaster.gameplay.CollisionCheck;
import com.calverio.parkingmaster.gameplay.RenderEntry;

/**
 * Static obstacle. The RenderEntry and CollisionCheck helpers mirror its shape for overlap tests
 * done outside the physics world.
 */
public class ControlState {
	/**
	 * π/180 and 180/π; place() takes degrees and converts them for Box2D.
	 */
	public static float DEG_TO_RAD = 0.017453292519943295769236907684886f;
	public static float RAD_TO_DEG = 57.295779513082320876798154814105f;
	
	public int id;
	public int variant;
	public int previousVariant;
	
	public float x;
	public float y;
	public float angle;
	
	public final World world;
	public Body body;
	
	public final BodyDef bodyDef;
	public final PolygonShape polygonShape;
	public final CircleShape circleShape;
	public final FixtureDef fixtureDef;
	
	/**
	 * Allocated once; an entry counts in overlaps() only while visible or enabled.
	 */
	public final RenderEntry[] boxFixtures;
	public final CollisionCheck[] circleFixtures;
	
	public boolean active;
	
	private final Vec2 [] vertices;
	
	public ControlState( World world ) {
		this.world = world;
		this.body = null;
		
		bodyDef = new BodyDef();
		polygonShape = new PolygonShape();
		circleShape = new CircleShape();
		fixtureDef = new FixtureDef();
		
		boxFixtures = new RenderEntry[2];
		circleFixtures = new CollisionCheck[2];
		
		for(int i=0; i<boxFixtures.length; i++) {
			boxFixtures[i] = new RenderEntry();
		}
		for(int i=0; i<circleFixtures.length; i++) {
			circleFixtures[i] = new CollisionCheck();
		}
		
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
	
	public void place( int id, int variant, float x, float y, float angle) {
		
		this.active = true;
		
		this.x = x;
		this.y = y;
		this.angle = angle;
		
		this.id = id;
		this.variant = variant;
		this.previousVariant = this.variant;
		
		// Clearing first stops a helper from an earlier variant lingering, e.g. a circle still
		// enabled after switching to a box variant.
		for(RenderEntry f : boxFixtures) {
			f.visible = false;
		}
		for(CollisionCheck f : circleFixtures) {
			f.enabled = false;
		}
		
		// Re-placing replaces the old body rather than adding a second one.
		if( this.body != null ) {
			world.destroyBody(body);
			this.body = null;
		}

		bodyDef.position.set(x, y);
		bodyDef.angle = angle * DEG_TO_RAD;
		bodyDef.type = BodyType.STATIC;
		
		// The body is created before its shape is known; its single fixture is attached after the
		// switch.
		body = world.createBody(bodyDef);
		
		switch( variant ) {
		
		case 0: {
			previousVariant = 0;
			
			boxFixtures[0].visible = true;
			// The render box gets centre, angle in degrees and the same half-extents as setAsBox,
			// here a 2 by 0.2 bar.
			boxFixtures[0].data.set(x, y, angle, 1.0f, 0.1f);
			
			polygonShape.setAsBox(1.000000f, 0.100000f);
			
			fixtureDef.shape = polygonShape;
		} break;
		case 1: {
			previousVariant = 1;
			
			boxFixtures[0].visible = true;
			boxFixtures[0].data.set(x, y, angle, 0.80f, 3.0f);
			
			polygonShape.setAsBox(0.800000f, 3.000000f);
			
			fixtureDef.shape = polygonShape;
		} break;
		case 2: {
			previousVariant = 2;
			
			circleFixtures[0].enabled = true;
			// Circles ignore angle; the helper uses the same centre and 0.15 radius as the body.
			circleFixtures[0].circle.set(x, y, 0.15f);
			
			circleShape.m_radius = 0.150000f;
			
			fixtureDef.shape = circleShape;
		} break;
		case 3: {
			previousVariant = 3;
			
			boxFixtures[0].visible = true;
			boxFixtures[0].data.set(x, y, angle, 0.420000f, 0.210000f);
			
			polygonShape.setAsBox(0.420000f, 0.210000f);
			
			fixtureDef.shape = polygonShape;
		} break;
		case 4: {
			previousVariant = 4;
			
			boxFixtures[0].visible = true;
			boxFixtures[0].data.set(x, y, angle, 1.000000f, 0.250000f);
			
			polygonShape.setAsBox( 1.000000f, 0.250000f );

			fixtureDef.shape = polygonShape;
		} break;
		case 5: {
			previousVariant = 5;
			
			circleFixtures[0].enabled = true;
			circleFixtures[0].circle.set(x, y, 2.5f);
			
			circleShape.m_radius = 2.50f;
			
			fixtureDef.shape = circleShape;
		} break;
		case 6: {
			previousVariant = 6;
			
			boxFixtures[0].visible = true;
			boxFixtures[0].data.set(x, y, angle, 1.000000f, 0.060000f);
			
			polygonShape.setAsBox(1.000000f, 0.060000f);
			
			fixtureDef.shape = polygonShape;
		} break;
		case 7: {
			previousVariant = 7;
			
			circleFixtures[0].enabled = true;
			// overlaps() tests this variant against a circle of radius 1.5 around (x, y), not
			// against the triangle.
			circleFixtures[0].circle.set(x, y, 1.5f);
			
			int i=0;
		    // Right triangle with legs of 2.5 along both axes, listed counter-clockwise.
		    vertices[i++].set(0.8f, 0.8f);
		    vertices[i++].set(-1.7f, 0.8f);
		    vertices[i++].set(0.8f, -1.7f);
			
			polygonShape.set(vertices, 3);
			
			fixtureDef.shape = polygonShape;
		} break;
		case 8: {
			previousVariant = 8;
			
			circleFixtures[0].enabled = true;
			circleFixtures[0].circle.set(x, y, 1.5f);
			
			int i=0;
		    // Corner (1, 1) plus an arc around it: (-1.5, 1) and (1, -1.5) lie 2.5 away and
		    // (-0.8176, -0.8176) about 2.57, giving a convex quarter-disc shape.
		    vertices[i++].set(1, -1.5f);
		    vertices[i++].set(1, 1);
		    vertices[i++].set(-1.5f, 1);
		    vertices[i++].set(-1.3748f, 0.0163f);
		    vertices[i++].set(-0.8176f, -0.8176f);
		    vertices[i++].set(-0.0163f, -1.3748f);
			
			polygonShape.set(vertices, i);
			
			fixtureDef.shape = polygonShape;
		} break;
		case 9: {
			previousVariant = 9;
			
			boxFixtures[0].visible = true;
			boxFixtures[0].data.set(x, y, angle, 3.000000f, 0.150000f);
			
			polygonShape.setAsBox( 3.000000f, 0.150000f );

			fixtureDef.shape = polygonShape;
		} break;
		}
		
		// Friction 0 makes contacts with this obstacle frictionless, since Box2D mixes two
		// fixtures' friction by geometric mean.
		fixtureDef.density = 0.0f;
		fixtureDef.restitution = 0.0f;
		fixtureDef.friction = 0.0f;
		
		// Same filter as CarBody: obstacles and parked cars never collide with each other, only
		// with fixtures whose categoryBits include 1 and whose maskBits include 4.
		fixtureDef.filter.categoryBits = 4;
		fixtureDef.filter.maskBits = 1;
		
    	body.setBullet(false);
		body.createFixture(fixtureDef);
		
		body.resetMassData();
		
	}
	
	/**
	 * Boxes are tested before circles and the first hit returns true; with no visible or enabled
	 * helper the result is false.
	 */
	public boolean overlaps( RenderData near ) {
		for(RenderEntry box : boxFixtures) {
			if(box.visible && MathUtil.overlaps(box.data, near))
				return true;
		}
		
		for(CollisionCheck fixture : circleFixtures) {
			if(fixture.enabled && fixture.overlaps(near)) {
				return true;
			}
		}
		
		return false;
	}
	
}
