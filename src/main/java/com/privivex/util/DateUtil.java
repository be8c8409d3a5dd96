/*
 * Formats timestamps given as "yyyy-MM-dd HH:mm:ss" strings into Chinese display text: one method
 * gives a month-day-hour label, the other a coarse age measured against the current time. Input
 * that fails to parse, null included, yields an empty string from both.
 */
package com.privivex.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil
{
    public static String formatChineseDate(String paramString)
    {
        if (paramString != null)
        {
            try
            {
                // Parses in the default time zone; the output keeps only the month, day and hour,
                // so minutes and seconds are dropped.
                Date localDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(paramString);
                return new SimpleDateFormat("MM月dd日HH点").format(localDate);
            }
            catch (Exception localException)
            {
                localException.printStackTrace();
            }
        }
        return "";
    }

    public static String formatRelativeTime(String paramString)
    {
        // Stays empty if parsing throws.
        String str = "";
        try
        {
            Date localDate1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(paramString);
            long l1 = localDate1.getTime();
            long l2 = System.currentTimeMillis();
            // Age in whole seconds; a timestamp in the future gives a negative value, which lands
            // in the first branch.
            long l3 = (l2 - l1) / 1000L;
            // Buckets are checked from the top: up to 60 s reads as just now, over two hours gives
            // a clock time or a date, and each branch in between names the largest step the age
            // exceeds; e.g. 1500 s is over 1200 but not over 1800, so it reads as 20 minutes ago.
            if (l3 <= 60L)
            {
                str = "刚刚";
            }
            else if (l3 > 7200L)
            {
                // Same day shows the time, otherwise the date.
                if (paramString.startsWith(new SimpleDateFormat("yyyy-MM-dd").format(new Date())))
                    str = new SimpleDateFormat("HH:mm").format(localDate1);
                else
                    str = new SimpleDateFormat("MM-dd").format(localDate1);
            }
            else if (l3 > 3600L)
            {
                str = "1小时前";
            }
            else if (l3 > 1800L)
            {
                str = "30分钟前";
            }
            else if (l3 > 1200L)
            {
                str = "20分钟前";
            }
            else if (l3 > 600L)
            {
                str = "10分钟前";
            }
            else if (l3 > 300L)
            {
                str = "5分钟前";
            }
            else if (l3 > 240L)
            {
                str = "4分钟前";
            }
            else if (l3 > 180L)
            {
                str = "3分钟前";
            }
            else if (l3 > 120L)
            {
                str = "2分钟前";
            }
            else if (l3 > 60L)
                str = "1分钟前";
        }
        catch (Exception localException)
        {
        }
        return str;
    }
}
