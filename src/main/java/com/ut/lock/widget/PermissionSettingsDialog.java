/*
 * An AnimatedDialog that shows R.layout.dialog_permission_settings with a width ratio of 0.9 and
 * no enter or exit animator sets. Both buttons close the dialog and report through the
 * OnSettingsChoiceListener given to setOnSettingsChoiceListener: btn_ok sends true and btn_cancel
 * sends false.
 */
package com.ut.lock.widget;

import android.animation.AnimatorSet;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tools.cleaner.R;

/**
 * 设置弹窗
 */
public final class PermissionSettingsDialog extends AnimatedDialog {

    private TextView okButton;
    private TextView cancelButton;
    private OnSettingsChoiceListener listener;
    /**
     * 宽度
     */
    @Override
    protected final float getWidthRatio() {
        return 0.9f;
    }

    public PermissionSettingsDialog(Context context) {
        super(context);
    }
    /**
     * 布局ID
     */
    @Override
    protected final int getLayoutId() {
        return R.layout.dialog_permission_settings;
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
                // dialog is dismissed before the callback runs.
                if (listener != null) {
                    dismiss();
                    listener.onChoice(true);
                }
            }
        });
        cancelButton = findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // The same guard applies here, so without a listener the cancel button cannot
                // close the dialog either.
                if (listener != null) {
                    dismiss();
                    listener.onChoice(false);
                }
            }
        });
    }

    public final void setOnSettingsChoiceListener(OnSettingsChoiceListener listener) {
        this.listener = listener;
    }

    public interface OnSettingsChoiceListener {
        /**
         * This class only ever passes a non-null Boolean: true from btn_ok and false from
         * btn_cancel.
         */
        void onChoice(Boolean yes);
    }
}
