/*
 * Plays one fixed video file full screen in a VideoView, with its control buttons hidden and a
 * skip button toggled by touch. Playback starts through VideoStartRunnable in onCreate and through
 * playVideo whenever the window gains focus. onPause stops it, and losing focus drops the
 * videoView reference, so the next playVideo finds the view and sets the path again. State is
 * shared with GLMediaPlayer through soundsEnabled and currentSoundIndex, and with other classes
 * through the static videoFinished flag.
 */
package com.solsatra.android.GAND.LG2P;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.VideoView;

public class MyVideoView extends Activity {
	/**
	 * Cleared whenever playback starts and set when the window loses focus.
	 */
	static boolean videoFinished = false;
	VideoView videoView;
	private ImageButton backwardButton;
	private ImageButton playButton;
	private ImageButton pauseButton;
	private ImageButton forwardButton;
	private ImageButton stopButton;
	private ImageButton skipButton;
	/**
	 * controlsHidden drives the touch toggle; controlsVisible only gates showing the skip button
	 * and is not assigned in this class.
	 */
	private boolean controlsHidden = true;
	private boolean controlsVisible;
	String videoPath = "/sdcard/vendor/games/LG2P/intro.mp4";
	private int controlsDelayMs = 6900; //Delay before a touch can show the skip button
	/**
	 * Step of the backward and forward buttons, in milliseconds.
	 */
	static final int seekStepMs = 5000;
	
	/**
	 * Resumes the existing VideoView. Otherwise it finds the view, sets the completion listener
	 * and path, then starts; any exception stops playback.
	 */
	final void playVideo() {
		GLDebug.Log("MyVideoView", "********Entering playVideo");
		
		try {
			GLMediaPlayer.soundsEnabled = true;
			videoFinished = false;

			if (videoView != null) {
				videoView.start();
				videoView.requestFocus();
			} else {				
				videoView = (VideoView) findViewById(R.id.surface_view);
				videoView
						.setOnCompletionListener(new VideoCompletionListener(this));
				videoView.setVideoPath(videoPath);
				videoView.start();
				videoView.requestFocus();
			}
		} catch (Exception ex) {
			Log.e("MyVideoView", "error: " + ex.getMessage(), ex);
			if (videoView != null) {
				videoView.stopPlayback();
			}
		}

	}

	// Restarts the video and seeks to the given position
	static void playVideoAt(MyVideoView view, int seek) {
		GLDebug.Log("MyVideoView", "********Entering playVideo(int m_seek): " + seek);
		
		try {
			GLMediaPlayer.soundsEnabled = true;
			videoFinished = false;

			// This always finds the view again and sets a SeekCompletionListener, then seeks after
			// start. The seek position in ms is also stored in GLMediaPlayer.currentSoundIndex.
			view.videoView = (VideoView) view.findViewById(R.id.surface_view);
			view.videoView
					.setOnCompletionListener(new SeekCompletionListener(view));
			view.videoView.setVideoPath(view.videoPath);
			view.videoView.start();
			view.videoView.requestFocus();
			view.videoView.seekTo(seek);
			GLMediaPlayer.currentSoundIndex = seek;
		} catch (Exception ex) {
			Log.e("MyVideoView", "error: " + ex.getMessage(), ex);
			if (view.videoView != null) {
				view.videoView.stopPlayback();
			}
		}
	}

	/**
	 * GONE makes the hidden buttons take no layout space.
	 */
	private void hideControls() {
		backwardButton.setVisibility(View.GONE);
		playButton.setVisibility(View.GONE);
		pauseButton.setVisibility(View.GONE);
		forwardButton.setVisibility(View.GONE);
		stopButton.setVisibility(View.GONE);
		skipButton.setVisibility(View.GONE);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GLDebug.Log("MyVideoView", "********Entering onCreate");
		
	    //Hide Status Bar so movie can go full screen
		
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Feature requests must come before setContentView adds content.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.videoview);

		backwardButton = (ImageButton) findViewById(R.id.backward);
		playButton = (ImageButton) findViewById(R.id.play);
		pauseButton = (ImageButton) findViewById(R.id.pause);
		forwardButton = (ImageButton) findViewById(R.id.forward);
		stopButton = (ImageButton) findViewById(R.id.stop);
		skipButton = (ImageButton) findViewById(R.id.skip);
		// Listening to button event
		hideControls();
		backwardButton.setOnClickListener(new BackwardClickListener(this));
		playButton.setOnClickListener(new PlayClickListener(this));
		pauseButton.setOnClickListener(new PauseClickListener(this));
		forwardButton.setOnClickListener(new ForwardClickListener(this));
		stopButton.setOnClickListener(new StopClickListener(this));
		skipButton.setOnClickListener(new SkipClickListener(this));
		
		GLDebug.Log("MyVideoView", "**********start play video on myvideoview");
		// onCreate runs on the UI thread, so runOnUiThread runs VideoStartRunnable at once.
		this.runOnUiThread(new VideoStartRunnable(this));
	
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Volume, camera and back return false as not handled here; every other key returns true
		// and is swallowed.
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			return false;

		case KeyEvent.KEYCODE_VOLUME_UP:
			return false;

		case KeyEvent.KEYCODE_CAMERA:
			return false;

		case KeyEvent.KEYCODE_BACK:
			return false;

		default:
			return true;
		}

	}

	@Override
	public boolean onKeyLongPress(int keyCode, KeyEvent event) {
		switch (keyCode) {

		case KeyEvent.KEYCODE_MENU:
			return false;

		default:
			return true;
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			return false;

		case KeyEvent.KEYCODE_VOLUME_UP:
			return false;

		case KeyEvent.KEYCODE_CAMERA:
			return false;

		case KeyEvent.KEYCODE_BACK:			//Users CAN go back by pressing Back Button
			GLDebug.Log("MyVideoView", "********Sending Video to background");
			// Opening the home screen backgrounds this activity without finishing it, and onPause
			// then stops playback.
			Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
			startActivity(home);
			return false;

		default:
			return true;
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		System.out.println("******************** my video view pause");
		if (videoView != null) {
			// Playback stops here and restarts from playVideo when focus returns.
			videoView.stopPlayback();
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
		GLDebug.Log("MyVideoView", "********Entering onStop()");
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
	    // Taps do nothing before controlsDelayMs of playback. After that, each ACTION_DOWN
	    // toggles: at 8000 ms, the first tap shows skip and the next one hides every control.
	    if (event.getAction() == MotionEvent.ACTION_DOWN)
	    {
	    	if (videoView != null) {
	    		if (videoView.getCurrentPosition() > controlsDelayMs) {
		    		if (controlsHidden) {
		    			if (!controlsVisible && videoView != null) {
		    				skipButton.setVisibility(View.VISIBLE);
		    			}
		    			controlsHidden = false;
		    		} else {
		    			hideControls();
		    			controlsHidden = true;
		    		}
	    		}
	    	}
	    }

	    return true;
	}
	

	  
	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		GLDebug.Log("MyVideoView", "********Focus Changed");

	    super.onWindowFocusChanged(hasWindowFocus);	    
	    if (hasWindowFocus) {
    		GLDebug.Log("MyVideoView", "********Video now has focus, before playVideo()");
	        playVideo();
	    } else {
	        GLDebug.Log("MyVideoView", "********Video lost focus");
	        if (videoView != null) {
	        	GLDebug.Log("MyVideoView", "********mVideoView != null, Before pausing");
 
	        	// The sound index is reset and videoView set to null, so the next playVideo takes
	        	// the lookup branch.
	        	GLMediaPlayer.currentSoundIndex = 0;
	        	
	        	GLDebug.Log("MyVideoView", "VideoPause: " + GLMediaPlayer.currentSoundIndex);
	        	videoFinished = true;
	        	videoView = null;
	        }	        
	    }
	}

}
