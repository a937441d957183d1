package topview174.es;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SvEnviarcmdTest {
    /** Started, the service's 5 s timer sends its frame to main's stream, only while connected to receiver type 19. */
    @Test
    public void timerSendsCommandWhileConnected() {
        MainTest.start();
        anywheresoftware.b4a.keywords.Common.StartService(main.processBA, sv_enviarcmd.getObject());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(sv_enviarcmd.class, started).create().startCommand(0, 1);
        main._outputstream.InitializeToBytesArray(16);
        ini._status = 19;
        main._isconnected = false;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(0, main._outputstream.ToBytesArray().length);

        main._isconnected = true;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertArrayEquals(new byte[]{'$', '$', 'K', 'Q', 1, (byte) 0xD5, 0, 0, (byte) 0x8E, (byte) 0xB5, '\r', '\n'},
                main._outputstream.ToBytesArray());
        main._isconnected = false;
    }
}
