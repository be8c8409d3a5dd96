/*
 * Keeps a static list of activities that callers register and unregister, so all of them can be
 * finished at once, either leaving the process running or finishing them and then ending the
 * process.
 */
package com.privivex.util;

import android.app.Activity;
import android.os.Process;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ActivityStack
{
    /**
     * Plain unsynchronized list shared by every caller; an activity stays referenced here until
     * unregister removes it.
     */
    public static List activities;

    static
    {
        activities = new ArrayList();
    }

    public static void exitApp()
    {
        Iterator localIterator = activities.iterator();
        while (true)
        {
            if (!localIterator.hasNext())
            {
                System.exit(0);
                Process.killProcess(Process.myPid());
                return;
            }
            Activity localActivity = (Activity)localIterator.next();
            if (localActivity != null)
                localActivity.finish();
        }
    }

    public static void finishAll()
    {
        // Unlike exitApp, this loop has no null check, so a null entry throws a
        // NullPointerException here.
        for (int i = 0; i < activities.size(); i++)
            ((Activity)activities.get(i)).finish();
    }

    public static void register(Activity paramActivity)
    {
        activities.add(paramActivity);
    }

    public static void unregister(Activity paramActivity)
    {
        activities.remove(paramActivity);
    }
}
