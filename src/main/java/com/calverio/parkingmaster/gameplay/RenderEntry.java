/*
 * Pairs one RenderData, created once and reused, with a visibility flag.
 */
package com.calverio.parkingmaster.gameplay;

import com.calverio.framework.math.RenderData;

public class RenderEntry {
	public final RenderData data;
	public boolean visible;
	
	public RenderEntry() {
		data = new RenderData();
	}
}
