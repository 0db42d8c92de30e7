/*
 * Toggles the widget temperature unit between C and F on each click, changes the preference icon
 * to match, and saves the new unit.
 */
package app.widget.weather;

import android.preference.Preference;

import app.theme.fight.with.wolf.theme.loveinchocolate.WidgetConfigActivity;
import app.theme.weather.R;

public class TempUnitPreferenceClickListener implements Preference.OnPreferenceClickListener {

    final WidgetConfigActivity activity;

    public TempUnitPreferenceClickListener(WidgetConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Any unit other than "C", including null, switches to C.
        if ("C".equals(WidgetConfigActivity.getTempUnit(activity))) {
            preference.setIcon(R.drawable.temp_unit_f);
            WidgetConfigActivity.setTempUnit(activity, "F");
        } else {
            preference.setIcon(R.drawable.temp_unit_c);
            WidgetConfigActivity.setTempUnit(activity, "C");
        }
        // The unit is read back after the toggle, so the new value is the one saved.
        PrefsStore.saveTempUnit(activity.getContentResolver(),
                WidgetConfigActivity.getTempUnit(activity));
        return true;
    }
}
