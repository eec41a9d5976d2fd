package com.app.pinealgland.data.entity;

import java.io.Serializable;

/**
 * 快速匹配的结果，传给匹配结果页。
 */
public class QuickMatchEntity implements Serializable {
}
