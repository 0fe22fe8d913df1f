/*
 * Fetches one JSON forecast for a coordinate pair and turns it into the days list. ForecastTask
 * calls requestForecast; ForecastCallback adds the minutely block and passes the hourly points to
 * groupIntoDays. The volatile loaded flag is the hand-off: it is set true when parsing ends or
 * fails, polled by ForecastListTask, and reset by ForecastListCallback after it takes the list.
 * loadForecast runs before each new ForecastListTask, so the old list is replaced first.
 */
package app.rain;

import android.app.Activity;

import com.c.Tasks;
import com.goebl.david.Webb;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ForecastLoader {

    private Activity activity;
    /**
     * Key names are package-visible because ForecastCallback reads the minutely, hourly, daily,
     * summary and data keys.
     */
    String minutelyKey = "minutely";
    String hourlyKey = "hourly";
    String dailyKey = "daily";
    String summaryKey = "summary";
    String dataKey = "data";

    private String timeKey = "time";
    private String precipIntensityKey = "precipIntensity";
    private String precipProbabilityKey = "precipProbability";

    /**
     * Volatile, so a write made by the callback is seen by the polling loop in ForecastListTask
     * even when the two run on different threads.
     */
    private volatile boolean loaded = false;

    private Webb httpClient;
    private JSONObject forecastJson;

    /**
     * Filled in order: the minutely block at index 0, then one DayForecast per calendar day of the
     * hourly data.
     */
    ArrayList days;


    ForecastLoader(Activity activity) {
        this.activity = activity;
        httpClient = Webb.create();
        // This header goes on every request, so each connection closes after its response.
        httpClient.setDefaultHeader("Connection", "close");

        days = new ArrayList();
    }

    /**
     * Converts each element to a DataPoint of time in milliseconds, intensity and probability. An
     * element missing any of the three keys is printed and skipped, so the result may be shorter
     * than the array.
     */
    ArrayList parseDataPoints(JSONArray jsonArray) {
        ArrayList forecasts = new ArrayList();

        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                forecasts.add(new DataPoint(
                        DateUtils.secondsToMillis(jsonArray.getJSONObject(i).getLong(timeKey)),
                        jsonArray.getJSONObject(i).getDouble(precipIntensityKey),
                        jsonArray.getJSONObject(i).getDouble(precipProbabilityKey)));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return forecasts;
    }

    /**
     * Consumes forecasts from the front, leaving the passed list empty. Each run of points that
     * share a day of month becomes one DayForecast, with its summary taken from the daily entry at
     * the same group index. For example, points at 22:00 and 23:00 on the 14th and 00:00 on the
     * 15th give two days, with summaries from daily entries 0 and 1. A missing daily entry leaves
     * that summary empty.
     */
    void groupIntoDays(ArrayList forecasts, JSONArray jsonArray) {

        int i = 0;
        while (forecasts.size() > 0) {
            ArrayList day = new ArrayList();
            int dayOfMonth = DateUtils.dayOfMonth(((DataPoint) forecasts.get(0)).getTime());
            String summary = "";
            try {
                summary = jsonArray.getJSONObject(i).getString(summaryKey);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            i++;
            while (forecasts.size() > 0 && dayOfMonth ==
                    DateUtils.dayOfMonth(((DataPoint) forecasts.get(0)).getTime())) {
                day.add(forecasts.get(0));
                forecasts.remove(0);
            }
            if (day.size() > 0) {
                days.add(new DayForecast(day, dayOfMonth, summary));
            }
        }

            // Signals completion to ForecastListTask; ForecastCallback sets the flag again after
            // this returns.
            setLoaded(true);

    }

    void loadForecast(double lat, double lon) {
        if (days != null) {
            // A new list, so the new request's entries don't follow the old ones and the pages
            // keep showing the old list until ForecastListCallback hands on the new one.
            days = new ArrayList();
        }
        Tasks.executeInBackground(activity, new ForecastTask(this, lat, lon),
                new ForecastCallback(this));
    }

    void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    boolean isLoaded() {
        return loaded;
    }

    public List getDays() {
        return days;
    }

    JSONObject requestForecast(double lat, double lon) {


        // The base address comes from the forecast.url system property when it is set, and the
        // path appends lat,lon. The query drops the currently, alerts and flags blocks and asks
        // for automatic units and extended hourly data. The parsed body is also kept in
        // forecastJson.
        forecastJson = httpClient.get(System.getProperty("forecast.url", "https://api.forecast.io/forecast") +
                        "/YOUR_DARK_SKY_API_KEY/" + lat + "," + lon)
                .param("exclude", "currently,alerts,flags")
                .param("units", "auto")
                .param("extend", "hourly")
                .ensureSuccess()
                .asJsonObject()
                .getBody();

        return forecastJson;
    }

}
