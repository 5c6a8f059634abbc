/*
 * Plays game audio by index through static arrays that all share one index space per kind of
 * audio. init must run first: it builds the per-index arrays from native counts. Short effects go
 * through a SoundPool, each played through its SoundInstance 0. Music and big sounds each get
 * their own prepared MediaPlayer, and installer clips use a separate SoundPool and player array
 * sized by initInstallerMediaPlayer. Music and big-sound states share one numbering: 0 after
 * construction, 4 once the data source is set, 5 prepared, 6 started, 8 paused, 7 stopped and 1
 * released. suspend and resume save and restore the big sounds that were playing, and
 * destroySoundPool tears down the effects side.
 */
package com.solsatra.android.GAND.LG2P;

import android.content.Context;
import android.content.Intent;
import android.media.AsyncPlayer;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;

import java.io.File;

/**
 * Every member is static, so all callers share one set of players, states and counters.
 */
class GLMediaPlayer
{
  /**
   * Length in milliseconds per sound, -1 until loadSound or getVoiceDuration measures it;
   * playSound adds it to the clock to get the expected end time.
   */
  public static int[] durations;

  /**
   * State code per big sound. stopSoundBig, unloadSoundBig and eviction in loadSoundBig set it to
   * 1, loadSoundBig sets 5, playSoundBig sets 6 and pauseSoundBig sets 8.
   */
  public static int[] bigSoundStates;

  /**
   * State code per installer clip: 5 after creation or re-prepare, 6 after start, 7 after
   * stopAllInstallerMusic.
   */
  public static int[] installerStates;

  /**
   * SoundPool sample id per installer clip, -1 until loadInstallerSound loads it.
   */
  static int[] installerSoundIds;

  /**
   * State code per music player, with the same numbering as bigSoundStates; stopMusic sets 7, so
   * the next load re-prepares instead of rebuilding.
   */
  public static int[] musicStates;

  /**
   * Created by initSoundPoolArray; destroySoundPool releases it and sets it to null.
   */
  public static SoundPool soundPool;

  /**
   * SoundPool sample id per sound, -1 when not loaded. A non-negative value is the only test for a
   * loaded sample in isSoundLoaded, loadSound, playSound and unloadSound.
   */
  static int[] soundIds;

  public static SoundPool installerSoundPool;

  /**
   * Twelve slots, each holding a big-sound index that has a player, or -1 when empty; loadSoundBig
   * uses them to cap how many players stay loaded.
   */
  private static int[] bigSoundSlots;

  private static MediaPlayer[] bigSoundPlayers;

  /**
   * Taken from nativeGetTotalSounds, so it equals totalSounds when the no-argument init is used.
   */
  private static int totalBigSounds;

  private static MediaPlayer[] musicPlayers;

  private static MediaPlayer[] installerMusicPlayers;

  /**
   * One channel per installer clip, holding that clip's current stream id and play state.
   */
  private static InstallerSoundChannel[] installerSoundChannels;

  private static int installerSoundCount;

  /**
   * Base file path per sound, without an extension; the .glsnd or .ogg suffix is added when the
   * file is renamed or opened.
   */
  private static String[] soundPaths;

  /**
   * Which loader last handled each index: -1 unloaded, 0 loadMusic, 1 loadSound. resumeMusic
   * restarts only kind 0.
   */
  private static int[] mediaKind;

  private static int totalSounds;

  /**
   * Second dimension of soundInstances and the modulus used by getSoundReady.
   */
  private static int instancesPerSound;

  private static SoundInstance[][] soundInstances;

  /**
   * Last instance number handed out per sound by getSoundReady.
   */
  private static int[] soundRotation;
  /**
   * Filled by suspend for each big sound that was playing, together with its position and looping
   * flag, so resume can restart it where it stopped.
   */
  private static boolean[] suspended;
  private static int[] suspendPosition;
  private static boolean[] suspendLooping;
  /**
   * Last volume passed to playMusic or playSoundBig for each index; resume replays big sounds at
   * this volume.
   */
  private static float[] savedVolumes;
  public static int currentSoundIndex = 0;
  private static boolean pausedFlag = false;
  public static boolean soundsEnabled = true;
  static int lastLoadedIndex = 0;
  /**
   * True from init until destroySoundPool; most effect methods return at once while it is false.
   */
  private static boolean soundPoolReady = false;
  /**
   * Guards init so the arrays are built only on the first call.
   */
  private static boolean initDone = false;
  private static AsyncPlayer asyncPlayer = new AsyncPlayer("GLMediaPlayerAsync");
  /**
   * Index last passed to playSoundAsync, -1 until then; stopVoice renames that index's file back.
   */
  private static int voiceIndex = -1;
  private static String pendingPath = null;
  private static Intent movieIntent = null;

  /**
   * When false, loadSoundBig creates no player, and the index stays empty.
   */
  private static boolean bigSoundLoadingEnabled = true;

  /**
   * Number of non-empty entries in bigSoundSlots; loadSoundBig recounts it after each load.
   */
  private static int loadedBigSounds = 0;

  private static String[] installerFileNames = { "installer_000.ogg", 
    "installer_001.ogg", 
    "installer_002.ogg" };

  private static String statusText = "";

  /**
   * Starts the MyVideoView activity with a new intent kept in movieIntent; any exception is
   * swallowed, so a failed start is silent.
   */
  public static void ResumeMovie()
  {
    try
    {
      movieIntent = new Intent(LGOLF2.activity, MyVideoView.class);
      LGOLF2.activity.startActivity(movieIntent);
    }
    catch (Exception e) {
    }
  }

  /**
   * Called once by init, before any array is sized.
   */
  private static native void nativeInit();

  private static native int nativeGetTotalSounds();

  private static native int nativeGetTotalSoundsOfSameInstance();

  static native void nativeSetStopOnMusic(int value);

  public static void update()
  {
  }

  /**
   * Round-robin instance picker. Example: with 3 instances and a stored value of 2, it stores and
   * returns (2 + 1) % 3 = 0.
   */
  public static int getSoundReady(int index)
  {
    soundRotation[index] = ((soundRotation[index] + 1) % instancesPerSound);
    return soundRotation[index];
  }

  /**
   * Measures and caches a duration only when the pool is ready, the sample is not in the pool and
   * no length is cached yet. The file is renamed to .ogg so MediaPlayer can open it, then renamed
   * back.
   */
  private static int getVoiceDuration(int index)
  {
    try {
      // loadSound already fills durations when it loads a sample, so this path measures only
      // sounds that are not in the pool.
      if ((soundPoolReady) && (soundIds[index] < 0) && (durations[index] == -1)) {
        // The file is stored as .glsnd and only renamed to .ogg while it is read
        prepareSoundFile(index);
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(soundPaths[index] + ".ogg");
        player.prepare();
        durations[index] = player.getDuration();
        player.release();
        restoreSoundFile(index);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Returns -1 when nothing was measured, including when the measurement throws.
    return durations[index];
  }

  static void init()
  {
    init(nativeGetTotalSounds(), nativeGetTotalSoundsOfSameInstance());
  }

  /**
   * The body runs only on the first call; later calls are ignored, even with different counts.
   */
  public static void init(int soundCount, int instanceCount)
  {
    if (!initDone) {
      nativeInit();
      totalSounds = soundCount;
      instancesPerSound = instanceCount;
      System.out.println("===============Init GLMediaPlayer1");
      // Twelve slots match the cap that loadSoundBig enforces.
      bigSoundSlots = new int[12];
      for (int i = 0; i < 12; i++) {
        bigSoundSlots[i] = -1;
      }

      // Big-sound arrays are sized from the native count, not from soundCount.
      totalBigSounds = nativeGetTotalSounds();
      if (!initDone) {
        bigSoundPlayers = new MediaPlayer[totalBigSounds];
        bigSoundStates = new int[totalBigSounds];
      }

      System.out.println("===============End Init GLMediaPlayer");

      soundPaths = new String[totalSounds];
      durations = new int[totalSounds];
      mediaKind = new int[totalSounds];
      soundIds = new int[totalSounds];
      soundInstances = new SoundInstance[totalSounds][instancesPerSound];
      soundRotation = new int[totalSounds];

      // Each sound starts unloaded (kind -1), unmeasured (duration -1), at rotation 0, with its
      // own SoundInstance objects.
      for (int i = 0; i < totalSounds; i++) {
        mediaKind[i] = -1; for (int j = 0; j < instancesPerSound; j++)
          soundInstances[i][j] = new SoundInstance(i);
        soundRotation[i] = 0;
        durations[i] = -1;
      }

      musicPlayers = new MediaPlayer[totalSounds];
      musicStates = new int[totalSounds];

      suspended = new boolean[totalSounds];
      suspendPosition = new int[totalSounds];
      suspendLooping = new boolean[totalSounds];

      savedVolumes = new float[totalSounds];

      // Both flags are set last, so nothing reports the player as ready until every array exists.
      initDone = true;
      soundPoolReady = true;
    }
  }

  /**
   * Builds the installer arrays, the installer SoundPool and one channel per clip; this is
   * separate from init and does not depend on it.
   */
  public static void initInstallerMediaPlayer(int count)
  {
    installerSoundCount = count;
    installerMusicPlayers = new MediaPlayer[installerSoundCount];
    installerStates = new int[installerSoundCount];
    installerSoundIds = new int[installerSoundCount];
    // Up to 20 simultaneous streams.
    installerSoundPool = new SoundPool(20, AudioManager.STREAM_MUSIC, 0);
    for (int i = 0; i < installerSoundCount; i++) {
      installerSoundIds[i] = -1;
    }
    installerSoundChannels = new InstallerSoundChannel[installerSoundCount];
    for (int i = 0; i < installerSoundCount; i++)
      installerSoundChannels[i] = new InstallerSoundChannel(i);
  }

  /**
   * Needs init first, because it reads totalSounds and writes soundIds. Resetting every id to -1
   * makes loadSound load each sample into the new pool.
   */
  static void initSoundPoolArray()
  {
    soundPool = new SoundPool(20, AudioManager.STREAM_MUSIC, 0);
    for (int i = 0; i < totalSounds; i++)
      soundIds[i] = -1;
  }

  /**
   * A player with no object, or in state 2, counts as not playing.
   */
  private static boolean isMediaPlaying(int index)
  {
    if ((bigSoundPlayers[index] != null) && (bigSoundStates[index] != 2)) {
      return bigSoundPlayers[index].isPlaying();
    }
    return false;
  }

  /**
   * Returns 0 when loaded and -1 otherwise, the same convention as the other isLoaded checks.
   * Loaded means a player exists and its state is not 0, 1, 2, 4 or 7.
   */
  private static int isMusicLoaded(int index)
  {
    return (musicPlayers[index] != null) && (musicStates[index] != 0) && (musicStates[index] != 1) && (musicStates[index] != 4) && (musicStates[index] != 7) && (musicStates[index] != 2) ? 0 : -1;
  }

  /**
   * instanceIndex is not consulted; a sample is either loaded for all instances or for none.
   */
  private static int isSoundLoaded(int index, int instanceIndex)
  {
    return (!soundPoolReady) || (soundIds[index] < 0) ? -1 : 0;
  }

  /**
   * Same test as isMusicLoaded, applied to the big-sound arrays, with the result logged.
   */
  private static int isSoundLoadedBig(int index)
  {
    boolean loaded = false;
    if ((bigSoundPlayers[index] != null) && (bigSoundStates[index] != 0) && (bigSoundStates[index] != 1) && (bigSoundStates[index] != 4) && (bigSoundStates[index] != 7) && (bigSoundStates[index] != 2)) {
      loaded = true;
    }GLDebug.debugMessage(0, "loadSoundBig", "Is mSounds[" + index + "] loaded: " + loaded);
    return loaded ? 0 : -1;
  }

  /**
   * SoundPool cannot report whether a stream is still playing, so this estimates it from
   * endTime, the expected end time. Example: started at 10000 ms with a 1500 ms
   * duration, it counts as playing until 11500. Only instance 0 is checked.
   */
  private static boolean isSoundPlaying(int index)
  {
    if (isSoundLoaded(index, 0) < 0)
      return false;
    SoundInstance instance = soundInstances[index][0];
    return (instance.playState == 1) && (System.currentTimeMillis() <= instance.endTime);
  }

  /**
   * MediaPlayer.create returns an already prepared player, or null on failure, so the state goes
   * straight to 5 only when creation succeeds. A stopped player (state 7) is prepared again
   * instead of being rebuilt.
   */
  public static void loadInstallerMusic(int index, Context context)
  {
    try
    {
      if (installerMusicPlayers[index] == null) {
        // The clip index is added to a fixed constant, and the sum is passed as the raw resource
        // id.
        installerMusicPlayers[index] = MediaPlayer.create(context, 2130968590 + index);
        if (installerMusicPlayers[index] != null) {
          lastLoadedIndex = index;
          installerMusicPlayers[index].setOnCompletionListener(new InstallerMusicCompletionListener());
          installerStates[index] = 5;
        }
      }
      else if (installerStates[index] == 7) {
        installerMusicPlayers[index].prepare();
        installerStates[index] = 5;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Loads the sample once; later calls for an index with a non-negative id do nothing.
   */
  public static void loadInstallerSound(int index, Context context)
  {
    try {
      if (installerSoundIds[index] < 0)
        installerSoundIds[index] = installerSoundPool.load(context, 2130968590 + index, 1);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Starts the MyVideoView activity; any exception is printed and swallowed.
   */
  public static void loadMovie(String path) {
    try {
      Intent intent = new Intent(LGOLF2.activity, MyVideoView.class);
      LGOLF2.activity.startActivity(intent);
      LGOLF2.activity.getSystemService(Context.AUDIO_SERVICE);
    }
    catch (Exception e) {
      System.out.println("GLMediaPlayer****************Player ERROR"); e.printStackTrace(); }
  }

  /**
   * A missing player is built from the raw resource URI and prepared synchronously. States 0 and
   * then 4 record progress, so a throw in setDataSource leaves 0 and a throw in prepare leaves 4,
   * and isMusicLoaded reads both as not loaded. A stopped player (state 7) is prepared again.
   */
  public static void loadMusic(int index)
  {
    try
    {
      GLDebug.Log("loadMusic: ", ".ogg  ::  " + index);
      if (musicPlayers[index] == null) {
        musicPlayers[index] = new MediaPlayer();
        musicStates[index] = 0;
        GLDebug.Log("GLMediaPlayer", "LoadMusic index: " + index + " - file: " + soundPaths[index]);
        musicPlayers[index].setDataSource(GameRenderer.context, Uri.parse("android.resource://com.solsatra.android.GAND.LG2P/" + (2130968590 + index)));
        musicStates[index] = 4;
        musicPlayers[index].prepare();
        if (musicPlayers[index] != null)
        {
          lastLoadedIndex = index;
          musicPlayers[index].setOnCompletionListener(new MusicCompletionListener());
          musicStates[index] = 5;
        }
        restoreSoundFile(index);
        mediaKind[index] = 0;
      } else if (musicStates[index] == 7) {
        musicPlayers[index].prepare();
        musicStates[index] = 5;
        mediaKind[index] = 0;
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * SoundPool cannot report a sample's length, so a temporary MediaPlayer measures it first.
   * soundIds is set only after that succeeds, so a failure leaves -1 and the next playSound tries
   * again.
   */
  public static void loadSound(int index)
  {
    try
    {
      GLDebug.Log("loadSound: ", ".ogg  ::  " + index);
      // Returns without work when the pool is not ready or the sample is already loaded.
      if ((!soundPoolReady) || (soundIds[index] >= 0))
        return;
      MediaPlayer player = new MediaPlayer();
      player.setDataSource(GameRenderer.context, Uri.parse("android.resource://com.solsatra.android.GAND.LG2P/" + (2130968590 + index)));
      player.prepare();
      durations[index] = player.getDuration();
      player.release();
      soundIds[index] = soundPool.load(GameRenderer.context, 2130968590 + index, 1);
      restoreSoundFile(index);
      mediaKind[index] = 1;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Builds and prepares a player for one big sound, keeping at most 12 tracked in bigSoundSlots.
   * Example: with all 12 slots full and slot 3 holding idle, non-looping sound 7, that player is
   * stopped and released, sound 7 goes to state 1, slot 3 is cleared and the count drops to 11;
   * the new index then takes the first free slot. Playing or looping players are never evicted. If
   * all 12 are busy, the new player is still created but recorded in no slot.
   */
  private static void loadSoundBig(int index)
  {
    try {
      System.out.println("before checked$$$$$$$$$$$ loadSoundBig = " + totalBigSounds);
      // Indices at or past totalBigSounds are ignored.
      if (index >= totalBigSounds) {
        return;
      }
      if (bigSoundPlayers[index] == null) {
        if (bigSoundLoadingEnabled) {
          int found;
          System.out.println("$$$$$$$$$$$ loadSoundBig = " + loadedBigSounds);
          // At most 12 big sounds stay loaded; idle ones are released to make room
          if (loadedBigSounds >= 12) {
            for (found = 0; found < 12; found++) {
              int snd = bigSoundSlots[found];
              // A slot whose player was already released elsewhere, by stopSoundBig or
              // unloadSoundBig, is only cleared.
              if ((snd != -1) && (bigSoundPlayers[snd] == null)) {
                bigSoundSlots[found] = -1;
                loadedBigSounds -= 1;
              }
              else if ((snd != -1) && (!bigSoundPlayers[snd].isPlaying()) && (!bigSoundPlayers[snd].isLooping())) {
                System.out.println("$$$$$$$$$$$Reload Sound to save memory index = " + index + "=========");
                try {
                  bigSoundPlayers[snd].stop();
                  bigSoundPlayers[snd].release();
                  bigSoundPlayers[snd] = null;
                  bigSoundStates[snd] = 1;
                  bigSoundSlots[found] = -1;
                } catch (Exception e) {
                  e.printStackTrace();
                }
                loadedBigSounds -= 1;
              }
            }
          }
          System.out.println("loadSoundBig is sound card");
          try {
            bigSoundPlayers[index] = new MediaPlayer();
            // States 0 and 4 record how far construction got before a possible exception.
            bigSoundStates[index] = 0;
            bigSoundPlayers[index].setDataSource(GameRenderer.context, Uri.parse("android.resource://com.solsatra.android.GAND.LG2P/" + (2130968590 + index)));
            bigSoundStates[index] = 4;
            bigSoundPlayers[index].prepare();
          } catch (Exception e) {
            e.printStackTrace();
          }
          for (int i = 0; i < 12; i++) {
            if (bigSoundSlots[i] == -1) {
              bigSoundSlots[i] = index;
              loadedBigSounds += 1;
              break;
            }
          }
          // The recount makes loadedBigSounds match the slots after the increments and decrements
          // above.
          int count = 0;
          for (int i = 0; i < 12; i++) {
            if (bigSoundSlots[i] != -1) {
              count++;
            }
          }
          loadedBigSounds = count;
        } else {
          System.out.println("create sound");
        }
        if (bigSoundPlayers[index] != null) {
          lastLoadedIndex = index;
          bigSoundPlayers[index].setOnCompletionListener(new BigSoundLoadCompletionListener());
          bigSoundStates[index] = 5;
        }
      } else if (bigSoundStates[index] == 7) {
        bigSoundPlayers[index].prepare();
        bigSoundStates[index] = 5;
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Creates no player: for an empty index it only logs, and it prepares a stopped player (state 7)
   * again.
   */
  public static void loadSoundBig(int index, Context context) {
    try {
      if (bigSoundPlayers[index] == null) {
        if (bigSoundPlayers[index] != null) {
          lastLoadedIndex = index;
          bigSoundPlayers[index].setOnCompletionListener(new BigSoundCompletionListener());
          bigSoundStates[index] = 5;
          GLDebug.debugMessage(0, "loadSoundBig", "Sound " + index + " loaded succesfully, mSoundsStates[" + index + "]: STATE_PREPARED");
        } else {
          GLDebug.debugMessage(0, "loadSoundBig", "Sound " + index + " loaded succesfully, mSounds[" + index + "]: " + bigSoundPlayers[index]);
        }
      } else if (bigSoundStates[index] == 7) {
        bigSoundPlayers[index].prepare();
        bigSoundStates[index] = 5;
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Calls pauseSoundBig for each index, so only playing players in state 6 or 9 change.
   */
  public static void pauseAllSoundBig()
  {
    for (int i = 0; i < totalBigSounds; i++)
      pauseSoundBig(i);
  }

  /**
   * Continues when a player exists and is playing (state 6), or when the state is already 8, and
   * then records state 8 for resumeMusic.
   */
  public static void pauseMusic(int index)
  {
    try
    {
      if (((musicPlayers[index] == null) || (musicStates[index] != 6)) && (musicStates[index] != 8)) return;
      musicPlayers[index].pause();
      musicStates[index] = 8;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  private static void pauseSound(int index)
  {
    if (soundPoolReady);
  }

  /**
   * Pauses only players in state 6 or 9 that report isPlaying, and records state 8 so that
   * resumeSoundBig restarts them.
   */
  private static void pauseSoundBig(int index)
  {
    System.out.println("pauseSoundBig = index = " + index);
    try {
      if ((bigSoundPlayers[index] == null) || ((bigSoundStates[index] != 6) && (bigSoundStates[index] != 9))) return;
      System.out.println("pauseSoundBig = index = " + index + " ===========Paused");
      if (bigSoundPlayers[index].isPlaying()) {
        bigSoundPlayers[index].pause();
        bigSoundStates[index] = 8;
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Loads or re-prepares the clip when needed, then starts it from state 5, 6, 8 or 9; any loop
   * value above 0 makes it loop.
   */
  public static void playInstallerMusic(int index, float volume, int loop, Context context)
  {
    try {
      if ((installerMusicPlayers[index] == null) || (installerStates[index] == 7))
        loadInstallerMusic(index, context);
      if ((installerStates[index] == 5) || (installerStates[index] == 6) || (installerStates[index] == 8) || (installerStates[index] == 9)) {
        installerMusicPlayers[index].setVolume(volume, volume);
        installerMusicPlayers[index].setLooping(loop > 0);
        installerMusicPlayers[index].start();
        installerStates[index] = 6;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * The first call for an unloaded clip only loads it and plays nothing; later calls stop the
   * channel's previous stream, then play once at normal rate. SoundPool.play returns 0 on failure,
   * and that is stored as -1.
   */
  public static void playInstallerSound(int index, int instanceIndex, float volume, Context context)
  {
    try {
      if (installerSoundIds[index] < 0) {
        loadInstallerSound(index, context);
      } else {
        installerSoundChannels[index].stop();
        InstallerSoundChannel channel = installerSoundChannels[index];
        channel.streamId = installerSoundPool.play(installerSoundIds[channel.soundIndex], volume, volume, 0, 0, 1.0F);
        if (channel.streamId == 0) {
          channel.streamId = -1;
        } else {
          channel.playState = 1;
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Loads the track when it is missing or stopped, then starts it if it is playable, and saves the
   * volume.
   */
  public static void playMusic(int index, float volume, int loop)
  {
    GLDebug.Log("PLAYMUSIC: ", "e=Entering GLMediaplayer Playmusic: " + index);
    try {
      if ((musicPlayers[index] == null) || (musicStates[index] == 7))
        loadMusic(index);
      if ((musicStates[index] == 5) || (musicStates[index] == 6) || (musicStates[index] == 8) || (musicStates[index] == 9)) {
        GLDebug.Log("PLAYMUSIC: ", index + "  ::  " + volume + " isNowPlaying: " + isMediaPlaying(index));
        musicPlayers[index].setVolume(volume, volume);
        musicPlayers[index].setLooping(loop > 0);
        musicPlayers[index].start();
        musicStates[index] = 6;
        savedVolumes[index] = volume;
      } } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Same flow as playInstallerSound, for effects: the first call only loads, and only instance 0
   * is ever played, whatever instanceIndex is. Pitch is applied through setSpeed after play.
   */
  public static void playSound(int index, int instanceIndex, float volume, float pitch)
  {
    try {
      GLDebug.Log("chan playSound: ", index + "  ::  " + volume + " isNowPlaying: ");
      if (!soundPoolReady) return;
      if (soundIds[index] < 0) {
        loadSound(index);
      } else {
        soundInstances[index][0].stop();
        SoundInstance instance = soundInstances[index][0];
        instance.streamId = soundPool.play(soundIds[instance.soundIndex], volume, volume, 0, 0, 1.0F);
        // A stream id of 0 means play failed, so it is stored as -1 and no end time is set.
        if (instance.streamId == 0) {
          instance.streamId = -1;
        } else {
          instance.playState = 1;
          // The end time is for isSoundPlaying. It relies on durations measured in loadSound.
          instance.endTime = (System.currentTimeMillis() + durations[instance.soundIndex]);
        }
        soundInstances[index][0].setSpeed(pitch);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * AsyncPlayer plays on its own thread and opens the file there, so the file is renamed back
   * only by stopVoice.
   */
  public static void playSoundAsync(int index, float volume)
  {
    prepareSoundFile(index);
    Uri uri = Uri.fromFile(new File(soundPaths[index] + ".ogg"));
    GLDebug.Log("chan asynchplaySound: ", index + "  ::  " + volume + " isNowPlaying: ");
    asyncPlayer.play(GameRenderer.context, uri, false, AudioManager.STREAM_MUSIC);
    voiceIndex = index;
  }

  /**
   * Always goes through loadSoundBig, which keeps an existing player or builds a new one after
   * stopSoundBig released it. If no player results, the null dereference is caught and only
   * printed.
   */
  public static void playSoundBig(int index, float volume, boolean loop)
  {
    LGOLF2.activity.getSystemService(Context.AUDIO_SERVICE);
    System.out.println("======================playSoundBig index = " + index + ", vol= " + volume);
    if (index >= totalBigSounds) return;
    try {
      GLDebug.debugMessage(0, "playSoundBig", "Sound " + index + " not loaded or stopped... loading");
      loadSoundBig(index);
      bigSoundPlayers[index].setVolume(volume, volume);
      bigSoundPlayers[index].setLooping(loop);
      bigSoundPlayers[index].start();
      bigSoundStates[index] = 6;
      savedVolumes[index] = volume;
    } catch (Exception e) {
      System.out.println("============== error playSoundBig");
      e.printStackTrace();
    }
  }

  /**
   * Renames path.glsnd to path.ogg. The result of renameTo is not checked, so nothing changes when
   * the .glsnd file is absent.
   */
  private static void prepareSoundFile(int index)
  {
    String packedPath = soundPaths[index] + ".glsnd";
    String oggPath = soundPaths[index] + ".ogg";
    File packedFile = new File(packedPath);
    File oggFile = new File(oggPath);
    packedFile.renameTo(oggFile);
  }

  /**
   * The first registration for an index wins; later calls for the same index keep the earlier
   * path.
   */
  private static void registerSoundFile(int index, String name)
  {
    GLDebug.Log("registerSoundFile: ", "/sdcard/gameloft/games/LG2P" + name);
    if (soundPaths[index] == null)
      soundPaths[index] = "/sdcard/gameloft/games/LG2P" + name;
  }

  /**
   * Unloads every loaded sample, which resets its id to -1, then stops every instance.
   * destroySoundPool releases the pool itself afterwards.
   */
  static void releaseSoundPool()
  {
    for (int i = 0; i < totalSounds; i++) {
      if (soundIds[i] >= 0) {
        unloadSound(i, 0);
      }
    }
    for (int i = 0; i < totalSounds; i++)
      for (int j = 0; j < instancesPerSound; j++)
        soundInstances[i][j].stop();
  }

  /**
   * Rewinds a playable music player to 0 without changing its state.
   */
  private static void resetSound(int index) {
    try {
      if ((musicPlayers[index] != null) && ((musicStates[index] == 5) || (musicStates[index] == 6) || (musicStates[index] == 8) || (musicStates[index] == 9)))
        musicPlayers[index].seekTo(0);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Reverses prepareSoundFile by renaming path.ogg back to path.glsnd.
   */
  private static void restoreSoundFile(int index)
  {
    String oggPath = soundPaths[index] + ".ogg";
    String packedPath = soundPaths[index] + ".glsnd";
    File oggFile = new File(oggPath);
    File packedFile = new File(packedPath);
    oggFile.renameTo(packedFile);
  }

  /**
   * Replays each big sound flagged by suspend at its saved volume and looping flag, then seeks to
   * the saved position. Example: a sound suspended at 4200 ms while looping restarts looping and
   * jumps to 4200. All flags are cleared, so a second resume does nothing.
   */
  static void resume()
  {
    GLDebug.Log("SUSPEND IN FUNCTION VIEW", "Entering glMediaPlayer resume: " + soundPoolReady);
    if (soundPoolReady) {
      for (int i = 0; i < totalSounds; i++) {
        if (suspended[i]) {
          System.out.println(" resume : i " + i + " is Resume" + suspended[i]);
          loadSoundBig(i);
          playSoundBig(i, savedVolumes[i], suspendLooping[i]);
          bigSoundPlayers[i].seekTo(suspendPosition[i]);
        }
        suspended[i] = false;
      }
    }
  }

  private static void resumeAllSoundBig()
  {
    for (int i = 0; i < totalBigSounds; i++)
      resumeSoundBig(i);
  }

  /**
   * Restarts a paused track (state 8) only when loadMusic loaded that index, then clears its
   * suspended flag.
   */
  private static void resumeMusic(int index)
  {
    GLDebug.Log("GLMediaPlayer", "entering GlMediaPlayer resumeMusic: " + index);
    if (soundPoolReady) {
      if ((mediaKind[index] == 0) && (musicPlayers[index] != null) && (musicStates[index] == 8)) {
        musicPlayers[index].start();
        musicStates[index] = 6;
      }
      suspended[index] = false;
    }
  }

  public static void resumeSound(int index)
  {
    if (soundPoolReady);
  }

  /**
   * Acts only on state 8, the state that pauseSoundBig sets, and marks the player as playing
   * before starting it.
   */
  private static void resumeSoundBig(int index)
  {
    System.out.println("resumeSoundBig index = " + index);
    try {
      if ((bigSoundPlayers[index] == null) || (bigSoundStates[index] != 8)) return;
      System.out.println("Resume soundBig index = " + index);
      bigSoundStates[index] = 6;
      LGOLF2.activity.getSystemService(Context.AUDIO_SERVICE);
      bigSoundPlayers[index].start();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  private static void setPitch(int index, int instanceIndex, float pitch)
  {
    try {
      if (!soundPoolReady) return;
      soundInstances[index][instanceIndex].setSpeed(pitch);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Applies the volume to the instance's current stream id, which may be -1 after a failed play.
   */
  private static void setVolume(int index, int instanceIndex, float volume)
  {
    try {
      SoundInstance instance = soundInstances[index][instanceIndex];
      soundPool.setVolume(instance.streamId, volume, volume);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Ignores out-of-range indices and indices that have no player.
   */
  private static void setVolumeBig(int index, float vol) {
    System.out.println("===================================");
    System.out.println("- GLMediaPlayer::setVolumeBig() -index= " + index);
    System.out.println("- GLMediaPlayer::setVolumeBig() -vol= " + vol);
    if ((index >= totalBigSounds) || (index < 0)) {
      return;
    }
    try {
      if (bigSoundPlayers[index] == null) return;
      bigSoundPlayers[index].setVolume(vol, vol);
      System.out.println("- GLMediaPlayer::setVolumeBig() Sound-index= " + index + "not loaded");
    } catch (Exception e) {
      e.printStackTrace();
    }
    System.out.println("===================================");
  }

  private static void setVolumeMusic(int index, float volume)
  {
    try {
      if (musicPlayers[index] != null)
        musicPlayers[index].setVolume(volume, volume);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Stops and releases each big sound through stopSoundBig.
   */
  private static void stopAllBig(int mode)
  {
    System.out.println("stopAllBig mTotalSounds =" + totalBigSounds);
    for (int i = 0; i < totalBigSounds; i++) {
      System.out.println("stopAllBig i =" + i);
      stopSoundBig(i);
    }
  }

  /**
   * Stops playable installer players and records state 7, so the next play prepares them again.
   */
  private static void stopAllInstallerMusic() {
    if (installerMusicPlayers != null)
      for (int i = 0; i < installerSoundCount; i++)
        if ((installerStates[i] != 0) && (installerStates[i] != 7) && 
          (installerMusicPlayers[i] != null) && ((installerStates[i] == 5) || (installerStates[i] == 6) || (installerStates[i] == 8) || (installerStates[i] == 9)))
        {
          installerMusicPlayers[i].stop();
          installerStates[i] = 7;
        }
  }

  private static void stopAllInstallerSFX()
  {
    for (int i = 0; i < installerSoundCount; i++)
      installerSoundChannels[i].stop();
  }

  public static void stopAllInstallerSounds() {
    stopAllInstallerMusic();
  }

  /**
   * Skips states 0 and 7; stopMusic then checks that the player is playable.
   */
  private static void stopAllMusic() {
    if (musicPlayers != null)
      for (int i = 0; i < totalSounds; i++)
        if ((musicStates[i] != 0) && (musicStates[i] != 7))
          stopMusic(i);
  }

  private static void stopAllSFX()
  {
    if (!soundPoolReady) return;
    for (int i = 0; i < totalSounds; i++)
      for (int j = instancesPerSound - 1; j >= 0; j--)
        soundInstances[i][j].stop();
  }

  public static void stopAllSounds() {
    stopAllSFX();
    stopAllMusic();
  }

  /**
   * Stops a playable track and records state 7, so loadMusic prepares it again before the next
   * start.
   */
  private static void stopMusic(int index) {
    try {
      if ((musicPlayers[index] != null) && ((musicStates[index] == 5) || (musicStates[index] == 6) || (musicStates[index] == 8) || (musicStates[index] == 9)))
      {
        musicPlayers[index].stop();
        musicStates[index] = 7;
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Stops every instance of one sound, from the last to the first.
   */
  private static void stopSound(int index)
  {
    if (!soundPoolReady) return;
    try {
      for (int i = instancesPerSound - 1; i >= 0; i--)
        soundInstances[index][i].stop();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Unlike stopMusic, this releases the player, sets it to null and records state 1, so the next
   * playSoundBig builds a new one. Its slot entry stays until loadSoundBig's eviction pass clears
   * it.
   */
  private static void stopSoundBig(int index)
  {
    System.out.println("stopSoundBig mTotalSounds = " + totalBigSounds);
    if ((index >= totalBigSounds) || (index < 0) || (bigSoundPlayers == null) || (bigSoundPlayers[index] == null)) return;
    System.out.println("stopSoundBig index = " + index);
    System.out.println("stopSoundBig mSoundsStates[index] = " + bigSoundStates[index]);
    if ((bigSoundStates[index] != 5) && (bigSoundStates[index] != 6) && (bigSoundStates[index] != 8) && (bigSoundStates[index] != 9)) {
      return;
    }
    System.out.println("stopSoundBig index = " + index);
    try {
      if ((bigSoundPlayers[index].isPlaying()) || (bigSoundPlayers[index].isLooping()))
        bigSoundPlayers[index].stop();
      bigSoundPlayers[index].release();
    } catch (Exception e) {
      e.printStackTrace();
    }
    bigSoundPlayers[index] = null;
    bigSoundStates[index] = 1;
  }

  /**
   * Stops async playback and renames the file of the last async sound back to .glsnd.
   */
  private static void stopVoice()
  {
    asyncPlayer.stop();
    if (voiceIndex >= 0)
      restoreSoundFile(voiceIndex);
  }

  /**
   * Records each playing big sound's looping flag and position before pausing all of them; the
   * order matters, because after pausing isPlaying no longer reports which sounds were playing.
   */
  static void suspend() {
    GLDebug.Log("SUSPEND IN FUNCTION VIEW", "Entering glMediaPlayer suspend: " + soundPoolReady);
    if (soundPoolReady) {
      for (int i = 0; i < totalSounds; i++) {
        if ((bigSoundPlayers[i] != null) && (bigSoundPlayers[i].isPlaying())) {
          suspended[i] = true;
          suspendLooping[i] = bigSoundPlayers[i].isLooping();
          suspendPosition[i] = bigSoundPlayers[i].getCurrentPosition();
          System.out.println(" suspend : i " + i + " is Suspend" + suspended[i]);
        }
      }
      pauseAllSoundBig();
    }
  }

  /**
   * Releases the player when there is one; the state becomes 1 either way.
   */
  private static void unloadMusic(int index)
  {
    try {
      if (musicPlayers[index] != null) {
        musicPlayers[index].release();
        musicPlayers[index] = null;
      }
      musicStates[index] = 1;
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * instanceIndex is not used; the whole sample is removed from the pool and its id reset to -1.
   */
  private static void unloadSound(int index, int instanceIndex)
  {
    try {
      if (soundPoolReady && (soundIds[index] >= 0)) {
        soundPool.unload(soundIds[index]);
        soundIds[index] = -1;
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * The slot entry is not cleared here; loadSoundBig's eviction pass clears it once it sees the
   * player is null.
   */
  private static void unloadSoundBig(int index)
  {
    System.out.println("%%%%%%%%%%%%%%% unloadSoundBig index = " + index);
    try {
      bigSoundPlayers[index].release();
      bigSoundPlayers[index] = null;
      bigSoundStates[index] = 1;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public static void destroy()
  {
  }

  /**
   * Stops effects and music, unloads the samples, releases the pool and clears soundPoolReady, so
   * effect methods return early from then on. Big sounds and installer audio are not touched.
   */
  public static void destroySoundPool()
  {
    if (soundPoolReady) {
      stopAllSFX();
      stopAllMusic();
      if (soundPool != null) {
        releaseSoundPool();
        soundPool.release();
        soundPool = null;
      }
      soundPoolReady = false;
    }
  }
}
