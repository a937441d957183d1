/*
 * Runs station set-up for a total-station survey as a B4A code module. _estacionar asks for a .bax
 * bases file, the base to stand on, the instrument and prism heights, and a back-sight base. It
 * then computes the back-sight azimuth in gons and the distance, and can read the back-sight in
 * both faces to report distance, height and azimuth errors. _createbase and addBase ask for a new
 * base and save it into the bases map, and _orientfree hands the "Nueva..." back-sight choice to
 * _createbase. State passes through static fields and the instance fields of mostCurrent;
 * _estacionar sets _basefile before the base-creating methods save into it.
 */
package topview174.es;

import anywheresoftware.b4a.keywords.Common;
import topview.dxf.es.rtns;
import android.graphics.Bitmap;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class modestac {

    /**
     * Single holder whose instance fields (_registry, _deviceregistry, _database, _filestrings,
     * _routines, _rutinasobj, _claseetobj, _claseetrobobj, _main) are dereferenced by _createbase
     * and _estacionar. They are declared null here, so they must be assigned before either method
     * runs.
     */
    private static modestac mostCurrent = new modestac();
    public static String titleText = "";
    public static String labelText = "";
    public static String statusText = "";
    public static double scaleFactor = 0.0d;
    public static double offsetX = 0.0d;
    public static double offsetY = 0.0d;
    public static String unitName = "";
public Common __c = null;
public rtns convertRoutines = null;
public main mainModule = null;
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



	public gpshitarget hitTarget=null;
	public gpsinterno interneReceiver=null;
	public gpsjavad javadReceiver=null;
	public gpsleica leicaReceiver=null;
	public gpsnmea nmeaReceiver=null;
	public gpsnorth northReceiver=null;
	public gpsprexiso prexisoReceiver=null;
	public gpssatlab satlabGps=null;
	public gpssherpa sherpaReceiver=null;
	public gpssinognss sinognssReceiver=null;
	public gpssokkia sokkiaReceiver=null;
	public gpssouth southReceiver=null;
	public gpsspectraprecision spectraPrecisionReceiver=null;
	public gpsstonex stonexReceiver=null;
	public gpsthales thalesReceiver=null;
	public gpstopcon topconReceiver=null;
	public gpstrimble trimbleReceiver=null;
	public gpsublox ubloxReceiver=null;
	public gpsunicore unicoreReceiver=null;

	public ini iniModule=null;
	public mailparser mailParser=null;

	public moddatum datumModule=null;
	public modexplon explonModule=null;
	public modexpper expperModule=null;
	public modexpxyz expxyzModule=null;
	public modimpejes impejesModule=null;
	public modimpperlt impperltModule=null;
	public modimpter impterModule=null;
	public modimptri imptriModule=null;
	public modimpxyz impxyzModule=null;
	public modnivelar nivelarModule=null;
	public modtransscl transSclModule=null;

	public myclaseet claseetModule=null;
	public myclaseetrob claseetRobModule=null;
	public myclasegps claseGpsModule=null;
	public photologger photoLogger=null;

	public rgeo rgeoModule=null;
	public rgps rgpsModule=null;
	public rsql rsqlModule=null;
	public s sModule=null;

	public sv_enviarcmd _sv_enviarcmd=null;
	public sv_gpsinterno _sv_gpsinterno=null;

	public usbpl2303 usbPl2303=null;
	public utils utilsModule=null;
	/**
	 * _registry carries the station state that _estacionar reads and writes: station coordinates,
	 * heights, mode, instrument type, azimuths and readings. _deviceregistry is where _createbase
	 * collects the new base's name and coordinates.
	 */
	public ini _registry = null;
	public ini _deviceregistry = null;
	/**
	 * _bases2 maps a base name to its db._regbases record; _estacionar lists bases in the map's
	 * order and picks them by position.
	 */
	public db _database = null;
	public s _filestrings = null;
	/**
	 * Static, unlike the fields above; addBase parses its coordinate inputs through it.
	 */
	public static s sessionHolder = null;
	/**
	 * _claseetobj serves the azimuth request and face readings, and _claseetrobobj the survey
	 * cycles used for instrument types 2 and 4.
	 */
	public myclaseet _claseetobj = null;
	public myclaseetrob _claseetrobobj = null;
	public rutinas _rutinasobj = null;
	public rutinas _routines = null;
	public main _main = null;
	/**
	 * _auxvalue first takes the back-sight's code, then the azimuth discrepancy in gons stored as
	 * text.
	 */
	public static String name = "", value = "", _auxvalue = "";
	// The bases file (.bax) picked or created in _estacionar; new bases are saved into it
	public static String _basefile = "";

	// A code module cannot be handed out as an object
	public static Object getObject(){
	    throw new RuntimeException("Code module does not support this method.");
    }



	/**
	 * coordX and coordY are zeroed by _createbase but filled only by addBase, which also stores
	 * them in the new record.
	 */
	public static double coordX = 0.00;
	public static double coordY = 0.00;
	/**
	 * Description of the base built in _createbase; an empty entry is replaced by a single space.
	 */
	public static String baseCode = "";
/**
 * Repeats the "Nueva Base" dialog while _deviceregistry._basename is empty. It returns "" when the
 * dialog is cancelled, after a save, or after the save question is declined.
 */
public static String _createbase(BA _ba,clsdialog _dialog) throws Exception{
coordX = (double) (0);
coordZ = (double) (0);
coordY = (double) (0);
mostCurrent._deviceregistry._basename = "";
 // keep asking until a base name has been entered
while (((mostCurrent._deviceregistry._basename).equals(""))) {
_dialog.setTitle("Nueva Base");
// The name field is prefilled from _basename, which is always empty when a pass begins.
_dialog.addTextField(mostCurrent._deviceregistry._basename,"Nombre: ",(int) (100));
// Coordinates are limited to ±9999999 with three decimals.
_dialog.addNumberField(0.0,"Coord X:",-9999999.0,(double) (9999999),(int) (3));
_dialog.addNumberField(0.0,"Coord Y:",-9999999.0,(double) (9999999),(int) (3));
_dialog.addNumberField(0.0,"Coord Z:",-9999999.0,(double) (9999999),(int) (3));
_dialog.addTextField(" ","Descripción:",(int) (50));
if (_dialog.show()!=0) { 
// Names are upper-cased, so the duplicate check below compares upper-case keys.
mostCurrent._deviceregistry._basename = _dialog.Inputs[(int) (1)].toUpperCase();
// A non-numeric entry leaves _basex/_basey/_basez at whatever the device registry already held.
// The zeroing at the top touches coordX, coordY and coordZ, not these fields.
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
// When the description is empty, the code becomes a single space.
if (mostCurrent._filestrings.length(_ba,baseCode)==0) { 
baseCode = " ";
 };
// switchObjectToInt yields 0 only when the answer equals DialogResponse.POSITIVE. Any other answer
// leaves the name set, so the loop ends without saving.
switch (BA.switchObjectToInt(_dialog.showQuestion("¿Grabar datos Base?","Base Nueva","Si","","No",(CanvasWrapper.BitmapWrapper)(AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(Common.Null)))),DialogResponse.POSITIVE)) {
case 0: {
// On a duplicate, the error is shown and the name is cleared, which makes the while loop show the
// dialog again.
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
mostCurrent._database._bases2.Put((Object)(_k.Nm),(Object)(_k));
// Writes the whole map to _basefile, which is "" until _estacionar assigns it.
mostCurrent._database._savebases(_ba,_basefile);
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
return "";
}



    public static String description = "";
    public static double coordZ = 0.0;
    public static String baseName = "";

    // Asks for a new base until an unused name is entered or the dialog is cancelled.
    public static String addBase(BA _ba, clsdialog _clsdlg) throws Exception {

        int R;

        description = "";
        baseName = "";
        // Each pass rebuilds the dialog fields before showing it, since the dialog is reused.
        while (baseName .equals(""))  {
                _clsdlg.setTitle("Nueva Base");
                _clsdlg.addTextField(baseName, "Nombre: ", 100);
                _clsdlg.addNumberField(0.0, "Coord X: ", -9999999.0, 9999999.0, 3);
                _clsdlg.addNumberField(0.0,"Coord Y: ", -9999999.0, 9999999.0, 3);
                _clsdlg.addNumberField(0.0, "Coord Z: ", -9999999.0, 9999999.0, 3);
                _clsdlg.addTextField(" ","Descripción:", 50);
                if (_clsdlg.showDialog() ==0) return "";
                    // Unlike _createbase, the name is kept as typed, and an empty description is
                    // stored as empty.
                    baseName = _clsdlg.inputValues[1];
                    // addBase never resets coordX, coordY or coordZ, so a non-numeric entry keeps
                    // the value from an earlier call.
                    if (Common.IsNumber(_clsdlg.inputValues[2])) coordX = sessionHolder.parseNumber(_ba, _clsdlg.inputValues[2]);
                    if (Common.IsNumber(_clsdlg.inputValues[3])) coordY = sessionHolder.parseNumber(_ba, _clsdlg.inputValues[3]);
                    if (Common.IsNumber(_clsdlg.inputValues[4])) coordZ = sessionHolder.parseNumber(_ba, _clsdlg.inputValues[4]);
                    description =_clsdlg.inputValues[5];
                    R= _clsdlg.showInputDialog("¿Grabar datos Base?", "Base Nueva", "Si", "", "No",
                            (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null));
                    // Any answer but POSITIVE leaves baseName non-empty, so the loop ends and
                    // nothing is saved.
                    if (R==Common.DialogResponse.POSITIVE) {
                        // Checks and updates the static db.bases2 and saves through db.saveBases,
                        // not through mostCurrent._database as _createbase does.
                        if (!(db.bases2.ContainsKey(baseName))) {
                            db._regbases pto_r= new db._regbases();
                            pto_r.Nm=baseName; pto_r.X=coordX; pto_r.Y=coordY; pto_r.Z=coordZ; pto_r.Cod=description;
                            db.bases2.Put(pto_r.Nm, pto_r);
                            db.saveBases(_ba,_basefile);
                            rutinas.insertBase(_ba);
                            _clsdlg.showMessage("Base Insertada...");
                        } else {
                            _clsdlg.showAlert("La base "+baseName+" Existe...","");
                            baseName="";
                        }
                    }
        }
        return "";
    }

        


    /**
     * _sitedescription is only read here, as the station dialog's description line.
     */
    public static String _sitedescription = "";
    /**
     * _lastx, _lasty and _lastz hold the back-sight base's coordinates; _lastz is later replaced
     * by the elevation measured in the two-face check.
     */
    public static double _lastx = 0;
    public static double _lasty = 0;
    public static double _lastz = 0;
    public static String _basename = "";
    /**
     * Drives station set-up through a chain of dialogs. Any exception thrown inside is shown in a
     * message box, and the method returns "".
     */
    public static String _estacionar(BA ba, clsdialog _md) throws Exception{
int _i = 0;
String _filename = "";
String _fileext = "";
String _base0 = "";
double _dx = 0;
double _dy = 0;
double _dist = 0;
double _cen = 0;
double _alttm = 0;
double _anamor = 0;
double _az0 = 0;
double _alt0 = 0;
double _y0 = 0;
double _az1 = 0;
double _alt1 = 0;
double _y1 = 0;
double _h = 0;
double _h5 = 0;
// Readings start at zero because the distancia!=0 tests below treat zero as "no reading".
mostCurrent._registry._azimut = (double) (0);
mostCurrent._registry._cenital = (double) (0);
mostCurrent._registry._distancia = (double) (0);
// Placeholder back-sight name until a base is chosen from the list.
_basename = "a_base?";
try {
_md.ShowTitle("Seleccione Fichero de bases");
_md.AddButton("","F.Nuevo:",(int) (8));
_md.AddField("","Buscar Fichero:",(int) (400));
_i = _md.ShowDialog();
if (_i==0) { 
if (true) return "";};
// Result 1 is the "F.Nuevo:" button: the typed text names a new file.
if (_i==1) { 
_filename = _md.inputValues[(int) (1)];
 }else {
// Result 2 browses the bases path for .bax files; an empty pick ends the method.
if (_i==2) { 
if ((_basefile = mostCurrent._rutinasobj._pickbasefile(ba,mostCurrent._registry._basepath,".bax",_md)).equals("")) { 
if (true) return "";};
 };
_filename = "";
 };
// An empty name is reached after picking an existing file, or on any other non-zero result. In
// that case _basefile, possibly left from an earlier call, goes to _addbase.
if (_filename.equals("")) { 
mostCurrent._database._addbase(ba,_basefile);
 }else {
// Typing OBRA1, for example, gives _basefile = basepath + "/OBRA1.bax".
_fileext = _filename+".bax";
_basefile = mostCurrent._registry._basepath+"/"+_fileext;
// An existing file of that name is not reused; the method stops after the notice.
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._registry._basepath,_fileext)) { 
_md.showNotice("El fichero "+_fileext+" Existe","");
if (true) return "";
 }else {
mostCurrent._database._selectbase(ba,_basefile);
 };
 };
// Builds a comma list such as "Nueva...,B1,B2" in map order. With an empty map, limit59 is -1 and
// the loop body never runs.
_base0 = "Nueva...";
{
final int step59 = 1;
final int limit59 = (int) (mostCurrent._database._bases2.getSize()-1);
for (_i = (int) (0) ; (step59 > 0 && _i <= limit59) || (step59 < 0 && _i >= limit59); _i = ((int)(0 + _i + step59)) ) {
if (mostCurrent._database._bases2.getSize()==0) { 
if (true) break;};
mostCurrent._database._currentbase = (db._regbases)(mostCurrent._database._bases2.GetValueAt(_i));
_base0 = _base0+","+mostCurrent._database._currentbase.Nm;
 }
};
_md.ShowTitle("Estacionar en Bases");
_md.AddLabel((int) (1),"Nombre: ",_base0,anywheresoftware.b4a.keywords.Common.False,(int) (0));
_i = _md.ShowDialog();
if (_i==0) { 
if (true) return "";};
// The first two entries of the list are not bases
_i = (int) (_md.intValues[(int) (1)]-2);
// -1 is the "Nueva..." entry. _createbase adds the base to the map, but the station fields below
// keep their previous values.
if (_i!=-1) { 
mostCurrent._database._currentbase = (db._regbases)(mostCurrent._database._bases2.GetValueAt(_i));
mostCurrent._registry._stationname = mostCurrent._database._currentbase.Nm;
mostCurrent._registry._x_estacion = mostCurrent._database._currentbase.X;
mostCurrent._registry._y_estacion = mostCurrent._database._currentbase.Y;
mostCurrent._registry._z_estacion = mostCurrent._database._currentbase.Z;
mostCurrent._registry._stationcode = mostCurrent._database._currentbase.Cod;
 }else {
_createbase(ba,_md);
 };
_md.ShowTitle("Estacionando en:  "+mostCurrent._registry._stationname);
// Station coordinates are shown with three decimals in a field 15 wide.
_md.AddField("Coord X: ",mostCurrent._filestrings._formatnumber(ba,mostCurrent._registry._x_estacion,(int) (3),(int) (15)),(int) (0));
_md.AddField("Coord Y: ",mostCurrent._filestrings._formatnumber(ba,mostCurrent._registry._y_estacion,(int) (3),(int) (15)),(int) (0));
_md.AddField("Coord Z: ",mostCurrent._filestrings._formatnumber(ba,mostCurrent._registry._z_estacion,(int) (3),(int) (15)),(int) (0));
_md.AddField("Descripción: ",_sitedescription,(int) (0));
// Heights are limited to ±99 with three decimals.
_md.AddNumericField(mostCurrent._registry._altura_instrumento,"Altura Inst.: ",(double) (-99),(double) (99),(int) (3));
_md.AddNumericField(mostCurrent._registry._altura_prisma,"Altura Jalón: ",(double) (-99),(double) (99),(int) (3));
// The scale-factor field exists only in mode 2 with automatic UTM off, so it becomes input 7.
if (mostCurrent._registry._mode==2) { 
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._registry._utm_auto)) { 
_md.AddNumericField(mostCurrent._registry._utm_k,"Anamorfosis: ",(double) (-99),(double) (99),(int) (5));};
 };
// Inputs are numbered in the order the fields were added: 5 is the instrument height, 6 the prism
// height, 7 the scale factor. Only result 1 applies them; any other result keeps the old values
// and continues.
if (_md.ShowDialog()==1) { 
if (anywheresoftware.b4a.keywords.Common.IsNumber(_md.inputValues[(int) (5)])) { 
mostCurrent._registry._altura_instrumento = mostCurrent._filestrings._parsenumber(ba,_md.inputValues[(int) (5)]);};
if (anywheresoftware.b4a.keywords.Common.IsNumber(_md.inputValues[(int) (6)])) { 
mostCurrent._registry._altura_prisma = mostCurrent._filestrings._parsenumber(ba,_md.inputValues[(int) (6)]);};
if (mostCurrent._registry._mode==2) { 
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._registry._utm_auto)) { 
if (anywheresoftware.b4a.keywords.Common.IsNumber(_md.inputValues[(int) (7)])) { 
mostCurrent._registry._utm_k = mostCurrent._filestrings._parsenumber(ba,_md.inputValues[(int) (7)]);};
 };
 };
 };
_md.ShowTitle("Modo de Orientación");
_md.AddField("","Orientar con otra Base.",(int) (400));
_md.AddField("","Orientación libre.",(int) (400));
_i = _md.ShowDialog();
// Result 2 or a cancel ends the method before a back-sight is taken.
if (_i==2 || _i==0) { 
if (true) return "";};
// Seeding with the station's own X and Y forces at least one pass of the loop below.
_lastx = mostCurrent._registry._x_estacion;
_lasty = mostCurrent._registry._y_estacion;
// Ask for a back-sight base until it differs from the station
while (_lastx==mostCurrent._registry._x_estacion && _lasty==mostCurrent._registry._y_estacion) {
mostCurrent._database._currentbase = (db._regbases)(mostCurrent._database._bases2.GetValueAt((int) (0)));
_base0 = "Nueva...";
{
final int step101 = 1;
final int limit101 = (int) (mostCurrent._database._bases2.getSize()-1);
for (_i = (int) (0) ; (step101 > 0 && _i <= limit101) || (step101 < 0 && _i >= limit101); _i = ((int)(0 + _i + step101)) ) {
if (mostCurrent._database._bases2.getSize()==0) { 
if (true) break;};
mostCurrent._database._currentbase = (db._regbases)(mostCurrent._database._bases2.GetValueAt(_i));
_base0 = _base0+","+mostCurrent._database._currentbase.Nm;
 }
};
_md.ShowTitle("Orientar con");
_md.AddLabel((int) (1),"Nombre: ",_base0,anywheresoftware.b4a.keywords.Common.False,(int) (0));
if (_md.ShowDialog()==0) { 
if (true) return "";};
// Same mapping as the station list: -1 is "Nueva...", any other value indexes _bases2 directly.
_i = (int) (_md.intValues[(int) (1)]-2);
if (_i==-1) { 
// _orientfree leaves _lastx/_lasty equal to the station's, so the notice appears and the list is
// offered again, now showing the new base if it was saved.
_orientfree(ba,_md);
 }else {
mostCurrent._database._currentbase = (db._regbases)(mostCurrent._database._bases2.GetValueAt(_i));
_basename = mostCurrent._database._currentbase.Nm;
_lastx = mostCurrent._database._currentbase.X;
_lasty = mostCurrent._database._currentbase.Y;
_lastz = mostCurrent._database._currentbase.Z;
_auxvalue = mostCurrent._database._currentbase.Cod;
 };
// Also covers choosing the station itself, or another base with the same X and Y.
if (_lastx==mostCurrent._registry._x_estacion && _lasty==mostCurrent._registry._y_estacion) { 
_md.showNotice("Atención..."+anywheresoftware.b4a.keywords.Common.CRLF+"Las Bases tienen la misma X y la misma Y","");
 };
 }
;
_dx = _lastx-mostCurrent._registry._x_estacion;
_dy = _lasty-mostCurrent._registry._y_estacion;
// The special cases avoid dividing by dy = 0. dx = dy = 0 cannot reach here because the loop above
// rejects it, and dx = 0 with dy > 0 falls through to ATan(0) = 0.
if (_dy==0 && _dx>0) { 
mostCurrent._registry._azimuth = anywheresoftware.b4a.keywords.Common.Pi/(double)2;
 }else if(_dy==0 && _dx<0) { 
mostCurrent._registry._azimuth = anywheresoftware.b4a.keywords.Common.Pi*3/(double)2;
 }else if(_dx==0 && _dy<0) { 
mostCurrent._registry._azimuth = anywheresoftware.b4a.keywords.Common.Pi;
 }else {
// ATan returns between -π/2 and π/2; the quadrant is fixed after the conversion to gons.
mostCurrent._registry._azimuth = anywheresoftware.b4a.keywords.Common.ATan(_dx/(double)_dy);
 };
mostCurrent._registry._distance = anywheresoftware.b4a.keywords.Common.Sqrt(anywheresoftware.b4a.keywords.Common.Power(_dx,(double)(2))+anywheresoftware.b4a.keywords.Common.Power(_dy,(double)(2)));
// Radians to gons
mostCurrent._registry._azimuth = mostCurrent._registry._azimuth*400/(double)(2*anywheresoftware.b4a.keywords.Common.Pi);
// Example: dx=10, dy=-10 gives ATan(-1) = -50 gon, +200 = 150. dx=-10, dy=-10 gives 50 + 200 =
// 250. dx=-10, dy=10 gives -50 + 400 = 350. dy=0 with dx>0 stays at 100, and dx=0 with dy<0 stays
// at 200.
if (_dy<0 && _dx>0) { 
mostCurrent._registry._azimuth = mostCurrent._registry._azimuth+200;
 }else if(_dy<0 && _dx<0) { 
mostCurrent._registry._azimuth = mostCurrent._registry._azimuth+200;
 }else if(_dx<0 && _dy>0) { 
mostCurrent._registry._azimuth = mostCurrent._registry._azimuth+400;
 };
// _dist keeps the distance computed from coordinates, because registry._distance is overwritten by
// the measured value later.
_dist = mostCurrent._registry._distance;
// Outside mode 2 the factor stays 1, so the shown distance equals _dist.
_anamor = 1;
if (mostCurrent._registry._mode==2) { 
// UTM scale factor at the mean easting
_cen = ((mostCurrent._registry._x_estacion-500000)*1e-06+(_lastx-500000)*1e-06)/(double)2;
// Example: both eastings 600000 give _cen = 0.1, _alttm = 1 + 0.01·0.012325 + 0.0001·0.00003 ≈
// 1.00012325, and _anamor ≈ 0.9996 × 1.00012325 ≈ 0.9997232.
_alttm = anywheresoftware.b4a.keywords.Common.Power(_cen,2)*0.012325+1+anywheresoftware.b4a.keywords.Common.Power(_cen,4)*0.000030;
_anamor = 0.9996*_alttm;
// With automatic UTM off, the factor typed in the station dialog replaces the computed one.
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._registry._utm_auto)) { 
_anamor = mostCurrent._registry._utm_k;};
 };
// Rise from the instrument axis to the prism as predicted by coordinates. Example: back-sight Z
// 105, prism 1.5, station Z 100, instrument 1.6 gives 106.5 − 101.6 = 4.9 m.
mostCurrent._registry._dlev = _lastz+mostCurrent._registry._altura_prisma-(mostCurrent._registry._z_estacion+mostCurrent._registry._altura_instrumento);
_md.ShowTitle("");
_md.AddField("","de "+mostCurrent._registry._stationname+" a "+_basename,(int) (110));
_md.AddField("Azimut : ",mostCurrent._filestrings._formatangle(ba,mostCurrent._registry._azimuth,anywheresoftware.b4a.keywords.Common.True),(int) (100));
// Grid distance divided by the factor, e.g. 1000 m / 0.9997232 ≈ 1000.277 m.
_md.AddField("Distancia: ",mostCurrent._filestrings._formatnumber(ba,_dist/(double)_anamor,(int) (3),(int) (15))+" m",(int) (100));
_md.AddField("Incr.cota: ",mostCurrent._filestrings._formatnumber(ba,mostCurrent._registry._dlev,(int) (3),(int) (15))+" m",(int) (100));
// The dashed row keeps field 5 occupied in every mode, so the two buttons stay at results 6 and 7.
if (mostCurrent._registry._mode!=2) { 
_md.AddField("--------","--------",(int) (100));}
else {
_md.AddField("Anamorfosis: ",mostCurrent._filestrings._formatnumber(ba,_anamor,(int) (9),(int) (15)),(int) (100));};
_md.AddField("","Solo Orientar",(int) (412));
_md.AddField("","Orientar, Medir, y Verificar",(int) (412));
_i = _md.ShowDialog();
if (_i==0) { 
if (true) return "";};
// A disabled serial link only warns; the steps below still run.
if ((mostCurrent._main._serial.IsEnabled() == false)) { 
_md.showNotice("No hay comunicación con la ET","ERROR");};
if (mostCurrent._registry._ettype==2 || mostCurrent._registry._ettype==4) { 
_md.setStatus("Buscando ET...!");
mostCurrent._claseetrobobj._runsurveycycle(ba,_md);
mostCurrent._registry._distancia = (double) (0);
mostCurrent._registry._readcount = 0;
// Nothing in this loop changes distancia or readcount itself. It ends once a survey cycle leaves
// distancia between 0.1 and 3000, or readcount equal to 27.
while (!(((mostCurrent._registry._distancia>0.1 && mostCurrent._registry._distancia<3000)==anywheresoftware.b4a.keywords.Common.True || mostCurrent._registry._readcount==27))) {
_md.setStatus("Buscando ET. Espere..!");
mostCurrent._claseetrobobj._runsurveycycle(ba,_md);
 }
;
 }else {
// Other instrument types get no search and are asked to set face CD by hand.
_md.showNotice("Ponga la E.T. en CD ","");
 };
_md.setStatus("Imponiendo Azimut. Espere..!");
mostCurrent._claseetobj._routeRequest(ba,_md);
_md.setStatus("");
// Result 6, "Solo Orientar", skips both readings and only shows the reminder at the end.
if (_i!=6) { 
_md.ShowMessage("1ª lectura en CD sobre "+_basename);
if (mostCurrent._registry._ettype==2) { 
mostCurrent._claseetobj._et_control(ba,_md);
 }else if(mostCurrent._registry._ettype==4) { 
// Type 4 takes the computed azimuth as the reading; cenital and distancia come from the search
// loop above.
mostCurrent._registry._azimut = mostCurrent._registry._azimuth;
 };
if (mostCurrent._registry._distancia!=0) { 
_az0 = mostCurrent._registry._azimut;
_alt0 = mostCurrent._registry._cenital;
_y0 = mostCurrent._registry._distancia;
// A zenith above 200 gon is a reading in the other face, so it is reduced to face one. Example:
// cenital 300, azimut 50 becomes 100 and 250.
if (_alt0>200) { 
_alt0 = 400-_alt0;
_az0 = _az0-200;
if (_az0<0) { 
_az0 = _az0+400;};
 };
_md.ShowMessage("2ª lectura en CI sobre "+_basename);
if (mostCurrent._registry._ettype==2) { 
mostCurrent._claseetobj._et_control(ba,_md);
 }else if(mostCurrent._registry._ettype==4) { 
// Type 4 repeats the search for the second face from a zeroed reading.
mostCurrent._registry._distancia = (double) (0);
mostCurrent._registry._readcount = 0;
if (mostCurrent._registry._readcount>=9) { 
mostCurrent._claseetobj._stop_traking(ba);
 }else {
while (!(((mostCurrent._registry._distancia>0.1 && mostCurrent._registry._distancia<3000)==anywheresoftware.b4a.keywords.Common.True || mostCurrent._registry._readcount==27))) {
_md.setStatus("Buscando ET. Espere..!");
mostCurrent._claseetrobobj._runsurveycycle(ba,_md);
 }
;
 };
 };
if (mostCurrent._registry._distancia!=0) { 
_az1 = mostCurrent._registry._azimut;
_alt1 = mostCurrent._registry._cenital;
_y1 = mostCurrent._registry._distancia;
if (_alt1>200) { 
_alt1 = 400-_alt1;
_az1 = _az1-200;
if (_az1<0) { 
_az1 = _az1+400;};
 };
// Mean of both faces
mostCurrent._registry._azimut = (_az0+_az1)/(double)2;
mostCurrent._registry._cenital = (_alt0+_alt1)/(double)2;
mostCurrent._registry._distancia = (_y0+_y1)/(double)2;
// Horizontal distance from the mean slope distance, with the zenith converted from gons to radians
// by π/200. Example: d = 100 and z = 100 gon give 100.
mostCurrent._registry._distance = anywheresoftware.b4a.keywords.Common.Abs(mostCurrent._registry._distancia*anywheresoftware.b4a.keywords.Common.Sin(mostCurrent._registry._cenital*anywheresoftware.b4a.keywords.Common.Pi/(double)200));
// Vertical component d·cos z plus a fixed-coefficient term in the square of the horizontal
// distance; it is compared with _dlev below.
_h = mostCurrent._registry._distancia*anywheresoftware.b4a.keywords.Common.Cos(mostCurrent._registry._cenital*anywheresoftware.b4a.keywords.Common.Pi/(double)200)+anywheresoftware.b4a.keywords.Common.Power(mostCurrent._registry._distancia,(double)(2))*6.732580037664783e-08*anywheresoftware.b4a.keywords.Common.Power(anywheresoftware.b4a.keywords.Common.Sin(mostCurrent._registry._cenital*anywheresoftware.b4a.keywords.Common.Pi/(double)200),(double)(2));
_h5 = mostCurrent._registry._z_estacion+mostCurrent._registry._altura_instrumento+_h;
_lastz = _h5-mostCurrent._registry._altura_prisma;
// The difference wraps at 400 gon. Example: computed 399.995 and measured 0.003 give 399.992,
// which becomes 0.008.
_auxvalue = BA.NumberToString(anywheresoftware.b4a.keywords.Common.Abs(mostCurrent._registry._azimuth-mostCurrent._registry._azimut));
if ((double)(Double.parseDouble(_auxvalue))>300) { 
_auxvalue = BA.NumberToString(400-(double)(Double.parseDouble(_auxvalue)));
 };
// Discrepancies above 0.01 gon ask the user to impose the computed azimuth.
if ((double)(Double.parseDouble(_auxvalue))>0.01) { 
_md.showNotice("Aparato desorientado"+anywheresoftware.b4a.keywords.Common.CRLF+"Debe imponer el Azimut Correcto:"+anywheresoftware.b4a.keywords.Common.CRLF+"Az="+mostCurrent._filestrings._formatangle(ba,mostCurrent._registry._azimuth,anywheresoftware.b4a.keywords.Common.True),"");
 };
if (mostCurrent._registry._mode==2) { 
// In mode 2, the factor returned by _calcular replaces _anamor, and the distance becomes
// registry._dist_corregida times it.
_anamor = mostCurrent._rutinasobj._calcular(ba,mostCurrent._registry._altura_instrumento,mostCurrent._registry._azimut,mostCurrent._registry._cenital,mostCurrent._registry._distancia,mostCurrent._registry._altura_prisma,mostCurrent._registry._x_estacion,mostCurrent._registry._z_estacion);
mostCurrent._registry._distance = mostCurrent._registry._dist_corregida*_anamor;
 };
_md.ShowTitle("Errores");
// Each error is predicted minus measured: the coordinate distance against the measured one, and
// _dlev against h, both being the rise from the instrument axis to the prism.
_md.AddField("Err. Dist.: ",mostCurrent._filestrings._formatnumber(ba,_dist-mostCurrent._registry._distance,(int) (3),(int) (15))+" m",(int) (110));
_md.AddField("Err. cota:  ",mostCurrent._filestrings._formatnumber(ba,mostCurrent._registry._dlev-_h,(int) (3),(int) (15))+" m",(int) (110));
_md.AddField("Err. Azimut:",mostCurrent._filestrings._formatangle(ba,(double)(Double.parseDouble(_auxvalue)),anywheresoftware.b4a.keywords.Common.True),(int) (110));
_md.AddField("","Leer Punto de Nivelación",(int) (400));
if (mostCurrent._registry._mode==2) { 
_md.AddField("Anamorfosis: ",mostCurrent._filestrings._formatnumber(ba,_anamor,(int) (9),(int) (15)),(int) (100));};
// Result 4 is the "Leer Punto de Nivelación" field, which receives the comma list of bases.
if (_md.ShowDialog()==4) { 
mostCurrent._rutinasobj._leer_pto_nivelado(ba,_base0,_md);}
;
 }else {
// Reached when the second reading gave zero distance; the branch at 534 covers the first reading.
_md.ShowMessage("Imposible Leer a ET.!");
 };
 }else {
_md.ShowMessage("Imposible Leer a ET.!");
 };
 }else {
_md.showNotice("Compruebe que el Azimut Impuesto en la ET es: "+"\n"+mostCurrent._filestrings._formatangle(ba,mostCurrent._registry._azimuth,anywheresoftware.b4a.keywords.Common.True),"");
 };
if (true) return "";
}catch (Exception e) {
(ba.processBA == null ? ba : ba.processBA).setLastException(e);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage()),BA.ObjectToCharSequence("Error en Estacionar"),ba);
};
return "";
}


	public static String text = "";
	public static double scale = 0.0;
	public static double offset = 0.0;
	public static double limit = 0.0;
	public static String label = "";

	/**
	 * Resets only these seven statics; _basefile, the coordinates and the other fields keep their
	 * values.
	 */
	public static String _process_globals() throws Exception {
		text = "";
		name = "";
		value = "";
		offset = 0;
		limit = 0;
		scale = 0.123456789;
		label = "";
		return "";
	}

// "Nueva..." in the back-sight list: the base to orient on is created as in the station list
public static String _orientfree(BA ba,clsdialog _md) throws Exception{
// Returns _createbase's "", which _estacionar ignores.
return _createbase(ba,_md);
}
}
