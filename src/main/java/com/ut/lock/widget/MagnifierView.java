/*
 * Builds a camera magnifier screen entirely in code: a full-size camera preview with a frame image
 * over it, a top bar of three buttons and a bottom zoom bar. The constructor builds nothing;
 * onAttachedToWindow creates every child on each attach, and onDetachedFromWindow calls the
 * preview's beginSwitch and clears the child references. Zoom always goes through the seek bar:
 * the minus and plus buttons move its progress, and its listener passes progress plus one to the
 * preview and refreshes the label through setZoomLevel. The seek bar is a static field, so all
 * instances share the one built by the latest attach.
 */
package com.ut.lock.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.support.annotation.DrawableRes;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tools.cleaner.R;
import com.ut.lock.DensityUtil;
import com.ut.lock.toolactivity.MagnifierActivity;

import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;

/**
 * ViewConstructor lint is suppressed because the only constructor takes screen sizes instead of
 * the standard (Context, AttributeSet) form, so this view can be created only from code, not
 * inflated from XML.
 */
@SuppressLint("ViewConstructor")
public final class MagnifierView extends RelativeLayout {


    private MagnifierFrame frameView;
    /**
     * Replaced with a new preview on every attach; the flash button reads its camera field on each
     * click.
     */
    CameraPreview preview;
    public Camera camera;
    public TextView zoomLabel;
    private ImageButton zoomOutButton;
    private ImageButton zoomInButton;
    /**
     * Static, so one bar is shared across every MagnifierView: each initViews replaces it and each
     * detach sets it to null, including for any other instance still attached.
     */
    public static SeekBar seekBar;
    private SurfaceHolder surfaceHolder;
    public Context context;
    private Button flashButton;
    private Button reverseButton;
    private Button homeButton;
    /**
     * Tracks the torch state and is changed only by the flash button; switching cameras does not
     * reset it.
     */
    boolean flashOn;
    private int screenWidth = 0,screenHeight=1;

    /**
     * Only stores its arguments; the view has no children until it is attached to a window.
     */
    public MagnifierView(Context context,int screenWidth, int screenHeight) {
        super(context);
        this.context = context;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;


    }

    @Override
    protected void onAttachedToWindow() {

        // The child views are built here, on attach, and not in the constructor. Each attach
        // drops the set of an earlier attach and builds a new one.
        removeAllViews();
        initViews();
        super.onAttachedToWindow();
    }


    /***
     * 设置背景资源
     * @param resid
     */
    @Override
    public void setBackgroundResource(@DrawableRes int resid) {
        // RGB_565 uses two bytes per pixel and no alpha, half of ARGB_8888, so a full-screen
        // background costs less memory; the purgeable flags let the decoder's pixel data be
        // reclaimed and re-decoded.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;
        options.inInputShareable = true;
        InputStream is = getResources().openRawResource(resid);
        Bitmap bitmap = BitmapFactory.decodeStream(is,null,options);
        try {
            // The stream is needed only for the decode, so it is closed right after; a failed
            // close is printed, not thrown.
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // If decoding fails and returns null, the current background is left as it is.
        if (null != bitmap) {
            setBackgroundDrawable(new BitmapDrawable(bitmap));
        }
    }

    @SuppressLint("NewApi")
    private void initViews() {

        // Added first, so it draws beneath every later child; the frame image added next lies over
        // it.
        preview = new CameraPreview(this);
        addView(preview, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        frameView = new MagnifierFrame(context);
        frameView.setBackgroundResource(R.drawable.img_fdj);
        addView(frameView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        // Top options bar with the home, flash and camera switch buttons.
        LinearLayout topOptions = new LinearLayout(context);
        // The top bar is 70dp tall and spans the full width.
        LinearLayout.LayoutParams toParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(context, 70));
        topOptions.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout option1 = new LinearLayout(context);
        // Width 0 with weight 1 in each of the three slots splits the bar into equal thirds, and
        // each slot centres one button.
        option1.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
        option1.setGravity(Gravity.CENTER);
        topOptions.addView(option1);

        LinearLayout option2 = new LinearLayout(context);
        option2.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
        option2.setGravity(Gravity.CENTER);
        topOptions.addView(option2);

        LinearLayout option3 = new LinearLayout(context);
        option3.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
        option3.setGravity(Gravity.CENTER);
        topOptions.addView(option3);


        addView(topOptions, toParams);

        //menu button
        homeButton = new Button(context);
        homeButton.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        homeButton.setBackgroundResource(R.drawable.btn_home_s);
        option1.addView(homeButton);
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the screen through the activity's static instance, not through this
                // view's context.
                MagnifierActivity.instance.finish();
            }
        });


        // flash  button
        flashButton = new Button(context);
        flashButton.setBackgroundResource(R.drawable.magnifierlight_selector);
        flashButton.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        option2.addView(flashButton);
        flashButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Read on every click, because switching cameras can leave the preview holding a
                // different Camera.
                camera = preview.camera;
                // Only the back-facing camera gets the torch; on the front camera, or before a
                // camera exists, clicks do nothing and flashOn stays as it is.
                if (camera!=null&&preview.facingBack) {
                    if (!flashOn) {
                        // 闪光灯开启代码
                        try {
                            Camera.Parameters mParameters = camera.getParameters();
                            mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);  //开启
                            camera.setParameters(mParameters);  //设置相机参数打开闪光灯
                        }catch (Exception E){
                            E.printStackTrace();
                        }
                        // The flag is set after the catch, so it flips even when getParameters or
                        // setParameters throws.
                        flashOn=true;

                    } else {
                        // 闪光灯关闭代码
                        try {
                            Camera.Parameters mParameters = camera.getParameters();
                            mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);  //关闭
                            camera.setParameters(mParameters);
                        }catch (Exception E){
                            E.printStackTrace();
                        }
                        flashOn=false;
                    }
                }
            }
        });



        // Camera button
        reverseButton = new Button(context);
        reverseButton.setBackgroundResource(R.drawable.magnifierreverse_selector);
        reverseButton.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        option3.addView(reverseButton);
        reverseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // After a switch the zoom goes back to its lowest step: progress 0 and zoom 1
                    // on the preview.
                    preview.switchCamera();
                    seekBar.setProgress(0);
                    preview.setZoom(1);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        RelativeLayout zoomBox = new RelativeLayout(context);
        // A 75dp strip pinned 30dp above the bottom edge holds the zoom label at its top and the
        // bar row at its bottom.
        LayoutParams zbParams = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dp2px(context, 75));
        zbParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        zbParams.bottomMargin = DensityUtil.dp2px(context, 30);


        zoomLabel = new TextView(context);
        zoomLabel.setSingleLine();

        // zoom label
        LayoutParams labelParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        labelParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        labelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        labelParams.leftMargin = DensityUtil.dp2px(context, 35);
        zoomLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 35);
        zoomLabel.setTextColor(Color.parseColor("#3ea6df"));
        zoomBox.addView(zoomLabel, labelParams);

        addView(zoomBox, zbParams);


        LinearLayout barLayout = new LinearLayout(context);
        LayoutParams barParams = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dp2px(context, 30));
        barLayout.setOrientation(LinearLayout.HORIZONTAL);
        barParams.leftMargin = DensityUtil.dp2px(context, 25);
        barParams.rightMargin = DensityUtil.dp2px(context, 25);
        barParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        zoomBox.addView(barLayout, barParams);

        RelativeLayout o1layout = new RelativeLayout(context);
        o1layout.setGravity(Gravity.CENTER);
        // Fixed 20dp by 30dp slot with weight 0, so the minus button keeps its size while the seek
        // bar's slot takes the rest of the row.
        LinearLayout.LayoutParams slotParams = new LinearLayout.LayoutParams(DensityUtil.dp2px(context, 20), DensityUtil.dp2px(context, 30), 0f);
        o1layout.setLayoutParams(slotParams);
        zoomOutButton = new ImageButton(context);
        zoomOutButton.setRotation(-90.0f);
        zoomOutButton.setBackgroundResource(R.drawable.img_jian);
        zoomOutButton.setLayoutParams(new LayoutParams(DensityUtil.dp2px(context, 14), DensityUtil.dp2px(context, 14)));

        barLayout.addView(o1layout);
        o1layout.addView(zoomOutButton);
        zoomOutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One step down; the seek bar's listener sets the zoom and the label.
                seekBar.setProgress(seekBar.getProgress() - 1);
            }
        });

        // The seek bar for zoom controls
        seekBar = new SeekBar(context);
        // Progress runs from 0 to max and maps to zoom progress plus one, so max is maxZoom minus
        // one; with maxZoom 4, max becomes 3 and the top step gives zoom 4. If maxZoom is not
        // positive, the bar keeps its default max.
        if (preview != null) {
            int maxZoom = preview.getMaxZoom();
            if (maxZoom > 0) {
                seekBar.setMax(maxZoom - 1);
            }
        }
        // 二次进度条
        seekBar.setSecondaryProgress(R.drawable.img_bar_fdj);
        seekBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.img_bar_fdj));
        seekBar.setThumb(context.getResources().getDrawable(R.drawable.img_point_fdj));

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Reads the static field instead of the callback argument; the null check skips
                // the update once a detach has cleared the field.
                if (MagnifierView.seekBar != null && preview != null) {
                    // Progress 2, for example, sets zoom 3 on the preview and shows the label 3X.
                    preview.setZoom(MagnifierView.seekBar.getProgress() + 1);
                    setZoomLevel(MagnifierView.seekBar.getProgress());
                }
            }
        });


        LinearLayout.LayoutParams sbParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
        RelativeLayout o2layout = new RelativeLayout(context);
        o2layout.setGravity(Gravity.CENTER);
        // Weight 1 makes this middle slot fill whatever width the two 20dp button slots leave.
        LinearLayout.LayoutParams o2params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(context, 30), 1.0f);
        o2layout.setLayoutParams(o2params);
        seekBar.setPadding(DensityUtil.dp2px(context, 11), 0, DensityUtil.dp2px(context, 11), 0);
        barLayout.addView(o2layout);
        o2layout.addView(seekBar, sbParams);


        RelativeLayout o3layout = new RelativeLayout(context);
        slotParams = new LinearLayout.LayoutParams(DensityUtil.dp2px(context, 20), DensityUtil.dp2px(context, 30), 0f);
        o3layout.setLayoutParams(slotParams);
        o3layout.setGravity(Gravity.CENTER);
        zoomInButton = new ImageButton(context);
        zoomInButton.setRotation(-90.0f);

        zoomInButton.setBackgroundResource(R.drawable.img_jia);
        zoomInButton.setLayoutParams(new LayoutParams(DensityUtil.dp2px(context, 14), DensityUtil.dp2px(context, 14)));

        barLayout.addView(o3layout);
        o3layout.addView(zoomInButton);
        zoomInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Raises progress by one step; SeekBar clamps the value at max, so tapping at the
                // top step changes nothing, just as minus stops at 0.
                seekBar.setProgress(seekBar.getProgress() + 1);
            }
        });

        // Starts at the lowest step, so the label reads 1X before the user touches anything.
        setZoomLevel(0);

    }


    /**
     * Sets the level of the zoom and displays it as a label at the top of the screen.
     *
     * @param level - zoom level, goes from 0 to values higher than that
     */
    final void setZoomLevel(int level) {

        // The pattern has no decimal places, so the whole-number level is shown as is: level 0
        // gives 1X.
        DecimalFormat df = new DecimalFormat("#");
        zoomLabel.setText(df.format(level + 1) + "X");
        // Keeps the bar's position in step with the label when this is called from outside the
        // listener, such as the initial call in initViews.
        seekBar.setProgress(level);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The preview's beginSwitch runs first, before the child references are cleared.
        if (preview != null)
            preview.beginSwitch();
        if (frameView != null)
            frameView = null;
        if (zoomOutButton != null)
            zoomOutButton = null;
        if (zoomInButton != null)
            zoomInButton = null;
        // Clearing the static bar affects every instance; it stays null until the next attach
        // builds a new one.
        if (seekBar != null)
            seekBar = null;
        if (zoomLabel != null)
            zoomLabel = null;
        super.onDetachedFromWindow();
    }

}
