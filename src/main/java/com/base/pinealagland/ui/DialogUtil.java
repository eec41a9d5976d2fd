/*
 * Static factories for the app's dialogs and popups. Plain alert dialogs forward to createDialog
 * with raw click listeners. The DialogCallback variants go through callbackBuilder, which maps the
 * left button and a cancel to onCancel and the right button to onConfirm(null) or
 * onPositive(null). List dialogs put a RecyclerView into an AlertDialog, with a SelectionState
 * adapter from createChoiceAdapter and a binder that holds the dialog so it can close it. Panel
 * dialogs are built in code from createPanel, createText and createButton, and createPanelDialog
 * wraps them.
 */
package com.base.pinealagland.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.ArrayRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.base.pinealagland.R;
import com.base.pinealagland.ui.core.adapter.BaseRecyclerAdapter;
import com.base.pinealagland.ui.core.widget.SingleChoiceItem;
import com.base.pinealagland.ui.core.widget.SingleChoiceListViewBinder;
import com.base.pinealagland.ui.core.widget.SingleChoiceListViewBinderEx;
import com.base.pinealagland.ui.core.widget.SingleChoiceListViewBinderEx1;
import com.base.pinealagland.util.DensityUtils;
import com.base.pinealagland.util.UtilInitializer;
import com.base.pinealagland.util.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 对话框工具。
 * <p>
 * The create* methods return the dialog without showing it; the show* methods show it and return
 * it. Empty titles, messages and button texts are simply not shown, so a dialog can have one
 * button by passing an empty text for the other.
 * <p>
 * Button order: the variants with DialogInterface.OnClickListener take (positive text, negative
 * text, positive listener, negative listener); the variants with a {@link DialogCallback} take
 * (left = negative text, right = positive text). A dismissal by the negative button or by back
 * calls {@link DialogCallback#onCancel()}.
 */
public class DialogUtil {

    /**
     * These two texts, in this order, are the rows of the filter popup, and each row passes its
     * exact text to onItemSelected.
     */
    private static final String[] FILTER_TYPES = {"倾听者", "话题"};

    // ------------------------------------------------------------------ plain alert dialogs

    public static AlertDialog createDialog(Context context, String title, String message, String positiveText,
                                           String negativeText, DialogInterface.OnClickListener positiveListener,
                                           DialogInterface.OnClickListener negativeListener) {
        // AlertDialog buttons dismiss the dialog after their listener runs, so a null listener
        // gives a button that only closes it.
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveText, positiveListener)
                .setNegativeButton(negativeText, negativeListener)
                .create();
    }

    /**
     * Same dialog as createDialog; the name only says how the caller uses it.
     */
    public static AlertDialog createAlertDialog(Context context, String title, String message, String positiveText,
                                                String negativeText, DialogInterface.OnClickListener positiveListener,
                                                DialogInterface.OnClickListener negativeListener) {
        return createDialog(context, title, message, positiveText, negativeText, positiveListener, negativeListener);
    }

    public static AlertDialog createConfirmDialog(Context context, String title, String message, String positiveText,
                                                  String negativeText, DialogInterface.OnClickListener positiveListener,
                                                  DialogInterface.OnClickListener negativeListener) {
        // Same as createDialog.
        return createDialog(context, title, message, positiveText, negativeText, positiveListener, negativeListener);
    }

    /**
     * One button, its text from a string resource.
     */
    public static AlertDialog createConfirmDialog(Context context, String title, String message,
                                                  @StringRes int buttonText, DialogInterface.OnClickListener listener) {
        // Only a positive button, so the user closes the dialog with it or by cancelling it.
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(buttonText, listener)
                .create();
    }

    public static AlertDialog createTipsDialog(Context context, String title, String message, String positiveText,
                                               String negativeText, DialogInterface.OnClickListener positiveListener) {
        // The negative button gets no listener, so it only dismisses the dialog.
        return createDialog(context, title, message, positiveText, negativeText, positiveListener, null);
    }

    public static AlertDialog showDialog(Context context, String title, String message, String positiveText,
                                         String negativeText, DialogInterface.OnClickListener positiveListener,
                                         DialogInterface.OnClickListener negativeListener) {
        AlertDialog dialog = createDialog(context, title, message, positiveText, negativeText, positiveListener, negativeListener);
        // Shown before it is returned, so the caller holds a visible dialog it can dismiss later.
        dialog.show();
        return dialog;
    }

    public static AlertDialog showConfirmDialog(Context context, String title, String message, String positiveText,
                                                String negativeText, DialogInterface.OnClickListener positiveListener,
                                                DialogInterface.OnClickListener negativeListener) {
        return showDialog(context, title, message, positiveText, negativeText, positiveListener, negativeListener);
    }

    // ------------------------------------------------------------------ dialogs with a DialogCallback

    /**
     * Two buttons: right calls onConfirm(null), left onCancel().
     */
    public static AlertDialog.Builder createDialog(Context context, String title, String message, String leftText,
                                                   String rightText, final DialogCallback callback) {
        // Returns the builder, not a dialog: the caller must call create() or show(), and can
        // change the builder first.
        return callbackBuilder(context, title, message, leftText, rightText, callback, false);
    }

    /**
     * One button calling onConfirm(null).
     */
    public static AlertDialog createDialog(Context context, String title, String message, String buttonText,
                                           DialogCallback callback) {
        // A null left text gives no negative button, so only onConfirm(null), or onCancel on a
        // cancel, can reach the callback.
        return callbackBuilder(context, title, message, null, buttonText, callback, false).create();
    }

    /**
     * Two buttons: right calls onConfirm(null), left onCancel().
     */
    public static AlertDialog showDialog(Context context, String title, String message, String leftText,
                                         String rightText, DialogCallback callback) {
        AlertDialog dialog = callbackBuilder(context, title, message, leftText, rightText, callback, false).create();
        dialog.show();
        return dialog;
    }

    /**
     * No title; confirmText calls onConfirm(null), cancelText onCancel().
     */
    public static AlertDialog createConfirmDialog(Context context, String message, String confirmText, String cancelText,
                                                  DialogCallback callback) {
        // Parameter order differs from the other variants: cancelText becomes the left button and
        // confirmText the right.
        return callbackBuilder(context, null, message, cancelText, confirmText, callback, false).create();
    }

    /**
     * Two buttons: right calls onPositive(null), left onCancel().
     */
    public static AlertDialog createConfirmDialog(Context context, String title, String message, String leftText,
                                                  String rightText, DialogCallback callback) {
        // positive is true, so the right button calls onPositive(null), and onConfirm is never
        // called.
        return callbackBuilder(context, title, message, leftText, rightText, callback, true).create();
    }

    /**
     * One button calling onPositive(null).
     */
    public static AlertDialog createTipDialog(Context context, String title, String message, String buttonText,
                                              DialogCallback callback) {
        // One right button with positive set, so a tap calls onPositive(null).
        return callbackBuilder(context, title, message, null, buttonText, callback, true).create();
    }

    /**
     * Shows a dialog with one button calling onConfirm(null); back calls onCancel().
     */
    public static AlertDialog showConfirmDialog(Context context, String title, String message, String buttonText,
                                                DialogCallback callback) {
        // Same one button dialog as the create variant above, but already shown.
        AlertDialog dialog = callbackBuilder(context, title, message, null, buttonText, callback, false).create();
        dialog.show();
        return dialog;
    }

    /**
     * A dialog showing the layout with the text of contentRes in its dialog_content text view and
     * one button calling onConfirm(null); back calls onCancel().
     */
    public static AlertDialog create(Context context, @LayoutRes int layoutRes, String buttonText,
                                     @StringRes int contentRes, DialogCallback callback) {
        // Inflated without a parent; the layout must contain a TextView with id dialog_content, or
        // the cast line below fails.
        View view = LayoutInflater.from(context).inflate(layoutRes, null);
        ((TextView) view.findViewById(R.id.dialog_content)).setText(contentRes);
        // Title and message are null, so the window holds only the custom view and the one right
        // button.
        return callbackBuilder(context, null, null, null, buttonText, callback, false)
                .setView(view)
                .create();
    }

    /**
     * leftText becomes the negative button and rightText the positive one; positive chooses
     * between onPositive(null) and onConfirm(null) for the right button; a null callback leaves
     * buttons that only close the dialog.
     */
    private static AlertDialog.Builder callbackBuilder(Context context, String title, String message, String leftText,
                                                       String rightText, final DialogCallback callback,
                                                       final boolean positive) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(leftText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A button click dismisses the dialog rather than cancelling it, so
                        // onCancel is called once here and not again by the cancel listener.
                        if (callback != null) {
                            callback.onCancel();
                        }
                    }
                })
                .setPositiveButton(rightText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback == null) {
                            return;
                        }
                        // For example createTipDialog passes true, so its button calls
                        // onPositive(null), while createDialog passes false, so its button calls
                        // onConfirm(null), which by default calls onConfirm().
                        if (positive) {
                            callback.onPositive(null);
                        } else {
                            callback.onConfirm(null);
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Reached when the dialog is cancelled (for example by the back key), not
                        // when a button closes it, so callers learn of that dismissal too.
                        if (callback != null) {
                            callback.onCancel();
                        }
                    }
                });
    }

    // ------------------------------------------------------------------ list dialogs

    /**
     * 单选列表 with radio buttons; selected marks the row with that text. A click reports the row
     * and closes the dialog.
     */
    public static Dialog createListDialog(Context context, String[] items, ItemSelectListener listener, String selected) {
        // The recycler is created before the dialog so the dialog can hold it as its view; the
        // adapter is set afterwards because the binder needs the dialog to close it after a click.
        RecyclerView recyclerView = createRecycler(context);
        Dialog dialog = new AlertDialog.Builder(context).setView(recyclerView).create();
        recyclerView.setAdapter(createChoiceAdapter(items, selected, new SingleChoiceListViewBinder(listener, dialog)));
        return dialog;
    }

    /**
     * 单选列表 with a check mark; the dialog closes delayMillis after a click, so the new check can
     * be seen.
     */
    public static Dialog createListDialog(Context context, String title, String[] items, ItemSelectListener listener,
                                          String selected, int delayMillis) {
        RecyclerView recyclerView = createRecycler(context);
        Dialog dialog = new AlertDialog.Builder(context).setTitle(title).setView(recyclerView).create();
        // The binder keeps the dialog open for delayMillis after a click so the new check mark
        // shows before it closes.
        recyclerView.setAdapter(createChoiceAdapter(items, selected,
                new SingleChoiceListViewBinderEx(listener, dialog, delayMillis)));
        return dialog;
    }

    /**
     * 单选列表 with a check mark that closes at once.
     */
    public static Dialog createSelectDialog(Context context, String title, String[] items, ItemSelectListener listener,
                                            String selected) {
        RecyclerView recyclerView = createRecycler(context);
        Dialog dialog = new AlertDialog.Builder(context).setTitle(title).setView(recyclerView).create();
        // Same binder type without a delay, so the dialog closes right after a click.
        recyclerView.setAdapter(createChoiceAdapter(items, selected, new SingleChoiceListViewBinderEx(listener, dialog)));
        return dialog;
    }

    /**
     * Shows a plain list of the array's texts; no row is marked, so selected is not used.
     */
    public static Dialog showListDialog(Context context, String title, @ArrayRes int itemsRes, ItemSelectListener listener,
                                        String selected) {
        RecyclerView recyclerView = createRecycler(context);
        Dialog dialog = new AlertDialog.Builder(context).setTitle(title).setView(recyclerView).create();
        // itemsRes must name a string array resource; its texts become the rows in resource order.
        recyclerView.setAdapter(createChoiceAdapter(context.getResources().getStringArray(itemsRes), selected,
                new SingleChoiceListViewBinderEx1(listener, dialog)));
        // Shown here, unlike the create* list dialogs, which the caller must show.
        dialog.show();
        return dialog;
    }

    private static RecyclerView createRecycler(Context context) {
        RecyclerView recyclerView = new RecyclerView(context);
        // A LinearLayoutManager lays the rows out one under another.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        return recyclerView;
    }

    /**
     * One SingleChoiceItem per text; the first row equal to selected starts selected.
     */
    @SuppressWarnings("unchecked")
    private static SelectionState createChoiceAdapter(String[] items, String selected, BaseRecyclerAdapter binder) {
        List<SingleChoiceItem> data = new ArrayList<>();
        // -1 means no row starts selected; a null or unmatched selected leaves it at -1, and every
        // entry of items must be non-null because equals is called on it.
        int selectedPosition = -1;
        for (int i = 0; i < items.length; i++) {
            data.add(new SingleChoiceItem(items[i]));
            // Only the first match counts: items {"A", "B", "A"} with selected "A" give position
            // 0, not 2.
            if (selectedPosition < 0 && items[i].equals(selected)) {
                selectedPosition = i;
            }
        }
        SelectionState adapter = new SelectionState(data, selectedPosition);
        // Registering sets the binder's adapter to this SelectionState, which is how the binder's
        // getAdapter() reaches the selected position.
        adapter.register(SingleChoiceItem.class, binder);
        return adapter;
    }

    // ------------------------------------------------------------------ custom dialogs

    /**
     * A dialog showing the layout full size on a transparent window, without title. Its views are
     * found with dialog.findViewById.
     */
    public static Dialog createDialog(Context context, @LayoutRes int layoutRes) {
        Dialog dialog = new Dialog(context);
        // A window feature must be requested before content is set, so this call has to stay ahead
        // of setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layoutRes);
        Window window = dialog.getWindow();
        if (window != null) {
            // The transparent background lets the layout's own background and shape show instead
            // of the default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }

    public static ProgressDialog createProgressDialog(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        // Back cannot dismiss it, so the caller must dismiss it when its work ends.
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * Title, the content text (tapping it calls detailListener) and two stacked actions. The
     * listeners close the dialog themselves.
     */
    public static Dialog createThreeActionDialog(Context context, String title, @StringRes int contentRes,
                                                 String firstAction, String secondAction,
                                                 View.OnClickListener detailListener,
                                                 View.OnClickListener firstListener,
                                                 View.OnClickListener secondListener) {
        // Children are stacked vertically in adding order: title, content, then the two actions.
        LinearLayout root = createPanel(context);
        root.addView(createText(context, title, 17, Color.BLACK));
        TextView content = createText(context, context.getString(contentRes), 14, Color.DKGRAY);
        // Overrides the centered gravity from createText so the longer content text is aligned to
        // the start.
        content.setGravity(Gravity.START);
        // The whole content text is the tap target for detailListener.
        content.setOnClickListener(detailListener);
        root.addView(content);
        root.addView(createButton(context, firstAction, firstListener));
        root.addView(createButton(context, secondAction, secondListener));
        // The panel dialog has no buttons of its own, so without the listeners closing it only a
        // cancel does.
        return createPanelDialog(context, root);
    }

    /**
     * 快速匹配邀请: the user's head and name, accept and refuse. The listeners close the dialog.
     */
    public static Dialog createQuickMatchDialog(Context context, String uid, String username,
                                                View.OnClickListener acceptListener,
                                                View.OnClickListener refuseListener) {
        LinearLayout root = createPanel(context);
        ImageView head = new ImageView(context);
        // Both sides of the head are 60 dp converted to pixels, and it is centered above the text.
        int size = DensityUtils.dp2px(context, 60);
        LinearLayout.LayoutParams headParams = new LinearLayout.LayoutParams(size, size);
        headParams.gravity = Gravity.CENTER_HORIZONTAL;
        root.addView(head, headParams);
        // The picture is loaded into the view after it is added; uid selects whose head is shown.
        PicUtils.loadCircleHead(head, PicUtils.SMALL, uid);
        // username is concatenated as is, so a null name shows as "null".
        root.addView(createText(context, username + " 向你发起了快速匹配", 15, Color.BLACK));
        root.addView(createButton(context, "接受", acceptListener));
        root.addView(createButton(context, "拒绝", refuseListener));
        return createPanelDialog(context, root);
    }

    /**
     * 免费体验券: the button calls listener, which closes the dialog.
     */
    public static Dialog createTicketDialog(Context context, View.OnClickListener listener) {
        LinearLayout root = createPanel(context);
        root.addView(createText(context, "你有一张免费体验券，可免费和倾听者聊天", 15, Color.BLACK));
        root.addView(createButton(context, "立即领取", listener));
        return createPanelDialog(context, root);
    }

    /**
     * 下单提示 before chatting with the listener uid; the button calls placeOrderListener, which
     * closes the dialog.
     */
    public static Dialog createBuyTipsDialog(Context context, boolean isChatOn, String uid,
                                             View.OnClickListener placeOrderListener) {
        LinearLayout root = createPanel(context);
        ImageView head = new ImageView(context);
        int size = DensityUtils.dp2px(context, 60);
        LinearLayout.LayoutParams headParams = new LinearLayout.LayoutParams(size, size);
        headParams.gravity = Gravity.CENTER_HORIZONTAL;
        root.addView(head, headParams);
        PicUtils.loadCircleHead(head, PicUtils.SMALL, uid);
        // isChatOn picks the hint: chat directly after ordering, or book a call because text
        // service is off.
        root.addView(createText(context, isChatOn ? "下单后即可和倾听者倾诉" : "倾听者暂未开启文字服务，下单后可预约通话", 15, Color.BLACK));
        root.addView(createButton(context, "去下单", placeOrderListener));
        return createPanelDialog(context, root);
    }

    /**
     * 新手任务提示. There is no activity to attach a dialog to, so it is shown as a long toast.
     */
    public static void showJackarooTask(String title, String titleType) {
        // With title "A" and titleType "B" the toast reads "B：A"; an empty or null titleType gives
        // just "A".
        String text = TextUtils.isEmpty(titleType) ? title : titleType + "：" + title;
        ToastUtils.show(UtilInitializer.getInstance().getContext(), text, true);
    }

    /**
     * 搜索类型选择: a popup listing "倾听者" and "话题"; a click calls onItemSelected with the text
     * and closes it. The caller shows it.
     */
    public static PopupWindow showFilterPopup(Activity activity, final DialogCallback callback) {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // The last argument makes the popup focusable, so it takes key events and back dismisses
        // it.
        final PopupWindow popupWindow = new PopupWindow(root, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // type is final so each row's listener keeps its own text.
        for (final String type : FILTER_TYPES) {
            TextView item = createText(activity, type, 14, Color.BLACK);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onItemSelected(type);
                    }
                    // Dismissed after the callback, and also when callback is null, so a click
                    // always closes the popup.
                    popupWindow.dismiss();
                }
            });
            root.addView(item);
        }
        // Together with setOutsideTouchable, the background drawable lets a touch outside the
        // popup dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setOutsideTouchable(true);
        return popupWindow;
    }

    private static LinearLayout createPanel(Context context) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // 16 dp converted to pixels on every side of the panel.
        int padding = DensityUtils.dp2px(context, 16);
        root.setPadding(padding, padding, padding, padding);
        return root;
    }

    private static TextView createText(Context context, String text, int sizeSp, int color) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        textView.setTextColor(color);
        // Centered by default; callers such as createThreeActionDialog change it where needed.
        textView.setGravity(Gravity.CENTER);
        // 8 dp converted to pixels on every side also enlarges the tap area of buttons made from
        // this.
        int padding = DensityUtils.dp2px(context, 8);
        textView.setPadding(padding, padding, padding, padding);
        return textView;
    }

    private static TextView createButton(Context context, String text, View.OnClickListener listener) {
        // A button is a 15 sp text in a fixed color, so all panel actions look the same.
        TextView button = createText(context, text, 15, 0xFF2ABBB4);
        button.setOnClickListener(listener);
        return button;
    }

    private static Dialog createPanelDialog(Context context, View content) {
        // No title or buttons are set, so the panel view is the whole dialog content.
        return new AlertDialog.Builder(context).setView(content).create();
    }
}
