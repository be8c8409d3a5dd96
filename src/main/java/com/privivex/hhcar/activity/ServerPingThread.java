/*
 * Background thread that requests a fixed test page and, only on HTTP 200, sends message 20 to the
 * main activity's coupon handler.
 */
package com.privivex.hhcar.activity;

import java.net.HttpURLConnection;
import java.net.URL;

class ServerPingThread extends Thread {
    final MainActivity activity;

    ServerPingThread(MainActivity mainactivity) {
        activity = mainactivity;
    }

    @Override
    public void run() {
        try {
            // Any failure, such as no network, is swallowed and nothing is sent.
            java.net.HttpURLConnection httpurlconnection = (java.net.HttpURLConnection) (new URL("http://www.appmaker.example/test/hh.htm")).openConnection();
            if (httpurlconnection.getResponseCode() == 200)
                activity.couponHandler.sendEmptyMessage(20);
        } catch (Exception exception) {
        }
    }
}
