package topview174.es;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.sql.SQL;

/**
 * Static helpers over the Coordenadas table; the cursor position (_actreg_sql) and row count
 * (_ntreg_sql) are shared statics, so every caller moves the same position.
 */
public class rsql {
	private static rsql mostCurrent = new rsql();
	
	public static SQL sqlConn=null;
	
	public static int _ntreg_sql = 0;
	public static int _actreg_sql = 0;
	
	/**
	 * Steps the shared position back one record and loads that point's row into coordRecord;
	 * returns "" in every case.
	 */
	public static String  _anteriorreg_sql(final BA ba,SQL sql) throws Exception 
	{
	    
	    SQL.CursorWrapper rsc = new SQL.CursorWrapper();
	    
	    // Opens the database from dbFilePath on first use, so the caller may pass an unopened SQL
	    // object.
	    if (sql.IsInitialized() == false) {
            sql.Initialize(rsql.mostCurrent.helper._extraer_ruta_fichero(ba, rsql.mostCurrent.deviceRegistry.dbFilePath), rsql.mostCurrent.helper._extraer_nombre_fichero(ba, rsql.mostCurrent.deviceRegistry.dbFilePath, true), true);
        }
	    
	    // Clamps at zero: at the first record, going back reloads record 0 instead of reading
	    // index -1.
	    _actreg_sql--;
	    if  (_actreg_sql<0)  _actreg_sql = 0;
	       
	    String mnm =  BA.ObjectToString(rsql.mostCurrent.deviceRegistry._misregistros_sql.Get(_actreg_sql));	    
	    rsc = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(
                new SQL.CursorWrapper(), sql.ExecQuery2("SELECT * FROM Coordenadas WHERE Nm=?", new String[] {mnm})); 
	    
	    // An unknown name leaves coordRecord as it was and skips Close on the cursor.
	    if (rsc.getRowCount() == 0) return "";
        
 	   int k1 = rsc.getRowCount()-1; 	   
 	   int k2= 0;
 	   // With several rows of the same Nm, each pass overwrites coordRecord, so the last row wins.
 	   for (int i =k2; i<=k1; i++)
       {
 	        rsc.setPosition(i);
 	        
 	         mostCurrent.database.coordRecord.Nm= rsc.GetString("Nm");
             mostCurrent.database.coordRecord.X = rsc.GetDouble("X");
             mostCurrent.database.coordRecord.Y = rsc.GetDouble("Y");
             mostCurrent.database.coordRecord.Z = rsc.GetDouble("Z");
             
             mostCurrent.database.coordRecord.Cod= rsc.GetString("Cod");
             mostCurrent.database.coordRecord.Capa= rsc.GetString("Capa");
             mostCurrent.database.coordRecord.Base= rsc.GetString("Base");
         
             mostCurrent.database.coordRecord.Inst = rsc.GetDouble("Inst");
             
             mostCurrent.database.coordRecord.Azimut_Lat=rsc.GetDouble("Az_Lat");
             mostCurrent.database.coordRecord.Cenital_Lon=rsc.GetDouble("Cen_Lon");
             mostCurrent.database.coordRecord.DistG_Alt=rsc.GetDouble("DG_Alt");
             mostCurrent.database.coordRecord.Jalon=rsc.GetDouble("Jalon");             
       }
 	   rsc.Close();
	    
	return "";
	}
	/**
	 * Drops Lineas through sqlConn, not a passed SQL, so sqlConn must already be open; errors are
	 * logged and not rethrown.
	 */
	public static String  _borrar_tabla_lineas(final BA ba,topview174.es.clsdialog dlg) throws Exception 
	{
	    try 
		{
		dlg.setStatus("Borrando Tabla Lineas...");	      		    	
		sqlConn.ExecNonQuery("DROP TABLE IF EXISTS Lineas");     		
		}
		catch (Exception e)
	    {  	     
	    (ba.processBA == null ? ba : ba.processBA).setLastException(e);
	    Common.LogImpl("3285474826",BA.ObjectToString(Common.LastException(ba)),0);
	    }	
   // Runs after success or failure, so the status line is always cleared.
   dlg.setStatus("");
	return "";
	}
	/**
	 * Deletes the record at _actreg_sql; the index parameter is not read.
	 */
	public static String _borrarreg_sql(final BA ba, int index,SQL sql) throws Exception
	{
	    if (sql.IsInitialized() == false) {
	        sql.Initialize(rsql.mostCurrent.helper._extraer_ruta_fichero(ba, rsql.mostCurrent.deviceRegistry.dbFilePath), rsql.mostCurrent.helper._extraer_nombre_fichero(ba, rsql.mostCurrent.deviceRegistry.dbFilePath, true), true);
	    }

	    // Nombre del registro actual
	    String nombreRegistro = BA.ObjectToString(rsql.mostCurrent.deviceRegistry._misregistros_sql.Get(_actreg_sql));

	    // Ejecutar el DELETE
	    sql.ExecNonQuery2("DELETE FROM Coordenadas WHERE Nm=?", Common.ArrayToList(new Object[] {nombreRegistro}));

	    // Borrar de la lista en memoria
	    rsql.mostCurrent.deviceRegistry._misregistros_sql.RemoveAt(
	        rsql.mostCurrent.deviceRegistry._misregistros_sql.IndexOf(nombreRegistro));

	    // The count drops even if the DELETE matched no row.
	    _ntreg_sql--;

	    mostCurrent.helper.refreshRegisters(ba);
	    mostCurrent.helper.showStatus(ba, "Punto: " + nombreRegistro + " Borrado...");

	    return "";
	}	
	public static String _borrarregnm_sql(final BA ba, String Nomb,SQL sql) throws Exception 
	{
	    if (sql.IsInitialized() == false) {
	        sql.Initialize(
	            rsql.mostCurrent.helper._extraer_ruta_fichero(ba, 
	                rsql.mostCurrent.deviceRegistry.dbFilePath),
	            rsql.mostCurrent.helper._extraer_nombre_fichero(ba, 
	                rsql.mostCurrent.deviceRegistry.dbFilePath, true), 
	            true
	        );
	    }

	    // Borrar de la BD
	    sql.ExecNonQuery2("DELETE FROM Coordenadas WHERE Nm=?", Common.ArrayToList(new Object[] {Nomb}));

	    // Borrar de la lista
	    int index2 = rsql.mostCurrent.deviceRegistry._misregistros_sql.IndexOf(Nomb);
	    // A name missing from the list is only removed from the table, yet _ntreg_sql still drops
	    // by one.
	    if (index2 > -1) {
	        rsql.mostCurrent.deviceRegistry._misregistros_sql.RemoveAt(index2);
	    }

	    _ntreg_sql--;

	    mostCurrent.helper.refreshRegisters(ba);
	    mostCurrent.helper.showStatus(ba, "Punto: " + Nomb + " Borrado...");
	    
		return "";
	}
	


}
