// Stand-in for the ZBar scanner library's ZBarScannerView (a camera preview decoded by a native library, neither of
// which is here): a plain view. Only a test's call (simulateScan) hands a scanned barcode to its handler.
package me.dm7.barcodescanner.zbar;

import android.content.Context;
import android.view.View;

public class ZBarScannerView extends View {
    public interface ResultHandler {
        void handleResult(Result rawResult);
    }

    private ResultHandler resultHandler;
    private boolean cameraOn;

    public ZBarScannerView(Context context) {
        super(context);
    }

    public void setResultHandler(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    public void startCamera() {
        cameraOn = true;
    }

    public void stopCamera() {
        cameraOn = false;
    }

    public void resumeCameraPreview(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    /** Test-only: the camera sees a barcode holding contents. A running scanner hands it to its handler, once. */
    public void simulateScan(String contents) {
        ResultHandler handler = resultHandler;
        if (cameraOn && handler != null) {
            resultHandler = null; // until resumeCameraPreview or setResultHandler
            handler.handleResult(new Result(contents));
        }
    }
}
