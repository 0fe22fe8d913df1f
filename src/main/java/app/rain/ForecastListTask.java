package app.rain;

import com.c.BackgroundWork;

import java.util.List;

class ForecastListTask implements BackgroundWork {

    final RainActivity activity;

    ForecastListTask(RainActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object doInBackground() {
        return fetchForecastList();
    }

   // Polls until the forecast loader has grouped the days
   public List fetchForecastList() {
       do {
           try {
               // Checks every 500 ms until ForecastCallback sets loaded to true, which it does
               // whether the request succeeds or fails.
               Thread.sleep(500);
           } catch ( Exception ex) {
               ex.printStackTrace();
           }
       } while (!activity.forecastLoader.isLoaded());

       return activity.forecastLoader.getDays();
   }

}
