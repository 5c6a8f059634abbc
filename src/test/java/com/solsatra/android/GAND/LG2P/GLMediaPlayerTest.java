/*
 * Robolectric tests that drive GLMediaPlayer as the native engine would. Each test starts LGOLF2,
 * resets the one-time init flag and runs the renderer's surface-created step, then calls the
 * static audio methods directly or, for private ones, through reflection. Every MediaPlayer
 * Robolectric creates is recorded, so last() is the one made by the latest call. Shadow states
 * check pool loads and plays, the music state codes, pause and resume with the activity, installer
 * sounds and a voice played from a file on its own thread.
 */
package com.solsatra.android.GAND.LG2P;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowMediaPlayer.State.END;
import static org.robolectric.shadows.ShadowMediaPlayer.State.PAUSED;
import static org.robolectric.shadows.ShadowMediaPlayer.State.STARTED;
import static org.robolectric.shadows.ShadowMediaPlayer.State.STOPPED;

import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.InvalidStateBehavior;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

/**
 * The engine's audio calls, made as the engine makes them once the renderer has run
 * GLMediaPlayer.init(); the host knows the three raw sounds, 4 s each.
 */
@RunWith(RobolectricTestRunner.class)
public class GLMediaPlayerTest {
	/**
	 * First of the three consecutive raw resource ids the sounds use: RAW, RAW + 1 and RAW + 2.
	 */
	static final int RAW = 2130968590;

	ActivityController<LGOLF2> app;
	/** Every MediaPlayer made, in order, on any thread. */
	final List<MediaPlayer> players = new CopyOnWriteArrayList<>();

	@Before
	public void startGame() throws Exception {
		// Each sound's resource address is registered with a 4000 ms duration, so the players
		// created for it have media to prepare.
		for (int i = 0; i < 3; i++)
			media("android.resource://com.solsatra.android.GAND.LG2P/" + (RAW + i), 4000);
		// Registered before the activity starts, so players made during setup are recorded too.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		app = Robolectric.buildActivity(LGOLF2.class).setup();
		// GLMediaPlayer's statics outlive a test method in this JVM, and destroySoundPool is final
		// for a process: start each method as a new process does
		Field done = GLMediaPlayer.class.getDeclaredField("initDone");
		done.setAccessible(true);
		done.set(null, false);
		((GameGLSurfaceView) ((ViewGroup) app.get().findViewById(android.R.id.content)).getChildAt(0))
				.renderer.onSurfaceCreated(LGOLF2Test.gl(), null);
	}

	static void media(String source, int ms) {
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(source), new MediaInfo(ms, 0));
	}

	/** The engine reaches private methods through JNI. */
	static Object call(String name, Object... args) throws Exception {
		// Takes the first declared method with a matching name and argument count, so overloads of
		// the same arity are not told apart; the null receiver means the method must be static.
		for (Method m : GLMediaPlayer.class.getDeclaredMethods())
			if (m.getName().equals(name) && m.getParameterCount() == args.length) {
				m.setAccessible(true);
				return m.invoke(null, args);
			}
		throw new NoSuchMethodException(name);
	}

	MediaPlayer last() {
		return players.get(players.size() - 1);
	}

	/** From now on the player refuses what a device's refuses (a start before prepare, say). */
	static MediaPlayer strict(MediaPlayer player) {
		shadowOf(player).setInvalidStateBehavior(InvalidStateBehavior.EMULATE);
		return player;
	}

	@Test
	public void effectsLoadThenPlayStopAndEndWithThePool() throws Exception {
		GLMediaPlayer.initSoundPoolArray();
		SoundPool pool = GLMediaPlayer.soundPool;
		GLMediaPlayer.playSound(0, 1, 1f, 1f);
		assertFalse("the first call only loads", shadowOf(pool).wasResourcePlayed(RAW));
		GLMediaPlayer.playSound(0, 1, 1f, 1f);
		assertTrue(shadowOf(pool).wasResourcePlayed(RAW));
		assertEquals(true, call("isSoundPlaying", 0));
		GLMediaPlayer.stopAllSounds();
		assertEquals(false, call("isSoundPlaying", 0));

		GLMediaPlayer.destroySoundPool();
		assertNull(GLMediaPlayer.soundPool);
		assertEquals("unloaded", -1, GLMediaPlayer.soundIds[0]);
		// Counting players before and after shows that the calls made after destroy neither load
		// into a pool nor create a MediaPlayer.
		int made = players.size();
		GLMediaPlayer.playSound(0, 1, 1f, 1f);
		GLMediaPlayer.playSound(0, 1, 1f, 1f);
		assertEquals("nothing loads any more", made, players.size());
	}

	@Test
	public void musicPlaysPausesStopsAndIsPreparedAgain() throws Exception {
		GLMediaPlayer.playMusic(1, 0.5f, 1);
		MediaPlayer music = strict(last());
		// The slot's state codes, as asserted here, are 6 after play, 8 after pause and 7 after
		// stop.
		assertEquals(6, GLMediaPlayer.musicStates[1]);
		assertEquals(STARTED, shadowOf(music).getState());
		assertEquals(0.5f, shadowOf(music).getLeftVolume(), 0);
		GLMediaPlayer.pauseMusic(1);
		assertEquals(8, GLMediaPlayer.musicStates[1]);
		assertEquals(PAUSED, shadowOf(music).getState());
		call("resumeMusic", 1);
		assertEquals(STARTED, shadowOf(music).getState());
		call("stopMusic", 1);
		assertEquals(7, GLMediaPlayer.musicStates[1]);
		assertEquals(STOPPED, shadowOf(music).getState());
		// The same player object must reach STARTED after a stop under the strict rules, which
		// holds only if it is prepared again before start.
		GLMediaPlayer.playMusic(1, 0.5f, 1);
		assertEquals(6, GLMediaPlayer.musicStates[1]);
		assertEquals(STARTED, shadowOf(music).getState());
		GLMediaPlayer.stopAllSounds();
		assertEquals(STOPPED, shadowOf(music).getState());
	}

	@Test
	public void bigSoundsPauseWithTheAppAndPlayOnWhereTheyWere() throws Exception {
		GLMediaPlayer.playSoundBig(2, 0.8f, true);
		MediaPlayer big = last();
		assertEquals(STARTED, shadowOf(big).getState());
		// Advancing the main looper by 1.5 s moves the shadow player's position, and resume must
		// keep it: 1500 ms is checked afterwards.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		// The pause reaches GLMediaPlayer.suspend through LGOLF2.onPause, and the resume reaches
		// GLMediaPlayer.resume the same way.
		app.pause();
		assertEquals(PAUSED, shadowOf(big).getState());
		app.resume();
		assertEquals(STARTED, shadowOf(big).getState());
		assertEquals(1500, big.getCurrentPosition());
		assertTrue(big.isLooping());
		assertEquals("volume kept", 0.8f, shadowOf(big).getLeftVolume(), 0);
	}

	@Test
	public void installerSoundsLoadThenPlayAndItsMusicStops() throws Exception {
		GLMediaPlayer.initInstallerMediaPlayer(3);
		SoundPool pool = GLMediaPlayer.installerSoundPool;
		// Installer sounds go to installerSoundPool: index 1 is RAW + 1, which the first call
		// loads and the second plays.
		GLMediaPlayer.playInstallerSound(1, 0, 1f, app.get());
		assertFalse("the first call only loads", shadowOf(pool).wasResourcePlayed(RAW + 1));
		GLMediaPlayer.playInstallerSound(1, 0, 1f, app.get());
		assertTrue(shadowOf(pool).wasResourcePlayed(RAW + 1));
		GLMediaPlayer.playInstallerMusic(0, 1f, 0, app.get());
		MediaPlayer music = strict(last());
		assertEquals(STARTED, shadowOf(music).getState());
		// stopAllInstallerSounds also stops the installer music, and the next playInstallerMusic
		// restarts that same player under the strict rules.
		GLMediaPlayer.stopAllInstallerSounds();
		assertEquals(STOPPED, shadowOf(music).getState());
		GLMediaPlayer.playInstallerMusic(0, 1f, 0, app.get());
		assertEquals(STARTED, shadowOf(music).getState());
	}

	@Test
	public void voicePlaysFromTheFileFirstRegisteredUntilStopped() throws Exception {
		// Only the first path registered for index 2 is kept, with a fixed directory placed in
		// front of it.
		call("registerSoundFile", 2, "/voice_00");
		call("registerSoundFile", 2, "/voice_01");
		Field field = GLMediaPlayer.class.getDeclaredField("soundPaths");
		field.setAccessible(true);
		String[] paths = (String[]) field.get(null);
		assertEquals("/sdcard/gameloft/games/LG2P/voice_00", paths[2]);
		// The voice is stored as .glsnd: a player, on its own thread too, reads it only as .ogg
		paths[2] = Files.createTempDirectory("voice") + "/voice_00";
		File packed = new File(paths[2] + ".glsnd"), ogg = new File(paths[2] + ".ogg");
		assertTrue(packed.createNewFile());
		// The provider knows the voice only once the .ogg copy exists, so a start shows that the
		// player was given the renamed copy.
		ShadowMediaPlayer.setMediaInfoProvider(source -> ogg.exists() ? new MediaInfo(2500, 0) : null);
		GLMediaPlayer.playSoundAsync(2, 1f);
		voiceReaches(STARTED);
		assertEquals(Uri.fromFile(ogg), shadowOf(last()).getSourceUri());
		call("stopVoice");
		voiceReaches(END);
		// Stopping the voice leaves the .glsnd file in place.
		assertTrue(packed.exists());

		GLMediaPlayer.initSoundPoolArray();
		// Once the pool array is initialised, index 2 reports the 2500 ms the provider gave.
		assertEquals(2500, call("getVoiceDuration", 2));
	}

	/** AsyncPlayer works on a thread of its own: waits up to 10 s for its player to reach state. */
	void voiceReaches(ShadowMediaPlayer.State state) throws InterruptedException {
		// 1000 tries of 10 ms give the 10 s bound; the assert that follows reports the state
		// reached if time runs out.
		for (int i = 0; i < 1000 && (players.isEmpty() || shadowOf(last()).getState() != state); i++)
			Thread.sleep(10);
		assertEquals(state, shadowOf(last()).getState());
	}
}
