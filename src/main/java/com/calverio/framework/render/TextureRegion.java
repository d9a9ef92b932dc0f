package com.calverio.framework.render;

/**
 * A rectangle of a texture, cut in pixels: u1, v1 is its top-left and u2, v2 its bottom-right
 * corner in texture coordinates, and halfWidth, halfHeight its half size in pixels.
 */
public class TextureRegion {
	public final float	u1, v1;
	public final float	u2, v2;
	public final float	halfWidth;
	public final float	halfHeight;

	public TextureRegion(Texture texture, float x, float y, float width, float height) {
		// Example: x 64, width 32 on a 256-wide texture gives u1 0.25, u2 0.375. A zero-sized
		// texture gives infinite or NaN coordinates.
		this.u1 = x / texture.width;
		this.v1 = y / texture.height;
		this.u2 = (x + width) / texture.width;
		this.v2 = (y + height) / texture.height;
		this.halfWidth = width / 2;
		this.halfHeight = height / 2;
	}
}
