/*
 * UI-thread step of the storage animation: it raises the gauge by one point per tick. Once
 * progress reaches the target cast to int (for example 27 from 27.08), it cancels the storage
 * timer.
 */
package com.ut.lock.home;

final class StorageUpdateRunnable implements Runnable {
            @Override
            public final void run() {
                if(this.timerTask.homeFragment.storageProgress.getProgress() >= (int)timerTask.progressTarget)
                {
                    this.timerTask.homeFragment.storageTimer.cancel();
                    return;
                }
                this.timerTask.homeFragment.storageProgress.setProgress(timerTask.homeFragment.storageProgress.getProgress() + 1);
            }

            StorageUpdateRunnable(StorageTimerTask storageTimerTask) {
                timerTask = storageTimerTask;
            }

            final StorageTimerTask timerTask;
}
