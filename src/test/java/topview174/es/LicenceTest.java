package topview174.es;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LicenceTest {
    @Test
    public void emulatorModesStayRefusedWithoutALicence() throws Exception {
        MainTest.start();
        Robolectric.buildActivity(formtomalong.class).setup();
        gpsemulador._mode = 2;
        gpsemulador._state = 0;
        main._busy = false;
        assertEquals("false", formtomalong._conectar_new());
        assertEquals("No hay Licencia activa...!", ShadowToast.getTextOfLatestToast());
    }
}
