/*
 * Starts the circle animation in initView and runs killAllProcesses on a new thread. Back on the
 * main thread, it stops the animation and formats the returned text into R.string.freed_mb.
 * initData and initListener have nothing to do.
 */
package com.ut.lock.ramcleaner;

import android.os.Bundle;
import android.widget.TextView;

import com.tools.cleaner.R;
import com.ut.lock.base.BaseActivity;

/**
 * Memory boost: stops the running processes through MemoryCleaner on a worker thread and shows
 * the memory they held. The circle turns until the work is done.
 */
public class CleanActivity extends BaseActivity {

    private CircleAnimationView circleView;
    private TextView resultText;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_clean;
    }

    @Override
    protected final void initData(Bundle savedData) {
    }

    @Override
    protected final void initView() {
        circleView = findViewById(R.id.circle);
        resultText = findViewById(R.id.result);
        circleView.startAnimations();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The slow call blocks this worker thread only, not the UI.
                final String freed = new MemoryCleaner(CleanActivity.this).killAllProcesses();
                // Views may only be touched on the main thread, so the result is posted there
                // rather than set from the worker.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        circleView.stopAnimations();
                        resultText.setText(getString(R.string.freed_mb, freed));
                    }
                });
            }
        }).start();
    }

    @Override
    protected final void initListener() {
    }
}
