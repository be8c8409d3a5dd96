/*
 * Makes one SOAP 1.1 call to a .NET-style web service on its own thread and reports the outcome to
 * a ResultListener. Construction starts the thread at once, after optionally calling
 * onRequestStart. run builds the request from the NameValuePair list and sends it to the given URL
 * or the default endpoint. It then calls onSuccess with the response text or onError with a fixed
 * message. The public cancelled flag suppresses the success report, and finished shows whether a
 * result was delivered.
 */
package com.privivex.webservice;

import android.os.Looper;

import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class WebServiceThread extends Thread
{
    /**
     * Checked only after the response arrives, so setting it cannot stop a call that is already in
     * progress.
     */
    public volatile boolean cancelled;
    /**
     * Set just before onSuccess or onError; a cancelled call that succeeds leaves it false.
     */
    public volatile boolean finished;
    public byte requestCode;
    private ResultListener listener;
    private String methodName;
    private ArrayList params;
    private String url;

    public WebServiceThread(byte requestCode, String methodName, ArrayList params, ResultListener listener)
    {
        this(requestCode, methodName, params, listener, true);
    }

    public WebServiceThread(byte requestCode, String methodName, ArrayList params, ResultListener listener, boolean notifyStart)
    {
        this(requestCode, null, methodName, params, listener, notifyStart);
    }

    public WebServiceThread(byte requestCode, String url, String methodName, ArrayList params, ResultListener listener, boolean notifyStart)
    {
        this.requestCode = requestCode;
        this.url = url;
        this.methodName = methodName;
        this.params = params;
        this.listener = listener;
        // onRequestStart runs on the constructing thread before start(), so it always comes before
        // onSuccess or onError.
        if (notifyStart)
            listener.onRequestStart();
        // Callers must not call start again, because a thread started twice throws
        // IllegalThreadStateException.
        start();
    }

    private SoapObject buildRequest()
    {
        // The same namespace prefixes the SOAPAction in run, so the two must match.
        SoapObject request = new SoapObject("http://microsoft.com/webservices/", this.methodName);
        if (this.params != null)
            for (int i = 0; i < this.params.size(); i++)
            {
                NameValuePair param = (NameValuePair)this.params.get(i);
                // Each element must be a NameValuePair; any other type throws a ClassCastException
                // inside run, which is reported through onError.
                request.addProperty(param.getName(), param.getValue());
            }
        return request;
    }

    private SoapSerializationEnvelope buildEnvelope(SoapObject request)
    {
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.setOutputSoapObject(request);
        envelope.encodingStyle = "UTF-8";
        // dotNet mode makes ksoap2 write the parameters in the namespace-qualified form that .NET
        // services expect.
        envelope.dotNet = true;
        return envelope;
    }

    public void run()
    {
        // Gives this thread a looper, so listener code that runs on it can create Handlers.
        Looper.prepare();
        try
        {
            SoapObject request = buildRequest();
            SoapSerializationEnvelope envelope = buildEnvelope(request);
            HttpTransportSE transport;
            if ((this.url != null) && (this.url.length() > 0))
                transport = new HttpTransportSE(this.url);
            else
                transport = new HttpTransportSE("http://www.carservice.example/WebServices/WebService.asmx");
            // The SOAPAction is the namespace followed directly by the method name.
            transport.call("http://microsoft.com/webservices/" + this.methodName, envelope);
            // A null response would throw on toString and be reported through onError.
            Object response = envelope.getResponse();
            // A cancelled call reports no success and leaves finished false. An exception is still
            // reported through onError whether or not the call was cancelled.
            if (!this.cancelled)
            {
                this.finished = true;
                this.listener.onSuccess(this.requestCode, response.toString());
                return;
            }
        }
        catch (Exception e)
        {
            this.finished = true;
            // Every failure, SOAP faults included, gets the same fixed network-error message, and
            // the exception itself is dropped.
            this.listener.onError(this.requestCode, "网络错误，请重试!");
            return;
        }
        finally
        {
            // loop blocks until this thread's looper is quit, so the thread stays alive after
            // reporting; quit and gc run only once loop returns.
            Looper.loop();
            Looper.myLooper().quit();
            System.gc();
        }
    }
}
