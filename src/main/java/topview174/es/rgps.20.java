package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class rgps {
	private static rgps mostCurrent = new rgps();
	public static class _mapprojectioncoordinates{
		public boolean IsInitialized;
		public String coordinateType;
		public double easting;
		public double northing;
		public void Initialize() {
			IsInitialized = true;
			coordinateType = "";
			easting = 0;
			northing = 0;
		}
		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}
	}
	public static String _geo_a_utm(BA ba,double lat,double lon,double alt) throws Exception{
double proj_1 = 0;
double proj_2 = 0;
int zonenumber = 0;
topview174.es.rgps._mapprojectioncoordinates m = null;
topview174.es.transversemercator proj_utm = null;
try {
proj_utm = new topview174.es.transversemercator();
m = new topview174.es.rgps._mapprojectioncoordinates();
proj_1 = 0;
proj_2 = 0;
zonenumber = 0;
 //first zone number of the eastern hemisphere, depending on the zone width
if (mostCurrent._ini._proj_zonewidth==6) { 
proj_1 = 31;};
if (mostCurrent._ini._proj_zonewidth==3) { 
proj_1 = 61;};
// A positive configured zone index overrides the zone computed from longitude and is not written
// back to _proj_zonenumber.
if (mostCurrent._ini._proj_zoneindex>0) { 
zonenumber = (int) (mostCurrent._ini._proj_zoneindex);
 }else {
if (lon<0) { 
if (mostCurrent._ini._proj_zonewidth==6) { 
zonenumber = mostCurrent._fs._computezone(ba,lon/(double)mostCurrent._ini._proj_zonewidth)-1;};
if (mostCurrent._ini._proj_zonewidth==3) { 
zonenumber = (int) (Double.parseDouble(Common.NumberFormat(lon/(double)mostCurrent._ini._proj_zonewidth,0,0)));};
 }else {
if (mostCurrent._ini._proj_zonewidth==6) { 
zonenumber = mostCurrent._fs._computezone(ba,lon/(double)mostCurrent._ini._proj_zonewidth);};
if (mostCurrent._ini._proj_zonewidth==3) { 
zonenumber = (int) (Double.parseDouble(Common.NumberFormat(lon/(double)mostCurrent._ini._proj_zonewidth,0,0)));};
 };
// Shifts the signed zone offset by half the zone count plus one, so zone numbers start at 1. With
// width 6 this adds 31, and with width 3 it adds 61.
mostCurrent._ini._proj_zonenumber = (int) (zonenumber+180/(double)mostCurrent._ini._proj_zonewidth+1);
zonenumber = mostCurrent._ini._proj_zonenumber;
 };
 //central meridian of the zone, in degrees
if (zonenumber<proj_1) { 
proj_2 = mostCurrent._ini._proj_zonewidth*zonenumber+177.-360.;}
else {
// Gives the central meridian in degrees. For width 6, zone 31 gives 6*31-183 = 3, and zone 30
// takes the other branch: 180+177-360 = -3.
proj_2 = mostCurrent._ini._proj_zonewidth*zonenumber-183.;};
if (mostCurrent._ini._utm_centralmeridian!=0) { 
proj_2 = mostCurrent._ini._utm_centralmeridian;};
proj_1 = 0;
// proj_1 is reused here as the false northing. With default origin and meridian it is applied only
// south of the equator; with either setting overridden it is always applied.
if (mostCurrent._ini._utm_latorigen==0 && mostCurrent._ini._utm_centralmeridian==0) { 
if (lat<0) { 
proj_1 = mostCurrent._ini._proj_f0;};
 }else {
proj_1 = mostCurrent._ini._proj_f0;
 };
// Angles are converted from degrees to radians before projecting.
proj_utm._initialize(ba.processBA == null ? ba : ba.processBA,mostCurrent._ini._proj_a,(1.0/mostCurrent._ini._proj_m),proj_2*3.141592653589793/180.0,mostCurrent._ini._utm_latorigen*3.141592653589793/180.0,mostCurrent._ini._proj_falseeasting,proj_1,mostCurrent._ini._geoutm_k);
m = proj_utm._project(lat*3.141592653589793/180.0,lon*3.141592653589793/180.0);
// Results go to the shared ini fields, and the return value is always empty. On failure the
// exception is only logged and those fields keep their previous values.
mostCurrent._ini._proj_easting = m.easting;
mostCurrent._ini._proj_northing = m.northing;
mostCurrent._ini._proj_altitude = alt;
return "";
}
catch (Exception e) {
(ba.processBA == null ? ba : ba.processBA).setLastException(e);
Common.LogImpl("3281935927",BA.ObjectToString(Common.LastException(ba)),0);
}
return "";
}
}
