/*
 * Turns a video view into a full player with three overlays: a bottom bar (play, share button,
 * seek bar, elapsed and total time), a top bar (volume, brightness, lock, audio, zoom and
 * properties dialogs), and a lock bar. init() inflates and wires all three. Playback overrides
 * (start, pause, stop, reset, completion, error) start or stop a 200 ms timer that moves the seek
 * bar and elapsed text, and repaint the play icon. The static flag Global.Lock decides which
 * overlays show, both at init and after prepare. The touch handler toggles the bars.
 */
package com.sylatra.hdvideoplayer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.concurrent.TimeUnit;

/**
 * Acts as its own click, seek-bar, prepared and touch listener, so play-button taps, seek drags
 * and screen touches all reach methods of this class.
 */
public class LayoutOFVideoMM extends ViewVideo_MM implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, MediaPlayer.OnPreparedListener,
		View.OnTouchListener {
	LayoutInflater inflaters;
	AlertDialog alertDialogvolume;
	AlertDialog alertDialogbrithness;
	Button btnvolume,btnbrightness,btnlock,btnaudiotrack,btnzoom,btnproperty;
	Cursor videocursor;
	View view;
	AlertDialog localAlertDialog;
	/**
	 * Static, so every player instance shares one handler. stopCounter removes updateTimeRunnable
	 * from it, which cancels the pending tick.
	 */
	protected static final Handler TIME_THREAD = new Handler();
	RelativeLayout rel_videocontrols;
	protected SeekBar seekBar;
	protected View videoControlsView,videoControlsView_Lock,videoControlsView_topview;
	/**
	 * Static so the static showPlayIcon can reach it. It therefore holds the play button of
	 * whichever instance ran init last.
	 */
	protected static ImageButton imgplay;
	protected ImageButton imgfullscreen;
	protected TextView textElapsed;
	protected TextView textTotal;
	private AudioManager audio;
	/**
	 * Indices of the checked rows in the audio-track and zoom dialogs. They are kept so a reopened
	 * dialog shows the last choice.
	 */
	int postion,zoominoutpostion=0;
	/**
	 * Holds the outside listener that setOnTouchListener stores. onTouch forwards each event to it
	 * after toggling the bars.
	 */
	protected View.OnTouchListener touchListener;
	/**
	 * Kept for the brightness check, which casts it to Activity, and for the media scanner in
	 * shareVideo.
	 */
	Context mycontext;
	

	public LayoutOFVideoMM(Context context) {
		super(context);
		mycontext=context;
	}

	public LayoutOFVideoMM(Context context, AttributeSet attrs) {
		super(context, attrs);
		mycontext=context;
	}

	public LayoutOFVideoMM(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mycontext=context;
	}

	@SuppressLint({ "ClickableViewAccessibility", "InflateParams" })
	@Override
	protected void init() {
		super.init();

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		videoControlsView = inflater.inflate(R.layout.mmvideocontrols, null);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		addView(videoControlsView, params);

		rel_videocontrols = (RelativeLayout) this
				.findViewById(R.id.rel_videocontrols);
		seekBar = (SeekBar) videoControlsView.findViewById(R.id.vcv_seekbar);
		imgfullscreen = (ImageButton) videoControlsView.findViewById(R.id.vcv_img_fullscreen);
		imgplay = (ImageButton) videoControlsView.findViewById(R.id.vcv_img_play);
		textTotal = (TextView) videoControlsView.findViewById(R.id.vcv_txt_total);
		textElapsed = (TextView) videoControlsView.findViewById(R.id.vcv_txt_elapsed);

		// Goes to the parent method because setOnTouchListener is overridden here to only store a
		// listener. Without super, this class would never get touches.
		super.setOnTouchListener(this);
		imgplay.setOnClickListener(this);
		imgfullscreen.setOnClickListener(this);
		seekBar.setOnSeekBarChangeListener(this);

		videoControlsView_topview = inflater.inflate(R.layout.mmvideo_tops,null);
		RelativeLayout.LayoutParams paramstops = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		
		paramstops.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		addView(videoControlsView_topview, paramstops);
		btnvolume=(Button) videoControlsView_topview.findViewById(R.id.btnvolume);
		btnbrightness=(Button) videoControlsView_topview.findViewById(R.id.btnbrightness);
		btnlock=(Button) videoControlsView_topview.findViewById(R.id.btnlock);
		btnaudiotrack=(Button) videoControlsView_topview.findViewById(R.id.btnaudiotrack);
		btnzoom=(Button) videoControlsView_topview.findViewById(R.id.btnzoom);
		btnproperty=(Button) videoControlsView_topview.findViewById(R.id.btnproperty);
		
		// Opens a dialog with a seek bar mapped onto the music stream. Its max is the stream
		// maximum and it starts at the current volume. Each progress change sets the volume at
		// once, and the dialog closes when the drag ends.
		btnvolume.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
			inflaters = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			  view = inflaters.inflate(R.layout.mmvolume, null);
			  final AlertDialog.Builder builder = new AlertDialog.Builder(context);
			  builder.setView(view);
			  SeekBar seekBar_volume = (SeekBar) view.findViewById(R.id.seekBar_volume);
				audio = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
			  seekBar_volume.setMax(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
			  seekBar_volume.setProgress(audio.getStreamVolume(AudioManager.STREAM_MUSIC));
			  seekBar_volume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			      @Override
			      public void onStopTrackingTouch(SeekBar seekBar) 
			      {
			       alertDialogvolume.dismiss(); // Dismiss Dialog here
			      }

			      @Override
			      public void onStartTrackingTouch(SeekBar seekBar){}
			   
			      @Override
			      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			       // Change volume while the seek bar changes
			       audio.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
			      }
			     });
			  // The dialog field is assigned here before show(), so onStopTrackingTouch above can
			  // dismiss it.
			  alertDialogvolume=builder.create();
			  alertDialogvolume.show();
			}
		});
		
		btnbrightness.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				// If the WRITE_SETTINGS check fails, the click opens nothing from this code.
				if(Player_Video_MM.isWRITE_SettingdGranted((Activity) mycontext)){
				inflaters = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			  view = inflaters.inflate(R.layout.mmbrithness, null);
			  final AlertDialog.Builder builder = new AlertDialog.Builder(context);
			  builder.setView(view);
			  SeekBar seekBar_brightness = (SeekBar) view.findViewById(R.id.seekBar_brightness);
			  // Stays 0 when the system has no brightness setting, so the slider then starts at
			  // the left.
			  int i=0;
				try {
					i = android.provider.Settings.System.getInt(context.getContentResolver(),
							android.provider.Settings.System.SCREEN_BRIGHTNESS);
				} catch (Settings.SettingNotFoundException e) {
					e.printStackTrace();
				}
			  seekBar_brightness.setProgress(i);
			  seekBar_brightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			      // Starts at the current brightness and holds the last value seen. Brightness is
			      // written only once, when the drag ends, and only when the WRITE_SETTINGS check
			      // above passes.
			      int progress = seekBar_brightness.getProgress();
			      @Override
			      public void onStopTrackingTouch(SeekBar seekBar) 
			      {
			       // Change brightness after seek bar stopped
			       android.provider.Settings.System.putInt(context.getContentResolver(), 
			                                                android.provider.Settings.System.SCREEN_BRIGHTNESS, 
			                                                 progress);
			      alertDialogbrithness.dismiss(); // Dismiss Dialog here
			                              
			      }

			      @Override
			      public void onStartTrackingTouch(SeekBar seekBar){}
			   
			      @Override
			      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			       this.progress = progress;
			       
			      }
			     });
			  alertDialogbrithness=builder.create();
			  alertDialogbrithness.show();
			}
			}
		});
		
		btnlock.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				// Sets the shared flag that init, tryToPrepare and showControls read. The lock
				// state therefore holds across later prepares and blocks tap-to-show.
				Global.Lock=true;
				videoControlsView.setVisibility(View.INVISIBLE);
				videoControlsView_topview.setVisibility(View.INVISIBLE);
				videoControlsView_Lock.setVisibility(View.VISIBLE);
			}
		});
		
		btnaudiotrack.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				
				final CharSequence[] items={"Audio track #1 -English","Disable"};
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setTitle("Select audio track");
				// No row is pre-selected here (-1). The remembered row is checked after show()
				// further down.
				builder.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
				    public void onClick(DialogInterface dialog, int which) {
				    	// Row 0 unmutes the music stream and any other row mutes it. The row index
				    	// is stored so the same row is checked next time.
				    	if(items[which].equals("Audio track #1 -English"))
				    		{
				    			postion=which;
							AudioManager audiomanage = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
									audiomanage.setStreamMute(AudioManager.STREAM_MUSIC, false);
				    		dialog.dismiss();
				    		}
						else
							{
							postion=which;
							AudioManager audiomanage = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
							audiomanage.setStreamMute(AudioManager.STREAM_MUSIC, true);  
				    		dialog.dismiss();
							}
				    }
				});
				final AlertDialog dialog = builder.create();
				dialog.show();
				// Taken only after show(), so the dialog's list exists before the checked row is
				// set.
				ListView mylist=dialog.getListView();
				mylist.setItemChecked(postion,true);
			}
		});
		
		btnzoom.setOnClickListener(new View.OnClickListener()
		{
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				final CharSequence[] Titles = new CharSequence[] { "Orignal","25%", "50%", "75%","150%","200%","250%"};
				AlertDialog.Builder builder = 
				new AlertDialog.Builder(context);
				builder.setTitle("Select Screen Size");
				// Each row sets Global.video_zoom to its percentage and calls resize(), with
				// "Orignal" meaning 100. The row index is stored in zoominoutpostion. For example,
				// row 4 ("150%") gives zoominoutpostion 4 and video_zoom 150.
				builder.setSingleChoiceItems(Titles, -1,
				new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,
				int whichButton) {
					if(Titles[whichButton]=="Orignal")
					{
						zoominoutpostion=0;
						Global.video_zoom=100;
						resize();
						// Dismisses through the field, which is assigned at create() below before
						// any row can be tapped.
						localAlertDialog.dismiss();
					}
					else if(Titles[whichButton]=="25%")
					{
						zoominoutpostion=1;
						Global.video_zoom=25;
						resize();
						localAlertDialog.dismiss();
					}
					else if(Titles[whichButton]=="50%")
					{
						zoominoutpostion=2;
						Global.video_zoom=50;
						resize();
						localAlertDialog.dismiss();
					}
					else if(Titles[whichButton]=="75%")
					{
						zoominoutpostion=3;
						Global.video_zoom=75;
						resize();
						localAlertDialog.dismiss();
					}
					else if(Titles[whichButton]=="150%")
					{
						zoominoutpostion=4;
						Global.video_zoom=150;
						resize();
						localAlertDialog.dismiss();
					}
					else if(Titles[whichButton]=="200%")
					{
						zoominoutpostion=5;
						Global.video_zoom=200;
						resize();
						localAlertDialog.dismiss();
					}
					else if(Titles[whichButton]=="250%")
					{
						zoominoutpostion=6;
						Global.video_zoom=250;
						resize();
						localAlertDialog.dismiss();
					}
				}
				});
				// Stored in a field rather than a local so the row listener above can dismiss it.
				localAlertDialog = builder.create();
				localAlertDialog.show();
				
				ListView mylist=localAlertDialog.getListView();
				mylist.setItemChecked(zoominoutpostion,true);
			}
		});
		
		btnproperty.setOnClickListener(new View.OnClickListener() {
			@SuppressLint({ "SimpleDateFormat", "DefaultLocale" })
			@Override
			public void onClick(View v) {
				// Formats the file's last-modified time, in milliseconds, as month/day/year with
				// 24-hour time.
				SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
				AlertDialog.Builder alert = new AlertDialog.Builder(context);
				alert.setTitle("Properties");
				LinearLayout mlayout=new LinearLayout(context);
				mlayout.setOrientation(LinearLayout.VERTICAL);
				TextView fileTitle=new TextView(context);
				fileTitle.setText("File");
				fileTitle.setTextSize(20);
				fileTitle.setTextColor(Color.parseColor("#f5f5f5"));
				mlayout.addView(fileTitle);
				final TextView fileDetails = new TextView(context);
				File file = new File(Global.filepath);
				// Integer division drops the fraction. For example, 5,500,000 bytes / 1,048,576
				// gives 5 MB, and any file under 1 MiB shows 0 MB.
				long sizeinmb=file.length()/(1024*1024);
				fileDetails.setText("\t\tFile"+"\t\t\t\t\t"+ file.getName() +"\n\t\tLocation\t\t\t"+ file.getParent() +
						"\n\t\tSize" + "\t\t\t\t\t" + sizeinmb +" MB" + "\n\t\tDate\t\t\t\t\t" + sdf.format(file.lastModified()));
				fileDetails.setTextSize(15);
				fileDetails.setTextColor(Color.parseColor("#f5f5f5"));
				mlayout.addView(fileDetails);
				TextView mediaTitle=new TextView(context);
				mediaTitle.setText("Media");
				mediaTitle.setTextSize(20);
				mediaTitle.setTextColor(Color.parseColor("#f5f5f5"));
				mlayout.addView(mediaTitle);

				final TextView mediaDetails = new TextView(context);
				// Splits Global.videoduration (ms) into whole minutes and leftover seconds. For
				// example, 125000 ms gives 2 min and 125 - 120 = 5 sec.
				String lenth=String.format("%d min, %d sec",
					    TimeUnit.MILLISECONDS.toMinutes(Global.videoduration),
					    TimeUnit.MILLISECONDS.toSeconds(Global.videoduration) - 
					    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(Global.videoduration))
					);
				// Width, height and duration come from the shared Global fields rather than from
				// this view.
				mediaDetails.setText("\t\tResolution\t\t"+Global.videowidth+"*"+Global.videoheight
				+ "\n\t\tLength\t\t\t\t"+ lenth);
				mediaDetails.setTextSize(15);
				mediaDetails.setTextColor(Color.parseColor("#f5f5f5"));
				mlayout.addView(mediaDetails);
				// Not cancelable, so only the Ok button closes the dialog.
				alert.setView(mlayout)
						.setCancelable(false)
						.setNegativeButton("Ok",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface mdialog,
											int id) {
										mdialog.cancel();
									}
								});
				AlertDialog prpertiesalert = alert.create();
				prpertiesalert.show();
			}
		});
		
		// Anchored at the bottom like the main bar, and it starts hidden. Its one button undoes
		// the lock.
		videoControlsView_Lock=inflater.inflate(R.layout.mmvideocontrols_lock, null);
		RelativeLayout.LayoutParams params_lock = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params_lock.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		addView(videoControlsView_Lock, params_lock);
		videoControlsView_Lock.setVisibility(View.INVISIBLE);
		
		ImageButton vcv_img_Lock = (ImageButton) videoControlsView_Lock.findViewById(R.id.vcv_img_Lock);
		vcv_img_Lock.setOnClickListener(new View.OnClickListener()
		{
		@Override
			public void onClick(View v) {
				// Reverses the lock button: shows both bars, hides this bar and clears the shared
				// flag.
				videoControlsView_Lock.setVisibility(View.INVISIBLE);
				videoControlsView.setVisibility(View.VISIBLE);
				videoControlsView_topview.setVisibility(View.VISIBLE);
				Global.Lock=false;
				
			}
		});
		
		// Replaces the click listener set on this button earlier in init, so a tap shares the
		// current file instead of reaching onClick.
		imgfullscreen.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v) {
				shareVideo("HD Video Player",Global.filepath);
			}
			
		});
		
		// Applies the saved lock state right away, so a player built while locked starts with only
		// the lock bar visible.
		if(Global.Lock)
		{
			videoControlsView.setVisibility(View.INVISIBLE);
			videoControlsView_topview.setVisibility(View.INVISIBLE);
			videoControlsView_Lock.setVisibility(View.VISIBLE);
		}
		else 
		{
			videoControlsView.setVisibility(View.VISIBLE);
			videoControlsView_topview.setVisibility(View.VISIBLE);
			videoControlsView_Lock.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Reposts itself every 200 ms after each update, so ticks continue until stopCounter removes
	 * it from the shared handler.
	 */
	protected Runnable updateTimeRunnable = new Runnable() {
		@Override
		public void run() {
			updateCounter();
			TIME_THREAD.postDelayed(this, 200);
		}
	};

	protected void startCounter() {
		// Each call posts another copy. start() only calls it when not already playing, and
		// onStopTrackingTouch only after the drag's stopCounter, which keeps it to one pending
		// tick.
		TIME_THREAD.postDelayed(updateTimeRunnable, 200);
	}

	protected void stopCounter() {
		TIME_THREAD.removeCallbacks(updateTimeRunnable);
	}

	/**
	 * Skips positions at 0 or at/after the duration, so the text keeps its last value at both
	 * ends. It rounds ms to seconds and splits the result. For example, 3725400 ms gives 3725 s,
	 * so h=1, m=2, s=5 and the text reads "1:02:05". Under an hour it reads mm:ss.
	 */
	protected void updateCounter() {
		int elapsed = getCurrentPosition();
		if (elapsed > 0 && elapsed < getDuration()) {
			// Progress is set in milliseconds, matching the max that tryToPrepare sets from
			// getDuration().
			seekBar.setProgress(elapsed);
			elapsed = Math.round((float) elapsed / 1000);

			long s = elapsed % 60;
			long m = (elapsed / 60) % 60;
			long h = (elapsed / (60 * 60)) % 24;

			if (h > 0) {
				textElapsed.setText(String.format("%d:%02d:%02d", h, m, s));
			} else {
				textElapsed.setText(String.format("%02d:%02d", m, s));
			}
		}
	}

	/**
	 * Stores the listener instead of registering it, because this view is already registered as
	 * its own touch listener. onTouch chains to the stored one.
	 */
	@Override
	public void setOnTouchListener(View.OnTouchListener l) {
		this.touchListener = l;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// Stops the timer, does one last update and shows the play icon, since the state is no
		// longer STARTED.
		super.onCompletion(mp);
		stopCounter();
		updateCounter();
		updateControls();
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		boolean result = super.onError(mp, what, extra);
		stopCounter();
		updateControls();
		return result;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// The timer is only cancelled once the player has reached END. For other states the posted
		// ticks continue after detach.
		if (getCurrentState() == State.END) {
			stopCounter();
		}
	}

	@Override
	protected void tryToPrepare() {
		super.tryToPrepare();
		// The duration is only read once the player is PREPARED or STARTED. Before that the seek
		// bar and total time stay as they were.
		if (getCurrentState() == State.PREPARED
				|| getCurrentState() == State.STARTED) {

			int total = getDuration();
			if (total > 0) {

				// The seek bar range is the duration in milliseconds, so progress and seekTo use
				// the same units as getCurrentPosition.
				seekBar.setMax(total);
				seekBar.setProgress(0);

				// Integer division truncates, unlike the rounding in updateCounter. For example,
				// 95000 ms gives 95 s and the text reads "01:35". One hour or more switches both
				// texts to h:mm:ss.
				total = total / 1000;

				long s = total % 60;
				long m = (total / 60) % 60;
				long h = (total / (60 * 60)) % 24;

				if (h > 0) {
					textElapsed.setText("00:00:00");
					textTotal.setText(String.format("%d:%02d:%02d", h, m, s));
				} else {
					textElapsed.setText("00:00");
					textTotal.setText(String.format("%02d:%02d", m, s));
				}
			}
			
			// Reapplies the lock state, since the flag may have changed while this player was
			// preparing.
			if(Global.Lock)
			{
				videoControlsView.setVisibility(View.INVISIBLE);
				videoControlsView_topview.setVisibility(View.INVISIBLE);
				videoControlsView_Lock.setVisibility(View.VISIBLE);
			}
			else 
			{
				videoControlsView.setVisibility(View.VISIBLE);
				videoControlsView_topview.setVisibility(View.VISIBLE);
				videoControlsView_Lock.setVisibility(View.INVISIBLE);
			}
		}
	}

	@Override
	public void start() throws IllegalStateException {
		// Guarded so a second start while playing does not post a second timer tick.
		if (!isPlaying()) {
			super.start();
			startCounter();
			updateControls();
		}
	}

	@Override
	public void pause() throws IllegalStateException {
		if (isPlaying()) {
			// Stops the timer before pausing so no tick runs against a paused position.
			stopCounter();
			super.pause();
			updateControls();
		}
	}

	@Override
	public void reset() {
		super.reset();
		stopCounter();
		updateControls();
	}

	@Override
	public void stop() throws IllegalStateException {
		super.stop();
		stopCounter();
		updateControls();
	}

	/**
	 * Shows the pause icon only in STARTED and the play icon in any other state.
	 */
	protected void updateControls() {
		Drawable d;
		if (getCurrentState() == State.STARTED) {
			d = context.getResources().getDrawable(R.drawable.fvl_selector_pause);
		} else {
			d = context.getResources().getDrawable(R.drawable.fvl_selector_play);
		}
		imgplay.setBackgroundDrawable(d);
	}
	/**
	 * Works through the static button and the inherited context. Because showPlayIcon reaches
	 * context without an instance, that field is static, so this affects the most recently
	 * initialized player.
	 */
	public static void showPlayIcon()
	{
		Drawable d;
		d = context.getResources().getDrawable(R.drawable.fvl_selector_play);
		imgplay.setBackgroundDrawable(d);
		
	}
	/**
	 * Leaves the lock bar as it is. When locked, it stays visible.
	 */
	public void hideControls() {
		if (videoControlsView != null) {
				videoControlsView.setVisibility(View.INVISIBLE);
				videoControlsView_topview.setVisibility(View.INVISIBLE);
		}
	}

	public void showControls() {
		// While locked, taps do nothing here, so the bars stay hidden and only the lock bar's
		// button can bring them back.
		if(Global.Lock==false)
		{
			if (videoControlsView != null) {
				videoControlsView.setVisibility(View.VISIBLE);
				videoControlsView_topview.setVisibility(View.VISIBLE);
			}
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// Toggles only on the first touch of a gesture. The bottom bar's visibility decides
		// whether to hide or show both bars.
		if (event.getAction() == MotionEvent.ACTION_DOWN
				&& videoControlsView != null) {
			if (videoControlsView.getVisibility() == View.VISIBLE) {
				hideControls();
			} else {
				showControls();
			}
		}
		// Returns false when no outside listener is set, so the touch is not consumed.
		return touchListener != null ? touchListener.onTouch(this, event) : false;
	}

	@Override
	public void onClick(View v) {

		// The play button toggles playback. Any other view sent here goes into fullscreen.
		if (v.getId() == R.id.vcv_img_play) {
			if (isPlaying()) {
				pause();
			} else {
				start();
			}
		} else {
			// If playing, it pauses, switches to fullscreen, then posts start() to run after the
			// current message. Playback resumes once the fullscreen change has been handled.
			if (isPlaying()) {
				pause();
				fullscreen();
				
				new Handler().post(new Runnable()
				{
					@Override
					public void run() {
						
						LayoutOFVideoMM.this.start();
					}
				});
				
			} else {
				fullscreen();
				
			}
		}
	}

	/**
	 * Picks the power of the unit from the logarithm, then scales. For example, 1536 bytes with
	 * si=false gives unit 1024, exp 1 and prefix "Ki", so the text reads "1.5 KiB". With si=true
	 * it gives 1536/1000, so the text reads "1.5 kB". Values below one unit print in plain bytes.
	 */
	@SuppressLint("DefaultLocale")
	public static String humanReadableByteCount(long bytes, boolean si) {
	    int unit = si ? 1000 : 1024;
	    if (bytes < unit) return bytes + " B";
	    int exp = (int) (Math.log(bytes) / Math.log(unit));
	    String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp-1) + (si ? "" : "i");
	    return String.format("%.1f %sB", bytes / Math.pow(unit, exp), pre);
	}

	/**
	 * Left empty: the video only seeks when the drag ends, not on every step.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// Stops the timer so its ticks do not move the thumb back while the user drags it.
		stopCounter();

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Progress is in milliseconds, since the max is the duration. The timer restarts only if
		// playback is still running.
		int progress = seekBar.getProgress();
		seekTo(progress);
		if (isPlaying()) {
			startCounter();
		}
	}
	
	
	public void shareVideo(final String title,String path) {
	
			// Scan the file first so it gets a content Uri to share as STREAM
			MediaScannerConnection.scanFile(mycontext, new String[] { path }, null,
				    new MediaScannerConnection.OnScanCompletedListener() {
				                // The scanner hands back a content Uri for the path, which is
				                // attached as the stream of a share intent and offered through a
				                // chooser.
				                public void onScanCompleted(String path, final Uri uri) {
				        		Intent shareIntent = new Intent(Intent.ACTION_SEND);
								shareIntent.setType("video/*");
								shareIntent.putExtra(Intent.EXTRA_SUBJECT, title);
								shareIntent.putExtra(Intent.EXTRA_TITLE, title);
								shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
								shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
								context.startActivity(Intent.createChooser(shareIntent,
										"Share this video"));
				                }
				    		});
	}
}
