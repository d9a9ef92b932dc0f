/*
 * Fills the glyph table from two rows of the texture: glyphs 0 to 31 come from the row at y 489,
 * 60 high, and glyphs 32 to 57 from the row at y 549, 46 high.
 */
package com.calverio.framework.render;

public class PresetFont extends BitmapFont {
	public PresetFont(Texture texture) {
		super(texture);
		float[] xStart1 = new float[] { 15, 38, 73, 103, 127, 170, 202, 226, 243, 267, 297, 326, 345, 367, 387, 419, 454,
				474, 505, 535, 569, 599, 632, 661, 693, 727, 748, 769, 798, 828, 857, 885, 923 };
		float[] xStart2 = new float[] { 5, 43, 77, 115, 149, 183, 218, 256, 292, 313, 344, 378, 409, 451, 487, 530, 560,
				605, 636, 667, 697, 732, 769, 813, 848, 884, 920 };
		for (int i = 0; i < 58; i++) {
			if (i < 32) {
				// Index 0 gives an advance of 38 - 15 - 3 = 20 and a region at x 13 that is 23
				// wide.
				charWidths[i] = xStart1[i + 1] - xStart1[i] - 3;
				glyphs[i] = new TextureRegion(texture, xStart1[i] - 2, 489, charWidths[i] + 3, 60);
			} else {
				charWidths[i] = xStart2[i - 32 + 1] - xStart2[i - 32] - 3;
				glyphs[i] = new TextureRegion(texture, xStart2[i - 32] - 2, 549, charWidths[i] + 3, 46);
			}
		}
	}
}
