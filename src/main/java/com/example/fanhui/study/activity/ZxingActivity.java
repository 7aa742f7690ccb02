/*
 * Scans a QR code from the live camera preview or from a gallery image. The surface callbacks open
 * the camera when the surface is created, register this activity for preview frames, and release
 * the camera when the surface goes away or the activity is destroyed. Preview frames are decoded
 * as a luminance plane until one succeeds, and the first result finishes the screen. A picked
 * image is decoded from its ARGB pixels with extra effort. Both paths share decode, which returns
 * null on any failure.
 */
package com.example.fanhui.study.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.example.fanhui.study.R;
import com.example.fanhui.study.activity.base.ToolbarBaseActivity;
import com.example.fanhui.study.utils.ToastUtils;
import com.example.fanhui.study.utils.log.LogUtils;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;

/**
 * 扫一扫：相机预览帧解码二维码 → RESULT_OK + "SCAN_RESULT"；
 * 相册选取图片解码 → 2000 + "s"；图片中没有二维码时提示并留在本页
 */
public class ZxingActivity extends ToolbarBaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /**
     * Tags the gallery pick so onActivityResult can recognise it.
     */
    private static final int REQUEST_ALBUM = 100;

    private SurfaceView zxSurface;
    private TextView zxAlbum;
    private Camera camera;
    private Camera.Size previewSize;
    /**
     * Set on the first successful decode so frames that keep arriving before finish takes effect
     * are ignored and the result is set only once.
     */
    private boolean scanned;

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_zxing);
    }

    @Override
    protected void initView() {
        showTitleRl();
        setBaseTitle("扫一扫");
        zxSurface = findViewById(R.id.zx_surface);
        zxAlbum = findViewById(R.id.zx_album);
    }

    @Override
    protected void obtainData() {
        // The camera is opened only in surfaceCreated, so registering here ties the camera's life
        // to the surface.
        zxSurface.getHolder().addCallback(this);
    }

    @Override
    protected void initEvent() {
        zxAlbum.setOnClickListener(view -> {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_ALBUM);
        });
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera = Camera.open();
            Camera.Parameters parameters = camera.getParameters();
            // Continuous-picture focus is set only when the camera lists it; otherwise the default
            // focus mode stays.
            if (parameters.getSupportedFocusModes() != null
                    && parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(parameters);
            }
            // Frames in onPreviewFrame are read with this width and height.
            previewSize = parameters.getPreviewSize();
            // Rotates only the on-screen preview for portrait; the frame bytes passed to
            // onPreviewFrame keep the sensor's orientation.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
            // Releases a partly opened camera so later release calls find nothing left to do.
            releaseCamera();
            ToastUtils.show("无法打开相机");
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    //预览帧（NV21，前 width*height 字节为亮度）
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (scanned || data == null) {
            return;
        }
        // Decodes the whole frame from offset 0,0 at full preview size, without a horizontal flip.
        String text = decode(new PlanarYUVLuminanceSource(data, previewSize.width, previewSize.height,
                0, 0, previewSize.width, previewSize.height, false), false);
        if (text != null) {
            scanned = true;
            LogUtils.e("扫码结果：" + text);
            Intent intent = new Intent();
            intent.putExtra("SCAN_RESULT", text);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result that carries a URI is decoded; a cancelled pick leaves the screen as
        // it is.
        if (requestCode == REQUEST_ALBUM && resultCode == RESULT_OK && data != null && data.getData() != null) {
            String text = decodeImage(data.getData());
            if (text == null) {
                ToastUtils.show("未识别到二维码");
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("s", text);
            // 2000 is a custom result code that sets gallery results apart from camera results.
            setResult(2000, intent);
            finish();
        }
    }

    private String decodeImage(Uri uri) {
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                return null;
            }
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // One ARGB int per pixel; a 1000 by 800 image needs 800000 ints.
            int[] pixels = new int[width * height];
            // A stride equal to the width packs the rows contiguously, which is the layout
            // RGBLuminanceSource expects.
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            return decode(new RGBLuminanceSource(width, height, pixels), true);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    //解不出二维码时返回 null；相册图片用 TRY_HARDER 细找，预览帧每帧都来，不细找
    private String decode(LuminanceSource source, boolean tryHarder) {
        // UTF-8 tells the reader how to interpret byte-mode content; TRY_HARDER is added only for
        // gallery images.
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        if (tryHarder) {
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        }
        try {
            // HybridBinarizer turns luminance into black and white; QRCodeReader recognises only
            // QR codes, not other barcode formats.
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)), hints).getText();
        } catch (Exception e) {
            // Not-found, checksum and format failures all become null.
            return null;
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            // The callback is cleared before stopping so no frame is delivered for a released
            // camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Does nothing if surfaceDestroyed already released the camera, because camera is then
        // null.
        releaseCamera();
        super.onDestroy();
    }
}
