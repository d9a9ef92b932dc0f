/*
 * Pairs a string and pixel size with its rasterized texture and region.
 */
package com.calverio.framework.render;

class TextEntry {
	public String			text;
	public int				size;
	public Texture			texture;
	public TextureRegion	region;	
	public TextEntry(String text, int size) {
		this.text = text;
		this.size = size;
	}
}
