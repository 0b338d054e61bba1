/*
 * Timer-thread tick for the RAM gauge: each run posts a RamUpdateRunnable to the UI thread, and
 * skips the tick if the fragment has no activity.
 */
package com.ut.lock.home;

import java.util.TimerTask;

final class RamTimerTask extends TimerTask {
    @Override
    public final void run() {
        if(this.homeFragment.getActivity() != null)
        {
            this.homeFragment.getActivity().runOnUiThread(new RamUpdateRunnable(this));
        }
    }

    RamTimerTask(HomeFragment homeFragment, double progressTarget) {
        this.homeFragment = homeFragment;
        this.progressTarget = progressTarget;
    }

    final HomeFragment homeFragment;
    final double progressTarget;
}
