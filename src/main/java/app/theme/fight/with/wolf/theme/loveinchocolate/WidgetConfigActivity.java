/*
 * Configures a widget instance through a preference screen covering update frequency, location,
 * temperature unit, tap action and an info item. onCreate wires each preference to a listener and
 * records the widget id from the launching intent. When no location is stored yet, it also starts
 * a device-location lookup; the set_automatic_value receiver is registered alongside it. The OK
 * button's listener uses the widget id, and the static accessors let listeners in
 * app.widget.weather read and change the package-private fields.
 */
package app.theme.fight.with.wolf.theme.loveinchocolate;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

import app.theme.weather.R;
import app.theme.weather.pref.WeatherLocationPreference;
import app.widget.weather.ActionPreferenceClickListener;
import app.widget.weather.AutomaticValueReceiver;
import app.widget.weather.ConfirmResultClickListener;
import app.widget.weather.PreferenceChangeListener;
import app.widget.weather.PrefsStore;
import app.widget.weather.TempUnitPreferenceClickListener;
import app.widget.weather.ToastPreferenceClickListener;

public class WidgetConfigActivity extends PreferenceActivity {
    final AutomaticValueReceiver receiver = new AutomaticValueReceiver(this);
    int widgetId;
    String tempUnit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Preferences are inflated before any findPreference call, which finds nothing before
        // this.
        addPreferencesFromResource(R.xml.widget_prefs);
        setContentView(R.layout.config);
        // INVALID_APPWIDGET_ID is kept when the launching intent carries no id.
        widgetId = getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        findViewById(R.id.ok).setOnClickListener(new ConfirmResultClickListener(this));
        final PreferenceChangeListener changes = new PreferenceChangeListener(this);
        findPreference("sync_frequency").setOnPreferenceChangeListener(changes);
        findPreference("location").setOnPreferenceChangeListener(changes);
        // Paired with the unregister in onDestroy, so the receiver lives exactly as long as the
        // activity.
        registerReceiver(receiver, new IntentFilter("set_automatic_value"));
        final String location = PrefsStore.getLocation(getContentResolver());
        if (location == null) {
            // Constructed here on the main thread, which the toast in its constructor needs; the
            // lookup itself runs on the task's own thread.
            new LocationDialog.LocationTask(this).start();
        } else {
            findPreference("location").setSummary(WeatherLocationPreference.summaryFor(this, location));
        }
        tempUnit = PrefsStore.getTempUnit(getContentResolver());
        // Only "F" selects the Fahrenheit icon; a missing value or any other unit shows Celsius.
        findPreference("temp_unit").setIcon("F".equals(tempUnit) ? R.drawable.temp_unit_f : R.drawable.temp_unit_c);
        findPreference("temp_unit").setOnPreferenceClickListener(new TempUnitPreferenceClickListener(this));
        findPreference("action").setOnPreferenceClickListener(new ActionPreferenceClickListener(this));
        findPreference("info").setOnPreferenceClickListener(new ToastPreferenceClickListener(this));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    public static void pickAction(WidgetConfigActivity activity) {
        final Intent apps = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // Uses request code 1. onActivityResult does not check the code, so any RESULT_OK result
        // that carries a component is taken as the picked app.
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK_ACTIVITY).putExtra(Intent.EXTRA_INTENT, apps), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data.getComponent() != null) {
            // Stored in flattened form so buildViews can rebuild the ComponentName for the
            // widget's tap intent.
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                    .putString("action", data.getComponent().flattenToString()).apply();
        }
    }

    public static void applyAutoLocation(WidgetConfigActivity activity, String city) {
        activity.findPreference("location").setSummary(city);
    }

    public static int getWidgetId(WidgetConfigActivity activity) {
        return activity.widgetId;
    }

    public static String getTempUnit(WidgetConfigActivity activity) {
        return activity.tempUnit;
    }

    public static void setTempUnit(WidgetConfigActivity activity, String unit) {
        activity.tempUnit = unit;
    }
}
