/*
 * Drives the app through its launch path under Robolectric. It resolves the manifest's launcher
 * activity, starts it, and advances the main looper in fixed clock steps. After each step it draws
 * the activity's decor view, saves a PNG when the picture changed, and polls for an activity the
 * current one started. A started intent becomes the next screen of the outer loop. runFor,
 * waitForNext and draw share only the main looper and the simulated clock.
 */
package com.dratalix.cfuture.thunder.gamecollection;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The start command: does what Android does at launch. It starts the manifest's MAIN/LAUNCHER
 * activity, runs the main looper, follows each activity that the app starts until one waits for
 * the user, and saves a PNG of each screen it reaches under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {
    /**
     * Simulated time per step; with four steps an activity gets at most 6000 ms of clock before it
     * counts as waiting for the user.
     */
    private static final long STEP_MS = 1500;
    /**
     * Upper bound on steps per activity; the inner loop also stops as soon as a started intent is
     * found.
     */
    private static final int STEPS_BEFORE_IDLE = 4;

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Restricting the intent to the app's own package keeps other packages' launchers out;
        // get(0) below throws if nothing matches.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().queryIntentActivities(launch, 0).get(0);
        // queryIntentActivities yields only a ResolveInfo, so the class name is set to make the
        // intent explicit for start, which reads getComponent.
        launch.setClassName(app, info.activityInfo.name);
        File dir = new File("target/screens");
        dir.mkdirs();
        // Counts captures across all screens, so file names sort in capture order: the third
        // capture, of class X, is 03-X.png.
        int shot = 0;
        // The limit of ten screens ends a chain of activities that keep starting one another.
        for (int screen = 0; launch != null && screen < 10; screen++) {
            Activity activity = start(launch);
            Bitmap last = null;
            // Cleared so that both loops continue only when waitForNext returns a new intent.
            launch = null;
            for (int step = 0; step < STEPS_BEFORE_IDLE && launch == null; step++) {
                runFor(STEP_MS);
                Bitmap now = draw(activity);
                // Null means the window has no size yet; sameAs compares pixels, so an unchanged
                // screen is saved once per activity.
                if (now != null && (last == null || !now.sameAs(last))) {
                    File file = new File(dir, String.format("%02d-%s.png", ++shot, activity.getClass().getSimpleName()));
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        now.compress(Bitmap.CompressFormat.PNG, 100, out);
                    }
                    System.out.println(activity.getClass().getName() + " -> " + file.getPath());
                    last = now;
                }
                // Checked after every step, whether or not a picture was saved.
                launch = waitForNext(activity);
            }
        }
    }

    /** Runs the main looper's tasks one by one until the clock has moved on by ms. */
    private static void runFor(long ms) {
        // Tasks run one at a time, so a task posted by a running task is also run if it falls due
        // before end.
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = SystemClock.uptimeMillis() + ms;
        // A next-task time of zero is taken as an empty queue.
        while (looper.getNextScheduledTaskTime().toMillis() > 0 && looper.getNextScheduledTaskTime().toMillis() <= end) {
            looper.runOneTask();
        }
        // Moves the clock the rest of the way to end; max guards against a clock already past end
        // after the tasks ran.
        ShadowSystemClock.advanceBy(Duration.ofMillis(Math.max(0, end - SystemClock.uptimeMillis())));
    }

    /**
     * Needs an explicit component; setup takes the activity through create, start and resume so
     * its window can be drawn.
     */
    private static Activity start(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The next activity the app started; activities that load on a thread get a few seconds. */
    private static Intent waitForNext(Activity activity) throws InterruptedException {
        // Fifty polls with a 20 ms real sleep each give a worker thread time to post its result.
        for (int i = 0; i < 50; i++) {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(20);
            // A zero span runs only tasks already due, so polling never moves the simulated clock.
            runFor(0);
        }
        // Null tells run that this activity is waiting for the user.
        return null;
    }

    private static Bitmap draw(Activity activity) {
        View view = activity.getWindow().getDecorView();
        // Before layout the decor view is zero-sized and a bitmap could not be made, so no capture
        // is taken.
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
