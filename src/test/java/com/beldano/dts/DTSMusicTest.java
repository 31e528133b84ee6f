/*
 * Exercises DTSMusic with the native callback replaced by ShadowDTSMusic, which records each path
 * and the thread that reported it. The preload helper waits first on the main looper, then on the
 * GL thread, so the recorded paths are complete before a test asserts on them. Tests cover the
 * once-per-path native notice, play and pause state, unload waiting for the main looper, volume
 * clamping, DTSend, and a path whose load fails.
 */
package com.beldano.dts;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DTSMusicTest
{
	private DTSActivity							mActivity;
	private DTSMusic							mMusic;

	@Before
	public void setUp()
	{
		// The shadow's lists are static, so they are emptied before each test so that counts like
		// the 2 in the unload test start from zero.
		ShadowDTSMusic.sPaths.clear();
		ShadowDTSMusic.sThreads.clear();
		// Gives every data source a 1000 ms duration and no preparation delay, so Robolectric's
		// MediaPlayer shadow can prepare a player for any path without waiting.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		mActivity = Robolectric.setupActivity(DTSActivity.class);
		mMusic = mActivity.mMusic;
	}

	/** Preloads and waits until the GL thread has run every event queued so far. */
	private void preload(String path) throws InterruptedException
	{
		mMusic.preloadDTSMusicAsync(path);
		// Runs whatever the preload posted to the main thread, so any event it queues on the GL
		// thread is queued before the latch below.
		shadowOf(getMainLooper()).idle();
		CountDownLatch done = new CountDownLatch(1);
		((GLSurfaceView) mActivity.findViewById(R.id.game_gl_surfaceview)).queueEvent(done::countDown);
		// GLSurfaceView runs queued events in order on one GL thread, so the latch counting down
		// means every earlier event has run; the 5 second limit fails the test rather than hanging
		// it.
		assertTrue(done.await(5, TimeUnit.SECONDS));
	}

	private MediaPlayer player(String path)
	{
		// Reads the private map by reflection; a path that was never preloaded gives null from get
		// and so a NullPointerException here.
		Map<String, DTSMusic.MediaObject> mediaObjects = ReflectionHelpers.getField(mMusic, "mMediaObjects");
		return mediaObjects.get(path).mPlayer;
	}

	@Test
	public void preloadTellsTheNativeSideOnTheGlThreadOncePerPath() throws Exception
	{
		preload("music.mp3");
		preload("/data/music.mp3");
		// Preloading "music.mp3" a second time must not notify the native side again, so only two
		// paths are expected.
		preload("music.mp3");

		assertEquals(Arrays.asList("music.mp3", "/data/music.mp3"), ShadowDTSMusic.sPaths);
		for (Thread thread : ShadowDTSMusic.sThreads)
		{
			// GLSurfaceView's render thread has a name starting with "GLThread", which shows the
			// notice came from the GL thread and not the main thread.
			assertTrue(thread.getName().startsWith("GLThread"));
		}
		mMusic.playDTSMusic("music.mp3", false);
		mMusic.playDTSMusic("/data/music.mp3", false);
		assertTrue(mMusic.isDTSMusicPlaying("music.mp3"));
		assertTrue(mMusic.isDTSMusicPlaying("/data/music.mp3"));
	}

	@Test
	public void playStopPauseResumeAndRewind() throws Exception
	{
		preload("music.mp3");

		mMusic.playDTSMusic("music.mp3", true);
		assertTrue(player("music.mp3").isLooping());
		assertTrue(mMusic.isDTSMusicPlaying("music.mp3"));
		mMusic.pauseDTSMusic("music.mp3");
		assertFalse(mMusic.isDTSMusicPlaying("music.mp3"));
		mMusic.resumeDTSMusic("music.mp3");
		assertTrue(mMusic.isDTSMusicPlaying("music.mp3"));
		mMusic.stopDTSMusic("music.mp3");
		assertFalse(mMusic.isDTSMusicPlaying("music.mp3"));
		// Rewinding after a stop is expected to start playback again.
		mMusic.rewindDTSMusic("music.mp3");
		assertTrue(mMusic.isDTSMusicPlaying("music.mp3"));
	}

	@Test
	public void pauseAfterPlayingAgainPauses() throws Exception
	{
		preload("music.mp3");

		mMusic.playDTSMusic("music.mp3", false);
		mMusic.pauseDTSMusic("music.mp3");
		mMusic.playDTSMusic("music.mp3", false);
		mMusic.pauseDTSMusic("music.mp3");
		assertFalse(mMusic.isDTSMusicPlaying("music.mp3"));

		// A second pause on an already paused player must not keep the following resume from
		// playing.
		mMusic.pauseDTSMusic("music.mp3");
		mMusic.resumeDTSMusic("music.mp3");
		assertTrue(mMusic.isDTSMusicPlaying("music.mp3"));
	}

	@Test
	public void unloadReleasesAndForgetsLaterOnTheMainThread() throws Exception
	{
		preload("music.mp3");
		mMusic.playDTSMusic("music.mp3", false);

		mMusic.unloadDTSMusic("music.mp3");
		// Unload is posted to the main thread, so until the looper idles the player is still there
		// and still playing.
		assertTrue(mMusic.isDTSMusicPlaying("music.mp3"));
		shadowOf(getMainLooper()).idle();
		assertFalse(mMusic.isDTSMusicPlaying("music.mp3"));
		preload("music.mp3");
		// After unloading, the path is forgotten, so preloading it again notifies the native side
		// a second time: two entries.
		assertEquals(2, ShadowDTSMusic.sPaths.size());
	}

	@Test
	public void volumeIsClampedAndAppliedToLoadedAndNewPlayers() throws Exception
	{
		preload("music.mp3");

		// 1.5 is clamped to 1 and -0.2 to 0, and the clamped value also reaches players that are
		// already loaded.
		mMusic.setDTSVolume(1.5f);
		assertEquals(1f, mMusic.getDTSVolume(), 0f);
		assertEquals(1f, shadowOf(player("music.mp3")).getLeftVolume(), 0f);
		mMusic.setDTSVolume(-0.2f);
		assertEquals(0f, mMusic.getDTSVolume(), 0f);
		mMusic.setDTSVolume(0.3f);
		preload("/data/music.mp3");
		// A player loaded after the volume was set starts at that volume, 0.3, here checked on the
		// right channel.
		assertEquals(0.3f, shadowOf(player("/data/music.mp3")).getRightVolume(), 0f);
	}

	@Test
	public void endForgetsEveryPath() throws Exception
	{
		preload("music.mp3");
		mMusic.playDTSMusic("music.mp3", false);

		mMusic.DTSend();
		// Unlike unload, DTSend takes effect at once, with no looper idle in between.
		assertFalse(mMusic.isDTSMusicPlaying("music.mp3"));
		preload("music.mp3");
		assertEquals(2, ShadowDTSMusic.sPaths.size());
	}

	@Test
	public void aFailedLoadIsStoredWithoutAPlayerAndStillTold() throws Exception
	{
		preload("missing.mp3");
		preload("missing.mp3");

		// The failed load still notifies the native side, but only once, since its entry is kept
		// in the map with a null player.
		assertEquals(Arrays.asList("missing.mp3"), ShadowDTSMusic.sPaths);
		assertNull(player("missing.mp3"));
		mMusic.playDTSMusic("missing.mp3", false);
		mMusic.pauseDTSMusic("missing.mp3");
		mMusic.resumeDTSMusic("missing.mp3");
		mMusic.rewindDTSMusic("missing.mp3");
		mMusic.stopDTSMusic("missing.mp3");
		mMusic.setDTSVolume(1f);
		mMusic.unloadDTSMusic("missing.mp3");
		shadowOf(getMainLooper()).idle();
		// None of the calls above may throw for a path without a player.
		assertFalse(mMusic.isDTSMusicPlaying("missing.mp3"));
	}
}
