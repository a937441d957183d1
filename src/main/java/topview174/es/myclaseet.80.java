package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class myclaseet {
private static myclaseet mostCurrent = new myclaseet();

/**
 * Shows the azimuth from the last response without sending anything.
 */
public static String  _comprueba_azimut(BA common) throws Exception{
mostCurrent.routines.showDialog(common,"Compruebe el Azimut de Referencia Impuesto. Si no es el correcto Impongalo Manualmente."+"\n"+"Az:"+mostCurrent.strings.readSetting(common,mostCurrent.registry.lastResponse,true),"");
return "";
}

public static String  _impone_azimut(BA common) throws Exception{
String _azimut = "";
anywheresoftware.b4a.objects.collections.List _registro_sal = null;
_azimut = "";
_registro_sal = new anywheresoftware.b4a.objects.collections.List();
if (mostCurrent.registry.responseFormat==0) { 
 // fixed-width response: the azimuth sits at a known position
_azimut = mostCurrent.strings.formatValue(common,"000"+mostCurrent.strings.extractRange(common,mostCurrent.registry.lastResponse,(int) (4),(int) (15)),(long) (8));
 }else {
 // space-separated response: azimuth is rebuilt as "<first>.<second><third>"
_registro_sal = mostCurrent.strings.splitText(common,mostCurrent.strings.readSetting(common,mostCurrent.registry.lastResponse,false)," ");
// Assumes the split yields at least three parts; fewer makes Get throw. The "000" prefix pads
// short values before formatValue is applied with width 8.
_azimut = mostCurrent.strings.formatValue(common,"000"+BA.ObjectToString(_registro_sal.Get((int) (0)))+"."+BA.ObjectToString(_registro_sal.Get((int) (1)))+BA.ObjectToString(_registro_sal.Get((int) (2))),(long) (8));
 };
mostCurrent.routines.showProgress(common,"Imponiendo Azimut de Referencia...");
// The command sends the azimuth followed by the line ending; finishCommand must follow before the
// reply is read.
mostCurrent.routines.runCommand(common,"/Dc "+_azimut+mostCurrent.strings.line_end,(int) (0));
mostCurrent.routines.finishCommand(common);
// A 350 ms pause gives the device time to answer so lastResponse holds the new reply.
mostCurrent.routines.pause(common,(long) (350));
mostCurrent.routines.showDialog(common,"Compruebe el Azimut de Referencia Impuesto. Si no es el correcto Impongalo Manualmente."+"\n"+"Az:"+mostCurrent.strings.readSetting(common,mostCurrent.registry.lastResponse,true),"");
return "";
}
}
