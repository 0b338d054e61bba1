/*
 * An AnimatedDialog that shows R.layout.dialog_permission with a width ratio of 0.9 and no enter
 * or exit animator sets. Its one wired button, btn_permission, closes the dialog and calls the
 * OnGrantListener given to setOnGrantListener.
 */
package com.ut.lock.widget;

import android.animation.AnimatorSet;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tools.cleaner.R;

/**
 * 许可弹窗
 */
public final class PermissionDialog extends AnimatedDialog {

    private TextView grantButton;
    private OnGrantListener listener;
    /**
     * 宽度
     */
    @Override
    protected final float getWidthRatio() {
        return 0.9f;
    }

    public PermissionDialog(Context context) {
        super(context);
    }
    /**
     * 布局ID
     */
    @Override
    protected final int getLayoutId() {
        return R.layout.dialog_permission;
    }
    /**
     * 退出动画
     */
    @Override
    protected final AnimatorSet createExitAnimator() {
        return null;
    }
    /**
     * 进入动画
     */
    @Override
    protected final AnimatorSet createEnterAnimator() {
        return null;
    }
    /**
     * 初始化
     */
    @Override
    protected final void setupViews() {
        grantButton = findViewById(R.id.btn_permission);
        grantButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // With no listener set, the click does nothing and the dialog stays open. The
                // dialog is dismissed before onGrant runs, so the callback always runs after the
                // dialog has closed.
                if (listener != null) {
                    dismiss();
                    listener.onGrant();
                }
            }
        });
    }

    public final void setOnGrantListener(OnGrantListener listener) {
        this.listener = listener;
    }

    public interface OnGrantListener {
        void onGrant();
    }
}
