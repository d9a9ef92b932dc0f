/*
 * Sets up a 2D projection that is always width units wide. The visible height follows the screen's
 * aspect ratio, and y grows downward from 0 at the top.
 */
package com.calverio.framework.render;

import com.calverio.framework.math.MotorState;
import com.calverio.framework.impl.GLGraphics;

import javax.microedition.khronos.opengles.GL10;

public class OrthoCamera {
	final GLGraphics glGraphics;
	public final float width;
	public final float height;
	public final MotorState center;
	public float zoom;

	/**构造函数
	 * @param glGraphics - 需要用这个类来设置glViewport
	 */
	public OrthoCamera(GLGraphics glGraphics, float width, float height) {
		this.glGraphics = glGraphics;
		this.width = width;
		this.height = height;
		center = new MotorState(width / 2, height / 2);
		zoom = 1.0f;
	}

	/**
	 * 设置矩阵，准备利用width进行渲染
	 */
	public void apply() {
		final int glWidth = glGraphics.getWidth();
		final int glHeight = glGraphics.getHeight();
		GL10 gl = glGraphics.getGL();
		
		gl.glViewport(0, 0, glWidth, glHeight);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// Example: width 480 on a 1080 by 1920 screen gives a bottom of 1920 * 480 / 1080, about
		// 853 units.
		gl.glOrthof(0, width, glHeight*width/glWidth, 0, -1, 1);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
	}

}
