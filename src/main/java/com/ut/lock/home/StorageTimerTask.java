/*
 * Timer-thread tick for the storage gauge: each run posts a StorageUpdateRunnable to the UI
 * thread, and does nothing while the fragment is detached from its activity.
 */
package com.ut.lock.home;

import java.util.TimerTask;

final class StorageTimerTask extends TimerTask {
        @Override
        public final void run() {
            if(this.homeFragment.getActivity() != null)
            {
                this.homeFragment.getActivity().runOnUiThread(new StorageUpdateRunnable(this));
            }
        }

        StorageTimerTask(HomeFragment homeFragment, double progressTarget) {
            this.homeFragment = homeFragment;
            this.progressTarget = progressTarget;
        }

        final HomeFragment homeFragment;
        final double progressTarget;
}
