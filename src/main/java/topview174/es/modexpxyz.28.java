package topview174.es;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.sql.SQL;

public class modexpxyz {
private static modexpxyz mostCurrent = new modexpxyz();
/**
 * Always returns an empty string, whether the export succeeds, is cancelled or fails.
 */
public static String _formato_csv(anywheresoftware.b4a.BA _ba,topview174.es.clsdialog _x) throws Exception{
int _step = 0;
String _sep = "";
boolean _numero = false;
boolean _xy = false;
boolean _yx = false;
boolean _incluircota = false;
boolean _incluircodigo = false;
String _separ = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = new anywheresoftware.b4a.sql.SQL.CursorWrapper();

 _step = 1;
 _sep = BA.NumberToString(1);
 try {
 _separ = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.True);
 _step = 2;
_x.setTitle("Datos a Exportar");
_x.addCheckBox(anywheresoftware.b4a.keywords.Common.True,"Numero de Punto:",anywheresoftware.b4a.keywords.Common.Colors.Black,anywheresoftware.b4a.keywords.Common.False);
_x.addRadio(anywheresoftware.b4a.keywords.Common.True,"Orden X,Y",anywheresoftware.b4a.keywords.Common.Colors.Red,anywheresoftware.b4a.keywords.Common.False);
_x.addRadio(anywheresoftware.b4a.keywords.Common.False,"Orden Y,X",anywheresoftware.b4a.keywords.Common.Colors.Red,anywheresoftware.b4a.keywords.Common.False);
_x.addCheckBox(anywheresoftware.b4a.keywords.Common.True,"Cota del Punto:",anywheresoftware.b4a.keywords.Common.Colors.Black,anywheresoftware.b4a.keywords.Common.False);
_x.addCheckBox(anywheresoftware.b4a.keywords.Common.True,"Código del Pto:",anywheresoftware.b4a.keywords.Common.Colors.Black,anywheresoftware.b4a.keywords.Common.False);
_x.addChoice((int)(Double.parseDouble(_sep)),"Delimitador","Espacio,Coma,Punto y Coma,Tabulador",anywheresoftware.b4a.keywords.Common.False,0);
 // A result of 0 from show() cancels the export with nothing written.
 if (_x.show()==0) { return "";}
 _step = 3;

 _numero = (boolean)(_x.flags[1]);
 _xy = (boolean)(_x.values[2]);
 _yx = (boolean)(_x.values[3]);
 _incluircota = (boolean)(_x.flags[4]);
 _incluircodigo = (boolean)(_x.flags[5]);
 _sep = BA.NumberToString(_x.numbers[6]);
 // Choice 1 to 4 matches the list "Espacio,Coma,Punto y Coma,Tabulador"; comma and semicolon are
 // padded with spaces on both sides.
 if (_sep.equals(BA.NumberToString(1)) ) { _separ = " ";}
else if (_sep.equals(BA.NumberToString(2)) ) { _separ = " , ";}
else if (_sep.equals(BA.NumberToString(3)) ) { _separ = " ; ";}
else if (_sep.equals(BA.NumberToString(4)) ) { _separ = mostCurrent._filestrings._tab;};
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e); 
// The message shows how far the dialog setup got, 1 to 3, before the exception.
Common.Msgbox(BA.ObjectToCharSequence("Pasos: "+BA.NumberToString(_step)),BA.ObjectToCharSequence("Error en *."+"csv"),_ba);
 return "";
 };
 try {
// Every row of the Coordenadas table is exported, in the order the query returns them; columns are
// read by position: 0 point number, 1 and 2 the two coordinates, 3 cota, 4 code.
_cur = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), mostCurrent._rsql._sql.ExecQuery("SELECT * FROM Coordenadas"));
int limit57 = _cur.getRowCount() - 1;
for (int index57 = 0;index57 <= limit57 ;index57++) {
_cur.setPosition(index57);
String _lin = "";
 if (_numero) { 
_lin = _cur.GetString2((int) (0))+_separ;};
 if (_xy) { 
 // Each coordinate is formatted with 3 decimals and width 15, and every field, including the last,
 // is followed by the separator.
 _lin = _lin+mostCurrent._filestrings._formatnumber(_ba,_cur.GetDouble2((int) (1)),(int) (3),(int) (15))+_separ+mostCurrent._filestrings._formatnumber(_ba,_cur.GetDouble2((int) (2)),(int) (3),(int) (15))+_separ;}
else {
 // When "Orden X,Y" is not chosen, column 2 is written before column 1, so the order depends only
 // on the first radio value.
 _lin = _lin+mostCurrent._filestrings._formatnumber(_ba,_cur.GetDouble2((int) (2)),(int) (3),(int) (15))+_separ+mostCurrent._filestrings._formatnumber(_ba,_cur.GetDouble2((int) (1)),(int) (3),(int) (15))+_separ;};
 if (_incluircota) { 
_lin = _lin+mostCurrent._filestrings._formatnumber(_ba,_cur.GetDouble2((int) (3)),(int) (3),(int) (15))+_separ;};
 if (_incluircodigo) { 
_lin = _lin+_cur.GetString2((int) (4))+_separ;};

// the trailing separator is cut off before the line is written
_writeline(_ba,mostCurrent._filestrings._trimend(_ba,_lin,_lin.length()-_separ.length()));
 }

_cur.Close();
 return "";
 } 
       catch (Exception e) {
 // Step 4 marks a failure while querying or writing rows; rows written before the failure stay
 // written.
 _step = 4;
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e); 
Common.Msgbox(BA.ObjectToCharSequence("Pasos: "+BA.NumberToString(_step)),BA.ObjectToCharSequence("Error en *."+"csv"),_ba);
 };
 return "";
}
}
