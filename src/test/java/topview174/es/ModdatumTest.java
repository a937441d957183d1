package topview174.es;

import static org.junit.Assert.*;
import static topview174.es.ClsdialogTest.*;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.function.BooleanSupplier;

import anywheresoftware.b4a.BA;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The datum module as the datum menu drives it: each dialog is answered once its title is on screen. */
@RunWith(RobolectricTestRunner.class)
public class ModdatumTest {
    clsdialog d;
    BA ba;

    @Before
    public void setUp() throws Exception {
        d = open(0);
        ba = app.activityBA;
        ini.datumName = "WGS84";
        moddatum._crear_datum_defecto(ba);
    }

    /** Runs r once cond holds (checked every 5 ms of looper time). */
    static void when(BooleanSupplier cond, Runnable r) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (!cond.getAsBoolean()) when(cond, r);
            else try { r.run(); } catch (Throwable e) { e.printStackTrace(System.out); throw e; }
        }, 5);
    }

    /** Answers the next dialog titled t: sets the text boxes given (slot, text ...) and accepts it. */
    void answer(String t, Object... slotText) {
        when(() -> shown(t), () -> {
System.out.println("DBG in r");
            for (int i = 0; i < slotText.length; i += 2) {System.out.println("DBG box "+i); box((int) slotText[i]).setText((String) slotText[i + 1]);}
System.out.println("DBG vis "+d._button2.getObject().getVisibility()+" b1 "+d._button1.getVisible()+" b3 "+d._button3.getVisible());
            d._button2.getObject().performClick();
System.out.println("DBG pressed "+d._buttonpressed+" sel "+d._selectedoption);
        });
    }

    int dbg;
    boolean shown(String t) {
if (dbg++ % 20 == 0) System.out.println("DBG want [" + t + "] have [" + d._lbltitulo.getText() + "] vis " + (d._sv_dialog.getObject().getVisibility() == View.VISIBLE));
        return d._sv_dialog.getObject().getVisibility() == View.VISIBLE && t.equals(d._lbltitulo.getText());
    }

    anywheresoftware.b4a.objects.EditTextWrapper box(int i) {
        try {
            return (anywheresoftware.b4a.objects.EditTextWrapper) clsdialog.class.getField("_textbox" + i).get(d);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Picks item i (0-based) of combo box 1 of the dialog titled t and accepts it. */
    void pick(String t, int i) {
        when(() -> shown(t), () -> {
            d._combobox1.setSelectedIndex(i);
            click(d._button2);
        });
    }

    static String names() {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < db.datums.getSize(); i++) b.append(i == 0 ? "" : ",").append(db.datums.GetKeyAt(i));
        return b.toString();
    }

    @Test
    public void createsTheSixDefaultDatums() throws Exception {
        moddatum._datumschanged = false;
        moddatum._crear_datum_defecto(ba);
        assertEquals("WGS84,Europeo 1950,Inst.Geog.Esp.,Rejilla_NTv2,Andorra_Clarke_1880,ETRS89", names());
        db._regdatum r = (db._regdatum) db.datums.Get("Andorra_Clarke_1880");
        assertEquals(6378249.2, r.SemiEje_Mayor, 0);
        assertEquals(293.466021, r.Aplanamiento, 0);
        assertEquals(-4.164549, r.Giro_X, 0);
        assertTrue(moddatum._datumschanged);
    }

    @Test
    public void choosingADatumPutsItsEllipsoidAndSevenParametersInTheRegistry() throws Exception {
        pick("DATUMs", 2);
        moddatum._elegir_datum(ba, d);
        assertEquals("Inst.Geog.Esp.", ini.datumName);
        assertEquals(6378388, ini.semiMajorAxis, 0);
        assertEquals(297, ini.inverseFlattening, 0);
        assertArrayEquals(new double[] {-131.0315, -100.2510, -163.3537, 1.2438, 0.0195, 1.1436, 9.39},
                new double[] {ini.shiftX, ini.shiftY, ini.shiftZ, ini.rotationX, ini.rotationY, ini.rotationZ, ini.scaleFactor}, 0);
    }

    @Test
    public void addsEditsAndDeletesADatum() throws Exception {
        answer("Entre los Datos para DATUM", 1, "DHDN", 2, "6377397.155", 3, "299.1528128", 4, "598.1", 5, "73.7",
                6, "418.2", 7, "0.202", 8, "0.045", 9, "-2.455", 10, "6.7");
        moddatum.addDatum(ba, d);
System.out.println("DBG added "+names());
        db._regdatum r = (db._regdatum) db.datums.Get("DHDN");
        assertEquals(6377397.155, r.SemiEje_Mayor, 0);
        assertEquals(6.7, r.Escala, 0);
        assertEquals("DHDN", ini.datumName);
        assertEquals(598.1, ini.shiftX, 0);
        assertEquals(-2.455, ini.rotationZ, 0);

        pick("DATUMs", 6);
        answer("Entre los Datos para DATUM", 4, "582");
        when(() -> d._button3.getText().equals("Si") && d._sv_dialog.getObject().getVisibility() == View.VISIBLE,
                () -> click(d._button3));
        moddatum._edit_datum(ba, d);
System.out.println("DBG edited");
        assertEquals(582, ((db._regdatum) db.datums.Get("DHDN")).Despl_X, 0);
        assertEquals(582, ini.shiftX, 0);

        pick("DATUMs", 6);
        when(() -> d._button3.getText().equals("Si") && d._sv_dialog.getObject().getVisibility() == View.VISIBLE,
                () -> click(d._button3));
        moddatum._borrardatum(ba, d);
        assertFalse(db.datums.ContainsKey("DHDN"));
        assertEquals(6, db.datums.getSize());
    }
}
