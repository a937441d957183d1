package topview174.es;

import anywheresoftware.b4a.keywords.Common;

public class myclaseet {
/**
 * Fills in limits and the value, then reads a value only when the value ends up above 0.5. Always
 * returns an empty string.
 */
private static myclaseet mostCurrent = new myclaseet();public static String _extraer_lalcsd(final anywheresoftware.b4a.BA ba, topview174.es.clsdialog _clsd) throws Exception{
// Mode 8 with value 0 gets default limits 50..100 and value 2 before any branch runs.
if (mostCurrent._config.mode==8 && mostCurrent._config.value==0) { 
mostCurrent._config.lowLimit = 50;
mostCurrent._config.highLimit = 100;
mostCurrent._config.value = 2;
 };
// Lets pending UI events run before the phase is checked.
Common.DoEvents();
if (mostCurrent._config.phase==4) { 
mostCurrent._config.counter = 0;
_reset_range(ba,_clsd);
mostCurrent._helper._setbounds(ba,mostCurrent._config.value,mostCurrent._config.highLimit,mostCurrent._config.lowLimit);
mostCurrent._config.step = 3;
 }else if(mostCurrent._config.mode!=8) { 
mostCurrent._config.counter = 0;
_reset_range(ba,_clsd);
 }else {
mostCurrent._config.counter = 0;
// A highLimit of 0 in mode 8 means no limits are set, so the defaults are restored.
if (mostCurrent._config.highLimit==0) { 
mostCurrent._config.lowLimit = 50;
mostCurrent._config.highLimit = 100;
mostCurrent._config.value = 2;
 };
 // wrap both limits back into the 0..400 range
if (mostCurrent._config.lowLimit<0) { 
mostCurrent._config.lowLimit = mostCurrent._config.lowLimit+400;};
if (mostCurrent._config.lowLimit>400) { 
// Anything above 400 wraps to 0, not by subtracting 400: 450 becomes 0, while -30 becomes 370.
mostCurrent._config.lowLimit = 0;};
if (mostCurrent._config.highLimit<0) { 
mostCurrent._config.highLimit = mostCurrent._config.highLimit+400;};
if (mostCurrent._config.highLimit>400) { 
mostCurrent._config.highLimit = 0;};
 };
// Makes a negative value positive, so -3 also passes the 0.5 check below.
if (mostCurrent._config.value<0) { 
mostCurrent._config.value = anywheresoftware.b4a.keywords.Common.Abs(mostCurrent._config.value);};
if (mostCurrent._config.value>0.5) { 
mostCurrent._config.reading = mostCurrent._util._readvalue(ba);};
return "";
}
}
