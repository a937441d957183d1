package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.sql.SQL;

public class rsql {
private static rsql mostCurrent = new rsql();

 public static SQL cursor = null;
 public static int _ntreg_sql = 0;
	
	public static String _filtrando_db_repcer(anywheresoftware.b4a.BA ba) throws Exception{
String _cadena1 = "";
String _cadena2 = "";
int _i = 0;
{
final int limit5 = (int) (ini._capa_lista_activa.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit5 ;_i = _i + 1 ) {
_cadena2 = BA.ObjectToString(ini._capa_lista_activa.Get(_i));
// Only layers that sort at or before "Pto_Control" join the OR filter.
if (s._compareto(ba,_cadena2,"Pto_Control")<=0) { 
if (s._length(ba,_cadena1)==0) { 
_cadena1 = "Capa = '"+_cadena2+"'";
}else {
_cadena1 = _cadena1+" OR Capa = '"+_cadena2+"'";
};
};
};
}
return "SELECT * FROM Coordenadas WHERE ("+_cadena1+")";
}
/**
 * _despl sets start and direction: 3 starts at record 0, 2 at the last record, otherwise at _pos.
 * Values 0 and 2 step backward, others forward. Returns the matching index or -1.
 */
public static long _findfield_sql(anywheresoftware.b4a.BA ba,String _cad,int _pos,int _tipo,int _despl) throws Exception{
int _i = 0;
String _pp = "";
// With no records there is nothing to scan, so -1 is returned at once.
if (_ntreg_sql==0) { 
return (long) (-1);};
_i = _pos;
if (_despl==3) { 
_i = (int) (0);
 }else if(_despl==2) { 
_i = (int) (_ntreg_sql-1);
 };
_pp = _cad;
while (_i<=_ntreg_sql-1) {
// Loads record _i into db._record, which the comparisons below read.
_irareg_sql(ba,_i,cursor);
// A '*' marks an incomplete pattern: drop the last character and match by comparison
if (s._charat(ba,_cad,(long) (1)).equals("*")) { 
_pp = s._left(ba,_cad,s._length(ba,_cad)-1);
if (_tipo==1) { 
_pp = s._normalize_nm(ba,_pp);
if (s._compareto(ba,db._record.Nm,_pp)>0) { 
return (long) (_i);
 };
 }else if(_tipo==2) { 
_pp = s._normalize_cod(ba,_pp);
if (s._compareto(ba,db._record.Cod,_pp)>0) { 
return (long) (_i);
 };
 };
 }else if(_tipo==1) { 
_pp = s._normalize_nm(ba,_pp);
if (db._record.Nm.equals(_pp)) { 
return (long) (_i);
 };
 }else if(_tipo==2) { 
_pp = s._normalize_cod(ba,_pp);
if (db._record.Cod.equals(_pp)) { 
return (long) (_i);
 };
 };
if (_despl==0 || _despl==2) { 
_i = (int) (_i-1);}
else {
_i = (int) (_i+1);};
if (_i>_ntreg_sql-1) { 
// On leaving the range, the cursor goes back to _pos before -1 is returned.
_irareg_sql(ba,_pos,cursor);
return (long) (-1);
 };
if (_i<0) { 
_irareg_sql(ba,_pos,cursor);
return (long) (-1);
 };
 }
;
_irareg_sql(ba,_pos,cursor);
return 0L;
}
}
