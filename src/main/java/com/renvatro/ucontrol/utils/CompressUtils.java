/*
 * Extracts every entry of a password-protected zip archive into a destination directory with
 * zip4j, refusing files that zip4j rejects as invalid.
 */
package com.renvatro.ucontrol.utils;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.exception.ZipException;

public class CompressUtils {
    /**
     * 使用密码解压压缩文件到指定目录
     */
    public static void unZip(String zipfile, String dest, String passwd) throws ZipException {
        // The password must be non-null, since it is converted with toCharArray.
        ZipFile zipFile = new ZipFile(zipfile, passwd.toCharArray());
        if (!zipFile.isValidZipFile()) {
            throw new ZipException("压缩文件不合法，可能已经损坏！");

        }
        zipFile.extractAll(dest);
    }
}
