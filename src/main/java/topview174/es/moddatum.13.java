package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

public class moddatum {
    // Asks for an EPSG code, looks it up in the assets' epsg.csv and registers the datum it describes.
    public static String _importar_epsg(BA ba, clsdialog _clsdialog) throws Exception {
String _linea = "";
int _i;
String _texto;
File.TextReaderWrapper _textreader1 = new File.TextReaderWrapper();
_clsdialog.setTitle("Importar EPSG");
_clsdialog.addField(_codigo_epsg,"Código EPSG:",20);
if (_clsdialog.show()==0) { 
if (true) return "";};
// The typed code is read from index 1 of the field values.
_codigo_epsg = _clsdialog.fieldValues[(int) (1)];
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"epsg.csv")) { 
_textreader1.Initialize((java.io.InputStream)(anywheresoftware.b4a.keywords.Common.File.OpenInput(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"epsg.csv").getObject()));
while (_textreader1.Ready()) {
_linea = _textreader1.ReadLine();
_i = s._indexoftext(ba,_linea,_codigo_epsg);
// A match counts only when the code sits at index 1, which skips lines where the code appears
// elsewhere; with no match the loop runs to the end of the file.
if (_i==1) { 
if (true) break;};
// a line without the code is dropped, so nothing is kept when the end of the file is reached
_linea = "";
 }
;
_textreader1.Close();
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("El fichero no existe."+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.File.getDirAssets()+"/epsg.csv"),BA.ObjectToCharSequence("Carga de Fichero EPSG"),ba);
 };
if ((_linea).equals("")) { 
_clsdialog.showMessage("¡Código EPSG no encontrado.!","");
if (true) return "";
 };
// reset the datum parameters before loading the new ones
ini._datumname = "";
ini._zonecode = (int) (0);
ini._zonewidth = 6d;
ini._despx = 0d;
ini._despy = 0d;
ini._despz = 0d;
ini._girox = 0d;
ini._giroy = 0d;
ini._giroz = 0d;
ini._escala = 0d;
try { 
epsg _ospheroid = new epsg();
// Everything after the first ";" is passed on as the definition; with no ";" the search gives -1
// and the cut starts at 0, so the whole line is used.
_texto = s._substring(ba,_linea,(int) (s._indexoftext(ba,_linea,";")+1),(int) (9999));
_texto = _ospheroid._initialize(ba.processBA == null ? ba : ba.processBA,_texto);
rutinas._showresult(ba,_texto,"EPSG: "+_codigo_epsg,"Izquierda");
// WGS84 is only activated and never stored in the datums map, and the loaded flag is left as it
// was.
if ((_ospheroid._datum_name).equals("WGS84")) { 
ini._datumname = "WGS84";
_activar_datum(ba,ini._datumname);
 }else {
if (db._datums.ContainsKey((Object)(_ospheroid._datum_name))) { 
db._regdatum _reg_datum = new db._regdatum();
_reg_datum = (db._regdatum)(db._datums.Get((Object)(_ospheroid._datum_name)));
// The map is keyed by datum name, but this removes by the record object, so the old entry stays
// until the Put below overwrites the same key.
db._datums.Remove((Object)(_reg_datum));
 };
ini._datumname = _ospheroid._datum_name;
db._regdatum _reg_datum = new db._regdatum();
_reg_datum.Nm = _ospheroid._datum_name;
// The semi-axis and flattening are read from the ini fields, so they come from whatever the epsg
// initialize call left there.
_reg_datum.SemiEje_Mayor = ini._semiejemayor;
_reg_datum.Aplanamiento = ini._aplanamiento;
_reg_datum.Despl_X = ini._despx;
_reg_datum.Despl_Y = ini._despy;
_reg_datum.Despl_Z = ini._despz;
_reg_datum.Giro_X = ini._girox;
_reg_datum.Giro_Y = ini._giroy;
_reg_datum.Giro_Z = ini._giroz;
_reg_datum.Escala = ini._escala;
db._datums.Put((Object)(_reg_datum.Nm),(Object)(_reg_datum));
_datumloaded = anywheresoftware.b4a.keywords.Common.True;
 };
 } 
       catch (Exception e126) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e126);
_clsdialog.showMessage(anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),"Error Leyendo EPSG:");
 };
return "";
}

 private static moddatum mostCurrent = new moddatum();

}
