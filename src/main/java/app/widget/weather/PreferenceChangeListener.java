/*
 * Handles preference changes on the widget config screen by updating the summary and persisting
 * the value. A list preference stores the selected value and refreshes the widgets. A location
 * preference stores the new location and shows a derived summary. Any other preference only shows
 * the new value as its summary.
 */
package app.widget.weather;

import android.preference.ListPreference;
import android.preference.Preference;

import app.theme.fight.with.wolf.theme.loveinchocolate.WidgetConfigActivity;
import app.theme.weather.pref.WeatherLocationPreference;

public class PreferenceChangeListener implements Preference.OnPreferenceChangeListener {

    final WidgetConfigActivity activity;

    public PreferenceChangeListener(WidgetConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object o) {
        if (preference instanceof ListPreference) {
            String value = o.toString();
            ListPreference listPreference = (ListPreference) preference;
            int index = listPreference.findIndexOfValue(value);
            // findIndexOfValue returns -1 when the value is not among the entries, and the summary
            // then shows the text "null".
            preference.setSummary(index >= 0 ? listPreference.getEntries()[index] : "null");
            listPreference.setValueIndex(index);
            PrefsStore.saveListValue(activity.getContentResolver(), value);
            WidgetRefresher.refresh(activity);
        } else if (preference instanceof WeatherLocationPreference) {
            String newValue = o.toString();
            preference.setSummary(WeatherLocationPreference.summaryFor(activity.getApplicationContext(), newValue));
            PrefsStore.saveLocation(activity.getContentResolver(), newValue);
        } else {
            preference.setSummary(o.toString());
        }
        return true;
    }
}
