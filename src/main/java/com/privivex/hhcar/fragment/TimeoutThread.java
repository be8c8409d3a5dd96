package com.privivex.hhcar.fragment;

import android.os.Looper;

/**
 * One of these is started per request. After about 40 one-second checks it flags the request and
 * reports a timeout.
 */
class TimeoutThread extends Thread {

    final BaseFragment fragment;

    TimeoutThread(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // This gives the thread its own Looper, which loop() later uses.
        Looper.prepare();

        // wait up to 40 seconds for the request to finish
        for (int i = 0; i < 40; i++) {
            try {
                sleep(1000);
                // The thread is polled once a second, so it exits up to a second after the request
                // finishes. A request that stays null always runs to the timeout.
                if (this.fragment.request != null && this.fragment.request.finished) {
                    return;
                }

            } catch (Exception exception) {
                // An interrupt skips the remaining wait and goes straight to timeout handling.
                break;
            }
        }

        if (this.fragment.request != null) {
            this.fragment.request.cancelled = true;
        }

        // Code 102 makes BaseHandler drop the dialog and toast the timeout.
        this.fragment.handler
                .sendEmptyMessage(102);

        // Nothing is posted to this thread's own queue, so it is quit before loop(), which then
        // returns at once and lets the thread end.
        Looper.myLooper().quit();
        Looper.loop();

    }

}
