// Stand-in for Bugfender 3.x (not served): keeps everything it is given in <filesDir>/bugfender/bugfender.log; its URLs point at that file.
package com.bugfender.sdk;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.MalformedURLException;
import java.net.URL;

public final class Bugfender {

    private static File file;
    private static long maximumLocalStorageSize;

    private Bugfender() {
    }

    /**
     * The key is ignored here: entries go only to the local file and never to the Bugfender
     * server.
     */
    public static synchronized void init(Context context, String key, boolean debug) {
        File dir = new File(context.getFilesDir(), "bugfender");
        dir.mkdirs();
        file = new File(dir, "bugfender.log");
        append("session", "start debug=" + debug);
    }

    public static synchronized void setMaximumLocalStorageSize(long bytes) {
        maximumLocalStorageSize = bytes;
    }

    /**
     * Ignored in this stub; in Bugfender it turns off the SDK's use of reflection.
     */
    public static void disableReflection(boolean disable) {
    }

    /** Records an uncaught exception as a crash, then hands it to the handler that was there before. */
    public static void enableCrashReporting() {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            StringWriter trace = new StringWriter();
            throwable.printStackTrace(new PrintWriter(trace));
            sendCrash(String.valueOf(throwable), trace.toString());
            if (previous != null) {
                previous.uncaughtException(thread, throwable);
            }
        });
    }

    public static void enableUIEventLogging(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(android.app.Activity a, android.os.Bundle b) { append("ui", "created " + a.getClass().getName()); }
            @Override public void onActivityStarted(android.app.Activity a) { }
            @Override public void onActivityResumed(android.app.Activity a) { append("ui", "resumed " + a.getClass().getName()); }
            @Override public void onActivityPaused(android.app.Activity a) { append("ui", "paused " + a.getClass().getName()); }
            @Override public void onActivityStopped(android.app.Activity a) { }
            @Override public void onActivitySaveInstanceState(android.app.Activity a, android.os.Bundle b) { }
            @Override public void onActivityDestroyed(android.app.Activity a) { append("ui", "destroyed " + a.getClass().getName()); }
        });
    }

    /** Logcat cannot be read by an app here: nothing more is collected. */
    public static void enableLogcatLogging() {
    }

    /** Every entry is written at once: there is nothing left to send. */
    public static void forceSendOnce() {
    }

    /**
     * Ignored here, where every entry is kept whatever the flag; in Bugfender it forces log
     * sending on.
     */
    public static void setForceEnabled(boolean enabled) {
    }

    public static void removeDeviceKey(String key) {
        append("device", key + " removed");
    }

    public static void overrideDeviceName(String name) {
        append("device", "name=" + name);
    }

    public static Intent getUserFeedbackActivityIntent(Context context, String title, String hint,
            String subjectHint, String messageHint, String sendButtonText) {
        // An empty Intent in this stub, unlike Bugfender, whose Intent opens its feedback screen.
        return new Intent();
    }

    public static synchronized URL getDeviceUrl() {
        return url();
    }

    public static synchronized URL getSessionUrl() {
        return url();
    }

    /**
     * The address is only written to the log here; Bugfender sends its data to the server it
     * names.
     */
    public static void setApiUrl(String url) {
        append("config", "api_url=" + url);
    }

    public static void setBaseUrl(String url) {
        append("config", "base_url=" + url);
    }

    public static synchronized URL sendIssue(String title, String text) {
        append("issue", title + "\t" + text);
        return url();
    }

    public static synchronized URL sendCrash(String title, String text) {
        append("crash", title + "\t" + text);
        return url();
    }

    public static synchronized URL sendUserFeedback(String title, String text) {
        append("feedback", title + "\t" + text);
        return url();
    }

    public static void setDeviceBoolean(String key, boolean value) {
        append("device", key + "=" + value);
    }

    public static void setDeviceFloat(String key, float value) {
        append("device", key + "=" + value);
    }

    public static void setDeviceInteger(String key, int value) {
        append("device", key + "=" + value);
    }

    public static void setDeviceString(String key, String value) {
        append("device", key + "=" + value);
    }

    public static void t(String tag, String message) {
        log(0, "", "", LogLevel.Trace, tag, message);
    }

    public static void d(String tag, String message) {
        log(0, "", "", LogLevel.Debug, tag, message);
    }

    public static void i(String tag, String message) {
        log(0, "", "", LogLevel.Info, tag, message);
    }

    public static void w(String tag, String message) {
        log(0, "", "", LogLevel.Warning, tag, message);
    }

    public static void e(String tag, String message) {
        log(0, "", "", LogLevel.Error, tag, message);
    }

    public static void f(String tag, String message) {
        log(0, "", "", LogLevel.Fatal, tag, message);
    }

    public static void log(int lineNumber, String method, String fileName, LogLevel level, String tag,
            String message) {
        append("log", level + "\t" + tag + "\t" + fileName + ":" + lineNumber + " " + method + "\t" + message);
    }

    private static URL url() {
        if (file == null) {
            return null;
        }
        try {
            return file.toURI().toURL();
        } catch (MalformedURLException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Before init there is no file: the entry is dropped, as Bugfender drops what comes before init. */
    private static synchronized void append(String kind, String entry) {
        if (file == null) {
            return;
        }
        if (maximumLocalStorageSize > 0 && file.length() > maximumLocalStorageSize) {
            file.delete();
        }
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(System.currentTimeMillis() + "\t" + kind + "\t" + entry + "\n");
        } catch (IOException e) {
            // A log that cannot be written is lost, as Bugfender loses what it cannot store.
        }
    }
}
