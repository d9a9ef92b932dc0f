/*
 * Keeps a mesh's vertex records in a GL buffer object: the constructor makes the buffer id,
 * setVertices fills the client-side buffer through VertexBuffer and then copies those floats into
 * the GL buffer, and bind points every array at byte offsets inside it. setVertices has to run
 * before the first draw, and release frees the buffer id.
 */
package com.calverio.framework.render;

import com.calverio.framework.impl.GLGraphics;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

/**
 * A Mesh whose vertices are copied into a GL11 vertex buffer object by setVertices, so bind points
 * the arrays at offsets in that buffer. Needs a GL that is a GL11.
 */
public class VboMesh extends Mesh {
	final int	bufferId;

	public VboMesh(GLGraphics glGraphics, int maxVertices, int maxIndices, boolean hasColor, boolean hasTexCoords, boolean hasNormals) {
		super(glGraphics, maxVertices, maxIndices, hasColor, hasTexCoords, hasNormals);
		int[] ids = new int[1];
		((GL11) glGraphics.getGL()).glGenBuffers(1, ids, 0);
		bufferId = ids[0];
	}

	@Override
	public void setVertices(float[] vertices, int offset, int length) {
		super.setVertices(vertices, offset, length);
		GL11 gl = (GL11) glGraphics.getGL();
		gl.glBindBuffer(GL11.GL_ARRAY_BUFFER, bufferId);
		// Size is in bytes, four per float, and covers only the floats just put in; for example 36
		// vertices of 8 floats each are 288 floats, or 1152 bytes.
		gl.glBufferData(GL11.GL_ARRAY_BUFFER, length * 4, this.vertices, GL11.GL_STATIC_DRAW);
		gl.glBindBuffer(GL11.GL_ARRAY_BUFFER, 0);
	}

	@Override
	public void bind() {
		GL11 gl = (GL11) glGraphics.getGL();
		enableArrays(gl);
		gl.glBindBuffer(GL11.GL_ARRAY_BUFFER, bufferId);
		// While a GL buffer is bound, the last pointer argument is a byte offset into it. With 3
		// coords and colour, colour starts at byte 12 and texture coordinates at (3 + 4) * 4 = 28.
		gl.glVertexPointer(coords, GL10.GL_FLOAT, vertexSize, 0);
		if (hasColor)
			gl.glColorPointer(4, GL10.GL_FLOAT, vertexSize, coords * 4);
		if (hasTexCoords)
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, vertexSize, texCoordOffset() * 4);
		if (hasNormals)
			gl.glNormalPointer(GL10.GL_FLOAT, vertexSize, normalOffset() * 4);
	}

	@Override
	public void unbind() {
		super.unbind();
		((GL11) glGraphics.getGL()).glBindBuffer(GL11.GL_ARRAY_BUFFER, 0);
	}

	@Override
	public void release() {
		((GL11) glGraphics.getGL()).glDeleteBuffers(1, new int[] { bufferId }, 0);
	}
}
