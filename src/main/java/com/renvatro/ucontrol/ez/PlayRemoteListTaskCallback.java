/*
 * Lets a remote playback task report play success, exceptions and completion, password errors for
 * local or cloud files, and recording and capture results with their output paths or failure
 * states.
 */
package com.renvatro.ucontrol.ez;

import com.videogo.openapi.bean.resp.CloudFile;
import com.videogo.remoteplayback.RemoteFileInfo;

public interface PlayRemoteListTaskCallback {

    void playSucess();

    void playException(int status, int errorCode, String s);

    void playTaskOver(int index);

    void playLocalPasswordError(RemoteFileInfo info);

    void playCloudPasswordError(CloudFile cloudFile);

    void startRecordFail(int recordState);

    void startRecordSuccess(String outPath);

    void capturePictureSuccess(String picPath);

    void capturePictureFail(int state);
}
