/*
 * Configures the viewport, a perspective projection and a look-at view from the stored fields each
 * time apply runs. The getters return the live eye, up and target vectors, so changing them moves
 * the camera at the next apply.
 */
package com.calverio.framework.render;

import android.opengl.GLU;

import com.calverio.framework.math.Vector3;

import javax.microedition.khronos.opengles.GL10;

public class PerspectiveCamera {
	
	final Vector3 eye;
	final Vector3 up;
	final Vector3 target;
	
	public float fov;
	public float aspect;
	public float near;
	public float far;
	public float scale;
	
	public int viewportX;
	public int viewportY;
	public int viewportWidth;
	public int viewportHeight;

	public PerspectiveCamera(float fov, float aspect, float near,
			float far, int viewportX, int viewportY, int viewportWidth, int viewportHeight,
			float eye_z, float target_z, float scale) {
		this.fov = fov;
		this.aspect = aspect;
		this.near = near;
		this.far = far;
		this.viewportX = viewportX;
		this.viewportY = viewportY;
		this.viewportWidth = viewportWidth;
		this.viewportHeight = viewportHeight;
		this.scale = scale;
		// The eye starts on the y axis at height eye_z and looks toward (0, target_z, -1), one
		// unit along negative z.
		eye = new Vector3(0, eye_z, 0);
		up = new Vector3(0, 1, 0);
		target = new Vector3(0, target_z, -1);
	}
	
	public Vector3 getEye() {
		return eye;
	}
	
	public Vector3 getUp() {
		return up;
	}
	
	public Vector3 getTarget() {
		return target;
	}
	
	public void apply(GL10 gl) {
		gl.glViewport(viewportX, viewportY, viewportWidth, viewportHeight);
		
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		GLU.gluPerspective(gl, fov, aspect, near, far);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		// The modelview is reset before gluLookAt, so any model transforms must be multiplied in
		// after apply.
		gl.glLoadIdentity();
		GLU.gluLookAt(gl, eye.x, eye.y, eye.z, target.x , target.y , target.z , up.x, up.y , up.z);
		
	}
}
