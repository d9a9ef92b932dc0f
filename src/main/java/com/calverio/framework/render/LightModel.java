/*
 * Holds the global ambient color, 0.2 grey by default, and sends it to GL only when apply is
 * called.
 */
package com.calverio.framework.render;

import javax.microedition.khronos.opengles.GL10;

public class LightModel {
	float[] ambient = {0.2f, 0.2f, 0.2f, 1.0f };
	
	public void setAmbient(float r, float g, float b, float a) {
		ambient[0] = r;
		ambient[1] = g;
		ambient[2] = b;
		ambient[3] = a;
	}
	
	public void apply(GL10 gl) {
		gl.glLightModelfv(GL10.GL_LIGHT_MODEL_AMBIENT, ambient, 0);
	}
}
