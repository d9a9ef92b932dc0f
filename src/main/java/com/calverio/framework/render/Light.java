/*
 * Holds one fixed-function OpenGL light's colors and direction, uploads them to a chosen light
 * slot in enable, and remembers that slot so disable turns off the same light.
 */
package com.calverio.framework.render;

import javax.microedition.khronos.opengles.GL10;

public class Light {
	float[] ambient = {0, 0, 0, 1.0f };
	float[] diffuse = { 0.5f, 0.5f, 0.5f, 1.0f };
	float[] specular = { 1.0f, 1.0f, 1.0f, 1.0f };
	float[] direction = { 0, 0, -1, 0 };
	int index = 0;

	public Light() {
	}
	
	/**
	 * The vector is stored negated with w = 0, so GL treats it as a directional light shining
	 * along (x, y, z).
	 */
	public void setDirection(float x, float y, float z) {
		direction[0] = -x;
		direction[1] = -y;
		direction[2] = -z;
	}
	
	public void setAmbient(float r, float g, float b, float a) {
		ambient[0] = r;
		ambient[1] = g;
		ambient[2] = b;
		ambient[3] = a;
	}
	
	public void setDiffuse(float r, float g, float b, float a) {
		diffuse[0] = r;
		diffuse[1] = g;
		diffuse[2] = b;
		diffuse[3] = a;
	}

	public void setSpecular(float r, float g, float b, float a) {
		specular[0] = r;
		specular[1] = g;
		specular[2] = b;
		specular[3] = a;
	}

	public void enable(GL10 gl, int lightIndex) {
		gl.glEnable(lightIndex);
		gl.glLightfv(lightIndex, GL10.GL_AMBIENT, ambient, 0);
		gl.glLightfv(lightIndex, GL10.GL_DIFFUSE, diffuse, 0);
		gl.glLightfv(lightIndex, GL10.GL_SPECULAR, specular, 0);
		// GL transforms GL_POSITION by the current modelview matrix, so the direction is fixed in
		// whatever space is loaded when enable runs.
		gl.glLightfv(lightIndex, GL10.GL_POSITION, direction, 0);
		index = lightIndex;
	}

	public void disable(GL10 gl) {
		gl.glDisable(index);
	}
}
