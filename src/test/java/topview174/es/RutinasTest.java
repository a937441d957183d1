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

        assertEquals("OK,123.4567", rutinas._inoutxt_acknak(main.processBA, "*ST1\r\n", 1, false, 2, ""));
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
    /** A line and a right-turning arc with a crest curve: Pk, signed offset, foot point and grade height. */
    @Test
    public void axisGivesPkOffsetAndGradeHeight() throws Exception {
        MainTest.start();
        java.io.File cpl = new java.io.File(ini.directorio, "axis.cpl");
        java.nio.file.Files.write(cpl.toPath(), ("0\t100\t0\t0\t0\t100\t0\r\n100\t157.0796\t0\t100\t0\t100\t100\r\n").getBytes());
        java.nio.file.Files.write(new java.io.File(ini.directorio, "axis.caz").toPath(),
                ("0\t0\t0\t0\tRecta\t100\r\n100\t80\t120\t-1000\tParabola\t102\r\n200\t0\t0\t0\tRecta\t100\r\n").getBytes());
        db.clearProfiles(main.processBA, cpl.getPath());
        ini._x_calculo = 30;
        ini._y_calculo = 5;
        rutinas._preparar(main.processBA);
        assertEquals(30, ini._pk_eje, 1e-9);
        assertEquals(-5, ini._dist_eje, 1e-9); // left of the eastward line
        assertEquals(100.6, rutinas._norpla_alz(main.processBA), 1e-9);
        // on the arc's radius at 45 degrees (50 gon) turned, 10 m inside the curve (right)
        double r = 90 / Math.sqrt(2);
        ini._x_calculo = 100 + r;
        ini._y_calculo = -100 + r;
        rutinas._preparar(main.processBA);
        assertEquals(100 + 25 * Math.PI, ini._pk_eje, 1e-9);
        assertEquals(10, ini._dist_eje, 1e-9);
        assertEquals(150, ini._axisazimuth, 1e-9);
        assertEquals(100 + 100 / Math.sqrt(2), ini._originx, 1e-9);
        assertEquals(100 + 25 * Math.PI, ini.pkCurrent, 1e-9);
        // and back: the point of that Pk and offset
        ini._pkvalue = ini._pk_eje;
        ini._distejevalue = 10;
        rutinas._refreshprofiles(main.processBA);
        assertEquals(100 + r, ini._xvalue, 1e-9);
        assertEquals(-100 + r, ini._yvalue, 1e-9);
        assertEquals(100, rutinas._buscar_z_extrema(main.processBA, 1), 1e-9); // the symmetric crest tops at its vertex
        ini.pkCurrent = 100; // the crest vertex: 20 m into the curve, 20^2 / (2 * -1000) under the grades
        assertEquals(101.8, rutinas._norpla_alz(main.processBA), 1e-9);
        ini.pkCurrent = 250; // past the last vertex, on the last grade
        assertEquals(99, rutinas._norpla_alz(main.processBA), 1e-9);
    }
}
