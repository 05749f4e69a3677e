/*
 * Reads and writes the signed-in user's session in one private SharedPreferences file. setApiToken
 * stores the name and tokens at sign-in. setUserData copies each field of a server JSON object
 * under the same key and keeps the keys that object lacks. Each getter reads one key through get,
 * and the enable getters return the stored text unchanged, so callers compare it with "true"
 * themselves.
 */
package com.lormevio.appsession;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * The signed-in user's session, kept in SharedPreferences. Sign-in writes the user name and tokens;
 * a verified session stores the user data the server sends, under the server's own field names.
 * A value never written reads as "".
 */
public class SessionManager {

    /**
     * Every SessionManager opens this same file, so separate instances see each other's writes.
     */
    public static final String PREF_NAME = "lormevio_session";

    private final SharedPreferences pref;

    public SessionManager(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A key that was never written gives "" rather than null, so callers can compare without a
     * null check.
     */
    private String get(String key) {
        return pref.getString(key, "");
    }

    public void setApiToken(String userName, String apiToken, String deviceToken) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after sees the new name and tokens.
        pref.edit().putString("user_name", userName).putString("api_token", apiToken).putString("device_token", deviceToken).apply();
    }

    /** Stores every field of the server's user data as text. */
    public void setUserData(JSONObject data) throws JSONException {
        SharedPreferences.Editor editor = pref.edit();
        // Keys of the object become preference keys unchanged, and any key it lacks keeps its
        // earlier value, so repeated calls merge rather than replace.
        for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // getString turns numbers and booleans into text, so 12 is stored as "12", and a JSON
            // null is stored as "null".
            editor.putString(key, data.getString(key));
        }
        // All fields go out in one edit and one apply.
        editor.apply();
    }

    /**
     * user_name and api_token are the keys setApiToken writes; the keys read below come from the
     * server's user data.
     */
    public String getUSER_NAME() { return get("user_name"); }
    public String getUSER_API_TOKEN() { return get("api_token"); }
    public String getUSER_APP_NOTICE() { return get("notice"); }
    public String getPrefATotalSuccess() { return get("total_success"); }
    public String getPrefATotalPending() { return get("total_pending"); }
    public String getPrefATotalRefund() { return get("total_refund"); }
    public String getPrefATotalFailed() { return get("total_failed"); }
    public String getIconPath() { return get("icon_path"); }
    public String getPrefenablepg() { return get("enable_pg"); }
    public String enableupinative() { return get("enable_upi_native"); }

    /** Whether the native UPI payments go through the given provider's API. */
    public boolean upinativeapi(String api) { return api.equals(get("upi_api")); }

    public String getEnablePrepaid() { return get("enable_prepaid"); }
    public String getEnableDth() { return get("enable_dth"); }
    public String getEnablePostpaid() { return get("enable_postpaid"); }
    public String getEnableLandline() { return get("enable_landline"); }
    public String getEnableDatacard() { return get("enable_datacard"); }
    public String getEnableDthconnection() { return get("enable_dth_connection"); }
    public String getEnableElectricity() { return get("enable_electricity"); }
    public String getEnableGas() { return get("enable_gas"); }
    public String getEnableWaterbill() { return get("enable_water"); }
    public String getEnableInsurence() { return get("enable_insurance"); }
    public String getEnableBusbooking() { return get("enable_bus"); }
    public String getEnableIPay() { return get("enable_ipay"); }
    public String getPrefSettingsIPayName() { return get("ipay_name"); }
}
