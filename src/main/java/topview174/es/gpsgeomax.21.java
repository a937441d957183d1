package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpsgeomax{

private static gpsgeomax mostCurrent = new gpsgeomax();

public static String powerOnSensor(BA ba, clsdialog Dlg) throws Exception {
    String dataOut = "";
    String dataIn = "";
    // The checksum covers only the text between "$" and "*", so both must stay outside the string
    // passed here.
    String ok = checksumOf(ba,"PLEIS,PWR,1");
    dataOut = "$PLEIS,PWR,1*"+ok+s._lineEnd;
    dataIn = rutinas.sendAndReceive(ba,dataOut,1);
    // A reply where "ACK,PWR,0" starts at position 0 is treated as no acknowledgement, because the
    // test is greater than 0.
    if(mostCurrent.stringsModule.indexOf(ba,dataIn,"ACK,PWR,0")>0){
        Dlg.showMessage("¡Ya esta Encendido!");
    }
    else{
        Dlg.showStatus("Espere...");
        // Waits, clears the receive buffer, then waits again before retrying, so leftover bytes
        // from the first reply are not read as the answer to the second command.
        rutinas.pause(ba,2000L);
        rutinas.clearBuffer(ba);
        rutinas.pause(ba,500L);
        Dlg.showStatus("");
        ok = checksumOf(ba,"PLEIS,PWR,1");
        dataOut = "$PLEIS,PWR,1*"+ok+s._lineEnd;
        dataIn = rutinas.sendAndReceive(ba,dataOut,1);
        if(mostCurrent.stringsModule.indexOf(ba,dataIn,"ACK,PWR,0")>0){
            Dlg.showMessage("Sensor Encendido...");
        }
        else{
            Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Encender Sensor!"+s._lineEnd+dataOut+s._lineEnd+dataIn),BA.ObjectToCharSequence(""),ba);
        }
    }
    return "";
}

//Fichero (Ruta/Nombre) a grabar y Lista con marcas.
public static String _lista_ntrip_grabar(BA ba, String Fichero, anywheresoftware.b4a.objects.collections.List Lista) throws Exception {
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _f = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
// The last argument is False, so the file is overwritten rather than appended to.
_f.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenOutput(mostCurrent.rutinasModule._extraer_ruta_fichero(ba,Fichero),mostCurrent.rutinasModule._extraer_nombre_fichero(ba,Fichero,anywheresoftware.b4a.keywords.Common.True),anywheresoftware.b4a.keywords.Common.False).getObject());
{
final int step6 = 1;
// An empty list gives a limit of -1, so the loop never runs and an empty file is written.
final int limit6 = (int) (Lista.getSize()-1);
int _iii = (int) (0) ;
for (;_iii <= limit6 ;_iii = _iii + step6 ) {
String _texto = BA.ObjectToString(Lista.Get(_iii));
//Sin lineas vacias
if (_texto.length()>10) { 
_f.WriteLine(_texto);
 };
 }
};
_f.Close();
return "";
}

//Fichero (Ruta/Nombre) a Leer. Devuelve ListaNtrip
public static anywheresoftware.b4a.objects.collections.List _lista_ntrip_leer(BA ba, String Fichero) throws Exception {
anywheresoftware.b4a.objects.collections.List _lista = null;
anywheresoftware.b4a.objects.collections.List _lista2 = null;
anywheresoftware.b4a.objects.collections.List _lista3 = null;
String _contenido = "";
anywheresoftware.b4a.objects.streams.File.TextReaderWrapper _f = null;
_lista = new anywheresoftware.b4a.objects.collections.List();
_lista2 = new anywheresoftware.b4a.objects.collections.List();
_lista3 = new anywheresoftware.b4a.objects.collections.List();
_contenido = "";
_f = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
_f.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenInput(mostCurrent.rutinasModule._extraer_ruta_fichero(ba,Fichero),mostCurrent.rutinasModule._extraer_nombre_fichero(ba,Fichero,anywheresoftware.b4a.keywords.Common.True)).getObject());
_contenido = _f.ReadAll();
_filaalescoger = "";
_lista.Initialize();
//Una fila por linea
_lista2 = mostCurrent.stringsModule._split(ba,_contenido,BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10))));
{
final int step6 = 1;
final int limit6 = (int) (_lista2.getSize()-1);
int _iii = (int) (0) ;
for (;_iii <= limit6 ;_iii = _iii + step6 ) {
String _texto = BA.ObjectToString(_lista2.Get(_iii));
//Para eliminar las vacias
if (_texto.length()>5) { 
_lista.Add((Object)(_texto));
_lista3 = mostCurrent.stringsModule._split(ba,_texto,",");
//Acumula el cuarto campo de cada fila
_filaalescoger = _filaalescoger+","+BA.ObjectToString(_lista3.Get((int) (3)));
 };
 }
};
// The accumulated text starts with a comma, and this cuts off its first characters.
_filaalescoger = mostCurrent.stringsModule.substring(ba,_filaalescoger,(int) (2),(int) (9999));
return _lista;
}
}
