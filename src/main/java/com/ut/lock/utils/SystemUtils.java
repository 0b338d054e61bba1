/*
 * Android helpers that check usage-stats and notification-listener access, look up the
 * usage-access settings screen, turn images into backgrounds (stretching, blurring, cropping and
 * darkening them), and send the user to the home screen. The methods share no state apart from one
 * settings key constant and can be called in any order. The image routines work on new ARGB_8888
 * bitmaps; applyBlurBackground also sets the result as the given view's background.
 */
package com.ut.lock.utils;

import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.ut.lock.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public final class SystemUtils {
    
    /**
     * The Secure setting behind this key holds the flattened component names of the enabled
     * notification listeners, separated by colons.
     */
    private static final String NOTIFICATION_LISTENERS_KEY = "enabled_notification_listeners";

    /**
     * Below KitKat this returns true outright. Otherwise it asks AppOpsManager whether this app's
     * uid is MODE_ALLOWED for usage stats, and any exception, such as a failed package lookup,
     * gives false.
     */
    public static boolean hasUsageStatsPermission(Context context) {
        boolean granted = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                Log.e("usage", "PermissionSet permit");
                PackageManager packageManager = context.getPackageManager();
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
                AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                        applicationInfo.uid, applicationInfo.packageName);
                granted = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                        applicationInfo.uid, applicationInfo.packageName) == android.app.AppOpsManager.MODE_ALLOWED;

            }catch (Exception e){
                Log.e("usage", "PermissionSet exp");
                granted = false;
                e.printStackTrace();
            }
        }else{
            granted = true;
        }

        return granted;
    }

    /**
     * Reports whether any activity answers the usage-access settings action, so a caller can tell
     * whether that screen can be opened; always false below Lollipop.
     */
    public static boolean hasUsageAccessSettings(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
            List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent,
                    PackageManager.MATCH_DEFAULT_ONLY);
            if (list.size() > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取通知栏权限判断
     *
     * @param context 上下文对象
     * @return 返回布尔值（true表示已开启通知栏权限，false表示未开启通知栏权限）
     */

    private static boolean isNotificationListenerEnabled(Context context) {
        String pkgName = context.getPackageName();
        final String flat = Settings.Secure.getString(context.getContentResolver(), NOTIFICATION_LISTENERS_KEY);
        if (!TextUtils.isEmpty(flat)) {
            // Entries have the form package/class. An entry that fails to parse gives null and is
            // skipped, and any listener from this package counts, whatever its class.
            final String[] names = flat.split(":");
            for (int i = 0; i < names.length; i++) {
                final ComponentName cn = ComponentName.unflattenFromString(names[i]);
                if (cn != null) {
                    if (TextUtils.equals(pkgName, cn.getPackageName())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Renders the drawable at 20×20, fills see-through pixels with the colour of the next opaque
     * one, then stretches that small image to the layout's current size. The layout must already
     * be measured, since a zero width or height makes createBitmap throw.
     */
    private static Bitmap scaleDrawableToLayout(Drawable drawable, RelativeLayout layout) {

        int width = 20;
        int height = 20;

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);

        int pixels[] = new int[width * height];
        List<Integer> lostPixels = new ArrayList<>();

        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                int pixel = bitmap.getPixel(x, y);

                int alpha = Color.alpha(pixel);

                // Pixels with alpha below 200 are queued by row-major index and take the colour of
                // the next opaque pixel in scan order, which may sit on a later row. For example,
                // if indices 3 and 4 are faint and 5 is opaque, all three get pixel 5's colour.
                // Faint pixels at the very end have no opaque pixel after them, so they keep the
                // array's initial 0, fully transparent.
                if (alpha < 200) {
                    lostPixels.add(x + (y * width));
                } else {
                    if (lostPixels.size() > 0) {
                        for (Integer pos : lostPixels) {
                            pixels[pos] = pixel;
                        }
                        lostPixels.clear();
                    }
                    pixels[x + (y * width)] = pixel;
                }
            }
        }

        Bitmap scaledBitmap = Bitmap.createBitmap(
                layout.getWidth(),
                layout.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas scaledCanvas = new Canvas(scaledBitmap);

        RectF rectF = new RectF(0, 0, layout.getWidth(), layout.getHeight());
        Bitmap oBitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        // A null source rect draws the whole 20×20 pixel bitmap, stretched to fill rectF, so it
        // scales to the layout size without keeping the aspect ratio.
        scaledCanvas.drawBitmap(
                oBitmap,
                null,
                rectF,
                null);

        return scaledBitmap;
    }

    /**
     * Draws the background at one eighth size into a small overlay lined up with the area under
     * the view, blurs it, and sets the result as the view's background.
     */
    private static void applyBlurBackground(Context context, Bitmap backgroundBitmap, View layout) {
        float factor = 8;

        // Sizes are truncated: a view measured at 400×240 gets a 50×30 overlay.
        Bitmap overlay = Bitmap.createBitmap((int) (layout.getMeasuredWidth() / factor),
                (int) (layout.getMeasuredHeight() / factor), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(overlay);
        // The translate comes before the scale, so the offset is in overlay pixels. For a view at
        // left 160 and top 80, the shift is -20 and -10, which puts background pixel (160, 80) at
        // the overlay's origin.
        canvas.translate(-layout.getLeft() / factor, -layout.getTop() / factor);
        canvas.scale(1 / factor, 1 / factor);
        Paint paint = new Paint();
        // Bitmap filtering smooths the downscale, so the shrunk copy is less blocky before the
        // blur.
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(backgroundBitmap, 0, 0, paint);

        overlay = FastBlur.blurBitmap(overlay);

        layout.setBackgroundDrawable(new BitmapDrawable(context.getResources(), overlay));
    }

    /**
     * Crops the central half of the bitmap in each direction, enlarges it 2.5 times and darkens it
     * through a colour matrix.
     */
    private static Bitmap cropAndDim(Bitmap mirageBitmap) {

        float factor = 2.5f;

        Matrix matrix = new Matrix();
        matrix.postScale(factor, factor);

        // The crop starts a quarter of the way in and spans half the size minus one pixel. For a
        // 400×200 source that is x 100, y 50, size 199×99, which the matrix scales with filtering
        // to about 498×248.
        mirageBitmap = Bitmap.createBitmap(
                mirageBitmap,
                mirageBitmap.getWidth() / 4,
                mirageBitmap.getHeight() / 4,
                (mirageBitmap.getWidth() / 2) - 1,
                (mirageBitmap.getHeight() / 2) - 1,
                matrix, true);

        Bitmap resultBitmap = Bitmap.createBitmap(
                mirageBitmap.getWidth(),
                mirageBitmap.getHeight(),
                Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(resultBitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);

        ColorMatrix mBrightnessCM = new ColorMatrix();
        ColorMatrix mSaturationCM = new ColorMatrix();

        // Scales each colour channel to about two thirds, keeping alpha
        mSaturationCM.reset();
        mSaturationCM.setScale(0.6692913f, 0.6692913f, 0.6692913f, 1.0f);

        mBrightnessCM.reset();
        // After reset the brightness matrix is the identity, so concatenating leaves only the
        // channel scale as the paint's filter.
        mBrightnessCM.postConcat(mSaturationCM);
        paint.setColorFilter(new ColorMatrixColorFilter(mBrightnessCM));

        canvas.drawBitmap(mirageBitmap, 0, 0, paint);

        return resultBitmap;
    }

    /**
     * Applies the same darkening as cropAndDim to the whole bitmap at its own size, without
     * cropping or scaling.
     */
    private static Bitmap dimBitmap(Bitmap mirageBitmap) {

        Bitmap resultBitmap = Bitmap.createBitmap(
                mirageBitmap.getWidth(),
                mirageBitmap.getHeight(),
                Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(resultBitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);

        ColorMatrix mBrightnessCM = new ColorMatrix();
        ColorMatrix mSaturationCM = new ColorMatrix();

        // Scales each colour channel to about two thirds, keeping alpha
        mSaturationCM.reset();
        mSaturationCM.setScale(0.6692913f, 0.6692913f, 0.6692913f, 1.0f);

        mBrightnessCM.reset();
        mBrightnessCM.postConcat(mSaturationCM);
        paint.setColorFilter(new ColorMatrixColorFilter(mBrightnessCM));

        canvas.drawBitmap(mirageBitmap, 0, 0, paint);

        return resultBitmap;
    }

    /**
     * Starts the launcher through a MAIN intent with the HOME category, then finishes the calling
     * activity so it leaves the back stack.
     */
    private static void goHome(BaseActivity context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        context.startActivity(intent);
        context.finish();
    }
}
