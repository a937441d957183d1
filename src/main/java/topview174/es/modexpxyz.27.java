package topview174.es;
import anywheresoftware.b4a.BA;

public class modexpxyz {
private static modexpxyz mostCurrent = new modexpxyz();
public static String _selectedfile = "";
public static String _basepath = "";
	// Asks for a .cox file and an output format, then exports its points into the export folder.
	public static String  _exportcoords(anywheresoftware.b4a.BA ba,clsdialog _clsdialog) throws Exception{
int _exptype = 0;
// Scale and offsets are zeroed before every export so values from an earlier run never carry over
// into this one.
mostCurrent._registry._scale = (double) (0);
mostCurrent._registry._offsetx = (double) (0);
mostCurrent._registry._offsety = (double) (0);
mostCurrent._registry._offsetz = (double) (0);
// A failure here, such as the folder already existing, is only logged; the export goes on with the
// same path.
try { anywheresoftware.b4a.keywords.Common.File.MakeDir(mostCurrent._registry._rootpath,"Exportación");
 } 
       catch (Exception e9) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e9);
anywheresoftware.b4a.keywords.Common.LogImpl("3251068425",anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),0);
 };
_exportdir = mostCurrent._registry._rootpath+"/Exportación";
_selectedfile = mostCurrent._utils.findFile(ba,mostCurrent._registry._rootpath,".cox",_clsdialog);
if ((_selectedfile).equals("")) { 
if (true) return "";};
_clsdialog.setTitle("Opciones");
_clsdialog.showPrompt("","Seleccione Formato Ascii de Coord.:",(int) (2));
_clsdialog.showList((int) (1),"","NXYZC o NYXZC (*.cdt),N-B-In-Jal-La-Lc-Dg-Cód.(*.obs),Coordenadas+Observaciones (*.ldt),Formato DXF,Formato EDM,Incrementos Relativos (*.inc),Libreta Ispol(*.ltp),Libreta Cartomap(*.txt),Libreta Esfera(*.txt),Libreta LandXML(*.fbk),Formato *.lea (MDT),Formato SHP,Formato KML_KMZ,Formato *.coo,Formato KML_Lux,Formato *.csv",anywheresoftware.b4a.keywords.Common.False,0);
if (_clsdialog.getChoice()==0) { 
if (true) return "";};
// The list choice is read from value slot 2, the slot passed to showPrompt above. Its number is
// the 1-based position in the list, and both chains below rely on that order.
_exptype = (int) (_clsdialog.values[(int) (2)]);
mostCurrent._sql._abredb_sql(ba,_selectedfile,mostCurrent._sql.query,anywheresoftware.b4a.keywords.Common.True);
// A source with no records stops here, before any output file is created.
if (mostCurrent._sql._ntreg_sql==0) { 
_clsdialog.showError("Fichero vacío","");
if (true) return "";
 };
_filename = mostCurrent._utils._extraer_nombre_fichero(ba,_selectedfile,anywheresoftware.b4a.keywords.Common.False);
_basepath = mostCurrent._utils._extraer_ruta_fichero(ba,_selectedfile)+"/";
// Output file extension for the chosen format
if (_exptype==4) { 
_filename = _filename+".dxf";
 }else if(_exptype==5) { 
_filename = _filename+".edm";
 }else if(_exptype==1) { 
_filename = _filename+".cdt";
 }else if(_exptype==2) { 
_filename = _filename+".obs";
 }else if(_exptype==3) { 
_filename = _filename+".ldt";
 }else if(_exptype==6) { 
_filename = _filename+".inc";
 }else if(_exptype==7) { 
_filename = _filename+".ltp";
 }else if(_exptype==8) { 
_filename = _filename+".txt";
 }else if(_exptype==10) { 
_filename = _filename+".fbk";
 }else if(_exptype==11) { 
_filename = _filename+".lea";
 }else if(_exptype==12) { 
_filename = _filename+".shp";
 }else if(_exptype==13) { 
_filename = _filename+".kml";
 }else if(_exptype==14) { 
_filename = _filename+".coo";
 }else if(_exptype==15) { 
_filename = _filename+".kml";
 }else if(_exptype==16) { 
_filename = _filename+".csv";
 }else {
_filename = _filename+".txt";
 };
// The file is opened with append set to False, so an earlier export of the same name and format is
// overwritten.
_exportwriter.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenOutput(_exportdir,_filename,anywheresoftware.b4a.keywords.Common.False).getObject());
_clsdialog.showMessage("Abriendo.."+_filename);
if (_exptype==1) { 
_coord_cdt(ba,_clsdialog);
 }else if(_exptype==2) { 
_coord_obs(ba,_clsdialog);
 }else if(_exptype==3) { 
_coord_ldt(ba,_clsdialog);
 }else if(_exptype==4) { 
_coord_dxf(ba,_clsdialog);
 }else if(_exptype==5) { 
_coord_edm(ba,_clsdialog);
 }else if(_exptype==6) { 
_coord_inc(ba,_clsdialog);
 }else if(_exptype==7) { 
_coord_ltp(ba,_clsdialog);
 }else if(_exptype==8) { 
_coord_txt(ba,_clsdialog);
 }else if(_exptype==9) { 
_coord_esf(ba,_clsdialog);
 }else if(_exptype==10) { 
// Types 10 and 12 still get an extension and an opened, empty output file. That file then exists,
// so the success message below is shown anyway.
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Este formato no esta disponible aún en esta plataforma, use TopView para Pc"),BA.ObjectToCharSequence(""),ba);
 }else if(_exptype==11) { 
_coord_lea(ba,_clsdialog);
 }else if(_exptype==12) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Este formato no esta disponible aún en esta plataforma, use TopView para Pc"),BA.ObjectToCharSequence(""),ba);
 }else if(_exptype==13) { 
_generar_kml(ba,_clsdialog);
 }else if(_exptype==14) { 
_generar_coo(ba,_clsdialog);
 }else if(_exptype==15) { 
_generar_kml_lux(ba,_clsdialog);
 }else if(_exptype==16) { 
_formato_csv(ba,_clsdialog);
 };
_exportwriter.Close();
_clsdialog.showMessage("Cerrando.."+_filename);
// Success is judged only by the file existing, not by how much was written to it.
if (anywheresoftware.b4a.keywords.Common.File.Exists(_exportdir,_filename)) { 
mostCurrent._utils.finishExport(ba);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Exp.Satisfactoria: "+_filename),BA.ObjectToCharSequence(""),ba);
 };
_clsdialog.showMessage("Saliendo de Exportar Coord.");
return "";
}
}
