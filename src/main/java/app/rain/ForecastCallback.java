package app.rain;

import android.content.Context;

import com.c.Completion;

import java.util.ArrayList;

import org.json.JSONObject;

class ForecastCallback implements Completion {

    final ForecastLoader loader;

    ForecastCallback(ForecastLoader loader) {
        this.loader = loader;
    }

    /**
     * Adds the minutely block first, tagged with day 0, which no real day of month (1–31) matches.
     * A missing block aborts the rest but keeps entries already added. setLoaded(true) follows
     * every outcome, failures included, so ForecastListTask always ends.
     */
    public void handleForecast(Context context, JSONObject jsonObject) {

        try {
            loader.days.add(new DayForecast(
                    loader.parseDataPoints(jsonObject.
                            getJSONObject(loader.minutelyKey).getJSONArray(loader.dataKey)),
                    0,
                    jsonObject.getJSONObject(loader.minutelyKey).getString(loader.summaryKey)));

            ArrayList forecasts = loader.parseDataPoints(jsonObject.getJSONObject(loader.hourlyKey).
                    getJSONArray(loader.dataKey));

            if (forecasts.size() != 0) {
                loader.groupIntoDays(forecasts,
                        jsonObject.getJSONObject(loader.dailyKey).getJSONArray(loader.dataKey));
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        loader.setLoaded(true);
    }

    @Override public void onError(Context context, Exception e) {
        e.printStackTrace();
        loader.setLoaded(true);
    }

    @Override public void onSuccess(Context context, Object o) {
        handleForecast(context, (JSONObject) o);
    }
}
