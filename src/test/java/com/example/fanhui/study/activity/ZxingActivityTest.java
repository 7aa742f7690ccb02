/*
 * Covers the QR scanner opened from the home screen, from the camera permission request through to
 * activating a script. A code reaches ZxingActivity through one of three inputs: a synthetic NV21
 * preview frame, a picked PNG that contains a QR code, or a picked blank image. Both successful
 * paths pass the scanner's result back to the home activity. The home activity activates code
 * JB101A on the server and opens play 101's details one second later. Every code is drawn with
 * zxing's QRCodeWriter, so the app decodes real QR images.
 */
package com.example.fanhui.study.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.example.fanhui.study.R;
import com.example.fanhui.study.ServerTest;
import com.example.fanhui.study.bean.BookNewBean;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class ZxingActivityTest extends ServerTest {

    /**
     * openScanner sets this field and the next one, and assertActivated reads them, so openScanner
     * must run first.
     */
    private PrefectureActivity2 home;
    private IntentForResult scan;

    /** 店长登录后在首页点扫码：未授权时只申请权限，授权后打开扫码页 */
    private ZxingActivity openScanner() throws Exception {
        loginAs("13800000001");
        home = Robolectric.buildActivity(PrefectureActivity2.class).setup().get();
        // 首页启动时的权限申请（手机状态）先被关掉，之后点扫码才轮到相机
        IntentForResult phone = shadowOf(home).getNextStartedActivityForResult();
        shadowOf(home).receiveResult(phone.intent, Activity.RESULT_CANCELED, null);
        home.findViewById(R.id.bs_more).performClick();
        // Without the camera permission, the scan button only starts a permission request with
        // request code 2 and opens nothing else.
        IntentForResult ask = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(2, ask.requestCode);
        assertNull(shadowOf(home).getNextStartedActivityForResult());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        home.findViewById(R.id.bs_more).performClick();
        scan = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(ZxingActivity.class.getName(), scan.intent.getComponent().getClassName());
        return Robolectric.buildActivity(ZxingActivity.class, scan.intent).setup().get();
    }

    /** 扫码页的结果交回首页：scanactive 激活 JB101A，提示激活成功，1 秒后打开剧本介绍 */
    private void assertActivated(ZxingActivity zx) {
        assertTrue(zx.isFinishing());
        // Robolectric does not return results between activities, so the scanner's result code and
        // intent are handed to home by hand.
        shadowOf(home).receiveResult(scan.intent, shadowOf(zx).getResultCode(), shadowOf(zx).getResultIntent());
        waitFor(() -> "激活成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1001, server.data.code("JB101A").UsedBy);
        // Moving the main looper clock forward one second runs the delayed start of the details
        // screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent intro = shadowOf(home).getNextStartedActivity();
        assertEquals(IntroducedActivity.class.getName(), intro.getComponent().getClassName());
        assertEquals("101", ((BookNewBean.PlayListBean) intro.getSerializableExtra("downloadBean")).getId());
    }

    private static BitMatrix qr(String text) throws Exception {
        // No hints are given, so zxing adds its default quiet zone inside the 200x200 matrix.
        return new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
    }

    /** 相册里的一张 PNG：有 text 时画上它的二维码，否则全白 */
    private static Uri picked(Activity activity, String text) throws Exception {
        BufferedImage image = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        BitMatrix m = text == null ? null : qr(text);
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 240; x++) {
                // The 200x200 matrix sits inside a 20-pixel white border, so pixel (20,20) maps to
                // module (0,0) and pixel (219,219) to module (199,199).
                boolean black = m != null && x >= 20 && y >= 20 && x < 220 && y < 220 && m.get(x - 20, y - 20);
                image.setRGB(x, y, black ? 0x000000 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        Uri uri = Uri.parse("content://media/external/images/media/7");
        // The resolver shadow returns these PNG bytes when the app opens this URI.
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        return uri;
    }

    private static void pick(ZxingActivity zx, Uri uri) {
        zx.findViewById(R.id.zx_album).performClick();
        IntentForResult pick = shadowOf(zx).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The pick request is answered with RESULT_OK and the image URI as the intent's data, as a
        // gallery would answer it.
        shadowOf(zx).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
    }

    @Test
    public void previewFrameWithCodeActivatesTheScript() throws Exception {
        ZxingActivity zx = openScanner();
        SurfaceView surface = zx.findViewById(R.id.zx_surface);
        // Robolectric creates no real surface, so each registered callback gets surfaceCreated by
        // hand; this is what opens the camera and starts the preview.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        // The camera is a private field of the activity and is read by reflection.
        Camera camera = ReflectionHelpers.getField(zx, "camera");
        assertTrue(shadowOf(camera).isPreviewing());
        // NV21 帧：亮度平面画上二维码，色度平面取中值
        Camera.Size size = camera.getParameters().getPreviewSize();
        // An NV21 frame holds a full-size luminance plane followed by chroma at half that size; a
        // 640x480 preview, for example, needs 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // The value 128 is neutral chroma; the loop below overwrites only the luminance bytes.
        Arrays.fill(frame, (byte) 128);
        BitMatrix m = qr("JB101A");
        // Centers the 200x200 code in the preview; a 640x480 preview, for example, gives left 220
        // and top 140.
        int left = (size.width - 200) / 2;
        int top = (size.height - 200) / 2;
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                boolean black = x >= left && y >= top && x < left + 200 && y < top + 200 && m.get(x - left, y - top);
                frame[y * size.width + x] = (byte) (black ? 0 : 255);
            }
        }
        // The shadow passes the frame to the preview callback the activity registered, and the
        // decode runs synchronously before the next assertion.
        shadowOf(camera).invokePreviewCallback(frame);
        assertEquals(Activity.RESULT_OK, shadowOf(zx).getResultCode());
        assertActivated(zx);
    }

    @Test
    public void pickedImageWithCodeActivatesTheScript() throws Exception {
        ZxingActivity zx = openScanner();
        pick(zx, picked(zx, "JB101A"));
        // The album path finishes with result code 2000 rather than RESULT_OK; assertActivated
        // passes the code on unchanged.
        assertEquals(2000, shadowOf(zx).getResultCode());
        assertActivated(zx);
    }

    @Test
    public void pickedImageWithoutCodeToastsAndStays() throws Exception {
        // Built without the home screen or a launch intent, because this test only checks the
        // failure toast.
        ZxingActivity zx = Robolectric.buildActivity(ZxingActivity.class).setup().get();
        pick(zx, picked(zx, null));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("未识别到二维码", ShadowToast.getTextOfLatestToast());
        assertFalse(zx.isFinishing());
    }
}
