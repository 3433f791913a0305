/*
 * Uploads a local image to the controller as a zip and records it in the version-control table,
 * which the loader's cache reads. upload measures the file and sends large images through Luban
 * compression first, then enqueue zips the result under the id and hands it to the uploader. The
 * outcome is shown as a toast and, when a UHandler was given, sent to it as MSG_UPLOAD_SUCCESSFUL
 * or MSG_UPLOAD_FAILURE.
 */
package com.renvatro.ucontrol.image;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UHandler;
import com.renvatro.ucontrol.db.UDatabase;
import com.renvatro.ucontrol.models.VersionControl;
import com.renvatro.ucontrol.utils.FileUtils;
import com.renvatro.ucontrol.ws.io.Uio;
import com.renvatro.ucontrol.ws.io.UploadFile;
import com.renvatro.ucontrol.ws.io.Uploader;

import java.io.File;
import java.io.FileInputStream;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class ImageUpload {

  private Context context;
  public UHandler handler;
  public static final int MSG_UPLOAD_SUCCESSFUL = 2019;
  public static final int MSG_UPLOAD_FAILURE = 2020;

  /**
   * needn't Handler
   * @param context
   */
  public ImageUpload(Context context) {
    this.context = context;
  }

  public ImageUpload(Context context, UHandler handler) {
    this.context = context;
    this.handler = handler;
  }

  /**
   * @param path  图片路径
   */
  public void upload(final String id, final String path) {
    FileInputStream inputStream = null;
    if (handler != null)
      handler.showLoading();
    try {
      File file = new File(path);
      inputStream = new FileInputStream(file);
      // available() on a freshly opened FileInputStream serves here as the file size; above
      // 600*1024 = 614400 bytes the image is compressed before upload.
      int length = inputStream.available();
      String size = FileUtils.formatFileSize(length);
      Log.i("ImageUpload", "图片路径：" + path + ";;原图片大小：" + length + ",转换后大小：" + size);
      FileUtils.close(inputStream);
      if (length > 600*1024) {  // 图片大于600K时，进行压缩
        compress(id, path);
      } else {
        enqueue(id, path);
      }
    } catch (Exception e) {
      dismiss();
      e.printStackTrace();
    } finally {
      FileUtils.close(inputStream);
    }
  }

  /**
   * Names the zip after the id and the entry after the id plus the source extension: id abc and
   * path /x/p.jpg give entry abc.jpg inside dir/abc.zip.
   */
  private void enqueue(final String id, final String path) {
    String dir = FileUtils.dir() + "/" + id;
    String file = id + path.substring(path.lastIndexOf("."), path.length());
    String zip = dir + ".zip";
    FileUtils.zip(path, file, zip);

    // Upload timeout is 60 * 1000 = 60000.
    Uploader.uploader().priorityUpload(new UploadFile(zip).timeout(60 * 1000), new Uio.IOListener() {
      @Override
      public void successful(File file) {
        ImageUpload.this.dismiss();
        Toast.makeText(context, R.string.ws_upload_successful, Toast.LENGTH_SHORT).show();
        // The stored path is the file that was zipped, which is the compressed copy when compress
        // ran.
        ImageUpload.this.update(id, path, zip);

        if(handler != null) {
          handler.mHandler.sendEmptyMessage(MSG_UPLOAD_SUCCESSFUL);
        }

      }

      @Override
      public void failure(int state, int message) {
        ImageUpload.this.dismiss();
        // message goes to the int overload of Toast.makeText, so it is used as a string resource
        // id.
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        if(handler != null) {
          handler.mHandler.sendEmptyMessage(MSG_UPLOAD_FAILURE);
        }
      }
    });
  }

  private void compress(final String id, String path) {
    Luban.with(context)
            .load(path)
            .ignoreBy(70)
            .setCompressListener(new OnCompressListener() {
              @Override
              public void onStart() {}

              @Override
              public void onSuccess(File file) {
                ImageUpload.this.enqueue(id, file.getAbsolutePath());
              }

              // A compression error ends the loading state without a toast or handler message.
              @Override
              public void onError(Throwable e) {
                ImageUpload.this.dismiss();
              }
            }).launch();
  }

  /**
   * The recorded MD5 is taken from the zip file, while the stored path points at the image itself.
   */
  public void update(String id, String path, String file) {
    VersionControl version = VersionControl.of(id);
    version.update(path, FileUtils.md5(file));
    UDatabase.with().versionControlDao().insert(version);
  }

  private void loading() {
    if (handler != null)
      handler.loading();
  }

  private void dismiss() {
    if (handler != null)
      handler.dismiss();
  }

}
