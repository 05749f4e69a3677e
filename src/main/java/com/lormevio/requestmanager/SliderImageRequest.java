/*
 * Sends the given fields to a URL. On the main thread, the answer's "banners" array becomes
 * BannerBean entries in Constant.BANNER, each built from its "bannerurl", before the listener
 * hears the status.
 */
package com.lormevio.requestmanager;

import android.content.Context;

import com.lormevio.listener.RequestListener;
import com.lormevio.model.BannerBean;
import com.lormevio.utils.Constant;

import org.json.JSONArray;

import java.util.Map;

/**
 * Asks for the home screen's banners. An answer with a "banners" list replaces Constant.BANNER;
 * the server answers status "899" with it.
 */
public class SliderImageRequest extends ServerRequest {

    private static final SliderImageRequest INSTANCE = new SliderImageRequest();

    /**
     * Returns the one shared instance whatever context is passed.
     */
    public static SliderImageRequest getInstance(Context context) {
        return INSTANCE;
    }

    public void serverRequest(RequestListener listener, String url, Map<String, String> params) {
        post(listener, url, params, answer -> {
            // An answer without the array leaves the old banners in place.
            JSONArray banners = answer.optJSONArray("banners");
            if (banners != null) {
                // The list is cleared only once an array has arrived. An entry without "bannerurl"
                // throws JSONException, which the base class reports as EXCEPTION; the entries
                // read before it stay.
                Constant.BANNER.clear();
                for (int i = 0; i < banners.length(); i++) {
                    Constant.BANNER.add(new BannerBean(banners.getJSONObject(i).getString("bannerurl")));
                }
            }
        });
    }
}
