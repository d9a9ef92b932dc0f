package com.calverio.framework.math;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MathUtilTest {

	static RenderData rect(float x, float y, float angle, float halfWidth, float halfLength) {
		RenderData r = new RenderData();
		r.set(x, y, angle, halfWidth, halfLength);
		return r;
	}

	@Test
	public void pointsInsideATurnedRectangleAndTheLevel() {
		// Turned 30 degrees: its length runs along (-0.5, 0.87), so its far end leans left.
		RenderData r = rect(2, 3, 30, 1, 4);
		// (0.1, 6.3) is 3.81 along the length, within 4, and 0.01 across, within 1; (3.9, 6.3) is
		// 3.3 across, past the half width.
		assertTrue(MathUtil.isInside(0.1f, 6.3f, r));
		assertFalse(MathUtil.isInside(3.9f, 6.3f, r));
		// Either side of the long edge: (2.8, 3.5) is 0.94 across, (3.1, 3.5) is 1.2.
		assertTrue(MathUtil.isInside(2.8f, 3.5f, r));
		assertFalse(MathUtil.isInside(3.1f, 3.5f, r));

		// The level spans -8 to 8 and -12 to 12 about the origin, its edges included.
		Size level = new Size();
		level.set(8, 12);
		assertTrue(MathUtil.isInside(-8, 12, level));
		assertFalse(MathUtil.isInside(8.01f, 0, level));
		assertFalse(MathUtil.isInside(0, -12.01f, level));
	}

	@Test
	public void turnedRectanglesOverlapOnlyWhenNoAxisSeparatesThem() {
		RenderData a = rect(0, 0, 0, 1, 1);
		// Diamond by the square's corner: the boxes around them overlap, the shapes do not.
		assertFalse(MathUtil.overlaps(a, rect(2.3f, 2.3f, 45, 1, 1)));
		assertTrue(MathUtil.overlaps(a, rect(1.6f, 1.6f, 45, 1, 1)));
		// Squares meeting edge to edge count as overlapping; 0.01 apart they do not.
		assertTrue(MathUtil.overlaps(a, rect(2, 0, 0, 1, 1)));
		assertFalse(MathUtil.overlaps(a, rect(2.01f, 0, 0, 1, 1)));
		// A long car across the square at 90 degrees reaches it; along it, not.
		assertTrue(MathUtil.overlaps(a, rect(3.5f, 0, 90, 0.5f, 3)));
		assertFalse(MathUtil.overlaps(a, rect(3.5f, 0, 0, 0.5f, 3)));
	}

	@Test
	public void aCircleMeetsARectangleWithinItsRadiusOfTheNearestPoint() {
		Rectangle r = new Rectangle();
		r.set(0, 0, 2, 1);
		Circle c = new Circle();
		// The nearest point is the corner (2, 1), sqrt 2 away.
		c.set(3, 2, 1.5f);
		assertTrue(MathUtil.overlapCircleRectangle(c, r));
		c.set(3, 2, 1.4f);
		assertFalse(MathUtil.overlapCircleRectangle(c, r));
		// The nearest point is (0, 1), exactly the radius 2 away, and touching counts.
		c.set(0, 3, 2);
		assertTrue(MathUtil.overlapCircleRectangle(c, r));
		// A centre inside the rectangle meets it however small the radius.
		c.set(0.5f, 0, 0.1f);
		assertTrue(MathUtil.overlapCircleRectangle(c, r));
	}
}
