/*
 * Shows one tab's soundboard as a grid of buttons and plays the tapped clip. A long-press copies a
 * clip to external storage and registers it as the default ringtone, notification or alarm sound.
 * onCreate builds a Soundboard from the "tabindex" intent extra and hands it, with this activity,
 * to ClipAdapter, which calls back into play and registerForContextMenu. A single MediaPlayer
 * field is shared: play releases and replaces it for each clip, and onPause stops it. Ads are
 * requested on creation, and a repeating timer is created in onResume and cancelled in onPause,
 * onStop, onBackPressed and onDestroy.
 */
package com.normera.instrumentos;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Timer;
import java.util.TimerTask;

public class GridActivity extends Activity
{
	private static String APPLICATION_ID = "YOUR_APPLICATION_ID";
	private static final String INTERSTITIAL_AD_UNIT_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";
	
	private RateMyApp rateMyApp;
	
	private InterstitialAd interstitialAd;
	
	private GridView m_grid;
	/**
	 * Set in onCreateContextMenu and read in onContextItemSelected, so the chosen menu action
	 * applies to the button that opened the menu.
	 */
	private Button m_contextMenuCaller;
	/**
	 * Replaced by play on every tap, so other code must read the field rather than keep its own
	 * reference.
	 */
	private MediaPlayer m_player;
	
	private Timer timer;
	private TimerTask timerTask;
	
  /** Called when the activity is first created. */
  @Override
  public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.grid);
      
      rateMyApp = new RateMyApp(this);
      
      rateMyApp.app_launched();
      
      interstitialAd = new InterstitialAd(this);
      interstitialAd.setAdUnitId(INTERSTITIAL_AD_UNIT_ID);
      AdView adView = this.findViewById(R.id.adView);
	  AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).
			    addTestDevice("294D17B3EDAA4053C5EE980AA2DE83E8").build();
	  adView.loadAd(adRequest);
	  
	  
	  // Starts loading the interstitial; its listener shows it as soon as loading finishes.
	  openAd();
	  
	  // Created empty so that play and onPause can call isPlaying and release before any clip has
	  // been played.
	  m_player = new MediaPlayer();
      // The tab host passes the soundboard index; 0 is the only index whose Soundboard has clips.
      int tabindex = this.getIntent().getExtras().getInt("tabindex");
      
      m_grid = this.findViewById(R.id.grid);
      Soundboard s = new Soundboard(tabindex);
		
      m_grid.setAdapter(new ClipAdapter(this, s));
  }
  
  
  
  /**
   * Loads an ad into the current interstitial and registers a listener that, once it has loaded,
   * shows it and then calls loadAd so a fresh instance is ready for showInterstitial.
   */
  public void openAd(){
	  runOnUiThread(new Runnable(){
      	
			@Override
			
			public void run() {
				AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).
					    addTestDevice("294D17B3EDAA4053C5EE980AA2DE83E8").build();
 				interstitialAd.loadAd(adRequest);
 				interstitialAd.setAdListener(new AdListener() {
 			    @Override
 			    public void onAdLoaded() {
			    	if(interstitialAd.isLoaded()){
 				        interstitialAd.show();
 				        loadAd();
			    	}
 			    }
 				});
			}
	   });
  }
  
  
  
  /**
   * Replaces interstitialAd with a new instance and starts loading it; the listener set in openAd
   * stays on the old instance, so this one is only ever shown through showInterstitial.
   */
  public void loadAd(){
	  interstitialAd = new InterstitialAd(this);
      interstitialAd.setAdUnitId(INTERSTITIAL_AD_UNIT_ID);
      AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).
				    addTestDevice("294D17B3EDAA4053C5EE980AA2DE83E8").build();
	  interstitialAd.loadAd(adRequest);	  
  }
  
  
  /**
   * Shows the interstitial only if it has finished loading; otherwise nothing appears.
   */
  public void showInterstitial() {
      runOnUiThread(new Runnable(){
      	
			@Override
			public void run() {
						if (interstitialAd.isLoaded()) {
							
							interstitialAd.show();
						}
			}
	});
      
  }
  

	@Override
	public void onStop()
	{
		super.onStop();
		timer.cancel();
	
		
	}
  
  
  
	@Override
	public void onBackPressed()
	{
		showInterstitial();
		timer.cancel();
	    finish();
		
	}
  
  
  
	  @Override
	    protected void onPause() {
	        super.onPause();
	        // Playback stops when the activity leaves the foreground; the player itself is kept,
	        // since play releases it on the next tap.
	        if (m_player.isPlaying())
		    {
	        	m_player.stop();
		    }
	       
	        timer.cancel();
		}
	  
	  
	  
	  @Override
	    protected void onResume() {
	        super.onResume();
	        
	        try
			{
		
			    
			    // A new Timer is made on each resume because a cancelled java.util.Timer cannot be
			    // scheduled again.
			    timer = new Timer();
			    
				timerTask = new TimerTask()
				{
	
					@Override
					public void run() {
					}
				};
				// Runs the task every 85 000 ms, which is 85 seconds, after an equal first delay;
				// the task body does nothing.
				timer.schedule(timerTask, 85000, 85000);
				
			}catch (IllegalStateException e){Log.i("Damn", "resume error");}
		 
	    }
  
	  @Override
		protected void onDestroy() {
			super.onDestroy();
			timer.cancel();
		}
  
  /** Play method */
    public void play(int resourceId)
    {
    	
    // Stopping and releasing the old player before creating the next one keeps only one clip
    // sounding at a time and frees its native resources.
    if (m_player.isPlaying())
    {
    	
        m_player.stop();
    }
    m_player.release();

    

	m_player = MediaPlayer.create(this, resourceId);
    
    // MediaPlayer.create returns null when the resource cannot be prepared, so playback is skipped
    // in that case.
    if(m_player != null)m_player.start();
    
    
    }
    
    @Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
	{
		super.onCreateContextMenu(menu, v, menuInfo);
		
		// Only views whose class is exactly Button get the menu; subclasses and other registered
		// views are ignored.
		if (v.getClass() == Button.class)//también hay adview
		{
			m_contextMenuCaller = (Button)v;
			MenuInflater inflater = getMenuInflater();
			menu.setHeaderTitle("Select Function");
		inflater.inflate(R.menu.popup, menu);
		}
	}
	
	
	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
		// Each menu item maps to a RingtoneManager type, and the clip comes from the tag that
		// ClipAdapter set on the long-pressed button.
		switch (item.getItemId())
		{
		case R.id.menu_ringtone:
			
			setRingtone((Clip)m_contextMenuCaller.getTag(), RingtoneManager.TYPE_RINGTONE);
			return true;
		case R.id.menu_notification:
			
			setRingtone((Clip)m_contextMenuCaller.getTag(), RingtoneManager.TYPE_NOTIFICATION);
			return true;

		case R.id.menu_alarm:
			
			setRingtone((Clip)m_contextMenuCaller.getTag(), RingtoneManager.TYPE_ALARM);
			return true;

		default:
			return super.onContextItemSelected(item);
		}
	}

	private void showMessage(String message)
	{
		new AlertDialog.Builder(this).setMessage(message).show();
	}

	/**
	 * Copies the clip's raw resource to an mp3 named after its title in the external ringtones
	 * folder. It then replaces any MediaStore row for that path with one flagged for the chosen
	 * use and makes that row the system default of that type. Returns false after showing a dialog
	 * if copying or registering fails.
	 */
	private boolean setRingtone(Clip clip, int ringtoneType)
	{
		File f = null;
		InputStream is = null;
		OutputStream os = null;
		try {
			
			is = getBaseContext().getResources().openRawResource(clip.getResourceId());
			// The file name is the clip title plus ".mp3", e.g. "Piano" becomes Piano.mp3 inside
			// media/audio/ringtones.
			f = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/media/audio/ringtones/", String.format("%s.mp3", clip.getTitle()));
			File dir = f.getParentFile();
			Log.w("dir", dir.getAbsolutePath());
			if (!dir.exists())
				dir.mkdirs();
			os = new FileOutputStream(f);
			// Copies in 1024-byte chunks until read returns -1 at the end of the resource.
			byte[] buffer = new byte[1024];
			int len = is.read(buffer);
			while (len != -1) {
				os.write(buffer, 0, len);
				len = is.read(buffer);
			}
			is.close();
			os.close();
		} catch (Exception ex) {
			try { if (is != null) is.close(); if (os != null) os.close(); } catch (Exception e) {}
			Log.w("error", ex.getMessage());
			showMessage("Could not write to the memory card!");
			return false;
		}

		// Looks up any existing row for this exact file path so the flags it already has can be
		// carried over.
		Uri uri = MediaStore.Audio.Media.getContentUriForPath(f.getAbsolutePath());
		String[] projection = {MediaStore.Audio.Media.DATA ,MediaStore.Audio.Media.IS_RINGTONE, MediaStore.Audio.Media.IS_ALARM, MediaStore.Audio.Media.IS_MUSIC, MediaStore.Audio.Media.IS_NOTIFICATION};
		Cursor c = getContentResolver().query(uri, 
				projection,
				MediaStore.MediaColumns.DATA + " = ?",
				new String[] { f.getAbsolutePath() },
				null);

		String ringtone = null;
		String alarm = null;
		String notification = null;
		String music = null;

		// If several rows match, the last row's flags win; with no rows every flag stays null and
		// ends up false.
		while (c.moveToNext()) {
			ringtone = c.getString(c.getColumnIndex(MediaStore.Audio.Media.IS_RINGTONE));
			alarm = c.getString(c.getColumnIndex(MediaStore.Audio.Media.IS_ALARM));
			notification = c.getString(c.getColumnIndex(MediaStore.Audio.Media.IS_NOTIFICATION));
			music = c.getString(c.getColumnIndex(MediaStore.Audio.Media.IS_MUSIC));
		}
		c.close();

		boolean isRingtone = false;
		boolean isAlarm = false;
		boolean isNotification = false;
		boolean isMusic = false;

		// A flag counts as set only when its column reads "1"; null or any other value leaves it
		// false.
		if (ringtone != null && ringtone.equals("1"))
			isRingtone = true;

		if (alarm != null && alarm.equals("1"))
			isAlarm = true;

		if (notification != null && notification.equals("1"))
			isNotification = true;

		if (music != null && music.equals("1"))
			isMusic = true;

		// The requested use is added on top of the carried-over flags, e.g. a file already flagged
		// as alarm keeps isAlarm and also gets isRingtone when TYPE_RINGTONE is chosen.
		switch (ringtoneType) {
		case RingtoneManager.TYPE_RINGTONE:
			isRingtone = true;
			break;

		case RingtoneManager.TYPE_ALARM:
			isAlarm = true;
			break;

		case RingtoneManager.TYPE_NOTIFICATION:
			isNotification = true;
			break;
		}

		try {
			ContentValues values = new ContentValues();
			values.put(MediaStore.MediaColumns.DATA, f.getAbsolutePath());
			values.put(MediaStore.MediaColumns.TITLE, clip.getTitle());
			values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
			values.put(MediaStore.Audio.Media.ARTIST, "SoundBoard");
			values.put(MediaStore.Audio.Media.IS_RINGTONE, isRingtone);
			values.put(MediaStore.Audio.Media.IS_NOTIFICATION, isNotification);
			values.put(MediaStore.Audio.Media.IS_ALARM, isAlarm);
			values.put(MediaStore.Audio.Media.IS_MUSIC, isMusic);

			// Deleting before inserting leaves one row for the path, and the Uri of the new row is
			// the one made default.
			getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + " = ?", new String[] { f.getAbsolutePath() });
			Uri newUri = getContentResolver().insert(uri, values);

			RingtoneManager.setActualDefaultRingtoneUri(this, ringtoneType, newUri);
		} catch (Exception ex) {
			Log.w("error", ex.getMessage());
			showMessage("Unable to set audio");
			return false;
		}

		return true;
	}
  
}
