package com.calverio.framework;

/**
 * Makes players for packaged sound files: newMusic streams a long track, newSound loads a short one.
 */
public interface Audio {
    AudioPlayer newMusic(String filename);

    Ticker newSound(String filename);
}
