/*
 * Click handler that dismisses a ConfirmDialog and then finishes the settings activity without
 * resetting anything.
 */
package app.widget.weather;

import android.view.View;

import app.theme.fight.with.wolf.theme.loveinchocolate.SettingsActivity;

public class DismissExitClickListener implements View.OnClickListener {
    final ConfirmDialog dialog;
    final SettingsActivity activity;

    public DismissExitClickListener(SettingsActivity context, ConfirmDialog dialog) {
        this.activity = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.finish();
    }
}
