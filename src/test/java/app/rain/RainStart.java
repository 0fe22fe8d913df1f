/*
 * Test harness that plays the device host for RainActivity. host starts a shared local forecast
 * server, points the app at it and sets permissions, GPS and the clock. fix feeds a GPS location,
 * awaitForecast pumps the main looper until a load starts and ends, and page and cards read what a
 * tab shows. The start test chains these to print every tab and save a screenshot.
 */
package app.rain;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The start: runs the app under Robolectric, doing only the host's part. It starts the forecast
 * server, points the app at it, grants location, turns GPS on, hands the app a fix at -Dlat, -Dlon,
 * runs the main loop until the forecast shows, prints every tab and writes target/rain.png.
 * mvn -q test -Dtest=RainStart -Dlat=51.5 -Dlon=-0.12
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RainStart {

    /**
     * Static, so one server serves every test in the JVM. Port 0 lets the system pick a free port,
     * which is read back through getAddress.
     */
    static HttpServer server;

    /** Points the app at the forecast server on this machine and readies the device. */
    static void host(boolean permitted, boolean gpsOn) throws Exception {
        if (server == null) {
            server = forecast.ForecastServer.start(0);
        }
        // Rewritten on every call, since a test may have appended a suffix to the URL.
        System.setProperty("forecast.url",
                "http://127.0.0.1:" + server.getAddress().getPort() + "/forecast");
        // Clears state that outlives an activity, so one test's forecast or ready flag does not
        // leak into the next.
        RainActivity.forecastDays = null;
        LocationHolder.setLocationReady(false);
        if (permitted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        // Turns the GPS provider on or off. SmartLocation requests fixes from this provider.
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, gpsOn);
        // Moves the clock 31 s on, past the 30 s minimum gap between loads, so a new activity's
        // first load is not skipped.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(31));
    }

    static LocationManager locationManager() {
        return RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
    }

    static void fix(double lat, double lon) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        // Stamped with the current wall-clock time. simulateLocation delivers it to listeners
        // registered for the GPS provider.
        location.setTime(System.currentTimeMillis());
        shadowOf(locationManager()).simulateLocation(location);
    }

    /**
     * Runs the main loop while background work goes on, until a forecast load has started and
     * ended, or 30 s pass.
     */
    static boolean awaitForecast(RainActivity activity) throws InterruptedException {
        boolean started = false;
        // 600 rounds with a 50 ms sleep bound the wait at about 30 s. Sleeping lets the request's
        // background thread run between idles.
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // Sticky: once a load has been seen running, the loop waits for the flag to drop.
            started |= activity.loadingForecast;
            if (started && !activity.loadingForecast) {
                // One more idle flushes the UI updates the finished load posted.
                shadowOf(Looper.getMainLooper()).idle();
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    static View page(RainActivity activity, int position) {
        ViewPager pager = activity.findViewById(R.id.container);
        // No smooth scroll. The idle lets the pager create the page's fragment before it is looked
        // up.
        pager.setCurrentItem(position, false);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment fragment = activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.container + ":" + position);
        return fragment.getView();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** One line per card, through the page's own adapter. */
    static String cards(View page) {
        RecyclerView list = page.findViewById(R.id.fragment_recycler_view);
        RecyclerView.Adapter adapter = list.getAdapter();
        StringBuilder out = new StringBuilder();
        // A page without an adapter yields an empty string.
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            // Binds every position into a fresh holder, so all items are listed whatever the
            // RecyclerView has laid out.
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, 0);
            adapter.onBindViewHolder(holder, i);
            View card = holder.itemView;
            // Masking with 0xFFFFFF drops the alpha byte and leaves six hex digits of RGB.
            out.append(String.format("  %-6s %-16s %5s  #%06X%n", text(card, R.id.card_time),
                    text(card, R.id.card_relative_time), text(card, R.id.card_percentage),
                    ((ColorDrawable) card.getBackground()).getColor() & 0xFFFFFF));
        }
        return out.toString();
    }

    @Test
    public void start() throws Exception {
        host(true, true);
        ActivityController<RainActivity> controller = Robolectric.buildActivity(RainActivity.class);
        RainActivity activity = controller.setup().get();
        fix(Double.parseDouble(System.getProperty("lat", "51.5")),
                Double.parseDouble(System.getProperty("lon", "-0.12")));
        if (!awaitForecast(activity)) {
            throw new AssertionError("no forecast within 30 s");
        }
        TabLayout tabs = activity.findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            View page = page(activity, i);
            System.out.println("== " + tabs.getTabAt(i).getText() + ": "
                    + text(page, R.id.fragment_heading) + "\n   " + text(page, R.id.fragment_summary));
            System.out.print(cards(page));
        }
        // Tab 1 is shown for the screenshot. NATIVE graphics mode gives the draw real pixels.
        page(activity, 1);
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(),
                Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream png = new FileOutputStream("target/rain.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("screenshot: target/rain.png");
        controller.pause().stop().destroy();
    }
}
