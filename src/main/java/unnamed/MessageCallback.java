package unnamed;

/**
 * One call made on each registered handler (see MessageManager.dispatchToHandlers).
 */
interface MessageCallback<T, R> {
    R call(T target);
}
