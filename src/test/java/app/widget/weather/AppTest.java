/*
 * Runs the app end to end under Robolectric against a local HTTP weather server, which each test
 * reaches through the JVM proxy properties. Every test starts from the stored location
 * "Rome,3169070" and a 30-minute frequency. It drives activities, preferences and dialogs the way
 * a user would, then checks the widget's RemoteViews, the stored settings and the scheduled alarm.
 * Robolectric only records service starts, so runService checks the start request and then drives
 * the service by hand, waiting on a polling loop that also drains the main looper.
 */
package app.widget.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.Preference;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.theme.fight.with.wolf.theme.loveinchocolate.LocationDialog;
import app.theme.fight.with.wolf.theme.loveinchocolate.SettingsActivity;
import app.theme.fight.with.wolf.theme.loveinchocolate.WeatherWidgetProvider;
import app.theme.fight.with.wolf.theme.loveinchocolate.WeatherWidgetService;
import app.theme.fight.with.wolf.theme.loveinchocolate.WidgetConfigActivity;
import app.theme.weather.R;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.WeatherServer;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    final Application app = RuntimeEnvironment.getApplication();
    final ContentResolver settings = app.getContentResolver();
    final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
    HttpServer server;

    @Before
    public void startWeatherServer() throws Exception {
        // Port 0 is passed, and the actual port is read back from the server's address for the
        // proxy setting.
        server = WeatherServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
        PrefsStore.saveLocation(settings, "Rome,3169070");
        PrefsStore.saveListValue(settings, "30");
    }

    @After
    public void stopWeatherServer() {
        server.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /**
     * Polls up to 500 times, 20 ms apart (about 10 s). Each round idles the main looper so that
     * results posted from worker threads get run, and the final assert fails the test if the
     * condition never holds.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    void runService() throws InterruptedException {
        // Requires that the code under test asked for the service, then builds the service itself
        // and calls startCommand with flags 0 and start id 1.
        assertEquals(WeatherWidgetService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        WeatherWidgetService service = Robolectric.buildService(WeatherWidgetService.class).create().startCommand(0, 1).get();
        // The run is over once the posted block has called stopSelf.
        waitFor(() -> shadowOf(service).isStoppedBySelf());
    }

    String text(int widget, int id) {
        // Reads a text view from the RemoteViews most recently applied to the given widget.
        return ((TextView) widgets.getViewFor(widget).findViewById(id)).getText().toString();
    }

    @Test
    public void widgetShowsWeatherInChosenUnitUpdatesOnScheduleAndStopsWithLastWidget() throws Exception {
        PrefsStore.saveTempUnit(settings, "C");
        // Starting from C, one click on the unit preference is expected to switch the icon to F.
        Preference unit = click(open(), "temp_unit");
        assertEquals(R.drawable.temp_unit_f, shadowOf(unit.getIcon()).getCreatedFromResId());
        // Creating the widget triggers onUpdate, which requests the service start that runService
        // checks.
        int widget = widgets.createWidget(WeatherWidgetProvider.class, R.layout.widget);
        runService();
        assertEquals("Rome 64\u00b0F clear sky", text(widget, R.id.city) + " " + text(widget, R.id.temp) + " " + text(widget, R.id.condition));
        assertEquals(3, text(widget, R.id.forecast).split("\n").length);
        // The 30 minutes saved in setup, in milliseconds: 1,800,000.
        assertEquals(30 * 60000, alarms.getNextScheduledAlarm().interval);
        widgets.getAppWidgetProviderFor(widget).onDisabled(app);
        // Disabling the last widget is expected to cancel the alarm.
        assertNull(alarms.getNextScheduledAlarm());
    }

    @Test
    public void failedRunShowsFailureTextInsteadOfOldWeather() throws Exception {
        int widget = widgets.createWidget(WeatherWidgetProvider.class, R.layout.widget);
        runService();
        // This run uses id 1 and is expected to fail, so the widget stops showing the Rome weather
        // that is still in the store.
        PrefsStore.saveLocation(settings, "Nowhere,1");
        WidgetRefresher.refresh(app);
        runService();
        // After a failure the temp field is blank, so the joined text ends in the separating
        // space.
        assertEquals(app.getString(R.string.weather_no_data) + " ", text(widget, R.id.city) + " " + text(widget, R.id.temp));

        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Rebuilds the views directly, without a service run, so only the network state changes
        // what is shown.
        WeatherWidgetService.refreshWidgets(app);
        assertEquals(app.getString(R.string.weather_no_network), text(widget, R.id.city));
        widgets.getAppWidgetProviderFor(widget).onDisabled(app);
    }

    WidgetConfigActivity open() {
        return Robolectric.buildActivity(WidgetConfigActivity.class,
                new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 7)).setup().get();
    }

    static Preference click(WidgetConfigActivity activity, String key) {
        Preference preference = activity.findPreference(key);
        // Clicks through the preference screen's list, using the preference's order as its list
        // position.
        activity.getPreferenceScreen().onItemClick(null, null, preference.getOrder(), 0);
        return preference;
    }

    @Test
    public void infoShowsItsTitleAndOkReturnsWidgetId() {
        WidgetConfigActivity activity = open();
        click(activity, "info");
        assertEquals(app.getString(R.string.pref_info), ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(7, shadowOf(activity).getResultIntent().getIntExtra("appWidgetId", 0));
    }

    @Test
    public void frequencyIsShownSavedAndRefreshesWidgets() throws Exception {
        Preference frequency = click(open(), "sync_frequency");
        AlertDialog entries = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picks the second entry of the frequency list, which the summary shows as "Every hour".
        entries.getListView().performItemClick(null, 1, 0);
        // Robolectric does not run the list's posted dismiss; dismiss as it would.
        entries.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Every hour", frequency.getSummary());
        // The change must have requested a service start, and that run reschedules the alarm with
        // the new value.
        runService();
        assertEquals(60 * 60000, alarms.getNextScheduledAlarm().interval);
    }

    @Test
    public void pickedCityBecomesLocation() throws Exception {
        Preference location = click(open(), "location");
        // The preference click started LocationDialog; this builds that activity from the recorded
        // intent.
        LocationDialog dialog = Robolectric.buildActivity(LocationDialog.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ListView cities = dialog.findViewById(R.id.cities);
        EditText search = dialog.findViewById(R.id.search);
        search.setText("r");
        search.setText("ber");
        // Advances the main looper clock so that work posted with a delay after the edits gets
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Only the last text, "ber", is expected to produce a list, and that list holds one city.
        waitFor(() -> cities.getCount() == 1);
        shadowOf(cities).performItemClick(0);
        shadowOf(Looper.getMainLooper()).idle();
        // The summary drops the id, the stored value keeps it, and picking a city finishes the
        // dialog.
        assertEquals("Berlin", location.getSummary());
        assertEquals("Berlin,2950159", PrefsStore.getLocation(settings));
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void deviceLocationFindsCity() throws Exception {
        Location here = new Location(LocationManager.PASSIVE_PROVIDER);
        // A position the local server is expected to answer with London.
        here.setLatitude(51.4);
        here.setLongitude(0.1);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.PASSIVE_PROVIDER, here);
        // Clearing the location makes open() start the device-location task.
        PrefsStore.saveLocation(settings, null);
        Preference location = open().findPreference("location");
        waitFor(() -> "London".equals(location.getSummary()));
        assertEquals("London,2643743", PrefsStore.getLocation(settings));
    }

    @Test
    public void pickedAppOpensOnWidgetTap() {
        WidgetConfigActivity activity = open();
        click(activity, "action");
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        ComponentName picked = new ComponentName("org.notes", "org.notes.Main");
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setComponent(picked));
        // apply inflates the RemoteViews into a real view tree, so its click intent can be fired.
        WeatherWidgetProvider.buildViews(app).apply(app, null).findViewById(R.id.widget).performClick();
        assertEquals(picked, shadowOf(app).getNextStartedActivity().getComponent());
    }

    SettingsActivity answerResetAlert(int button) {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Reset opens the alert, and the chosen button is then pressed on the latest dialog.
        activity.findViewById(R.id.reset).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        return activity;
    }

    @Test
    public void resetClearsSettingsOnlyWhenConfirmed() {
        assertTrue(answerResetAlert(DialogInterface.BUTTON_NEGATIVE).isFinishing());
        SettingsActivity cancelled = answerResetAlert(DialogInterface.BUTTON_POSITIVE);
        TextView text = ShadowDialog.getLatestDialog().findViewById(R.id.confirm_text);
        // Confirming the alert opens the confirm dialog with this string resource as its text.
        assertEquals(app.getString(R.string.intrnal_uninstall_QQ_q_key), text.getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_cancel).performClick();
        assertTrue(cancelled.isFinishing());
        // Cancelling at the second step leaves the stored location unchanged.
        assertEquals("Rome,3169070", PrefsStore.getLocation(settings));

        answerResetAlert(DialogInterface.BUTTON_POSITIVE);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_reset).performClick();
        // Only the confirm dialog's reset button clears the location.
        assertNull(PrefsStore.getLocation(settings));
    }

    @Test
    public void drawTaskRunsOnceBeforeNextDraw() {
        StringBuilder runs = new StringBuilder();
        View view = new View(app);
        new DrawHelper().runBeforeDraw(view, (id, arg) -> runs.append(id).append(arg), 3, "x");
        view.getViewTreeObserver().dispatchOnPreDraw();
        view.getViewTreeObserver().dispatchOnPreDraw();
        // Two pre-draw passes but only one run, with the id and argument passed through as "3x".
        assertEquals("3x", runs.toString());
    }
}
