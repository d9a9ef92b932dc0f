/*
 * Counts frames over windows of just over two seconds and halves the count to get fps, reporting
 * 59 to 61 as 60.
 */
package com.calverio.framework.render;

import android.os.SystemClock;

public class FpsCounter {
	long		lastTime;
	int			frames;
	public int	fps;

	public FpsCounter() {
		lastTime = SystemClock.elapsedRealtime();
		frames = 0;
		fps = 0;
	}

	public void tick() {
		frames++;
		long now = SystemClock.elapsedRealtime();
		if (now - lastTime > 2000) {
			fps = (frames >> 1);
			if (fps > 58 && fps < 62) {
				fps = 60;
			}
			frames = 0;
			lastTime = now;
		}
	}
}
