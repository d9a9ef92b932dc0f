package com.calverio.framework.math;

/**
 * Half extents of an area centred on 0, 0.
 */
public class Size {
	/**
	 * Full width is twice halfWidth; with 0 only the centre line still counts as inside.
	 */
	public float halfWidth;
	public float halfHeight;

	public void set(float halfWidth, float halfHeight) {
		this.halfWidth = halfWidth;
		this.halfHeight = halfHeight;
	}
}
