package topview174.es;

import anywheresoftware.b4a.BA;

/**
 * Selects which parameter routine runs from the instrument type, series and model held in
 * deviceRegistry.
 */
public class myclaseet
{
	private static myclaseet mostCurrent = new myclaseet();


/**
 * Dispatches to one parameter routine; combinations not listed do nothing. Always returns an empty
 * string.
 */
public static String  _ver_parametros_et(BA ba,clsdialog _dlb) throws Exception {
if (mostCurrent.deviceRegistry._instrumenttype ==2) { 
// Series 2 below model 5 matches no branch, so nothing runs for it.
if (mostCurrent.deviceRegistry._instrumentseries ==2 && mostCurrent.deviceRegistry._instrumentmodel >=5) { 
_sokkia_sr5_param(ba,_dlb);
 }else if (mostCurrent.deviceRegistry._instrumentseries ==3 && mostCurrent.deviceRegistry._instrumentmodel <5) { 
_topcon_param(ba,_dlb);
 }else if (mostCurrent.deviceRegistry._instrumentseries ==3 && mostCurrent.deviceRegistry._instrumentmodel ==5) { 
_topcon_param_rob(ba,_dlb);
 }else if (mostCurrent.deviceRegistry._instrumentseries ==3 && mostCurrent.deviceRegistry._instrumentmodel >=6) { 
_sokkia_sr5_param(ba,_dlb);
 }else if (mostCurrent.deviceRegistry._instrumentseries ==4 && mostCurrent.deviceRegistry._instrumentmodel >=11) { 
_leica_ts30_param(ba,_dlb);
 }else if (mostCurrent.deviceRegistry._instrumentseries ==5 && mostCurrent.deviceRegistry._instrumentmodel ==5) { 
 // no parameters for this model
 }else if (mostCurrent.deviceRegistry._instrumentseries ==10 && mostCurrent.deviceRegistry._instrumentmodel ==2) { 
_stonex_r80_param(ba,_dlb);
 }else if (mostCurrent.deviceRegistry._instrumentseries ==12 && mostCurrent.deviceRegistry._instrumentmodel ==2) { 
_geomax_zipp20_param(ba,_dlb);
 }else if (mostCurrent.deviceRegistry._instrumentseries ==12 && mostCurrent.deviceRegistry._instrumentmodel ==4) { 
 // no parameters for this model
 }else if (mostCurrent.deviceRegistry._instrumentseries ==12 && mostCurrent.deviceRegistry._instrumentmodel <=3) { 
_leica_ts30_param(ba,_dlb);
 }else if (mostCurrent.deviceRegistry._instrumentseries ==13) { 
// Series 13 has no fallback: model 2 sends a raw command without the dialog, model 3 uses the R80
// routine, and other models do nothing.
if (mostCurrent.deviceRegistry._instrumentmodel ==2) { 
mostCurrent.routines._sendcommand(ba,"/C1"+mostCurrent.fileStrings._commandsuffix ,0);
 }else if (mostCurrent.deviceRegistry._instrumentmodel ==3) { 
_stonex_r80_param(ba,_dlb);
 }
 }else if (mostCurrent.deviceRegistry._instrumentseries ==14 && mostCurrent.deviceRegistry._instrumentmodel ==2) { 
_trimble_param(ba,_dlb);
 }else if (mostCurrent.deviceRegistry._instrumentseries ==14 && mostCurrent.deviceRegistry._instrumentmodel ==3) { 
_focus8_param(ba,_dlb);
 }else if (mostCurrent.deviceRegistry._instrumentseries ==15) { 
_focus8_param(ba,_dlb);
 }
 }else 
{ 
if (mostCurrent.deviceRegistry._instrumenttype ==2) { 
if (mostCurrent.deviceRegistry._instrumentseries ==1 && mostCurrent.deviceRegistry._instrumentmodel <=2) { 
_topcon_param_rob(ba,_dlb);
 }else if (mostCurrent.deviceRegistry._instrumentseries ==1 && mostCurrent.deviceRegistry._instrumentmodel ==3) { 
_topcon_param_rob(ba,_dlb);
 }else if (mostCurrent.deviceRegistry._instrumentseries ==1 && mostCurrent.deviceRegistry._instrumentmodel >=4) { 
_sokkia_sr5_param(ba,_dlb);
 }else if (mostCurrent.deviceRegistry._instrumentseries !=2) { 
if (mostCurrent.deviceRegistry._instrumentseries ==3) { 
_leica_ts30_param(ba,_dlb);
 }else if (mostCurrent.deviceRegistry._instrumentseries ==4) { 
_trimble_param(ba,_dlb);
 }else if (mostCurrent.deviceRegistry._instrumentseries ==5) { 
_sokkia_sr5_param(ba,_dlb);
 }else if (mostCurrent.deviceRegistry._instrumentseries ==7) { 
_leica_ts30_param(ba,_dlb);
 }else if (mostCurrent.deviceRegistry._instrumentseries ==8) { 
_trimble_param(ba,_dlb);
 }else if (mostCurrent.deviceRegistry._instrumentseries ==9 || mostCurrent.deviceRegistry._instrumentseries ==10) { 
_stonex_r80_param(ba,_dlb);
 }
 }
 }
 }
return "";
}
}
