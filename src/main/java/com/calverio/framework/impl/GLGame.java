/*
 * Base activity that hosts a GLSurfaceView and drives the game loop on the GL thread: each
 * onDrawFrame updates and renders the current Screen while the state is Running. The UI and GL
 * threads share state under stateLock. onPause sets Paused or Finished and blocks until the next
 * frame disposes the screen and sets Idle, and onSurfaceCreated sets Running again. onCreate
 * builds the view, graphics, asset access and audio, and getScreen supplies the Screen.
 */
package com.calverio.framework.impl;

import android.annotation.TargetApi;
import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.calverio.framework.AssetOpener;
import com.calverio.framework.Audio;
import com.calverio.framework.Game;
import com.calverio.framework.Screen;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public abstract class GLGame extends Activity implements GLSurfaceView.Renderer, Game {
	
	GLGameState state = GLGameState.Initialized;
	/**
	 * Guards state, which both threads read and write, and is the monitor onPause waits on.
	 */
	final Object stateLock = new Object();
	protected FrameLayout rootLayout = null;
	protected GLSurfaceView glView = null;
	
	@TargetApi(Build.VERSION_CODES.KITKAT)
	public void hideNavigationBar() {
		if( glView != null ) {
			glView.setSystemUiVisibility( 
					View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION ); 
		}
	}
    
	GLGraphics graphics;
	Audio audio;
	AssetOpener fileIO;
	Screen screen;

    /**
     * Previous frame time in nanoseconds; reset in onSurfaceCreated so time spent paused does not
     * count as one long frame.
     */
    long lastFrameTime = System.nanoTime();

    public GLGraphics getGLGraphics() {
        return graphics;
    }

    public AssetOpener getFileIO() {
        return fileIO;
    }

    public Audio getAudio() {
        return audio;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        rootLayout = new FrameLayout(this);
        glView = new GLSurfaceView(this);
        
        if( Build.VERSION.SDK_INT > 18 ) {
			hideNavigationBar();
		}
        
        // setRenderer starts the GL thread that calls this object's Renderer methods.
        glView.setRenderer(this);
        rootLayout.addView(glView);
        
        setContentView(rootLayout);
        
        graphics = new GLGraphics(glView);
        fileIO = new AssetFileIO(getAssets());
        audio = new AndroidAudio(this);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLGameState currentState = null;
         
        synchronized(stateLock) {
            currentState = state;
        }
         
        if(currentState == GLGameState.Running) {
            long  now = System.nanoTime();
            // Seconds since the last frame, clamped to [0.01, 0.5]: a 2 ms frame counts as 0.01 s
            // and a 2 s stall as 0.5 s.
            float deltaTime = (now - lastFrameTime) * 1e-9f;
            lastFrameTime = now;

                if(deltaTime<0.01f)
                                deltaTime=0.01f;
                        if(deltaTime>0.5f)
                                deltaTime=0.5f;

            if(screen == null)
                    screen = this.getScreen();

            screen.render(deltaTime);
                screen.update(deltaTime);
        }
         
        // Disposal runs here on the GL thread; setting Idle and calling notifyAll wakes onPause,
        // which blocks until then.
        if(currentState == GLGameState.Paused) {
        	 
            if(screen!=null) {
                    screen.dispose();
            }
		 
            synchronized(stateLock) {
                state = GLGameState.Idle;
                stateLock.notifyAll();
            }
        }
         
        if(currentState == GLGameState.Finished) {
        	if(screen != null) {
                screen.dispose();
                screen.resume();
            }
            synchronized(stateLock) {
                state = GLGameState.Idle;
                stateLock.notifyAll(); 
            }
        }
    }
    @Override
    public void onPause() {
        synchronized(stateLock) {
        	if( isFinishing() ) {
        		state = GLGameState.Finished;
        	}
            else state = GLGameState.Paused;
             
            // Blocks the UI thread until onDrawFrame answers with notifyAll; an interrupt just
            // waits again. glView.onPause follows only afterwards because it halts the GL thread
            // that has to run that frame.
            while(true) {
                try {
                    stateLock.wait();
                    break;
                } catch(InterruptedException e) {

                }
            }
        }
        super.onPause();
        if(glView != null) {
            glView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(glView != null) {
            glView.onResume();
            if( Build.VERSION.SDK_INT > 18 ) {
    			hideNavigationBar();
    		}
        }
    }
    
    @Override
    public void onStart() {
    	super.onStart();
    	if( glView != null ) {
    		if( Build.VERSION.SDK_INT > 18 ) {
    			hideNavigationBar();
    		}
    	}
    }
    
    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
    	Log.e("GLGame", "Surface Changed : " + width + ", " + height);
    }
     
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Note that the default value of state is GLGameState.Initialized when this class is created

        if (graphics != null) graphics.setGL(gl);
         
        synchronized(stateLock) {
        	
            // Only the first surface fetches a screen; after a pause the existing one is kept.
            if (state == GLGameState.Initialized) {
                screen = this.getScreen();
            }
            
            state = GLGameState.Running;
            if ( screen != null) {
                screen.pause();
            }
            lastFrameTime = System.nanoTime();
        }
         
    }
    
    @Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged( hasFocus );
		if( hasFocus ) {
			if( Build.VERSION.SDK_INT > 18 ) {
    			hideNavigationBar();
    		}
		}
	}
}
