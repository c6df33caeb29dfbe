// Stand-in for the Authing guard SDK (sign-in service client): set-up, public configuration and the current user, kept in the app's preferences.
package cn.authing.guard;

import android.content.Context;
import android.content.SharedPreferences;

import cn.authing.guard.data.Config;
import cn.authing.guard.data.UserInfo;

public class Authing {
    private static final String PREFERENCES = "authing_guard_current_user";
    private static Context appContext;
    private static String appId;
    private static UserInfo currentUser;

    /** Starts the sign-in service (once per process) and restores the user this app saved last. */
    public static synchronized void init(Context context, String clientId) {
        SignInService.get();
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        appId = clientId;
        SharedPreferences preferences = preferences();
        currentUser = null;
        if (preferences.contains("access_token")) {
            currentUser = new UserInfo();
            currentUser.setIdToken(preferences.getString("id_token", null));
            currentUser.setAccessToken(preferences.getString("access_token", null));
            currentUser.setRefreshToken(preferences.getString("refresh_token", null));
        }
    }

    public static synchronized String getAppId() { return appId; }

    public static synchronized UserInfo getCurrentUser() { return currentUser; }

    /** Makes the user the current one (null: nobody), also for the next start of the app. */
    public static synchronized void saveUser(UserInfo user) {
        currentUser = user;
        if (appContext == null) return;
        SharedPreferences.Editor editor = preferences().edit().clear();
        if (user != null) {
            editor.putString("id_token", user.getIdToken()).putString("access_token", user.getAccessToken())
                .putString("refresh_token", user.getRefreshToken());
        }
        editor.apply();
    }

    public static void getPublicConfig(Config.ConfigCallback callback) {
        callback.call(new Config(SignInService.passwordStrength()));
    }

    private static SharedPreferences preferences() {
        return appContext.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
