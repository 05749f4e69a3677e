package com.lormevio.config;

import com.lormevio.listener.BalUpdateListener;

/**
 * Server addresses, request keys, status texts and colours, service type codes and the listener
 * slots other screens reach the home screen through.
 */
public class AppConfig {

    // Setting: where the back-end server listens (this machine, where stubs/server's stand-in runs).
    public static final String BASE_URL = "http://localhost:8095/";
    public static final String USER_GETSLIDER_URL = BASE_URL + "api/slider";
    public static final String LASTTEN_URL = BASE_URL + "api/lastten";
    public static final String VERIFYTOKE_URL = BASE_URL + "api/verify";
    public static final String IMG_URL = BASE_URL + "images/";
    public static final String ICON_FORMAT = ".png";

    // Request fields
    public static final String API_TOKEN = "api_token";
    public static final String USER_NAME = "username";
    public static final String LOGIN_TYPE = "type";
    public static final String FORMAT = "format";
    public static final String JSON = "json";

    // What a missing value arrives as
    public static final String NULL = "null";

    // Transaction statuses and their colours
    public static final String SUCCESS_TEXT = "SUCCESS";
    public static final String PENDING_TEXT = "PENDING";
    public static final String FAILED_TEXT = "FAILED";
    public static final String REFUND_TEXT = "REFUND";
    public static final String SUCCESS = "#2E7D32";
    public static final String PENDING = "#EF6C00";
    public static final String FAILED = "#C62828";
    public static final String REFUND = "#1565C0";

    // Extras of the operator screen and the service type codes it takes
    public static final String TITLE = "title";
    public static final String SELECTTYPE = "select_type";
    public static final String Prepaid = "1";
    public static final String DTH = "2";
    public static final String Postpaid = "3";
    public static final String Broadband = "4";
    public static final String Landline = "5";
    public static final String Data_Card = "6";
    public static final String DTHCONNS = "7";
    public static final String Electricity = "8";
    public static final String Gas = "9";
    public static final String Water = "10";
    public static final String Insurance = "11";

    // The user name and tokens a signed-out session holds
    public static final String USER_LOGOUT = "";
    public static final String USER_TOKEN = "";

    public static BalUpdateListener BALUPDATELISTENER;
    public static BalUpdateListener BALUPDATELISTENER_CUSTOMTAB;
}
