/*
 * Streams each regular file in the list into a new zip archive, one entry per file named by its
 * bare file name, copying in 8 KB chunks. The inner finally closes each input file and the outer
 * finally closes the archive, even when a read or write throws.
 */
package com.app.pinealgland.injection.util;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 压缩工具
 */
public class ZipUtil {

    /**
     * Packs the files (each under its own name, directories skipped) into zipFile, replacing it.
     *
     * @return true when at least one file was packed
     */
    public static boolean zip(List<File> files, File zipFile) throws IOException {
        int count = 0;
        // Opening the FileOutputStream truncates an existing zipFile before any entry is written.
        ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipFile)));
        try {
            byte[] buffer = new byte[8192];
            for (File file : files) {
                if (!file.isFile()) {
                    continue;
                }
                // Only the bare name is used, so two files with the same name in different
                // directories make putNextEntry throw a duplicate-entry ZipException.
                out.putNextEntry(new ZipEntry(file.getName()));
                InputStream in = new FileInputStream(file);
                try {
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                } finally {
                    in.close();
                }
                out.closeEntry();
                count++;
            }
        } finally {
            out.close();
        }
        // An empty list, or one holding only directories, still leaves an empty archive on disk
        // but returns false.
        return count > 0;
    }
}
