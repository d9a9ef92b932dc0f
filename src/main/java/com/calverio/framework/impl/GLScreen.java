package com.calverio.framework.impl;

import com.calverio.framework.Game;
import com.calverio.framework.Screen;

public abstract class GLScreen extends Screen {
    protected final GLGraphics graphics;
    protected final GLGame game2;

    public GLScreen(Game game) {
        super(game);
        // game must be a GLGame, or this cast throws ClassCastException.
        this.game2 = (GLGame)game;
        this.graphics = ((GLGame)game).getGLGraphics();
    }
}
