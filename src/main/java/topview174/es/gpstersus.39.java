package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpstersus {
    private static gpstersus mostCurrent = new gpstersus();

    public static String _rgpgsv_old(BA _ba, String _svs) throws Exception{
try {
		List _msgg = new List();
// Turning the asterisk into a comma splits the checksum off as its own field, so the last SNR
// value does not carry the checksum suffix.
_svs = _svs.replace("*",",");
_msgg = s._split(_ba,_svs,",");
s._setvalue(_ba,_msgg.Get(1));
s._setvalue(_ba,_msgg.Get(2));
double _previous = _temp;
// If the reference has moved by more than 5 since the last stored value, the satellite data is
// cleared and the new reference is stored.
if (Common.Abs(_previous-rutinas._getreference(_ba))>5.0) { 
rutinas._limpiar_sat(_ba);
_temp = rutinas._getreference(_ba);
 };
// each satellite block holds PRN, elevation, azimuth and SNR
{
final int step53 = 4;
// The block reads indexes _i+1 to _i+4, so stopping at size-4 keeps the last read in range. With
// 20 fields, _i takes the values 3, 7, 11 and 15.
final int limit53 = (int) (_msgg.getSize()-4);
for (int _i = (int) (3) ; (step53 > 0 && _i <= limit53) || (step53 < 0 && _i >= limit53); _i = ((int)(0 + _i + step53)) ) {
// Blocks with an empty PRN are skipped and do not advance the count.
if (s._length(_ba,BA.ObjectToString(_msgg.Get((int) (_i+1))))>0) { 
if (s._contains(_ba,_svs,"GLGSV")>0) { 
ini._sentences[ini._count] = "G"+BA.ObjectToString(_msgg.Get((int) (_i+1)));
 }else 
{ if (s._contains(_ba,_svs,"GBGSV")>0) { 
ini._sentences[ini._count] = "B"+BA.ObjectToString(_msgg.Get((int) (_i+1)));
 }else 
{ if (s._contains(_ba,_svs,"GAGSV")>0) { 
ini._sentences[ini._count] = "E"+BA.ObjectToString(_msgg.Get((int) (_i+1)));
 }else 
{ if (s._contains(_ba,_svs,"GSGSV")>0) { 
ini._sentences[ini._count] = "S"+BA.ObjectToString(_msgg.Get((int) (_i+1)));
 }else 
{ if (s._contains(_ba,_svs,"GQGSV")>0) { 
ini._sentences[ini._count] = "Q"+BA.ObjectToString(_msgg.Get((int) (_i+1)));
 }else {
ini._sentences[ini._count] = BA.ObjectToString(_msgg.Get((int) (_i+1)));
 }}}}}
;
// Fields that are not numbers leave the existing array entry unchanged.
if (Common.IsNumber(BA.ObjectToString(_msgg.Get((int) (_i+2))))) { 
ini._elevations[ini._count] = (int) (s._tonumber(_ba,BA.ObjectToString(_msgg.Get((int) (_i+2)))));};
if (Common.IsNumber(BA.ObjectToString(_msgg.Get((int) (_i+3))))) { 
ini._azimuths[ini._count] = (int) (s._tonumber(_ba,BA.ObjectToString(_msgg.Get((int) (_i+3)))));};
if (Common.IsNumber(BA.ObjectToString(_msgg.Get((int) (_i+4))))) { 
ini._snrs[ini._count] = (int) (s._tonumber(_ba,BA.ObjectToString(_msgg.Get((int) (_i+4)))));};
ini._count++;
 };
 }
};
 } 
       catch (Exception e65) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e65);
Common.LogImpl("351773508",Common.LastException(_ba).getMessage(),0);
 };
// Always returns an empty string, even after an exception has been logged.
return "";
}
}
