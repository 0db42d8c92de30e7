/*
 * Hosts the settings screen, whose reset button (through ActionClickListener) starts a two-step
 * reset: first an alert, then a ConfirmDialog whose listeners lead to resetSettings. resetSettings
 * clears the three weather entries in system settings and every default shared preference, which
 * includes the widget's tap action.
 */
package app.theme.fight.with.wolf.theme.loveinchocolate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.preference.PreferenceManager;

import app.theme.R;
import app.widget.weather.ActionClickListener;
import app.widget.weather.ActionKeyClickListener;
import app.widget.weather.AlertDismissClickListener;
import app.widget.weather.ConfirmDialog;
import app.widget.weather.PrefsStore;

public class SettingsActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);
        findViewById(R.id.reset).setOnClickListener(new ActionClickListener(this));
    }

    public void showResetDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this).setMessage(R.string.reset_message)
                .setPositiveButton(R.string.reset, null).setNegativeButton(android.R.string.cancel, null).show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new ActionKeyClickListener(this));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new AlertDismissClickListener(this, dialog));
    }

    public void showConfirm(String text) {
        new ConfirmDialog(this, text).show();
    }

    public void resetSettings() {
        PrefsStore.saveLocation(getContentResolver(), null);
        PrefsStore.saveListValue(getContentResolver(), null);
        PrefsStore.saveTempUnit(getContentResolver(), null);
        PreferenceManager.getDefaultSharedPreferences(this).edit().clear().apply();
    }
}
