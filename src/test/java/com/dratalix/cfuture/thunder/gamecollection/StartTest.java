/*
 * Tests the start path: the splash opening the guide or the loading screen depending on a stored
 * flag, the guide's last page storing that flag, and the loading screen opening the game center
 * after loading in the background. nextStarted and awaitStarted are shared helpers that read the
 * intent an activity started. Use awaitStarted when that start happens on a worker thread.
 */
package com.dratalix.cfuture.thunder.gamecollection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.CheckBox;
import android.widget.TextView;
import com.dratalix.cfuture.thunder.gamecollection.activity.GameCenterActivity;
import com.dratalix.cfuture.thunder.gamecollection.activity.GameInitActivity;
import com.dratalix.cfuture.thunder.gamecollection.activity.GuideActivity;
import com.dratalix.cfuture.thunder.gamecollection.common.Public;
import com.dratalix.cfuture.thunder.gamecollection.splash.SplashActivity;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 1-3: splash, guide and loading screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Takes the next intent from the application's queue of started activities, or null if none;
     * each intent is handed out once.
     */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits, within bounds, for an activity that loads on a worker thread to start the next one. */
    public static Intent awaitStarted() throws InterruptedException {
        // Up to 500 rounds of idling the main looper and sleeping 10 ms of real time. Idling first
        // lets a result posted by the worker thread run on the main thread.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = nextStarted();
            if (next != null) {
                return next;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no activity started");
    }

    private static String splashNext() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Four seconds of clock let any delayed step of the splash run before its finish and start
        // are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(splash.isFinishing());
        return nextStarted().getComponent().getClassName();
    }

    @Test
    public void splashOpensGuideOnFirstRunAndLoadingScreenOnceDeclined() {
        // With no stored value for the flag, the splash opens the guide.
        assertEquals(GuideActivity.class.getName(), splashNext());
        // commit writes at once, so the second splash reads the new value.
        RuntimeEnvironment.getApplication().getSharedPreferences(Public.SP_DATA, Context.MODE_PRIVATE)
                .edit().putBoolean(Public.SP_NOTIC_GUIDE_AGAIN, false).commit();
        assertEquals(GameInitActivity.class.getName(), splashNext());
    }

    @Test
    public void guideLastPageStoresDontShowAgainAndOpensLoading() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.viewPager);
        assertEquals(4, pager.getAdapter().getCount());
        // Pages are counted from zero, so 3 is the last of the four.
        pager.setCurrentItem(3);
        // Idling lets the pager lay out the last page, so its check box and button can be found.
        shadowOf(Looper.getMainLooper()).idle();
        ((CheckBox) pager.findViewById(R.id.checkBox_is_notice_agian)).setChecked(true);
        pager.findViewById(R.id.imageView_guide_finish).performClick();
        // The default of true makes this pass only if false was stored.
        assertFalse(guide.getSharedPreferences(Public.SP_DATA, Context.MODE_PRIVATE)
                .getBoolean(Public.SP_NOTIC_GUIDE_AGAIN, true));
        assertEquals(GameInitActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void loadingScreenShowsProgressLoadsMainAndOpensGameCenter() throws Exception {
        // Public's fields are static, so the width is set to zero before the loading screen starts
        // rather than relying on a value another test left behind.
        Public.SCREEN_WIDTH = 0;
        GameInitActivity init = Robolectric.buildActivity(GameInitActivity.class).setup().get();
        // The latest dialog is the progress dialog the loading screen shows during setup.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertEquals("正在加载中...", ((TextView) progress.findViewById(R.id.textView_loading_msg)).getText().toString());
        // Loading runs on a worker thread, so the next activity is awaited, not read at once.
        assertEquals(GameCenterActivity.class.getName(), awaitStarted().getComponent().getClassName());
        assertFalse(progress.isShowing());
        assertTrue(init.isFinishing());
        // The loaded results are kept in static Public fields; index 8 is the last of the nine
        // bitmaps.
        assertEquals(9, Public.main_bitmap_list.length);
        assertNotNull(Public.main_bitmap_list[8]);
        assertNotNull(Public.FONT_FZWM);
    }
}
