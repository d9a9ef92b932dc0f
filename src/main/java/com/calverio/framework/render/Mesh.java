package com.calverio.framework.render;

import com.calverio.framework.impl.GLGraphics;

/**
 * A VertexBuffer of 3D positions (x, y, z), optionally with normals.
 */
public class Mesh extends VertexBuffer {

	public Mesh(GLGraphics glGraphics, int maxVertices, int maxIndices, boolean hasColor, boolean hasTexCoords, boolean hasNormals) {
		// Three position floats, so a bare record is 12 bytes and normals add 12 more.
		super(glGraphics, maxVertices, maxIndices, 3, hasColor, hasTexCoords, hasNormals);
	}

	/**
	 * The vertices live in client memory, so there is no GL object to free; VboMesh frees its
	 * buffer.
	 */
	public void release() {
	}
}
