package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpsashtech {
    private static gpsashtech mostCurrent = new gpsashtech();

    /**
     * Configures an Ashtech receiver as a rover through a fixed sequence of $PASHS commands. It
     * reconnects before and after the reset, because the reset drops the link. It stops with ""
     * whenever connectAshtech fails, and it always returns "" otherwise.
     */
    public static String _cfgrover_gg24(BA ba, clsdialog clsdialog1) throws Exception {
        if (!connectAshtech(ba, clsdialog1)) return "";

        // Reset the sensor ("RST")
        rutinas helper1 = mostCurrent.helper;
        s fs1 = mostCurrent.fileStrings;
        String sentence2 = rutinas.sendCommand(ba, "$PASHS,RST" + s.checksumSuffix, 1);
        s fs3 = mostCurrent.fileStrings;
        // A reply counts as a rejection only when "NAK" appears at an index above 0. A reply that
        // starts with "NAK", or an empty one, falls through to the success message.
        if (s.indexOfText(ba, sentence2, "NAK") > 0) {
            Common.Msgbox(BA.ObjectToCharSequence("\u00A1Imposible Resetear Sensor!"), BA.ObjectToCharSequence(""), ba);
        } else {
            clsdialog1.showMessage("Reseteando Sensor");
        }

        // The sensor was just reset, so the connection is opened again before any further command
        // is sent.
        if (!connectAshtech(ba, clsdialog1)) return "";

        // User datum parameters (UDD): ellipsoid, shifts, rotations and scale
        rutinas helper2 = mostCurrent.helper;
        gpsashtech owner = mostCurrent;
        s fs4 = owner.fileStrings;
        ini reg1 = owner.registry;
        // The second and third arguments of formatField differ per parameter: 3 decimals for the
        // axis, 8 for inverse flattening, 2 for shifts, 4 for rotations and 11 for scale. All
        // fields use 30 as the last argument.
        String axis = s.formatField(ba, ini.semiMajorAxis, 3, 30);
        gpsashtech owner1 = mostCurrent;
        s fs6 = owner1.fileStrings;
        ini reg2 = owner1.registry;
        String flattening = s.formatField(ba, ini.inverseFlattening, 8, 30);
        gpsashtech owner2 = mostCurrent;
        s fs8 = owner2.fileStrings;
        ini reg3 = owner2.registry;
        String dx = s.formatField(ba, ini.shiftX, 2, 30);
        gpsashtech owner3 = mostCurrent;
        s fs10 = owner3.fileStrings;
        ini reg4 = owner3.registry;
        String dy = s.formatField(ba, ini.shiftY, 2, 30);
        gpsashtech owner4 = mostCurrent;
        s fs12 = owner4.fileStrings;
        ini reg5 = owner4.registry;
        String dz = s.formatField(ba, ini.shiftZ, 2, 30);
        gpsashtech owner5 = mostCurrent;
        s fs14 = owner5.fileStrings;
        ini reg6 = owner5.registry;
        String rx = s.formatField(ba, ini.rotationX, 4, 30);
        gpsashtech owner6 = mostCurrent;
        s fs16 = owner6.fileStrings;
        ini reg7 = owner6.registry;
        String ry = s.formatField(ba, ini.rotationY, 4, 30);
        gpsashtech owner7 = mostCurrent;
        s fs18 = owner7.fileStrings;
        ini reg8 = owner7.registry;
        String rz = s.formatField(ba, ini.rotationZ, 4, 30);
        gpsashtech owner8 = mostCurrent;
        s fs20 = owner8.fileStrings;
        ini reg9 = owner8.registry;
        String scale = s.formatField(ba, ini.scaleFactor, 11, 30);

        s fs22 = mostCurrent.fileStrings;
        // The field order after the leading 0 is axis, flattening, dX, dY, dZ, rX, rY, rZ, scale.
        // Reordering the variables changes what the receiver stores.
        String udd = "$PASHS,UDD,0"
                + "," + axis
                + "," + flattening + "," + dx + "," + dy + "," + dz
                + "," + rx + "," + ry + "," + rz
                + "," + scale + s.checksumSuffix;
        String sentence5 = rutinas.sendCommand(ba, udd, 1);
        s fs24 = mostCurrent.fileStrings;
        if (s.indexOfText(ba, sentence5, "NAK") > 0) {
            Common.Msgbox(BA.ObjectToCharSequence("\u00A1Imposible Poner Datum!"), BA.ObjectToCharSequence(""), ba);
        } else {
            clsdialog1.showMessage("Estableciendo Datum");
        }

        s fs25 = mostCurrent.fileStrings;
        // DTM W84 is sent after UDD, and its reply is ignored.
        String dtm = "$PASHS,DTM,W84" + s.checksumSuffix;
        rutinas helper3 = mostCurrent.helper;
        rutinas.sendCommand(ba, dtm, 1);

        // Elevation mask
        clsdialog1.setTitle("Mascara de Elevación");
        ini reg10 = mostCurrent.registry;
        clsdialog1.addNumberInput(ini.elevationMask, "Elevación mínima:", 0.0, 90.0, 0);

        // The stored mask is replaced only when the dialog was not cancelled and the text is
        // numeric. Otherwise the previous ini.elevationMask is sent unchanged.
        if (clsdialog1.getResult() != 0 && Common.IsNumber(clsdialog1.inputs[1])) {
            gpsashtech owner9 = mostCurrent;
            ini reg11 = owner9.registry;
            s fs30 = owner9.fileStrings;
            ini.elevationMask = s.trimValue(ba, clsdialog1.inputs[1]);
        }

        gpsashtech owner9 = mostCurrent;
        s fs30 = owner9.fileStrings;
        ini reg11 = owner9.registry;
        String elevation = s.formatField(ba, ini.elevationMask, 0, 10);

        s fs32 = mostCurrent.fileStrings;
        // The same mask value is sent twice, as PEM and then as ELM. Only the ELM reply is
        // checked, and here success means an "ACK" found past index 0.
        String pem = "$PASHS,PEM," + elevation + s.checksumSuffix;
        rutinas helper4 = mostCurrent.helper;
        rutinas.sendCommand(ba, pem, 1);

        gpsashtech owner10 = mostCurrent;
        s fs35 = owner10.fileStrings;
        ini reg12 = owner10.registry;
        String elev = s.formatField(ba, ini.elevationMask, 0, 10);
        s fs37 = mostCurrent.fileStrings;
        String elm = "$PASHS,ELM," + elev + s.checksumSuffix;
        rutinas helper5 = mostCurrent.helper;
        String sentence8 = rutinas.sendCommand(ba, elm, 1);
        s fs40 = mostCurrent.fileStrings;
        if (s.indexOfText(ba, sentence8, "ACK") > 0) {
            clsdialog1.showMessage("Elevación Mínima Impuesta");
        } else {
            Common.Msgbox(BA.ObjectToCharSequence("\u00A1Imposible Imponer Elevación Mínima!"), BA.ObjectToCharSequence(""), ba);
        }

        s fs41 = mostCurrent.fileStrings;
        String dsy = "$PASHS,DSY,OFF" + s.checksumSuffix;
        rutinas helper6 = mostCurrent.helper;
        rutinas.sendCommand(ba, dsy, 1);
        s fs44 = mostCurrent.fileStrings;
        String sit = "$PASHS,SIT,????" + s.checksumSuffix;
        rutinas helper7 = mostCurrent.helper;
        rutinas.sendCommand(ba, sit, 1);
        s fs47 = mostCurrent.fileStrings;
        // This string embeds a DSE sentence and an ANT sentence in one send, and only one checksum
        // suffix is appended, at the very end.
        String ant = "$PASHB,DSE,012,%FTR=1,????,i$PASHS,ANT,0.0000,0.0000,0.0900,0000.00,0.0"
                + s.checksumSuffix;
        rutinas helper8 = mostCurrent.helper;
        rutinas.sendCommand(ba, ant, 1);
        s fs50 = mostCurrent.fileStrings;
        String nmeA = "$PASHS,NME,ALL,A,OFF" + s.checksumSuffix;
        rutinas helper9 = mostCurrent.helper;
        rutinas.sendCommand(ba, nmeA, 1);
        s fs53 = mostCurrent.fileStrings;
        String nmeB = "$PASHS,NME,ALL,B,OFF" + s.checksumSuffix;
        rutinas helper10 = mostCurrent.helper;
        rutinas.sendCommand(ba, nmeB, 1);
        s fs56 = mostCurrent.fileStrings;
        String rtc = "$PASHS,RTC,TYP,6,OFF" + s.checksumSuffix;
        rutinas helper11 = mostCurrent.helper;
        rutinas.sendCommand(ba, rtc, 1);

        // Radio modem port and baud rate
        clsdialog1.setTitle("RadioModem");
        clsdialog1.addChoice(4, "Puerto:", "A,B,C,D", false, 0);
        ini reg13 = mostCurrent.registry;
        clsdialog1.addChoice(ini.baudRate, "Baudios:", "600,1200,2400,4800,9600,19200,38400,57600,115200", false, 0);

        // If the radio dialog result is not 1, port stays "". SPD and RTC,REM are still sent, with
        // an empty port field and the previously stored baud rate.
        String port = "";
        String baudLabel = "";
        if (clsdialog1.getResult() == 1) {
            ini reg14 = mostCurrent.registry;
            ini.port = clsdialog1.values[1];
            port = clsdialog1.labels[1];
            ini reg15 = mostCurrent.registry;
            ini.baudRate = clsdialog1.values[2];
            baudLabel = clsdialog1.labels[2];
        }

        ini reg16 = mostCurrent.registry;
        // ini.baudRate holds the choice value taken from values[2], and that value is what goes
        // into SPD, not the label text.
        String baudStr = BA.NumberToString(ini.baudRate);
        s fs65 = mostCurrent.fileStrings;
        String spd = "$PASHS,SPD," + port + "," + baudStr + s.checksumSuffix;
        rutinas helper12 = mostCurrent.helper;
        String sentence16 = rutinas.sendCommand(ba, spd, 1);
        s fs68 = mostCurrent.fileStrings;
        if (s.indexOfText(ba, sentence16, "ACK") > 0) {
            clsdialog1.showMessage("Puerto " + port + " a " + baudLabel + " ...");
        } else {
            Common.Msgbox(BA.ObjectToCharSequence("\u00A1Imposible poner Puerto " + port + " a " + baudLabel + " !"), BA.ObjectToCharSequence(""), ba);
        }

        s fs69 = mostCurrent.fileStrings;
        // RTC,REM uses the same port letter chosen for SPD.
        String rem = "$PASHS,RTC,REM," + port + s.checksumSuffix;
        rutinas helper13 = mostCurrent.helper;
        rutinas.sendCommand(ba, rem, 1);

        rutinas helper14 = mostCurrent.helper;
        s fs72 = mostCurrent.fileStrings;
        String sentence18 = rutinas.sendCommand(ba, "$PASHS,CPD,MOD,ROV" + s.checksumSuffix, 1);
        s fs74 = mostCurrent.fileStrings;
        if (s.indexOfText(ba, sentence18, "ACK") > 0) {
            clsdialog1.showMessage("Estableciendo Modo Rover");
        } else {
            Common.Msgbox(BA.ObjectToCharSequence("\u00A1Imposible Modo Rover!"), BA.ObjectToCharSequence(""), ba);
        }

        s fs75 = mostCurrent.fileStrings;
        String aut = "$PASHS,RTC,AUT,Y" + s.checksumSuffix;
        rutinas helper15 = mostCurrent.helper;
        rutinas.sendCommand(ba, aut, 1);
        s fs78 = mostCurrent.fileStrings;
        String sti = "$PASHS,RTC,STI,0000" + s.checksumSuffix;
        rutinas helper16 = mostCurrent.helper;
        rutinas.sendCommand(ba, sti, 1);
        s fs81 = mostCurrent.fileStrings;
        String rec = "$PASHS,REC,Y" + s.checksumSuffix;
        rutinas helper17 = mostCurrent.helper;
        rutinas.sendCommand(ba, rec, 1);
        s fs84 = mostCurrent.fileStrings;
        String rci = "$PASHS,RCI,1.0" + s.checksumSuffix;
        rutinas helper18 = mostCurrent.helper;
        rutinas.sendCommand(ba, rci, 1);
        s fs87 = mostCurrent.fileStrings;
        String fst = "$PASHS,CPD,FST,ON" + s.checksumSuffix;
        rutinas helper19 = mostCurrent.helper;
        rutinas.sendCommand(ba, fst, 1);
        s fs90 = mostCurrent.fileStrings;
        String dyn = "$PASHS,CPD,DYN,2" + s.checksumSuffix;
        rutinas helper20 = mostCurrent.helper;
        rutinas.sendCommand(ba, dyn, 1);

        // Multipath mitigation level; the receiver expects it zero-based
        multiPathIndex = 3;
        clsdialog1.setTitle("Opciones");
        clsdialog1.addChoice(multiPathIndex, "MultiPath:", "Nulo,Bajo,Medio,Alto,Severo", false, 0);
        clsdialog1.getResult();
        multiPathIndex = clsdialog1.values[1];
        rutinas helper21 = mostCurrent.helper;
        s fs95 = mostCurrent.fileStrings;
        String mtp1 = s.formatField(ba, multiPathIndex - 1, 0, 5);
        s fs97 = mostCurrent.fileStrings;
        String mtp2 = "$PASHS,CPD,MTP," + mtp1 + s.checksumSuffix;
        String ackMtp = rutinas.sendCommand(ba, mtp2, 1);
        s fs99 = mostCurrent.fileStrings;
        if (s.indexOfText(ba, ackMtp, "ACK") > 0) {
            clsdialog1.showMessage("MultiPath en Nivel " + clsdialog1.labels[1] + "...");
        } else {
            Common.Msgbox(BA.ObjectToCharSequence("Imposible Modificar MultiPath a " + clsdialog1.labels[1]), BA.ObjectToCharSequence(""), ba);
        }

        rutinas helper23 = mostCurrent.helper;
        s fs100 = mostCurrent.fileStrings;
        // SAV comes last, so every setting sent above is already applied when the parameters are
        // stored.
        String sentence22 = rutinas.sendCommand(ba, "$PASHS,SAV" + s.checksumSuffix, 1);
        s fs102 = mostCurrent.fileStrings;
        if (s.indexOfText(ba, sentence22, "ACK") > 0) {
            clsdialog1.showMessage("Parámetros Actuales Grabados");
        } else {
            Common.Msgbox(BA.ObjectToCharSequence("\u00A1Imposible Grabar Parámetros!"), BA.ObjectToCharSequence(""), ba);
        }

        return "";
    }
}
