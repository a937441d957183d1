package topview174.es;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class moddatum {
    private static moddatum mostCurrent = new moddatum();

       public static String _edit_datum(BA ba,clsdialog _my_dialog)throws Exception{
        String _nom = "";
        int _i = 0;
        int _j = 0;
        double _dsemieje = 0;
        double _daplana = 0;
        double _ddesx = 0;
        double _ddesy = 0;
        double _ddesz = 0;
        double _dgirox = 0;
        double _dgiroy = 0;
        double _dgiroz = 0;
        double _descala = 0;

        // An empty map returns here, before GetValueAt(0) below can be reached.
        if (db._datums.getSize()==0) { 
        rutinas._init_rutinas(ba);
_my_dialog.ShowMessage("No hay datos");
if (true) return "";
        };
_dat_select:
        ;
// The first name starts the list, so the loop appends the rest each with a leading comma, e.g.
// "A,B,C".
db._dat = (db._regdatum)(db._datums.GetValueAt((int) (0)));
_nom = db._dat.Nm;
        // Build the comma separated list of datum names for the combo
{
final int step3 = 1;
final int limit3 = (int) (db._datums.getSize()-1);
_j = (int) (1) ;
for (;_j <= limit3 ;_j = _j + step3 ) {
if (db._datums.getSize()==1) { 
 if (true) break;};
db._dat = (db._regdatum)(db._datums.GetValueAt((int) (_j)));
_nom = _nom+","+db._dat.Nm;
        }
};
_my_dialog.setTitle("DATUMs");
_my_dialog.AddCombo(1,"Nombre: ",_nom,false,(int) (0));
if (_my_dialog.Show()!=0) { 
// The selected index is reduced by one to turn it into a position in db._datums.
_i = (int) (_my_dialog.SelectedIndices[(int) (1)]-1);
        // The first entries and the NTv2 grid cannot be edited
if (_i<=2 || ((db._regdatum)(db._datums.GetValueAt((int) (_i)))).Nm.equals("Rejilla_NTv2")) { 
rutinas._init_rutinas(ba);
_my_dialog.ShowInfo("Registro Bloqueado","");
if (true) return "";
        };
// From here on, the shared db._dat points at the record being edited, not at the active datum.
db._dat = (db._regdatum)(db._datums.GetValueAt((int) (_i)));
_nom = db._dat.Nm;
_dsemieje = db._dat.SemiEje_Mayor;
_daplana = db._dat.Aplanamiento;
_ddesx = db._dat.Despl_X;
_ddesy = db._dat.Despl_Y;
_ddesz = db._dat.Despl_Z;
_dgirox = db._dat.Giro_X;
_dgiroy = db._dat.Giro_Y;
_dgiroz = db._dat.Giro_Z;
_descala = db._dat.Escala;
_my_dialog.setTitle("Entre los Datos para DATUM");
_my_dialog.AddEditText("Nombre ",_nom,(int) (20));
_my_dialog.AddNumbers(_dsemieje,"SemiEje Mayor:",0,0,(int) (3));
_my_dialog.AddNumbers(_daplana,"Aplanamiento:",0,0,(int) (6));
_my_dialog.AddNumbers(_ddesx,"Despl.X:",0,0,(int) (3));
_my_dialog.AddNumbers(_ddesy,"Despl.Y:",0,0,(int) (3));
_my_dialog.AddNumbers(_ddesz,"Despl.Z:",0,0,(int) (3));
_my_dialog.AddNumbers(_dgirox,"Giro.X:",0,0,(int) (3));
_my_dialog.AddNumbers(_dgiroy,"Giro.Y:",0,0,(int) (3));
_my_dialog.AddNumbers(_dgiroz,"Giro.Z:",0,0,(int) (3));
_my_dialog.AddNumbers(_descala,"Escala:",0,0,(int) (6));
if (_my_dialog.Show()==0) { 
rutinas._init_rutinas(ba);
_my_dialog.ShowMessage("Cambios Desechados");
if (true) return "";
        };
// Inputs 2 to 10 match the nine AddNumbers fields in order; a value that is not a number keeps the
// stored one.
if (anywheresoftware.b4a.keywords.Common.IsNumber(_my_dialog.Input[2])) { 
_dsemieje = (double)(Double.parseDouble(_my_dialog.Input[2]));};
if (anywheresoftware.b4a.keywords.Common.IsNumber(_my_dialog.Input[3])) { 
_daplana = (double)(Double.parseDouble(_my_dialog.Input[3]));};
if (anywheresoftware.b4a.keywords.Common.IsNumber(_my_dialog.Input[4])) { 
_ddesx = (double)(Double.parseDouble(_my_dialog.Input[4]));};
if (anywheresoftware.b4a.keywords.Common.IsNumber(_my_dialog.Input[5])) { 
_ddesy = (double)(Double.parseDouble(_my_dialog.Input[5]));};
if (anywheresoftware.b4a.keywords.Common.IsNumber(_my_dialog.Input[6])) { 
_ddesz = (double)(Double.parseDouble(_my_dialog.Input[6]));};
if (anywheresoftware.b4a.keywords.Common.IsNumber(_my_dialog.Input[7])) { 
_dgirox = (double)(Double.parseDouble(_my_dialog.Input[7]));};
if (anywheresoftware.b4a.keywords.Common.IsNumber(_my_dialog.Input[8])) { 
_dgiroy = (double)(Double.parseDouble(_my_dialog.Input[8]));};
if (anywheresoftware.b4a.keywords.Common.IsNumber(_my_dialog.Input[9])) { 
_dgiroz = (double)(Double.parseDouble(_my_dialog.Input[9]));};
if (anywheresoftware.b4a.keywords.Common.IsNumber(_my_dialog.Input[10])) { 
_descala = (double)(Double.parseDouble(_my_dialog.Input[10]));};
int _answer = _my_dialog.ShowDialog("\u00bfModificar el DATUM?","","Si","No","",
        (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
        (Bitmap) Common.Null));
if (_answer==DialogResponse.POSITIVE) { 
// The name written back is the stored one; the edited text in the name field is never read.
db._dat.Nm = _nom;
db._dat.SemiEje_Mayor = _dsemieje;
db._dat.Aplanamiento = _daplana;
db._dat.Despl_X = _ddesx;
db._dat.Despl_Y = _ddesy;
db._dat.Despl_Z = _ddesz;
db._dat.Giro_X = _dgirox;
db._dat.Giro_Y = _dgiroy;
db._dat.Giro_Z = _dgiroz;
db._dat.Escala = _descala;
// Because the key is the unchanged name, Put replaces the same entry rather than adding a new one.
db._datums.Put((Object)(db._dat.Nm),(Object)(db._dat));
_my_dialog.ShowMessage("DATUM "+db._dat.Nm+" Actualizada");
// This is set only when the record was actually written.
_flgupdate = true;
        }else 
if (_answer==DialogResponse.CANCEL) { 
rutinas._init_rutinas(ba);
_my_dialog.ShowMessage("Cambios Desechados...");
        };
// This runs on every path after the edit dialog. It re-applies the datum named by ini._datumtag,
// because db._dat was redirected to the edited record.
_activar_datum(ba,ini._datumtag);
_my_dialog.ShowInfo("DATUM Actual..."+s._curr_datum_nm+ini._datumtag,"");
if (true) return "";
        };
return "";
    }
}
