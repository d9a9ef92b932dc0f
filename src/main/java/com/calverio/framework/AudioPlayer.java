/*
 * Controls one playable audio source: play, stop, looping and volume.
 */
package com.calverio.framework;

public interface AudioPlayer {
    void play();

    void setLooping(boolean looping);

    void stop();

    void setVolume(float volume);
}
