package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class moddatum {
    private static moddatum mostCurrent = new moddatum();

    public static String _param_polarstereographic(BA ba, clsdialog dg) throws Exception {
        dg.setTitle("Polar Stereographic");
        dg.addField(rgps.formatValue(ba, rgps._pstereographic_centralmeridian, "Lon"), "Merid.Central:", 0);
        dg.addField(rgps.formatValue(ba, rgps._pstereographic_standardparallel, "Lat"), "Lat. Origen:", 0);
        dg.addNumberField(rgps._pstereographic_falseeasting, "Falso Este:", 99999999.0d, 0.0d, 3);
        dg.addNumberField(rgps._pstereographic_falsenorthing, "Falso Norte:", 99999999.0d, 0.0d, 3);
        dg.addNumberField(rgps._pstereographic_scalefactor, "Escala:", 99999999.0d, 0.0d, 6);
        // A result of 0 returns before any field is read, so all parameters keep their old values.
        if (dg.showDialog() == 0) {
            return "";
        }
        // The values are read from index 1 to 5, in the same order the five fields were added
        // above.
        if (Common.IsNumber(dg.values[1])) {
            rgps._pstereographic_centralmeridian = s.parseValue(ba, dg.values[1]);
        } else {
            rgps._pstereographic_centralmeridian = rgps.parseValue(ba, dg.values[1]);
        }
        if (Common.IsNumber(dg.values[2])) {
            rgps._pstereographic_standardparallel = s.parseValue(ba, dg.values[2]);
        } else {
            rgps._pstereographic_standardparallel = rgps.parseValue(ba, dg.values[2]);
        }
        // Non-numeric input here is ignored, and the previous value stays.
        if (Common.IsNumber(dg.values[3])) {
            rgps._pstereographic_falseeasting = s.parseValue(ba, dg.values[3]);
        }
        if (Common.IsNumber(dg.values[4])) {
            rgps._pstereographic_falsenorthing = s.parseValue(ba, dg.values[4]);
        }
        if (!Common.IsNumber(dg.values[5])) {
            return "";
        }
        rgps._pstereographic_scalefactor = s.parseValue(ba, dg.values[5]);
        // Every path returns an empty string.
        return "";
    }
}
