/*
 * Tests the magnifier screen with two shadow cameras: back camera 0, with zoom up to 4, and front
 * camera 1. After setup, the test calls surfaceCreated on the preview holder's callbacks itself.
 * It then exercises the seek bar, the zoom buttons, the torch toggle, switching to the front
 * camera, zoom after surfaceDestroyed and the home button. Views are reached by child index, so
 * the order of the view tree is part of what is tested.
 */
package com.ut.lock.toolactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.ut.lock.widget.CameraPreview;
import com.ut.lock.widget.MagnifierView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
public class MagnifierActivityTest {

    @Test
    public void seekBarAndButtonsZoom_flashOnBackCameraOnly_switchOpensFront_homeFinishes() {
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT);
        // Zoom support and max-zoom 4 are set on camera 0 before the activity opens it, so the
        // activity sees those values when it reads the parameters.
        Camera back = Camera.open(0);
        Camera.Parameters params = back.getParameters();
        params.set("zoom-supported", "true");
        params.set("max-zoom", 4);
        back.setParameters(params);
        back.release();

        MagnifierActivity activity = Robolectric.setupActivity(MagnifierActivity.class);
        MagnifierView view = (MagnifierView) activity.container.getChildAt(0);
        CameraPreview preview = (CameraPreview) view.getChildAt(0);
        // The fake holder does not create a surface on its own, so the callbacks are called by
        // hand. This is where the preview is expected to get its camera.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.holder);
        }
        SeekBar seekBar = MagnifierView.seekBar;
        // Max is max-zoom minus one, so progress 0 to 3 maps to zoom 1 to 4, shown as "1X" to
        // "4X".
        assertEquals(3, seekBar.getMax());
        assertEquals("1X", view.zoomLabel.getText().toString());

        seekBar.setProgress(seekBar.getMax());
        assertEquals(4, preview.camera.getParameters().getZoom());
        assertEquals("4X", view.zoomLabel.getText().toString());
        ViewGroup bar = (ViewGroup) ((ViewGroup) view.getChildAt(3)).getChildAt(1);
        View zoomOut = ((ViewGroup) bar.getChildAt(0)).getChildAt(0);
        View zoomIn = ((ViewGroup) bar.getChildAt(2)).getChildAt(0);
        zoomOut.performClick();
        assertEquals(3, preview.camera.getParameters().getZoom());
        assertEquals("3X", view.zoomLabel.getText().toString());
        zoomIn.performClick();
        // Two clicks from zoom 3 must stop at 4, the highest level.
        zoomIn.performClick();
        assertEquals(4, preview.camera.getParameters().getZoom());
        assertEquals("4X", view.zoomLabel.getText().toString());

        ViewGroup top = (ViewGroup) view.getChildAt(2);
        ViewGroup flash = (ViewGroup) top.getChildAt(1);
        // On the back camera the first button toggles the flash mode between torch and off.
        flash.getChildAt(0).performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, preview.camera.getParameters().getFlashMode());
        flash.getChildAt(0).performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, preview.camera.getParameters().getFlashMode());

        ((ViewGroup) top.getChildAt(2)).getChildAt(0).performClick();
        // The switch button must open camera 1.
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        String frontFlash = preview.camera.getParameters().getFlashMode();
        // On the front camera the same button must leave the flash mode unchanged.
        flash.getChildAt(0).performClick();
        assertEquals(frontFlash, preview.camera.getParameters().getFlashMode());

        // Zoom after the surface is gone and the camera released.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceDestroyed(preview.holder);
        }
        // With the surface destroyed, a zoom-in must still step the label, here to "2X", without
        // failing on the released camera.
        zoomIn.performClick();
        assertEquals("2X", view.zoomLabel.getText().toString());

        ((ViewGroup) top.getChildAt(0)).getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * Registers camera info so that opening this id and looking up its facing both find it.
     */
    private static void addCamera(int id, int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        ShadowCamera.addCameraInfo(id, info);
    }
}
