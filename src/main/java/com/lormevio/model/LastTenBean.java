/*
 * Holds one row of the last-ten list, with each server field kept as text: mn, amount, status,
 * provider name and timestamp. LastTenListRequest fills one per JSON row. Nothing is parsed here,
 * so a timestamp that is not a date stays as sent.
 */
package com.lormevio.model;

/**
 * One of the user's last ten transactions, as the server sends it.
 */
public class LastTenBean {

    private final String mn;
    private final String amt;
    private final String status;
    private final String providername;
    private final String timestamp;

    public LastTenBean(String mn, String amt, String status, String providername, String timestamp) {
        this.mn = mn;
        this.amt = amt;
        this.status = status;
        this.providername = providername;
        this.timestamp = timestamp;
    }

    public String getMn() { return mn; }
    public String getAmt() { return amt; }
    public String getStatus() { return status; }
    public String getProvidername() { return providername; }
    public String getTimestamp() { return timestamp; }
}
