/*
 * List item handler for the location dialog. It reads the value at the tapped position from the
 * dialog's adapter, broadcasts it as "set_value" to this app's package, marks the dialog as
 * returning, and finishes it.
 */
package app.widget.weather;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.theme.fight.with.wolf.theme.loveinchocolate.LocationDialog;

public class CityItemClickListener implements AdapterView.OnItemClickListener {

    final LocationDialog dialog;

    public CityItemClickListener(LocationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        final String value = LocationDialog.adapter(dialog).getValue(position);
        dialog.sendBroadcast(
                new Intent("set_value").putExtra("value", value).setPackage(dialog.getPackageName()));
        LocationDialog.setReturning(dialog, true);
        dialog.finish();
    }
}
