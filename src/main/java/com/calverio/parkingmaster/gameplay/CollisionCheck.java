/*
 * Tests whether a circle overlaps a rotated rectangle described by RenderData. After the circle is
 * moved into the rectangle's frame, the check reduces to a circle against an unrotated box built
 * from the half-sizes.
 */
package com.calverio.parkingmaster.gameplay;

import com.calverio.framework.math.Circle;
import com.calverio.framework.math.MathUtil;
import com.calverio.framework.math.Rectangle;
import com.calverio.framework.math.RenderData;

public class CollisionCheck {
	public final Circle circle;
	public final Circle localCircle;
	public final Rectangle bounds;
	public boolean enabled;
	
	public CollisionCheck() {
		circle = new Circle();
		localCircle = new Circle();
		bounds = new Rectangle();
	}

	public boolean overlaps(RenderData renderData) {
		bounds.set(0, 0, renderData.halfWidth, renderData.halfLength);
		// moves the circle into the rectangle's local frame before testing
		localCircle.set(circle.center.x - renderData.position.x, circle.center.y - renderData.position.y, circle.radius);
		localCircle.center.rotate(-renderData.angle);
		return MathUtil.overlapCircleRectangle(localCircle, bounds);
	}
}
