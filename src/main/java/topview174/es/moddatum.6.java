package topview174.es;
import anywheresoftware.b4a.BA;

/**
 * Single static instance through which the shared datum table is reached, so every caller fills
 * and reads the same map.
 */
public class moddatum {
private static moddatum mostCurrent = new moddatum();

public static String _crear_datum_defecto(BA _ba) throws Exception{
 //Procedimiento  crear_datum_defecto ()
 //Crea 6 datums: WGS84; Europeo 1950; Inst.Geog.Esp.; Rejilla_NTv2; Andorra Clarke 1880; ETRS89
 //se insertan en la tabla db.datums
 //No se añade: Argentina 1907  -  Berm. 1938  -  Cuaternario  -  Marco Legal D7  -  RDN-2000
 mostCurrent.database.datums.Initialize();
 // Records are keyed by Nm, so a name used twice would replace the earlier entry rather than add a
 // second one.
 db._regdatum registro = new db._regdatum();
 //Datum WGS84
 registro.Nm = "WGS84";
 registro.SemiEje_Mayor = 6378137.000;
 // Aplanamiento holds the inverse flattening 1/f, not f itself. For WGS84, f = 1/298.257223563.
 registro.Aplanamiento = 298.257223563;
 registro.Escala = 0;
 registro.Despl_X = 0;
 registro.Despl_Y = 0;
 registro.Despl_Z = 0;
 registro.Giro_X = 0;
 registro.Giro_Y = 0;
 registro.Giro_Z = 0;
 //Inserta el registro en la tabla temporal 'datums'
 mostCurrent.database.datums.Put(registro.Nm, registro);
 // A fresh record is needed before each datum because Put stores this object under its name.
 // Reusing one object would leave every key pointing at the values of the last datum set.
 registro = new db._regdatum();
 //Datum Europeo 1950 (Hayford)
 registro.Nm = "Europeo 1950";
 registro.SemiEje_Mayor = 6378388.000;
 registro.Aplanamiento = 297.000;
 registro.Escala = 0;
 registro.Despl_X = -87;
 registro.Despl_Y = -96;
 registro.Despl_Z = -120;
 registro.Giro_X = 0;
 registro.Giro_Y = 0;
 registro.Giro_Z = 0;
 //Inserta el registro en la tabla temporal 'datums'
 mostCurrent.database.datums.Put(registro.Nm, registro);
 registro = new db._regdatum();
 //Datum Inst. Geogr.Esp.
 registro.Nm = "Inst.Geog.Esp.";
 registro.SemiEje_Mayor = 6378388.000;
 registro.Aplanamiento = 297.00000;
 registro.Escala = 9.39;
 registro.Despl_X = -131.0315;
 registro.Despl_Y = -100.2510;
 registro.Despl_Z = -163.3537;
 registro.Giro_X = 1.2438;
 registro.Giro_Y = 0.0195;
 registro.Giro_Z = 1.1436;
 //Inserta el campo en la tabla temporal 'datums'
 mostCurrent.database.datums.Put(registro.Nm, registro);
 registro = new db._regdatum();
 //Datum Rejilla NTV2
 registro.Nm = "Rejilla_NTv2";
 registro.SemiEje_Mayor = 6378388.000;
 registro.Aplanamiento = 297.0000000;
 registro.Escala = 0.0;
 registro.Despl_X = 0.0;
 registro.Despl_Y = 0.0;
 registro.Despl_Z = 0.0;
 registro.Giro_X = 0.0;
 registro.Giro_Y = 0.0;
 registro.Giro_Z = 0.0;
 //Inserta el campo en la tabla temporal 'datums'
 mostCurrent.database.datums.Put(registro.Nm, registro);
 registro = new db._regdatum();
 //Datum_Andorra_Clarke_1880 'Campos necesarios para configurar el datums particular andorro
 registro.Nm = "Andorra_Clarke_1880";
 registro.SemiEje_Mayor = 6378249.200;
 registro.Aplanamiento = 293.4660210;
 registro.Escala = -5.969441;
 registro.Despl_X = -136.98881;
 registro.Despl_Y = -60.63126;
 registro.Despl_Z = 341.11891;
 registro.Giro_X = -4.164549;
 registro.Giro_Y = 0.0;
 registro.Giro_Z = -3.925451;
 //Inserta el campo en la tabla temporal 'datums'
 mostCurrent.database.datums.Put(registro.Nm, registro);
 registro = new db._regdatum();
 //Datum Europeo 1989
 registro.Nm = "ETRS89";
 registro.SemiEje_Mayor = 6378137.000;
 // GRS80 shares the WGS84 semi-major axis and differs only in this inverse flattening,
 // 298.257222101 against 298.257223563.
 registro.Aplanamiento = 298.257222101;
 registro.Escala = 0.0;
 registro.Despl_X = 0.0;
 registro.Despl_Y = 0.0;
 registro.Despl_Z = 0.0;
 registro.Giro_X = 0.0;
 registro.Giro_Y = 0.0;
 registro.Giro_Z = 0.0;
 //Inserta el registro en la tabla temporal 'datums'
 mostCurrent.database.datums.Put(registro.Nm, registro);
 //Indica que ya se ha creado la tabla datums
 datumsCreated = true;
 // The empty return carries no result; the effect is the filled table and the flag set above.
 return "";
}
}
