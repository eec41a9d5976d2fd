package com.app.pinealgland.data.entity;

/**
 * 群文件列表（fetchGroupFileList 返回）。
 */
public class MessageGroupFile {
}
