/*
 * Click handler that dismisses a ConfirmDialog, resets the settings through the activity, and then
 * finishes the activity.
 */
package app.widget.weather;

import android.view.View;

import app.theme.fight.with.wolf.theme.loveinchocolate.SettingsActivity;

public class ResetExitClickListener implements View.OnClickListener {
    final ConfirmDialog dialog;
    final SettingsActivity activity;

    public ResetExitClickListener(SettingsActivity context, ConfirmDialog dialog) {
        this.activity = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The reset is done before finish is requested.
        activity.resetSettings();
        activity.finish();
    }
}
