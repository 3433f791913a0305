/*
 * Lists a door station's photo records and shows one when it is tapped. onCreate asks the door for
 * the record list. Every request goes through send, which first binds callback to the SIP core.
 * Answers arrive in onDispatch by flag: a record list refills the list rows and ids together, and
 * a photo result decodes the file the request named as cachePath. onDestroy unbinds the callback.
 */
package com.welvorix.cintercom.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.welvorix.cintercom.R;
import com.welvorix.cintercom.Sip;
import com.welvorix.dpsiplib.Core_Service;
import com.welvorix.dpsiplib.SipCallback;
import com.welvorix.dpsiplib.message.CIMessageAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The photo records of a door station (extra devacc): the list comes from the door ("record",
 * items {"id","time"}); tapping one fetches its photo ("photo").
 */
public class PhotoMessageActivity extends BaseActivity {
    private String devacc;
    private ImageView iv_photo;
    private ArrayAdapter<String> adapter;
    /**
     * Holds record ids in list order, matched by index to the adapter rows. A tap at position i
     * therefore requests ids.get(i).
     */
    private final List<Integer> ids = new ArrayList<>();

    private final SipCallback.Stub callback = new SipCallback.Stub() {
        @Override
        public void onSipLoginState(int state, String desc) {
        }

        @Override
        public void onDispatch(int flag, int code, int result, String param) {
            // A result of 1 counts as success here. A failed record or photo reply shows a toast,
            // and other flags are ignored.
            if (flag == CIMessageAdapter.FLAG_RESULT_GET_RECORD && result == 1) {
                showRecords(param);
            } else if (flag == CIMessageAdapter.FLAG_RESULT_GET_PHOTO && result == 1) {
                // The decode reads photoFile(), the same path sent as cachePath in the request, so
                // the two must stay the same file.
                iv_photo.setImageBitmap(BitmapFactory.decodeFile(photoFile().getPath()));
            } else if (flag == CIMessageAdapter.FLAG_RESULT_GET_RECORD || flag == CIMessageAdapter.FLAG_RESULT_GET_PHOTO) {
                toast(R.string.video_photo_fail);
            }
        }

        @Override
        public int getCallbackId() {
            return 2;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_message);
        devacc = getIntent().getStringExtra("devacc");
        iv_photo = findViewById(R.id.iv_record_photo);
        ListView lv = findViewById(R.id.lv_record);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Map<String, String> params = new HashMap<>();
                params.put("id", String.valueOf(ids.get(position)));
                // Every record uses this one cache file, so each fetch reuses the path of the
                // photo shown before.
                params.put("cachePath", photoFile().getPath());
                params.put("remoteUser", devacc);
                send(CIMessageAdapter.FLAG_RESULT_GET_PHOTO, CIMessageAdapter.MESSAGE_GET_PHOTO, params);
            }
        });
        findViewById(R.id.photo_tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Map<String, String> params = new HashMap<>();
        // This first request goes out as soon as the screen is created, and its reply fills the
        // list.
        params.put("id", "0");
        send(CIMessageAdapter.FLAG_RESULT_GET_RECORD, CIMessageAdapter.MESSAGE_GET_RECORD, params);
    }

    private File photoFile() {
        return new File(getCacheDir(), "record.jpg");
    }

    /**
     * The callback is bound before each send so the reply reaches this screen. When the core is
     * null, nothing is sent and no error is shown.
     */
    private void send(int flag, String name, Map<String, String> params) {
        Core_Service core = Sip.with().core();
        try {
            if (core != null) {
                core.bindSipCallback(callback);
                core.sendMessage(devacc, flag, name, params, 60000);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    private void showRecords(String list) {
        adapter.clear();
        ids.clear();
        // A parse error stops the fill partway. Items read before the bad one stay listed, and ids
        // and rows still line up because each pair is added together.
        try {
            JSONArray array = new JSONArray(list);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                ids.add(item.getInt("id"));
                adapter.add(item.optString("time"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Core_Service core = Sip.with().core();
        try {
            if (core != null) {
                core.unbindSipCallback(callback);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
