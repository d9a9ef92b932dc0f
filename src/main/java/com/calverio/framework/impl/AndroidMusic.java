/*
 * Plays one music asset through its own MediaPlayer. The first play() calls prepare(); onPrepared
 * then sets prepared and starts playback, and later play() calls go straight to start(). If
 * setting the data source fails, player is null and every method does nothing.
 */
package com.calverio.framework.impl;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.calverio.framework.AudioPlayer;

import java.io.IOException;

public class AndroidMusic implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, AudioPlayer {
    MediaPlayer player = null;
    boolean prepared = false;

    public AndroidMusic(AssetFileDescriptor file) {
        
    	player = new MediaPlayer();
    	
    	try {
    		// Offset and length are passed because an asset descriptor can point at a region
    		// inside the packed APK rather than at a whole file.
    		player.setDataSource(file.getFileDescriptor(), 
                    file.getStartOffset(), 
                    file.getLength());
            
            player.setOnPreparedListener(this);
            player.setOnCompletionListener(this);
            
    	} catch( Exception e ) {
    		player = null;
    	}
    }
    @Override
    public void play() {
    	
    	if( player != null ) {
    		
    		try {
    			// Already playing means nothing to do; isPlaying throws in an error state, which
    			// is treated the same way.
    			if( player.isPlaying() ) {
    				return;
    			}
    		} catch( IllegalStateException e ) {
    			return;
    		}
    		
    		try {
    			
    			synchronized( this ) {
    				if (prepared) {
	                    player.start();
	                } else {
	                    player.prepare();
	                }
    			}
    			
            } catch (IllegalStateException e ) {
            } catch( IOException e) {
                
            }
    	}
    }
    @Override
    public void setVolume(float volume ) {
    	if( player != null ) {
    		player.setVolume(volume, volume);
    	}
    }
    @Override
    public void setLooping(boolean looping) {
    	if( player != null ) {
    		player.setLooping(looping);
    	}
    }

    @Override
    public void stop() {
    	// Pausing instead of stopping keeps the player prepared, so the next play() can call
    	// start() and resume from the same position. Before preparation there is nothing to pause.
    	if( player != null && prepared ) {
    		
            try {
                if(player.isPlaying()) {
                    player.pause();
                }
            } catch(IllegalStateException ex) {
                
            }
            
    	}
    }
    @Override
    public void onCompletion(MediaPlayer player) {
    }
    @Override
    public void onPrepared(MediaPlayer player) {
        // Reacts only to callbacks from its own player.
        if ( player == this.player ) {
            prepared = true;
            try {
                this.player.start();
            }
            catch( IllegalStateException e ) {
            }
        }
    }
}
