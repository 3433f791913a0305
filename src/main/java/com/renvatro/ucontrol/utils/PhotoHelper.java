/*
 * Runs an image-picking flow for a host fragment and hands back a file path through
 * OnPhotoListener. A choice dialog routes to the camera, the album, or a preset picture or icon
 * screen. Camera: permission, capture to mTempPath, Luban compression, MediaStore insert, crop to
 * mTempCropPath, then the listener. Album: permission (all-files access on Android R and later),
 * pick, crop, then the listener. The host fragment must forward onActivityResult and
 * onRequestPermissionsResult here, because every launch and request goes through it with the REQ_*
 * codes, and the temp paths must survive on this same instance between those round trips.
 */
package com.renvatro.ucontrol.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.e.library.listener.EListener;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.activities.MainActivity;
import com.renvatro.ucontrol.dialogs.IconDialog;
import com.renvatro.ucontrol.dialogs.PhotoDialog;
import com.renvatro.ucontrol.fragment.RoomCommonPicturesFragment;
import com.renvatro.ucontrol.fragment.scene.SceneCommonPicturesFragment;
import com.renvatro.ucontrol.fragment.scene.SceneOperationFragment;
import com.renvatro.ucontrol.models.FavIcon;

import java.io.File;
import java.util.List;
import java.util.UUID;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class PhotoHelper {

    /**
     * Toast text shown whenever an expected temp path is empty or its file does not exist.
     */
    private static final String PHOTO_DISMISS = "图片不存在";
    private static final String SDCARD_NOT_EXISTS = "SD卡不存在，无法拍照";
    /**
     * Request codes are shared between startActivityForResult and requestPermissions, and both
     * result methods switch on them, so the five values must stay distinct.
     */
    public static final int REQ_CAMERA = 101;
    public static final int REQ_ALBUM = 102;
    public static final int CROP_PICTURE = 103;
    public static final int REQ_CAMERA_PERMISSION = 104;
    public static final int REQ_ALBUM_PERMISSION = 105;
    private Fragment mFragment;
    private OnPhotoListener mListener;
    /**
     * Absolute path of the camera output, set by makePhotoUri before capture and read back when
     * REQ_CAMERA returns.
     */
    private String mTempPath;
    /**
     * Absolute path of the crop output, set by makeCropPhotoUri inside startPhotoZoom and read
     * back when CROP_PICTURE returns.
     */
    private String mTempCropPath;

    /**
     * Chain listener(...) and then one of the dialog methods on the returned instance, and keep it
     * so results can be forwarded to it.
     */
    public static PhotoHelper with(Fragment fragment) {
        return new PhotoHelper(fragment);
    }

    public PhotoHelper(Fragment fragment) {
        mFragment = fragment;
    }

    public PhotoHelper listener(OnPhotoListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * Position 0 opens the room preset pictures screen through mainActivity, and that choice does
     * not pass through the listener; 1 is the camera, 2 the album, and any other position only
     * dismisses.
     */
    public void room(MainActivity mainActivity) {
        PhotoDialog dialog = PhotoDialog.scene(mFragment.getContext());
        dialog.listener(new EListener<String>() {
            @Override
            public void onInvoked(View source, String data, int position) {
                switch (position) {
                    case 0:
                        mainActivity.popFragment(RoomCommonPicturesFragment.with());
                        break;
                    case 1:
                        requestCamera();
                        break;
                    case 2:
                        requestAlbum();
                        break;
                }
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Two-option variant: position 0 is the camera and 1 the album.
     */
    public void choose() {
        PhotoDialog dialog = PhotoDialog.with(mFragment.getContext());
        dialog.listener(new EListener<String>() {
            @Override
            public void onInvoked(View source, String data, int position) {
                switch (position) {
                    case 0:
                        requestCamera();
                        break;
                    case 1:
                        requestAlbum();
                        break;
                }
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Same layout as room, but position 0 pushes the scene preset pictures screen through the
     * operation fragment's activity.
     */
    public void scene(SceneOperationFragment fragment) {
        PhotoDialog dialog = PhotoDialog.scene(mFragment.getContext());
        dialog.listener(new EListener<String>() {
            @Override
            public void onInvoked(View source, String data, int position) {
                switch (position) {
                    case 0:
                        fragment.activity().popFragment(SceneCommonPicturesFragment.with());
                        break;
                    case 1:
                        requestCamera();
                        break;
                    case 2:
                        requestAlbum();
                        break;
                }
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Position 0 opens the icon grid instead of a preset pictures screen.
     */
    public void fav() {
        PhotoDialog dialog = PhotoDialog.fav(mFragment.getContext());
        dialog.listener(new EListener<String>() {
            @Override
            public void onInvoked(View source, String data, int position) {
                switch (position) {
                    case 0:
                        icon();
                        break;
                    case 1:
                        requestCamera();
                        break;
                    case 2:
                        requestAlbum();
                        break;
                }
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * The chosen icon's value goes straight to the listener, skipping cropping and compression.
     */
    private void icon() {
        IconDialog dialog = new IconDialog(mFragment.getContext());
        dialog.listener(new EListener<FavIcon>() {
            @Override
            public void onInvoked(View source, FavIcon data, int position) {
                dialog.dismiss();
                onSelected(data.icon);
            }
        });
        dialog.show();
    }

    /**
     * Needs mounted external storage. From N onward capture goes through a MediaStore content Uri;
     * below N a file Uri is passed directly, after checking that some activity can handle the
     * capture intent.
     */
    private void camera() {
        if (isExistSDCard()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                AndroidN();
            } else {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if (!isIntentaAvailable(mFragment.getContext(), intent)) {
                    Toast.makeText(mFragment.getActivity(), R.string.no_camera, Toast.LENGTH_SHORT).show();
                    return;
                }
                intent.putExtra(MediaStore.EXTRA_OUTPUT, makePhotoUri());
                mFragment.startActivityForResult(intent, REQ_CAMERA);
            }
        } else {
            showToast(SDCARD_NOT_EXISTS);
        }

    }

    /**
     * True when at least one installed activity resolves the intent.
     */
    private Boolean isIntentaAvailable(Context context, Intent intent) {
        final PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent,
                PackageManager.GET_ACTIVITIES);
        return list.size() > 0;
    }

    /**
     * makePhotoUri is called only to set mTempPath; a MediaStore row whose DATA is that path
     * supplies the content Uri instead. The grant flags let the camera app write to it. If insert
     * returns null, the camera starts without EXTRA_OUTPUT, and any exception shows the no_camera
     * toast.
     */
    private void AndroidN() {
        try {
            makePhotoUri();
            ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpg");
            contentValues.put(MediaStore.Images.Media.DATA, mTempPath);
            Uri uri = mFragment.getActivity().getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    contentValues);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (uri != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            }
            mFragment.startActivityForResult(intent, REQ_CAMERA);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(mFragment.getActivity(), R.string.no_camera, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The picked image's Uri comes back through onActivityResult under REQ_ALBUM.
     */
    private void album() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        mFragment.startActivityForResult(intent, REQ_ALBUM);
    }

    /**
     * Requests a square 1:1 crop scaled to 400x400 JPEG, written to a fresh file whose path
     * becomes mTempCropPath; return-data false means the result arrives as that file rather than
     * an intent extra.
     */
    private void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, makeCropPhotoUri());
        intent.putExtra("return-data", false);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 400);
        intent.putExtra("outputY", 400);
        intent.putExtra("scale", true);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        mFragment.startActivityForResult(intent, CROP_PICTURE);
    }

    /**
     * Codes are matched as follows: REQ_CAMERA compresses the capture, REQ_ALBUM crops the picked
     * Uri, and CROP_PICTURE delivers mTempCropPath to the listener.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Return from the all-files-access settings screen; this runs before the resultCode check,
        // so the album opens whenever access is now held, whatever result code the screen
        // returned.
        if (requestCode == PhotoHelper.REQ_ALBUM_PERMISSION && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                album();
            }
        }
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case PhotoHelper.REQ_CAMERA:
                // Missing or unset capture file shows the toast and stops the flow.
                if (isPhotoExists()) {
                    compress(mTempPath);
                }
                break;
            case PhotoHelper.REQ_ALBUM:
                // data.getData() is the Uri of the picked image and becomes the crop input.
                startPhotoZoom(data.getData());
                break;
            case PhotoHelper.CROP_PICTURE:
                if (isCropPhotoExists()) {
                    onSelected(mTempCropPath);
                }
                break;
        }
    }

    /**
     * Each call names a new UUID file in the public Pictures directory, creating the directory if
     * needed, and overwrites mTempPath; the file itself is not created here.
     */
    private Uri makePhotoUri() {
        File root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!root.exists()) {
            root.mkdirs();
        }
        File file = new File(root, String.format("%s.jpeg", UUID.randomUUID()));
        mTempPath = file.getAbsolutePath();
        return Uri.fromFile(file);
    }

    /**
     * Same naming scheme as makePhotoUri, but it overwrites mTempCropPath.
     */
    private Uri makeCropPhotoUri() {
        File root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!root.exists()) {
            root.mkdirs();
        }
        File file = new File(root, String.format("%s.jpeg", UUID.randomUUID()));
        mTempCropPath = file.getAbsolutePath();
        return Uri.fromFile(file);
    }

    /**
     * False with a toast when no capture path has been set on this instance or the file is absent.
     */
    private boolean isPhotoExists() {
        try {
            if (TextUtils.isEmpty(mTempPath)) {
                showToast(PHOTO_DISMISS);
                return false;
            }
            File file = new File(mTempPath);
            if (!file.exists()) {
                showToast(PHOTO_DISMISS);
                return false;
            }
            return true;
        } catch (Exception e) {
            showToast(PHOTO_DISMISS);
            return false;
        }
    }

    /**
     * Same check as isPhotoExists, applied to the crop output path.
     */
    private boolean isCropPhotoExists() {
        try {
            if (TextUtils.isEmpty(mTempCropPath)) {
                showToast(PHOTO_DISMISS);
                return false;
            }
            File file = new File(mTempCropPath);
            if (!file.exists()) {
                showToast(PHOTO_DISMISS);
                return false;
            }
            return true;
        } catch (Exception e) {
            showToast(PHOTO_DISMISS);
            return false;
        }
    }

    /**
     * Only MEDIA_MOUNTED counts as available, so read-only or removed storage blocks the camera.
     */
    private boolean isExistSDCard() {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    private void showToast(String msg) {
        Toast.makeText(mFragment.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * With no listener set, the result is dropped without notice.
     */
    private void onSelected(String photo) {
        if (mListener != null) {
            mListener.onPicker(photo);
        }
    }

    public void onDestroy() {

    }

    /**
     * If access is not yet held, album() runs later from onRequestPermissionsResult or from
     * onActivityResult on return from settings.
     */
    private void requestAlbum() {
        if (checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, REQ_ALBUM_PERMISSION)) {
            album();
        }
    }

    /**
     * If the camera permission is missing, camera() runs later from onRequestPermissionsResult
     * when it is granted.
     */
    private void requestCamera() {
        if (checkPermission(Manifest.permission.CAMERA, REQ_CAMERA_PERMISSION)) {
            camera();
        }
    }

    /**
     * For storage on R and later, all-files access decides: if missing, the settings screen opens
     * under requestCode and false is returned. From M up to R it is a runtime permission; below M
     * it is granted at install, so true. Every other permission goes straight to the runtime
     * check.
     */
    private boolean checkPermission(String permission, int requestCode) {
        if (TextUtils.equals(permission, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (Environment.isExternalStorageManager()) {
                    return true;
                } else {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                    intent.setData(Uri.parse("package:" + mFragment.getContext().getPackageName()));
                    mFragment.startActivityForResult(intent, requestCode);
                    return false;
                }
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M || Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                return checkPermission_1(permission, requestCode);
            } else {
                return true;
            }

        }
        return checkPermission_1(permission, requestCode);
    }

    /**
     * The request goes through the fragment, whose onRequestPermissionsResult passes the result
     * on here. Returns false when the fragment is detached.
     */
    private boolean checkPermission_1(String permission, int requestCode) {
        FragmentActivity activity = mFragment.getActivity();
        if (activity == null) {
            return false;
        }
        // Returns true only when already granted; otherwise it fires the request and returns false
        // so the caller waits for the result.
        if (ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
            mFragment.requestPermissions(new String[]{permission}, requestCode);
        } else {
            return true;
        }
        return false;
    }

    /**
     * Only the first result is read because each request asks for one permission; a denial or an
     * empty array (cancelled request) ends the flow silently.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        switch (requestCode) {
            case REQ_ALBUM_PERMISSION:
                album();
                break;
            case REQ_CAMERA_PERMISSION:
                camera();
                break;
        }
    }

    /**
     * Compresses the raw capture into the public Pictures directory, then re-enters the flow by
     * cropping it. onStart and onError do nothing, so a failed compression ends the flow silently.
     */
    private void compress(String img) {

        File root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

        Luban.with(mFragment.getContext())
                .load(img)
                .ignoreBy(70)
                .setTargetDir(root.getAbsolutePath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        // The compressed file is decoded and stored as a new MediaStore image;
                        // insertImage returns its content Uri as a string, or null, which ends the
                        // flow without calling the listener.
                        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                        String inserted = MediaStore.Images.Media.insertImage(mFragment.getActivity().getContentResolver(), bitmap, null, null);
                        if (inserted == null) {
                            return;
                        }
                        Uri uri =  Uri.parse(inserted);
                        startPhotoZoom(uri);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }).launch();
    }

    /**
     * Receives either the cropped file path or the icon value picked in the icon dialog.
     */
    public interface OnPhotoListener {
        void onPicker(String photo);
    }
}
