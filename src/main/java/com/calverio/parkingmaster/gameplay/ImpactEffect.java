/*
 * Animates up to three parts moving out from an origin for 0.7 time units after start. update
 * moves the parts apart at fixed rates that depend on how many parts are active, and computes lift
 * as a parabola over elapsed time.
 */
package com.calverio.parkingmaster.gameplay;

public class ImpactEffect {
	public float originX;
	public float originY;
	public float lift;
	public float elapsed;
	public boolean running = false;
	public final Anchor[] parts = new Anchor[3];
	
	public ImpactEffect() {
		for(int i = 0; i < 3; i++) {
			parts[i] = new Anchor();
		}
	}

	public void update(float deltaTime) {
		if(running) {
			this.elapsed += deltaTime;
			if(this.elapsed > 0.7f) {
				running = false;
				return;
			}
			
			// Parabola peaking at 4.5 when elapsed is 0.4: at 0 it gives 1.94, and at 0.7 it gives
			// 3.06.
			lift = 4.5f - (this.elapsed - 0.4f) * (this.elapsed - 0.4f) * 16.0f;
			// With three parts, one moves forward in x and two move back and apart in y. With two,
			// they move diagonally away from each other. A single part stays at the origin.
			if(parts[2].active) {
				parts[0].x = originX + this.elapsed * 1.5f;
				parts[0].y = originY;
				parts[1].x = originX - this.elapsed * 0.9f;
				parts[1].y = originY - this.elapsed * 1.2f;
				parts[2].x = originX - this.elapsed * 0.9f;
				parts[2].y = originY + this.elapsed * 1.2f;
				return;
			}
			if(parts[1].active) {
				parts[0].x = originX + this.elapsed * 1.06f;
				parts[0].y = originY + this.elapsed * 1.06f;
				parts[1].x = originX - this.elapsed * 1.06f;
				parts[1].y = originY - this.elapsed * 1.06f;
				return;
			}
			parts[0].x = originX;
			parts[0].y = originY;
		}
	}

	/**
	 * count picks how many parts are active (1 to 3). The lift of 1.7 is replaced on the first
	 * update.
	 */
	public void start(int count, float x, float y) {
		running = true;
		elapsed = 0;
		parts[0].active = true;
		if(count > 1) {
			parts[1].active = true;
		} else {
			parts[1].active = false;
		}
		if(count > 2) {
			parts[2].active = true;
		} else {
			parts[2].active = false;
		}
		this.originX = x;
		this.originY = y;
		this.lift = 1.7f;
	}
}
