/*
 * Collects textured quads in a float array and draws them with one indexed GL_TRIANGLES call per
 * flush. Callers bind a texture with begin, add quads with the draw methods and then call flush.
 * When the array is full, the next draw flushes first and keeps filling. Every quad shares an
 * index pattern built once in the constructor.
 */
package com.calverio.framework.render;

import com.calverio.framework.math.MathUtil;
import com.calverio.framework.impl.GLGraphics;

import javax.microedition.khronos.opengles.GL10;

public class SpriteBatcher {

    /**
     * Sized maxSprites * 16: four vertices per quad, each holding x, y, u, v.
     */
    final float[]			vertices;

    /**
     * Counts floats written, not vertices, and is the length passed to setVertices.
     */
    int						vertexIndex;
    int						quadCount;

    final VertexBuffer		mesh;

	int						maxQuads;

	public SpriteBatcher(GLGraphics graphics, int maxSprites) {
		this.vertices = new float[maxSprites * 4 * 4];
		this.mesh = new VertexBuffer(graphics, maxSprites * 4, maxSprites * 6,//
				false, true);
		this.vertexIndex = 0;
		this.quadCount = 0;
		this.maxQuads = maxSprites;

		short[] indices = new short[maxSprites * 6];
		int len = indices.length;
		short j = 0;
		// Each quad uses j, j+1, j+2 and j+2, j+3, j as two triangles; shorts reach vertex 32767,
		// which is 8192 quads.
		for (int i = 0; i < len; i += 6, j += 4) {
			indices[i + 0] = (short) (j + 0);
			indices[i + 1] = (short) (j + 1);
			indices[i + 2] = (short) (j + 2);
			indices[i + 3] = (short) (j + 2);
			indices[i + 4] = (short) (j + 3);
			indices[i + 5] = (short) (j + 0);
		}
		mesh.setIndices(indices, 0, indices.length);
	}

	/**
	 * 只用于提交缓冲区，不改变位置坐标
	 */
	public void flush() {
		if (quadCount > 0) {
			mesh.setVertices(vertices, 0, vertexIndex);
			mesh.bind();
			mesh.draw(GL10.GL_TRIANGLES, 0, quadCount * 6);
			mesh.unbind();
			// The texture binding is left alone, so quads added after an automatic flush still use
			// the texture bound by begin.
			quadCount = 0;
			vertexIndex = 0;
		}
	}

	public void begin(Texture texture) {
		if (texture != null)
			texture.bind();
		// Resetting drops any quads added since the last flush without drawing them.
		quadCount = 0;
		vertexIndex = 0;
	}
	
	public void draw(float x, float y, TextureRegion region) {
		drawAnchored(x, y, 1.0f, 1.0f, 0, region);
	}
	
	/**
	 * Scratch corners that every draw call overwrites.
	 */
	float x1, y1, x2, y2;
	
	public void drawRotated(float x, float y, float rotation, TextureRegion region) {
		drawRotatedAnchored(x, y, 1.0f, 1.0f, 0, rotation, region);
	}	
	
	public void drawRotatedScaled(float x, float y, float scaleX, float scaleY, float rotation, TextureRegion region) {
		drawRotatedAnchored(x, y, scaleX, scaleY, 0, rotation, region);
	}
	
	public void drawScaled(float x, float y, float scaleX, float scaleY, TextureRegion region) {
		drawAnchored(x, y, scaleX, scaleY, 0, region);
	}
	
	/*
	 * Anchor bits: horizontal 1 adds the width to x, 2 subtracts it;
	 * vertical 4 adds the height to y, 8 subtracts it.
	 */
	public void drawRotatedAnchored(float x, float y, float scaleX, float scaleY, int anchored,  float rotation, TextureRegion region) {
		if (region == null)
			return;

		if (quadCount >= maxQuads) {
			flush();
		}
		// These are half extents, since halfWidth and halfHeight are scaled.
		final float width = region.halfWidth * scaleX;
		final float height = region.halfHeight * scaleY;
		final float cos = MathUtil.cosDeg(rotation);
		final float sin = MathUtil.sinDeg(rotation);
		final float cosWidth = cos * width;
		final float cosHeight = cos * height;
		final float sinWidth = sin * width;
		final float sinHeight = sin * height;
		final int h = anchored & 0x03;
		final int v = anchored & 0x0c;
		if (h == 1) {
			x += width; 
		}
		else if (h == 2){
			x -= width; 
		}
		if (v == 4) {
			y += height;
		}
		else if (v == 8) {
			y -= height;
		}
		
		
		// Each corner is (±width, ±height) rotated about the center; at rotation 0 the first
		// corner is (x - width, y - height) and gets u1, v1.
		x1 = x - cosWidth - -sinHeight;
		y1 = y - sinWidth + -cosHeight;
		x2 = x + cosWidth - -sinHeight;
		y2 = y + sinWidth + -cosHeight;
		final float x3 = x + cosWidth - sinHeight;
		final float y3 = y + sinWidth + cosHeight;
		final float x4 = x - cosWidth - sinHeight;		
		final float y4 = y - sinWidth + cosHeight;
		
		vertices[vertexIndex++] = x1;
		vertices[vertexIndex++] = y1;
		vertices[vertexIndex++] = region.u1;
		vertices[vertexIndex++] = region.v1;

		vertices[vertexIndex++] = x2;
		vertices[vertexIndex++] = y2;
		vertices[vertexIndex++] = region.u2;
		vertices[vertexIndex++] = region.v1;

		vertices[vertexIndex++] = x3;
		vertices[vertexIndex++] = y3;
		vertices[vertexIndex++] = region.u2;
		vertices[vertexIndex++] = region.v2;

		vertices[vertexIndex++] = x4;
		vertices[vertexIndex++] = y4;
		vertices[vertexIndex++] = region.u1;
		vertices[vertexIndex++] = region.v2;

		quadCount += 1;
	}
	
	public void drawAnchored(float x, float y, float scaleX, float scaleY, int anchored, TextureRegion region) {
		if (region == null)
			return;

		if (quadCount >= maxQuads) {
			flush();
		}
		final float width = region.halfWidth * scaleX;
		final float height = region.halfHeight * scaleY;
		final int h = anchored & 0x03;
		final int v = anchored & 0x0c;		
		// Example: halfWidth 10, scaleX 2 and anchor bit 1 at x 100 give width 20, x1 100 and x2
		// 140.
		x1 = x - width;
		y1 = y - height;
		if (h == 1) {
			x1 += width; 
		}
		else if (h == 2){
			x1 -= width; 
		}
		if (v == 4) {
			y1 += height;
		}
		else if (v == 8) {
			y1 -= height;
		}
		
		x2 = x1 + 2*width;
		y2 = y1 + 2*height;

		// Corners run (x1,y2), (x2,y2), (x2,y1), (x1,y1) to match the 0,1,2,2,3,0 index order,
		// with v1 at the smaller y.
		vertices[vertexIndex++] = x1;
		vertices[vertexIndex++] = y2;
		vertices[vertexIndex++] = region.u1;
		vertices[vertexIndex++] = region.v2;

		vertices[vertexIndex++] = x2;
		vertices[vertexIndex++] = y2;
		vertices[vertexIndex++] = region.u2;
		vertices[vertexIndex++] = region.v2;

		vertices[vertexIndex++] = x2;
		vertices[vertexIndex++] = y1;
		vertices[vertexIndex++] = region.u2;
		vertices[vertexIndex++] = region.v1;

		vertices[vertexIndex++] = x1;
		vertices[vertexIndex++] = y1;
		vertices[vertexIndex++] = region.u1;
		vertices[vertexIndex++] = region.v1;

		quadCount += 1;
	}
}
