/*
 * One group file entry with read-only id, name, uploader uid and uploader username; there are no
 * setters, so values only come from parsing.
 */
package com.app.pinealgland.data.entity;

/**
 * 群文件列表（fetchGroupFileList 返回）的一项：文件 id、文件名、上传者。
 */
public class MessageGroupFile {
    private String id;
    private String name;
    private String uid;
    private String username;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }
}
