/*
 * Base class for the app's activities: onCreate registers the activity with LockApplication, sets
 * the subclass layout, and passes itself as the PermissionCallback to a PermissionRequester that
 * asks for storage and phone-state permissions. Subclass setup (data, toolbar, views, listeners)
 * runs in init, which nothing in this class calls, so it is left to the requester; a denial
 * finishes the activity. Permission results go to the requester first and reach the framework only
 * when it does not consume them. onDestroy removes the activity from LockApplication, pairing with
 * the add in onCreate.
 */
package com.ut.lock.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.O00000Oo.O000000o.O00000o;
import com.tools.cleaner.R;
import com.ut.lock.LockApplication;
import com.ut.lock.utils.PermissionCallback;
import com.ut.lock.utils.PermissionRequester;
import com.ut.lock.utils.ToolbarUtils;

public abstract class BaseActivity extends AppCompatActivity implements PermissionCallback {
    private Bundle savedState;
    protected Context context;

    private PermissionRequester permissionRequester;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so that init, which runs later through the permission callback, can pass the
        // original bundle to initData.
        this.savedState = savedInstanceState;
        this.context = this;
        LockApplication.addActivity(this);
        setContentView(getLayoutId());
        // Created after setContentView, so the layout already exists when a callback leads to
        // findViewById in setupToolbar.
        permissionRequester = new PermissionRequester(this, this);
        permissionRequester.requestPermissions();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // A false return means the requester did not handle this request code, so the default
        // handling runs.
        if (!permissionRequester.onRequestPermissionsResult(requestCode, grantResults)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public final int getRequestCode() {
        return 10000;
    }

    @Override
    public final String[] getPermissions() {
        return new String[]{
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_PHONE_STATE,
        };
    }

    @Override
    public final void init() {
        initData(savedState);
        setupToolbar();
        initView();
        initListener();
    }

    @Override
    public void onPermissionDenied() {
        this.finish();
    }

    public abstract int getLayoutId();

    protected abstract void initData(Bundle mSavedInstance);

    protected abstract void initView();

    protected abstract void initListener();

    private Toolbar toolbar;
    private TextView toolbarTitle;

    private void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        // Layouts with no view of id toolbar skip all action bar setup, including the custom
        // title.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle("");
            ToolbarUtils.setStatusBarColor(this);
            ToolbarUtils.setToolbarColor(this, toolbar);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        finish();
                }
            });
            setupToolbarTitle();
            getSupportActionBar().setDisplayShowCustomEnabled(true);
            getSupportActionBar().setElevation(0.0F);
        }

    }

    private void setupToolbarTitle() {
        if (toolbarTitle == null) {
            toolbarTitle = (TextView) getLayoutInflater().inflate(R.layout.layout_toolbar_title, null);
        }
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(Gravity.NO_GRAVITY);
        getSupportActionBar().setCustomView(toolbarTitle, params);
        // The inflated title view is replaced by the toolbar_title lookup inside the custom view
        // just installed, and then given the activity title.
        if (this.getTitle() != null) {
            toolbarTitle = getSupportActionBar().getCustomView().findViewById(R.id.toolbar_title);
            toolbarTitle.setText(this.getTitle());
        }
    }

    private void hideActionBar() {
        getSupportActionBar().hide();
    }

    @Override
    public void onResume() {
        super.onResume();
        O00000o.O00000Oo(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        O00000o.O000000o(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LockApplication.removeActivity(this);
    }

    public final void finishActivity() {
        super.finish();
    }
}
