package com.dortatra.community.common.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the screens show them. The backend sends times as Unix timestamps in seconds
 * ("1514764800"); a "yyyy-MM-dd HH:mm:ss" string (or its leading part) is read too.
 */
public class DateUtils
{
    private static final String DEFAULT_FORMAT = "yyyy-MM-dd HH:mm";
    private static final String FULL_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private DateUtils()
    {
    }

    /**
     * The time formatted with format ("" means yyyy-MM-dd HH:mm). An empty time gives "", one
     * that cannot be read is returned as it is.
     */
    public static String str2dates(String time, String format)
    {
        if (TextUtils.isEmpty(time))
        {
            return "";
        }
        Date date = parse(time);
        if (date == null)
        {
            return time;
        }
        return date2str(TextUtils.isEmpty(format) ? DEFAULT_FORMAT : format, date);
    }

    /**
     * The time with seconds: yyyy-MM-dd HH:mm:ss.
     */
    public static String str3dates(String time)
    {
        return str2dates(time, FULL_FORMAT);
    }

    public static String date2str(String format, Date date)
    {
        return new SimpleDateFormat(format, Locale.CHINA).format(date);
    }

    private static Date parse(String time)
    {
        String t = time.trim();
        if (t.matches("\\d+"))
        {
            long value = Long.parseLong(t);
            // 13 digits are milliseconds, fewer are seconds
            return new Date(t.length() >= 13 ? value : value * 1000L);
        }
        String[] patterns = {FULL_FORMAT, DEFAULT_FORMAT, "yyyy-MM-dd"};
        for (String pattern : patterns)
        {
            try
            {
                return new SimpleDateFormat(pattern, Locale.CHINA).parse(t);
            }
            catch (ParseException ignored)
            {
            }
        }
        return null;
    }
}
