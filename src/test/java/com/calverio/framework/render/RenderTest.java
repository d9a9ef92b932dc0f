/*
 * Runs the render classes on a GL object that logs every call. Setup builds the activity, wraps
 * StandInGL.create() in a GL11 proxy that appends each method name and its arguments to calls, and
 * hands it to onSurfaceCreated before taking the activity's GLGraphics. Tests then drive
 * SpriteBatcher, BitmapFont, TextRenderer, ObjLoader and the cameras, and read the log through
 * last, count and assertLast. That lets them check both a call's latest arguments and how often it
 * happened.
 */
package com.calverio.framework.render;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;
import android.opengl.Matrix;

import com.calverio.framework.AssetOpener;
import com.calverio.framework.Screen;
import com.calverio.framework.impl.GLGame;
import com.calverio.framework.impl.GLGraphics;
import com.calverio.parkingmaster.GameActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

import standin.gl.StandInGL;

/**
 * The render classes on the GL stand-in, wrapped to record each call with its arguments.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class RenderTest {
	/**
	 * Each entry is the method name at index 0 followed by the arguments; float arrays are cloned
	 * on the way in, so a caller refilling its array later cannot change the log.
	 */
	final List<Object[]> calls = new ArrayList<>();
	GameActivity activity;
	GLGraphics graphics;
	GL10 gl;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		final GL10 standIn = StandInGL.create();
		// GL11 extends GL10, so the cast holds; args is null for calls without parameters, giving
		// a one-element entry, and each call is still forwarded by reflection to the StandInGL
		// object.
		gl = (GL10) Proxy.newProxyInstance(GL11.class.getClassLoader(), new Class<?>[] { GL11.class }, (proxy, method, args) -> {
			Object[] call = new Object[args == null ? 1 : args.length + 1];
			call[0] = method.getName();
			for (int i = 1; i < call.length; i++) {
				call[i] = args[i - 1] instanceof float[] ? ((float[]) args[i - 1]).clone() : args[i - 1];
			}
			calls.add(call);
			return method.invoke(standIn, args);
		});
		activity.onSurfaceCreated(gl, null);
		graphics = activity.getGLGraphics();
	}

	/**
	 * Scans from the newest entry back, so a repeated call yields its latest arguments; an absent
	 * call fails with its name.
	 */
	Object[] last(String name) {
		for (int i = calls.size() - 1; i >= 0; i--) {
			if (calls.get(i)[0].equals(name)) {
				return calls.get(i);
			}
		}
		throw new AssertionError("no " + name);
	}

	int count(String name) {
		int n = 0;
		for (Object[] call : calls) {
			n += call[0].equals(name) ? 1 : 0;
		}
		return n;
	}

	/**
	 * Only the first expected.length arguments are compared, each as a float within 1e-4, so later
	 * ones such as a buffer are ignored.
	 */
	void assertLast(String name, float... expected) {
		Object[] call = last(name);
		for (int i = 0; i < expected.length; i++) {
			assertEquals(name, expected[i], ((Number) call[i + 1]).floatValue(), 1e-4f);
		}
	}

	Texture texture(int width, int height) {
		return new Texture(activity, Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
	}

	@Test
	public void spriteBatcherWritesEachCornerAndDrawsTheBatch() {
		Texture texture = texture(64, 32);
		// At (16, 8), 32 by 16 in a 64 by 32 texture, the region spans u 0.25 to 0.75 and v 0.25
		// to 0.75; centred on (100, 50) the quad covers x 84 to 116 and y 42 to 58.
		TextureRegion region = new TextureRegion(texture, 16, 8, 32, 16);
		SpriteBatcher batcher = new SpriteBatcher(graphics, 2);
		batcher.begin(texture);
		assertLast("glBindTexture", GL10.GL_TEXTURE_2D, texture.textureId);
		// x, y, u, v at each corner, y down the screen.
		batcher.drawAnchored(100, 50, 1, 1, 0, region);
		// Turned 90 degrees, the same quad stands upright: x 92 to 108, y 34 to 66.
		batcher.drawRotated(100, 50, 90, region);
		float[] expected = { 84, 58, .25f, .75f, 116, 58, .75f, .75f, 116, 42, .75f, .25f, 84, 42, .25f, .25f,
				108, 34, .25f, .25f, 108, 66, .75f, .25f, 92, 66, .75f, .75f, 92, 34, .25f, .75f };
		float[] written = new float[32];
		System.arraycopy(batcher.vertices, 0, written, 0, 32);
		assertArrayEquals(expected, written, 1e-4f);

		// The batch holds two: a third flushes them first. Anchor 1 | 8 puts the left and bottom at x, y.
		batcher.drawAnchored(100, 50, 1, 1, 1 | 8, region);
		// 12 indices are two quads at six each; stride 16 is four floats of four bytes per corner.
		assertLast("glDrawElements", GL10.GL_TRIANGLES, 12, GL10.GL_UNSIGNED_SHORT);
		assertLast("glVertexPointer", 2, GL10.GL_FLOAT, 16);
		// The mesh holds the flushed pair, while the batcher's array starts over with the third
		// quad: left 100, bottom 50, right 100 + 32 = 132, top 50 - 16 = 34.
		assertEquals(84, batcher.mesh.vertices.get(0), 0);
		short[] indices = new short[12];
		batcher.mesh.indices.get(indices);
		assertArrayEquals(new short[] { 0, 1, 2, 2, 3, 0, 4, 5, 6, 6, 7, 4 }, indices);
		assertEquals(1, batcher.quadCount);
		assertEquals(100, batcher.vertices[0], 0);
		assertEquals(50, batcher.vertices[1], 0);
		assertEquals(132, batcher.vertices[8], 0);
		assertEquals(34, batcher.vertices[9], 0);
		batcher.flush();
		// The second flush finds the batch empty and draws nothing, so the latest draw is still
		// the single quad's 6 indices.
		batcher.flush();
		assertEquals(2, count("glDrawElements"));
		assertLast("glDrawElements", GL10.GL_TRIANGLES, 6);
	}

	@Test
	public void fontAdvancesByGlyphWidthsAndAlignsTheString() {
		BitmapFont font = new PresetFont(texture(1024, 1024));
		SpriteBatcher batcher = new SpriteBatcher(graphics, 10);
		// A is 35 wide in a 38 wide region, B 31; a space (no glyph) moves 20. Scale 2 here.
		font.draw(batcher, "A B", 10, 20, 2);
		// At scale 2, A's 38 wide region runs from 10 to 10 + 76 = 86, and B starts at 10 + 2 * 35
		// + 2 * 20 = 120.
		assertEquals(2, batcher.quadCount);
		assertEquals(10, batcher.vertices[0], 0);
		assertEquals(66, batcher.vertices[1], 0);
		assertEquals(86, batcher.vertices[4], 0);
		assertEquals(120, batcher.vertices[16], 0);

		// begin(null) starts a new batch, so index 0 is again the string's first corner;
		// right-aligned "AB" starts at 400 - (35 + 31) = 334.
		batcher.begin(null);
		font.drawRightAligned(batcher, "AB", 400, 20, 1);
		assertEquals(334, batcher.vertices[0], 0);
		batcher.begin(null);
		font.drawCentered(batcher, "A B", 400, 20, 1);
		assertEquals(359, batcher.vertices[0], 0);
	}

	@Test
	public void textIsRasterizedOnceASizeAndDrawnCentred() {
		SpriteBatcher batcher = new SpriteBatcher(graphics, 10);
		TextRenderer text = new TextRenderer(activity, batcher, 1);
		int textures = count("glGenTextures");
		text.draw(400, 90, "Quest 9: 0/1", 0, 20);
		assertEquals(textures + 1, count("glGenTextures"));
		Object bound = last("glBindTexture")[2];
		// Corners 0 and 1 give the x centre, corners 0 and 2 the y centre.
		assertEquals(400, (batcher.vertices[0] + batcher.vertices[4]) / 2, 1e-3f);
		assertEquals(90, (batcher.vertices[1] + batcher.vertices[9]) / 2, 1e-3f);
		assertTrue(batcher.vertices[4] > batcher.vertices[0]);
		// The region is the text's part of a power-of-two texture.
		assertTrue(batcher.vertices[6] > 0 && batcher.vertices[6] <= 1);
		assertLast("glDrawElements", GL10.GL_TRIANGLES, 6);

		// Index 2 of a glBindTexture entry is the texture id: the same text and last argument
		// reuse the texture, while 30 instead of 20 rasterizes another.
		text.draw(400, 90, "Quest 9: 0/1", 0, 20);
		assertEquals(textures + 1, count("glGenTextures"));
		assertEquals(bound, last("glBindTexture")[2]);
		text.draw(400, 90, "Quest 9: 0/1", 0, 30);
		assertEquals(textures + 2, count("glGenTextures"));
		assertNotEquals(bound, last("glBindTexture")[2]);

		// clear deletes each cached texture, and the next draw rasterizes the text again.
		int deleted = count("glDeleteTextures");
		text.clear();
		assertEquals(deleted + 2, count("glDeleteTextures"));
		text.draw(400, 90, "Quest 9: 0/1", 0, 20);
		assertEquals(textures + 3, count("glGenTextures"));
	}

	@Test
	public void theGameScreenDeletesItsTextTexturesWithTheSurface() {
		for (int i = 0; i < 101; i++) {
			activity.onDrawFrame(gl);
		}
		// The quest line is drawn last in a frame; a new surface would not know its texture.
		int quest = (Integer) last("glBindTexture")[2];
		activity.getScreen().dispose();
		boolean deleted = false;
		for (Object[] call : calls) {
			deleted |= call[0].equals("glDeleteTextures") && ((int[]) call[2])[0] == quest;
		}
		assertTrue(deleted);
	}

	/**
	 * Three positions, three texture coordinates and one normal but no face, so each case appends
	 * its own f line.
	 */
	static final String TRIANGLE = "# a triangle\nv 0 0 0\nv 1 0 0\nv 0 1 0\nvt 0 0\nvt 1 0\nvt 0 1\nvn 0 0 1\n";

	/**
	 * The opener serves the given text for "m.obj" only and throws IOException naming any other
	 * file.
	 */
	GLGame game(final String obj) {
		return new GLGame() {
			@Override
			public Screen getScreen() {
				return null;
			}

			@Override
			public AssetOpener getFileIO() {
				return name -> {
					if (!name.equals("m.obj")) {
						throw new IOException(name);
					}
					return new ByteArrayInputStream(obj.getBytes());
				};
			}

			@Override
			public GLGraphics getGLGraphics() {
				return graphics;
			}
		};
	}

	static float[] floats(Mesh mesh) {
		float[] values = new float[mesh.vertices.limit()];
		mesh.vertices.get(values);
		mesh.vertices.position(0);
		return values;
	}

	@Test
	public void objFacesCountFromOneOrBackFromTheLatestEntry() {
		// Position, uv with v flipped, normal: one record a face corner.
		float[] expected = { 0, 0, 0, 0, 1, 0, 0, 1, 1, 0, 0, 1, 1, 0, 0, 1, 0, 1, 0, 0, 0, 0, 0, 1 };
		// Each corner is position, uv with v flipped to 1 - v, then normal: eight floats, 24 for
		// the triangle.
		graphics.useVbo = false;
		Mesh mesh = ObjLoader.loadModel(game(TRIANGLE + "f 1/1/1 2/2/1 3/3/1\n"), "m.obj");
		assertArrayEquals(expected, floats(mesh), 0);
		// -3 of three entries is the first and -1 the only normal, so the same records result.
		mesh = ObjLoader.loadModel(game(TRIANGLE + "f -3/-3/-1 -2/-2/-1 -1/-1/-1\n"), "m.obj");
		assertArrayEquals(expected, floats(mesh), 0);
		assertEquals(3, mesh.getVertexCount());

		graphics.useVbo = true;
		mesh = ObjLoader.loadModel(game(TRIANGLE + "f -3/-3/-1 -2/-2/-1 -1/-1/-1\n"), "m.obj");
		assertTrue(mesh instanceof VboMesh);
		assertLast("glBufferData", GL11.GL_ARRAY_BUFFER, expected.length * 4);
	}

	@Test
	public void aBadObjFailsWithItsPath() {
		try {
			// Index 99 exceeds the three positions; the exception comes wrapped with the path in
			// its message.
			ObjLoader.loadModel(game(TRIANGLE + "f 1 2 99\n"), "m.obj");
			fail();
		} catch (RuntimeException e) {
			assertEquals("couldn't load 'm.obj'", e.getMessage());
			assertTrue(e.getCause() instanceof ArrayIndexOutOfBoundsException);
		}
		try {
			ObjLoader.loadModel(game(TRIANGLE), "missing.obj");
			fail();
		} catch (RuntimeException e) {
			assertEquals("couldn't load 'missing.obj'", e.getMessage());
			assertTrue(e.getCause() instanceof IOException);
		}
	}

	@Test
	public void camerasSetTheViewportAndProjection() {
		// The height follows the screen's aspect: 480 * 320 / 800.
		new OrthoCamera(graphics, 320, 200).apply();
		// Height 480 * 320 / 800 = 192 replaces the 200 passed, and top 0 with bottom 192 makes y
		// grow downward.
		assertLast("glViewport", 0, 0, 800, 480);
		assertLast("glOrthof", 0, 320, 192, 0, -1, 1);

		new PerspectiveCamera(45, 800 / 480f, 1, 100, 0, 0, 800, 480, 30, 0, 1).apply(gl);
		// The top at near distance 1 is tan(22.5 degrees), half the 45 degree field; the right
		// edge is that times the 800 / 480 aspect.
		float top = (float) Math.tan(Math.toRadians(22.5));
		assertLast("glFrustumf", -top * 800 / 480, top * 800 / 480, -top, top, 1, 100);
		// The view takes the eye (0, 30, 0) to the origin and the target (0, 0, -1) straight ahead.
		float[] view = (float[]) last("glMultMatrixf")[1];
		// Negative z is ahead in GL's eye space, so a target landing there means the camera faces
		// it.
		float[] eye = new float[4];
		Matrix.multiplyMV(eye, 0, view, 0, new float[] { 0, 30, 0, 1 }, 0);
		assertArrayEquals(new float[] { 0, 0, 0, 1 }, eye, 1e-4f);
		float[] target = new float[4];
		Matrix.multiplyMV(target, 0, view, 0, new float[] { 0, 0, -1, 1 }, 0);
		assertEquals(0, target[0], 1e-4f);
		assertEquals(0, target[1], 1e-4f);
		assertTrue(target[2] < 0);
	}
}
