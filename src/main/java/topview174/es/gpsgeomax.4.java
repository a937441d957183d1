package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.constants.Colors;

/**
 * Receiver setup routine: reads constellation and antenna state, lets the user edit it in a
 * dialog, then writes the whole configuration back.
 */
public class gpsgeomax {
    private static gpsgeomax mostCurrent = new gpsgeomax();
    /**
     * Shared constellation flags; each is overwritten by the receiver query below, then again by
     * the dialog checkboxes.
     */
    public static boolean glonassEnabled = false, beidouEnabled = false, galileoEnabled = false;

    public static String _antena_base(BA ba, clsdialog _dialog) throws Exception {
        anywheresoftware.b4a.objects.collections.List _split = new anywheresoftware.b4a.objects.collections.List(),
            _split_css;
        String _cmdtemp = "", _header = "", _r = "";
        String _frase = "";
        // -- configuracion base comandos PLEIS --

        _sendStopCommand(ba);

        // Each query is wrapped as "$" + body + "*" + value from _sendCommand + line feed, so the
        // body in _cmdtemp must not include the "$" or "*".
        _cmdtemp = "PLEIQ,CSS,0,200,1,0";
        _header = _sendCommand(ba, _cmdtemp);
        _frase = "$" + _cmdtemp + "*" + _header + mostCurrent.fileStrings._lf;
        _r = mostCurrent.routines._sendandread(ba, _frase, (int)1);
        // Replacing "*" with "," makes the trailing value after "*" one more split field, so field
        // indexes stay the same whether or not that value is present.
        _split_css = mostCurrent.fileStrings._split(ba, _r.replace("*",","), ",");
        // The reply prefix must appear past position 0; a reply that starts exactly with the
        // prefix, or is missing it, leaves the flag false.
        if (mostCurrent.fileStrings._indexof(ba, _r, "$PLEIR,CSS,1,") > 0) {
            // Field 5 equal to "0" is read as enabled; any other value clears the flag.
            if (_split_css.Get((int)5).equals("0")) glonassEnabled = true; else glonassEnabled = false;
        } else glonassEnabled = false;

        _cmdtemp = "PLEIQ,CSS,0,200,2,0";
        _header = _sendCommand(ba, _cmdtemp);
        _frase = "$" + _cmdtemp + "*" + _header + mostCurrent.fileStrings._lf;
        _r = mostCurrent.routines._sendandread(ba, _frase, (int)1);
        _split_css = mostCurrent.fileStrings._split(ba, _r.replace("*",","), ",");
        if (mostCurrent.fileStrings._indexof(ba, _r, "$PLEIR,CSS,2,") > 0) {
            if (_split_css.Get((int)5).equals("0")) galileoEnabled = true; else galileoEnabled = false;
        } else galileoEnabled = false;

        _cmdtemp = "PLEIQ,CSS,0,200,3,0";
        _header = _sendCommand(ba, _cmdtemp);
        _frase = "$" + _cmdtemp + "*" + _header + mostCurrent.fileStrings._lf;
        _r = mostCurrent.routines._sendandread(ba, _frase, (int)1);
        _split_css = mostCurrent.fileStrings._split(ba, _r.replace("*",","), ",");
        if (mostCurrent.fileStrings._indexof(ba, _r, "$PLEIR,CSS,3,") > 0) {
            if (_split_css.Get((int)5).equals("0")) beidouEnabled = true; else beidouEnabled = false;
        } else beidouEnabled = false;

        _cmdtemp = "PLEIQ,AMG,0,200,0";
        _header = _sendCommand(ba, _cmdtemp);
        _frase = "$" + _cmdtemp + "*" + _header + mostCurrent.fileStrings._lf;
        _r = mostCurrent.routines._sendandread(ba, _frase, (int)1);
        _split = mostCurrent.fileStrings._split(ba, _r.replace("*", ","), ",");
        // The stored antenna type is the position of field 3 within this name list; the dialog
        // choice on the next lines uses the same list, so the two must stay in the same order.
        mostCurrent._deviceregistry.antennaType = mostCurrent.routines._pos_lista(ba, BA.ObjectToString(_split.Get((int)3)), "GMXZENITH25,GMXZENITH,GMXZENITH10,GMXZENITH20,GMXZENITH50,ZGP800A Pillar,ZGP800A Pole,ZGP800A Tripod,GMXZENITH40");
        _dialog.setTitle("Tipo de Antena");
        _dialog.addChoice(mostCurrent._deviceregistry.antennaType, "Tipo Antena:", "GMXZENITH25,GMXZENITH,GMXZENITH10,GMXZENITH20,GMXZENITH50,ZGP800A Pillar,ZGP800A Pole,ZGP800A Tripod,GMXZENITH40", false, (int)0);
        _dialog.addChoice(mostCurrent._deviceregistry.measureMode, "Medición:", "Vertical,Inclinada", false, (int)0);
        _dialog.addNumber(mostCurrent._deviceregistry.antennaHeight, "Altura Antena ", 0, 0, (int)3);
        _dialog.addNumber(mostCurrent._deviceregistry.minElevation, "Elevación mínima:", 0, 0, (int)0);
        _dialog.addCheckBox(glonassEnabled, "Activar GLONNAS.", Colors.RGB(255, 0, 0), false);
        _dialog.addCheckBox(galileoEnabled, "Usar Galileo", Colors.RGB(0, 0, 255), false);
        _dialog.addCheckBox(beidouEnabled, "Usar Beidou", Colors.RGB(0, 0, 255), false);

        // A result of 0 returns before anything is sent, so the receiver keeps its current
        // settings; any other result goes on to the write-back below.
        switch (_dialog.showDialog()) {
            case 0: { return ""; }
            default: {
                // Answer and result indexes count the dialog fields in the order they were added:
                // 1 antenna, 2 mode, 3 height, 4 elevation, 5 to 7 the checkboxes.
                mostCurrent._deviceregistry.antennaType = _dialog.answers[(int)(1)];
                mostCurrent._deviceregistry.measureMode = _dialog.answers[(int)(2)];
                // Non-numeric text leaves the previous height in place instead of failing.
                if (anywheresoftware.b4a.keywords.Common.IsNumber(_dialog.results[(int)(3)])) mostCurrent._deviceregistry.antennaHeight = mostCurrent.fileStrings._parsenumber(ba, _dialog.results[(int)(3)]);
                if (anywheresoftware.b4a.keywords.Common.IsNumber(_dialog.results[(int)(4)])) mostCurrent._deviceregistry.minElevation = mostCurrent.fileStrings._parsenumber(ba, _dialog.results[(int)(4)]);
                glonassEnabled = _dialog.checked[(int)(5)];
                galileoEnabled = _dialog.checked[(int)(6)];
                beidouEnabled = _dialog.checked[(int)(7)];
            }
        }

        // Enviar configuracion completa a receptor
        _cmdtemp = "PLEIS,AMG,0," + _dialog.choiceTexts[(int)(1)] + "";
        _header = _sendCommand(ba, _cmdtemp);
        _frase = "$" + _cmdtemp + "*" + _header + mostCurrent.fileStrings._lf;
        mostCurrent.routines._sendandread(ba, _frase, (int)1);
        // All three AHT entries are written with zeros; the entered antenna height is not part of
        // these commands.
        _cmdtemp = "PLEIS,AHT,0,0,0"; _header = _sendCommand(ba, _cmdtemp); _frase = "$" + _cmdtemp + "*" + _header + mostCurrent.fileStrings._lf;
        mostCurrent.routines._sendandread(ba, _frase, (int)1);
        _cmdtemp = "PLEIS,AHT,1,0,0"; _header = _sendCommand(ba, _cmdtemp); _frase = "$" + _cmdtemp + "*" + _header + mostCurrent.fileStrings._lf;
        mostCurrent.routines._sendandread(ba, _frase, (int)1);
        _cmdtemp = "PLEIS,AHT,2,0,0"; _header = _sendCommand(ba, _cmdtemp); _frase = "$" + _cmdtemp + "*" + _header + mostCurrent.fileStrings._lf;
        mostCurrent.routines._sendandread(ba, _frase, (int)1);
        // The cutoff is sent with no decimals, so an entered 12.7 goes out as a whole number.
        _cmdtemp = "PLEIS,CUT," + mostCurrent.fileStrings._formatnumber(ba, mostCurrent._deviceregistry.minElevation, (int)0, (int)10) + "";
        _header = _sendCommand(ba, _cmdtemp); _frase = "$" + _cmdtemp + "*" + _header + mostCurrent.fileStrings._lf; mostCurrent.routines._sendandread(ba, _frase, (int)1);
        _cmdtemp = "PLEIQ,ANT,0,200,0";
        _header = _sendCommand(ba, _cmdtemp);
        _frase = "$" + _cmdtemp + "*" + _header + mostCurrent.fileStrings._lf;
        _r = mostCurrent.routines._sendandread(ba, _frase, (int)1);

        _split = mostCurrent.fileStrings._split(ba, _r.replace("*", ","), ",");
        // Index 0 is always written with the last field 0; indexes 1 to 3 follow the checkboxes,
        // sending 0 when enabled and 2 when disabled.
        _cmdtemp = "PLEIS,CSS,0,1,0,0"; _header = _sendCommand(ba, _cmdtemp); _frase = "$" + _cmdtemp + "*" + _header + mostCurrent.fileStrings._lf;
        mostCurrent.routines._sendandread(ba, _frase, (int)1);
        if (glonassEnabled) {
            _cmdtemp = "PLEIS,CSS,1,1,0,0";
            _header = _sendCommand(ba, _cmdtemp);
            _frase = "$" + _cmdtemp + "*" + _header + mostCurrent.fileStrings._lf;
            mostCurrent.routines._sendandread(ba, _frase, (int)1);
        } else {
            _cmdtemp = "PLEIS,CSS,1,1,0,2";
            _header = _sendCommand(ba, _cmdtemp);
            _frase = "$" + _cmdtemp + "*" + _header + mostCurrent.fileStrings._lf;
            mostCurrent.routines._sendandread(ba, _frase, (int)1);
        }
        if (galileoEnabled) {
            _cmdtemp = "PLEIS,CSS,2,1,0,0";
            _header = _sendCommand(ba, _cmdtemp);
            _frase = "$" + _cmdtemp + "*" + _header + mostCurrent.fileStrings._lf;
            mostCurrent.routines._sendandread(ba, _frase, (int)1);
        } else {
            _cmdtemp = "PLEIS,CSS,2,1,0,2";
            _header = _sendCommand(ba, _cmdtemp);
            _frase = "$" + _cmdtemp + "*" + _header + mostCurrent.fileStrings._lf;
            mostCurrent.routines._sendandread(ba, _frase, (int)1);
        }
        if (beidouEnabled) {
            _cmdtemp = "PLEIS,CSS,3,1,0,0"; _header = _sendCommand(ba, _cmdtemp);
            _frase = "$" + _cmdtemp + "*" + _header + mostCurrent.fileStrings._lf; mostCurrent.routines._sendandread(ba, _frase, (int)1);
        } else {
            _cmdtemp = "PLEIS,CSS,3,1,0,2"; _header = _sendCommand(ba, _cmdtemp);
            _frase = "$" + _cmdtemp + "*" + _header + mostCurrent.fileStrings._lf; mostCurrent.routines._sendandread(ba, _frase, (int)1);
        }
        // This line carries a fixed "*" value in the text instead of one from _sendCommand, so
        // changing the body means changing that value too.
        _frase = "$PLEIS,CFG,64,21*2C" + mostCurrent.fileStrings._lf;
        mostCurrent.routines._sendandread(ba, _frase, (int)1);

        // Local cutoff and step are reset after every completed configuration, whatever was
        // entered in the dialog.
        mostCurrent._deviceregistry.elevationCutoff = 0.0;
        mostCurrent._deviceregistry.elevationStep = 0.1;
        return "";
    }

}
