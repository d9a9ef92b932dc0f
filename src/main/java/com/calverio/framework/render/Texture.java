package com.calverio.framework.render;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import com.calverio.framework.impl.GLGame;
import com.calverio.framework.impl.GLGraphics;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;

/**
 * A GL texture uploaded from a packaged image or a Bitmap. width and height are the image size in
 * pixels; active is the game's own mark, and release clears it.
 */
public class Texture {
	final GLGraphics	glGraphics;
	int					textureId;
	public int			width;
	public int			height;
	public boolean		active;

	public Texture(GLGame game, String fileName) {
		this.glGraphics = game.getGLGraphics();
		// Declared outside the try so finally can close a stream that did open.
		InputStream in = null;
		try {
			in = game.getFileIO().open(fileName);
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			upload(bitmap);
			// The pixels are already in GL by now, so the bitmap's memory can go.
			bitmap.recycle();
		} catch (IOException ex) {
			// Read failures reach the caller as an unchecked exception, naming the file.
			throw new RuntimeException("couldn't load texture '" + fileName + "'", ex);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException ex) {
				}
			}
		}
	}

	/**
	 * The pixels are copied to GL here, so the caller may recycle the bitmap afterwards.
	 */
	public Texture(GLGame game, Bitmap bitmap) {
		this.glGraphics = game.getGLGraphics();
		upload(bitmap);
	}

	void upload(Bitmap bitmap) {
		GL10 gl = glGraphics.getGL();
		int[] ids = new int[1];
		// Needs a current GL context; the id only names a texture in the context that made it.
		gl.glGenTextures(1, ids, 0);
		textureId = ids[0];
		width = bitmap.getWidth();
		height = bitmap.getHeight();
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
		// The default min filter uses mipmaps, which are never made here, and would leave the
		// texture unusable.
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		// Unbound so later texture calls don't change this texture by accident.
		gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);
	}

	public void bind() {
		glGraphics.getGL().glBindTexture(GL10.GL_TEXTURE_2D, textureId);
	}

	public void release() {
		GL10 gl = glGraphics.getGL();
		gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);
		gl.glDeleteTextures(1, new int[] { textureId }, 0);
		active = false;
	}
}
