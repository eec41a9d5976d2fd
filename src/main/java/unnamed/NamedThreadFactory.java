package unnamed;

import java.util.concurrent.ThreadFactory;

class NamedThreadFactory implements ThreadFactory {
    final MessageManager owner;

    NamedThreadFactory(MessageManager owner) {
        this.owner = owner;
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread t = new Thread(r);
        t.setName("MessageManager-" + t.getName());
        return t;
    }
}
