package com.app.pinealgland.ui.base.core;

import android.view.GestureDetector;

/**
 * GestureDetector 的默认监听，双击等由 setOnDoubleTapListener 另行处理。
 */
public class GestureListener extends GestureDetector.SimpleOnGestureListener {
}
