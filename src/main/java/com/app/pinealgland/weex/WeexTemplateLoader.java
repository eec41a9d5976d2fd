package com.app.pinealgland.weex;

/**
 * 读取本地的 Weex bundle（下载缓存的 js 文件）。
 */
public class WeexTemplateLoader {

    /**
     * @param path 本地文件路径
     * @return 文件内容，读取失败时为空字符串
     */
    public static String loadTemplate(String path) {
        return WeexFileUtils.readFileToString(path);
    }
}
