package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class moddatum {
private static moddatum mostCurrent = new moddatum();
/**
 * Lets the user pick a datum from db.datums, activates it, and when "Rejilla_NTv2" is chosen, also
 * lets them pick a .gsb grid file. Always returns "".
 */
public static String _elegir_datum(BA ba,clsdialog cdiag ) throws Exception{
int	i;
String			nombre="";



    // Reads index 0 with no size check, so db.datums must hold at least one datum.
    db.currentDatum = (db._regdatum)(db.datums.GetValueAt(0));
    nombre = db.currentDatum.Nm;

    i=1;
    // Builds a comma list of names, e.g. "A,B,C" for three datums.
    while (i < db.datums.getSize() && db.datums.getSize()>1 ) {
        db.currentDatum = (db._regdatum)(db.datums.GetValueAt(i));

        nombre =  nombre +","+ db.currentDatum.Nm;

        i++;
    }

    cdiag.setTitle("DATUMs");
    cdiag.addField(rutinas._pos_lista(ba,ini.selectedName,nombre), "Nombre: ",  nombre ,false,0);

    if(cdiag.show()!=0) {
        ini.selectedName = cdiag.fieldValues[1];

        // Only runs when the dialog returns nonzero; otherwise the previous selectedName stays
        // active.
        _activar_datum(ba,ini.selectedName);
    }

    if ( ini.selectedName.equals("Rejilla_NTv2")){

        // The grid file is copied out of the assets only when it is absent from external storage.
        if (!Common.File.Exists(Common.File.getDirRootExternal(),ini._file_ntv2)) {
            Common.File.Copy(Common.File.getDirAssets(), ini._file_ntv2
                    , Common.File.getDirRootExternal(), ini._file_ntv2);
        }
        List g = new List();
        g= Common.File.ListFiles(Common.File.getDirRootExternal());

        // keep only the NTv2 grid files
        List grid_lst= new List();
        grid_lst.Initialize();
        for (i = 0; i <= g.getSize() - 1; i++) {
            nombre = BA.ObjectToString(g.Get(i)).toLowerCase();

           // Names are lowercased first, so ".GSB" files also match.
           if(s.right(ba,nombre,4L).equals(".gsb")) {
                grid_lst.Add(nombre);
            }
        }
        if (grid_lst.getSize()==0){
            Common.Msgbox(BA.ObjectToCharSequence("No hay Rejillas NTv2 para Cargar!"), BA.ObjectToCharSequence(""), ba);
            return "";
        }

        nombre = s.join(ba,grid_lst,",").replace(Common.File.getDirAssets()+"/","");

        cdiag.setTitle("Actual: "+rutinas._extraer_nombre_fichero(ba,ini._file_ntv2,true));
        cdiag.addField(1, "Rejilla_NTv2:", nombre, false, 0);
        cdiag.setButtons("Cargar", 13,"Cancelar",27,"",0);
        i = cdiag.show();

        if (i==0) return "";

        if (i==1) {
            nombre = cdiag.fieldValues[1];
            i = s.indexOf(ba,nombre,".gsb");
            // A name starting with ".gsb" gives index 0 and is rejected.
            if (i>0) {
                ini._file_ntv2 = nombre;
            }
        }
    }

    return "";
}
}
