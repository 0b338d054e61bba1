package com.ut.lock.module.main;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tools.cleaner.R;
import com.ut.lock.adapter.AppItemAdapter;
import com.ut.lock.base.BaseActivity;
import com.ut.lock.data.LockInfoStore;
import com.ut.lock.widget.SearchDialog;

/**
 * The app-lock list: the installed apps with their lock switches, and a search button.
 */
public class MainActivity extends BaseActivity {
    private LockInfoStore lockInfoStore;
    private AppItemAdapter appAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        lockInfoStore = new LockInfoStore(this);
    }

    @Override
    protected void initView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        appAdapter = new AppItemAdapter(this);
        recyclerView.setAdapter(appAdapter);
        appAdapter.setApps(lockInfoStore.getApps());
    }

    @Override
    protected void initListener() {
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
}
