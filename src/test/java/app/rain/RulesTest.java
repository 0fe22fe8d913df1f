/*
 * Unit-level checks on the rules behind the app: date helpers, parsing and day grouping in
 * ForecastLoader, the callback's handling of missing blocks, DayFragment's choice of day, card
 * colours and text, updater timing, and the restart after 23:00. Tests build objects directly or
 * on bare Robolectric activities. Some of them write the static RainActivity.forecastDays or the
 * default time zone, and reset what they touched.
 */
package app.rain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules the jobs rest on, each with the cases where it branches.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /**
     * Taken once when the class loads and shared by every test, so relative times drift only by
     * the run's duration.
     */
    static final long NOW = System.currentTimeMillis();

    /**
     * Times are in seconds, as the service sends them, and parsing turns them into millis.
     */
    static JSONObject point(long seconds, double intensity, double probability) throws Exception {
        return new JSONObject().put("time", seconds).put("precipIntensity", intensity)
                .put("precipProbability", probability);
    }

    /**
     * The loader, DayForecast and adapter are handed raw ArrayLists like this.
     */
    static ArrayList points(DataPoint... points) {
        return new ArrayList(Arrays.asList(points));
    }

    @Test
    public void dateUtils() {
        assertEquals(1500000000000L, DateUtils.secondsToMillis(1500000000L));
        // Calendar months count from zero.
        assertEquals("TUESDAY", DateUtils.dayName(
                new GregorianCalendar(2026, 11, 15, 12, 0).getTimeInMillis()));
        assertEquals("SUNDAY", DateUtils.dayName(
                new GregorianCalendar(2026, 11, 20, 12, 0).getTimeInMillis()));
        // The hour is not zero-padded but the minute is: 9 and 5 give 9:05.
        assertEquals("9:05", DateUtils.formatHourMinute(
                new GregorianCalendar(2026, 11, 15, 9, 5).getTimeInMillis()));
        // An empty array is not all zero, and a single nonzero entry, even a negative one, also
        // fails.
        assertFalse(DateUtils.allZero(new int[0]));
        assertTrue(DateUtils.allZero(new int[] {0, 0}));
        assertFalse(DateUtils.allZero(new int[] {0, -1}));
    }

    @Test
    public void parseDataPointsDropsAPointThatLacksAField() throws Exception {
        // The middle object lacks precipProbability, so only the first and third points survive,
        // in order.
        JSONArray array = new JSONArray().put(point(1000, 0.5, 0.25))
                .put(new JSONObject().put("time", 2000).put("precipIntensity", 1.0))
                .put(point(3000, 2.5, 1));
        ArrayList parsed = new ForecastLoader(null).parseDataPoints(array);
        assertEquals(2, parsed.size());
        DataPoint last = (DataPoint) parsed.get(1);
        // 3000 s becomes 3000000 ms.
        assertEquals(3000000L, last.getTime());
        assertEquals(2.5, last.getIntensity(), 0);
        assertEquals(1, last.getProbability(), 0);
    }

    @Test
    public void groupIntoDaysMakesOneRunPerDayWithItsDailySummary() throws Exception {
        // From 22:00 the points fall at 22:00 and 23:00 on the 15th, at midnight on the 16th and
        // at midnight on the 17th. That gives three days with two, one and one points.
        long evening = new GregorianCalendar(2026, 11, 15, 22, 0).getTimeInMillis();
        ForecastLoader loader = new ForecastLoader(null);
        loader.groupIntoDays(points(new DataPoint(evening, 0, 0),
                new DataPoint(evening + DateUtils.HOUR_MILLIS, 0, 0),
                new DataPoint(evening + 2 * DateUtils.HOUR_MILLIS, 0, 0),
                new DataPoint(evening + 26 * DateUtils.HOUR_MILLIS, 0, 0)),
                new JSONArray().put(new JSONObject().put("summary", "Dry.")));
        assertEquals(3, loader.days.size());
        DayForecast today = (DayForecast) loader.days.get(0);
        DayForecast tomorrow = (DayForecast) loader.days.get(1);
        assertEquals(15, today.getDayOfMonth());
        assertEquals(2, today.getHours().size());
        assertEquals("Dry.", today.getSummary());
        assertEquals(16, tomorrow.getDayOfMonth());
        // Only one daily summary exists, so days past it get an empty summary.
        assertEquals("", tomorrow.getSummary());
        assertEquals(17, ((DayForecast) loader.days.get(2)).getDayOfMonth());
        assertTrue(loader.isLoaded());
    }

    @Test
    public void forecastCallbackKeepsWhatCameBeforeAMissingBlock() throws Exception {
        // ForecastLoader takes null here, since these tests only read its days and isLoaded.
        ForecastLoader loader = new ForecastLoader(null);
        ForecastCallback callback = new ForecastCallback(loader);
        JSONObject minutely = new JSONObject().put("summary", "Light rain.")
                .put("data", new JSONArray().put(point(NOW / 1000, 0.5, 0.5)));
        // The block goes under hourly with no minutely block, and nothing is added.
        callback.onSuccess(null, new JSONObject().put("hourly", minutely));
        assertTrue(loader.days.isEmpty());

        callback.onSuccess(null, new JSONObject().put("minutely", minutely));
        assertEquals(1, loader.days.size());
        // The minutely entry is marked with day of month 0, not a calendar day.
        assertEquals(0, ((DayForecast) loader.days.get(0)).getDayOfMonth());
        assertEquals("Light rain.", ((DayForecast) loader.days.get(0)).getSummary());
        assertTrue(loader.isLoaded());
    }

    /** The page for a section, from RainActivity.forecastDays. */
    static RecyclerView list(int sectionNumber) {
        // A plain activity just supplies an inflater, and onCreateView gets no container or saved
        // state.
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        View page = DayFragment.newInstance(sectionNumber).onCreateView(
                LayoutInflater.from(activity), null, null);
        return page.findViewById(R.id.fragment_recycler_view);
    }

    @Test
    public void dayFragmentShiftsDaysWhenTodayHasNoHourlyData() {
        int today = DateUtils.dayOfMonth(NOW);
        DataPoint one = new DataPoint(NOW, 0, 0);
        // Day of month 0 marks the minutely entry. The next two entries hold 2 and 3 points for
        // today and tomorrow.
        DayForecast minutely = new DayForecast(points(one), 0, "");
        DayForecast first = new DayForecast(points(one, one), today, "");
        DayForecast second = new DayForecast(points(one, one, one), today + 1, "");
        RainActivity.forecastDays = Arrays.asList(minutely, first, second);
        // With today at index 1, sections 1 to 3 read indices 0 to 2 directly.
        assertEquals(1, list(1).getAdapter().getItemCount());
        assertEquals(2, list(2).getAdapter().getItemCount());
        assertEquals(3, list(3).getAdapter().getItemCount());

        // With today's entry no longer at index 1, section 2 shows one item and section 3 takes
        // index 1, the three-point day.
        RainActivity.forecastDays = Arrays.asList(minutely, second, first);
        assertEquals(1, list(1).getAdapter().getItemCount());
        assertEquals(1, list(2).getAdapter().getItemCount());
        assertEquals(3, list(3).getAdapter().getItemCount());
        // forecastDays is static, so it is cleared for the tests that follow.
        RainActivity.forecastDays = null;
    }

    @Test
    public void cardsShowPercentAndColourByIntensityUnlessUnlikely() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        long later = NOW + 3 * DateUtils.DAY_MILLIS;
        // Intensities 4.5 down to 0.5 at probability 0.5 or more map to color1 through color5. The
        // last point, at probability 0.19, gets color0 and plain text colour instead of the
        // accent.
        PrecipitationAdapter adapter = new PrecipitationAdapter(points(
                new DataPoint(NOW, 4.5, 0.999), new DataPoint(NOW, 3.5, 0.5),
                new DataPoint(NOW, 2.5, 0.5), new DataPoint(NOW, 1.5, 0.5),
                new DataPoint(later, 0.5, 0.5), new DataPoint(NOW, 4.5, 0.19)), activity);
        int[] colors = {R.color.color1, R.color.color2, R.color.color3, R.color.color4,
                R.color.color5, R.color.color0};
        for (int i = 0; i < colors.length; i++) {
            PrecipitationViewHolder holder = adapter.createHolder(new FrameLayout(activity), 0);
            adapter.bindForecast(holder, i);
            assertEquals(activity.getColor(colors[i]),
                    ((ColorDrawable) holder.cardLayout.getBackground()).getColor());
            assertEquals(activity.getColor(i == 5 ? R.color.colorText : R.color.colorAccent),
                    holder.percentageText.getCurrentTextColor());
            // Only the point three days out has an empty relative time.
            assertEquals(i == 4, holder.relativeTimeText.getText().length() == 0);
            if (i == 0) {
                // 0.999 times 100 is 99.9, truncated to 99%.
                assertEquals("99%", holder.percentageText.getText().toString());
            }
        }
    }

    @Test
    public void relativeTimeUpdatesSoonerTheNearerItIs() {
        RelativeTimeTextView view = new RelativeTimeTextView(
                Robolectric.buildActivity(Activity.class).get(), null);
        // Each pair is an offset from now and the expected delay before the updater runs again. 10
        // minutes ahead gives 1 s, 3 hours past gives 1 hour, 3 days ahead gives 1 day and 10 days
        // ahead gives 1 week.
        long[][] cases = {
                {10 * DateUtils.MINUTE_MILLIS, DateUtils.SECOND_MILLIS},
                {-3 * DateUtils.HOUR_MILLIS, DateUtils.HOUR_MILLIS},
                {3 * DateUtils.DAY_MILLIS, DateUtils.DAY_MILLIS},
                {10 * DateUtils.DAY_MILLIS, DateUtils.WEEK_MILLIS}};
        for (long[] c : cases) {
            // Clears earlier posts, so the next scheduled task is the one this run just made.
            view.handler.removeCallbacksAndMessages(null);
            new RelativeTimeUpdater(view, System.currentTimeMillis() + c[0]).run();
            assertEquals(c[1], shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime()
                    .toMillis() - SystemClock.uptimeMillis());
        }
        // The extra 30 s keeps the truncated minute count at 25 despite the time the test itself
        // takes.
        view.setReferenceTime(System.currentTimeMillis() + 25 * DateUtils.MINUTE_MILLIS + 30000);
        assertEquals("In 25 minutes", view.getText().toString());
    }

    @Test
    public void refreshForecastRestartsOnANewDayAfter23() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // Current UTC hour: whole hours since the epoch, modulo 24.
        int utcHour = (int) (System.currentTimeMillis() / DateUtils.HOUR_MILLIS % 24);
        try {
            RainStart.host(false, false);
            RainActivity activity = Robolectric.buildActivity(RainActivity.class).setup().get();
            // With no permission or GPS, the test sets the location and lastForecastTime itself.
            activity.location = new Location("gps");
            activity.lastForecastTime = SystemClock.elapsedRealtime();
            // Local 23:xx: no restart yet, and a load within 30 s is skipped.
            TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", 23 - utcHour > 12
                    ? -1 - utcHour : 23 - utcHour)));
            // The zone above makes the local hour 23. For UTC hour 5, 23 - 5 = 18 exceeds 12, so
            // GMT-6 is used instead, and every offset chosen stays within -12 to +12.
            activity.lastHour = 23;
            activity.refreshForecast();
            assertFalse(activity.isFinishing());
            assertFalse(activity.loadingForecast);
            // Past midnight: the screen starts again.
            TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", 12 - utcHour)));
            // GMT 12 - utcHour makes the local hour 12, below the recorded 23, which must finish
            // the activity and start it again.
            activity.refreshForecast();
            assertTrue(activity.isFinishing());
            assertEquals(RainActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // The default zone is JVM-wide, so it is restored even when an assertion fails.
            TimeZone.setDefault(zone);
        }
    }
}
