package topview174.es;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

/**
 * Holds module-wide state as static fields; _process_globals resets them, and
 * _nod_buscartriang_sql fills the nodeN_x/y/z fields as its real output instead of a return value.
 */
public class modimptri extends Object{

// Reads the x, y, z coordinates of the three given nodes from the Nodos table
public static String  _nod_buscartriang_sql(BA ba,int _node1,int _node2,int _node3,
        anywheresoftware.b4a.sql.SQL _sqlbd) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _sqlc = null;
String _sql = "";
int _nr = 0;
int _i = 0;
_sqlc = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_sql = "SELECT * FROM Nodos "+"WHERE Nm='"+BA.NumberToString(_node1)+"' OR "+"Nm='"+BA.NumberToString(_node2)+"' OR "+"Nm='"+BA.NumberToString(_node3)+"'";
_sqlc = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sqlbd.ExecQuery(_sql));
// Last valid cursor index; with no matching rows this is -1 and the loop does not run, leaving the
// coordinate fields unchanged from their previous values.
_nr = (int) (_sqlc.getRowCount()-1);
{
final int step = 1;
final int limit = _nr;
_i = (int) (0) ;
for (;_i <= limit ;_i = _i + step ) {
_sqlc.setPosition(_i);
// The if/else-if chain matches each row to the first equal node id, so if two of the ids are equal
// only the earlier node's coordinates are set.
if (_sqlc.GetInt2((int) (0))==_node1) { 
// Columns 1 to 3 are read as x, y, z, so the Nodos table must keep the id in column 0 followed by
// these three coordinates.
_node1_x = _sqlc.GetDouble2((int) (1));
_node1_y = _sqlc.GetDouble2((int) (2));
_node1_z = _sqlc.GetDouble2((int) (3));
 }else if(_sqlc.GetInt2((int) (0))==_node2) { 
_node2_x = _sqlc.GetDouble2((int) (1));
_node2_y = _sqlc.GetDouble2((int) (2));
_node2_z = _sqlc.GetDouble2((int) (3));
 }else if(_sqlc.GetInt2((int) (0))==_node3) { 
_node3_x = _sqlc.GetDouble2((int) (1));
_node3_y = _sqlc.GetDouble2((int) (2));
_node3_z = _sqlc.GetDouble2((int) (3));
 };
 }
};
_sqlc.Close();
// Always returns an empty string; callers read the coordinate fields.
return "";
}
public static String  _process_globals() throws Exception{
_texto_aux = "";
_texto_tmp = "";
_texto_buf = "";
_contador = 0;
_indice = 0;
_lector = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
_linea_actual = "";
_linea_anterior = "";
_linea_siguiente = "";
_node1_x = (double)(0);
_node1_y = (double)(0);
_node1_z = (double)(0);
_node2_x = (double)(0);
_node2_y = (double)(0);
_node2_z = (double)(0);
_node3_x = (double)(0);
_node3_y = (double)(0);
_node3_z = (double)(0);
_conn_tri = new anywheresoftware.b4a.sql.SQL();
_dxf_entidad = "";
_dxf_capa = "";
_lista_ptos_borr = "";
_nodo_ini = "";
_nodo_ren = "";
_dxf_x = (double)(0);
_dxf_y = (double)(0);
_dxf_z = (double)(0);
_dxf_ext_x = (double)(0);
_dxf_ext_y = (double)(0);
_dxf_ext_z = (double)(0);
return "";
}
public static String _texto_aux = "";
public static String _texto_tmp = "";
public static String _texto_buf = "";
public static anywheresoftware.b4a.sql.SQL _conn_tri = null;
public static String _dxf_entidad = "";
public static String _dxf_capa = "";
public static String _lista_ptos_borr = "";
public static String _nodo_ini = "";
public static String _nodo_ren = "";
public static double _dxf_x = 0;
public static double _dxf_y = 0;
public static double _dxf_z = 0;
public static double _dxf_ext_x = 0;
public static double _dxf_ext_y = 0;
public static double _dxf_ext_z = 0;
}
