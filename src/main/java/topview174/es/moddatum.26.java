package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

/**
 * The dialog's titles and labels are in Spanish and the converter fields are written in place, so
 * callers see the edited values as soon as this returns.
 */
public class moddatum {
private static moddatum mostCurrent = new moddatum();

        // Shows the Polar Stereographic 1P parameters in a dialog and stores the edited values
        public static String _param_polarstereographic1p(BA ba,clsdialog dlg) throws Exception{
dlg.setTitle("Polar Stereographic 1P");
dlg.addRow(mostCurrent.converter._describe(ba,mostCurrent.converter._pstereographic_centralmeridian,"Lon"),"Merid.Central:",0);
dlg.addRow(mostCurrent.converter._describe(ba,mostCurrent.converter._pstereographic_standardparallel,"Lat"),"Lat. Origen:",0);
dlg.addNumberField(mostCurrent.converter._pstereographic_falseeasting,"Falso Este:",(double) (99999999),(double) (0),3);
dlg.addNumberField(mostCurrent.converter._pstereographic_falsenorthing,"Falso Norte:",(double) (99999999),(double) (0),3);
// Dialog cancelled
if (dlg.show()==0) { 
if (true) return "";};
// Numeric entries are parsed directly, anything else is read as a coordinate text
if (Common.IsNumber(dlg.values[(int) (1)])) { 
mostCurrent.converter._pstereographic_centralmeridian = mostCurrent.fileStrings._parsedouble(ba,dlg.values[(int) (1)]);
 }else {
mostCurrent.converter._pstereographic_centralmeridian = mostCurrent.converter._readdouble(ba,dlg.values[(int) (1)]);
 };
if (Common.IsNumber(dlg.values[(int) (2)])) { 
mostCurrent.converter._pstereographic_standardparallel = mostCurrent.fileStrings._parsedouble(ba,dlg.values[(int) (2)]);
 }else {
mostCurrent.converter._pstereographic_standardparallel = mostCurrent.converter._readdouble(ba,dlg.values[(int) (2)]);
 };
// The false easting and northing have no text fallback, so a non-numeric entry leaves the previous
// value unchanged.
if (Common.IsNumber(dlg.values[(int) (3)])) { 
mostCurrent.converter._pstereographic_falseeasting = mostCurrent.fileStrings._parsedouble(ba,dlg.values[(int) (3)]);
 };
if (Common.IsNumber(dlg.values[(int) (4)])) { 
mostCurrent.converter._pstereographic_falsenorthing = mostCurrent.fileStrings._parsedouble(ba,dlg.values[(int) (4)]);
 };
// An empty string is returned on both save and cancel, so callers cannot tell which happened from
// the result.
return "";
}

}
