/*
 * Base for dialogs using the transparent dialog style, where each subclass supplies the layout,
 * the width ratio and the view setup. onCreate inflates the layout, caches the display metrics and
 * then calls setupViews, so subclasses can look up their views there. When the window is attached,
 * a width is worked out from the ratio and the cached metrics and written into the window
 * attributes. dismissNow closes through Dialog.dismiss and bypasses this class's dismiss override.
 */
package com.ut.lock.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.tools.cleaner.R;

public abstract class AnimatedDialog extends Dialog {

	protected Context context;
	protected AnimatorSet enterAnimator;
	protected AnimatorSet exitAnimator;
	protected int dialogWidth;
	protected float widthRatio = 1.0f;
	protected DisplayMetrics displayMetrics;

	public AnimatedDialog(Context context) {
		super(context, R.style.DialogTransparent);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A zero or negative id is rejected before setContentView, so a subclass that returns no
		// layout fails here with a RuntimeException.
		if (getLayoutId() <= 0)
			throw new RuntimeException("layout resId undefind");
		setContentView(getLayoutId());
		// onAttachedToWindow reads these metrics, so it depends on onCreate having run first,
		// which the dialog lifecycle does before attaching the window.
		displayMetrics = context.getResources().getDisplayMetrics();
		setupViews();
	}

	protected abstract int getLayoutId();

	/**
	 * Return 0 for a wrap-content width, otherwise a fraction of the screen width: 0.8 on a 1080
	 * px wide screen gives 864 px.
	 */
	protected abstract float getWidthRatio();

	protected abstract AnimatorSet createEnterAnimator();

	protected abstract AnimatorSet createExitAnimator();

	protected abstract void setupViews();

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		Window window = getWindow();
		widthRatio = getWidthRatio();
		if (widthRatio == 0.0f)
			dialogWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
		else
			dialogWidth = (int) (displayMetrics.widthPixels * widthRatio);
		WindowManager.LayoutParams wlp = window.getAttributes();
		wlp.width = dialogWidth;
		window.setAttributes(wlp);

		enterAnimator = null;
		if (enterAnimator != null) {
			enterAnimator.addListener(new Animator.AnimatorListener() {

				@Override
				public void onAnimationStart(Animator animation) {
				}

				@Override
				public void onAnimationRepeat(Animator animation) {
				}

				@Override
				public void onAnimationEnd(Animator animation) {
				}

				@Override
				public void onAnimationCancel(Animator animation) {
					dismissNow();
				}
			});
			enterAnimator.start();
		}
	}

	@Override
	public void dismiss() {
		exitAnimator = null;
		if (exitAnimator == null)
			super.dismiss();
		else {
			exitAnimator.addListener(new Animator.AnimatorListener() {

				@Override
				public void onAnimationStart(Animator animation) {
				}

				@Override
				public void onAnimationRepeat(Animator animation) {
				}

				@Override
				public void onAnimationEnd(Animator animation) {
					dismissNow();
				}

				@Override
				public void onAnimationCancel(Animator animation) {
					dismissNow();
				}
			});
			exitAnimator.start();
		}
	}

	/**
	 * Final, so subclasses and the animator listeners always reach the plain Dialog.dismiss and
	 * never re-enter the overridden dismiss.
	 */
	public final void dismissNow() {
		super.dismiss();
	}
}
