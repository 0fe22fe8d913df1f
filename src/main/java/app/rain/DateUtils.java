/*
 * Time helpers for the forecast code: fixed millisecond spans, conversion from seconds to
 * milliseconds, and the hour, day of month and weekday of an epoch time. The formatters and
 * calendar read in the device's default time zone. allZero checks permission results.
 */
package app.rain;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateUtils {

    final static long SECOND_MILLIS = 1000;
    final static long MINUTE_MILLIS = 60 * SECOND_MILLIS;
    final static long HOUR_MILLIS = 60 * MINUTE_MILLIS;
    final static long DAY_MILLIS = 24 * HOUR_MILLIS;
    final static long WEEK_MILLIS = 7 * DAY_MILLIS;

    /**
     * Appends three zeros to the decimal digits. For example, 1500 becomes "1500000", which is
     * 1,500,000 ms, and 0 gives "0000", which is 0.
     */
    static long secondsToMillis(long seconds) {
        return Long.valueOf(String.valueOf(seconds) + "000");
    }

    static String formatHourMinute(long millis) {
        Date date = new Date(millis);
        SimpleDateFormat sdf = new SimpleDateFormat("H:mm");
        return sdf.format(date);
    }

    /**
     * Formats the day as two-digit "dd" text and parses it back to an int, so "05" gives 5; the
     * result is in 1–31.
     */
    static int dayOfMonth(long millis) {
        Date date = new Date(millis);
        SimpleDateFormat sdf = new SimpleDateFormat("dd");
        return Integer.valueOf(sdf.format(date));
    }

    /**
     * "H" gives the 24-hour hour without padding, in 0–23; for example, 23:40 gives 23.
     */
    static int hourOfDay(long millis) {
        Date date = new Date(millis);
        SimpleDateFormat sdf = new SimpleDateFormat("H");
        return Integer.valueOf(sdf.format(date));
    }

    /**
     * Returns the upper-case English weekday name used by tab titles and page headings. "Unknown"
     * comes back only for a value outside Calendar's seven days.
     */
    static String dayName(long millis) {

        GregorianCalendar gc = new GregorianCalendar();
        gc.setTime(new Date(millis));

        switch(gc.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY: return "SUNDAY";
            case Calendar.MONDAY: return "MONDAY";
            case Calendar.TUESDAY: return "TUESDAY";
            case Calendar.WEDNESDAY: return "WEDNESDAY";
            case Calendar.THURSDAY: return "THURSDAY";
            case Calendar.FRIDAY: return "FRIDAY";
            case Calendar.SATURDAY: return "SATURDAY";
            default: return "Unknown";
        }
    }

    /**
     * True only when the array has at least one element and every element is 0. An empty array
     * gives false.
     */
    static boolean allZero(int[] array) {
        if (array.length < 1) {
            return false;
        }
        for (int i : array) {
            if (i != 0) {
                return false;
            }
        }
        return true;
    }
}
