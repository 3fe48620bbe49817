// Stand-in for the QR scanner library's camera module (com.example.qrcode is not served by any
// registry). It drives the device's camera through the platform android.hardware.Camera API: opens
// the back camera on the scanner's SurfaceView, runs the preview and hands out single preview
// frames. Without a camera, openDriver returns false.
package com.example.qrcode.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

@SuppressWarnings("deprecation")
public class CameraManager {

    /**
     * One preview frame in the camera's NV21 format, in the camera's (landscape) orientation.
     */
    public interface PreviewCallback {
        void onPreviewFrame(byte[] data, int width, int height);
    }

    private Camera camera;
    private boolean previewing;
    private Point previewSize;

    public CameraManager(Context context) {
    }

    /**
     * Opens the back camera and shows its preview on the holder's surface, turned upright for a
     * portrait screen. Returns false when there is no camera or it cannot be opened.
     */
    public synchronized boolean openDriver(SurfaceHolder holder) {
        if (camera != null) {
            return true;
        }
        Camera theCamera;
        try {
            theCamera = Camera.open();
        } catch (RuntimeException e) {
            return false;
        }
        if (theCamera == null) {
            return false;
        }
        try {
            Camera.Parameters parameters = theCamera.getParameters();
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                theCamera.setParameters(parameters);
            }
            Camera.Size size = theCamera.getParameters().getPreviewSize();
            previewSize = size == null ? null : new Point(size.width, size.height);
            theCamera.setDisplayOrientation(90);
            theCamera.setPreviewDisplay(holder);
        } catch (IOException | RuntimeException e) {
            theCamera.release();
            return false;
        }
        camera = theCamera;
        return true;
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    public synchronized void closeDriver() {
        stopPreview();
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    /**
     * Asks for the next preview frame; the callback runs once, on the thread that opened the
     * camera.
     */
    public synchronized void requestPreviewFrame(final PreviewCallback callback) {
        if (camera == null || !previewing) {
            return;
        }
        camera.setOneShotPreviewCallback((data, cam) -> {
            Point size = previewSize;
            if (data != null && size != null) {
                callback.onPreviewFrame(data, size.x, size.y);
            }
        });
    }

    /**
     * Preview size in the camera's orientation (width is the long side), or null before opening.
     */
    public synchronized Point getPreviewSize() {
        return previewSize;
    }
}
