/*
 * SurfaceView that shows a live preview from the android.hardware.Camera API and gives
 * MagnifierView zoom control and front/back switching. The holder callback drives the camera's
 * life: surfaceCreated opens the default camera, records its zoom limit in the shared
 * MagnifierView.seekBar, picks a preview size and starts the preview; surfaceChanged reapplies
 * zoom and size; surfaceDestroyed releases the camera and nulls it. The camera and parameters
 * fields are shared by every method, and setZoom and switchCamera act on the camera opened by the
 * callback. Each preview start goes through startPreviewWithAutofocus, which also asks for
 * continuous focus.
 */
package com.ut.lock.widget;

import android.annotation.SuppressLint;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.util.List;

public final class CameraPreview extends SurfaceView{
    /**
     * Open camera or null; set by surfaceCreated and switchCamera, released and nulled in
     * surfaceDestroyed.
     */
    public Camera camera;
    /**
     * Last parameters read from the camera, edited in place and pushed back with setParameters;
     * not cleared when the camera is released.
     */
    Camera.Parameters parameters;
    /**
     * True while the back camera is in use; starts true because surfaceCreated opens the default
     * back-facing camera.
     */
    boolean facingBack = true;
    /**
     * Facing that the next switchCamera call will open, not the one being shown; it starts as
     * front because the surface opens the back camera first.
     */
    public int cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
    /**
     * Both are set on the successful setup paths; switching is raised by beginSwitch and lowered
     * once a camera is set up.
     */
    private boolean previewReady, switching;
    public SurfaceHolder holder;
    /**
     * Zoom limit read in surfaceCreated; stays 0 if the camera reports no zoom support.
     */
    int maxZoom;
    /**
     * The controller supplies the context, and the camera is only opened once the surface exists,
     * through the callback registered here.
     */
    public CameraPreview(final MagnifierView controller){
        super(controller.context);
        holder = getHolder();
        this.controller = controller;
        holder.addCallback(new SurfaceHolder.Callback() {

            @SuppressLint("NewApi")
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {

                try {
                    // Camera.open() with no index opens the first back-facing camera.
                    camera = Camera.open();
                        camera.setPreviewTexture(new SurfaceTexture(0));
                        parameters = camera.getParameters();
                        if(parameters.isZoomSupported()){
                            new StringBuilder("support camera2  ").append(parameters.getMaxZoom());
                            camera.setZoomChangeListener(new Camera.OnZoomChangeListener() {
                                @Override
                                public void onZoomChange(int zoomValue, boolean stopped, Camera camera) {
                                }
                            });
                            maxZoom = parameters.getMaxZoom();
                                // The shared seek bar runs 0..maxZoom-1, as the zoom is
                                // progress + 1.
                                MagnifierView.seekBar.setMax(maxZoom - 1);
                        }

                        // Zoom starts at 1 each time the surface is created.
                        parameters.setZoom(1);
                        parameters.set("portrait", "landspace");
                        // Pick the widest preview size matching the screen aspect ratio
                        List<Camera.Size> localSizes = parameters.getSupportedPreviewSizes();
                            // Keeps the widest size whose height/width lies within 0.1 of the
                            // screen's width/height. On a 1080x1920 screen (0.5625), 1920x1080
                            // matches with a gap of 0 while 1280x960 (0.75) does not; if nothing
                            // matches, 0x0 is passed to setPreviewSize.
                            DisplayMetrics dm = getResources().getDisplayMetrics();
                            double DISPLAY_RATIO = 1.0 * dm.widthPixels / dm.heightPixels;
                            int width = 0, height= 0;
                                for (int i = 0; i < localSizes.size(); i++) {
                                         if(localSizes.get(i).width > width  &&  Math.abs(1.0 * localSizes.get(i).height / localSizes.get(i).width - DISPLAY_RATIO) < 0.1){
                                                 width = localSizes.get(i).width; height = localSizes.get(i).height;
                                         }
                                 }
                             parameters.setPreviewSize(width, height);
                        // A rejected parameter set is only logged, and setup carries on to attach
                        // the surface.
                        try{
                            camera.setParameters(parameters);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    try {
                            camera.setPreviewDisplay(surfaceHolder);
                            // Rotates the preview by 90 degrees for a portrait layout.
                            camera.setDisplayOrientation(90);
                            previewReady = true;
                            switching = false;
                        } catch (IOException e) {
                            e.printStackTrace();
                            // If the surface cannot be attached, the camera is released and
                            // nulled, so startPreviewWithAutofocus below does nothing.
                            camera.release();
                            camera = null;
                        }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any other failure while opening or configuring hides the view.
                    setVisibility(GONE);
                }
                // Runs on every path; it checks for a null camera itself.
                startPreviewWithAutofocus();
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int w, int h) {
                // Only acts while a camera is open, and edits the cached parameters rather than
                // reading fresh ones.
                if (camera != null) {
                        try{
                            if(parameters.isZoomSupported()){
                                camera.setZoomChangeListener(new Camera.OnZoomChangeListener() {
                                    @Override
                                    public void onZoomChange(int zoomValue, boolean stopped, Camera camera) {
                                    }
                                });
                            }

                            parameters.setZoom(1);
                            parameters.set("portrait", "landspace");

                        }catch (Exception e){
                                e.printStackTrace();
                            }

                          try {
                                 // Same size choice as in surfaceCreated, redone for the new
                                 // surface; an error here is logged and the current settings stay.
                                 List<Camera.Size> localSizes = parameters.getSupportedPreviewSizes();
                                 DisplayMetrics dm = getResources().getDisplayMetrics();
                                 double DISPLAY_RATIO = 1.0 * dm.widthPixels / dm.heightPixels;
                                int width = 0, height = 0;
                                for (int i = 0; i < localSizes.size(); i++) {
                                    if (localSizes.get(i).width > width  && Math.abs(1.0 * localSizes.get(i).height / localSizes.get(i).width - DISPLAY_RATIO) < 0.1) {
                                        width = localSizes.get(i).width; height= localSizes.get(i).height;
                                    }
                                }
                             parameters.setPreviewSize(width, height);
                              camera.setParameters(parameters);

                          } catch (Exception e) {
                            e.printStackTrace();
                          }
                }
            }
            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                // Preview and callback are cleared before release, and the field is nulled so
                // setZoom and surfaceChanged see no camera.
                if (camera != null) {
                    camera.stopPreview();
                    camera.setPreviewCallback(null);
                    camera.release();
                    camera=null;
                }
            }
        });
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }
    /**
     * Starts the preview first, then re-reads parameters so continuous-picture focus is applied on
     * top of the current settings. A failure in either focus step is logged and does not stop the
     * other.
     */
    private void startPreviewWithAutofocus(){
        if(camera != null){
             camera.startPreview();
            try {
                parameters = camera.getParameters();
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(parameters);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
                try {
                    camera.cancelAutoFocus();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
        }
    }
    MagnifierView controller;
    @SuppressLint("NewApi")
    public void switchCamera(){
        Camera.CameraInfo info = new Camera.CameraInfo();
        int cameraCount ;
        cameraCount=Camera.getNumberOfCameras();
        for ( int i = 0;i < cameraCount;i++ ) {
            Camera.getCameraInfo(i, info);
            if(cameraFacing==Camera.CameraInfo.CAMERA_FACING_FRONT){
                if(info.facing==Camera.CameraInfo.CAMERA_FACING_FRONT){
                    try {
                        camera.setPreviewCallback(null);
                        camera.stopPreview();
                        camera.release();
                        camera=null;
                        // Camera.open(i) takes the index found by the loop, not a facing constant.
                        camera= Camera.open(i);
                        facingBack = false;
                        camera.setPreviewTexture(new SurfaceTexture(0));
                        parameters = camera.getParameters();
                        camera.setPreviewDisplay(holder);
                        camera.setDisplayOrientation(90);
                        List<Camera.Size> localSizes = parameters.getSupportedPreviewSizes();
                        DisplayMetrics dm = getResources().getDisplayMetrics();
                        double DISPLAY_RATIO = 1.0 * dm.widthPixels / dm.heightPixels;
                        int width = 0, height= 0;
                        // The front camera uses the same aspect-ratio rule as surfaceCreated.
                        for (int j = 0; j < localSizes.size(); j++) {
                            if(localSizes.get(j).width > width  && Math.abs(1.0 * localSizes.get(j).height / localSizes.get(j).width - DISPLAY_RATIO) < 0.1){
                                width = localSizes.get(j).width; height = localSizes.get(j).height;
                            }
                        }
                        parameters.setPreviewSize(width, height);
                        camera.setParameters(parameters);
                        previewReady = true;
                        switching = false;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // The front camera is now shown, so the next switch looks for a back one.
                    cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
                    startPreviewWithAutofocus();
                    return;
                }
            }else{//Camera.CameraInfo.CAMERA_FACING_BACK
                if(info.facing==Camera.CameraInfo.CAMERA_FACING_BACK){
                    try {
                        camera.setPreviewCallback(null);
                        camera.stopPreview();
                        camera.release();
                        camera=null;
                        camera=Camera.open(i);
                        camera.setPreviewTexture(new SurfaceTexture(0));
                        parameters = camera.getParameters();
                        camera.setPreviewDisplay(holder);
                        camera.setDisplayOrientation(90);
                        List<Camera.Size> localSizes = parameters.getSupportedPreviewSizes();
                        int width=0, height= 0;
                        // The back camera takes the widest listed size with no aspect check, so
                        // 1920x1080 wins over 1280x720, and a wider 4:3 size would win too.
                        for (int j = 0; j < localSizes.size(); j++) {
                            if(localSizes.get(j).width > width ){
                                 width = localSizes.get(j).width;
                                  height = localSizes.get(j).height;
                            }
                        }
                        parameters.setPreviewSize(width, height);
                        camera.setParameters(parameters);
                        previewReady = true;
                        switching = false;
                        facingBack = true;
                    } catch (IOException e) {
                            e.printStackTrace();
                    }
                    // The back camera is now shown, so the next switch looks for a front one.
                    cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
                    startPreviewWithAutofocus();
                     return;
                }
            }
        }
    }

    public void setZoom(int zoom){
        // Only while a camera is open; fresh values are read so other settings are kept. Input is
        // clamped to 1..max: with max 60, 75 gives 60 and 0 gives 1. Failures are ignored.
        if(camera!=null){
            parameters=camera.getParameters();
            try {
                    if( zoom > parameters.getMaxZoom() ){
                        parameters.setZoom(parameters.getMaxZoom());
                    }else if(zoom<=0){
                        parameters.setZoom(1);
                    }
                    else {
                        parameters.setZoom(zoom);
                    }
                    camera.setParameters(parameters);
            }catch (Exception e){
            }

        }
    }
    /**
     * Returns -1 until surfaceCreated has read parameters; after that it answers from the cached
     * parameters, even once the camera is released.
     */
    public int getMaxZoom(){
        int max = -1;
        if(parameters!=null){
             try{
                 max = parameters.getMaxZoom();
             }catch (Exception e){
                  e.printStackTrace();
                }
        }
        return max;
    }
    /**
     * Falls back to 1, the same starting zoom the surface callbacks set, when no parameters have
     * been read.
     */
    private int getZoom(){
        int zoom = 1;
        if(parameters != null){
            zoom = parameters.getZoom();
        }
        return zoom;
    }
    /**
     * Only marks a switch as under way; switchCamera clears the flag once it has set up a camera.
     */
    public  void beginSwitch(){
        switching = true;
    }
}
