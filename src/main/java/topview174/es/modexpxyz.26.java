package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class modexpxyz {


private static modexpxyz mostCurrent = new modexpxyz();
public static String _selectedfile = "";

/**
 * Exports the bases of a user-chosen file to a new file under the export folder and always returns
 * "". Cancelling a dialog, picking no file or picking a file with no bases ends it early, before
 * any output file is created.
 */
public static String  _exportbases(BA ba,clsdialog _dialog) throws Exception{
int _op = 0;
int _format = 0;
// The offsets are reset before export, so the written bases carry no offset left over from earlier
// work.
mostCurrent._deviceregistry._offsetx /*double*/  = 0;
mostCurrent._deviceregistry._offsety /*double*/  = 0;
mostCurrent._deviceregistry._offsetz /*double*/  = 0;
mostCurrent._deviceregistry._offsetalt /*double*/  = 0;
// A failing MakeDir, as when the folder already exists, is only logged, and the export goes on
// into that folder.
try {
Common.File.MakeDir(mostCurrent._deviceregistry._basepath /*String*/ ,"Exportación");
 } 
       catch (Exception e5) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e5);
Common.LogImpl("3249626633",Common.LastException(ba).getMessage(),0);
 };
_exportdir = mostCurrent._deviceregistry._basepath /*String*/ +"/Exportación";
// export type 3 lets the user pick between X,Y,Z and Lat,Lon,Alt bases
if (mostCurrent._deviceregistry._exporttype /*int*/ ==3) { 
_dialog.setTitle("");
_dialog.addOption("","Bases en X,Y,Z",(int) (400));
_dialog.addOption("","ó en Lat,Lon,Alt",(int) (400));
_op = _dialog.gpsSokkiaDialog();
if (_op==0) { 
if (true) return "";};
if (_op==1) { 
_selectedfile = mostCurrent._rutinas._askfilename /*String*/ (ba,mostCurrent._deviceregistry._basepath /*String*/ ,".bax",_dialog);
 }else if(_op==2) { 
_selectedfile = mostCurrent._rutinas._askfilename /*String*/ (ba,mostCurrent._deviceregistry._basepath /*String*/ ,".lla",_dialog);
 };
 }else {
_selectedfile = mostCurrent._rutinas._askfilename /*String*/ (ba,mostCurrent._deviceregistry._basepath /*String*/ ,".bax",_dialog);
// Without the choice dialog the bases are treated as X,Y,Z, so the format menu below offers the
// X,Y,Z formats.
_op = (int) (1);
 };
if (_selectedfile.equals("")) { 
if (true) return "";
 };
// ask for the output format that fits the chosen coordinate type
if (_op==1) { 
_dialog.showMessage("Seleccione Formato Ascii de Bases");
_dialog.setTitle("");
_dialog.addOption(" ","NXYZC o NYXZC (*.bdt)",(int) (400));
_dialog.addOption(" ","Formato DXF",(int) (400));
_dialog.addOption(" ","Formato EDM",(int) (400));
_dialog.addOption(" ","Formato Google KML",(int) (400));
_format = _dialog.gpsSokkiaDialog();
if (_format==0) { 
if (true) return "";};
 }else if(_op==2) { 
_dialog.setTitle("");
_dialog.addOption("","Nombre,Lat,Long,Alt,Código (*.txt)",(int) (400));
_dialog.addOption(" ","Formato Google KML",(int) (400));
_format = _dialog.gpsSokkiaDialog();
if (_format==0) { 
if (true) return "";};
 };
mostCurrent._database._open(ba,_selectedfile);
if (mostCurrent._database._bases2.getSize()==0) { 
_dialog.showAlert("Fichero vacío","");
if (true) return "";
 };
// The extension follows the coordinate type and the menu position: X,Y,Z 1..4 gives .bdt, .dxf,
// .edm, .kml, and Lat,Lon,Alt 1..2 gives .txt, .kml.
_basename = mostCurrent._rutinas._extraer_nombre_fichero(ba,_selectedfile,false);
if (_op==1 && _format==1) { 
_basename = _basename+".bdt";
 }else if(_op==1 && _format==2) { 
_basename = _basename+".dxf";
 }else if(_op==1 && _format==3) { 
_basename = _basename+".edm";
 }else if(_op==1 && _format==4) { 
_basename = _basename+".kml";
 }else if(_op==2 && _format==1) { 
_basename = _basename+".txt";
 }else if(_op==2 && _format==2) { 
_basename = _basename+".kml";
 };
// The output is opened with append false, so an earlier export with the same name is overwritten.
_writer.Initialize(Common.File.OpenOutput(_exportdir,_basename,false).getObject());
_dialog.showMessage("Abriendo.."+_exportdir);
if (_op==1) { 
if (_format==1) { 
_bases_bdt(ba,_dialog);
 }else if(_format==2) { 
_bases_dxf(ba,_dialog);
 }else if(_format==3) { 
_bases_edm(ba,_dialog);
 }else if(_format==4) { 
_generar_bases_xyz_kml(ba,_dialog);
 };
 }else if(_op==2) { 
if (_format==1) { 
_bases_lla(ba,_dialog);
 }else if(_format==2) { 
_generar_bases_lla_kml(ba,_dialog);
 };
 };
// The success message and file rescan are shown only when the output file exists.
if (mostCurrent._filestrings._exists(ba,_exportdir+"/"+_basename)) { 
mostCurrent._rutinas._rescanfiles(ba);
Common.Msgbox(BA.ObjectToCharSequence("Exp.Satisfactoria en: \n"+_exportdir+"/"+_basename),BA.ObjectToCharSequence(""),ba);
 };
_writer.Close();
_dialog.showMessage("Cerrando.."+_exportdir);
_dialog.showMessage("Saliendo de Exportar Coord.");
return "";
}
}
