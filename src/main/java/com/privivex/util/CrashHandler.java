/*
 * Singleton that, once init is called, installs itself as the process-wide default uncaught
 * exception handler and keeps the previous one. On an uncaught exception it prints the stack
 * trace, finishes every activity in ActivityStack and ends the process.
 */
package com.privivex.util;

import android.content.Context;

public class CrashHandler
        implements Thread.UncaughtExceptionHandler
{
    private static CrashHandler instance = new CrashHandler();
    private Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler()
    {
    }

    public static CrashHandler getInstance()
    {
        return instance;
    }

    private boolean handleException(Throwable paramThrowable)
    {
        boolean flag;
        if (paramThrowable == null)
        {
            flag = false;
        }
        else
        {
            paramThrowable.printStackTrace();
            ActivityStack.exitApp();
            flag = true;
        }
        return flag;
    }

    public void init(Context paramContext)
    {
        // The previous handler is kept, but handleException returns true for every non-null
        // throwable, so it is consulted only for a null one.
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public void uncaughtException(Thread paramThread, Throwable paramThrowable)
    {
        // For a non-null throwable, handleException has already printed the trace and called
        // exitApp, which ends the process.
        if ((!handleException(paramThrowable)) && (this.defaultHandler != null))
        {
            this.defaultHandler.uncaughtException(paramThread, paramThrowable);
            return;
        }
        paramThrowable.printStackTrace();
        ActivityStack.exitApp();
    }
}
