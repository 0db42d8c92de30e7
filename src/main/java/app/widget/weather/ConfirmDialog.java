/*
 * Second step of the reset: shows the given message with reset and cancel buttons, whose listeners
 * receive both the settings activity and this dialog.
 */
package app.widget.weather;

import android.app.Dialog;
import android.widget.TextView;

import app.theme.R;
import app.theme.fight.with.wolf.theme.loveinchocolate.SettingsActivity;

public class ConfirmDialog extends Dialog {
    public ConfirmDialog(SettingsActivity activity, String text) {
        super(activity);
        setContentView(R.layout.confirm);
        ((TextView) findViewById(R.id.confirm_text)).setText(text);
        findViewById(R.id.confirm_reset).setOnClickListener(new ResetExitClickListener(activity, this));
        findViewById(R.id.confirm_cancel).setOnClickListener(new DismissExitClickListener(activity, this));
    }
}
