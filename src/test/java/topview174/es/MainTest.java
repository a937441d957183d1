/*
 * Starts the app's main activity under Robolectric and checks what its launch leaves behind: main
 * registered as current, its process globals run, the serial, Bluetooth admin, socket and stream
 * objects created, and the menu panel laid out at the origin. One test clicks the panel's first
 * button and follows the started intent into formtomalong. Another checks that the start also ran
 * the globals of a module in another package. Every test calls start first, because the later
 * checks need the first layout to have happened.
 */
package topview174.es;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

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
        // The first layout completes on the looper, so it idles in 5 ms steps, at most 100 times,
        // and stops once afterFirstLayout is set; if it never is, start still returns and later
        // assertions fail.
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

    @Test
    public void theButtonOfTheMenuOpensTheProfileScreen() {
        main activity = start();
        Button b = (Button) ((ViewGroup) activity._panel_menup.getObject()).getChildAt(0);
        assertEquals("Toma de Longitudinales", b.getText().toString());
        b.performClick();
        // Robolectric records the click's intent without launching it, so the test builds
        // formtomalong from that intent and idles again for its first layout.
        Intent i = shadowOf(activity).getNextStartedActivity();
        assertEquals(formtomalong.class.getName(), i.getComponent().getClassName());
        formtomalong f = Robolectric.buildActivity(formtomalong.class, i).setup().get();
        for (int n = 0; n < 100 && !formtomalong.afterFirstLayout; n++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
        f._timer1.setEnabled(false);
        assertEquals("Toma de Longitudinales", f.getTitle().toString());
    }

    @Test
    public void theStartRunsTheGlobalsOfEveryModule() {
        start();
        assertEquals("\r", topview.dxf.es.rtns._vbcr);
        assertEquals("\n", topview.dxf.es.rtns._vblf);
        assertEquals("\r\n", topview.dxf.es.rtns._vbcrlf);
        assertEquals("\t", topview.dxf.es.rtns._vbtab);
        assertEquals(6, topview.dxf.es.rtns._vbyes);
        assertEquals(7, topview.dxf.es.rtns._vbno);
    }
}
