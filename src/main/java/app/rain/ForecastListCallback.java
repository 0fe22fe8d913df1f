/*
 * Receives the grouped day list once ForecastListTask sees the load has finished. It publishes the
 * list to RainActivity.forecastDays and refreshes the pager, so every DayFragment rebuilds from
 * it.
 */
package app.rain;

import android.content.Context;

import com.c.Completion;

import java.util.List;

class ForecastListCallback implements Completion {

    final RainActivity activity;

    ForecastListCallback(RainActivity activity) {
        this.activity = activity;
    }

    public void handleForecastList(Context context, List forecastList) {
        try {
            RainActivity.forecastDays = forecastList;
            // Resetting loaded makes the next ForecastListTask wait for its own request instead of
            // returning at once. Clearing loadingForecast lets onResume refresh again.
            activity.forecastLoader.setLoaded(false);
            activity.pagerAdapter.notifyDataSetChanged();
            activity.loadingForecast = false;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * An error only prints its trace and leaves loadingForecast unchanged.
     */
    @Override public void onError(Context context, Exception e) {
        e.printStackTrace();
    }

    @Override public void onSuccess(Context context, Object o) {
        handleForecastList(context, (List) o);
    }
}
