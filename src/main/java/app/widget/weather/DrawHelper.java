/*
 * Queues a task to run with its id and argument just before the view's next draw, using a pre-draw
 * listener; runTask is the call that hands the values to the task.
 */
package app.widget.weather;

import android.view.View;

public class DrawHelper {
    public interface DrawTask {
        void run(int id, Object arg);
    }

    public void runBeforeDraw(View view, DrawTask task, int id, Object arg) {
        view.getViewTreeObserver().addOnPreDrawListener(new PreDrawCallback(this, view, task, id, arg));
    }

    void runTask(DrawTask task, int id, Object arg) {
        task.run(id, arg);
    }
}
