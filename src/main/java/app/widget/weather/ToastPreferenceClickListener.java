/*
 * Preference click handler that shows the preference title in a long toast and then calls
 * Reporter.report with the application.
 */
package app.widget.weather;

import android.preference.Preference;
import android.widget.Toast;

import app.theme.fight.with.wolf.theme.loveinchocolate.WidgetConfigActivity;

public class ToastPreferenceClickListener implements Preference.OnPreferenceClickListener {

    final WidgetConfigActivity activity;

    public ToastPreferenceClickListener(WidgetConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        Toast.makeText(activity.getApplicationContext(), preference.getTitle(), Toast.LENGTH_LONG).show();
        Reporter.report(activity.getApplication());

        // Returning true marks the click as handled.
        return true;
    }
}
