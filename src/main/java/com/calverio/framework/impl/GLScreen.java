/*
 * Base for OpenGL screens; the game passed in must be a GLGame, whose GLGraphics is cached at
 * construction.
 */
package com.calverio.framework.impl;

import com.calverio.framework.Game;
import com.calverio.framework.Screen;

public abstract class GLScreen extends Screen {
    protected final GLGraphics graphics;
    protected final GLGame glGame;

    public GLScreen(Game game) {
        super(game);
        this.glGame = (GLGame)game;
        this.graphics = glGame.getGLGraphics();
    }
}
