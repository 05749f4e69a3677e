package com.lormevio.utils;

import com.lormevio.model.BannerBean;
import com.lormevio.model.LastTenBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The lists the server requests fill, on the main thread, for the screens to show.
 */
public class Constant {

    public static final List<BannerBean> BANNER = new ArrayList<>();
    public static final List<LastTenBean> LASTTEN = new ArrayList<>();
}
