package topview174.es;
import anywheresoftware.b4a.BA;

public class modtransscl { private static modtransscl mostCurrent = new modtransscl();
public static String _selectedfile = "";
public  static String _selecciona_fichero(BA ba,clsdialog _dialog) throws Exception{
String xScl = "";
int respuesta1 = 0;
 xScl = BA.NumberToString(0.01);
 // Reset on every call so a distance entered in an earlier run does not carry over.
 _maxdistance = 20.0;
 _selectedfile = "";
_dialog.setPrompt("Seleccione Fichero a Usar");
_dialog.addField("","Buscar Fichero",400);
if (_dialog.showDialog()==0) { 
if (true) return "";};
_selectedfile = mostCurrent._rutinas.pickFile(ba,mostCurrent._deviceregistry._lastfolder,".cox,.trv,.lng",_dialog);
if ((_selectedfile).equals("")) { 
if (true) return "";};
 //File type: 1 = .cox, 2 = .trv, 3 = .lng
if (mostCurrent._filestrings.countOccurrences(ba,_selectedfile,".cox")>1) { 
_filetype = 1;
mostCurrent._configsql._abredb_sql(ba,_selectedfile,mostCurrent._configsql._sessionhandle,anywheresoftware.b4a.keywords.Common.True);
}
else {
if (mostCurrent._filestrings.countOccurrences(ba,_selectedfile,".trv")>1) { 
_filetype = 2;
mostCurrent._database._loadprofiles(ba,_selectedfile);
_dialog.setPrompt("Dist. entre Perfiles");
_dialog.addNumberField(_maxdistance,"Dist. Perfiles:",1.0,100.0,3);
// The distance is replaced only when the dialog is accepted and the field is numeric; otherwise
// the 20.0 default stays.
if (_dialog.showDialog()!=0 && anywheresoftware.b4a.keywords.Common.IsNumber(_dialog.inputValues[(int) (1)])) { 
_maxdistance = mostCurrent._filestrings.readDistance(ba,_dialog.inputValues[(int) (1)]);};
}
else {
if (mostCurrent._filestrings.countOccurrences(ba,_selectedfile,".lng")>1) { 
_filetype = 3;
mostCurrent._database._loadprofiles(ba,_selectedfile);};
 };
 };
 //Trv and Lng files also need a layout file
if (_filetype>=2) { 
_dialog.setPrompt("Seleccionar Fichero de Planta");
_dialog.addField("","Buscar Fichero ",400);
if (_dialog.showDialog()==0) { 
if (true) return "";};
String layoutFile = mostCurrent._rutinas.pickFile(ba,mostCurrent._deviceregistry._lastfolder,".cpl",_dialog);
if ((layoutFile).equals("")) { 
if (true) return "";};
mostCurrent._database._loadlayout(ba,layoutFile);
 };
// Any nonzero start value makes the menu run at least once; showDialog returning 0 (cancel) ends
// the loop.
respuesta1 = (int) (-99);
 //Show menu until cancel
while (respuesta1!=0) {
_dialog.setPrompt("Elija Opci\u00f3n");
_dialog.addField("","Transformar 1 Pto.",400);
_dialog.addField("","Transformar Todos ",400);
_dialog.addField("","Corregir Geogr\u00e1ficas ",400);
respuesta1 = _dialog.showDialog();
if (respuesta1==0) { 
 }else {
if (respuesta1==1) { 
// .trv and .lng files share the profile routines; only type 1 uses the coordinate ones.
if (_filetype==1) { 
_trans1_coo(ba,_dialog);}
else {
_trans1_trv(ba,_dialog);};
 }else {
if (respuesta1==2) { 
if (_filetype==1) { 
_transt_coo(ba,_dialog);}
else {
_transt_trv(ba,_dialog);};
 }else {
if (respuesta1==3) { 
if (_filetype==1) { 
_sumalla_coo(ba,_dialog);}
else {
_sumalla_trv(ba,_dialog);};
 }}}
;
 };
 }
;
// On exit, type 1 closes the SQL session opened for the .cox file; the other types reload
// distances for the selected file.
if (_cleartable) { 
if (_filetype==1) { 
_borrar_tabla_lineas(ba,_dialog);
mostCurrent._configsql._sessionhandle.Close();
 }else {
mostCurrent._database._loaddistances(ba,_selectedfile);
 };
 };
return "";
}
}
