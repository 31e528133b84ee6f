/*
 * Keeps one MediaPlayer per path in a map, and applies one shared left/right volume to every
 * player. Preloading and unloading are posted to the main looper, so the map is changed there. A
 * finished preload is then reported to native code on the GL thread through nativePreloadComplete.
 * Play, stop, pause, resume, rewind and the playing query look the path up first. They do nothing
 * except log when the path was never loaded or its player failed to prepare, so a path affects
 * playback only after its posted preload has run.
 */
package com.beldano.dts;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class DTSMusic
{
	private static final String TAG = "DTSMusic";
	
	public Context											mContext;
	private float											mLeftVolume;
	private float											mRightVolume;
	private HashMap<String, MediaObject>					mMediaObjects;
	
	public DTSMusic(Context context)
	{
		mContext = context;
		initData();
	}
	
	public void preloadDTSMusicAsync(String path)
	{
		// The map is checked here and again on the main thread, because a second request for the
		// same path can be queued before the first one has created its entry.
		if (mMediaObjects.get(path) == null) {
			// This returns as soon as the work is posted to the main looper; the player for the
			// path exists only once that runnable has run.
			new PreloadAsyncTask(this).doInBackground(path);
		}
	}

	public void playDTSMusic(String path, boolean loop) 
	{
		MediaObject mediaObject = mMediaObjects.get(path);
		// A null mPlayer marks a path whose creation failed; such entries stay in the map, so a
		// later preload of that path is skipped.
		if (mediaObject != null && mediaObject.mPlayer != null)
		{
			Log.i(TAG, "Trying to play " + path);
			
			// After stop(), MediaPlayer needs prepare() before start(), so every play restarts the
			// track from the beginning, whether it was paused or playing.
			mediaObject.mPlayer.stop();
			
			mediaObject.mPlayer.setLooping(loop);
			
			try {
		    
		    	mediaObject.mPlayer.prepare();
		    	mediaObject.mPlayer.seekTo(0);
		    	
		    	mediaObject.mPlayer.start();
		    	mediaObject.mPaused = false;
		    
		    } catch (Exception e) {
		    	Log.e(TAG, "playBackgroundMusic: error state");
		    }
		}
		else
		{
			Log.w(TAG, "No media object for " + path);
		}
	}

	public void stopDTSMusic(String path) 
	{
		MediaObject mediaObject = mMediaObjects.get(path);
		if (mediaObject != null && mediaObject.mPlayer != null)
		{
			mediaObject.mPlayer.stop();
		}
	}

	public void pauseDTSMusic(String path) 
	{
		MediaObject mediaObject = mMediaObjects.get(path);
		if (mediaObject != null && mediaObject.mPlayer != null)
		{
			// The flag stops pause() from running twice, and resume only restarts a player that
			// this method marked as paused.
			if ( !mediaObject.mPaused )
			{
				mediaObject.mPlayer.pause();
				mediaObject.mPaused = true;
			}
		}
	}

	public void resumeDTSMusic(String path) 
	{
		MediaObject mediaObject = mMediaObjects.get(path);
		if (mediaObject != null && mediaObject.mPlayer != null)
		{
			if( mediaObject.mPaused )
			{
				mediaObject.mPlayer.start();
				mediaObject.mPaused = false;
			}
		}
	}
	
	public void rewindDTSMusic(String path) 
	{
		MediaObject mediaObject = mMediaObjects.get(path);
		if (mediaObject != null && mediaObject.mPlayer != null)
		{
			// This follows the same stop, prepare, seek and start sequence as playDTSMusic, but
			// keeps the looping setting the player already has.
			mediaObject.mPlayer.stop();
			try {
		    
		    	mediaObject.mPlayer.prepare();
		    	mediaObject.mPlayer.seekTo(0);
		    	
		    	mediaObject.mPlayer.start();
		    	mediaObject.mPaused = false;
		    
		    } catch (Exception e) {
		    	
		    	Log.e(TAG, "rewindBackgroundMusic: error state");
		    }
		}
	}

	public boolean isDTSMusicPlaying(String path) 
	{
		boolean isPlaying = false;
		MediaObject mediaObject = mMediaObjects.get(path);
		if (mediaObject != null && mediaObject.mPlayer != null)
		{
			// Unknown paths and failed loads report false.
			isPlaying = mediaObject.mPlayer.isPlaying();
		}
		
		return isPlaying;
	}
	
	public void unloadDTSMusic(String path)
	{
		MediaObject mediaObject = mMediaObjects.get(path);
		if (mediaObject != null && mediaObject.mPlayer != null)
		{
			// The release and removal run later on the main thread; until then the path stays in
			// the map and still answers the other calls.
			new UnloadAsyncTask(this).doInBackground(mediaObject, path);
		}
	}

	public float getDTSVolume() 
	{
		// Both channels are always set together, so this returns that shared value, for example
		// 0.5 before any set call.
		return (mLeftVolume + mRightVolume) / 2;
	}

	public void setDTSVolume(float volume) 
	{
	 	// The volume is clamped to the range 0 to 1, so 1.7 becomes 1 and -0.2 becomes 0.
	 	if (volume < 0)
	 		volume = 0;
	 	
	 	if (volume > 1)
	 		volume = 1;
	 	
		mRightVolume = mLeftVolume = volume;
		
		// The new volume reaches only the players that already exist; players created later pick
		// it up in createMediaplayerFromAssets.
		for (MediaObject media : mMediaObjects.values())
		{
			if (media != null && media.mPlayer != null)
			{
				media.mPlayer.setVolume(mLeftVolume, mRightVolume);
			}
		}
	}

	/**
	 * Releases and forgets every loaded path, so later calls for those paths do nothing until the
	 * paths are preloaded again.
	 */
	public void DTSend()
	{
		for (MediaObject media : mMediaObjects.values())
		{
			if (media != null && media.mPlayer != null)
				media.mPlayer.release();
		}
		mMediaObjects.clear();
	}
	
	private void initData() 
	{	
		// Both channels start at half volume.
		mLeftVolume = 0.5f;
		mRightVolume = 0.5f;
		
		mMediaObjects = new HashMap<String, MediaObject>();
	}

	// public methods end here, implementation of async tasks and helper methods follow.
	
	public class MediaObject
	{
		public MediaPlayer				mPlayer;
		public String					mPath;
		/**
		 * This is true only between pauseDTSMusic and the next resume, play or rewind.
		 */
		public boolean					mPaused = false;

		MediaObject() {}
	}
	
	private void createMediaplayerFromAssets(String path) 
	{
		MediaObject mediaObj = new MediaObject();
		mediaObj.mPath = path;
		mediaObj.mPlayer = new MediaPlayer();
    	
    	try {
    		
    		// A path starting with "/" is read from the filesystem; any other path is opened from
    		// the app's assets.
    		if(path.startsWith("/"))
    		{
    			mediaObj.mPlayer.setDataSource(path);
    		}
    		else
    		{
    			AssetFileDescriptor assetFileDescriptor = mContext.getAssets().openFd(path);
		    	// The offset and length select the asset's bytes inside the package file, and the
		    	// descriptor is closed once the data source is set.
		    	mediaObj.mPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
		    	assetFileDescriptor.close();
    		}
	    	
	    	mediaObj.mPlayer.prepare();
	    	
	    	Log.i(TAG, "prepared " + path);
	    	
			mediaObj.mPlayer.setVolume(mLeftVolume, mRightVolume);
	    } 
    	catch (Exception e) 
    	{
    		// On any failure the half-built player is released and null is stored, so the other
    		// methods skip this path.
    		mediaObj.mPlayer.release();
    		mediaObj.mPlayer = null;
	    	Log.e(TAG, "error: "+e.getMessage(), e);
	    }
    	
    	// The entry is stored even when creation failed, which marks the path as already
    	// attempted.
    	mMediaObjects.put(path, mediaObj);
	}
	
	public class PreloadAsyncTask
    {
		/**
		 * Binding the handler to the main looper makes the posted work run on the UI thread,
		 * whichever thread calls doInBackground.
		 */
		Handler mHandler = new Handler(Looper.getMainLooper());
		
		private DTSMusic 						mMusic;

		public PreloadAsyncTask(DTSMusic music) 
		{
			mMusic = music;
		}
		
		/**
		 * A player not yet loaded is created on the main thread through the handler. The native side
		 * is then told on the GL thread, even when loading failed. mMusic.mContext must be a
		 * Cocos2dxActivity that contains game_gl_surfaceview.
		 */
		protected void doInBackground(final String path) {
			
			mHandler.post(new Runnable() {
	            @Override
	            public void run() {
	            	Log.i(TAG, "preloading " + path);		
	        		
	        		if (mMusic.mMediaObjects.get(path) == null)
	        			mMusic.createMediaplayerFromAssets(path);
	        		
	        		// Queue message on the GL thread.
		    		Cocos2dxActivity activity = (Cocos2dxActivity) mMusic.mContext;
		            Cocos2dxGLSurfaceView w = activity.findViewById(R.id.game_gl_surfaceview);
		            w.queueEvent(new Runnable()
		    		{
		    			public void run()
		    			{
		    				Log.i(TAG, "notifying native code of completion of " + path);	    
		    				// The path is passed back so the native side can match the completion
		    				// to its request; this is sent whether or not the player was created.
		    				nativePreloadComplete(path);
		    			}
		    		});
	            }
	        });	
		}

    }
	
	public class UnloadAsyncTask
    {
		Handler mHandler = new Handler(Looper.getMainLooper());
		
		private DTSMusic 						mMusic;

		public UnloadAsyncTask(DTSMusic music) 
		{
			mMusic = music;
		}
		
		protected void doInBackground(final MediaObject mediaObject, final String path) {
			
			mHandler.post(new Runnable() {
	            @Override
	            public void run() {
	            	Log.i(TAG, "unloading " + path);
	    			// This releases the MediaObject captured when unload was requested, then
	    			// removes whatever entry the path holds at that moment.
	    			mediaObject.mPlayer.release();
	    			mMusic.mMediaObjects.remove(path);
	            }
	        });
		}

    }
	
	/**
	 * This is implemented in native code and is called only from the runnable queued on the GL
	 * surface view.
	 */
	private static native void nativePreloadComplete(String path);
}
