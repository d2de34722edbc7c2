package com.fenrinex.rycxapp.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TimeUtils {

    private static final String FORMAT = "yyyy-MM-dd HH:mm";

    /** The earliest time an order can be booked for: 40 minutes from now. */
    public static String getCurrentTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MINUTE, 40);
        return new SimpleDateFormat(FORMAT, Locale.CHINA).format(calendar.getTime());
    }

    /** The latest time an order can be booked for: a year from now. */
    public static String getOneYearTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, 1);
        return new SimpleDateFormat(FORMAT, Locale.CHINA).format(calendar.getTime());
    }

    public static long getCurrentTimeLong() {
        return System.currentTimeMillis();
    }
}
