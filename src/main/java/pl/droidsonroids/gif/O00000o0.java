package pl.droidsonroids.gif;

final class O00000o0 {

    private volatile boolean O000000o;

    final synchronized void O000000o(boolean ready) {
        if (ready) {
            O000000o();
        } else {
            O00000Oo();
        }
    }

    /**
     * Notify fires only when the flag changes from false to true. It wakes a single waiter.
     */
    final synchronized void O000000o() {
        final boolean wasReady = O000000o;
        O000000o = true;
        if (!wasReady) {
            notify();
        }
    }

    final synchronized void O00000Oo() {
        O000000o = false;
    }

    /**
     * Returns at once if already set. The loop rechecks after each wake.
     */
    final synchronized void O00000o0() throws InterruptedException {
        while (!O000000o) {
            wait();
        }
    }
}
