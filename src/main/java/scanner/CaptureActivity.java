/*
 * Turns a scanned QR code into a list of door stations and binds them one at a time through Sip,
 * then stores each one. handleResult fills scanned and starts with index 0. Each 3011 reply on
 * mHandler stores the current door, advances bound and binds the next. After the last door, the
 * call white list is refreshed, a room is chosen if the phone has none, and the activity finishes.
 * projectName and ip are static, so other code can set them before a reply arrives and onBound
 * copies them onto the door it stores.
 */
package scanner;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.google.zxing.Result;
import com.welvorix.cintercom.R;
import com.welvorix.cintercom.Sip;
import com.welvorix.cintercom.activity.BaseActivity;
import com.welvorix.utils.DBEdit;
import com.welvorix.utils.DeviceInfoMod;
import com.welvorix.utils.QRCodeData;

import java.util.ArrayList;
import java.util.List;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * Scans a door station's QR code and binds the phone to it. Sip reports the outcome through
 * mHandler: 3011 bound (the door station is stored, with the project name and IP the door
 * replied, and the next scanned door is bound), 3012 failed (obj: the reason).
 */
public class CaptureActivity extends BaseActivity implements ZXingScannerView.ResultHandler {
    /**
     * Set in onCreate and cleared in onDestroy only while it still points at this activity, so an
     * older instance being destroyed never clears a newer one.
     */
    public static CaptureActivity instance;
    /**
     * Read at each successful bind; a null value leaves the door's own project name or IP
     * unchanged.
     */
    public static String projectName;
    public static String ip;

    private ZXingScannerView scanner;
    private final List<DeviceInfoMod> scanned = new ArrayList<>();
    /**
     * Index into scanned of the door whose bind reply is awaited; reset to 0 for each new scan.
     */
    private int bound;

    public final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 3011) {
                onBound();
            } else if (msg.what == 3012) {
                Toast.makeText(CaptureActivity.this, getString(R.string.bind_fail) + " " + msg.obj, Toast.LENGTH_SHORT).show();
                // Emptying the list makes a late 3011 reply harmless, because onBound then sees
                // bound >= 0 == size and returns.
                scanned.clear();
                // The scanner view delivers no further result until its preview is resumed, so
                // every path that does not finish must resume it.
                scanner.resumeCameraPreview(CaptureActivity.this);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        scanner = findViewById(R.id.zsv_capture);
        scanner.setResultHandler(this);
        instance = this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        scanner.startCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        scanner.stopCamera();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void handleResult(Result result) {
        // A null result is resolved as empty text, and an empty device list is taken to mean the
        // code was not a door QR code.
        List<DeviceInfoMod> devices = QRCodeData.resolveQRCode(this, result == null ? "" : result.getText());
        if (devices.isEmpty()) {
            Toast.makeText(this, R.string.qr_invalid, Toast.LENGTH_SHORT).show();
            scanner.resumeCameraPreview(this);
            return;
        }
        scanned.clear();
        scanned.addAll(devices);
        bound = 0;
        bindNext();
    }

    /** Binds the next scanned door; the one after it follows on its bind reply. */
    private void bindNext() {
        // Precondition: bound < scanned.size(); the result arrives later on mHandler rather than
        // as a return value.
        DeviceInfoMod device = scanned.get(bound);
        Sip.with().bind(device.getRoomNumber(), device);
    }

    private void onBound() {
        // Ignores a success reply after the list was cleared, or a reply beyond the scanned count.
        if (bound >= scanned.size()) {
            return;
        }
        // Post-increment stores the current door and moves the index. With two doors: the first
        // reply stores index 0 and sets bound to 1, so door 1 is bound; the second reply stores
        // index 1, bound becomes 2, and the final steps run.
        DeviceInfoMod device = scanned.get(bound++);
        if (projectName != null) {
            device.setProjectName(projectName);
        }
        if (ip != null) {
            device.setIp(ip);
        }
        DBEdit.AddDevice(this, device);
        if (bound < scanned.size()) {
            bindNext();
            return;
        }
        // Runs only once every scanned door is stored.
        Sip.with().setCallWhiteList();
        if (Sip.with().RoomNumber() == null || Sip.with().RoomNumber().isEmpty()) {
            // Only the first scanned door's room is used, and only when no room is selected yet.
            Sip.with().switchRoom(scanned.get(0).getRoomNumber());
        }
        scanned.clear();
        Toast.makeText(this, R.string.bind_success, Toast.LENGTH_SHORT).show();
        finish();
    }
}
