/*
 * Static file helpers write a byte array, an input stream or a string to a file named inside a
 * directory path, and read a text file back as one string. Failures never throw to the caller:
 * each method catches and prints the exception, then reports it as a false result or as an empty
 * or partial string.
 */
package com.app.pinealgland.utils;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {
    public static boolean writeBytes(byte[] data, String filePath, String fileName) {
        boolean succ = false;
        BufferedOutputStream bos = null;
        FileOutputStream fos = null;
        try {
            File fpath = new File(filePath);
            // Creates any missing parent directories; if mkdirs fails, the FileOutputStream below
            // throws and the method returns false.
            if(!fpath.exists()){
                fpath.mkdirs();
            }
            File file = new File(filePath + "/" + fileName);
            // Opened without the append flag, so any existing file is truncated and replaced.
            fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);
            bos.write(data);
            succ = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return succ;
    }

    public static boolean writeStream(InputStream is, String filePath, String fileName) {
        boolean succ = true;
        BufferedOutputStream bos = null;
        FileOutputStream fos = null;
        try {
            File fpath = new File(filePath);
            if(!fpath.exists()){
                fpath.mkdirs();
            }
            File file = new File(filePath + "/" + fileName);
            byte[] buf = new byte[4096];
            // Opened in append mode, so repeated calls add to the end of an existing file instead
            // of replacing it.
            fos = new FileOutputStream(file, true);
            bos = new BufferedOutputStream(fos);
            int c = -1;
            // Copies in 4096-byte chunks until read returns -1; the input stream is not closed
            // here and stays with the caller.
            while ((c = is.read(buf)) != -1)
                bos.write(buf, 0, c);
            bos.flush();
        } catch (Exception ex) {
            ex.printStackTrace();
            succ = false;
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return succ;
    }

    public static boolean writeText(String data, String filePath, String fileName) {
        boolean succ = false;
        FileWriter writer = null;
        try {
            // Unlike the byte and stream writers, no directories are created, so a missing
            // directory causes an IOException and a false result.
            File file = new File(filePath + "/" + fileName);
            writer = new FileWriter(file);
            writer.write(data);
            succ = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.flush();
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return succ;
    }

    public static String readText(String filePath, String fileName) {
        File file1 = new File(filePath);
        BufferedReader br = null;
        StringBuilder sb = new StringBuilder();
        // A missing or non-directory path skips reading and returns an empty string.
        if (file1.exists() && file1.isDirectory()) {
            File file = new File(filePath + "/" + fileName);
            if (!file.exists())
                return "";
            try {
                br = new BufferedReader(new FileReader(file));
                String temp = null;
                while ((temp = br.readLine()) != null) {
                    // Lines are joined without separators, so a file holding "a\nb" comes back as
                    // "ab"; an IOException midway returns only the lines read so far.
                    sb.append(temp);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (br != null) {
                    try {
                        br.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return sb.toString();
    }
}
