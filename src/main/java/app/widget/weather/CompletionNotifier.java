/*
 * Forwards a completion signal to the single listener given at construction; WeatherWidgetService
 * fires it at the end of each run.
 */
package app.widget.weather;

public class CompletionNotifier {
    public interface StopListener {
        void onCompleted();
    }

    final StopListener listener;

    public CompletionNotifier(StopListener listener) {
        this.listener = listener;
    }

    public void notifyCompleted() {
        listener.onCompleted();
    }
}
