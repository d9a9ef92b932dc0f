/*
 * Keeps a ring buffer of the last 10 headings with how long each lasted, and returns a delayed
 * heading. push advances index and overwrites the oldest entry. averageHeading walks back from the
 * newest entry until the summed durations would pass the requested time, then blends that entry
 * with the one before it.
 */
package com.calverio.parkingmaster.gameplay;

public class HeadingHistory {
	public static final int SIZE = 10;
	public final float[] durations = new float[SIZE];
	public final float[] headings = new float[SIZE];
	int index;
	
	public float averageHeading(float time) {
		
		float t = 0;
		
		int index0 = this.index;
		
		int i;
		for(i = 0; i < SIZE; i++) {
			int ii = this.index - i;
			if(ii < 0) {
				ii += SIZE;
			}
			index0 = ii;
			if(durations[ii] + t > time) {
				break;
			}
			t += durations[ii];
		}
		int index1 = index0 - 1;
		if(index1 < 0) {
			index1 += SIZE;
		}
		
		float index0Duration = t;
		float index0DurationComplete = t + durations[index0];
		float leftDuration = time - index0Duration;
		float margin = index0DurationComplete - time;
		
		float angle0 = headings[index0];
		float angle1 = headings[index1];
		
		// Brings the two angles within 180 of each other, so blending 350 and 10 gives 0 rather
		// than 180.
		if(Math.abs(angle1 - angle0) > 180) {
			if(angle1 > angle0) {
				angle1 -= 360;
			} else {
				angle0 -= 360;
			}
		}
		
		float d = leftDuration + margin;
		// The two weights sum to the entry's duration. Example: t 0.3, duration 0.15 and time 0.35
		// give weight 0.05 on angle1 and 0.1 on angle0.
		d = (angle1 * leftDuration + angle0 * margin) / d;
		
		while(d > 360) {
			d -= 360;
		}
		while(d < 0) {
			d += 360;
		}
		return d;
	}

	/**
	 * Fills every entry with heading 180 and duration 0.15, so the buffer spans 1.5 time units.
	 */
	public void reset() {
		for(int i = 0; i < SIZE; i++) {
			headings[i] = 180;
			durations[i] = 0.15f;
		}
	}

	public void push(float duration, float heading) {
		index++;
		if(index > SIZE - 1) {
			index = 0;
		}
		durations[index] = duration;
		headings[index] = heading;
	}
}
