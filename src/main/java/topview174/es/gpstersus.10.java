package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpstersus {
private static gpstersus mostCurrent = new gpstersus();
/**
 * These three hold the text of the last confirmed RTK link choices. They stay set across calls, so
 * a cancelled RTK dialog reuses the previous values, which are empty on first use.
 */
public static String _comport = "";
public static String _baudrate = "";
public static String _extrasetting = "";

/**
 * Sends the reset commands, asks for antenna and RTK link settings, applies them to the receiver,
 * then hands off to the GPRS or NTRIP setup when that link is chosen. Always returns an empty
 * string.
 */
public static String _cfgrover_1(BA ba,clsdialog _cls_sherpadialog) throws Exception{
 // Reset fix, logging and geoid settings on the receiver before asking for the antenna setup
_cls_sherpadialog.setStatus("Configurando Sensor...");
mostCurrent._rutinashelper._sendcommand(ba,"FIX NONE"+mostCurrent._sherpareceiver._lineend,(int) (1));
mostCurrent._rutinashelper._sendcommand(ba,"RTKSOURCE AUTO"+mostCurrent._sherpareceiver._lineend,(int) (1));
_cls_sherpadialog.setStatus("Configurando Sensor...");
mostCurrent._rutinashelper._sendcommand(ba,"POSAVE OFF"+mostCurrent._sherpareceiver._lineend,(int) (1));
mostCurrent._rutinashelper._sendcommand(ba,"FIX NONE"+mostCurrent._sherpareceiver._lineend,(int) (1));
_cls_sherpadialog.setStatus("Configurando Sensor...");
mostCurrent._rutinashelper._sendcommand(ba,"UNLOGALL"+mostCurrent._sherpareceiver._lineend,(int) (1));
mostCurrent._rutinashelper._sendcommand(ba,"LOGFILE CLOSE"+mostCurrent._sherpareceiver._lineend,(int) (1));
_cls_sherpadialog.setStatus("Configurando Sensor...");
mostCurrent._rutinashelper._sendcommand(ba,"undulation user 0.000000"+mostCurrent._sherpareceiver._lineend,(int) (1));
mostCurrent._rutinashelper._sendcommand(ba,"SAVECONFIG"+mostCurrent._sherpareceiver._lineend,(int) (1));
 // Antenna dialog
_cls_sherpadialog._init("Tipo de Antena");
_cls_sherpadialog._addchoice(mostCurrent._deviceregistry._antennatype,"Medición:","Vertical,Inclinada",false,(int) (0));
_cls_sherpadialog._addnumber(mostCurrent._deviceregistry._antennaheight,"Altura Antena ",0.0,100.0,(int) (3));
_cls_sherpadialog._addnumber(mostCurrent._deviceregistry._antennaradio,"Radio Antena:",0.1,1.0,(int) (3));
_cls_sherpadialog._addnumber(mostCurrent._deviceregistry._antennaoffset,"OffSet Antena:",0.0,1.0,(int) (3));
_cls_sherpadialog._addnumber(mostCurrent._deviceregistry._minelevation,"Elevación mínima:",5.0,90.0,(int) (0));
// The stored frequency is turned into its position in the list, so the dialog preselects the
// matching entry.
_cls_sherpadialog._addchoice(mostCurrent._rutinashelper._pos_lista(ba,BA.NumberToString(mostCurrent._deviceregistry._frequency),"1,2,5,10,20"),"Frecuencia(Hz)","1,2,5,10,20",false,(int) (0));
// Dialog entries are read from index 1, in the order they were added.
if (_cls_sherpadialog._show()!=0) { 
// Only numeric entries overwrite the registry, so a blank or non-numeric field keeps the stored
// value.
if (Common.IsNumber(_cls_sherpadialog._inputvalues[(int) (1)])) { 
mostCurrent._deviceregistry._antennatype = (int) (mostCurrent._sherpareceiver._parsevalue(ba,_cls_sherpadialog._inputvalues[(int) (1)]));};
if (Common.IsNumber(_cls_sherpadialog._inputvalues[(int) (2)])) { 
mostCurrent._deviceregistry._antennaheight = mostCurrent._sherpareceiver._parsevalue(ba,_cls_sherpadialog._inputvalues[(int) (2)]);};
if (Common.IsNumber(_cls_sherpadialog._inputvalues[(int) (3)])) { 
mostCurrent._deviceregistry._antennaradio = mostCurrent._sherpareceiver._parsevalue(ba,_cls_sherpadialog._inputvalues[(int) (3)]);};
if (Common.IsNumber(_cls_sherpadialog._inputvalues[(int) (4)])) { 
mostCurrent._deviceregistry._antennaoffset = mostCurrent._sherpareceiver._parsevalue(ba,_cls_sherpadialog._inputvalues[(int) (4)]);};
if (Common.IsNumber(_cls_sherpadialog._inputvalues[(int) (5)])) { 
mostCurrent._deviceregistry._minelevation = mostCurrent._sherpareceiver._parsevalue(ba,_cls_sherpadialog._inputvalues[(int) (5)]);};
// The frequency is taken from the chosen entry's text, for example "10" gives 10 Hz, not from its
// position in the list.
mostCurrent._deviceregistry._frequency = (int) (Double.parseDouble(_cls_sherpadialog._dialogvalues[(int) (6)]));
};
_cls_sherpadialog.setStatus("Configurando Sensor...");
// The elevation cutoff is sent whether or not the antenna dialog was confirmed, using the stored
// value in that case.
mostCurrent._rutinashelper._sendcommand(ba,"ECUTOFF "+mostCurrent._sherpareceiver._formatvalue(ba,mostCurrent._deviceregistry._minelevation,(int) (1),(int) (10))+mostCurrent._sherpareceiver._lineend,(int) (1));
 // RTK link dialog
_cls_sherpadialog._init("Enlace RTK");
_cls_sherpadialog._addchoice(mostCurrent._deviceregistry._comportindex,"Puerto:","COM1,COM2",false,(int) (0));
_cls_sherpadialog._addchoice(mostCurrent._deviceregistry._baudrateindex,"Baudios:","9600,19200,38400,57600,115200",false,(int) (0));
_cls_sherpadialog._addchoice(mostCurrent._deviceregistry._rtkformatindex,"Fomato:","CMR,RTCM,RTCMV3,AUTO",false,(int) (0));
_cls_sherpadialog._addchoice(mostCurrent._deviceregistry._enlace_rtk,"Enlace:","Radio,GPRS_Direcc_IP,NTRIP",false,(int) (0));
// Unlike the antenna dialog, this one is applied only when show returns exactly 1.
if (_cls_sherpadialog._show()==1) { 
mostCurrent._deviceregistry._comportindex = _cls_sherpadialog._selectionvalues[(int) (1)];
_comport = _cls_sherpadialog._dialogvalues[(int) (1)];
mostCurrent._deviceregistry._baudrateindex = _cls_sherpadialog._selectionvalues[(int) (2)];
_baudrate = _cls_sherpadialog._dialogvalues[(int) (2)];
mostCurrent._deviceregistry._rtkformatindex = _cls_sherpadialog._selectionvalues[(int) (3)];
// The selected RTK format name is stored here.
_extrasetting = _cls_sherpadialog._dialogvalues[(int) (3)];
mostCurrent._deviceregistry._enlace_rtk = _cls_sherpadialog._selectionvalues[(int) (4)];
 };
_cls_sherpadialog.setStatus("Configurando Sensor...");
// This is sent even if the RTK dialog was cancelled, using the values kept from the last
// confirmation.
mostCurrent._rutinashelper._sendcommand(ba,"COM "+_comport+" "+_baudrate+mostCurrent._sherpareceiver._lineend,(int) (1));
 // Radio link: put the selected port into automatic interface mode
if (mostCurrent._deviceregistry._enlace_rtk==1) { 
String _inforeceived = mostCurrent._rutinashelper._sendcommand(ba,"INTERFACEMODE "+_comport+" AUTOMATIC AUTOMATIC ON"+mostCurrent._sherpareceiver._lineend,(int) (1));
// A reply that does not compare above "OK" is treated as a failure, and the user is warned.
if (mostCurrent._sherpareceiver._comparevalue(ba,_inforeceived,"OK")<=0) { 
Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Activar RadioModem en "+_comport+"!"),BA.ObjectToCharSequence(""),ba);
 }else {
_cls_sherpadialog.setStatus("Activando RadioModem en "+_comport);
 };
 };
_cls_sherpadialog.setStatus("Configurando Sensor...");
// Saving after the port setup keeps the interface mode in the saved configuration.
mostCurrent._rutinashelper._sendcommand(ba,"SAVECONFIG"+mostCurrent._sherpareceiver._lineend,(int) (1));
_cls_sherpadialog.setStatus("Configurando Sensor...");
// Link values 2 and 3 hand off to the mobile GPRS and NTRIP setup, which run after the save.
if (mostCurrent._deviceregistry._enlace_rtk==2) { 
_conexion_gprs_movil(ba,_cls_sherpadialog);}
;
if (mostCurrent._deviceregistry._enlace_rtk==3) { 
_conexion_ntrip_movil(ba,_cls_sherpadialog);}
;
_cls_sherpadialog.setStatus("");
return "";
}
}
