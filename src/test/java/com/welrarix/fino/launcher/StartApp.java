package com.welrarix.fino.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrarix.fino.data.PreferenceStore;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start command (not a test: no surefire pattern matches it). Opens the app as a user does:
 * the manifest's Application, then the launcher activity, then each activity that one starts
 * (migration, tutorial); once the tutorial is marked done, the launcher again, which shows the
 * dashboard. Each screen's view tree is printed and a PNG of it saved under start.out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    private static final int MAX_SCREENS = 8;
    private int screen;

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartApp.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.toString());
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("Launcher activity: " + launch.getComponent().getClassName());
        follow(launch);
        // The tutorial ends by setting its flag (PreferenceStore's TUTORIAL_SHOW) and opening the
        // dashboard; the start does the same.
        PreferenceStore.getInstance(app).setTutorialShown(true);
        System.out.println("== tutorial marked done; opening the launcher again");
        follow(launch);
    }

    /** Shows the activity of the intent, then each activity it starts in turn. */
    private void follow(Intent intent) throws Exception {
        while (intent != null && screen < MAX_SCREENS) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls =
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            // Some screens (the migration) start the next one from a background job, so wait a while for it.
            Intent next = null;
            for (int i = 0; i < 30 && next == null; i++) {
                ShadowLooper.idleMainLooper();
                next = nextScreen(activity);
                if (next == null) {
                    Thread.sleep(100);
                }
            }
            screen++;
            String name = String.format("%02d-%s", screen, cls.getSimpleName());
            System.out.println("== screen " + name + (activity.isFinishing() ? " (finished)" : ""));
            View decor = activity.getWindow().getDecorView();
            print(decor, 0);
            save(decor, name);
            intent = next;
        }
    }

    /**
     * The next activity of this app that the screen started. Robolectric records every started intent (the
     * permission prompt that onStart asks for too) and hands the latest out first, so all are read.
     */
    private static Intent nextScreen(Activity activity) {
        Intent found = null;
        for (Intent started = shadowOf(activity).getNextStartedActivity(); started != null;
                started = shadowOf(activity).getNextStartedActivity()) {
            if (started.getComponent() != null
                    && started.getComponent().getPackageName().equals(activity.getPackageName())) {
                found = started;
            } else {
                System.out.println("   (also started: " + started.getAction() + ")");
            }
        }
        return found;
    }

    private static void print(View view, int depth) {
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < depth; i++) {
            line.append("  ");
        }
        line.append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Resources.NotFoundException e) {
                line.append(" #").append(view.getId());
            }
        }
        line.append(" [").append(view.getLeft()).append(',').append(view.getTop()).append(' ')
                .append(view.getWidth()).append('x').append(view.getHeight()).append(']');
        if (view.getVisibility() != View.VISIBLE) {
            line.append(view.getVisibility() == View.GONE ? " GONE" : " INVISIBLE");
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), depth + 1);
            }
        }
    }

    private static void save(View decor, String name) throws IOException {
        File dir = new File(System.getProperty("start.out", "target/start"));
        dir.mkdirs();
        int width = decor.getWidth() > 0 ? decor.getWidth() : 720;
        int height = decor.getHeight() > 0 ? decor.getHeight() : 1280;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file);
    }
}
