package com.privivex.webservice;

import a.a.a.h;
import a.a.a.j;

import android.os.Looper;

import java.util.ArrayList;

/**
 * Each instance runs one web service call on its own worker thread, started from the constructor.
 */
public class WebServiceThread extends Thread
{
    public volatile boolean cancelled;
    public volatile boolean finished;
    public byte requestCode;
    private ResultListener listener;
    private String methodName;
    private ArrayList params;
    private String url;

    public WebServiceThread(byte paramByte, String paramString, ArrayList paramArrayList, ResultListener paramResultListener)
    {
        this(paramByte, paramString, paramArrayList, paramResultListener, true);
    }

    public WebServiceThread(byte paramByte, String paramString1, ArrayList paramArrayList, ResultListener paramResultListener, boolean paramBoolean)
    {
        this(paramByte, null, paramString1, paramArrayList, paramResultListener, paramBoolean);
    }

    public WebServiceThread(byte paramByte, String paramString1, String paramString2, ArrayList paramArrayList, ResultListener paramResultListener, boolean paramBoolean)
    {
        this.requestCode = paramByte;
        this.url = paramString1;
        this.methodName = paramString2;
        this.params = paramArrayList;
        this.listener = paramResultListener;
        // onRequestStart runs on the constructing thread before start(), so it always comes before
        // onSuccess or onError2.
        if (paramBoolean)
            paramResultListener.onRequestStart();
        start();
    }

    private h buildRequest()
    {
        h localh = new h("http://microsoft.com/webservices/", this.methodName);
        if (this.params != null)
            for (int i = 0; i < this.params.size(); i++)
            {
                NameValuePair localParam = (NameValuePair)this.params.get(i);
                localh.b(localParam.getName(), localParam.getValue());
            }
        return localh;
    }

    private j buildEnvelope(h paramh)
    {
        j localj = new j(110);
        localj.b = paramh;
        localj.a(paramh);
        localj.e = "UTF-8";
        localj.p = true;
        return localj;
    }

    public void run()
    {
        // prepare() must come before the loop() call in the finally block, and it throws if called
        // twice on one thread.
        Looper.prepare();
        try
        {
            h localh = buildRequest();
            j localj = buildEnvelope(localh);
            a.a.b.a_2 localTransport;
            // A null or empty url falls back to the built-in service address.
            if ((this.url != null) && (this.url.length() > 0))
                localTransport = new a.a.b.a_2(this.url);
            else
                localTransport = new a.a.b.a_2("http://www.carservice.example/WebServices/WebService.asmx");
            // The SOAP action is the same namespace used for the request, followed by the method
            // name.
            localTransport.a("http://microsoft.com/webservices/" + this.methodName, localj);
            Object localObject = localj.a();
            // A cancelled call reports no success and leaves finished false. An exception is still
            // reported through onError2 whether or not the call was cancelled.
            if (!this.cancelled)
            {
                this.finished = true;
                this.listener.onSuccess(this.requestCode, localObject.toString());
                return;
            }
        }
        catch (Exception localException)
        {
            this.finished = true;
            this.listener.onError2(this.requestCode, "网络错误，请重试!");
            return;
        }
        finally
        {
            Looper.loop();
            Looper.myLooper().quit();
            System.gc();
        }
    }
}
