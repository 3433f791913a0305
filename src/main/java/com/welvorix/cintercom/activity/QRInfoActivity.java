/*
 * Turns a stored door station and the room from the intent into a QR code. The device record is
 * looked up by devacc and given the intent's room number. Gson writes it as a one-element JSON
 * list, and ZXing renders that text into a 480×480 bitmap. An unknown devacc shows a toast and
 * closes the screen.
 */
package com.welvorix.cintercom.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.welvorix.cintercom.R;
import com.welvorix.utils.DBEdit;
import com.welvorix.utils.DeviceInfoMod;

import java.util.Collections;

/**
 * Shows a door station (extra devacc) with a room (extra roomNumber) as a QR code, in the format
 * QRCodeData reads, so another phone can scan it and bind the same door for that room.
 */
public class QRInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_info);
        findViewById(R.id.qr_tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        DeviceInfoMod device = DBEdit.getDevice(this, getIntent().getStringExtra("devacc"));
        if (device == null) {
            toast(R.string.main_device_unbind);
            finish();
            return;
        }
        device.setRoomNumber(getIntent().getStringExtra("roomNumber"));
        // The text is wrapped in a single-element list, so it is always a JSON array, even for one
        // device.
        String text = new Gson().toJson(Collections.singletonList(device));
        try {
            int size = 480;
            // The UTF-8 hint lets non-ASCII text in the JSON survive encoding.
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size,
                    Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.RGB_565);
            // The matrix is already the requested size, so each module maps one to one onto a
            // bitmap pixel.
            for (int x = 0; x < size; x++) {
                for (int y = 0; y < size; y++) {
                    bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
            ((ImageView) findViewById(R.id.iv_qr)).setImageBitmap(bitmap);
        } catch (Exception e) {
            // If encoding fails, the image stays empty but the screen remains open.
            e.printStackTrace();
        }
    }
}
