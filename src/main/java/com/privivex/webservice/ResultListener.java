/*
 * Callbacks for a WebServiceThread request, each result tagged with its request code;
 * onRequestStart runs on the constructing thread, while onSuccess and onError run on the worker
 * thread.
 */
package com.privivex.webservice;

public interface ResultListener
{
    void onError(byte requestCode, String message);
    void onSuccess(byte requestCode, String result);
    void onRequestStart();
}
