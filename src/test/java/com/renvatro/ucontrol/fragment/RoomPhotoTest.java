/*
 * Drives the room page of a logged-in app built by CloudHome, whose gateway keeps uploaded files
 * and the uiData. The photo path goes from a long press on a room to the second choice in its
 * dialog. The ACTION_PICK intent is answered with an image URI, then the crop intent is answered
 * after a JPEG is written to its EXTRA_OUTPUT path. The app then uploads the photo and sets the
 * room's icon_url. Started intents are read from the activity's shadow, and waits use
 * CloudHome.await.
 */
package com.renvatro.ucontrol.fragment;

import static com.renvatro.ucontrol.CloudHome.await;
import static com.renvatro.ucontrol.CloudHome.click;
import static com.renvatro.ucontrol.CloudHome.layout;
import static com.renvatro.ucontrol.CloudHome.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import com.e.library.adapter.EAdapter;
import com.google.gson.JsonElement;
import com.renvatro.ucontrol.CloudHome;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UApp;
import com.renvatro.ucontrol.UConfig;
import com.renvatro.ucontrol.activities.MainActivity;
import com.renvatro.ucontrol.models.device.Room;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** The rooms page: a room is chosen, and a long press gives it a photo that goes to the gateway. */
@RunWith(RobolectricTestRunner.class)
public class RoomPhotoTest {
    /**
     * Built in the test and stopped after it.
     */
    private CloudHome home;

    @After
    public void tearDown() {
        if (home != null) home.stop();
    }

    private RecyclerView rooms(MainActivity main) {
        RoomFragment page = shown(main, RoomFragment.class);
        RecyclerView list = page.getView().findViewById(R.id.rv_rooms);
        // Waits for both rooms of the home before laying out, so each row has a view holder.
        await(() -> list.getAdapter().getItemCount() == 2);
        layout(list);
        return list;
    }

    private static int position(RecyclerView list, String name) {
        @SuppressWarnings("unchecked")
        EAdapter<Room> adapter = (EAdapter<Room>) list.getAdapter();
        // Looks rooms up by room_name, so the test does not depend on row order.
        for (int i = 0; i < adapter.getItemCount(); i++) if (name.equals(adapter.item(i).room_name)) return i;
        throw new AssertionError("no room " + name);
    }

    private static Intent started(MainActivity main, String action) {
        // Runs pending work first so the intent has been started.
        CloudHome.idle();
        // Intents started for result before the matching one are consumed and dropped; if none
        // matches, the test fails.
        for (org.robolectric.shadows.ShadowActivity.IntentForResult next;
             (next = shadowOf(main).getNextStartedActivityForResult()) != null; ) {
            if (action.equals(next.intent.getAction())) return next.intent;
        }
        throw new AssertionError("not started: " + action);
    }

    private JsonElement icon(int roomId) {
        // Reads the gateway's current uiData room array and returns that room's icon_url, or null
        // when no room has the id.
        for (JsonElement room : home.gateway.uiData().getAsJsonArray("room")) {
            if (room.getAsJsonObject().get("room_id").getAsInt() == roomId) return room.getAsJsonObject().get("icon_url");
        }
        return null;
    }

    @Test
    public void aRoomIsChosenAndItsPhotoUploadedToTheGateway() throws Exception {
        home = new CloudHome();
        MainActivity main = home.login();
        click(main.findViewById(R.id.rv_room));
        RecyclerView list = rooms(main);

        // with image sync on, a picked photo goes to the gateway as room_<uid>_<id>.zip
        UApp.setSynImage(1);
        shadowOf(home.app).grantPermissions(android.Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        list.findViewHolderForAdapterPosition(position(list, "Living room")).itemView.performLongClick();
        CloudHome.idle();
        RecyclerView choices = ShadowDialog.getLatestDialog().findViewById(R.id.rv_lists);
        layout(choices);
        // Position 1 is the choice that starts ACTION_PICK, as checked next.
        click(choices.findViewHolderForAdapterPosition(1).itemView);
        Intent pick = started(main, Intent.ACTION_PICK);
        // The pick returns a media content URI, and the app follows it with a crop intent.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = started(main, "com.android.camera.action.CROP");
        // The test writes the cropped image itself, a 40 by 40 JPEG, to the file the crop intent
        // names.
        Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File photo = new File(out.getPath());
        photo.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
        // An empty OK result is enough, since the image is already at EXTRA_OUTPUT.
        shadowOf(main).receiveResult(crop, Activity.RESULT_OK, new Intent());
        // Living room has id 1, so its key ends in _1.
        String key = "room_" + UConfig.with().uid() + "_1";
        await(() -> home.gateway.file(key + ".zip") != null);
        // The room's icon_url in uiData becomes the key without .zip.
        await(() -> icon(1) != null && key.equals(icon(1).getAsString()));
        assertNotNull(home.gateway.file(key + ".zip"));

        // choosing a room shows its menu
        list = rooms(main);
        // Bedroom is room 2, and tapping it stores that id in UConfig.
        click(list.findViewHolderForAdapterPosition(position(list, "Bedroom")).itemView);
        assertEquals(2, UConfig.with().room_id);
    }
}
