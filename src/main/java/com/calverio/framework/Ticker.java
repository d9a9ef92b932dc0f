package com.calverio.framework;

/**
 * A short sound: play sounds it once and loop repeats it, each at the volume given. stop pauses
 * the last stream.
 */
public interface Ticker {
    void loop(float volume);
	void play(float volume);
	void stop();
}
