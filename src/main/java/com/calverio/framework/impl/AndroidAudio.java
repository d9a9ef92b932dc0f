/*
 * Loads game audio from the app's packaged assets. Each music track gets its own
 * MediaPlayer-backed AndroidMusic. Short effects are loaded into one shared SoundPool and handed
 * out as AndroidSound handles that hold the pool and a sample ID. The constructor creates that
 * pool, so newSound depends on it having run.
 */
package com.calverio.framework.impl;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import com.calverio.framework.Audio;
import com.calverio.framework.AudioPlayer;
import com.calverio.framework.Ticker;

import java.io.IOException;

public class AndroidAudio implements Audio {
    AssetManager assets;
    SoundPool soundPool;
    	   
    public AndroidAudio(Activity activity) {
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        this.assets = activity.getAssets();
        // SoundPool.Builder and AudioAttributes exist only from API 21; older devices use the
        // stream-type constructor.
        if(Build.VERSION.SDK_INT < 21) {
            createLegacySoundPool();
        } else {
            createSoundPoolWithAttributes();
        }
    }
        	
    @Override
    public AudioPlayer newMusic(String filename) {
        // Stays null if the asset cannot be opened, so callers get null back and must check it.
        AndroidMusic music = null;
        try {
            AssetFileDescriptor assetDescriptor = assets.openFd(filename);
            music = new AndroidMusic(assetDescriptor);
        } 
        catch (IOException ex) {
        }
        return music;
    }
    
    @TargetApi(21)
    protected void createSoundPoolWithAttributes() {
    	try {
	        AudioAttributes attributes = new AudioAttributes.Builder()
	        	.setUsage(AudioAttributes.USAGE_GAME)
	        	.setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
	        	.build();
	        SoundPool.Builder builder = new SoundPool.Builder();
	        
	        // At most 12 streams from this pool play at the same time.
	        soundPool = builder.setAudioAttributes(attributes)
	        	.setMaxStreams(12)
	        	.build();
    	} catch( Exception ex ) {
    		
    	}
    }
    
    protected void createLegacySoundPool() {
        soundPool = new SoundPool(12, AudioManager.STREAM_MUSIC, 0);	
    }
        	
    @Override
    public Ticker newSound(String filename) {
        AndroidSound sound = null;
        try {
            AssetFileDescriptor assetDescriptor = assets.openFd(filename);
            // load returns the sample ID at once and decodes in the background; the handle keeps
            // that ID for later play calls.
            int soundId = soundPool.load(assetDescriptor, 1);
            sound = new AndroidSound(soundPool, soundId);
        } 
        catch (IOException ex) {
        }
        return sound;
    }
}
