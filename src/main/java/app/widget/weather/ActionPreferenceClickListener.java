/*
 * Preference click handler that passes the config activity it holds to the activity's static
 * action picker.
 */
package app.widget.weather;

import android.preference.Preference;

import app.theme.fight.with.wolf.theme.loveinchocolate.WidgetConfigActivity;

public class ActionPreferenceClickListener implements Preference.OnPreferenceClickListener {

    final WidgetConfigActivity activity;

    public ActionPreferenceClickListener(WidgetConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        WidgetConfigActivity.pickAction(activity);
        // Returning true marks the click as handled.
        return true;
    }
}
