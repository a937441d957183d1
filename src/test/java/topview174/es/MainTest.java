package topview174.es;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
    /** Starts main and runs the main looper until its first layout has raised activity_create. */
    static main start() {
        main activity = Robolectric.buildActivity(main.class).setup().get();
        for (int i = 0; i < 100 && !main.afterFirstLayout; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
        return activity;
    }

    @Test
    public void startsWithFormTopView() {
        main activity = start();
        assertSame(activity, main.mostCurrent);
        assertTrue(main.processGlobalsRun);
        assertNotNull(main._serial);
        assertNotNull(main._bluetoothadmin);
        assertNotNull(main._socket);
        assertNotNull(main._inputstream);
        assertNotNull(main._outputstream);
        View panel = activity._panel_menup.getObject();
        assertSame(activity.layout, panel.getParent());
        assertEquals(View.VISIBLE, panel.getVisibility());
        // FormTopView.bal places it at (8,8) dip; LS_formtopview moves it to (0,0).
        assertEquals(0, activity._panel_menup.getLeft());
        assertEquals(0, activity._panel_menup.getTop());
        assertTrue(panel.getWidth() > 0 && panel.getHeight() > 0);
    }
}
