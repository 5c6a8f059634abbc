/*
 * Stand-in for the game's native engine (liblg2p), which is not rebuilt here.
 * It implements every native method that the Java side declares, plainly: each call prints one
 * line with the values it got to stderr, and the sound counts describe the raw sounds shipped in
 * res/raw (installer_000 to installer_002). It draws nothing and plays nothing.
 */
#include <jni.h>
#include <stdio.h>

#define ENGINE(cls, name) Java_com_solsatra_android_GAND_LG2P_##cls##_##name

/* The raw sounds shipped, read as 2130968590 + index. */
#define TOTAL_SOUNDS 3
#define INSTANCES_PER_SOUND 2

static long frames = 0;

static void say(const char *line)
{
	fprintf(stderr, "[engine stand-in] %s\n", line);
	fflush(stderr);
}

/* LGOLF2 */
JNIEXPORT void JNICALL ENGINE(LGOLF2, nativeInit)(JNIEnv *env, jclass cls)
{
	say("LGOLF2.nativeInit");
}

/* GameRenderer */
JNIEXPORT void JNICALL ENGINE(GameRenderer, nativeGetJNIEnv)(JNIEnv *env, jobject self)
{
	say("GameRenderer.nativeGetJNIEnv");
}

JNIEXPORT void JNICALL ENGINE(GameRenderer, nativeInit)(JNIEnv *env, jclass cls, jint type,
		jint depth, jint width, jint height, jstring language)
{
	const char *lang = language ? (*env)->GetStringUTFChars(env, language, NULL) : NULL;
	fprintf(stderr, "[engine stand-in] GameRenderer.nativeInit type=%d depth=%d size=%dx%d language=%s\n",
			type, depth, width, height, lang ? lang : "(null)");
	fflush(stderr);
	if (lang)
		(*env)->ReleaseStringUTFChars(env, language, lang);
	frames = 0;
}

JNIEXPORT void JNICALL ENGINE(GameRenderer, nativeRender)(JNIEnv *env, jclass cls)
{
	fprintf(stderr, "[engine stand-in] GameRenderer.nativeRender frame=%ld\n", ++frames);
	fflush(stderr);
}

JNIEXPORT void JNICALL ENGINE(GameRenderer, nativeResize)(JNIEnv *env, jclass cls, jint width, jint height)
{
	fprintf(stderr, "[engine stand-in] GameRenderer.nativeResize size=%dx%d\n", width, height);
	fflush(stderr);
}

JNIEXPORT void JNICALL ENGINE(GameRenderer, nativeDestroy)(JNIEnv *env, jobject self)
{
	say("GameRenderer.nativeDestroy");
}

/* GameGLSurfaceView */
JNIEXPORT void JNICALL ENGINE(GameGLSurfaceView, nativePause)(JNIEnv *env, jobject self)
{
	say("GameGLSurfaceView.nativePause");
}

JNIEXPORT void JNICALL ENGINE(GameGLSurfaceView, nativeResume)(JNIEnv *env, jobject self)
{
	say("GameGLSurfaceView.nativeResume");
}

/* GLMediaPlayer */
JNIEXPORT void JNICALL ENGINE(GLMediaPlayer, nativeInit)(JNIEnv *env, jclass cls)
{
	say("GLMediaPlayer.nativeInit");
}

JNIEXPORT jint JNICALL ENGINE(GLMediaPlayer, nativeGetTotalSounds)(JNIEnv *env, jclass cls)
{
	fprintf(stderr, "[engine stand-in] GLMediaPlayer.nativeGetTotalSounds -> %d\n", TOTAL_SOUNDS);
	fflush(stderr);
	return TOTAL_SOUNDS;
}

JNIEXPORT jint JNICALL ENGINE(GLMediaPlayer, nativeGetTotalSoundsOfSameInstance)(JNIEnv *env, jclass cls)
{
	fprintf(stderr, "[engine stand-in] GLMediaPlayer.nativeGetTotalSoundsOfSameInstance -> %d\n",
			INSTANCES_PER_SOUND);
	fflush(stderr);
	return INSTANCES_PER_SOUND;
}

JNIEXPORT void JNICALL ENGINE(GLMediaPlayer, nativeSetStopOnMusic)(JNIEnv *env, jclass cls, jint value)
{
	fprintf(stderr, "[engine stand-in] GLMediaPlayer.nativeSetStopOnMusic value=%d\n", value);
	fflush(stderr);
}
