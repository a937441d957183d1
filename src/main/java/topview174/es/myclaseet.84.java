package topview174.es;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class myclaseet {
    private static myclaseet mostCurrent = new myclaseet();

    public static boolean _act_atr = false;

    public static String setAzimuth(BA ba, clsdialog dialog) throws Exception {
        // Leaving this block falls through to the prism search dialog. Every path that stays in
        // the block returns without touching the instrument's search commands.
        prismSearch: {
            if (ini._mode == 2 && ini._step >= 11) {
                break prismSearch;
            }
            if (ini._mode == 4 && ini._step == 3) {
                break prismSearch;
            }
            // Steps other than 5, 6 and 7 send the heading as a fixed-width field. The heading is
            // scaled by 100000, prefixed with three zeros and padded to 8 characters.
            if (ini._step != 5 && ini._step != 6 && ini._step != 7) {
                rutinas.showStatus(ba, "Imponiendo Azimut de Referencia...");
                String paddedAzimuth = s.padTo(ba,
                        "000" + s.formatNumber(ba, ini._heading * 100000.0, 0, 50), 8L);
                String command = "PUT/21...2+" + paddedAzimuth + " " + s.terminator;
                rutinas.sendCommand(ba, command, 0);
                return "";
            }
            if (ini._step == 7) {
                dialog.showPrompt("Debes Imponer el Azimut Manualmente.\nAz:"
                        + s.formatValue(ba, ini._heading, true), "");
                return "";
            }
            // This check is only reached on steps 5 or 6, since step 7 has already returned, so
            // its branch cannot run as written.
            if (ini._step != 5 && ini._step != 6) {
                rutinas.sendMessage(ba, "Imposible Imponer Azimut...");
                rutinas.clear(ba);
                rutinas.pause(ba, 20L);
                return "";
            }
            dialog.showPrompt("Debes Imponer el Azimut Manualmente.\nAz:"
                    + s.formatValue(ba, ini._heading, true), "");
            return "";
        }
        int choice = dialog.showChoice("Busqueda Autom\u00e1tica del Prisma o Alineaci\u00f3n Manual de la ET",
                "Imponiendo AZIMUT", "Automatica", "", "Manual",
                (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                        (Bitmap) Common.Null));
        // The negative button is labelled "Manual". ATR is only switched off and back on when the
        // _act_atr flag is set, so its previous state is restored.
        if (choice == DialogResponse.NEGATIVE) {
            // manual alignment: ATR is switched off while the user aims at the prism
            if (_act_atr) {
                rutinas.sendCommand(ba, "%R1Q,18005:0" + s.terminator, 1);
                rutinas.sendMessage(ba, "DESActivando ATR...");
            }
            dialog.showPrompt("Busque el Centro del Prisma y Pulse ACEPTAR para imponer el Azimut", "");
            rutinas.showStatus(ba, "Imponiendo Azimut de Referencia...");
            // Heading in gon becomes radians here, since 200 gon equals pi; for example 100 gon
            // gives about 1.5707963268.
            String orientation = s.formatNumber(ba, ini._heading * 3.141592653589793 / 200.0, 10, 20);
            rutinas.sendCommand(ba, "%R1Q,2113:" + orientation + s.terminator, 1);
            if (_act_atr) {
                rutinas.sendCommand(ba, "%R1Q,18005:1" + s.terminator, 1);
                rutinas.sendMessage(ba, "Activando ATR...");
            }
            return "";
        }
        // Only mode 4, step 3 runs the tracking routine before the automatic search. Mode 2 from
        // step 11 goes straight to the search.
        if (ini._mode == 4 && ini._step == 3) {
            myclaseetrob._seguimiento_leica_ts30(ba, dialog);
        }
        rutinas.showStatus(ba, "Buscando el Prisma...");
        rutinas.sendCommand(ba, "%R1Q,9007:0.000002,0.000002" + s.terminator, 1);
        String timeoutHz = BA.NumberToString(ini._timeouthz);
        String timeoutV = BA.NumberToString(ini._timeoutv);
        rutinas.sendCommand(ba, "%R1Q,9011:" + timeoutHz + "," + timeoutV + s.terminator, 1);
        // angles are kept in gon and sent to the instrument in radians
        String searchHz = BA.NumberToString(ini._searchhz * 3.141592653589793 / 200.0);
        String searchV = BA.NumberToString(ini._searchv * 3.141592653589793 / 200.0);
        String searchReply = rutinas.sendCommand(ba,
                "%R1Q,9037:" + searchHz + "," + searchV + ",0" + s.terminator, 1);
        new List();
        // The split result is discarded, so the search reply is never checked.
        s.split(ba, searchReply, ":");
        rutinas.sendCommand(ba, "%R1Q,18005:1" + s.terminator, 1);
        rutinas.sendCommand(ba, "%R1Q,2008:3,1" + s.terminator, 1);
        rutinas.sendCommand(ba, "%R1Q,2008:1,1" + s.terminator, 1);
        rutinas.pause(ba, 100L);
        // The wait time is multiplied by 1000 before it is sent; for example 3 becomes 3000.
        String waitTime = BA.NumberToString(ini._waittime * 1000);
        String measureReply = rutinas.sendCommand(ba, "%R1Q,2108:" + waitTime + ",1" + s.terminator, 1);
        // The reply must contain a ':' followed by at least three comma-separated fields.
        // Otherwise Get throws and the method exits with an exception.
        String measureValues = BA.ObjectToString(s.split(ba, measureReply, ":").Get(1));
        List measureFields = s.split(ba, measureValues, ",");
        double hz = s.parseDouble(ba, BA.ObjectToString(measureFields.Get(1))) * 200.0 / 3.141592653589793;
        double v = s.parseDouble(ba, BA.ObjectToString(measureFields.Get(2))) * 200.0 / 3.141592653589793;
        // A vertical reading above 200 gon triggers an extra command, after which both angles are
        // read again and replace the values just taken.
        if (v > 200.0) {
            rutinas.sendCommand(ba, "%R1Q,9028:1,1,0" + s.terminator, 1);
            String angleReply = rutinas.sendCommand(ba, "%R1Q,2003:1" + s.terminator, 1);
            String angleValues = BA.ObjectToString(s.split(ba, angleReply, ":").Get(1));
            List angleFields = s.split(ba, angleValues, ",");
            hz = s.parseDouble(ba, BA.ObjectToString(angleFields.Get(1))) * 200.0 / 3.141592653589793;
            v = s.parseDouble(ba, BA.ObjectToString(angleFields.Get(2))) * 200.0 / 3.141592653589793;
        }
        // The horizontal angle is read a second time with ATR off, and this reading is compared
        // with hz below.
        rutinas.sendCommand(ba, "%R1Q,18005:0" + s.terminator, 1);
        rutinas.sendCommand(ba, "%R1Q,2008:3,1" + s.terminator, 1);
        rutinas.sendCommand(ba, "%R1Q,2008:1,1" + s.terminator, 1);
        rutinas.pause(ba, 100L);
        String secondWaitTime = BA.NumberToString(ini._waittime * 1000);
        String secondReply = rutinas.sendCommand(ba, "%R1Q,2108:" + secondWaitTime + ",1" + s.terminator, 1);
        String secondValues = BA.ObjectToString(s.split(ba, secondReply, ":").Get(1));
        List secondFields = s.split(ba, secondValues, ",");
        // Difference between the second and first horizontal readings in gon, folded into
        // -100..100 so a pass across zero counts as a small step; for example 399.99 minus 0.01
        // gives 399.98, which becomes -0.02.
        double correction = s.parseDouble(ba, BA.ObjectToString(secondFields.Get(1))) * 200.0 / 3.141592653589793 - hz;
        if (correction > 100.0) {
            correction -= 400.0;
        } else if (correction < -100.0) {
            correction += 400.0;
        }
        rutinas.showStatus(ba, "Imponiendo Azimut de Referencia...");
        String orientation = s.formatNumber(ba,
                ini._heading * 3.141592653589793 / 200.0 + correction * 3.141592653589793 / 200.0, 10, 20);
        rutinas.sendCommand(ba, "%R1Q,2113:" + orientation + s.terminator, 1);
        String targetHz = s.formatNumber(ba, ini._heading * 3.141592653589793 / 200.0, 6, 20);
        String targetV = s.formatNumber(ba, v * 3.141592653589793 / 200.0, 6, 20);
        rutinas.sendCommand(ba, "%R1Q,9027:" + targetHz + "," + targetV + ",2,0,0" + s.terminator, 1);
        if (_act_atr) {
            rutinas.sendCommand(ba, "%R1Q,18005:1" + s.terminator, 1);
        }
        // Answering "Si" measures in the second face and corrects the orientation by half the face
        // difference.
        int besselAnswer = Common.Msgbox2(BA.ObjectToCharSequence(s.wrapText(ba,
                "\u00bfPromediar con Regla de Bessel?", true)), BA.ObjectToCharSequence(""), "Si", "", "No",
                (Bitmap) Common.Null, ba);
        if (besselAnswer == DialogResponse.POSITIVE) {
            rutinas.showStatus(ba, "Girando...");
            rutinas.sendCommand(ba, "%R1Q,18005:0" + s.terminator, 1);
            rutinas.showStatus(ba, "Girando...");
            rutinas.sendCommand(ba, "%R1Q,9028:1,0,0" + s.terminator, 1);
            rutinas.sendCommand(ba, "%R1Q,18005:1" + s.terminator, 1);
            rutinas.showStatus(ba, "Leyendo...");
            rutinas.sendCommand(ba, "%R1Q,2008:3,1" + s.terminator, 1);
            rutinas.sendCommand(ba, "%R1Q,2008:1,1" + s.terminator, 1);
            rutinas.pause(ba, 100L);
            String faceTwoWaitTime = BA.NumberToString(ini._waittime * 1000);
            String faceTwoReply = rutinas.sendCommand(ba,
                    "%R1Q,2108:" + faceTwoWaitTime + ",1" + s.terminator, 1);
            String faceTwoValues = BA.ObjectToString(s.split(ba, faceTwoReply, ":").Get(1));
            List faceTwoFields = s.split(ba, faceTwoValues, ",");
            double faceTwoHz = s.parseDouble(ba, BA.ObjectToString(faceTwoFields.Get(1))) * 200.0 / 3.141592653589793;
            // The face-two vertical angle is mirrored as 400 minus the reading, and this value is
            // used to aim the face-two target.
            double faceTwoV = 400.0
                    - s.parseDouble(ba, BA.ObjectToString(faceTwoFields.Get(2))) * 200.0 / 3.141592653589793;
            // face-two reading brought back to face one
            double reducedHz = faceTwoHz + 200.0;
            // Adding 200 gon and folding past 400 puts the face-two direction in face-one terms;
            // for example 250 becomes 450 and then 50.
            double faceOneHz = reducedHz > 400.0 ? reducedHz - 400.0 : reducedHz;
            // Half the gap between the heading and the reduced face-two direction; for example a
            // heading of 100 and a reduced reading of 99.98 give 0.01 gon.
            double besselError = (ini._heading - faceOneHz) / 2.0;
            rutinas.showStatus(ba, "Girando...");
            rutinas.sendCommand(ba, "%R1Q,18005:0" + s.terminator, 1);
            rutinas.sendCommand(ba, "%R1Q,9028:1,0,0" + s.terminator, 1);
            String faceTwoTargetHz = s.formatNumber(ba, ini._heading * 3.141592653589793 / 200.0, 6, 20);
            String faceTwoTargetV = s.formatNumber(ba, faceTwoV * 3.141592653589793 / 200.0, 6, 20);
            rutinas.sendCommand(ba,
                    "%R1Q,9027:" + faceTwoTargetHz + "," + faceTwoTargetV + ",2,0,0" + s.terminator, 1);
            String correctedOrientation = s.formatNumber(ba,
                    (ini._heading + besselError) * 3.141592653589793 / 200.0, 10, 20);
            // The corrected orientation is the heading plus half the face difference.
            rutinas.sendCommand(ba, "%R1Q,2113:" + correctedOrientation + s.terminator, 1);
            if (_act_atr) {
                rutinas.sendCommand(ba, "%R1Q,18005:1" + s.terminator, 1);
            }
            Common.Msgbox(BA.ObjectToCharSequence("Error Bessel Corregido: "
                    + s.formatNumber(ba, besselError, 4, 15)), BA.ObjectToCharSequence(""), ba);
        }
        return "";
    }
}
