package com.app.pinealgland;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The app's start, on Robolectric as its Android host: the launcher activity from the manifest,
 * with the app's Application class and Dagger graph, as a user would start it. It prints what
 * each screen shows and saves a screenshot of each under target/screens. Run:
 * mvn -q test-compile exec:exec@start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private static final File SCREENS = new File("target/screens");
    private static int shot;

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartApp.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("failed: " + failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        AndroidHost.bindableServices(RuntimeEnvironment.getApplication());
        say("== first launch");
        Activity loading = AndroidHost.launch();
        show("loading", loading);
        Activity guide = next(loading);
        show("guide", guide);
        guide.findViewById(R.id.btn_enter).performClick();
        Activity main = next(guide);
        tabs(main);

        say("== second launch: the splash counts down, then the main screen");
        loading = AndroidHost.launch();
        AndroidHost.idle(1200);
        show("splash", loading);
        main = next(loading);
        show("main", main);
    }

    /**
     * Opens each bottom tab in turn, as a tap would.
     */
    private static void tabs(Activity main) throws IOException, InterruptedException {
        int[] tabs = {R.id.rb_home_page, R.id.rb_discover, R.id.rb_mood, R.id.rb_im, R.id.rb_my};
        for (int tab : tabs) {
            String name = "main-" + main.getResources().getResourceEntryName(tab);
            try {
                main.findViewById(tab).performClick();
                AndroidHost.idle(1500);
            } catch (RuntimeException e) {
                // MineFragment stops on Color.parseColor("") (an emptied literal of the code)
                say("[" + name + "] stopped: " + e);
                continue;
            }
            show(name, main);
        }
    }

    private static Activity next(Activity from) throws InterruptedException {
        Activity next = AndroidHost.next(from, 10);
        say(from.getClass().getSimpleName() + " -> " + next.getClass().getSimpleName());
        return next;
    }

    private static void show(String name, Activity activity) throws IOException {
        StringBuilder out = new StringBuilder();
        out.append("[").append(name).append("] ").append(activity.getClass().getSimpleName());
        if (activity instanceof FragmentActivity) {
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (fragment.isVisible()) {
                    out.append(" / ").append(fragment.getClass().getSimpleName());
                }
            }
        }
        say(out.toString());
        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        say("  shows: " + (texts.length() == 0 ? "(no text)" : texts.toString()));
        screenshot(name, root);
    }

    private static void collectTexts(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.append(texts.length() == 0 ? "" : " | ").append(text.toString().trim().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    private static void screenshot(String name, View root) throws IOException {
        SCREENS.mkdirs();
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        root.jumpDrawablesToCurrentState();
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(SCREENS, String.format("%02d-%s.png", ++shot, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        say("  screenshot: " + file.getPath());
    }

    private static void say(String line) {
        System.out.println(line);
        System.out.flush();
    }
}
