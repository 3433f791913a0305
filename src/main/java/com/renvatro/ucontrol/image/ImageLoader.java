/*
 * Resolves image ids into local file paths for list items, with the local version-control table as
 * cache and a controller device as the source of image zips. preload rewrites each item's icon
 * from the cache and queues its upload-sourced ids in mPending. request then works through that
 * queue one id at a time. A cached id is checked by asking the device for its MD5 and waiting for
 * the EventBus reply, while an uncached or changed one is downloaded, unzipped and stored before
 * the listener is told. onStart must register the subscriber first, and a connection-status
 * broadcast restarts the queue.
 */
package com.renvatro.ucontrol.image;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.e.library.adapter.EAdapter;
import com.e.library.dialog.ELoading;
import com.e.library.http.EResponse;
import com.e.library.utils.EUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renvatro.ucontrol.db.UDatabase;
import com.renvatro.ucontrol.db.UI;
import com.renvatro.ucontrol.models.VersionControl;
import com.renvatro.ucontrol.utils.FileUtils;
import com.renvatro.ucontrol.ws.UControl;
import com.renvatro.ucontrol.ws.io.Download;
import com.renvatro.ucontrol.ws.io.Uio;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ImageLoader {
  private static final String TAG = "ImageLoader";

  /**
   * Callback per queued id: loaded gets the stored VersionControl after a download and unzip
   * succeed, failure gets the device's retCode or the downloader's state together with the id.
   */
  public interface Listener {
    void loaded(VersionControl version);
    void failure(int code, String id);
  }

  private Context mContext;
  private ELoading mLoading;
  private boolean mLoadingAble = true;
  /**
   * Id of the last MD5 query; the retCode branch of the reply reports its failure against this id
   * instead of reading one from the reply.
   */
  private String mTempId;
  /**
   * Queue of ids where only the head is worked on; an id leaves it on success, failure, a failed
   * unzip or a matching MD5, and each of these starts the next request.
   */
  private List<String> mPending = new ArrayList<>();
  private Listener listener;
  /**
   * Cache rows found by queryCache during the current preload, keyed by id; request uses
   * membership here to choose between an MD5 check and a direct download.
   */
  private HashMap<String, VersionControl> mVersionControl = new HashMap<>(5);
  private Handler mHandler = new Handler(Looper.getMainLooper());

  public ImageLoader(Context context) {
    this.mContext = context;

    IntentFilter filter = new IntentFilter();
    filter.addAction("action_connect_status");
    LocalBroadcastManager.getInstance(context).registerReceiver(mReceiver, filter);
    mLoading = new ELoading(context);
    // Tapping to cancel empties the queue and cancels the downloader before closing the dialog, so
    // a later request finds nothing left to start.
    mLoading.cancelable(new View.OnClickListener () {
      @Override
      public void onClick (View v) {
        cancel();
        mLoading.dismiss();
      }
    });
  }

  public ImageLoader(Fragment fragment) {
    this(fragment.getContext());
  }

  public void setLoadingAble(boolean loading) {
    this.mLoadingAble = loading;
  }

  /**
   * Must run before a request that needs an MD5 check, since the device reply arrives only through
   * this subscription; the check avoids registering twice, which EventBus rejects.
   */
  public void onStart() {
    if (! EventBus.getDefault().isRegistered(this))
      EventBus.getDefault().register(this);
  }

  public void onStop() {
    if (EventBus.getDefault().isRegistered(this))
      EventBus.getDefault().unregister(this);
  }

  /**
   * Releases the dialog and the receiver registered in the constructor; the EventBus subscription
   * is released by onStop.
   */
  public void onDestroy() {
    mLoading.cancel();
    LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mReceiver);
  }

  /**
   * Replaces any queued work with this single id and starts it at once; unless an earlier preload
   * cached the id, it goes straight to download.
   */
  public void load(String id) {
    mPending.clear();
    mPending.add(id);
    request();
  }

  /**
   * Looks up the cached local path of an image.
   * @param id 目标文件名
   */
  public String preload(String id) {
    String path = queryCache(id);
    return path;
  }

  /**
   * Finds icon, icon_url and icon_source by reflection on the item's own class, so inherited or
   * inaccessible fields make the item print a stack trace and be skipped. Only items whose
   * icon_source reads "upload" and whose icon_url is set are queued, and when a cache row exists
   * the icon is swapped for the cached local path before any network work.
   */
  public <D> void preload(List<D> datas) {
    if (EUtils.isEmpty(datas)) return;
    mPending.clear();
    // Clearing the map first means request treats only ids cached in this scan as candidates for
    // an MD5 check.
    mVersionControl.clear();
    for (D data : datas) {
      try {
        Field icon = data.getClass().getDeclaredField("icon");
        Field icon_url = data.getClass().getDeclaredField("icon_url");
        Field icon_source = data.getClass().getDeclaredField("icon_source");
        Object url = icon_url.get(data);
        Object source = icon_source.get(data);
        if (url != null && source != null && TextUtils.equals("upload", String.valueOf(source))) {
          String str = String.valueOf(url);
          log("反射获取图片icon_url = " + str);
          mPending.add(str);
          String path = queryCache(str);
          if (path != null) {
            icon.set(data, path);
          }
        }
      } catch (NoSuchFieldException e) {
        e.printStackTrace();
      } catch (IllegalAccessException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Same scan as preload, but ids are queued only when hasNetwork is true, so an offline call
   * still fills icons from the cache without queuing any work.
   */
  public <D> void preloadForSync(List<D> datas, boolean hasNetwork) {
    if (EUtils.isEmpty(datas)) return;
    mPending.clear();
    mVersionControl.clear();
    for (D data : datas) {
      try {
        Field icon = data.getClass().getDeclaredField("icon");
        Field icon_url = data.getClass().getDeclaredField("icon_url");
        Field icon_source = data.getClass().getDeclaredField("icon_source");
        Object url = icon_url.get(data);
        Object source = icon_source.get(data);
        if (url != null && source != null && TextUtils.equals("upload", String.valueOf(source))) {
          String str = String.valueOf(url);
          log("反射获取图片icon_url = " + str);
          // Only queue the image for syncing when syncing is requested
          if(hasNetwork){
            mPending.add(str);
          }
          String path = queryCache(str);
          if (path != null) {
            icon.set(data, path);
          }
        }
      } catch (NoSuchFieldException e) {
        e.printStackTrace();
      } catch (IllegalAccessException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * On load, the first item whose icon_url equals the id gets the local path, is redrawn and has
   * its local image record for tableName removed. On failure, only codes 3 or 43 act: the matching
   * item's icon becomes the literal "icon", its version row is deleted and its local record
   * removed.
   */
  public <D> void loadForSync(final List<D> datas, final EAdapter<D> adapter, boolean hasNetwork, String tableName) {
    loadForSync(datas, adapter, new ImageLoader.Listener() {

      @Override
      public void loaded(VersionControl version) {
        int size = datas.size();
        for (int i = 0; i < size; i ++) {
          D data = datas.get(i);
          try {
            Field icon = data.getClass().getDeclaredField("icon");
            Field icon_url = data.getClass().getDeclaredField("icon_url");
            Field icon_source = data.getClass().getDeclaredField("icon_source");
            Object url = icon_url.get(data);
            Object source = icon_source.get(data);
            if (url != null && source != null && TextUtils.equals("upload", String.valueOf(source))) {
              String str = String.valueOf(url);
              if (TextUtils.equals(version.id, str)) {
                icon.set(data, version.url());
                adapter.notifyItemChanged(i);
                deleteLocalImg(data, tableName);
                // break stops at the first match, so a second item sharing the same icon_url keeps
                // its old icon.
                break;
              }
            }
          } catch (NoSuchFieldException e) {
            e.printStackTrace();
          } catch (IllegalAccessException e) {
            e.printStackTrace();
          }
        }
      }

      @Override
      public void failure(int code, String name) {
        if (code == 3 || code == 43) {
          int size = datas.size();
          for (int i = 0; i < size; i++) {
            D data = datas.get(i);
            try {
              Field icon = data.getClass().getDeclaredField("icon");
              Field icon_url = data.getClass().getDeclaredField("icon_url");
              Field icon_source = data.getClass().getDeclaredField("icon_source");
              Object url = icon_url.get(data);
              Object source = icon_source.get(data);
              if (url != null && source != null && TextUtils.equals("upload", String.valueOf(source))) {
                String str = String.valueOf(url);
                if (TextUtils.equals(name, str)) {
                  icon.set(data, "icon");
                  adapter.notifyItemChanged(i);
                  // delete looks the id up in mVersionControl, so no version row is deleted for an
                  // id that had no cache row in the last preload.
                  delete(String.valueOf(url));
                  deleteLocalImg(data, tableName);
                  break;
                }
              }
            } catch (NoSuchFieldException e) {
              e.printStackTrace();
            } catch (IllegalAccessException e) {
              e.printStackTrace();
            }
          }
        }
      }
    }, hasNetwork);
  }

  /**
   * Picks the key field by table name: room reads room_id, the two scene tables read name from the
   * superclass, and cable_TV reads favorite_id; any other table name deletes nothing.
   */
  private <D> void deleteLocalImg(D data, String tableName) {
    try {
      if (TextUtils.equals(tableName, "room")) {
        Field room_id = data.getClass().getDeclaredField("room_id");
        UI.deleteLocalRoomImg(String.valueOf(room_id.get(data)), tableName);
      }
      if(TextUtils.equals(tableName, "scene_setting") || TextUtils.equals(tableName, "public_scene_setting")){
        Field name = data.getClass().getSuperclass().getDeclaredField("name");
        UI.deleteLocalSceneImg(String.valueOf(name.get(data)), tableName);

      }
      if(TextUtils.equals(tableName, "cable_TV")){
        Field channel_id = data.getClass().getDeclaredField("favorite_id");
        UI.deleteLocalSceneImg(String.valueOf(channel_id.get(data)), tableName);
      }
    } catch (NoSuchFieldException e) {
      e.printStackTrace();
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    }
  }

  /**
   * Matched items get the downloaded path and are redrawn; failures leave the items unchanged.
   */
  public <D> void load(final List<D> datas, final EAdapter<D> adapter) {
    load(datas, adapter, new Listener() {
      @Override
      public void loaded(VersionControl version) {
        int size = datas.size();
        for (int i = 0; i < size; i ++) {
          D data = datas.get(i);
          try {
            Field icon = data.getClass().getDeclaredField("icon");
            Field icon_url = data.getClass().getDeclaredField("icon_url");
            Field icon_source = data.getClass().getDeclaredField("icon_source");
            Object url = icon_url.get(data);
            Object source = icon_source.get(data);
            if (url != null && source != null && TextUtils.equals("upload", String.valueOf(source))) {
              String str = String.valueOf(url);
              if (TextUtils.equals(version.id, str)) {
                icon.set(data, version.url());
                adapter.notifyItemChanged(i);
                break;
              }
            }
          } catch (NoSuchFieldException e) {
            e.printStackTrace();
          } catch (IllegalAccessException e) {
            e.printStackTrace();
          }
        }
      }

      @Override
      public void failure(int code, String name) {}
    });
  }

  /**
   * Stores the listener in the shared field, replacing any earlier one, and shows the cache-filled
   * list before any network work; the queue starts only when hasNetwork is true.
   */
  public <D> void loadForSync(final List<D> datas, final EAdapter<D> adapter, final Listener listener, boolean hasNetwork) {
    this.listener = listener;
    preloadForSync(datas, hasNetwork);
    adapter.refresh(datas);
    if(hasNetwork) {
      onStart();
      request();
    }
  }

  /**
   * Order matters: preload fills mPending and the map before request reads them, and onStart
   * registers for the MD5 replies that request may wait on.
   */
  public <D> void load(final List<D> datas, final EAdapter<D> adapter, final Listener listener) {
    this.listener = listener;
    preload(datas);
    adapter.refresh(datas);
    onStart();
    request();
  }

  /**
   * Takes the head of the queue without removing it; the callback that finishes the id removes it
   * and calls back here. Example: with queue [a, b] and only a cached, a gets an MD5 check; a
   * matching reply with the file on disk removes a, and the next call downloads b because b has no
   * cache row.
   */
  private void request() {
    if (! mPending.isEmpty()) {
      if (mLoadingAble && ! mLoading.isShowing())
        mLoading.showLoading( "");
      String id = mPending.get(0);
      if (mVersionControl.containsKey(id)) {
        VersionControl version = mVersionControl.get(id);
        queryFileMD5(version);
      } else {
        VersionControl version = VersionControl.of(id);
        download(version);
      }
    } else {
      log("已完成队列任务");
      if (mLoading.isShowing())
        mLoading.cancel();
    }
  }

  private void cancel() {
    mPending.clear();
    Download.downloader().cancel();
    log("取消任务了...");
  }

  /**
   * Reads only the first matching row and records it in the map so request can choose an MD5
   * check, then returns its local path, or null with no row. The cursor is closed on both paths.
   */
  private String queryCache(final String id) {
    Cursor cursor = UDatabase.with().versionControlDao().vc(id);
    if (cursor.moveToFirst()) {
      VersionControl vc = new VersionControl();
      vc.id = cursor.getString(cursor.getColumnIndex("id"));
      vc.json = cursor.getString(cursor.getColumnIndex("json"));
      vc.sync = cursor.getInt(cursor.getColumnIndex("sync"));
      vc.version = cursor.getInt(cursor.getColumnIndex("version"));
      log("有缓存文件：id = " + vc.id + " ; json = " + vc.json);
      mVersionControl.put(vc.id, vc);
      cursor.close();
      return vc.url();
    }
    cursor.close();
    return null;
  }

  private void debug(VersionControl version) {
    mVersionControl.remove(version.id);
    String path = version.url();
    File file = new File(path);
    file.deleteOnExit();
    UDatabase.with().versionControlDao().delete(version);
    log("测试：删除缓存--->" + version.id);
  }

  /**
   * Asks the device for the MD5 of the zip; over the local socket the command is wrapped in a
   * sendCommand array, otherwise it goes through UControl. The answer comes back later through
   * onResponseEvent.
   */
  private void queryFileMD5(VersionControl version) {
    mTempId = version.id;

    JsonObject json = new JsonObject();
    JsonObject query = new JsonObject();
    query.addProperty("fileName", version.zip());
    json.add("queryFileMD5", query);

    Download download = Download.downloader();
    download.socket().log("正在查询文件MD5...");
    if (download.isLocal) {
      JsonArray array = new JsonArray();
      array.add("sendCommand");
      array.add(json);
      download.ws().send(array.toString());
    } else {
      UControl.with().device("queryFileMD5", json);
    }
  }

  /**
   * Handles only sendCommand replies that hold queryFileMD5. Only a reply carrying both fileMD5
   * and an id known to the map reaches the MD5 comparison; any other reply changes nothing.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onResponseEvent(EResponse event) {
    if (! event.equalsAction("sendCommand")) return;
    JsonObject result = event.getObject();
    if (! result.has("queryFileMD5")) return;
    JsonObject json = result.get("queryFileMD5").getAsJsonObject();
    if (json.has("retCode")) {
      log("中控不存在该图片:" + mTempId);
      failure(json.get("retCode").getAsInt(), mTempId);
      return;
    }
    // Removing ".zip" from fileName gives back the queue id, so a.zip maps to id a.
    String id = json.get("fileName").getAsString().replace(".zip", "");
    if (json.has("fileMD5") && mVersionControl.containsKey(id)) {
      VersionControl version = mVersionControl.get(id);
      if (TextUtils.equals(json.get("fileMD5").getAsString(), version.md5())) {
        String path = version.url();
        File file =  new File(path);
        // An equal MD5 is not enough: the unzipped file must still be on disk, otherwise the image
        // is downloaded again.
        if (file.exists()) {
          log("文件MD5一致，不需要下载:" + mTempId);
          mPending.remove(version.id);
          request();
        } else {
          log("文件MD5一致，但是图片不存在，图片或被删除了，正在下载图片..." + mTempId);
          download(version);
        }
      } else {
        log("文件MD5不一致，正在下载图片..." + mTempId);
        download(version);
      }
    }
  }

  /**
   * Posts the download to the main looper with a 2 ms delay, so it starts after the current call
   * has returned instead of inside it.
   */
  private void download(final VersionControl version) {
    mHandler.postDelayed(new Runnable () {
      @Override
      public void run () {
        priorityDownload(version);
      }
    }, 2);
  }

  private void priorityDownload(final VersionControl version) {
    log("没有缓存图片，正在下载：" + version.id);
    // Fetches the zip with a timeout of 5000; success unzips and stores it, failure passes the
    // downloader's state and this id to failure.
    Download.downloader().priorityDownload(version.zip(), 5000, new Uio.IOListener() {
      @Override
      public void successful(File file) {
        unzip(version);
      }
      @Override
      public void failure(int state, int message) {
        ImageLoader.this.failure(state, version.id);
      }
    });
  }

  /**
   * A null unzip result drops the id and moves on without telling the listener; otherwise the MD5
   * of the zip is stored with the path, and the row is inserted before the listener sees the
   * version.
   */
  private void unzip(VersionControl version) {
    File file = FileUtils.unzip(version.zip());
    if (file != null) {
      String md5 = FileUtils.md5(FileUtils.append(version.zip()));
      version.update(file.getAbsolutePath(), md5);
      UDatabase.with().versionControlDao().insert(version);
      successful(version);
    } else {
      mPending.remove(version.id);
      request();
    }
  }

  /**
   * Only ids present in mVersionControl, that is those cached by the last preload, can be deleted
   * through this overload.
   */
  public void delete(String id) {
    VersionControl version = getVersionControl(id);
    if (version != null)
      UDatabase.with().versionControlDao().delete(version);
  }

  public void delete(VersionControl version) {
    if (version != null)
      UDatabase.with().versionControlDao().delete(version);
  }

  public VersionControl getVersionControl(String id) {
    if (mVersionControl.containsKey(id))
      return mVersionControl.get(id);
    return null;
  }

  private void log(String msg) {
    Log.i(TAG, msg);
  }

  /**
   * The listener runs before the id leaves the queue, and then the next id is started.
   */
  private void successful(VersionControl version) {
    log("【成功】加载完成：" + version.id);
    if (listener != null)
      listener.loaded(version);
    mPending.remove(version.id);
    request();
  }

  private void failure(int state, String id) {
    log("【失败】没有该图片:" + id);
    if (listener != null)
      listener.failure(state, id);
    mPending.remove(id);
    request();
  }

  public void setListener(Listener listener) {
    this.listener = listener;
  }

  /**
   * Restarts the queue when an action_connect_status broadcast carries status 1 or 3; a missing
   * extra reads as 0 and is ignored.
   */
  private BroadcastReceiver mReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      intent.getAction();
      int status = intent.getIntExtra("status", 0);
      if (status == 1 || status == 3) {
        request();
      }
    }
  };
}
