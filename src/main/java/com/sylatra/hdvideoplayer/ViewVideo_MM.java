/*
 * Tracks the MediaPlayer state machine in currentState. setVideoPath moves the view from IDLE to
 * PREPARING. Playback begins only after both surfaceCreated and onPrepared have happened, and
 * whichever comes last calls tryToPrepare. onPrepared also copies the video size and duration into
 * Global, where resize reads them. Detaching from the window releases the player and sets END,
 * which no control method acts on.
 */
package com.sylatra.hdvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import java.io.IOException;

/**
 * Shows a video on a SurfaceView through a MediaPlayer. Every call is safe in any state: one that
 * the player's current state does not allow does nothing.
 */
public class ViewVideo_MM extends RelativeLayout implements SurfaceHolder.Callback,
		MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

	/**
	 * These mirror MediaPlayer's states. Each control method lists the states in which its
	 * MediaPlayer call is allowed.
	 */
	public enum State {
		IDLE, INITIALIZED, PREPARING, PREPARED, STARTED, PAUSED, STOPPED, PLAYBACK_COMPLETED, ERROR, END
	}

	/**
	 * This field is static and reassigned by every constructor, so it holds the context of the
	 * most recently built view. fullscreen casts it to Activity.
	 */
	protected static Context context;
	protected MediaPlayer mediaPlayer;
	protected SurfaceView surfaceView;
	protected State currentState;
	/**
	 * The surface flag is set by the surface callbacks and the video flag by onPrepared, and
	 * tryToPrepare needs both.
	 */
	protected boolean surfaceIsReady, videoIsReady;

	public ViewVideo_MM(Context context) {
		super(context);
		ViewVideo_MM.context = context;
		init();
	}

	public ViewVideo_MM(Context context, AttributeSet attrs) {
		super(context, attrs);
		ViewVideo_MM.context = context;
		init();
	}

	public ViewVideo_MM(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		ViewVideo_MM.context = context;
		init();
	}

	protected void init() {
		currentState = State.IDLE;
		setBackgroundColor(Color.BLACK);

		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnPreparedListener(this);
		mediaPlayer.setOnCompletionListener(this);
		mediaPlayer.setOnErrorListener(this);

		surfaceView = new SurfaceView(context);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(surfaceView, params);
		// Registering here sends surfaceCreated and surfaceDestroyed to this view.
		surfaceView.getHolder().addCallback(this);
	}

	public void setVideoPath(String path) {
		// A path can be set only from IDLE, so reset must be called before loading another video.
		if (currentState != State.IDLE) {
			return;
		}
		try {
			mediaPlayer.setDataSource(path);
			currentState = State.INITIALIZED;
			// prepareAsync returns at once, and onPrepared arrives later on the player's callback.
			mediaPlayer.prepareAsync();
			currentState = State.PREPARING;
		} catch (IOException e) {
			Log.e("ViewVideo_MM", "cannot open " + path, e);
			currentState = State.ERROR;
		}
	}

	public State getCurrentState() {
		return currentState;
	}

	/** Once both the surface and the prepared video are ready: fits the video, then starts it. */
	protected void tryToPrepare() {
		// The PREPARING check limits auto-start to once per prepare. When the surface is recreated
		// later, the state is already STARTED or PAUSED, so nothing restarts.
		if (surfaceIsReady && videoIsReady && currentState == State.PREPARING) {
			resize();
			// PREPARED is set first because start only acts from that state.
			currentState = State.PREPARED;
			start();
		}
	}

	private boolean stateIs(State... states) {
		for (State state : states) {
			if (currentState == state) {
				return true;
			}
		}
		return false;
	}

	public void start() throws IllegalStateException {
		// PLAYBACK_COMPLETED is included so start can play the video again after it ends.
		if (stateIs(State.PREPARED, State.STARTED, State.PAUSED, State.PLAYBACK_COMPLETED)) {
			mediaPlayer.start();
			currentState = State.STARTED;
		}
	}

	public void pause() throws IllegalStateException {
		// PAUSED is included, so pausing twice just calls pause again.
		if (stateIs(State.STARTED, State.PAUSED, State.PLAYBACK_COMPLETED)) {
			mediaPlayer.pause();
			currentState = State.PAUSED;
		}
	}

	public void stop() throws IllegalStateException {
		if (stateIs(State.PREPARED, State.STARTED, State.PAUSED, State.STOPPED, State.PLAYBACK_COMPLETED)) {
			mediaPlayer.stop();
			currentState = State.STOPPED;
		}
	}

	public void reset() {
		// A released player is never reset. videoIsReady is cleared so the next prepare waits for
		// onPrepared again, while surfaceIsReady is kept because the surface is unaffected.
		if (currentState != State.END) {
			mediaPlayer.reset();
			currentState = State.IDLE;
			videoIsReady = false;
		}
	}

	public void seekTo(int msec) {
		if (stateIs(State.PREPARED, State.STARTED, State.PAUSED, State.PLAYBACK_COMPLETED)) {
			mediaPlayer.seekTo(msec);
		}
	}

	public boolean isPlaying() {
		// Both the tracked state and the player's own flag must agree.
		return currentState == State.STARTED && mediaPlayer.isPlaying();
	}

	public int getCurrentPosition() {
		if (stateIs(State.PREPARED, State.STARTED, State.PAUSED, State.STOPPED, State.PLAYBACK_COMPLETED)) {
			return mediaPlayer.getCurrentPosition();
		}
		// Returns 0 when no media is prepared, as in IDLE, PREPARING or ERROR.
		return 0;
	}

	public int getDuration() {
		if (stateIs(State.PREPARED, State.STARTED, State.PAUSED, State.STOPPED, State.PLAYBACK_COMPLETED)) {
			return mediaPlayer.getDuration();
		}
		return 0;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// These values are shared through Global and overwritten by whichever view prepares last.
		// resize reads them.
		Global.videowidth = mp.getVideoWidth();
		Global.videoheight = mp.getVideoHeight();
		Global.videoduration = mp.getDuration();
		videoIsReady = true;
		tryToPrepare();
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		currentState = State.PLAYBACK_COMPLETED;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		currentState = State.ERROR;
		// Returning true marks the error as handled, so MediaPlayer does not follow it with
		// onCompletion.
		return true;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// After release, END matches no state list in the control methods, and reset skips END
		// too.
		mediaPlayer.release();
		currentState = State.END;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The display is attached before the flag is set, so a start from tryToPrepare already has
		// a surface.
		mediaPlayer.setDisplay(holder);
		surfaceIsReady = true;
		tryToPrepare();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Only the flag is cleared; playback is not paused here.
		surfaceIsReady = false;
	}

	/**
	 * Fits the video into this view keeping its aspect ratio, centred, then scales it by
	 * Global.video_zoom percent (0, nothing chosen yet, counts as 100).
	 */
	protected void resize() {
		// Before layout the view measures 0, so the screen size is used instead.
		int viewWidth = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
		int viewHeight = getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
		// No size is known before onPrepared, so the current layout is left alone.
		if (Global.videowidth <= 0 || Global.videoheight <= 0) {
			return;
		}
		int zoom = Global.video_zoom == 0 ? 100 : Global.video_zoom;
		// Example: a 1080x1920 view, a 1920x1080 video and zoom 0 (taken as 100) give scale
		// min(0.5625, 1.78) = 0.5625. The surface becomes 1080 by 607.5, which rounds to 1080x608.
		// At zoom 150 it becomes 1620x911.
		float scale = Math.min((float) viewWidth / Global.videowidth, (float) viewHeight / Global.videoheight) * zoom / 100;
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) surfaceView.getLayoutParams();
		params.width = Math.round(Global.videowidth * scale);
		params.height = Math.round(Global.videoheight * scale);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		surfaceView.setLayoutParams(params);
	}

	/** Toggles the window's full-screen flag. */
	protected void fullscreen() {
		Window window = ((Activity) context).getWindow();
		// The window's current flag decides the toggle direction.
		if ((window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0) {
			window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else {
			window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}
}
