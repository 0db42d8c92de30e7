/*
 * Click handler for an alert dialog button that closes the dialog and then finishes the settings
 * activity, both captured at construction.
 */
package app.widget.weather;

import android.app.AlertDialog;
import android.view.View;

import app.theme.fight.with.wolf.theme.loveinchocolate.SettingsActivity;

public class AlertDismissClickListener implements View.OnClickListener {
    final AlertDialog dialog;
    final SettingsActivity activity;

    public AlertDismissClickListener(SettingsActivity context, AlertDialog dialog) {
        this.activity = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the activity is asked to finish.
        dialog.dismiss();
        activity.finish();
    }
}
