/*
 * Stand-in for libgame.so, the cocos2d-x game engine's native library (not in the repository).
 * It holds every `native` method the Java code declares; each prints its name and arguments
 * to standard output and adds it to jp.co.zenvanex.stub.Engine.calls, so a run shows what the engine
 * was told, and answers a neutral value.
 */
#include <jni.h>
#include <stdio.h>

/* Prints a call and adds it to jp.co.zenvanex.stub.Engine.calls, when that class is there. */
static void tell(JNIEnv *env, const char *line)
{
    printf("[libgame] %s\n", line);
    fflush(stdout);
    jclass engine = (*env)->FindClass(env, "jp/co/zenvanex/stub/Engine");
    if (engine == NULL) {
        (*env)->ExceptionClear(env);
        return;
    }
    jmethodID record = (*env)->GetStaticMethodID(env, engine, "record", "(Ljava/lang/String;)V");
    jstring text = (*env)->NewStringUTF(env, line);
    (*env)->CallStaticVoidMethod(env, engine, record, text);
    (*env)->DeleteLocalRef(env, text);
    (*env)->DeleteLocalRef(env, engine);
}

static void say(JNIEnv *env, const char *name, jstring a, jstring b)
{
    char line[4096];
    const char *sa = a ? (*env)->GetStringUTFChars(env, a, NULL) : NULL;
    const char *sb = b ? (*env)->GetStringUTFChars(env, b, NULL) : NULL;
    snprintf(line, sizeof line, "%s(%s%s%s)", name, sa ? sa : "", sb ? ", " : "", sb ? sb : "");
    if (sa) (*env)->ReleaseStringUTFChars(env, a, sa);
    if (sb) (*env)->ReleaseStringUTFChars(env, b, sb);
    tell(env, line);
}

static void sayInt(JNIEnv *env, const char *name, long long n)
{
    char line[256];
    snprintf(line, sizeof line, "%s(%lld)", name, n);
    tell(env, line);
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
    sayInt(e, "StoreCallback", code); return 0;
}
JNIEXPORT void JNICALL CALLLOCAL(SocketIOonOpen)(JNIEnv *e, jobject o) { say(e, "SocketIOonOpen", NULL, NULL); }
JNIEXPORT void JNICALL CALLLOCAL(SocketIOonClose)(JNIEnv *e, jobject o) { say(e, "SocketIOonClose", NULL, NULL); }
JNIEXPORT void JNICALL CALLLOCAL(SocketIOonError)(JNIEnv *e, jobject o) { say(e, "SocketIOonError", NULL, NULL); }
JNIEXPORT void JNICALL CALLLOCAL(SocketIOonMessage)(JNIEnv *e, jobject o, jstring data) { say(e, "SocketIOonMessage", data, NULL); }
JNIEXPORT void JNICALL CALLLOCAL(SocketIOonEventMessage)(JNIEnv *e, jobject o, jstring data, jstring event) { say(e, "SocketIOonEventMessage", data, event); }

JNIEXPORT jint JNICALL EDITBOX(resultSendMailJni)(JNIEnv *e, jobject o, jint n)
{
    sayInt(e, "resultSendMailJni", n); return 0;
}
JNIEXPORT void JNICALL EDITBOX(pressedCancel)(JNIEnv *e, jclass c) { say(e, "pressedCancel", NULL, NULL); }
JNIEXPORT void JNICALL EDITBOX(pressedSend)(JNIEnv *e, jclass c, jstring msg) { say(e, "pressedSend", msg, NULL); }
JNIEXPORT void JNICALL EDITBOX(editTextClose)(JNIEnv *e, jobject o) { say(e, "editTextClose", NULL, NULL); }

JNIEXPORT void JNICALL Java_com_quararex_ghome_cocos2d_NativeSdkHelper_callback(JNIEnv *e, jclass c, jint what, jint code, jstring msg, jstring data)
{
    char line[8192];
    const char *m = msg ? (*e)->GetStringUTFChars(e, msg, NULL) : NULL;
    const char *d = data ? (*e)->GetStringUTFChars(e, data, NULL) : NULL;
    snprintf(line, sizeof line, "callback(%d, %d, %s, %s)", (int) what, (int) code, m ? m : "null", d ? d : "null");
    if (m) (*e)->ReleaseStringUTFChars(e, msg, m);
    if (d) (*e)->ReleaseStringUTFChars(e, data, d);
    tell(e, line);
}

#define LISTENER(name) Java_jp_co_zenvanex_sangokushi_MyNativeListener_##name

JNIEXPORT void JNICALL LISTENER(nativeLoadZIP)(JNIEnv *e, jclass c) { say(e, "nativeLoadZIP", NULL, NULL); }
JNIEXPORT void JNICALL LISTENER(nativeMailCancel)(JNIEnv *e, jclass c, jlong delegate) { sayInt(e, "nativeMailCancel", delegate); }
JNIEXPORT void JNICALL LISTENER(nativeMailSend)(JNIEnv *e, jclass c, jlong delegate, jstring text)
{
    char line[4096];
    const char *t = text ? (*e)->GetStringUTFChars(e, text, NULL) : NULL;
    snprintf(line, sizeof line, "nativeMailSend(%lld, %s)", (long long) delegate, t ? t : "null");
    if (t) (*e)->ReleaseStringUTFChars(e, text, t);
    tell(e, line);
}
