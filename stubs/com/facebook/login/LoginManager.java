package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.internal.CallbackManagerImpl;

import org.json.JSONObject;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Facebook's LoginManager (not served), a plain sign-in stand-in. Sign-in starts the
 * sign-in screen for result (action LOGIN_ACTION, request code REQUEST_CODE); when the host answers
 * it with RESULT_OK and an account has been set with setAccount, the registered callback gets that
 * account's token, otherwise it is told the sign-in was cancelled.
 */
public class LoginManager {
    public static final String LOGIN_ACTION = "com.facebook.LOGIN";
    public static final int REQUEST_CODE = 64206;
    private static LoginManager instance;
    private static JSONObject account;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /** Sets the account that sign-in hands back (host hook for tests and the launcher). */
    public static void setAccount(String id, String name, String email, String pictureUrl) {
        Map<String, Object> user = new HashMap<>();
        user.put("id", id);
        user.put("name", name);
        user.put("email", email);
        user.put("picture", Collections.singletonMap("data", Collections.singletonMap("url", pictureUrl)));
        account = new JSONObject(user);
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(REQUEST_CODE, new CallbackManagerImpl.Callback() {
            @Override
            public boolean onActivityResult(int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_OK && account != null) {
                    AccessToken.setCurrentAccessToken(new AccessToken(account));
                    callback.onSuccess(new LoginResult(AccessToken.getCurrentAccessToken()));
                } else {
                    callback.onCancel();
                }
                return true;
            }
        });
    }

    /** The account's profile and email are granted whatever is asked. */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        activity.startActivityForResult(new Intent(LOGIN_ACTION), REQUEST_CODE);
    }

    public void logOut() {
        // Clears only the token; Facebook's logOut also clears the current Profile.
        AccessToken.setCurrentAccessToken(null);
    }
}
