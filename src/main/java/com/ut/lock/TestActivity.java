/*
 * A demo screen that wires a ProgressWheel to a seek bar and three buttons. The seek bar sets
 * progress on a 0–360 scale, one button toggles spinning, one adds 36 to progress, and one resets
 * the wheel's styling and applies a random two-color striped shader. The activity and
 * SpinButtonListener share the same wheel. onPause stops a spinning wheel and records that in
 * spinningWhenPaused, so onResume can restart it. SpinButtonListener keeps its own spinning flag
 * and saved progress, and disables the seek bar and increment button while the wheel spins.
 */
package com.ut.lock;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;

import com.tools.cleaner.R;
import com.ut.lock.widget.ProgressWheel;

import java.util.Random;

public class TestActivity extends Activity {
	private static final int[] DEFAULT_SWEEP = new int[] { 25, 2 };
	private static final int[] SPIN_COLORS_A = new int[] { 0x7FFFFFFF,
			0xFF2C8437 };
	private static final int[] SPIN_COLORS_B = new int[] { 0xFF000000,
			0xFF236167 };
	private static final int[] SPIN_COLORS_C = new int[] { 0x7FFFFFFF,
			0xFF2F4172 };

	private ProgressWheel wheel;
	private SeekBar amountSeekBar;
	private Button spinButton;
	private Button incrementButton;
	private Button randomButton;

	/**
	 * True only between an onPause that found the wheel spinning and the next onResume, which
	 * clears it.
	 */
	private boolean spinningWhenPaused = false;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.layout_test);

		this.wheel = this.findViewById(R.id.progressBarTwo);
		this.amountSeekBar = this.findViewById(R.id.progressAmount);
		this.spinButton = this.findViewById(R.id.btn_spin);
		this.incrementButton = this.findViewById(R.id.btn_increment);
		this.randomButton = this.findViewById(R.id.btn_random);

		// The listener keeps its own reference to the wheel, so the activity field must be
		// assigned before this line runs.
		this.amountSeekBar.setOnSeekBarChangeListener(new ProgressSeekListener(
				this.wheel));

		this.spinButton.setOnClickListener(new SpinButtonListener(this.wheel,
				this.spinButton, this.incrementButton, this.amountSeekBar));

		this.incrementButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The seek bar maps its position onto a 0–360 range, so 36 is one tenth of that
				// range.
				TestActivity.this.wheel.incrementProgress(36);
			}
		});

		this.randomButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The reset must run before the shader is applied, because configureWheel calls
				// setShader(null) and would otherwise wipe out the new shader.
				TestActivity.configureWheel(TestActivity.this.wheel,
						TestActivity.this.getBaseContext());
				TestActivity.applyRandomShader(TestActivity.this.wheel);
			}
		});
	}

	@Override
	public void onPause() {
		super.onPause();
		// The state is read before stopping, because after stopSpinning isSpinning could no longer
		// tell whether to restart.
		this.spinningWhenPaused = this.wheel.isSpinning();
		if (this.spinningWhenPaused) {
			this.wheel.stopSpinning();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (this.spinningWhenPaused) {
			this.wheel.startSpinning();
		}
		// Cleared so that a later resume after a non-spinning pause does not restart the wheel.
		this.spinningWhenPaused = false;
	}

	/**
	 * Removes any shader and restores the default colors and spin speed, then sets a 1 dp rim and
	 * a 100 dp circle radius, converted to pixels for this screen.
	 */
	private static void configureWheel(final ProgressWheel wheel,
			final Context context) {
		wheel.setShader(null);
		wheel.resetRimColor();
		wheel.resetBarColor();
		wheel.resetCircleColor();
		wheel.resetContourColor();
		wheel.setRimWidth(dpToPixels(context, 1));
		wheel.setCircleRadius(dpToPixels(context, 100));
		wheel.resetTextColor();
		wheel.resetSpinSpeed();
	}

	/**
	 * Builds a bitmap one pixel high and 8, 16 or 24 pixels wide. Pixels up to and including
	 * splitIndex get colorB and the rest get colorA. The bitmap is then tiled with REPEAT in both
	 * directions as the wheel's shader.
	 */
	private static void applyRandomShader(final ProgressWheel wheel) {
		final Random random = new Random();
		final int colorA = random.nextInt();
		final int colorB = random.nextInt();
		final int width = (random.nextInt(3) + 1) * 8;
		// splitIndex is also 8, 16 or 24. With width 24 and split 8, pixels 0–8 are colorB and
		// 9–23 are colorA. With width 8 or 16 and split 16, every pixel is colorB.
		final int splitIndex = (random.nextInt(3) + 1) * 8;
		final int[] colorArray = new int[width];
		for (int i = 0; i < colorArray.length; i++) {
			colorArray[i] = i > splitIndex ? colorA : colorB;
		}
		final Shader shader = new BitmapShader(Bitmap.createBitmap(colorArray,
				width, 1, Bitmap.Config.ARGB_8888), Shader.TileMode.REPEAT,
				Shader.TileMode.REPEAT);
		wheel.setShader(shader);
	}

	/** Converts a dp value to pixels using the screen density. */
	private static int dpToPixels(final Context context, final float dp) {
		// The cast truncates, so at density 1.5 a value of 1 dp becomes 1 pixel, not 2.
		return (int) (context.getResources().getDisplayMetrics().density * dp);
	}

	private static final class ProgressSeekListener implements
			SeekBar.OnSeekBarChangeListener {
		private final ProgressWheel wheel;

		ProgressSeekListener(final ProgressWheel wheel) {
			this.wheel = wheel;
		}

		@Override
		public final void onStopTrackingTouch(final SeekBar seekBar) {
		}

		@Override
		public final void onStartTrackingTouch(final SeekBar seekBar) {
		}

		@Override
		public final void onProgressChanged(final SeekBar seekBar,
				final int progress, final boolean fromUser) {
			// Scales the position as if the bar's maximum were 100, so position 50 gives 180.0,
			// which is passed to the wheel as 180.
			final double val = (seekBar.getProgress() / 100d) * 360d;
			this.wheel.setProgress((int) val);
		}
	}

	private static final class SpinButtonListener implements View.OnClickListener {
		private boolean spinning = false;
		private final Button spinButton;
		private final Button incrementButton;
		private final SeekBar amountSeekBar;
		private final ProgressWheel wheel;
		private int savedProgress = 0;

		SpinButtonListener(final ProgressWheel wheel,
				final Button spinButton, final Button incrementButton,
				final SeekBar amountSeekBar) {
			this.wheel = wheel;
			this.spinButton = spinButton;
			this.incrementButton = incrementButton;
			this.amountSeekBar = amountSeekBar;
		}

		@Override
		public final void onClick(final View v) {
			// The flag is flipped first, so the branch below handles the new state.
			this.spinning = !this.spinning;

			if (this.spinning) {
				// Progress is saved before resetProgress clears it, so stopping can restore the
				// value the user had set.
				this.savedProgress = this.wheel.getProgress();
				this.wheel.resetProgress();
				this.wheel.setText("Spinning...");
				this.wheel.startSpinning();
				this.spinButton.setText("Stop spinning");
			} else {
				this.spinButton.setText("Start spinning");
				this.wheel.setText("");
				this.wheel.stopSpinning();
				this.wheel.setProgress(this.savedProgress);
			}

			// The seek bar and increment button stay disabled while spinning, so they cannot
			// change progress that the stop branch will overwrite.
			this.amountSeekBar.setEnabled(!this.spinning);
			this.incrementButton.setEnabled(!this.spinning);
		}
	}

}
