// Stand-in for the QR reader library's QRCodeReaderView, written for this project (not the
// library): there is no camera here, so it decodes nothing itself. While its camera is started,
// the test hook deliver(text) reports that text to the listener as a read code.
package com.dlazaro66.qrcodereaderview;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Extends a plain View here, while the library's QRCodeReaderView is a SurfaceView that shows the
 * camera preview.
 */
public class QRCodeReaderView extends View {
    public interface OnQRCodeReadListener {
        void onQRCodeRead(String text, PointF[] points);
    }

    private OnQRCodeReadListener listener;
    private boolean started;
    private int cameraId = -1;
    private long autofocusInterval;

    public QRCodeReaderView(Context context) {
        super(context);
    }

    public QRCodeReaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnQRCodeReadListener(OnQRCodeReadListener listener) {
        this.listener = listener;
    }

    /**
     * The interval and camera id are only stored and never read here, whereas the library applies
     * them to its camera.
     */
    public void setAutofocusInterval(long intervalMillis) {
        autofocusInterval = intervalMillis;
    }

    public void setPreviewCameraId(int cameraId) {
        this.cameraId = cameraId;
    }

    /**
     * Only sets a flag here; the library opens the camera and starts previewing and decoding.
     */
    public void startCamera() {
        started = true;
    }

    public void stopCamera() {
        started = false;
    }

    /**
     * Test hook: the camera sees a QR code holding text. Returns whether a listener got it (the
     * camera must be started and a listener set); no corner points are known, so none are passed.
     */
    public boolean deliver(String text) {
        if (!started || listener == null) return false;
        listener.onQRCodeRead(text, new PointF[0]);
        return true;
    }
}
