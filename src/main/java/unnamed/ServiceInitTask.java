/*
 * Defers one checkLoginStatus call on the stored receiver with the stored context, so the check
 * can be queued and run later as a Runnable.
 */
package unnamed;

import android.content.Context;

class ServiceInitTask implements Runnable {
    final LibraryApplet.ScreenReceiver listener;
    final Context context;

    ServiceInitTask(LibraryApplet.ScreenReceiver listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void run() {
        listener.checkLoginStatus(context);
    }
}
