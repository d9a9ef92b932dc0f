package com.calverio.framework.math;

/**
 * Trigonometry in degrees and exact overlap tests. Points on an edge count as inside, and shapes
 * that touch count as overlapping.
 */
public class MathUtil {

	public static float sinDeg(float angle) {
		return (float) Math.sin(Math.toRadians(angle));
	}

	public static float cosDeg(float angle) {
		return (float) Math.cos(Math.toRadians(angle));
	}

	/**
	 * True when (x, y) lies inside the turned rectangle.
	 */
	public static boolean isInside(float x, float y, RenderData rect) {
		// angle is in degrees; at angle 0 halfWidth lies along x and halfLength along y.
		float cos = cosDeg(rect.angle);
		float sin = sinDeg(rect.angle);
		float dx = x - rect.position.x;
		float dy = y - rect.position.y;
		// The offset projected on the rectangle's own x and y axes.
		return Math.abs(dx * cos + dy * sin) <= rect.halfWidth && Math.abs(-dx * sin + dy * cos) <= rect.halfLength;
	}

	/**
	 * True when (x, y) lies inside the area centred on 0, 0.
	 */
	public static boolean isInside(float x, float y, Size size) {
		return Math.abs(x) <= size.halfWidth && Math.abs(y) <= size.halfHeight;
	}

	/**
	 * Separating-axis test of two turned rectangles: they overlap unless the gap between their
	 * centres, projected on one of the four edge directions, is wider than the two half
	 * projections together.
	 */
	public static boolean overlaps(RenderData a, RenderData b) {
		// A shared centre gives a zero gap on every axis, so with non-negative sizes such shapes
		// always overlap.
		float cosA = cosDeg(a.angle);
		float sinA = sinDeg(a.angle);
		float cosB = cosDeg(b.angle);
		float sinB = sinDeg(b.angle);
		float dx = b.position.x - a.position.x;
		float dy = b.position.y - a.position.y;
		// |cos| and |sin| of the angle between the two rectangles, which give every axis to axis
		// projection.
		float c = Math.abs(cosA * cosB + sinA * sinB);
		float s = Math.abs(sinA * cosB - cosA * sinB);
		// Axis a.x: B reaches halfWidth * c plus halfLength * s along it. Example: B turned 90
		// degrees from A gives c 0, s 1, so only B's halfLength counts.
		if (Math.abs(dx * cosA + dy * sinA) > a.halfWidth + b.halfWidth * c + b.halfLength * s) {
			return false;
		}
		if (Math.abs(-dx * sinA + dy * cosA) > a.halfLength + b.halfWidth * s + b.halfLength * c) {
			return false;
		}
		if (Math.abs(dx * cosB + dy * sinB) > b.halfWidth + a.halfWidth * c + a.halfLength * s) {
			return false;
		}
		// The last axis, b.y, decides once the other three failed to separate them.
		return Math.abs(-dx * sinB + dy * cosB) <= b.halfLength + a.halfWidth * s + a.halfLength * c;
	}

	/**
	 * True when the rectangle's point closest to the circle's centre lies within the radius.
	 */
	public static boolean overlapCircleRectangle(Circle circle, Rectangle rect) {
		// Clamping the centre into the box gives its closest point; a centre inside gives distance
		// 0, so it overlaps for any non-negative radius.
		float closestX = Math.max(rect.center.x - rect.halfWidth, Math.min(circle.center.x, rect.center.x + rect.halfWidth));
		float closestY = Math.max(rect.center.y - rect.halfHeight, Math.min(circle.center.y, rect.center.y + rect.halfHeight));
		float dx = circle.center.x - closestX;
		float dy = circle.center.y - closestY;
		// Squared lengths avoid the square root; equal distance counts as touching.
		return dx * dx + dy * dy <= circle.radius * circle.radius;
	}
}
