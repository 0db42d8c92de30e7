/*
 * One-shot pre-draw hook: when the view is about to draw, it unregisters itself and runs the
 * stored DrawHelper task with its id and argument.
 */
package app.widget.weather;

import android.view.View;
import android.view.ViewTreeObserver;

class PreDrawCallback implements ViewTreeObserver.OnPreDrawListener {
    final int id;
    final Object arg;
    final View view;
    final DrawHelper.DrawTask task;
    final DrawHelper owner;

    PreDrawCallback(DrawHelper owner, View view, DrawHelper.DrawTask task, int id, Object arg) {
        this.owner = owner;
        this.view = view;
        this.task = task;
        this.id = id;
        this.arg = arg;
    }

    @Override
    public boolean onPreDraw() {
        // Removing the listener first makes the task run once rather than on every frame.
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        owner.runTask(task, id, arg);
        return true;
    }
}
