/*
 * An AnimatedDialog that shows R.layout.dialog_exit with a width ratio of 0.9 and no enter or exit
 * animator sets. Pressing btn_ok closes the dialog and calls the OnConfirmListener given to
 * setOnConfirmListener.
 */
package com.ut.lock.widget;

import android.animation.AnimatorSet;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tools.cleaner.R;

/**
 * 退出弹窗
 */
public final class ExitDialog extends AnimatedDialog {

    private TextView okButton;
    private TextView cancelButton;
    private OnConfirmListener listener;
    /**
     * 宽度
     */
    @Override
    protected final float getWidthRatio() {
        return 0.9f;
    }

    public ExitDialog(Context context) {
        super(context);
    }
    /**
     * 布局ID
     */
    @Override
    protected final int getLayoutId() {
        return R.layout.dialog_exit;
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
        okButton = findViewById(R.id.btn_ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // With no listener set, the click does nothing and the dialog stays open. The
                // dialog is dismissed before onConfirm runs, so the callback always runs after the
                // dialog has closed.
                if (listener != null) {
                    dismiss();
                    listener.onConfirm();
                }
            }
        });
    }

    public final void setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
