/*
 * Date helpers built on yyyyMMdd strings. getToday and getInstallDate produce such strings, and
 * daysSince counts whole days from one of them to today. Errors are printed and turned into
 * fallback values rather than thrown.
 */
package com.galvedex.busrogg.util;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {


    /**
     * An empty start returns 1 and an unparsable one returns 0. The difference is floored by
     * integer division over 86,400,000 ms: two dates two days apart give 172,800,000 ms, so 2. A
     * start date after today gives a negative count.
     */
    public static int daysSince(String dtStart) {
        long diffDays = 0;
        String dtToday = DateUtil.getToday();

        if ("".equals(dtStart)) {
            return 1;
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            Date d1 = format.parse(dtStart);
            Date d2 = format.parse(dtToday);

            // in milliseconds
            long diff = d2.getTime() - d1.getTime();

            diffDays = diff / (24 * 60 * 60 * 1000);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return (int) diffDays;
    }

    /**
     * Returns "" if the package info cannot be read. The date is formatted in the device's default
     * time zone.
     */
    public static String getInstallDate(Context context) {

        String strInstallDate = "";

        try {

            String pkgName = context.getPackageName();
            long timestamp = context.getPackageManager().getPackageInfo(pkgName, 0).firstInstallTime;
            String strTimestamp = formatDate(new Date(timestamp), "yyyyMMdd");
            strInstallDate = strTimestamp;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return strInstallDate;
    }

    public static String getToday() {
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        Date time = new Date();
        return df.format(time);
    }

    /**
     * A null date is caught here and gives "". An invalid pattern throws from the SimpleDateFormat
     * constructor, which sits outside the try.
     */
    public static String formatDate(Date date, String formatString) {
        String result = "";
        SimpleDateFormat formatter = new SimpleDateFormat(formatString, Locale.KOREA);
        try {
            result = formatter.format(date);
        } catch ( Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
