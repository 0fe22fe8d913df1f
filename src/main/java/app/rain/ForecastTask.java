package app.rain;

import org.json.JSONObject;

/**
 * Holds one coordinate pair. a() returns whatever loader.requestForecast gives for it.
 */
class ForecastTask implements com.c.b {

    final ForecastLoader loader;

    final double latitude;
    final double longitude;

    ForecastTask(ForecastLoader loader, double latitude, double longitude) {
        this.loader = loader;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public Object a() {
        return fetchForecast();
    }

    public JSONObject fetchForecast() {
        return loader.requestForecast(latitude, longitude);
    }

}
