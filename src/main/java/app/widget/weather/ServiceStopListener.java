/*
 * Completion listener that refreshes the service's widgets when its notifier reports that the work
 * has completed.
 */
package app.widget.weather;

import app.theme.fight.with.wolf.theme.loveinchocolate.WeatherWidgetService;

public class ServiceStopListener implements CompletionNotifier.StopListener {

    final WeatherWidgetService service;

    public ServiceStopListener(WeatherWidgetService service) {
        this.service = service;
    }

    @Override
    public void onCompleted() {
        WeatherWidgetService.refreshWidgets(service);
    }
}
