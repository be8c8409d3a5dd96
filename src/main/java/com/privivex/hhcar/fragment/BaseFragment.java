/*
 * Base fragment that shows a progress dialog while a web request runs, times the request out and
 * reports errors as long toasts. onRequestStart shows the dialog and starts a TimeoutThread, and
 * onSuccess and onError dismiss it. Subclasses keep the current WebServiceThread in request, so
 * that a dialog cancel or a timeout can mark it cancelled. They put error text in message, which
 * BaseHandler, through handler, turns into a toast. onCreate caches resources and the application
 * object, so subclasses can use them only after it has run.
 */
package com.privivex.hhcar.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.privivex.webservice.ResultListener;
import com.privivex.webservice.WebServiceThread;
import com.privivex.hhcar.HhCarApplication;
import com.privivex.hhcar.R;

public class BaseFragment extends Fragment implements ResultListener {

    public WebServiceThread request;
    public Dialog progressDialog;

    public Resources resources;
    public HhCarApplication app;

    protected String message = "";

    /**
     * Built when the fragment is constructed, so it is bound to the constructing thread's looper.
     * Codes 100 to 102 are sent through it by subclasses and by TimeoutThread.
     */
    protected Handler handler = new BaseHandler(this);

    @Override
    public void onRequestStart() {

        this.showProgress();

        this.startTimeoutThread();

    }

    /**
     * The thread checks request.finished once a second for up to 40 seconds. If the request has
     * not finished by then, it sets request.cancelled and sends 102, which closes the dialog and
     * shows a timeout toast.
     */
    public void startTimeoutThread() {
        Thread timeoutThread = new TimeoutThread(this);
        timeoutThread.start();
    }

    public void dismissProgress() {
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
    }

    public void showProgress() {

        try {
            // The dialog is built once and then reused, and cancelling it marks the current
            // request cancelled. Any exception while building or showing it is caught and ignored,
            // so no dialog appears in that case.
            if (this.progressDialog == null) {
                this.progressDialog = new Dialog(getActivity(),
                        R.style.customDialog);

                LayoutInflater layoutInflater = LayoutInflater.from(getActivity());

                View view = layoutInflater.inflate(R.layout.item_progress_dialog, null);

                TextView textView = (TextView) view.findViewById(R.id.textViewContent);

                textView.setText("正在联网中，请耐心等待...");

                this.progressDialog.setContentView(view);
                this.progressDialog.show();
                this.progressDialog
                        .setOnCancelListener(new ProgressCancelListener(this));
            } else {
                this.progressDialog.show();
            }

        } catch (Exception e) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.resources = this.getResources();
        this.app = (HhCarApplication) getActivity().getApplication();

    }

    @Override
    public void onSuccess(byte operationID, String body) {
        this.dismissProgress();
    }

    @Override
    public void onError(byte operationID, String message) {
        this.dismissProgress();
        showToast(message);
    }

    public void openActivity(Class<?> c) {
        startActivity(new Intent(getActivity(), c));
    }

    public void showToast(int resID) {
        Toast.makeText(getActivity(), resID, Toast.LENGTH_LONG).show();
    }

    public void showToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
    }
}
