package com.welvorix.utils;

/**
 * A door station removed from this phone; its calls are refused until it is bound again.
 */
public class UnbindDevice {
    private final String devacc;
    private final String projectName;

    public UnbindDevice(String devacc, String projectName) {
        this.devacc = devacc;
        this.projectName = projectName;
    }

    public String getDevacc() {
        return devacc;
    }

    public String getProjectName() {
        return projectName;
    }
}
