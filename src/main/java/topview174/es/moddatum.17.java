package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class moddatum {
    private static moddatum mostCurrent = new moddatum();

/**
 * Shows the Albers Equal Area Conic parameter dialog and writes the accepted values back into the
 * converter fields. It always returns an empty string, whether the dialog is cancelled or
 * accepted.
 */
public static String _param_aeac(BA ba, clsdialog _cdlg) throws Exception{
        _cdlg.setTitle("Albers Equal Area Conic");
        // Field order matters: values[1] to values[6] are read back in the same order these six
        // fields are added, so reordering them swaps parameters.
        _cdlg.addTextField(mostCurrent.converter.formatCoordinate(ba,mostCurrent.converter._aeac_centralmeridian,"Lon"),"Merid.Central:",(int) (0));
        _cdlg.addTextField(mostCurrent.converter.formatCoordinate(ba,mostCurrent.converter._aeac_originlatitude,"Lat"),"Lat. Origen:",(int) (0));
        _cdlg.addTextField(mostCurrent.converter.formatCoordinate(ba,mostCurrent.converter._aeac_standardparallel1,"Lat"),"1º Paralelo:",(int) (0));
        _cdlg.addTextField(mostCurrent.converter.formatCoordinate(ba,mostCurrent.converter._aeac_standardparallel2,"Lat"),"2º Paralelo:",(int) (0));
        // The false easting and northing fields take plain numbers only, so they are never parsed
        // as coordinates.
        _cdlg.addNumberField(mostCurrent.converter._aeac_falseeasting,"Falso Este:",(double) (99999999),(double) (0),(int) (3));
        _cdlg.addNumberField(mostCurrent.converter._aeac_falsenorthing,"Falso Norte:",(double) (99999999),(double) (0),(int) (3));
        // A result of 0 leaves every parameter exactly as it was.
        if (_cdlg.show()==0) {
            return "";
           };
        
        // Plain numbers are parsed as decimals, other text as a formatted coordinate
        if (anywheresoftware.b4a.keywords.Common.IsNumber(_cdlg.values[(int) (1)])) {
            mostCurrent.converter._aeac_centralmeridian = mostCurrent.fileStrings.parseValue(ba,_cdlg.values[(int) (1)]);
        }
        else {
            mostCurrent.converter._aeac_centralmeridian = mostCurrent.converter.parseCoordinate(ba,_cdlg.values[(int) (1)]);
        };
        if (anywheresoftware.b4a.keywords.Common.IsNumber(_cdlg.values[(int) (2)])) {
            mostCurrent.converter._aeac_originlatitude = mostCurrent.fileStrings.parseValue(ba,_cdlg.values[(int) (2)]);
        }
        else {
            mostCurrent.converter._aeac_originlatitude = mostCurrent.converter.parseCoordinate(ba,_cdlg.values[(int) (2)]);
        };
        if (anywheresoftware.b4a.keywords.Common.IsNumber(_cdlg.values[(int) (3)])) {
            mostCurrent.converter._aeac_standardparallel1 = mostCurrent.fileStrings.parseValue(ba,_cdlg.values[(int) (3)]);
        }
        else {
            mostCurrent.converter._aeac_standardparallel1 = mostCurrent.converter.parseCoordinate(ba,_cdlg.values[(int) (3)]);
        };
        if (anywheresoftware.b4a.keywords.Common.IsNumber(_cdlg.values[(int) (4)])) {
            mostCurrent.converter._aeac_standardparallel2 = mostCurrent.fileStrings.parseValue(ba,_cdlg.values[(int) (4)]);
        }
        else {
            mostCurrent.converter._aeac_standardparallel2 = mostCurrent.converter.parseCoordinate(ba,_cdlg.values[(int) (4)]);
        };
        // Unlike the angles, text that is not a number leaves the false easting unchanged instead
        // of being parsed another way.
        if (anywheresoftware.b4a.keywords.Common.IsNumber(_cdlg.values[(int) (5)])) {
            mostCurrent.converter._aeac_falseeasting = mostCurrent.fileStrings.parseValue(ba,_cdlg.values[(int) (5)]);
        };
        // Same rule as the false easting: non-numeric input keeps the previous value.
        if (anywheresoftware.b4a.keywords.Common.IsNumber(_cdlg.values[(int) (6)])) {
            mostCurrent.converter._aeac_falsenorthing = mostCurrent.fileStrings.parseValue(ba,_cdlg.values[(int) (6)]);
        };
        return "";
    }
}
