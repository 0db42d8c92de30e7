/*
 * Debounces typing in the location dialog. Each text change posts a message with what 0 to the
 * dialog's handler, which carries the typed text to the search.
 */
package app.widget.weather;

import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import app.theme.fight.with.wolf.theme.loveinchocolate.LocationDialog;

public class SearchTextWatcher implements TextWatcher {

    final LocationDialog dialog;

    public SearchTextWatcher(LocationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each edit replaces the pending search, so it runs 500 ms after the last edit, with its text.
        LocationDialog.handler(dialog).removeMessages(0);
        // Empty input clears the shown results at once, but a search for the empty string is still
        // posted.
        if (TextUtils.isEmpty(s)) {
            LocationDialog.adapter(dialog).clear();
        }
        final Message msg = LocationDialog.handler(dialog).obtainMessage(0, s.toString());
        // For example, typing "Ro" and then "Rom" within 500 ms drops the "Ro" message, so only
        // "Rom" is searched.
        LocationDialog.handler(dialog).sendMessageDelayed(msg, 500);

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
