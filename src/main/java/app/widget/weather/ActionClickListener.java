/*
 * Click handler that asks the settings activity it was built with to show its reset dialog.
 */
package app.widget.weather;

import android.view.View;

import app.theme.fight.with.wolf.theme.loveinchocolate.SettingsActivity;

public class ActionClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    public ActionClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showResetDialog();
    }
}
