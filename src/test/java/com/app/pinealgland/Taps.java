package com.app.pinealgland;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.pinealgland.data.entity.FragmentListenerItem;
import com.bilibili.boxing_impl.ui.BoxingActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * What a user does on the listener screens that a plain performClick does not: tapping the
 * entry that shows a text, picking a file in the image picker and answering a screen started
 * for a result.
 */
final class Taps {
    private Taps() {
    }

    /**
     * Taps the shown view that shows the text under root (or the one of its parents that takes taps),
     * and lets the screen answer.
     */
    static void text(View root, String text) throws InterruptedException {
        View view = find(root, text);
        while (view != null && !view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        AndroidHost.idle(300);
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Taps the view, which opens the image picker; the picker hands back the file, as the user
     * picks it, and its result goes back to the screen.
     */
    static void pick(Activity screen, View view, File file) throws InterruptedException {
        BoxingActivity.setPickedFiles(Collections.singletonList(file));
        view.performClick();
        answer(screen, null);
        BoxingActivity.setPickedFiles(null);
    }

    /**
     * Opens the screen that the screen started for a result, lets the user act on it and hands
     * its result back.
     */
    static void answer(Activity screen, Action user) throws InterruptedException {
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        Activity started = AndroidHost.open(request.intent);
        if (user != null) {
            user.on(started);
        }
        shadowOf(screen).receiveResult(request.intent, shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
        AndroidHost.idle(1000);
    }

    interface Action {
        void on(Activity screen);
    }

    /**
     * A small PNG in the app's cache, as a photo the user picks.
     */
    static File image(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * The listeners' names of a list, with its other rows ([FragmentListenerHeader],
     * [QuickMatchBean]) in their places.
     */
    static List<String> names(List<?> items) {
        List<String> names = new ArrayList<>();
        for (Object item : items == null ? new ArrayList<>() : items) {
            names.add(item instanceof FragmentListenerItem ? ((FragmentListenerItem) item).getUsername()
                    : "[" + item.getClass().getSimpleName() + "]");
        }
        return names;
    }
}
