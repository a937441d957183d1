/*
 * Tests that the service's timer writes its frame over main's port only when the receiver type is
 * 19, and stops once the port is closed. Each step advances the main looper by 5 s, then sleeps
 * briefly so the instrument thread can record what arrived.
 */
package topview174.es;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SvEnviarcmdTest {
    /** Started, the service's 5 s timer sends its frame over main's open port, only to receiver type 19 (Geosum). */
    @Test
    public void timerSendsCommandWhileConnected() throws Exception {
        MainTest.start();
        // Under Robolectric, StartService only records the intent. The service is then built and
        // started from that intent by hand.
        anywheresoftware.b4a.keywords.Common.StartService(main.processBA, sv_enviarcmd.getObject());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(sv_enviarcmd.class, started).create().startCommand(0, 1);
        ini.receiverType = 0; // no screen in the tree sets the receiver type
        // Opens the port to an instrument that never answers, and collects what the app writes.
        List<String> sent = RutinasTest.instrument(c -> null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Thread.sleep(200);
        // With type 0, a timer tick sends nothing.
        assertEquals(0, sent.size());

        ini.receiverType = 19;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Thread.sleep(200);
        String frame = new String(new byte[]{'$', '$', 'K', 'Q', 1, (byte) 0xD5, 0, 0, (byte) 0x8E, (byte) 0xB5, '\r', '\n'},
                java.nio.charset.StandardCharsets.ISO_8859_1);
        // Joined, because the instrument thread may read one frame in several pieces.
        assertEquals(frame, String.join("", sent));

        rutinas._closeport(main.processBA);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Thread.sleep(200);
        // After the port closes, a further tick adds nothing.
        assertEquals(frame, String.join("", sent));
    }
}
