package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpssokkia {
    private static gpssokkia mostCurrent = new gpssokkia();

// Resets the receiver to a known state, asks for the antenna settings and applies the elevation mask.
// A reply counts as failed only when it holds neither "<OK" nor "COM".
public static boolean applyDialogSettings (BA ba, clsdialog dialog) throws Exception{
// Nothing is sent to the receiver when the connection fails; the caller gets false.
boolean successful = connectGpsSokkia(ba, dialog);
if(successful == false) return false;

String response;
String bm;

// A failed FIX NONE only shows a message, and the reset sequence continues.
response = mostCurrent._rutinas.SendCommand(ba,"FIX NONE"+mostCurrent._s.suffix,1);
if (mostCurrent._s.compareText(ba,response,"<OK")<=0 && mostCurrent._s.compareText(ba,response,"COM")<=0) {
 Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Anular Fix Auto!"),BA.ObjectToCharSequence(""),ba);
 }else {
 dialog.ShowStatus("Anulando Fix Auto...");};
// The replies to these commands are not checked; each one overwrites response.
response = mostCurrent._rutinas.SendCommand(ba,"GROUPUSE STOP POWERUP"+mostCurrent._s.suffix,1);
response = mostCurrent._rutinas.SendCommand(ba,"POWERUP DISABLE"+mostCurrent._s.suffix,1);

response = mostCurrent._rutinas.SendCommand(ba,"RTKSOURCE AUTO"+mostCurrent._s.suffix,1);
response = mostCurrent._rutinas.SendCommand(ba,"EXTCONTROL"+mostCurrent._s.suffix,1);
response = mostCurrent._rutinas.SendCommand(ba,"BATTERY CUTOFF a 6000"+mostCurrent._s.suffix,1);
response = mostCurrent._rutinas.SendCommand(ba,"BATTERY CUTOFF b 6000"+mostCurrent._s.suffix,1);
response = mostCurrent._rutinas.SendCommand(ba,"SCHEDULE DISABLE"+mostCurrent._s.suffix,1);
response = mostCurrent._rutinas.SendCommand(ba,"SITE LEAVE"+mostCurrent._s.suffix,1);
response = mostCurrent._rutinas.SendCommand(ba,"POSAVE OFF"+mostCurrent._s.suffix,1);
response = mostCurrent._rutinas.SendCommand(ba,"FIX NONE"+mostCurrent._s.suffix,1);

response = mostCurrent._rutinas.SendCommand(ba,"UNLOGALL"+mostCurrent._s.suffix,1);
response = mostCurrent._rutinas.SendCommand(ba,"LOGFILE CLOSE"+mostCurrent._s.suffix,1);
response = mostCurrent._rutinas.SendCommand(ba,"SLEEP DISABLE"+mostCurrent._s.suffix,1);

// SAVECONFIG comes after the reset commands, so they are stored; the elevation mask and undulation
// sent later are not covered by this save.
response = mostCurrent._rutinas.SendCommand(ba,"SAVECONFIG"+mostCurrent._s.suffix,1);

dialog.AddTitle("Tipo de Antena");

dialog.AddChoice(mostCurrent._ini._measurementmode,"Medición:","Vertical,Inclinada",false,(int) (0));
// The arguments are the minimum, the maximum and the number of decimals shown.
dialog.AddNumber(mostCurrent._ini._antennaheight,"Altura Antena ",(double) (0),(double) (100),(int) (3));
dialog.AddNumber(mostCurrent._ini._antennaradio,"Radio Antena:",(double) (0.1),(double) (1),(int) (3));
dialog.AddNumber(mostCurrent._ini._antennaoffset,"OffSet Antena:",(double) (0),(double) (1),(int) (3));
dialog.AddNumber(mostCurrent._ini._minelevation,"Elevación mínima:",(double) (5),(double) (90),(int) (0));


// When Show returns zero, every stored setting keeps its previous value.
if (dialog.Show()!= 0) {
// The indices follow the order in which the fields were added: the title, the choice, then the
// four numbers at 2 to 5.
mostCurrent._ini._measurementmode = dialog.ChoiceValues[(int) (1)];
// A non-numeric entry leaves the stored value unchanged instead of clearing it.
if (Common.IsNumber(dialog.Values[(int) (2)])) {
mostCurrent._ini._antennaheight = mostCurrent._s.toText(ba,dialog.Values[(int) (2)]);
 }
if (Common.IsNumber(dialog.Values[(int) (3)])) {
mostCurrent._ini._antennaradio = mostCurrent._s.toText(ba,dialog.Values[(int) (3)]);
 }
if (Common.IsNumber(dialog.Values[(int) (4)])) {
mostCurrent._ini._antennaoffset = mostCurrent._s.toText(ba,dialog.Values[(int) (4)]);
 }
if (Common.IsNumber(dialog.Values[(int) (5)])) {
mostCurrent._ini._minelevation = mostCurrent._s.toText(ba,dialog.Values[(int) (5)]);
 }
 };
mostCurrent._ini._minelevation = 5.0;
// Only the first 10 characters of the elevation text are sent, so a value of 5.0 gives "ECUTOFF
// 5.0".
bm = mostCurrent._s.subString(ba,mostCurrent._ini._minelevation,(int) (0),(int) (10));
response = mostCurrent._rutinas.SendCommand(ba,"ECUTOFF "+bm+mostCurrent._s.suffix,1);
if (mostCurrent._s.compareText(ba,response,"<OK")<=0 && mostCurrent._s.compareText(ba,response,"COM")<=0) {
 Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Imponer Elevación Mínima!"),BA.ObjectToCharSequence(""),ba);
 }else {
 dialog.ShowStatus("Elevación Mínima Impuesta");};
response = mostCurrent._rutinas.SendCommand(ba,"undulation user 0.000000"+mostCurrent._s.suffix,1);
if (mostCurrent._s.compareText(ba,response,"<OK")<=0 && mostCurrent._s.compareText(ba,response,"COM")<=0) {
 Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Desactivar Ondulación!"),BA.ObjectToCharSequence(""),ba);
 return true;
 }else {
 dialog.ShowStatus("Ondulación Desactivada...");
 };

return true;
}
}
