package topview174.es;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.function.Function;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothDevice;

/** Robotic tracking (myclaseetrob) with the instrument played over Robolectric's Bluetooth socket (EtTest). */
@RunWith(RobolectricTestRunner.class)
public class EtrobTest {
    static clsdialog d;
    /** Topcon tracking frame: 12.345 m, zenith 98.7654, Hz 123.4567 gon. */
    static final String Q = "Q+000123450m09876540+12345670g" + "0".repeat(25) + "\r\n";
    /** GeoCOM 2108 reply: Hz, zenith (radians), slope distance. */
    static final String TPS = "%R1P,0,2108:0,1.939253308782,1.551403275344,12.345\r\n";

    @Before
    public void begin() throws Exception {
        main app = MainTest.start();
        d = new clsdialog();
        d._initialize(app.activityBA, app._activity);
        EtTest.device = Math.max(EtTest.device, 1);
        main._isconnected = false;
    }

    /** Robotic instrument (class-4 brand and model), station at (1000, 2000, 100), heights 1.5 / 1.8, tracking idle. */
    static List<String> rob(int marca, int modelo, Function<String, String> answers) throws Exception {
        // Robolectric keeps one RFCOMM socket for every device: a closed one is replaced
        if (!main._isconnected) ShadowBluetoothDevice.reset();
        List<String> sent = EtTest.et(4, marca, modelo, answers);
        rutinas._terminator = "\n";
        ini.distance = ini.lastReadTime = ini.refAngle = ini.lastReading = ini.savedPrism = ini.position = 0;
        ini.mode = ini.state = 0;
        ini._x_estacion = 1000;
        ini._y_estacion = 2000;
        ini._z_estacion = 100;
        ini._altura_instrumento = 1.5;
        ini._altura_prisma = 1.8;
        myclaseetrob._configurar_et = false;
        myclaseetrob._sd_old = myclaseetrob._ultima_consulta_lock = 0;
        myclaseetrob.lostCount = myclaseetrob.missCount = myclaseetrob._miss = 0;
        return sent;
    }

    static void cycles(int n) throws Exception {
        for (int i = 0; i < n; i++) { myclaseetrob._runsurveycycle(main.processBA, d); System.err.println("CYC " + rutinas._lastresponse + " d=" + ini._distancia + " ls=" + myclaseetrob._lock_status); }
    }

    @Test
    public void tracksEachFamilyToAPoint() throws Exception {
        int[] f123 = {0};
        Object[][] table = {
            // Topcon GPT with RC: the first cycle starts tracking (EDM coarse, F123, T34), the next reads the frame
            {1, 1, 2, EtTest.answers("T34", "\u0006|" + Q, "", "\u0006")},
            // Topcon GPT without RC
            {1, 2, 2, EtTest.answers("T34", "\u0006|" + Q, "", "\u0006")},
            // Topcon QS: silent at first, so it searches (O81 until O1280), configures and restarts; the next cycle reads
            {1, 3, 2, (Function<String, String>) c -> c.startsWith("\u0002\u0006") ? "O1280\u0003"
                    : c.startsWith("F123") && ++f123[0] == 2 ? "\u0006|" + Q + "\u0003" : "\u0006"},
            // Topcon DS/PS/iX: *ST2 fields Hz, zenith, slope distance
            {1, 4, 1, EtTest.answers("*ST2", "\u0006|*ST2 0,0,123.4567,98.7654,12.345,0\r\n", "", "\u0006")},
            // Leica TS30 (GeoCOM): lock status 1, then 2108
            {3, 3, 1, EtTest.answers("%R1Q,6021", "%R1P,0,6021:0,1\r\n", "%R1Q,2108", TPS, "%R1Q", "%R1P,0,0:0\r\n")},
            // GeoMax Zoom80 (GeoCOM)
            {7, 1, 1, EtTest.answers("%R1Q,6021", "%R1P,0,0:0,1\r\n", "%R1Q,2108", TPS, "%R1Q", "%R1P,0,0:0\r\n")},
            // Trimble (Geodimeter labels 7 Hz, 8 zenith, 9 slope distance after the lock status)
            {4, 1, 1, EtTest.answers("RG", "0\r\n|7=123.4567\r\n|8=98.7654\r\n|9=12.345\r\n")},
            // Sokkia: tracking already streaming *ST2
            {5, 1, 1, EtTest.answers("*ST2", "*ST2 0,0,123.4567,98.7654,12.345,0\r\n")},
            // Stonex R80: setup and lock query, then one streamed reply per cycle: lock, angles, distance
            {9, 1, 3, EtTest.answers("%R1Q,6021", "%R1P,0,6021:0,1\r\n|%R1P,50022,50022:0,1.939253308782,1.551403275344\r\n"
                    + "|%R1P,50022,50022:1,12.345\r\n", "%R1Q,50022", null, "%R1Q", "%R1P,0,0:0\r\n")},
        };
        for (Object[] row : table) {
            @SuppressWarnings("unchecked") Function<String, String> answers = (Function<String, String>) row[3];
            List<String> sent = rob((int) row[0], (int) row[1], answers);
            if ((int) row[0] == 5) {
                ini.lastReading = rutinas.readDistance(main.processBA);
                rutinas._sendcommand(main.processBA, "*ST2\r\n", 0);
            }
            cycles((int) row[2]);
            String at = "brand " + row[0] + " model " + row[1] + " " + sent;
            assertEquals(at, 123.4567, ini._azimut, 1e-6);
            assertEquals(at, 98.7654, ini._cenital, 1e-6);
            assertEquals(at, 12.345, ini._distancia, 1e-6);
            assertEquals(at, 1011.5143, ini.pointX, 1e-4);
            assertEquals(at, 1995.5545, ini.pointY, 1e-4);
            assertEquals(at, 99.9394, ini.pointZ, 1e-4);
        }
    }
}
