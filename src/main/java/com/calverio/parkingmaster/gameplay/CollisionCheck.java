package com.calverio.parkingmaster.gameplay;

import com.calverio.framework.math.Circle;
import com.calverio.framework.math.MathUtil;
import com.calverio.framework.math.Rectangle;
import com.calverio.framework.math.RenderData;

public class CollisionCheck {
	public final Circle pose;
	public final Circle tempPose;
	public final Rectangle bounds;
	public boolean enabled;
	
	public CollisionCheck() {
		pose = new Circle();
		tempPose = new Circle();
		bounds = new Rectangle();
	}

	public boolean overlaps(RenderData renderData) {
		bounds.set(0, 0, renderData.halfWidth, renderData.halfLength);
		// moves the circle into the rectangle's local frame before testing
		tempPose.set(pose.center.x - renderData.position.x, pose.center.y - renderData.position.y, pose.radius);
		tempPose.center.rotate(-renderData.angle);
		return MathUtil.overlapCircleRectangle(tempPose, bounds);
	}
}
