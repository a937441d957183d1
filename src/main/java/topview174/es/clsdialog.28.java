package topview174.es;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class clsdialog extends B4AClass.ImplB4AClass implements BA.SubDelegator {

    public String _parametros_topcon() throws Exception {
        _addheader("Parámetros");
        // The dialog position is the zero-based stored mode plus one. Line 31 subtracts one again,
        // so a stored 2 is offered as 3 and saved back as 2.
        _addchoice(myclaseet._modoedm
                + 1, "Modo EDM:", "Set Audio,Coarse 1mm,Coarse 10mm,Fine 0.2mm,Fine 1mm", false, 0);
        _addnumber(BA.NumberToString(ini._searchheight),
                "Busq. H.(gra.):", 0);
        _addnumber(BA.NumberToString(ini._searchwidth),
                "Busq. V.(gra.):", 0);
        // Search and tracking modes are stored as the raw dialog position, with no offset. That
        // position is what goes into their commands.
        _addchoice(_searchmode,
                "Modo de Busq.", "Patt1,Patt2", false, 0);
        _addnumber(BA.NumberToString(_searchtime),
                "T. Busq. (seg.):", 0);
        _addchoice(_trackingmode,
                "Modo Tracking:", "Survey,Machine Control 1,Machine Control 2", false, 0);
        // Same offset rule as the EDM mode: the stored reflector type plus one is shown, and one
        // is subtracted when read back.
        _addchoice(myclaseet._tipo_reflector
                + 1, "Reflector: ", "Prisma,Laser", false, 0);
        _adddecimal(ini._prismaconstant,
                "Const.Prisma: ", 0.0, 0.0, 3);
        // Settings are read back and sent only when this count is at least 1. Otherwise every
        // stored value stays as it was and nothing is sent.
        if (_trackingcount()
                >= 1) {
            // _values holds the chosen indexes, _parts the entered texts, one per control
            myclaseet._modoedm = _values[1]
                    - 1;
            // Text that is not a number keeps the previous value rather than setting zero.
            if (Common.IsNumber(_parts[2])) {
                ini._searchheight = s._tonumber(ba,
                        _parts[2]);
            }
            if (Common.IsNumber(_parts[3])) {
                ini._searchwidth = s._tonumber(ba,
                        _parts[3]);
            }
            _searchmode = _values[4];
            if (Common.IsNumber(_parts[5])) {
                _searchtime = s._tonumber(ba,
                        _parts[5]);
            }
            int[] results = _values;
            _trackingmode = results[6];
            myclaseet._tipo_reflector = results[7] - 1;
            if (Common.IsNumber(_parts[8])) {
                // Already checked by IsNumber, so this parse runs only on numeric text.
                ini._prismaconstant = Double.parseDouble(_parts[8]);
            }
            // Each command is sent as payload + checksum + ETX + line end; a reply above "006" is reported
            String timeCommand = "ZD3"
                    + s._pad(ba,
                    "0000"
                    + s._slice(ba,
                    _searchtime,
                    0, 4), 4L);
            String timeFrame = timeCommand
                    + _checksum(timeCommand)
                    + BA.ObjectToString(Common.Chr(3))
                    + s._crlf;
            // The frames go out one at a time, and each reply is checked before the next is built.
            // A rejected setting only shows a message and never stops the ones after it.
            String timeResponse = rutinas._frame(ba, timeFrame, 1);
            if (s._compare(ba,
                    timeResponse, "006") > 0) {
                _showmessage("Tiempo de Espera Impuesto...");
            }
            String edmCommand = "ZB2"
                    + s._slice(ba,
                    myclaseet._modoedm,
                    0, 2);
            String edmFrame = edmCommand
                    + _checksum(edmCommand)
                    + BA.ObjectToString(Common.Chr(3))
                    + s._crlf;
            String edmResponse = rutinas._frame(ba, edmFrame, 1);
            if (s._compare(ba,
                    edmResponse, "006") > 0) {
                _showmessage("Modo EDM Impuesto...");
            }
            // Width comes before height, each padded the same way. The literal "g" precedes the
            // search mode.
            String searchCommand = "ZC4"
                    + s._pad(ba,
                    "0000"
                    + s._slice(ba,
                    ini._searchwidth,
                    0, 10), 4L)
                    + s._pad(ba,
                    "0000"
                    + s._slice(ba,
                    ini._searchheight,
                    0, 10), 4L) + "g"
                    + s._slice(ba,
                    _searchmode,
                    0, 5);
            String searchFrame = searchCommand
                    + _checksum(searchCommand)
                    + BA.ObjectToString(Common.Chr(3))
                    + s._crlf;
            String searchResponse = rutinas._frame(ba, searchFrame, 1);
            if (s._compare(ba,
                    searchResponse, "006") > 0) {
                _showmessage("Modo y Rango de Busqueda Impuesto...");
            }
            // Unlike the other commands, the tracking mode is appended without explicit slice
            // bounds.
            String trackingCommand = "ZD2"
                    + s._slice(ba,
                    _trackingmode);
            String trackingFrame = trackingCommand
                    + _checksum(trackingCommand)
                    + BA.ObjectToString(Common.Chr(3))
                    + s._crlf;
            String trackingResponse = rutinas._frame(ba, trackingFrame, 1);
            if (s._compare(ba,
                    trackingResponse, "006") > 0) {
                _showmessage("Modo Tracking Impuesto...");
            }
            String reflectorCommand = "ZBA"
                    + s._slice(ba,
                    myclaseet._tipo_reflector, 0, 2);
            String reflectorFrame = reflectorCommand
                    + _checksum(reflectorCommand)
                    + BA.ObjectToString(Common.Chr(3))
                    + s._crlf;
            String reflectorResponse = rutinas._frame(ba, reflectorFrame, 1);
            if (s._compare(ba,
                    reflectorResponse, "006") > 0) {
                _showmessage("Tipo_Reflector Impuesto...");
            }
            String prismCommand;
            // A non-negative constant needs an explicit plus sign
            if (ini._prismaconstant >= 0.0) {
                prismCommand = "ZP1+"
                        + s._slice(ba,
                        ini._prismaconstant,
                        0, 2);
            } else {
                prismCommand = "ZP1"
                        + s._slice(ba,
                        ini._prismaconstant,
                        0, 2);
            }
            String prismFrame = prismCommand
                    + _checksum(prismCommand)
                    + BA.ObjectToString(Common.Chr(3))
                    + s._crlf;
            String prismResponse = rutinas._frame(ba, prismFrame, 1);
            if (s._compare(ba,
                    prismResponse, "006") > 0) {
                _showmessage("Const.Prisma Impuesto...");
            }
        }
        // This runs whether or not anything was confirmed or sent.
        _showmessage("");
        return "";
    }
}
