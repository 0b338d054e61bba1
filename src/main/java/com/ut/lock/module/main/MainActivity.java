/*
 * Shows the launcher apps with their lock flags from LockInfoStore in a RecyclerView, and offers
 * two dialogs. The time dialog's choice comes back as a broadcast and is stored in default
 * preferences for LockService. The search dialog's changes are picked up by reloading the whole
 * list when it closes. The receiver is active only between onResume and onPause.
 */
package com.ut.lock.module.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tools.cleaner.R;
import com.ut.lock.adapter.AppItemAdapter;
import com.ut.lock.base.BaseActivity;
import com.ut.lock.base.LockConstants;
import com.ut.lock.bean.LockAutoTime;
import com.ut.lock.data.LockInfoStore;
import com.ut.lock.widget.SearchDialog;
import com.ut.lock.widget.TimeSelectDialog;

/**
 * The app-lock list: the installed apps with their lock switches, a search button and the lock
 * time choice.
 */
public class MainActivity extends BaseActivity {
    private LockInfoStore lockInfoStore;
    private AppItemAdapter appAdapter;
    private TimeSelectDialog timeSelectDialog;

    /**
     * TimeSelectDialog reports a tap for every entry; the one with isLast is the choice, stored
     * for LockService.
     */
    private final BroadcastReceiver timeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Entries tapped without isLast are ignored, and the dialog stays open.
            if (intent.getBooleanExtra("isLast", false)) {
                // timeSelectDialog is set by the lock time button before the dialog can send
                // anything, so it is not null here.
                LockAutoTime time = (LockAutoTime) intent.getSerializableExtra("info");
                PreferenceManager.getDefaultSharedPreferences(context).edit()
                        .putString(LockConstants.apartTitle, time.getTitle())
                        .putLong(LockConstants.apartMilliseconds, time.getTime()).apply();
                timeSelectDialog.dismiss();
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Made here so initView can use it; this relies on initData running before initView.
        lockInfoStore = new LockInfoStore(this);
    }

    @Override
    protected void initView() {
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        appAdapter = new AppItemAdapter(this);
        recyclerView.setAdapter(appAdapter);
        // The app list is read from the package manager on the main thread, both here and again
        // after each search.
        appAdapter.setApps(lockInfoStore.getApps());
    }

    @Override
    protected void initListener() {
        findViewById(R.id.btn_lock_time).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is made on each tap and given the stored title, or an empty string
                // when no time has been chosen yet.
                timeSelectDialog = new TimeSelectDialog(MainActivity.this, PreferenceManager
                        .getDefaultSharedPreferences(MainActivity.this).getString(LockConstants.apartTitle, ""));
                timeSelectDialog.show();
            }
        });
        findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchDialog searchDialog = new SearchDialog(MainActivity.this);
                // Switches changed in the search show in the list once it closes.
                searchDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        appAdapter.setApps(lockInfoStore.getApps());
                    }
                });
                searchDialog.show();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so the receiver is never registered twice and
        // taps are only handled while this screen is in front.
        registerReceiver(timeReceiver, new IntentFilter("on_item_click_action"));
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterReceiver(timeReceiver);
    }
}
