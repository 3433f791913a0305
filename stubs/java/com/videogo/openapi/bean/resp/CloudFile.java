// Stand-in for the camera SDK (com.videogo): a cloud recording (only named as a type by the app).
package com.videogo.openapi.bean.resp;

public class CloudFile {
}
