/*
 * Listens to a LockPatternView and passes each completed, non-null pattern on to an
 * OnPatternDetectedListener. Starting or clearing a pattern removes clearRunnable from the view's
 * queue, so a pending clearPattern call cannot wipe the new input.
 */
package com.ut.lock.widget;

import java.util.List;

public final class PatternHandler implements LockPatternView.OnPatternListener {

    private LockPatternView patternView;
    private OnPatternDetectedListener listener;
    /**
     * Kept in a field so that removeCallbacks matches this same instance.
     */
    private Runnable clearRunnable = new Runnable() {
        @Override
        public final void run() {
            patternView.clearPattern();
        }
    };

    public final void setOnPatternDetectedListener(OnPatternDetectedListener listener) {
        this.listener = listener;
    }

    public PatternHandler(LockPatternView patternView) {
        this.patternView = patternView;
    }

    @Override
    public final void onPatternStart() {
        patternView.removeCallbacks(clearRunnable);
    }

    private static void noOp() {
    }

    @Override
    public final void onPatternCleared() {
        patternView.removeCallbacks(clearRunnable);
    }

    @Override
    public final void onPatternProgress() {
        // Do nothing
    }

    @Override
    public final void onPatternDetected(List<LockPatternView.PatternCell> pattern) {
        // A null pattern, or a pattern that arrives before any listener is set, is dropped without
        // notice.
        if (pattern != null && listener != null) {
            listener.onPatternDetected(pattern);
        }
    }

    public interface OnPatternDetectedListener {
        void onPatternDetected(List<LockPatternView.PatternCell> pattern);
    }
}
