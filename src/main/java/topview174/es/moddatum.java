/*
 * Manages the geodetic datum table and the map projection parameters through a chain of modal
 * dialogs. Datums are db._regdatum records kept in a map keyed by name, each holding a semi-major
 * axis, an inverse flattening, three shifts, three rotations and a scale. _menu_datum is the entry
 * point: it loads the table or creates the default one, adds any missing built-in datums,
 * activates the configured datum and then loops, dispatching each button to a handler that
 * chooses, views, adds, imports, edits or deletes datums, edits the parameters of the selected
 * projection, or loads, unloads or queries a geoid. _activar_datum copies the chosen record into
 * the ini registry fields. Static flags record changes to the table, and _menu_datum saves the
 * table when it closes if any flag is set.
 */
package topview174.es;

import android.graphics.Bitmap;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import topview.dxf.es.rtns;


/**
 * Every method is static. The single mostCurrent instance carries the references to the other
 * modules that the methods reach through.
 */
public class moddatum {

    /**
     * Created when the class loads. Every object field below starts null and nothing in this class
     * assigns one, so each must be set before the first call that dereferences it.
     */
    private static moddatum mostCurrent = new moddatum();
    public static int sourceIndex = 0;
    public static int targetIndex = 0;
    public static boolean enabled = false;
    public static String pendingText = "";

    public Common __c = null;
    public rtns convertRoutines = null;
    public main mainForm = null;
    public rce licenseChecker = null;
    public formtaquimetrico taquimetricoForm = null;
    public rutinas routines = null;
    public gpstersus gpsTersus = null;
    public camara camera = null;
    public conv_etrs89 _conv_etrs89 = null;
    public db database = null;
    public errormessages errorMessages = null;
    public form_temp _form_temp = null;
    public formalzado formAlzado = null;
    public formbases formBases = null;
    public formbisecinv formBisecInv = null;
    public formcfggps formCfgGps = null;
    public formcoord formCoord = null;
    public formdestacado formDestacado = null;
    public formperaltes formPeraltes = null;
    public formperfiles formPerfiles = null;
    public formplanta formPlanta = null;
    public formpoligonales formPoligonales = null;
    public formptosscl formPtosScl = null;
    public formrepcajeo formRepCajeo = null;
    public formrepsecctipo formRepSeccTipo = null;
    public formreptunel formRepTunel = null;
    public formsatelites formSatelites = null;
    public formscl formScl = null;
    public formtomalong formTomaLong = null;
    public formtomatransv formTomaTransv = null;
    public foto foto = null;
    public gpsaltus gpsAltus = null;
    public gpsashtech gpsAshtech = null;
    public gpschc gpsChc = null;
    public gpsdevecent gpsDevecent = null;
    public gpsemulador gpsEmulador = null;
    public gpsfoif gpsFoif = null;
    public gpsgeomax gpsGeomax = null;
    public gpsgeosum gpsGeosum = null;
    public gpsgintec gpsGintec = null;
    public gpshitarget gpsHitarget = null;



    public gpsinterno gpsInterno = null ;
    public gpsjavad gpsJavad = null ;
    public gpsleica gpsLeica = null ;
    public gpsnmea nmeaReceiver = null ;
    public gpsnorth northReceiver = null ;
    public gpsprexiso gpsPrexiso = null ;
    public gpssatlab gpsSatlab = null ;
    public gpssherpa gpsSherpa = null ;
    public gpssinognss gpsSinognss = null ;
    public gpssokkia gpsSokkia = null ;
    public gpssouth gpsSouth = null ;
    public gpsspectraprecision gpsSpectraPrecision = null ;
    public gpsstonex gpsStonex = null ;
    public gpsthales gpsThales = null ;
    public gpstopcon gpsTopcon = null ;
    public gpstrimble gpsTrimble = null ;
    public gpsublox gpsUblox = null ;
    public gpsunicore gpsUnicore = null ;
    public ini _ini = null ;
    public mailparser mailParser = null ;
    public modestac modestac = null ;
    public modexplon modexplon = null ;
    public modexpper modexpper = null ;
    public modexpxyz modexpxyz = null ;
    public modimpejes modimpejes = null ;
    public modimpperlt modimpperlt = null ;
    public modimpter modimpter = null ;
    public modimptri modimptri = null ;
    public modimpxyz modimpxyz = null ;
    public modnivelar modnivelar = null ;
    public modtransscl modtransscl = null ;
    public myclaseet myclaseet = null ;
    public myclaseetrob myclaseetrob = null ;
    public myclasegps myclasegps = null ;
    public photologger photologger = null ;
    public rgeo _rgeo = null ;
    public rgps _rgps = null ;
    public rsql rsql = null ;
    public s _s = null ;
    public sv_enviarcmd _sv_enviarcmd = null ;
    public sv_gpsinterno _sv_gpsinterno = null ;
    public usbpl2303 usbPl2303 = null ;
    public utils utils = null ;
    public ini registry = null ;
    public ini deviceRegistry = null ;
    public ini _deviceregistry = null ;
    public db _database = null ;
    public db _db = null ;
    public rutinas _rutinas = null ;
    public utils utilities = null ;
    public FileStrings _fs = null ;
    public FileStrings fileStrings = null ;
    public FileStrings _filestrings = null ;
    public rgps converter = null ;
    public rgps _converter = null ;
    public rgps coordinateConverter = null ;
    public rgps _coordinateconverter = null ;
    public rgps geoConverter = null ;
    public rgeo _geodata = null ;
    public static int state = 0;
    public static int count = 0;
    public static boolean ready = false;
    public static String label = "";
    /**
     * _menu_datum ORs these six flags together when its dialog closes and calls db.saveDatums if
     * any is set. _importdatums sets _datumschanged, addDatum sets datumAdded, _edit_datum sets
     * _flgupdate, _importar_epsg sets _datumloaded and _crear_datum_defecto sets datumsCreated.
     * Nothing here clears them, so once one is set, every later menu exit saves again.
     */
    public static boolean datosCambiados = false;
    public static boolean _datumschanged = false;
    public static boolean datumAdded = false;
    public static boolean _flgupdate = false;
    public static boolean _datumloaded = false;
    public static boolean datumsCreated = false;
    /**
     * Holds the last code typed in _importar_epsg, so the next import dialog opens prefilled with
     * it.
     */
    public static String _codigo_epsg = "";
    /**
     * Holds the last Argentine zone chosen in _fajas_argentina, 1 to 7, and preselects it the next
     * time.
     */
    public static int fajaSelection = 0;
    /**
     * Holds the last Colombian zone chosen in _fajas_colombia, 1 to 5, and preselects it the next
     * time.
     */
    public static int faja = 0;
    /**
     * Holds the last Mexican zone chosen in _fajas_mexico, 1 to 6, and preselects it the next
     * time.
     */
    public static int zoneSelection = 0;

    /**
     * A code module has no wrapped object to hand out, so every call throws.
     */
    public static Object getObject() {
        throw new RuntimeException("Code module does not support this method.");
    }




	/**
	 * Makes datumName the active datum by copying its record into the registry fields. An unknown
	 * name shows a message and falls back to the "WGS84" record, so that key must exist in the map
	 * for the fallback to work. The table is loaded first if it is still empty.
	 */
	public static boolean _activar_datum(BA ba, String datumName) throws Exception{
		// The table loads only when it is empty, so a map that already holds datums is never
		// reloaded from storage here.
		if(mostCurrent.database.datums.getSize()==0) {
			mostCurrent.database.loadDatums(ba);
		}
		if (mostCurrent.database.datums.ContainsKey(datumName)) {
			// The fields map one to one: Nm to datumName, SemiEje_Mayor to semiMajorAxis,
			// Aplanamiento to inverseFlattening, Despl_X/Y/Z to shiftX/Y/Z, Giro_X/Y/Z to
			// rotationX/Y/Z and Escala to scaleFactor.
			mostCurrent.database.currentDatum = (db._regdatum) mostCurrent.database.datums.Get(datumName);
			mostCurrent.registry.datumName = mostCurrent.database.currentDatum.Nm;
			mostCurrent.registry.semiMajorAxis = mostCurrent.database.currentDatum.SemiEje_Mayor;
			mostCurrent.registry.inverseFlattening = mostCurrent.database.currentDatum.Aplanamiento;
			mostCurrent.registry.shiftX = mostCurrent.database.currentDatum.Despl_X;
			mostCurrent.registry.shiftY = mostCurrent.database.currentDatum.Despl_Y;
			mostCurrent.registry.shiftZ = mostCurrent.database.currentDatum.Despl_Z;
			mostCurrent.registry.rotationX = mostCurrent.database.currentDatum.Giro_X;
			mostCurrent.registry.rotationY = mostCurrent.database.currentDatum.Giro_Y;
			mostCurrent.registry.rotationZ = mostCurrent.database.currentDatum.Giro_Z;
			mostCurrent.registry.scaleFactor = mostCurrent.database.currentDatum.Escala;
		} else {
			// Unknown datum: fall back to WGS84
			Common.Msgbox(BA.ObjectToCharSequence("No existe DATUM: " + datumName), BA.ObjectToCharSequence(""), ba);
			// The same field copy as the found branch, taken from the WGS84 record, so the
			// registry never keeps parameters from a mix of two datums.
			mostCurrent.database.currentDatum = (db._regdatum) mostCurrent.database.datums.Get("WGS84");
			mostCurrent.registry.datumName = mostCurrent.database.currentDatum.Nm;
			mostCurrent.registry.semiMajorAxis = mostCurrent.database.currentDatum.SemiEje_Mayor;
			mostCurrent.registry.inverseFlattening = mostCurrent.database.currentDatum.Aplanamiento;
			mostCurrent.registry.shiftX = mostCurrent.database.currentDatum.Despl_X;
			mostCurrent.registry.shiftY = mostCurrent.database.currentDatum.Despl_Y;
			mostCurrent.registry.shiftZ = mostCurrent.database.currentDatum.Despl_Z;
			mostCurrent.registry.rotationX = mostCurrent.database.currentDatum.Giro_X;
			mostCurrent.registry.rotationY = mostCurrent.database.currentDatum.Giro_Y;
			mostCurrent.registry.rotationZ = mostCurrent.database.currentDatum.Giro_Z;
			mostCurrent.registry.scaleFactor = mostCurrent.database.currentDatum.Escala;
		}
		// This box appears on every call, after the fallback too, so an unknown name produces two
		// messages in a row.
		Common.Msgbox(BA.ObjectToCharSequence("DATUM Actual: " + mostCurrent.registry.datumName), BA.ObjectToCharSequence(""), ba);
		// The result is false whether the name was found or the fallback was used. Callers cannot
		// tell the two cases apart by the return value.
		return false;
	}




	/**
	 * Deletes one datum chosen from a list of all the names. The first three map positions and the
	 * Rejilla_NTv2 entry cannot be deleted. The user must confirm the deletion in a second dialog.
	 */
	public static String _borrardatum(BA ba, clsdialog _dial) throws Exception {
		int _res = 0;
		String _sdatum = "";
		int _i = 0;
		int _result = 0;
		int _answer = 0;
		String _viejo = "";
		String _c = "";
		// With an empty table there is nothing to list, so the method shows a message and returns
		// before any dialog.
		if (mostCurrent._database._datums.getSize() == 0) {
			mostCurrent._rutinas._bloqueo(ba);
			_dial.showMessage("No hay datos");
			return "";
		} else {
			// The string "0" is parsed back to index 0, so the first record seeds the name list
			// and becomes _datumactual.
			_sdatum = BA.NumberToString(0);
			mostCurrent._database._datumactual = (db._regdatum) mostCurrent._database._datums
					.GetValueAt((int) (Double.parseDouble(_sdatum)));
			_viejo = mostCurrent._database._datumactual.Nm;
			_i = (int) (1);
			// The loop appends the names at positions 1 to size-1 after commas. With datums A, B
			// and C it builds "A,B,C". With a single datum the body never runs and the list is
			// just its name.
			while (Double.parseDouble(BA.NumberToString(_i)) < mostCurrent._database._datums.getSize()
					&& mostCurrent._database._datums.getSize() != 1) {
				mostCurrent._database._datumactual = (db._regdatum) mostCurrent._database._datums
						.GetValueAt((int) (Double.parseDouble(BA.NumberToString(_i))));
				_viejo = _viejo + "," + mostCurrent._database._datumactual.Nm;
				_i = (int) (_i + 1);
			}

			_res = (int) (0);
			_dial.setTitle("DATUMs");

			// The preselected position is _res + 1, which is 1, so the picker always opens on the
			// first datum.
			_dial.addField((int) (Double.parseDouble(BA.NumberToString(_res)) + 1.0), "Nombre: ", _viejo, false,
					(int) (0));

			// _result is read below only on this path, because the empty-table branch has already
			// returned.
			_result = _dial.showDialog();
		}
		// A zero dialog result means the picker was cancelled, and nothing is deleted.
		if (_result == 0) {
			return "";
		} else {

			// The selection is 1-based, so subtracting one gives the map position. Picking the
			// third name gives 2, which falls within the protected range checked next.
			_viejo = BA.NumberToString(_dial.selection[1] - 1);
			// Protected entries cannot be deleted
			if (Double.parseDouble(_viejo) <= 2
					|| ((db._regdatum) mostCurrent._database._datums.GetValueAt((int) (Double.parseDouble(_viejo)))).Nm.equals("Rejilla_NTv2") == true) {
				mostCurrent._rutinas._bloqueo(ba);
				_dial.showTitled("Registro Bloqueado", "");
				return "";
			} else {
				// Only positions 3 and above that are not Rejilla_NTv2 get here, so at least three
				// records remain after the removal below.
				mostCurrent._database._datumactual = (db._regdatum) mostCurrent._database._datums
						.GetValueAt((int) (Double.parseDouble(_viejo)));
				_viejo = mostCurrent._database._datumactual.Nm;

				_c = "¿Borrar el DATUM?";
				// The confirmation shows the datum name with the Si and No buttons and a null
				// bitmap, so no icon is drawn.
				_answer = _dial.confirm(_c, "DATUM: " + _viejo, "Si", "No", "",
						(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
								(Bitmap) Common.Null));

				// Only the positive answer deletes. Any other answer leaves the table unchanged
				// and returns.
				if (_answer == DialogResponse.POSITIVE) {
					// The key is the name taken from the record, so this removes exactly the entry
					// that was shown in the confirmation.
					mostCurrent._database._datums.Remove(_viejo);
					_dial.showMessage("DATUM " + _viejo + " Borrada");

					// After a removal _datumactual is reset to position 0. This position always
					// exists, since the protected entries keep the table at three or more records.
					_sdatum = BA.NumberToString(0);
					mostCurrent._database._datumactual = (db._regdatum) mostCurrent._database._datums
							.GetValueAt((int) (Double.parseDouble(_sdatum)));
				}
				return "";
			}
		}
	}




/**
 * Computes the geoid undulation at a point the user enters, either as latitude and longitude text
 * or as local X and Y. The dialog is shown again after each result until it is cancelled.
 */
public static String _calc_ondulacion(final BA ba,final clsdialog _form) throws Exception{
int _optv = 0;
double _xlocal = 0;
double _ylocal = 0;
String _dms_lat = "";
String _dms_lon = "";
// 99 is simply a non-zero value that lets the loop run its first pass.
_optv = (int) (99);
_xlocal = 0;
_ylocal = 0;
// These defaults are kept across passes, so after a failed or successful entry the fields reopen
// with the last typed text.
_dms_lat = "00 00 00.00000 N";
_dms_lon = "00 00 00.00000 W";
while ((_optv!=0)) {
// The converted coordinates are cleared on each pass. Option 1 later reads x and y for
// interpolation when the model gives no undulation.
mostCurrent._deviceregistry.x = 0;
mostCurrent._deviceregistry.y = 0;
mostCurrent._deviceregistry.z = 0;
// Field positions in values follow the order the fields are added, with the header not counted: 1
// is the Opc1 label, 2 latitude, 3 longitude, 4 the Opc2 label, 5 X Local and 6 Y Local.
_form.addHeader("Entre los Datos del Punto");
_form.addField("","Opc1: Lat,Lon",(int) (102));
_form.addTextField(_dms_lat,"Latitud: ",(int) (20));
_form.addTextField(_dms_lon,"Longitud:",(int) (20));
_form.addField("","Opc2: XLoc,YLoc",(int) (102));
_form.addNumberField(_xlocal,"X Local:",-9999999,9999999,(int) (3));
_form.addNumberField(_ylocal,"Y Local:",-9999999,9999999,(int) (3));
// The two choice buttons make show() return 1 for Opc_1 and 2 for Opc_2. A return of 0 is a
// cancel.
_form.addChoices("Opc_1",(int) (1),"Opc_2",(int) (2),"",(int) (0));
_optv = _form.show();
// 0 means the dialog was cancelled
if (_optv==0) { 
return "";
 }else if(_optv==1) { 
// option 1: geographic coordinates
_dms_lat = _form.values[(int) (2)];
// Both angle strings are stored back into _dms_lat and _dms_lon, so a typo is shown again for
// correction on the next pass.
_dms_lon = _form.values[(int) (3)];
// _parseangle returns -999 for text it cannot read, which the check below relies on.
mostCurrent._deviceregistry._latitude = mostCurrent._converter._parseangle(ba,_dms_lat);
mostCurrent._deviceregistry._longitude = mostCurrent._converter._parseangle(ba,_dms_lon);
// -999 marks an angle that could not be parsed
if (anywheresoftware.b4a.keywords.Common.Not((mostCurrent._deviceregistry._latitude==-999.0)||(mostCurrent._deviceregistry._longitude==-999.0))) { 
// The conversion depends on the active datum. WGS84 passes degrees to _geo_a_xyz, Rejilla_NTv2
// uses the ETRS89 routine, and any other datum passes radians. For example, 40° becomes 40 × PI /
// 180 ≈ 0.6981 rad.
if ((mostCurrent._deviceregistry.datumName).equals("WGS84")) { 
mostCurrent._converter._geo_a_xyz(ba,mostCurrent._deviceregistry._latitude,mostCurrent._deviceregistry._longitude,0,(int) (1),anywheresoftware.b4a.keywords.Common.True);
 }else if((mostCurrent._deviceregistry.datumName).equals("Rejilla_NTv2")) { 
mostCurrent._converter._etrs89_a_xyz(ba,mostCurrent._deviceregistry._latitude,mostCurrent._deviceregistry._longitude,0,(int) (1));
 }else {
mostCurrent._converter._geo_rad_a_xyz(ba,(mostCurrent._deviceregistry._latitude*anywheresoftware.b4a.keywords.Common.PI/180),(mostCurrent._deviceregistry._longitude*anywheresoftware.b4a.keywords.Common.PI/180),0,(int) (1),anywheresoftware.b4a.keywords.Common.True);
 };
// A zero undulation from the model counts as "not available" and is replaced below by
// interpolation at the converted x and y.
double _ondulacion = mostCurrent._geodata.model._undulation;
// no undulation from the model: interpolate it
if (_ondulacion==0) { 
_ondulacion = mostCurrent._geodata.model._interpolar_cota(mostCurrent._deviceregistry.x,mostCurrent._deviceregistry.y);
 };
// The undulation is formatted by _filestrings._format with the arguments 3 and 15 before it is
// shown.
_form.showMessage("Ondulación: "+mostCurrent._filestrings._format(ba,_ondulacion,(int) (3),(int) (15)),"");
 }else {
// When either angle fails to parse, a help form with the expected format is shown, and the loop
// then returns to the input form.
_form.addHeader("Formato incorrecto");
_form.addField("Angulo= ","GG MM SS.ssss (N/S ó E/W)",(int) (1));
_form.addField("Ejemplo:","35G 23M 12.458235N",(int) (1));
_form.show();
 };
 }else if(_optv==2) { 
// option 2: local coordinates
if (anywheresoftware.b4a.keywords.Common.IsNumber(_form.values[(int) (5)])) { 
// A non-numeric X or Y leaves the previous value in place. The first time, that value is 0, so the
// interpolation runs at that coordinate.
_xlocal = (double)(Double.parseDouble(_form.values[(int) (5)]));};
if (anywheresoftware.b4a.keywords.Common.IsNumber(_form.values[(int) (6)])) { 
_ylocal = (double)(Double.parseDouble(_form.values[(int) (6)]));};
// Option 2 goes straight to interpolation with the local coordinates and skips the datum
// conversion used by option 1.
double _ondulacion = mostCurrent._geodata.model._interpolar_cota(_xlocal,_ylocal);
_form.showMessage("Ondulación: "+mostCurrent._filestrings._format(ba,_ondulacion,(int) (3),(int) (15)),"");
 };
 };
return "";
}




/**
 * Initialize empties the map first, so any datum added earlier in memory is lost and only the six
 * defaults remain.
 */
public static String _crear_datum_defecto(BA _ba) throws Exception{
 //Procedimiento  crear_datum_defecto ()
 //Crea 6 datums: WGS84; Europeo 1950; Inst.Geog.Esp.; Rejilla_NTv2; Andorra Clarke 1880; ETRS89
 //se insertan en la tabla db.datums
 //No se añade: Argentina 1907  -  Berm. 1938  -  Cuaternario  -  Marco Legal D7  -  RDN-2000
 mostCurrent.database.datums.Initialize();
 // A fresh record is created for each datum because Put stores the object itself. Reusing one
 // instance would leave every key pointing to the last datum's values.
 db._regdatum registro = new db._regdatum();
 //Datum WGS84
 registro.Nm = "WGS84";
 // WGS84 has all shift, rotation and scale values at zero, so it carries only the ellipsoid.
 registro.SemiEje_Mayor = 6378137.000;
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
 registro = new db._regdatum();
 //Datum Europeo 1950 (Hayford)
 registro.Nm = "Europeo 1950";
 // Europeo 1950 uses only the three shifts. Its rotations and scale stay at zero.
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
 // Inst.Geog.Esp. is the only default with all seven transformation values set apart from
 // Andorra_Clarke_1880.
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
 // The table is only rebuilt in memory here. It reaches storage when _menu_datum closes and sees
 // datumsCreated set.
 return "";
}




    /**
     * The datum and projection menu. It loads the stored datums when datum.cfg exists in
     * ini.directorio, otherwise it builds the defaults. It then adds any missing built-in entry,
     * activates ini.datumName and loops on the menu until it is closed.
     */
    public static String _menu_datum(BA _apo,
            clsdialog _md) throws Exception {
        if (s._existe_fichero(_apo,
                ini.directorio + ("/datum.cfg"))) {
            // The branch is chosen by whether the file exists, not by whether it holds records. An
            // empty datum.cfg still goes through loadDatums.
            db.loadDatums(_apo);
        } else {
            // The defaults are built only in memory here. They are saved when the menu closes,
            // because datumsCreated is then set.
            _crear_datum_defecto(_apo);
        }
        // Make sure the built-in datums are always present
        if (!(db.datums.ContainsKey((Object) ("Rejilla_NTv2")))) {
            final db._regdatum _li = new db._regdatum();
            _li.Nm = "Rejilla_NTv2";
            _li.SemiEje_Mayor = 6378388.;
            _li.Aplanamiento = 297.;
            _li.Escala = 0.;
            _li.Despl_X = 0.;
            _li.Despl_Y = 0.;
            _li.Despl_Z = 0.;
            _li.Giro_X = 0.;
            _li.Giro_Y = 0.;
            _li.Giro_Z = 0.;
            db.datums.Put((Object) (_li.Nm), (Object) (_li));
            // Saving after each insertion means the up to three insertions above can write the
            // table up to three times.
            db.saveDatums(_apo);
        }
        // This is the same add-and-save step for Andorra_Clarke_1880, with the same parameters as
        // the default table.
        if (!(db.datums.ContainsKey((Object) ("Andorra_Clarke_1880")))) {
            final db._regdatum _li = new db._regdatum();
            _li.Nm = "Andorra_Clarke_1880";
            _li.SemiEje_Mayor = 6378249.2;
            _li.Aplanamiento = 293.466021;
            _li.Escala = -5.969441;
            _li.Despl_X = -136.98881;
            _li.Despl_Y = -60.63126;
            _li.Despl_Z = 341.11891;
            _li.Giro_X = -4.164549;
            _li.Giro_Y = 0.;
            _li.Giro_Z = -3.925451;
            db.datums.Put((Object) (_li.Nm), (Object) (_li));
            db.saveDatums(_apo);
        }
        if (!(db.datums.ContainsKey((Object) ("ETRS89")))) {
            final db._regdatum _li = new db._regdatum();
            _li.Nm = "ETRS89";
            _li.SemiEje_Mayor = 6378137.;
            _li.Aplanamiento = 298.257222101;
            _li.Escala = 0.;
            _li.Despl_X = 0.;
            _li.Despl_Y = 0.;
            _li.Despl_Z = 0.;
            _li.Giro_X = 0.;
            _li.Giro_Y = 0.;
            _li.Giro_Z = 0.;
            db.datums.Put((Object) (_li.Nm), (Object) (_li));
            db.saveDatums(_apo);
        }
        // Activating before the first dialog copies the configured datum into the registry, and
        // this shows the current-datum message box each time the menu opens.
        _activar_datum(_apo,
                ini.datumName);
        // The dialog is rebuilt on every pass because the parameter button label and the geoid
        // buttons depend on _proy_gps and _geoide_act, which the handlers change.
        do {
            _md._anadir_texto(("DATUM & ELIPSOIDE:   ") + ini.datumName);
            _md._anadir_boton("", "Elegir DATUM", 400);
            _md._anadir_boton("", "Visualizar DATUM", 400);
            _md._anadir_boton("",
                    "Insertar, Importar, EPSG:", 400);
            _md._anadir_boton("", "Modificar DATUM", 400);
            _md._anadir_boton("", "Borrar DATUM", 400);
            // The list position is _proy_gps + 1, and the item order matches the codes 0 to 11
            // tested below. For example, _proy_gps 3 preselects item 4, MERCATOR.
            _md._anadir_lista(ini._proy_gps + 1,
                    "Proyección:", ("UTM,LAMBERT,LAMBERT_2P,MERCATOR,MERCATOR_1P,"
                    + "ObliqueMERCATOR,Stereographic,PolarStereographic,PolarStereographic_1P,UPS,"
                    + "AlbersEqualAreaConic,Cassini_Soldner"), true, 110);
            // Only one parameter button is added, labelled for the current projection, so it
            // always sits at position 7 of the dialog.
            if (ini._proy_gps == 0) {
                _md._anadir_boton("", "Parámetros UTM", 410);
            } else if (ini._proy_gps == 1) {
                _md._anadir_boton("", "Param. LAMBERT", 410);
            } else if (ini._proy_gps == 2) {
                _md._anadir_boton("", "Param. LAMBERT_2P", 410);
            } else if (ini._proy_gps == 3) {
                _md._anadir_boton("", "Param. MERCATOR", 410);
            } else if (ini._proy_gps == 4) {
                _md._anadir_boton("", "Param. MERCATOR_1P", 410);
            } else if (ini._proy_gps == 5) {
                _md._anadir_boton("", "Param.ObliqueMERCATOR", 410);
            } else if (ini._proy_gps == 6) {
                _md._anadir_boton("", "Param. Stereographic", 410);
            } else if (ini._proy_gps == 7) {
                _md._anadir_boton("", "Param. PolarStereographic", 410);
            } else if (ini._proy_gps == 8) {
                _md._anadir_boton("", "Param. PolarStereographic_1P", 410);
            } else if (ini._proy_gps == 9) {
                _md._anadir_boton("", "Param. UPS", 410);
            } else if (ini._proy_gps == 10) {
                _md._anadir_boton("", "Param. AlbersEqualAreaConic", 410);
            } else if (ini._proy_gps == 11) {
                _md._anadir_boton("", "Param. Cassini_Soldner", 410);
            }
            // Exactly one of the load and unload buttons is present. The undulation button is
            // added only while a geoid is active.
            if (!ini._geoide_act) {
                _md._anadir_boton("", "Cargar GEOIDE", 400);
            }
            if (ini._geoide_act) {
                _md._anadir_boton("", "DesCargar GEOIDE", 400);
            }
            if (ini._geoide_act) {
                _md._anadir_boton("", "Cal Ondulación GEOIDE", 400);
            }
            // The result follows the order in which controls were added: 1 to 5 are the datum
            // buttons, 6 the projection list, 7 the parameter button, 8 load or unload geoid, and
            // 9 the undulation button. A value below zero means the list changed, and 0 means
            // closed.
            final int _codi = _md.showDialog();
            // Closing saves the table if any change flag is set, activates the configured datum
            // again, shows a summary and writes the configuration before leaving the loop.
            if (_codi == 0) {
                if (datosCambiados || _datumschanged || datumAdded || _flgupdate || _datumloaded || datumsCreated)
                    db.saveDatums(_apo);
                _activar_datum(_apo,
                        ini.datumName);
                // s.texto is placed between the label and the name. The geoid file name is
                // appended only while a geoid is active.
                String _msg = (("Datum Actual:") + s.texto) + ini.datumName;
                if (ini._geoide_act) {
                    _msg = (_msg + s.texto) + ("Geoide: ")
                            + rutinas._extraer_nombre_fichero(_apo,
                                rgeo._geoide_nm, true);
                }
                _md._mostrar_mensaje(_msg,
                        "");
                // The configuration is written on every close, whether or not anything changed.
                rutinas._cfg_graba(_apo);
                break;
            } else if (_codi < 0) {
                // The projection list changed: store the new selection
                ini._proy_gps = _md._resultados[6] - 1;
                continue;
            } else if (_codi == 1) {
                // Every handler returns to this loop, which redraws the menu with the state the
                // handler left behind.
                _elegir_datum(_apo, _md);
                continue;
            } else if (_codi == 2) {
                _visualizar_datum(_apo,
                        _md);
                continue;
            } else if (_codi == 3) {
                _insert_importar(_apo, _md);
                continue;
            } else if (_codi == 4) {
                _modificar_datum(_apo,
                        _md);
                continue;
            } else if (_codi == 5) {
                _borrar_datum(_apo,
                        _md);
                continue;
            } else if (_codi == 6) {
                // This handles a list result that arrives as a positive 6 in the same way as the
                // negative change result.
                ini._proy_gps = _md._resultados[6] - 1;
                continue;
            } else if (_codi == 7) {
                // The parameter dialog is chosen by the stored projection code. Codes outside 0 to
                // 11 open nothing and just redraw the menu.
                if (ini._proy_gps == 0) {
                    _param_utm(_apo, _md);
                    continue;
                } else if (ini._proy_gps == 1) {
                    _param_lambert(_apo, _md);
                    continue;
                } else if (ini._proy_gps == 2) {
                    _param_lambert2p(_apo, _md);
                    continue;
                } else if (ini._proy_gps == 3) {
                    _param_mercator(_apo, _md);
                    continue;
                } else if (ini._proy_gps == 4) {
                    _param_mercator1p(_apo, _md);
                    continue;
                } else if (ini._proy_gps == 5) {
                    _param_omercator(_apo, _md);
                    continue;
                } else if (ini._proy_gps == 6) {
                    _param_stereographic(_apo, _md);
                    continue;
                } else if (ini._proy_gps == 7) {
                    _param_polarstereographic(_apo, _md);
                    continue;
                } else if (ini._proy_gps == 8) {
                    _param_polarstereographic1p(_apo, _md);
                    continue;
                } else if (ini._proy_gps == 9) {
                    _param_ups(_apo, _md);
                    continue;
                } else if (ini._proy_gps == 10) {
                    _param_aeac(_apo, _md);
                    continue;
                } else if (ini._proy_gps == 11) {
                    // Cassini_Soldner falls through to the shared continue below instead of having
                    // its own.
                    _param_cs(_apo, _md);
                }
                continue;
            } else if (_codi == 8) {
                // Button 8 toggles the geoid. Loading goes to rgeo._carga_geoide, while unloading
                // clears the file name and the active flag here.
                if (!ini._geoide_act) {
                    rgeo._carga_geoide(_apo, _md);
                }
                else if (ini._geoide_act) {
                    rgeo._geoide_nm = "";
                    ini._geoide_act = false;
                }
                continue;
            } else if (_codi == 9) {
                // Result 9 exists only while a geoid is active, because the undulation button is
                // added only then.
                _calc_ondulacion(_apo, _md);
                continue;
            }
        } while (true);
        // Reached only through the break after a zero dialog result.
        return "";
    }




/**
 * Lets the user choose the active datum from all names. When the result is Rejilla_NTv2, it also
 * offers the .gsb grid files in the external root folder and stores the chosen file name.
 */
public static String _elegir_datum(BA ba,clsdialog cdiag ) throws Exception{
int	i;
String			nombre="";



    // The name list is built the same way as in the other pickers. Position 0 seeds it and the
    // loop appends the rest after commas.
    db.currentDatum = (db._regdatum)(db.datums.GetValueAt(0));
    nombre = db.currentDatum.Nm;

    i=1;
    while (i < db.datums.getSize() && db.datums.getSize()>1 ) {
        db.currentDatum = (db._regdatum)(db.datums.GetValueAt(i));

        nombre =  nombre +","+ db.currentDatum.Nm;

        i++;
    }

    cdiag.setTitle("DATUMs");
    // _pos_lista finds where the configured name sits in the list, so the picker opens on the
    // active datum.
    cdiag.addField(rutinas._pos_lista(ba,ini.datumName,nombre), "Nombre: ",  nombre ,false,0);

    if(cdiag.show()!=0) {
        // choiceText holds the chosen text, so the name is stored directly, with no index lookup.
        ini.datumName = cdiag.choiceText[1];

        _activar_datum(ba,ini.datumName);
    }

    // This check runs even when the picker was cancelled, so an already active Rejilla_NTv2 still
    // leads to the grid file choice.
    if ( ini.datumName.equals("Rejilla_NTv2")){

        // The grid named by ini._file_ntv2 is copied from the assets to the external root when it
        // is missing there, so at least that file can be listed below.
        if (!Common.File.Exists(Common.File.getDirRootExternal(),ini._file_ntv2)) {
            Common.File.Copy(Common.File.getDirAssets(), ini._file_ntv2
                    , Common.File.getDirRootExternal(), ini._file_ntv2);
        }
        List g = new List();
        g= Common.File.ListFiles(Common.File.getDirRootExternal());

        // keep only the NTv2 grid files
        List grid_lst= new List();
        grid_lst.Initialize();
        // Each name is lowercased before the extension test, so "Grid.GSB" is kept as "grid.gsb".
        // The stored file name is therefore always lowercase.
        for (i = 0; i <= g.getSize() - 1; i++) {
            nombre = BA.ObjectToString(g.Get(i)).toLowerCase();

           if(s.right(ba,nombre,4L).equals(".gsb")) {
                grid_lst.Add(nombre);
            }
        }
        // With no grid files the method stops after a message, and the datum choice made above
        // stays in effect.
        if (grid_lst.getSize()==0){
            Common.Msgbox(BA.ObjectToCharSequence("No hay Rejillas NTv2 para Cargar!"), BA.ObjectToCharSequence(""), ba);
            return "";
        }

        // The names are joined with commas for the picker, with any assets folder prefix removed.
        nombre = s.join(ba,grid_lst,",").replace(Common.File.getDirAssets()+"/","");

        cdiag.setTitle("Actual: "+rutinas._extraer_nombre_fichero(ba,ini._file_ntv2,true));
        cdiag.addField(1, "Rejilla_NTv2:", nombre, false, 0);
        // 13 and 27 are the key codes for Enter and Escape, attached to the load and cancel
        // buttons.
        cdiag.setButtons("Cargar", 13,"Cancelar",27,"",0);
        i = cdiag.show();

        // Result 0 is a cancel, and the previous grid file is kept.
        if (i==0) return "";

        if (i==1) {
            nombre = cdiag.choiceText[1];
            // The choice is stored only when ".gsb" is found after the first character. A name
            // that is only the extension is rejected.
            i = s.indexOf(ba,nombre,".gsb");
            if (i>0) {
                ini._file_ntv2 = nombre;
            }
        }
    }

    return "";
}




/**
 * Sets the Transverse Mercator parameters for one of the seven Argentine zones (fajas) chosen from
 * a list. Cancelling leaves every parameter unchanged.
 */
public static String  _fajas_argentina(BA _ba, clsdialog _clsDialog) throws Exception{
String _items = "";
int _result = 0;
_clsDialog.setTitle("Lista de FAJAS");
// The zone centres step by 3° from 72W to 54W, in list order.
_items = "Faja 1: 72W,Faja 2: 69W,Faja 3: 66W,Faja 4: 63W,Faja 5: 60W,Faja 6: 57W,Faja 7: 54W";
_clsDialog.showItems(fajaSelection,"Faja:",_items,false,0);
_result = _clsDialog.getResult();
// Result 0 is a cancel. The empty branch leaves the projection untouched.
if (_result==0) { 
 }else {
if (_result==1) { 
// The 1-based selection follows a fixed pattern: false easting = faja × 1,000,000 + 500,000 and
// central meridian = −75 + 3 × faja. Faja 3 gives 3,500,000 and −66°.
fajaSelection = _clsDialog.selection[1];
 // Transverse Mercator parameters of the chosen Argentine zone (faja)
if (fajaSelection==1) { 
// All seven zones use scale 1.0, false northing 0 and latitude of origin −90°.
mostCurrent._ini.falseEasting = 1500000;
mostCurrent._ini.falseNorthing = 0.0;
mostCurrent._ini._geoutm_k = 1.0;
mostCurrent._ini._utm_latorigen = -90.0;
mostCurrent._ini._utm_centralmeridian = -72.0;
 }else if(fajaSelection==2) { 
mostCurrent._ini.falseEasting = 2500000;
mostCurrent._ini.falseNorthing = 0.0;
mostCurrent._ini._geoutm_k = 1.0;
mostCurrent._ini._utm_latorigen = -90.0;
mostCurrent._ini._utm_centralmeridian = -69.0;
 }else if(fajaSelection==3) { 
mostCurrent._ini.falseEasting = 3500000;
mostCurrent._ini.falseNorthing = 0.0;
mostCurrent._ini._geoutm_k = 1.0;
mostCurrent._ini._utm_latorigen = -90.0;
mostCurrent._ini._utm_centralmeridian = -66.0;
 }else if(fajaSelection==4) { 
mostCurrent._ini.falseEasting = 4500000;
mostCurrent._ini.falseNorthing = 0.0;
mostCurrent._ini._geoutm_k = 1.0;
mostCurrent._ini._utm_latorigen = -90.0;
mostCurrent._ini._utm_centralmeridian = -63.0;
 }else if(fajaSelection==5) { 
mostCurrent._ini.falseEasting = 5500000;
mostCurrent._ini.falseNorthing = 0.0;
mostCurrent._ini._geoutm_k = 1.0;
mostCurrent._ini._utm_latorigen = -90.0;
mostCurrent._ini._utm_centralmeridian = -60.0;
 }else if(fajaSelection==6) { 
mostCurrent._ini.falseEasting = 6500000;
mostCurrent._ini.falseNorthing = 0.0;
mostCurrent._ini._geoutm_k = 1.0;
mostCurrent._ini._utm_latorigen = -90.0;
mostCurrent._ini._utm_centralmeridian = -57.0;
 }else if(fajaSelection==7) { 
mostCurrent._ini.falseEasting = 7500000;
mostCurrent._ini.falseNorthing = 0.0;
mostCurrent._ini._geoutm_k = 1.0;
mostCurrent._ini._utm_latorigen = -90.0;
mostCurrent._ini._utm_centralmeridian = -54.0;
 };
// Every faja stores 3-degree zones, the automatic zone and the southern hemisphere; only the
// false easting and central meridian tell the fajas apart.
mostCurrent._ini._zonewidth = 3;
mostCurrent._ini._proj_zoneindex = 0;
mostCurrent._ini.hemisphere = "Sur";
 };
 };
return "";
}





// Lets the user pick a MAGNA zone and loads its projection parameters
public static String _fajas_colombia(BA ba,clsdialog _dialog) throws Exception{
// Sets the MAGNA parameters for one of five Colombian zones. All five share false origins of
// 1,000,000 m, scale 1 and the same latitude of origin. Only the central meridian differs.
_dialog._settitle("Lista de FAJAS MAGNA");
		// The list is preselected on the zone chosen last, which is kept in the static faja.
		_dialog._showchoice(faja, "Faja:" , "Bogotá,Este-Central,Este-Este,Oeste,Oeste-Oeste", false , 0);
		int value = _dialog._getselection();
		// 0 is a cancel and 1 an acceptance. Other results reach default and change nothing.
		switch (value){
case 0:{break;}
// _values[1] is the 1-based position in the list order, so Bogotá is 1, Este-Central 2, Este-Este
// 3, Oeste 4 and Oeste-Oeste 5.
case 1:{{faja = _dialog._values[1];
if (faja==1){
// The angles are parsed from degree, minute and second text, so the meridians differ by exactly
// 3°. For example, 74 04 39.0285 W for Bogotá and 71 04 39.0285 W for Este-Central.
mostCurrent.deviceRegistry.falseEasting = 1E06;
mostCurrent.deviceRegistry.falseNorthing = 1E06;
mostCurrent.deviceRegistry._geoutm_k = 1.0;
mostCurrent.deviceRegistry._utm_latorigen = mostCurrent.coordinateConverter.ParseCoordinate(ba,"4 35 46.3215 N");
mostCurrent.deviceRegistry._utm_centralmeridian = mostCurrent.coordinateConverter.ParseCoordinate(ba,"74 04 39.0285 W");
 }
else 
{
if (faja==2){
mostCurrent.deviceRegistry.falseEasting = 1E06;
mostCurrent.deviceRegistry.falseNorthing = 1E06;
mostCurrent.deviceRegistry._geoutm_k = 1.0;
mostCurrent.deviceRegistry._utm_latorigen = mostCurrent.coordinateConverter.ParseCoordinate(ba,"4 35 46.3215 N");
mostCurrent.deviceRegistry._utm_centralmeridian = mostCurrent.coordinateConverter.ParseCoordinate(ba,"71 04 39.0285 W");
 }
else 
{
if (faja==3){
mostCurrent.deviceRegistry.falseEasting = 1E06;
mostCurrent.deviceRegistry.falseNorthing = 1E06;
mostCurrent.deviceRegistry._geoutm_k = 1.0;
mostCurrent.deviceRegistry._utm_latorigen = mostCurrent.coordinateConverter.ParseCoordinate(ba,"4 35 46.3215 N");
mostCurrent.deviceRegistry._utm_centralmeridian = mostCurrent.coordinateConverter.ParseCoordinate(ba,"68 04 39.0285 W");
 }
else 
{
if (faja==4){
mostCurrent.deviceRegistry.falseEasting = 1E06;
mostCurrent.deviceRegistry.falseNorthing = 1E06;
mostCurrent.deviceRegistry._geoutm_k = 1.0;
mostCurrent.deviceRegistry._utm_latorigen = mostCurrent.coordinateConverter.ParseCoordinate(ba,"4 35 46.3215 N");
mostCurrent.deviceRegistry._utm_centralmeridian = mostCurrent.coordinateConverter.ParseCoordinate(ba,"77 04 39.0285 W");
 }
else 
{
if (faja==5){
mostCurrent.deviceRegistry.falseEasting = 1E06;
mostCurrent.deviceRegistry.falseNorthing = 1E06;
mostCurrent.deviceRegistry._geoutm_k = 1.0;
mostCurrent.deviceRegistry._utm_latorigen = mostCurrent.coordinateConverter.ParseCoordinate(ba,"4 35 46.3215 N");
mostCurrent.deviceRegistry._utm_centralmeridian = mostCurrent.coordinateConverter.ParseCoordinate(ba,"80 04 39.0285 W");
 }}}}}
;
// Both values are set for any accepted zone. Unlike the Argentine zones, the hemisphere is left as
// it was.
mostCurrent.deviceRegistry._zonewidth = 3.0;
mostCurrent.deviceRegistry._proj_zoneindex = 0;
}
}
// Case 1 has no break of its own, so it falls into this default, which ends the switch.
default: {break;}
}
;
return "";
}




    /**
     * Sets standard 6° UTM parameters for one of six Mexican zones. The central meridian follows
     * −117 + 6 × (n − 1), so the fourth entry, Zona_14, gives −99°.
     */
    public static String _fajas_mexico(BA ba, clsdialog dialog) throws Exception{
        int valselect=0;
        dialog.setTitle("Lista de FAJAS");
        // The list is preselected on the last choice, which is kept in zoneSelection.
        dialog.addSelector(zoneSelection, "Faja:", "Zona_11: 117W,Zona_12: 111W,Zona_13: 105W,Zona_14: 99W,Zona_15: 93W,Zona_16: 87W",false,0);

        int dialogResult = dialog.show();

        // Result 0 is a cancel and leaves every parameter unchanged.
        if (dialogResult==0){
            return "";
        }
        else if (dialogResult==1){
            // The common UTM values are written before the zone is read, so they apply even to a
            // selection outside 1 to 6. In that case the central meridian stays as it was.
            mostCurrent.deviceRegistry.falseEasting=500000;
            mostCurrent.deviceRegistry.falseNorthing=0;
            mostCurrent.deviceRegistry._geoutm_k=0.9996;
            mostCurrent.deviceRegistry._utm_latorigen=0;
            zoneSelection = dialog.choices[1];//Guarda la seleccion
            valselect= zoneSelection;//Devuelve el codigo del Case
            // Meridiano central de cada zona UTM de la lista
            switch (valselect){
                // Each case negates its meridian, because west longitudes are stored as negative
                // degrees.
                case 1:
                    mostCurrent.deviceRegistry._utm_centralmeridian= -1*(117);
                    break;
                case 2:
                    mostCurrent.deviceRegistry._utm_centralmeridian= -1*(111);
                    break;
                case 3:
                    mostCurrent.deviceRegistry._utm_centralmeridian= -1*(105);
                    break;
                case 4:
                    mostCurrent.deviceRegistry._utm_centralmeridian= -1*(99);
                    break;
                case 5:
                    mostCurrent.deviceRegistry._utm_centralmeridian= -1*(93);
                    break;
                case 6:
                    mostCurrent.deviceRegistry._utm_centralmeridian= -1*(87);
                    break;
            }
            // Every Mexican zone is stored as 6° wide with zone index 0.
            mostCurrent.deviceRegistry._zonewidth=6;
            mostCurrent.deviceRegistry._proj_zoneindex=0;
        }
        return "";
    }

    /**
     * Applies a fixed Portuguese setup with no dialog: zero false origins, scale 1, origin parsed
     * from degree text, 6° width and zone index 29.
     */
    public static String _fajas_portugal(BA ba) throws Exception{
        mostCurrent.deviceRegistry.falseEasting=0;
        mostCurrent.deviceRegistry.falseNorthing=0;
        mostCurrent.deviceRegistry._geoutm_k=1;
        // Both angles are parsed from degree, minute and second text with a hemisphere letter, so
        // the W suffix gives a negative meridian.
        mostCurrent.deviceRegistry._utm_latorigen=mostCurrent.coordinateConverter.parseCoordinate(ba,"39 40 5.73 N");
        mostCurrent.deviceRegistry._utm_centralmeridian=mostCurrent.coordinateConverter.parseCoordinate(ba,"08 07 59.19 W");
        mostCurrent.deviceRegistry._zonewidth=6;         /* Ancho de Faja para Calculo UTM */
        mostCurrent.deviceRegistry._proj_zoneindex=29;		/* Codigo de Datum */

        return "";
    }





	/**
	 * Lets the user pick a datum from the DATUMs.txt asset and adds it, under a chosen name,
	 * to the datum table.
	 */
	public static String _importdatums(final anywheresoftware.b4a.BA _ba,final topview174.es.clsdialog _dialog) throws Exception{
// Each line of DATUMs.txt is split by _fs._separator into fields. 0 is the region, 1 the name, 2
// the code, 3 the semi-major axis, 4 the flattening, 6 to 8 the shifts, 9 to 11 the rotations and
// 12 the scale. Field 5 is never read.
anywheresoftware.b4a.objects.collections.List _datumstrings = null;
anywheresoftware.b4a.objects.collections.List _items = null;
String _file = "";
anywheresoftware.b4a.objects.streams.File.TextReaderWrapper _tr = null;
String _ss = "";
anywheresoftware.b4a.objects.collections.List _tempdatumstrings = null;
String _chequeodatumss = "";
String _tmps = "";
int _dialogresult = 0;
int _i = 0;
topview174.es.db._regdatum _d = null;
_datumstrings = new anywheresoftware.b4a.objects.collections.List();
_items = new anywheresoftware.b4a.objects.collections.List();
_file = "";
_tr = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
_ss = "";
_chequeodatumss = "";
_dialogresult = 0;
// The whole asset is read into one string, then split into lines.
_file = anywheresoftware.b4a.keywords.Common.File.getDirAssets();
_tr.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenInput(_file,"DATUMs.txt").getObject());
_ss = _tr.ReadAll();
_datumstrings = mostCurrent._fs.split(_ba,_ss,mostCurrent._fs.newLine);
mostCurrent._fs.splitList(_ba,_datumstrings,",");
_tr.Close();
_tr = (anywheresoftware.b4a.objects.streams.File.TextReaderWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper(), (java.io.BufferedReader)(anywheresoftware.b4a.keywords.Common.Null)));
_tempdatumstrings = mostCurrent._fs.split(_ba,BA.ObjectToString(_datumstrings.Get((int) (0))),mostCurrent._fs._separator);
_tmps = BA.ObjectToString(_tempdatumstrings.Get((int) (0)));
_tmps = BA.ObjectToString(_tempdatumstrings.Get((int) (2)));
// the three choice lists: region, name and code of every datum line
_ss = "1-"+BA.ObjectToString(_tempdatumstrings.Get((int) (0)));
// Each entry carries a 1-based line number prefix. The same datum therefore has the same "n-"
// prefix in the region, name and code lists, and line index 4 appears as "5-...".
_chequeodatumss = "1-"+BA.ObjectToString(_tempdatumstrings.Get((int) (1)));
_tmps = "1-"+BA.ObjectToString(_tempdatumstrings.Get((int) (2)));
{
final int step27 = 1;
final int limit27 = (int) (_datumstrings.getSize()-1);
for (_i = (int) (1); (step27 > 0 && _i <= limit27) || (step27 < 0 && _i >= limit27); _i = ((int)(0 + _i + step27))) {
_items = mostCurrent._fs.split(_ba,BA.ObjectToString(_datumstrings.Get(_i)),mostCurrent._fs._separator);
// only complete datum lines are offered
if ((_items.getSize()>10)) { 
// Only lines with more than ten fields are listed, so a blank or short line, such as a trailing
// empty line, is left out of all three lists.
_ss = _ss+","+BA.NumberToString(_i+1)+"-"+BA.ObjectToString(_items.Get((int) (0)));
_chequeodatumss = _chequeodatumss+","+BA.NumberToString(_i+1)+"-"+BA.ObjectToString(_items.Get((int) (1)));
_tmps = _tmps+","+BA.NumberToString(_i+1)+"-"+BA.ObjectToString(_items.Get((int) (2)));
 };
 }
};
_tempdatumstrings = mostCurrent._fs.split(_ba,BA.ObjectToString(_datumstrings.Get((int) (0))),mostCurrent._fs._separator);
// the dialog starts on the first datum
_i = 0;
// 99 is a non-zero value that lets the loop run its first pass. _i stays the line index of the
// datum on display.
_dialogresult = 99;
while (_dialogresult != 0) {
_dialog.setCaption("buscar por..");
// All three lists are preselected at _i + 1, so changing one keeps the others on the same datum
// when the dialog is rebuilt.
_dialog.addItem((int) (_i+1),"por Región",_ss,anywheresoftware.b4a.keywords.Common.True,(int) (110));
_dialog.addItem((int) (_i+1),"por Nombre",_chequeodatumss,anywheresoftware.b4a.keywords.Common.True,(int) (110));
_dialog.addItem((int) (_i+1),"por Código",_tmps,anywheresoftware.b4a.keywords.Common.True,(int) (110));
// The four labels show the parameters of the datum on display, read from fields 3, 4, 6 to 8, 9 to
// 11 and 12 of its line.
_dialog.addLabel("","A: "+BA.ObjectToString(_tempdatumstrings.Get((int) (3)))+" F:"+BA.ObjectToString(_tempdatumstrings.Get((int) (4))),(int) (0));
_dialog.addLabel("","Dx:"+BA.ObjectToString(_tempdatumstrings.Get((int) (6)))+" Dy:"+BA.ObjectToString(_tempdatumstrings.Get((int) (7)))+" Dz:"+BA.ObjectToString(_tempdatumstrings.Get((int) (8))),(int) (0));
_dialog.addLabel("","Rx:"+BA.ObjectToString(_tempdatumstrings.Get((int) (9)))+" Ry:"+BA.ObjectToString(_tempdatumstrings.Get((int) (10)))+" Rz:"+BA.ObjectToString(_tempdatumstrings.Get((int) (11))),(int) (0));
_dialog.addLabel("","F.Escala: "+BA.ObjectToString(_tempdatumstrings.Get((int) (12))),(int) (0));
// 0 is a cancel, −1 to −3 mean that list 1, 2 or 3 changed, and a positive value is an acceptance.
_dialogresult = _dialog.showDialog();
if (_dialogresult==0) { 
if (true) return "";
 }else if(_dialogresult<0) { 
// a negative result means another datum was picked in one of the three lists
if (_dialogresult==-1) { 
// offsets[k] is the 1-based position in list k, so picking the third entry in "por Nombre" returns
// −2 and sets _i to 2.
_i = (int) (_dialog.offsets[(int) (1)]-1);};
if (_dialogresult==-2) { 
_i = (int) (_dialog.offsets[(int) (2)]-1);};
if (_dialogresult==-3) { 
_i = (int) (_dialog.offsets[(int) (3)]-1);};
// The changed line is split again, so the next pass shows its parameters in the labels.
_tempdatumstrings = mostCurrent._fs.split(_ba,BA.ObjectToString(_datumstrings.Get(_i)),mostCurrent._fs._separator);
 }else if(_dialogresult>0) { 
// On acceptance the datum on display is prepared for import under a suggested name of region_code,
// joining fields 0 and 2.
_tempdatumstrings = mostCurrent._fs.split(_ba,BA.ObjectToString(_datumstrings.Get(_i)),mostCurrent._fs._separator);
_tmps = BA.ObjectToString(_tempdatumstrings.Get((int) (0)))+"_"+BA.ObjectToString(_tempdatumstrings.Get((int) (2)));
_dialog.setCaption("Datum Importado");
_dialog.addEdit(_tmps,"Nombre:",(int) (0));
_dialogresult = _dialog.showDialog();
if (_dialogresult==0) { 
if (true) return "";
 };
// The name comes from the edit field and may differ from the suggestion.
_tmps = _dialog.fieldValues[(int) (1)];
// a datum name must not be used twice
if (mostCurrent._db.datums.ContainsKey((Object)(_tmps))) { 
// A duplicate name only shows an alert. The loop then redisplays the picker, so another name or
// datum can be chosen.
_dialog.showAlert("El Nombre "+_tmps+" ya existe...","");
 }else {
// The record is built from the line's fields by position. BA.ObjectToNumber turns each text field
// into a number.
_d = new topview174.es.db._regdatum();
_d.Nm = _tmps;
_d.SemiEje_Mayor = (double)(BA.ObjectToNumber(_tempdatumstrings.Get((int) (3))));
_d.Aplanamiento = (double)(BA.ObjectToNumber(_tempdatumstrings.Get((int) (4))));
_d.Despl_X = (double)(BA.ObjectToNumber(_tempdatumstrings.Get((int) (6))));
_d.Despl_Y = (double)(BA.ObjectToNumber(_tempdatumstrings.Get((int) (7))));
_d.Despl_Z = (double)(BA.ObjectToNumber(_tempdatumstrings.Get((int) (8))));
_d.Giro_X = (double)(BA.ObjectToNumber(_tempdatumstrings.Get((int) (9))));
_d.Giro_Y = (double)(BA.ObjectToNumber(_tempdatumstrings.Get((int) (10))));
_d.Giro_Z = (double)(BA.ObjectToNumber(_tempdatumstrings.Get((int) (11))));
_d.Escala = (double)(BA.ObjectToNumber(_tempdatumstrings.Get((int) (12))));
// The key is the new name, checked unique just above, so no existing record is replaced.
mostCurrent._db.datums.Put((Object)(_d.Nm),(Object)(_d));
// The flag makes _menu_datum save the table on exit. The loop then shows the picker again, so
// several datums can be imported in one visit.
_datumschanged = anywheresoftware.b4a.keywords.Common.True;
_dialog.showMessage("Datum Importado....");
 };
 };
 }
;
return "";
}


    // Asks for an EPSG code, looks it up in the assets' epsg.csv and registers the datum it describes.
    public static String _importar_epsg(BA ba, clsdialog _clsdialog) throws Exception {
// _linea ends up holding the matching line of epsg.csv, or "" when the file is missing or no line
// matches.
String _linea = "";
int _i;
String _texto;
File.TextReaderWrapper _textreader1 = new File.TextReaderWrapper();
_clsdialog.setTitle("Importar EPSG");
// The field opens with the last code typed, kept in the static _codigo_epsg.
_clsdialog.addEdit(_codigo_epsg,"Código EPSG:",20);
if (_clsdialog.show()==0) { 
if (true) return "";};
// The code is stored for the next call before the file is searched.
_codigo_epsg = _clsdialog.fieldValues[(int) (1)];
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"epsg.csv")) { 
_textreader1.Initialize((java.io.InputStream)(anywheresoftware.b4a.keywords.Common.File.OpenInput(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"epsg.csv").getObject()));
// The file is scanned line by line until a line matches or the reader has nothing more.
while (_textreader1.Ready()) {
_linea = _textreader1.ReadLine();
// The code is followed by a semicolon, so 4258 cannot match a line holding 42580;.
_i = s._indexoftext(ba,_linea,_codigo_epsg+";");
// A line is taken when s._indexoftext returns exactly 1 for the code text.
if (_i==1) { 
if (true) break;};
// a line without the code is dropped, so nothing is kept when the end of the file is reached
_linea = "";
 }
;
// The reader is closed on both paths out of the loop, after a match or after reaching the end.
_textreader1.Close();
 }else {
// The missing-file message is followed by the not-found message below, because _linea is still
// empty.
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("El fichero no existe."+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.File.getDirAssets()+"/epsg.csv"),BA.ObjectToCharSequence("Carga de Fichero EPSG"),ba);
 };
// An empty _linea means no match, and the method returns before any registry field is changed.
if ((_linea).equals("")) { 
_clsdialog.showMessage("¡Código EPSG no encontrado.!","");
if (true) return "";
 };
// reset the datum parameters before loading the new ones
ini.datumName = "";
// semiMajorAxis and inverseFlattening are not reset here. The record built below takes whatever
// values they hold after epsg._initialize runs.
ini._proj_zoneindex = (int) (0);
ini._zonewidth = 6d;
ini.shiftX = 0d;
ini.shiftY = 0d;
ini.shiftZ = 0d;
ini.rotationX = 0d;
ini.rotationY = 0d;
ini.rotationZ = 0d;
ini.scaleFactor = 0d;
try { 
epsg _ospheroid = new epsg();
// Everything after the first semicolon, up to 9999 characters, is handed to the epsg parser, and
// the text it returns is shown in a message box.
_texto = s._substring(ba,_linea,(int) (s._indexoftext(ba,_linea,";")+1),(int) (9999));
_texto = _ospheroid._initialize(ba.processBA == null ? ba : ba.processBA,_texto);
rutinas._msgbox(ba,_texto,"EPSG: "+_codigo_epsg);
// A WGS84 result only activates the existing record. No record is written and no change flag is
// set.
if ((_ospheroid._datum_name).equals("WGS84")) { 
ini.datumName = "WGS84";
_activar_datum(ba,ini.datumName);
 }else {
// Keys are datum names, so the Put below replaces any record stored under the same name.
if (db._datums.ContainsKey((Object)(_ospheroid._datum_name))) { 
db._regdatum _reg_datum = new db._regdatum();
_reg_datum = (db._regdatum)(db._datums.Get((Object)(_ospheroid._datum_name)));
db._datums.Remove((Object)(_reg_datum));
 };
// ini.datumName is set but _activar_datum is not called. The registry keeps the values left by the
// reset and by the parser.
ini.datumName = _ospheroid._datum_name;
db._regdatum _reg_datum = new db._regdatum();
_reg_datum.Nm = _ospheroid._datum_name;
// The new record copies the ini registry fields, not fields of the parser object. The parser's
// effect reaches it only through those fields.
_reg_datum.SemiEje_Mayor = ini.semiMajorAxis;
_reg_datum.Aplanamiento = ini.inverseFlattening;
_reg_datum.Despl_X = ini.shiftX;
_reg_datum.Despl_Y = ini.shiftY;
_reg_datum.Despl_Z = ini.shiftZ;
_reg_datum.Giro_X = ini.rotationX;
_reg_datum.Giro_Y = ini.rotationY;
_reg_datum.Giro_Z = ini.rotationZ;
_reg_datum.Escala = ini.scaleFactor;
// The record is stored under the name the EPSG entry gives. The flag makes _menu_datum save it on
// exit.
db._datums.Put((Object)(_reg_datum.Nm),(Object)(_reg_datum));
_datumloaded = anywheresoftware.b4a.keywords.Common.True;
 };
 } 
       catch (Exception e126) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e126);
// A parse failure is recorded as the last exception and its message shown. The ini fields stay in
// their reset state from above.
_clsdialog.showMessage(anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),"Error Leyendo EPSG:");
 };
return "";
}






	
	// Asks for a new datum until a name not yet in use is entered, then stores and activates it.
	public static String addDatum (BA ba, clsdialog dialog) throws Exception
    {
        BA.NumberToString(0);
        // name drives the two phases of the loop. While it is empty the form is shown; once an
        // accepted, unused name is set, the next pass builds and stores the record.
        String name = "";
        do
        {
            // The form is shown again while the current name is empty;
            // a result above zero means the name was accepted and is saved below.
            if (mostCurrent.fileStrings.length(ba, name) <= 0)
            {
                // The form is rebuilt with zero defaults on every pass, so values typed before a
                // rejected name are not kept.
                dialog.addHeader("Entre los Datos para DATUM");
                dialog.addTextField(name, "Nombre ", 20);
                dialog.addNumberField(0.0, "SemiEje Mayor:", 0.0, 0.0, 3);
                dialog.addNumberField(0.0, "Aplanamiento:", 290.0, 300.0, 3);
                dialog.addNumberField(0.0, "Despl.X:", 0.0, 0.0, 3);
                dialog.addNumberField(0.0, "Despl.Y:", 0.0, 0.0, 3);
                dialog.addNumberField(0.0, "Despl.Z:", 0.0, 0.0, 3);
                dialog.addNumberField(0.0, "Giro.X:", 0.0, 0.0, 3);
                dialog.addNumberField(0.0, "Giro.Y:", 0.0, 0.0, 3);
                dialog.addNumberField(0.0, "Giro.Z:", 0.0, 0.0, 3);
                dialog.addNumberField(0.0, "Escala:", 0.0, 0.0, 3);
                // A non-zero result leaves the typed values in dialog.inputs, which the second
                // phase reads on the next pass.
                if (dialog.showDialog() != 0)
                {
                    // An empty name keeps name empty, so the form is simply shown again.
                    name = dialog.inputs[1];
                    // Names are map keys, so an existing name is rejected, name is cleared, and
                    // the form reappears.
                    if (mostCurrent.database.datums.ContainsKey(name) == true)
                    {
                        mostCurrent.routines.refresh(ba);
                        dialog.showMessage("El Nombre del DATUM existe.", name);
                        name = "";
                    }
                } else
                {
                    // A zero result from showDialog ends the method without storing anything.
                    return "";
                }
            } else
            {
                // Positions follow the field order: 1 is the name, 2 the semi-major axis, 3 the
                // flattening, 4 to 6 the shifts, 7 to 9 the rotations and 10 the scale. Any
                // non-numeric entry becomes 0.
                String datumName = dialog.inputs[1];
                double semiMajorAxis;
                if (Common.IsNumber(dialog.inputs[2]))
                {
                    semiMajorAxis = Double.parseDouble(dialog.inputs[2]);
                } else
                {
                    semiMajorAxis = 0.0;
                }
                double flattening;
                double shiftX;
                double shiftY;
                double shiftZ;
                double rotationX;
                double rotationY;
                double rotationZ;
                double scale;
                if (Common.IsNumber(dialog.inputs[3]))
                {
                    flattening = Double.parseDouble(dialog.inputs[3]);
                } else
                {
                    flattening = 0.0;
                }
                if (Common.IsNumber(dialog.inputs[4]))
                {
                    shiftX = Double.parseDouble(dialog.inputs[4]);
                } else
                {
                    shiftX = 0.0;
                }
                if (Common.IsNumber(dialog.inputs[5]))
                {
                    shiftY = Double.parseDouble(dialog.inputs[5]);
                } else
                {
                    shiftY = 0.0;
                }
                if (Common.IsNumber(dialog.inputs[6]))
                {
                    shiftZ = Double.parseDouble(dialog.inputs[6]);
                } else
                {
                    shiftZ = 0.0;
                }
                if (Common.IsNumber(dialog.inputs[7]))
                {
                    rotationX = Double.parseDouble(dialog.inputs[7]);
                } else
                {
                    rotationX = 0.0;
                }
                if (Common.IsNumber(dialog.inputs[8]))
                {
                    rotationY = Double.parseDouble(dialog.inputs[8]);
                } else
                {
                    rotationY = 0.0;
                }
                if (Common.IsNumber(dialog.inputs[9]))
                {
                    rotationZ = Double.parseDouble(dialog.inputs[9]);
                } else
                {
                    rotationZ = 0.0;
                }
                if (Common.IsNumber(dialog.inputs[10]))
                {
                    scale = Double.parseDouble(dialog.inputs[10]);
                } else
                {
                    scale = 0.0;
                }
                // The record is filled from the parsed values, using the same field mapping as the
                // default table.
                db._regdatum datum = new db._regdatum();
                datum.Nm = datumName;
                datum.SemiEje_Mayor = semiMajorAxis;
                datum.Aplanamiento = flattening;
                datum.Despl_X = shiftX;
                datum.Despl_Y = shiftY;
                datum.Despl_Z = shiftZ;
                datum.Giro_X = rotationX;
                datum.Giro_Y = rotationY;
                datum.Giro_Z = rotationZ;
                datum.Escala = scale;
                // The name was checked unique in the first phase, so this Put adds an entry and
                // never replaces one.
                mostCurrent.database.datums.Put(datum.Nm, datum);
                datumAdded = true;
                // The new datum becomes the configured and active datum at once, and
                // _activar_datum copies it into the registry.
                mostCurrent.deviceRegistry.datumName = datumName;
                _activar_datum(ba, mostCurrent.deviceRegistry.datumName);
                dialog.showMessage((new StringBuilder()).append("DATUM Elegido....").append(mostCurrent.fileStrings.selectedLabel).append(mostCurrent.deviceRegistry.datumName).toString(), "");
                return "";
            }
        } while (true);
    }



	/**
	 * Offers three ways to add a datum and runs the chosen one. Any other result, including a
	 * cancel, returns without action.
	 */
	public static String _insert_importar(BA ba, clsdialog _dialog) throws Exception {
		_dialog.setTitle("Opciones");
		_dialog.addOption("",		"Insertar Manualmente",		402);
		_dialog.addOption("",		"Importar PreDefinidos",		402);
		_dialog.addOption("",		"Importar Código EPSG",		402);
		int optreturn = _dialog.showDialog();// 1-based index of the chosen option
		// Manual entry goes to addDatum, the predefined list to _importdatums, and an EPSG code to
		// _importar_epsg.
		if (optreturn == 1)	{insertManually(ba, _dialog);}
		else if (optreturn == 2) {importPredefined(ba, _dialog);}
		else if (optreturn == 3)	{_importar_epsg(ba, _dialog);}
		return "";
	}





       /**
        * Edits the numeric parameters of one datum chosen from a list. The first three positions
        * and Rejilla_NTv2 are refused. Edits are held in local variables and applied to the stored
        * record only after a positive confirmation.
        */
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

        // With an empty table the method shows a message and returns before any dialog.
        if (db._datums.getSize()==0) { 
        rutinas._init_rutinas(ba);
_my_dialog.ShowMessage("No hay datos");
if (true) return "";
        };
_dat_select:
        ;
// The name list is seeded with position 0, and the loop appends the rest, giving for example
// "A,B,C" for three datums.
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
// Show() returns 0 on a cancel, which skips the whole edit and reaches the final return.
if (_my_dialog.Show()!=0) { 
// SelectedIndices is 1-based, so picking the first name gives position 0, which is protected.
_i = (int) (_my_dialog.SelectedIndices[(int) (1)]-1);
        // The first entries and the NTv2 grid cannot be edited
if (_i<=2 || ((db._regdatum)(db._datums.GetValueAt((int) (_i)))).Nm.equals("Rejilla_NTv2")) { 
rutinas._init_rutinas(ba);
_my_dialog.ShowInfo("Registro Bloqueado","");
if (true) return "";
        };
// The record is loaded into local variables so that a rejected or cancelled edit leaves the stored
// values untouched.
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
// The name is shown but Input[1] is never read back, so the record keeps its name and key.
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
// A cancel on the parameter form discards every edit and returns.
if (_my_dialog.Show()==0) { 
rutinas._init_rutinas(ba);
_my_dialog.ShowMessage("Cambios Desechados");
if (true) return "";
        };
// Each non-numeric entry keeps the value loaded from the record. Clearing a field therefore does
// not zero it.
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
// The confirmation uses the Si and No buttons with a null bitmap, so no icon is drawn.
int _answer = _my_dialog.ShowDialog("\u00bfModificar el DATUM?","","Si","No","",
        (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
        (Bitmap) Common.Null));
// Only the positive answer writes. The record object is changed in place, so the new values apply
// even before the Put below.
if (_answer==DialogResponse.POSITIVE) { 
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
// The Put re-stores the same object under its unchanged name. _flgupdate makes _menu_datum save on
// exit.
db._datums.Put((Object)(db._dat.Nm),(Object)(db._dat));
_my_dialog.ShowMessage("DATUM "+db._dat.Nm+" Actualizada");
_flgupdate = true;
        }else 
if (_answer==DialogResponse.CANCEL) { 
// Only a CANCEL answer shows the discard message. A negative answer leaves the record unchanged
// with no message.
rutinas._init_rutinas(ba);
_my_dialog.ShowMessage("Cambios Desechados...");
        };
// The configured datum is activated again, so an edit to the active datum reaches the registry
// right away.
_activar_datum(ba,ini.datumName);
_my_dialog.ShowInfo("DATUM Actual..."+s._curr_datum_nm+ini.datumName,"");
if (true) return "";
        };
return "";
    }




/**
 * Edits the Albers Equal Area Conic parameters held on the converter. Each angle can be entered as
 * a plain number or as a formatted coordinate. Each false origin changes only when the text is
 * numeric.
 */
public static String _param_aeac(BA ba, clsdialog _cdlg) throws Exception{
        _cdlg.setTitle("Albers Equal Area Conic");
        _cdlg.addTextField(mostCurrent.converter.formatCoordinate(ba,mostCurrent.converter._aeac_centralmeridian,"Lon"),"Merid.Central:",(int) (0));
        _cdlg.addTextField(mostCurrent.converter.formatCoordinate(ba,mostCurrent.converter._aeac_originlatitude,"Lat"),"Lat. Origen:",(int) (0));
        _cdlg.addTextField(mostCurrent.converter.formatCoordinate(ba,mostCurrent.converter._aeac_standardparallel1,"Lat"),"1º Paralelo:",(int) (0));
        _cdlg.addTextField(mostCurrent.converter.formatCoordinate(ba,mostCurrent.converter._aeac_standardparallel2,"Lat"),"2º Paralelo:",(int) (0));
        _cdlg.addNumberField(mostCurrent.converter._aeac_falseeasting,"Falso Este:",(double) (99999999),(double) (0),(int) (3));
        _cdlg.addNumberField(mostCurrent.converter._aeac_falsenorthing,"Falso Norte:",(double) (99999999),(double) (0),(int) (3));
        // A zero result is a cancel and leaves every parameter as it was.
        if (_cdlg.show()==0) {
            return "";
           };
        
        // Plain numbers are parsed as decimals, other text as a formatted coordinate
        if (anywheresoftware.b4a.keywords.Common.IsNumber(_cdlg.values[(int) (1)])) {
            // A plain number is read by fileStrings.parseValue. Any other text is read as a
            // formatted coordinate by the converter.
            mostCurrent.converter._aeac_centralmeridian = mostCurrent.fileStrings.parseValue(ba,_cdlg.values[(int) (1)]);
        }
        else {
            mostCurrent.converter._aeac_centralmeridian = mostCurrent.converter.parseCoordinate(ba,_cdlg.values[(int) (1)]);
        };
        if (anywheresoftware.b4a.keywords.Common.IsNumber(_cdlg.values[(int) (2)])) {
            mostCurrent.converter._aeac_originlatitude = mostCurrent.fileStrings.parseValue(ba,_cdlg.values[(int) (2)]);
        }
        else {
            mostCurrent.converter._aeac_originlatitude = mostCurrent.converter.parseCoordinate(ba,_cdlg.values[(int) (2)]);
        };
        if (anywheresoftware.b4a.keywords.Common.IsNumber(_cdlg.values[(int) (3)])) {
            mostCurrent.converter._aeac_standardparallel1 = mostCurrent.fileStrings.parseValue(ba,_cdlg.values[(int) (3)]);
        }
        else {
            mostCurrent.converter._aeac_standardparallel1 = mostCurrent.converter.parseCoordinate(ba,_cdlg.values[(int) (3)]);
        };
        if (anywheresoftware.b4a.keywords.Common.IsNumber(_cdlg.values[(int) (4)])) {
            mostCurrent.converter._aeac_standardparallel2 = mostCurrent.fileStrings.parseValue(ba,_cdlg.values[(int) (4)]);
        }
        else {
            mostCurrent.converter._aeac_standardparallel2 = mostCurrent.converter.parseCoordinate(ba,_cdlg.values[(int) (4)]);
        };
        // A non-numeric false easting or northing keeps its current value instead of being parsed
        // as a coordinate.
        if (anywheresoftware.b4a.keywords.Common.IsNumber(_cdlg.values[(int) (5)])) {
            mostCurrent.converter._aeac_falseeasting = mostCurrent.fileStrings.parseValue(ba,_cdlg.values[(int) (5)]);
        };
        if (anywheresoftware.b4a.keywords.Common.IsNumber(_cdlg.values[(int) (6)])) {
            mostCurrent.converter._aeac_falsenorthing = mostCurrent.fileStrings.parseValue(ba,_cdlg.values[(int) (6)]);
        };
        return "";
    }



/**
 * Edits the Cassini-Soldner origin and false origins on the converter, using the same
 * number-or-coordinate rule as the other projection dialogs.
 */
public static String _param_cs(BA ba, clsdialog _f) throws Exception{
_f.setTitle("Cassini Soldner");
_f.addTextField(mostCurrent.converter.formatCoordinate(ba,mostCurrent.converter._cs_centralmeridian,"Lon"),"Merid.Central:",0);
_f.addTextField(mostCurrent.converter.formatCoordinate(ba,mostCurrent.converter._cs_originlatitude,"Lat"),"Lat. Origen:",0);
_f.addNumberField(mostCurrent.converter._cs_falseeasting,"Falso Este:",99999999,0,3);
_f.addNumberField(mostCurrent.converter._cs_falsenorthing,"Falso Norte:",99999999,0,3);
// A zero from getCount() ends the method before any field is read.
if (_f.getCount()==0) { 
if (true) return "";};
// Values 1..4 hold the edited fields; the coordinates fall back to text parsing when not numeric
if (Common.IsNumber(_f.values[(int) (1)])) { 
mostCurrent.converter._cs_centralmeridian = mostCurrent.fileStrings._parsenumber(ba,_f.values[(int) (1)]);}
else {
mostCurrent.converter._cs_centralmeridian = mostCurrent.converter.parseCoordinate(ba,_f.values[(int) (1)]);};
if (Common.IsNumber(_f.values[(int) (2)])) { 
mostCurrent.converter._cs_originlatitude = mostCurrent.fileStrings._parsenumber(ba,_f.values[(int) (2)]);}
else {
mostCurrent.converter._cs_originlatitude = mostCurrent.converter.parseCoordinate(ba,_f.values[(int) (2)]);};
// The false origins accept only numbers. Any other text keeps the stored value.
if (Common.IsNumber(_f.values[(int) (3)])) { 
mostCurrent.converter._cs_falseeasting = mostCurrent.fileStrings._parsenumber(ba,_f.values[(int) (3)]);};
if (Common.IsNumber(_f.values[(int) (4)])) { 
mostCurrent.converter._cs_falsenorthing = mostCurrent.fileStrings._parsenumber(ba,_f.values[(int) (4)]);};
return "";
}




    /**
     * Edits the one-parallel Lambert parameters on the converter. The angles are read as numbers
     * or coordinates, while the false origins and scale change only when numeric.
     */
    public static String _param_lambert(BA ba, clsdialog dlg) throws Exception {
        dlg.setTitle("Parámetros LAMBERT");
        dlg.addTextField(mostCurrent.converter.formatCoordinate(ba, mostCurrent.converter._lambert_originlatitude, "Lat"), "Lat.Origen:", 0);
        dlg.addTextField(mostCurrent.converter.formatCoordinate(ba, mostCurrent.converter._lambert_centralmeridian, "Lon"), "Merid.Central:", 0);
        dlg.addNumberField(mostCurrent.converter._lambert_falseeasting, "Falso Este:", 9.9999999E07, 0.0d, 3);
        dlg.addNumberField(mostCurrent.converter._lambert_falsenorthing, "Falso Norte:", 9.9999999E07, 0.0d, 3);
        dlg.addNumberField(mostCurrent.converter._lambert_scalefactor, "Escala:", 9.9999999E07, 0.0d, 6);
        // A zero from getSize() ends the method without changes.
        if (dlg.getSize() == 0) {
            return "";
        }
        // Values are 1 latitude of origin, 2 central meridian, 3 false easting, 4 false northing
        // and 5 scale.
        if (Common.IsNumber(dlg.values[1])) {
            mostCurrent.converter._lambert_originlatitude = Double.parseDouble(dlg.values[1]);
        } else {
            mostCurrent.converter._lambert_originlatitude = mostCurrent.converter.parseCoordinate(ba, dlg.values[1]);
        }
        if (Common.IsNumber(dlg.values[2])) {
            mostCurrent.converter._lambert_centralmeridian = Double.parseDouble(dlg.values[2]);
        } else {
            mostCurrent.converter._lambert_centralmeridian = mostCurrent.converter.parseCoordinate(ba, dlg.values[2]);
        }
        if (Common.IsNumber(dlg.values[3])) {
            mostCurrent.converter._lambert_falseeasting = Double.parseDouble(dlg.values[3]);
        }
        if (Common.IsNumber(dlg.values[4])) {
            mostCurrent.converter._lambert_falsenorthing = Double.parseDouble(dlg.values[4]);
        }
        // A non-numeric scale returns early. The fields already assigned above stay changed.
        if (!Common.IsNumber(dlg.values[5])) {
            return "";
        }
        mostCurrent.converter._lambert_scalefactor = Double.parseDouble(dlg.values[5]);
        return "";
    }




public static String _param_lambert2p(BA ba, clsdialog clsdialog1) throws Exception {
// −99 is a value other than 1 that lets the loop run its first pass.
int i = -99;
 // Shows the dialog again until it is accepted (1) or cancelled (0); 8 loads the Andorra preset
while (i != 1) {
clsdialog1._settitle("Par\u00e1metros LAMBERT 2P");
clsdialog1._addtextfield(mostCurrent._rgps.formatCoordinate(ba, mostCurrent._rgps._lambert_originlatitude /*double*/ , "Lat"), "Lat.Origen:", 0);
clsdialog1._addtextfield(mostCurrent._rgps.formatCoordinate(ba, mostCurrent._rgps._lambert_centralmeridian /*double*/ , "Lon"), "Merid.Central:", 0);
clsdialog1._addtextfield(mostCurrent._rgps.formatCoordinate(ba, mostCurrent._rgps._lambert_standardparallel1 /*double*/ , "Lat"), "Paralelo 1:", 0);
clsdialog1._addtextfield(mostCurrent._rgps.formatCoordinate(ba, mostCurrent._rgps._lambert_standardparallel2 /*double*/ , "Lat"), "Paralelo 2:", 0);
clsdialog1._addnumberfield(mostCurrent._rgps._lambert_falseeasting /*double*/ , "Falso Este:", 9.9999999E07, 0.0, 3);
clsdialog1._addnumberfield(mostCurrent._rgps._lambert_falsenorthing /*double*/ , "Falso Norte:", 9.9999999E07, 0.0, 3);
clsdialog1._addnumberfield(mostCurrent._rgps._lambert_scalefactor /*double*/ , "Escala:", 9.9999999E07, 0.0, 6);
clsdialog1._addbutton("", "Par\u00e1m. para Andorra", 400);
// The Andorra button is the eighth control, after the four text fields and three number fields, so
// pressing it returns 8.
i = clsdialog1._show();
if (i == 0) {
return "";
}
// The preset writes all seven parameters, then the dialog reopens showing them, so they can be
// reviewed or adjusted before acceptance.
if (i == 8) {
mostCurrent._rgps._lambert_centralmeridian /*double*/  = mostCurrent._rgps.parseCoordinate(ba, "02 20 14.025 E");
mostCurrent._rgps._lambert_originlatitude /*double*/  = mostCurrent._rgps.parseCoordinate(ba, "44 06 00 N");
mostCurrent._rgps._lambert_standardparallel1 /*double*/  = mostCurrent._rgps.parseCoordinate(ba, "43 11 57.449 N");
mostCurrent._rgps._lambert_standardparallel2 /*double*/  = mostCurrent._rgps.parseCoordinate(ba, "44 59 45.938 N");
mostCurrent._rgps._lambert_falseeasting /*double*/  = 600000.0;
mostCurrent._rgps._lambert_falsenorthing /*double*/  = 200000.0;
mostCurrent._rgps._lambert_scalefactor /*double*/  = 1.0;
continue;
}
// Any result other than 0 or 8 stores the fields. Only a result of 1 ends the loop, so other codes
// store the values and reopen the dialog.
if (Common.IsNumber(clsdialog1.values[1])) {
mostCurrent._rgps._lambert_originlatitude /*double*/  = Double.parseDouble(clsdialog1.values[1]);
} else {
mostCurrent._rgps._lambert_originlatitude /*double*/  = mostCurrent._rgps.parseCoordinate(ba, clsdialog1.values[1]);
}
if (Common.IsNumber(clsdialog1.values[2])) {
mostCurrent._rgps._lambert_centralmeridian /*double*/  = Double.parseDouble(clsdialog1.values[2]);
} else {
mostCurrent._rgps._lambert_centralmeridian /*double*/  = mostCurrent._rgps.parseCoordinate(ba, clsdialog1.values[2]);
}
if (Common.IsNumber(clsdialog1.values[3])) {
mostCurrent._rgps._lambert_standardparallel1 /*double*/  = Double.parseDouble(clsdialog1.values[3]);
} else {
mostCurrent._rgps._lambert_standardparallel1 /*double*/  = mostCurrent._rgps.parseCoordinate(ba, clsdialog1.values[3]);
}
if (Common.IsNumber(clsdialog1.values[4])) {
mostCurrent._rgps._lambert_standardparallel2 /*double*/  = Double.parseDouble(clsdialog1.values[4]);
} else {
mostCurrent._rgps._lambert_standardparallel2 /*double*/  = mostCurrent._rgps.parseCoordinate(ba, clsdialog1.values[4]);
}
if (Common.IsNumber(clsdialog1.values[5])) {
mostCurrent._rgps._lambert_falseeasting /*double*/  = Double.parseDouble(clsdialog1.values[5]);
}
if (Common.IsNumber(clsdialog1.values[6])) {
mostCurrent._rgps._lambert_falsenorthing /*double*/  = Double.parseDouble(clsdialog1.values[6]);
}
if (Common.IsNumber(clsdialog1.values[7])) {
mostCurrent._rgps._lambert_scalefactor /*double*/  = Double.parseDouble(clsdialog1.values[7]);
}
}
return "";
}




/**
 * Edits the Mercator parameters on the converter. The angles are read as numbers or coordinates,
 * and the false origins and scale change only when numeric.
 */
public static String _param_mercator(BA ba, clsdialog _dialog) throws Exception{
_dialog.SetTitle("Par\u00e1metros MERCATOR");
_dialog.AddTextField(rgps.formatCoordinate(ba,mostCurrent._converter._mercator_centralmeridian,"Lon"),"Merid.Central:",(int) (0));
_dialog.AddTextField(rgps.formatCoordinate(ba,mostCurrent._converter._mercator_standardparallel,"Lat"),"Paral.Estandar:",(int) (0));
_dialog.AddNumberField(mostCurrent._converter._mercator_falseeasting,"Falso Este:",9.9999999E+7,0,(int) (3));
_dialog.AddNumberField(mostCurrent._converter._mercator_falsenorthing,"Falso Norte:",9.9999999E+7,0,(int) (3));
_dialog.AddNumberField(mostCurrent._converter._mercator_scalefactor,"Factor Escala:",9.9999999E+7,0,(int) (6));

// Show() returns 0 when the dialog was dismissed without accepting
if (_dialog.Show()==0)
	return"";
else {
	// Results are 1 central meridian, 2 standard parallel, 3 false easting, 4 false northing and 5
	// scale factor.
	if (anywheresoftware.b4a.keywords.Common.IsNumber(_dialog.Results[1]))
			mostCurrent._converter._mercator_centralmeridian=Double.parseDouble(_dialog.Results[1]);
	else 
		mostCurrent._converter._mercator_centralmeridian=rgps.parseCoordinate(ba,_dialog.Results[1]);
	if (anywheresoftware.b4a.keywords.Common.IsNumber(_dialog.Results[2]))
			mostCurrent._converter._mercator_standardparallel=Double.parseDouble(_dialog.Results[2]);
	else 
		mostCurrent._converter._mercator_standardparallel=rgps.parseCoordinate(ba,_dialog.Results[2]);
	// A non-numeric false origin or scale keeps the value shown in the dialog.
	if (anywheresoftware.b4a.keywords.Common.IsNumber(_dialog.Results[3]))
		mostCurrent._converter._mercator_falseeasting=Double.parseDouble(_dialog.Results[3]);
	if (anywheresoftware.b4a.keywords.Common.IsNumber(_dialog.Results[4]))
		mostCurrent._converter._mercator_falsenorthing=Double.parseDouble(_dialog.Results[4]);
	if (anywheresoftware.b4a.keywords.Common.IsNumber(_dialog.Results[5]))
		mostCurrent._converter._mercator_scalefactor=Double.parseDouble(_dialog.Results[5]);
}
return "";
}




	/**
	 * Edits the same _mercator_ fields as _param_mercator but on mostCurrent.converter, with the
	 * same five entries and the same parsing rules.
	 */
	public static String _param_mercator1p(BA ba, final clsdialog dlg) throws Exception{

		dlg.setTitle("Parámetros MERCATOR 1P");

		dlg.addInput(mostCurrent.converter.formatCoordinate(ba, mostCurrent.converter._mercator_centralmeridian,"Lon") ,"Merid.Central:", 0);
		dlg.addInput(mostCurrent.converter.formatCoordinate(ba, mostCurrent.converter._mercator_standardparallel, "Lat") ,"Paral.Estandar:", 0);
		dlg.addNumberInput(mostCurrent.converter._mercator_falseeasting,"Falso Este:", 9.9999999E07, 0.0, 3);
		dlg.addNumberInput(mostCurrent.converter._mercator_falsenorthing,"Falso Norte:", 9.9999999E07, 0.0, 3);
		dlg.addNumberInput(mostCurrent.converter._mercator_scalefactor,"Factor Escala:", 9.9999999E07, 0.0, 6);

		// A zero from getSelection() ends the method with no changes.
		if(dlg.getSelection()==0) return "";

		// Inputs are numbered from 1 in the order added: the central meridian, the parallel, the
		// false easting, the false northing and the scale.
		if(Common.IsNumber(dlg.inputs[1]))
				mostCurrent.converter._mercator_centralmeridian = Double.parseDouble(dlg.inputs[1]);
		else
				mostCurrent.converter._mercator_centralmeridian = mostCurrent.converter.parseCoordinate(ba, dlg.inputs[1]);

		if(Common.IsNumber(dlg.inputs[2]))
					mostCurrent.converter._mercator_standardparallel = Double.parseDouble(dlg.inputs[2]);
		else
					mostCurrent.converter._mercator_standardparallel = mostCurrent.converter.parseCoordinate(ba, dlg.inputs[2]) ;

		// Each numeric entry is stored independently. A non-numeric one keeps its old value, and
		// the rest are still applied.
		if(Common.IsNumber(dlg.inputs[3])) mostCurrent.converter._mercator_falseeasting = Double.parseDouble(dlg.inputs[3]);
		if(Common.IsNumber(dlg.inputs[4])) mostCurrent.converter._mercator_falsenorthing = Double.parseDouble(dlg.inputs[4]);
		if(Common.IsNumber(dlg.inputs[5])) mostCurrent.converter._mercator_scalefactor = Double.parseDouble(dlg.inputs[5]);
		return "";
	}

	/**
	 * Lets the user choose how to define the Oblique Mercator: by two points or by a centre and an
	 * azimuth. It then opens the matching parameter dialog.
	 */
	public static String _param_omercator(BA ba,final clsdialog dlg) throws Exception{
		int t;

		dlg.setTitle("Oblique Mercatos");
		dlg.addOption("", "definido por 2 Puntos", 402);
		dlg.addOption("", "definido por Centro + Azimut", 402);

		// The options return 1 and 2 in the order they were added.
		t=dlg.getSelection();

		switch(t){
		// −1 and 0 both end without opening a parameter dialog.
		case -1:
		case 0:	break;
		case 1: _param_omercator_2ptos(ba,dlg);
				break;
		case 2:	_param_omercator_azimuth(ba,dlg);
				break;
		}

		return "";
	}





// Asks for the two-point Oblique Mercator parameters and stores the accepted values.
public static String  _param_omercator_2ptos(BA ba,clsdialog _dlg) throws Exception{
// Edits the two-point Oblique Mercator on _rgps: the origin latitude, the two points, the false
// origins and the scale.
_dlg.settitle("Oblique MERCATOR");
_dlg.addTextField(rgps.formatCoordinate(ba,mostCurrent._rgps._omercator_originlatitude,"Lat"),"Lat Origen:",0);
_dlg.addTextField(rgps.formatCoordinate(ba,mostCurrent._rgps._omercator_latitude1,"Lat"),"Lat Pto1:",0);
_dlg.addTextField(rgps.formatCoordinate(ba,mostCurrent._rgps._omercator_longitude1,"Lon"),"Lon Pto1:",0);
_dlg.addTextField(rgps.formatCoordinate(ba,mostCurrent._rgps._omercator_latitude2,"Lat"),"Lat Pto2:",0);
_dlg.addTextField(rgps.formatCoordinate(ba,mostCurrent._rgps._omercator_longitude2,"Lon"),"Lon Pto2:",0);
_dlg.addNumber2(mostCurrent._rgps._omercator_falseeasting,"Falso Este:",9.9999999E07,0.0,3);
_dlg.addNumber2(mostCurrent._rgps._omercator_falsenorthing,"Falso Norte:",9.9999999E07,0.0,3);
_dlg.addNumber2(mostCurrent._rgps._omercator_scalefactor,"Factor Escala:",9.9999999E07,0.0,6);
// The dialog was cancelled
if (_dlg.getResult()==0) { 
return "";};
// Coordinates may be entered as plain numbers or in formatted form
if (Common.IsNumber(_dlg.values[(int) (1)])) { 
mostCurrent._rgps._omercator_originlatitude = (double)(Double.parseDouble(_dlg.values[(int) (1)]));
 }else {
mostCurrent._rgps._omercator_originlatitude = rgps.parseCoordinate(ba,_dlg.values[(int) (1)]);
 };
if (Common.IsNumber(_dlg.values[(int) (2)])) { 
mostCurrent._rgps._omercator_latitude1 = (double)(Double.parseDouble(_dlg.values[(int) (2)]));}
else {
mostCurrent._rgps._omercator_latitude1 = rgps.parseCoordinate(ba,_dlg.values[(int) (2)]);};
if (Common.IsNumber(_dlg.values[(int) (3)])) { 
mostCurrent._rgps._omercator_longitude1 = (double)(Double.parseDouble(_dlg.values[(int) (3)]));}
else {
mostCurrent._rgps._omercator_longitude1 = rgps.parseCoordinate(ba,_dlg.values[(int) (3)]);};
if (Common.IsNumber(_dlg.values[(int) (4)])) { 
mostCurrent._rgps._omercator_latitude2 = (double)(Double.parseDouble(_dlg.values[(int) (4)]));}
else {
mostCurrent._rgps._omercator_latitude2 = rgps.parseCoordinate(ba,_dlg.values[(int) (4)]);};
if (Common.IsNumber(_dlg.values[(int) (5)])) { 
mostCurrent._rgps._omercator_longitude2 = (double)(Double.parseDouble(_dlg.values[(int) (5)]));}
else {
mostCurrent._rgps._omercator_longitude2 = rgps.parseCoordinate(ba,_dlg.values[(int) (5)]);};
// Values 6 to 8 are the false easting, false northing and scale factor, and each changes only when
// numeric.
if (Common.IsNumber(_dlg.values[(int) (6)])) { 
mostCurrent._rgps._omercator_falseeasting = (double)(Double.parseDouble(_dlg.values[(int) (6)]));};
if (Common.IsNumber(_dlg.values[(int) (7)])) { 
mostCurrent._rgps._omercator_falsenorthing = (double)(Double.parseDouble(_dlg.values[(int) (7)]));};
if (Common.IsNumber(_dlg.values[(int) (8)])) { 
mostCurrent._rgps._omercator_scalefactor = (double)(Double.parseDouble(_dlg.values[(int) (8)]));};
// Storing a two-point definition always sets _omercator_azimuth on _rgps to zero.
mostCurrent._rgps._omercator_azimuth = 0.0;
return "";
}




// Shows the Oblique Mercator parameter dialog and stores the entered values.
public static String  _param_omercator_azimuth(BA ba,clsdialog _t) throws Exception{
// Edits the centre-and-azimuth Oblique Mercator on _coordinateconverter: the origin, the azimuth,
// the false origins and the scale.
_t.setTitle("Oblique MERCATOR");
_t.addTextField(mostCurrent._coordinateconverter.formatCoordinate(ba,mostCurrent._coordinateconverter._omercator_originlatitude,"Lat"),"Lat Origen:",(int) (0));
_t.addTextField(mostCurrent._coordinateconverter.formatCoordinate(ba,mostCurrent._coordinateconverter._omercator_originlongitude,"Lon"),"Lon Origen:",(int) (0));
// The azimuth is shown with 8 decimals, more than the 3 used for the false origins.
_t.addNumberField(mostCurrent._coordinateconverter._omercator_azimuth,"Azimuth:",99999999,0,(int) (8));
_t.addNumberField(mostCurrent._coordinateconverter._omercator_falseeasting,"Falso Este:",99999999,0,(int) (3));
_t.addNumberField(mostCurrent._coordinateconverter._omercator_falsenorthing,"Falso Norte:",99999999,0,(int) (3));
_t.addNumberField(mostCurrent._coordinateconverter._omercator_scalefactor,"Factor Escala:",99999999,0,(int) (6));
// Dialog cancelled
if (_t.show()==0) { 
return "";};
// Origin fields accept plain numbers or formatted coordinates
if (Common.IsNumber(_t.values[(int) (1)])) { 
mostCurrent._coordinateconverter._omercator_originlatitude = (double) (Double.parseDouble(_t.values[(int) (1)]));}
else {
mostCurrent._coordinateconverter._omercator_originlatitude = mostCurrent._coordinateconverter.ParseCoordinate(ba,_t.values[(int) (1)]);};
if (Common.IsNumber(_t.values[(int) (2)])) { 
mostCurrent._coordinateconverter._omercator_originlongitude = (double) (Double.parseDouble(_t.values[(int) (2)]));}
else {
mostCurrent._coordinateconverter._omercator_originlongitude = mostCurrent._coordinateconverter.ParseCoordinate(ba,_t.values[(int) (2)]);};
// Values 3 to 6 are the azimuth, the false easting, the false northing and the scale, and each
// changes only when numeric.
if (Common.IsNumber(_t.values[(int) (3)])) { 
mostCurrent._coordinateconverter._omercator_azimuth = (double) (Double.parseDouble(_t.values[(int) (3)]));};
if (Common.IsNumber(_t.values[(int) (4)])) { 
mostCurrent._coordinateconverter._omercator_falseeasting = (double) (Double.parseDouble(_t.values[(int) (4)]));};
if (Common.IsNumber(_t.values[(int) (5)])) { 
mostCurrent._coordinateconverter._omercator_falsenorthing = (double) (Double.parseDouble(_t.values[(int) (5)]));};
if (Common.IsNumber(_t.values[(int) (6)])) { 
mostCurrent._coordinateconverter._omercator_scalefactor = (double) (Double.parseDouble(_t.values[(int) (6)]));};
return "";
}




    /**
     * Edits the Polar Stereographic fields held statically on rgps. Numeric text is read by
     * s.parseValue and the angles otherwise by rgps.parseCoordinate.
     */
    public static String _param_polarstereographic(BA ba, clsdialog dg) throws Exception {
        dg.setTitle("Polar Stereographic");
        dg.addTextField(rgps.formatCoordinate(ba, rgps._pstereographic_centralmeridian, "Lon"), "Merid.Central:", 0);
        dg.addTextField(rgps.formatCoordinate(ba, rgps._pstereographic_standardparallel, "Lat"), "Lat. Origen:", 0);
        dg.addNumberField(rgps._pstereographic_falseeasting, "Falso Este:", 99999999.0d, 0.0d, 3);
        dg.addNumberField(rgps._pstereographic_falsenorthing, "Falso Norte:", 99999999.0d, 0.0d, 3);
        dg.addNumberField(rgps._pstereographic_scalefactor, "Escala:", 99999999.0d, 0.0d, 6);
        // A zero result is a cancel and leaves the fields unchanged.
        if (dg.showDialog() == 0) {
            return "";
        }
        // Values are 1 central meridian, 2 origin latitude, 3 false easting, 4 false northing and
        // 5 scale.
        if (Common.IsNumber(dg.values[1])) {
            rgps._pstereographic_centralmeridian = s.parseValue(ba, dg.values[1]);
        } else {
            rgps._pstereographic_centralmeridian = rgps.parseCoordinate(ba, dg.values[1]);
        }
        if (Common.IsNumber(dg.values[2])) {
            rgps._pstereographic_standardparallel = s.parseValue(ba, dg.values[2]);
        } else {
            rgps._pstereographic_standardparallel = rgps.parseCoordinate(ba, dg.values[2]);
        }
        if (Common.IsNumber(dg.values[3])) {
            rgps._pstereographic_falseeasting = s.parseValue(ba, dg.values[3]);
        }
        if (Common.IsNumber(dg.values[4])) {
            rgps._pstereographic_falsenorthing = s.parseValue(ba, dg.values[4]);
        }
        // A non-numeric scale returns early. The fields assigned above stay changed.
        if (!Common.IsNumber(dg.values[5])) {
            return "";
        }
        rgps._pstereographic_scalefactor = s.parseValue(ba, dg.values[5]);
        return "";
    }




        // Shows the Polar Stereographic 1P parameters in a dialog and stores the edited values
        public static String _param_polarstereographic1p(BA ba,clsdialog dlg) throws Exception{
// Edits the Polar Stereographic 1P parameters on mostCurrent.converter. It has no scale field, so
// only the meridian, the origin latitude and the false origins change.
dlg.setTitle("Polar Stereographic 1P");
dlg.addTextField(mostCurrent.converter.formatCoordinate(ba,mostCurrent.converter._pstereographic_centralmeridian,"Lon"),"Merid.Central:",0);
dlg.addTextField(mostCurrent.converter.formatCoordinate(ba,mostCurrent.converter._pstereographic_standardparallel,"Lat"),"Lat. Origen:",0);
dlg.addNumberField(mostCurrent.converter._pstereographic_falseeasting,"Falso Este:",(double) (99999999),(double) (0),3);
dlg.addNumberField(mostCurrent.converter._pstereographic_falsenorthing,"Falso Norte:",(double) (99999999),(double) (0),3);
// Dialog cancelled
if (dlg.show()==0) { 
if (true) return "";};
// Numeric entries are parsed directly, anything else is read as a coordinate text
if (Common.IsNumber(dlg.values[(int) (1)])) { 
// Plain numbers go through fileStrings._parsedouble. Other text goes through
// converter.parseCoordinate.
mostCurrent.converter._pstereographic_centralmeridian = mostCurrent.fileStrings._parsedouble(ba,dlg.values[(int) (1)]);
 }else {
mostCurrent.converter._pstereographic_centralmeridian = mostCurrent.converter.parseCoordinate(ba,dlg.values[(int) (1)]);
 };
if (Common.IsNumber(dlg.values[(int) (2)])) { 
mostCurrent.converter._pstereographic_standardparallel = mostCurrent.fileStrings._parsedouble(ba,dlg.values[(int) (2)]);
 }else {
mostCurrent.converter._pstereographic_standardparallel = mostCurrent.converter.parseCoordinate(ba,dlg.values[(int) (2)]);
 };
// The false origins accept only numbers. Any other text keeps the stored value.
if (Common.IsNumber(dlg.values[(int) (3)])) { 
mostCurrent.converter._pstereographic_falseeasting = mostCurrent.fileStrings._parsedouble(ba,dlg.values[(int) (3)]);
 };
if (Common.IsNumber(dlg.values[(int) (4)])) { 
mostCurrent.converter._pstereographic_falsenorthing = mostCurrent.fileStrings._parsedouble(ba,dlg.values[(int) (4)]);
 };
return "";
}




/**
 * Edits the Stereographic fields held statically on rgps: the central meridian, the origin
 * latitude and the false origins.
 */
public static String  _param_stereographic(BA ba, clsdialog d) throws Exception{
		d.setTitle("Stereographic");
		d.addTextField(rgps.formatCoordinate(ba,rgps._stereographic_centralmeridian,"Lon"),"Merid.Central:",0);
		d.addTextField(rgps.formatCoordinate(ba,rgps._stereographic_originlatitude,"Lat"),"Lat. Origen:",0);
		d.addNumberField(rgps._stereographic_falseeasting,"Falso Este:",9.9999999E07,0.0,3);
		d.addNumberField(rgps._stereographic_falsenorthing,"Falso Norte:",9.9999999E07,0.0,3);
		// A zero from getErrorCount() ends the method before any input is read.
		if (d.getErrorCount()==0) return "";
		// Numeric input is read as a number, anything else as a coordinate text
		if (Common.IsNumber(d.inputs[1])) {
			// Numeric input goes through s.parseCoordinate. Text goes through
			// rgps.parseCoordinate.
			rgps._stereographic_centralmeridian = s.parseCoordinate(ba,d.inputs[1]);
		}
		else {
			rgps._stereographic_centralmeridian = rgps.parseCoordinate(ba,d.inputs[1]);
		};
		if (Common.IsNumber(d.inputs[2])) {
			rgps._stereographic_originlatitude = s.parseCoordinate(ba,d.inputs[2]);
		}
		else {
			rgps._stereographic_originlatitude = rgps.parseCoordinate(ba,d.inputs[2]);
		};
		// Entries 3 and 4 are the false origins. A non-numeric entry keeps the stored value.
		if (Common.IsNumber(d.inputs[3])) {
			rgps._stereographic_falseeasting = s.parseCoordinate(ba,d.inputs[3]);
		};
		if (Common.IsNumber(d.inputs[4])) {
			rgps._stereographic_falsenorthing = s.parseCoordinate(ba,d.inputs[4]);
		};
		return "";
	}



// Shows the UPS projection parameters dialog and stores the accepted values
public static String _param_ups(BA ba,clsdialog _d) throws Exception{
// Edits the UPS origin, false origins and scale on geoConverter. It follows the
// number-or-coordinate rule for the angles and the numeric-only rule for the rest.
_d.setTitle("Universal Polar Stereographic (UPS)");
_d.addTextField(mostCurrent.geoConverter._formatcoordinate /*String*/ (ba,mostCurrent.geoConverter._ups_origin_longitude /*double*/ ,"Lon"),"Lon. Origen:",0);
_d.addTextField(mostCurrent.geoConverter._formatcoordinate /*String*/ (ba,mostCurrent.geoConverter._ups_origin_latitude /*double*/ ,"Lat"),"Lat. Origen:",0);
_d.addNumberField(mostCurrent.geoConverter._ups_false_easting /*double*/ ,"Falso Este:",99999999,0,(int) (3));
_d.addNumberField(mostCurrent.geoConverter._ups_false_northing /*double*/ ,"Falso Norte:",99999999,0,(int) (3));
_d.addNumberField(mostCurrent.geoConverter._ups_false_scalefactor /*double*/ ,"Escala:",99999999,0,(int) (6));
if (_d.showDialog()==0) { 
if (true) return "";};
// Numeric input is parsed as a plain number, anything else as a formatted coordinate
if (anywheresoftware.b4a.keywords.Common.IsNumber(_d.inputValues[1]))
{ 
// inputValues 1 and 2 are the origin longitude and latitude, in the order the text fields were
// added.
mostCurrent.geoConverter._ups_origin_longitude /*double*/  = mostCurrent.fileStrings._parsenumber /*double*/ (ba,_d.inputValues[1]);
 }else {
mostCurrent.geoConverter._ups_origin_longitude /*double*/  = mostCurrent.geoConverter.parseCoordinate /*double*/ (ba,_d.inputValues[1]);
 };
if (anywheresoftware.b4a.keywords.Common.IsNumber(_d.inputValues[2]))
{ 
mostCurrent.geoConverter._ups_origin_latitude /*double*/  = mostCurrent.fileStrings._parsenumber /*double*/ (ba,_d.inputValues[2]);
 }else {
mostCurrent.geoConverter._ups_origin_latitude /*double*/  = mostCurrent.geoConverter.parseCoordinate /*double*/ (ba,_d.inputValues[2]);
 };
// Entries 3 to 5 are the false easting, the false northing and the scale. A non-numeric entry
// keeps the shown value.
if (anywheresoftware.b4a.keywords.Common.IsNumber(_d.inputValues[3]))
{ 
mostCurrent.geoConverter._ups_false_easting /*double*/  = mostCurrent.fileStrings._parsenumber /*double*/ (ba,_d.inputValues[3]);
 };
if (anywheresoftware.b4a.keywords.Common.IsNumber(_d.inputValues[4]))
{ 
mostCurrent.geoConverter._ups_false_northing /*double*/  = mostCurrent.fileStrings._parsenumber /*double*/ (ba,_d.inputValues[4]);
 };
if (anywheresoftware.b4a.keywords.Common.IsNumber(_d.inputValues[5]))
{ 
mostCurrent.geoConverter._ups_false_scalefactor /*double*/  = mostCurrent.fileStrings._parsenumber /*double*/ (ba,_d.inputValues[5]);
 };
return "";
}





	/**
	 * Edits the UTM parameters in deviceRegistry. The zone list is rebuilt to match the zone
	 * width, and the dialog offers buttons for standard defaults and for country-specific zones.
	 * It loops until it is cancelled or accepted.
	 */
	public static String _param_utm(anywheresoftware.b4a.BA ba,clsdialog _dialog) throws Exception{
anywheresoftware.b4a.objects.collections.List _l = null;
_l = new anywheresoftware.b4a.objects.collections.List();
// The list is created once and cleared before each rebuild. A width other than 6 or 3 keeps the
// previous contents.
_l.Initialize();
// 99 is a non-zero value that lets the loop run its first pass.
int _result = 99;
// The dialog is built and shown again until show() returns 0 or an unhandled positive value
while (_result != 0) {
// A 6° width lists zones 1 to 60 and a 3° width lists zones 1 to 120, each after an "Automat."
// entry at position 1.
if (mostCurrent.deviceRegistry._zonewidth==6) { 
_l.Clear();
_l.Add((Object)("Automat."));
{
final int step6 = 1;
final int limit6 = (int) (60);
int t = (int) (1) ;
for (;t <= limit6 ;t = t + step6 ) {
_l.Add((Object)(t));
 }
};
 }else if(mostCurrent.deviceRegistry._zonewidth==3) { 
_l.Clear();
_l.Add((Object)("Automat."));
{
final int step10 = 1;
final int limit10 = (int) (120);
int t = (int) (1) ;
for (;t <= limit10 ;t = t + step10 ) {
_l.Add((Object)(t));
 }
};
 };
// The zones are joined into one comma-separated string for the picker.
final String _lze = mostCurrent.fileStrings.join(ba,_l,",");
_dialog.setTitle("Parámetros UTM");
// The width picker offers "6,3". _pos_lista finds the current width in it, so a 3° width
// preselects position 2.
_dialog.addField(mostCurrent.utilities._pos_lista(ba,BA.NumberToString(mostCurrent.deviceRegistry._zonewidth),"6,3"),"Tamaño Huso:","6,3",true,0);
// Zone index 0 stands for "Automat.", so position = index + 1. Zone 30 sits at position 31.
_dialog.addField(mostCurrent.deviceRegistry._proj_zoneindex+1,"Huso=",_lze,false,0);
// The hemisphere is stored as the chosen text, "Norte" or "Sur", and preselected by position.
_dialog.addField(mostCurrent.utilities._pos_lista(ba,mostCurrent.deviceRegistry.hemisphere,"Norte,Sur"),"Hemisferio=","Norte,Sur",false,0);
// The false origins and K are shown with 4, 4 and 6 decimals.
_dialog.addInput(mostCurrent.deviceRegistry.falseEasting,"X Centro Huso:",9.9999999E07,0,(int) (4));
_dialog.addInput(mostCurrent.deviceRegistry.falseNorthing,"Y Sur Origen:",9.9999999E07,0,(int) (4));
_dialog.addInput(mostCurrent.deviceRegistry._geoutm_k,"Coeficiente K:",9.9999999E07,0,(int) (6));
// The latitude of origin and central meridian are shown as formatted coordinates and can be typed
// back either as numbers or as coordinates.
_dialog.addTextField(mostCurrent.coordinateConverter.formatCoordinate(ba,mostCurrent.deviceRegistry._utm_latorigen,"Lat"),"Lat. Origen:",(int) (0));
_dialog.addTextField(mostCurrent.coordinateConverter.formatCoordinate(ba,mostCurrent.deviceRegistry._utm_centralmeridian,"Lon"),"Merid.Central:",(int) (0));
_dialog.addButton("","Por DEFECTO",(int) (400));
_dialog.addButton("","Fajas por País",(int) (400));
// The two buttons are the ninth and tenth controls, so they return 9 and 10.
_result = _dialog.show();
// 0 is a cancel. The values already stored by earlier passes are kept.
if (_result == 0) {
return "";
 }
// A negative result means a picker changed. The width, zone, hemisphere and numeric entries are
// stored and the dialog is rebuilt. This refreshes the zone list for a new width, while entries 7
// and 8 are not read on this path.
if (_result < 0) {
// The width is parsed from the chosen text, "6" or "3".
mostCurrent.deviceRegistry._zonewidth = (double)(Double.parseDouble(_dialog.choiceText[(int) (1)]));
// The 1-based zone position minus one gives the zone index. "Automat." at position 1 gives 0.
mostCurrent.deviceRegistry._proj_zoneindex = (int) (_dialog.numberValues[(int) (2)]-1);
mostCurrent.deviceRegistry.hemisphere = _dialog.choiceText[(int) (3)];
if (anywheresoftware.b4a.keywords.Common.IsNumber(_dialog.entries[(int) (4)])) { 
mostCurrent.deviceRegistry.falseEasting = (double)(Double.parseDouble(_dialog.entries[(int) (4)]));};
if (anywheresoftware.b4a.keywords.Common.IsNumber(_dialog.entries[(int) (5)])) { 
mostCurrent.deviceRegistry.falseNorthing = (double)(Double.parseDouble(_dialog.entries[(int) (5)]));};
if (anywheresoftware.b4a.keywords.Common.IsNumber(_dialog.entries[(int) (6)])) { 
mostCurrent.deviceRegistry._geoutm_k = (double)(Double.parseDouble(_dialog.entries[(int) (6)]));};
continue;
 }
if (_result == 9) {
mostCurrent.deviceRegistry._zonewidth = 6;
mostCurrent.deviceRegistry.falseEasting = 500000;
mostCurrent.deviceRegistry.falseNorthing = 10000000;
mostCurrent.deviceRegistry._geoutm_k = 0.9996;
mostCurrent.deviceRegistry._utm_latorigen = 0;
mostCurrent.deviceRegistry._utm_centralmeridian = 0;
continue;
 }
// The country dialog routes results 1 to 4 to Argentina, Colombia, Portugal and Mexico. The outer
// dialog then reopens with the new values.
if (_result == 10) {
_dialog.setTitle("País");
_dialog.addButton("","Argentina",(int) (400));
_dialog.addButton("","Colombia",(int) (400));
_dialog.addButton("","Portugal",(int) (400));
_dialog.addButton("","México",(int) (400));
// A result of 0 here also ends the loop
_result = _dialog.show();
// A result of 4 and any other value also reach the final continue. A 0 there makes the loop test
// false, so the method returns.
if (_result == 1) {
_fajas_argentina(ba,_dialog);
continue;
 }
if (_result == 2) {
_fajas_colombia(ba,_dialog);
continue;
 }
// Portugal has no zone choice of its own, so its fixed values apply at once.
if (_result == 3) {
_fajas_portugal(ba);
continue;
 }
if (_result == 4) {
_fajas_mexico(ba,_dialog);
 }
continue;
 }
// Any other positive result is taken as acceptance. All entries, including the latitude of origin
// and the central meridian, are stored before the loop ends.
mostCurrent.deviceRegistry._zonewidth = (double)(Double.parseDouble(_dialog.choiceText[(int) (1)]));
mostCurrent.deviceRegistry._proj_zoneindex = (int) (_dialog.numberValues[(int) (2)]-1);
mostCurrent.deviceRegistry.hemisphere = _dialog.choiceText[(int) (3)];
if (anywheresoftware.b4a.keywords.Common.IsNumber(_dialog.entries[(int) (4)])) { 
mostCurrent.deviceRegistry.falseEasting = (double)(Double.parseDouble(_dialog.entries[(int) (4)]));};
if (anywheresoftware.b4a.keywords.Common.IsNumber(_dialog.entries[(int) (5)])) { 
mostCurrent.deviceRegistry.falseNorthing = (double)(Double.parseDouble(_dialog.entries[(int) (5)]));};
if (anywheresoftware.b4a.keywords.Common.IsNumber(_dialog.entries[(int) (6)])) { 
mostCurrent.deviceRegistry._geoutm_k = (double)(Double.parseDouble(_dialog.entries[(int) (6)]));};
// Entries 7 and 8 take a plain number directly and read any other text as a formatted coordinate.
if (anywheresoftware.b4a.keywords.Common.IsNumber(_dialog.entries[(int) (7)])) { 
mostCurrent.deviceRegistry._utm_latorigen = (double)(Double.parseDouble(_dialog.entries[(int) (7)]));}
else {
mostCurrent.deviceRegistry._utm_latorigen = mostCurrent.coordinateConverter.parseCoordinate(ba,_dialog.entries[(int) (7)]);
 };
if (anywheresoftware.b4a.keywords.Common.IsNumber(_dialog.entries[(int) (8)])) { 
mostCurrent.deviceRegistry._utm_centralmeridian = (double)(Double.parseDouble(_dialog.entries[(int) (8)]));}
else {
mostCurrent.deviceRegistry._utm_centralmeridian = mostCurrent.coordinateConverter.parseCoordinate(ba,_dialog.entries[(int) (8)]);
 };
 // Acceptance is the only exit through break. Every other handled result continues the loop.
 break;
 }
return "";
}



    /**
     * Resets state, count, ready and label. The datum flags and remembered selections keep their
     * declared initial values.
     */
    public static String _process_globals() throws Exception {
        // Only these four statics are reset here before label is given its value.
        state = 0;
        count = 0;
        ready = false;
        label = "";
        // Decode the encoded string value at startup
        label = main.convertBytes(new byte[]{} , 607773);
        return "";
    }




	/**
	 * Shows one datum's parameters at a time. The user can step to the previous or next datum, or
	 * search through the name list, until the view is cancelled.
	 */
	public static String selectDatum(BA ba, clsdialog dialogo) throws Exception {
	int puntero, nItem;
    String peLista;
	int r;
	// The list is seeded with the name at position 0. The loop appends the other names after
	// commas.
	mostCurrent.database.currentDatum = (db._regdatum) mostCurrent.database.datums.GetValueAt(0);
	peLista = mostCurrent.database.currentDatum.Nm;
	
	// Build the comma separated list of datum names
	nItem = 1;
    // With one datum the loop body never runs, and the list is just that name.
    while(nItem < mostCurrent.database.datums.getSize() && mostCurrent.database.datums.getSize() != 1)
    {
	    mostCurrent.database.currentDatum = (db._regdatum) mostCurrent.database.datums.GetValueAt(nItem);
	    peLista = peLista + "," + mostCurrent.database.currentDatum.Nm;
	    nItem = nItem + 1;
       
    }      	
	// _pos_lista finds the configured datum in the list, so the first picker opens on it.
	puntero = mostCurrent.routines._pos_lista(ba,mostCurrent.registry.datumName, peLista);				 	//Pos_lista
	
	
	// addItem carries the dialog title.
	dialogo.addItem ("DATUMs");
	dialogo.addField (puntero,"Nombre: ", peLista,false,0);
	r = dialogo.showDialog();																//Acepta edicion
	// 0 means the dialog was cancelled
	if (r != 0){
		// The selection is 1-based, so subtracting one gives the map position of the datum to
		// show.
		puntero = dialogo.selection[1] - 1;
	
		// 99 is a non-zero value that lets the browse loop run its first pass.
		nItem = 99;
		while(nItem != 0){
			// The page is rebuilt on each pass from the record at puntero, so each step shows that
			// datum.
			mostCurrent.database.currentDatum = (db._regdatum) mostCurrent.database.datums.GetValueAt(puntero);
			
			dialogo.addItem ("Nombre:  " + mostCurrent.database.currentDatum.Nm);		
			// The semi-major axis, flattening and shifts use 3 decimals, while the scale and
			// rotations use 5.
			dialogo.addText ("SemiEje Mayor:", mostCurrent.fileStrings.formatValue(ba, mostCurrent.database.currentDatum.SemiEje_Mayor,3,17),0 );
			dialogo.addText ("Apl: " + mostCurrent.fileStrings.formatValue(ba, mostCurrent.database.currentDatum.Aplanamiento,3,17),
								" Esc.: " + mostCurrent.fileStrings.formatValue(ba, mostCurrent.database.currentDatum.Escala,5,17),0 );
			dialogo.addText ("Dx: " + mostCurrent.fileStrings.formatValue(ba, mostCurrent.database.currentDatum.Despl_X,3,17), 
								" Gx: " + mostCurrent.fileStrings.formatValue(ba, mostCurrent.database.currentDatum.Giro_X,5,17),0 );
			dialogo.addText ("Dy: " + mostCurrent.fileStrings.formatValue(ba, mostCurrent.database.currentDatum.Despl_Y,3,17),
								" Gy: " + mostCurrent.fileStrings.formatValue(ba, mostCurrent.database.currentDatum.Giro_Y,5,17),0 );
			dialogo.addText ("Dz: " + mostCurrent.fileStrings.formatValue(ba, mostCurrent.database.currentDatum.Despl_Z,3,17), 
								" Gz: " + mostCurrent.fileStrings.formatValue(ba, mostCurrent.database.currentDatum.Giro_Z,5,17),0 );
			// Buttons with their key codes: left arrow, right arrow, enter
			dialogo.addButtons ("<<--", 37, "-->>", 39, "Buscar", 13);

 			nItem = dialogo.showDialog();
 			// 2: next datum, 1: previous datum, 3: search, 0: cancel
 			if(nItem == 2){
 				// The position is bounded at both ends. "-->>" on the last datum and "<<--" on the
 				// first leave puntero unchanged.
 				if(puntero + 1 < mostCurrent.database.datums.getSize()){
 					puntero = puntero + 1;
 				}
 			}
 			else if(nItem == 1){
 				if(puntero - 1 >= 0){
 					puntero = puntero - 1;
 				}
 			}  
 			else if(nItem == 3){
				// Search reopens the name picker on the datum on display, at position puntero + 1.
				dialogo.addItem ("DATUMs");
				dialogo.addField (puntero + 1,"Nombre: ", peLista,false,0);
				r = dialogo.showDialog();																//Acepta edicion
				// A cancel in the search picker ends the whole view, not just the search.
				if (r != 0){
					puntero = dialogo.selection[1] - 1;
				}
				else{
					return "";		
				}	 				
 				 
 			}
 			else if(nItem == 0){									
				return "";		

 			}
			
		}
	
	}

	return "";		
		
	
	}			



    /**
     * These wrappers give _menu_datum and _insert_importar the names they call and return the
     * result of the method they forward to.
     */
    public static String _visualizar_datum(BA ba, clsdialog _dialog) throws Exception {
        return selectDatum(ba, _dialog);
    }

    /**
     * Forwards to _edit_datum, which keeps protected entries read-only.
     */
    public static String _modificar_datum(BA ba, clsdialog _dialog) throws Exception {
        return _edit_datum(ba, _dialog);
    }

    /**
     * Forwards to _borrardatum, which asks for confirmation before removing.
     */
    public static String _borrar_datum(BA ba, clsdialog _dialog) throws Exception {
        return _borrardatum(ba, _dialog);
    }

    /**
     * Forwards to addDatum, which repeats its form until a new, unused name is given.
     */
    public static String insertManually(BA ba, clsdialog _dialog) throws Exception {
        return addDatum(ba, _dialog);
    }

    /**
     * Forwards to _importdatums, which reads the DATUMs.txt asset.
     */
    public static String importPredefined(BA ba, clsdialog _dialog) throws Exception {
        return _importdatums(ba, _dialog);
    }
}
