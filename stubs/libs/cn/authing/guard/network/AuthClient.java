// Stand-in for the Authing guard SDK (sign-in service client): account requests of the current user and by phone code.
package cn.authing.guard.network;

import cn.authing.guard.AuthCallback;
import cn.authing.guard.Authing;
import cn.authing.guard.SignInService;
import cn.authing.guard.data.UserInfo;

import org.json.JSONObject;

/**
 * Each callback runs on the calling thread before the method returns, whereas the real SDK answers
 * after a network request.
 */
public class AuthClient {
    public static void sendSms(String phone, AuthCallback<?> callback) {
        SignInService.answer(callback, null, () -> { SignInService.get().sendSms(null, phone); return null; });
    }

    /** Registers and signs in the new user (it becomes the current user). */
    public static void registerByPhoneCode(String phoneCountryCode, String phone, String code, String password, AuthCallback<UserInfo> callback) {
        SignInService.answer(callback, new UserInfo(), () -> {
            UserInfo user = SignInService.get().register(Authing.getAppId(), phoneCountryCode, phone, code, password);
            Authing.saveUser(user);
            return user;
        });
    }

    public static void registerByPhoneCode(String phone, String code, String password, AuthCallback<UserInfo> callback) {
        registerByPhoneCode(null, phone, code, password, callback);
    }

    /** Updates the current user's givenName, familyName, email, picture (photo) from the object's keys. */
    public static void updateProfile(JSONObject profile, AuthCallback<UserInfo> callback) {
        SignInService.answer(callback, new UserInfo(), () -> SignInService.get().updateProfile(Authing.getCurrentUser(), profile));
    }

    public static void resetPasswordByPhoneCode(String phone, String code, String newPassword, AuthCallback<JSONObject> callback) {
        SignInService.answer(callback, null, () -> { SignInService.get().resetPassword(phone, code, newPassword); return new JSONObject(); });
    }

    public static void updatePhone(String phoneCountryCode, String phone, String code,
                                   String oldPhoneCountryCode, String oldPhone, String oldCode, AuthCallback<UserInfo> callback) {
        SignInService.answer(callback, new UserInfo(), () ->
            SignInService.get().updatePhone(Authing.getCurrentUser(), phoneCountryCode, phone, code, oldPhoneCountryCode, oldPhone, oldCode));
    }

    public static void updatePassword(String newPassword, String oldPassword, AuthCallback<JSONObject> callback) {
        SignInService.answer(callback, null, () -> { SignInService.get().updatePassword(Authing.getCurrentUser(), newPassword, oldPassword); return new JSONObject(); });
    }

    /** Signs the current user out (answers 200 also when nobody is signed in). */
    public static void logout(AuthCallback<?> callback) {
        SignInService.answer(callback, null, () -> { Authing.saveUser(null); return null; });
    }

    public static void deleteAccount(AuthCallback<JSONObject> callback) {
        SignInService.answer(callback, null, () -> {
            SignInService.get().deleteAccount(Authing.getCurrentUser());
            Authing.saveUser(null);
            return new JSONObject();
        });
    }
}
