package topview174.es;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.Serial;

import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RutinasTest {
    private static final String MAC = "00:11:22:33:44:55";

    /** Opens main's port (rutinas._abrirp_bluetooth4) to an instrument played on Robolectric's Bluetooth socket:
     * each command the app writes is answered with reply.apply(command) (null: no answer). Returns the commands seen. */
    static List<String> instrument(Function<String, String> reply) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        // Robolectric gives every RFCOMM socket of a device the same shadow socket: the instrument's end.
        BluetoothSocket socket = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MAC).createRfcommSocketToServiceRecord(Serial.SPP);
        InputStream fromApp = shadowOf(socket).getOutputStreamSink();
        OutputStream toApp = shadowOf(socket).getInputStreamFeeder();
        List<String> commands = Collections.synchronizedList(new ArrayList<>());
        rutinas.selectedDevice = new rutinas._nameandmac();
        rutinas.selectedDevice.Initialize();
        rutinas.selectedDevice.MacAddress = MAC;
        assertTrue(rutinas._abrirp_bluetooth4(main.processBA, null));
        Thread device = new Thread(() -> {
            try {
                int first;
                while ((first = fromApp.read()) >= 0) {
                    byte[] rest = new byte[fromApp.available()];
                    fromApp.read(rest);
                    String command = (char) first + new String(rest, StandardCharsets.ISO_8859_1);
                    commands.add(command);
                    String answer = reply.apply(command);
                    if (answer != null) toApp.write(answer.getBytes(StandardCharsets.ISO_8859_1));
                }
            } catch (Exception e) {
                // the port was closed
            }
        });
        device.setDaemon(true);
        device.start();
        return commands;
    }

    @Test
    public void sendsAndWaitsForTheInstrumentOverBluetooth() throws Exception {
        MainTest.start();
        List<String> commands = instrument(c -> c.startsWith("*ST1") ? "OK,123.4567\r\n" : c.startsWith("ZB1") ? "\u0006"
                : c.startsWith("$PASHQ") ? "$GPGGA,1*5C\r\n$GPGST,2*51\r\n" : null);
        assertTrue(main._isconnected);
        assertSame(rutinas.selectedDevice, rutinas._bluetooth_rover);

        assertEquals("OK,123.4567\r\n", rutinas._inoutxt_acknak(main.processBA, "*ST1\r\n", 1, false, 2, ""));
        assertFalse(main._busy);
        // An ACK alone ends the wait and reads as its code.
        assertEquals("006", rutinas._q(main.processBA, "ZB1+0001000g\u0003\r\n", 1));
        // A silent instrument: "-54" once the timeout passes.
        long t0 = System.currentTimeMillis();
        assertEquals("-54", rutinas._inoutxt_acknak(main.processBA, "%R1Q,2008:1\r\n", 1, false, 1, ""));
        assertTrue(System.currentTimeMillis() - t0 >= 900);
        // A stream of lines is read one line per call, without its line end; the rest waits for the next read.
        assertEquals("$GPGGA,1*5C", rutinas.readLine(main.processBA, "$PASHQ,GGA\r\n", 1));
        assertEquals("$GPGST,2*51", rutinas.readLine(main.processBA, "", 1));
        assertEquals(Arrays.asList("*ST1\r\n", "ZB1+0001000g\u0003\r\n", "%R1Q,2008:1\r\n", "$PASHQ,GGA\r\n"), commands);

        rutinas._closeport(main.processBA);
        assertFalse(main._isconnected);
    }

    @Test
    public void splitsPathsAndFindsPositions() throws Exception {
        MainTest.start();
        BA ba = main.processBA;
        assertEquals("/sdcard/Datos", rutinas._extraer_ruta_fichero(ba, "/sdcard/Datos/obra.bax"));
        assertEquals("obra.bax", rutinas._extraer_nombre_fichero(ba, "/sdcard/Datos/obra.bax", true));
        assertEquals("obra", rutinas._extraer_nombre_fichero(ba, "/sdcard/Datos/obra.bax", false));
        // Comma lists: 1-based; absent gives 1, the first entry (the "new" entry of the NTRIP/operator lists).
        assertEquals(1, rutinas._pos_lista(ba, "Norte", "Norte,Sur"));
        assertEquals(2, rutinas._pos_lista(ba, "Sur", "Norte,Sur"));
        assertEquals(1, rutinas._pos_lista(ba, "Este", "Norte,Sur"));
        // Arrays (satellite tables): 0-based index, -1 when absent.
        assertEquals(1, rutinas._pos_matriz(ba, "G05", new String[]{"G01", "G05", null}));
        assertEquals(-1, rutinas._pos_matriz(ba, "R07", new String[]{"G01", "G05", null}));
    }

    @Test
    public void keepsNtripSourceLists() throws Exception {
        MainTest.start();
        BA ba = main.processBA;
        anywheresoftware.b4a.objects.collections.List sources = new anywheresoftware.b4a.objects.collections.List();
        sources.Initialize();
        sources.Add("STR;VRS3;Sevilla;RTCM 3.1;1004(1),1005(10);2;GPS+GLO;NET;ESP;37.38;-5.98;1;1;sNTRIP;none;B;N;9600;");
        sources.Add("STR;MAD1;Madrid;RTCM 3;1004(1);2;GPS;NET;ESP;40.42;-3.70;0;0;sNTRIP;none;B;N;9600;");
        String path = anywheresoftware.b4a.objects.streams.File.getDirRootExternal() + "/Red1.ln2";
        rutinas._lista_ntrip_grabar(ba, path, sources);
        anywheresoftware.b4a.objects.collections.List read = rutinas._lista_ntrip_leer(ba, path);
        assertEquals(2, read.getSize());
        assertEquals(sources.Get(1), read.Get(1));
        // The dialog lists the mount points.
        assertEquals("VRS3,MAD1", rutinas._ntrip_extraer_listado_dlg(ba, read));
    }
}
