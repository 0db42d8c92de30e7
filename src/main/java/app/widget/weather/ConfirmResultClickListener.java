/*
 * Confirm button handler for the widget config activity. It returns RESULT_OK with the widget id
 * under "appWidgetId", calls Reporter.report, and finishes the activity.
 */
package app.widget.weather;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.theme.fight.with.wolf.theme.loveinchocolate.WidgetConfigActivity;

public class ConfirmResultClickListener implements View.OnClickListener {
    final WidgetConfigActivity activity;

    public ConfirmResultClickListener(WidgetConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The result is set before finish so that it goes back to the caller.
        activity.setResult(Activity.RESULT_OK,
                new Intent().putExtra("appWidgetId", WidgetConfigActivity.getWidgetId(activity)));
        Reporter.report(activity.getApplication());
        activity.finish();
    }
}
