package topview174.es;
import anywheresoftware.b4a.BA;

public class modexpxyz {
private static modexpxyz mostCurrent = new modexpxyz();





	 // Writes every stored base as a KML point inside a "Bases" folder.
	 public static String _generar_bases_xyz_kml(BA ba, clsdialog _dialog) throws Exception{
int _i = 0;
if (mostCurrent._deviceregistry._proy_gps==0) { 
 // Ask for zone and hemisphere before exporting
_dialog.showLabel("Localización:");
_dialog.addOption(mostCurrent._deviceregistry._selectedzone+1,"Huso=",mostCurrent._coordinatetransformations._lista_husos(ba,(int) (6)),false,(int) (0));
_dialog.addOption(mostCurrent._rutinas._pos_lista(ba,mostCurrent._deviceregistry._currentvalue,"Norte,Sur"),"Hemisferio:","Norte,Sur",false,(int) (0));
// A zero result means the dialog was cancelled. Export stops before any header is written, and the
// stored zone and hemisphere are left unchanged.
if (_dialog.gpsSokkiaDialog()==0) { 
if (true) return "";};
// The dialog returns a 1-based option index, while the selected zone is stored 0-based. This
// mirrors the +1 applied when the option was added.
mostCurrent._deviceregistry._selectedzone = (int) (_dialog.selectedValues[(int) (1)]-1);
mostCurrent._deviceregistry._currentvalue = _dialog.inputValues[(int) (2)];
 };
// The header must go first and the closing last, with the folder tags between them, for the KML
// output to be well formed.
_write_cabeceza_kml(ba);
_writer.Write("<Folder>"+mostCurrent._filestrings._lineend);
_writer.Write(" <name>Bases</name>"+mostCurrent._filestrings._lineend);
_dialog.showStatus("Exportando Codigo: "+"Bases");
{
final int step6 = 1;
// If there are no bases, the limit is -1 and the loop body never runs. The folder is still
// written, but empty.
final int limit6 = (int) (mostCurrent._database._bases2.getSize()-1);
for (_i = (int) (0) ; (step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6); _i = ((int)(0 + _i + step6)) ) {
// Each base is stored in the shared current-base field as it is written, so after the loop that
// field holds the last base.
mostCurrent._database._currentbase = (db._regbases)(mostCurrent._database._bases2.GetValueAt(_i));
_write_point_kml(ba,mostCurrent._database._currentbase.Nm,mostCurrent._database._currentbase.Cod,mostCurrent._database._currentbase.X,mostCurrent._database._currentbase.Y,mostCurrent._database._currentbase.Z);
 }
};
_writer.Write("</Folder>"+mostCurrent._filestrings._lineend);
_dialog.showMessage("Puntos Generados...");
_write_cierre_kml(ba);
_dialog.showStatus("");
return "";
}
}
