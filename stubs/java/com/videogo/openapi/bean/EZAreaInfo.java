// Stand-in for the camera SDK (com.videogo): a service area of the global cloud.
package com.videogo.openapi.bean;

public class EZAreaInfo {
    private String id;

    public String getId() {
        return id;
    }
}
