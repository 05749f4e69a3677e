/*
 * Sends the given fields to a URL. On the main thread, the answer's "lastten" array becomes
 * LastTenBean rows in Constant.LASTTEN before the listener hears the status.
 */
package com.lormevio.requestmanager;

import android.content.Context;

import com.lormevio.listener.RequestListener;
import com.lormevio.model.LastTenBean;
import com.lormevio.utils.Constant;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

/**
 * Asks for the user's last ten transactions. An answer with a "lastten" list replaces
 * Constant.LASTTEN; the server answers status "LAST" with it.
 */
public class LastTenListRequest extends ServerRequest {

    private static final LastTenListRequest INSTANCE = new LastTenListRequest();

    /**
     * Returns the one shared instance whatever context is passed.
     */
    public static LastTenListRequest getInstance(Context context) {
        return INSTANCE;
    }

    public void serverRequest(RequestListener listener, String url, Map<String, String> params) {
        post(listener, url, params, answer -> {
            // An answer without the array leaves the old rows in place.
            JSONArray rows = answer.optJSONArray("lastten");
            if (rows != null) {
                // The list is cleared only once an array has arrived. A row that lacks any of the
                // five fields throws JSONException, which ServerRequest reports as EXCEPTION; the
                // rows read before it stay in the list.
                Constant.LASTTEN.clear();
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject row = rows.getJSONObject(i);
                    Constant.LASTTEN.add(new LastTenBean(row.getString("mn"), row.getString("amt"), row.getString("status"),
                            row.getString("providername"), row.getString("timestamp")));
                }
            }
        });
    }
}
