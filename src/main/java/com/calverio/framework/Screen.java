/*
 * Holds the Game passed to the constructor for subclasses, which implement update, render, pause,
 * resume and dispose.
 */
package com.calverio.framework;

public abstract class Screen {
	
    protected final Game game;
	public Screen(Game game) {
        this.game = game;
	}
	
    public abstract void update(float deltaTime);
    public abstract void render(float deltaTime);

    public abstract void pause();
    public abstract void resume();
    public abstract void dispose();
}
