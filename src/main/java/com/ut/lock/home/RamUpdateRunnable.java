/*
 * Runs on the UI thread once per tick, raising the RAM gauge by one point until it reaches the
 * target truncated to int, then cancelling the fragment's RAM timer.
 */
package com.ut.lock.home;

final class RamUpdateRunnable implements Runnable {
    @Override
    public final void run() {
        if(this.timerTask.homeFragment.ramProgress.getProgress() >= (int) timerTask.progressTarget)
        {
            this.timerTask.homeFragment.ramTimer.cancel();
            return;
        }
        timerTask.homeFragment.ramProgress.setProgress(timerTask.homeFragment.ramProgress.getProgress() + 1);
    }

    RamUpdateRunnable(RamTimerTask ramTimerTask) {
        timerTask = ramTimerTask;
    }

    final RamTimerTask timerTask;
}
