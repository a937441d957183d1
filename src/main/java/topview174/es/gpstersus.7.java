package topview174.es;

public class gpstersus {
private static gpstersus mostCurrent = new gpstersus();
public static int _navpos_tipo = 0;
// Sends the basic sensor setup commands, asks for the antenna parameters and applies the elevation cutoff.
public static boolean _cfgbas1_2(anywheresoftware.b4a.BA _ba,topview174.es.clsdialog _germen) throws Exception{
// Stops before sending any command if the connection for the current mode fails.
if (anywheresoftware.b4a.keywords.Common.Not(_conectarpormodo(_ba,_germen))) { 
if (true) return anywheresoftware.b4a.keywords.Common.False;};
_germen.ShowStatus("Configurando Sensor...");
mostCurrent._routines.SendCommand(_ba,"mode idle"+mostCurrent._filestrings.LineEnd,(int) (1));
mostCurrent._routines.SendCommand(_ba,"mask all off"+mostCurrent._filestrings.LineEnd,(int) (1));
_germen.ShowStatus("Configurando Sensor...");
mostCurrent._routines.SendCommand(_ba,"thisantenna 0 1"+mostCurrent._filestrings.LineEnd,(int) (1));
mostCurrent._routines.SendCommand(_ba,"RTKANTENNA L1PC"+mostCurrent._filestrings.LineEnd,(int) (1));
_germen.ShowStatus("Configurando Sensor...");
// Reset before the identification call, which runs with the last flag False.
_navpos_tipo = (int) (0);
_ident_2(_ba,_germen,anywheresoftware.b4a.keywords.Common.False);
_germen.ShowPrompt("Tipo de Antena");
_germen.AddChoice(mostCurrent._deviceregistry.antennaType,"Medición:","Vertical,Inclinada",anywheresoftware.b4a.keywords.Common.False,(int) (0));
_germen.AddNumber(mostCurrent._deviceregistry.antennaHeight,"Altura Antena ",0,100.0,(int) (3));
_germen.AddNumber(mostCurrent._deviceregistry.radio,"Radio Antena:",.1,1 /*double*/,(int) (3));
_germen.AddNumber(mostCurrent._deviceregistry.Offset,"OffSet Antena:",0,1 /*double*/,(int) (3));
_germen.AddNumber(mostCurrent._deviceregistry.minElevation,"Elevación mínima:",5,90,(int) (0));
// Only a confirmed dialog updates the registry; on cancel the stored values stay and the ecutoff
// below still goes out with them.
if (_germen.Confirm() != 0) { 
// Answer 1 is the antenna choice; Values 2 to 5 follow the AddNumber order above, so adding or
// reordering fields shifts these indexes.
mostCurrent._deviceregistry.antennaType = _germen.answers[(int) (1)];
// A field that is not numeric leaves its old registry value unchanged instead of failing the whole
// dialog.
if (anywheresoftware.b4a.keywords.Common.IsNumber(_germen.Values[(int) (2)])) { 
mostCurrent._deviceregistry.antennaHeight = mostCurrent._filestrings.escapeValue(_ba,_germen.Values[(int) (2)]);};
if (anywheresoftware.b4a.keywords.Common.IsNumber(_germen.Values[(int) (3)])) { 
mostCurrent._deviceregistry.radio = mostCurrent._filestrings.escapeValue(_ba,_germen.Values[(int) (3)]);};
if (anywheresoftware.b4a.keywords.Common.IsNumber(_germen.Values[(int) (4)])) { 
mostCurrent._deviceregistry.Offset = mostCurrent._filestrings.escapeValue(_ba,_germen.Values[(int) (4)]);};
if (anywheresoftware.b4a.keywords.Common.IsNumber(_germen.Values[(int) (5)])) { 
mostCurrent._deviceregistry.minElevation = mostCurrent._filestrings.escapeValue(_ba,_germen.Values[(int) (5)]);};
 };
// The cutoff is sent even when the dialog was cancelled, using the stored minimum elevation.
String _value = mostCurrent._filestrings.formatValue(_ba,mostCurrent._deviceregistry.minElevation,(int) (1),(int) (10));
mostCurrent._routines.SendCommand(_ba,"ecutoff "+_value+mostCurrent._filestrings.LineEnd,(int) (1));
return anywheresoftware.b4a.keywords.Common.True;
}
// Runs the base configuration that matches the current mode.
public static String  _dispatchconfig(anywheresoftware.b4a.BA _ba,topview174.es.clsdialog _germen) throws Exception{
switch (mostCurrent._deviceregistry.mode) {
case 1: {
_cfgbas2_1(_ba,_germen);
 break; }
default: {
// Mode 1 is handled above; any mode of 2 or more uses the second configuration, and modes 0 or
// negative send nothing.
if (mostCurrent._deviceregistry.mode>=2) { 
_cfgbas2_2(_ba,_germen);};
 break; }
}
;
// Always returns an empty string.
return "";
}
}
