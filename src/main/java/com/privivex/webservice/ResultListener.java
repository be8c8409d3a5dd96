package com.privivex.webservice;

/**
 * Callbacks for one web service call, tagged with its request code.
 */
public interface ResultListener
{
    void onError2(byte paramByte, String paramString);
    void onSuccess(byte paramByte, String paramString);
    void onRequestStart();
}
