package unnamed;

import android.content.Context;

/**
 * What the library's receivers need of the applet: the application context.
 */
public interface IApplet {
    Context getAppContext();
}
