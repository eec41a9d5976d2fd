package com.base.pinealagland.util.file;

import java.io.File;

/**
 * 按路径操作文件
 */
public class FileHelper {

    /**
     * Copies the file at sourcePath over the one at targetPath; see {@link FileUtils#copyFile}.
     */
    public static void copyFile(String sourcePath, String targetPath) {
        FileUtils.copyFile(new File(sourcePath), new File(targetPath));
    }
}
