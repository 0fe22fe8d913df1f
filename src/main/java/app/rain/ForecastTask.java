/*
 * Background work for one forecast request, paired with a ForecastCallback in
 * ForecastLoader.loadForecast, which parses what it returns.
 */
package app.rain;

import com.c.BackgroundWork;

import org.json.JSONObject;

/**
 * Holds one coordinate pair. doInBackground() returns whatever loader.requestForecast gives for
 * it.
 */
class ForecastTask implements BackgroundWork {

    final ForecastLoader loader;

    /**
     * The coordinates current when the refresh began; final, so each request keeps its own pair.
     */
    final double latitude;
    final double longitude;

    ForecastTask(ForecastLoader loader, double latitude, double longitude) {
        this.loader = loader;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public Object doInBackground() {
        return fetchForecast();
    }

    public JSONObject fetchForecast() {
        return loader.requestForecast(latitude, longitude);
    }

}
