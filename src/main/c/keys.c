/*
 * Native library "keys": hands each service key to the app. No key is kept here; each comes from
 * an environment variable of this machine, and an unset one gives an empty key.
 */
#include <jni.h>
#include <stdlib.h>

static jstring key(JNIEnv *env, const char *name)
{
    const char *value = getenv(name);
    return (*env)->NewStringUTF(env, value != NULL ? value : "");
}

JNIEXPORT jstring JNICALL Java_com_galvedex_busrogg_activity_BSRIntroActivity_getServerKey1(JNIEnv *env, jobject self)
{
    return key(env, "BUSROGG_BUS_KEY");
}

JNIEXPORT jstring JNICALL Java_com_galvedex_busrogg_util_SubwayUtil_getServerKeySubway(JNIEnv *env, jobject self)
{
    return key(env, "BUSROGG_SUBWAY_KEY");
}

JNIEXPORT jstring JNICALL Java_com_galvedex_busrogg_util_FirebaseWeatherUtil_getServerKeyWeather(JNIEnv *env, jobject self)
{
    return key(env, "BUSROGG_WEATHER_KEY");
}
