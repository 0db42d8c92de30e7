/*
 * State listener that asks the widget service to refresh its widgets on any state change and
 * ignores the state value.
 */
package app.widget.weather;

import app.theme.fight.with.wolf.theme.loveinchocolate.WeatherWidgetService;

public class ServiceEventListener implements StateNotifier.StateListener {

    final WeatherWidgetService service;

    public ServiceEventListener(WeatherWidgetService service) {
        this.service = service;
    }

    @Override
    public void onStateChanged(int state) {
        WeatherWidgetService.refreshWidgets(service);
    }


}
