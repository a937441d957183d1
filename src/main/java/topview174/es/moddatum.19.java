package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class moddatum {
    private static moddatum mostCurrent = new moddatum();

    /**
     * Edits the Lambert projection parameters held on the shared converter in place and always
     * returns an empty string. Fields are read back by index, so values[1] to values[5] must stay
     * in the order the fields are added.
     */
    public static String _param_lambert(BA ba, clsdialog dlg) throws Exception {
        dlg.setTitle("Parámetros LAMBERT");
        dlg.addField(mostCurrent.converter.formatCoordinate(ba, mostCurrent.converter._lambert_originlatitude, "Lat"), "Lat.Origen:", 0);
        dlg.addField(mostCurrent.converter.formatCoordinate(ba, mostCurrent.converter._lambert_centralmeridian, "Lon"), "Merid.Central:", 0);
        dlg.addNumberField(mostCurrent.converter._lambert_falseeasting, "Falso Este:", 9.9999999E07, 0.0d, 3);
        dlg.addNumberField(mostCurrent.converter._lambert_falsenorthing, "Falso Norte:", 9.9999999E07, 0.0d, 3);
        dlg.addNumberField(mostCurrent.converter._lambert_scalefactor, "Escala:", 9.9999999E07, 0.0d, 6);
        // A size of zero leaves every parameter unchanged.
        if (dlg.getSize() == 0) {
            return "";
        }
        // A plain number is taken as decimal degrees; any other text goes through parseCoordinate.
        if (Common.IsNumber(dlg.values[1])) {
            mostCurrent.converter._lambert_originlatitude = Double.parseDouble(dlg.values[1]);
        } else {
            mostCurrent.converter._lambert_originlatitude = mostCurrent.converter.parseCoordinate(ba, dlg.values[1]);
        }
        if (Common.IsNumber(dlg.values[2])) {
            mostCurrent.converter._lambert_centralmeridian = Double.parseDouble(dlg.values[2]);
        } else {
            mostCurrent.converter._lambert_centralmeridian = mostCurrent.converter.parseCoordinate(ba, dlg.values[2]);
        }
        // Non-numeric input keeps the previous false easting, false northing or scale factor.
        if (Common.IsNumber(dlg.values[3])) {
            mostCurrent.converter._lambert_falseeasting = Double.parseDouble(dlg.values[3]);
        }
        if (Common.IsNumber(dlg.values[4])) {
            mostCurrent.converter._lambert_falsenorthing = Double.parseDouble(dlg.values[4]);
        }
        if (!Common.IsNumber(dlg.values[5])) {
            return "";
        }
        mostCurrent.converter._lambert_scalefactor = Double.parseDouble(dlg.values[5]);
        return "";
    }
}
