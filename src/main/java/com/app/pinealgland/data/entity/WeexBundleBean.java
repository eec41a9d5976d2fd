package com.app.pinealgland.data.entity;

/**
 * 一个 weex 页面包（getWeexBundleList 返回）。
 */
public class WeexBundleBean {
}
