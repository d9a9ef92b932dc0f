package com.calverio.framework.impl;

import android.media.SoundPool;

import com.calverio.framework.Ticker;

public class AndroidSound implements Ticker {
    int soundId;
    SoundPool soundPool;
    /**
     * -1 until the first play. SoundPool returns 0 when play fails, so both values are skipped by
     * reset.
     */
    int streamId = -1;
	
    public AndroidSound(SoundPool soundPool, int soundId) {
		this.soundId = soundId;
        this.soundPool = soundPool;
    }

    @Override
    public void reset() {
        if(streamId>0)
			soundPool.pause(streamId);
    }

    @Override
    public void setSpeed(float rate) {
        // Plays once (loop 0). rate is passed as both channel volumes, with priority 0 and
        // playback rate 1.
        streamId = soundPool.play(soundId, rate, rate, 0, 0, 1);
    }

    @Override
    public void advance(float rate) {
        // Loop -1 repeats until the stream is paused.
        streamId = soundPool.play(soundId, rate, rate, 0, -1, 1);
    }
}
