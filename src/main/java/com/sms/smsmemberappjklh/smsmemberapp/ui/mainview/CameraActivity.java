/*
 * Shows a live landscape preview and, on one shutter press, saves the captured JPEG under the
 * folder and file name from the intent, then finishes with the saved file's path. The camera is
 * opened in surfaceCreated once the preview surface exists and released in surfaceDestroyed, so
 * leaving the screen by any route also frees it. The camera field stays null whenever no open
 * camera is held, and the shutter handler checks it before capturing.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.mainview;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sms.smsmemberappjklh.R;
import com.sms.smsmemberappjklh.smsmemberapp.common.BaseActivity;
import com.sms.smsmemberappjklh.smsmemberapp.utis.MyTools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Landscape camera for photographing an ID card. Extras: "path" (folder), "name" (file name) and
 * "type" (e.g. idcardFront). The shot is saved as path/name and returned with RESULT_OK and the
 * extras "path" (the full file path) and "type".
 */
public class CameraActivity extends BaseActivity implements SurfaceHolder.Callback {
    @ViewInject(R.id.camera_surface)
    private SurfaceView camera_surface;

    private Camera camera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Orientation is fixed before the layout is inflated, so the preview surface is first
        // created in landscape.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(R.layout.activity_camera);
        ViewUtils.inject(this);
        // Registering this callback is what opens the camera: surfaceCreated fires once the
        // surface is ready.
        camera_surface.getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Camera.open() returns null on a device with no back camera; the next line then
            // throws, and the catch closes the screen with a toast.
            camera = Camera.open();
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
            releaseCamera();
            MyTools.showToast(this, "无法打开相机");
            finish();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    /**
     * A second call does nothing because camera is set to null after release.
     */
    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @OnClick(R.id.camera_take)
    public void onTakeClick(View view) {
        if (camera == null) {
            return;
        }
        // Disabling the button stops a second takePicture while the first capture is still
        // pending; it is never re-enabled because both outcomes below finish the activity.
        view.setEnabled(false);
        // Only the third callback is given, so data holds the JPEG-encoded image.
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera cam) {
                File dir = new File(getIntent().getStringExtra("path"));
                // Creates the folder if it is absent; if that fails, opening the file throws and
                // the catch reports it.
                dir.mkdirs();
                File file = new File(dir, getIntent().getStringExtra("name"));
                try {
                    FileOutputStream out = new FileOutputStream(file);
                    try {
                        out.write(data);
                    } finally {
                        out.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    MyTools.showToast(CameraActivity.this, "照片保存失败");
                    finish();
                    return;
                }
                Intent result = new Intent();
                result.putExtra("path", file.getAbsolutePath());
                result.putExtra("type", getIntent().getStringExtra("type"));
                setResult(RESULT_OK, result);
                finish();
            }
        });
    }
}
