/*
 * Creates plain threads whose names carry a prefix: "MessageManager-" by default, or one the
 * caller supplies.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

class NamedThreadFactory implements ThreadFactory {
    final MessageManager owner;
    final String prefix;

    NamedThreadFactory(MessageManager owner) {
        this.owner = owner;
        this.prefix = "MessageManager-";
    }

    NamedThreadFactory(String prefix) {
        this.owner = null;
        this.prefix = prefix;
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread t = new Thread(r);
        // Example: a default name Thread-3 becomes MessageManager-Thread-3.
        t.setName(prefix + t.getName());
        return t;
    }
}
