package com.app.pinealgland.activity.view;

import android.content.Context;
import android.content.Intent;

/**
 * A screen that lists groups and lets the user join one: free groups are joined directly, paid
 * groups go through the pay screen.
 */
public interface AllGroupView {

    void openGroupChat(String groupId, String nickName, String headUrl);

    void showToast(String msg);

    void onRefresh();

    void openPayWay(Intent intent);

    Context getContext();
}
