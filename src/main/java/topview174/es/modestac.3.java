package topview174.es;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class modestac {
private static modestac mostCurrent = new modestac();
	public static double coordX = 0.00;
	public static double coordY = 0.00;
	public static double leicaReceiver = 0.00;
	public static String baseCode = "";
public static String _createbase(BA _ba,clsdialog _dialog) throws Exception{
coordX = (double) (0);
leicaReceiver = (double) (0);
coordY = (double) (0);
mostCurrent._deviceregistry._basename = "";
 // keep asking until a base name has been entered
while (((mostCurrent._deviceregistry._basename).equals(""))) {
_dialog.setTitle("Nueva Base");
_dialog.addTextField(mostCurrent._deviceregistry._basename,"Nombre: ",(int) (100));
_dialog.addNumberField(0.0,"Coord X:",-9999999.0,(double) (9999999),(int) (3));
_dialog.addNumberField(0.0,"Coord Y:",-9999999.0,(double) (9999999),(int) (3));
_dialog.addNumberField(0.0,"Coord Z:",-9999999.0,(double) (9999999),(int) (3));
_dialog.addTextField(" ","Descripción:",(int) (50));
// A zero result from show leaves the method at once with an empty string and saves nothing.
if (_dialog.show()!=0) { 
// Inputs 1 to 5 follow the order the fields were added. The name is uppercased, so the duplicate
// check and the map key use the uppercase form.
mostCurrent._deviceregistry._basename = _dialog.Inputs[(int) (1)].toUpperCase();
// A non-numeric entry leaves the earlier stored coordinate unchanged instead of resetting it.
if (Common.IsNumber(_dialog.Inputs[(int) (2)])) { 
mostCurrent._deviceregistry._basex = mostCurrent._filestrings._parsenumber(_ba,_dialog.Inputs[(int) (2)]);
 };
if (Common.IsNumber(_dialog.Inputs[(int) (3)])) { 
mostCurrent._deviceregistry._basey = mostCurrent._filestrings._parsenumber(_ba,_dialog.Inputs[(int) (3)]);
 };
if (Common.IsNumber(_dialog.Inputs[(int) (4)])) { 
mostCurrent._deviceregistry._basez = mostCurrent._filestrings._parsenumber(_ba,_dialog.Inputs[(int) (4)]);
 };
baseCode = _dialog.Inputs[(int) (5)];
// When lookup returns 0 for the description, the code becomes a single space.
if (mostCurrent._filestrings._lookup(_ba,baseCode)==0) { 
baseCode = " ";
 };
// Only the positive answer saves. Answering "No" keeps the name non-empty, so the loop ends
// without storing anything.
switch (BA.switchObjectToInt(_dialog.showQuestion("¿Grabar datos Base?","Base Nueva","Si","","No",(CanvasWrapper.BitmapWrapper)(AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(Common.Null)))),DialogResponse.POSITIVE)) {
case 0: {
if (mostCurrent._database._bases2.ContainsKey(mostCurrent._deviceregistry._basename)) { 
 // a base with this name already exists: clear the name so the dialog is shown again
_dialog.showError("La base "+mostCurrent._deviceregistry._basename+" Existe...","");
mostCurrent._deviceregistry._basename = "";
 }else {
db._regbases _k = new db._regbases();
_k.Nm = mostCurrent._deviceregistry._basename;
_k.X = mostCurrent._deviceregistry._basex;
_k.Y = mostCurrent._deviceregistry._basey;
_k.Z = mostCurrent._deviceregistry._basez;
_k.Cod = baseCode;
// The entry goes into the map before the save, so the written data includes it.
mostCurrent._database._bases2.Put((Object)(_k.Nm),(Object)(_k));
mostCurrent._database._savebases(_ba,_basestarget);
mostCurrent._routines._update(_ba);
_dialog.showMessage("Base Insertada...");
 };
 break; }
}
;
 }else {
return "";
 };
 }
;
// Every path returns an empty string.
return "";
}
}
