/*
 * Draws strings by rasterizing each distinct pair of text and pixel size once with an Android
 * Canvas into a power-of-two bitmap, then turning it into a cached Texture. Later draws with the
 * same pair reuse the cached entry, and clear releases every texture. Each draw runs its own
 * begin, one quad and a flush on the shared batcher.
 */
package com.calverio.framework.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.calverio.framework.impl.GLGame;

import java.util.ArrayList;

public class TextRenderer {
	private GLGame				game			= null;
	private SpriteBatcher		batcher			= null;
	private ArrayList<TextEntry>	entries			= null;
	private Paint				fillPaint		= null;
	private Paint				shadowPaint		= null;
	private int[]				sizeBuckets		= new int[50];
	private float				scaleX;
	private float				scaleY;

	public TextRenderer(GLGame game, SpriteBatcher batcher, float scale) {
		this(game, batcher, scale, scale);
	}

	public TextRenderer(GLGame game, SpriteBatcher batcher, float scaleX, float scaleY) {
		this.game = game;
		this.batcher = batcher;
		entries = new ArrayList<TextEntry>();
		fillPaint = new Paint();
		shadowPaint = new Paint();

		fillPaint.setAntiAlias(true);
		fillPaint.setColor(0xFFFFFFFF);
		fillPaint.setTextAlign(Paint.Align.LEFT);
		fillPaint.setSubpixelText(true);
		fillPaint.setFilterBitmap(true);
		fillPaint.setDither(true);

		shadowPaint.setAntiAlias(true);
		shadowPaint.setColor(0xFF000000);
		shadowPaint.setTextAlign(Paint.Align.LEFT);
		shadowPaint.setSubpixelText(true);
		shadowPaint.setFilterBitmap(true);
		shadowPaint.setDither(true);

		this.scaleX = scaleX;
		this.scaleY = scaleY;

		// Bucket i maps to the pixel size i / scaleX, rounded. For example, scaleX 0.5 makes
		// bucket 20 rasterize at 40 pixels, which is then drawn at half scale. Buckets must stay
		// within 0 to 49.
		for (int i = 0; i < sizeBuckets.length; i++) {
			sizeBuckets[i] = (int) (i / scaleX + 0.5f);
		}
	}

	private int nextPowerOfTwo(int value) {
		// Returns 4 for values below 4. Otherwise it returns the next listed power of two strictly
		// above value, capped at 4096; for example, 100 gives 128 and 128 gives 256.
		return value >= 4 ? //
				(value < 8 ? 8 : //
						(value < 16 ? 16 : //
								(value < 32 ? 32 : //
										(value < 64 ? 64 : //
												(value < 128 ? 128 : //
														(value < 256 ? 256 : //
																(value < 512 ? 512 : //
																		(value < 1024 ? 1024 : //
																				(value < 2048 ? 2048 : 4096))))))))) : 4;
	}

	private TextEntry findOrCreateEntry(String text, int size) {
		if (text != null && text.length() >= 1) {
			TextEntry entry = null;
			int count = entries.size();
			// Linear scan; the cache only grows until clear is called.
			for (int i = 0; i < count; i++) {
				entry = entries.get(i);
				if (entry != null && entry.size == size && entry.text.equals(text)) {
					return entry;
				}
			}

			entry = new TextEntry(text, size);
			entries.add(entry);
			rasterize(entry);
			return entry;
		}
		return null;
	}

	private void rasterize(TextEntry entry) {
		if (entry != null) {
			int padding = entry.size / 8;
			if (padding < 1) {
				padding = 1;
			}
			// Integer division runs first, so skew is size / 16 truncated; size 40 gives padding
			// 5, skew 2 and skewOffset 1.
			int skew = (int) (entry.size / 16 + 0.5f);
			float skewOffset = skew * 0.5f;
			
			fillPaint.setTextSize(entry.size);
			shadowPaint.setTextSize(entry.size);
			shadowPaint.setAlpha(77);
			// The shadow is drawn at about 30 percent opacity with a blur of 5 percent of the
			// size, and it sits 3 percent of the size below the fill text.
			shadowPaint.setShadowLayer(0.05f * entry.size, 0.0f, 0.0f, 0xFF000000);
			
			float width = (int) (skew + fillPaint.measureText(entry.text));
			// Height spans the font's top-to-bottom metrics plus twice the padding.
			float height = Math.abs(fillPaint.getFontMetricsInt().top) + Math.abs(fillPaint.getFontMetricsInt().bottom + padding * 2);			
			Bitmap bitmap = Bitmap.createBitmap(nextPowerOfTwo((int) width), nextPowerOfTwo((int) height), Bitmap.Config.ARGB_8888);
			
			Canvas canvas = new Canvas(bitmap);
			bitmap.eraseColor(0);
			canvas.drawText(entry.text, 0, entry.text.length(), skewOffset, entry.size + padding + entry.size*0.03f, shadowPaint);
			canvas.drawText(entry.text, 0, entry.text.length(), skewOffset, entry.size + padding, fillPaint);			
			
			entry.texture = new Texture(game, bitmap);
			bitmap.recycle();
			// The region covers only the drawn text from the top-left corner, not the whole
			// power-of-two bitmap.
			entry.region = new TextureRegion(entry.texture, 0, 0, skewOffset + width, height);
		}
	}

	/**
	 * Releases the texture of every cached entry, then empties the cache.
	 */
	public void clear() {
		if (entries != null) {
			for (int i = 0; i < entries.size(); i++) {
				entries.get(i).texture.release();
			}
			entries.clear();
		}
	}

	public void draw(float x, float y, String text, int anchor, int bucket) {
		if (text != null && text.length() >= 1) {
			TextEntry entry = findOrCreateEntry(text, sizeBuckets[bucket]);
			if (entry != null) {
				// begin resets the batcher, so quads queued there but not yet flushed are
				// discarded before the text is drawn.
				batcher.begin(entry.texture);
				batcher.drawAnchored(x, y, scaleX, scaleY, anchor, entry.region);
				batcher.flush();
			}
		}
	}

}
