/*
 * Lifecycle states that GLGame's UI and GL threads exchange through its state field.
 */
package com.calverio.framework.impl;

enum GLGameState {
    Initialized,
    Running,
    Paused,
    Finished,
    Idle
}
