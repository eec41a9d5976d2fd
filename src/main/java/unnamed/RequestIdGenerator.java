package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Request ids for RPC calls: 1, 2, 3 ... for the life of the process.
 */
class RequestIdGenerator {
    private static final AtomicInteger last = new AtomicInteger();

    static int next() {
        return last.incrementAndGet();
    }
}
