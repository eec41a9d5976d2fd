/*
 * Base for per-user databases: the database name is the user id followed by the extension the
 * subclass supplies.
 */
package unnamed;

import android.content.Context;

public abstract class DatabaseBase extends DatabaseHelper {
    private final String userId;

    protected DatabaseBase(Context context, String userId, String extension) {
        super(context, userId + extension);
        this.userId = userId;
    }

}
