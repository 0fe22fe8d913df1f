/*
 * Holds one forecast section: its list of DataPoints, its day of month (0 for the minutely block)
 * and the summary text shown above the list.
 */
package app.rain;

import java.util.ArrayList;

public class DayForecast {

    private ArrayList hours;
    private int dayOfMonth;
    private String summary;

    DayForecast(ArrayList hours, int dayOfMonth, String summary) {
        this.hours = hours;
        this.dayOfMonth = dayOfMonth;
        this.summary = summary;
    }

    ArrayList getHours() {
        return hours;
    }

    int getDayOfMonth() {
        return dayOfMonth;
    }

    public String getSummary() {
        return summary;
    }
}
