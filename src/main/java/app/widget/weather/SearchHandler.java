/*
 * Handler that runs the location dialog's search for messages whose what is 0, using the message
 * object as the query text; it ignores all other messages.
 */
package app.widget.weather;

import android.os.Handler;
import android.os.Message;

import app.theme.fight.with.wolf.theme.loveinchocolate.LocationDialog;

public class SearchHandler extends Handler {

    final LocationDialog dialog;

    public SearchHandler(LocationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                LocationDialog.search(dialog, (String) msg.obj);
                break;
            default:
                break;
        }
    }
}
