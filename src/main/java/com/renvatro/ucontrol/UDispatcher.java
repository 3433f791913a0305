/*
 * Routes each server response to a handler chosen by its action. Status and connection updates go
 * to UControl, and login, re-login and logout go to ULogin. PI, scene, rename and child-account
 * data are applied through UParser, and a sticky EventBus event then announces them. Branches are
 * tested top to bottom and only the first match runs. onDispatcherEvent returns true when a branch
 * handled the response and false when none matched.
 */
package com.renvatro.ucontrol;

import android.text.TextUtils;

import com.e.library.http.EResponse;
import com.renvatro.ucontrol.activities.MainActivity;
import com.renvatro.ucontrol.activities.login.ULogin;
import com.renvatro.ucontrol.fragment.fav.FavOperation;
import com.renvatro.ucontrol.models.event.ChildAccountEvent;
import com.renvatro.ucontrol.ws.UControl;

import org.greenrobot.eventbus.EventBus;

// 所有与UI相关的更新通过EventBus的粘性事件分发, 订阅方需自行移除已处理的粘性事件, 避免重复跳转或刷新
public final class UDispatcher {

  private UDispatcher() {

  }

  /**
   * Because isMaster is tested before the fav, rename, scene, child-account and PI branches, any
   * response for which it is true goes to onMarsWindow, even if a later branch would also match
   * its action.
   */
  public static boolean onDispatcherEvent(final MainActivity activity, final EResponse response) {
    if (response.equalsAction("updateStatus") || response.equalsAction("getPiAllStatus")) {
      UControl.with().onUpdateStatus(response);
    } else if (response.equalsAction("getPiConnectionStatus")) {
      UControl.with().onConnectionStatus(response);
    } else if (response.isLoginMessage()) {
      // A failed login reply is turned into a logout that carries the server's return code.
      if (response.successful()) {
        ULogin.onLogin(response);
      } else {
        ULogin.logout(activity, response.getRetCode());
      }
    } else if (response.equalsAction("accountReLogin")) {// 异地登录
      ULogin.onReLogin(response);
    } else if (response.equalsAction("forceAccountLogout")) {// 退出登录
      ULogin.logout(activity, response.getRetCode());
    } else if (response.isMaster()) {// 主用户UI数据更新
      onMarsWindow(response);
    } else if (FavOperation.isUpdateManualAccountPiUiData(response.getAction()) && response.successful()) {
      UI.onUpdateMasterAccountPiUiData(response);
    } else if (isRename(response)) {// 修改设备名称
      rename(response);
    } else if (isUpdateManualScene(response) && response.successful()) {// 修改全局场景
      UParser.with().onUpdateSceneDispatcher(response.getObject());
    } else if (response.equalsAction("newChildAccount")) {
      EventBus.getDefault().postSticky("newChildAccount");
    } else if (response.equalsAction("childAccountAdded")) {// 有新的子用户添加
      EventBus.getDefault().postSticky("childAccountAdded");
    } else if (UParser.with().isChildAccountRemoved(response)) {// 有子用户移除
      // Two sticky events are posted, of different classes. The ChildAccountEvent wrapping the
      // full response comes first, then the plain action string.
      EventBus.getDefault().postSticky(new ChildAccountEvent(response));
      EventBus.getDefault().postSticky("childAccountRemovedSynToMaster");
    } else if (response.equalsAction("piAdded")) {// 有新的PI加入
      // Pushed piAdded is applied whatever its status, while the bindPiToAccount reply below needs
      // success. Both share onBind.
      onBind(response);
    } else if (response.equalsActionAndSuccess("bindPiToAccount")) {// 服务器响应绑定PI成功
      onBind(response);
    } else if (response.equalsAction("piRemoved")) {// 服务器推送PI解绑事件
      onUnbind(response);
    } else if (response.equalsActionAndSuccess("releasePi")) {// 服务器响应解绑PI成功
      onUnbind(response);
    } else if (response.equalsAction("updateChildAccountUiData")) {// 子用户UI数据更新
      onChildAccountUiUpdated(response);
    } else {
      return false;
    }
    return true;
  }

  public static boolean isRename(EResponse tcp) {
    String action = tcp.getAction();
    return TextUtils.equals("reNamePi", action) || TextUtils.equals("updatePiName", action);
  }

  public static boolean isUpdateManualScene(EResponse tcp) {
    return isUpdateManualScene(tcp.getAction());
  }

  public static boolean isUpdateManualScene(String aciton) {
    return TextUtils.equals("updateManualScene", aciton);
  }

  /**
   * The payload is parsed into UParser before the sticky event is posted, so a subscriber that
   * reads UParser sees the new PI list.
   */
  private static void onBind(EResponse response) {
    UParser.with().parse(response.getObject());
    UDispatcher.onUiChanged(response); // 记录收到的最新数据
    UDispatcher.onBindSuccess(); // 处理成功后分发事件
  }

  /**
   * 绑定/添加PI
   */
  public static void onBindSuccess() {
    // EventBus keeps one sticky event per event class. A later String such as "releasePi"
    // therefore replaces a still-unremoved "bindPiToAccount".
    EventBus.getDefault().postSticky("bindPiToAccount");
  }

  private static void onUnbind(EResponse response) {
    UParser.with().parse(response.getObject());
    UDispatcher.onUiChanged(response);
    UDispatcher.onUnbindSuccess();
  }

  public static void onUnbindSuccess() {
    EventBus.getDefault().postSticky("releasePi");
  }

  public static void rename(EResponse tcp) {
    // The payload must hold both newName and piUid as strings. UI is updated first, then the
    // in-memory PI name through UParser.rename.
    String newName = tcp.getObject().get("newName").getAsString();
    String piUid = tcp.getObject().get("piUid").getAsString();
    UI.onRename(newName, piUid); // 本地SP保存
    UParser.with().rename(piUid, newName); // 重命名内存DATA
  }

  public static void onChildAccountUiUpdated(EResponse response) {
    // Same parse, save, post sequence as onBind, with its own event name.
    UParser.with().parse(response.getObject());
    UDispatcher.onUiChanged(response);
    EventBus.getDefault().postSticky("updateChildAccountUiData");
  }

  public static void onUiChanged(EResponse response) {
    UI.save(response.getObject());// 记录收到的最新数据
  }

  private static void onMarsWindow(EResponse response) {
    UI.onUpdateMasterAccountUiData(response);// 最新UI记录
    // Unlike parse, MarsWindow updates only the first PI in piData in place rather than rebuilding
    // the whole list.
    UParser.with().MarsWindow(response.getObject());
    EventBus.getDefault().postSticky("updateMasterAccountUiData");
  }
}
