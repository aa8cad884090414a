/*
 * Stands in for the module's native library, which Titanium generates for its V8 runtime (not here):
 * its nativeBootstrap registers the module's bindings by calling googleAnalyticsGeneratedBindings.init().
 */
#include <jni.h>

JNIEXPORT void JNICALL Java_analytics_google_GoogleAnalyticsBootstrap_nativeBootstrap(JNIEnv *env, jobject bootstrap)
{
	jclass bindings = (*env)->FindClass(env, "analytics/google/googleAnalyticsGeneratedBindings");
	(*env)->CallStaticVoidMethod(env, bindings, (*env)->GetStaticMethodID(env, bindings, "init", "()V"));
}
