package com.calverio.framework.impl;

import android.media.SoundPool;

import com.calverio.framework.Ticker;

public class AndroidSound implements Ticker {
    int soundId;
    SoundPool soundPool;
    /**
     * -1 until the first play. SoundPool returns 0 when play fails, so both values are skipped by
     * stop.
     */
    int streamId = -1;
	
    public AndroidSound(SoundPool soundPool, int soundId) {
		this.soundId = soundId;
        this.soundPool = soundPool;
    }

    @Override
    public void stop() {
        if(streamId>0)
			soundPool.pause(streamId);
    }

    @Override
    public void play(float volume) {
        // Plays once (loop 0). volume is passed as both channel volumes, with priority 0 and
        // playback rate 1.
        streamId = soundPool.play(soundId, volume, volume, 0, 0, 1);
    }

    @Override
    public void loop(float volume) {
        // Loop -1 repeats until the stream is paused.
        streamId = soundPool.play(soundId, volume, volume, 0, -1, 1);
    }
}
