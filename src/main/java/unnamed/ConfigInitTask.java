/*
 * Defers one checkLoginStatus call on the stored receiver, passing the stored context, so the
 * check can be queued and run later as a Runnable.
 */
package unnamed;

import android.content.Context;

class ConfigInitTask implements Runnable {
    final LibraryApplet.ScreenReceiver listener;
    final Context context;

    ConfigInitTask(LibraryApplet.ScreenReceiver listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void run() {
        listener.checkLoginStatus(context);
    }
}
