package com.calverio.framework.render;

import com.calverio.framework.impl.GLGraphics;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Vertices in a direct buffer, each record laid out as position (x, y here), then r, g, b, a,
 * then u, v, then nx, ny, nz, with only the parts asked for. With maxIndices above 0, draw uses
 * the short indices set by setIndices.
 */
public class VertexBuffer {
	final GLGraphics	glGraphics;
	final int			coords;
	final boolean		hasColor;
	final boolean		hasTexCoords;
	final boolean		hasNormals;
	/**
	 * Bytes per vertex record.
	 */
	final int			vertexSize;
	final FloatBuffer	vertices;
	final ShortBuffer	indices;

	public VertexBuffer(GLGraphics glGraphics, int maxVertices, int maxIndices, boolean hasColor, boolean hasTexCoords) {
		this(glGraphics, maxVertices, maxIndices, 2, hasColor, hasTexCoords, false);
	}

	VertexBuffer(GLGraphics glGraphics, int maxVertices, int maxIndices, int coords, boolean hasColor, boolean hasTexCoords, boolean hasNormals) {
		this.glGraphics = glGraphics;
		this.coords = coords;
		this.hasColor = hasColor;
		this.hasTexCoords = hasTexCoords;
		this.hasNormals = hasNormals;
		// Example: 2 coords with colour and texture coordinates give (2 + 4 + 2) * 4 = 32 bytes.
		this.vertexSize = (coords + (hasColor ? 4 : 0) + (hasTexCoords ? 2 : 0) + (hasNormals ? 3 : 0)) * 4;
		// Direct and in native order, since GL reads this memory itself in the CPU's byte order.
		this.vertices = ByteBuffer.allocateDirect(maxVertices * vertexSize).order(ByteOrder.nativeOrder()).asFloatBuffer();
		// Two bytes per short index; with no indices the buffer is null and draw uses
		// glDrawArrays.
		this.indices = maxIndices > 0 ? ByteBuffer.allocateDirect(maxIndices * 2).order(ByteOrder.nativeOrder()).asShortBuffer() : null;
	}

	/**
	 * Float offsets of the texture coordinates and normals inside a record; colour starts at coords.
	 */
	int texCoordOffset() {
		// Example: 3 coords with colour put texture coordinates at float 7 and normals at 9.
		return coords + (hasColor ? 4 : 0);
	}

	int normalOffset() {
		return texCoordOffset() + (hasTexCoords ? 2 : 0);
	}

	/**
	 * length counts floats, not vertices.
	 */
	public void setVertices(float[] vertices, int offset, int length) {
		// clear then flip leaves the limit at length, which getVertexCount reads; more than the
		// capacity throws BufferOverflowException.
		this.vertices.clear();
		this.vertices.put(vertices, offset, length);
		this.vertices.flip();
	}

	/**
	 * The number of vertices that setVertices last put in.
	 */
	public int getVertexCount() {
		// limit is in floats: 40 floats at 32 bytes per record give 40 * 4 / 32 = 5.
		return vertices.limit() * 4 / vertexSize;
	}

	public void setIndices(short[] indices, int offset, int length) {
		// Only valid when maxIndices was above 0; otherwise indices is null.
		this.indices.clear();
		this.indices.put(indices, offset, length);
		this.indices.flip();
	}

	void enableArrays(GL10 gl) {
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		if (hasColor)
			gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
		if (hasTexCoords)
			gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		if (hasNormals)
			gl.glEnableClientState(GL10.GL_NORMAL_ARRAY);
	}

	public void bind() {
		GL10 gl = glGraphics.getGL();
		enableArrays(gl);
		// Each pointer call reads from the buffer's current position, so it is moved to each
		// part's float offset first.
		vertices.position(0);
		gl.glVertexPointer(coords, GL10.GL_FLOAT, vertexSize, vertices);
		if (hasColor) {
			vertices.position(coords);
			gl.glColorPointer(4, GL10.GL_FLOAT, vertexSize, vertices);
		}
		if (hasTexCoords) {
			vertices.position(texCoordOffset());
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, vertexSize, vertices);
		}
		if (hasNormals) {
			vertices.position(normalOffset());
			gl.glNormalPointer(GL10.GL_FLOAT, vertexSize, vertices);
		}
		// Leaves the position at 0 for the next bind or copy.
		vertices.position(0);
	}

	/**
	 * offset and count are in indices when there are indices, otherwise in vertices.
	 */
	public void draw(int primitiveType, int offset, int count) {
		GL10 gl = glGraphics.getGL();
		if (indices != null) {
			// glDrawElements reads from the buffer's position, so offset is set there and reset
			// afterwards.
			indices.position(offset);
			gl.glDrawElements(primitiveType, count, GL10.GL_UNSIGNED_SHORT, indices);
			indices.position(0);
		} else {
			gl.glDrawArrays(primitiveType, offset, count);
		}
	}

	public void unbind() {
		GL10 gl = glGraphics.getGL();
		// The vertex array stays enabled; every bind enables it again anyway.
		if (hasColor)
			gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
		if (hasTexCoords)
			gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		if (hasNormals)
			gl.glDisableClientState(GL10.GL_NORMAL_ARRAY);
	}
}
