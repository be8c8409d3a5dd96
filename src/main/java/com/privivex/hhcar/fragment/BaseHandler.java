/*
 * Turns message codes into feedback on the handler's thread. Code 100 shows fragment.message, or
 * the data-error string when that is null. Code 101 always shows the data-error string. Code 102
 * dismisses the progress dialog, drops it, then shows a timeout toast.
 */
package com.privivex.hhcar.fragment;

import android.os.Handler;
import android.os.Message;

import com.privivex.hhcar.R;

class BaseHandler extends Handler {

    final BaseFragment fragment;

    BaseHandler(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void dispatchMessage(Message msg) {

        switch (msg.what) {

            case 100:
                if (this.fragment.message != null) {
                    this.fragment.showToast(this.fragment.message); //返回错误信息
                } else {
                    this.fragment.showToast(R.string.dataError);
                }

                break;
            case 101:
                this.fragment.showToast(R.string.dataError);
                break;
            case 102:
                if (this.fragment.progressDialog != null) {
                    this.fragment.progressDialog.dismiss();
                    // Clearing the field makes the next showProgress call build a new dialog
                    // instead of reusing this one.
                    this.fragment.progressDialog = null;
                }

                this.fragment.showToast("联网超时");
                break;
        }

        super.dispatchMessage(msg);
    }

}
