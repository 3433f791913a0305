package com.welvorix.utils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;

/**
 * Appends diagnostic lines to a log file in the temporary directory (the app's cache on Android).
 */
public class TestUtil {
    public static void writeMessage(String fileName, String message) {
        try (FileWriter w = new FileWriter(new File(System.getProperty("java.io.tmpdir"), fileName), true)) {
            w.write(new Date() + " " + message + "\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
