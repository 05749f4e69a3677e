package com.lormevio.requestmanager;

import android.content.Context;

import com.lormevio.appsession.SessionManager;
import com.lormevio.config.AppConfig;
import com.lormevio.listener.RequestListener;

import java.util.HashMap;

/**
 * Verifies the session's user with the server: it sends the user name, the session's API token and
 * the login type beside the given fields. The server answers SUCCESS with the user's data, which
 * is stored in the session when asked, or LOGINOTP, FAILED, ERROR.
 */
public class LoginRequest extends ServerRequest {

    private static final LoginRequest INSTANCE = new LoginRequest();

    private Context context;

    public static LoginRequest getInstance(Context context) {
        INSTANCE.context = context.getApplicationContext();
        return INSTANCE;
    }

    public void serverRequest(RequestListener listener, String userName, String loginType, final boolean saveSession,
                              String url, HashMap<String, String> params) {
        final SessionManager session = new SessionManager(context);
        params.put(AppConfig.USER_NAME, userName);
        params.put(AppConfig.API_TOKEN, session.getUSER_API_TOKEN());
        params.put(AppConfig.LOGIN_TYPE, loginType);
        post(listener, url, params, answer -> {
            if (saveSession && AppConfig.SUCCESS_TEXT.equals(answer.optString("status"))) {
                session.setUserData(answer.getJSONObject("data"));
            }
        });
    }
}
