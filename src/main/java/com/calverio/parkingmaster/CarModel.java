/*
 * Sets up one car for the physics world. createCar picks a catalog entry by index, copies its
 * tuning into public fields, sizes four footprint rectangles around the given point and builds one
 * dynamic JBox2D body with a per-model hull. The body is placed halfLength ahead of the footprint
 * point along the heading, and the hull vertices are shifted back by the same amount, so the hull
 * lands on that point. restoreCarState reloads the same tuning fields plus stats and tier without
 * touching the world. Other code reads and writes the public fields directly, and nothing here
 * steps the simulation.
 */
package com.calverio.parkingmaster;

import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.BodyType;
import org.jbox2d.dynamics.BodyDef;
import com.calverio.framework.math.MathUtil;
import com.calverio.framework.math.MotorState;
import com.calverio.framework.math.RenderData;

/**
 * Holds one car's tuning, its four footprint frames and its single physics body in the given world.
 * createCar rebuilds the body; restoreCarState only refreshes tuning values.
 */
public class CarModel {
	public final org.jbox2d.dynamics.World world;
	/**
	 * Null until the first createCar. Each later createCar destroys this body in world before
	 * making a new one, so only one body per model exists at a time.
	 */
	public org.jbox2d.dynamics.Body body;
	/**
	 * Zeroed in the constructor, and no method here writes it again.
	 */
	public final int[] wheelHealth;
	/**
	 * Zeroed in the constructor and then written only by restoreCarState; createCar leaves it
	 * unchanged.
	 */
	public final int[] stats;
	public int carType;
	/**
	 * Equals carType * 2 + variant, so it ranges over 0..23 after clamping; for example, type 5
	 * with variant 1 gives 11.
	 */
	public int carSlot;
	public int tier;
	public boolean braking;
	/**
	 * Where createCar places the body: frame 0's point moved halfLength along the heading, not the
	 * footprint point itself.
	 */
	public float bodyX;
	public float bodyY;
	public float wheelBase;
	public float steerAngle;
	public float wheelSpin;
	public float engineForce;
	public float driftFactor;
	public float gripFactor;
	public float brakeForce;
	/**
	 * Four footprints share one point and heading. Frame 0 is the catalog body half-size shrunk by
	 * 0.1, and frames 1 to 3 grow it by 0.2, 0.4 and 0.6.
	 */
	public final RenderData[] frames;
	public float halfLength;
	/**
	 * Set to 70 / engineForce, so a catalog engineForce of 35 gives 2.0. An engineForce of 0 gives
	 * float infinity rather than an exception.
	 */
	public float maxSpeedRatio;
	public int parkCount;
	public int damageLevel;
	public float turnRate;
	public boolean collided;
	public float wheelWidth;
	public float wheelHeight;
	public final MotorState force;
	public final MotorState velocity;
	public int stage;
	/**
	 * Converts the degree heading for bodyDef.angle. Both factors are static and not final, so a
	 * write to either one changes it for every car.
	 */
	public static float DEG_TO_RAD = 0.017453292f;
	public static float RAD_TO_DEG = 57.29578f;
	public String label;
	/**
	 * The shape, body definition, fixture definition and corners are reused scratch objects, and
	 * each createCar overwrites the parts it uses before building the body.
	 */
	private final org.jbox2d.collision.shapes.PolygonShape polygonShape;
	private final BodyDef bodyDef;
	private final org.jbox2d.dynamics.FixtureDef fixtureDef;
	/**
	 * The rectangular hull sets only entries 0..3 and passes a count of 4, so entries 4..7 keep
	 * old values that are not read.
	 */
	private final Vec2[] corners;

	/**
	 * The corners array has eight entries because the largest hull is an octagon. wheelHealth and
	 * stats have three slots, which restoreCarState fills as stat0..stat2.
	 */
	public CarModel(org.jbox2d.dynamics.World world) {
		this.world = world;
		this.body = null;
		this.bodyDef = new BodyDef();
		this.polygonShape = new org.jbox2d.collision.shapes.PolygonShape();
		this.fixtureDef = new org.jbox2d.dynamics.FixtureDef();
		// Placeholder wheel size until createCar or restoreCarState copies the catalog value.
		this.wheelWidth = 1.1f;
		this.wheelHeight = 1.2f;
		this.force = new MotorState();
		this.velocity = new MotorState();
		this.frames = new RenderData[4];
		for (int i = 0; i < 4; i++) {
			this.frames[i] = new RenderData();
		}
		this.corners = new Vec2[8];
		for (int i = 0; i < 8; i++) {
			this.corners[i] = new Vec2();
		}
		this.wheelHealth = new int[3];
		this.stats = new int[3];
		for (int i = 0; i < 3; i++) {
			this.wheelHealth[i] = 0;
			this.stats[i] = 0;
		}
	}

	/**
	 * Moves all four frames to the same point and heading. Their width and height are left
	 * as they are.
	 */
	public void setFramePositions(float x, float y, float angle) {
		for (int i = 0; i < 4; i++) {
			this.frames[i].angle = angle;
			this.frames[i].position.x = x;
			this.frames[i].position.y = y;
		}
	}

	/**
	 * Builds or rebuilds the car at (x, y) facing angle degrees. Out-of-range input falls back
	 * without error: a carIndex outside 0..11 becomes 0, and any variant other than 0 or 1 becomes
	 * 0, so createCar(14, 3, ...) yields carType 0 and carSlot 0. It must run before anything
	 * reads body, because the constructor leaves body null.
	 */
	public void createCar(int carIndex, int variant, float x, float y,
			float angle) {
		int clampedVariant;
		float bodyHalfWidth;
		float bodyHalfLength;

		if (carIndex < 0 || carIndex >= 12) {
			carIndex = 0;
		}
		clampedVariant = variant < 0 || variant > 1 ? 0 : variant;
		this.carType = carIndex;
		this.carSlot = this.carType * 2 + clampedVariant;
		// The catalog half-sizes drive only the footprint frames; the physics hulls for models
		// 0..11 come from the fixed vertex tables below.
		bodyHalfWidth = CarCatalog.cars[this.carType].bodyHalfWidth;
		bodyHalfLength = CarCatalog.cars[this.carType].bodyHalfLength;
		this.frames[0].set(x, y, angle, bodyHalfWidth - 0.1f, bodyHalfLength - 0.1f);
		this.frames[1].set(x, y, angle, bodyHalfWidth + 0.2f, bodyHalfLength + 0.2f);
		this.frames[2].set(x, y, angle, bodyHalfWidth + 0.4f, bodyHalfLength + 0.4f);
		this.frames[3].set(x, y, angle, bodyHalfWidth + 0.6f, bodyHalfLength + 0.6f);
		this.engineForce = CarCatalog.cars[this.carType].engineForce;
		this.gripFactor = CarCatalog.cars[this.carType].gripFactor;
		this.brakeForce = CarCatalog.cars[this.carType].brakeForce;
		this.driftFactor = CarCatalog.cars[this.carType].driftFactor;
		this.wheelSpin = 0.0f;
		this.maxSpeedRatio = 70.0f / this.engineForce;
		this.halfLength = CarCatalog.cars[this.carType].halfLength;
		this.wheelBase = CarCatalog.cars[this.carType].wheelBase;
		this.wheelWidth = CarCatalog.cars[this.carType].wheelWidth;
		this.wheelHeight = CarCatalog.cars[this.carType].wheelHeight;
		this.braking = false;
		// Moves the body anchor halfLength along the heading, treating angle as degrees as
		// bodyDef.angle does below. At angle 0 the anchor becomes (x, y + halfLength), and at 90
		// degrees it becomes (x - halfLength, y).
		this.bodyX = this.frames[0].position.x - this.halfLength
				* MathUtil.sinDeg(this.frames[0].angle);
		this.bodyY = this.frames[0].position.y + this.halfLength
				* MathUtil.cosDeg(this.frames[0].angle);
		// Destroying the previous body first keeps repeated createCar calls from leaving extra
		// bodies in the world. Setting body to null means it never refers to a destroyed body if
		// createBody fails.
		if (this.body != null) {
			this.world.destroyBody(this.body);
			this.body = null;
		}
		this.bodyDef.position.set(this.bodyX, this.bodyY);
		// Box2D takes radians, so the degree heading is converted here.
		this.bodyDef.angle = DEG_TO_RAD * angle;
		this.bodyDef.type = BodyType.DYNAMIC;
		this.body = this.world.createBody(this.bodyDef);
		// Each case lists the hull counter-clockwise, mirrored across local x = 0, with every y
		// shifted by -halfLength. Rotated by the body angle, local (0, -halfLength) maps back to
		// (x, y), so the hull sits over the footprint point rather than over the body anchor.
		switch (this.carType) {
		case 0:
			this.corners[0].set(0.27f, -2.15f - this.halfLength);
			this.corners[1].set(0.86f, -1.77f - this.halfLength);
			this.corners[2].set(0.86f, 1.667f - this.halfLength);
			this.corners[3].set(0.5f, 2.1f - this.halfLength);
			this.corners[4].set(-0.5f, 2.1f - this.halfLength);
			this.corners[5].set(-0.86f, 1.667f - this.halfLength);
			this.corners[6].set(-0.86f, -1.77f - this.halfLength);
			this.corners[7].set(-0.27f, -2.15f - this.halfLength);
			this.polygonShape.set(this.corners, 8);
			break;
		case 1:
			this.corners[0].set(0.432f, -2.31f - this.halfLength);
			this.corners[1].set(0.867f, -2.01f - this.halfLength);
			this.corners[2].set(0.864f, 1.984f - this.halfLength);
			this.corners[3].set(0.553f, 2.29f - this.halfLength);
			this.corners[4].set(-0.553f, 2.29f - this.halfLength);
			this.corners[5].set(-0.864f, 1.984f - this.halfLength);
			this.corners[6].set(-0.867f, -2.01f - this.halfLength);
			this.corners[7].set(-0.432f, -2.31f - this.halfLength);
			this.polygonShape.set(this.corners, 8);
			break;
		case 2:
			this.corners[0].set(0.417f, -2.513f - this.halfLength);
			this.corners[1].set(0.824f, -2.401f - this.halfLength);
			this.corners[2].set(0.906f, 1.777f - this.halfLength);
			this.corners[3].set(0.782f, 2.513f
					- this.halfLength);
			this.corners[4].set(-0.782f, 2.513f - this.halfLength);
			this.corners[5].set(-0.906f, 1.777f - this.halfLength);
			this.corners[6].set(-0.824f, -2.401f - this.halfLength);
			this.corners[7].set(-0.417f, -2.513f - this.halfLength);
			this.polygonShape.set(this.corners, 8);
			break;
		case 3:
			this.corners[0].set(0.418f, -2.118f - this.halfLength);
			this.corners[1].set(0.902f, -1.717f - this.halfLength);
			this.corners[2].set(0.889f, 1.788f - this.halfLength);
			this.corners[3].set(0.56f, 2.091f - this.halfLength);
			this.corners[4].set(-0.56f, 2.091f - this.halfLength);
			this.corners[5].set(-0.889f, 1.788f - this.halfLength);
			this.corners[6].set(-0.902f, -1.717f - this.halfLength);
			this.corners[7].set(-0.418f, -2.118f - this.halfLength);
			this.polygonShape.set(this.corners, 8);
			break;
		case 4:
			this.corners[0].set(0.485f, -2.288f - this.halfLength);
			this.corners[1].set(0.89f, -1.841f - this.halfLength);
			this.corners[2].set(0.839f, 1.946f - this.halfLength);
			this.corners[3].set(0.754f, 2.251f - this.halfLength);
			this.corners[4].set(-0.754f, 2.251f - this.halfLength);
			this.corners[5].set(-0.839f, 1.946f - this.halfLength);
			this.corners[6].set(-0.89f, -1.841f - this.halfLength);
			this.corners[7].set(-0.485f, -2.288f - this.halfLength);
			this.polygonShape.set(this.corners, 8);
			break;
		case 5:
			this.corners[0].set(0.45f, -2.43f - this.halfLength);
			this.corners[1].set(0.88f, -2.08f - this.halfLength);
			this.corners[2].set(0.86f, 2.32f - this.halfLength);
			this.corners[3].set(0.76f, 2.41f - this.halfLength);
			this.corners[4].set(-0.76f, 2.41f - this.halfLength);
			this.corners[5].set(-0.86f, 2.32f - this.halfLength);
			this.corners[6].set(-0.88f, -2.08f - this.halfLength);
			this.corners[7].set(-0.45f, -2.43f - this.halfLength);
			this.polygonShape.set(this.corners, 8);
			break;
		case 6:
			this.corners[0].set(0.377f, -1.987f - this.halfLength);
			this.corners[1].set(0.805f, -1.855f - this.halfLength);
			this.corners[2].set(0.817f, 1.905f - this.halfLength);
			this.corners[3].set(0.59f, 1.996f - this.halfLength);
			this.corners[4].set(-0.59f, 1.996f - this.halfLength);
			this.corners[5].set(-0.817f, 1.905f - this.halfLength);
			this.corners[6].set(-0.805f, -1.855f - this.halfLength);
			this.corners[7].set(-0.377f, -1.987f - this.halfLength);
			this.polygonShape.set(this.corners, 8);
			break;
		case 7:
			this.corners[0].set(0.416f, -2.21f - this.halfLength);
			this.corners[1].set(0.887f, -1.79f - this.halfLength);
			this.corners[2].set(0.87f, 1.669f - this.halfLength);
			this.corners[3].set(0.7f, 2.1f - this.halfLength);
			this.corners[4].set(-0.7f, 2.1f - this.halfLength);
			this.corners[5].set(-0.87f, 1.669f - this.halfLength);
			this.corners[6].set(-0.887f, -1.79f - this.halfLength);
			this.corners[7].set(-0.416f, -2.21f - this.halfLength);
			this.polygonShape.set(this.corners, 8);
			break;
		case 8:
			this.corners[0].set(0.174f, -2.427f - this.halfLength);
			this.corners[1].set(0.82f, -2.267f - this.halfLength);
			this.corners[2].set(0.86f, 2.322f - this.halfLength);
			this.corners[3].set(0.363f, 2.417f - this.halfLength);
			this.corners[4].set(-0.363f, 2.417f - this.halfLength);
			this.corners[5].set(-0.86f, 2.322f - this.halfLength);
			this.corners[6].set(-0.82f, -2.267f - this.halfLength);
			this.corners[7].set(-0.174f, -2.427f - this.halfLength);
			this.polygonShape.set(this.corners, 8);
			break;
		// Model 9 is the only plain rectangle, 1.7 wide by 3.706 long, so only four vertices are
		// passed.
		case 9:
			this.corners[0].set(0.85f, -1.853f - this.halfLength);
			this.corners[1].set(0.85f, 1.853f - this.halfLength);
			this.corners[2].set(-0.85f, 1.853f - this.halfLength);
			this.corners[3].set(-0.85f, -1.853f - this.halfLength);
			this.polygonShape.set(this.corners, 4);
			break;
		case 10:
			this.corners[0].set(0.46f, -2.21f - this.halfLength);
			this.corners[1].set(0.87f, -1.74f - this.halfLength);
			this.corners[2].set(0.87f, 1.76f - this.halfLength);
			this.corners[3].set(0.58f, 2.22f - this.halfLength);
			this.corners[4].set(-0.58f, 2.22f - this.halfLength);
			this.corners[5].set(-0.87f, 1.76f - this.halfLength);
			this.corners[6].set(-0.87f, -1.74f - this.halfLength);
			this.corners[7].set(-0.46f, -2.21f - this.halfLength);
			this.polygonShape.set(this.corners, 8);
			break;
		case 11:
			this.corners[0].set(0.39f, -2.37f - this.halfLength);
			this.corners[1].set(0.86f, -2.1f - this.halfLength);
			this.corners[2].set(0.89f, 1.77f - this.halfLength);
			this.corners[3].set(0.67f, 2.33f - this.halfLength);
			this.corners[4].set(-0.67f, 2.33f - this.halfLength);
			this.corners[5].set(-0.89f, 1.77f - this.halfLength);
			this.corners[6].set(-0.86f, -2.1f - this.halfLength);
			this.corners[7].set(-0.39f, -2.37f - this.halfLength);
			this.polygonShape.set(this.corners, 8);
			break;
		default:
			this.corners[0].set(-bodyHalfWidth, -bodyHalfLength - this.halfLength);
			this.corners[1].set(bodyHalfWidth, -bodyHalfLength - this.halfLength);
			this.corners[2].set(bodyHalfWidth, bodyHalfLength - this.halfLength);
			this.corners[3].set(-bodyHalfWidth, bodyHalfLength - this.halfLength);
			this.polygonShape.set(this.corners, 4);
			break;
		}
		this.fixtureDef.shape = this.polygonShape;
		// Zero density gives the fixture no mass of its own, and Box2D's resetMassData then
		// assigns a dynamic body a default mass of 1.
		this.fixtureDef.density = 0.0f;
		// Near-zero restitution and friction close to 1 make contacts absorb bounce and resist
		// sliding.
		this.fixtureDef.restitution = 0.01f;
		this.fixtureDef.friction = 0.99f;
		// Box2D collides two fixtures only when each one's category shares a bit with the other's
		// mask. With category 1 and mask 4, this car touches only category-4 fixtures whose masks
		// include bit 1, and never another body built here.
		this.fixtureDef.filter.categoryBits = 1;
		this.fixtureDef.filter.maskBits = 4;
		// Bullet mode enables continuous collision against dynamic bodies too, which keeps a fast
		// car from skipping over contacts between steps.
		this.body.setBullet(true);
		this.body.createFixture(this.fixtureDef);
		// Recomputes mass and centre because the fixture was attached after createBody.
		this.body.resetMassData();
	}

	/**
	 * Reloads catalog tuning, stats and tier for a car without touching the physics body
	 * or frame positions. Only frame 0's size is reset. The index and variant clamp the same way
	 * as in createCar.
	 */
	public void restoreCarState(int carIndex, int variant, int stat0, int stat1,
			int stat2, int tier) {
		int clampedVariant;

		// Uses the same clamping as createCar, so an out-of-range carIndex loads model 0's tuning
		// without error.
		if (carIndex < 0 || carIndex >= 12) {
			carIndex = 0;
		}
		clampedVariant = variant < 0 || variant > 1 ? 0 : variant;
		this.carType = carIndex;
		this.carSlot = this.carType * 2 + clampedVariant;
		this.frames[0].halfWidth = CarCatalog.cars[this.carType].bodyHalfWidth -0.1f;
		this.frames[0].halfLength = CarCatalog.cars[this.carType].bodyHalfLength -0.1f;
		this.engineForce = CarCatalog.cars[this.carType].engineForce;
		this.gripFactor = CarCatalog.cars[this.carType].gripFactor;
		this.brakeForce = CarCatalog.cars[this.carType].brakeForce;
		this.driftFactor = CarCatalog.cars[this.carType].driftFactor;
		// wheelSpin is zeroed as in createCar, but braking keeps whatever value it had.
		this.wheelSpin = 0.0f;
		this.maxSpeedRatio = 70.0f / this.engineForce;
		this.halfLength = CarCatalog.cars[this.carType].halfLength;
		this.wheelBase = CarCatalog.cars[this.carType].wheelBase;
		this.wheelWidth = CarCatalog.cars[this.carType].wheelWidth;
		this.wheelHeight = CarCatalog.cars[this.carType].wheelHeight;
		// The stats are stored exactly as given, with no range check.
		this.stats[0] = stat0;
		this.stats[1] = stat1;
		this.stats[2] = stat2;
		this.tier = tier;
	}
}
