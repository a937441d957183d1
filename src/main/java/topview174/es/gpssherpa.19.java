package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class gpssherpa {
    private static gpssherpa mostCurrent = new gpssherpa();

	public static String _parsenmeasentences(BA ba, String _nmeastr) throws Exception{
List _tempnames = new List();
int _i = 0;
 // skip sentences whose checksum marker is missing or too early
if (mostCurrent.fileStrings.indexOf(ba,_nmeastr,"*")<5) { 
return "";
 };
try { 
// Turning "*" into a comma makes the checksum its own last field, so it never merges into the
// final SNR value.
_tempnames = mostCurrent.fileStrings.split(ba,_nmeastr.replace("*",","),",");
_sats = (int) (mostCurrent.routines.getCount(ba));
mostCurrent.fileStrings.parseMessageNumber(ba,_tempnames.Get((int) (1)));
 // first message of a GPS satellites-in-view group: clear the stored satellites
if (mostCurrent.fileStrings.parseMessageNumber(ba,_tempnames.Get((int) (2)))==1) { 
// Only a GPGSV message clears the list; other constellations append to it, so GPGSV must come
// first in each cycle.
if (mostCurrent.fileStrings.indexOf(ba,_nmeastr,"GPGSV")>0) { 
mostCurrent.routines._limpiar_sat(ba);
 };
 };
 // each satellite takes four fields: id, elevation, azimuth and SNR
{
final int step = 4;
// The last group must have its SNR field at index i+4, so the loop stops four short of the end; a
// trailing partial group is skipped.
final int limit = (int) (_tempnames.getSize()-4);
for (_i = (int) (3) ; (step > 0 && _i <= limit) || (step < 0 && _i >= limit); _i = ((int)(0 + _i + step)) ) {
// Only groups with a positive satellite id are stored; empty padding slots in short messages are
// skipped.
if (mostCurrent.fileStrings.numericValue(ba,BA.ObjectToString(_tempnames.Get((int) (_i+1))))>0) { 
 // the satellite id is prefixed with a letter for its constellation
if (mostCurrent.fileStrings.indexOf(ba,_nmeastr,"GLGSV")>0) { 
mostCurrent.deviceRegistry.names[mostCurrent.deviceRegistry.count] = "G"+BA.ObjectToString(_tempnames.Get((int) (_i+1)));
 }else 
{ 
if (mostCurrent.fileStrings.indexOf(ba,_nmeastr,"GBGSV")>0) { 
mostCurrent.deviceRegistry.names[mostCurrent.deviceRegistry.count] = "B"+BA.ObjectToString(_tempnames.Get((int) (_i+1)));
 }else 
{ 
if (mostCurrent.fileStrings.indexOf(ba,_nmeastr,"GAGSV")>0) { 
mostCurrent.deviceRegistry.names[mostCurrent.deviceRegistry.count] = "E"+BA.ObjectToString(_tempnames.Get((int) (_i+1)));
 }else 
{ 
if (mostCurrent.fileStrings.indexOf(ba,_nmeastr,"GSGSV")>0) { 
mostCurrent.deviceRegistry.names[mostCurrent.deviceRegistry.count] = "S"+BA.ObjectToString(_tempnames.Get((int) (_i+1)));
 }else 
{ 
if (mostCurrent.fileStrings.indexOf(ba,_nmeastr,"GQGSV")>0) { 
mostCurrent.deviceRegistry.names[mostCurrent.deviceRegistry.count] = "Q"+BA.ObjectToString(_tempnames.Get((int) (_i+1)));
 }else {
mostCurrent.deviceRegistry.names[mostCurrent.deviceRegistry.count] = BA.ObjectToString(_tempnames.Get((int) (_i+1)));
 }}}}}
;
// Empty elevation, azimuth or SNR fields leave the slot's previous value in place rather than
// writing zero.
if (anywheresoftware.b4a.keywords.Common.IsNumber(BA.ObjectToString(_tempnames.Get((int) (_i+2))))) { 
mostCurrent.deviceRegistry.elevations[mostCurrent.deviceRegistry.count] = (int) (mostCurrent.fileStrings.parseNumber(ba,BA.ObjectToString(_tempnames.Get((int) (_i+2)))));
 };
if (anywheresoftware.b4a.keywords.Common.IsNumber(BA.ObjectToString(_tempnames.Get((int) (_i+3))))) { 
mostCurrent.deviceRegistry.azimuths[mostCurrent.deviceRegistry.count] = (int) (mostCurrent.fileStrings.parseNumber(ba,BA.ObjectToString(_tempnames.Get((int) (_i+3)))));
 };
if (anywheresoftware.b4a.keywords.Common.IsNumber(BA.ObjectToString(_tempnames.Get((int) (_i+4))))) { 
mostCurrent.deviceRegistry.snrs[mostCurrent.deviceRegistry.count] = (int) (mostCurrent.fileStrings.parseNumber(ba,BA.ObjectToString(_tempnames.Get((int) (_i+4)))));
 };
// The count only advances for stored satellites, so each array slot at that index belongs to one
// satellite.
mostCurrent.deviceRegistry.count = (int) (mostCurrent.deviceRegistry.count+1);
 };
 }
};
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
// Any parse failure is logged and the satellites stored so far are kept.
anywheresoftware.b4a.keywords.Common.LogImpl("3196476991",anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),0);
 };
return "";
}
}
