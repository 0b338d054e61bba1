package com.ut.lock;

import android.os.Bundle;

import com.tools.cleaner.R;
import com.ut.lock.base.BaseActivity;
import com.ut.lock.home.HomeFragment;
import com.ut.lock.widget.ExitDialog;

/**
 * Home screen: hosts HomeFragment. Back asks with ExitDialog before it closes.
 */
public class HomeActivity extends BaseActivity {

    @Override
    public final int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected final void initData(Bundle savedData) {
    }

    @Override
    protected final void initView() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, HomeFragment.newInstance())
                .commit();
    }

    @Override
    protected final void initListener() {
    }

    @Override
    public void onBackPressed() {
        ExitDialog exitDialog = new ExitDialog(this);
        exitDialog.setOnConfirmListener(new ExitDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                finish();
            }
        });
        exitDialog.show();
    }
}
