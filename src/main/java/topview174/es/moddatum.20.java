package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class moddatum {
private static moddatum mostCurrent = new moddatum();

/**
 * Edits the shared Lambert two-parallel parameters held in _rgps through a modal dialog, writing
 * them back in place; it always returns an empty string.
 */
public static String _param_lambert2p(BA ba, clsdialog clsdialog1) throws Exception {
int i = -99;
 // Shows the dialog again until it is accepted (1) or cancelled (0); 8 loads the Andorra preset
while (i != 1) {
// The fields are rebuilt on every pass from the current _rgps values, so a reshown dialog displays
// the preset or the last parsed input.
clsdialog1._settitle("Par\u00e1metros LAMBERT 2P");
clsdialog1._addtextfield(mostCurrent._rgps._formatdms(ba, mostCurrent._rgps._lambert_originlatitude /*double*/ , "Lat"), "Lat.Origen:", 0);
clsdialog1._addtextfield(mostCurrent._rgps._formatdms(ba, mostCurrent._rgps._lambert_centralmeridian /*double*/ , "Lon"), "Merid.Central:", 0);
clsdialog1._addtextfield(mostCurrent._rgps._formatdms(ba, mostCurrent._rgps._lambert_standardparallel1 /*double*/ , "Lat"), "Paralelo 1:", 0);
clsdialog1._addtextfield(mostCurrent._rgps._formatdms(ba, mostCurrent._rgps._lambert_standardparallel2 /*double*/ , "Lat"), "Paralelo 2:", 0);
clsdialog1._addnumberfield(mostCurrent._rgps._lambert_falseeasting /*double*/ , "Falso Este:", 9.9999999E07, 0.0, 3);
clsdialog1._addnumberfield(mostCurrent._rgps._lambert_falsenorthing /*double*/ , "Falso Norte:", 9.9999999E07, 0.0, 3);
clsdialog1._addnumberfield(mostCurrent._rgps._lambert_scalefactor /*double*/ , "Escala:", 9.9999999E07, 0.0, 6);
clsdialog1._addbutton("", "Par\u00e1m. para Andorra", 400);
i = clsdialog1._show();
if (i == 0) {
return "";
}
if (i == 8) {
mostCurrent._rgps._lambert_centralmeridian /*double*/  = mostCurrent._rgps._parsedms(ba, "02 20 14.025 E");
mostCurrent._rgps._lambert_originlatitude /*double*/  = mostCurrent._rgps._parsedms(ba, "44 06 00 N");
mostCurrent._rgps._lambert_standardparallel1 /*double*/  = mostCurrent._rgps._parsedms(ba, "43 11 57.449 N");
mostCurrent._rgps._lambert_standardparallel2 /*double*/  = mostCurrent._rgps._parsedms(ba, "44 59 45.938 N");
mostCurrent._rgps._lambert_falseeasting /*double*/  = 600000.0;
mostCurrent._rgps._lambert_falsenorthing /*double*/  = 200000.0;
mostCurrent._rgps._lambert_scalefactor /*double*/  = 1.0;
// This skips parsing, so anything typed in this pass is discarded in favour of the preset.
continue;
}
// _values[1] to _values[7] follow the order the fields were added: origin latitude, central
// meridian, the two parallels, then false easting, false northing and scale. A plain number is
// taken as decimal degrees; other text goes through _parsedms.
if (Common.IsNumber(clsdialog1._values[1])) {
mostCurrent._rgps._lambert_originlatitude /*double*/  = Double.parseDouble(clsdialog1._values[1]);
} else {
mostCurrent._rgps._lambert_originlatitude /*double*/  = mostCurrent._rgps._parsedms(ba, clsdialog1._values[1]);
}
if (Common.IsNumber(clsdialog1._values[2])) {
mostCurrent._rgps._lambert_centralmeridian /*double*/  = Double.parseDouble(clsdialog1._values[2]);
} else {
mostCurrent._rgps._lambert_centralmeridian /*double*/  = mostCurrent._rgps._parsedms(ba, clsdialog1._values[2]);
}
if (Common.IsNumber(clsdialog1._values[3])) {
mostCurrent._rgps._lambert_standardparallel1 /*double*/  = Double.parseDouble(clsdialog1._values[3]);
} else {
mostCurrent._rgps._lambert_standardparallel1 /*double*/  = mostCurrent._rgps._parsedms(ba, clsdialog1._values[3]);
}
if (Common.IsNumber(clsdialog1._values[4])) {
mostCurrent._rgps._lambert_standardparallel2 /*double*/  = Double.parseDouble(clsdialog1._values[4]);
} else {
mostCurrent._rgps._lambert_standardparallel2 /*double*/  = mostCurrent._rgps._parsedms(ba, clsdialog1._values[4]);
}
// These numeric fields have no fallback, so non-numeric text leaves the previous value unchanged.
if (Common.IsNumber(clsdialog1._values[5])) {
mostCurrent._rgps._lambert_falseeasting /*double*/  = Double.parseDouble(clsdialog1._values[5]);
}
if (Common.IsNumber(clsdialog1._values[6])) {
mostCurrent._rgps._lambert_falsenorthing /*double*/  = Double.parseDouble(clsdialog1._values[6]);
}
if (Common.IsNumber(clsdialog1._values[7])) {
mostCurrent._rgps._lambert_scalefactor /*double*/  = Double.parseDouble(clsdialog1._values[7]);
}
}
// Reached only when the dialog returns 1, with the values from that pass already stored.
return "";
}
}
