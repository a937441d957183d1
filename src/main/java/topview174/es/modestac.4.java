package topview174.es;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class modestac {

    private static modestac mostCurrent = new modestac();
    public static String description = "";
    public static double coordX = 0.0;
    public static double coordY = 0.0;
    public static double coordZ = 0.0;
    public static String baseName = "";

    // Asks for a new base until an unused name is entered or the dialog is cancelled.
    public static String addBase(BA _ba, clsdialog _clsdlg) throws Exception {

        int R;

        description = "";
        baseName = "";
        // An empty name keeps the dialog open, so entering no name re-asks instead of saving a
        // nameless base.
        while (baseName .equals(""))  {
                _clsdlg.setTitle("Nueva Base");
                _clsdlg.addTextField(baseName, "Nombre: ", 100);
                _clsdlg.addNumberField(0.0, "Coord X: ", -9999999.0, 9999999.0, 3);
                _clsdlg.addNumberField(0.0,"Coord Y: ", -9999999.0, 9999999.0, 3);
                _clsdlg.addNumberField(0.0, "Coord Z: ", -9999999.0, 9999999.0, 3);
                _clsdlg.addTextField(" ","Descripción:", 50);
                // A zero result from the dialog means it was cancelled; the method returns without
                // storing anything.
                if (_clsdlg.gpsSokkiaDialog() ==0) return "";
                    baseName = _clsdlg.inputValues[1];
                    // A field that is not numeric leaves the coordinate as it was, which may be a
                    // value kept from an earlier call since these are static fields.
                    if (Common.IsNumber(_clsdlg.inputValues[2])) coordX = sessionHolder.parseNumber(_ba, _clsdlg.inputValues[2]);
                    if (Common.IsNumber(_clsdlg.inputValues[3])) coordY = sessionHolder.parseNumber(_ba, _clsdlg.inputValues[3]);
                    if (Common.IsNumber(_clsdlg.inputValues[4])) coordZ = sessionHolder.parseNumber(_ba, _clsdlg.inputValues[4]);
                    description =_clsdlg.inputValues[5];
                    R= _clsdlg.showInputDialog("¿Grabar datos Base?", "Base Nueva", "Si", "", "No",
                            (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null));
                    // Any answer other than "Si" leaves the entered name non-empty, so the loop
                    // ends without saving.
                    if (R==Common.DialogResponse.POSITIVE) {
                        // Names are unique keys in bases2; an existing base is never overwritten.
                        if (!(db.bases2.ContainsKey(baseName))) {
                            db._regbases pto_r= new db._regbases();
                            pto_r.Nm=baseName; pto_r.X=coordX; pto_r.Y=coordY; pto_r.Z=coordZ; pto_r.Cod=description;
                            db.bases2.Put(pto_r.Nm, pto_r);
                            db.saveBases(_ba,basesFileName);
                            rutinas.insertBase(_ba);
                            _clsdlg.showMessage("Base Insertada...");
                        } else {
                            _clsdlg.showAlert("La base "+baseName+" Existe...","");
                            // Clearing the name forces the loop to ask again after a duplicate.
                            baseName="";
                        }
                    }
        }
        // Every path returns an empty string, so callers cannot tell a save from a cancel by this
        // value.
        return "";
    }

        
}
