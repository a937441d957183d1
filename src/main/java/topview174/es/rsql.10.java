package topview174.es;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;
import java.io.BufferedWriter;

// Routines that export the coordinates to a COO file, check whether a line exists between two
// nodes, and build the layer filter used by the coordinate queries.
public class rsql {

	private static rsql mostCurrent = new rsql();

	//Base de datos
	public static String _cond_capas_filtradas = "";
	public static SQL _conn_nod = null;

	public static String _cierradb_sql(BA ba,String _su,SQL _conn) throws Exception{
		String _ruta = "";
		String _fich_coo = "";
		anywheresoftware.b4a.sql.SQL.CursorWrapper _cur_nod = null;
		anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _writer = null;
		_ruta = rutinas._extraer_ruta_fichero(ba,"");
		rutinas._extraer_nombre_fichero(ba,"",true);
		// Builds the COO file name from _su by dropping its last three characters and appending
		// "coo", so "obra.txt" becomes "obra.coo"; _su must have at least three characters.
		_fich_coo = mostCurrent.fileStrings.leftOf(ba,_su,(int)(mostCurrent.fileStrings.lengthOf(ba,_su)-3))+"coo";
		// Any previous COO file is removed first, even when the export is later declined, so a
		// stale file never survives a close.
		if (Common.File.Exists(_ruta,_fich_coo)) {
			Common.File.Delete(_ruta,_fich_coo);
		};
		//grabamos fichero coo
		if ((mostCurrent.registry.mode.equals("Coord")) && _conn.IsInitialized() && Common.Msgbox2(BA.ObjectToCharSequence("¿Generar Fichero COO?"),BA.ObjectToCharSequence(""),"Si","No","",(Bitmap)(Common.Null),ba)==Common.DialogResponse.POSITIVE) {
			_cur_nod = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
			_writer = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
			// The true argument opens the output in append mode; the earlier delete is what makes
			// the file start empty.
			_writer.Initialize(Common.File.OpenOutput(_ruta,_fich_coo,(boolean)(Common.True)).getObject());
			mostCurrent.routines.showStatus(ba,"Grabando Fich. Coo ....");
			_cur_nod = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(),_conn.ExecQuery("SELECT * FROM Coordenadas"));
			{
				final int step17 = 1;
				// With an empty table the limit is -1, so the loop body never runs and an empty
				// file is left behind.
				final int limit17 = (int)(_cur_nod.getRowCount()-1);
				for (int _imed = 0 ;(step17 > 0 && _imed <= limit17) || (step17 < 0 && _imed >= limit17) ;_imed = ((int)(0 + _imed + step17)) ) {
					_cur_nod.setPosition(_imed);
					// Each record is twelve fields in column order 0 to 11, joined by the
					// separator and ended with a newline; columns 0 and 4 to 6 are written as
					// text, the rest as numbers.
					_writer.Write(_cur_nod.GetString(BA.NumberToString(0))+mostCurrent.fileStrings.separator+BA.NumberToString(_cur_nod.GetDouble(BA.NumberToString(1)))+mostCurrent.fileStrings.separator+BA.NumberToString(_cur_nod.GetDouble(BA.NumberToString(2)))+mostCurrent.fileStrings.separator+BA.NumberToString(_cur_nod.GetDouble(BA.NumberToString(3)))+mostCurrent.fileStrings.separator+_cur_nod.GetString(BA.NumberToString(4))+mostCurrent.fileStrings.separator+_cur_nod.GetString(BA.NumberToString(5))+mostCurrent.fileStrings.separator+_cur_nod.GetString(BA.NumberToString(6))+mostCurrent.fileStrings.separator+BA.NumberToString(_cur_nod.GetDouble(BA.NumberToString(7)))+mostCurrent.fileStrings.separator+BA.NumberToString(_cur_nod.GetDouble(BA.NumberToString(8)))+mostCurrent.fileStrings.separator+BA.NumberToString(_cur_nod.GetDouble(BA.NumberToString(9)))+mostCurrent.fileStrings.separator+BA.NumberToString(_cur_nod.GetDouble(BA.NumberToString(10)))+mostCurrent.fileStrings.separator+BA.NumberToString(_cur_nod.GetDouble(BA.NumberToString(11)))+mostCurrent.fileStrings.newline);
				};
			};
			_cur_nod.Close();
			_writer.Close();
			_writer = (anywheresoftware.b4a.objects.streams.File.TextWriterWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper(),(BufferedWriter)(Common.Null));
		};
		mostCurrent.routines.showStatus(ba,"");
		// The connection is closed on every path, whether or not the COO file was generated.
		_conn.Close();
		return "";
	}
	public static boolean lineExists(BA ba,int id1,int id2) throws Exception {
		// Both node orders are counted, so a line stored as (id2, id1) also matches.
		String query = "SELECT Count(*) FROM Lineas WHERE (Nodo1='" + id1 + "' AND Nodo2='" + id2 + "') OR (Nodo1='" + id2 + "' AND Nodo2='" + id1 + "')";
		String result = _conn_nod.ExecQuerySingleResult(query);
		// The count comes back as text and is parsed through double before the comparison with
		// zero.
		return (int) Double.parseDouble(result) > 0;
	}
	public static String _filtrando_db(BA ba) throws Exception{
		String _cond = "";
		int _x = 0;
		String _echo = "";
		// When every layer is active, the filter keeps all rows except layer '987654321'.
		if (mostCurrent.registry._capa_lista_global.getSize()==mostCurrent.registry._capa_lista_activa.getSize()) {
			_cond_capas_filtradas = "SELECT * FROM Coordenadas WHERE (Capa <> '987654321')";
		}
		else {
			{
				final int step5 = 1;
				final int limit5 = (int)(mostCurrent.registry._capa_lista_activa.getSize()-1);
				_x = 0 ;
				for (;(step5 > 0 && _x <= limit5) || (step5 < 0 && _x >= limit5) ;_x = ((int)(0 + _x + step5)) ) {
					_echo = BA.ObjectToString(mostCurrent.registry._capa_lista_activa.Get(_x));
					// layer names are quoted inside the SQL literal
					if (mostCurrent.fileStrings.lengthOf(ba,_cond)==0) {
						_cond = "Capa = '"+_echo.replace("'","''")+"'";
					}
					else {
						_cond = _cond+" OR Capa = '"+_echo.replace("'","''")+"'";
					};
				}
			};
			// If the active list is empty while the sizes differ, _cond stays empty and the query
			// becomes "WHERE ()".
			_cond_capas_filtradas = "SELECT * FROM Coordenadas WHERE ("+_cond+")";
		};
		return "";
	}
}
