/*
 * Builds four static Box2D walls around a rectangle centred on the origin. rebuild first destroys
 * any walls left from an earlier call, then creates bottom, right, top and left walls just outside
 * the given half-extents. One BodyDef, shape and FixtureDef are reused for every wall. The walls
 * only touch fixtures whose category includes 0x0001.
 */
package com.calverio.parkingmaster.gameplay;

import org.jbox2d.collision.shapes.PolygonShape;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.BodyType;
import org.jbox2d.dynamics.FixtureDef;
import org.jbox2d.dynamics.World;

public class BoundaryBuilder {
	private static final int WALL_COUNT = 4;
	/**
	 * Gap from the half-extent to each wall's centre. With the 0.8 thickness used as a half-size,
	 * each wall's inner face lies exactly on the boundary, e.g. halfH 5 puts the bottom wall's
	 * centre at -5.8 and its inner face at -5.
	 */
	private static final float WALL_MARGIN = 0.8f;
	private static final float THICKNESS_H = 0.8f;
	private static final float THICKNESS_V = 0.8f;
	
	public final World world;
	public Body[] walls;
	public final BodyDef bodyDef;
	public final PolygonShape shape;
	public final FixtureDef fixtureDef;
	
	public BoundaryBuilder(World world) {
		this.world = world;
		walls = new Body[WALL_COUNT];
		bodyDef = new BodyDef();
		shape = new PolygonShape();
		fixtureDef = new FixtureDef();
	}
	
	/**
	 * Can be called again when the area changes; destroying the old walls first keeps extra bodies
	 * from building up in the world.
	 */
	public void rebuild(float halfW, float halfH) {
		// 기존 벽 제거
		for(int i = 0; i < WALL_COUNT; i++) {
			if(walls[i] != null) {
				world.destroyBody(walls[i]);
				walls[i] = null;
			}
		}
		for(int i = 0; i < WALL_COUNT; i++) {
			switch(i) {
			case 0:
				bodyDef.position.set(0.0f, -halfH - WALL_MARGIN);
				break;
			case 1:
				bodyDef.position.set(halfW + WALL_MARGIN, 0.0f);
				break;
			case 2:
				bodyDef.position.set(0.0f, halfH + WALL_MARGIN);
				break;
			case 3:
				bodyDef.position.set(-halfW - WALL_MARGIN, 0.0f);
				break;
			}
			bodyDef.angle = 0.0f;
			bodyDef.type = BodyType.STATIC;
			walls[i] = world.createBody(bodyDef);
			switch(i) {
			case 0:
				shape.setAsBox(halfW, THICKNESS_H);
				break;
			case 1:
				shape.setAsBox(THICKNESS_V, halfH);
				break;
			case 2:
				shape.setAsBox(halfW, THICKNESS_H);
				break;
			case 3:
				shape.setAsBox(THICKNESS_V, halfH);
				break;
			}
			fixtureDef.shape = shape;
			// Density 0 suits static bodies; zero friction and restitution let bodies slide along
			// walls without bouncing or grip.
			fixtureDef.density = 0.0f;
			fixtureDef.restitution = 0.0f;
			fixtureDef.friction = 0.0f;
			// Walls sit in category 0x0004 and mask only 0x0001, so they ignore every fixture
			// whose category lacks that bit.
			fixtureDef.filter.categoryBits = 0x0004;
			fixtureDef.filter.maskBits = 0x0001;
			walls[i].setBullet(false);
			walls[i].createFixture(fixtureDef);
			walls[i].resetMassData();
		}
	}
}
