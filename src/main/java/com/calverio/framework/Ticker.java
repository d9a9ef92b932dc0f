package com.calverio.framework;

/**
 * Advances something by a speed value. reset returns it to its starting state.
 */
public interface Ticker {
    void advance(float speed);
	void setSpeed(float speed);
	void reset();
}
