package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class myclaseetrob {
private static myclaseetrob mostCurrent = new myclaseetrob();

// Picks the parameter routine for the configured device type and model.
public static String  _connecttodevice(BA ba,clsdialog _dia) throws Exception{
_dia.SetStatus("Espere....");
// Branch order matters: model 1 and model 2 are caught first, so the "<=3" test below only ever
// sees model 3 or lower, and ">=4" takes the rest; device type 1 with any model lands in exactly
// one branch.
if (mostCurrent._ini.deviceType==1 && mostCurrent._ini.deviceModel==1) {
_dia.SetStatus("Buscando...");
rutinas._send(ba,"Kt93"+BA.ObjectToString(Common.Chr(3))+mostCurrent._s.suffix,1);
}else if(mostCurrent._ini.deviceType==1 && mostCurrent._ini.deviceModel==2) {
myclaseet._topcon_param_rob(ba,_dia);
rutinas._send(ba,"F123"+BA.ObjectToString(Common.Chr(3))+mostCurrent._s.suffix,1);
// Only model 2 stores a reply in _deviceresponse; other branches leave the previous value
// unchanged.
mostCurrent._ini._deviceresponse = mostCurrent._rutinas._readresponse(ba);
}else if(mostCurrent._ini.deviceType==1 && mostCurrent._ini.deviceModel<=3) {
myclaseet._topcon_param_rob(ba,_dia);
}else if(mostCurrent._ini.deviceType==1 && mostCurrent._ini.deviceModel>=4) {
myclaseet._sokkia_sr5_param(ba,_dia);
}else if(mostCurrent._ini.deviceType==3 && mostCurrent._ini.deviceModel==3) {
// Waits 1500 ms before the parameter routine.
rutinas._pause(ba,(long) (1500));
myclaseet._leica_ts30_param(ba,_dia);
}else if(mostCurrent._ini.deviceType==5) {
myclaseet._sokkia_sr5_param(ba,_dia);
}else if(mostCurrent._ini.deviceType==7) {
rutinas._pause(ba,(long) (1500));
myclaseet._leica_ts30_param(ba,_dia);
}else if(mostCurrent._ini.deviceType==8) {
myclaseet._trimble_param(ba,_dia);
}else if(mostCurrent._ini.deviceType>=9) {
myclaseet._stonex_r80_param(ba,_dia);
}
// Clears the status on every path, including unmatched device types.
_dia.SetStatus("");
return "";
}
}
