/*
 * Stand-in for libgame.so, the cocos2d-x game engine's native library (not in the repository).
 * It holds every `native` method the Java code declares; each prints its name and arguments
 * to standard output, so a run shows what the engine was told, and answers a neutral value.
 */
#include <jni.h>
#include <stdio.h>

static void say(JNIEnv *env, const char *name, jstring a, jstring b)
{
    const char *sa = a ? (*env)->GetStringUTFChars(env, a, NULL) : NULL;
    const char *sb = b ? (*env)->GetStringUTFChars(env, b, NULL) : NULL;
    printf("[libgame] %s(%s%s%s)\n", name, sa ? sa : "", sb ? ", " : "", sb ? sb : "");
    fflush(stdout);
    if (sa) (*env)->ReleaseStringUTFChars(env, a, sa);
    if (sb) (*env)->ReleaseStringUTFChars(env, b, sb);
}

#define CALLLOCAL(name) Java_jp_co_zenvanex_sangokushi_CallLocal_##name
#define EDITBOX(name) Java_jp_co_zenvanex_sangokushi_MyEditBoxDialog_##name

JNIEXPORT void JNICALL CALLLOCAL(didUpdateToLocation)(JNIEnv *e, jobject o) { say(e, "didUpdateToLocation", NULL, NULL); }
JNIEXPORT void JNICALL CALLLOCAL(didFailWithError)(JNIEnv *e, jobject o) { say(e, "didFailWithError", NULL, NULL); }
JNIEXPORT void JNICALL CALLLOCAL(callGPSErrorDialog)(JNIEnv *e, jobject o) { say(e, "callGPSErrorDialog", NULL, NULL); }
JNIEXPORT void JNICALL CALLLOCAL(restartGPS)(JNIEnv *e, jobject o) { say(e, "restartGPS", NULL, NULL); }
JNIEXPORT jstring JNICALL CALLLOCAL(GetAdvertising)(JNIEnv *e, jobject o) { say(e, "GetAdvertising", NULL, NULL); return (*e)->NewStringUTF(e, ""); }
JNIEXPORT jstring JNICALL CALLLOCAL(GetUserId)(JNIEnv *e, jobject o) { say(e, "GetUserId", NULL, NULL); return (*e)->NewStringUTF(e, ""); }
JNIEXPORT jint JNICALL CALLLOCAL(StoreCallback)(JNIEnv *e, jobject o, jint code)
{
    printf("[libgame] StoreCallback(%d)\n", (int) code); fflush(stdout); return 0;
}
JNIEXPORT void JNICALL CALLLOCAL(SocketIOonOpen)(JNIEnv *e, jobject o) { say(e, "SocketIOonOpen", NULL, NULL); }
JNIEXPORT void JNICALL CALLLOCAL(SocketIOonClose)(JNIEnv *e, jobject o) { say(e, "SocketIOonClose", NULL, NULL); }
JNIEXPORT void JNICALL CALLLOCAL(SocketIOonError)(JNIEnv *e, jobject o) { say(e, "SocketIOonError", NULL, NULL); }
JNIEXPORT void JNICALL CALLLOCAL(SocketIOonMessage)(JNIEnv *e, jobject o, jstring data) { say(e, "SocketIOonMessage", data, NULL); }
JNIEXPORT void JNICALL CALLLOCAL(SocketIOonEventMessage)(JNIEnv *e, jobject o, jstring data, jstring event) { say(e, "SocketIOonEventMessage", data, event); }

JNIEXPORT jint JNICALL EDITBOX(resultSendMailJni)(JNIEnv *e, jobject o, jint n)
{
    printf("[libgame] resultSendMailJni(%d)\n", (int) n); fflush(stdout); return 0;
}
JNIEXPORT void JNICALL EDITBOX(pressedCancel)(JNIEnv *e, jclass c) { say(e, "pressedCancel", NULL, NULL); }
JNIEXPORT void JNICALL EDITBOX(pressedSend)(JNIEnv *e, jclass c, jstring msg) { say(e, "pressedSend", msg, NULL); }
JNIEXPORT void JNICALL EDITBOX(editTextClose)(JNIEnv *e, jobject o) { say(e, "editTextClose", NULL, NULL); }

JNIEXPORT void JNICALL Java_com_quararex_ghome_cocos2d_NativeSdkHelper_callback(JNIEnv *e, jclass c, jint what, jint code, jstring msg, jstring data)
{
    const char *m = msg ? (*e)->GetStringUTFChars(e, msg, NULL) : NULL;
    const char *d = data ? (*e)->GetStringUTFChars(e, data, NULL) : NULL;
    printf("[libgame] callback(%d, %d, %s, %s)\n", (int) what, (int) code, m ? m : "null", d ? d : "null");
    fflush(stdout);
    if (m) (*e)->ReleaseStringUTFChars(e, msg, m);
    if (d) (*e)->ReleaseStringUTFChars(e, data, d);
}
