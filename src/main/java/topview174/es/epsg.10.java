package topview174.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class epsg extends B4AClass.ImplB4AClass implements BA.SubDelegator{
public String report = "";
/**
 * This reads PROJECTION[...] followed by its PARAMETER[...] entries. The results are written into
 * ini and rgps fields and into report, and the return value is always "".
 */
public String  parseProjection (topview174.es.wktstringtokenizer parser) throws Exception{
String proj_name = "";
String param_name = "";
double params_value = 0;
parser.expect("PROJECTION");
parser.expect("[");
proj_name = parser.nextWord();
// The report is appended to and never cleared here, so repeated calls accumulate headers and
// parameter lines.
report = report+ topview174.es.TextUtils.NEWLINE+("---- PROYECCION: "+proj_name+" ----");
// The order of the tests matters. "Oblique" is checked before "Transverse", so "Oblique Mercator"
// gets 5. Any other Mercator without "1SP" falls back to 0. A name matching no family leaves
// _proy_gps unchanged, so parameters then go to whatever projection was set before.
if (topview174.es.TextUtils.containsText(getActivityBA(),proj_name,"Mercator")>0) {
 if (topview174.es.TextUtils.containsText(getActivityBA(),proj_name,"Oblique")>0) {
ini._proy_gps = 5;
 }
else if (topview174.es.TextUtils.containsText(getActivityBA(),proj_name,"Transverse")>0) {
ini._proy_gps = 0;
 }
else if (topview174.es.TextUtils.containsText(getActivityBA(),proj_name,"1SP")>0) {
ini._proy_gps = 4;
 }
else {
ini._proy_gps = 0;
 };
 }
else if (topview174.es.TextUtils.containsText(getActivityBA(),proj_name,"Lambert")>0) {
 if (topview174.es.TextUtils.containsText(getActivityBA(),proj_name,"1SP")>0) {
ini._proy_gps = 1;
 }
else if (topview174.es.TextUtils.containsText(getActivityBA(),proj_name,"2SP")>0) {
ini._proy_gps = 2;
 }
else {
ini._proy_gps = 1;
 };
 }
else if (topview174.es.TextUtils.containsText(getActivityBA(),proj_name,"Stereographic")>0) {
 if (topview174.es.TextUtils.containsText(getActivityBA(),proj_name,"Oblique")>0) {
ini._proy_gps = 6;
 }
else if (topview174.es.TextUtils.containsText(getActivityBA(),proj_name,"Polar")>0) {
ini._proy_gps = 7;
 }
else if (topview174.es.TextUtils.containsText(getActivityBA(),report," UPS ")>0) {
ini._proy_gps = 9;
 }
else {
ini._proy_gps = 8;
 };
 }
else if (topview174.es.TextUtils.containsText(getActivityBA(),proj_name,"Albers")>0) {
ini._proy_gps = 10;
 }
else if (topview174.es.TextUtils.containsText(getActivityBA(),proj_name,"Cassini")>0) {
ini._proy_gps = 11;
 };
parser.expect("]");
parser.expect(",");
// The first "PARAMETER" is consumed here, so at least one is required. The loop then runs while
// the next token is "PARAMETER".
for (parser.expect("PARAMETER");parser.peekToken().equals("PARAMETER");){
parser.expect("[");
param_name = parser.nextWord();
parser.expect(",");
parser.skipSeparator();
params_value = parser.nextNumber();
parser.expect("]");
// A comma is expected after every parameter, including the last one, before the closing bracket.
parser.expect(",");
parser.skipSeparator();
report = report+topview174.es.TextUtils.NEWLINE+topview174.es.TextUtils.INDENT+param_name+" = "+topview174.es.TextUtils.formatValue(getActivityBA(),params_value,(int) (6),(int) (15));
// Each parameter is routed by _proy_gps as set above. Names not listed for that code are written
// only to the report.
if (ini._proy_gps==0) {
 if (param_name.equals("latitude_of_origin")) {
ini._utm_latorigen = params_value;
 }
else if (param_name.equals("central_meridian")) {
ini._utm_centralmeridian = params_value;
 // Zero is excluded because a meridian of 0 gives zone 0.5, and 0 is also the value this step
 // writes back after deriving a zone.
 if (ini._proy_gps==0 && ini._utm_centralmeridian!=0) {
double clm = Common.Abs(ini._utm_centralmeridian);
 // A CRS name containing "Argentina" only sets a 3-degree zone width. The meridian is kept and no
 // zone is derived.
 if (topview174.es.TextUtils.containsText(getActivityBA(),crsName,"Argentina")>0) {
ini._utm_zonewidth = 3;
 }
else {
// Example: central meridian -3 gives clm 3 and zone 1, so the zone becomes 31-1=30. A meridian of
// 9 gives zone 2, so the zone becomes 32. A meridian of -177 gives zone 30, so the zone becomes 1.
// A meridian of 10 gives zone 13/6, which is not whole, so it is kept.
double zone = (clm+3)/6;
 // a central meridian on a 6-degree zone centre is replaced by its zone number
 if (topview174.es.TextUtils.roundValue(getActivityBA(),Double.valueOf(zone))==zone) {
 if (ini._utm_centralmeridian<0) {
ini._utm_zone = 31-topview174.es.TextUtils.roundValue(getActivityBA(),zone);
 }
else {
ini._utm_zone = topview174.es.TextUtils.roundValue(getActivityBA(),zone)+30;
 };
// The meridian is cleared so that only the zone number carries the position. A later
// "central_meridian" parameter would repeat the conversion.
ini._utm_centralmeridian = 0;
report = report+topview174.es.TextUtils.NEWLINE+topview174.es.TextUtils.INDENT+"ATENCIÓN: "+param_name+" = 0.0 Cambiado por HUSO = "+BA.NumberToString(ini._utm_zone);
 };
 };
 };
 }
else if (param_name.equals("scale_factor")) {
ini._geoutm_k = params_value;
 }
else if (param_name.equals("false_easting")) {
ini._utm_falseeasting = params_value;
 }
else if (param_name.equals("false_northing")) {
ini._utm_falsenorthing = params_value;
 };
 }
else if (ini._proy_gps==1) {
 if (param_name.equals("latitude_of_origin")) {
rgps._lambert_originlatitude = params_value;
 }
else if (param_name.equals("central_meridian")) {
rgps._lambert_centralmeridian = params_value;
 }
else if (param_name.equals("scale_factor")) {
rgps._lambert_scalefactor = params_value;
 }
else if (param_name.equals("false_easting")) {
rgps._lambert_falseeasting = params_value;
 }
else if (param_name.equals("false_northing")) {
rgps._lambert_falsenorthing = params_value;
 };
 }
else if (ini._proy_gps==2) {
// This is set to 1 before each 2SP parameter is applied, so an explicit scale_factor only stands
// if it is the last one read.
rgps._lambert_scalefactor = 1;
 if (param_name.equals("latitude_of_origin")) {
rgps._lambert_originlatitude = params_value;
 }
else if (param_name.equals("central_meridian")) {
rgps._lambert_centralmeridian = params_value;
 }
else if (param_name.equals("scale_factor")) {
rgps._lambert_scalefactor = params_value;
 }
else if (param_name.equals("false_easting")) {
rgps._lambert_falseeasting = params_value;
 }
else if (param_name.equals("false_northing")) {
rgps._lambert_falsenorthing = params_value;
 }
else if (param_name.equals("standard_parallel_1")) {
rgps._lambert_standardparallel1 = params_value;
 }
else if (param_name.equals("standard_parallel_2")) {
rgps._lambert_standardparallel2 = params_value;
 };
 }
else if (ini._proy_gps==3) {
 if (param_name.equals("latitude_of_origin")) {
rgps._mercator_standardparallel = params_value;
 }
else if (param_name.equals("central_meridian")) {
rgps._mercator_centralmeridian = params_value;
 }
else if (param_name.equals("scale_factor")) {
rgps._mercator_scalefactor = params_value;
 }
else if (param_name.equals("false_easting")) {
rgps._mercator_falseeasting = params_value;
 }
else if (param_name.equals("false_northing")) {
rgps._mercator_falsenorthing = params_value;
 };
 }
else if (ini._proy_gps==4) {
 if (param_name.equals("latitude_of_origin")) {
rgps._mercator_standardparallel = params_value;
 }
else if (param_name.equals("central_meridian")) {
rgps._mercator_centralmeridian = params_value;
 }
else if (param_name.equals("scale_factor")) {
rgps._mercator_scalefactor = params_value;
 }
else if (param_name.equals("false_easting")) {
rgps._mercator_falseeasting = params_value;
 }
else if (param_name.equals("false_northing")) {
rgps._mercator_falsenorthing = params_value;
 };
 }
else if (ini._proy_gps==5) {
 // Oblique Mercator is read from "latitude_of_center" and "longitude_of_center", not from the
 // origin names the other projections use.
 if (param_name.equals("latitude_of_center")) {
rgps._omercator_originlatitude = params_value;
 }
else if (param_name.equals("longitude_of_center")) {
rgps._omercator_originlongitude = params_value;
 }
else if (param_name.equals("azimuth")) {
rgps._omercator_azimuth = params_value;
 }
else if (param_name.equals("rectified_grid_angle")) {
 // not used
 }
else if (param_name.equals("scale_factor")) {
rgps._omercator_scalefactor = params_value;
 }
else if (param_name.equals("false_easting")) {
rgps._omercator_falseeasting = params_value;
 }
else if (param_name.equals("false_northing")) {
rgps._omercator_falsenorthing = params_value;
 };
 }
else if (ini._proy_gps==6) {
 if (param_name.equals("latitude_of_origin")) {
rgps._stereographic_originlatitude = params_value;
 }
else if (param_name.equals("central_meridian")) {
rgps._stereographic_centralmeridian = params_value;
 }
else if (param_name.equals("scale_factor")) {
 }
else if (param_name.equals("false_easting")) {
rgps._stereographic_falseeasting = params_value;
 }
else if (param_name.equals("false_northing")) {
rgps._stereographic_falsenorthing = params_value;
 };
 }
else if (ini._proy_gps==7) {
 if (param_name.equals("latitude_of_origin")) {
rgps._pstereographic_standardparallel = params_value;
 }
else if (param_name.equals("central_meridian")) {
rgps._pstereographic_centralmeridian = params_value;
 }
else if (param_name.equals("scale_factor")) {
rgps._pstereographic_scalefactor = params_value;
 }
else if (param_name.equals("false_easting")) {
rgps._pstereographic_falseeasting = params_value;
 }
else if (param_name.equals("false_northing")) {
rgps._pstereographic_falsenorthing = params_value;
 };
 }
else if (ini._proy_gps==8) {
 // Codes 7 and 8 write the same polar-stereographic fields, so both are handled alike from here
 // on.
 if (param_name.equals("latitude_of_origin")) {
rgps._pstereographic_standardparallel = params_value;
 }
else if (param_name.equals("central_meridian")) {
rgps._pstereographic_centralmeridian = params_value;
 }
else if (param_name.equals("scale_factor")) {
rgps._pstereographic_scalefactor = params_value;
 }
else if (param_name.equals("false_easting")) {
rgps._pstereographic_falseeasting = params_value;
 }
else if (param_name.equals("false_northing")) {
rgps._pstereographic_falsenorthing = params_value;
 };
 }
else if (ini._proy_gps==9) {
 if (param_name.equals("latitude_of_origin")) {
rgps._ups_origin_latitude = params_value;
 }
else if (param_name.equals("central_meridian")) {
rgps._ups_origin_longitude = params_value;
 }
else if (param_name.equals("scale_factor")) {
rgps._ups_false_scalefactor = params_value;
 }
else if (param_name.equals("false_easting")) {
rgps._ups_false_easting = params_value;
 }
else if (param_name.equals("false_northing")) {
rgps._ups_false_northing = params_value;
 };
 }
else if (ini._proy_gps==10) {
 // Albers uses the "_of_center" names too, and it reads no scale_factor.
 if (param_name.equals("latitude_of_center")) {
rgps._aeac_originlatitude = params_value;
 }
else if (param_name.equals("longitude_of_center")) {
rgps._aeac_centralmeridian = params_value;
 }
else if (param_name.equals("standard_parallel_1")) {
rgps._aeac_standardparallel1 = params_value;
 }
else if (param_name.equals("standard_parallel_2")) {
rgps._aeac_standardparallel2 = params_value;
 }
else if (param_name.equals("false_easting")) {
rgps._aeac_falseeasting = params_value;
 }
else if (param_name.equals("false_northing")) {
rgps._aeac_falsenorthing = params_value;
 };
 }
else if (ini._proy_gps==11) {
 if (param_name.equals("latitude_of_origin")) {
rgps._cs_originlatitude = params_value;
 }
else if (param_name.equals("central_meridian")) {
rgps._cs_centralmeridian = params_value;
 }
else if (param_name.equals("scale_factor")) {
 }
else if (param_name.equals("false_easting")) {
rgps._cs_falseeasting = params_value;
 }
else if (param_name.equals("false_northing")) {
rgps._cs_falsenorthing = params_value;
 };
 };
}
;
return "";
}
}
