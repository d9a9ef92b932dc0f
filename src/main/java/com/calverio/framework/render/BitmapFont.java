/*
 * Draws text from a table of 58 glyph regions indexed by character code minus '!', so only '!'
 * through 'Z' have glyphs, which subclasses fill in. Each method walks the string and moves a pen
 * position by each glyph's width times scale, using 20 units for any character without a glyph,
 * such as space.
 */
package com.calverio.framework.render;

public class BitmapFont {
	public final Texture			texture;
	public final TextureRegion[]	glyphs;
	public final float[]			charWidths;

	public BitmapFont(Texture texture) {
		this.charWidths = new float[58];
		this.glyphs = new TextureRegion[58];
		this.texture = texture;
	}

	public void draw(SpriteBatcher batcher, String text, float x, float y, float scale) {
		int len = text.length();
		for (int i = 0; i < len; i++) {
			int c = text.charAt(i) - '!';
			if (c < 0 || c > glyphs.length - 1) {
				x += 20 * scale;
				continue;
			}
			// Anchor 1 puts the glyph's left edge at x instead of its center.
			batcher.drawAnchored(x, y, scale, scale, 1, glyphs[c]);
			x += charWidths[c] * scale;
		}
	}

	public void drawRightAligned(SpriteBatcher batcher, String text, float x, float y, float scale) {
		int len = text.length();
		if (len >= 1) {
			for (int i = 0; i < len; i++) {
				int c = text.charAt(i) - '!';
				if (c < 0 || c > glyphs.length - 1) {
					x -= 20 * scale;
					continue;
				}
				x -= charWidths[c] * scale;
			}

			// After subtracting the whole advance, drawing from x makes the text end at the
			// caller's x.
			draw(batcher, text, x, y, scale);
		}
	}
	
	public void drawCentered(SpriteBatcher batcher, String text, float x, float y, float scale) {
		int len = text.length();
		if (len >= 1) {
			x += 2.0f * scale;
			for (int i = 0; i < len; i++) {
				int c = text.charAt(i) - '!';
				if (c < 0 || c > glyphs.length - 1) {
					x -= 10 * scale;
					continue;
				}
				// Half of each advance is subtracted, and 10 for characters without a glyph, so
				// the text's midpoint lands near x plus the 2 * scale nudge.
				x -= charWidths[c] * scale * 0.5f;
			}

			draw(batcher, text, x, y, scale);
		}
	}
}
