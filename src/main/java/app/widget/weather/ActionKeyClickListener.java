/*
 * Click handler that reads a string resource through the settings activity's resources and hands
 * that text to the activity's confirmation prompt.
 */
package app.widget.weather;

import android.view.View;

import app.theme.R;
import app.theme.fight.with.wolf.theme.loveinchocolate.SettingsActivity;

public class ActionKeyClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    public ActionKeyClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showConfirm(activity.getResources().getString(R.string.intrnal_uninstall_QQ_q_key));
    }
}
