/*
 * Gives access to a game's Screen through a single getter.
 */
package com.calverio.framework;

public interface Game {
    Screen getScreen();
}
