/*
 * Drives the whole app under Robolectric through each user-facing job: startup tabs, the location
 * permission, the GPS prompt, forecast arrival, tab contents, refresh timing and app-indexing
 * logs, plus the library builders. Each activity test calls start, which has RainStart.host reset
 * shared static state and set permission and GPS before the activity is built. The tests then use
 * RainStart helpers to feed fixes and wait for background loads.
 */
package app.rain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import io.nlopez.smartlocation.activity.config.ActivityParams;
import io.nlopez.smartlocation.geofencing.model.GeofenceModel;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * One test a job of the app, run the way the host runs it (see RainStart).
 */
@RunWith(RobolectricTestRunner.class)
public class RainJobsTest {

    /**
     * Kept on the instance so tests can drive later lifecycle steps, such as pause and resume,
     * after start.
     */
    ActivityController<RainActivity> controller;

    /**
     * host must run before buildActivity, because the activity meets the permission, GPS state and
     * forecast URL while setup takes it through create, start and resume.
     */
    RainActivity start(boolean permitted, boolean gpsOn) throws Exception {
        RainStart.host(permitted, gpsOn);
        controller = Robolectric.buildActivity(RainActivity.class);
        return controller.setup().get();
    }

    /**
     * Runs tasks queued on the main looper. Clicks, permission results and activity results post
     * work there, so assertions after them need this first.
     */
    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startShowsTabsAndPagesWaitingForTheForecast() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof RainApplication);
        RainActivity activity = start(true, true);
        TabLayout tabs = activity.findViewById(R.id.tabs);
        // Eight tabs: the next hour, then one per day. Tab 2 is tomorrow, so tab 7 is six days
        // ahead.
        assertEquals(8, tabs.getTabCount());
        assertEquals("NEXT HOUR", tabs.getTabAt(0).getText());
        assertEquals("TOMORROW", tabs.getTabAt(2).getText());
        String day = DateUtils.dayName(System.currentTimeMillis() + 6 * DateUtils.DAY_MILLIS);
        assertEquals(day, tabs.getTabAt(7).getText());
        View page = RainStart.page(activity, 7);
        assertEquals("WILL IT RAIN ON " + day + "?", RainStart.text(page, R.id.fragment_heading));
        // Before any fix the page shows a progress indicator, and it must be gone once the
        // forecast has loaded.
        assertEquals(View.VISIBLE, page.findViewById(R.id.fragment_progress).getVisibility());

        // The fix is what starts the forecast load. awaitForecast returns false if no load starts
        // and ends within 30 s.
        RainStart.fix(51.5, -0.12);
        assertTrue(RainStart.awaitForecast(activity));
        page = RainStart.page(activity, 0);
        assertEquals("WILL IT RAIN WITHIN THE HOUR?", RainStart.text(page, R.id.fragment_heading));
        assertEquals(View.GONE, page.findViewById(R.id.fragment_progress).getVisibility());
    }

    @Test
    public void refusedPermissionExplainsAndAllowAsksAgain() throws Exception {
        RainActivity activity = start(false, false);
        // The request made during setup, since host did not grant location here.
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked[0]);
        int denied = PackageManager.PERMISSION_DENIED;
        // Denies both entries of the results array, which must bring up the snackbar with an ALLOW
        // action.
        activity.onRequestPermissionsResult(1, asked, new int[] {denied, denied});
        idle();
        assertTrue(activity.snackbar.isShownOrQueued());
        View allow = activity.snackbar.getView().findViewById(android.support.design.R.id.snackbar_action);
        assertEquals("ALLOW", ((android.widget.TextView) allow).getText().toString());

        // Granted at the system prompt that ALLOW brings back: the app goes on to check GPS.
        shadowOf(activity.getApplication()).grantPermissions(asked);
        allow.performClick();
        idle();
        // GPS is still off from start(false, false), so the step after permission is the GPS
        // dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void gpsOffAsksToEnableItAndChecksAgainOnReturn() throws Exception {
        RainActivity activity = start(true, false);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The positive button dismisses the dialog and starts location settings for a result.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());

        // Returning with GPS still off must show a new dialog instance, not the old one shown
        // again.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        idle();
        Dialog again = ShadowDialog.getLatestDialog();
        assertNotEquals(dialog, again);
        assertTrue(again.isShowing());
    }

    @Test
    public void aFixReachesTheActivity() throws Exception {
        RainActivity activity = start(true, true);
        RainStart.fix(48.85, 2.35);
        assertTrue(RainStart.awaitForecast(activity));
        assertEquals(48.85, activity.location.getLatitude(), 0);
        assertEquals(2.35, activity.location.getLongitude(), 0);
        // Expects the LocationHolder ready flag, which host cleared, to read false after the load.
        assertFalse(LocationHolder.isLocationReady());
    }

    @Test
    public void theForecastFillsEveryTab() throws Exception {
        RainActivity activity = start(true, true);
        RainStart.fix(40.7, -74.0);
        assertTrue(RainStart.awaitForecast(activity));
        // Asks the forecast server code directly for the same place at the time of the app's first
        // point, so the expected summary and points come from the same response the app used.
        DataPoint first = (DataPoint) ((DayForecast) RainActivity.forecastDays.get(0)).getHours().get(0);
        JSONObject service = forecast.ForecastServer.forecast(40.7, -74.0, first.getTime(),
                "extend=hourly");
        JSONObject point = service.getJSONObject("minutely").getJSONArray("data").getJSONObject(0);

        View page = RainStart.page(activity, 0);
        assertEquals(service.getJSONObject("minutely").getString("summary"),
                RainStart.text(page, R.id.fragment_summary));
        // Takes the first card line and splits it on runs of two or more spaces into time,
        // relative time, percentage and colour, so card[2] is the percentage.
        String[] card = RainStart.cards(page).split("\n")[0].trim().split(" {2,}");
        assertEquals(DateUtils.formatHourMinute(point.getLong("time") * 1000), card[0]);
        // Probability times 100, truncated to int: 0.427 becomes 42%.
        assertEquals((int) (point.getDouble("precipProbability") * 100) + "%", card[2]);
        // The first tab lists 61 cards, and each day tab from 2 to 7 lists 24, one per hour.
        assertEquals(61, ((RecyclerView) page.findViewById(R.id.fragment_recycler_view))
                .getAdapter().getItemCount());
        page = RainStart.page(activity, 1);
        assertEquals(service.getJSONObject("daily").getJSONArray("data").getJSONObject(0)
                .getString("summary"), RainStart.text(page, R.id.fragment_summary));
        for (int i = 2; i < 8; i++) {
            assertEquals(24, ((RecyclerView) RainStart.page(activity, i)
                    .findViewById(R.id.fragment_recycler_view)).getAdapter().getItemCount());
        }

        // A failed request still ends the load.
        System.setProperty("forecast.url", System.getProperty("forecast.url") + "-gone");
        // Thirty seconds reaches the refresh threshold, so this resume starts a load against the
        // altered URL, and awaitForecast still needs that load to end.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(30));
        controller.pause().resume();
        assertTrue(RainStart.awaitForecast(activity));
    }

    @Test
    public void resumeRefreshesAtMostEvery30sAndTakesANewFixAfter10Minutes() throws Exception {
        RainActivity activity = start(true, true);
        RainStart.fix(51.5, -0.12);
        assertTrue(RainStart.awaitForecast(activity));
        long loaded = activity.lastForecastTime;

        // At 29 s since the last load, resume must neither reload nor change lastForecastTime.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(29));
        controller.pause().resume();
        assertEquals(loaded, activity.lastForecastTime);
        assertFalse(activity.loadingForecast);

        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        controller.pause().resume();
        // lastForecastTime comes from the elapsed-realtime clock at the moment the reload starts.
        assertEquals(SystemClock.elapsedRealtime(), activity.lastForecastTime);
        assertTrue(RainStart.awaitForecast(activity));

        long located = activity.lastLocationTime;
        // After ten more minutes the resume asks for a new location, which changes
        // lastLocationTime, and the next fix replaces the stored location.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(10));
        controller.pause().resume();
        assertNotEquals(located, activity.lastLocationTime);
        RainStart.fix(51.6, -0.12);
        assertTrue(RainStart.awaitForecast(activity));
        assertEquals(51.6, activity.location.getLatitude(), 0);
    }

    @Test
    public void appIndexingReportsTheViewOnStartAndStop() throws Exception {
        ShadowLog.clear();
        start(false, false);
        controller.pause().stop();
        StringBuilder log = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppIndex")) {
            log.append(item.msg).append('\n');
        }
        // (?s) lets .* span lines. The log must show the client connecting, the view action
        // starting, the view action ending and the client disconnecting, in that order, and a
        // failure prints the log as the message.
        assertTrue(log.toString(), log.toString().matches(
                "(?s)client connected\nstart http://schema.org/ViewAction Rain .*"
                        + "end http://schema.org/ViewAction Rain .*client disconnected\n"));
    }

    @Test
    public void libraryBuildersBuildTheirValues() {
        ActivityParams params = new ActivityParams.Builder().setInterval(500).build();
        assertEquals(500, params.getInterval());
        // A builder-made 500 ms instance equals the shared NORMAL and hashes alike. A builder with
        // no interval builds 0 ms, which differs.
        assertEquals(ActivityParams.NORMAL, params);
        assertEquals(ActivityParams.NORMAL.hashCode(), params.hashCode());
        assertNotEquals(new ActivityParams.Builder().build(), params);

        // Each setter's value must come back unchanged from its getter.
        GeofenceModel fence = new GeofenceModel.Builder("home").setLatitude(51.5).setLongitude(-0.12)
                .setRadius(100f).setExpiration(60000L).setTransition(1).setLoiteringDelay(5000).build();
        assertEquals("home", fence.getRequestId());
        assertEquals(51.5, fence.getLatitude(), 0);
        assertEquals(-0.12, fence.getLongitude(), 0);
        assertEquals(100f, fence.getRadius(), 0);
        assertEquals(60000L, fence.getExpiration());
        assertEquals(1, fence.getTransition());
        assertEquals(5000, fence.getLoiteringDelay());
    }
}
