package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsashtech {
	private static gpsashtech mostCurrent = new gpsashtech();
    public static double baseValue = 0d;
    public static double bearing = 0d;

public static String parseSensorLine(BA ba, String line) throws Exception{
new List();
// The registry source is reloaded and its count reset before the field check, so even a rejected
// line clears these.
gpsashtech.mostCurrent.deviceRegistry.sourceData =gpsashtech.mostCurrent.routines.readSource(ba);
gpsashtech.mostCurrent.deviceRegistry.entryCount = (int) (0);
List _values = gpsashtech.mostCurrent.fileStrings.split(ba,line,",");
if (_values.getSize()<8) { 
if (true) return "";};
try {
// Any parse failure is caught below and only logged, so the previous baseValue and bearing stay in
// place.
baseValue = gpsashtech.mostCurrent.fileStrings.parseNumber(ba,BA.ObjectToString(_values.Get((int) (8))));
// bearing is a fixed scale of baseValue, e.g. 10 gives 13.
bearing = baseValue*1.3;
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
Common.LogImpl("3137822300",Common.LastException(ba).getMessage(),0);
 };
// The return value is always empty; results are only stored in the static fields and the registry.
return "";
};

public static String parseRouteEntries(BA ba, String line) throws Exception{
new List();
try {
final int _nparts = (int) (gpsashtech.mostCurrent.fileStrings.countSegments(ba,line,"*")-1);
// empty fields get a blank so the split keeps their positions
List _settings = mostCurrent.fileStrings.split(ba,mostCurrent.fileStrings.truncateAt(ba,line,_nparts).replace(",,",", ,"),",");
mostCurrent.fileStrings.parseValue(ba,_settings.Get((int) (1)));
final int _sett = (int) (gpsashtech.mostCurrent.fileStrings.parseValue(ba,_settings.Get((int) (2))));
gpsashtech.mostCurrent.deviceRegistry.sentenceType = (int) (gpsashtech.mostCurrent.fileStrings.parseValue(ba,_settings.Get((int) (3))));
// first slot written for this group: 1, 5, 9 or 13, else 0
int _j = (int) (1);
if (_sett!=1) { 
_j = (int) (0);};
if (_sett==2) { 
_j = (int) (5);};
if (_sett==3) { 
_j = (int) (9);};
if (_sett==4) { 
_j = (int) (13);};
// Fields are read in groups of four after index 3, at i+1 to i+4. The limit of size-4 keeps i+4
// inside the list. For example, 16 fields give i = 3, 7 and 11, which is three groups.
final int _step10 = (int) (4);
final int _limit10 = (int) (_settings.getSize()-4);
for (int _i = (int) (3) ;(_step10 > 0 && _i <= _limit10) || (_step10 < 0 && _i >= _limit10) ;_i = ((int)(0 + _i + _step10))  ) {
// A non-numeric field skips its write, so the slot keeps whatever value it already had.
if (Common.IsNumber(BA.ObjectToString(_settings.Get((int) (_i+1))))) { 
gpsashtech.mostCurrent.deviceRegistry.entries[_j] = BA.ObjectToString(_settings.Get((int) (_i+1)));};
if (Common.IsNumber(BA.ObjectToString(_settings.Get((int) (_i+2))))) { 
gpsashtech.mostCurrent.deviceRegistry.indexesA[_j] = (int) (gpsashtech.mostCurrent.fileStrings.parseNumber(ba,BA.ObjectToString(_settings.Get((int) (_i+2)))));};
if (Common.IsNumber(BA.ObjectToString(_settings.Get((int) (_i+3))))) { 
gpsashtech.mostCurrent.deviceRegistry.routeData[_j] = (int) (gpsashtech.mostCurrent.fileStrings.parseNumber(ba,BA.ObjectToString(_settings.Get((int) (_i+3)))));};
if (Common.IsNumber(BA.ObjectToString(_settings.Get((int) (_i+4))))) { 
gpsashtech.mostCurrent.deviceRegistry.indexesB[_j] = (int) (gpsashtech.mostCurrent.fileStrings.parseNumber(ba,BA.ObjectToString(_settings.Get((int) (_i+4)))));};
_j = (int) (_j+1);
 }
;
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
// Any failure ends the loop early, and slots already written stay written.
Common.LogImpl("3137953314",Common.LastException(ba).getMessage(),0);
 };
return "";
};
}
