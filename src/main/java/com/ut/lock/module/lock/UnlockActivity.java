/*
 * Turns each drawn pattern into a string of cell digits and compares it with the one stored in
 * default preferences under lockPwd. A match, or the first pattern when none is stored, records
 * the locked package as the unlocked one and closes the screen. A mismatch only clears the
 * drawing. The package comes from the intent extra and is read again for every new intent.
 */
package com.ut.lock.module.lock;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.tools.cleaner.R;
import com.ut.lock.base.LockConstants;
import com.ut.lock.widget.LockPatternView;
import com.ut.lock.widget.PatternHandler;

import java.util.List;

/**
 * Unlock screen LockService brings up over a locked app. With no pattern stored yet, the first
 * pattern drawn is stored and unlocks; later only the same pattern unlocks.
 */
public class UnlockActivity extends Activity {
    private SharedPreferences prefs;
    private LockPatternView patternView;
    private String lockedPackage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unlock);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        patternView = findViewById(R.id.unlock_lock_view);
        PatternHandler patternHandler = new PatternHandler(patternView);
        patternHandler.setOnPatternDetectedListener(new PatternHandler.OnPatternDetectedListener() {
            @Override
            public void onPatternDetected(List<LockPatternView.PatternCell> pattern) {
                StringBuilder drawn = new StringBuilder();
                for (LockPatternView.PatternCell cell : pattern) {
                    // One digit per cell, row * 3 + column. With rows and columns 0..2, the top
                    // row drawn left to right gives "012" and the centre cell gives 4.
                    drawn.append(cell.row * 3 + cell.column);
                }
                String saved = prefs.getString(LockConstants.lockPwd, null);
                if (saved == null) {
                    prefs.edit().putString(LockConstants.lockPwd, drawn.toString()).apply();
                } else if (!saved.equals(drawn.toString())) {
                    // Wrong pattern: the drawing is cleared for another try and the screen stays
                    // up.
                    patternView.clearPattern();
                    return;
                }
                // LockService leaves this app alone while it stays in front and for the lock time after.
                prefs.edit().putString(LockConstants.lastLoadPackageName, lockedPackage)
                        .remove(LockConstants.currMilliseconds).apply();
                finish();
            }
        });
        patternView.setOnPatternListener(patternHandler);
        showLockedApp();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent would still return the first intent, and the label and
        // package would stay those of the previous locked app.
        setIntent(intent);
        showLockedApp();
    }

    private void showLockedApp() {
        // Set here rather than in the listener, so a later unlock records whichever app the latest
        // intent named.
        lockedPackage = getIntent().getStringExtra(LockConstants.lockPackageName);
        PackageManager packageManager = getPackageManager();
        // An unknown package leaves the label as the layout set it; lockedPackage is still taken
        // from the extra.
        try {
            ((TextView) findViewById(R.id.unlock_app_name)).setText(
                    packageManager.getApplicationLabel(packageManager.getApplicationInfo(lockedPackage, 0)));
        } catch (PackageManager.NameNotFoundException e) {
        }
    }

    /**
     * Back must not reveal the locked app: it goes to the home screen instead.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
        finish();
    }
}
