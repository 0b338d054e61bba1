package pl.droidsonroids.gif;

final class ConditionVariable {

    private volatile boolean mCondition;

    final synchronized void set(boolean ready) {
        if (ready) {
            open();
        } else {
            close();
        }
    }

    /**
     * Notify fires only when the flag changes from false to true. It wakes a single waiter.
     */
    final synchronized void open() {
        final boolean wasReady = mCondition;
        mCondition = true;
        if (!wasReady) {
            notify();
        }
    }

    final synchronized void close() {
        mCondition = false;
    }

    /**
     * Returns at once if already set. The loop rechecks after each wake.
     */
    final synchronized void block() throws InterruptedException {
        while (!mCondition) {
            wait();
        }
    }
}
