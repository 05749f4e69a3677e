package com.lormevio.listener;

/**
 * Receives the answer of a server request on the main thread.
 */
public interface RequestListener {

    void onStatus(String status, String message);
}
