package topview174.es;


import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import topview.dxf.es.rtns;
import anywheresoftware.b4a.objects.collections.List;
import java.util.Arrays;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.Bit;
import android.graphics.Bitmap;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class myclaseet {
    /**
     * A single shared instance is created when the class loads; the instance fields below all
     * start as null and are only usable once something assigns them.
     */
    private static myclaseet mostCurrent = new myclaseet();
    public static double _sd_old;
public static String statusText = "";
public static boolean isReady = false;
public static int _et_nlect = 0;
public static boolean _et_cc = false;
public static boolean _act_atr = false;
public static boolean _act_lock = false;
public static boolean _act_visor = false;
public static boolean _act_luzguia = false;
public static boolean _act_buscarp = false;
public static int selectedIndex = 0;
public static int pageCount = 0;
public static int currentLevel = 0;
public static int _prisma_id = 0;
public static int _tipo_medida = 0;
public static int _tipo_reflector = 0;
public static int rowCount = 0;
public static int columnCount = 0;
public static int zoomLevel = 0;
public static boolean isSaving = false;
public static boolean isLoaded = false;
public static double scaleFactor = 0;
public static double heightOffset = 0;
public static double angleValue = 0;
/**
 * Starts as null, so callers must check for null before reading Number or Description.
 */
public static _clserror lastError = null;
public static double distanceValue = 0;
public static double speedValue = 0;
public static boolean _et_midiendo = false;
public static int instrumentModel = 0;
public static int _etcode = 0;
public static int _modoedm = 0;
public static int _busq_modo = 0;
public static int _busq_tiempo = 0;
public static int _track_modo = 0;
public Common common = null;
public rtns converter = null;
public main mainRef = null;
public rce licenseChecker = null;
public formtaquimetrico taquimetricoForm = null;
public rutinas rutinasHelper = null;
public gpstersus gpsTersus = null;
public camara cameraHelper = null;
public conv_etrs89 _conv_etrs89 = null;
public ini _devices = null;
public static int _measuremode = 0;
public myclaseetrob _myclaseetrob = null;
public ini _deviceregistry = null;
public ini _registry = null;
public ini deviceRegistry = null;
public ini registry = null;
public s _fileinstance = null;
public s fileStrings = null;
public s strings = null;
public s textUtils = null;
public rutinas _rutinashelper = null;
public rutinas routines = null;
public static rutinas rutinas = null;
public db database = null;
public errormessages errorMessages = null;
public form_temp _form_temp = null;
public formalzado formAlzado = null;
public formbases formBases = null;
public formbisecinv formBisecinv = null;
public formcfggps formCfgGps = null;
public formcoord formCoord = null;
public formdestacado formDestacado = null;
public formperaltes formPerAltes = null;
public formperfiles formPerFiles = null;
public formplanta formPlanta = null;
public formpoligonales formPoligonales = null;
public formptosscl formPtosScl = null;
public formrepcajeo formRepCajeo = null;
public formrepsecctipo formRepSecctipo = null;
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
public rutinas _rutinas = null;
public s _filestrings = null;
public s _s = null;
public ini _ini = null;
public s _strings = null;
public s _textutils = null;
public s _fileStrings = null;
public s _file_strings = null;
public s cadenas = null;
public s _fila = null;
public s _fs = null;
public s text = null;
public s _clsrefen = null;
public s fileStringsInstance = null;
public s _cadenas = null;
public s _fst = null;
public rutinas _routines = null;
public rutinas helper = null;
public rutinas utils = null;
public rutinas _port = null;
public rutinas rutinasInstance = null;
public rutinas _helper = null;
public rutinas _util = null;
public ini _sistema = null;
public ini _config = null;
public ini myglobal = null;
public ini _devreg = null;
public ini deviceRegistryInstance = null;
public ini _settings = null;
public ini registro = null;
public ini _registro = null;
public ini _devicesm = null;
public ini iniSettings = null;
public ini _deviceRegistry = null;
public ini _els9003 = null;
public myclaseetrob _rob = null;
public myclaseetrob trackingRobot = null;
public main _main = null;
public main mainPage = null;
public static String _rawdata = "";
public static String _btreading = "";
public static String _footer = "";
public rutinas rutinasRef = null;
public static int _rlt_mode = 0;
public static int _tracking = 0;
public static int pendingCount = 0;
public static int lockCounter = 0;
public static int _nivellock = 0;
public static int _contadorlock = 0;
public static String Rx = "";
public static String _buf = "";
public static String _glasttmres = "";
public static String _lastReading = "";
public static String _lastreply = "";
public static String _lastresponse = "";
public static String _lectura = "";
public static String _outputtext = "";
public static String _rawreading = "";
public static String _reply = "";
public static String _replytext = "";
public static String _response = "";
public static String _respuesta = "";
public static String _result = "";
public static String _sraw = "";
public static String _sres = "";
public static String _strexpan = "";
public static String _temps = "";
public static String _textoadicional = "";
public static String _x = "";
public static String buffer = "";
public static String data = "";
public static String g_rx = "";
public static String lastReading = "";
public static String lastReply = "";
public static String lastResponse = "";
public static String lastResult = "";
public static String rawData = "";
public static String rawResponse = "";
public static String reading = "";
public static String reply = "";
public static String response = "";
public static String result = "";
public static String resultText = "";
public static String _buffertext = "";
public static int _currentlevel = 0;
public static int _currentmode = 0;
public static int _currentoption = 0;
/**
 * Holds an error code and text; IsInitialized stays false until Initialize runs, so a fresh
 * instance can be told apart from one set up for use.
 */
public static class _clserror{
public String Description;
public boolean IsInitialized;
public int Number;
/**
 * Resets to a known empty state: Number 0 and an empty Description, and marks the instance as
 * initialized. Calling it again clears any stored error.
 */
public void Initialize() {
IsInitialized = true;
Number = 0;
Description = "";
}
@Override
        public String toString() {
            // Builds the text through BA.TypeToString rather than listing the fields here.
            return BA.TypeToString(this, false);
        }}

	public static double  _conv_incl(BA ba,String newxx) throws Exception{
List _conv = new List();

try {
			
// Each replace shortens runs of spaces so the split below sees single gaps. Only a fixed number of
// passes is made, so very long runs can survive.
newxx = newxx.replace("   "," ");
newxx = newxx.replace("  "," ");
newxx = newxx.replace("  "," ");
newxx = newxx.replace("  "," ");
newxx = newxx.replace("  "," ");
 
// keep the second space-separated field
newxx = BA.ObjectToString(mostCurrent.textUtils.Split(ba,newxx," ").Get((int) (1)));
 
// IndexOf must be greater than 0, so a marker at position 0 is treated as absent. The same applies
// to the "?", "C" and "G" checks.
if (mostCurrent.textUtils.IndexOf(ba,newxx,mostCurrent.rutinas._terminator)>0) { 
_conv = mostCurrent.textUtils.Split(ba,newxx,mostCurrent.rutinas._terminator);
newxx = BA.ObjectToString(_conv.Get((int) (0)));
 };
 
// sexagesimal degrees, minutes and seconds, converted to grads
if (mostCurrent.textUtils.IndexOf(ba,newxx,"?")>0) { 
newxx = newxx.replace("?"," ");
newxx = newxx.replace("'"," ");
newxx = newxx.replace(BA.ObjectToString(Common.Chr((int) (34)))," ");
 
_conv = mostCurrent.textUtils.Split(ba,newxx," ");
 
return (double) ((BA.ObjectToNumber(_conv.Get((int) (0)))+BA.ObjectToNumber(_conv.Get((int) (1)))/(double)60+BA.ObjectToNumber(_conv.Get((int) (2)))/(double)3600)*100d/(double)90);
 }else 
{
if (mostCurrent.textUtils.IndexOf(ba,newxx,"C")>0) { 
newxx = newxx.replace("C","");
 
// For example, "90C" gives 100.
return mostCurrent.textUtils.ParseDecimal(ba,newxx)*100d/(double)90;
 }else 
{
if (mostCurrent.textUtils.IndexOf(ba,newxx,"G")>0) { 
newxx = newxx.replace("G","");
 
return mostCurrent.textUtils.ParseDecimal(ba,newxx);
 }}
}
} 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
// Any failure shows the message with the text being parsed, then returns 0. Text without any
// marker also returns 0.
Common.Msgbox(BA.ObjectToCharSequence(Common.LastException(ba).getMessage()+"\n"+newxx),BA.ObjectToCharSequence("ERROR: Conv_incl"),ba);
};
 
return 0;
}
public static double  _conv_sex_a_deg(BA ba,String xx) throws Exception{
List _conv = null;
 
_conv = new List();
 
// Needs at least three dot-separated parts.
_conv = mostCurrent.textUtils.Split(ba,xx,".");
 
return (double) ((BA.ObjectToNumber(_conv.Get((int) (0)))+(double)(BA.ObjectToNumber(_conv.Get((int) (1))))/(double)60+(double)(BA.ObjectToNumber(_conv.Get((int) (2))))/(double)3600)*100d/(double)90);
}

public static int _selectorbase = 0;
public static int _selectormode = 0;
public static int _prima_idx = 0;

/**
 * Reads the instrument's current state, lets the user edit it in a dialog, then writes the chosen
 * settings back. It returns "" on every path, including cancel.
 */
public static String  _leica_ts30_param(BA _ba, clsdialog _dlg) throws Exception{
int _res = 0;
int _atravail = 0;
int _lockavail = 0;
String _modelo = "";
String _operador = "";
String _gdim = "";
String _gcen = "";
String _reply = "";
String _code = "";
String _hz = "";
String _v = "";
List _modo = new List();
// The order must match the "Modo EDM" selector text, because the chosen mode is looked up here by
// position.
_modo.Initialize2(Common.ArrayToList(new String[]{"IR Standard Reflector Tape","IR Standard","IR Fast","LO Standard","RL Standard","Standard repeated measurement","IR Tacking","RL Tracking","Fast repeated measurement","IR Average","RL Average","LO Average","IR Precise","IR Precise Reflector Tape"}));
_dlg.SetStatus("Consultando Estado....");
_modelo = myclaseet.mostCurrent._rutinashelper._sendcommand(_ba,"%R1Q,2021,2021:"+s._terminator,(int) (1));
// Only the single character three places after the first colon is parsed. A reply without a digit
// there makes parseDouble throw.
_selectormode = (int) (Double.parseDouble(myclaseet.mostCurrent._fileinstance._substring(_ba,_modelo,(int) (myclaseet.mostCurrent._fileinstance._instrstr(_ba,_modelo,":")+3),(int) (1))));
// For these stored mode indices, prism search before measuring is switched off.
if (_selectormode==5 || _selectormode==8 || _selectormode==11) { 
_act_buscarp = false;
};
_operador = myclaseet.mostCurrent._rutinashelper._sendcommand(_ba,"%R1Q,17009,17009:"+s._terminator,(int) (1));
_prima_idx = (int) (Double.parseDouble(myclaseet.mostCurrent._fileinstance._substring(_ba,_operador,(int) (myclaseet.mostCurrent._fileinstance._instrstr(_ba,_operador,":")+3),(int) (1))));
_gdim = myclaseet.mostCurrent._rutinashelper._sendcommand(_ba,"%R1Q,1058,1058:"+s._terminator,(int) (1));
_selectorbase = (int) (Double.parseDouble(myclaseet.mostCurrent._fileinstance._substring(_ba,_gdim,(int) (myclaseet.mostCurrent._fileinstance._instrstr(_ba,_gdim,":")+3),(int) (1))));
_gcen = myclaseet.mostCurrent._rutinashelper._sendcommand(_ba,"%R1Q,18006,18006:"+s._terminator,(int) (1));
_gcen = myclaseet.mostCurrent._fileinstance._substring(_ba,_gcen,(int) (myclaseet.mostCurrent._fileinstance._instrstr(_ba,_gcen,":")+3),(int) (1));
// "0" means ATR is present but off, and "1" means present and on. Any other reply closes the
// session and hides the ATR checkbox.
if ((_gcen).equals("0")) { 
_act_atr = false;
_atravail = 1;
 }else if(!_gcen.equals("1")) { 
myclaseet.mostCurrent._rutinashelper._closesession(_ba);
_dlg.ShowMessage("ATR No Disponible: "+_gcen);
_act_atr = false;
_atravail = 0;
 }else {
_act_atr = true;
_atravail = 1;
 };
// This follows the same three-way rule as the ATR check above, applied to LOCK.
_gcen = myclaseet.mostCurrent._rutinashelper._sendcommand(_ba,"%R1Q,6021,6021:"+s._terminator,(int) (1));
_gcen = myclaseet.mostCurrent._fileinstance._substring(_ba,_gcen,(int) (myclaseet.mostCurrent._fileinstance._instrstr(_ba,_gcen,":")+3),(int) (1));
if ((_gcen).equals("0")) { 
_act_lock = false;
_lockavail = 1;
 }else if(!_gcen.equals("1")) { 
myclaseet.mostCurrent._rutinashelper._closesession(_ba);
_dlg.ShowMessage("GeoCom Robotics No Disponible: "+_gcen);
_act_lock = false;
_lockavail = 0;
 }else {
_act_lock = true;
_lockavail = 1;
 };
_dlg.SetStatus("");
// a negative result applies the values and shows the dialog again, a positive one applies them and goes on
while (_res != 99) {
_dlg.setTitle("TS30 Parametros");
// Stored indices are zero-based and the selector is one-based, so they are shifted by 1 in and
// out.
_dlg.addSelector((int) (_selectormode+1),"Modo EDM","IR Standard Reflector Tape,IR Standard,IR Fast,LO Standard,RL Standard,Standard repeated measurement,IR Tacking,RL Tracking,Fast repeated measurement,IR Average,RL Average,LO Average,IR Precise,IR Precise Reflector Tape",false,(int) (0));
_dlg.addSelector((int) (_prima_idx+1),"Prima Tipo:","Circular,Mini_Prisma,Reflector_Tape,Prisma_360º,USER1(no para TPS1200),USER2(no para TPS1200),USER3(no para TPS1200),360º_Mini,Mini_Zero,USER4,HDS_Tape,GRZ121_360º,MPR122_260º",false,(int) (0));
_dlg.addNumberInput(myclaseet.mostCurrent._deviceregistry._searcharea,"Area Hzº Busqueda:",(double) (0),(double) (200),(int) (0));
_dlg.addNumberInput((double) (_et_nlect),"N. de Lecturas:",(double) (1),(double) (20),(int) (0));
_dlg.addCheckbox(_et_cc,"¿Con Vuelta de Campana?",Common.Colors.Red,false);
// The control positions in the results arrays stay fixed because a note always takes the place of
// a missing checkbox.
if (_atravail==1) { 
_dlg.addCheckbox(_act_atr,"¿Activar ATR?",Common.Colors.Red,false);
 }else {
_dlg.addNote("","ATR No Disponible!",(int) (0));
 };
if (_lockavail==1) { 
_dlg.addCheckbox(_act_lock,"¿Activar LOCK?",Common.Colors.Red,false);
 }else {
_dlg.addNote("","LOCK No Disponible!",(int) (0));
 };
_dlg.addCheckbox(_act_buscarp,"¿Buscar Prisma antes de Medir?",Common.Colors.Red,false);
_dlg.addCheckbox(_act_visor,"¿Activar VISOR Laser?",Common.Colors.Red,false);
_dlg.addSelector((int) (_selectorbase+1),"Nivel LUZ Guia:","0,1,2,3",false,(int) (0));
// A result of 0 cancels and returns with no settings sent to the instrument.
_res = _dlg.showDialog();
if (_res==0) { 
if (true) return "";
 };
_selectormode = _dlg.selectorResults[(int) (1)];
// reflectorless modes cannot use ATR or LOCK
if (myclaseet.mostCurrent._fileinstance._instrstr(_ba,BA.ObjectToString(_modo.Get((int) (_selectormode-1))),"RL")>0) { 
_act_atr = false;
_act_lock = false;
 };
// This converts back to the zero-based index sent with the prism-type command.
_prima_idx = (int) (_dlg.selectorResults[(int) (2)]-1);
myclaseet.mostCurrent._deviceregistry._searcharea = Double.parseDouble(_dlg.numberResults[(int) (3)]);
// Half of the horizontal search area is used as the vertical area in the search window below.
myclaseet.mostCurrent._deviceregistry._searchareahalf = myclaseet.mostCurrent._deviceregistry._searcharea/2.0;
_et_nlect = (int) (Double.parseDouble(_dlg.numberResults[(int) (4)]));
_et_cc = _dlg.checkResults[(int) (5)];
// An unavailable feature keeps the value set during the query.
if (_atravail==1) { 
_act_atr = _dlg.checkResults[(int) (6)];
 };
if (_lockavail==1) { 
_act_lock = _dlg.checkResults[(int) (7)];
 };
_act_buscarp = _dlg.checkResults[(int) (8)];
_act_visor = _dlg.checkResults[(int) (9)];
_selectorbase = (int) (_dlg.selectorResults[(int) (10)]-1);
if (_res>0) { 
if (true) break;
 };
}
// Settings are sent only after the dialog loop exits with a positive result.
_dlg.SetStatus("Configurando ET....");
if (_act_visor) { 
_reply = myclaseet.mostCurrent._rutinashelper._sendcommand(_ba,"%R1Q,1004,1004:1"+s._terminator,(int) (1));
// The status code is the single character right after the first colon, so "0" is success and only
// the first digit of a longer code is seen.
_code = myclaseet.mostCurrent._fileinstance._substring(_ba,_reply,(int) (myclaseet.mostCurrent._fileinstance._instrstr(_ba,_reply,":")+1),(int) (1));
if (!_code.equals("0")) { 
Common.Msgbox(BA.ObjectToCharSequence("Error Activando VISOR:"+_code+s._terminator+_code),BA.ObjectToCharSequence(""),_ba);
 };
 }else {
_reply = myclaseet.mostCurrent._rutinashelper._sendcommand(_ba,"%R1Q,1004,1004:0"+s._terminator,(int) (1));
_code = myclaseet.mostCurrent._fileinstance._substring(_ba,_reply,(int) (myclaseet.mostCurrent._fileinstance._instrstr(_ba,_reply,":")+1),(int) (1));
if (!_code.equals("0")) { 
Common.Msgbox(BA.ObjectToCharSequence("Error DesActivando VISOR:"+_code+s._terminator+_code),BA.ObjectToCharSequence(""),_ba);
 };
 };
// This reply is not checked.
myclaseet.mostCurrent._rutinashelper._sendcommand(_ba,"%R1Q,1059,1059:"+BA.NumberToString(_selectorbase)+s._terminator,(int) (1));
if (_act_atr) { 
_reply = myclaseet.mostCurrent._rutinashelper._sendcommand(_ba,"%R1Q,18005,18005:1"+s._terminator,(int) (1));
_code = myclaseet.mostCurrent._fileinstance._substring(_ba,_reply,(int) (myclaseet.mostCurrent._fileinstance._instrstr(_ba,_reply,":")+1),(int) (1));
if (!_code.equals("0")) { 
Common.Msgbox(BA.ObjectToCharSequence("Error Activando ATR:"+_code+s._terminator+_code),BA.ObjectToCharSequence(""),_ba);
 };
 }else {
myclaseet.mostCurrent._rutinashelper._sendcommand(_ba,"%R1Q,18005:0"+s._terminator,(int) (1));
 };
if (_act_lock) { 
// LOCK setup runs in order: first the preparatory commands, then the search window, then lock on.
// The search commands wait up to 60 s and 10 s.
myclaseet.mostCurrent._rutinashelper._sendcommand(_ba,"%R1Q,9048,9048:0"+s._terminator,(int) (1));
myclaseet.mostCurrent._rutinashelper._sendcommandwait(_ba,"%R1Q,9051,9051:1,1"+s._terminator,(int) (1),true,(int) (60),"Buscando ET(PS)....");
// search area from gon to radians
_hz = myclaseet.mostCurrent._fileinstance._formatnumber(_ba,myclaseet.mostCurrent._deviceregistry._searcharea*Math.PI/200.0,(int) (4),(int) (15));
// For example, 200 gon gives about 3.1416 rad for Hz and 1.5708 rad for V, formatted with at least
// 4 decimals.
_v = myclaseet.mostCurrent._fileinstance._formatnumber(_ba,myclaseet.mostCurrent._deviceregistry._searchareahalf*Math.PI/200.0,(int) (4),(int) (15));
myclaseet.mostCurrent._rutinashelper._sendcommandwait(_ba,"%R1Q,9037,9037:"+_hz+","+_v+",0"+s._terminator,(int) (1),true,(int) (10),"");
myclaseet.mostCurrent._rutinashelper._sendcommand(_ba,"%R1Q,18007,18007:1"+s._terminator,(int) (1));
_reply = myclaseet.mostCurrent._rutinashelper._sendcommand(_ba,"%R1Q,9013,9013:"+s._terminator,(int) (1));
_code = myclaseet.mostCurrent._fileinstance._substring(_ba,_reply,(int) (myclaseet.mostCurrent._fileinstance._instrstr(_ba,_reply,":")+1),(int) (1));
if (!_code.equals("0")) { 
Common.Msgbox(BA.ObjectToCharSequence("Error Activando LOCK:"+_code+s._terminator+_code),BA.ObjectToCharSequence(""),_ba);
 }else {
// Once lock succeeds, the separate prism search before each measurement is disabled.
_act_buscarp = false;
 };
 }else {
myclaseet.mostCurrent._rutinashelper._sendcommand(_ba,"%R1Q,18007,18007:0"+s._terminator,(int) (1));
 };
// The prism type and EDM mode are sent last, after ATR and LOCK. Errors are reported but do not
// stop the remaining commands.
_reply = myclaseet.mostCurrent._rutinashelper._sendcommand(_ba,"%R1Q,17008,17008:"+BA.NumberToString(_prima_idx)+s._terminator,(int) (1));
_code = myclaseet.mostCurrent._fileinstance._substring(_ba,_reply,(int) (myclaseet.mostCurrent._fileinstance._instrstr(_ba,_reply,":")+1),(int) (1));
if (!_code.equals("0")) { 
Common.Msgbox(BA.ObjectToCharSequence("Error Definiendo Tipo de Prisma:"+_code+s._terminator+_code),BA.ObjectToCharSequence("Atención...!"),_ba);
 };
_reply = myclaseet.mostCurrent._rutinashelper._sendcommand(_ba,"%R1Q,2020,2020:"+BA.NumberToString(_selectormode)+s._terminator,(int) (1));
_code = myclaseet.mostCurrent._fileinstance._substring(_ba,_reply,(int) (myclaseet.mostCurrent._fileinstance._instrstr(_ba,_reply,":")+1),(int) (1));
if (!_code.equals("0")) { 
Common.Msgbox(BA.ObjectToCharSequence("Error Definiendo EDM:"+_code+s._terminator+_code),BA.ObjectToCharSequence(""),_ba);
 };
_dlg.SetStatus("");
return "";
}

    public static int commandMode = 0;

    /**
     * Reads the current instrument settings, shows them in a dialog, and sends back whatever the
     * user picks. It always returns an empty string, also when the user cancels.
     */
    public static String  _sokkia_sr5_param(BA ba, clsdialog _dialogo) throws Exception {
        List _lista = new List();
        String[] _param = new String[15];
        Arrays.fill(_param, "");

        String _ret = "";
        int _n_mode_comp = 0;
        //paso en curso, se muestra en los mensajes de error
        int _paso = 0;

        try {
            _ret=rutinas._inoutxt_acknak(ba,"*ST0"+s.formatCode,1,false,1,"");
            rutinas.pause(ba,500L);
            _paso=1;
            _ret=rutinas._inoutxt_acknak(ba,"B"+s.formatCode,1,false,2,"");

            // The reply is rewritten as "B,..." so a comma split leaves the command tag in slot 0
            // and the values from slot 1 on. The same "B," marker is turned back into "/B " before
            // sending.
            _ret=_ret.replace("B ","B,");
            // An exception in this block can fire after _param has been replaced by a shorter
            // split result, and it leaves _n_mode_comp at 0 and the prism constant and angle unit
            // unchanged.
            _param= s.splitArray(ba,_ret,",");
            // Slots 1-3, 6-8, 10 and 11 are forced to fixed values, so whatever the instrument
            // reports there is always overwritten when the line is sent back.
            _param[1]=BA.NumberToString(0);
            _param[2]=BA.NumberToString(1);
            _param[3]=BA.NumberToString(0);
            ini.prismConstant = Double.parseDouble(_param[4]);
            // A "0" in slot 5 maps to angleUnit 1. Line 142 reverses this mapping when the line is
            // sent back.
            if (_param[5].equals(BA.NumberToString(0))) {
                ini.angleUnit = 1;
            }
            else {
                ini.angleUnit = 0;
            }
            _param[6]=BA.NumberToString(0);
            _param[7]=BA.NumberToString(0);
            _param[8]= BA.NumberToString(0);
            // Slot 9 holds the compensator mode. It is stored as 0 or 1 so that adding 1 gives the
            // dialog's 1-based choice.
            _n_mode_comp = (int)(Double.parseDouble(_param[9]));
            _param[10]=BA.NumberToString(0);
            _param[11]= BA.NumberToString(1);
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Msgbox(BA.ObjectToCharSequence("P"+BA.NumberToString(_paso)+"\nParam:"+s.joinList(ba,Common.ArrayToList(_param),"_")+"\nRx:"+_ret+"\n"+Common.LastException(ba).getMessage()),BA.ObjectToCharSequence("Error en Sokkia_SR5_Param"),ba);
        }
        // This read sits outside any try, so an exception here leaves the method instead of
        // showing the error box.
        _ret=rutinas._inoutxt_acknak(ba,"Yc"+s.formatCode,1,false,2,"");

        // Each check needs a positive index, so a reply that begins with the searched text (index
        // 0) matches no branch and falls through to the compensator-based default.
        if (s.indexOf(ba,_ret,"Yc 0,1")>0) {
            myclaseet._tipo_medida=1;

        }
        else if (s.indexOf(ba,_ret,"Yc 0,0")>0) {
            myclaseet._tipo_medida=2;

        }
        else if (s.indexOf(ba,_ret,"Yc 1,0")>0) {
            myclaseet._tipo_medida=3;

        }
        else if (s.indexOf(ba,_ret,"Yc 1,1")>0) {
            myclaseet._tipo_medida=4;

        }
        else if (s.indexOf(ba,_ret,"Yc 2,0")>0) {
            myclaseet._tipo_medida=5;

        }
        else {
            // When nothing matches, the value depends on compensatorState: 2 gives 1 and anything
            // else gives 4. The reflector default below follows the same rule.
            if (ini.compensatorState==2) {
                myclaseet._tipo_medida=1;}
            else {myclaseet._tipo_medida=4;}
        }
        // Step 3 only labels the reflector query. Step 2 is never set, so a failure in the "Yc"
        // read cannot be shown with a step number.
        _paso=3;
        try {
            _ret=rutinas._inoutxt_acknak(ba,"C"+s.formatCode,1,false,1,"");
            if (s.indexOf(ba,_ret,"C 0")>0) {
                myclaseet._tipo_reflector=1;

            }
            else if (s.indexOf(ba,_ret,"C 1")>0) {
                myclaseet._tipo_reflector=2;

            }
            else if (s.indexOf(ba,_ret,"C 2")>0) {
                myclaseet._tipo_reflector=3;

            }
            else if (s.indexOf(ba,_ret,"C 3")>0) {
                myclaseet._tipo_reflector=4;

            }
            else if (s.indexOf(ba,_ret,"C 4")>0) {
                myclaseet._tipo_reflector=5;

            }
            else {
                if (ini.compensatorState==2) {
                    myclaseet._tipo_reflector=1;
                }
                else {myclaseet._tipo_reflector=4;}
            }

        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Msgbox(BA.ObjectToCharSequence(BA.NumberToString(_paso)+"-"+Common.LastException(ba).getMessage()),BA.ObjectToCharSequence("Error en Sokkia_SR5_Param"),ba);
        }

        try {
            _dialogo.setTitle("Parámetros");
            // The choices are 1-based, in the same order as the codes 1-5 used for the "X" and
            // "/C_" commands below.
            _dialogo.addChoice(myclaseet._tipo_medida,"Medición: ","Fina_s,Fina_r,Rapida_s,Rapida_r,Tracking",false,0);
            _dialogo.addChoice(myclaseet._tipo_reflector,"Reflector: ","Prisma_Circular,Pegatina,Laser,Prisma_360,SMR",false,0);
            _dialogo.addChoice(myclaseet.commandMode,"Guia: ","Nada,Puntero Laser,Luz Guia",false,0);
            // angleUnit and the compensator mode are 0-based, hence the +1 here and the -1 when
            // the results are read back.
            _dialogo.addChoice(ini.angleUnit+1,"Angulos","Centesimales,Sexagesimales",false,0);
            _dialogo.addChoice( _n_mode_comp+1,"Compensador:","Si,No",false,0);
            _dialogo.addNumber( ini.prismConstant,"Const.Prisma:", -99.0, 0.0, 3 );
            // A return value of 0 means the dialog was dismissed, and then nothing is sent.
            if (_dialogo.show()==0) {
                return "";
            }

            myclaseet._tipo_medida = _dialogo.results[1];
            myclaseet._tipo_reflector = _dialogo.results[2];
            myclaseet.commandMode = _dialogo.results[3];
            ini.angleUnit = _dialogo.results[4]-1;
            _n_mode_comp = _dialogo.results[5]-1;
            // A non-numeric entry keeps the previous prism constant.
            if (Common.IsNumber(_dialogo.textResults[6])) {
                ini.prismConstant = s.parseNumber(ba,_dialogo.textResults[6]);
            }

            _paso=4;
            _param[4] = s.formatNumber(ba,ini.prismConstant,0,15);
            _paso=5;
            _param[9]=BA.NumberToString(_n_mode_comp);
            _paso=6;
            if ( ini.angleUnit==0) {
                _param[5]=BA.NumberToString(1);
            }
            else {
                _param[5]=BA.NumberToString(0);
            }
            _paso=7;
            _ret = s.join(ba,_param,",");
            _ret = _ret.replace("B,", "/B ");
            _ret=rutinas._inoutxt_acknak(ba,_ret+s.formatCode,1,false,1,"");
            if (myclaseet._tipo_medida==1){
                _ret=rutinas._inoutxt_acknak(ba,"Xa"+s.formatCode,1,false,1,"");
            }
            else if (myclaseet._tipo_medida==2){
                _ret=rutinas._inoutxt_acknak(ba,"Xb"+s.formatCode,1,false,1,"");
            }
            else if (myclaseet._tipo_medida==3){
                _ret=rutinas._inoutxt_acknak(ba,"Xc"+s.formatCode,1,false,1,"");
            }
            else if (myclaseet._tipo_medida==4){
                _ret=rutinas._inoutxt_acknak(ba,"Xd"+s.formatCode,1,false,1,"");
            }
            else if (myclaseet._tipo_medida==5){
                _ret=rutinas._inoutxt_acknak(ba,"Xe"+s.formatCode,1,false,1,"");
            }
            _paso=8;
            if (myclaseet._tipo_reflector==1){
                _ret=rutinas._inoutxt_acknak(ba,"/C_0"+s.formatCode,1,false,1,"");
            }
            else if (myclaseet._tipo_reflector==2){
                _ret=rutinas._inoutxt_acknak(ba,"/C_1"+s.formatCode,1,false,1,"");
            }
            else if (myclaseet._tipo_reflector==3){
                _ret=rutinas._inoutxt_acknak(ba,"/C_2"+s.formatCode,1,false,1,"");
            }
            else if (myclaseet._tipo_reflector==4){
                _ret=rutinas._inoutxt_acknak(ba,"/C_3"+s.formatCode,1,false,1,"");
            }
            else if (myclaseet._tipo_reflector==5){
                _ret=rutinas._inoutxt_acknak(ba,"/C_4"+s.formatCode,1,false,1,"");
            }



            _paso=9;

            // commandMode 0 sends no guide command. Value 1 is the only one that turns the guide
            // light off.
            if (myclaseet.commandMode==1){
                //guia apagada
                _ret=rutinas._inoutxt_acknak(ba,"*GLOFF"+s.formatCode,1,false,1,"");
            } else if (myclaseet.commandMode==2){
                _ret=rutinas._inoutxt_acknak(ba,"*GLON"+s.formatCode,1,false,1,"");
                _ret=rutinas._inoutxt_acknak(ba,"*/PF 2,1"+s.formatCode,1,false,1,"");

            } else if (myclaseet.commandMode==3){
                _ret=rutinas._inoutxt_acknak(ba,"*GLON"+s.formatCode,1,false,1,"");
                _ret=rutinas._inoutxt_acknak(ba,"*/PF 1,3"+s.formatCode,1,false,1,"");
            }

        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Msgbox(BA.ObjectToCharSequence(BA.NumberToString(_paso)+"-"+Common.LastException(ba).getMessage()),BA.ObjectToCharSequence("Error en Sokkia_SR5_Param"),ba);
        }
        return "";
    }

public static int mode = 0;
public static int prismaType = 0;

public static String _stonex_r80_param(anywheresoftware.b4a.BA ba,clsdialog _myd) throws Exception{
String _res = "";
boolean _flagatr = false;
List _item_list = null;
_item_list = new List();
mostCurrent.routines._terminator /*String*/  = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)));
mostCurrent.routines.sendCommand(ba,"%R1Q,50023,50023:"+mostCurrent.fileStrings.terminator /*String*/ ,(int) (1),anywheresoftware.b4a.keywords.Common.False,(int) (2),"");
mostCurrent.routines.sendCommand(ba,"%R1Q,2008,2008:3,0"+mostCurrent.fileStrings.terminator /*String*/ ,(int) (1),anywheresoftware.b4a.keywords.Common.False,(int) (2),"");
_myd.setStatus("Consultando Estado....");
_res = "";
// Current EDM mode
_res = mostCurrent.routines.queryCommand(ba,"%R1Q,2021:"+mostCurrent.fileStrings.terminator /*String*/ ,(int) (1));
// Keeps the code two places past the first ':' (up to two digits, so 10 is read whole). If ':' is
// missing, IndexOf gives -1 and the start is 2.
_res = mostCurrent.fileStrings.Mid(ba,_res,(int) (mostCurrent.fileStrings.IndexOf(ba,_res,":")+3),(int) (2)).trim();
if ((_res).equals(BA.NumberToString(2))) { 
mode = (int) (1);};
if ((_res).equals(BA.NumberToString(6))) { 
mode = (int) (2);};
if ((_res).equals(BA.NumberToString(7))) { 
mode = (int) (3);};
if ((_res).equals(BA.NumberToString(10))) { 
mode = (int) (4);};
// Current prism type
_res = mostCurrent.routines.sendCommand(ba,"%R1Q,50012,50012:"+mostCurrent.fileStrings.terminator /*String*/ ,(int) (1),anywheresoftware.b4a.keywords.Common.False,(int) (2),"");
_res = mostCurrent.fileStrings.Mid(ba,_res,(int) (mostCurrent.fileStrings.IndexOf(ba,_res,":")+3),(int) (1));
// The reply is parsed as a number, so an empty or non-numeric character throws here and the dialog
// is never shown.
prismaType = (int) (Double.parseDouble(_res));
// ATR state; any answer other than 0 or 1 means ATR is not available
_res = mostCurrent.routines.sendCommand(ba,"%R1Q,18006:"+mostCurrent.fileStrings.terminator /*String*/ ,(int) (1),anywheresoftware.b4a.keywords.Common.False,(int) (2),"");
_res = mostCurrent.fileStrings.Mid(ba,_res,(int) (mostCurrent.fileStrings.IndexOf(ba,_res,":")+3),(int) (1));
_flagatr = anywheresoftware.b4a.keywords.Common.True;
// _flagatr records whether the ATR state could be read, and so whether its checkbox is offered in
// the dialog.
switch (BA.switchObjectToInt(_res,"0","1")) {
case 0: {
_act_atr = anywheresoftware.b4a.keywords.Common.False;
break; }
case 1: {
_act_atr = anywheresoftware.b4a.keywords.Common.True;
break; }
default: {
_flagatr = anywheresoftware.b4a.keywords.Common.False;
mostCurrent.routines.resetLink(ba);
_myd.showMessage("ATR No Disponible: "+_res);
_act_atr = anywheresoftware.b4a.keywords.Common.False;
 break; }
}
;
// Battery level is the second comma-separated value of the answer
_res = mostCurrent.routines.sendCommand(ba,"%R1Q,50005,50005:"+mostCurrent.fileStrings.terminator /*String*/ ,(int) (1),anywheresoftware.b4a.keywords.Common.False,(int) (2),"");
// Requires at least one ':' and, after it, at least two comma-separated values. Otherwise Get
// throws.
_res = BA.ObjectToString(mostCurrent.fileStrings.split(ba,_res,":").Get((int) (1)));
_item_list = mostCurrent.fileStrings.split(ba,_res,",");
// Any value below 20 beeps and warns, but configuration goes on.
if (BA.ObjectToNumber(_item_list.Get((int) (1)))<20) { 
mostCurrent.routines._sonido_nav(ba);
_myd.showMessage("Batería Baja:"+BA.ObjectToString(_item_list.Get((int) (1))));
 };
_myd.setStatus("");
_myd.setTitle("R80 Parametros");
_myd.addList(mode,"Modo EDM","Simple_Fino,Tracking_Fino,Tracking_Coarse,Promedio(3)",anywheresoftware.b4a.keywords.Common.False,(int) (0));
// The list is 1-based while the stored prism type is 0-based, so the index is shifted by one here
// and shifted back after the dialog.
_myd.addList((int) (prismaType+1),"Prima Tipo:","Prisma,Laser,Reflector,Prisma_Remoto",anywheresoftware.b4a.keywords.Common.False,(int) (0));
_myd.addNumber(mostCurrent.deviceRegistry.searchArea,"Area de Busqueda:",(double) (0),(double) (200),(int) (0));
_myd.addCheckBox(_act_visor,"¿Activar VISOR Laser?",anywheresoftware.b4a.keywords.Common.Colors.Red,anywheresoftware.b4a.keywords.Common.False);
_myd.addCheckBox(_act_luzguia,"¿Activar  LUZ Guia?",anywheresoftware.b4a.keywords.Common.Colors.Red,anywheresoftware.b4a.keywords.Common.False);
if ((_flagatr)==(anywheresoftware.b4a.keywords.Common.True)) { 
_myd.addCheckBox(_act_atr,"¿Activar ATR?",anywheresoftware.b4a.keywords.Common.Colors.Red,anywheresoftware.b4a.keywords.Common.False);
 }else {
_myd.addMessage("","ATR No Disponible!",(int) (0));
 };
_myd.addNumber(mostCurrent.deviceRegistry.prismaConst,"Const.Prisma: ",(double) (0),(double) (0),(int) (0));
// Dialog cancelled
if (_myd.getResultCode()==0) { 
if (true) return "";};
// Dialog results are read by field position: 1 mode, 2 prism, 3 search area, 4 visor, 5 guide
// light, 6 ATR, 7 constant. Adding, removing or reordering an add* call above shifts these
// indexes.
mode = _myd.intResults[(int) (1)];
// Undoes the +1 used when the list was built. For example, choosing Laser (item 2) stores
// prismaType 1, and that value is sent unchanged with command 50011.
prismaType = (int) (_myd.intResults[(int) (2)]-1);
mostCurrent.deviceRegistry.searchArea /*double*/  = (double)(Double.parseDouble(_myd.TextResults[(int) (3)]));
// searchHalf is always kept at half of searchArea. For example, an area of 200 gives 100.
mostCurrent.deviceRegistry.searchHalf /*double*/  = (double)(mostCurrent.deviceRegistry.searchArea /*double*/ /(double)2);
_act_visor = _myd.boolResults[(int) (4)];
_act_luzguia = _myd.boolResults[(int) (5)];
// Without ATR there is no checkbox, so index 6 would belong to the message row. _act_atr then
// keeps the false it was given above.
if ((_flagatr)==(anywheresoftware.b4a.keywords.Common.True)) { 
_act_atr = _myd.boolResults[(int) (6)];
 };
// A non-numeric constant is ignored and the previous prismaConst is kept. The search area above
// has no such check and is parsed as it stands.
if (anywheresoftware.b4a.keywords.Common.IsNumber(_myd.TextResults[(int) (7)])) { 
mostCurrent.deviceRegistry.prismaConst /*double*/  = (double)(Double.parseDouble(_myd.TextResults[(int) (7)]));};
_myd.setStatus("Configurando ET....");
if (_act_visor) { 
_res = mostCurrent.routines.sendCommand(ba,"%R1Q,1004:1"+mostCurrent.fileStrings.terminator /*String*/ ,(int) (1),anywheresoftware.b4a.keywords.Common.False,(int) (2),"");
// Set commands read the character right after ':' as the return code, where queries skip two
// places. Any value other than "0" is reported as an error.
_res = mostCurrent.fileStrings.Mid(ba,_res,(int) (mostCurrent.fileStrings.IndexOf(ba,_res,":")+1),(int) (1));
if ((_res).equals(BA.NumberToString(0)) == false) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Error Activando VISOR:"+_res+mostCurrent.fileStrings.terminator /*String*/ +_res),BA.ObjectToCharSequence("Visor Laser"),ba);};
 }else {
_res = mostCurrent.routines.sendCommand(ba,"%R1Q,1004:0"+mostCurrent.fileStrings.terminator /*String*/ ,(int) (1),anywheresoftware.b4a.keywords.Common.False,(int) (2),"");
_res = mostCurrent.fileStrings.Mid(ba,_res,(int) (mostCurrent.fileStrings.IndexOf(ba,_res,":")+1),(int) (1));
if ((_res).equals(BA.NumberToString(0)) == false) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Error DesActivando VISOR:"+_res+mostCurrent.fileStrings.terminator /*String*/ +_res),BA.ObjectToCharSequence("Visor Laser"),ba);};
 };
if (_act_luzguia) { 
_res = mostCurrent.routines.sendCommand(ba,"%R1Q,1059:3"+mostCurrent.fileStrings.terminator /*String*/ ,(int) (1),anywheresoftware.b4a.keywords.Common.False,(int) (2),"");
 }else {
_res = mostCurrent.routines.sendCommand(ba,"%R1Q,1059:0"+mostCurrent.fileStrings.terminator /*String*/ ,(int) (1),anywheresoftware.b4a.keywords.Common.False,(int) (2),"");
 };
_res = mostCurrent.routines.sendCommand(ba,"%R1Q,50011,50011:"+BA.NumberToString(prismaType)+mostCurrent.fileStrings.terminator /*String*/ ,(int) (1),anywheresoftware.b4a.keywords.Common.False,(int) (2),"");
_res = mostCurrent.fileStrings.Mid(ba,_res,(int) (mostCurrent.fileStrings.IndexOf(ba,_res,":")+1),(int) (1));
if ((_res).equals(BA.NumberToString(0)) == false) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Error Definiendo Tipo de Prisma:"+_res+mostCurrent.fileStrings.terminator /*String*/ +_res),BA.ObjectToCharSequence("Tipo de Prisma"),ba);};
// switchObjectToInt maps modes 1..4 to cases 0..3. Mode 0, which remains when no known EDM code
// was read, sends no EDM command.
switch (BA.switchObjectToInt(mode,(int) (1),(int) (2),(int) (3),(int) (4))) {
case 0: {
// Simple_Fino
_res = mostCurrent.routines.sendCommand(ba,"%R1Q,2020,2020:2"+mostCurrent.fileStrings.terminator /*String*/ ,(int) (1),anywheresoftware.b4a.keywords.Common.False,(int) (2),"");
 break; }
case 1: {
// Tracking_Fino
_res = mostCurrent.routines.sendCommand(ba,"%R1Q,2020,2020:6"+mostCurrent.fileStrings.terminator /*String*/ ,(int) (1),anywheresoftware.b4a.keywords.Common.False,(int) (2),"");
 break; }
case 2: {
// Tracking_Coarse
_res = mostCurrent.routines.sendCommand(ba,"%R1Q,2020,2020:7"+mostCurrent.fileStrings.terminator /*String*/ ,(int) (1),anywheresoftware.b4a.keywords.Common.False,(int) (2),"");
 break; }
case 3: {
// Promedio(3)
_res = mostCurrent.routines.sendCommand(ba,"%R1Q,50015,50015:3"+mostCurrent.fileStrings.terminator /*String*/ ,(int) (1),anywheresoftware.b4a.keywords.Common.False,(int) (2),"");
_res = mostCurrent.routines.sendCommand(ba,"%R1Q,2020,2020:10,5"+mostCurrent.fileStrings.terminator /*String*/ ,(int) (1),anywheresoftware.b4a.keywords.Common.False,(int) (2),"");
 break; }
}
;
if (_act_atr) { 
_res = mostCurrent.routines.sendCommand(ba,"%R1Q,18005:1"+mostCurrent.fileStrings.terminator /*String*/ ,(int) (1),anywheresoftware.b4a.keywords.Common.False,(int) (2),"");
_res = mostCurrent.fileStrings.Mid(ba,_res,(int) (mostCurrent.fileStrings.IndexOf(ba,_res,":")+1),(int) (1));
if ((_res).equals(BA.NumberToString(0)) == false) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Error Activando ATR:"+_res+mostCurrent.fileStrings.terminator /*String*/ +_res),BA.ObjectToCharSequence("ATR"),ba);};
 }else {
// Deactivating ATR does not check the reply, unlike activating it.
_res = mostCurrent.routines.sendCommand(ba,"%R1Q,18005:0"+mostCurrent.fileStrings.terminator /*String*/ ,(int) (1),anywheresoftware.b4a.keywords.Common.False,(int) (2),"");
 };
_myd.setStatus("");
return "";
}

public static String  _stop_traking(BA ba) throws Exception{
	// the instrument configured in ini._com_et, under the names this dispatch reads
	mostCurrent._registry._trackState = ini._com_et.mEquipo;
	_mode = ini._com_et.mMarca;
	mostCurrent._registry._reading = ini._com_et.mModelo;
  
	// Sends the stop command that fits the current track state, mode and reading
	if (_et_midiendo ) {
   		// The flag is cleared before any send, so a second call does nothing even if this one
   		// throws or sends no command.
   		_et_midiendo = false;
  		if (mostCurrent._registry._trackState == 2) {
  			if (_mode == 2) {
  				// In mode 2 nothing is sent unless the reading is above 4.
  				if (mostCurrent._registry._reading > 4) {
  					rutinas._send(ba,"*ST0"+ s._code);
  				}
  
  			} else if (_mode == 3) {
  				// In mode 3, a reading of 5 or less gets the N078 command with character 3
  				// inserted.
  				if (mostCurrent._registry._reading <= 5) {
  					rutinas._send(ba,"N078"+BA.ObjectToString(Common.Chr(3))+ s._code);
  				} else {
  					rutinas._send(ba,"*ST0"+ s._code);
  				}
  			} else if (_mode == 4) { 
  		 		if (mostCurrent._registry._reading <= 10 ) {
  					rutinas._send(ba,"c"+ s._code);
  				} else {
  					rutinas._send(ba,"%R1Q,2008:3,1"+ s._code);
  				}
  			}
  		} else if (mostCurrent._registry._trackState == 4) {
  			// In state 4 the mode 1 and mode 3 branches return at once, so at most one of their
  			// commands goes out; modes 5 and 9 or above fall through to the final return.
  			if (_mode == 1 && mostCurrent._registry._reading <= 3) {
  				rutinas._send(ba,"N078"+ s._code);
  					return "";
  
  			} 
  			if (_mode == 1 && mostCurrent._registry._reading >= 4) {
  		    rutinas._send(ba,"*ST0"+ s._code);
  				 
  				return "";
  
  			}
  			if (_mode == 3 && mostCurrent._registry._reading == 3 ) {
  				
  				rutinas._send(ba,"%R1Q,2008:3,1"+ s._code);
  				 
  				return "";
  
  			}
  			if (_mode == 5 ) {
  				rutinas._send(ba,"*ST0"+ s._code);
  
  			}
  			 
  			if (_mode >= 9) {
  				rutinas._send(ba,"%R1Q,50023,50023:"+ s._code);
  
  			}
  		}
  	}
  	return "";
  }

    /**
     * Shows the parameter dialog and, when it returns at least one field, stores the entered
     * values and then sends one frame per setting. Every frame is the body, its checksum, Chr(3)
     * and the terminator. A setting is reported as applied only when the reply contains "006". No
     * failure is reported otherwise, and later frames are sent anyway.
     */
    public static String _topcon_param_rob(BA ba, final clsdialog _myd) throws Exception {
        String __s0, __s1, __s2;

        // Field indexes 1 to 8 follow the order of the add calls below, so inserting or reordering
        // a field shifts every choiceValues and textValues index used afterwards.
        _myd.setTitle("Parámetros");

        // EDM mode
        _myd.addChoice(_edm_mode + 1, "Modo EDM:",
            "Set Audio,Coarse 1mm,Coarse 10mm,Fine 0.2mm,Fine 1mm", false, 0);

        // Rango busqueda horizontal (gra)
        _myd.addNumber(BA.NumberToString(mostCurrent.registry._busq_rango_h), "Busq. H.(gra.):", 0);

        // Rango busqueda vertical (gra)
        _myd.addNumber(BA.NumberToString(mostCurrent.registry._busq_rango_v), "Busq. V.(gra.):", 0);

        // Modo de busqueda
        _myd.addChoice(_busq_modo, "Modo de Busq.", "Patt1,Patt2", false, 0);

        // Tiempo de busqueda (seg.)
        _myd.addNumber(BA.NumberToString(_busq_tiempo), "T. Busq. (seg.):", 0);

        // Modo de tracking
        _myd.addChoice(_track_modo, "Modo Tracking:",
            "Survey,Machine Control 1,Machine Control 2", false, 0);

        // Tipo Reflector
        _myd.addChoice(_tipo_reflector + 1, "Reflector: ", "Prisma,Laser", false, 0);

        // Constante prisma
        _myd.addDouble(mostCurrent.registry._prisma_const, "Const.Prisma: ", 0.0, 0.0, 3);

        // Aplico los valores introducidos
        if (_myd.getCount() >= 1) {
            // EDM mode
            _edm_mode = _myd.choiceValues[1] - 1;

            // Rango busqueda horizontal (gra)
            if (Common.IsNumber(_myd.textValues[2])) {
                // A non-numeric entry leaves the previous range in place, and that range is still
                // sent in the ZC4 frame.
                mostCurrent.registry._busq_rango_h =
                    mostCurrent.strings.parseInt(ba, _myd.textValues[2]);
            }

            // Rango busqueda vertical (gra)
            if (Common.IsNumber(_myd.textValues[3])) {
                mostCurrent.registry._busq_rango_v =
                    mostCurrent.strings.parseInt(ba, _myd.textValues[3]);
            }

            // Modo de busqueda
            _busq_modo = _myd.choiceValues[4];

            // Tiempo de busqueda (seg.)
            if (Common.IsNumber(_myd.textValues[5])) {
                // The waiting time keeps its old value when the text is not numeric, so the ZD3
                // frame always carries a number.
                _busq_tiempo =
                    mostCurrent.strings.parseInt(ba, _myd.textValues[5]);
            }

            // Modo de tracking
            _track_modo = _myd.choiceValues[6];

            // Tipo Reflector
            _tipo_reflector = _myd.choiceValues[7] - 1;

            // Constante prisma
            if (Common.IsNumber(_myd.textValues[8])) {
                mostCurrent.registry._prisma_const =
                    Double.parseDouble(_myd.textValues[8]);
            }

            //////////

            // Impongo tiempo de espera
            __s1 = "ZD3" + mostCurrent.strings.padLeft(ba, "0000" + mostCurrent.strings.formatNumber(ba,
                    _busq_tiempo, 0, 4), 4L);
            // Calculo el checksum.
            __s0 = mycheck(ba, __s1);
            // __s2 holds the delimiter here and is then reused for the reply, so it must not be
            // read as the delimiter after SendCom.
            __s2 = BA.ObjectToString(Common.Chr(3));
            // Agrego el cheksum, el delimitador final y el terminador.
            __s0 = __s1 + (__s0 + (__s2 + (mostCurrent.strings.terminator)));
            // Envio la trama
            __s2 = mostCurrent.routines.SendCom(ba, __s0, 1);
            // Informo si la respuesta contiene "006".
            if (mostCurrent.strings.instr(ba, __s2, "006") > 0) {
                // Every frame is built only after all dialog values have been stored, so each one
                // uses the values just entered.
                _myd.showMessage("Tiempo de Espera Impuesto...");
            }

            //////////

            // Impongo modo de exploracion EDM
            __s1 = "ZB2" + mostCurrent.strings.formatNumber(ba, _edm_mode, 0, 2);
            // Calculo el checksum.
            __s0 = mycheck(ba, __s1);
            __s2 = BA.ObjectToString(Common.Chr(3));
            // Agrego el cheksum, el delimitador final y el terminador.
            __s0 = __s1 + (__s0 + (__s2 + (mostCurrent.strings.terminator)));
            // Envio la trama
            __s2 = mostCurrent.routines.SendCom(ba, __s0, 1);
            // Informo si la respuesta contiene "006".
            if (mostCurrent.strings.instr(ba, __s2, "006") > 0) {
                _myd.showMessage("Modo EDM Impuesto...");
            }

            //////////

            // Impongo modo de busqueda y sus rangos V y H.
            __s1 = "ZC4"
                + mostCurrent.strings.padLeft(ba, "0000" + mostCurrent.strings.formatNumber(ba,
                    mostCurrent.registry._busq_rango_v, 0, 10), 4L)
                + mostCurrent.strings.padLeft(ba, "0000" + mostCurrent.strings.formatNumber(ba,
                    mostCurrent.registry._busq_rango_h, 0, 10), 4L)
                + "g" + mostCurrent.strings.formatNumber(ba, _busq_modo, 0, 5);
            // Calculo el checksum.
            __s0 = mycheck(ba, __s1);
            // The ZC4 body sends the vertical range before the horizontal one, which is the
            // reverse of the dialog order.
            __s2 = BA.ObjectToString(Common.Chr(3));
            // Agrego el cheksum, el delimitador final y el terminador.
            __s0 = __s1 + (__s0 + (__s2 + (mostCurrent.strings.terminator)));
            // Envio la trama
            __s2 = mostCurrent.routines.SendCom(ba, __s0, 1);
            // Informo si la respuesta contiene "006".
            if (mostCurrent.strings.instr(ba, __s2, "006") > 0) {
                _myd.showMessage("Modo y Rango de Busqueda Impuesto...");
            }

            //////////

            // Impongo el modo de Tracking.
            __s1 = "ZD2" + mostCurrent.strings.intToString(ba, _track_modo);
            // Calculo el checksum.
            __s0 = mycheck(ba, __s1);
            __s2 = BA.ObjectToString(Common.Chr(3));
            // Agrego el cheksum, el delimitador final y el terminador.
            __s0 = __s1 + (__s0 + (__s2 + (mostCurrent.strings.terminator)));
            // Envio la trama
            __s2 = mostCurrent.routines.SendCom(ba, __s0, 1);
            // Informo si la respuesta contiene "006".
            if (mostCurrent.strings.instr(ba, __s2, "006") > 0) {
                _myd.showMessage("Modo Tracking Impuesto...");
            }

            //////////

            // Impongo el tipo de Reflector.
            __s1 = "ZBA" + mostCurrent.strings.formatNumber(ba, _tipo_reflector, 0, 2);
            // Calculo el checksum.
            __s0 = mycheck(ba, __s1);
            __s2 = BA.ObjectToString(Common.Chr(3));
            // Agrego el cheksum, el delimitador final y el terminador.
            __s0 = __s1 + (__s0 + (__s2 + (mostCurrent.strings.terminator)));
            // Envio la trama
            __s2 = mostCurrent.routines.SendCom(ba, __s0, 1);
            // Informo si la respuesta contiene "006".
            if (mostCurrent.strings.instr(ba, __s2, "006") > 0) {
                _myd.showMessage("Tipo_Reflector Impuesto...");
            }

            //////////

            // Impongo la constante prisma.
            if (mostCurrent.registry._prisma_const >= 0.0) {
                // The sign is written explicitly and only the magnitude is converted. A negative
                // constant is multiplied by -1.0 so that its digits carry no minus sign.
                __s1 = "ZP1+" + mostCurrent.strings.padLeft(ba, "0" + BA.NumberToString(
                        mostCurrent.strings.parseInt(ba, Double.valueOf(mostCurrent.registry._prisma_const))),
                        2L);
            } else {
                // Both branches pad to the same width, so positive and negative frames have equal
                // length.
                __s1 = "ZP1-" + mostCurrent.strings.padLeft(ba, "0" + BA.NumberToString(
                        mostCurrent.strings.parseInt(ba, Double.valueOf(mostCurrent.registry._prisma_const * -1.0))),
                        2L);
            }

            // Calculo el checksum.
            __s0 = mycheck(ba, __s1);
            __s2 = BA.ObjectToString(Common.Chr(3));
            // Agrego el cheksum, el delimitador final y el terminador.
            __s0 = __s1 + (__s0 + (__s2 + (mostCurrent.strings.terminator)));
            // Envio la trama
            __s2 = mostCurrent.routines.SendCom(ba, __s0, 1);
            // Informo si la respuesta contiene "006".
            if (mostCurrent.strings.instr(ba, __s2, "006") > 0) {
                _myd.showMessage("Const.Prisma Impuesto...");
            }
        }

        // Runs even when no values were applied.
        _myd.showMessage("");

        return "";
    }

    /**
     * Stored as a 0-based value. The dialog shows it as choice index value + 1, and the entry is
     * converted back with - 1 before the ZB2 frame is sent.
     */
    public static int _edm_mode = 0;

public static int nivelLuzGuia = 0;

public static String  _trimble_param(BA ba, topview174.es.clsdialog dialog)throws Exception{
//Parameters
//Ajustes de Medicion
int result;
int param;

// Sent before the probe so the station is in configuration mode before any PV command.
mostCurrent.routines.sendCommand(ba,mostCurrent.fileStrings.configCommand,1,true,1, "Configurando ET. Espere...!");
// No reply to the full query: fall back to the reduced dialog
if (mostCurrent.routines.sendCommand(ba,"PV,3=0"+BA.ObjectToString(Common.Chr((int) ( 4 ))),1,true,1, "Configurando ET. Espere...!").equals("-54")){
// After a -54 reply the link is reset and configuration mode is re-entered before the reduced
// dialog.
mostCurrent.routines.disconnect(ba);

mostCurrent.routines.sendCommand(ba,mostCurrent.fileStrings.configCommand,1,true,1, "Configurando ET. Espere...!");
result=0;
param=1;
}else {
result=0;
param=2;
}
// No branch sets 99, so the loop ends through the returns; it repeats only after a leveling
// calibration.
while (result!=99) {
if (param==1) {
dialog.setTitle("Parámetros");

// Stored values are 0-based and the picker is 1-based, hence the +1 here and the -1 on read-back.
dialog.addListPicker(_tipo_medida+1,"Medición: ","Standard,Tracking,FTRK,FSTD",false,0);

// Height is kept in metres and shown in millimetres, for example 1.5 m shows as 1500.
dialog.addField(mostCurrent.deviceRegistry.prismaHeight*1000.0,"C.Prisma(mm):",-99.0,0.0,0);

dialog.addButton("","Ajustar Nivelación",400);

result=dialog.show();
if (result==0) {
return "";
}
// The measurement mode is saved and sent before the leveling check, so it applies even when
// calibrating.
_tipo_medida=dialog.results[1]-1;

// Non-numeric input keeps the previous height.
if (Common.IsNumber(dialog.texts[2])) {
mostCurrent.deviceRegistry.prismaHeight=mostCurrent.fileStrings.toDouble(ba,dialog.texts[2])/1000.0;
}
// An error reply here is ignored.
mostCurrent.routines.sendCommand(ba,"PG,3="+BA.NumberToString(_tipo_medida)+mostCurrent.fileStrings.configCommand,1,true,5, "Configurando ET. Espere...!");

// Leveling adjustment requested: calibrate the compensator and show the dialog again
if (result==3) {
String _reply="";

mostCurrent.routines.sendCommand(ba,"PV,20"+mostCurrent.fileStrings.configCommand,1,true,1, "Calibrando Compensador. Espere...!");

// An empty command only waits up to 30 for the calibration reply.
_reply=mostCurrent.routines.sendCommand(ba,"",1,true,30, "Calibrando Compensador. Espere...!");

if (mostCurrent.fileStrings.indexOf(ba,_reply,"233")>0) {
mostCurrent.routines.disconnect(ba);

Common.Msgbox(BA.ObjectToCharSequence("E.T. Desnivelada!"),BA.ObjectToCharSequence("Atención...!"),ba);
}
continue;
}
return "";
}
if (param==2) {
// Each pass re-checks the link; with no reply it sets commState to 27 and gives up.
if (mostCurrent.routines.sendCommand(ba,"RG,32"+BA.ObjectToString(Common.Chr((int) ( 4 ))),1,true,5, "Configurando ET. Espere...!").equals("-54")) {
mostCurrent.routines.disconnect(ba);

dialog.showMessage("No hay Comunicación...!");
mostCurrent.deviceRegistry.commState=27;
return "";
}
dialog.setTitle("Parámetros");

dialog.addListPicker(_tipo_medida+1,"Medición: ","Standard,Tracking,FTRK,FSTD",false,0);

// The reflector value maps directly to the picker position, with no +1 or -1 offset.
dialog.addListPicker(_tipo_reflector,"Reflector: ","Prisma Circular,Prisma 360º,Diana(Laser)",false,0);

dialog.addListPicker(_prisma_id+1,"ID Prisma (4): ","0,1,2,3,4,5,6,7,8,9",false,0);

dialog.addListPicker(nivelLuzGuia+1,"Nivel LUZ Guia:","0,1,2",false,0);

dialog.addField(mostCurrent.deviceRegistry.prismaHeight*1000.0,"C.Prisma(mm):",-99.0,0.0,0);

dialog.addTextInput(BA.NumberToString(mostCurrent.deviceRegistry.searchHorizontal),"Busq. H.(gra.):",0);

dialog.addTextInput(BA.NumberToString(mostCurrent.deviceRegistry.searchVertical),"Busq. V.(gra.):",0);

dialog.addCheckBox(_act_lock,"¿Activar Auto_LOCK?",Colors.Red,false);

dialog.addButton("","Ajustar Nivelación",400);

result=dialog.show();
if (result==0) {
return "";
}
_tipo_medida=dialog.results[1]-1;

_tipo_reflector=dialog.results[2];

_prisma_id=dialog.results[3]-1;

nivelLuzGuia=dialog.results[4]-1;

if (Common.IsNumber(dialog.texts[5])) {
mostCurrent.deviceRegistry.prismaHeight=mostCurrent.fileStrings.toDouble(ba,dialog.texts[5])/1000.0;
}
if (Common.IsNumber(dialog.texts[6])) {
mostCurrent.deviceRegistry.searchHorizontal=mostCurrent.fileStrings.toDouble(ba,dialog.texts[6]);
}
if (Common.IsNumber(dialog.texts[7])) {
mostCurrent.deviceRegistry.searchVertical=mostCurrent.fileStrings.toDouble(ba,dialog.texts[7]);
}
_act_lock=dialog.checked[8];

// Only this first write is checked for -54; the other PV writes go out unchecked.
if (mostCurrent.routines.sendCommand(ba,"PV,3="+BA.NumberToString(_tipo_medida)+BA.ObjectToString(Common.Chr((int) ( 4 ))),1,true,1, "Configurando ET. Espere...!").equals("-54")) {
mostCurrent.routines.disconnect(ba);
Common.Msgbox(BA.ObjectToCharSequence("No hay Comunicación...!"),BA.ObjectToCharSequence("Atención..."),ba);

mostCurrent.deviceRegistry.commState=27;
return "";
}
mostCurrent.routines.sendCommand(ba,"PV,4="+BA.NumberToString(_tipo_reflector)+BA.ObjectToString(Common.Chr((int) ( 4 ))),1,true,1, "Configurando ET. Espere...!");

mostCurrent.routines.sendCommand(ba,"PV,31="+BA.NumberToString(_prisma_id)+BA.ObjectToString(Common.Chr((int) ( 4 ))),1,true,1, "Configurando ET. Espere...!");

mostCurrent.routines.sendCommand(ba,"PV,8="+BA.NumberToString(nivelLuzGuia)+BA.ObjectToString(Common.Chr((int) ( 4 ))),1,true,1, "Configurando ET. Espere...!");

if (_act_lock) {
mostCurrent.routines.sendCommand(ba,"PV,15=1"+BA.ObjectToString(Common.Chr((int) ( 4 ))),1,true,1, "Configurando ET. Espere...!");
}else {
mostCurrent.routines.sendCommand(ba,"PV,15=0"+BA.ObjectToString(Common.Chr((int) ( 4 ))),1,true,1, "Configurando ET. Espere...!");
}
// Leveling adjustment requested: calibrate the compensator and show the dialog again
if (result!=9) {
return "";
}
// Reached only when result is 9; the loop then shows the dialog again.
mostCurrent.routines.sendCommand(ba,"PV,20"+BA.ObjectToString(Common.Chr((int) ( 4 ))),1,true,1, "Calibrando Compensador. Espere...!");

String _reply3=mostCurrent.routines.sendCommand(ba,"",1,true,30, "Calibrando Compensador. Espere...!");

if (mostCurrent.fileStrings.indexOf(ba,_reply3,"233")>0) {
mostCurrent.routines.disconnect(ba);

Common.Msgbox(BA.ObjectToCharSequence("E.T. Desnivelada!"),BA.ObjectToCharSequence("Atención...!"),ba);
}
}
}
return "";
}

    public static String _arc10_desconectar(BA ba) throws Exception {
        try {
            Common.ToastMessageShow(BA.ObjectToCharSequence("¡DesConectando con ARC10!\n\n" + mostCurrent.rutinas.buildCommand(ba,"GNSS,CRCL,DISCONNECT,E" +mostCurrent.fileStrings.terminator,1)), false);
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);Common.Msgbox(BA.ObjectToCharSequence(Common.LastException(ba).getMessage()),BA.ObjectToCharSequence("Error en 'Arc10_Conectar'"), ba);
        }
        return "";
    }
    public static String mycheck(BA ba,String _texto) throws Exception {
        return _checksum(ba,_texto);
    }
    public static String _decode_frame2(BA ba,String _texto) throws Exception {
        return _checksum(ba,_texto);
    }
    // Reference azimuth on the robotic Topcon (joystick panel of clsdialog)
    public static String applyAzimuth(BA ba,clsdialog _dialog) throws Exception {
        return _imptopc_rob(ba);
    }
    // Reference azimuth on the Leica (GeoCOM) after a prism search in clsdialog
    public static String applySettings(BA ba,clsdialog _dialog) throws Exception {
        return _impleica_geocom(ba,_dialog);
    }
    // XOR of all characters of the text, as a three-digit string
    public static String _checksum(BA ba,String _texto) throws Exception {
        int _nbyte = 0;
        int _xor = 0;
        _nbyte = (int) (0);
        _xor = (int) (0);
        while (!(_nbyte==mostCurrent.fileStrings.length(ba,_texto))) {
            // The counter is raised before it is used, so positions run from 1 up to the text
            // length, and an empty text leaves the checksum at 0.
            _nbyte = _nbyte + 1;
            // a XOR c computed as (NOT (a AND c)) AND (a OR c)
            int _and = Bit.And(_xor,Common.Asc(BA.ObjectToChar(mostCurrent.fileStrings.substring(ba,_texto,_nbyte,1))));
            int _or = Bit.Or(_xor,Common.Asc(BA.ObjectToChar(mostCurrent.fileStrings.substring(ba,_texto,_nbyte,1))));
            // Combining NOT(AND) with OR gives the XOR of the running value and the character
            // code, so after the loop _xor holds the XOR of every character; for "AB" that is 65
            // XOR 66 = 3.
            _xor = Bit.And(Bit.Not(_and),_or);
        }
        String _temp = "";
        _temp = mostCurrent.fileStrings.intToText(ba,_xor,0,3);
        // Left-pad to exactly three digits so 3 becomes "003".
        if (mostCurrent.fileStrings.length(ba,_temp)==1){
            _temp = "00" + _temp;
        }
        else if(mostCurrent.fileStrings.length(ba,_temp)==2){
            	_temp = "0" + _temp;
        }
        return _temp;
    }
    // Converts centesimal degrees to a sexagesimal "DDD.MMSS" string
    public static String _conv_deg_a_sex(BA ba,double _decimal_90) throws Exception {
        String _cd0 = "";
        String _mm0 = "";
        String _ss0 = "";
        double _factor = 0;
        // Centesimal to sexagesimal degrees: 100 gon is 90 degrees, so 50 gon gives 45.
        _factor = 90 * _decimal_90 / (double)100;
        _cd0 = BA.NumberToString(mostCurrent.fileStrings.toNumber(ba,_factor));
        _cd0 = mostCurrent.fileStrings.padLeft(ba,"000" + _cd0,3);
        // Multiplying by 6000/100 is multiplying by 60, turning the fractional degrees into
        // minutes.
        _factor = (_factor - mostCurrent.fileStrings.parseDouble(ba,_cd0)) * 6000 / (double)100;
        _mm0 = BA.NumberToString(mostCurrent.fileStrings.toNumber(ba,_factor));
        _mm0 = mostCurrent.fileStrings.padLeft(ba,"00" + _mm0,2);
        // The same factor of 60 turns the fractional minutes into seconds.
        _factor = (_factor - mostCurrent.fileStrings.parseDouble(ba,_mm0)) * 6000 / (double)100;
        _ss0 = BA.NumberToString(mostCurrent.fileStrings.formatDouble(ba,_factor));
        _ss0 = mostCurrent.fileStrings.padLeft(ba,"00" + _ss0,2);
        return _cd0 + "." + _mm0 + _ss0;
    }

public static String  _impleica_geocom(BA _ba,clsdialog _clsdial) throws Exception{
String _azstr = "";
mostCurrent._rutinas._showwait(_ba,"Imponiendo Azimut de Referencia...");
// azimuth converted from gons to radians
_azstr = mostCurrent._filestrings._formatnumber(_ba,mostCurrent._devices._azimuth*Common.cPI/200.0,10,20);
// The value sent is in radians, so 100 gon goes out as about 1.5707963268.
mostCurrent._rutinas._sendcommand(_ba,"%R1Q,2113:"+_azstr+mostCurrent._filestrings._terminator,1);
return "";
}
public static String  _impleica_gsi(BA _ba,clsdialog _clsdial) throws Exception{
String _azstr = "";
// States 5, 6 and 7 cannot take the azimuth through this command, so they fall through to a prompt
// asking the user to set it by hand.
if ((mostCurrent._devices._dev_state!=5 && mostCurrent._devices._dev_state!=6) && mostCurrent._devices._dev_state!=7) { 
mostCurrent._rutinas._showwait(_ba,"Imponiendo Azimut de Referencia...");
_azstr = mostCurrent._filestrings._padleft(_ba,"000"+mostCurrent._filestrings._formatnumber(_ba,mostCurrent._devices._azimuth*100000.0,0,50),8L);
mostCurrent._rutinas._sendcommand(_ba,"PUT/21...2+"+_azstr+" "+mostCurrent._filestrings._terminator,0);
return "";
}
// State 7 shows the manual prompt.
if (mostCurrent._devices._dev_state==7) { 
_clsdial._showconfirm("Debes Imponer el Azimut Manualmente.\nAz:"+mostCurrent._filestrings._formataz(_ba,mostCurrent._devices._azimuth,true),"");
 }else {
if (mostCurrent._devices._dev_state!=5 && mostCurrent._devices._dev_state!=6) {
mostCurrent._rutinas._shownotice(_ba,"Imposible Imponer Azimut...");
mostCurrent._rutinas._clearpending(_ba);
mostCurrent._rutinas._delay(_ba,20L);
return "";
}
_clsdial._showconfirm("Debes Imponer el Azimut Manualmente.\nAz:"+mostCurrent._filestrings._formataz(_ba,mostCurrent._devices._azimuth,true),"");
 }
return "";
}
public static String  _impleica_manual(BA _ba) throws Exception{
mostCurrent._rutinas._showalert(_ba,"Debes Imponer el Azimut Manualmente.\nAz:"+mostCurrent._filestrings._formataz(_ba,mostCurrent._devices._azimuth,true),"");
return "";
}

    // Impone en el remoto el azimut teorico y comprueba despues si ha quedado aplicado
    public static String _imptopc_rob(BA _ba) throws Exception {
        mostCurrent._rutinas._enviamsgrem(_ba, "N078" + BA.ObjectToString(Common.Chr(3)) + mostCurrent._s._crlf, 1);
        // Clear the flag so the wait loop only stops on a value decoded after this command. A
        // nonzero flag is taken to mean the remote has reported its azimuth.
        mostCurrent._ini._azimut_flag = 0.0;
        String _texto_comando;
        if (mostCurrent._ini._modo_azimut == 0) {
            // Azimut en formato decimal
            _texto_comando = "J+" + mostCurrent._s._ajustavalor(_ba, "000" + mostCurrent._s._formateavalor(_ba, mostCurrent._s._parsevalor(_ba, mostCurrent._s._formateavalor(_ba, mostCurrent._ini._azimut_actual, 4, 15)) * 10000.0, 0, 20), 7L) + "g";
        }
        else {
            // Azimut en grados, minutos y segundos
            // Build the degrees, minutes and seconds value by joining the first three
            // space-separated fields from _split3 with no separator.
            String _texto = mostCurrent._s._split3(_ba, mostCurrent._ini._azimut_actual, false);
            List _cont = mostCurrent._s._split(_ba, _texto, " ");
            String _valor_texto = BA.ObjectToString(_cont.Get(0)) + BA.ObjectToString(_cont.Get(1)) + BA.ObjectToString(_cont.Get(2));
            _texto_comando = "J+" + mostCurrent._s._ajustavalor(_ba, "00000" + _valor_texto, 7L) + "d";
        }
        // Each frame is the command text, then the result of _decode_frame2 over that text, then
        // Chr(3), then CRLF.
        String _trama = _texto_comando + _decode_frame2(_ba, _texto_comando) + BA.ObjectToString(Common.Chr(3)) + mostCurrent._s._crlf;
        mostCurrent._rutinas._enviamsgrem(_ba, _trama, 1);
        mostCurrent._rutinas._pause(_ba, 50L);
        // The ZB1 value is the absolute azimuth scaled by 10000, so 123.4567 becomes 1234567. Its
        // sign never reaches this field.
        _texto_comando = "ZB1+" + mostCurrent._s._ajustavalor(_ba, "0000000" + mostCurrent._s._formateavalor(_ba, Common.Abs(mostCurrent._ini._azimut_actual * 10000.0), 0, 15), 7L) + "g";
        _trama = _texto_comando + _decode_frame2(_ba, _texto_comando) + BA.ObjectToString(Common.Chr(3)) + mostCurrent._s._crlf;
        mostCurrent._rutinas._enviamsgrem(_ba, _trama, 1);
        mostCurrent._rutinas._status_rem(_ba, "Comprobando Azimut Impuesto...!");
        String _respuesta_rem = mostCurrent._rutinas._enviamsgrem(_ba, "F123118" + BA.ObjectToString(Common.Chr(3)) + mostCurrent._s._crlf, 1);
        // This reading is the baseline; a jump of more than 10 from it ends the wait.
        double _anterior_azimut = mostCurrent._rutinas._buscaazimut(_ba);
        // Espera respuesta del remoto mientras el azimut no varie mas de 10
        while (true) {
            if (Common.Abs(mostCurrent._rutinas._buscaazimut(_ba) - _anterior_azimut) > 10.0) {
                break;
            }
            if (mostCurrent._s._processtext(_ba, _respuesta_rem, "Q+") > 0) {
                break;
            }
            if (mostCurrent._ini._azimut_flag != 0.0) {
                break;
            }
            // Sending an empty message polls the remote for its next reply, which _decode_frame
            // then parses.
            _respuesta_rem = mostCurrent._rutinas._enviamsgrem(_ba, "", 1);
            mostCurrent._myclaseetrob._decode_frame(_ba, _respuesta_rem);
        }
        mostCurrent._rutinas._status_rem(_ba, "");
        // Within 0.001 of the theoretical value counts as applied.
        if (Common.Abs(mostCurrent._ini._azimut_flag - mostCurrent._ini._azimut_actual) < 0.001) {
            Common.Msgbox(BA.ObjectToCharSequence("Azimut Impuesto..."), BA.ObjectToCharSequence(""), _ba);
        }
        else {
            String _teorico = mostCurrent._s._formateavalor(_ba, mostCurrent._ini._azimut_actual, 4, 15);
            Common.Msgbox(BA.ObjectToCharSequence("Azimut NO impuesto...\nTeorico: " + _teorico + "\nActual: " + mostCurrent._s._formateavalor(_ba, mostCurrent._ini._azimut_flag, 4, 15) + "\n" + _respuesta_rem), BA.ObjectToCharSequence("Atenci\u00f3n..."), _ba);
        }
        return "";
    }

    /**
     * Every module reference below starts as null, so each must be assigned before a method reads
     * it.
     */
    public gpsgeomax geomaxChecksum = null;
    public gpsgeosum geosumReceiver = null;
    public gpsgintec gintec = null;
    public gpshitarget hitTarget = null;
    public gpsinterno gpsInterno = null;
    public gpsjavad antennaConfig = null;
    public gpsleica gpsLeica = null;
    public gpsnmea nmeaReceiver = null;
    public gpsnorth northReceiver = null;
    public gpsprexiso gpsPrexiso = null;
    public gpssatlab gpsSatlab = null;
    public gpssherpa gpsSherpa = null;
    public gpssinognss gpsSinognss = null;
    public gpssokkia gpsCommands = null;
    public gpssouth gpsSouth = null;
    public gpsspectraprecision gpsSpectraPrecision = null;
    public gpsstonex gpsStonex = null;
    public gpsthales gpsThales = null;
    public gpstopcon gpsTopcon = null;
    public gpstrimble gpsTrimble = null;
    public gpsublox gpsUblox = null;
    public gpsunicore gpsUnicore = null;
    public ini settings = null;
    public mailparser mailParser = null;
    public moddatum modDatum = null;
    public modestac modEstac = null;
    public modexplon modExplon = null;
    public modexpper modExpper = null;
    public modexpxyz modExpXyz = null;
    public modimpejes modImpEjes = null;
    public modimpperlt modImpPerlt = null;
    public modimpter modImpTer = null;
    public modimptri modImpTri = null;
    public modimpxyz modImpXyz = null;
    public modnivelar modNivelar = null;
    public modtransscl modTransScl = null;
    public myclaseetrob myClaseEtRob = null;
    public myclasegps myClaseGps = null;
    public photologger photoLogger = null;
    public rgeo rgeo = null;
    public rgps geoConverter = null;
    public rsql sqlRunner = null;
    public sv_enviarcmd _sv_enviarcmd = null;
    public sv_gpsinterno _sv_gpsinterno = null;
    public usbpl2303 usbPl2303 = null;
    public rutinas utilities = null;

    public static Object getObject() {
        // A code module has no object instance, so this always throws instead of returning one.
        throw new RuntimeException("Code module does not support this method.");
    }

    /**
     * Builds the connect command by appending s.commandTerminator before formatting, so the
     * terminator is part of the text rutinas.formatCommand receives. The formatted command is
     * shown to the user in a short toast (false selects the short duration). It always returns an
     * empty string.
     */
    public static String _arc10_conectar(BA ba) throws Exception {
        rutinas routines = mostCurrent.routines;
        s textUtils = mostCurrent.textUtils;
        Common.ToastMessageShow(BA.ObjectToCharSequence("¡Conectando con ARC10!\n\n" + rutinas._sendcommand(ba, "GNSS,CRCL,CONNECT,E" + s.commandTerminator, 1)), false);
        return "";
    }

// Manual entry of azimuth, zenith angle and slope distance
public static String _et_manual(BA ba,clsdialog _dg) throws Exception{
_dg.setTitle("Datos Puros");
// A zenith of 0 is handled as no reading yet, so both angles get range-checked number fields from
// 0 to 400; otherwise they are shown as formatted text.
if (ini._formato_angulo==0) { 
_dg.addNumberField(mostCurrent._registry._azimut,"Azimut:",(double) (0),(double) (400),(int) (3));
_dg.addNumberField(mostCurrent._registry._cenital,"Cenital:",(double) (0),(double) (400),(int) (3));
 }else {
_dg.addTextField(mostCurrent._fs._formatvalue(ba,mostCurrent._registry._azimut,true),"Azimut:",0);
_dg.addTextField(mostCurrent._fs._formatvalue(ba,mostCurrent._registry._cenital,true),"Cenital:",0);
 };
_dg.addNumberField(mostCurrent._registry._distancia,"Dis. Geom.:",(double) (0),(double) (9999999),(int) (3));
// A zero result from showDialog is handled as cancel: the distance is reset to 0 and azimuth and
// zenith keep their previous values.
if (_dg.showDialog()==0) { 
mostCurrent._registry._distancia = (double) (0);
return "";
 };
if (ini._formato_angulo==0) { 
// Values are read from index 1 up, so index 1 is azimuth, 2 zenith and 3 distance.
if (Common.IsNumber(_dg.values[(int) (1)])) { 
mostCurrent._registry._azimut = mostCurrent._fs._parsevalue(ba,_dg.values[(int) (1)]);
 };
if (Common.IsNumber(_dg.values[(int) (2)])) { 
mostCurrent._registry._cenital = mostCurrent._fs._parsevalue(ba,_dg.values[(int) (2)]);
 };
if (Common.IsNumber(_dg.values[(int) (3)])) { 
mostCurrent._registry._distancia = mostCurrent._fs._parsevalue(ba,_dg.values[(int) (3)]);
 };
 }else {
// The text fields are parsed without an IsNumber check, unlike the number-field branch.
mostCurrent._registry._azimut = mostCurrent._fs._parsevalue(ba,_dg.values[(int) (1)]);
mostCurrent._registry._cenital = mostCurrent._fs._parsevalue(ba,_dg.values[(int) (2)]);
if (Common.IsNumber(_dg.values[(int) (3)])) { 
mostCurrent._registry._distancia = mostCurrent._fs._parsevalue(ba,_dg.values[(int) (3)]);
 };
 };
return "";
}

	
public static String _et_motor_geodimeter(BA ba, clsdialog _app) throws Exception{
String _lat = "";
String _lon = "";
String _e = "";
List _rlat = null;
List _rlon = null;
int _dlat = 0;
int _mlat = 0;
int _slat = 0;
int _dlon = 0;
int _mlon = 0;
int _slon = 0;
_rawreading = "";
mostCurrent._rutinas.query(ba,"TG"+mostCurrent._filestrings._crlf,(int) (0));
// The pause gives the instrument time after the "TG" command before the "RG" reads are sent.
mostCurrent._rutinas.pause(ba,(long) (300));
_lat = mostCurrent._rutinas.query(ba,"RG,7"+mostCurrent._filestrings._crlf,(int) (1));
// A reply of "-54" ends the read with nothing stored; the earlier raw reading has already been
// cleared.
if ((_lat).equals("-54")) { 
return "";
}
_rawreading = _lat;
// Drop leading characters until the reply starts with a digit
while (!(Common.Asc(BA.ObjectToChar(mostCurrent._filestrings._left(ba,_lat,(long) (1)))) < 58 && Common.Asc(BA.ObjectToChar(mostCurrent._filestrings._left(ba,_lat,(long) (1)))) > 47)) {
_lat = mostCurrent._filestrings._lastchars(ba,_lat,(int) (mostCurrent._filestrings._len(ba,_lat)-1));
}
// The value starts after the "7=" marker. The position is one-based, so length minus position
// minus one keeps what follows the two marker characters.
if (mostCurrent._filestrings._instr(ba,_lat,"7=")>0) { 
_lat = mostCurrent._filestrings._right(ba,_lat,(int) (mostCurrent._filestrings._len(ba,_lat)-mostCurrent._filestrings._instr(ba,_lat,"7=")-1));
}
_lon = mostCurrent._rutinas.query(ba,"RG,8"+mostCurrent._filestrings._crlf,(int) (1));
_rawreading = _rawreading + "/" + _lon;
while (!(Common.Asc(BA.ObjectToChar(mostCurrent._filestrings._left(ba,_lon,(long) (1)))) < 58 && Common.Asc(BA.ObjectToChar(mostCurrent._filestrings._left(ba,_lon,(long) (1)))) > 47)) {
_lon = mostCurrent._filestrings._lastchars(ba,_lon,(int) (mostCurrent._filestrings._len(ba,_lon)-1));
}
if (mostCurrent._filestrings._instr(ba,_lon,"8=")>0) { 
_lon = mostCurrent._filestrings._right(ba,_lon,(int) (mostCurrent._filestrings._len(ba,_lon)-mostCurrent._filestrings._instr(ba,_lon,"8=")-1));
}
_e = mostCurrent._rutinas.query(ba,"RG,9"+mostCurrent._filestrings._crlf,(int) (1));
_rawreading = _rawreading + "/" + _e;
while (!(Common.Asc(BA.ObjectToChar(mostCurrent._filestrings._left(ba,_e,(long) (1)))) < 58 && Common.Asc(BA.ObjectToChar(mostCurrent._filestrings._left(ba,_e,(long) (1)))) > 47)) {
_e = mostCurrent._filestrings._lastchars(ba,_e,(int) (mostCurrent._filestrings._len(ba,_e)-1));
}
if (mostCurrent._filestrings._instr(ba,_e,"9=")>0) { 
_e = mostCurrent._filestrings._right(ba,_e,(int) (mostCurrent._filestrings._len(ba,_e)-mostCurrent._filestrings._instr(ba,_e,"9=")-1));
}
// Latitude and longitude skip three leading characters and elevation skips two, each keeping up to
// fifteen.
_lat = mostCurrent._filestrings._mid(ba,_lat,(int) (4),(int) (15));
_lon = mostCurrent._filestrings._mid(ba,_lon,(int) (4),(int) (15));
_e = mostCurrent._filestrings._mid(ba,_e,(int) (3),(int) (15));
// When the status is zero, the values are stored as plain numbers with no angle conversion.
if (mostCurrent._deviceregistry._status ==0) { 
mostCurrent._deviceregistry._labeltext = BA.NumberToString(mostCurrent._filestrings._tonumber(ba,_e));
mostCurrent._deviceregistry._latvalue = mostCurrent._filestrings._tonumber(ba,_lat);
mostCurrent._deviceregistry._lonvalue = mostCurrent._filestrings._tonumber(ba,_lon);
 }else {
// Values come as degrees.MMSS and are converted to gon
_rlat = new List();
_rlat = mostCurrent._filestrings._split(ba,_lat,".");
_dlat = (int) (BA.ObjectToNumber(_rlat.Get((int) (0))));
// Minutes are the first two characters after the point and seconds the next two, so a fraction
// shorter than four digits fails to parse here.
_mlat = (int)(Double.parseDouble(mostCurrent._filestrings._substr(ba,BA.ObjectToString(_rlat.Get((int) (1))),(int) (1),(int) (2))));
_slat = (int)(Double.parseDouble(mostCurrent._filestrings._substr(ba,BA.ObjectToString(_rlat.Get((int) (1))),(int) (3),(int) (2))));
// Degrees, minutes and seconds become decimal degrees, then dividing by 0.9 gives gon. For
// example, 12.3045 gives 12 + 30/60 + 45/3600 = 12.5125 degrees, or about 13.9028 gon.
mostCurrent._deviceregistry._latvalue = ((_dlat/(double)1)+(_mlat/(double)60)+(_slat/(double)3600))/(double)0.9;
_rlon = mostCurrent._filestrings._split(ba,_lon,".");
_dlon = (int) (BA.ObjectToNumber(_rlon.Get((int) (0))));
_mlon = (int)(Double.parseDouble(mostCurrent._filestrings._substr(ba,BA.ObjectToString(_rlon.Get((int) (1))),(int) (1),(int) (2))));
_slon = (int)(Double.parseDouble(mostCurrent._filestrings._substr(ba,BA.ObjectToString(_rlon.Get((int) (1))),(int) (3),(int) (2))));
mostCurrent._deviceregistry._lonvalue = ((_dlon/(double)1)+(_mlon/(double)60)+(_slon/(double)3600))/(double)0.9;
mostCurrent._deviceregistry._labeltext = BA.NumberToString(mostCurrent._filestrings._tonumber(ba,_e));
 }
return "";
}

public static String _et_motor_leica_geocom(BA _ba, topview174.es.clsdialog _clsdialog) throws Exception{
String _retstr = "";
double _dte = 0;
List _l = null;
String _hr = "";
String _vr = "";
String _dst = "";
_replytext = "";
try {
_dte = mostCurrent._routines._readdistance(_ba);
if (anywheresoftware.b4a.keywords.Common.Abs(_dte-mostCurrent._ini._lastdistance)>5) { 
 // Too far from the last stored reading: send command 2008 and remember the new reading
_retstr = mostCurrent._routines._sendcommand_leica_geocom(_ba,"%R1Q,2008,2008:8,1"+mostCurrent._filestrings._crlf,(int) (1));
mostCurrent._ini._lastdistance = mostCurrent._routines._readdistance(_ba);
 }else {
 // Command 2108 with the timeout sent in milliseconds
_retstr = mostCurrent._routines._sendcommand_leica_geocom(_ba,"%R1Q,2108,2108:"+mostCurrent._filestrings._fn_int2str(_ba,mostCurrent._ini._measuretimeout*1000)+",1"+mostCurrent._filestrings._crlf,(int) (1));
_replytext = _retstr;
_l = new anywheresoftware.b4a.objects.collections.List();
 // Reply after ':' holds the comma-separated values
_retstr = BA.ObjectToString(mostCurrent._filestrings._split(_ba,_retstr,":").Get((int) (1)));
_l = mostCurrent._filestrings._split(_ba,_retstr,",");
// Field 0 is skipped; the reply needs at least four comma-separated fields, or Get fails and the
// catch block runs.
_hr = BA.ObjectToString(_l.Get((int) (1)));
_vr = BA.ObjectToString(_l.Get((int) (2)));
_dst = BA.ObjectToString(_l.Get((int) (3)));
 // Angles arrive in radians and are stored in gon
mostCurrent._ini._vangle = mostCurrent._filestrings._parsedouble(_ba,_vr)*200/anywheresoftware.b4a.keywords.Common.PI;
mostCurrent._ini._hzangle = mostCurrent._filestrings._parsedouble(_ba,_hr)*200/anywheresoftware.b4a.keywords.Common.PI;
mostCurrent._ini._distance = mostCurrent._filestrings._parsedouble(_ba,_dst);
mostCurrent._ini._lastdistance = mostCurrent._routines._readdistance(_ba);
// A zero distance marks the measurement as failed with state -1.
if (mostCurrent._ini._distance==0) { 
mostCurrent._ini._measurestate = (int) (-1);
_clsdialog.ShowMessage("Distancia CERO...");
 };
 };
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
// The message shows _retstr, which by then may hold only the text after ':' instead of the full
// reply.
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage()+mostCurrent._filestrings._crlf+_retstr),BA.ObjectToCharSequence("Error: Leica Geocom No Robotic"),_ba);
mostCurrent._ini._errorcode = (int) (27);
 };
// Always returns an empty string; results go into the ini fields instead.
return "";
}

public static String  _et_motor_leica_geocom_new(BA ba, clsdialog _oclsdialog) throws Exception{
List _calcs = null;
String _resp = "";
String _resp2 = "";
String _horizontal = "";
String _zenith = "";
String _distance = "";
int _index1 = 0;
_calcs = new List();
_resp = mostCurrent.routines.sendCommand(ba,"%R1Q,6021:"+mostCurrent.fileStrings.terminator,(int) (1));
// Takes the payload after the first colon and reads its second comma field. A reply without a
// colon or with fewer fields throws here.
_resp = BA.ObjectToString(mostCurrent.fileStrings.split(ba,_resp,":").Get((int) (1)));
_index1 = (int)(BA.ObjectToNumber(mostCurrent.fileStrings.split(ba,_resp,",").Get((int) (1))));
if (_index1==1) { 
mostCurrent.routines.sendCommand(ba,"%R1Q,2008,2008:8,1"+mostCurrent.fileStrings.terminator,(int) (1));
// The wait time in seconds is sent in milliseconds.
_resp = mostCurrent.routines.sendCommand(ba,"%R1Q,2108,2108:"+mostCurrent.fileStrings._fn_int2str(ba,mostCurrent._deviceregistry._waittime*1000)+",1"+mostCurrent.fileStrings.terminator,(int) (1));
// A reply without a colon carries no measurement, so the stored zenith, horizontal angle and
// distance keep their previous values.
if (mostCurrent.fileStrings.countMatches(ba,_resp,":")>0) { 
_resp2 = BA.ObjectToString(mostCurrent.fileStrings.split(ba,_resp,":").Get((int) (1)));
_calcs = mostCurrent.fileStrings.split(ba,_resp2,",");
// Field 0 is skipped and fields 1 to 3 are read, so fewer than four fields throws.
_horizontal = BA.ObjectToString(_calcs.Get((int) (1)));
_zenith = BA.ObjectToString(_calcs.Get((int) (2)));
_distance = BA.ObjectToString(_calcs.Get((int) (3)));
 // angles arrive in radians and are stored in gon
mostCurrent._deviceregistry.zenithAngle = mostCurrent.fileStrings.parseDouble(ba,_zenith)*200.0/Common.PI;
mostCurrent._deviceregistry.horizontalAngle = mostCurrent.fileStrings.parseDouble(ba,_horizontal)*200.0/Common.PI;
mostCurrent._deviceregistry.distance = mostCurrent.fileStrings.parseDouble(ba,_distance);
 // reading taken in the second face: bring it back to the first one
if (mostCurrent._deviceregistry.zenithAngle>200.0) { 
// For example, a zenith of 250 becomes 150, and a horizontal angle of 100 becomes -100, which is
// wrapped to 300.
mostCurrent._deviceregistry.zenithAngle = 400.0-mostCurrent._deviceregistry.zenithAngle;
mostCurrent._deviceregistry.horizontalAngle = mostCurrent._deviceregistry.horizontalAngle-200.0;
if (mostCurrent._deviceregistry.horizontalAngle<0.0) { 
mostCurrent._deviceregistry.horizontalAngle = 400.0+mostCurrent._deviceregistry.horizontalAngle;
 };
mostCurrent._deviceregistry.distance = (double) (Common.Abs(mostCurrent._deviceregistry.distance));
 };
// A zero distance leaves laserState unchanged.
if (mostCurrent._deviceregistry.distance!=0.0) { 
mostCurrent._deviceregistry.laserState = 0;
 };
 }else {
mostCurrent.routines.sendCommand(ba,"%R1Q,2008:3,1"+mostCurrent.fileStrings.terminator,(int) (1));
mostCurrent._deviceregistry.laserState = -50;
 };
return "";
 };
mostCurrent.routines.disconnect(ba);
_oclsdialog.showMessage("LOCK Desactivado...");
return "";
}

	/**
	 * Sends one query for the three values, then parses them by branch on the reply; the first
	 * matching compare wins, so the order of the three checks matters.
	 */
	public static String _et_motor_leica_todos(BA ba, clsdialog dialog) throws Exception {
result = "";
String respuesta;
respuesta = mostCurrent.routines.sendComando(ba, 
"GET/I/WI21/WI22/WI31" + mostCurrent.fileStrings.terminator,1);
result = respuesta;
String distance;

if (mostCurrent.fileStrings.compare(ba,respuesta, "21.322") > 0) {
//Lectura de HZ, V and SD
String h,v;
h = mostCurrent.fileStrings.substring(ba,respuesta, 8,8);
v = mostCurrent.fileStrings.substring(ba,respuesta, 24,8);
distance = mostCurrent.fileStrings.substring(ba,respuesta, 40,8);

mostCurrent.deviceRegistry.valueA = mostCurrent.fileStrings.toDouble(ba,h) / 100000.0;
mostCurrent.deviceRegistry.valueB = mostCurrent.fileStrings.toDouble(ba,v) / 100000.0;
// The 8-char field divided by 1000, so 00012345 becomes 12.345.
mostCurrent.deviceRegistry.valueC = mostCurrent.fileStrings.toDouble(ba,distance) / 1000.0;
mostCurrent.deviceRegistry.coordinateMode = 0;

}
else if (mostCurrent.fileStrings.compare(ba,respuesta, "21.323") > 0) {
//Lectura de HZ, V and SD
String h,v;
h = mostCurrent.fileStrings.substring(ba,respuesta, 8,8);
v = mostCurrent.fileStrings.substring(ba,respuesta, 24,8);
distance = mostCurrent.fileStrings.substring(ba,respuesta, 40,8);

mostCurrent.deviceRegistry.valueA = mostCurrent.fileStrings.toDouble(ba,h) / 100000.0;
// Dividing by 0.9 turns degrees into gon, as 90 degrees / 0.9 = 100 gon; mode 1 marks these
// branches, mode 0 keeps the raw scale.
mostCurrent.deviceRegistry.valueA = mostCurrent.deviceRegistry.valueA / 0.9;//grados a gon
mostCurrent.deviceRegistry.valueB = mostCurrent.fileStrings.toDouble(ba,v) / 100000.0;
mostCurrent.deviceRegistry.valueB = mostCurrent.deviceRegistry.valueB / 0.9;//grados a gon
mostCurrent.deviceRegistry.valueC = mostCurrent.fileStrings.toDouble(ba,distance) / 1000.0;
mostCurrent.deviceRegistry.coordinateMode = 1;

}
else if (mostCurrent.fileStrings.compare(ba,respuesta, "21.324") > 0) {
//Lectura de HZ, V and SD en grados, minutos y segundos
double hd,hm,hs,vd,vm,vs;
// Fixed offsets read degrees, minutes and seconds: 3 chars at 8, 2 at 11, 2 at 13, so a reply with
// fewer characters cannot be parsed here.
hd = Double.parseDouble(mostCurrent.fileStrings.substring(ba,respuesta, 8,3));
hm = Double.parseDouble(mostCurrent.fileStrings.substring(ba,respuesta, 11,2));
hs = Double.parseDouble(mostCurrent.fileStrings.substring(ba,respuesta, 13,2));
BA.NumberToString(hd);
BA.NumberToString(hm);
BA.NumberToString(hs);
// Example: 45, 30, 36 gives 45 + 0.5 + 0.01 = 45.51 degrees, then 50.5667 gon.
mostCurrent.deviceRegistry.valueA = (hd + hm / 60.0 + hs / 3600.0) / 0.9;

vd = Double.parseDouble(mostCurrent.fileStrings.substring(ba,respuesta, 24,3));
vm = Double.parseDouble(mostCurrent.fileStrings.substring(ba,respuesta, 27,2));
vs = Double.parseDouble(mostCurrent.fileStrings.substring(ba,respuesta, 29,2));
BA.NumberToString(vd);
BA.NumberToString(vm);
BA.NumberToString(vs);
mostCurrent.deviceRegistry.valueB = (vd + vm / 60.0 + vs / 3600.0) / 0.9;

distance = mostCurrent.fileStrings.substring(ba,respuesta, 40,8);
mostCurrent.deviceRegistry.valueC = mostCurrent.fileStrings.toDouble(ba,distance) / 1000.0;
mostCurrent.deviceRegistry.coordinateMode = 1;

}
else {
// An empty distance here makes the check below treat the reply as having no distance.
distance = "";
}

double a;
a = mostCurrent.fileStrings.toDouble(ba,distance);
// Zero distance triggers a second measurement; its reply is not parsed here.
if (a == 0) {
//Sin distancia en la lectura: se repite con GET/M
mostCurrent.routines.sendComando(ba, "SET/161/9" + mostCurrent.fileStrings.terminator,1);
mostCurrent.routines.sendComando(ba, 
"GET/M/WI21/WI22/WI31" + mostCurrent.fileStrings.terminator,1);
}

return "";
}

/**
 * Always returns an empty string.
 */
public static String _et_motor_leica_ts30(BA ba,topview174.es.clsdialog _edializ) throws Exception{
		mostCurrent.trackingRobot._seguimiento_leica_ts30(ba ,_edializ);

		return "";
	}
	public static String _et_motor_manual (BA ba,topview174.es.clsdialog _edializ) throws Exception{
		//Motores Manual
		mostCurrent.routines.pause(ba,(long) (200));
		
		// fill in default values where none are set
		if (mostCurrent.settings.speed == 0) {
		    // A stored zero counts as unset and becomes the default, so zero itself can never be
		    // kept as a chosen speed.
		    mostCurrent.settings.speed = 100;
		}

		if (mostCurrent.settings.distance == 0) {
		    mostCurrent.settings.distance = 150;
		}

		if (mostCurrent.settings.offset == 0) {
		    mostCurrent.settings.offset = 50;
		}
		// Runs after the defaults are filled, so the offset read here replaces nothing set above.
		mostCurrent.settings.currentOffset = mostCurrent.routines.getOffset(ba);
		return "";
	}

	public static String _et_motor_sokkia(BA ba, clsdialog _dialog) throws Exception {
		List list_angle;
		String str_angulo;
		String codigo_distancia;
		list_angle = new List();
		// The result code is cleared on entry and set to -1 only when the reply cannot be split as
		// expected, so a cancel or a missing prism still leaves it at 0.
		myclaseet.mostCurrent.registry.resultCode = 0;
		// If the angle has moved more than 5 since the reading stored at the end of the last call,
		// the helper is reset before the first command.
		if (Common.Abs(myclaseet.mostCurrent.registry.startAngle - myclaseet.mostCurrent.helper.readAngle(ba)) > 5) {
			myclaseet.mostCurrent.helper.reset(ba);
		}

		str_angulo = myclaseet.mostCurrent.helper.sendCommand(ba, "", 1, false, (double) (1), "");
		// A reply shorter than 10 characters, or one that compares above "E200", starts a prism
		// search and a fresh measurement; any other reply is parsed directly below.
		if (str_angulo.length() < 10 || myclaseet.mostCurrent.strings.compareTo(ba,str_angulo, "E200") > 0) {
			double α0 = myclaseet.mostCurrent.helper.readAngle(ba);

			myclaseet.mostCurrent.helper.sendCommand(ba,"*ST0" + myclaseet.mostCurrent.strings.suffix, 1, true, (double) (1), "Buscando Prisma...");
			String str_bon = myclaseet.mostCurrent.helper.sendQuery(ba,"*TBON" + myclaseet.mostCurrent.strings.suffix, 0);
			// poll until the prism is found, more than 30 have passed or key code 27 (ESC) is set
			while (true) {
				if ((Common.Abs(α0 - myclaseet.mostCurrent.helper.readAngle(ba)) > 30)) {
					break;
				}
				if ((double) myclaseet.mostCurrent.strings.compareTo(ba,str_bon, "OK") > 0) {
					break;
				}
				if ((double) myclaseet.mostCurrent.registry.keyCode == 27) {
					break;
				}
				str_bon = myclaseet.mostCurrent.helper.sendCommand(ba,"", 1, true, (double) (30), "Buscando Prisma...");
			}
			;
			if ((double) myclaseet.mostCurrent.registry.keyCode == 27) {
				return "";
			}
			// The loop can also stop on the 30 angle limit without an OK reply, so the reply is
			// checked again here.
			if ((double) myclaseet.mostCurrent.strings.compareTo(ba,str_bon, "OK") <= 0) {
				_dialog.showMessage("Primas no encontrado....");
				return "";
			}

			// The command sent before measuring depends on registry.kind; only exact matches take
			// the first branch.
			if((ini._modo_eje.equals("Estac")) || (ini._modo_eje.equals("Destac")) || (ini._modo_eje.equals("Trisecci"))){
				myclaseet.mostCurrent.helper.sendCommand(ba,"Xa" + myclaseet.mostCurrent.strings.suffix, 1, false, (double) (1), "");
			}else if((double)myclaseet.mostCurrent.strings.compareTo(ba,myclaseet.mostCurrent.registry.kind, "Rep") > 0){
				myclaseet.mostCurrent.helper.sendCommand(ba,"Xd" + myclaseet.mostCurrent.strings.suffix, 1, false, (double) (1), "");
			}else{
				myclaseet.mostCurrent.helper.sendCommand(ba,"Xe" + myclaseet.mostCurrent.strings.suffix, 1, false, (double) (1), "");
			}
			//medicion de los angulos y la distancia
			str_angulo = myclaseet.mostCurrent.helper.sendCommand(ba,"*ST2" + myclaseet.mostCurrent.strings.suffix, 1, false, myclaseet.mostCurrent.registry.measureTimeout, "");
			_dialog.setText("");
		}
		;
		list_angle =myclaseet.mostCurrent.strings.split(ba,str_angulo, " ");
		// The reply must have exactly two space-separated parts; the second holds the data fields.
		if (list_angle.getSize() != 2) {
			_dialog.showMessage("Error:" + str_angulo);
			myclaseet.mostCurrent.registry.resultCode = -1;
			return "";
		}
		;
		str_angulo = BA.ObjectToString((list_angle.Get((int)(2- 1))));
		list_angle = myclaseet.mostCurrent.strings.split(ba,str_angulo, ",");
		// The data part must have exactly five comma-separated fields: index 2 is horizontal,
		// index 3 is zenith and index 4 is the distance code.
		if (list_angle.getSize() != 5) {
			_dialog.showMessage("Error:"+str_angulo);
			myclaseet.mostCurrent.registry.resultCode = -1;
			return "";
		}
		;

		String str_cenit = BA.ObjectToString((list_angle.Get((int)(3))));
		str_angulo = BA.ObjectToString((list_angle.Get((int)(3- 1))));
		codigo_distancia = BA.ObjectToString((list_angle.Get((int)(5- 1))));
		//iniciar lectura
		myclaseet.mostCurrent.registry.startAngle = myclaseet.mostCurrent.helper.readAngle(ba);
		if (myclaseet.mostCurrent.registry.angleUnit == 0) {
			myclaseet.mostCurrent.registry.distance = Double.parseDouble(myclaseet.mostCurrent.strings.format(ba,codigo_distancia));
			myclaseet.mostCurrent.registry.horizontalAngle = Double.parseDouble(myclaseet.mostCurrent.strings.format(ba,str_angulo));
			myclaseet.mostCurrent.registry.zenithAngle = Double.parseDouble(myclaseet.mostCurrent.strings.format(ba,str_cenit));
		} else {
			// degrees.mmss converted to gon
			List list_hz = myclaseet.mostCurrent.strings.split(ba,str_angulo, ".");
			int int_int = (int) (BA.ObjectToNumber(list_hz.Get((int)(0))));
			int int_int1 = (int) (Double.parseDouble(myclaseet.mostCurrent.strings.substring(ba,BA.ObjectToString((list_hz.Get((int)(2- 1)))), (int)(1), (int)(2))));
			int int_int2 = (int) (Double.parseDouble(myclaseet.mostCurrent.strings.substring(ba,BA.ObjectToString((list_hz.Get((int)(2- 1)))), (int)(3), (int)(2))));
			// Dividing by 0.9 turns degrees into gon, for example 45°30'00" = 45.5° / 0.9 = 50.556
			// gon. The divisors are cast to double so that minutes and seconds are not cut off by
			// integer division.
			myclaseet.mostCurrent.registry.horizontalAngle = (int_int + int_int1 / (double) 60 + int_int2 / (double) 3600) / 0.9;
			List list_v = myclaseet.mostCurrent.strings.split(ba,str_cenit, ".");
			int int_int4 = (int) (BA.ObjectToNumber(list_v.Get((int)(0))));
			int int_int5 = (int) (Double.parseDouble(myclaseet.mostCurrent.strings.substring(ba,BA.ObjectToString((list_v.Get((int)(2- 1)))), (int)(1), (int)(2))));
			int int_int6 = (int) (Double.parseDouble(myclaseet.mostCurrent.strings.substring(ba,BA.ObjectToString((list_v.Get((int)(2- 1)))), (int)(3), (int)(2))));
			myclaseet.mostCurrent.registry.zenithAngle = (int_int4 + int_int5 / (double) 60 + int_int6 / (double) 3600) / 0.9;
			myclaseet.mostCurrent.registry.distance = Double.parseDouble(myclaseet.mostCurrent.strings.format(ba,codigo_distancia));
		}
		;
		return "";
	}

	/**
	 * Sends the Chr(17) request and parses the reply into registry label, latitude and longitude.
	 * It returns an empty string on every exit path, so results are read from the registry.
	 */
	public static String _et_motor_sokkia_old(BA ba,
	    clsdialog dialog) throws Exception {
		int grad1;
		double grad2, grad3Per;
		String asciiControl;
		List grados; // GRADOS COMO TEXTO

		String aux = "";
		String temp = "";
		String dato = "";
		int tt = 0;

		result = "";
		// The state is reset to 0 so that a -23 from an earlier call does not remain.
		mostCurrent.registry.state = 0;

		asciiControl = mostCurrent.routines.sendCommand(ba, BA.ObjectToString(Common
		    .Chr(17)) + mostCurrent.strings.suffix, 1);
		if (!asciiControl.equals("")) {
			asciiControl.equals("-54");
		}

		result = asciiControl;

		// An empty reply or an "E" as the first character counts as an error. The code then sends
		// Chr(18) and "*TBON", sets state to -23 and returns an empty string.
		if (mostCurrent.strings.indexOf(ba, asciiControl, "E") == 1 || result.equals(""))
		{
			dialog.showMessage("ERROR ET. Pulse SEARCH...");

			asciiControl = mostCurrent.routines.sendCommand(ba,
			    BA.ObjectToString(Common.Chr(18))
			        + mostCurrent.strings.suffix, 0);

			asciiControl = mostCurrent.routines.sendCommand(ba, "*TBON" + mostCurrent.strings.suffix, 0);

			mostCurrent.registry.state = -23;

			dialog.showMessage("");

			return "";
		}

		// Por aca pasare si todo esta bien, no necesito un else

		// Quito caracteres del principio hasta que el primero sea un digito
		while (true) {
			// Leading characters are dropped one at a time until the reply starts with a digit.
			if ((Common
			    .Asc(BA.ObjectToChar(mostCurrent.strings.charAt(ba, asciiControl,
			        1L)))) <= ((Common.Asc(BA.ObjectToChar("9")))) && (
			    (Common.Asc(BA.ObjectToChar(mostCurrent.strings.charAt(ba, asciiControl,
			        1L)))) >= ((Common.Asc(BA.ObjectToChar("0"))))))
			{

				// Elimino los espacios del principio
				while (true) {
					if (!((Common.Asc(BA.ObjectToChar(mostCurrent.strings.charAt(ba, asciiControl,
					    1L)))) == ((Common.Asc(BA.ObjectToChar(" ")))))) {
						break;
					}
					if ((Common
					    .Asc(BA.ObjectToChar(mostCurrent.strings.charAt(ba, asciiControl,
					        1L)))) == ((Common.Asc(BA.ObjectToChar(" "))))) {
						tt = mostCurrent.strings.length(ba, asciiControl);
						asciiControl = mostCurrent.strings.substringFrom(ba, asciiControl, tt - 1);
					}
				}

				while (true) {
					if ((Common
					    .Asc(BA.ObjectToChar(mostCurrent.strings.getChar(ba, asciiControl,
					        1L)))) <= ((Common.Asc(BA.ObjectToChar("9")))) && ((
					    Common.Asc(BA.ObjectToChar(mostCurrent.strings.getChar(ba, asciiControl,
					        1L)))) >= ((Common.Asc(BA.ObjectToChar("0")))))) {

						// The reply is read as space-separated fields. The first goes to dato, the
						// second to temp and the third to aux. Each field ends at its next space.
						dato = mostCurrent.strings.substring(
						    ba,
						    asciiControl,
						    1,
						    mostCurrent.strings.indexOf(ba, asciiControl, " ") - 1);

						tt = mostCurrent.strings.length(ba, asciiControl);
						aux = mostCurrent.strings.substringFrom(ba, asciiControl, tt
						    - mostCurrent.strings.indexOf(ba, asciiControl, " "));

						temp = mostCurrent.strings
						    .substring(
						        ba,
						        aux,
						        1,
						        mostCurrent.strings.indexOf(ba, aux, " ") - 1);

						tt = mostCurrent.strings.length(ba, aux);

						aux = mostCurrent.strings.substringFrom(ba, aux,
						    tt - mostCurrent.strings.indexOf(ba, aux, " "));

						// Elimino los espacios en blanco
						if (mostCurrent.strings.indexOf(ba, aux, " ") > 0) {
							// This keeps only the third field when more text follows it.
							aux = mostCurrent.strings.substring(
							    ba,
							    aux,
							    1,
							    mostCurrent.strings.indexOf(ba, aux, " ") - 1);
						}

						// The raw integers are scaled. For example, 1234567 / 10000 gives 123.4567
						// with 4 decimals, and dato 12345 / 1000 gives 12.345 with 3 decimals.
						aux = mostCurrent.strings.formatNumber(ba, Double.parseDouble(aux) / (double) 10000,
						    4, 15);
						temp = mostCurrent.strings.formatNumber(ba, Double.parseDouble(temp)
						    / (double) 10000, 4, 15);
						dato = mostCurrent.strings.formatNumber(ba, Double.parseDouble(dato)
						    / (double) 1000, 3, 15);

						// valido el dato si es '0'
						if (ini.angleUnit == 0) {

							// Values are stored as formatted only while longitude is still 0.
							// Otherwise both angles are converted from degrees.minutes-seconds
							// first.
							mostCurrent.registry.label = BA.NumberToString(mostCurrent.strings.parseValue(ba, dato));

							mostCurrent.registry.latitude = mostCurrent.strings.parseValue(ba, aux);

							mostCurrent.registry.longitude = mostCurrent.strings.parseValue(ba, temp);

						} else {
							// Paso los grados.minutos segundos a decimal
							grados = mostCurrent.strings.split(ba, aux, ".");
							grad1 = (int) BA.ObjectToNumber(grados.Get(0));
							grad2 = (int) (Double.parseDouble(mostCurrent.strings.substring(ba, BA
							    .ObjectToString(grados.Get(1)), 1, 2)));
							grad3Per = (int) (Double.parseDouble(mostCurrent.strings.substring(ba, BA
							    .ObjectToString(grados.Get(1)), 3, 2)));

							// The fraction holds minutes in digits 1-2 and seconds in digits 3-4,
							// and the sum is divided by 0.9. Example: 12.3045 gives 12 + 30/60 +
							// 45/3600 = 12.5125, and 12.5125 / 0.9 = 13.9028.
							mostCurrent.registry.latitude = (grad1 + (grad2 / 60) + (grad3Per / 3600))
							    / (0.9);

							grados = mostCurrent.strings.split(ba, temp, ".");
							grad1 = (int) BA.ObjectToNumber(grados.Get(0));
							grad2 = (int) (Double.parseDouble(mostCurrent.strings.substring(ba, BA
							    .ObjectToString(grados.Get(1)), 1, 2)));
							grad3Per = (int) (Double.parseDouble(mostCurrent.strings.substring(ba, BA
							    .ObjectToString(grados.Get(1)), 3, 2)));

							mostCurrent.registry.longitude = (grad1 + (grad2 / 60) + (grad3Per / 3600))
							    / (0.9);

							mostCurrent.registry.label = BA.NumberToString(mostCurrent.strings.parseValue(ba, dato));
						}

						return "";
					}
					if ((Common
					    .Asc(BA.ObjectToChar(mostCurrent.strings.getChar(ba, asciiControl,
					        1L)))) <= ((Common.Asc(BA.ObjectToChar("9")))) && ((
					    Common.Asc(BA.ObjectToChar(mostCurrent.strings.getChar(ba, asciiControl,
					        1L)))) >= ((Common.Asc(BA.ObjectToChar("0")))))) {
						continue;
					}
					tt = mostCurrent.strings.length(ba, asciiControl);
					// If the reply does not start with a digit, its first character is removed and
					// the test is repeated.
					asciiControl = mostCurrent.strings.lastChars(ba, asciiControl, tt - 1);
				}
			}
			if ((Common
			    .Asc(BA.ObjectToChar(mostCurrent.strings.charAt(ba, asciiControl,
			        1L)))) <= ((Common.Asc(BA.ObjectToChar("9")))) && (
			    (Common.Asc(BA.ObjectToChar(mostCurrent.strings.charAt(ba, asciiControl,
			        1L)))) >= ((Common.Asc(BA.ObjectToChar("0")))))) {
				continue;
			}
			tt = mostCurrent.strings.length(ba, asciiControl);
			asciiControl = mostCurrent.strings.substringFrom(ba, asciiControl, tt - 1);
		}
	}

	
public static String _et_motor_topcon(BA _ba, clsdialog _md) throws Exception{
String _p1 = "";
String _array = "";
String _array1 = "";
String _array2 = "";
String _array3 = "";
int _grados = 0;
int _minutos = 0;
int _segundos = 0;
_respuesta = "";
mostCurrent._routines._exchange /*String*/ (_ba,"Z33090"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (3)))+mostCurrent._fileStrings._terminator /*String*/ ,(int) (1));
mostCurrent._routines._exchange /*String*/ (_ba,"C067"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (3)))+mostCurrent._fileStrings._terminator /*String*/ ,(int) (1));
// The empty request only reads the reply to the two commands above, so it must come after them.
_p1 = mostCurrent._routines._exchange /*String*/ (_ba,"",(int) (1));
// After the reset the "-54" reply is still parsed below.
if ((_p1).equals("-54")) { 
mostCurrent._routines._reset /*String*/ (_ba);};
_respuesta = _p1;
_array = mostCurrent._fileStrings._mid /*String*/ (_ba,_p1,(int)(mostCurrent._fileStrings._indexof /*int*/ (_ba,_p1,"+")+1),(int) (8));
_array1 = mostCurrent._fileStrings._mid /*String*/ (_ba,_p1,(int)(mostCurrent._fileStrings._indexof /*int*/ (_ba,_p1,"m")+1),(int) (7));
// The tail starts at "m", so the "+" search below finds the field after the first angle, not the
// distance field.
_array2 = mostCurrent._fileStrings.right /*String*/ (_ba,_p1,(int)(mostCurrent._fileStrings._length /*int*/ (_ba,_p1)-mostCurrent._fileStrings._indexof /*int*/ (_ba,_p1,"m")));
_array3 = mostCurrent._fileStrings._mid /*String*/ (_ba,_array2,(int)(mostCurrent._fileStrings._indexof /*int*/ (_ba,_array2,"+")+1),(int) (7));
// The unit marker at position 27 or 30 tells gon ("g") from sexagesimal degrees ("d")
if ((mostCurrent._fileStrings._mid /*String*/ (_ba,_respuesta,(int) (27),(int) (1)).equals("g") || mostCurrent._fileStrings._mid /*String*/ (_ba,_respuesta,(int) (30),(int) (1)).equals("g"))) { 
// The distance comes in millimetres, so 00012345 becomes 12.345.
mostCurrent._ini._distancia /*double*/  = mostCurrent._fileStrings._tonumber /*double*/ (_ba,_array)/1000.0;
// The gon reading has four implied decimals, so 1234567 becomes 123.4567.
mostCurrent._ini._primerangulo /*double*/  = mostCurrent._fileStrings._tonumber /*double*/ (_ba,_array1)/10000.0;
mostCurrent._ini._segundoangulo /*double*/  = mostCurrent._fileStrings._tonumber /*double*/ (_ba,_array3)/10000.0;
mostCurrent._ini._ensexagesimal  = 0;
 }else if((mostCurrent._fileStrings._mid /*String*/ (_ba,_respuesta,(int) (27),(int) (1)).equals("d") || mostCurrent._fileStrings._mid /*String*/ (_ba,_respuesta,(int) (30),(int) (1)).equals("d"))) { 
mostCurrent._ini._distancia /*double*/  = mostCurrent._fileStrings._tonumber /*double*/ (_ba,_array)/1000.0;
// The 3, 2 and 2 character slices read the angle as degrees, minutes and seconds. For example,
// 1234530 gives 123 + 45/60 + 30/3600 = 123.7583 degrees, and dividing by 0.9 gives 137.509 gon.
_grados = (int) Double.parseDouble(mostCurrent._fileStrings._mid /*String*/ (_ba,_array1,(int) (1),(int) (3)));
_minutos = (int) Double.parseDouble(mostCurrent._fileStrings._mid /*String*/ (_ba,_array1,(int) (4),(int) (2)));
_segundos = (int) Double.parseDouble(mostCurrent._fileStrings._mid /*String*/ (_ba,_array1,(int) (6),(int) (2)));
mostCurrent._ini._primerangulo /*double*/  = _grados+_minutos/60.0+_segundos/3600.0;
// Degrees to gon
mostCurrent._ini._primerangulo /*double*/  = mostCurrent._ini._primerangulo /*double*/ /0.9;
_grados = (int) Double.parseDouble(mostCurrent._fileStrings._mid /*String*/ (_ba,_array3,(int) (1),(int) (3)));
_minutos = (int) Double.parseDouble(mostCurrent._fileStrings._mid /*String*/ (_ba,_array3,(int) (4),(int) (2)));
_segundos = (int) Double.parseDouble(mostCurrent._fileStrings._mid /*String*/ (_ba,_array3,(int) (6),(int) (2)));
mostCurrent._ini._segundoangulo /*double*/  = _grados+_minutos/60.0+_segundos/3600.0;
mostCurrent._ini._segundoangulo /*double*/  = mostCurrent._ini._segundoangulo /*double*/ /0.9;
// Both branches store the angles in gon, so this flag only records the unit the instrument replied
// in.
mostCurrent._ini._ensexagesimal  = 1;
 };
return "";
}

/**
 * Always returns an empty string; results land only in the fields of the settings module ini, so callers must read
 * those after the call.
 */
public static String _et_motor_topcon_qsdsps(BA _rba,clsdialog _o) throws Exception{
List _aresp = null;
String _rta = "";
_aresp = new List();
 // the reading moved by 2 or more since the last one: request ST2 again
if (Common.Abs(mostCurrent._rutinas._readdouble(_rba)-mostCurrent._ini.LastValue)>=2) { 
mostCurrent._rutinas._inoutxt_acknak(_rba,"*ST2"+mostCurrent._fst._crlf,(int) (1),false,(int) (2),"");
// Re-reads the value instead of reusing the one compared, so LastValue holds the latest reading.
mostCurrent._ini.LastValue = mostCurrent._rutinas._readdouble(_rba);
 }else {
_rta = mostCurrent._rutinas._inoutxt_acknak(_rba,"",(int) (1),false,(int) (2),"");
 // an ST2 reply carries the three offsets in fields 2 to 4
if (mostCurrent._fst.inStr(_rba,_rta,"*ST2")==1) { 
_aresp = mostCurrent._fst.splitList(_rba,_rta,",");
// Fields 0 and 1 are skipped; a reply with fewer than five fields fails at these Get calls.
mostCurrent._ini.OffsetA = BA.ObjectToNumber(_aresp.Get((int) (2)));
mostCurrent._ini.OffsetB = BA.ObjectToNumber(_aresp.Get((int) (3)));
mostCurrent._ini.OffsetC = BA.ObjectToNumber(_aresp.Get((int) (4)));
mostCurrent._ini.LastValue = mostCurrent._rutinas._readdouble(_rba);
 }else {
// Any reply without the ST2 token sets both codes to -54.
mostCurrent._ini.fallbackCode = (int) (-54);
mostCurrent._ini.fallbackStatus = (int) (-54);
 };
 };
return "";
}

/**
 * Handles one order code: "M" measures, "I" copies the reference azimuth, and any other code
 * clears the status. Every path returns an empty string.
 */
public static String _et_rob_topcon_9003a_radio(anywheresoftware.b4a.BA ba,int _ordentipo,topview174.es.clsdialog _clsdialog1) throws Exception{
long _fecha = 0;
int _i = 0;
_clsdialog1.setStatus("TOPCON GPT-900_A+Radio");
if (_ordentipo==anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar("M"))) { 
_clsdialog1.setStatus("Midiendo...");
// Any nonzero state keeps the poll loop running, so this must be set before the loop starts. Zero
// means the reading finished.
mostCurrent._settings.readState = -5;
// This is the start mark for the wait limit. For example, if it reads 100, polling stops once
// readValue exceeds 110.
_fecha = (long) (mostCurrent._rutinashelper.readValue(ba));
// poll until the reading stops or the wait runs out
while (mostCurrent._settings.readState!=0 && mostCurrent._rutinashelper.readValue(ba)<=_fecha+10) {
mostCurrent._rob._runsurveycycle(ba,_clsdialog1);
if (mostCurrent._settings.readState==0) { 
mostCurrent._rutinashelper.finishReading(ba);
_clsdialog1.showMessage("lectura OK");
if (_ordentipo==anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar("M"))) { 
// readings matching none of these stop here
if (mostCurrent._filestrings.compareField(ba,mostCurrent._settings.lastReading,"Estac")<=0 && mostCurrent._filestrings.compareField(ba,mostCurrent._settings.lastReading,"Trisecci")<=0 && mostCurrent._filestrings.compareField(ba,mostCurrent._settings.lastReading,"Destac")<=0) { 
// This return is reached only when all three compareField results are zero or less.
if (true) return "";
 };
_clsdialog1.showPrompt("Lec.OK. Poner en...");
_clsdialog1.addOption("","Circulo Directo",(int) (400));
_clsdialog1.addOption("","Circulo Inverso",(int) (400));
// The option index is read only after both choices have been added.
_i = _clsdialog1.getCurrentIndex();
_etr9003ar_vuelta_de_campana(ba,_i,_clsdialog1);
 };
if (true) return "";
 };
_clsdialog1.setStatus("Esperando...");
 }
;
if (true) return "";
 }else if(_ordentipo==anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar("I"))) { 
_clsdialog1._azimut_ref = mostCurrent._settings.azimut;
_clsdialog1.refreshView();
if (true) return "";
 }else {
_clsdialog1.setStatus("");
if (true) return "";
 };
return "";
}
public static String _et_rob_topcon_ds(anywheresoftware.b4a.BA ba,int _ordentipo,topview174.es.clsdialog _clsdialog1) throws Exception{
if (_ordentipo==anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar("M"))) { 
_clsdialog1.setStatus("Midiendo...");
mostCurrent._rob._seguimiento_topcon_ds_ps_ix(ba,_clsdialog1);
 }else if(_ordentipo==anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar("I"))) { 
mostCurrent._rob._seguimiento_topcon_ds_ps_ix(ba,_clsdialog1);
// Unlike "M", this runs the init step after tracking.
_imptopc_rob(ba);
 };
if (true) return "";
return "";
}

	
	/**
	 * TOPCON Serie QS: secuencia de medición ('M') o de imposición de azimut ('I').
	 */
	public static String  _et_rob_topcon_qs(final BA ba, int conditional, clsdialog window) throws Exception
	{
		String   dato=null;

		window.setStatus("TOPCON Serie QS");

		// terminator is ETX
		rutinas._terminator = BA.ObjectToString(Common.Chr(0x03)); 
		
			//SECUENCIA M
			if( conditional==Common.Asc(BA.ObjectToChar("M")))
			{
				double thresh = 10;
				
				window.setStatus("Midiendo..."); 
				
				// ini.state is set to a nonzero value before polling so the loop always runs; it
				// ends only when the download step sets it to 0 or when the timeout is hit.
				ini.state = -5;

				double init_time = rutinas.currentTime(ba); 

				while(ini.state!=0 )
				{
					double dd=rutinas.currentTime(ba);
					// sin respuesta dentro del plazo
					if(dd>init_time+thresh) return "";
					myclaseetrob._seguimiento_topcon_qs(ba,window);
					if(ini.state==0)
					{
						rutinas.clearBuffer(ba);
						window.showMessage("lectura OK");
						
						if(conditional==Common.Asc(BA.ObjectToChar("M")))
						{
							// Only station, resection or offset setups trigger the second-face
							// measurement after a good reading.
							if(  s.compareField(ba,ini.stationType,"Estac")>0 ||  s.compareField(ba,ini.stationType,"Trisecci")>0 ||  s.compareField(ba,ini.stationType,"Destac")>0)
							{
							_etr_qs_vuelta_de_campana(ba,window);
							}
						}
						return "";
					}
					window.setStatus("Esperando..."); 
				}
				return "";
			}
			//SECUENCIA I = impone azimut
			if( conditional==Common.Asc(BA.ObjectToChar("I")))
			{//impone azimut
				myclaseetrob._seguimiento_topcon_qs(ba,window);
				
				window.setStatus("Imponiendo Azimut..."); 
				dato = BA.ObjectToString(Common.Chr(0x03));
				
				rutinas.sendCommand(ba,"N078"+dato,1);
				
				rutinas.pause(ba, 2000L);
				
				//le imponemos el azimut actual, p. ej. ZB1+0001750g
				StringBuilder   x2 = new StringBuilder();
				// The azimuth is scaled by 10000 and padded to 7 digits; 0.175 becomes 1750, which
				// is sent as ZB1+0001750g.
				x2.append("ZB1+").append(s.padLeft(ba,"0000000"+s.formatNumber(ba,Common.Abs(ini.azimuth*10000),0,15),7L)).append("g");
				dato = x2.toString() + _checksum(ba,x2.toString()) + BA.ObjectToString(Common.Chr(0x03));
				
				dato = rutinas.sendCommand(ba,dato,1);
				// A reply containing "006" is treated as accepted and "-54" as rejected; any other
				// reply shows no message.
				if(s.compareField(ba,dato,"006")>0)
				{
					rutinas.clearBuffer(ba);
					window.showMessage("Azimut Impuesto...");
				}
				else if(dato.equals("-54")) 
				{	
					rutinas.clearBuffer(ba);
					window.showMessage("Azimut NO impuesto...");
				}
				Common.Asc(BA.ObjectToChar("I"));
			}
		
		return "";
	}

    /**
     * Starts a measurement. Outside tunnel mode the tunnel offset is cleared
     * unless the device class is 4. Sets the step to 3, marks measuring as in
     * progress and calls the routine for the configured device class, device
     * type and option. The robotic Topcon routines get the character code of
     * 'M' as their command.
     */
    public static String  _et_control(BA ba,clsdialog _df) throws Exception{
		// the fields the read routine of this instrument fills are cleared first
		String[] _campos = _campos_lectura(ini._com_et.mEquipo, ini._com_et.mMarca, ini._com_et.mModelo);
		_pasar_lectura(_campos, false);
		// the instrument configured in ini._com_et, under the names this dispatch reads
		mostCurrent.registry.deviceClass = ini._com_et.mEquipo;
		mostCurrent.registry.deviceType = ini._com_et.mMarca;
		mostCurrent.registry.option = ini._com_et.mModelo;
		// The tunnel offset is kept only in tunnel mode or for device class 4; every other class
		// measures with it reset to zero before dispatch.
		if (!mostCurrent.registry.workMode.equals("Tunel")) {
			if (mostCurrent.registry.deviceClass != 4) {
				mostCurrent.registry.tunnelOffset = 0.0;
			}
		}
		// The step and the measuring flag are set before any device routine runs, so a routine
		// that reads them, or fails partway, sees step 3 with measuring in progress.
		mostCurrent.registry.step= 3;
		// This flag stays true on return, even when no branch matches the configuration. Only
		// other code clears it.
		_et_midiendo = true;
		// Only device classes 4 and 2 dispatch. Any other class still gets the offset, step and
		// flag changes above, then returns an empty string.
		if (mostCurrent.registry.deviceClass == 4) {
			if (mostCurrent.registry.deviceType == 1) {
				// Option 1 of device type 1 runs no routine, and neither does any option below 1.
				if (mostCurrent.registry.option != 1) {
					// Option 4 and every higher option select the DS routine, so a new option
					// number above 3 lands here unless it gets its own test first.
					if (mostCurrent.registry.option == 2)
						_et_rob_topcon_9003a_radio(ba,Common.Asc(BA.ObjectToChar("M")),_df);
					else if (mostCurrent.registry.option == 3)
						_et_rob_topcon_qs(ba,Common.Asc(BA.ObjectToChar("M")),_df);
					else if (mostCurrent.registry.option >= 4)
						_et_rob_topcon_ds(ba,Common.Asc(BA.ObjectToChar("M")),_df);
				}
			}
			else if (mostCurrent.registry.deviceType == 2) {
				// Device types 2 and 3 run nothing for an option they do not list. Types 4 to 7
				// ignore the option entirely.
				if (mostCurrent.registry.option == 1) {
					_et_motor_topcon(ba,_df);
				}
				else if (mostCurrent.registry.option == 2) {
					_et_motor_topcon_qsdsps(ba,_df);
				}
			}
			else if (mostCurrent.registry.deviceType == 3) {
				// Leica option 3 and device type 7 share the same TS30 routine.
				if (mostCurrent.registry.option == 1)
					_et_motor_leica_todos(ba,_df);
				else if (mostCurrent.registry.option == 2)
					_et_motor_leica_geocom(ba,_df);
				else if (mostCurrent.registry.option == 3)
					_et_motor_leica_ts30(ba,_df);
			}
			else if (mostCurrent.registry.deviceType == 4)
				_et_motor_geodimeter(ba,_df);
			else if (mostCurrent.registry.deviceType == 5)
				_et_motor_sokkia(ba,_df);
			else if (mostCurrent.registry.deviceType == 6)
				_et_motor_manual(ba,_df);
			else if (mostCurrent.registry.deviceType == 7)
				_et_motor_leica_ts30(ba,_df);
		}
		else if (mostCurrent.registry.deviceClass == 2) {
			// In class 2, the routines for types 8 and 14 option 2 receive the dialog. The others
			// get only the BA context.
			if (mostCurrent.registry.deviceType == 1) {
				if (mostCurrent.registry.option == 1)
					readEltaData(ba);
				else if (mostCurrent.registry.option == 2)
					_ettype1_option2(ba);
				else if (mostCurrent.registry.option == 3)
					_ettype1_option3(ba);
			}
			else if (mostCurrent.registry.deviceType == 2) {
				// Options 2 and 3 both run the option 2 routine.
				if (mostCurrent.registry.option == 1)
					_leedatos(ba);
				else if (mostCurrent.registry.option == 2)
					_readmeasurement(ba);
				else if (mostCurrent.registry.option == 3)
					_readmeasurement(ba);
				else if (mostCurrent.registry.option == 4)
					_ettype2_option4(ba);
				else if (mostCurrent.registry.option == 5)
					readSeries(ba);
				else if (mostCurrent.registry.option == 6)
					_lee(ba);
				else if (mostCurrent.registry.option == 7)
					_ettype2_option7(ba);
			}
			else if (mostCurrent.registry.deviceType == 3) {
				// Options 4 to 7 reach routines named after specific models, not numbered ones.
				if (mostCurrent.registry.option == 1)
					_ettopcon_option1(ba);
				else if (mostCurrent.registry.option == 2)
					readReport(ba);
				else if (mostCurrent.registry.option == 3)
					readSerial(ba);
				else if (mostCurrent.registry.option == 4)
					_ettopcon_gts720(ba);
				else if (mostCurrent.registry.option == 5)
					_ettopcon_gpt9003m(ba);
				else if (mostCurrent.registry.option == 6)
					_ettopcon_os(ba);
				else if (mostCurrent.registry.option == 7)
					_ettopcon_ds(ba);
			}
			else if (mostCurrent.registry.deviceType == 4) {
				// Options 11 to 13 reach model-named routines. Option 12 runs the same TS15
				// routine as device type 12 option 1.
				if (mostCurrent.registry.option == 1)
					readTc300(ba);
				else if (mostCurrent.registry.option == 2)
					_dorequest(ba);
				else if (mostCurrent.registry.option == 3)
					_readTc1010(ba);
				else if (mostCurrent.registry.option == 4)
					readCoordinates(ba);
				else if (mostCurrent.registry.option == 5)
					readGps(ba);
				else if (mostCurrent.registry.option == 6)
					readLeicaData(ba);
				else if (mostCurrent.registry.option == 7)
					readMeasurement(ba);
				else if (mostCurrent.registry.option == 8)
					_etleica_option8(ba);
				else if (mostCurrent.registry.option == 9)
					readTrack(ba);
				else if (mostCurrent.registry.option == 10)
					_leercoor(ba);
				else if (mostCurrent.registry.option == 11)
					_etleica1200_ts11(ba);
				else if (mostCurrent.registry.option == 12)
					_etleica_ts15(ba);
				else if (mostCurrent.registry.option == 13)
					_etleica_ts30(ba);
			}
			else if (mostCurrent.registry.deviceType == 5) {
				if (mostCurrent.registry.option == 1)
					readStation(ba);
				else if (mostCurrent.registry.option == 2)
					readData(ba);
				else if (mostCurrent.registry.option == 3)
					_readstation(ba);
				else if (mostCurrent.registry.option == 4)
					Class_Globals(ba);
			}
			else if (mostCurrent.registry.deviceType == 6) {
				if (mostCurrent.registry.option == 1)
					_readdata(ba);
				else if (mostCurrent.registry.option == 2)
					readSurvey(ba);
			}
			else if (mostCurrent.registry.deviceType == 7) {
				if (mostCurrent.registry.option == 1)
					_ettype7_option1(ba);
				else if (mostCurrent.registry.option == 2)
					_readdevice(ba);
				else if (mostCurrent.registry.option == 3)
					readMeter(ba);
			}
			else if (mostCurrent.registry.deviceType == 8)
				_et_manual(ba,_df);
			else if (mostCurrent.registry.deviceType == 9) {
				if (mostCurrent.registry.option == 1)
					_readposition(ba);
				else if (mostCurrent.registry.option == 2)
					_readposition(ba);
			}
			else if (mostCurrent.registry.deviceType == 10) {
				if (mostCurrent.registry.option == 1)
					readDevice(ba);
				else if (mostCurrent.registry.option == 2)
					_ettype10_option2(ba);
			}
			else if (mostCurrent.registry.deviceType == 11) {
				if (mostCurrent.registry.option == 1)
					_leerdispositivo(ba);
				else if (mostCurrent.registry.option == 2)
					_leerdispositivo(ba);
			}
			else if (mostCurrent.registry.deviceType == 12) {
				// The same TS15 routine as device type 4 option 12.
				if (mostCurrent.registry.option == 1)
					_etleica_ts15(ba);
				else if (mostCurrent.registry.option == 2)
					_etgeocom_zipp20_zoom40(ba);
				else if (mostCurrent.registry.option == 3)
					_etgeocom_zoom_25_30_35_50(ba);
				else if (mostCurrent.registry.option == 4)
					_etgeomax_zoom10(ba);
				else {
					// An option outside 1 to 4 only reads the value and runs no routine.
					int i = mostCurrent.registry.option;
				}
			}
			else if (mostCurrent.registry.deviceType == 13) {
				// Option 3 runs the device type 10 option 2 routine.
				if (mostCurrent.registry.option == 1)
					readSensor(ba);
				else if (mostCurrent.registry.option == 2)
					_etstonex_option2(ba);
				else if (mostCurrent.registry.option == 3)
					_ettype10_option2(ba);
				else if (mostCurrent.registry.option == 4)
					_etstonexr20_ble(ba);
				else if (mostCurrent.registry.option == 5)
					_etstonex_r35(ba);
			}
			else if (mostCurrent.registry.deviceType == 14) {
				if (mostCurrent.registry.option == 1)
					_ettrimble1_s3600_elta(ba);
				else if (mostCurrent.registry.option == 2)
					_ettrimble2_s5600_geodimeter(ba,_df);
				else if (mostCurrent.registry.option == 3)
					_ettrimble3_m3_nikon(ba);
			}
			else if (mostCurrent.registry.deviceType == 15) {
				// Only option 1 is handled for this device type.
				if (mostCurrent.registry.option == 1)
					_etspectraprecision_focus8(ba);
			}
			else if (mostCurrent.registry.deviceType == 16)
				_etsanding_1(ba);
			else if (mostCurrent.registry.deviceType == 17)
				_etlinertec_1(ba);		
		}
		// the reading goes to ini._azimut, ini._cenital, ini._distancia
		_pasar_lectura(_campos, true);
    	// The result is always an empty string, whichever routine ran or if none did.
    	return "";
	}

/**
 * Sends Chr(17) to the instrument, parses the reply into distance, latitud and longitud in
 * registro, then sends Chr(18). It always returns "". Any parse failure ends in a message box, not
 * a thrown exception.
 */
public static String  _leerdispositivo(BA ba) throws Exception{
String _texto = "";
String _resto = "";
String _la = "";
String _lc = "";
String _sd = "";
// Cleared first so the error message never shows a reply left over from an earlier reading.
_respuesta = "";
try { 
if ((ini._modo_eje.equals("Tunel")) == false) { 
rutinas.mostrarEstado(ba,"Foif Varios Mod. - Leyendo...");};
_texto = rutinas.enviarComando(ba,BA.ObjectToString(Common.Chr((int)(17)))+mostCurrent.cadenas.salto,(int)(1));
_respuesta = _texto;
 // descarta los caracteres anteriores al primer digito
while (!(((Common.Asc(BA.ObjectToChar(mostCurrent.cadenas.izquierda(ba,_texto,1L))))<=57 && (Common.Asc(BA.ObjectToChar(mostCurrent.cadenas.izquierda(ba,_texto,1L))))>=48))) {
_texto = mostCurrent.cadenas.derecha(ba,_texto,mostCurrent.cadenas.largo(ba,_texto)-1);
 }
;
while (!(((Common.Asc(BA.ObjectToChar(mostCurrent.cadenas.izquierda(ba,_texto,1L))))!=(Common.Asc(BA.ObjectToChar(" ")))))) {
if (((Common.Asc(BA.ObjectToChar(mostCurrent.cadenas.izquierda(ba,_texto,1L))))==(Common.Asc(BA.ObjectToChar(" "))))) { 
_texto = mostCurrent.cadenas.derecha(ba,_texto,mostCurrent.cadenas.largo(ba,_texto)-1);};
 }
;
 // descarta los caracteres posteriores al ultimo digito
while (!(((Common.Asc(BA.ObjectToChar(mostCurrent.cadenas.derecha(ba,_texto,1L))))<=57 && (Common.Asc(BA.ObjectToChar(mostCurrent.cadenas.derecha(ba,_texto,1L))))>=48))) {
_texto = mostCurrent.cadenas.izquierda(ba,_texto,mostCurrent.cadenas.largo(ba,_texto)-1);
 }
;
// The first field of the reply is the distance (sd). The second field goes to lc and the third to
// la.
_sd = mostCurrent.cadenas.substring(ba,_texto,(int) (1),(int) (mostCurrent.cadenas.posicion(ba,_texto," ")-1));
_la = "";
_lc = "";
 // segundo y tercer campo separados por espacios
_resto = mostCurrent.cadenas.derecha(ba,_texto,mostCurrent.cadenas.largo(ba,_texto)-mostCurrent.cadenas.posicion(ba,_texto," "));
_lc = mostCurrent.cadenas.substring(ba,_resto,(int) (1),(int) (mostCurrent.cadenas.posicion(ba,_resto," ")-1));
_resto = mostCurrent.cadenas.derecha(ba,_resto,mostCurrent.cadenas.largo(ba,_resto)-mostCurrent.cadenas.posicion(ba,_resto," "));
if (mostCurrent.cadenas.posicion(ba,_resto," ")>0) { 
_resto = mostCurrent.cadenas.substring(ba,_resto,(int) (1),(int) (mostCurrent.cadenas.posicion(ba,_resto," ")-1));};
_la = _resto;
// Raw integers carry implied decimals. For example, la 1234567 / 10000 gives 123.4567, and sd
// 12345 / 1000 gives 12.345.
_la = mostCurrent.cadenas.formato(ba,mostCurrent.cadenas.numero(ba,_la)/(double)10000,(int) (4),(int) (15));
_lc = mostCurrent.cadenas.formato(ba,mostCurrent.cadenas.numero(ba,_lc)/(double)10000,(int) (4),(int) (15));
_sd = mostCurrent.cadenas.formato(ba,mostCurrent.cadenas.numero(ba,_sd)/(double)1000,(int) (3),(int) (15));
if (ini.angleUnit==0) { 
mostCurrent.registro.distancia = mostCurrent.cadenas.numero(ba,_sd);
mostCurrent.registro.latitud = mostCurrent.cadenas.numero(ba,_la);
mostCurrent.registro.longitud = mostCurrent.cadenas.numero(ba,_lc);
 } else { 
 // grados.mmss sexagesimales a decimal y a gonios
List _grlo = new List();
_grlo = mostCurrent.cadenas.split(ba,_la,".");
int _grados = (int) BA.ObjectToNumber(_grlo.Get(0));
int _minutos = (int) Double.parseDouble(mostCurrent.cadenas.substring(ba,BA.ObjectToString(_grlo.Get((int) (1))),(int) (1),(int) (2)));
int _segundos = (int) Double.parseDouble(mostCurrent.cadenas.substring(ba,BA.ObjectToString(_grlo.Get((int) (1))),(int) (3),(int) (2)));
mostCurrent.registro.latitud = (_grados+_minutos/60.0+_segundos/3600.0)/0.9;
_grlo = mostCurrent.cadenas.split(ba,_lc,".");
_grados = (int) BA.ObjectToNumber(_grlo.Get(0));
_minutos = (int) Double.parseDouble(mostCurrent.cadenas.substring(ba,BA.ObjectToString(_grlo.Get((int) (1))),(int) (1),(int) (2)));
_segundos = (int) Double.parseDouble(mostCurrent.cadenas.substring(ba,BA.ObjectToString(_grlo.Get((int) (1))),(int) (3),(int) (2)));
mostCurrent.registro.longitud = (_grados+_minutos/60.0+_segundos/3600.0)/0.9;
mostCurrent.registro.distancia = mostCurrent.cadenas.numero(ba,_sd);
 };
// The pause comes before the Chr(18) command that follows the read.
rutinas.esperar(ba,200L);
rutinas.enviarComando(ba,BA.ObjectToString(Common.Chr((int)(18)))+mostCurrent.cadenas.salto,(int)(0));
if ((ini._modo_eje.equals("Tunel")) == false) { 
rutinas.mostrarInfo(ba,"lectura OK");};
rutinas.esperar(ba,250L);
 } 
       catch (Exception e39) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e39);
Common.Msgbox(BA.ObjectToCharSequence("Error de Lectura"+mostCurrent.cadenas.salto+"Enviar a: soporte@empresa.example"+mostCurrent.cadenas.salto+Common.LastException(ba).getMessage()+mostCurrent.cadenas.salto+_respuesta+mostCurrent.cadenas.salto+"La:   "+_la+mostCurrent.cadenas.salto+"Lc:   "+_lc+mostCurrent.cadenas.salto+"Sd:   "+_sd),BA.ObjectToCharSequence(""),ba);
 };
rutinas.mostrarEstado(ba,"");
return "";
}

public static String _etgeocom_zipp20_zoom40(BA ba) throws Exception{
List _sp = null;
String _sd = "";
String _la = "";
String _lc = "";
// Start these as empty so the error dialog can show whichever fields were read before a failure.
_sd = "";
_la = "";
_lc = "";
try {
// Skip progress messages when the connection is "Tunel".
if ((mostCurrent.registry.connection.equals("Tunel")) == false) { 
mostCurrent.routines.showMessage(ba,"ZIPP-20. Leyendo...");};
_response = mostCurrent.routines.request(ba,"meas/all"+mostCurrent.fileStrings.newline,(int) (1));
// Short answer: ask again for the pending reply
if (_response.length()<5) { 
_response = mostCurrent.routines.request(ba,"",(int) (1));};
_sp = new List();
_sp = mostCurrent.fileStrings.split(ba,_response,",");
// A reply with fewer than three comma-separated fields throws here, and the catch below handles
// it.
_sd = BA.ObjectToString(_sp.Get((int) (0)));
_la = BA.ObjectToString(_sp.Get((int) (1)));
_lc = BA.ObjectToString(_sp.Get((int) (2)));
if (ini.angleUnit==0) { 
// Values already in decimal form
mostCurrent.registry.date = Double.parseDouble(mostCurrent.fileStrings.format(ba,_sd));
mostCurrent.registry.latitude = Double.parseDouble(mostCurrent.fileStrings.format(ba,_la));
mostCurrent.registry.longitude = Double.parseDouble(mostCurrent.fileStrings.format(ba,_lc));
 }else{ 
// Angles as degrees.minutesseconds, converted to gons
_sp = mostCurrent.fileStrings.split(ba,_la,".");
// Sum degrees, minutes/60 and seconds/3600, then divide by 0.9 because 360 degrees equal 400 gons.
// With 10 degrees, 30 minutes and 0 seconds, that gives 10.5 / 0.9 = 11.667 gons. The int casts
// drop any fractional part of the minutes and seconds.
mostCurrent.registry.latitude = ((int) BA.ObjectToNumber(_sp.Get((int) (0)))+(int) Double.parseDouble(mostCurrent.fileStrings.substring(ba,BA.ObjectToString(_sp.Get((int) (1))),(int) (1),(int) (2)))/(double)60+(int) Double.parseDouble(mostCurrent.fileStrings.substring(ba,BA.ObjectToString(_sp.Get((int) (1))),(int) (3),(int) (2)))/(double)3600)/(double)0.9;
_sp = mostCurrent.fileStrings.split(ba,_lc,".");
mostCurrent.registry.longitude = ((int) BA.ObjectToNumber(_sp.Get((int) (0)))+(int) Double.parseDouble(mostCurrent.fileStrings.substring(ba,BA.ObjectToString(_sp.Get((int) (1))),(int) (1),(int) (2)))/(double)60+(int) Double.parseDouble(mostCurrent.fileStrings.substring(ba,BA.ObjectToString(_sp.Get((int) (1))),(int) (3),(int) (2)))/(double)3600)/(double)0.9;
mostCurrent.registry.date = Double.parseDouble(mostCurrent.fileStrings.format(ba,_sd));
 };
if ((mostCurrent.registry.connection.equals("Tunel")) == false) { 
mostCurrent.routines.showMessage(ba,"lectura OK");};
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
Common.Msgbox(BA.ObjectToCharSequence("Error de Lectura"+mostCurrent.fileStrings.newline+"Enviar a: soporte@empresa.example"+mostCurrent.fileStrings.newline+Common.LastException(ba).getMessage()+mostCurrent.fileStrings.newline+_response+mostCurrent.fileStrings.newline+"La:   "+_la+mostCurrent.fileStrings.newline+"Lc:   "+_lc+mostCurrent.fileStrings.newline+"Sd:   "+_sd),BA.ObjectToCharSequence(""),ba);
 };
// This runs after both success and failure, so tracking is always stopped.
mostCurrent.routines.request(ba,"meas/stop_tracking"+mostCurrent.fileStrings.newline,(int) (0));
mostCurrent.routines.setStatus(ba,"");
return "";
}

    public static String _etgeocom_zoom_25_30_35_50(BA ba) throws Exception {
        lastResult = "";
        List splitResult = new List();
        String laAnswer = "";
        String lcAnswer = "";
        String distanceAnswer = "";

        try {
            boolean shouldSearch = true;
            if (ini._modo_eje.equals("Tunel")) {
                shouldSearch = false;
            }

            if (shouldSearch) {
                mostCurrent.rutinasHelper.setStatus(ba, "TPS1200 TC11 - Leyendo...");

                // Aim at the target position before measuring
                if (_act_buscarp) {
                    mostCurrent.rutinasHelper.sendCommand(ba, ("%R1Q,9007:" + "0.000002" + "," + "0.000002") + mostCurrent.strings.lineEnd, 1);
                    mostCurrent.rutinasHelper.sendCommand(ba, "%R1Q,9011:4,4" + mostCurrent.strings.lineEnd, 1);

                    // The stored gon angles are converted to radians before being sent, so 100 gon
                    // becomes about 1.5708 rad.
                    String hzRad = BA.NumberToString((mostCurrent.deviceRegistry.hzGon * Common.cPI) / 200.0);
                    String vRad = BA.NumberToString((mostCurrent.deviceRegistry.vGon * Common.cPI) / 200.0);

                    mostCurrent.rutinasHelper.sendCommand(ba, ("%R1Q,9037:" + hzRad) + ("," + vRad + ",0") + mostCurrent.strings.lineEnd, 1);
                }
            }

            mostCurrent.rutinasHelper.sendCommand(ba, ("%R1Q,2008,2008:" + "1" + ",1") + mostCurrent.strings.lineEnd, 1);
            // The timeout setting is multiplied by 1000 before sending, so a value of 3 is sent as
            // 3000.
            String responseHz = mostCurrent.rutinasHelper.sendCommand(ba, ("%R1Q,2108,2108:" + mostCurrent.strings.formatDouble(ba, mostCurrent.deviceRegistry.measureTimeout * 1000) + ",1") + mostCurrent.strings.lineEnd, 1);

            lastResult = responseHz;

            // Reply values after ':' are: return code, Hz, V, slope distance
            String valuesPart = BA.ObjectToString(mostCurrent.strings.split(ba, responseHz, ":").Get(1));
            splitResult = mostCurrent.strings.split(ba, valuesPart, ",");

            // Index 0 is the reply's return code, so the angles and distance start at index 1; a
            // reply with fewer than four values throws and ends up in the error dialog.
            laAnswer = BA.ObjectToString(splitResult.Get(1));
            lcAnswer = BA.ObjectToString(splitResult.Get(2));
            distanceAnswer = BA.ObjectToString(splitResult.Get(3));

            // Angles come back in radians and are stored in gon (400 per turn), so x * 200 / pi;
            // for example pi/2 rad becomes 100 gon.
            mostCurrent.deviceRegistry.vAngle = ((mostCurrent.strings.parseDouble(ba, lcAnswer)) * 200.0) / Common.cPI;
            mostCurrent.deviceRegistry.hzAngle = ((mostCurrent.strings.parseDouble(ba, laAnswer)) * 200.0) / Common.cPI;
            mostCurrent.deviceRegistry.distance = mostCurrent.strings.parseDouble(ba, distanceAnswer);

            // A distance of zero triggers a further distance command, but the zero is still stored
            // and returned as the reading.
            if (mostCurrent.deviceRegistry.distance == 0.0) {
                mostCurrent.rutinasHelper.sendCommand(ba, "%R1Q,2008:3,1" + mostCurrent.strings.lineEnd, 1);
            }

            // Metres to feet
            if (mostCurrent.deviceRegistry.distanceUnit == 1) {
                // This factor is applied after the zero check, so an unmeasured distance stays 0
                // in either unit.
                mostCurrent.deviceRegistry.distance = mostCurrent.deviceRegistry.distance * 3.280833333;
            }

            if (!ini._modo_eje.equals("Tunel")) {
                mostCurrent.rutinasHelper.setStatus(ba, "");
            }

        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);

            // The text collects whatever raw reply and fields were read before the failure; any
            // that were never reached show as empty.
            String traceText = "Error de Lectura" + mostCurrent.strings.lineEnd
                    + "Enviar a: soporte@soporte.example" + mostCurrent.strings.lineEnd
                    + Common.LastException(ba).getMessage() + mostCurrent.strings.lineEnd
                    + lastResult + mostCurrent.strings.lineEnd
                    + "La:   " + laAnswer + mostCurrent.strings.lineEnd
                    + "Lc:   " + lcAnswer + mostCurrent.strings.lineEnd
                    + "Sd:   " + distanceAnswer;

            Common.Msgbox(BA.ObjectToCharSequence(traceText), BA.ObjectToCharSequence(""), ba);
        }
        // The status line is cleared on both success and error, whatever the mode.
        mostCurrent.rutinasHelper.setStatus(ba, "");
        return "";
    }

public static String  _readdata(BA ba) throws Exception{
// Reset first so the error dialog lists only the raw replies from this reading.
lastReading = "";
String Lc = "";
String La = "";
String Sd = "";
try {
if (ini._modo_eje.equals("Tunel") == false) {
   mostCurrent.routines.showStatus(ba,"Geodimeter 504/506 - Leyendo...");
    };
mostCurrent.routines.prepare(ba);
// The reply to the trigger command is not read (mode 0); the 100 ms pause gives the instrument
// time before the value requests.
mostCurrent.routines.sendCommand(ba,("TG")+(mostCurrent.textUtils.lineEnd),(int) 0);
mostCurrent.routines.delay(ba,(long) 100);
La = mostCurrent.routines.sendCommand(ba,"RG,7"+(mostCurrent.textUtils.lineEnd),(int) 1);
// A "-54" reply returns at once, skipping the finish call at the end and leaving all settings
// unchanged.
if ((La).equals("-54")) { 
return "";};
// The raw replies are joined with "/" so a parse failure can show exactly what arrived.
lastReading = La;
// Drop leading characters until the reply's value part starts
while (!(Common.Asc(BA.ObjectToChar(mostCurrent.textUtils.charAt(ba,La,(long) 1))) <= 57 && Common.Asc(BA.ObjectToChar(mostCurrent.textUtils.charAt(ba,La,(long) 1))) >= 48)) {
La = mostCurrent.textUtils.right(ba,La,mostCurrent.textUtils.length(ba,La)-1);
 };
// The count passed to lastChars keeps the text from the "=" after the marker to the end; a marker
// at position 0 is left as is.
if (mostCurrent.textUtils.indexOf(ba,La,"7=")>0) { 
La = mostCurrent.textUtils.lastChars(ba,La,mostCurrent.textUtils.length(ba,La)-mostCurrent.textUtils.indexOf(ba,La,"7=")-1);};
Sd = "";
Lc = mostCurrent.routines.sendCommand(ba,"RG,8"+(mostCurrent.textUtils.lineEnd),(int) 1);
lastReading = lastReading+"/"+Lc;
while (!(Common.Asc(BA.ObjectToChar(mostCurrent.textUtils.charAt(ba,Lc,(long) 1))) <= 57 && Common.Asc(BA.ObjectToChar(mostCurrent.textUtils.charAt(ba,Lc,(long) 1))) >= 48)) {
Lc = mostCurrent.textUtils.right(ba,Lc,mostCurrent.textUtils.length(ba,Lc)-1);
 };
if (mostCurrent.textUtils.indexOf(ba,Lc,"8=")>0) { 
Lc = mostCurrent.textUtils.lastChars(ba,Lc,mostCurrent.textUtils.length(ba,Lc)-mostCurrent.textUtils.indexOf(ba,Lc,"8=")-1);};
Sd = mostCurrent.routines.sendCommand(ba,"RG,9"+(mostCurrent.textUtils.lineEnd),(int) 1);
lastReading = lastReading+"/"+Sd;
while (!(Common.Asc(BA.ObjectToChar(mostCurrent.textUtils.charAt(ba,Sd,(long) 1))) <= 57 && Common.Asc(BA.ObjectToChar(mostCurrent.textUtils.charAt(ba,Sd,(long) 1))) >= 48)) {
Sd = mostCurrent.textUtils.right(ba,Sd,mostCurrent.textUtils.length(ba,Sd)-1);
 };
if (mostCurrent.textUtils.indexOf(ba,Sd,"9=")>0) { 
Sd = mostCurrent.textUtils.lastChars(ba,Sd,mostCurrent.textUtils.length(ba,Sd)-mostCurrent.textUtils.indexOf(ba,Sd,"9=")-1);};
// The fixed substring windows assume the fixed-width reply layout; a shorter reply throws and ends
// in the error dialog.
La = mostCurrent.textUtils.substring(ba,mostCurrent.textUtils.trim(ba,La),(int) 4,(int) 15);
Lc = mostCurrent.textUtils.substring(ba,mostCurrent.textUtils.trim(ba,Lc),(int) 4,(int) 15);
Sd = mostCurrent.textUtils.substring(ba,mostCurrent.textUtils.trim(ba,Sd),(int) 3,(int) 15);
// With unit 0 the instrument's numbers are stored unchanged; otherwise angles arrive as d.mmss.
if (mostCurrent.settings.angleUnit==0) { 
mostCurrent.settings.slopeDistance = mostCurrent.textUtils.toNumber(ba,Sd);
mostCurrent.settings.horizontalAngle = mostCurrent.textUtils.toNumber(ba,La);
mostCurrent.settings.verticalAngle = mostCurrent.textUtils.toNumber(ba,Lc);
}else {
List separar = new List();
separar = mostCurrent.textUtils.split(ba,La,".");
int degrees = (int) BA.ObjectToNumber(separar.Get((int) (0)));
int minutes = (int) Double.parseDouble(mostCurrent.textUtils.mid(ba,BA.ObjectToString(separar.Get((int) (1))),(int) (1),(int) (2)));
int seconds = (int) Double.parseDouble(mostCurrent.textUtils.mid(ba,BA.ObjectToString(separar.Get((int) (1))),(int) (3),(int) (2)));
// Sexagesimal degrees (d.mmss) to gon
mostCurrent.settings.horizontalAngle = (degrees+minutes/60.0+seconds/3600.0)/0.9;
separar = mostCurrent.textUtils.split(ba,Lc,".");
degrees = (int) BA.ObjectToNumber(separar.Get((int) (0)));
minutes = (int) Double.parseDouble(mostCurrent.textUtils.mid(ba,BA.ObjectToString(separar.Get((int) (1))),(int) (1),(int) (2)));
seconds = (int) Double.parseDouble(mostCurrent.textUtils.mid(ba,BA.ObjectToString(separar.Get((int) (1))),(int) (3),(int) (2)));
mostCurrent.settings.verticalAngle = (degrees+minutes/60.0+seconds/3600.0)/0.9;
mostCurrent.settings.slopeDistance = mostCurrent.textUtils.toNumber(ba,Sd);
};
} 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
Common.Msgbox(BA.ObjectToCharSequence(("Error de Lectura")+mostCurrent.textUtils.lineEnd+"Enviar a: soporte@empresa.example"+mostCurrent.textUtils.lineEnd+Common.LastException(ba).getMessage()+mostCurrent.textUtils.lineEnd+lastReading+mostCurrent.textUtils.lineEnd+"La:   "+La+mostCurrent.textUtils.lineEnd+"Lc:   "+Lc+mostCurrent.textUtils.lineEnd+"Sd:   "+Sd),BA.ObjectToCharSequence(""),ba);
};
// Runs after both a successful reading and a caught error, but not after the early "-54" return.
mostCurrent.routines.finish(ba,"");
return "";
}

public static String  readSurvey (anywheresoftware.b4a.BA  ba) throws Exception{
String _cmd = "";
String _angh = "";
String _angv = "";
String _distance = "";
double _res = 0;
double _res2 = 0;
List _reslist = null;
int _deg = 0;
int _min = 0;
int _sec = 0;
Exception _error = null;
_result = "";
readError: {
try {
if (mostCurrent._textutils.indexOf(ba,mostCurrent._ini._router,"Rep")==1) { 
_rep_az_cen(ba,anywheresoftware.b4a.keywords.Common.True);
 };
if ((mostCurrent._ini._router.equals("Tunel")) == false) { 
mostCurrent._routines.showMessage(ba,"Geodimeter 608s - Leyendo...");
 };
// -50 marks a read in progress; it stays set on every early return or error path.
mostCurrent._ini._status = (int) (-50);
mostCurrent._routines.connect(ba);
_cmd = "TG"+mostCurrent._textutils._newline;
mostCurrent._routines.sendCommand(ba,_cmd,(int) (0));
mostCurrent._routines.pause(ba,(long) (300));
_cmd = "RG,7"+mostCurrent._textutils._newline;
_angh = mostCurrent._routines.sendCommand(ba,_cmd,(int) (1));
// A "-54" reply to the horizontal request ends the read with an empty result, skipping the error
// dialog and the display clear.
if ((_angh).equals("-54")) { 
if (true) return "";
 };
_result = _angh;
// drop trailing characters until the reply ends in a digit
while ((anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar(mostCurrent._textutils.right(ba,_angh,(long) (1))))<=57 && anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar(mostCurrent._textutils.right(ba,_angh,(long) (1))))>=48)==false) {
_angh = mostCurrent._textutils.left(ba,_angh,mostCurrent._textutils.length(ba,_angh)-1);
 }
;
// Keeps only the text after "7="; indexOf must be above 0, so a reply starting with "7=" keeps its
// prefix.
if ((mostCurrent._textutils.indexOf(ba,_angh,"7=")>0)) { 
_angh = mostCurrent._textutils.right(ba,_angh,mostCurrent._textutils.length(ba,_angh)-mostCurrent._textutils.indexOf(ba,_angh,"7=")-1);
 };
 } 
       catch (Exception e) {
_error = e;
_angh = "";
// Each failed step leaves the block at once, so later commands are never sent; the dialog shows
// what was read so far.
break readError;
 };
try {
_cmd = "RG,8"+mostCurrent._textutils._newline;
_angv = mostCurrent._routines.sendCommand(ba,_cmd,(int) (1));
_result = _result+"/"+_angv;
while ((anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar(mostCurrent._textutils.right(ba,_angv,(long) (1))))<=57 && anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar(mostCurrent._textutils.right(ba,_angv,(long) (1))))>=48)==false) {
_angv = mostCurrent._textutils.left(ba,_angv,mostCurrent._textutils.length(ba,_angv)-1);
 }
;
if ((mostCurrent._textutils.indexOf(ba,_angv,"8=")>0)) { 
_angv = mostCurrent._textutils.right(ba,_angv,mostCurrent._textutils.length(ba,_angv)-mostCurrent._textutils.indexOf(ba,_angv,"8=")-1);
 };
 } 
       catch (Exception e) {
_error = e;
_angv = "";
break readError;
 };
try {
_cmd = "RG,9"+mostCurrent._textutils._newline;
_distance = mostCurrent._routines.sendCommand(ba,_cmd,(int) (1));
_result = _result+"/"+_distance;
while ((anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar(mostCurrent._textutils.right(ba,_distance,(long) (1))))<=57 && anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar(mostCurrent._textutils.right(ba,_distance,(long) (1))))>=48)==false) {
_distance = mostCurrent._textutils.left(ba,_distance,mostCurrent._textutils.length(ba,_distance)-1);
 }
;
if ((mostCurrent._textutils.indexOf(ba,_distance,"9=")>0)) { 
_distance = mostCurrent._textutils.right(ba,_distance,mostCurrent._textutils.length(ba,_distance)-mostCurrent._textutils.indexOf(ba,_distance,"9=")-1);
 };
 } 
       catch (Exception e) {
_error = e;
_distance = "";
break readError;
 };
try {
// Fixed offsets drop a leading label: 4 characters for the angles, 3 for the distance, keeping at
// most 15 characters after that.
_angh = mostCurrent._textutils.mid(ba,mostCurrent._textutils.trim(ba,_angh),4,15);
_angv = mostCurrent._textutils.mid(ba,mostCurrent._textutils.trim(ba,_angv),4,15);
_distance = mostCurrent._textutils.mid(ba,mostCurrent._textutils.trim(ba,_distance),3,15);
if ((mostCurrent._ini._angleformat==0)) { 
mostCurrent._ini._distancevalue = Double.parseDouble(mostCurrent._textutils.trim(ba,_distance));
mostCurrent._ini._hzangle = Double.parseDouble(mostCurrent._textutils.trim(ba,_angh));
mostCurrent._ini._vangle = Double.parseDouble(mostCurrent._textutils.trim(ba,_angv));
 }else {
_reslist = new List();
// DDD.MMSS readings are converted to decimal and divided by 0.9
_reslist = mostCurrent._textutils.split(ba,_angh,".");
_deg = (int) (BA.ObjectToNumber(_reslist.Get((int) (0))));
// Minutes are characters 1-2 and seconds 3-4 of the fraction, so the reading needs at least four
// digits after the point or the substring fails.
_min = (int) (Double.parseDouble(mostCurrent._textutils.substring(ba,BA.ObjectToString(_reslist.Get((int) (1))),1,2)));
_sec = (int) (Double.parseDouble(mostCurrent._textutils.substring(ba,BA.ObjectToString(_reslist.Get((int) (1))),3,2)));
// Example: 123.4530 gives 123 deg, 45 min, 30 sec, so 123.758333; divided by 0.9 that is about
// 137.5093.
_res = (_deg+_min/(double)60+_sec/(double)3600)/(double)0.9;
mostCurrent._ini._hzangle = _res;
_reslist = mostCurrent._textutils.split(ba,_angv,".");
_deg = (int) (BA.ObjectToNumber(_reslist.Get((int) (0))));
_min = (int) (Double.parseDouble(mostCurrent._textutils.substring(ba,BA.ObjectToString(_reslist.Get((int) (1))),1,2)));
_sec = (int) (Double.parseDouble(mostCurrent._textutils.substring(ba,BA.ObjectToString(_reslist.Get((int) (1))),3,2)));
_res2 = (_deg+_min/(double)60+_sec/(double)3600)/(double)0.9;
mostCurrent._ini._vangle = _res2;
mostCurrent._ini._distancevalue = Double.parseDouble(mostCurrent._textutils.trim(ba,_distance));
 };
// Status leaves -50 only when a non-zero distance was parsed, so a zero distance still counts as a
// failed read.
if ((mostCurrent._ini._distancevalue!=0.0)) { 
mostCurrent._ini._status = (int) (0);
 };
 } 
       catch (Exception e) {
_error = e;
 };
}
// Raw replies joined with "/" in _result go into the dialog to help diagnose bad instrument
// output.
if (_error != null) { 
(ba.processBA == null ? ba : ba.processBA).setLastException(_error);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Error de Lectura"+mostCurrent._textutils._newline+"Enviar a: soporte@empresa.example"+mostCurrent._textutils._newline+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage()+mostCurrent._textutils._newline+_result+mostCurrent._textutils._newline+"La:   "+_angh+mostCurrent._textutils._newline+"Lc:   "+_angv+mostCurrent._textutils._newline+"Sd:   "+_distance),BA.ObjectToCharSequence(""),ba);
 };
// Runs on success and on read errors alike, but not after the "-54" early return.
mostCurrent._routines.clearDisplay(ba,"");
return "";
}

    public static String _etgeomax_zoom10(BA ba) throws Exception {
        // Cleared first so an error report never shows a reply from an earlier call.
        _buf = "";
        String _la = "";
        String _calidad = "";
        String _lc = "";
        try {
            if (!ini._modo_eje.equals("Tunel")) {
                mostCurrent.rutinas.showStatus(ba,"Zoom_10 - Leyendo...");
            }
			// the read command depends on the connection and on the device model
			if (ini._modo_eje.equals("Tunel")) {
				// The tunnel sends one combined command with mode 1; direct connections send a
				// model-specific command with mode 0 and wait 200 ms before the read command.
				// Models above 2 send no zoom command.
				mostCurrent.rutinas.sendCommand(ba,"Z33090"+BA.ObjectToString(Common.Chr(3))+mostCurrent.fileStrings.endMark, 1);
			} else {
				if (mostCurrent.deviceRegistry.deviceModel == 2) {
					mostCurrent.rutinas.sendCommand(ba,"Z34093"+BA.ObjectToString(Common.Chr(3))+mostCurrent.fileStrings.endMark, 0);
					mostCurrent.rutinas.pause(ba, 200);
				} else if (mostCurrent.deviceRegistry.deviceModel <= 1) {
					mostCurrent.rutinas.sendCommand(ba,"Z32091"+BA.ObjectToString(Common.Chr(3))+mostCurrent.fileStrings.endMark, 0);
					mostCurrent.rutinas.pause(ba, 200);
				}
			}
			mostCurrent.rutinas.sendCommand(ba,"C067"+BA.ObjectToString(Common.Chr(3))+mostCurrent.fileStrings.endMark, 1);
			// Sending an empty command only reads the pending reply.
			String _reply = mostCurrent.rutinas.sendCommand(ba, "", 1);

			// "-54" disconnects here, but parsing continues on that reply and disconnect runs
			// again below.
			if (_reply.equals("-54")) {
				mostCurrent.rutinas.disconnect(ba);
			}
			// Kept in the shared field so the catch block can show the raw reply.
			_buf = _reply;

			if (mostCurrent.deviceRegistry.logMode.equals("Debug")) {
				Common.Msgbox(BA.ObjectToCharSequence("Buf: "+_reply), BA.ObjectToCharSequence("Zoom_10"), ba);
			}

			// The second character decides the reply format: "?" or "(" is space-separated, "Q" is
			// fixed-width, anything else clears the parsed strings and leaves the registry values
			// untouched.
			if (mostCurrent.fileStrings.charAt(ba, _reply,(long) (1)).equals("?") || mostCurrent.fileStrings.charAt(ba, _reply,(long) (1)).equals("(")) {
				List _out = new List();
				String _clean = _reply;
				// Unit and sign letters become spaces so the split yields the numeric fields; the
				// letter at offset 27 or 30 is still read from _buf, which keeps the unmodified
				// reply.
				_clean = _clean.replace("+"," ");
				_clean = _clean.replace("m"," ");
				_clean = _clean.replace("p"," ");
				_clean = _clean.replace("g"," ");
				_clean = _clean.replace("d"," ");
				_clean = _clean.replace("t"," ");
				_out = mostCurrent.fileStrings.split(ba,_clean," ");
				// Index 0 is skipped; the reply must yield at least four fields or Get throws.
				_calidad = BA.ObjectToString(_out.Get((int) (1)));
				_lc = BA.ObjectToString(_out.Get((int) (2)));
				_la = BA.ObjectToString(_out.Get((int) (3)));

                // the letter at position 27 or 30 of the reply selects how the values are scaled
                if (mostCurrent.fileStrings.substring(ba, _buf,(int) (27),(int) (1)).equals("g") || mostCurrent.fileStrings.substring(ba, _buf,(int) (30),(int) (1)).equals("g")) {
                    // A quality field of 9 or more characters carries one extra decimal digit, so
                    // every divisor grows tenfold, e.g. "123456789" gives 12345.6789 instead of
                    // 123456.789.
                    if (mostCurrent.fileStrings.length(ba, _calidad) >= 9) {
                        mostCurrent.deviceRegistry.sd = mostCurrent.fileStrings.toDouble(ba, _calidad) / 10000.0;
                        mostCurrent.deviceRegistry.lc = mostCurrent.fileStrings.toDouble(ba, _lc) / 100000.0;
                        mostCurrent.deviceRegistry.la = mostCurrent.fileStrings.toDouble(ba, _la) / 100000.0;
                    } else {
                        mostCurrent.deviceRegistry.sd = mostCurrent.fileStrings.toDouble(ba, _calidad) / 1000.0;
                        mostCurrent.deviceRegistry.lc = mostCurrent.fileStrings.toDouble(ba, _lc) / 10000.0;
                        mostCurrent.deviceRegistry.la = mostCurrent.fileStrings.toDouble(ba, _la) / 10000.0;
                    }
                } else if (mostCurrent.fileStrings.substring(ba, _buf,(int) (27),(int) (1)).equals("d") || mostCurrent.fileStrings.substring(ba, _buf,(int) (30),(int) (1)).equals("d")) {
                    if (mostCurrent.fileStrings.length(ba, _calidad) >= 9) {
                        mostCurrent.deviceRegistry.sd = mostCurrent.fileStrings.toDouble(ba, _calidad) / 10000.0;
                    } else {
                        mostCurrent.deviceRegistry.sd = mostCurrent.fileStrings.toDouble(ba, _calidad) / 1000.0;
                    }
                    // degrees, minutes and seconds to decimal, then divided by 0.9
                    int _dg = (int) (double)(Double.parseDouble(mostCurrent.fileStrings.substring(ba, _lc,(int) (1),(int) (3))));
                    int _mn = (int) (double)(Double.parseDouble(mostCurrent.fileStrings.substring(ba, _lc,(int) (4),(int) (2))));
                    int _sg = (int) (double)(Double.parseDouble(mostCurrent.fileStrings.substring(ba, _lc,(int) (6),(int) (2))));
                    mostCurrent.deviceRegistry.lc = _dg + _mn / 60D + _sg / 3600D;
                    mostCurrent.deviceRegistry.lc = mostCurrent.deviceRegistry.lc / 0.9;
                    int _dg1 = (int) (double)(Double.parseDouble(mostCurrent.fileStrings.substring(ba, _la,(int) (1),(int) (3))));
                    int _mn1 = (int) (double)(Double.parseDouble(mostCurrent.fileStrings.substring(ba, _la,(int) (4),(int) (2))));
                    int _sg1 = (int) (double)(Double.parseDouble(mostCurrent.fileStrings.substring(ba, _la,(int) (6),(int) (2))));
                    mostCurrent.deviceRegistry.la = _dg1 + _mn1 / 60D + _sg1 / 3600D;
                    mostCurrent.deviceRegistry.la = mostCurrent.deviceRegistry.la / 0.9;
                }
			} else if (mostCurrent.fileStrings.charAt(ba, _reply,(long) (1)).equals("Q")) {
				// Fixed-width reply: quality is 9 characters from offset 3, lc 8 from 13, la 8
				// from 22, unit letter at 30; a shorter reply throws and reaches the catch block.
				_calidad = mostCurrent.fileStrings.substring(ba, _reply,(int) (3),(int) (9));
				_lc = mostCurrent.fileStrings.substring(ba, _reply,(int) (13),(int) (8));
				_la = mostCurrent.fileStrings.substring(ba, _reply,(int) (22),(int) (8));
                if (mostCurrent.fileStrings.substring(ba, _reply,(int) (30),(int) (1)).equals("g")) {
                    mostCurrent.deviceRegistry.sd = mostCurrent.fileStrings.toDouble(ba, _calidad) / 10000.0;
                    mostCurrent.deviceRegistry.lc = mostCurrent.fileStrings.toDouble(ba, _lc) / 100000.0;
                    mostCurrent.deviceRegistry.la = mostCurrent.fileStrings.toDouble(ba, _la) / 100000.0;
                } else if (mostCurrent.fileStrings.substring(ba, _reply,(int) (30),(int) (1)).equals("d")) {
                    mostCurrent.deviceRegistry.sd = mostCurrent.fileStrings.toDouble(ba, _calidad) / 10000.0;
                    // seconds come with one decimal digit
                    int _dg = (int) (double)(Double.parseDouble(mostCurrent.fileStrings.substring(ba, _lc,(int) (1),(int) (3))));
                    int _mn = (int) (double)(Double.parseDouble(mostCurrent.fileStrings.substring(ba, _lc,(int) (4),(int) (2))));
                    int _sg = (int) (double)(Double.parseDouble(mostCurrent.fileStrings.substring(ba, _lc,(int) (6),(int) (3))));
                    // Integer division drops the tenths, so "123" seconds becomes 12, not 12.3.
                    _sg = (int) (_sg / 10D);
                    mostCurrent.deviceRegistry.lc = _dg + _mn / 60D + _sg / 3600D;
                    mostCurrent.deviceRegistry.lc = mostCurrent.deviceRegistry.lc / 0.9;
                    int _dg1 = (int) (double)(Double.parseDouble(mostCurrent.fileStrings.substring(ba, _la,(int) (1),(int) (3))));
                    int _mn1 = (int) (double)(Double.parseDouble(mostCurrent.fileStrings.substring(ba, _la,(int) (4),(int) (2))));
                    int _sg1 = (int) (double)(Double.parseDouble(mostCurrent.fileStrings.substring(ba, _la,(int) (6),(int) (3))));
                    _sg1 = (int) (_sg1 / 10D);
                    mostCurrent.deviceRegistry.la = _dg1 + _mn1 / 60D + _sg1 / 3600D;
                    mostCurrent.deviceRegistry.la = mostCurrent.deviceRegistry.la / 0.9;
                }
			} else {
				_la = "";
				_lc = "";
				_calidad = "";
			}

			mostCurrent.rutinas.disconnect(ba);
			if (mostCurrent.deviceRegistry.logMode.equals("Debug")) {
				Common.Msgbox(BA.ObjectToCharSequence("La: "+_la+"\n"+"Lc: "+_lc+"\n"+"Sd: "+_calidad), BA.ObjectToCharSequence("ETtopcon1_2"), ba);
			}
			// The second N078 is sent on purpose after another 100 ms; both are sent only on
			// direct connections.
			if (!ini._modo_eje.equals("Tunel")) {
				mostCurrent.rutinas.showStatus(ba,"lectura OK");
				mostCurrent.rutinas.pause(ba, 100);
				mostCurrent.rutinas.sendCommand(ba,"N078"+BA.ObjectToString(Common.Chr(3))+mostCurrent.fileStrings.endMark, 0);
				mostCurrent.rutinas.pause(ba, 100);
				mostCurrent.rutinas.sendCommand(ba,"N078"+BA.ObjectToString(Common.Chr(3))+mostCurrent.fileStrings.endMark, 0);
			}
		} catch (Exception e32) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e32);
			String x = "";
			x="Error de Lectura" + mostCurrent.fileStrings.endMark;
			x +="Enviar a: soporte@fabricante.example" + mostCurrent.fileStrings.endMark;
			x += Common.LastException(ba).getMessage() + mostCurrent.fileStrings.endMark;
			x += _buf + mostCurrent.fileStrings.endMark;
			x += "La:   " + _la + mostCurrent.fileStrings.endMark;
			x += "Lc:   " + _lc + mostCurrent.fileStrings.endMark;
			x += "Sd:   " + _calidad;
			Common.Msgbox(BA.ObjectToCharSequence(x),BA.ObjectToCharSequence(""), ba);
		}
		// Runs on both success and failure paths.
		mostCurrent.rutinas.setInfo(ba,"");
		return "";
	}

public static String readDevice(BA ba) throws Exception{
String _res = "";
String _sd = "";
String _lc = "";
String _la = "";
String _msg = "";
List _points = null;
int _lat_deg = 0;
int _lat_min = 0;
int _lat_sec = 0;
int _lc_deg = 0;
int _lc_min = 0;
int _lc_sec = 0;
// This is cleared first so that an error message shows only the reply to this reading.
_rawdata = "";
_lc = "";
try {
if ((mostCurrent._deviceregistry._connectiontype).equals("Tunel") == false) { 
mostCurrent._routines._showstatus(ba,"KOLIDA Varios Mod. - Leyendo...");};
// Between the commands, the pauses give the device time to respond before the next one is sent.
mostCurrent._routines._sendcommand(ba,"Xf"+mostCurrent._filestrings._lineend,(int) (0));
mostCurrent._routines._pause(ba,500L);
_res = mostCurrent._routines._sendcommand(ba,BA.ObjectToString(Common.Chr((int) (17)))+mostCurrent._filestrings._lineend,(int) (1));
_rawdata = _res;
// Drop leading characters until the reply starts with a digit
while (true) {
if (Common.Asc(BA.ObjectToChar(mostCurrent._filestrings._left(ba,_res,(long) (1))))<=57 && Common.Asc(BA.ObjectToChar(mostCurrent._filestrings._left(ba,_res,(long) (1))))>=48) { 
// Strip leading blanks
while (Common.Asc(BA.ObjectToChar(mostCurrent._filestrings._left(ba,_res,(long) (1))))==Common.Asc(BA.ObjectToChar(" "))) {
_res = mostCurrent._filestrings._right(ba,_res,mostCurrent._filestrings._length(ba,_res)-1);
 }
// Drop trailing characters until the reply ends with a digit, then take its first field
while (true) {
if (Common.Asc(BA.ObjectToChar(mostCurrent._filestrings._right(ba,_res,(long) (1))))<=57 && Common.Asc(BA.ObjectToChar(mostCurrent._filestrings._right(ba,_res,(long) (1))))>=48) { 
_sd = mostCurrent._filestrings._substring(ba,_res,(int) (1),(int) (mostCurrent._filestrings._indexof(ba,_res," ")-1));
_la = "";
_lc = "";
break;
 }
_res = mostCurrent._filestrings._left(ba,_res,mostCurrent._filestrings._length(ba,_res)-1);
 }
break;
 }
_res = mostCurrent._filestrings._right(ba,_res,mostCurrent._filestrings._length(ba,_res)-1);
 };
// Drop the first field (Sd), keeping the space before the next one.
_res = mostCurrent._filestrings._right(ba,_res,mostCurrent._filestrings._length(ba,_res)-mostCurrent._filestrings._indexof(ba,_res," "));
_lc = mostCurrent._filestrings._substring(ba,_res,(int) (1),(int) (mostCurrent._filestrings._indexof(ba,_res," ")-1));
_la = mostCurrent._filestrings._right(ba,_res,mostCurrent._filestrings._length(ba,_res)-mostCurrent._filestrings._indexof(ba,_res," "));
// La may be followed by further fields; keep only its first field.
if (mostCurrent._filestrings._indexof(ba,_la," ")>0) { 
_la = mostCurrent._filestrings._substring(ba,_la,(int) (1),(int) (mostCurrent._filestrings._indexof(ba,_la," ")-1));
 };
// Dividing by 10000 and formatting with 4 decimals turns a raw 905030 into "90.5030". The later
// split then reads this as 90°50'30".
_la = mostCurrent._filestrings._format(ba,mostCurrent._filestrings._tonumber(ba,_la)/10000.0,(int) (4),(int) (15));
_lc = mostCurrent._filestrings._format(ba,mostCurrent._filestrings._tonumber(ba,_lc)/10000.0,(int) (4),(int) (15));
// Sd is scaled by 1000 to three decimals, unlike the two angles.
_sd = mostCurrent._filestrings._format(ba,mostCurrent._filestrings._tonumber(ba,_sd)/1000.0,(int) (3),(int) (15));
// With the instrument in gon (angle unit 0) the values are kept as formatted numbers; otherwise
// they are converted from degrees.
if (ini.angleUnit==0) { 
mostCurrent._deviceregistry._sdvalue = mostCurrent._filestrings._tonumber(ba,_sd);
mostCurrent._deviceregistry._lacoordinate = mostCurrent._filestrings._tonumber(ba,_la);
mostCurrent._deviceregistry._lccoordinate = mostCurrent._filestrings._tonumber(ba,_lc);
 }else {
_points = new List();
// Values come as degrees.MMSS; convert to decimal degrees and then to gons
_points = mostCurrent._filestrings._split(ba,_la,".");
_lat_deg = (int) (BA.ObjectToNumber(_points.Get((int) (0))));
// Minutes are read from the first two digits after the point and seconds from the next two. This
// depends on the four-decimal formatting applied earlier.
_lat_min = (int) (Double.parseDouble(mostCurrent._filestrings._substring(ba,BA.ObjectToString(_points.Get((int) (1))),(int) (1),(int) (2))));
_lat_sec = (int) (Double.parseDouble(mostCurrent._filestrings._substring(ba,BA.ObjectToString(_points.Get((int) (1))),(int) (3),(int) (2))));
// Dividing decimal degrees by 0.9 converts to gons (360 degrees = 400 gons). For example,
// 90°30'00" becomes 90.5 / 0.9 = 100.5556.
mostCurrent._deviceregistry._lacoordinate = (_lat_deg+_lat_min/(double)60+_lat_sec/(double)3600)/(double)0.9;
_points = mostCurrent._filestrings._split(ba,_lc,".");
_lc_deg = (int) (BA.ObjectToNumber(_points.Get((int) (0))));
_lc_min = (int) (Double.parseDouble(mostCurrent._filestrings._substring(ba,BA.ObjectToString(_points.Get((int) (1))),(int) (1),(int) (2))));
_lc_sec = (int) (Double.parseDouble(mostCurrent._filestrings._substring(ba,BA.ObjectToString(_points.Get((int) (1))),(int) (3),(int) (2))));
mostCurrent._deviceregistry._lccoordinate = (_lc_deg+_lc_min/(double)60+_lc_sec/(double)3600)/(double)0.9;
mostCurrent._deviceregistry._sdvalue = mostCurrent._filestrings._tonumber(ba,_sd);
 };
mostCurrent._routines._pause(ba,200L);
_res = mostCurrent._routines._sendcommand(ba,BA.ObjectToString(Common.Chr((int) (18)))+mostCurrent._filestrings._lineend,(int) (0));
if ((mostCurrent._deviceregistry._connectiontype).equals("Tunel") == false) { 
mostCurrent._routines._logstatus(ba,"lectura OK");};
mostCurrent._routines._pause(ba,250L);
_res = mostCurrent._routines._sendcommand(ba,"Xg"+mostCurrent._filestrings._lineend,(int) (0));
 } 
       catch (Exception e470) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e470);
// The error text includes the raw reply and whatever fields were parsed, so a failed parse can be
// traced.
_msg = "Error de Lectura"+mostCurrent._filestrings._lineend;
_msg = _msg+"Enviar a: soporte@empresa.example"+mostCurrent._filestrings._lineend;
_msg = _msg+Common.LastException(ba).getMessage()+mostCurrent._filestrings._lineend;
_msg = _msg+_rawdata+mostCurrent._filestrings._lineend;
_msg = _msg+"La:   "+_la+mostCurrent._filestrings._lineend;
_msg = _msg+"Lc:   "+_lc+mostCurrent._filestrings._lineend;
Common.Msgbox(BA.ObjectToCharSequence(_msg+"Sd:   "+_sd),BA.ObjectToCharSequence(""),ba);
 };
// The status is cleared on both the success and the error path.
mostCurrent._routines._showstatus(ba,"");
return "";
}

public static String  _ettype10_option2(BA ba) throws Exception{
List _gga = null;
String _sd = "";
String _lc = "";
String _la = "";
String _reply = "";
String _cleaned = "";
int _lg = 0;
int _lt = 0;
int _sc = 0;
int _mc = 0;
// The raw reply is kept in this field so both error messages can show it.
_response = "";
try { 
if (ini._modo_eje.equals("Tunel") == false) { 
mostCurrent._routines._showstatus(ba,"Kolida CTS600 - Leyendo...");
 };
// In Tunel mode only the first command is sent, with no pause. Outside Tunel, a protocol above 2
// sends no setup command at all.
if (ini._modo_eje.equals("Tunel")) { 
mostCurrent._routines._exchange /*String*/ (ba,"Z33090"+BA.ObjectToString(Common.Chr((int) (0x3)))+mostCurrent._strings._delimiter,(int) (1));
 }else if((mostCurrent._registry._protocol)==2) { 
mostCurrent._routines._exchange /*String*/ (ba,"Z34093"+BA.ObjectToString(Common.Chr((int) (0x3)))+mostCurrent._strings._delimiter,(int) (1));
// Waits before the read command; the same wait follows the protocol 1 setup.
mostCurrent._routines._pause(ba,(long) (200));
 }else if((mostCurrent._registry._protocol)<=1) { 
mostCurrent._routines._exchange /*String*/ (ba,"Z32091"+BA.ObjectToString(Common.Chr((int) (0x3)))+mostCurrent._strings._delimiter,(int) (1));
mostCurrent._routines._pause(ba,(long) (200));
 };
mostCurrent._routines._exchange /*String*/ (ba,"C067"+BA.ObjectToString(Common.Chr((int) (0x3)))+mostCurrent._strings._delimiter,(int) (1));
// The empty exchange collects the reply to the previous command.
_reply = mostCurrent._routines._exchange /*String*/ (ba,"",(int) (1));
// After a "-54" reply the link is dropped, but parsing still continues on that reply.
if ((_reply).equals("-54")) { 
mostCurrent._routines._disconnect(ba);
 };
_response = _reply;
// A reply that starts with "?" or "(" is space-delimited. The unit and sign letters become spaces,
// so splitting yields the three numeric fields at indexes 1 to 3, with index 0 as the leading
// token.
if ((mostCurrent._strings._charat /*String*/ (ba,_reply,(long) (1))).equals("?") || (mostCurrent._strings._charat /*String*/ (ba,_reply,(long) (1))).equals("(")) { 
_gga = new List();
_cleaned = _reply.replace("+"," ").replace("m"," ").replace("p"," ").replace("g"," ").replace("d"," ").replace("t"," ");
_gga = mostCurrent._strings._splitfields /*anywheresoftware.b4a.objects.collections.List*/ (ba,_cleaned," ");
_sd = BA.ObjectToString(_gga.Get((int) (1)));
_lc = BA.ObjectToString(_gga.Get((int) (2)));
_la = BA.ObjectToString(_gga.Get((int) (3)));
// The unit letter is read from the raw response, not the cleaned string, because cleaning turns
// every unit letter into a space. Both offsets 27 and 30 are tried so that either reply layout is
// accepted.
if ((mostCurrent._strings._charat /*String*/ (ba,_response,(long) (27))).equals("g") || (mostCurrent._strings._charat /*String*/ (ba,_response,(long) (30))).equals("g")) { 
// A field of nine or more characters carries one extra digit of resolution. For example,
// "123456789" gives 12345.6789, while the eight-character "12345678" gives 12345.678.
if (mostCurrent._strings._length(ba,_sd)>=9) { 
mostCurrent._registry._longitude /*double*/  = mostCurrent._strings._parsevalue(ba,_sd)/(double)10000;
mostCurrent._registry._latitude /*double*/  = mostCurrent._strings._parsevalue(ba,_lc)/(double)100000;
mostCurrent._registry._altitude /*double*/  = mostCurrent._strings._parsevalue(ba,_la)/(double)100000;
 }else {
mostCurrent._registry._longitude /*double*/  = mostCurrent._strings._parsevalue(ba,_sd)/(double)1000;
mostCurrent._registry._latitude /*double*/  = mostCurrent._strings._parsevalue(ba,_lc)/(double)10000;
mostCurrent._registry._altitude /*double*/  = mostCurrent._strings._parsevalue(ba,_la)/(double)10000;
 };
// An angleformat of 0 marks values already in decimal units; 1 marks values converted from
// sexagesimal.
mostCurrent._registry._angleformat = 0;
 }else if((mostCurrent._strings._charat /*String*/ (ba,_response,(long) (27))).equals("d") || (mostCurrent._strings._charat /*String*/ (ba,_response,(long) (30))).equals("d")) { 
if (mostCurrent._strings._length(ba,_sd)>=9) { 
mostCurrent._registry._longitude /*double*/  = mostCurrent._strings._parsevalue(ba,_sd)/(double)10000;
 }else {
mostCurrent._registry._longitude /*double*/  = mostCurrent._strings._parsevalue(ba,_sd)/(double)1000;
 };
 // degrees, minutes and seconds, converted to gon by dividing by 0.9
_lg = (int)(Double.parseDouble(mostCurrent._strings._substring /*String*/ (ba,_lc,(int) (1),(int) (3))));
_lt = (int)(Double.parseDouble(mostCurrent._strings._substring /*String*/ (ba,_lc,(int) (4),(int) (2))));
_sc = (int)(Double.parseDouble(mostCurrent._strings._substring /*String*/ (ba,_lc,(int) (6),(int) (2))));
mostCurrent._registry._latitude /*double*/  = (_lg+(_lt/(double)60)+(_sc/(double)3600));
mostCurrent._registry._latitude /*double*/  = mostCurrent._registry._latitude /*double*/ /(0.9);
_lg = (int)(Double.parseDouble(mostCurrent._strings._substring /*String*/ (ba,_la,(int) (1),(int) (3))));
_lt = (int)(Double.parseDouble(mostCurrent._strings._substring /*String*/ (ba,_la,(int) (4),(int) (2))));
_sc = (int)(Double.parseDouble(mostCurrent._strings._substring /*String*/ (ba,_la,(int) (6),(int) (2))));
mostCurrent._registry._altitude /*double*/  = (_lg+(_lt/(double)60)+(_sc/(double)3600));
mostCurrent._registry._altitude /*double*/  = mostCurrent._registry._altitude /*double*/ /(0.9);
mostCurrent._registry._angleformat = 1;
 };
 }else if((mostCurrent._strings._charat /*String*/ (ba,_reply,(long) (1))).equals("Q")) { 
 // fixed-width reply
_sd = mostCurrent._strings._substring /*String*/ (ba,_reply,(int) (3),(int) (9));
_lc = mostCurrent._strings._substring /*String*/ (ba,_reply,(int) (13),(int) (8));
_la = mostCurrent._strings._substring /*String*/ (ba,_reply,(int) (22),(int) (8));
if ((mostCurrent._strings._charat /*String*/ (ba,_reply,(long) (30))).equals("g")) { 
mostCurrent._registry._longitude /*double*/  = mostCurrent._strings._parsevalue(ba,_sd)/(double)10000;
mostCurrent._registry._latitude /*double*/  = mostCurrent._strings._parsevalue(ba,_lc)/(double)100000;
mostCurrent._registry._altitude /*double*/  = mostCurrent._strings._parsevalue(ba,_la)/(double)100000;
mostCurrent._registry._angleformat = 0;
 }else if((mostCurrent._strings._charat /*String*/ (ba,_reply,(long) (30))).equals("d")) { 
mostCurrent._registry._longitude /*double*/  = mostCurrent._strings._parsevalue(ba,_sd)/(double)10000;
 // last field carries tenths of a second
_lg = (int)(Double.parseDouble(mostCurrent._strings._substring /*String*/ (ba,_lc,(int) (1),(int) (3))));
_lt = (int)(Double.parseDouble(mostCurrent._strings._substring /*String*/ (ba,_lc,(int) (4),(int) (2))));
_mc = (int)(Double.parseDouble(mostCurrent._strings._substring /*String*/ (ba,_lc,(int) (6),(int) (3))));
// The integer cast drops the tenths digit, so 365 becomes 36 whole seconds.
_mc = (int)(_mc/(double)10);
mostCurrent._registry._latitude /*double*/  = (_lg+(_lt/(double)60)+(_mc/(double)3600));
mostCurrent._registry._latitude /*double*/  = mostCurrent._registry._latitude /*double*/ /(0.9);
_lg = (int)(Double.parseDouble(mostCurrent._strings._substring /*String*/ (ba,_la,(int) (1),(int) (3))));
_lt = (int)(Double.parseDouble(mostCurrent._strings._substring /*String*/ (ba,_la,(int) (4),(int) (2))));
_mc = (int)(Double.parseDouble(mostCurrent._strings._substring /*String*/ (ba,_la,(int) (6),(int) (3))));
_mc = (int)(_mc/(double)10);
mostCurrent._registry._altitude /*double*/  = (_lg+(_lt/(double)60)+(_mc/(double)3600));
mostCurrent._registry._altitude /*double*/  = mostCurrent._registry._altitude /*double*/ /(0.9);
mostCurrent._registry._angleformat = 1;
 };
 }else if(mostCurrent._strings._indexof(ba,_response,"***")>1) { 
mostCurrent._routines._exchange /*String*/ (ba,"N078"+BA.ObjectToString(Common.Chr((int) (0x3)))+mostCurrent._strings._delimiter,(int) (1));
Common.Msgbox(BA.ObjectToCharSequence(("Enviar a: soporte@vendor.example"+mostCurrent._strings._delimiter+Common.LastException(ba).getMessage()+mostCurrent._strings._delimiter+_response+mostCurrent._strings._delimiter+"La:   "+_la+mostCurrent._strings._delimiter+"Lc:   "+_lc+mostCurrent._strings._delimiter+"Sd:   "+_sd)),BA.ObjectToCharSequence("Error de Lectura:"),ba);
return "";
 };
// The disconnect comes before the closing N078 commands, which are sent twice outside Tunel mode.
// The second one passes 0 instead of 1.
mostCurrent._routines._disconnect(ba);
if (ini._modo_eje.equals("Tunel") == false) { 
mostCurrent._routines._showstatus(ba,"lectura OK");
mostCurrent._routines._pause(ba,(long) (100));
mostCurrent._routines._exchange /*String*/ (ba,"N078"+BA.ObjectToString(Common.Chr((int) (0x3)))+mostCurrent._strings._delimiter,(int) (1));
mostCurrent._routines._pause(ba,(long) (100));
mostCurrent._routines._exchange /*String*/ (ba,"N078"+BA.ObjectToString(Common.Chr((int) (0x3)))+mostCurrent._strings._delimiter,(int) (0));
 };
 } 
       catch (Exception e135) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e135);
Common.Msgbox(BA.ObjectToCharSequence(("Error de Lectura"+mostCurrent._strings._delimiter+"Enviar a: soporte@vendor.example"+mostCurrent._strings._delimiter+Common.LastException(ba).getMessage()+mostCurrent._strings._delimiter+_response+mostCurrent._strings._delimiter+"La:   "+_la+mostCurrent._strings._delimiter+"Lc:   "+_lc+mostCurrent._strings._delimiter+"Sd:   "+_sd)),BA.ObjectToCharSequence(""),ba);
	};
// Runs after a successful read or a caught exception, but not after the "***" return.
mostCurrent._routines._clearstatus(ba,"");
return "";
}

public static String  _etleica_ts15(BA ba) throws Exception{
String _la = "";
String _lc = "";
String _sd = "";
String _answer = "";
List _l1b = null;
// _s is cleared first so the error message never shows a reply from an earlier call.
String _s = "";
_l1b = new List();
try {
if (ini._modo_eje.equals("Tunel") == false) { 
mostCurrent.rutinasHelper.showStatus(ba,"Leica TS30 - Leyendo...");
if (_act_atr==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent.rutinasHelper.sendCommand(ba,"%R1Q,18005:1"+mostCurrent.fileStrings.terminator,(int) (1));
 }else {
mostCurrent.rutinasHelper.sendCommand(ba,"%R1Q,18005:0"+mostCurrent.fileStrings.terminator,(int) (1));
 };
_answer = mostCurrent.rutinasHelper.sendCommand(ba,"%R1Q,6021:"+mostCurrent.fileStrings.terminator,(int) (1));
_answer = BA.ObjectToString(mostCurrent.fileStrings.splitList(ba,_answer,":").Get((int) (1)));
if ((int) BA.ObjectToNumber(mostCurrent.fileStrings.splitList(ba,_answer,",").Get((int) (1)))==1) { 
mostCurrent.rutinasHelper.sendCommand(ba,"%R1Q,2008,2008:8,1"+mostCurrent.fileStrings.terminator,(int) (1));
_answer = mostCurrent.rutinasHelper.sendCommand(ba,"%R1Q,2108,2108:"+mostCurrent.fileStrings.formatNumber(ba,mostCurrent.registry.measureWait*1000)+",1"+mostCurrent.fileStrings.terminator,(int) (1));
if (mostCurrent.fileStrings.indexof(ba,_answer,":")>0) { 
// The reply is split at ":" and then at ","; field 0 is skipped and fields 1 to 3 hold La, Lc and
// Sd, so fewer than four fields throws into the catch below.
_l1b = mostCurrent.fileStrings.splitList(ba,BA.ObjectToString(mostCurrent.fileStrings.splitList(ba,_answer,":").Get((int) (1))),",");
_la = BA.ObjectToString(_l1b.Get((int) (1)));
_lc = BA.ObjectToString(_l1b.Get((int) (2)));
_sd = BA.ObjectToString(_l1b.Get((int) (3)));
// Replies carry radians; *200/Pi turns them into gon, so Pi/2 rad becomes 100 gon.
mostCurrent.registry.hGrad = mostCurrent.fileStrings.parseDoble(ba,_lc)*200/anywheresoftware.b4a.keywords.Common.Pi;
mostCurrent.registry.vGrad = mostCurrent.fileStrings.parseDoble(ba,_la)*200/anywheresoftware.b4a.keywords.Common.Pi;
mostCurrent.registry.distance = mostCurrent.fileStrings.parseDoble(ba,_sd);
// An hGrad above 200 is mapped back into 0 to 200 by mirroring hGrad and shifting vGrad by 200.
// For example, h 300 and v 150 become h 100 and v -50, which wraps to 350.
if (mostCurrent.registry.hGrad>200) { 
mostCurrent.registry.hGrad = 400-mostCurrent.registry.hGrad;
mostCurrent.registry.vGrad = mostCurrent.registry.vGrad-200;
if (mostCurrent.registry.vGrad<0) { 
mostCurrent.registry.vGrad = mostCurrent.registry.vGrad+400;};
// After mirroring, the distance is forced positive so it no longer depends on the sign the
// instrument reported.
mostCurrent.registry.distance = anywheresoftware.b4a.keywords.Common.Abs(mostCurrent.registry.distance);
 };
// readStatus is cleared only when a nonzero distance arrived; otherwise it keeps its earlier
// value.
if (mostCurrent.registry.distance!=0) { 
mostCurrent.registry.readStatus = 0;
 };
 // distance in feet
if (mostCurrent.registry.distanceUnit==1) { 
// Metres are converted to feet by 3.280833333, so 10 m becomes about 32.808.
mostCurrent.registry.distance = mostCurrent.registry.distance*3.280833333;
 };
// Outside "Tunel" mode, every path through this branch returns here, so the search and measure
// steps below only run in "Tunel" mode.
if (true) return "";
 }else {
mostCurrent.rutinasHelper.sendCommand(ba,"%R1Q,2008:3,1"+mostCurrent.fileStrings.terminator,(int) (1));
// -50 marks the reading as not available.
mostCurrent.registry.readStatus = (int) (-50);
if (true) return "";
 };
 }else {
// In "Tunel" mode, the Rep handling runs only when "Rep" is found at index 1 of the mode text.
if (mostCurrent.fileStrings.indexof(ba,mostCurrent.registry.mode,"Rep")==1) { 
_repleica_ts15(ba,anywheresoftware.b4a.keywords.Common.True);
 };
 };
 };
if (_act_buscarp==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent.rutinasHelper.sendCommand(ba,"%R1Q,9007:0.000002,0.000002"+mostCurrent.fileStrings.terminator,(int) (1));
mostCurrent.rutinasHelper.sendCommand(ba,"%R1Q,9011:4,4"+mostCurrent.fileStrings.terminator,(int) (1));
 // target angles are converted from gon to radians
mostCurrent.rutinasHelper.sendCommand(ba,"%R1Q,9037:"+BA.NumberToString(mostCurrent.registry.hAngleGon*anywheresoftware.b4a.keywords.Common.Pi/200)+","+BA.NumberToString(mostCurrent.registry.vAngleGon*anywheresoftware.b4a.keywords.Common.Pi/200)+",0"+mostCurrent.fileStrings.terminator,(int) (1));
 };
if (_act_atr==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent.rutinasHelper.sendCommand(ba,"%R1Q,18005:1"+mostCurrent.fileStrings.terminator,(int) (1));
 }else {
mostCurrent.rutinasHelper.sendCommand(ba,"%R1Q,18005:0"+mostCurrent.fileStrings.terminator,(int) (1));
 };
// The distance is reset and readStatus is set to pending before measuring, so a failed or empty
// reply cannot leave an earlier reading looking valid.
mostCurrent.registry.distance = 0;
mostCurrent.registry.readStatus = (int) (-50);
mostCurrent.rutinasHelper.sendCommand(ba,"%R1Q,2008:1,1"+mostCurrent.fileStrings.terminator,(int) (1));
_s = mostCurrent.rutinasHelper.sendCommand(ba,"%R1Q,2108:"+mostCurrent.fileStrings.formatNumber(ba,mostCurrent.registry.measureWait*1000)+",1"+mostCurrent.fileStrings.terminator,(int) (1));
 // on reply "-54" the measurement is started and read once more
if ((_s).equals("-54")) { 
mostCurrent.rutinasHelper.sendCommand(ba,"%R1Q,2008:1,1"+mostCurrent.fileStrings.terminator,(int) (1));
_s = mostCurrent.rutinasHelper.sendCommand(ba,"%R1Q,2108:"+mostCurrent.fileStrings.formatNumber(ba,mostCurrent.registry.measureWait*1000)+",1"+mostCurrent.fileStrings.terminator,(int) (1));
 };
// Without ":" in the reply, nothing is parsed and hGrad, vGrad and readStatus keep their earlier
// values.
if (mostCurrent.fileStrings.indexof(ba,_s,":")>0) { 
_l1b = mostCurrent.fileStrings.splitList(ba,BA.ObjectToString(mostCurrent.fileStrings.splitList(ba,_s,":").Get((int) (1))),",");
_la = BA.ObjectToString(_l1b.Get((int) (1)));
_lc = BA.ObjectToString(_l1b.Get((int) (2)));
_sd = BA.ObjectToString(_l1b.Get((int) (3)));
mostCurrent.registry.hGrad = mostCurrent.fileStrings.parseDoble(ba,_lc)*200/anywheresoftware.b4a.keywords.Common.Pi;
mostCurrent.registry.vGrad = mostCurrent.fileStrings.parseDoble(ba,_la)*200/anywheresoftware.b4a.keywords.Common.Pi;
mostCurrent.registry.distance = mostCurrent.fileStrings.parseDoble(ba,_sd);
if (mostCurrent.registry.hGrad>200) { 
mostCurrent.registry.hGrad = 400-mostCurrent.registry.hGrad;
mostCurrent.registry.vGrad = mostCurrent.registry.vGrad-200;
if (mostCurrent.registry.vGrad<0) { 
mostCurrent.registry.vGrad = mostCurrent.registry.vGrad+400;};
mostCurrent.registry.distance = anywheresoftware.b4a.keywords.Common.Abs(mostCurrent.registry.distance);
 };
 // distance in feet
if (mostCurrent.registry.distanceUnit==1) { 
mostCurrent.registry.distance = mostCurrent.registry.distance*3.280833333;
 };
// A zero distance ends the read with readStatus still -50; this check runs after the feet
// conversion, which keeps zero as zero.
if (mostCurrent.registry.distance==0) { 
mostCurrent.rutinasHelper.sendCommand(ba,"%R1Q,2008:3,1"+mostCurrent.fileStrings.terminator,(int) (1));
if (true) return "";
 };
mostCurrent.registry.readStatus = 0;
 };
// This is still true only when no new reading replaced an hGrad above 200, because a parsed value
// has already been brought down to 200 or below.
if (mostCurrent.registry.hGrad>200) { 
mostCurrent.rutinasHelper.sendCommand(ba,"%R1Q,9028:1,1,0"+mostCurrent.fileStrings.terminator,(int) (1));
 };
if (ini._modo_eje.equals("Tunel") == false) { 
mostCurrent.rutinasHelper.showStatus(ba,"");
 };
 } 
       catch (Exception e50) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e50);
// The message lists the raw reply and the three parsed fields. Fields that were never reached show
// as empty, because they start as "".
Common.Msgbox(BA.ObjectToCharSequence("Error de Lectura"+mostCurrent.fileStrings.terminator+"Enviar a: soporte@vendor.example"+mostCurrent.fileStrings.terminator+Common.LastException(ba).getMessage()+mostCurrent.fileStrings.terminator+_s+mostCurrent.fileStrings.terminator+"La:  "+_la+mostCurrent.fileStrings.terminator+"Lc:  "+_lc+mostCurrent.fileStrings.terminator+"Sd:  "+_sd+mostCurrent.fileStrings.terminator),BA.ObjectToCharSequence("Error:"),ba);
 };
mostCurrent.rutinasHelper.showStatus(ba,"");
return "";
}

public static String  _etleica_ts30(BA ba) throws Exception{
double dd = 0;
double va = 0;
double hz = 0;
double hzMean = 0;
double hzReading = 0;
int od = 0;
int st = 0;
int shotMode = 0;
String cmd = "";
String mem = "";
String hzStr = "";
String lcStr = "";
String daStr = "";
List arg = null;
arg = new List();

_outputtext = "";
try {
if (ini._modo_eje.equals("Tunel") == false) { 
mostCurrent._routines._showstatus(ba,"Leica TS30 - Leyendo...");};
// Stays -50 when the reading fails before any distance has been parsed, so callers can tell a
// failed read from a real one.
mostCurrent._deviceregistry._distance = -50;
if (_act_atr) { 
cmd = "%R1Q,18005:1"+mostCurrent._filestrings._cr;
mostCurrent._routines._send(ba,cmd,(int) (1));
 }else {
cmd = "%R1Q,18005:0"+mostCurrent._filestrings._cr;
mostCurrent._routines._send(ba,cmd,(int) (1));
 };
// read the shot mode; it stays 0 when the reply has no value
cmd = "%R1Q,6021:"+mostCurrent._filestrings._cr;
mem = mostCurrent._routines._send(ba,cmd,(int) (1));
if (mostCurrent._filestrings._sear(ba,mem,"%R1P,0,0:0,")>=0) { 
// The reply prefix is stripped and the rest parsed as a number. A non-numeric rest throws and goes
// to the error box.
shotMode = (int)(Double.parseDouble(mem.replace("%R1P,0,0:0,","")));
 };
// In shot mode 1 a single measurement is taken and the method returns without averaging.
if (shotMode==1) { 
cmd = "%R1Q,2008,2008:8,1"+mostCurrent._filestrings._cr;
mostCurrent._routines._send(ba,cmd,(int) (1));
cmd = "%R1Q,2108,2108:"+mostCurrent._filestrings._fn_int2str(ba,mostCurrent._deviceregistry._waittime*1000)+",1"+mostCurrent._filestrings._cr;
mem = mostCurrent._routines._send(ba,cmd,(int) (1));
// The text after ':' is split on commas. Fields 1, 2 and 3 are the horizontal angle, the vertical
// angle and the distance. A short reply throws, and the handler shows whatever fields were read.
mem = BA.ObjectToString(mostCurrent._filestrings._splittext(ba,mem,":").Get((int) (1)));
arg = mostCurrent._filestrings._splittext(ba,mem,",");
hzStr = BA.ObjectToString(arg.Get((int) (1)));
lcStr = BA.ObjectToString(arg.Get((int) (2)));
daStr = BA.ObjectToString(arg.Get((int) (3)));
// Converts radians to gon: PI rad * 200 / PI = 200 gon.
mostCurrent._deviceregistry._vertgon = mostCurrent._filestrings._parsenumber(ba,lcStr)*200/Common.PI;
mostCurrent._deviceregistry._hzgon = mostCurrent._filestrings._parsenumber(ba,hzStr)*200/Common.PI;
mostCurrent._deviceregistry._distance = mostCurrent._filestrings._parsenumber(ba,daStr);
// A vertical angle above 200 gon is folded onto the other face. For example, V 250 and Hz 50
// become V 150 and Hz -150 + 400 = 250. The distance is also made non-negative.
if (mostCurrent._deviceregistry._vertgon>200) { 
mostCurrent._deviceregistry._vertgon = 400-mostCurrent._deviceregistry._vertgon;
mostCurrent._deviceregistry._hzgon = mostCurrent._deviceregistry._hzgon-200;
if (mostCurrent._deviceregistry._hzgon<0) { 
mostCurrent._deviceregistry._hzgon = mostCurrent._deviceregistry._hzgon+400;};
mostCurrent._deviceregistry._distance = Common.Abs(mostCurrent._deviceregistry._distance);
 };
if (mostCurrent._deviceregistry._distanceunit==1) { 
// When the distance unit is 1, the value is multiplied by 3.280833333.
mostCurrent._deviceregistry._distance = mostCurrent._deviceregistry._distance*3.280833333;};
if (mostCurrent._deviceregistry._distance!=0) { 
mostCurrent._deviceregistry._face = 0;
 }else {
cmd = "%R1Q,2008:3,1"+mostCurrent._filestrings._cr;
mostCurrent._routines._send(ba,cmd,(int) (1));
 };
if (true) return "";
 };
cmd = "%R1Q,2008:3,1"+mostCurrent._filestrings._cr;
mostCurrent._routines._send(ba,cmd,(int) (1));
if (mostCurrent._filestrings._sear(ba,mostCurrent._deviceregistry._mode,"Rep")==1) { 
_repleica_ts30(ba,anywheresoftware.b4a.keywords.Common.True);
 }else {
cmd = "%R1Q,9007:0.000002,0.000002"+mostCurrent._filestrings._cr;
mostCurrent._routines._send(ba,cmd,(int) (1));
cmd = "%R1Q,9011:4,4"+mostCurrent._filestrings._cr;
mostCurrent._routines._send(ba,cmd,(int) (1));
// Target angles are held in gon and sent in radians: 100 gon * PI / 200 = PI/2.
cmd = "%R1Q,9037:"+BA.NumberToString(mostCurrent._deviceregistry._targethz*anywheresoftware.b4a.keywords.Common.PI/200)+","+BA.NumberToString(mostCurrent._deviceregistry._targetv*anywheresoftware.b4a.keywords.Common.PI/200)+",0"+mostCurrent._filestrings._cr;
mostCurrent._routines._send(ba,cmd,(int) (1));
 };
hzStr = "";
lcStr = "";
daStr = "";
va = 0;
hz = 0;
dd = 0;
od = (int) (0);
// series of readings, stopped early when the status poll returns 27
while (od<_et_nlect && (st!=27)) {
cmd = "%R1Q,2008:3,1"+mostCurrent._filestrings._cr;
mostCurrent._routines._send(ba,cmd,(int) (1));
// Cleared so that a reply without a usable distance cannot reuse the previous value.
mostCurrent._deviceregistry._distance = 0;
cmd = "%R1Q,2008:1,1"+mostCurrent._filestrings._cr;
mostCurrent._routines._send(ba,cmd,(int) (1));
cmd = "%R1Q,2108:"+mostCurrent._filestrings._fn_int2str(ba,mostCurrent._deviceregistry._waittime*1000)+",1"+mostCurrent._filestrings._cr;
_outputtext = mostCurrent._routines._send(ba,cmd,(int) (1));
mem = BA.ObjectToString(mostCurrent._filestrings._splittext(ba,_outputtext,":").Get((int) (1)));
arg = mostCurrent._filestrings._splittext(ba,mem,",");
hzStr = BA.ObjectToString(arg.Get((int) (1)));
lcStr = BA.ObjectToString(arg.Get((int) (2)));
daStr = BA.ObjectToString(arg.Get((int) (3)));
mostCurrent._deviceregistry._vertgon = mostCurrent._filestrings._parsenumber(ba,lcStr)*200/anywheresoftware.b4a.keywords.Common.PI;
mostCurrent._deviceregistry._hzgon = mostCurrent._filestrings._parsenumber(ba,hzStr)*200/anywheresoftware.b4a.keywords.Common.PI;
mostCurrent._deviceregistry._distance = mostCurrent._filestrings._parsenumber(ba,daStr);
if (mostCurrent._deviceregistry._vertgon>200) { 
mostCurrent._deviceregistry._vertgon = 400-mostCurrent._deviceregistry._vertgon;
mostCurrent._deviceregistry._hzgon = mostCurrent._deviceregistry._hzgon-200;
if (mostCurrent._deviceregistry._hzgon<0) { 
mostCurrent._deviceregistry._hzgon = mostCurrent._deviceregistry._hzgon+400;};
mostCurrent._deviceregistry._distance = anywheresoftware.b4a.keywords.Common.Abs(mostCurrent._deviceregistry._distance);
 };
if (mostCurrent._deviceregistry._distance!=0) { 
mostCurrent._deviceregistry._face = 0;};
;
if (mostCurrent._deviceregistry._distanceunit==1) { 
mostCurrent._deviceregistry._distance = mostCurrent._deviceregistry._distance*3.280833333;};
// A zero or negative distance ends the series early. The device values then hold that single raw
// reading, not an average.
if (mostCurrent._deviceregistry._distance>0) { 
// keep the horizontal reading on the same side of 0/400 as the running mean
hzMean = hz/(double)od;
if (anywheresoftware.b4a.keywords.Common.Abs(hzMean-mostCurrent._deviceregistry._hzgon)>399) { 
if (mostCurrent._deviceregistry._hzgon>200) { 
hzReading = mostCurrent._deviceregistry._hzgon-400;}
else {
hzReading = mostCurrent._deviceregistry._hzgon+400;};
 }else {
hzReading = mostCurrent._deviceregistry._hzgon;
 };
hz = hz+hzReading;
va = va+mostCurrent._deviceregistry._vertgon;
dd = dd+mostCurrent._deviceregistry._distance;
od = (int) (od+1);
cmd = "%R1Q,2008:0,1"+mostCurrent._filestrings._cr;
mostCurrent._routines._send(ba,cmd,(int) (1));
if ((_et_nlect>0) && _et_cc) { 
cmd = "%R1Q,18005:1"+mostCurrent._filestrings._cr;
mostCurrent._routines._send(ba,cmd,(int) (1));
cmd = "%R1Q,9028:1,1,0"+mostCurrent._filestrings._cr;
mostCurrent._routines._send(ba,cmd,(int) (1));
 };
// The status is polled only after an accepted reading, so a 27 stops the loop with od readings
// already summed.
st = mostCurrent._routines._getstatus(ba);
 }else {
cmd = "%R1Q,2008:3,1"+mostCurrent._filestrings._cr;
mostCurrent._routines._send(ba,cmd,(int) (1));
if (true) return "";
 };
 }
cmd = "%R1Q,2008:0,1"+mostCurrent._filestrings._cr;
mostCurrent._routines._send(ba,cmd,(int) (1));
// The averages divide by od, the number of accepted readings, not by _et_nlect.
mostCurrent._deviceregistry._vertgon = va/(double)od;
mostCurrent._deviceregistry._hzgon = hz/(double)od;
mostCurrent._deviceregistry._distance = dd/(double)od;
// Undoes the 400-gon shifts added for the wrap handling, putting the mean horizontal angle back
// into 0..400.
if (mostCurrent._deviceregistry._hzgon>400) { 
mostCurrent._deviceregistry._hzgon = mostCurrent._deviceregistry._hzgon-400;};
if (mostCurrent._deviceregistry._hzgon<0) { 
mostCurrent._deviceregistry._hzgon = mostCurrent._deviceregistry._hzgon+400;};
cmd = "%R1Q,2003:1"+mostCurrent._filestrings._cr;
mem = mostCurrent._routines._send(ba,cmd,(int) (1));
mem = BA.ObjectToString(mostCurrent._filestrings._splittext(ba,mem,":").Get((int) (1)));
arg = mostCurrent._filestrings._splittext(ba,mem,",");
// Field 2 of this reply is converted to gon. Above 200 gon it triggers an extra command.
if ((mostCurrent._filestrings._parsenumber(ba,BA.ObjectToString(arg.Get((int) (2))))*200/anywheresoftware.b4a.keywords.Common.PI>200)) { 
cmd = "%R1Q,9028:1,1,0"+mostCurrent._filestrings._cr;
mostCurrent._routines._send(ba,cmd,(int) (1));
 };
if (ini._modo_eje.equals("Tunel") == false) { 
mostCurrent._routines._showstatus(ba,"");};
} catch (Exception e) {
(ba.processBA == null ? ba : ba.processBA).setLastException(e);
String lastError = "Error de Lectura"+mostCurrent._filestrings._cr;
lastError = lastError+"Enviar a: soporte@vendor.example"+mostCurrent._filestrings._cr;
lastError = lastError+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage()+mostCurrent._filestrings._cr;
lastError = lastError+_outputtext+mostCurrent._filestrings._cr;
lastError = lastError+"La:  "+hzStr+mostCurrent._filestrings._cr;
lastError = lastError+"Lc:  "+lcStr+mostCurrent._filestrings._cr;
lastError = lastError+"Sd:  "+daStr+mostCurrent._filestrings._cr;
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(lastError),BA.ObjectToCharSequence("Error:"),ba);
}
// Runs after both success and error, so the status text is cleared even in Tunel mode.
mostCurrent._routines._showstatus(ba,"");
return "";
}

    /**
     * Sends one request, then decodes the reply by the first suffix found, checking .322, then
     * .323, then .324; if none matches, the registry keeps its previous values. Always returns an
     * empty string.
     */
    public static String readTc300(BA ba) throws Exception {
        reading = "";
        String la2 = "";
        String lc2 = "";
        String sd = "";
        try {
            mostCurrent.helper.showStatus(ba, "TC-300/700 - Leyendo...");
            reading = mostCurrent.helper.readLine(ba, "GET/M/WI21/WI22/WI31" + mostCurrent.strings.clearStatus, 1);
            // .322 and .323 replies carry scaled integer values, .324 carries degrees, minutes and seconds
            int p322 = mostCurrent.strings.findSuffix(ba, reading, ".322");
            if (p322 > 0) {
                la2 = mostCurrent.strings.extract(ba, reading, 8, 8);
                sd = "";
                lc2 = mostCurrent.strings.extract(ba, reading, 24, 8);
                sd = "";
                sd = mostCurrent.strings.extract(ba, reading, 40, 8);
                // Latitude, longitude and altitude are fixed 8-character fields at offsets 8, 24
                // and 40, so a short reply fails in extract and lands in the catch block.
                // Unit 2 is 400 gon, kept as read; .323 and .324 (degrees) are divided by 0.9.
                mostCurrent.registry.latitude = mostCurrent.strings.parseNumber(ba, la2) / 100000.0d;
                mostCurrent.registry.longitude = mostCurrent.strings.parseNumber(ba, lc2) / 100000.0d;
                mostCurrent.registry.altitude = mostCurrent.strings.parseNumber(ba, sd) / 1000.0d;
                // Mode 0 is set only for .322; .323 and .324 both set mode 1.
                mostCurrent.registry.coordinateMode = 0;
            } else {
                int p323 = mostCurrent.strings.findSuffix(ba, reading, ".323");
                if (p323 > 0) {
                    la2 = mostCurrent.strings.extract(ba, reading, 8, 8);
                    sd = "";
                    lc2 = mostCurrent.strings.extract(ba, reading, 24, 8);
                    sd = "";
                    sd = mostCurrent.strings.extract(ba, reading, 40, 8);
                    mostCurrent.registry.latitude = mostCurrent.strings.parseNumber(ba, la2) / 100000.0d;
                    mostCurrent.registry.latitude /= 0.9d;
                    mostCurrent.registry.longitude = mostCurrent.strings.parseNumber(ba, lc2) / 100000.0d;
                    mostCurrent.registry.longitude /= 0.9d;
                    mostCurrent.registry.altitude = mostCurrent.strings.parseNumber(ba, sd) / 1000.0d;
                    mostCurrent.registry.coordinateMode = 1;
                } else {
                    int p324 = mostCurrent.strings.findSuffix(ba, reading, ".324");
                    if (p324 > 0) {
                        double degrees4 = Double.parseDouble(mostCurrent.strings.extract(ba, reading, 8, 3));
                        double minutes4 = Double.parseDouble(mostCurrent.strings.extract(ba, reading, 11, 2));
                        double seconds4 = Double.parseDouble(mostCurrent.strings.extract(ba, reading, 13, 2));
                        la2 = BA.NumberToString(degrees4) + " " + BA.NumberToString(minutes4) + " " + BA.NumberToString(seconds4);
                        sd = "";
                        // Seconds are read as two digits at offsets 13 and 24+5, so fractional
                        // seconds are dropped. Example: 040 30 36 gives 40 + 0.5 + 0.01 = 40.51,
                        // then /0.9 = 45.0111.
                        mostCurrent.registry.latitude = ((degrees4 + (minutes4 / 60.0d)) + (seconds4 / 3600.0d)) / 0.9d;
                        double degrees5 = Double.parseDouble(mostCurrent.strings.extract(ba, reading, 24, 3));
                        double minutes5 = Double.parseDouble(mostCurrent.strings.extract(ba, reading, 27, 2));
                        double seconds5 = Double.parseDouble(mostCurrent.strings.extract(ba, reading, 29, 2));
                        lc2 = BA.NumberToString(degrees5) + " " + BA.NumberToString(minutes5) + " " + BA.NumberToString(seconds5);
                        sd = "";
                        mostCurrent.registry.longitude = ((degrees5 + (minutes5 / 60.0d)) + (seconds5 / 3600.0d)) / 0.9d;
                        // Altitude uses the same offset and /1000 scaling as the integer formats.
                        sd = mostCurrent.strings.extract(ba, reading, 40, 8);
                        mostCurrent.registry.altitude = mostCurrent.strings.parseNumber(ba, sd) / 1000.0d;
                        mostCurrent.registry.coordinateMode = 1;
                    }
                }
            }
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            // La, Lc and Sd show whatever had been extracted before the failure, so an empty field
            // shows how far parsing got.
            Common.Msgbox(BA.ObjectToCharSequence("Error de Lectura" + mostCurrent.strings.clearStatus + "Enviar a: soporte@vendor.example" + mostCurrent.strings.clearStatus + Common.LastException(ba).getMessage() + mostCurrent.strings.clearStatus + reading + mostCurrent.strings.clearStatus + "La:   " + la2 + mostCurrent.strings.clearStatus + "Lc:   " + lc2 + mostCurrent.strings.clearStatus + "Sd:   " + sd), BA.ObjectToCharSequence(""), ba);
        }
        // Runs after success and after an error, so the status line is always cleared.
        mostCurrent.helper.setStatus(ba, "");
        return "";
    }

	/**
	 * Reads one horizontal angle, zenith angle and slope distance from the instrument into the
	 * registry; always returns "" and clears the status, and on failure shows the raw reply
	 * instead of throwing.
	 */
	public static String _leercoor(BA ba) throws Exception {
		// Cleared first so the error dialog never shows a reply left over from an earlier call.
		_rawreading = "";
		String _shz = "";
		String _sgz = "";
		String _az = "";
		try {
			// Only in a mode containing "Rep" is the instrument positioned first and the user
			// asked to sight the point before measuring.
			if (mostCurrent._strings._find(ba, mostCurrent._registry._mode, "Rep") == 1) {
				String _first = mostCurrent._strings._part(ba, mostCurrent._registry._text, 4, 15);
				String _second = mostCurrent._strings._part(ba, 100, 4, 15);
				mostCurrent._rutinas._exchange(ba, "POSIT/A/" + _first + "/" + _second + mostCurrent._strings._lineend, 1);
				Common.Msgbox(BA.ObjectToCharSequence("Colime Verticalmente el Pto y Pulse ENTER para Medir"), BA.ObjectToCharSequence("Azim.Repl."), ba);
			}
			String _command;
			if (!ini._modo_eje.equals("Tunel")) {
				mostCurrent._rutinas._show_toast_message_short(ba, "Leica TCA-1800 - Leyendo...");
				mostCurrent._rutinas._sleep(ba, 50L);
				_command = "GET/M/WI21/WI22/WI31" + mostCurrent._strings._lineend;
			} else {
				_command = "GET/I/WI21/WI22/WI31" + mostCurrent._strings._lineend;
			}
			String _reply = mostCurrent._rutinas._exchange(ba, _command, 0);
			// keep reading until a measurement line or the -54 error code arrives
			while (!(mostCurrent._strings._find(ba, _reply, "21.") == 1 || _reply.equals("-54"))) {
				_reply = mostCurrent._rutinas._exchange(ba, "", 1);
			}
			_rawreading = _reply;
			// The unit code in the reply picks the decoding; if none of .322, .323 or .324
			// appears, the registry is left unchanged.
			if (mostCurrent._strings._find(ba, _reply, ".322") > 0) {
				_az = mostCurrent._strings._slice(ba, _reply, 8, 8);
				_shz = mostCurrent._strings._slice(ba, _reply, 24, 8);
				_sgz = mostCurrent._strings._slice(ba, _reply, 40, 8);
				// Eight raw digits scaled down, e.g. 12345678 / 100000 = 123.45678; distance uses
				// 1000, so 00012345 gives 12.345.
				mostCurrent._registry._horizontal = mostCurrent._strings._val(ba, _az) / 100000.0;
				mostCurrent._registry._zenith = mostCurrent._strings._val(ba, _shz) / 100000.0;
				mostCurrent._registry._distance = mostCurrent._strings._val(ba, _sgz) / 1000.0;
				mostCurrent._registry._readingtype = 0;
			} else if (mostCurrent._strings._find(ba, _reply, ".323") > 0) {
				_az = mostCurrent._strings._slice(ba, _reply, 8, 8);
				_shz = mostCurrent._strings._slice(ba, _reply, 24, 8);
				_sgz = mostCurrent._strings._slice(ba, _reply, 40, 8);
				mostCurrent._registry._horizontal = mostCurrent._strings._val(ba, _az) / 100000.0;
				// Values are divided by 0.9, e.g. 90 / 0.9 = 100, and readingtype is set to 1
				// instead of 0.
				mostCurrent._registry._horizontal /= 0.9;
				mostCurrent._registry._zenith = mostCurrent._strings._val(ba, _shz) / 100000.0;
				mostCurrent._registry._zenith /= 0.9;
				mostCurrent._registry._distance = mostCurrent._strings._val(ba, _sgz) / 1000.0;
				mostCurrent._registry._readingtype = 1;
			} else if (mostCurrent._strings._find(ba, _reply, ".324") > 0) {
				// degrees, minutes and seconds
				double _hdeg = Double.parseDouble(mostCurrent._strings._slice(ba, _reply, 8, 3));
				double _hmin = Double.parseDouble(mostCurrent._strings._slice(ba, _reply, 11, 2));
				double _hsec = Double.parseDouble(mostCurrent._strings._slice(ba, _reply, 13, 2));
				_az = BA.NumberToString(_hdeg) + " " + BA.NumberToString(_hmin) + " " + BA.NumberToString(_hsec);
				// Packed fields combine as degrees plus minutes/60 plus seconds/3600, e.g. 45 30
				// 00 gives 45.5, then 45.5 / 0.9 = 50.56.
				mostCurrent._registry._horizontal = (_hdeg + _hmin / 60.0 + _hsec / 3600.0) / 0.9;
				double _vdeg = Double.parseDouble(mostCurrent._strings._slice(ba, _reply, 24, 3));
				double _vmin = Double.parseDouble(mostCurrent._strings._slice(ba, _reply, 27, 2));
				double _vsec = Double.parseDouble(mostCurrent._strings._slice(ba, _reply, 29, 2));
				_shz = BA.NumberToString(_vdeg) + " " + BA.NumberToString(_vmin) + " " + BA.NumberToString(_vsec);
				mostCurrent._registry._zenith = (_vdeg + _vmin / 60.0 + _vsec / 3600.0) / 0.9;
				_sgz = mostCurrent._strings._slice(ba, _reply, 40, 8);
				mostCurrent._registry._distance = mostCurrent._strings._val(ba, _sgz) / 1000.0;
				mostCurrent._registry._readingtype = 1;
			}
		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			String _message = "Error de Lectura" + mostCurrent._strings._lineend
					+ "Enviar a: soporte@vendor.example" + mostCurrent._strings._lineend
					+ Common.LastException(ba).getMessage() + mostCurrent._strings._lineend
					+ mostCurrent._strings._left(ba, _rawreading, 50L);
			// The raw reply is appended in chunks of 50 characters, at most 150 in all.
			if (mostCurrent._strings._length(ba, _rawreading) > 50) {
				_message = _message + mostCurrent._strings._slice(ba, _rawreading, 51, 50) + mostCurrent._strings._lineend;
			}
			if (mostCurrent._strings._length(ba, _rawreading) > 100) {
				_message = _message + mostCurrent._strings._slice(ba, _rawreading, 101, 50) + mostCurrent._strings._lineend;
			}
			Common.Msgbox(BA.ObjectToCharSequence(_message + "La:  " + _az + mostCurrent._strings._lineend
					+ "Lc:  " + _shz + mostCurrent._strings._lineend
					+ "Sd:  " + _sgz + mostCurrent._strings._lineend), BA.ObjectToCharSequence("Error:"), ba);
		}
		mostCurrent._rutinas._setstatus(ba, "");
		return "";
	}

 //Busca prisma sigue esto?

	// ---------------------------------------------------------
	// Leica TC11 TPS1200
	// ---------------------------------------------------------
	public static String _etleica1200_ts11 (BA processBA) throws Exception
	{
		reply = "";
		List values = new List();
		String laS = "";
		String lcS = "";
		String distS = "";
		try {
			if (!ini._modo_eje.equals("Tunel"))
			{
				rutinas._setstatus(processBA, "TPS1200 TC11 - Leyendo...");
				if (_act_buscarp) {
					mostCurrent.routines._sendcommand(processBA, "%R1Q,9007:0.000002,0.000002" + mostCurrent.fileStrings._lineend, 1);
					mostCurrent.routines._sendcommand(processBA, "%R1Q,9011:4,4" + mostCurrent.fileStrings._lineend, 1);
					// Outgoing angles go the other way, gon to radians (gon * PI / 200), so 100
					// gon is sent as about 1.5708.
					mostCurrent.routines._sendcommand(processBA, "%R1Q,9037:" + BA.NumberToString(ini.hzGon * Common.PI / 200.0) + "," + BA.NumberToString(ini.vGon * Common.PI / 200.0) + ",0" + mostCurrent.fileStrings._lineend, 1);
				}
			}			
			mostCurrent.routines._sendcommand(processBA, "%R1Q,2008,2008:1,1" + mostCurrent.fileStrings._lineend, 1);
			// The timeout is given in seconds in ini and sent in milliseconds, so 5 becomes 5000.
			reply = mostCurrent.routines._sendcommand(processBA, "%R1Q,2108,2108:" + mostCurrent.fileStrings._fn_int2str(processBA, ini.measureTimeout * 1000) + ",1" + mostCurrent.fileStrings._lineend, 1);
			// The reply is split on ":" and field 1 holds the data, so a reply without ":" or with
			// fewer than four comma fields throws here and lands in the catch below.
			String replyData = BA.ObjectToString(mostCurrent.fileStrings._splitfields(processBA, reply, ":").Get((int) (1)));
			values = mostCurrent.fileStrings._splitfields(processBA, replyData, ",");
			laS = BA.ObjectToString(values.Get((int) (1)));
			lcS = BA.ObjectToString(values.Get((int) (2)));
			distS = BA.ObjectToString(values.Get((int) (3))); 
			// Convert into current Hz and V units
			ini.lcGon = mostCurrent.fileStrings._parsevalue(processBA, lcS) * 200.0 / Common.PI;
			ini.laGon = mostCurrent.fileStrings._parsevalue(processBA, laS) * 200.0 / Common.PI;
			ini.distance = mostCurrent.fileStrings._parsevalue(processBA, distS);
			
			// Zero distance: send command 2008 with mode 3
			if (ini.distance==0) {
				mostCurrent.routines._sendcommand(processBA, "%R1Q,2008:3,1" + mostCurrent.fileStrings._lineend, 1);
			}
			if (ini.distanceUnit == 1) { //m-ft cambio de unidades no lo va a hacer siempre.
				// Metres to feet: 10 m becomes about 32.81 ft; only distanceUnit 1 converts.
				ini.distance *= 3.280833333;
			}
			if (!ini._modo_eje.equals("Tunel"))
			{
				
				rutinas._setstatus(processBA, "");
			}
		} catch (Exception e1) {
			(processBA.processBA == null ? processBA : processBA.processBA).setLastException(e1);
			Common.Msgbox(BA.ObjectToCharSequence("Error de Lectura" + mostCurrent.fileStrings._lineend + "Enviar a: soporte@empresa.example" + mostCurrent.fileStrings._lineend + Common.LastException(processBA).getMessage() + mostCurrent.fileStrings._lineend + reply + mostCurrent.fileStrings._lineend + "La:   " + laS + mostCurrent.fileStrings._lineend + "Lc:   " +lcS + mostCurrent.fileStrings._lineend + "Sd:   " + distS)
					, BA.ObjectToCharSequence(""), processBA);		
		}
		rutinas._setstatus(processBA, "");
		
		return "";
	}

/**
 * Reads one position record and writes latitude, longitude and speed into ini. The reply format is
 * chosen by marker ".322", ".323" or ".324"; with none of them, ini is left unchanged. Always
 * returns "".
 */
public static String _dorequest(BA ba) throws Exception{
        _response = "";
        String Latitud="", Longitud="", Velocidad = "";
        try {
        	rutinas._showmessage(ba, "TC-605L/805L - Leyendo...");
        	_response = rutinas._sendcommand(ba, "GET/M/WI21/WI22/WI31"+s._newline, 1);
        	// The tests use > 0, so a marker at index 0 does not match; the first marker found
        	// wins.
        	if (s._indexof(ba,_response,".322") > 0) {
        		 Latitud = s._extract(ba,_response,8,8);
        		 Longitud = s._extract(ba,_response,24,8);
        		 Velocidad = s._extract(ba,_response,40,8);
        		 ini.latitude = s._parsevalue(ba,Latitud)/100000;
        		 ini.longitude = s._parsevalue(ba,Longitud)/100000;
        		 ini.speed = s._parsevalue(ba,Velocidad)/1000;
        		 ini.dbuedaquedoninguna = 0;
	 		} else if (s._indexof(ba,_response,".323") > 0) {
       		 	Latitud = s._extract(ba,_response,8,8);
       		 	Longitud = s._extract(ba,_response,24,8);
       		 	Velocidad = s._extract(ba,_response,40,8);
       		 	// Same field layout as ".322", but each coordinate is also divided by 0.9, e.g.
       		 	// raw 4500000 gives 45 / 0.9 = 50.
       		 	ini.latitude = s._parsevalue(ba,Latitud)/100000/0.9;
       		 	ini.longitude = s._parsevalue(ba,Longitud)/100000/0.9;
       		 	ini.speed = s._parsevalue(ba,Velocidad)/1000;
       		 	ini.dbuedaquedoninguna = 1;
	 		} else if (s._indexof(ba,_response,".324") > 0) {
                double _DMMi, _DMMf, _SS;
                // degrees, minutes and seconds
                _DMMi = Double.parseDouble(s._extract(ba,_response,8,3));
                _DMMf = Double.parseDouble(s._extract(ba,_response,11,2));
                _SS = Double.parseDouble(s._extract(ba,_response,13,2));
                Latitud = BA.NumberToString(_DMMi) +" "+ BA.NumberToString(_DMMf) +" "+ BA.NumberToString(_SS);
                // Degrees plus minutes/60 plus seconds/3600, then divided by 0.9; e.g. 045 30 00
                // gives 45.5 / 0.9 ≈ 50.56.
                ini.latitude = (_DMMi+_DMMf/60+_SS/3600)/0.9;
                _DMMi = Double.parseDouble(s._extract(ba,_response,24,3));
                _DMMf = Double.parseDouble(s._extract(ba,_response,27,2));
                _SS = Double.parseDouble(s._extract(ba,_response,29,2));
                Longitud = BA.NumberToString(_DMMi) +" "+ BA.NumberToString(_DMMf) +" "+ BA.NumberToString(_SS);
                ini.longitude = (_DMMi+_DMMf/60+_SS/3600)/0.9;
                Velocidad = s._extract(ba,_response,40,8);
                ini.speed = s._parsevalue(ba,Velocidad)/1000;
                ini.dbuedaquedoninguna = 1;
			}
        } catch (Exception e1) {
        	(ba.processBA == null ? ba : ba.processBA).setLastException(e1);
        	// The dialog shows the raw reply and whichever fields were extracted before the
        	// failure.
        	Common.Msgbox(BA.ObjectToCharSequence("Error de Lectura"+s._newline+"Enviar a: soporte@empresa.example"+s._newline+Common.LastException(ba).getMessage()+s._newline+_response+s._newline+"La:   "+Latitud+s._newline+"Lc:   "+Longitud+s._newline+"Sd:   "+Velocidad), BA.ObjectToCharSequence(""), ba);
        }
        
		// Runs after success or failure, so the status text is always cleared.
		rutinas._setstatus(ba, "");

		return "";
	}

    // Reads horizontal angle, vertical angle and slope distance from a TC-1010/1610 total station
    // and stores them in the ini module, converted to gon where the instrument answers in degrees.
    public static String _readTc1010(BA ba) throws Exception {
        String horizontal = "";
        String vertical = "";
        String distance = "";
        try {
            myclaseet.mostCurrent._rutinas._showProgress(ba, "TC-1010/1610 - Leyendo...");
            String command = "GET/M/WI21/WI22/WI31" + s._crlf;
            String response = myclaseet.mostCurrent._rutinas._sendCommand(ba, command, 1);
            // The raw reply is stored before parsing so the error message can show it if parsing
            // fails.
            _lastReading = response;
            // The unit code embedded in the reply selects the parsing branch. If no code matches,
            // the ini values keep their previous reading.
            if (myclaseet.mostCurrent._s._instr(ba, response, ".102") > 0) {
                // Angles already in gon
                horizontal = myclaseet.mostCurrent._s._mid(ba, response, 8, 8);
                distance = "";
                vertical = myclaseet.mostCurrent._s._mid(ba, response, 24, 8);
                distance = "";
                distance = myclaseet.mostCurrent._s._mid(ba, response, 40, 8);
                // The raw angle field carries five implied decimals. For example, "10000000"
                // becomes 100.00000.
                myclaseet.mostCurrent._ini._horizontalAngle = myclaseet.mostCurrent._s._val(ba, horizontal) / 100000.0;
                myclaseet.mostCurrent._ini._verticalAngle = myclaseet.mostCurrent._s._val(ba, vertical) / 100000.0;
                // The distance field holds millimetres. For example, "00012345" becomes 12.345.
                myclaseet.mostCurrent._ini._slopeDistance = myclaseet.mostCurrent._s._val(ba, distance) / 1000.0;
                // An angle unit of 0 marks values the instrument already gave in gon. The two
                // degree branches set 1 instead.
                myclaseet.mostCurrent._ini._angleUnit = 0;
            } else if (myclaseet.mostCurrent._s._instr(ba, response, ".103") > 0) {
                // Decimal degrees, converted to gon
                horizontal = myclaseet.mostCurrent._s._mid(ba, response, 8, 8);
                distance = "";
                vertical = myclaseet.mostCurrent._s._mid(ba, response, 24, 8);
                distance = "";
                distance = myclaseet.mostCurrent._s._mid(ba, response, 40, 8);
                myclaseet.mostCurrent._ini._horizontalAngle = myclaseet.mostCurrent._s._val(ba, horizontal) / 100000.0;
                // Dividing by 0.9 converts decimal degrees to gon. For example, 90.00000 degrees
                // becomes 100.0 gon.
                myclaseet.mostCurrent._ini._horizontalAngle /= 0.9;
                myclaseet.mostCurrent._ini._verticalAngle = myclaseet.mostCurrent._s._val(ba, vertical) / 100000.0;
                myclaseet.mostCurrent._ini._verticalAngle /= 0.9;
                myclaseet.mostCurrent._ini._slopeDistance = myclaseet.mostCurrent._s._val(ba, distance) / 1000.0;
                myclaseet.mostCurrent._ini._angleUnit = 1;
            } else if (myclaseet.mostCurrent._s._instr(ba, response, ".104") > 0) {
                // Degrees, minutes and seconds, converted to gon
                double hzDegrees = Double.parseDouble(myclaseet.mostCurrent._s._mid(ba, response, 8, 3));
                double hzMinutes = Double.parseDouble(myclaseet.mostCurrent._s._mid(ba, response, 11, 2));
                double hzSeconds = Double.parseDouble(myclaseet.mostCurrent._s._mid(ba, response, 13, 2));
                horizontal = BA.NumberToString(hzDegrees) + " " + BA.NumberToString(hzMinutes) + " "
                        + BA.NumberToString(hzSeconds);
                distance = "";
                // Dividing by 0.9 turns degrees into gon, since 1 gon is 0.9 degrees. For example,
                // 90°30'00" gives 90.5 / 0.9 = 100.5556 gon.
                myclaseet.mostCurrent._ini._horizontalAngle = (hzDegrees + hzMinutes / 60.0 + hzSeconds / 3600.0) / 0.9;
                double vDegrees = Double.parseDouble(myclaseet.mostCurrent._s._mid(ba, response, 24, 3));
                double vMinutes = Double.parseDouble(myclaseet.mostCurrent._s._mid(ba, response, 27, 2));
                double vSeconds = Double.parseDouble(myclaseet.mostCurrent._s._mid(ba, response, 29, 2));
                vertical = BA.NumberToString(vDegrees) + " " + BA.NumberToString(vMinutes) + " "
                        + BA.NumberToString(vSeconds);
                distance = "";
                myclaseet.mostCurrent._ini._verticalAngle = (vDegrees + vMinutes / 60.0 + vSeconds / 3600.0) / 0.9;
                distance = myclaseet.mostCurrent._s._mid(ba, response, 40, 8);
                myclaseet.mostCurrent._ini._slopeDistance = myclaseet.mostCurrent._s._val(ba, distance) / 1000.0;
                myclaseet.mostCurrent._ini._angleUnit = 1;
            }
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            // The partial fields are included so the reply can be matched to the step where
            // parsing stopped.
            String message = "Error de Lectura" + s._crlf
                    + "Enviar a: soporte@empresa.example" + s._crlf
                    + Common.LastException(ba).getMessage() + s._crlf
                    + _lastReading + s._crlf
                    + "La:   " + horizontal + s._crlf
                    + "Lc:   " + vertical + s._crlf;
            Common.Msgbox(BA.ObjectToCharSequence(message + "Sd:   " + distance), BA.ObjectToCharSequence(""), ba);
        }
        // This runs on both success and failure, so the progress text is always cleared.
        myclaseet.mostCurrent._rutinas._showStatus(ba, "");
        return "";
    }

    // Requests the position from the instrument, stores it in ini and shows an error box
    // with the raw answer if it cannot be read.
    public static String readCoordinates(BA ba) throws Exception {
        lastResponse = "";
        String _saltitud = "";
        String latitudeText = "";
        String longitudeText = "";
        try {
            rutinas.showMessage(ba, "TC-1101/1105 - Leyendo...");
            String command = "GET/M/WI21/WI22/WI31" + s.lineBreak;
            String response = rutinas.readLine(ba, command, 0);
            // keep reading until the answer line (starting with "21.") or the error code -54 arrives
            while (!(s.indexOf(ba, response, "21.") == 1 || response.equals("-54"))) {
                response = rutinas.readLine(ba, "", 1);
            }
            lastResponse = response;
            // Only ".322", ".323" and ".324" are handled; any other answer, including "-54",
            // leaves ini untouched and no error box appears.
            if (s.indexOf(ba, response, ".322") > 0) {
                // Latitude, longitude and altitude sit at fixed offsets 8, 24 and 40, each 8
                // characters wide, in all three formats.
                latitudeText = s.substring(ba, response, 8, 8);
                longitudeText = s.substring(ba, response, 24, 8);
                _saltitud = s.substring(ba, response, 40, 8);
                // Five implied decimals: "04512345" becomes 45.12345, while altitude keeps three,
                // so "00123456" becomes 123.456.
                ini.latitude_north = s.toDouble(ba, latitudeText) / 100000.0;
                ini.longitude_east = s.toDouble(ba, longitudeText) / 100000.0;
                ini.altitude_m = s.toDouble(ba, _saltitud) / 1000.0;
                ini.afterread_actions = 0;
            } else if (s.indexOf(ba, response, ".323") > 0) {
                latitudeText = s.substring(ba, response, 8, 8);
                longitudeText = s.substring(ba, response, 24, 8);
                _saltitud = s.substring(ba, response, 40, 8);
                // dividing by 0.9 turns degrees into gon
                ini.latitude_north = s.toDouble(ba, latitudeText) / 100000.0;
                // This division happens after the 100000 scaling, so 45.0 degrees becomes 50.0
                // gon.
                ini.latitude_north /= 0.9;
                ini.longitude_east = s.toDouble(ba, longitudeText) / 100000.0;
                ini.longitude_east /= 0.9;
                ini.altitude_m = s.toDouble(ba, _saltitud) / 1000.0;
                ini.afterread_actions = 1;
            } else if (s.indexOf(ba, response, ".324") > 0) {
                // values given as degrees, minutes and seconds
                double latDegrees = Double.parseDouble(s.substring(ba, response, 8, 3));
                double latMinutes = Double.parseDouble(s.substring(ba, response, 11, 2));
                double latSeconds = Double.parseDouble(s.substring(ba, response, 13, 2));
                latitudeText = BA.NumberToString(latDegrees) + " " + BA.NumberToString(latMinutes) + " "
                        + BA.NumberToString(latSeconds);
                // Unlike the other branches, a non-numeric field here throws NumberFormatException
                // straight from parseDouble and lands in the catch.
                ini.latitude_north = (latDegrees + latMinutes / 60.0 + latSeconds / 3600.0) / 0.9;
                double lonDegrees = Double.parseDouble(s.substring(ba, response, 24, 3));
                double lonMinutes = Double.parseDouble(s.substring(ba, response, 27, 2));
                double lonSeconds = Double.parseDouble(s.substring(ba, response, 29, 2));
                longitudeText = BA.NumberToString(lonDegrees) + " " + BA.NumberToString(lonMinutes) + " "
                        + BA.NumberToString(lonSeconds);
                ini.longitude_east = (lonDegrees + lonMinutes / 60.0 + lonSeconds / 3600.0) / 0.9;
                _saltitud = s.substring(ba, response, 40, 8);
                ini.altitude_m = s.toDouble(ba, _saltitud) / 1000.0;
                ini.afterread_actions = 1;
            }
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            // Fields not yet parsed when the failure hits are still empty in this message.
            String message = "Error de Lectura" + s.lineBreak
                    + "Enviar a: soporte@proveedor.example" + s.lineBreak
                    + Common.LastException(ba).getMessage() + s.lineBreak
                    + lastResponse + s.lineBreak
                    + "La:   " + latitudeText + s.lineBreak
                    + "Lc:   " + longitudeText + s.lineBreak
                    + "Sd:   " + _saltitud;
            Common.Msgbox(BA.ObjectToCharSequence(message), BA.ObjectToCharSequence(""), ba);
        }
        // This runs on success and after the error box alike, so the status line is always
        // cleared.
        rutinas.setStatus(ba, "");
        return "";
    }

          public static String readGps(BA ba) throws Exception{
        double dn,dd,duh;
        String latitud="",longitud="",altitud="";
        result="";
        try {
            mostCurrent.utils.showStatus(ba, "Leica T-1000 - Leyendo..." );
            // The "B" command is sent twice with pauses, and only the reply to an empty send is
            // parsed.
            mostCurrent.utils.sendCommand(ba,"B" + mostCurrent.fileStrings.lineBreak,1);
            mostCurrent.utils.pause(ba,200);
            mostCurrent.utils.sendCommand(ba,"B" + mostCurrent.fileStrings.lineBreak,1);
            mostCurrent.utils.pause(ba,100);
            result = mostCurrent.utils.sendCommand(ba,"",1);
           
          // Only a match after position 0 counts, so a reply that begins with the marker falls
          // through to the next test; ".102" is tested first and sets valid to 0, unlike the other
          // two formats.
          if (mostCurrent.fileStrings.indexOf(ba,result,".102")>0){
              latitud = mostCurrent.fileStrings.substring(ba,result,8,8);
              longitud = mostCurrent.fileStrings.substring(ba,result,24,8);
              altitud = mostCurrent.fileStrings.substring(ba,result,40,8);

              // Eight characters taken at offset 8 are scaled by 100000, so "12345678" becomes
              // 123.45678.
              mostCurrent.deviceRegistry.latitude = (mostCurrent.fileStrings.toDouble(ba,latitud)/100000d);
              mostCurrent.deviceRegistry.longitude = (mostCurrent.fileStrings.toDouble(ba,longitud)/100000d);
              // Altitude uses a divisor of 1000, not 100000, in every format.
              mostCurrent.deviceRegistry.altitude = (mostCurrent.fileStrings.toDouble(ba,altitud)/1000d);
              mostCurrent.deviceRegistry.valid=0;
          }
          else { if (mostCurrent.fileStrings.indexOf(ba,result,".103")>0){
                      latitud = mostCurrent.fileStrings.substring(ba,result,8,8);
                      longitud = mostCurrent.fileStrings.substring(ba,result,24,8);
                      altitud = mostCurrent.fileStrings.substring(ba,result,40,8);
              
              mostCurrent.deviceRegistry.latitude =
              (mostCurrent.fileStrings.toDouble(ba,latitud)/100000d)/0.9;
              mostCurrent.deviceRegistry.longitude =
              (mostCurrent.fileStrings.toDouble(ba,longitud)/100000d)/0.9;
              mostCurrent.deviceRegistry.altitude =
              (mostCurrent.fileStrings.toDouble(ba,altitud)/1000d);
                      mostCurrent.deviceRegistry.valid=1;
            }
              else {
                  if (mostCurrent.fileStrings.indexOf(ba,result,".104")>0){
              // grados, minutos y segundos a grados decimales, divididos por 0.9
              dn = Double.parseDouble(mostCurrent.fileStrings.substring(ba,result,8,3));
              dd = Double.parseDouble(mostCurrent.fileStrings.substring(ba,result,11,2));
              duh = Double.parseDouble(mostCurrent.fileStrings.substring(ba,result,13,2));
              // The text is kept only so the error message can show the parsed parts.
              latitud=BA.NumberToString(dn)+" "+BA.NumberToString(dd)+" "+BA.NumberToString(duh );
            mostCurrent.deviceRegistry.latitude = (dn+(dd/60)+(duh/3600))/0.9;
              dn = Double.parseDouble(mostCurrent.fileStrings.substring(ba,result,24,3));
              dd = Double.parseDouble(mostCurrent.fileStrings.substring(ba,result,27,2));
              duh = Double.parseDouble(mostCurrent.fileStrings.substring(ba,result,29,2));
            longitud = BA.NumberToString(dn)+" "+BA.NumberToString(dd)+" "+BA.NumberToString(duh );
            mostCurrent.deviceRegistry.longitude = (dn+(dd/60)+(duh/3600))/0.9;
            altitud = mostCurrent.fileStrings.substring(ba,result,40,8);
            mostCurrent.deviceRegistry.altitude = (mostCurrent.fileStrings.toDouble(ba,altitud)/1000d);
            mostCurrent.deviceRegistry.valid=1;
            }
            }
              }
            mostCurrent.utils.pause(ba,50);
            // This closing sequence also runs when no format matched. It is skipped only when an
            // exception is thrown before it.
            mostCurrent.utils.sendCommand(ba,BA.ObjectToString(Common.Chr(18)),0);
            mostCurrent.utils.pause(ba,50);
            mostCurrent.utils.sendCommand(ba,"c" + mostCurrent.fileStrings.lineBreak,0);
      }
        catch (Exception ex){
            (ba.processBA == null ? ba : ba.processBA).setLastException(ex);
            Common.Msgbox(
                    "Error de Lectura"+mostCurrent.fileStrings.lineBreak+
					"Enviar a: soporte@proveedor.example"+mostCurrent.fileStrings.lineBreak+
					Common.LastException(ba).getMessage()+mostCurrent.fileStrings.lineBreak+result+mostCurrent.fileStrings.lineBreak+
                    "La:   "+latitud+mostCurrent.fileStrings.lineBreak+"Lc:   "+longitud+mostCurrent.fileStrings.lineBreak+"Sd:   "+altitud,"",ba);
        }
         // This runs on success and after the error dialog. The method always returns an empty
         // string; results go only to deviceRegistry.
         mostCurrent.utils.clearStatus(ba,"");
        return "";
    }

    /**
     * Sends "O" to the instrument, waits 100 ms, reads one reply and parses it by its format
     * marker; returns "" in every case, results go only to registry and on failure a message box
     * is shown instead of throwing.
     */
    public static String readLeicaData(BA ba) throws Exception
    {
        response = "";

        String la = "";
        String lc = "";
        String sd = "";

        try {
            mostCurrent.routines._showstatus(ba,"Leica T-2000 - Leyendo...");
            mostCurrent.routines._transfer(ba,"O"+mostCurrent.fileStrings._lineend,0);
            mostCurrent.routines._pause(ba,(long) (100));
            response = mostCurrent.routines._transfer(ba,"",1);
            // A match counts only when the marker appears after position 0; a reply starting with
            // ".102" falls through and leaves registry unchanged.
            if (mostCurrent.fileStrings._indexof(ba,response,".102")>0) { 
                // Fixed-width fields: 8 characters each starting at 8, 24 and 40; a shorter reply
                // leads to the catch block.
                la = mostCurrent.fileStrings._substring(ba,response,(int) (8),(int) (8));
                lc = mostCurrent.fileStrings._substring(ba,response,(int) (24),(int) (8));
                sd = mostCurrent.fileStrings._substring(ba,response,(int) (40),(int) (8));
                // Raw integers carry five implied decimals, e.g. "01234567" gives 12.34567; height
                // carries three, so "00012345" gives 12.345.
                mostCurrent.registry.latitude = (double) (mostCurrent.fileStrings._todouble(ba,la)/(double)100000);
                mostCurrent.registry.longitude = (double) (mostCurrent.fileStrings._todouble(ba,lc)/(double)100000);
                mostCurrent.registry.height = (double) (mostCurrent.fileStrings._todouble(ba,sd)/(double)1000);
                mostCurrent.registry.status = (int) (0);
            }else if(mostCurrent.fileStrings._indexof(ba,response,".103")>0) { 
                la = mostCurrent.fileStrings._substring(ba,response,(int) (8),(int) (8));
                lc = mostCurrent.fileStrings._substring(ba,response,(int) (24),(int) (8));
                sd = mostCurrent.fileStrings._substring(ba,response,(int) (40),(int) (8));
                mostCurrent.registry.latitude = (double) (mostCurrent.fileStrings._todouble(ba,la)/(double)100000);
                // Division by 0.9 converts the value to the same unit the ".102" branch yields,
                // e.g. 90.0 becomes 100.0.
                mostCurrent.registry.latitude = (double) (mostCurrent.registry.latitude/(double)0.9);
                mostCurrent.registry.longitude = (double) (mostCurrent.fileStrings._todouble(ba,lc)/(double)100000);
                mostCurrent.registry.longitude = (double) (mostCurrent.registry.longitude/(double)0.9);
                mostCurrent.registry.height = (double) (mostCurrent.fileStrings._todouble(ba,sd)/(double)1000);
                mostCurrent.registry.status = (int) (1);
            }else if(mostCurrent.fileStrings._indexof(ba,response,".104")>0) { 
                // degrees, minutes and seconds
                double laDegrees = Double.parseDouble(mostCurrent.fileStrings._substring(ba,response,(int) (8),(int) (3)));
                double laMinutes = Double.parseDouble(mostCurrent.fileStrings._substring(ba,response,(int) (11),(int) (2)));
                double laSeconds = Double.parseDouble(mostCurrent.fileStrings._substring(ba,response,(int) (13),(int) (2)));
                // Kept only so the error message can show the parsed parts.
                la = BA.NumberToString(laDegrees)+" "+BA.NumberToString(laMinutes)+" "+BA.NumberToString(laSeconds);
                mostCurrent.registry.latitude = (double) ((laDegrees+laMinutes/(double)60+laSeconds/(double)3600)/(double)0.9);
                double lcDegrees = Double.parseDouble(mostCurrent.fileStrings._substring(ba,response,(int) (24),(int) (3)));
                double lcMinutes = Double.parseDouble(mostCurrent.fileStrings._substring(ba,response,(int) (27),(int) (2)));
                double lcSeconds = Double.parseDouble(mostCurrent.fileStrings._substring(ba,response,(int) (29),(int) (2)));
                lc = BA.NumberToString(lcDegrees)+" "+BA.NumberToString(lcMinutes)+" "+BA.NumberToString(lcSeconds);
                mostCurrent.registry.longitude = (double) ((lcDegrees+lcMinutes/(double)60+lcSeconds/(double)3600)/(double)0.9);
                sd = mostCurrent.fileStrings._substring(ba,response,(int) (40),(int) (8));
                mostCurrent.registry.height = (double) (mostCurrent.fileStrings._todouble(ba,sd)/(double)1000);
                mostCurrent.registry.status = (int) (1);
            };
            // Waits before sending "?", which runs after every branch, including when no marker
            // matched.
            mostCurrent.routines._pause(ba,(long) (100));
            mostCurrent.routines._transfer(ba,"?"+mostCurrent.fileStrings._lineend,0);
        } catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
            // Shows the raw reply and any fields already sliced, so a partly parsed reply is
            // visible.
            anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Error de Lectura"+mostCurrent.fileStrings._lineend+"Enviar a: soporte@empresa.example"+mostCurrent.fileStrings._lineend+Common.LastException(ba).getMessage()+mostCurrent.fileStrings._lineend+response+mostCurrent.fileStrings._lineend+"La:   "+la+mostCurrent.fileStrings._lineend+"Lc:   "+lc+mostCurrent.fileStrings._lineend+"Sd:   "+sd),BA.ObjectToCharSequence(""),ba);
        };
        // Runs after both success and failure because the catch does not rethrow.
        mostCurrent.routines._clearstatus(ba,"");
        return "";
    }

    /**
     * Sends three commands, then picks a decoding branch by a ".102", ".103" or ".104" marker in
     * the last reply, storing latitude, longitude and altitude in deviceRegistry; the returned
     * string is always empty.
     */
    public static String readMeasurement(BA ba) throws Exception {
        // Cleared first so the error message never shows a reply left over from an earlier call.
        resultText = "";
        double LaGrados = 0, LaMinutos = 0, LaSegundos = 0;
        String cadena_La = "";
        double LcGrados = 0, LcMinutos = 0, LcSegundos = 0;
        String cadena_Lc = "";
        double Sd = 0;
        String cadena_Sd = "";

        try {
            mostCurrent.rutinasHelper.showStatus(ba, "Leica TC-1600 - Leyendo...");
            mostCurrent.rutinasHelper.sendCommand(ba, "a" + mostCurrent.fileStrings.separator, 1);
            mostCurrent.rutinasHelper.sendCommand(ba, "c" + mostCurrent.fileStrings.separator, 1);
            String response = mostCurrent.rutinasHelper.sendCommand(ba, "u" + mostCurrent.fileStrings.separator, 1);

            // Saved before parsing so that a failure below can still show the raw reply in the
            // message box.
            resultText = response;

            // Los campos estan en posiciones fijas de la respuesta
                        if (mostCurrent.fileStrings.indexOf(ba, response, ".102") > 0) {
                            // Each field is 8 characters read from fixed offsets 8, 24 and 40; a
                            // shorter reply fails here and falls through to the catch.
                            cadena_La = mostCurrent.fileStrings.substring(ba, response, 8, 8);
                            cadena_Lc = mostCurrent.fileStrings.substring(ba, response, 24, 8);
                            cadena_Sd = mostCurrent.fileStrings.substring(ba, response, 40, 8);

                            // Raw integer scaled down by 100000, e.g. 12345678 becomes 123.45678.
                            mostCurrent.deviceRegistry.latitude  = mostCurrent.fileStrings.parseNumber(ba, cadena_La) / 100000;
                            mostCurrent.deviceRegistry.longitude = mostCurrent.fileStrings.parseNumber(ba, cadena_Lc) / 100000;
                            Sd          = mostCurrent.fileStrings.parseNumber(ba, cadena_Sd);
                            // Sd divided by 1000, e.g. 12345 becomes 12.345.
                            mostCurrent.deviceRegistry.altitude = Sd / 1000;

                            mostCurrent.deviceRegistry.readingFormat = 0;
                        }
                        else if (mostCurrent.fileStrings.indexOf(ba, response, ".103") > 0) {
                            cadena_La = mostCurrent.fileStrings.substring(ba, response, 8, 8);
                            cadena_Lc = mostCurrent.fileStrings.substring(ba, response, 24, 8);
                            cadena_Sd = mostCurrent.fileStrings.substring(ba, response, 40, 8);

                            mostCurrent.deviceRegistry.latitude  = mostCurrent.fileStrings.parseNumber(ba, cadena_La) / 100000;
                            // Dividing by 0.9 turns degrees into gon (90 degrees = 100 gon), e.g.
                            // 90.0 becomes 100.0.
                            mostCurrent.deviceRegistry.latitude  /= 0.9;
                            mostCurrent.deviceRegistry.longitude = mostCurrent.fileStrings.parseNumber(ba, cadena_Lc) / 100000;
                            mostCurrent.deviceRegistry.longitude /= 0.9;
                            Sd          = mostCurrent.fileStrings.parseNumber(ba, cadena_Sd);
                            mostCurrent.deviceRegistry.altitude = Sd / 1000;

                            // Format 1 marks values already in gon, and is shared with the ".104"
                            // branch.
                            mostCurrent.deviceRegistry.readingFormat = 1;
                        }
                        else if (mostCurrent.fileStrings.indexOf(ba, response, ".104") > 0) {
                            // Degrees, minutes and seconds sit at widths 3, 2 and 2 from offset 8;
                            // Double.parseDouble throws on blanks or signs in these slices.
                            LaGrados    = Double.parseDouble(mostCurrent.fileStrings.substring(ba, response, 8, 3));
                            LaMinutos   = Double.parseDouble(mostCurrent.fileStrings.substring(ba, response, 11, 2));
                            LaSegundos  = Double.parseDouble(mostCurrent.fileStrings.substring(ba, response, 13, 2));
                            cadena_La   = BA.NumberToString(LaGrados) + " " + BA.NumberToString(LaMinutos) + " " + BA.NumberToString(LaSegundos);

                            // Example: 045 30 00 gives 45.5 degrees, which is about 50.5556 gon.
                            mostCurrent.deviceRegistry.latitude   = (LaGrados + (LaMinutos / 60) + (LaSegundos / 3600)) / 0.90000000 ;  // grados decimales pasados a gon

                            LcGrados    = Double.parseDouble(mostCurrent.fileStrings.substring(ba, response, 24, 3));
                            LcMinutos   = Double.parseDouble(mostCurrent.fileStrings.substring(ba, response, 27, 2));
                            LcSegundos  = Double.parseDouble(mostCurrent.fileStrings.substring(ba, response, 29, 2));
                            cadena_Lc   = BA.NumberToString(LcGrados) +" " +  BA.NumberToString(LcMinutos)+ " " + BA.NumberToString(LcSegundos);

                            mostCurrent.deviceRegistry.longitude  = (LcGrados + (LcMinutos / 60) + (LcSegundos / 3600)) / 0.90000000 ;  // grados decimales pasados a gon

                            cadena_Sd   = mostCurrent.fileStrings.substring(ba, response, 40, 8);
                            Sd          = mostCurrent.fileStrings.parseNumber(ba, cadena_Sd);
                            mostCurrent.deviceRegistry.altitude = Sd / 1000;

                            mostCurrent.deviceRegistry.readingFormat = 1;

                        }
                                 else {
                            // An unknown marker leaves deviceRegistry unchanged and raises no
                            // error.
                            cadena_La = "";
                            cadena_Sd = "";
                            cadena_Lc = "";
                        }

            // Fin de lectura: envia Chr(18) y "c"
            mostCurrent.rutinasHelper.pause(ba, 200);
            // The closing sequence runs only when no exception was thrown, because the catch skips
            // it.
            mostCurrent.rutinasHelper.sendCommand(ba, BA.ObjectToString(Common.Chr((int) (18))), 0);
            mostCurrent.rutinasHelper.pause(ba, 200);
            mostCurrent.rutinasHelper.sendCommand(ba, "c" + mostCurrent.fileStrings.separator, 0);

        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            // Shows the partial field strings, so a parse error reveals which field was already
            // cut out before the failure.
            Common.Msgbox(BA.ObjectToCharSequence("Error de Lectura" + mostCurrent.fileStrings.separator +
                                  "Enviar a: soporte@empresa.example"  + mostCurrent.fileStrings.separator +
                                   Common.LastException(ba).getMessage()+ mostCurrent.fileStrings.separator +
                                   resultText + mostCurrent.fileStrings.separator +
                                   "La:   " + cadena_La + mostCurrent.fileStrings.separator +
                                   "Lc:   " + cadena_Lc + mostCurrent.fileStrings.separator +
                                   "Sd:   " + cadena_Sd)
                                    , BA.ObjectToCharSequence(""), ba);

        }

        // Status is cleared on both the success path and the error path.
        mostCurrent.rutinasHelper.showStatus(ba, "");
        return "";
    }

    
    /**
     * Sends one read request, waits for a reply, parses horizontal angle, vertical angle and
     * distance into ini.coordX, ini.coordY and ini.coordZ, and always returns an empty string.
     */
    public static String _etleica_option8(BA ba) throws Exception
    {
    
		// Cleared first so the error message built in the catch block never shows text from an
		// earlier reading.
		rawResponse = "";

		if(s.compareVersion( ba,ini.connectionType, "Rep" ) == 1){
			_repleica_gsi(ba, true);
		}
        String sourceLaValue = "";
        String sourceLcValue = "";
        String rawDistanceValue = "";

        try
        {
            // The request differs only in the second field: "I" when the connection is "Tunel",
            // "M" otherwise.
            String rutinas_datos = ini._modo_eje.equals("Tunel")?"GET/I/WI21/WI22/WI31" + s.commandTerminator:"GET/M/WI21/WI22/WI31" + s.commandTerminator;
            if(!ini._modo_eje.equals("Tunel"))
                rutinas.showMessage(ba, "Leica TC-705 Autom. - Leyendo...");
            String rutinas_string = rutinas.sendCommand(ba, rutinas_datos, 0);
            // Keeps asking for more lines until the reply compares past "21." or the instrument
            // answers "-54"; a reply that never gets there keeps the loop running.
            for (; s.compareVersion( ba,rutinas_string, "21." ) < 1 && !rutinas_string.equals("-54");) 
            {
                rutinas_string = rutinas.sendCommand(ba, "", 1);
            }

				// Kept before parsing so a failure below can still show what the instrument sent.
				rawResponse = rutinas_string;

            // Plus signs become spaces so each sign splits off, leaving the values at indexes 1, 3
            // and 5 and their signs at 0, 2 and 4.
            List rutinas_lista = s.wrapSplit(ba, rutinas_string.replace("+", " "), " " );
            // Raw texts are kept for the error message; a reply with fewer than six pieces throws
            // here and goes to the catch block.
            sourceLaValue = BA.ObjectToString( rutinas_lista.Get( (int) (1) ));
            sourceLcValue = BA.ObjectToString( rutinas_lista.Get( (int) (3) ));
            rawDistanceValue = BA.ObjectToString( rutinas_lista.Get( (int) (5) ));
            
            // El código de formato de la respuesta decide cómo se leen los ángulos
            if( s.compareVersion( ba,rutinas_string, ".322" ) > 0 || s.fieldAt( ba,BA.ObjectToString( rutinas_lista.Get( (int) (0) ) ), (long) (6) ).equals("2"))
            {
                // Angles arrive in gon, in units of 1/100000, so 10000000 gives 100 gon.
                ini.coordX = (double) s.parseNumber( ba,BA.ObjectToString( rutinas_lista.Get( (int) (1) ) ))/ (double) 100000;
                ini.coordY = (double) s.parseNumber( ba,BA.ObjectToString( rutinas_lista.Get( (int) (3) ) ))/ (double) 100000;
                // Distance arrives in millimetres, so 12345 gives 12.345.
                ini.coordZ = (double) s.parseNumber( ba,BA.ObjectToString( rutinas_lista.Get( (int) (5) ) ))/ (double) 1000;
                ini.rawLaDouble = (int) (0);
            }
            else if( s.compareVersion( ba,rutinas_string, ".323" ) > 0 || s.fieldAt( ba,BA.ObjectToString( rutinas_lista.Get( (int) (0) ) ), (long) (6) ).equals("3"))
            {
                ini.coordX = (double) s.parseNumber( ba,BA.ObjectToString( rutinas_lista.Get( (int) (1) ) ))/ (double) 100000;
                ini.coordX = ini.coordX/ (double) 0.9;
                ini.coordY = (double) s.parseNumber( ba,BA.ObjectToString( rutinas_lista.Get( (int) (3) ) ))/ (double) 100000;
                ini.coordY = ini.coordY/ (double) 0.9;
                ini.coordZ = (double) s.parseNumber( ba,BA.ObjectToString( rutinas_lista.Get( (int) (5) ) ))/ (double) 1000;
                // Decimal degrees: the same scaling as the branch above, then divided by 0.9 to gon.
                ini.rawLaDouble = (int) (1);
            }
            else if( s.compareVersion( ba,rutinas_string, ".324" ) > 0 || s.fieldAt( ba,BA.ObjectToString( rutinas_lista.Get( (int) (0) ) ), (long) (6) ).equals("4"))
            {
                // Ángulos en grados, minutos y segundos (GGGMMSS)
                ini.coordX = Double.parseDouble(s.slice( ba,BA.ObjectToString( rutinas_lista.Get( (int) (1) ) ), (int) (1), (int) (3) ))+ Double.parseDouble(s.slice( ba,BA.ObjectToString( rutinas_lista.Get( (int) (1) ) ), (int) (4), (int) (2) ))/ (double) 60+ Double.parseDouble(s.slice( ba,BA.ObjectToString( rutinas_lista.Get( (int) (1) ) ), (int) (6), (int) (2) ))/ (double) 3600;
                // Replaces the raw text with degrees, minutes and seconds separated by spaces,
                // used only in the error message.
                sourceLaValue = BA.NumberToString(Double.parseDouble(s.slice( ba,BA.ObjectToString( rutinas_lista.Get( (int) (1) ) ), (int) (1), (int) (3) )))+ " " +BA.NumberToString(Double.parseDouble(s.slice( ba,BA.ObjectToString( rutinas_lista.Get( (int) (1) ) ), (int) (4), (int) (2) )))+ " " +BA.NumberToString(Double.parseDouble(s.slice( ba,BA.ObjectToString( rutinas_lista.Get( (int) (1) ) ), (int) (6), (int) (2) )));
                // The slices are read as decimal degrees and divided by 0.9 to gon, so 1203045
                // gives 120.5125, then 133.903.
                ini.coordX = ini.coordX/ (double) 0.9;
                ini.coordY = Double.parseDouble(s.slice( ba,BA.ObjectToString( rutinas_lista.Get( (int) (3) ) ), (int) (1), (int) (3) ))+ Double.parseDouble(s.slice( ba,BA.ObjectToString( rutinas_lista.Get( (int) (3) ) ), (int) (4), (int) (2) ))/ (double) 60+ Double.parseDouble(s.slice( ba,BA.ObjectToString( rutinas_lista.Get( (int) (3) ) ), (int) (6), (int) (2) ))/ (double) 3600;
                sourceLcValue = BA.NumberToString(Double.parseDouble(s.slice( ba,BA.ObjectToString( rutinas_lista.Get( (int) (3) ) ), (int) (1), (int) (3) )))+ " " +BA.NumberToString(Double.parseDouble(s.slice( ba,BA.ObjectToString( rutinas_lista.Get( (int) (3) ) ), (int) (4), (int) (2) )))+ " " +BA.NumberToString(Double.parseDouble(s.slice( ba,BA.ObjectToString( rutinas_lista.Get( (int) (3) ) ), (int) (6), (int) (2) )));
                ini.coordY = ini.coordY/ (double) 0.9;
                ini.coordZ = (double) s.parseNumber( ba,BA.ObjectToString( rutinas_lista.Get( (int) (5) ) ))/ (double) 1000;
                ini.rawLaDouble = (int) (1);
            }
            
            // With "Tunel", a distance of zero means no valid measurement, so the instrument
            // setting is sent again and a new read requested.
            if (ini._modo_eje.equals("Tunel"))
            {
                if (s.parseNumber( ba,BA.ObjectToString( rutinas_lista.Get( (int) (5) ) ))== (double) (0))
                {
                    rutinas.sendCommand(ba, "SET/161/9" + s.commandTerminator, 1);
                    rutinas.sendCommand(ba, "GET/M/WI21/WI22/WI31" + s.commandTerminator, 1);
                    return "";
                }
            }
            
            if (ini._modo_eje.equals("Tunel"))
            {
                // ini.coordZ is the raw value divided by 1000, so the two are equal only when the
                // raw value is zero.
                if (s.parseNumber( ba,BA.ObjectToString( rutinas_lista.Get( (int) (5) ) ))== ini.coordZ)
                {
                    rutinas.sendCommand(ba, "SET/161/9" + s.commandTerminator, 1);
                    rutinas.sendCommand(ba, "GET/M/WI21/WI22/WI31" + s.commandTerminator, 1);
                    return "";
                }
            }
        }
        catch (Exception e) 
        {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);String rutinas_datos = "Error de Lectura" +s.commandTerminator +
                    "Enviar a: soporte@empresa.example" +s.commandTerminator +
                    Common.LastException(ba).getMessage() +s.commandTerminator +
                    s.leftSubstring(ba, rawResponse, (long) (50));
            //Si la respuesta tiene mas de 50 caracteres la dividimos en varias lineas
            if (s.textLength( ba,rawResponse)> 50)
            {
                // The slice starts at position 51 and takes up to 50 characters, adding the second
                // block of the reply.
                rutinas_datos = rutinas_datos + s.slice(ba, rawResponse, (int) (51), (int) (50)) + s.commandTerminator;
            }
            if (s.textLength( ba,rawResponse)> 100)
            {
                rutinas_datos = rutinas_datos + s.slice(ba, rawResponse, (int) (101), (int) (50)) + s.commandTerminator;
            }
            // The three raw values are added even if parsing stopped early; any that were never
            // read remain empty.
            rutinas_datos = rutinas_datos + "La:  " +sourceLaValue +s.commandTerminator +
                    "Lc:  " +sourceLcValue +s.commandTerminator +
                    "Sd:  " +rawDistanceValue + s.commandTerminator;
				// Any failure ends with a dialog instead of an exception, and the method still
				// returns an empty string.
				Common.Msgbox(BA.ObjectToCharSequence(rutinas_datos), BA.ObjectToCharSequence("Error:"), ba);
			}
		return "";
    }

    /**
     * Requests words 21, 22 and 31 from the instrument and stores them in ini._northing,
     * ini._easting and ini._height, with ini._degreeinput set by the unit marker in the reply. It
     * always returns an empty string. Any failure is reported in a message box instead of being
     * thrown.
     */
    public static String _etleica8_old(BA ba) throws Exception {
        BA ba2 = ba;
        // _reply is cleared first so the error message never shows a reply left over from an
        // earlier call.
        _reply = "";
        // These start empty so the error message can show whichever values were parsed before the
        // failure.
        String str = "";
        String str2 = "";
        String str3 = "";
        try {
            ini deviceRegistry = mostCurrent._registry;
            // In "Rep" mode _repleica_gsi runs before the request is sent.
            if (s._indexin(ba, ini._connectionmode, "Rep") == 1) {
                _repleica_gsi(ba, true);
            }
            String str5 = "";
            if (ini._modo_eje.equals("Tunel")) {
                str5 = "GET/I/WI21/WI22/WI31" + s._line_end;
            } else {
                rutinas rutinasVar2 = mostCurrent._rutinas;
                rutinas._showstatus(ba, "Leica TC-705 Autom. - Leyendo...");
                str5 = "GET/M/WI21/WI22/WI31" + s._line_end;
            }
            rutinas rutinasVar3 = mostCurrent._rutinas;
            String _readreply = rutinas._readreply(ba, str5, 0);
            // Keep reading until the reply starts with word 21 or reports error -54
            while (true) {
                // This loop has no retry limit. A "-54" reply leaves the loop but holds no value
                // tokens, so the Get calls below throw and the catch block reports it.
                if (s._indexin(ba, _readreply, "21.") == 1 || _readreply.equals("-54")) {
                    break;
                }
                rutinas rutinasVar4 = mostCurrent._rutinas;
                _readreply = rutinas._readreply(ba, "", 1);
            }
            _reply = _readreply;
            // Replacing '+' with a space splits each sign from its value, so values sit at odd
            // indexes. For example, "21.322+12345678 22.322+..." gives "21.322", "12345678",
            // "22.322", and so on. A '-' sign stays attached to its value.
            List _splittext = s._splittext(ba, _readreply.replace("+", " "), " ");
            str = BA.ObjectToString(_splittext.Get(1));
            str2 = BA.ObjectToString(_splittext.Get(3));
            str3 = BA.ObjectToString(_splittext.Get(5));
            // If none of the .322, .323 or .324 markers is present, the ini fields keep their
            // previous values.
            if (s._indexin(ba, _readreply, ".322") > 0) {
                // The raw integer carries five implied decimals, so 12345678 becomes 123.45678.
                ini._northing = s._parsenumber(ba, str) / 100000.0d;
                ini._easting = s._parsenumber(ba, str2) / 100000.0d;
                // Height carries three implied decimals, so 12345 becomes 12.345.
                ini._height = s._parsenumber(ba, str3) / 1000.0d;
                ini._degreeinput = 0;
            } else {
                if (s._indexin(ba, _readreply, ".323") > 0) {
                    // Decimal degrees, converted by dividing by 0.9
                    ini._northing = s._parsenumber(ba, str) / 100000.0d;
                    // Dividing by 0.9 scales the value, so 90 becomes 100.
                    ini._northing /= 0.9d;
                    ini._easting = s._parsenumber(ba, str2) / 100000.0d;
                    ini._easting /= 0.9d;
                    ini._height = s._parsenumber(ba, str3) / 1000.0d;
                    ini._degreeinput = 1;
                } else {
                    if (s._indexin(ba, _readreply, ".324") > 0) {
                        // Degrees, minutes and seconds packed in one value
                        double degN = Double.parseDouble(s._slice(ba, str, 1, 3));
                        double minN = Double.parseDouble(s._slice(ba, str, 4, 2));
                        double secN = Double.parseDouble(s._slice(ba, str, 6, 2));
                        // str is rewritten as "d m s" so the error message shows the split parts.
                        str = BA.NumberToString(degN) + " " + BA.NumberToString(minN) + " " + BA.NumberToString(secN);
                        // For example, 10, 30 and 36 give 10 + 0.5 + 0.01 = 10.51, and 10.51 / 0.9
                        // gives about 11.6778.
                        ini._northing = (degN + (minN / 60.0d) + (secN / 3600.0d)) / 0.9d;
                        double degE = Double.parseDouble(s._slice(ba, str2, 1, 3));
                        double minE = Double.parseDouble(s._slice(ba, str2, 4, 2));
                        double secE = Double.parseDouble(s._slice(ba, str2, 6, 2));
                        str2 = BA.NumberToString(degE) + " " + BA.NumberToString(minE) + " " + BA.NumberToString(secE);
                        ini._easting = (degE + (minE / 60.0d) + (secE / 3600.0d)) / 0.9d;
                        ini._height = s._parsenumber(ba, str3) / 1000.0d;
                        ini._degreeinput = 1;
                    }
                }
            }
        } catch (Exception e) {
            (ba.processBA == null ? ba2 : ba.processBA).setLastException(e);
            String str6 = "Error de Lectura";
            String str7 = str6 + s._line_end;
            String str8 = str7 + "Enviar a: soporte@ejemplo.example" + s._line_end;
            String message = Common.LastException(ba).getMessage();
            String str9 = str8 + message + s._line_end;
            String str10 = _reply;
            String str11 = str9 + str10 + s._line_end;
            String str12 = str11 + "La:   " + str + s._line_end;
            Common.Msgbox(BA.ObjectToCharSequence((str12 + "Lc:   " + str2 + s._line_end) + "Sd:   " + str3), BA.ObjectToCharSequence(""), ba);
        }
        rutinas rutinasVar5 = mostCurrent._rutinas;
        // The status line is cleared on both the success path and the error path.
        rutinas._setstatus(ba, "");
        return "";
    }

    public static String readTrack(BA ba) throws Exception {
        String coordA = "";
        String coordB = "";
        String distance = "";
        response = "";
        try {
            String command;
            if (ini._modo_eje.equals("Tunel")) {
                command = "GET/I/WI21/WI22/WI31" + mostCurrent.fileStrings.suffix;
            } else {
                mostCurrent.routines.showStatus(ba, "Leica Varios Mod. - Leyendo...");
                command = "GET/M/WI21/WI22/WI31" + mostCurrent.fileStrings.suffix;
            }
            String reply = mostCurrent.routines.readLine(ba, command, 0);
            // Keeps reading lines until the reply compares above "21." or the device returns
            // "-54"; the first read sends the command, later reads send nothing and only collect.
            while (mostCurrent.fileStrings.compare(ba, reply, "21.") < 1 && !reply.equals("-54")) {
                reply = mostCurrent.routines.readLine(ba, "", 1);
            }
            response = reply;
            // Plus signs become spaces before splitting, so each word header and its value land in
            // separate items; the values used are items 1, 3 and 5.
            List items = mostCurrent.fileStrings.split(ba, reply.replace("+", " "), " ");
            coordA = BA.ObjectToString(items.Get((int) (0 + 1)));
            coordB = BA.ObjectToString(items.Get((int) (0 + 3)));
            distance = BA.ObjectToString(items.Get((int) (0 + 5)));
            // Unit code "2" in the sixth character of the first word: angles arrive scaled by
            // 100000 and distance by 1000, e.g. 12345678 gives 123.45678 and 15230 gives 15.23.
            if (mostCurrent.fileStrings.compare(ba, reply, ".322") > 0 ||
                    mostCurrent.fileStrings.charAt(ba, BA.ObjectToString(items.Get((int) (0 + 0))), 6).equals("2")) {
                mostCurrent.deviceRegistry.coordA = mostCurrent.fileStrings.toDouble(ba, coordA) / 100000;
                mostCurrent.deviceRegistry.coordB = mostCurrent.fileStrings.toDouble(ba, coordB) / 100000;
                mostCurrent.deviceRegistry.distance = mostCurrent.fileStrings.toDouble(ba, distance) / 1000;
                mostCurrent.deviceRegistry.angleFormat = 0;
            } else if (mostCurrent.fileStrings.compare(ba, reply, ".323") > 0 ||
                    mostCurrent.fileStrings.charAt(ba, BA.ObjectToString(items.Get((int) (0 + 0))), 6).equals("3")) {
                mostCurrent.deviceRegistry.coordA = mostCurrent.fileStrings.toDouble(ba, coordA) / 100000;
                // Unit code "3": the scaled value is divided by 0.9, e.g. 100.00000 becomes
                // 111.11111, and angleFormat is set to 1 instead of 0.
                mostCurrent.deviceRegistry.coordA = mostCurrent.deviceRegistry.coordA / 0.9;
                mostCurrent.deviceRegistry.coordB = mostCurrent.fileStrings.toDouble(ba, coordB) / 100000;
                mostCurrent.deviceRegistry.coordB = mostCurrent.deviceRegistry.coordB / 0.9;
                mostCurrent.deviceRegistry.distance = mostCurrent.fileStrings.toDouble(ba, distance) / 1000;
                mostCurrent.deviceRegistry.angleFormat = 1;
            } else if (mostCurrent.fileStrings.compare(ba, reply, ".324") > 0 ||
                    mostCurrent.fileStrings.charAt(ba, BA.ObjectToString(items.Get((int) (0 + 0))), 6).equals("4")) {
                // degrees, minutes and seconds
                double degreesA = Double.parseDouble(mostCurrent.fileStrings.substring(ba, coordA, 1, 3));
                double minutesA = Double.parseDouble(mostCurrent.fileStrings.substring(ba, coordA, 4, 2));
                double secondsA = Double.parseDouble(mostCurrent.fileStrings.substring(ba, coordA, 6, 2));
                // coordA is rewritten as a readable "d m s" string so the error message shows the
                // parsed parts.
                coordA = BA.NumberToString(degreesA) + " " + BA.NumberToString(minutesA) + " " + BA.NumberToString(secondsA);
                mostCurrent.deviceRegistry.coordA = ((degreesA + (minutesA / 60) + (secondsA / 3600)) / 0.9);
                double degreesB = Double.parseDouble(mostCurrent.fileStrings.substring(ba, coordB, 1, 3));
                double minutesB = Double.parseDouble(mostCurrent.fileStrings.substring(ba, coordB, 4, 2));
                double secondsB = Double.parseDouble(mostCurrent.fileStrings.substring(ba, coordB, 6, 2));
                coordB = BA.NumberToString(degreesB) + " " + BA.NumberToString(minutesB) + " " + BA.NumberToString(secondsB);
                mostCurrent.deviceRegistry.coordB = ((degreesB + (minutesB / 60) + (secondsB / 3600)) / 0.9);
                mostCurrent.deviceRegistry.distance = mostCurrent.fileStrings.toDouble(ba, distance) / 1000;
                mostCurrent.deviceRegistry.angleFormat = 1;
            }
            // In "Tunel" mode a zero distance means no valid reading, so the device gets SET/161/9
            // and a fresh GET/M request, and the method returns early.
            if (ini._modo_eje.equals("Tunel") && mostCurrent.fileStrings.toDouble(ba, distance) == 0) {
                mostCurrent.routines.readLine(ba, "SET/161/9" + mostCurrent.fileStrings.suffix, 1);
                mostCurrent.routines.readLine(ba, "GET/M/WI21/WI22/WI31" + mostCurrent.fileStrings.suffix, 1);
                return "";
            }
            // The raw unscaled distance is compared with the stored scaled one, so this branch
            // only fires when the two numbers happen to match.
            if (ini._modo_eje.equals("Tunel") && mostCurrent.fileStrings.toDouble(ba, distance) == mostCurrent.deviceRegistry.distance) {
                mostCurrent.routines.readLine(ba, "SET/161/9" + mostCurrent.fileStrings.suffix, 1);
                mostCurrent.routines.readLine(ba, "GET/M/WI21/WI22/WI31" + mostCurrent.fileStrings.suffix, 1);
                return "";
            }
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            // The message shows the raw response in up to three 50-character chunks along with the
            // partial fields, so a failed reading can be reported with its data.
            Common.Msgbox(BA.ObjectToCharSequence("Error de Lectura" +
                    mostCurrent.fileStrings.suffix + "Enviar a: soporte@mail.example" +
                    mostCurrent.fileStrings.suffix + Common.LastException(ba).getMessage() +
                    mostCurrent.fileStrings.suffix + mostCurrent.fileStrings.leftSubstring(ba, response, 50) +
                    (mostCurrent.fileStrings.measure(ba, response) > 50 ? mostCurrent.fileStrings.substring(ba, response, 51, 50) + mostCurrent.fileStrings.suffix : "") +
                    (mostCurrent.fileStrings.measure(ba, response) > 100 ? mostCurrent.fileStrings.substring(ba, response, 101, 50) + mostCurrent.fileStrings.suffix : "") +
                    "La:  " + coordA + mostCurrent.fileStrings.suffix +
                    "Lc:  " + coordB + mostCurrent.fileStrings.suffix +
                    "Sd:  " + distance + mostCurrent.fileStrings.suffix)
                    , BA.ObjectToCharSequence("Error:"), ba);
        }
        // Always returns an empty string; results are passed on through deviceRegistry and
        // response.
        return "";
    }

/**
 * Reads a position reply from the instrument and stores latitude, longitude and instrument height
 * in myglobal; any failure shows a message with the raw reply and the parsed fields, and the
 * status is cleared either way.
 */
public static String  _etlinertec_1(BA ba) throws Exception{
String La = "";
String Lc = "";
String Sd = "";
try { 
if ((ini._modo_eje.equals("Tunel")==false)) { 
mostCurrent.rutinas.showStatus(ba,"Linertec: Leyendo...");
 };
String cr = BA.ObjectToString(Common.Chr((int) (13)));
mostCurrent.rutinas.query(ba,cr,1);
Rx = mostCurrent.rutinas.query(ba,"a",1);
// Spaces are put before VV and around SLM so they split as separate tokens; the double-space pass
// runs twice, so runs of up to four spaces shrink to one.
String reply = Rx.replace("+"," ").replace("VV"," VV").replace("SLM"," SLM ").replace("  "," ").replace("  "," ").replace("+","");
if (mostCurrent.myglobal.testMode.equals("testeo")) { 
Common.Msgbox(BA.ObjectToCharSequence("Marca:"+BA.NumberToString(mostCurrent.myglobal.brand)+" Modelo:"+BA.NumberToString(mostCurrent.myglobal.model)+mostCurrent.fileStrings.lineSep+"Rx: "+Rx+mostCurrent.fileStrings.lineSep+"Rx: "+reply),BA.ObjectToCharSequence("Testeo Estación Total"),ba);
 };
List p = new List();
p = mostCurrent.fileStrings.Split(ba,reply," ");
// Tokens 1, 3 and 5 are taken by position; a reply with fewer than six tokens throws and lands in
// the catch block.
La = BA.ObjectToString(p.Get((int) (1)));
Lc = BA.ObjectToString(p.Get((int) (3)));
Sd = BA.ObjectToString(p.Get((int) (5)));
// Field 3 of the reply selects how La and Lc are parsed
String hemisfario = mostCurrent.fileStrings.field(ba,reply,(long) (3));
if (hemisfario.equals("HHG")) { 
mostCurrent.myglobal.longitude = 0;
List l = mostCurrent.fileStrings.Split(ba,La,".");
if (l.getSize()>=3) { 
mostCurrent.myglobal.LatitudMPI = Double.parseDouble(mostCurrent.fileStrings.normalize(ba,BA.ObjectToString(l.Get((int) (0)))+"."+BA.ObjectToString(l.Get((int) (1)))+BA.ObjectToString(l.Get((int) (2)))));
 }else {
mostCurrent.myglobal.LatitudMPI = Double.parseDouble(mostCurrent.fileStrings.normalize(ba,La));
 };
l = mostCurrent.fileStrings.Split(ba,Lc,".");
if (l.getSize()>=3) { 
mostCurrent.myglobal.longitudMPI = Double.parseDouble(mostCurrent.fileStrings.normalize(ba,BA.ObjectToString(l.Get((int) (0)))+"."+BA.ObjectToString(l.Get((int) (1)))+BA.ObjectToString(l.Get((int) (2)))));
 }else {
mostCurrent.myglobal.longitudMPI = Double.parseDouble(mostCurrent.fileStrings.normalize(ba,Lc));
 };
 }else if(mostCurrent.fileStrings.field(ba,reply,(long) (3)).equals("HHD")) { 
mostCurrent.myglobal.longitude = 1;
List l = mostCurrent.fileStrings.Split(ba,La,".");
if (l.getSize()>=3) { 
// Degrees.minutes.seconds to decimal: 40.30.36 gives 40 + 30/60 + 36/3600 = 40.51.
mostCurrent.myglobal.LatitudMPI = BA.ObjectToNumber(l.Get((int) (0)))+BA.ObjectToNumber(l.Get((int) (1)))/(double)60+BA.ObjectToNumber(l.Get((int) (2)))/(double)3600;
 }else {
// With only two parts, the second holds minutes and seconds packed together, read as two-character
// pieces.
mostCurrent.myglobal.LatitudMPI = BA.ObjectToNumber(l.Get((int) (0)))+(double)(Double.parseDouble(mostCurrent.fileStrings.substr(ba,BA.ObjectToString(l.Get((int) (1))),(int) (1),(int) (2))))/(double)60+(double)(Double.parseDouble(mostCurrent.fileStrings.substr(ba,BA.ObjectToString(l.Get((int) (1))),(int) (3),(int) (2))))/(double)3600;
 };
// Dividing by 0.9 maps degrees to gons (400 per circle), so 40.51 becomes 45.0111.
mostCurrent.myglobal.LatitudMPI = mostCurrent.myglobal.LatitudMPI/(double)0.9;
l = mostCurrent.fileStrings.Split(ba,Lc,".");
if (l.getSize()>=3) { 
mostCurrent.myglobal.longitudMPI = BA.ObjectToNumber(l.Get((int) (0)))+BA.ObjectToNumber(l.Get((int) (1)))/(double)60+BA.ObjectToNumber(l.Get((int) (2)))/(double)3600;
 }else {
mostCurrent.myglobal.longitudMPI = BA.ObjectToNumber(l.Get((int) (0)))+Double.parseDouble(mostCurrent.fileStrings.substr(ba,BA.ObjectToString(l.Get((int) (1))),(int) (1),(int) (2)))/(double)60+Double.parseDouble(mostCurrent.fileStrings.substr(ba,BA.ObjectToString(l.Get((int) (1))),(int) (3),(int) (2)))/(double)3600;
 };
mostCurrent.myglobal.longitudMPI = mostCurrent.myglobal.longitudMPI/(double)0.9;
 };
// Sd is stored as is, with no unit conversion, in both branches and in neither.
mostCurrent.myglobal.AlturaInstTRX = mostCurrent.fileStrings.normalize(ba,Sd);
} 
catch (Exception e17) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e17);
Common.Msgbox(BA.ObjectToCharSequence("Error de Lectura"+mostCurrent.fileStrings.lineSep+"Enviar a: soporte@company.example"+mostCurrent.fileStrings.lineSep+Common.LastException(ba).getMessage()+mostCurrent.fileStrings.lineSep+Rx+mostCurrent.fileStrings.lineSep+"La:   "+La+mostCurrent.fileStrings.lineSep+"Lc:   "+Lc+mostCurrent.fileStrings.lineSep+"Sd:   "+Sd),BA.ObjectToCharSequence(""),ba);
 };
mostCurrent.rutinas.setStatus(ba,"");
return "";
}

    public static String _ettype7_option1(final BA ba) throws Exception{

        String la = "";
        String lc = "";
        String Sd = "";
        String valuen = "";
        String reply = "";
        List valuea;
        data = "";


        try {
            if (ini._modo_eje.equals("Tunel")==false)
                mostCurrent.utilities.showMessage(ba,"Nikon DTM 400/310 - Leyendo...");



            valuen = BA.ObjectToString(Common.Chr(17));
            reply = mostCurrent.utilities.sendCommand(ba, valuen, 1);

            if (ini._modo_eje.equals("Tunel")==false)
                mostCurrent.utilities.showMessage(ba,"lectura OK");

            data = reply;
            valuea = new List();
            // the reply holds Sd, Lc and La separated by spaces
            valuea = mostCurrent.fileStrings.split(ba, reply, " ");
            // Fields are read by position, so a reply with fewer than three space-separated parts
            // throws here and the catch reports the raw reply.
            la = BA.ObjectToString(valuea.Get(2));
            lc = BA.ObjectToString(valuea.Get(1));
            Sd = BA.ObjectToString(valuea.Get(0));

            // The device sends integers scaled by 10000 for La and Lc and by 1000 for Sd; e.g.
            // "1234567" becomes 123.4567 with four decimals.
            la =  mostCurrent.fileStrings.formatNumber(ba, mostCurrent.fileStrings.parseNumber(ba, la) / 10000.0,4 ,11);
            lc =  mostCurrent.fileStrings.formatNumber(ba, mostCurrent.fileStrings.parseNumber(ba, lc) / 10000.0,4 ,11);
            Sd =  mostCurrent.fileStrings.formatNumber(ba, mostCurrent.fileStrings.parseNumber(ba, Sd) / 1000.0,3 ,11);

            // The 300 ms pause separates the read from the follow-up command; the second send
            // passes 0 where the read passed 1.
            mostCurrent.utilities.pause(ba,300L);
            valuen = BA.ObjectToString(Common.Chr(18));
            mostCurrent.utilities.sendCommand(ba, valuen, 0);

            // Registry values are set only after every field parsed, so a failed read leaves the
            // previous values in place.
            mostCurrent.deviceRegistry.valueC = mostCurrent.fileStrings.parseNumber(ba, la);
            mostCurrent.deviceRegistry.valueB = mostCurrent.fileStrings.parseNumber(ba, lc);
            mostCurrent.deviceRegistry.valueA = mostCurrent.fileStrings.parseNumber(ba, Sd);

        } catch (Exception ne) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(ne);
            String errorText =  "Error de Lectura"+ mostCurrent.fileStrings.newLine;
            errorText +=  "Enviar a: soporte@empresa.example"+ mostCurrent.fileStrings.newLine;
            errorText +=  Common.LastException(ba).getMessage()+ mostCurrent.fileStrings.newLine;
            // data holds the raw reply so the error text shows exactly what the device returned.
            errorText +=  data + mostCurrent.fileStrings.newLine;
            errorText +=  "La:   "+la+ mostCurrent.fileStrings.newLine;
            errorText +=  "Lc:   "+lc+ mostCurrent.fileStrings.newLine;
            errorText +=  "Sd:   "+Sd ;

            Common.Msgbox(BA.ObjectToCharSequence(errorText), BA.ObjectToCharSequence(""), ba);

        }
        mostCurrent.utilities.showStatus(ba,"");
        // Results go through deviceRegistry; the returned string is always empty.
        return "";
    }

public static String  _readdevice(BA ba) throws Exception{
//Lee los valores de LA, LC y Sd
String command_;
String readMessage;
String La = "", Lc = "", Sd = "";
myclaseet.mostCurrent._rawdata = "";

try {
//Mostrar aviso de lectura
if ((ini._modo_eje.equals("Tunel"))==false) {mostCurrent._rutinas._showStatus(ba,"Nikon DTM A20lg - Leyendo...");};

//Leemos las lecturas
command_ = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (1)))+"CT"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (2)))+"DNX"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (3)))+"J"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (4)));
mostCurrent._rutinas._sendcommand(ba,command_,0);
mostCurrent._rutinas._delay(ba,(long) (200));
//Leemos la tarjeta de medicion
readMessage = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (1)))+"CT"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (2)))+"MSR"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (3)))+"R"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (4)));
mostCurrent._rutinas._sendcommand(ba,readMessage,1);
myclaseet.mostCurrent._rawdata = mostCurrent._rutinas._sendcommand(ba,"",1);
//Obtenemos los valores
La = myclaseet.mostCurrent._filestrings._extractfield(ba,myclaseet.mostCurrent._rawdata,(int) (myclaseet.mostCurrent._filestrings._indexoflabel(ba,myclaseet.mostCurrent._rawdata,"HA")+3),(int) (9));
Lc = myclaseet.mostCurrent._filestrings._extractfield(ba,myclaseet.mostCurrent._rawdata,(int) (myclaseet.mostCurrent._filestrings._indexoflabel(ba,myclaseet.mostCurrent._rawdata,"VA")+3),(int) (9));
Sd = myclaseet.mostCurrent._filestrings._extractfield(ba,myclaseet.mostCurrent._rawdata,(int) (myclaseet.mostCurrent._filestrings._indexoflabel(ba,myclaseet.mostCurrent._rawdata,"SD")+3),(int) (9));
La = myclaseet.mostCurrent._filestrings._formatnumber(ba,myclaseet.mostCurrent._filestrings._parsenumber(ba,La)/(double)100000,4,11);
Lc = myclaseet.mostCurrent._filestrings._formatnumber(ba,myclaseet.mostCurrent._filestrings._parsenumber(ba,Lc)/(double)100000,4,11);
Sd = myclaseet.mostCurrent._filestrings._formatnumber(ba,myclaseet.mostCurrent._filestrings._parsenumber(ba,Sd)/(double)10000,3,11);
//Aviso de FIN
if ((ini._modo_eje.equals("Tunel"))==false) {mostCurrent._rutinas._showStatus(ba,"lectura OK");};
mostCurrent._rutinas._delay(ba,(long) (200));
//Enviamos el ultimo comando al equipo
command_ = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (1)))+"CT\u0006<\u0004";
mostCurrent._rutinas._sendcommand(ba,command_,0);
//Guardamos los valores leidos
mostCurrent._devicesm._la = myclaseet.mostCurrent._filestrings._parsenumber(ba,La);
mostCurrent._devicesm._lc = myclaseet.mostCurrent._filestrings._parsenumber(ba,Lc);
mostCurrent._devicesm._sd = myclaseet.mostCurrent._filestrings._parsenumber(ba,Sd);
 } 
       catch (Exception e50) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e50);
String msg = "Error de Lectura"+mostCurrent._filestrings._crlf;
msg = msg+"Enviar a: soporte@proveedor.example"+mostCurrent._filestrings._crlf;
msg = msg+Common.LastException(ba).getMessage()+mostCurrent._filestrings._crlf;
msg = msg+mostCurrent._rawdata+mostCurrent._filestrings._crlf;
msg = msg+"La:   "+La+mostCurrent._filestrings._crlf;
msg = msg+"Lc:   "+Lc+mostCurrent._filestrings._crlf;
msg = msg+"Sd:   "+Sd;
Common.Msgbox(BA.ObjectToCharSequence(msg),BA.ObjectToCharSequence(""),ba);
 };
mostCurrent._rutinas._finish(ba,"");
return "";
}

    public static String readMeter(BA ba) throws Exception {
        buffer = "";

        String la = "";
        String lc = "";
        String sd = "";

        try {
            if (!ini._modo_eje.equals("Tunel")) {
                rutinas.setStatus(ba, "Nikon D50 - Leyendo...");
            }

            String data = Common.Chr(1) + "CT" + Common.Chr(2) + "DNX" + Common.Chr(3) + "J" + Common.Chr(4);
            rutinas.command(ba, data, 0);

            rutinas.sleep(ba, 200L);

            data = Common.Chr(1) + "CT" + Common.Chr(2) + "MSR" + Common.Chr(3) + "R" + Common.Chr(4);
            rutinas.command(ba, data, 1);

            buffer = rutinas.command(ba, "", 1);

            /* parse buffer*/
            la = s.mid(ba, buffer, s.indexOf(ba, buffer, " H") + 4, 9);
            lc = s.mid(ba, buffer, s.indexOf(ba, buffer, " V") + 4, 9);
            sd = s.mid(ba, buffer, s.indexOf(ba, buffer, " S") + 4, 9);

            la = s.format(ba, s.parse(ba, la) / 100000.0, 4, 11);
            lc = s.format(ba, s.parse(ba, lc) / 100000.0, 4, 11);
            sd = s.format(ba, s.parse(ba, sd) / 10000.0, 3, 11);

            if (!ini._modo_eje.equals("Tunel")) {
                rutinas.setStatus(ba, "lectura OK");
            }

            rutinas.sleep(ba, 200L);

            data = Common.Chr(1) + "CT" + "\u0006" + "<" + "\u0004";
            rutinas.command(ba, data, 0);

            ini.valueLa = s.parse(ba, la);
            ini.valueLc = s.parse(ba, lc);
            ini.valueSd = s.parse(ba, sd);

        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            String msg = "Error de Lectura" + s.lineBreak;
            msg = msg + "Enviar a: soporte@empresa.example" + s.lineBreak;
            msg = msg + Common.LastException(ba).getMessage() + s.lineBreak;
            msg = msg + buffer + s.lineBreak;
            msg = msg + "La:   " + la + s.lineBreak;
            msg = msg + "Lc:   " + lc + s.lineBreak;
            msg = msg + "Sd:   " + sd;
            Common.Msgbox(BA.ObjectToCharSequence(msg), BA.ObjectToCharSequence(""), ba);
        }

        rutinas.showResult(ba, "");
        return "";
    }

    public static String readStation(BA ba) throws Exception {
        List _values = new List();
        String la = "";
        String lc = "";
        String sd = "";
        try {
            if (!ini._modo_eje.equals("Tunel")) mostCurrent.routines.showStatus(ba, "Pentax: Leyendo...");
            mostCurrent.routines.exchange(ba, BA.ObjectToString(Common.Chr(13)), 1);
            rawData = mostCurrent.routines.exchange(ba, "a", 1);
            // Plus signs become spaces and the VV and SLM tokens get separated. Double spaces are
            // collapsed twice, so up to four spaces in a row end up as one. Without this, the
            // fixed token positions used below would shift.
            String s = rawData.replace("+", " ").replace("VV", " VV").replace("SLM", " SLM ").replace("  ", " ").replace("  ", " ").replace("+", "");
            if (mostCurrent.registry.action.equals("testeo")) {
                Common.Msgbox(BA.ObjectToCharSequence("Marca:" + BA.NumberToString(mostCurrent.registry.brand) + " Modelo:" + BA.NumberToString(mostCurrent.registry.model) + mostCurrent.strings.newline +"Rx: " + rawData + mostCurrent.strings.newline +"Rx: " + s), BA.ObjectToCharSequence("Testeo Estación Total"), ba);
            }
            _values = mostCurrent.strings.split(ba, s, " ");
            // This assumes the values sit at tokens 1, 3 and 5 of the cleaned reply. A reply with
            // fewer than six tokens throws here and goes to the catch block, leaving the registry
            // values unchanged.
            la = BA.ObjectToString(_values.Get((int)(1)));
            lc = BA.ObjectToString(_values.Get((int)(3)));
            sd = BA.ObjectToString(_values.Get((int)(5)));
                // Token 3 picks the unit. HHG is copied through as a decimal value, and HHD is
                // read as degrees, minutes and seconds. With any other token, the angles are left
                // as they were.
                if (mostCurrent.strings.field(ba, s, 3).equals("HHG")) {
                mostCurrent.registry.angleMode = 0;
                List _b;
                //longitud
                _b = mostCurrent.strings.split(ba, la, ".");
                // With a value like 12.3456.78, the first dot is kept and the second is dropped,
                // giving 12.345678.
                if (_b.getSize()>=3) mostCurrent.registry.longitude = Double.parseDouble(mostCurrent.strings.normalize(ba, BA.ObjectToString(_b.Get((int)(0))) + "." + BA.ObjectToString(_b.Get((int)(1))) + BA.ObjectToString(_b.Get((int)(2)))));
                else mostCurrent.registry.longitude = Double.parseDouble(mostCurrent.strings.normalize(ba, la));
                //latitud
                _b = mostCurrent.strings.split(ba, lc, ".");
                if (_b.getSize()>=3) mostCurrent.registry.latitude = Double.parseDouble(mostCurrent.strings.normalize(ba, BA.ObjectToString(_b.Get((int)(0))) + "." + BA.ObjectToString(_b.Get((int)(1))) + BA.ObjectToString(_b.Get((int)(2)))));
                else mostCurrent.registry.latitude = Double.parseDouble(mostCurrent.strings.normalize(ba, lc));
                }
            else {
                if (mostCurrent.strings.field(ba, s, 3).equals("HHD")) {
                mostCurrent.registry.angleMode = 1;
                // degrees, minutes and seconds to decimal, then divided by 0.9
                //longitud
                List _b;
                _b = mostCurrent.strings.split(ba, la, ".");
                // With only one dot, the part after it is read as MMSS digits.
                if (_b.getSize()>=3)
                    mostCurrent.registry.longitude = BA.ObjectToNumber(_b.Get((int)(0)))+
                            BA.ObjectToNumber(_b.Get((int)(1)) )/60 +
                            BA.ObjectToNumber(_b.Get((int)(2)))/3600;
                else
                    mostCurrent.registry.longitude = BA.ObjectToNumber(_b.Get((int)(0)))+
                                                     Double.parseDouble(mostCurrent.strings.part(ba,BA.ObjectToString(_b.Get((int)(1))), 1, 2) )/60 +
                                                     Double.parseDouble(mostCurrent.strings.part(ba,BA.ObjectToString(_b.Get((int)(1))), 3, 2) )/3600;

                // For example, 90.3000 becomes 90 + 30/60 + 00/3600 = 90.5, and 90.5 / 0.9 =
                // 100.5556.
                mostCurrent.registry.longitude /= 0.9;

                //latitud
                _b = mostCurrent.strings.split(ba, lc, ".");
                if (_b.getSize()>=3) mostCurrent.registry.latitude= BA.ObjectToNumber(_b.Get((int)(0)))+
                        BA.ObjectToNumber(_b.Get((int)(1)) )/60 +
                        BA.ObjectToNumber(_b.Get((int)(2)))/3600;
                else mostCurrent.registry.latitude = BA.ObjectToNumber(_b.Get((int)(0)))+
                        Double.parseDouble(mostCurrent.strings.part(ba,BA.ObjectToString(_b.Get((int)(1))), 1, 2) )/60 +
                        Double.parseDouble(mostCurrent.strings.part(ba,BA.ObjectToString(_b.Get((int)(1))), 3, 2) )/3600;

                mostCurrent.registry.latitude /= 0.9;

            }
        }
            // The slope distance is stored whatever the angle unit is.
            mostCurrent.registry.slopeDistance = Double.parseDouble(mostCurrent.strings.normalize(ba, sd));
        }

        catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            String emessage = "Error de Lectura"+mostCurrent.strings.newline;
            emessage = emessage+"Enviar a: soporte@empresa.example"+mostCurrent.strings.newline;
            emessage = emessage+Common.LastException(ba).getMessage()+mostCurrent.strings.newline;
            emessage = emessage+rawData+mostCurrent.strings.newline;
            emessage = emessage+"La:   "+ la+mostCurrent.strings.newline;
            emessage = emessage+"Lc:   "+ lc +mostCurrent.strings.newline;
            Common.Msgbox(BA.ObjectToCharSequence(emessage+"Sd:   "+ sd), BA.ObjectToCharSequence(""), ba);
        }
        // The status is cleared after both success and failure.
        mostCurrent.routines.clearStatus(ba, "");
        // The result is always empty. The values read are returned only through the registry.
        return "";
    }

    /**
     * Parses one total-station reply into latitude, longitude and slope distance in settings;
     * always returns an empty string, and any parse failure is reported in a dialog rather than
     * thrown.
     */
    public static String readData(BA ba) throws Exception {
        String _la = "";
        String _lc = "";
        String _sd = "";
        List _split_data = new List();
        try {
            if (!ini._modo_eje.equals("Tunel")) {
                myclaseet.mostCurrent.routines.showStatus(ba, "Pentax: Leyendo...");
            }
            g_rx = myclaseet.mostCurrent.routines.readField(ba, "a", 1);
            // Normalizes separators so the split yields fixed positions: value tokens sit at
            // indices 1, 3 and 5, each after its label token.
            String _tmpstr = g_rx.replace("+", " ").replace("VV", " VV").replace("SLM", " SLM ").replace("  ", " ").replace("  ", " ");
            if (ini._modo_eje.equals("testeo")) {
                Common.Msgbox(BA.ObjectToCharSequence("Marca:" + BA.NumberToString(myclaseet.mostCurrent.settings.brand) + " Modelo:" + BA.NumberToString(myclaseet.mostCurrent.settings.model) + myclaseet.mostCurrent.text.newline + "Rx: " + g_rx + myclaseet.mostCurrent.text.newline + "Rx: " + _tmpstr), BA.ObjectToCharSequence("Testeo Estación Total"), ba);
            }
            _split_data = myclaseet.mostCurrent.text.split(ba, _tmpstr, " ");
            _la = BA.ObjectToString(_split_data.Get(1));
            _lc = BA.ObjectToString(_split_data.Get(3));
            _sd = BA.ObjectToString(_split_data.Get(5));
            // The unit marker is read from position 3 of the normalized reply; replies matching
            // neither branch keep the previous angles but still update the distance.
            if (myclaseet.mostCurrent.text.leftSubstring(ba, _tmpstr, 3L).equals("HHG")) {
                myclaseet.mostCurrent.settings.angleUnit = 0;
                List _menoshr = myclaseet.mostCurrent.text.split(ba, _la, ".");
                if (_menoshr.getSize() >= 3) {
                    // Three parts such as "123.45.10" become "123.4510", so the first dot stays
                    // the decimal point and the rest are dropped.
                    myclaseet.mostCurrent.settings.latitude = Double.parseDouble(myclaseet.mostCurrent.text.normalize(ba, BA.ObjectToString(_menoshr.Get(0)) + "." + BA.ObjectToString(_menoshr.Get(1)) + BA.ObjectToString(_menoshr.Get(2))));
                } else {
                    myclaseet.mostCurrent.settings.latitude = Double.parseDouble(myclaseet.mostCurrent.text.normalize(ba, _la));
                }
                List _menoshr2 = myclaseet.mostCurrent.text.split(ba, _lc, ".");
                if (_menoshr2.getSize() >= 3) {
                    myclaseet.mostCurrent.settings.longitude = Double.parseDouble(myclaseet.mostCurrent.text.normalize(ba, BA.ObjectToString(_menoshr2.Get(0)) + "." + BA.ObjectToString(_menoshr2.Get(1)) + BA.ObjectToString(_menoshr2.Get(2))));
                } else {
                    myclaseet.mostCurrent.settings.longitude = Double.parseDouble(myclaseet.mostCurrent.text.normalize(ba, _lc));
                }
            } else if (myclaseet.mostCurrent.text.leftSubstring(ba, _tmpstr, 3L).equals("HHD")) {
                myclaseet.mostCurrent.settings.angleUnit = 1;
                List _menoshr3 = myclaseet.mostCurrent.text.split(ba, _la, ".");
                if (_menoshr3.getSize() >= 3) {
                    // Degrees-minutes-seconds to decimal degrees: 45.30.36 gives 45 + 30/60 +
                    // 36/3600 = 45.51.
                    myclaseet.mostCurrent.settings.latitude = BA.ObjectToNumber(_menoshr3.Get(0)) + (BA.ObjectToNumber(_menoshr3.Get(1)) / 60.0d) + (BA.ObjectToNumber(_menoshr3.Get(2)) / 3600.0d);
                } else {
                    // Two-part form packs minutes and seconds after the dot, sliced by substring
                    // from 1 and 3 with length 2; a shorter fraction throws and ends in the error
                    // dialog.
                    myclaseet.mostCurrent.settings.latitude = BA.ObjectToNumber(_menoshr3.Get(0)) + (Double.parseDouble(myclaseet.mostCurrent.text.substring(ba, BA.ObjectToString(_menoshr3.Get(1)), 1, 2)) / 60.0d) + (Double.parseDouble(myclaseet.mostCurrent.text.substring(ba, BA.ObjectToString(_menoshr3.Get(1)), 3, 2)) / 3600.0d);
                }
                // degrees to gon
                myclaseet.mostCurrent.settings.latitude /= 0.9d;
                List _menoshr4 = myclaseet.mostCurrent.text.split(ba, _lc, ".");
                if (_menoshr4.getSize() >= 3) {
                    myclaseet.mostCurrent.settings.longitude = BA.ObjectToNumber(_menoshr4.Get(0)) + (BA.ObjectToNumber(_menoshr4.Get(1)) / 60.0d) + (BA.ObjectToNumber(_menoshr4.Get(2)) / 3600.0d);
                } else {
                    myclaseet.mostCurrent.settings.longitude = BA.ObjectToNumber(_menoshr4.Get(0)) + (Double.parseDouble(myclaseet.mostCurrent.text.substring(ba, BA.ObjectToString(_menoshr4.Get(1)), 1, 2)) / 60.0d) + (Double.parseDouble(myclaseet.mostCurrent.text.substring(ba, BA.ObjectToString(_menoshr4.Get(1)), 3, 2)) / 3600.0d);
                }
                // Same degree-to-gon step as latitude: 90 degrees / 0.9 = 100 gon.
                myclaseet.mostCurrent.settings.longitude /= 0.9d;
            }
            myclaseet.mostCurrent.settings.slopeDistance = Double.parseDouble(myclaseet.mostCurrent.text.normalize(ba, _sd));
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            // The dialog shows the raw reply and the tokens parsed before the failure, so partial
            // reads are visible.
            Common.Msgbox(BA.ObjectToCharSequence("Error de Lectura" + myclaseet.mostCurrent.text.newline + "Enviar a: soporte@soporte.example" + myclaseet.mostCurrent.text.newline + Common.LastException(ba).getMessage() + myclaseet.mostCurrent.text.newline + g_rx + myclaseet.mostCurrent.text.newline + "La:   " + _la + myclaseet.mostCurrent.text.newline + "Lc:   " + _lc + myclaseet.mostCurrent.text.newline + "Sd:   " + _sd), BA.ObjectToCharSequence(""), ba);
        }
        // Runs after both success and failure, clearing any status shown earlier.
        myclaseet.mostCurrent.routines.showMessage(ba, "");
        return "";
    }

	/**
	 * Reads one station reply and stores La, Lc and Sd in the registry. Always returns an empty
	 * string. Any failure is caught and shown in a message box rather than thrown.
	 */
	public static String  _readstation(final BA ba) throws Exception{
		String laV = "";
		String lcV = "";
		String sdV = "";
		String Receive = "";
		List item ;
		item = new List();
		try {
			if ((mostCurrent._registry._connectiontype /*String*/ ).equals("Tunel")) { 
				 }else {
				mostCurrent._routines._showprogress /*String*/ (ba,"Pentax: Leyendo...");
			};
			Receive = mostCurrent._routines._readfield /*String*/ (ba,"a",(int) (1));
			// Retry the read while the reply is too short
			if (Receive.length()<20) { 
				Receive = mostCurrent._routines._readfield /*String*/ (ba,"",(int) (1));
			};
			if (Receive.length()<20) { 
				Receive = mostCurrent._routines._readfield /*String*/ (ba,"",(int) (1));
			};
			// The reply is kept before normalizing so the test and error messages show exactly
			// what was received.
			_rawreading = Receive;
			// Normalizes separators so the reply splits on single spaces. The value fields end up
			// at indexes 1, 3 and 5, each after its label.
			Receive = Receive.replace("+"," ").replace("VV"," VV").replace("SLM"," SLM ").replace("  "," ").replace("  "," ");
			if (ini._modo_eje.equals("testeo")) { 
				Common.Msgbox(BA.ObjectToCharSequence("Marca:"+BA.NumberToString(mostCurrent._registry._brand /*double*/ )+" Modelo:"+BA.NumberToString(mostCurrent._registry._model /*double*/ )+mostCurrent._strings._linebreak /*String*/ +"Rx: "+_rawreading+mostCurrent._strings._linebreak /*String*/ +"Rx: "+Receive),BA.ObjectToCharSequence("Testeo Estación Total"),ba);
			};
			item = mostCurrent._strings._splittext /*anywheresoftware.b4a.objects.collections.List*/ (ba,Receive," ");
			// A reply with fewer than six fields throws here, and the catch below reports it.
			laV = BA.ObjectToString(item.Get((int) (1)));
			lcV = BA.ObjectToString(item.Get((int) (3)));
			sdV = BA.ObjectToString(item.Get((int) (5)));
			// An "HG" reply gives angles with the decimal point dropped, scaled by 10000. For
			// example, "123.4567" becomes 1234567 and then 123.4567.
			if ((mostCurrent._strings._indexof /*int*/ (ba,Receive,"HG")>0)) { 
				mostCurrent._registry._angleunit = 0;
				laV = laV.replace(".","");
				mostCurrent._registry._lavalue /*double*/  = mostCurrent._strings._parsenumber /*double*/ (ba,laV)/(double)10000;
				lcV = lcV.replace(".","");
				mostCurrent._registry._lcvalue /*double*/  = mostCurrent._strings._parsenumber /*double*/ (ba,lcV)/(double)10000;
			}else 
{
				if ((mostCurrent._strings._indexof /*int*/ (ba,Receive,"HD")>0)) { 
					mostCurrent._registry._angleunit = 1;
					// Degrees given as D.M.S or D.MMSS, converted to gon
					item = mostCurrent._strings._splittext /*anywheresoftware.b4a.objects.collections.List*/ (ba,laV,".");
					if ((item.getSize()>=3)) { 
						mostCurrent._registry._lavalue /*double*/  = BA.ObjectToNumber(item.Get((int) (0)))+BA.ObjectToNumber(item.Get((int) (1)))/(double)60+BA.ObjectToNumber(item.Get((int) (2)))/(double)3600;
					}else {
						mostCurrent._registry._lavalue /*double*/  = BA.ObjectToNumber(item.Get((int) (0)))+Double.parseDouble(mostCurrent._strings._substring /*String*/ (ba,BA.ObjectToString(item.Get((int) (1))),(int) (1),(int) (2)))/(double)60+Double.parseDouble(mostCurrent._strings._substring /*String*/ (ba,BA.ObjectToString(item.Get((int) (1))),(int) (3),(int) (2)))/(double)3600;
					};
					// Dividing by 0.9 turns degrees into gon. For example, 90 degrees becomes 100
					// gon.
					mostCurrent._registry._lavalue /*double*/  /= 0.9;
					item = mostCurrent._strings._splittext /*anywheresoftware.b4a.objects.collections.List*/ (ba,lcV,".");
					if ((item.getSize()>=3)) { 
						mostCurrent._registry._lcvalue /*double*/  = BA.ObjectToNumber(item.Get((int) (0)))+BA.ObjectToNumber(item.Get((int) (1)))/(double)60+BA.ObjectToNumber(item.Get((int) (2)))/(double)3600;
					}else {
						mostCurrent._registry._lcvalue /*double*/  = BA.ObjectToNumber(item.Get((int) (0)))+Double.parseDouble(mostCurrent._strings._substring /*String*/ (ba,BA.ObjectToString(item.Get((int) (1))),(int) (1),(int) (2)))/(double)60+Double.parseDouble(mostCurrent._strings._substring /*String*/ (ba,BA.ObjectToString(item.Get((int) (1))),(int) (3),(int) (2)))/(double)3600;
					};
					mostCurrent._registry._lcvalue /*double*/  /= 0.9;
				};
			};
			mostCurrent._registry._sdvalue /*double*/  = mostCurrent._strings._parsenumber /*double*/ (ba,sdV);
		} 
       catch (Exception e80) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e80);
			Common.Msgbox(BA.ObjectToCharSequence("Error de Lectura"+mostCurrent._strings._linebreak /*String*/ +"Enviar a: soporte@vendor.example"+mostCurrent._strings._linebreak /*String*/ +Common.LastException(ba).getMessage()+mostCurrent._strings._linebreak /*String*/ +_rawreading+mostCurrent._strings._linebreak /*String*/ +"La:   "+laV+mostCurrent._strings._linebreak /*String*/ +"Lc:   "+lcV+mostCurrent._strings._linebreak /*String*/ +"Sd:   "+sdV),BA.ObjectToCharSequence(""),ba);
		}
;
		// Runs on both success and error, so the progress shown above is always hidden.
		mostCurrent._routines._hideprogress /*String*/ (ba,"");
		return "";
	}

    // Reads a measurement with command "a" and splits the reply into La/Lc/Sd by token position.
    // La and Lc are converted according to the unit marker in the reply ("HG" or "HD"),
    // Sd is stored as a plain number. On a read or parse error a diagnostics message is shown.
    // The status text is cleared at the end in every case.
    public static String Class_Globals(BA ba) throws Exception {
        String rawResponse;
        String laToken = "";
        String lcToken = "";
        String sdToken = "";

        try {
            if (!ini._modo_eje.equals("Tunel")) {
                rutinas.showMessage(ba, "Pentax: Leyendo...");
            }

            // lastResponse keeps the reply as received, rawResponse the normalized copy
            rawResponse = (lastResponse = rutinas.readString(ba, "a", 1))
                .replace("+", " ")
                .replace("VV", " VV")
                .replace("SLM", " SLM ")
                .replace("  ", " ")
                .replace("  ", " ");

            if (ini.testMode.equals("testeo")) {
                Common.Msgbox(BA.ObjectToCharSequence(
                    "Marca:" + BA.NumberToString(ini.brandCode)
                        + " Modelo:" + BA.NumberToString(ini.modelCode)
                        + s.newline + "Rx: " + lastResponse
                        + s.newline + "Rx: " + rawResponse),
                    BA.ObjectToCharSequence("Testeo Estación Total"), ba);
            }

            List parts = s.split(ba, rawResponse, " ");
            // Reply tokens are taken at fixed positions 1, 3 and 5. A shorter reply throws here
            // and falls into the diagnostics message.
            laToken = BA.ObjectToString(parts.Get(1));
            lcToken = BA.ObjectToString(parts.Get(3));
            sdToken = BA.ObjectToString(parts.Get(5));

            // Checked with "> 0", so a marker at position 0 counts as absent; with neither marker
            // present, La, Lc and angleUnit keep their previous values and only Sd is updated.
            if (s.indexOfMarker(ba, rawResponse, "HG") > 0) {
                ini.angleUnit = 0;
                laToken = laToken.replace(".", "");
                // The dots are removed first, so the token must carry exactly four decimals. For
                // example, "123.4567" becomes 1234567/10000 = 123.4567.
                ini.laValue = s.parseValue(ba, laToken) / 10000;

                lcToken = lcToken.replace(".", "");
                ini.lcValue = s.parseValue(ba, lcToken) / 10000;
            } else if (s.indexOfMarker(ba, rawResponse, "HD") > 0) {
                ini.angleUnit = 1;

                List laParts = s.split(ba, laToken, ".");
                if (laParts.getSize() >= 3) {
                    ini.laValue = BA.ObjectToNumber(laParts.Get(0))
                        + (BA.ObjectToNumber(laParts.Get(1)) / 60)
                        + (BA.ObjectToNumber(laParts.Get(2)) / 3600);
                } else {
                    // With fewer than three dot-separated parts, the second part is read as
                    // minutes at characters 1-2 and seconds at 3-4. For example, "45.3015" gives
                    // 45 + 30/60 + 15/3600.
                    ini.laValue = BA.ObjectToNumber(laParts.Get(0))
                        + (Double.parseDouble(s.substring(ba, BA.ObjectToString(laParts.Get(1)), 1, 2)) / 60)
                        + (Double.parseDouble(s.substring(ba, BA.ObjectToString(laParts.Get(1)), 3, 2)) / 3600);
                }
                // The degrees value is divided by 0.9 because 0.9 degrees make one gon. For
                // example, 45.3000 becomes 45.5 degrees, which becomes 50.5556.
                ini.laValue = ini.laValue / 0.9;

                List lcParts = s.split(ba, lcToken, ".");
                if (lcParts.getSize() >= 3) {
                    ini.lcValue = BA.ObjectToNumber(lcParts.Get(0))
                        + (BA.ObjectToNumber(lcParts.Get(1)) / 60)
                        + (BA.ObjectToNumber(lcParts.Get(2)) / 3600);
                } else {
                    ini.lcValue = BA.ObjectToNumber(lcParts.Get(0))
                        + (Double.parseDouble(s.substring(ba, BA.ObjectToString(lcParts.Get(1)), 1, 2)) / 60)
                        + (Double.parseDouble(s.substring(ba, BA.ObjectToString(lcParts.Get(1)), 3, 2)) / 3600);
                }
                ini.lcValue = ini.lcValue / 0.9;
            }

            ini.sdValue = s.parseValue(ba, sdToken);
        } catch (Exception e1) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e1);
            Common.Msgbox(BA.ObjectToCharSequence(
                "Error de Lectura" + s.newline
                    + "Enviar a: soporte@empresa.example" + s.newline
                    + Common.LastException(ba).getMessage() + s.newline
                    + lastResponse + s.newline
                    + "La:   " + laToken + s.newline
                    + "Lc:   " + lcToken + s.newline
                    + "Sd:   " + sdToken),
                BA.ObjectToCharSequence(""), ba);
        }

        // This runs after the catch as well, so the status text is cleared on both success and
        // error.
        rutinas.clearStatus(ba, "");
        return "";
    }

// Sends the turn command, retrying up to 5 times until the reply is accepted.
public static String _etr_801_vuelta_de_campana(BA ba,
                             clsdialog _d) throws Exception{
String _ret = "";
int _ntry = 0;
// The loop allows six attempts, with counts 0 through 5, so only six rejected replies end it
// without a break.
while (_ntry<=5) {
// A bpm value below 200 selects T200; a value of 200 or more selects T201.
if (mostCurrent._els9003.bpmValue<200) { 
// Chr(3) ends the command text, and the _cstr suffix is appended after it.
_ret = "T200"+_setrpm(ba,"T200")+BA.ObjectToString(Common.Chr((int) (3)))+mostCurrent._file_strings._cstr;
 }else {
_ret = "T201"+_setrpm(ba,"T201")+BA.ObjectToString(Common.Chr((int) (3)))+mostCurrent._file_strings._cstr;
 };
_ret = mostCurrent._rutinas.SendCommand(ba,_ret,(int) (1));
if (mostCurrent._file_strings.File_Compare(ba,_ret,"006")>0) { 
_d.ShowProgress("Girando...");
break;
 }else {
_ntry = (int) (_ntry+1);
 };
 }
;
// After a break the count is still 5 or less, so this branch runs only when every attempt was
// rejected.
if (_ntry>5) { 
mostCurrent._rutinas.Reset(ba);
_d.ShowMessage("Imposible Girar...");
 };
return "";
}
// Stops the device, then sends the turn command up to 5 times; on success sends command 21.
public static String _etr_qs_vuelta_de_campana(BA ba,
                             clsdialog _d) throws Exception{
String _ret = "";
double _bpm = 0;
int _ntry = 0;
while (_ntry<=5) {
_d.ShowProgress("Girando...");
mostCurrent._rutinas.SendCommand(ba,"N078"+BA.ObjectToString(Common.Chr((int) (3))),(int) (1));
mostCurrent._rutinas.Delay(ba,(long) (2000));
_d.ShowProgress("Girando...");
// The bpm value is read after the stop command and the 2000 ms wait, so it reflects the state
// after the stop.
_bpm = mostCurrent._rob._lc_old;
if (_bpm<200) { 
_ret = "T200"+_setrpm(ba,"T200")+BA.ObjectToString(Common.Chr((int) (3)));
 }else {
_ret = "T201"+_setrpm(ba,"T201")+BA.ObjectToString(Common.Chr((int) (3)));
 };
_ret = mostCurrent._rutinas.SendCommand(ba,_ret,(int) (1));
// a reply passing either check counts as accepted
if (mostCurrent._file_strings.File_Compare(ba,_ret,"006")<=0 && mostCurrent._file_strings.File_Compare(ba,_ret,"O1280")<=0) { 
// A retry happens only when the reply fails both the "006" check and the "O1280" check.
_ntry = (int) (_ntry+1);
 }else {
_d.ShowProgress("Girando...");
break;
 };
 }
;
if (_ntry>5) { 
mostCurrent._rutinas.Reset(ba);
_d.ShowMessage("Imposible Girar...");
return "";
 };
_d.ShowProgress("Girando...");
// Command 21 is reached only after an accepted reply, because a failure returns early.
mostCurrent._rutinas.SendCommand(ba,mostCurrent._rob.buildCommand(ba,(int) (21)),(int) (1));
return "";
}
// Stops the device and sends the turn command for the given state, retrying up to 5 times.
public static String _etr9003ar_vuelta_de_campana(BA ba,
                             int _estado,
                  clsdialog _d) throws Exception{
String _ret = "";
String _cmd = "";
int _ntry = 0;
while (_ntry<=5) {
mostCurrent._rutinas.SendCommand(ba,"N078"+BA.ObjectToString(Common.Chr((int) (3)))+mostCurrent._file_strings._cstr,(int) (1));
mostCurrent._rutinas.Delay(ba,(long) (500));
// A state of 2 picks T200, and any other state picks T201.
_cmd = BA.ObjectToString((_estado==2?(Object)("T200"):(Object)("T201")));
_ret = _cmd+_setrpm(ba,_cmd)+BA.ObjectToString(Common.Chr((int) (3)))+mostCurrent._file_strings._cstr;
_ret = mostCurrent._rutinas.SendCommand(ba,_ret,(int) (1));
if (mostCurrent._file_strings.File_Compare(ba,_ret,"006")>0) { 
_d.ShowProgress("Girando...");
break;
 };
_ntry = (int) (_ntry+1);
 }
;
if (_ntry>5) { 
mostCurrent._rutinas.Reset(ba);
_d.ShowMessage("Imposible Girar...");
 };
return "";
}

    public static String _etsanding_1(BA ba) throws Exception {
        String _cad1 = "";
        String _sp1 = "";
        String _sp2 = "";
        String _sp4 = "";
        double _dist = 0.0d;
        try {
            rutinas._sendcommand(ba, "TS,CRCL,ANGLE," + "0" + s.lineEnd, 0);
            rutinas rutinasVar2 = mostCurrent._rutinas;
            _cad1 = rutinas._sendcommand(ba, "TS,CRCL,DISTANCE," + "0" + s.lineEnd, 0);
            rutinas rutinasVar3 = mostCurrent._rutinas;
            _dist = rutinas._readvalue(ba);
            // Poll the reply until it holds TDIS or the read value moves more than 30 from the start
            while (true) {
                rutinas rutinasVar4 = mostCurrent._rutinas;
                // Leave the loop once the value from readvalue has moved more than 30 in either
                // direction from the reading taken before polling. This stops the loop even if
                // TDIS never arrives.
                if (Common.Abs(rutinas._readvalue(ba) - _dist) > 30.0d) {
                    break;
                }
                if (s._indexoftoken(ba, _cad1, "TDIS") > 0) {
                    break;
                }
                rutinas rutinasVar5 = mostCurrent._rutinas;
                // Read with mode 1 and an empty command. The result replaces _cad1, so the TDIS
                // check on the next pass tests only the latest reply.
                _cad1 = rutinas._sendcommand(ba, "", 1);
                if (_cad1.length() > 0) {
                    Common.ToastMessageShow(BA.ObjectToCharSequence("Buf: " + _cad1), false);
                    if (s._indexoftoken(ba, _cad1, "ANGLE") > 0) {
                        // Only replies that contain ANGLE update La and Lc, from fields 1 and 2.
                        // Field 3 is read but not kept, and the read throws if the reply has fewer
                        // than four fields.
                        List _txt = s._splittext(ba, _cad1, ",");
                        _sp1 = BA.ObjectToString(_txt.Get(1));
                        _sp2 = BA.ObjectToString(_txt.Get(2));
                        BA.ObjectToString(_txt.Get(3));
                    }
                }
            }
            // Keep the raw final reply so both the result box and the error box can show it.
            _glasttmres = _cad1;
            // The reply is split on commas, and element 2 becomes Sd. If the final reply has fewer
            // than three fields, this throws, and the catch block's error box shows whatever La
            // and Lc were parsed so far.
            _sp4 = BA.ObjectToString(s._splittext(ba, _cad1, ",").Get(2));
            // Send DISTANCE,1 after the loop, before the result box is shown.
            rutinas._sendcommand(ba, "TS,CRCL,DISTANCE,1" + s.lineEnd, 0);
            Common.Msgbox(BA.ObjectToCharSequence(_glasttmres + s.lineEnd + "La:   " + _sp1 + s.lineEnd + "Lc:   " + _sp2 + s.lineEnd + "Sd:   " + _sp4), BA.ObjectToCharSequence(""), ba);
            return "";
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Msgbox(BA.ObjectToCharSequence("Error de Lectura" + s.lineEnd + "Enviar a: soporte@empresa.example" + s.lineEnd + Common.LastException(ba).getMessage() + s.lineEnd + _glasttmres + s.lineEnd + "La:   " + _sp1 + s.lineEnd + "Lc:   " + _sp2 + s.lineEnd + "Sd:   " + _sp4), BA.ObjectToCharSequence(""), ba);
            return "";
        }
    }

public static _clserror _lasterror = null;
public static String  _leedatos(BA ba) throws Exception{
String _str = "";
String _la = "";
String _lc = "";
String _sd = "";
int _result = 0;
try {
_str = mostCurrent._routines._decode /*String*/ (ba,"%"+mostCurrent._file_strings.separator,(int) (0));
mostCurrent._file_strings.Write(ba,_str);
_la = "";
_lc = "";
_str = mostCurrent._routines._decode /*String*/ (ba,BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (17)))+mostCurrent._file_strings.separator,(int) (1));
_result = mostCurrent._file_strings.Write(ba,_str);
mostCurrent._file_strings.replaceIn(ba,_str,BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (26))),"");
 // a negative result aborts the read, except -43
if (_result<0 && _result!=-43) { 
mostCurrent._routines._close(ba);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("SET(2,3,4)"+mostCurrent._file_strings.separator+"Error en Lectura:"+mostCurrent._file_strings.separator+BA.NumberToString(_lasterror.Number)+":"+_lasterror.Description),BA.ObjectToCharSequence(""),ba);
if (true) return "";
 };
// The raw reply is kept so the catch block can show it together with the partly parsed fields.
_strexpan = _str;
// The length check must come first, because the next line reads characters at offsets 1, 9 and 17,
// and the fields reach offset 23.
if (mostCurrent._file_strings.Write(ba,_str)>21) { 
// An "E" at the start of any of the three fields marks a failed read. In that case the else branch
// closes the link and shows the error.
if (!mostCurrent._file_strings.substring /*String*/ (ba,_str,(int) (1),(int) (1)).equals("E") && !mostCurrent._file_strings.substring /*String*/ (ba,_str,(int) (9),(int) (1)).equals("E") && !mostCurrent._file_strings.substring /*String*/ (ba,_str,(int) (17),(int) (1)).equals("E")) { 
mostCurrent._routines._decode /*String*/ (ba,BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (18)))+mostCurrent._file_strings.separator,(int) (0));
mostCurrent._file_strings.Write(ba,_str);
// Offsets are 1-based. The label field starts at 1, longitude at 9 and latitude at 17, each seven
// characters long.
_sd = mostCurrent._file_strings.substring /*String*/ (ba,_str,(int) (1),(int) (7));
_la = mostCurrent._file_strings.substring /*String*/ (ba,_str,(int) (17),(int) (7));
_lc = mostCurrent._file_strings.substring /*String*/ (ba,_str,(int) (9),(int) (7));
// Splits the seven-character field as four digits, a point, then three digits. For example,
// "1234567" becomes "1234.567".
_sd = mostCurrent._file_strings.substring /*String*/ (ba,_sd,(int) (1),(int) (4))+"."+mostCurrent._file_strings.substring /*String*/ (ba,_sd,(int) (5),(int) (3));
mostCurrent._deviceregistry._label = mostCurrent._file_strings.Trim(ba,_sd);
// With the instrument in gon (angle unit 0) the raw fields are stored as reformatted text.
// Otherwise they are converted from degrees below.
if (ini.angleUnit==0) { 
// Splits the seven-character field as three digits, a point, then four digits. For example,
// "0403015" becomes "040.3015".
_la = mostCurrent._file_strings.substring /*String*/ (ba,_la,(int) (1),(int) (3))+"."+mostCurrent._file_strings.substring /*String*/ (ba,_la,(int) (4),(int) (4));
_lc = mostCurrent._file_strings.substring /*String*/ (ba,_lc,(int) (1),(int) (3))+"."+mostCurrent._file_strings.substring /*String*/ (ba,_lc,(int) (4),(int) (4));
mostCurrent._deviceregistry._latitude = Double.parseDouble(mostCurrent._file_strings.Trim(ba,_la));
mostCurrent._deviceregistry._longitude = Double.parseDouble(mostCurrent._file_strings.Trim(ba,_lc));
 }
else {
 // degrees, minutes and seconds converted to gradians
mostCurrent._deviceregistry._latitude = ((int) (Double.parseDouble(mostCurrent._file_strings.substring /*String*/ (ba,_la,(int) (1),(int) (3))))+(int) (Double.parseDouble(mostCurrent._file_strings.substring /*String*/ (ba,_la,(int) (4),(int) (2))))/60.0+(int) (Double.parseDouble(mostCurrent._file_strings.substring /*String*/ (ba,_la,(int) (6),(int) (2))))/3600.0)/0.9;
mostCurrent._deviceregistry._longitude = ((int) (Double.parseDouble(mostCurrent._file_strings.substring /*String*/ (ba,_lc,(int) (1),(int) (3))))+(int) (Double.parseDouble(mostCurrent._file_strings.substring /*String*/ (ba,_lc,(int) (4),(int) (2))))/60.0+(int) (Double.parseDouble(mostCurrent._file_strings.substring /*String*/ (ba,_lc,(int) (6),(int) (2))))/3600.0)/0.9;
 };
 }else {
_str = mostCurrent._routines._decode /*String*/ (ba,BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (18)))+mostCurrent._file_strings.separator,(int) (0));
mostCurrent._file_strings.Write(ba,_str);
mostCurrent._routines._close(ba);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("SET(2/3/4)"+mostCurrent._file_strings.separator+"Error en Lectura:"+mostCurrent._file_strings.separator+BA.NumberToString(_lasterror.Number)+":"+_lasterror.Description),BA.ObjectToCharSequence(""),ba);
if (true) return "";
 };
 }else {
_str = mostCurrent._routines._decode /*String*/ (ba,BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (18)))+mostCurrent._file_strings.separator,(int) (0));
mostCurrent._file_strings.Write(ba,_str);
mostCurrent._routines._close(ba);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("SET(2/3/4)"+mostCurrent._file_strings.separator+"Error en Lectura: "+mostCurrent._file_strings.separator+BA.NumberToString(_lasterror.Number)+":"+_lasterror.Description),BA.ObjectToCharSequence(""),ba);
if (true) return "";
 };
mostCurrent._routines._log(ba,"Lectura SET3 Ok");
mostCurrent._routines._close(ba);
 } 
       catch (Exception e58) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e58);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Error de Lectura"+mostCurrent._file_strings.separator+"Enviar a: soporte@vendor.example"+mostCurrent._file_strings.separator+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage()+mostCurrent._file_strings.separator+_strexpan+mostCurrent._file_strings.separator+"La:   "+_la+mostCurrent._file_strings.separator+"Lc:   "+_lc+mostCurrent._file_strings.separator+"Sd:   "+_sd),BA.ObjectToCharSequence(""),ba);
 };
// This also runs after the catch block, so a parse exception still logs, closes and returns an
// empty string.
mostCurrent._routines._log(ba,"Lectura Datos Ok");
mostCurrent._routines._close(ba);
return "";
}

    /**
     * Always returns an empty string; results are stored in ini._slopedistance,
     * ini._azimuthreading and ini._zenithreading. Errors are shown in a message box, not thrown.
     */
    public static String _readmeasurement(BA ba) throws Exception {
        // slope distance, zenith reading and azimuth reading as taken from the reply
        String _sd = "";
        String _lc = "";
        String _la = "";
        try {
            String _reply = rutinas._sendcommand(ba, "%" + s._crlf, 0);
            s._logline(ba, _reply);
            rutinas._pause(ba, 250L);
            boolean _done = false;
            // Runs at most once: every branch either returns or sets _done, so there is no retry.
            while (!_done) {
                String _data = rutinas._sendcommand(ba, BA.ObjectToString(Common.Chr(17)) + s._crlf, 1);
                int _result = s._responselength(ba, _data);
                s.replaceIn(ba, _data, BA.ObjectToString(Common.Chr(26)), "");
                // A negative length other than -43 aborts the reading; -43 is let through to the
                // field checks below.
                if (_result < 0 && _result != -43) {
                    rutinas._doevents(ba);
                    Common.Msgbox(BA.ObjectToCharSequence("SET 3B/BII/5E" + s._crlf + "Error en Lectura:" + s._crlf
                            + BA.NumberToString(lastError.Number) + ":" + lastError.Description),
                            BA.ObjectToCharSequence(""), ba);
                    return "";
                }
                _lastresponse = _data;
                // Replies of 21 characters or fewer cannot hold the three 7-character fields and
                // go to the error branch.
                if (s._responselength(ba, _data) > 21) {
                    // Model 2 checks its "E" flags at positions 2, 10 and 18, one earlier than
                    // other models. It also re-reads the values from the Xg reply instead of
                    // parsing _data.
                    if (ini._com_et.mModelo == 2) {
                        if (!s._mid(ba, _data, 2, 1).equals("E") && !s._mid(ba, _data, 10, 1).equals("E")
                                && !s._mid(ba, _data, 18, 1).equals("E")) {
                            // The Chr(18) command and a 250 ms pause always come before Xg, on
                            // both the success and error paths.
                            String _stop = rutinas._sendcommand(ba, BA.ObjectToString(Common.Chr(18)) + s._crlf, 0);
                            s._logline(ba, _stop);
                            rutinas._pause(ba, 250L);
                            String _measure = rutinas._sendcommand(ba, "Xg" + s._crlf, 1);
                            s._logline(ba, _measure);
                            _sd = s._mid(ba, _measure, 2, 7);
                            _la = s._mid(ba, _measure, 18, 7);
                            _lc = s._mid(ba, _measure, 10, 7);
                            // Seven digits split as 4 + 3, e.g. "0123456" becomes "0123.456".
                            _sd = s._mid(ba, _sd, 1, 4) + "." + s._mid(ba, _sd, 5, 3);
                            ini._slopedistance = s._val(ba, _sd);
                            if (ini._angleunit == 0) {
                                // Seven digits split as 3 + 4, e.g. "0901234" becomes "090.1234".
                                _la = s._mid(ba, _la, 1, 3) + "." + s._mid(ba, _la, 4, 4);
                                _lc = s._mid(ba, _lc, 1, 3) + "." + s._mid(ba, _lc, 4, 4);
                                ini._azimuthreading = s._val(ba, _la);
                                ini._zenithreading = s._val(ba, _lc);
                            } else {
                                // degrees, minutes and seconds to decimal degrees, then to gon
                                int _deg = (int) Double.parseDouble(s._mid(ba, _la, 1, 3));
                                int _min = (int) Double.parseDouble(s._mid(ba, _la, 4, 2));
                                int _sec = (int) Double.parseDouble(s._mid(ba, _la, 6, 2));
                                // Dividing by 0.9 turns degrees into gon: 90°30'00" is 90.5 / 0.9
                                // = 100.5556 gon.
                                ini._azimuthreading = (_deg + _min / 60.0 + _sec / 3600.0) / 0.9;
                                _deg = (int) Double.parseDouble(s._mid(ba, _lc, 1, 3));
                                _min = (int) Double.parseDouble(s._mid(ba, _lc, 4, 2));
                                _sec = (int) Double.parseDouble(s._mid(ba, _lc, 6, 2));
                                ini._zenithreading = (_deg + _min / 60.0 + _sec / 3600.0) / 0.9;
                            }
                        } else {
                            String _stop = rutinas._sendcommand(ba, BA.ObjectToString(Common.Chr(18)) + s._crlf, 0);
                            s._logline(ba, _stop);
                            rutinas._pause(ba, 250L);
                            String _measure = rutinas._sendcommand(ba, "Xg" + s._crlf, 0);
                            s._logline(ba, _measure);
                            rutinas._doevents(ba);
                            Common.Msgbox(BA.ObjectToCharSequence("SET 3B/BII" + s._crlf + "Error en Lectura: "),
                                    BA.ObjectToCharSequence(""), ba);
                            return "";
                        }
                    } else if (!s._mid(ba, _data, 3, 1).equals("E") && !s._mid(ba, _data, 11, 1).equals("E")
                            && !s._mid(ba, _data, 19, 1).equals("E")) {
                        // Other models take the values straight from _data, and the angles are
                        // always split as 3 + 4 digits whatever ini._angleunit is.
                        _sd = s._mid(ba, _data, 3, 7);
                        _la = s._mid(ba, _data, 19, 7);
                        _lc = s._mid(ba, _data, 11, 7);
                        ini._slopedistance = s._val(ba, s._mid(ba, _sd, 1, 4) + "." + s._mid(ba, _sd, 5, 3));
                        ini._azimuthreading = s._val(ba, s._mid(ba, _la, 1, 3) + "." + s._mid(ba, _la, 4, 4));
                        ini._zenithreading = s._val(ba, s._mid(ba, _lc, 1, 3) + "." + s._mid(ba, _lc, 4, 4));
                    } else {
                        String _stop = rutinas._sendcommand(ba, BA.ObjectToString(Common.Chr(18)) + s._crlf, 0);
                        s._logline(ba, _stop);
                        rutinas._pause(ba, 250L);
                        String _measure = rutinas._sendcommand(ba, "Xg" + s._crlf, 0);
                        s._logline(ba, _measure);
                        rutinas._doevents(ba);
                        Common.Msgbox(BA.ObjectToCharSequence("SET 5E" + s._crlf + "Error en Lectura: " + s._crlf
                                + BA.NumberToString(lastError.Number) + ":" + lastError.Description),
                                BA.ObjectToCharSequence(""), ba);
                        return "";
                    }
                } else {
                    String _stop = rutinas._sendcommand(ba, BA.ObjectToString(Common.Chr(18)) + s._crlf, 0);
                    s._logline(ba, _stop);
                    rutinas._pause(ba, 250L);
                    String _measure = rutinas._sendcommand(ba, "Xg" + s._crlf, 0);
                    s._logline(ba, _measure);
                    rutinas._doevents(ba);
                    Common.Msgbox(BA.ObjectToCharSequence("SET 3B/BII/5E" + s._crlf + "Error en Lectura: " + s._crlf
                            + BA.NumberToString(lastError.Number) + ":" + lastError.Description),
                            BA.ObjectToCharSequence(""), ba);
                    return "";
                }
                _done = true;
            }
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            // The partial La, Lc and Sd strings show how far parsing got before the failure.
            Common.Msgbox(BA.ObjectToCharSequence("Error de Lectura" + s._crlf + "Enviar a: soporte@empresa.example" + s._crlf
                    + Common.LastException(ba).getMessage() + s._crlf + _lastresponse + s._crlf
                    + "La:   " + _la + s._crlf + "Lc:   " + _lc + s._crlf + "Sd:   " + _sd),
                    BA.ObjectToCharSequence(""), ba);
        }
        // Also reached after the catch block, so this line is logged even when reading failed.
        rutinas._writelog(ba, "Lectura Datos Ok");
        rutinas._doevents(ba);
        return "";
    }

    public static String _ettype2_option4(BA ba) throws Exception {
        String sd = "";
        String la = "";
        String lc = "";
        int deg = 0;
        int min = 0;
        int sec = 0;
        int deg2 = 0;
        int min2 = 0;
        int sec2 = 0;
        List list = null;
        try {
            if (!ini._modo_eje.equals("Tunel")) { mostCurrent.rutinasHelper._setstatus(ba, "Sokkia Varios Mod. - Leyendo..."); }

            mostCurrent.rutinasHelper._sendcommand(ba, "X" + "f" + mostCurrent.fileStrings._lineend, 0);
            mostCurrent.rutinasHelper._pause(ba, 250);

            String response = mostCurrent.rutinasHelper._sendcommand(ba, Common.Chr((int) (17)) + mostCurrent.fileStrings._lineend, 1);
            // The raw reply is kept before trimming so that the error dialog can show exactly what
            // the instrument sent.
            lastResponse = response;

            // drop leading characters until the reply starts with a digit
            while (!(Common.Asc(BA.ObjectToChar(mostCurrent.fileStrings._left(ba, response, 1))) <= 57 && Common.Asc(BA.ObjectToChar(mostCurrent.fileStrings._left(ba, response, 1))) >= 48)) {
                // This loop stops only once the first character is a digit.
                response = mostCurrent.fileStrings._right(ba, response, mostCurrent.fileStrings._len(ba, response) - 1);
            }
            response = response.trim();

            // drop trailing characters until the reply ends with a digit
            while (!(Common.Asc(BA.ObjectToChar(mostCurrent.fileStrings._right(ba, response, 1))) <= 57 && Common.Asc(BA.ObjectToChar(mostCurrent.fileStrings._right(ba, response, 1))) >= 48)) {
                // This loop stops only once the last character is a digit, so a trailing
                // terminator or unit letter is stripped.
                response = mostCurrent.fileStrings._left(ba, response, mostCurrent.fileStrings._len(ba, response) - 1);
            }

            list = new List();
            // At least three space-separated tokens are required, and a shorter reply throws and
            // lands in the catch block.
            list = mostCurrent.fileStrings._split(ba, response, " ");

            sd = BA.ObjectToString(list.Get((int) (0)));
            // The reply's token order is distance, then Lc, then La, so index 1 feeds lc and index
            // 2 feeds la.
            lc = BA.ObjectToString(list.Get((int) (1)));
            la = BA.ObjectToString(list.Get((int) (2)));
            // Distance arrives as an integer scaled by 1000, so a token of 12345 becomes 12.3450
            // with four decimals.
            sd = mostCurrent.fileStrings._formatnumber(ba, ((double) (Double.parseDouble(sd))) / 1000.0000, 4, 15);
            mostCurrent.settings._sdvalue = mostCurrent.fileStrings._todouble(ba, sd);

            if (mostCurrent.settings._angleunit == 0) {
                // In angle unit 0 the angles arrive as integers scaled by 10000, so 1234567
                // becomes 123.4567.
                la = mostCurrent.fileStrings._formatnumber(ba, ((double) (Double.parseDouble(la))) / 10000.0000, 4, 15);
                lc = mostCurrent.fileStrings._formatnumber(ba, ((double) (Double.parseDouble(lc))) / 10000.0000, 4, 15);
                mostCurrent.settings._lavalue = mostCurrent.fileStrings._todouble(ba, la);
                mostCurrent.settings._lcvalue = mostCurrent.fileStrings._todouble(ba, lc);
            } else {
                // angles come as DDDMMSS; convert to degrees, then to gon
                deg = (int) (Double.parseDouble(mostCurrent.fileStrings._mid(ba, la, 1, 3)));
                min = (int) (Double.parseDouble(mostCurrent.fileStrings._mid(ba, la, 4, 2)));
                sec = (int) (Double.parseDouble(mostCurrent.fileStrings._mid(ba, la, 6, 2)));
                // Worked example: a token of 0901530 gives 90 + 15/60 + 30/3600 = 90.2583 degrees,
                // which divided by 0.9 is about 100.2870.
                mostCurrent.settings._lavalue = (((double) (deg)) + ((double) (min)) / 60 + ((double) (sec)) / 3600) / 0.9;

                deg2 = (int) (Double.parseDouble(mostCurrent.fileStrings._mid(ba, lc, 1, 3)));
                min2 = (int) (Double.parseDouble(mostCurrent.fileStrings._mid(ba, lc, 4, 2)));
                sec2 = (int) (Double.parseDouble(mostCurrent.fileStrings._mid(ba, lc, 6, 2)));
                mostCurrent.settings._lcvalue = (((double) (deg2)) + ((double) (min2)) / 60 + ((double) (sec2)) / 3600) / 0.9;
            }

            mostCurrent.rutinasHelper._pause(ba, 200);
            mostCurrent.rutinasHelper._sendcommand(ba, Common.Chr((int) (18)) + mostCurrent.fileStrings._lineend, 0);
            if (!ini._modo_eje.equals("Tunel")) { mostCurrent.rutinasHelper._setstatus(ba, "lectura OK"); }
            mostCurrent.rutinasHelper._pause(ba, 250);
            mostCurrent.rutinasHelper._sendcommand(ba, "X"+ "g" + mostCurrent.fileStrings._lineend, 0);

        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Msgbox(BA.ObjectToCharSequence("Error de Lectura" + mostCurrent.fileStrings._lineend + "Enviar a: soporte@proveedor.example" + mostCurrent.fileStrings._lineend + Common.LastException(ba).getMessage() + mostCurrent.fileStrings._lineend + lastResponse + mostCurrent.fileStrings._lineend + "La:   " + la + mostCurrent.fileStrings._lineend
                + "Lc:   " + lc + mostCurrent.fileStrings._lineend + "Sd:   " + sd), BA.ObjectToCharSequence(""), ba);

        }
        // This runs on both the success path and the error path.
        mostCurrent.rutinasHelper._setinfo(ba, "");
        return "";
    }

// ================================================================
//  Lectura de serie MTS: envia *ST2, espera una respuesta que
//  contenga "ST2" y toma de ella los campos 2, 3 y 4.
// ================================================================

public static String readSeries(BA ba) throws Exception {
	List splitStr = new List();
	String rxData = "";
	// Indica si la fase de medicion termino; si falla antes, el mensaje de error va sin datos
	boolean received = false;

	//  En modo repetidor se envia *ST0 antes de la lectura
	if (mostCurrent.strings.findPos(ba,mostCurrent.registry.connType,"Rep") > 0) {
		mostCurrent.routines._inoutxt_acknak(ba,"*ST0" + mostCurrent.strings.commandSuffix,0,false,1,"");
		_rep_az_cen(ba,true);
	}

	// Indicador en barra de estado
	if (!mostCurrent.registry.connType.equals("Tunel")) mostCurrent.routines.showStatus(ba,"Serie MTS - Leyendo...");

	try {
		rxData = mostCurrent.routines._inoutxt_acknak(
			ba,
			"*ST2" + mostCurrent.strings.commandSuffix,
			0,
			true,
			rutinas._timeout,
			"ET OS Midiendo...");

		double readVal = mostCurrent.routines.readDouble(ba);

		// The loop ends either when the reply contains "ST2" or when readDouble has moved more
		// than 5 since the send. Both exits go on to parsing.
		while (true) {
			// 1. Condicion de Exito
			if (mostCurrent.strings.findPos(ba,rxData, "ST2") > 0) {
				break; // Salida Normal
			}

			// 2. Condicion de Error (Timeout)
			// Si pasaron mas de 5 unidades desde el envio, se aborta
			if (Common.Abs(mostCurrent.routines.readDouble(ba) - readVal) > 5) {
				break; // --- CORTE DE SEGURIDAD ACTIVADO ---
			}

			// Nota: Si no es error, sigue leyendo
			rxData = mostCurrent.routines._inoutxt_acknak(
				ba,
				"",
				1,
				true,
				rutinas._timeout,
				"ET OS Midiendo...");

			mostCurrent.routines.logLine(ba,"Rx: " +rxData);
		}
		// This is set only after the loop, so the error box shows the reply only when parsing
		// fails, not when the exchange itself fails.
		received = true;
	
		// *ST0 is sent before splitting, so a malformed reply still closes the measurement.
		mostCurrent.routines._inoutxt_acknak(ba,"*ST0" + mostCurrent.strings.commandSuffix,0,false,1,"");

		// Indexes 2 to 4 are zero-based, so a reply with fewer than five fields throws and is
		// handled by the catch.
		splitStr  = mostCurrent.strings.splitLine(ba,rxData, ",");

		mostCurrent.registry.valueB = BA.ObjectToNumber(splitStr.Get(2));  // Valor B
		mostCurrent.registry.valueA = BA.ObjectToNumber(splitStr.Get(3));  // Valor A

		mostCurrent.registry.valueC = BA.ObjectToNumber(splitStr.Get(4));  // Valor C
		
	} catch (Exception e) {
		if (!received) rxData = "";
		(ba.processBA == null ? ba : ba.processBA).setLastException(e);
		// Only valueC is reset on failure. valueB and valueA keep any value already assigned.
		mostCurrent.registry.valueC = 0;
		Common.Msgbox(BA.ObjectToCharSequence("Rx: " +rxData), BA.ObjectToCharSequence("Error de Lectura"), ba);
	}

	mostCurrent.routines.logLine(ba,"");
	// The result always goes through the registry fields. The return value is always empty.
	return "";
 }

/**
 * Reads one measurement reply and stores slope distance, horizontal angle and zenith angle in the
 * registry; always returns an empty string, and read errors go to a message box.
 */
public static String  _lee(final BA ba) throws Exception{
String _sd = "";
String _la = "";
String _lc = "";
// Reset so the error dialog shows only the raw reply from this read.
_x = "";
try { if ((mostCurrent._registry._connection).equals("Tunel") == false) { 
mostCurrent._rutinas._showstatus(ba,"Sokkia 3130R3. - Leyendo...");};
String _reply = mostCurrent._rutinas._preparecommand(ba,BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int) (0x11))))+mostCurrent._filestrings._crlf,(int) (1));
_x = _reply;
 // drop leading characters until the reply starts with a digit
while (!((Common.Asc(BA.ObjectToChar(mostCurrent._filestrings._left(ba,_reply,(long) (1)))))<=57 && (Common.Asc(BA.ObjectToChar(mostCurrent._filestrings._left(ba,_reply,(long) (1)))))>=48)) {
_reply = mostCurrent._filestrings._right(ba,_reply,mostCurrent._filestrings._length(ba,_reply)-1);
 };
String _trimmed = _reply.trim();
 // drop trailing characters until the reply ends with a digit
while (!((Common.Asc(BA.ObjectToChar(mostCurrent._filestrings._right(ba,_trimmed,(long) (1)))))<=57 && (Common.Asc(BA.ObjectToChar(mostCurrent._filestrings._right(ba,_trimmed,(long) (1)))))>=48)) {
_trimmed = mostCurrent._filestrings._left(ba,_trimmed,mostCurrent._filestrings._length(ba,_trimmed)-1);
 };
List _sp = new List();
// Field order is slope distance, zenith, horizontal; fewer than three fields throws into the
// catch.
_sp = mostCurrent._filestrings._split(ba,_trimmed," ");
_sd = BA.ObjectToString(_sp.Get((int) (0)));
_lc = BA.ObjectToString(_sp.Get((int) (1)));
_la = BA.ObjectToString(_sp.Get((int) (2)));
// Raw distance is scaled by 1000, e.g. "12345" becomes 12.345.
_sd = mostCurrent._filestrings._formatdouble(ba,(double)(Double.parseDouble(_sd)/(double)1000),(int) (4),(int) (15));
mostCurrent._registry._slopedistance = Double.parseDouble(mostCurrent._filestrings._normalize(ba,_sd));
if (mostCurrent._registry._imperial==0) { 
// Raw angles are scaled by 10000, e.g. "1234567" becomes 123.4567.
_la = mostCurrent._filestrings._formatdouble(ba,(double)(Double.parseDouble(_la)/(double)10000),(int) (4),(int) (15));
_lc = mostCurrent._filestrings._formatdouble(ba,(double)(Double.parseDouble(_lc)/(double)10000),(int) (4),(int) (15));
mostCurrent._registry._horizontalangle = Double.parseDouble(mostCurrent._filestrings._normalize(ba,_la));
mostCurrent._registry._zenithangle = Double.parseDouble(mostCurrent._filestrings._normalize(ba,_lc));
 }else {
 // degrees, minutes and seconds converted to gons
int _deco = (int)(Double.parseDouble(mostCurrent._filestrings._slice(ba,_la,(int) (1),(int) (3))));
int _deci = (int)(Double.parseDouble(mostCurrent._filestrings._slice(ba,_la,(int) (4),(int) (2))));
int _s = (int)(Double.parseDouble(mostCurrent._filestrings._slice(ba,_la,(int) (6),(int) (2))));
mostCurrent._registry._horizontalangle = (_deco+_deci/(double)60+_s/(double)3600)/(double)0.9;
_deco = (int)(Double.parseDouble(mostCurrent._filestrings._slice(ba,_lc,(int) (1),(int) (3))));
_deci = (int)(Double.parseDouble(mostCurrent._filestrings._slice(ba,_lc,(int) (4),(int) (2))));
_s = (int)(Double.parseDouble(mostCurrent._filestrings._slice(ba,_lc,(int) (6),(int) (2))));
mostCurrent._registry._zenithangle = (_deco+_deci/(double)60+_s/(double)3600)/(double)0.9;
 };
if ((mostCurrent._registry._connection).equals("Tunel") == false) { 
mostCurrent._rutinas._showstatus(ba,"lectura OK");};
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
Common.Msgbox(BA.ObjectToCharSequence(("Error de Lectura"+mostCurrent._filestrings._crlf+"Enviar a: soporte@vendor.example"+mostCurrent._filestrings._crlf+Common.LastException(ba).getMessage()+mostCurrent._filestrings._crlf+_x+mostCurrent._filestrings._crlf+"La:   "+_la+mostCurrent._filestrings._crlf+"Lc:   "+_lc+mostCurrent._filestrings._crlf+"Sd:   "+_sd)),BA.ObjectToCharSequence(""),ba);
 };
// Runs after both success and failure, so the status line is always cleared.
mostCurrent._rutinas._setstatus(ba,"");
return "";
}

	public static String _ettype2_option7(final BA ba) throws Exception {
		myclaseet mc = mostCurrent;
		String response = "";
		List tokens = new List();
		s fs = mc.fileStrings;
		ini dr = mc.deviceRegistry;

		// The check is > 0, so "Rep" at the very start of the mode text is not matched.
		if (fs.indexOfText(ba, ini._modo_eje, "Rep") > 0) {
			rutinas rt = mc.rutinasRef;
			rt._inoutxt_acknak(ba, "*ST0" + fs.sentenceTag, 0, false, 1, "");
			_rep_az_cen(ba, true);
		}
		boolean isTunel = ini._modo_eje.equals("Tunel");
		if (!isTunel) {
			rutinas rt2 = mc.rutinasRef;
			rt2.showStatus(ba, "Serie NET - Leyendo...");
		}
		try {
			try {
				rutinas rt3 = mc.rutinasRef;
				String cmd2 = "*ST2" + fs.sentenceTag;
				response = rt3._inoutxt_acknak(ba, cmd2, 0, true, rutinas._timeout, "ET OS Midiendo...");
				rutinas rt4 = mc.rutinasRef;
				double timeout = rt4.currentTime(ba);
				// Keep reading until the reply carries ST2 or the time limit passes
				while (true) {
					boolean done = fs.indexOfText(ba, response, "ST2") > 0;
					if (done) {
						break;
					}
					rutinas rt5 = mc.rutinasRef;
					// Abs keeps the elapsed time positive even if the clock value goes backwards;
					// the loop gives up after 5.0 time units without an ST2 reply.
					double elapsed = Common.Abs(rt5.currentTime(ba) - timeout);
					if (elapsed > 5.0) {
						break;
					}
					myclaseet mc2 = mostCurrent;
					rutinas rt6 = mc2.rutinasRef;
					response = rt6._inoutxt_acknak(ba, "", 1, true, rutinas._timeout, "ET OS Midiendo...");
					rutinas rt7 = mc.rutinasRef;
					rt7.showText(ba, "Rx: " + response);
				}
			} catch (Exception readEx) {
				// Clearing the reply before rethrowing makes the error box show an empty "Rx: "
				// for a failed exchange.
				response = "";
				throw readEx;
			}
			String cmd0 = "*ST0" + fs.sentenceTag;
			rutinas rt8 = mc.rutinasRef;
			rt8._inoutxt_acknak(ba, cmd0, 0, false, 1, "");
			tokens = fs.split(ba, response, ",");
			// Reply is split on commas; fields 2, 3 and 4 become interval, gain and offset, so a
			// reply with fewer than five fields throws here and lands in the outer handler.
			dr.intervalMs = BA.ObjectToNumber(tokens.Get(2));
			dr.gainFactor = BA.ObjectToNumber(tokens.Get(3));
			dr.offsetValue = BA.ObjectToNumber(tokens.Get(4));
		} catch (Exception ex) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(ex);
			// Any read or parse failure resets the offset to 0, while interval and gain keep
			// whatever values they already had.
			dr.offsetValue = 0;
			Common.Msgbox(BA.ObjectToCharSequence("Rx: " + response), BA.ObjectToCharSequence("Error de Lectura"), ba);
		}
		rutinas rt9 = mc.rutinasRef;
		rt9.showText(ba, "");
		return "";
	}

public static String  _readposition(BA ba) throws Exception{
String _buf = "";
String _sd = "";
String _la = "";
String _lc = "";
int _h = 0;
int _m = 0;
int _s = 0;
_result = "";
try {
if ((mostCurrent._registry._connectiontype).equals("Tunel") == false) { 
mostCurrent._routines.showStatus(ba,"NTS_322 - Leyendo...");};
mostCurrent._routines.sendCommand(ba,"Z34093"+BA.ObjectToString(Common.Chr(3))+mostCurrent._fs.newLine,(int) (1));
_buf = mostCurrent._routines.sendCommand(ba,"C067"+BA.ObjectToString(Common.Chr(3))+mostCurrent._fs.newLine,(int) (0));
// Keeps polling until the reply has at least 16 characters or the routine returns "-54"; no
// attempt limit, so a device that never answers fully keeps this loop running.
while (mostCurrent._fs.lengthOf(ba,_buf)<16 && (_buf).equals("-54")==false) {
_buf = mostCurrent._routines.sendCommand(ba,"",(int) (1));
 }
;
// On "-54" the connection is closed, but parsing still goes on over the short reply.
if ((_buf).equals("-54")) { 
mostCurrent._routines.closeConnection(ba);};
_result = _buf;
// Fixed-position fields in the reply: altitude from 8 characters at 3, latitude and longitude from
// 7 characters at 12 and 20.
_sd = mostCurrent._fs.extract(ba,_buf,(int) (3),(int) (8));
_la = mostCurrent._fs.extract(ba,_buf,(int) (12),(int) (7));
_lc = mostCurrent._fs.extract(ba,_buf,(int) (20),(int) (7));
if (ini._modo_eje.equals("Debug")) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(("Buf: "+_buf+anywheresoftware.b4a.keywords.Common.CRLF+"La:"+_la+anywheresoftware.b4a.keywords.Common.CRLF+"Lc:"+_lc+anywheresoftware.b4a.keywords.Common.CRLF+"Sd:"+_sd)),BA.ObjectToCharSequence("ETsouth2"),ba);};
// The character at 27 selects the angle format; any other value leaves the registry unchanged.
if ((mostCurrent._fs.extract(ba,_buf,(int) (27),(int) (1))).equals("g")) { 
// Scaled integers, e.g. "12345" altitude gives 12.345 and "1234567" longitude gives 123.4567.
mostCurrent._registry._altitude /*double*/  = mostCurrent._fs.parseNumber(ba,_sd)/(double)1000;
mostCurrent._registry._longitude /*double*/  = mostCurrent._fs.parseNumber(ba,_lc)/(double)10000;
mostCurrent._registry._latitude /*double*/  = mostCurrent._fs.parseNumber(ba,_la)/(double)10000;
// 0 marks angles already in gons, 1 below marks converted values.
mostCurrent._registry._angleunit  = 0;
 }else if((mostCurrent._fs.extract(ba,_buf,(int) (27),(int) (1))).equals("d")) { 
mostCurrent._registry._altitude /*double*/  = mostCurrent._fs.parseNumber(ba,_sd)/(double)1000;
// degrees, minutes and seconds to decimal degrees, then to gons
_h = (int) (Double.parseDouble(mostCurrent._fs.extract(ba,_lc,(int) (1),(int) (3))));
_m = (int) (Double.parseDouble(mostCurrent._fs.extract(ba,_lc,(int) (4),(int) (2))));
_s = (int) (Double.parseDouble(mostCurrent._fs.extract(ba,_lc,(int) (6),(int) (2))));
// Layout DDDMMSS, e.g. "1203045" gives 120 + 30/60 + 45/3600 = 120.5125 degrees, then /0.9 =
// 133.903 gons.
mostCurrent._registry._longitude /*double*/  = _h+_m/(double)60+_s/(double)3600;
mostCurrent._registry._longitude /*double*/  = mostCurrent._registry._longitude /*double*/ /0.9;
_h = (int) (Double.parseDouble(mostCurrent._fs.extract(ba,_la,(int) (1),(int) (3))));
_m = (int) (Double.parseDouble(mostCurrent._fs.extract(ba,_la,(int) (4),(int) (2))));
_s = (int) (Double.parseDouble(mostCurrent._fs.extract(ba,_la,(int) (6),(int) (2))));
mostCurrent._registry._latitude /*double*/  = _h+_m/(double)60+_s/(double)3600;
mostCurrent._registry._latitude /*double*/  = mostCurrent._registry._latitude /*double*/ /0.9;
mostCurrent._registry._angleunit  = 1;
 };
if ((mostCurrent._registry._connectiontype).equals("Tunel") == false) { 
mostCurrent._routines.closeConnection(ba);
mostCurrent._routines.showMessage(ba,"lectura OK");
 } else {
// In tunnel mode the connection stays open and the status line is not cleared.
return "";
 };
 } 
       catch (Exception e8) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e8);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Error de Lectura"+mostCurrent._fs.newLine+"Enviar a: soporte@empresa.example"+mostCurrent._fs.newLine+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage()+mostCurrent._fs.newLine+_result+mostCurrent._fs.newLine+"La:   "+_la+mostCurrent._fs.newLine+"Lc:   "+_lc+mostCurrent._fs.newLine+"Sd:   "+_sd),BA.ObjectToCharSequence(""),ba);
 };
mostCurrent._routines.showStatus(ba,"");
return "";
}

/**
 * Each read is the same fixed sequence: set mode, set target type, set averaging, set measure or
 * tracking, then an empty command to collect the answer. Any failure lands in the catch, and the
 * method always returns an empty string.
 */
public static String  _etspectraprecision_focus8(BA ba) throws Exception {
 
_temps = "";
String _tempshv="", _tempsv="", _datos="";

try {
    if (ini._modo_eje.equals("Tunel"))
    { }
    else {

        mostCurrent.routines.showMessage(ba, "Focus-8 - Leyendo...");
	}
    String c1=BA.ObjectToString(Common.Chr((int) (1)));
    String c2=BA.ObjectToString(Common.Chr((int) (2)));
    String c3=BA.ObjectToString(Common.Chr((int) (3)));
    String c4=BA.ObjectToString(Common.Chr((int) (4)));

    // Every command frames its text with the control characters 1 to 4 and ends with the
    // terminator; the other commands below reuse this framing.
    String modo437 =c1+"RT"+c2+"$DNX"+c3+"Y"+c4 + mostCurrent.textUtils.TERMINATOR;
    mostCurrent.routines.sendCommand(ba, modo437 , 1);

    // Waits 200 ms before the target setup commands are sent.
    mostCurrent.routines.pause(ba, 200);

    String modo3Valores ="";
    String t1=BA.ObjectToString(Common.Chr((int) (1)));
    String t2=BA.ObjectToString(Common.Chr((int) (2)));
    String t3=BA.ObjectToString(Common.Chr((int) (3)));
    String t4=BA.ObjectToString(Common.Chr((int) (4)));

    // Reflector type 2 selects the TGTN target command; every other value selects TGTP.
    if (_tipo_reflector == 2)
    {
        modo3Valores = t1+"RT"+t2+"!TGTN"+t3+")"+t4 + mostCurrent.textUtils.TERMINATOR;
    }
    else
    {
        modo3Valores = t1+"RT"+t2+"!TGTP"+t3+"+"+t4 + mostCurrent.textUtils.TERMINATOR;
    }
    mostCurrent.routines.sendCommand(ba, modo3Valores , 1);

    String modoPmedia ="";
    String m1=BA.ObjectToString(Common.Chr((int) (1)));
    String m2=BA.ObjectToString(Common.Chr((int) (2)));
    String m3=BA.ObjectToString(Common.Chr((int) (3)));
    String m4=BA.ObjectToString(Common.Chr((int) (4)));
    modoPmedia = m1+"RT"+m2+"!PSM0000"+m3+"\\"+m4 + mostCurrent.textUtils.TERMINATOR;
    mostCurrent.routines.sendCommand(ba, modoPmedia , 1);

    String modoTracking ="";
    String r1=BA.ObjectToString(Common.Chr((int) (1)));
    String r2=BA.ObjectToString(Common.Chr((int) (2)));
    String r3=BA.ObjectToString(Common.Chr((int) (3)));
    String r4=BA.ObjectToString(Common.Chr((int) (4)));
    // Measure type 1 sends MSR; any other value sends TRK.
    if (_tipo_medida == 1)
    {
        modoTracking = r1+"RT"+r2+"$MSR"+r3+"!"+r4 + mostCurrent.textUtils.TERMINATOR;
    }
    else
    {
        modoTracking = r1+"RT"+r2+"$TRK"+r3+" "+r4 + mostCurrent.textUtils.TERMINATOR;
    }
    mostCurrent.routines.sendCommand(ba, modoTracking , 1);
    // An empty command reads the pending answer of the instrument
    _temps = mostCurrent.routines.sendCommand(ba, "" , 1);

    // Each field takes 9 characters starting 4 past its marker, so if " H", " V" or " S" is
    // missing the start falls near the beginning of the answer.
    _tempshv = mostCurrent.textUtils.substring(ba, _temps, (int) (mostCurrent.textUtils.indexOf(ba, _temps, " H")+4), (int) (9));
    _tempsv = mostCurrent.textUtils.substring(ba, _temps, (int) (mostCurrent.textUtils.indexOf(ba, _temps, " V")+4), (int) (9));
    _datos = mostCurrent.textUtils.substring(ba, _temps, (int) (mostCurrent.textUtils.indexOf(ba, _temps, " S")+4), (int) (9));

    // Angles arrive as whole numbers scaled by 100000, so 123456789 becomes 1234.5679 with 4
    // decimals. The distance at 82 is scaled by 10000, with 3 decimals.
    _tempshv = mostCurrent.textUtils.formatNumber(ba, mostCurrent.textUtils.parseNumber(ba, _tempshv)/(double)100000, 4, (int) (11));
    _tempsv = mostCurrent.textUtils.formatNumber(ba, mostCurrent.textUtils.parseNumber(ba, _tempsv)/(double)100000, 4, (int) (11));
    _datos = mostCurrent.textUtils.formatNumber(ba, mostCurrent.textUtils.parseNumber(ba, _datos)/(double)10000, 3, (int) (11));

    if (ini._modo_eje.equals("Tunel"))
    { }
    else {
        mostCurrent.routines.showMessage(ba, "lectura OK");
	}
    mostCurrent.routines.pause(ba, 200);
    mostCurrent.settings.readingLa = mostCurrent.textUtils.parseNumber(ba, _tempshv);
    mostCurrent.settings.readingLc = mostCurrent.textUtils.parseNumber(ba, _tempsv);
    // The total is the distance plus the configured base value.
    mostCurrent.settings.total = mostCurrent.textUtils.parseNumber(ba, _datos) + mostCurrent.settings.baseValue;
    

} 
catch (Exception e88) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e88);
// Shows the raw answer and the partial fields so a bad parse can be traced.
Common.Msgbox(BA.ObjectToCharSequence("Error de Lectura"+mostCurrent.textUtils.TERMINATOR+
"Enviar a: soporte@support.example"+mostCurrent.textUtils.TERMINATOR+
Common.LastException(ba).getMessage()+mostCurrent.textUtils.TERMINATOR+
_temps+mostCurrent.textUtils.TERMINATOR+
"La:   "+_tempshv+mostCurrent.textUtils.TERMINATOR+
"Lc:   "+_tempsv+mostCurrent.textUtils.TERMINATOR+
"Sd:   "+_datos), BA.ObjectToCharSequence(""), ba);
}
mostCurrent.routines.setStatus(ba, "");
return "";
}

public static String  _etstonex_r35(BA ba) throws Exception{
List _linea_partida = new List();
String _l1 = "";
String _l2 = "";
String _sd = "";
int _lenumber = 0;
int _leint = 0;
int _lefloat = 0;
int _lcnumber = 0;
int _lcint = 0;
int _lcfloat = 0;
double startTime = 0;

// In "Tunel" mode no reading status is shown.
if (!ini._modo_eje.equals("Tunel")) { 
mostCurrent._routines.ShowStatus(ba,"Stonex R2-Plus. - Leyendo...");
 };
try { String _reply = mostCurrent._routines.readSegment(ba,BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0x12)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0x12)))+"Ea"+mostCurrent._strings.CRLF,0);
startTime = mostCurrent._routines._getcurrentseconds(ba);
// keep reading until the answer contains "Ea" or more than 20 s have passed
while (anywheresoftware.b4a.keywords.Common.Abs(mostCurrent._routines._getcurrentseconds(ba)-startTime)<=20 && mostCurrent._strings.IndexOf(ba,_reply,"Ea")<=0) { 
mostCurrent._routines.ShowStatus(ba,"Esperando Respuesta: "+_reply);
_reply = mostCurrent._routines.readSegment(ba,"",1);
 };
// The raw reply is stored before parsing, so the error message can show it.
_response = _reply;
// Uses the text after the first space, split on commas; the reply needs at least seven fields
// there, or Get throws and the catch block reports it.
_linea_partida = myclaseet.mostCurrent._strings.split(ba,BA.ObjectToString(myclaseet.mostCurrent._strings.split(ba,_reply," ").Get((int) (1))),",");
_sd = BA.ObjectToString(_linea_partida.Get((int) (4)));
_l2 = BA.ObjectToString(_linea_partida.Get((int) (5)));
_l1 = BA.ObjectToString(_linea_partida.Get((int) (6)));
_linea_partida = myclaseet.mostCurrent._strings.split(ba,_l1,".");
_lenumber = (int) (BA.ObjectToNumber(_linea_partida.Get((int) (0))));
// Takes two characters from index 1 of the part after the dot, so index 0 of that part is skipped;
// the result is used as whole minutes.
_leint = (int) (Double.parseDouble(myclaseet.mostCurrent._strings.substring(ba,BA.ObjectToString(_linea_partida.Get((int) (1))),(int) (1),(int) (2))));
_lefloat = (int) (Double.parseDouble(myclaseet.mostCurrent._strings.substring(ba,BA.ObjectToString(_linea_partida.Get((int) (1))),(int) (3),(int) (2))));
// degrees, minutes and seconds to gradians
mostCurrent._registry.latitude = (_lenumber+(_leint/(double)60)+_lefloat/(double)3600)/(double)0.9;
_linea_partida = myclaseet.mostCurrent._strings.split(ba,_l2,".");
_lcnumber = (int) (BA.ObjectToNumber(_linea_partida.Get((int) (0))));
_lcint = (int) (Double.parseDouble(myclaseet.mostCurrent._strings.substring(ba,BA.ObjectToString(_linea_partida.Get((int) (1))),(int) (1),(int) (2))));
_lcfloat = (int) (Double.parseDouble(myclaseet.mostCurrent._strings.substring(ba,BA.ObjectToString(_linea_partida.Get((int) (1))),(int) (3),(int) (2))));
mostCurrent._registry.longitude = (_lcnumber+(_lcint/(double)60)+_lcfloat/(double)3600)/(double)0.9;
mostCurrent._registry.label = myclaseet.mostCurrent._strings._trim(ba,_sd);
 } 
       catch (Exception e64) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e64);
String _message = "Error de Lectura"+myclaseet.mostCurrent._strings.CRLF;
_message = _message+"Enviar a: soporte@empresa.example"+myclaseet.mostCurrent._strings.CRLF;
_message = _message+Common.LastException(ba).getMessage()+myclaseet.mostCurrent._strings.CRLF;
_message = _message+_response+myclaseet.mostCurrent._strings.CRLF;
_message = _message+"La:   "+_l1+myclaseet.mostCurrent._strings.CRLF;
_message = _message+"Lc:   "+_l2+myclaseet.mostCurrent._strings.CRLF;
Common.Msgbox(BA.ObjectToCharSequence(_message+"Sd:   "+_sd),BA.ObjectToCharSequence(""),ba);
 };
// The status is cleared on success and on failure.
mostCurrent._routines.ShowStatus(ba,"");
return "";
}

    public static String readSensor(final BA ba) throws Exception {
        List p = new List();
        String r2Type;
        // Progress text is only shown outside "Tunel" mode.
        if (ini._modo_eje.equals("Tunel") == false) {
            mostCurrent.routines.showStatus(ba, "Stonex R2-Plus. - Leyendo...");
        }
        // These start empty so the error message can list whatever was parsed before a failure.
        String la = "";
        String lc = "";
        String sd = "";
        String strRead = "";
        try {
            // The request is two Chr(18) characters, "Ea" and the separator.
            r2Type = BA.ObjectToString(Common.Chr(18)) + BA.ObjectToString(Common.Chr(18)) + "Ea" + (mostCurrent.fileStrings.separator);
            strRead = mostCurrent.routines.exchange(ba, r2Type, 0);
            // This baseline bounds the wait loop below. Without it, a missing reply would loop
            // forever.
            double angle1 = mostCurrent.routines.readValue(ba);
            // wait for a reply containing "Ea", giving up once readValue has moved by more than 20
            while (true) {
                if (Common.Abs(mostCurrent.routines.readValue(ba) - angle1) > 20.0) break;
                if (mostCurrent.fileStrings.countOf(ba, strRead, "Ea") > 0) break;
                mostCurrent.routines.showStatus(ba, "Esperando Respuesta: " + strRead);
                // Sends nothing and reads more of the reply until "Ea" arrives.
                strRead = mostCurrent.routines.exchange(ba, "", 1);
            }
            lastResponse = strRead;
            // Takes the second space-separated token and splits it on commas. Fields 4, 5 and 6
            // are sd, lc and la. A shorter reply throws, which the catch reports.
            p = mostCurrent.fileStrings.split(ba, BA.ObjectToString(mostCurrent.fileStrings.split(ba, strRead, " ").Get(1)), ",");
            sd = BA.ObjectToString(p.Get(4));
            lc = BA.ObjectToString(p.Get(5));
            la = BA.ObjectToString(p.Get(6));

            // With the instrument in gon (angle unit 0) the raw values are stored, only formatted;
            // otherwise la and lc are converted from degrees to gon.
            if (ini.angleUnit == 0) {
                mostCurrent.registry.sdText = mostCurrent.fileStrings.format(ba, sd);
                mostCurrent.registry.laText = Double.parseDouble(mostCurrent.fileStrings.format(ba, la));
                mostCurrent.registry.lcText = Double.parseDouble(mostCurrent.fileStrings.format(ba, lc));
            } else {
                // values come as d.mmss; convert them to gon
                p = new List();
                p = mostCurrent.fileStrings.split(ba, la, ".");
                // Degrees plus minutes/60 plus seconds/3600, divided by 0.9 for gon. For example,
                // 45°30'00" is 45.5 degrees, which is 50.5556 gon.
                double edLat = (((int) (BA.ObjectToNumber(p.Get(0))) + (int) Double.parseDouble(mostCurrent.fileStrings.substring(ba, BA.ObjectToString(p.Get(1)), 1, 2)) / 60.0 + (int) Double.parseDouble(mostCurrent.fileStrings.substring(ba, BA.ObjectToString(p.Get(1)), 3, 2)) / 3600.0) / 0.9);
                mostCurrent.registry.laText = edLat;
                p = mostCurrent.fileStrings.split(ba, lc, ".");
                double edLon = (((int) (BA.ObjectToNumber(p.Get(0))) + (int) Double.parseDouble(mostCurrent.fileStrings.substring(ba, BA.ObjectToString(p.Get(1)), 1, 2)) / 60.0 + (int) Double.parseDouble(mostCurrent.fileStrings.substring(ba, BA.ObjectToString(p.Get(1)), 3, 2)) / 3600.0) / 0.9);
                mostCurrent.registry.lcText = edLon;
                mostCurrent.registry.sdText = mostCurrent.fileStrings.format(ba, sd);
            }
        } catch (Exception err) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(err);
            r2Type = "Error de Lectura" + (mostCurrent.fileStrings.separator);
            r2Type = r2Type + "Enviar a: soporte@empresa.example" + (mostCurrent.fileStrings.separator);
            r2Type = r2Type + Common.LastException(ba).getMessage() + (mostCurrent.fileStrings.separator);
            r2Type = r2Type + lastResponse + (mostCurrent.fileStrings.separator);
            r2Type = r2Type + "La:   " + la + (mostCurrent.fileStrings.separator);
            r2Type = r2Type + "Lc:   " + lc + (mostCurrent.fileStrings.separator);
            r2Type = r2Type + "Sd:   " + sd;
            Common.Msgbox(BA.ObjectToCharSequence(r2Type), BA.ObjectToCharSequence(""), ba);
        }

        // The status line is cleared on both the success and the error path.
        mostCurrent.routines.showStatus(ba, "");
        // Results go to the registry, so the return value is always empty.
        return "";
    }

    public static String _etstonex_option2(BA ba) throws Exception {
        // In "Tunel" mode no reading status is shown.
        if (!ini._modo_eje.equals("Tunel")) {
            myclaseet.mostCurrent._routines.showStatus(ba, "Stonex R2-Plus. - Leyendo...");
        }
        String lastReceivedDataSd = "";
        String lastReceivedDataLa = "";
        String lastReceivedDataLc = "";
        try {
            String lastSentData = "Ea" + s._newline;
            String buffer = myclaseet.mostCurrent._routines.exchange(ba, lastSentData, 0);
            // This baseline reading bounds the wait loop, so a silent device cannot hang it
            // forever.
            double rn1 = myclaseet.mostCurrent._routines.getReading(ba);
            // keep polling until the reply echoes "Ea" or the reading has moved on by more than 20
            while (Common.Abs(myclaseet.mostCurrent._routines.getReading(ba) - rn1) <= 20.0 && s._indexof(ba, buffer, "Ea") <= 0) {
                myclaseet.mostCurrent._routines.showStatus(ba, "Esperando Respuesta: " + buffer);
                buffer = myclaseet.mostCurrent._routines.exchange(ba, "", 1);
            }
            lastReply = buffer;
            // The reply must contain a space, with a comma list after the first space that has at
            // least seven fields. A shorter reply throws, and the catch below reports it.
            String buffer2 = BA.ObjectToString(s._split(ba, buffer, " ").Get(1));
            List values = s._split(ba, buffer2, ",");
            lastReceivedDataSd = BA.ObjectToString(values.Get(4));
            lastReceivedDataLc = BA.ObjectToString(values.Get(5));
            lastReceivedDataLa = BA.ObjectToString(values.Get(6));
            // With angleUnits 0, the angles are normalized as received, with no gon conversion.
            if (ini.angleUnit == 0) {
                myclaseet.mostCurrent._registry.distance = Double.parseDouble(s._normalize(ba, lastReceivedDataSd));
                myclaseet.mostCurrent._registry.latitude = Double.parseDouble(s._normalize(ba, lastReceivedDataLa));
                myclaseet.mostCurrent._registry.longitude = Double.parseDouble(s._normalize(ba, lastReceivedDataLc));
            } else {
                // degrees.mmss converted to gon
                List aux = s._split(ba, lastReceivedDataLa, ".");
                // Converts degrees.mmss to gon: whole degrees plus minutes/60 plus seconds/3600,
                // divided by 0.9 because 1 gon is 0.9 degrees. For example, 45°30'00" gives 45.5
                // degrees, which is about 50.5556 gon. The minutes and seconds are truncated to
                // whole numbers.
                myclaseet.mostCurrent._registry.latitude = ((((double) (int) BA.ObjectToNumber(aux.Get(0))) + (((int) Double.parseDouble(s._substring(ba, BA.ObjectToString(aux.Get(1)), 1, 2))) / 60.0d)) + (((int) Double.parseDouble(s._substring(ba, BA.ObjectToString(aux.Get(1)), 3, 2))) / 3600.0d)) / 0.9d;
                aux = s._split(ba, lastReceivedDataLc, ".");
                myclaseet.mostCurrent._registry.longitude = ((((double) (int) BA.ObjectToNumber(aux.Get(0))) + (((int) Double.parseDouble(s._substring(ba, BA.ObjectToString(aux.Get(1)), 1, 2))) / 60.0d)) + (((int) Double.parseDouble(s._substring(ba, BA.ObjectToString(aux.Get(1)), 3, 2))) / 3600.0d)) / 0.9d;
                myclaseet.mostCurrent._registry.distance = Double.parseDouble(s._normalize(ba, lastReceivedDataSd));
            }
            myclaseet.mostCurrent._routines.exchange(ba, BA.ObjectToString(Common.Chr(18)) + BA.ObjectToString(Common.Chr(18)), 0);
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Msgbox(BA.ObjectToCharSequence("Error de Lectura" + s._newline + "Enviar a: soporte@vendor.example" + s._newline + Common.LastException(ba).getMessage() + s._newline + lastReply + s._newline + "La:   " + lastReceivedDataLa + s._newline + "Lc:   " + lastReceivedDataLc + s._newline + "Sd:   " + lastReceivedDataSd), BA.ObjectToCharSequence(""), ba);
        }
        // Runs after both success and failure, so the status line is always cleared.
        myclaseet.mostCurrent._routines.showStatus(ba, "");
        // Always returns an empty string. The results are left in the registry.
        return "";
    }

//Leer Stonex R20 por BLE
public static String _etstonexr20_ble(BA ba) throws Exception{
List _vs = new List();
if (ini._modo_eje.equals("Tunel") == false) { 
mostCurrent._rutinas._showstatus(ba,"Stonex R2-Plus. - Leyendo...");};
String _lc = "";
String _la = "";
String _sd = "";
try { 
mostCurrent._btreading = mostCurrent._rutinas._inoutxt_acknak(ba,"%V1T,5100:1,1"+mostCurrent._strings._newline /*String*/ ,(int) (1),anywheresoftware.b4a.keywords.Common.False,rutinas._timeout,"BLE_StonexR20, Leyendo...!");
_vs = mostCurrent._strings._split(ba,mostCurrent._btreading,":");
// The reply text after the first colon is split on commas; fields 1, 2 and 3 are taken as slope
// distance, vertical angle and horizontal angle.
_vs = mostCurrent._strings._split(ba,BA.ObjectToString(_vs.Get((int) (1))),",");
_sd = BA.ObjectToString(_vs.Get((int) (1)));
_la = BA.ObjectToString(_vs.Get((int) (2)));
_lc = BA.ObjectToString(_vs.Get((int) (3)));
 //radianes a grados centesimales
mostCurrent._devreg._azimuth = mostCurrent._strings._parsevalue(ba,_lc)*200/(double)anywheresoftware.b4a.keywords.Common.PI;
mostCurrent._devreg._elevation = mostCurrent._strings._parsevalue(ba,_la)*200/(double)anywheresoftware.b4a.keywords.Common.PI;
mostCurrent._devreg._altitude = mostCurrent._strings._parsevalue(ba,_sd);
// An azimuth over 200 gons is folded as 400 minus it, and the elevation is shifted by 200 gons and
// wrapped back into 0 to 400.
if (mostCurrent._devreg._azimuth>200) { 
mostCurrent._devreg._azimuth = 400-mostCurrent._devreg._azimuth;
mostCurrent._devreg._elevation = mostCurrent._devreg._elevation-200;
if (mostCurrent._devreg._elevation<0) { 
mostCurrent._devreg._elevation = mostCurrent._devreg._elevation+400;};
// Slope distance is kept positive after the fold.
mostCurrent._devreg._altitude = anywheresoftware.b4a.keywords.Common.Abs(mostCurrent._devreg._altitude);
 };
// Units mode 1 converts metres to feet, so 10 m becomes about 32.81 ft.
if (mostCurrent._devreg._units==1) { 
 //metros a pies
mostCurrent._devreg._altitude = mostCurrent._devreg._altitude*3.280833333;
 };
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
// On failure the status and main text are put into the error message.
mostCurrent._btreading = mostCurrent._rutinas._statustext+mostCurrent._main._maintext /*String*/ ;
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Error de Lectura"+mostCurrent._strings._newline /*String*/ 
+"Enviar a: soporte@empresa.example"+mostCurrent._strings._newline /*String*/ 
+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage()+mostCurrent._strings._newline /*String*/ 
+mostCurrent._btreading+mostCurrent._strings._newline /*String*/ 
+"La:   "+_la+mostCurrent._strings._newline /*String*/ 
+"Lc:   "+_lc+mostCurrent._strings._newline /*String*/ 
+"Sd:   "+_sd),BA.ObjectToCharSequence(""),ba);
 };
// The status line is always cleared, even after an error.
mostCurrent._rutinas._showstatus(ba,"");
return "";
}

public static String readSensorData(BA ba) throws Exception {
    String latitude = "";
    String longitude = "";
    String depth = "";
    // _lastresponse is cleared first so the error message below only shows replies from this call.
    _lastresponse = "";
    List localizaFORvalues = new List();
    String localizaFORcommand = "";
    String localizaFORresult = "";
    String localizaFORvalue = "";
    int localizaFORloop = 0;
    int fail = 0;
    try {
        localizaFORcommand = "%R1Q,6021:"+mostCurrent.fileStrings._terminator;
        mostCurrent.helper._terminator = BA.ObjectToString(Common.Chr((int)(10)));
        if (ini._modo_eje.equals("Tunel") == false) {
        mostCurrent.helper._showstatus(ba,"Stonex R80. - Leyendo...");}
        localizaFORresult = mostCurrent.helper._sendcommand(ba,localizaFORcommand,(int) (1),Common.False,(int) (2),"");
        // A reply without ":" or with too few fields throws here, and the catch below turns that
        // into the error message.
        localizaFORvalue = BA.ObjectToString(mostCurrent.fileStrings._split(ba,localizaFORresult,":").Get((int)(1)));
        localizaFORloop = (int) (BA.ObjectToNumber(mostCurrent.fileStrings._split(ba,localizaFORvalue,",").Get((int)(1))));
        // The second comma field of the 6021 reply picks the path: 1 takes a single reading, any
        // other value goes to the repeat loop.
        if (localizaFORloop==1) {
            mostCurrent.helper._querydevice(ba,"%R1Q,2008,2008:8,1"+mostCurrent.fileStrings._terminator,(int) (1));
            localizaFORresult = mostCurrent.helper._querydevice(ba,"%R1Q,2108,2108:"+mostCurrent.fileStrings._formatnumber(ba,mostCurrent.deviceRegistry._waittime*1000)+","+"1"+mostCurrent.fileStrings._terminator,(int) (1));
            if (mostCurrent.fileStrings._indexof(ba,localizaFORresult,":")>0) {
                localizaFORvalue = BA.ObjectToString(mostCurrent.fileStrings._split(ba,localizaFORresult,":").Get((int)(1)));
                localizaFORvalues = mostCurrent.fileStrings._split(ba,localizaFORvalue,",");
                // Field 0 of the reply values is skipped; fields 1, 2 and 3 are read as angle,
                // bearing and distance.
                latitude = BA.ObjectToString(localizaFORvalues.Get((int)(1)));
                longitude = BA.ObjectToString(localizaFORvalues.Get((int)(2)));
                depth = BA.ObjectToString(localizaFORvalues.Get((int)(3)));
                // radians to gon
                mostCurrent.deviceRegistry._bearing = mostCurrent.fileStrings._parsenumber(ba,longitude)*200/Common.Pi;
                mostCurrent.deviceRegistry._angle = mostCurrent.fileStrings._parsenumber(ba,latitude)*200/Common.Pi;
                mostCurrent.deviceRegistry._distance = mostCurrent.fileStrings._parsenumber(ba,depth);
                // second face: mirror the bearing and turn the angle half a circle
                if (mostCurrent.deviceRegistry._bearing>200) {
                    // Example: bearing 250 becomes 150, and angle 120 becomes 320 after the wrap
                    // below.
                    mostCurrent.deviceRegistry._bearing = 400-mostCurrent.deviceRegistry._bearing;
                    mostCurrent.deviceRegistry._angle = mostCurrent.deviceRegistry._angle-200;
                    if (mostCurrent.deviceRegistry._angle<0) {
                        mostCurrent.deviceRegistry._angle = mostCurrent.deviceRegistry._angle+400;
                    }
                    // Abs only happens on this second-face branch; a negative distance read on the
                    // first face keeps its sign.
                    mostCurrent.deviceRegistry._distance = Common.Abs(mostCurrent.deviceRegistry._distance);
                }
                // A zero distance leaves step unchanged, but the single-reading path still returns
                // normally.
                if (mostCurrent.deviceRegistry._distance!=0) {
                    mostCurrent.deviceRegistry._step = 0;
                }
                // The offset is in millimetres, so 25 adds 0.025 before any unit change.
                mostCurrent.deviceRegistry._distance = mostCurrent.deviceRegistry._distance+mostCurrent.deviceRegistry._distanceoffset/(double)1000;
                // metres to feet
                if (mostCurrent.deviceRegistry._units==1) {
                // Example: 10 m times 3.280833333 gives about 32.81 ft; the offset is added before
                // this, so it is converted too.
                mostCurrent.deviceRegistry._distance = mostCurrent.deviceRegistry._distance*3.280833333;}
                return "";
            }
            else {
                mostCurrent.helper._querydevice(ba,"%R1Q,2008:3,1"+mostCurrent.fileStrings._terminator,(int) (1));
                // No ":" in the reply: step is set to -50 and bearing, angle and distance are left
                // as they were.
                mostCurrent.deviceRegistry._step = -50;
                return "";
            }
        }
        else {
            // Only a mode with "Rep" at index 1 turns reading on here; the step, distance and 2008
            // setting below apply to every mode on this path.
            if (mostCurrent.fileStrings._indexof(ba,mostCurrent.deviceRegistry._mode,"Rep")==1) {
                _rep_az_cen(ba,Common.True);
            }
            // Distance and step are reset before the loop so a failed run does not leave an old
            // reading standing.
            mostCurrent.deviceRegistry._distance = 0;
            mostCurrent.deviceRegistry._step = -50;
            if (ini._modo_eje.equals("Rep_Malla")) {
            mostCurrent.helper._sendcommand(ba,"%R1Q,2008,2008:10,1"+mostCurrent.fileStrings._terminator,(int) (1),Common.False,(int) (2),"");}
            else {
            mostCurrent.helper._sendcommand(ba,"%R1Q,2008,2008:1,1"+mostCurrent.fileStrings._terminator,(int) (1),Common.False,(int) (2),"");}
            // repeats until a reading is accepted (counter set to 99)
            localizaFORloop = (int) (0);
            // The loop ends only when a nonzero distance is read, or through the return on
            // repeated failures; replies without "%R1P,0,2108:0" count as failures like zero
            // readings.
            while (localizaFORloop != 99) {
                localizaFORresult = mostCurrent.helper._querydevice(ba,"%R1Q,2108,2108:"+mostCurrent.fileStrings._formatnumber(ba,mostCurrent.deviceRegistry._waittime*1000)+","+"1"+mostCurrent.fileStrings._terminator,(int) (1));
                _lastresponse = localizaFORresult;
                if (localizaFORresult.equals("-54")) {
                    if (ini._modo_eje.equals("Rep_Malla")) {
                    // In the while loop, a "-54" reply makes it re-send the same setting as before
                    // the loop and query once more; that second query's reply is what gets parsed
                    // below.
                    mostCurrent.helper._querydevice(ba,"%R1Q,2008,2008:10,1"+mostCurrent.fileStrings._terminator,(int) (1));}
                    else {
                    mostCurrent.helper._querydevice(ba,"%R1Q,2008,2008:1,1"+mostCurrent.fileStrings._terminator,(int) (1));}
                    localizaFORresult = mostCurrent.helper._querydevice(ba,"%R1Q,2108:"+mostCurrent.fileStrings._formatnumber(ba,mostCurrent.deviceRegistry._waittime*1000)+","+"1"+mostCurrent.fileStrings._terminator,(int) (1));
                    _lastresponse = localizaFORresult;
                }
                if (mostCurrent.fileStrings._indexof(ba,localizaFORresult,"%R1P,0,2108:0")>0) {
                    localizaFORvalue = BA.ObjectToString(mostCurrent.fileStrings._split(ba,localizaFORresult,":").Get((int)(1)));
                    localizaFORvalues = mostCurrent.fileStrings._split(ba,localizaFORvalue,",");
                    latitude = BA.ObjectToString(localizaFORvalues.Get((int)(1)));
                    longitude = BA.ObjectToString(localizaFORvalues.Get((int)(2)));
                    depth = BA.ObjectToString(localizaFORvalues.Get((int)(3)));
                    // radians to gon
                    mostCurrent.deviceRegistry._bearing = mostCurrent.fileStrings._parsenumber(ba,longitude)*200/Common.Pi;
                    mostCurrent.deviceRegistry._angle = mostCurrent.fileStrings._parsenumber(ba,latitude)*200/Common.Pi;
                    mostCurrent.deviceRegistry._distance = mostCurrent.fileStrings._parsenumber(ba,depth);
                    // second face: mirror the bearing and turn the angle half a circle
                    if (mostCurrent.deviceRegistry._bearing>200) {
                        mostCurrent.deviceRegistry._bearing = 400-mostCurrent.deviceRegistry._bearing;
                        mostCurrent.deviceRegistry._angle = mostCurrent.deviceRegistry._angle-200;
                        if (mostCurrent.deviceRegistry._angle<0) {
                            mostCurrent.deviceRegistry._angle = mostCurrent.deviceRegistry._angle+400;
                        }
                        mostCurrent.deviceRegistry._distance = Common.Abs(mostCurrent.deviceRegistry._distance);
                    }
                    if (mostCurrent.deviceRegistry._distance!=0) {
                        mostCurrent.deviceRegistry._step = 0;
                        localizaFORloop = (int) (99);
                    }
                    else {
                        // Distance is always zero on this branch, so only fail decides: three
                        // failed replies are counted, the fourth sends the 2008:3 setting
                        // and returns without setting step to 0.
                        if (mostCurrent.deviceRegistry._distance!=0 || fail>2) {
                            mostCurrent.helper._querydevice(ba,"%R1Q,2008:3,1"+mostCurrent.fileStrings._terminator,(int) (1));
                            return "";
                        }
                        else {
                            fail = (int) (fail+1);
                        }
                    }
                    mostCurrent.deviceRegistry._distance = mostCurrent.deviceRegistry._distance+mostCurrent.deviceRegistry._distanceoffset/(double)1000;
                    // metres to feet
                    if (mostCurrent.deviceRegistry._units==1) {
                    mostCurrent.deviceRegistry._distance = mostCurrent.deviceRegistry._distance*3.280833333;}
                }
                else if (fail>2) {
                    mostCurrent.helper._querydevice(ba,"%R1Q,2008:3,1"+mostCurrent.fileStrings._terminator,(int) (1));
                    return "";
                }
                else {
                    fail = (int) (fail+1);
                }
            }
            // bearing was already mirrored to at most 200 when it came in above 200, so this holds
            // only if no reading was accepted in this call.
            if (mostCurrent.deviceRegistry._bearing>200) {
                mostCurrent.helper._sendcommand(ba,"%R1Q,9028:1,1,0"+mostCurrent.fileStrings._terminator,(int) (1),Common.True,(int) (10),"Girando...!");
            }
            return "";
        }
    }
    catch (Exception e) {
        (ba.processBA == null ? ba : ba.processBA).setLastException(e);
    }
    // Reached only after an exception; every normal path returns earlier.
    String _msg = "Error de Lectura"+mostCurrent.fileStrings._terminator;
    _msg = _msg+"Enviar a: soporte@app.example"+mostCurrent.fileStrings._terminator;
    _msg = _msg+Common.LastException(ba).getMessage()+mostCurrent.fileStrings._terminator;
    // The last reply is shown in pieces of up to 50 characters, at most 150 in all; the 1-based
    // start indexes 51 and 101 are as fileStrings._substring takes them.
    _msg = _msg+mostCurrent.fileStrings._left(ba,_lastresponse,(long) (50));
    if (mostCurrent.fileStrings._length(ba,_lastresponse)>50) {
        _msg = _msg+mostCurrent.fileStrings._substring(ba,_lastresponse,(int) (51),(int) (50))+mostCurrent.fileStrings._terminator;
    }
    if (mostCurrent.fileStrings._length(ba,_lastresponse)>100) {
        _msg = _msg+mostCurrent.fileStrings._substring(ba,_lastresponse,(int) (101),(int) (50))+mostCurrent.fileStrings._terminator;
    }
    // The raw text fields are shown as they were received, so a failed parse can be compared with
    // the reply.
    _msg = _msg+"La:  "+latitude+mostCurrent.fileStrings._terminator;
    _msg = _msg+"Lc:  "+longitude+mostCurrent.fileStrings._terminator;
    _msg = _msg+"Sd:  "+depth+mostCurrent.fileStrings._terminator;
    Common.Msgbox(BA.ObjectToCharSequence(_msg),BA.ObjectToCharSequence("Error:"),ba);
    return "";
}

	
	/**
	 * Reads one stable measurement over the serial link and stores fields 2, 3 and 4 of the reply
	 * in the registry. Every path returns an empty string, and any failure sets offset to 0.
	 */
	public static String _ettopcon_ds(final BA ba) throws Exception {
		List result = new List();
		String response = "";
		// Outside repetitive mode, the ST0 and sendCommand step is skipped.
		if (mostCurrent.fileStrings.findToken(ba, mostCurrent.registry.mode, "Rep")>0) { //En modo repetitivo primero deshabilito la emisión repetitiva
			mostCurrent.routines._inoutxt_acknak(ba, "*ST0" + mostCurrent.fileStrings.commandSuffix, 0, false, 1, "");
			_rep_az_cen(ba, true);
		}
		if (!ini._modo_eje.equals("Tunel")) mostCurrent.routines.showStatus(ba,"Serie OS - Leyendo...");
		try {
			response = mostCurrent.routines._inoutxt_acknak(ba, "*ST2" + mostCurrent.fileStrings.commandSuffix, 0, true, rutinas._timeout, "ET OS Midiendo...");
			final double startTime = mostCurrent.routines._getcurrentseconds(ba);
			
			
			// The loop has no count limit, so it ends only on an ST2 reply, more than 5 s passing
			// without one, or an exception.
			while (true) {  //Leo hasta que la balanza indique estabilidad completa (ST2) o el peso varíe más de 5
				if (mostCurrent.fileStrings.findToken(ba, response, "ST2")>0) break;
				if (Common.Abs(mostCurrent.routines._getcurrentseconds(ba)-startTime) > 5) break;
				
				
				response = mostCurrent.routines._inoutxt_acknak(ba, "", 1, true, rutinas._timeout, "ET OS Midiendo...");
				mostCurrent.routines.appendLog(ba, "Rx: "+response);
			}			
		} catch (Exception e1) {
			// The reply is cleared first, so the error box shows "Rx: " with nothing after it.
			response = "";
			(ba.processBA == null ? ba : ba.processBA).setLastException(e1);
			mostCurrent.registry.offset = 0;
			Common.Msgbox(BA.ObjectToCharSequence("Rx: "+response), BA.ObjectToCharSequence("Error de Lectura"
			+ ""), ba);
			return "";
		}
		try {		
			mostCurrent.routines._inoutxt_acknak(ba, "*ST0" + mostCurrent.fileStrings.commandSuffix, 0, false, 1, "");		
			//Respuesta de tipo ST2,GS,      47br  ,t   47,t   47
			result = mostCurrent.fileStrings.splitText(ba, response, ",");
			// Needs at least five comma-separated fields. A shorter reply throws and goes to the
			// handler below.
			mostCurrent.registry.baseline = BA.ObjectToNumber(result.Get(2));
			mostCurrent.registry.scale = BA.ObjectToNumber(result.Get(3));
			mostCurrent.registry.offset = BA.ObjectToNumber(result.Get(4));
		} catch (Exception e1) {
				(ba.processBA == null ? ba : ba.processBA).setLastException(e1);
				mostCurrent.registry.offset = 0;
				Common.Msgbox(BA.ObjectToCharSequence("Rx: "+response), BA.ObjectToCharSequence("Error de Lectura"
				+ ""), ba);
				return "";
			}		
			return "";
	}

public static String _ettopcon_gpt9003m(BA ba) throws Exception{
List ls = new List();
String sVel = "";
String sLa1 = "";
String sLo1 = "";
String sRes = "";
double time1 = 0;
try {
// relink when the last link is more than 5 seconds old
if (Common.Abs(mostCurrent._deviceregistry.lastLinkTime-mostCurrent._routines.readDouble(ba))>5) { 
if (mostCurrent._filestrings.indexOf(ba,mostCurrent._deviceregistry.mode,"Rep")==1) { 
_rep_az_cen(ba,Common.True);
 };
 };
if (ini._modo_eje.equals("Tunel") == false) { 
// No progress message is shown in "Tunel" mode.
mostCurrent._routines.showMessage(ba,"GPT-9003M - Leyendo...");};
if (Common.Abs(mostCurrent._deviceregistry.lastLinkTime-mostCurrent._routines.readDouble(ba))>5) { 
if (ini._modo_eje.equals("Tunel")) { 
mostCurrent._routines.sendCommand(ba,"Z33090"+BA.ObjectToString(Common.Chr((int)(3)))+mostCurrent._filestrings.lineBreak,1);}
else {
// Only states 2 and 1 or below send a link command. Any other state skips linking.
if (mostCurrent._deviceregistry.state==2) { 
mostCurrent._routines.sendCommand(ba,"Z34093"+BA.ObjectToString(Common.Chr((int)(3)))+mostCurrent._filestrings.lineBreak,1);
mostCurrent._routines.sleep(ba,(long) (200));}
else {
if (mostCurrent._deviceregistry.state<=1) { 
mostCurrent._routines.sendCommand(ba,"Z32091"+BA.ObjectToString(Common.Chr((int)(3)))+mostCurrent._filestrings.lineBreak,1);
mostCurrent._routines.sleep(ba,(long) (200));};}}
};
// the polling waits as long as a send waits for its reply
mostCurrent._deviceregistry.readTimeout = rutinas._timeout;
time1 = mostCurrent._routines.readDouble(ba);
// Clearing speed first makes the loop run at least once and lets its nonzero value mark a parsed
// reply.
mostCurrent._deviceregistry.speed = 0.0;
// Polling stops on the first nonzero speed, on key code 27, or once readTimeout has passed since
// time1. A real reading of exactly 0.0 speed keeps the loop polling until timeout.
while (mostCurrent._deviceregistry.speed==0.0 && mostCurrent._deviceregistry.lastKey!=27 && mostCurrent._routines.readDouble(ba)-time1<=mostCurrent._deviceregistry.readTimeout) {
mostCurrent._routines.sendCommand(ba,"C067"+BA.ObjectToString(Common.Chr((int)(3)))+mostCurrent._filestrings.lineBreak,1);
sRes = mostCurrent._routines.sendCommand(ba,"",1);
// The raw reply is kept in _sres so the error dialog can show the last reply received.
_sres = sRes;
// Replies of 40 characters or fewer are treated as incomplete and the loop polls again.
if (sRes.length()>40) { 
// the unit markers are looked up in the reply as received, only the split uses the cleaned copy
ls = mostCurrent._filestrings.Split(ba,sRes.replace("+"," ").replace("m"," ").replace("g"," ").replace("d"," ")," ");
// Element 0 of the split is skipped; speed, latitude and longitude are fields 1 to 3.
sVel = BA.ObjectToString(ls.Get((int)(1)));
sLa1 = BA.ObjectToString(ls.Get((int)(2)));
sLo1 = BA.ObjectToString(ls.Get((int)(3)));
if (mostCurrent._filestrings.indexOf(ba,sRes,"g")>0) { 
// Nine or more characters means one more decimal place. For example, "123456789" gives 12345.6789,
// while "12345678" gives 12345.678.
if (sVel.length()>=9) { 
mostCurrent._deviceregistry.speed = (double)(mostCurrent._filestrings.toDouble(ba,sVel)/(double)10000);
mostCurrent._deviceregistry.latitude = (double)(mostCurrent._filestrings.toDouble(ba,sLa1)/(double)100000);
mostCurrent._deviceregistry.longitude = (double)(mostCurrent._filestrings.toDouble(ba,sLo1)/(double)100000);}
else {
mostCurrent._deviceregistry.speed = (double)(mostCurrent._filestrings.toDouble(ba,sVel)/(double)1000);
mostCurrent._deviceregistry.latitude = (double)(mostCurrent._filestrings.toDouble(ba,sLa1)/(double)10000);
mostCurrent._deviceregistry.longitude = (double)(mostCurrent._filestrings.toDouble(ba,sLo1)/(double)10000);};
// angleFormat 0 marks values read in the "g" format. 1 marks values converted from "d".
mostCurrent._deviceregistry.angleFormat = (int) (0);
 }else if(mostCurrent._filestrings.indexOf(ba,sRes,"d")>0) { 
if (sVel.length()>=9) { 
mostCurrent._deviceregistry.speed = (double)(mostCurrent._filestrings.toDouble(ba,sVel)/(double)10000);}
else {
mostCurrent._deviceregistry.speed = (double)(mostCurrent._filestrings.toDouble(ba,sVel)/(double)1000);};
// degrees, minutes and tenths of seconds, converted to gon
mostCurrent._deviceregistry.latitude = (int) Double.parseDouble(mostCurrent._filestrings.substring(ba,sLa1,(int) (1),(int) (3)))+(int) Double.parseDouble(mostCurrent._filestrings.substring(ba,sLa1,(int) (4),(int) (2)))/(double)60+(int) ((int) Double.parseDouble(mostCurrent._filestrings.substring(ba,sLa1,(int) (6),(int) (3)))/(double)10)/(double)3600;
// Dividing degrees by 0.9 converts them to gon, so 90 degrees becomes 100.
mostCurrent._deviceregistry.latitude = (double)(mostCurrent._deviceregistry.latitude/(double)0.9);
mostCurrent._deviceregistry.longitude = (int) Double.parseDouble(mostCurrent._filestrings.substring(ba,sLo1,(int) (1),(int) (3)))+(int) Double.parseDouble(mostCurrent._filestrings.substring(ba,sLo1,(int) (4),(int) (2)))/(double)60+(int) ((int) Double.parseDouble(mostCurrent._filestrings.substring(ba,sLo1,(int) (6),(int) (3)))/(double)10)/(double)3600;
mostCurrent._deviceregistry.longitude = (double)(mostCurrent._deviceregistry.longitude/(double)0.9);
mostCurrent._deviceregistry.angleFormat = (int) (1);
 };
// a single full reply ends the polling
break;
 };
 }
;
// The function returns "" on every path, so callers read the results from _deviceregistry and not
// from the return value.
if ((mostCurrent._routines.readDouble(ba)-time1)>mostCurrent._deviceregistry.readTimeout) { 
// no reply in time: the next reading links again
mostCurrent._deviceregistry.lastLinkTime = -50;
mostCurrent._deviceregistry.speed = 0.0;
if (true) return "";
 };
if (ini._modo_eje.equals("Tunel") == false) { 
 };
if (true) return "";
 } 
       catch (Exception e84) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e84);
Common.Msgbox(BA.ObjectToCharSequence("Error de Lectura"+mostCurrent._filestrings.lineBreak+"Enviar a: soporte@vendor.example"+mostCurrent._filestrings.lineBreak+Common.LastException(ba).getMessage()+mostCurrent._filestrings.lineBreak+_sres+mostCurrent._filestrings.lineBreak+"La:   "+sLo1+mostCurrent._filestrings.lineBreak+"Lc:   "+sLa1+mostCurrent._filestrings.lineBreak+"Sd:   "+sVel),BA.ObjectToCharSequence(""),ba);
}
return "";
}

public static String _ettopcon_gts720(BA ba) throws Exception{
        BA processBA = ba.processBA == null ? ba : ba.processBA;
        String _sd = "";
        String _lc = "";
        String _la = "";
        List _comandos = new List();
try {
if (mostCurrent._deviceregistry._state==2 && mostCurrent._deviceregistry._connectiontype.equals("Tunel") == false) { 
mostCurrent._routines._setstatus(ba,"GTS-725 - Leyendo...");};
// The reply to this send is ignored. The second call sends an empty string and its reply is the
// one that gets parsed.
mostCurrent._routines._sendandread(ba,"C10"+_checksum(ba,"C10")+BA.ObjectToString(Common.Chr((int) (3)))+mostCurrent._filestrings._lineend,(int) (1));
_response = mostCurrent._routines._sendandread(ba,"",(int) (1));
// Fixed-width fields at positions 3, 13, 22 and 30. A short or shifted reply breaks every extract
// after it.
_sd = mostCurrent._filestrings._extract(ba,_response,(int) (3),(int) (9));
_lc = mostCurrent._filestrings._extract(ba,_response,(int) (13),(int) (8));
_la = mostCurrent._filestrings._extract(ba,_response,(int) (22),(int) (8));
// Any unit flag other than "g" or "d" leaves distance, position and angleunit unchanged.
if ((mostCurrent._filestrings._extract(ba,_response,(int) (30),(int) (1))).equals("g")) { 
// Example: "001234567" gives 123.4567 for distance. Latitude "12345678" gives 123.45678.
mostCurrent._deviceregistry._distance = (double) (mostCurrent._filestrings._parsenumber(ba,_sd)/(double)10000);
mostCurrent._deviceregistry._latitude = mostCurrent._filestrings._parsenumber(ba,_lc)/(double)100000;
mostCurrent._deviceregistry._longitude = mostCurrent._filestrings._parsenumber(ba,_la)/(double)100000;
mostCurrent._deviceregistry._angleunit = 0;
 }else if((mostCurrent._filestrings._extract(ba,_response,(int) (30),(int) (1))).equals("d")) { 
mostCurrent._deviceregistry._distance = (double) (mostCurrent._filestrings._parsenumber(ba,_sd)/(double)10000);
 // Degrees, minutes and tenths of seconds to decimal, then divided by 0.9
mostCurrent._deviceregistry._latitude = (double) ((int) (Double.parseDouble(mostCurrent._filestrings._extract(ba,_lc,(int) (1),(int) (3))))+(int) (Double.parseDouble(mostCurrent._filestrings._extract(ba,_lc,(int) (4),(int) (2))))/(double)60+(int) ((int) (Double.parseDouble(mostCurrent._filestrings._extract(ba,_lc,(int) (6),(int) (3))))/(double)10)/(double)3600);
mostCurrent._deviceregistry._latitude = mostCurrent._deviceregistry._latitude/(double)0.9;
mostCurrent._deviceregistry._longitude = (double) ((int) (Double.parseDouble(mostCurrent._filestrings._extract(ba,_la,(int) (1),(int) (3))))+(int) (Double.parseDouble(mostCurrent._filestrings._extract(ba,_la,(int) (4),(int) (2))))/(double)60+(int) ((int) (Double.parseDouble(mostCurrent._filestrings._extract(ba,_la,(int) (6),(int) (3))))/(double)10)/(double)3600);
mostCurrent._deviceregistry._longitude = mostCurrent._deviceregistry._longitude/(double)0.9;
mostCurrent._deviceregistry._angleunit = 1;
 };
 } 
       catch (Exception e31) {
			// A bad number makes parseDouble throw, which lands here. The dialog shows whatever
			// fields were read so far, or empty strings.
			processBA.setLastException(e31);
Common.Msgbox(BA.ObjectToCharSequence(("Error de Lectura"+mostCurrent._filestrings._lineend+"Enviar a: soporte@empresa.example"+mostCurrent._filestrings._lineend+Common.LastException(ba).getMessage()+mostCurrent._filestrings._lineend+_response+mostCurrent._filestrings._lineend+"La:   "+_la+mostCurrent._filestrings._lineend+"Lc:   "+_lc+mostCurrent._filestrings._lineend+"Sd:   "+_sd)),BA.ObjectToCharSequence(("")),ba);
 }
;
// This uses the same condition that set the status, so a failed read still clears it.
if (mostCurrent._deviceregistry._state==2 && mostCurrent._deviceregistry._connectiontype.equals("Tunel") == false) { 
mostCurrent._routines._setstatus(ba,"");};
return "";
}

// Reads the OS values from the device and stores them in ini; shows an error message when the reading fails.
public static String _ettopcon_os(BA ba) throws Exception {
List dato = new List();
String txt = "";
// Reply shown in the error message; it stays empty until the measuring loop has finished.
String shownTxt = "";
if (!ini._modo_eje.equals("Tunel")) {
rutinas.showStatus(ba,"Serie OS - Leyendo...");
 };
try {
txt = rutinas._inoutxt_acknak(ba,"*ST2"+s._terminator,(int) (0),Common.True,rutinas._timeout,"ET OS Midiendo...");
double initial = rutinas.readValue(ba);
// Keep reading until the reply holds "ST2" or the value has moved by more than 5.
while (!(s.findIndex(ba,txt,"ST2")>0 || Common.Abs(rutinas.readValue(ba)-initial)>5)) {
// A match at index 0 does not end the loop, since the check needs findIndex above 0; later reads
// send no command.
txt = rutinas._inoutxt_acknak(ba,"",(int) (1),Common.True,rutinas._timeout,"ET OS Midiendo...");
rutinas.logMessage(ba,"Rx: "+txt);
 }
;
shownTxt = txt;
// The stop command goes out before parsing, so a malformed reply still ends the measurement.
rutinas._inoutxt_acknak(ba,"*ST0"+s._terminator,(int) (0),Common.False,(int) (1),"");
// The reply needs at least five comma-separated fields; a shorter or non-numeric reply throws and
// lands in the catch.
dato = s.splitParts(ba,txt,",");
ini._osValue = BA.ObjectToNumber(dato.Get((int) (2)));
ini._osLimit = BA.ObjectToNumber(dato.Get((int) (3)));
ini._osResult = BA.ObjectToNumber(dato.Get((int) (4)));
 } 
       catch (Exception e36) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e36);ini._osResult = 0;
Common.Msgbox(BA.ObjectToCharSequence("Rx: "+shownTxt),BA.ObjectToCharSequence("Error de Lectura"),ba);
 };
return "";
}

public static String  _ettopcon_option1(BA ba) throws Exception{
_lastreply = "";
String Lc = "";
String La = "";
String Sd = "";
String Z = "";
try {
if (mostCurrent.registry._type.equals("Tunel") == false) 
{rutinas._showstatus(ba,"Todos Los Modelos - Leyendo...");};
if (mostCurrent.registry._type.equals("Tunel")) {
// In tunnel mode the setup command waits for a reply, while the other modes send without waiting
// and then pause for 200 ms.
String _cmd = "Z33090"+BA.ObjectToString(Common.Chr(3))+mostCurrent.fileStrings._crlf;
rutinas._send(ba,_cmd,1);
}
else {
if (mostCurrent.registry._setupmode==2) {
String _cmd = "Z34093"+BA.ObjectToString(Common.Chr(3))+mostCurrent.fileStrings._crlf;
rutinas._send(ba,_cmd,0);
rutinas._delay(ba,(long) (200));
}
else {if (mostCurrent.registry._setupmode<=1){
String _cmd = "Z32091"+BA.ObjectToString(Common.Chr(3))+mostCurrent.fileStrings._crlf;
rutinas._send(ba,_cmd,0);
rutinas._delay(ba,(long) (200));};
};
};
String _cmd = "C067"+BA.ObjectToString(Common.Chr(3))+mostCurrent.fileStrings._crlf;
rutinas._send(ba,_cmd,1);
// The read command is followed by an empty send whose return value is taken as the instrument's
// reply.
Z = rutinas._send(ba,"",1);
// A reply of -54 closes the port early, and the port is closed again after parsing.
if (Z.equals("-54")) {
rutinas._closeport(ba);
};
// The raw reply is kept so later column checks and the error dialog can show it.
_lastreply = Z;
if (mostCurrent.registry._logmode.equals("Debug")) { 
Common.Msgbox(BA.ObjectToCharSequence("Buf: "+Z),BA.ObjectToCharSequence("ETtopcon1_1"),ba);};
if (mostCurrent.fileStrings._charat(ba,Z,(long) (1)).equals("?") || mostCurrent.fileStrings._charat(ba,Z,(long) (1)).equals("(")) {
List _v = new List();
// The unit and sign letters become spaces so that the split yields the bare numeric fields at
// indexes 1 to 3.
String _clean = Z.replace("+"," ").replace("m"," ").replace("p"," ").replace("g"," ").replace("d"," ").replace("t"," ");
_v = mostCurrent.fileStrings._split(ba,_clean," ");
Sd = BA.ObjectToString(_v.Get((int) (1)));
Lc = BA.ObjectToString(_v.Get((int) (2)));
La = BA.ObjectToString(_v.Get((int) (3)));
// The unit flag is checked at both character 27 and character 30 because its position is not fixed
// in this reply form.
if ((mostCurrent.fileStrings._substring(ba,_lastreply,27,1).equals("g")) || (mostCurrent.fileStrings._substring(ba,_lastreply,30,1).equals("g"))) {
if (mostCurrent.fileStrings._length(ba,Sd)>=9) {
// Nine or more characters in the first field selects the finer scale: altitude in ten-thousandths
// and coordinates in hundred-thousandths, so 123456789 becomes 12345.6789.
mostCurrent.registry._altitude = (double) (mostCurrent.fileStrings._todouble(ba,Sd)/(double)10000);
mostCurrent.registry._latitude = (double) (mostCurrent.fileStrings._todouble(ba,Lc)/(double)100000);
mostCurrent.registry._longitude = (double) (mostCurrent.fileStrings._todouble(ba,La)/(double)100000);
}else {
// Shorter first fields use one decimal place less on every value.
mostCurrent.registry._altitude = (double) (mostCurrent.fileStrings._todouble(ba,Sd)/(double)1000);
mostCurrent.registry._latitude = (double) (mostCurrent.fileStrings._todouble(ba,Lc)/(double)10000);
mostCurrent.registry._longitude = (double) (mostCurrent.fileStrings._todouble(ba,La)/(double)10000);
};
// Format 0 means metric values and format 1 means coordinates converted to gons.
mostCurrent.registry._coordformat = (int) (0);
}else if ((mostCurrent.fileStrings._substring(ba,_lastreply,27,1).equals("d")) || (mostCurrent.fileStrings._substring(ba,_lastreply,30,1).equals("d"))) {
if (mostCurrent.fileStrings._length(ba,Sd)>=9) {
mostCurrent.registry._altitude = (double) (mostCurrent.fileStrings._todouble(ba,Sd)/(double)10000);
}else {
mostCurrent.registry._altitude = (double) (mostCurrent.fileStrings._todouble(ba,Sd)/(double)1000);
};
// Angle fields are read as DDD, MM, SS from position 1 of the token, so a latitude token like
// 0403015 gives 40 + 30/60 + 15/3600 = 40.504166... degrees.
int _degrees1 = (int) (Double.parseDouble(mostCurrent.fileStrings._substring(ba,Lc,1,3)));
int _minutes1 = (int) (Double.parseDouble(mostCurrent.fileStrings._substring(ba,Lc,4,2)));
int _seconds1 = (int) (Double.parseDouble(mostCurrent.fileStrings._substring(ba,Lc,6,2)));
mostCurrent.registry._latitude = _degrees1+(double) (_minutes1/(double)60)+(double) (_seconds1/(double)3600);
// sexagesimal degrees to gons
mostCurrent.registry._latitude = mostCurrent.registry._latitude/(double)(0.9);
_degrees1 = (int) (Double.parseDouble(mostCurrent.fileStrings._substring(ba,La,1,3)));
_minutes1 = (int) (Double.parseDouble(mostCurrent.fileStrings._substring(ba,La,4,2)));
_seconds1 = (int) (Double.parseDouble(mostCurrent.fileStrings._substring(ba,La,6,2)));
mostCurrent.registry._longitude = _degrees1+(double) (_minutes1/(double)60)+(double) (_seconds1/(double)3600);
mostCurrent.registry._longitude = mostCurrent.registry._longitude/(double)(0.9);
mostCurrent.registry._coordformat = (int) (1);
};
}
else if (mostCurrent.fileStrings._charat(ba,Z,(long) (1)).equals("Q")) {
// This reply form has fixed columns, so the fields are cut by position and not split on spaces.
Sd = mostCurrent.fileStrings._substring(ba,Z,3,9);
Lc = mostCurrent.fileStrings._substring(ba,Z,13,8);
La = mostCurrent.fileStrings._substring(ba,Z,22,8);
if (mostCurrent.fileStrings._substring(ba,Z,30,1).equals("g")) {
// This form always uses the finer scale, with no length check.
mostCurrent.registry._altitude = (double) (mostCurrent.fileStrings._todouble(ba,Sd)/(double)10000);
mostCurrent.registry._latitude = (double) (mostCurrent.fileStrings._todouble(ba,Lc)/(double)100000);
mostCurrent.registry._longitude = (double) (mostCurrent.fileStrings._todouble(ba,La)/(double)100000);
mostCurrent.registry._coordformat = (int) (0);
 }else {
if (mostCurrent.fileStrings._substring(ba,Z,30,1).equals("d")) {
mostCurrent.registry._altitude = (double) (mostCurrent.fileStrings._todouble(ba,Sd)/(double)10000);
int _degrees1 = (int) (Double.parseDouble(mostCurrent.fileStrings._substring(ba,Lc,1,3)));
int _minutes1 = (int) (Double.parseDouble(mostCurrent.fileStrings._substring(ba,Lc,4,2)));
// In this reply form the seconds field is three digits wide, one more than in the "?" and "("
// form, because it carries tenths.
int _seconds1 = (int) (Double.parseDouble(mostCurrent.fileStrings._substring(ba,Lc,6,3)));
// seconds come in tenths
_seconds1 = (int) (_seconds1/(double)10);
mostCurrent.registry._latitude = _degrees1+(double) (_minutes1/(double)60)+(double) (_seconds1/(double)3600);
mostCurrent.registry._latitude = mostCurrent.registry._latitude/(double)(0.9);
_degrees1 = (int) (Double.parseDouble(mostCurrent.fileStrings._substring(ba,La,1,3)));
_minutes1 = (int) (Double.parseDouble(mostCurrent.fileStrings._substring(ba,La,4,2)));
_seconds1 = (int) (Double.parseDouble(mostCurrent.fileStrings._substring(ba,La,6,3)));
_seconds1 = (int) (_seconds1/(double)10);
mostCurrent.registry._longitude = _degrees1+(double) (_minutes1/(double)60)+(double) (_seconds1/(double)3600);
mostCurrent.registry._longitude = mostCurrent.registry._longitude/(double)(0.9);
mostCurrent.registry._coordformat = (int) (1);
 };
 };
 };
rutinas._closeport(ba);
if (mostCurrent.registry._logmode.equals("Debug")) { 
Common.Msgbox(BA.ObjectToCharSequence("La: "+La+"\nLc: "+Lc+"\nSd: "+Sd),BA.ObjectToCharSequence("ETtopcon1_2"),ba);};
if (mostCurrent.registry._type.equals("Tunel") == false) 
{rutinas._showstatus(ba,"lectura OK");
rutinas._delay(ba,(long) (100));
// Outside tunnel mode the device is sent a closing command after a short pause.
String _endcmd = "N078"+BA.ObjectToString(Common.Chr(3))+mostCurrent.fileStrings._crlf;
rutinas._send(ba,_endcmd,0);
 };
} 
catch (Exception e) {
(ba.processBA == null ? ba : ba.processBA).setLastException(e);
Common.Msgbox(BA.ObjectToCharSequence("Error de Lectura"+mostCurrent.fileStrings._crlf+"Enviar a: soporte@empresa.example"+mostCurrent.fileStrings._crlf+Common.LastException(ba).getMessage()+mostCurrent.fileStrings._crlf+_lastreply+mostCurrent.fileStrings._crlf+"La:   "+La+mostCurrent.fileStrings._crlf+"Lc:   "+Lc+mostCurrent.fileStrings._crlf+"Sd:   "+Sd),BA.ObjectToCharSequence(""),ba);
 }
;
rutinas._clearstatus(ba,"");
// The result is always empty, and callers read the parsed values from the registry or from the
// last reply.
return "";
}

    /**
     * Reads one measurement from the instrument into registry (reading, horizontalAngle,
     * verticalAngle, angleFormat). Always returns an empty string; results and errorCode are left
     * in registry.
     */
    public static String readReport(BA ba) throws Exception {
        // <editor-fold defaultstate="collapsed" desc="Variable declarations">
        String sd = "", lc = "", la = "";
        List lista = new List();
        double baseline;
        String auxiliar;
        // </editor-fold>

        try {
            /**************************************************************
             * Leer valores del equipo*
             **************************************************************/
            if (Common.Abs(mostCurrent.registry.lastSetupTime - mostCurrent.rutinasHelper.readValue(ba)) > 5) {
                if (mostCurrent.fileStrings.indexOf(ba, mostCurrent.registry.type, "Rep") == 1) {
                    _rep_az_cen(ba, true);
                }
            }
            if (!mostCurrent.registry.type.equals("Tunel")) {
                mostCurrent.rutinasHelper.showMessage(ba, "GPT-9003M - Leyendo...");
            }

            // The setup commands are sent only when more than 5 units of readValue have passed
            // since lastSetupTime, so repeated reads skip them.
            if (Common.Abs(mostCurrent.registry.lastSetupTime - mostCurrent.rutinasHelper.readValue(ba)) > 5) {
                if (mostCurrent.registry.type.equals("Tunel")) {
                    //Solo con tunel
                    mostCurrent.rutinasHelper.sendCommand(ba, ("Z33090" + BA.ObjectToString(Common.Chr(3)) + mostCurrent.fileStrings.newline), 1);
                } else {
                    if (mostCurrent.registry.status == 2) {
                        mostCurrent.rutinasHelper.sendCommand(ba, ("Z34093" + BA.ObjectToString(Common.Chr(3)) + mostCurrent.fileStrings.newline), 1);
                        mostCurrent.rutinasHelper.pause(ba, 200);
                    } else if (mostCurrent.registry.status <= 1) {
                        mostCurrent.rutinasHelper.sendCommand(ba, ("Z32091" + BA.ObjectToString(Common.Chr(3)) + mostCurrent.fileStrings.newline), 1);
                        mostCurrent.rutinasHelper.pause(ba, 200);
                    }
                }
            }
            // Timeout reference for the polling loop below; the same difference is checked again
            // after the loop.
            baseline = mostCurrent.rutinasHelper.readValue(ba);
            mostCurrent.registry.reading = 0;
            // Polls until a reading is non-zero, key 27 is pressed, or the elapsed value passes
            // registry.limit.
            while (!((mostCurrent.registry.reading != 0) || (mostCurrent.registry.key == 27) || ((mostCurrent.rutinasHelper.readValue(ba) - baseline) > mostCurrent.registry.limit))) {
                mostCurrent.rutinasHelper.sendCommand(ba, ("C067" + BA.ObjectToString(Common.Chr(3)) + mostCurrent.fileStrings.newline), 1);
                rawData = mostCurrent.rutinasHelper.sendCommand(ba, "", 1);
                // Replies of 40 characters or fewer are treated as incomplete and polled again.
                // Any longer reply ends the loop through the break, even when it has neither "g"
                // nor "d".
                if (rawData.length() > 40) {
                    // Unit and sign letters become spaces so split yields the distance and both
                    // angles at indices 1, 2 and 3. A reply with fewer fields throws and is
                    // reported by the catch block.
                    auxiliar = rawData.replace("+", " ").replace("m", " ").replace("g", " ").replace("d", " ");
                    lista = mostCurrent.fileStrings.split(ba, auxiliar, " ");
                    sd = BA.ObjectToString(lista.Get((int) (1)));
                    lc = BA.ObjectToString(lista.Get((int) (2)));
                    la = BA.ObjectToString(lista.Get((int) (3)));
                    if (mostCurrent.fileStrings.indexOf(ba, rawData, "g") > 0) {
                        // Field length picks the number of implied decimals: 9 or more characters
                        // divides by 10000, shorter ones by 1000.
                        if (sd.length() >= 9) {
                            mostCurrent.registry.reading = (mostCurrent.fileStrings.parseNumber(ba, sd) / 10000.0);
                        } else {
                            mostCurrent.registry.reading = (mostCurrent.fileStrings.parseNumber(ba, sd) / 1000.0);
                        }
                        if (lc.length() >= 8) {
                            mostCurrent.registry.horizontalAngle = (mostCurrent.fileStrings.parseNumber(ba, lc) / 100000.0);
                        } else {
                            mostCurrent.registry.horizontalAngle = (mostCurrent.fileStrings.parseNumber(ba, lc) / 10000.0);
                        }
                        if (la.length() >= 8) {
                            mostCurrent.registry.verticalAngle = (mostCurrent.fileStrings.parseNumber(ba, la) / 100000.0);
                        } else {
                            mostCurrent.registry.verticalAngle = (mostCurrent.fileStrings.parseNumber(ba, la) / 10000.0);
                        }
                        // angleFormat 0 marks angles read as decimal values; 1 marks angles
                        // converted from degrees, minutes and seconds.
                        mostCurrent.registry.angleFormat = 0;
                    } else if (mostCurrent.fileStrings.indexOf(ba, rawData, "d") > 0) {
                        if (sd.length() >= 9) {
                            mostCurrent.registry.reading = (mostCurrent.fileStrings.parseNumber(ba, sd) / 10000.0);
                        } else {
                            mostCurrent.registry.reading = (mostCurrent.fileStrings.parseNumber(ba, sd) / 1000.0);
                        }
                        //Angulo Lc (grados, minutos, segundos)
                        double hora_minutos_segundos;
                        int hora;
                        int minutos;
                        int decimasdesegundo;
                        // Fixed positions within the field: degrees at 1 (3 chars), minutes at 4
                        // (2 chars), a 3-digit seconds value at 6. Dividing that value by 10 keeps
                        // whole seconds, e.g. "125" gives 12.
                        hora = (int) Double.parseDouble(mostCurrent.fileStrings.substring(ba, lc, 1, 3));
                        minutos = (int) Double.parseDouble(mostCurrent.fileStrings.substring(ba, lc, 4, 2));
                        hora_minutos_segundos = Double.parseDouble(mostCurrent.fileStrings.substring(ba, lc, 6, 3));
                        hora_minutos_segundos = ((int) (hora_minutos_segundos));
                        decimasdesegundo = (int) (hora_minutos_segundos / 10);
                        // Example: 90°30'36" gives 90 + 0.5 + 0.01 = 90.51, and dividing by 0.9
                        // gives 100.5667 gon.
                        mostCurrent.registry.horizontalAngle = hora + minutos / 60.0 + decimasdesegundo / 3600.0;
                        // grados sexagesimales a centesimales
                        mostCurrent.registry.horizontalAngle = mostCurrent.registry.horizontalAngle / 0.9;
                        //Angulo La (grados, minutos, segundos)
                        hora = (int) Double.parseDouble(mostCurrent.fileStrings.substring(ba, la, 1, 3));
                        minutos = (int) Double.parseDouble(mostCurrent.fileStrings.substring(ba, la, 4, 2));
                        hora_minutos_segundos = Double.parseDouble(mostCurrent.fileStrings.substring(ba, la, 6, 3));
                        hora_minutos_segundos = ((int) (hora_minutos_segundos));
                        decimasdesegundo = (int) (hora_minutos_segundos / 10);
                        mostCurrent.registry.verticalAngle = hora + minutos / 60.0 + decimasdesegundo / 3600.0;
                        mostCurrent.registry.verticalAngle = mostCurrent.registry.verticalAngle / 0.9;
                        mostCurrent.registry.angleFormat = 1;
                    }
                    break;
                }
            }
            // When the loop ended by timeout, the reading is cleared and errorCode -50 is set. The
            // check reads the value again, so it can also fire right after a successful parse.
            if (((mostCurrent.rutinasHelper.readValue(ba) - baseline) > mostCurrent.registry.limit)) {
                mostCurrent.registry.errorCode = -50;
                mostCurrent.registry.reading = 0;
                return "";
            }
            if (mostCurrent.registry.type.equals("Tunel")) {
                return "";
            }
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);

            // The message includes the raw reply and the three parsed fields for diagnosis. Fields
            // not yet parsed are still empty strings.
            String msgError = "Error de Lectura" + mostCurrent.fileStrings.newline;
            msgError = msgError + "Enviar a: soporte@empresa.example" + mostCurrent.fileStrings.newline;
            msgError = msgError + Common.LastException(ba).getMessage() + mostCurrent.fileStrings.newline;
            msgError = msgError + rawData + mostCurrent.fileStrings.newline;
            msgError = msgError + "La:   " + la + mostCurrent.fileStrings.newline;
            msgError = msgError + "Lc:   " + lc + mostCurrent.fileStrings.newline;
            msgError = msgError + "Sd:   " + sd;
            Common.Msgbox(BA.ObjectToCharSequence(msgError), BA.ObjectToCharSequence(""), ba);
        }
        return "";
    }

public static String _ettopcon2_old(BA ba) throws Exception{
String _resp = "";
String _la = "";
String _lc = "";
String _sd = "";
double _distancia = 0;
try {
if (mostCurrent._sistema._conexion==2) {
if (mostCurrent._fila._instr(ba,mostCurrent._sistema._modo,"Rep")>0) {
_rep_az_cen(ba,true);
}
}
if (mostCurrent._sistema._conexion==2 && !ini._modo_eje.equals("Tunel")) {
mostCurrent._rutinas._showstatus(ba,"GTS-AUTO - Leyendo...");
}
// Too long since the last reading: send the wake-up command first
if (Common.Abs(mostCurrent._sistema._distancia-mostCurrent._rutinas._readdistance(ba))>60.0) {
if (ini._modo_eje.equals("Tunel")) {
mostCurrent._rutinas._sendcommand(ba,"Z33090"+BA.ObjectToString(Common.Chr(3))+mostCurrent._fila._footer,1);
mostCurrent._rutinas._pause(ba,200L);
 }else if (mostCurrent._sistema._enlace==2) {
mostCurrent._rutinas._sendcommand(ba,"Z33090"+BA.ObjectToString(Common.Chr(3))+mostCurrent._fila._footer,1);
mostCurrent._rutinas._pause(ba,200L);
 }else if (mostCurrent._sistema._enlace<=1) {
mostCurrent._rutinas._sendcommand(ba,"Z33090"+BA.ObjectToString(Common.Chr(3))+mostCurrent._fila._footer,1);
mostCurrent._rutinas._pause(ba,200L);
 }
}
_distancia = mostCurrent._rutinas._readdistance(ba);
// Polling only runs while latitud is still 0.0; a nonzero latitud left from an earlier call skips
// it entirely. It also stops when estado is 27 or the wait exceeds tiempoespera.
while (mostCurrent._sistema._latitud==0.0 && mostCurrent._sistema._estado!=27) {
double _transcurrido = mostCurrent._rutinas._readdistance(ba)-_distancia;
if (_transcurrido>mostCurrent._sistema._tiempoespera) {
break;
}
mostCurrent._rutinas._pause(ba,200L);
mostCurrent._rutinas._sendcommand(ba,"C067"+BA.ObjectToString(Common.Chr(3))+mostCurrent._fila._footer,1);
mostCurrent._rutinas._pause(ba,50L);
_resp = mostCurrent._rutinas._sendcommand(ba,"",1);
Common.DoEvents();
// Replies of 40 characters or fewer, or with an unknown leading character, are ignored, and the
// loop polls again.
if (_resp.length()>40) {
if (mostCurrent._fila._caracter(ba,_resp,1L).equals("?")) {
_sd = mostCurrent._fila._mid(ba,_resp,3,8);
_lc = mostCurrent._fila._mid(ba,_resp,12,7);
_la = mostCurrent._fila._mid(ba,_resp,20,7);
if (mostCurrent._fila._mid(ba,_resp,27,1).equals("g")) {
// In "?" replies, sd is scaled by 1000 and the other two fields by 10000. For example, "12345678"
// becomes 12345.678.
mostCurrent._sistema._latitud = mostCurrent._fila._parsenumber(ba,_sd)/1000.0;
mostCurrent._sistema._longitud = mostCurrent._fila._parsenumber(ba,_lc)/10000.0;
mostCurrent._sistema._contador = mostCurrent._fila._parsenumber(ba,_la)/10000.0;
mostCurrent._sistema._codigo = 0;
 }else if (mostCurrent._fila._mid(ba,_resp,27,1).equals("d")) {
mostCurrent._sistema._latitud = mostCurrent._fila._parsenumber(ba,_sd)/1000.0;
// The field is laid out as DDDMMSS: three degree digits, then two minute digits, then two second
// digits.
int _grados = (int) Double.parseDouble(mostCurrent._fila._mid(ba,_lc,1,3));
int _minutos = (int) Double.parseDouble(mostCurrent._fila._mid(ba,_lc,4,2));
int _segundos = (int) Double.parseDouble(mostCurrent._fila._mid(ba,_lc,6,2));
// degrees, minutes, seconds to gons
mostCurrent._sistema._longitud = _grados+_minutos/60.0+_segundos/3600.0;
// Dividing by 0.9 converts degrees to gons, since 1 gon is 0.9 degrees. For example, 90°00'00"
// becomes 100 gons.
mostCurrent._sistema._longitud /= 0.9;
_grados = (int) Double.parseDouble(mostCurrent._fila._mid(ba,_la,1,3));
_minutos = (int) Double.parseDouble(mostCurrent._fila._mid(ba,_la,4,2));
_segundos = (int) Double.parseDouble(mostCurrent._fila._mid(ba,_la,6,2));
mostCurrent._sistema._contador = _grados+_minutos/60.0+_segundos/3600.0;
mostCurrent._sistema._contador /= 0.9;
mostCurrent._sistema._codigo = 1;
 }
 }else if (mostCurrent._fila._caracter(ba,_resp,1L).equals("Q")) {
_sd = mostCurrent._fila._mid(ba,_resp,3,9);
_lc = mostCurrent._fila._mid(ba,_resp,13,8);
_la = mostCurrent._fila._mid(ba,_resp,22,8);
if (mostCurrent._fila._mid(ba,_resp,27,1).equals("g")) {
// The "Q" reply carries one more digit per field than "?", so each divisor is ten times larger.
// The format letter is still read at position 27.
mostCurrent._sistema._latitud = mostCurrent._fila._parsenumber(ba,_sd)/10000.0;
mostCurrent._sistema._longitud = mostCurrent._fila._parsenumber(ba,_lc)/100000.0;
mostCurrent._sistema._contador = mostCurrent._fila._parsenumber(ba,_la)/100000.0;
mostCurrent._sistema._codigo = 0;
 }else if (mostCurrent._fila._mid(ba,_resp,27,1).equals("d")) {
mostCurrent._sistema._latitud = mostCurrent._fila._parsenumber(ba,_sd)/10000.0;
int _grados = (int) Double.parseDouble(mostCurrent._fila._mid(ba,_lc,1,3));
int _minutos = (int) Double.parseDouble(mostCurrent._fila._mid(ba,_lc,4,2));
// seconds come with one decimal digit
int _segundos = (int) ((int) Double.parseDouble(mostCurrent._fila._mid(ba,_lc,6,3))/10.0);
// degrees, minutes, seconds to gons
mostCurrent._sistema._longitud = _grados+_minutos/60.0+_segundos/3600.0;
mostCurrent._sistema._longitud /= 0.9;
_grados = (int) Double.parseDouble(mostCurrent._fila._mid(ba,_la,1,3));
_minutos = (int) Double.parseDouble(mostCurrent._fila._mid(ba,_la,4,2));
_segundos = (int) ((int) Double.parseDouble(mostCurrent._fila._mid(ba,_la,6,3))/10.0);
mostCurrent._sistema._contador = _grados+_minutos/60.0+_segundos/3600.0;
mostCurrent._sistema._contador /= 0.9;
mostCurrent._sistema._codigo = 1;
 }
 }
 }
}
// This check runs after the loop, so a reading that arrived just as the wait ran out is still
// discarded. It clears latitud so the next call polls again.
if ((mostCurrent._rutinas._readdistance(ba)-_distancia)>mostCurrent._sistema._tiempoespera) {
// no answer in time
mostCurrent._sistema._resultado = -50;
mostCurrent._sistema._latitud = 0.0;
mostCurrent._sistema._lecturaprevia = 0.0;
return "";
}
if (mostCurrent._sistema._conexion==2 && !ini._modo_eje.equals("Tunel")) {
mostCurrent._rutinas._showstatus(ba,"");
}
 }catch (Exception e) {
(ba.processBA == null ? ba : ba.processBA).setLastException(e);
// The partial la, lc and sd fields are shown to help diagnose bad replies.
Common.Msgbox(BA.ObjectToCharSequence("Error de Lectura"+mostCurrent._fila._footer
+"Enviar a: soporte@empresa.example"+mostCurrent._fila._footer
+Common.LastException(ba).getMessage()+mostCurrent._fila._footer
+_textoadicional+mostCurrent._fila._footer
+"La:   "+_la+mostCurrent._fila._footer
+"Lc:   "+_lc+mostCurrent._fila._footer
+"Sd:   "+_sd),BA.ObjectToCharSequence(""),ba);
 }
mostCurrent._rutinas._showstatus(ba,"");
return "";
}

/**
 * Reads one measurement over the serial port and stores the values in _valueb, _valuea and _valuec
 * of _registry. It always returns "", so callers get the values through _registry. On failure it
 * shows a message box with the raw reply and the parsed fields.
 */
public static String  readSerial(BA ba) throws Exception{
_lectura = "";
String sd = "";
String lc = "";
String la = "";
try {
mostCurrent._port._showstatus(ba,"Serie CTS - Leyendo...");
String comanda;
// The first command depends on the stored unit. An _angleunit above 2 sends an empty command.
if (mostCurrent._registry._angleunit ==2) { 
comanda = "Z34093"+BA.ObjectToString(Common.Chr(3))+mostCurrent._strings._strof;
 }else if((mostCurrent._registry._angleunit <=1)) { 
comanda = "Z32091"+BA.ObjectToString(Common.Chr(3))+mostCurrent._strings._strof;
 }else {
comanda = "";
 };
mostCurrent._port._exchange(ba,comanda,0);
// The pauses give the instrument time to answer before the next exchange.
mostCurrent._port._pause(ba,300L);
comanda = "C067"+BA.ObjectToString(Common.Chr(3))+mostCurrent._strings._strof;
String lectura = mostCurrent._port._exchange(ba,comanda,0);
mostCurrent._port._pause(ba,500L);
// keep polling until a full reply or the error code -54 arrives
while (mostCurrent._strings._length(ba,lectura)<=15 && !lectura.equals("-54")) {
lectura = mostCurrent._port._exchange(ba,"",1);
 }
;
// On -54 the port is closed here. The parse below then reads the error string and usually throws
// into the catch.
if (lectura.equals("-54")) { 
mostCurrent._port._closeport(ba);
 };
_lectura = lectura;
if ((mostCurrent._strings._charat(ba,lectura,1L).equals("?")) || (mostCurrent._strings._charat(ba,lectura,1L).equals("("))) { 
List tokens = new List();
// Unit and sign letters become spaces, so that splitting on spaces yields the distance and the two
// angles as tokens 1 to 3.
lectura = lectura.replace("+"," ").replace("m"," ").replace("p"," ").replace("g"," ").replace("d"," ").replace("t"," ");
tokens = mostCurrent._strings._split(ba,lectura," ");
sd = BA.ObjectToString(tokens.Get(1));
lc = BA.ObjectToString(tokens.Get(2));
la = BA.ObjectToString(tokens.Get(3));
// unit marker of the raw reply: "g" = gon, "d" = degrees
if ((mostCurrent._strings._substring(ba,_lectura,27,1).equals("g")) || (mostCurrent._strings._substring(ba,_lectura,30,1).equals("g"))) { 
// The field length decides the scale. Nine or more characters carry four decimals for _valueb and
// five for the angles. Shorter fields carry one fewer.
if (mostCurrent._strings._length(ba,sd)>=9) { 
mostCurrent._registry._valueb = (mostCurrent._strings._parsenumber(ba,sd)/10000.0);
mostCurrent._registry._valuea = (mostCurrent._strings._parsenumber(ba,lc)/100000.0);
mostCurrent._registry._valuec = (mostCurrent._strings._parsenumber(ba,la)/100000.0);
 }else {
mostCurrent._registry._valueb = (mostCurrent._strings._parsenumber(ba,sd)/1000.0);
mostCurrent._registry._valuea = (mostCurrent._strings._parsenumber(ba,lc)/10000.0);
mostCurrent._registry._valuec = (mostCurrent._strings._parsenumber(ba,la)/10000.0);
 };
// Records which unit the reply used, 0 for gon and 1 for degrees, so the next call sends the
// matching unit command first.
mostCurrent._registry._angleunit = 0;
 }else if((mostCurrent._strings._substring(ba,_lectura,27,1).equals("d")) || (mostCurrent._strings._substring(ba,_lectura,30,1).equals("d"))) { 
if (mostCurrent._strings._length(ba,sd)>=9) { 
mostCurrent._registry._valueb = (mostCurrent._strings._parsenumber(ba,sd)/10000.0);
 }else {
mostCurrent._registry._valueb = (mostCurrent._strings._parsenumber(ba,sd)/1000.0);
 };
int gd = (int) Double.parseDouble(mostCurrent._strings._substring(ba,lc,1,3));
int mm = (int) Double.parseDouble(mostCurrent._strings._substring(ba,lc,4,2));
int ss = (int) Double.parseDouble(mostCurrent._strings._substring(ba,lc,6,2));
// degrees, minutes, seconds to decimal degrees, then to gon
mostCurrent._registry._valuea = gd+(mm/60.0)+(ss/3600.0);
// Dividing by 0.9 turns decimal degrees into gon, since 90 degrees equal 100 gon. For example,
// 045°30'00" gives 45.5, then 50.5556 gon.
mostCurrent._registry._valuea = mostCurrent._registry._valuea/0.9;
gd = (int) Double.parseDouble(mostCurrent._strings._substring(ba,la,1,3));
mm = (int) Double.parseDouble(mostCurrent._strings._substring(ba,la,4,2));
ss = (int) Double.parseDouble(mostCurrent._strings._substring(ba,la,6,2));
mostCurrent._registry._valuec = gd+(mm/60.0)+(ss/3600.0);
mostCurrent._registry._valuec = mostCurrent._registry._valuec/0.9;
mostCurrent._registry._angleunit = 1;
 };
 }else if((mostCurrent._strings._charat(ba,lectura,1L).equals("Q"))) { 
// Q replies use fixed positions, not separators.
sd = mostCurrent._strings._substring(ba,lectura,3,9);
lc = mostCurrent._strings._substring(ba,lectura,13,8);
la = mostCurrent._strings._substring(ba,lectura,22,8);
if ((mostCurrent._strings._substring(ba,lectura,30,1).equals("g"))) { 
mostCurrent._registry._valueb = (mostCurrent._strings._parsenumber(ba,sd)/10000.0);
mostCurrent._registry._valuea = (mostCurrent._strings._parsenumber(ba,lc)/100000.0);
mostCurrent._registry._valuec = (mostCurrent._strings._parsenumber(ba,la)/100000.0);
mostCurrent._registry._angleunit = 0;
 }else if((mostCurrent._strings._substring(ba,lectura,30,1).equals("d"))) { 
mostCurrent._registry._valueb = (mostCurrent._strings._parsenumber(ba,sd)/10000.0);
int gd = (int) Double.parseDouble(mostCurrent._strings._substring(ba,lc,1,3));
int mm = (int) Double.parseDouble(mostCurrent._strings._substring(ba,lc,4,2));
// seconds come in tenths here
int ss = (int) Double.parseDouble(mostCurrent._strings._substring(ba,lc,6,3));
// The three digits hold tenths of a second, so 125 becomes 12. Integer truncation drops the tenth.
ss = (int) (ss/10.0);
mostCurrent._registry._valuea = gd+(mm/60.0)+(ss/3600.0);
mostCurrent._registry._valuea = mostCurrent._registry._valuea/0.9;
gd = (int) Double.parseDouble(mostCurrent._strings._substring(ba,la,1,3));
mm = (int) Double.parseDouble(mostCurrent._strings._substring(ba,la,4,2));
ss = (int) Double.parseDouble(mostCurrent._strings._substring(ba,la,6,3));
ss = (int) (ss/10.0);
mostCurrent._registry._valuec = gd+(mm/60.0)+(ss/3600.0);
mostCurrent._registry._valuec = mostCurrent._registry._valuec/0.9;
mostCurrent._registry._angleunit = 1;
 };
 }else {
sd = "";
lc = "";
la = "";
 }
;
if (mostCurrent._strings._replaceline(ba,_lectura,"R")==1) { 
// Converts _valueb with the sine of _valuea, taking _valuea in gon (pi/200 per gon). At 100 gon
// the sine is 1 and _valueb is unchanged. A value near 0 or 200 gon divides by almost zero.
mostCurrent._registry._valueb = mostCurrent._registry._valueb/Common.Sin(mostCurrent._registry._valuea*Common.PI/200.0);
 };
mostCurrent._strings._replaceline(ba,lectura,BA.ObjectToString(Common.Chr(13)));
mostCurrent._port._closeport(ba);
mostCurrent._port._showstatus(ba,"lectura OK");
// N078 is sent twice, first with mode 1 and then with mode 0.
mostCurrent._port._exchange(ba,"N078"+BA.ObjectToString(Common.Chr(3))+mostCurrent._strings._strof,1);
mostCurrent._port._pause(ba,100L);
mostCurrent._port._exchange(ba,"N078"+BA.ObjectToString(Common.Chr(3))+mostCurrent._strings._strof,0);
 } 
       catch (Exception e) {
(ba.processBA == null ? ba : ba.processBA).setLastException(e);
Common.Msgbox(BA.ObjectToCharSequence("Error de Lectura"+mostCurrent._strings._strof+"Enviar a: soporte@ejemplo.example"+mostCurrent._strings._strof+Common.LastException(ba).getMessage()+mostCurrent._strings._strof+_lectura+mostCurrent._strings._strof+"La:   "+la+mostCurrent._strings._strof+"Lc:   "+lc+mostCurrent._strings._strof+"Sd:   "+sd),BA.ObjectToCharSequence(""),ba);
 };
mostCurrent._port._showstatus(ba,"");
return "";
}

     public static String  _ettrimble1_s3600_elta(final anywheresoftware.b4a.BA ba) throws Exception{
        List _buf = new List();
        String _rr = "";
        String _text = "";
        String _sd = "";
        String _la = "";
        String _lc = "";
        mostCurrent.routines.showProgress(ba,"Elta R45. Leyendo...");
        try {
            _rr = mostCurrent.routines.query(ba,"FMS"+mostCurrent.fileStrings.suffix,(int) (1));
            _text = mostCurrent.fileStrings.normalize(ba,_rr);
            // A reply of five characters or fewer counts as a failed read. Progress is hidden and
            // the method returns before any parsing.
            if (mostCurrent.fileStrings.length(ba,_text)<=5) { 
                mostCurrent.routines.hideProgress(ba);
                Common.Msgbox(BA.ObjectToCharSequence("E.T. ELTA 50"+mostCurrent.fileStrings.suffix+"Error en Lectura."),BA.ObjectToCharSequence(""),ba);
                return "";
                }
            // Each multi-character marker is cut to one letter plus a space so its value becomes a
            // separate token. Swapping "SD" after "Hz" leaves "Hz" as "H ".
            _text = mostCurrent.fileStrings.normalize(ba,_text.replace("V1","V "));
            _text = mostCurrent.fileStrings.normalize(ba,_text.replace("Hz","H "));
            _text = mostCurrent.fileStrings.normalize(ba,_text.replace("SD","D "));
            // collapse repeated spaces so the reading splits into single tokens
            while (mostCurrent.fileStrings.indexOf(ba,_text,"  ")>0) {
                _text = mostCurrent.fileStrings.normalize(ba,_text.replace("  "," "));
                }
            // After the marker replacements and space collapsing, the tokens alternate between a
            // one-letter tag and its value. Indexes 1, 3 and 5 therefore hold the values that
            // follow the tags at indexes 0, 2 and 4.
            _buf = mostCurrent.fileStrings.split(ba,_text," ");
            _sd = BA.ObjectToString(_buf.Get((int) (1)));
            _la = BA.ObjectToString(_buf.Get((int) (3)));
            _lc = BA.ObjectToString(_buf.Get((int) (5)));
            // With status 0 the readings are stored as cleaned text, unconverted. Any other status
            // converts latitude and longitude to gon.
            if ((mostCurrent.deviceRegistry.status==0)) { 
                mostCurrent.deviceRegistry.plate = Double.parseDouble(mostCurrent.fileStrings.clean(ba,_sd));
                mostCurrent.deviceRegistry.latitude = Double.parseDouble(mostCurrent.fileStrings.clean(ba,_la));
                mostCurrent.deviceRegistry.longitude = Double.parseDouble(mostCurrent.fileStrings.clean(ba,_lc));
                }
            else {
                // values come as degrees.minutesseconds and are converted to gon
                List _retdata = new List();
                _retdata = mostCurrent.fileStrings.split(ba,_la,".");
                // Latitude arrives as D.MMSS: the fraction's first two digits are minutes and the
                // next two are seconds, each truncated to int before dividing. Degrees are divided
                // by 0.9 to give gon, so 45.3000 becomes 45.5 degrees, which is 50.5556 gon.
                mostCurrent.deviceRegistry.latitude = ((int) BA.ObjectToNumber(_retdata.Get((int) (0)))+((int) Double.parseDouble(mostCurrent.fileStrings.substring(ba,BA.ObjectToString(_retdata.Get((int) (1))),(int) (1),(int) (2)))/(double)60)+((int) Double.parseDouble(mostCurrent.fileStrings.substring(ba,BA.ObjectToString(_retdata.Get((int) (1))),(int) (3),(int) (2)))/(double)3600))/(double)0.9;
                _retdata = mostCurrent.fileStrings.split(ba,_lc,".");
                mostCurrent.deviceRegistry.longitude = ((int) BA.ObjectToNumber(_retdata.Get((int) (0)))+((int) Double.parseDouble(mostCurrent.fileStrings.substring(ba,BA.ObjectToString(_retdata.Get((int) (1))),(int) (1),(int) (2)))/(double)60)+((int) Double.parseDouble(mostCurrent.fileStrings.substring(ba,BA.ObjectToString(_retdata.Get((int) (1))),(int) (3),(int) (2)))/(double)3600))/(double)0.9;
                mostCurrent.deviceRegistry.plate = Double.parseDouble(mostCurrent.fileStrings.clean(ba,_sd));
                }
            }
        catch (final Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            // Any parse or index failure ends here, and the raw reply and the tokens gathered so
            // far are shown so the read can be reported.
            Common.Msgbox(BA.ObjectToCharSequence("Enviar a: soporte@ejemplo.example\n"+_rr+"\nLa: "+_la+"\nLc: "+_lc+"\nSd: "+_sd),BA.ObjectToCharSequence("Error de Lectura"),ba);
            }
        mostCurrent.routines.hideProgress(ba);
        mostCurrent.routines.showProgress(ba,"");
        return "";
    }

    
/**
 * Reads azimuth, zenith angle and slope distance from a Trimble S5600 / Geodimeter total station.
 * @param ba BA used by the serial routines
 * @param _dlg clsDialog
 * @return String ""
 */
public static String  _ettrimble2_s5600_geodimeter(final anywheresoftware.b4a.BA ba,clsdialog _dlg) throws Exception{
String _dr = "";
String _ds = "";
String _au = "";
_footer = "";
try {
if (mostCurrent.fileStrings.IndexOf(ba,mostCurrent.registry.mode,"Rep")==1) { 
_reptrimble_s5000(ba,anywheresoftware.b4a.keywords.Common.True);
 };
// The read stays marked as failed (-50) unless a non-zero distance is reached below, so a reply of
// zero distance or an exception leaves it failed.
mostCurrent.registry.readstatus = (int) (-50);
mostCurrent.routines.connect(ba);
if (anywheresoftware.b4a.keywords.Common.Not(ini._modo_eje.equals("Tunel"))) { 
// The trigger command differs only in its fourth flag, which is false in "Tunel" mode.
mostCurrent.routines.sendCommand(ba,"TG"+mostCurrent.fileStrings.CRLF,(int) (1),anywheresoftware.b4a.keywords.Common.True,mostCurrent.registry.timeout,"ET - Leyendo...");
 }else {
mostCurrent.routines.sendCommand(ba,"TG"+mostCurrent.fileStrings.CRLF,(int) (1),anywheresoftware.b4a.keywords.Common.False,mostCurrent.registry.timeout,"ET - Leyendo...");
 };
mostCurrent.routines.pause(ba,300L);
_au = mostCurrent.routines.sendCommand(ba,"RG,7"+mostCurrent.fileStrings.CRLF,(int) (1),anywheresoftware.b4a.keywords.Common.True,(int) (1),"Leyendo Azimut...!");
// A "-54" reply to the azimuth request ends the read here. Status stays at -50 and the status text
// is not cleared.
if ((_au.equals("-54"))) { 
if (true) return "";
 };
// keep only the part of the reply that follows the word index
if ((mostCurrent.fileStrings.IndexOf(ba,_au,"7=")>0)) { 
// The right-hand part is taken from one character past the start of the word index, and only when
// the index is found after the first position. A reply that starts with "7=" is kept whole.
_au = mostCurrent.fileStrings.Right(ba,_au,(int) (mostCurrent.fileStrings.Length(ba,_au)-mostCurrent.fileStrings.IndexOf(ba,_au,"7=")-1));
 };
_dr = mostCurrent.routines.sendCommand(ba,"RG,8"+mostCurrent.fileStrings.CRLF,(int) (1),anywheresoftware.b4a.keywords.Common.True,(int) (1),"Leyendo Cenital...!");
if ((mostCurrent.fileStrings.IndexOf(ba,_dr,"8=")>0)) { 
_dr = mostCurrent.fileStrings.Right(ba,_dr,(int) (mostCurrent.fileStrings.Length(ba,_dr)-mostCurrent.fileStrings.IndexOf(ba,_dr,"8=")-1));
 };
_ds = mostCurrent.routines.sendCommand(ba,"RG,9"+mostCurrent.fileStrings.CRLF,(int) (1),anywheresoftware.b4a.keywords.Common.True,(int) (1),"Leyendo Distancia 3D...!");
if ((mostCurrent.fileStrings.IndexOf(ba,_ds,"9=")>0)) { 
_ds = mostCurrent.fileStrings.Right(ba,_ds,(int) (mostCurrent.fileStrings.Length(ba,_ds)-mostCurrent.fileStrings.IndexOf(ba,_ds,"9=")-1));
 };
// Each reply is cleaned and then cut from a fixed start, 4 for the angles and 3 for the distance,
// to at most 15 characters, so every numeric field must begin at that position in the device
// reply.
_au = mostCurrent.fileStrings.Mid(ba,mostCurrent.fileStrings.Clean(ba,_au),(int) (4),(int) (15));
_dr = mostCurrent.fileStrings.Mid(ba,mostCurrent.fileStrings.Clean(ba,_dr),(int) (4),(int) (15));
_ds = mostCurrent.fileStrings.Mid(ba,mostCurrent.fileStrings.Clean(ba,_ds),(int) (3),(int) (15));
if ((ini.angleUnit==0)) { 
mostCurrent.registry.distance = mostCurrent.fileStrings.Val(ba,_ds);
mostCurrent.registry.azimuth = mostCurrent.fileStrings.Val(ba,_au);
mostCurrent.registry.zenith = mostCurrent.fileStrings.Val(ba,_dr);
 }else {
// angles arrive as dd.mmss: convert to decimal degrees, then to gon
int _dd = 0;
int _mm = 0;
int _ss = 0;
List _st = new List();
_st = mostCurrent.fileStrings.Split(ba,_au,".");
_dd = (int)(anywheresoftware.b4a.BA.ObjectToNumber(_st.Get((int) (0))));
_mm = (int)(Double.parseDouble(mostCurrent.fileStrings.Part(ba,BA.ObjectToString(_st.Get((int) (1))),(int) (1),(int) (2))));
_ss = (int)(Double.parseDouble(mostCurrent.fileStrings.Part(ba,BA.ObjectToString(_st.Get((int) (1))),(int) (3),(int) (2))));
mostCurrent.registry.azimuth = (_dd+(_mm/(double)60)+(_ss/(double)3600))/(double)0.9;
_st = mostCurrent.fileStrings.Split(ba,_dr,".");
_dd = (int)(anywheresoftware.b4a.BA.ObjectToNumber(_st.Get((int) (0))));
_mm = (int)(Double.parseDouble(mostCurrent.fileStrings.Part(ba,BA.ObjectToString(_st.Get((int) (1))),(int) (1),(int) (2))));
_ss = (int)(Double.parseDouble(mostCurrent.fileStrings.Part(ba,BA.ObjectToString(_st.Get((int) (1))),(int) (3),(int) (2))));
mostCurrent.registry.zenith = (_dd+(_mm/(double)60)+(_ss/(double)3600))/(double)0.9;
mostCurrent.registry.distance = mostCurrent.fileStrings.Val(ba,_ds);
 };
// The offset is added in both angle modes, before the non-zero check, so an offset alone can mark
// the read as successful.
mostCurrent.registry.distance = mostCurrent.registry.distance+mostCurrent.registry.offset;
if (mostCurrent.registry.distance!=0.0) { 
mostCurrent.registry.readstatus = (int) (0);};
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Error de Lectura"+mostCurrent.fileStrings.CRLF+"Enviar a: soporte@empresa.example"+mostCurrent.fileStrings.CRLF+String.valueOf(anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage())+mostCurrent.fileStrings.CRLF+myclaseet._footer+mostCurrent.fileStrings.CRLF+"La:   "+_au+mostCurrent.fileStrings.CRLF+"Lc:   "+_dr+mostCurrent.fileStrings.CRLF+"Sd:   "+_ds),BA.ObjectToCharSequence(""),ba);
 };
// This clears the status text after a success and after a caught error alike.
mostCurrent.routines.setStatus(ba,"");
return "";
}

/**
 * Runs one reading cycle on the instrument and stores angles and distance in the registry. It
 * always returns an empty string. Errors are shown to the user, not rethrown.
 */
public static String  _ettrimble3_m3_nikon(BA ba) throws Exception{
// The raw reply of the instrument is kept in _sraw so the error message can show it
_sraw = "";
String _shz = "";
String _sv = "";
String _ss = "";
try {
// Status messages are shown only when the connection mode is not "Tunel".
if ((ini._modo_eje.equals("Tunel")) == false) { 
mostCurrent._rutinas._setstatus /*String*/ (ba,"Focus-8 - Leyendo...");};
mostCurrent._rutinas._sendcommand /*String*/ (ba,BA.ObjectToString(Common.Chr((int) (1)))+"RT"+BA.ObjectToString(Common.Chr((int) (2)))+"$DNX"+BA.ObjectToString(Common.Chr((int) (3)))+"Y"+BA.ObjectToString(Common.Chr((int) (4)))+mostCurrent._strings._suffix,(int) (1));
mostCurrent._rutinas._pause /*String*/ (ba,(long) (200));
// Target command depends on the reflector type
if (_tipo_reflector==2) { 
mostCurrent._rutinas._sendcommand /*String*/ (ba,BA.ObjectToString(Common.Chr((int) (1)))+"RT"+BA.ObjectToString(Common.Chr((int) (2)))+"!TGTN"+BA.ObjectToString(Common.Chr((int) (3)))+")"+BA.ObjectToString(Common.Chr((int) (4)))+mostCurrent._strings._suffix,(int) (1));}
else {
mostCurrent._rutinas._sendcommand /*String*/ (ba,BA.ObjectToString(Common.Chr((int) (1)))+"RT"+BA.ObjectToString(Common.Chr((int) (2)))+"!TGTP"+BA.ObjectToString(Common.Chr((int) (3)))+"+"+BA.ObjectToString(Common.Chr((int) (4)))+mostCurrent._strings._suffix,(int) (1));};
mostCurrent._rutinas._sendcommand /*String*/ (ba,BA.ObjectToString(Common.Chr((int) (1)))+"RT"+BA.ObjectToString(Common.Chr((int) (2)))+"!PSM0000"+BA.ObjectToString(Common.Chr((int) (3)))+"\\"+BA.ObjectToString(Common.Chr((int) (4)))+mostCurrent._strings._suffix,(int) (1));
// Measuring command depends on the measurement type
if (_tipo_medida==1) { 
mostCurrent._rutinas._sendcommand /*String*/ (ba,BA.ObjectToString(Common.Chr((int) (1)))+"RT"+BA.ObjectToString(Common.Chr((int) (2)))+"$MSR"+BA.ObjectToString(Common.Chr((int) (3)))+"!"+BA.ObjectToString(Common.Chr((int) (4)))+mostCurrent._strings._suffix,(int) (1));}
else {
mostCurrent._rutinas._sendcommand /*String*/ (ba,BA.ObjectToString(Common.Chr((int) (1)))+"RT"+BA.ObjectToString(Common.Chr((int) (2)))+"$TRK"+BA.ObjectToString(Common.Chr((int) (3)))+" "+BA.ObjectToString(Common.Chr((int) (4)))+mostCurrent._strings._suffix,(int) (1));};
// An empty command sends nothing new and only collects the reply to the measuring command.
_sraw = mostCurrent._rutinas._sendcommand /*String*/ (ba,"",(int) (1));
// Each field is the 9 characters that start 4 positions after its marker (" H", " V", " S") in the
// reply.
_shz = mostCurrent._strings._extract /*String*/ (ba,_sraw,(int) (mostCurrent._strings._find /*int*/ (ba,_sraw," H")+4),(int) (9));
_sv = mostCurrent._strings._extract /*String*/ (ba,_sraw,(int) (mostCurrent._strings._find /*int*/ (ba,_sraw," V")+4),(int) (9));
_ss = mostCurrent._strings._extract /*String*/ (ba,_sraw,(int) (mostCurrent._strings._find /*int*/ (ba,_sraw," S")+4),(int) (9));
// Angles come as integers scaled by 100000. For example, 9000000 becomes 90.0000, with four
// decimals in an 11-character field.
_shz = mostCurrent._strings._formatnumber /*String*/ (ba,mostCurrent._strings._tonumber /*double*/ (ba,_shz)/(double)100000,(int) (4),(int) (11));
_sv = mostCurrent._strings._formatnumber /*String*/ (ba,mostCurrent._strings._tonumber /*double*/ (ba,_sv)/(double)100000,(int) (4),(int) (11));
// Distance is scaled by 10000 and kept to three decimals. For example, 123456 becomes 12.346.
_ss = mostCurrent._strings._formatnumber /*String*/ (ba,mostCurrent._strings._tonumber /*double*/ (ba,_ss)/(double)10000,(int) (3),(int) (11));
if ((ini._modo_eje.equals("Tunel")) == false) { 
mostCurrent._rutinas._setstatus /*String*/ (ba,"lectura OK");};
mostCurrent._rutinas._pause /*String*/ (ba,(long) (200));
// The registry is written only after every field was parsed and formatted. A failure earlier
// leaves the previous values in place.
mostCurrent._registry.laReading /*double*/  = mostCurrent._strings._tonumber /*double*/ (ba,_shz);
mostCurrent._registry.lcReading /*double*/  = mostCurrent._strings._tonumber /*double*/ (ba,_sv);
// The offset is added to the already rounded three-decimal distance.
mostCurrent._registry.total /*double*/  = mostCurrent._strings._tonumber /*double*/ (ba,_ss)+mostCurrent._registry.offset /*double*/ ;
} catch (Exception e) {
(ba.processBA == null ? ba : ba.processBA).setLastException(e);
// The fields show whatever stage they reached, raw or formatted, so a partial reply is visible to
// the user.
Common.Msgbox(BA.ObjectToCharSequence("Error de Lectura"+mostCurrent._strings._suffix /*String*/ +"Enviar a: soporte@ejemplo.example"+mostCurrent._strings._suffix /*String*/ +Common.LastException(ba).getMessage()+mostCurrent._strings._suffix /*String*/ +_sraw+mostCurrent._strings._suffix /*String*/ +"La:   "+_shz+mostCurrent._strings._suffix /*String*/ +"Lc:   "+_sv+mostCurrent._strings._suffix /*String*/ +"Sd:   "+_ss),BA.ObjectToCharSequence(""),ba);
}
// Reset runs after both success and failure.
mostCurrent._rutinas._reset /*String*/ (ba,"");
return "";
}

public static String readEltaData(BA ba) throws Exception{
		String Trama = "";
		String Fecha = "";
		String La = "";
		String Lc = "";
		try {
			Trama=rutinas._readframe(ba,"FMS" + s._separator,(int) (1));
			 // A reply whose first character is not "F" counts as a failed read and ends the read
			 // before any field is parsed.
			 if (!s._substring(ba,Trama,1,1).equals("F")) //Si da error.
				{
				rutinas._finish(ba);
				Common.Msgbox(BA.ObjectToCharSequence("ELTA 50" + s._separator+ "Error en Lectura: " + s._separator+ BA.NumberToString(_lasterror.Number)+ ":" + _lasterror.Description),BA.ObjectToCharSequence(""), ba);
				return "";
				}
			Fecha = s._substring(ba,Trama,22,11);
			La = s._substring(ba,Trama,42,11);
			Lc = s._substring(ba,Trama,62,11);
			// With the instrument in gon (angle unit 0) the cleaned text fields are stored as read;
			// otherwise they are converted from degrees to gons.
			if (ini.angleUnit==0)
			{ini._data = Double.parseDouble(s._clean(ba,Fecha));
			ini._latitude = Double.parseDouble(s._clean(ba,La));
			ini._longitude = Double.parseDouble(s._clean(ba,Lc));
			}
			else
			{
			List Tmp = new List();
			Tmp = s._split(ba,La,".");
			int gra;
			int min;
			int seg;
			gra = (int) BA.ObjectToNumber(Tmp.Get(0));
			// Tmp.Get(1) holds the digits after the dot: characters 1-2 are read as minutes and
			// 3-4 as seconds, so "4030" gives 40 min 30 s. A value without a dot makes Get(1)
			// throw.
			min = (int) Double.parseDouble(s._substring(ba,BA.ObjectToString(Tmp.Get(1)),1,2));
			seg = (int) Double.parseDouble(s._substring(ba,BA.ObjectToString(Tmp.Get(1)),3,2));
			// grados, minutos y segundos pasados a grados centesimales
			ini._latitude = (gra+(min/60.0)+(seg/3600.0))/0.9;
			Tmp = s._split(ba,Lc,".");
			gra = (int) BA.ObjectToNumber(Tmp.Get(0));
			min = (int) Double.parseDouble(s._substring(ba,BA.ObjectToString(Tmp.Get(1)),1,2));
			seg = (int) Double.parseDouble(s._substring(ba,BA.ObjectToString(Tmp.Get(1)),3,2));
			ini._longitude = (gra+(min/60.0)+(seg/3600.0))/0.9;
			ini._data = Double.parseDouble(s._clean(ba,Fecha));
			}
			rutinas._report(ba,"Lectura ELTA Ok");
			rutinas._finish(ba);
		}
		catch (Exception e38) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e38);
			Common.Msgbox(BA.ObjectToCharSequence("Enviar a: soporte@proveedor.example" + "\n" + Trama + "\n" + "La: " + La + "\n" + "Lc: " + Lc + "\n" + "Sd: " + Fecha),BA.ObjectToCharSequence("Error de Lectura"), ba);
		}
		// Report and finish run again here after a successful read, and also after the catch.
		rutinas._report(ba,"Lectura Datos Ok");
		rutinas._finish(ba);
		return "";
	}

/**
 * Talks to the device in fixed command steps with pauses, parses Sd, La and Lc from the "B" reply,
 * and stores them in ini; any failure shows the partial reply in a message box and the device is
 * reset either way.
 */
public static String  _ettype1_option2(BA ba) throws Exception{
_lastreply = "";
String _res = "";
String _sd = "";
String _la = "";
String _lc = "";
try {
rutinas.sendCommand(ba,"SM0/_M01;"+s._suffix,(int) (1));
rutinas.pause(ba,(long) (200));
rutinas.sendCommand(ba,"S14"+s._suffix,(int) (1));
rutinas.pause(ba,(long) (200));
rutinas.clearBuffer(ba);
rutinas.showStatus(ba,"Elta 2,3,4 - Leyendo...");
rutinas.sendCommand(ba,"S14"+s._suffix,(int) (1));
rutinas.pause(ba,(long) (200));
_res = rutinas.sendCommand(ba,"",(int) (1));
if (s.find(ba,_res,"A")>0) { 
rutinas.clearBuffer(ba);
rutinas.showStatus(ba,"Lectura OK");
rutinas.pause(ba,(long) (200));
_res = rutinas.sendCommand(ba,"B"+s._suffix,(int) (1));
 };
// This "B" is sent whether or not the earlier check ran, so after an "A" reply the device receives
// "B" twice.
_res = rutinas.sendCommand(ba,"B"+s._suffix,(int) (1));
_lastreply = _res;
 // Sd, La and Lc sit at fixed offsets in the reply
_sd = s.extract(ba,_res,(int) (19),(int) (8));
_la = s.extract(ba,_res,(int) (30),(int) (8));
_lc = s.extract(ba,_res,(int) (41),(int) (8));
_res = rutinas.sendCommand(ba,"Q"+s._suffix,(int) (0));
if (ini._status==0) { 
ini._sd = Double.parseDouble(s.trim(ba,_sd));
ini._coorda = Double.parseDouble(s.trim(ba,_la));
ini._coordb = Double.parseDouble(s.trim(ba,_lc));
 }else {
List parts = new List();
 // values come as degrees.mmss; converted to decimal degrees and divided by 0.9
parts = s.Split(ba,_la,".");
int grados = (int) BA.ObjectToNumber(parts.Get((int) (0)));
// The fraction holds mmss: "30.1530" gives 30 + 15/60 + 30/3600 = 30.2583, and 30.2583 / 0.9 =
// 33.620.
int minutos = (int) Double.parseDouble(s.extract(ba,BA.ObjectToString(parts.Get((int) (1))),(int) (1),(int) (2)));
int segundos = (int) Double.parseDouble(s.extract(ba,BA.ObjectToString(parts.Get((int) (1))),(int) (3),(int) (2)));
// Divides by 60.0 and 3600.0, not by ints, so minutes and seconds are not truncated to zero.
ini._coorda = (grados + minutos / 60.0 + segundos / 3600.0) / 0.9;
parts = s.Split(ba,_lc,".");
grados = (int) BA.ObjectToNumber(parts.Get((int) (0)));
minutos = (int) Double.parseDouble(s.extract(ba,BA.ObjectToString(parts.Get((int) (1))),(int) (1),(int) (2)));
segundos = (int) Double.parseDouble(s.extract(ba,BA.ObjectToString(parts.Get((int) (1))),(int) (3),(int) (2)));
ini._coordb = (grados + minutos / 60.0 + segundos / 3600.0) / 0.9;
ini._sd = Double.parseDouble(s.trim(ba,_sd));
 };
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
Common.Msgbox(BA.ObjectToCharSequence("Enviar a: soporte@empresa.example\n"+_res+"\nLa: "+_la+"\nLc: "+_lc+"\nSd: "+_sd),BA.ObjectToCharSequence("Error de Lectura"),ba);
 };
// Runs on both success and failure.
rutinas.reset(ba,"");
return "";
}

	/**
	 * Always returns an empty string; the parsed values are written into mostCurrent._settings
	 * instead.
	 */
	public static String  _ettype1_option3(BA ba) throws Exception{
		List _string_split = new List();
		mostCurrent._rutinashelper._showstatus(ba,"Elta R45. Leyendo...");
		String _lc = "";
		String _sd = "";
		String _string_lee = "";
		String _la = "";
		try {
			_string_lee = mostCurrent._rutinashelper._leer_direcion_datos(ba,"FMS"+mostCurrent._fileStrings._separator,1);
			String _cleaned = mostCurrent._fileStrings._clean(ba,_string_lee);
			// A cleaned reply of five characters or fewer is treated as a failed read, so the
			// status is cleared here because the early return skips the cleanup at the end.
			if (mostCurrent._fileStrings._length(ba,_cleaned)<=5) { 
				mostCurrent._rutinashelper._clearstatus(ba);
				Common.Msgbox(BA.ObjectToCharSequence("E.T. ELTA 50"+mostCurrent._fileStrings._separator+"Error en Lectura."),BA.ObjectToCharSequence(""),ba);
				return "";
			}
			// Each tag is turned into a letter plus a space so that it splits apart from the value
			// that follows it.
			String _text = mostCurrent._fileStrings._clean(ba,_cleaned.replace("V1","V "));
			_text = mostCurrent._fileStrings._clean(ba,_text.replace("Hz","H "));
			_text = mostCurrent._fileStrings._clean(ba,_text.replace("SD","D "));
			// collapse repeated spaces so the fields can be split on a single space
			while (mostCurrent._fileStrings._indexof(ba,_text,"  ")>0) {
				_text = mostCurrent._fileStrings._clean(ba,_text.replace("  "," "));
			}
			_string_split = mostCurrent._fileStrings._split(ba,_text," ");
			// Values sit at the odd indexes 1, 3 and 5, after their tags; a reply with fewer than
			// six fields throws and is handled by the catch below.
			_sd = BA.ObjectToString(_string_split.Get(1));
			_la = BA.ObjectToString(_string_split.Get(3));
			_lc = BA.ObjectToString(_string_split.Get(5));
			// With the instrument in gon (angle unit 0) the raw fields are stored only formatted;
			// otherwise la and lc are converted from degrees.
			if (ini.angleUnit==0) { 
				mostCurrent._settings.label = mostCurrent._fileStrings._format(ba,_sd);
				mostCurrent._settings.coordinate = Double.parseDouble(mostCurrent._fileStrings._format(ba,_la));
				mostCurrent._settings.value = Double.parseDouble(mostCurrent._fileStrings._format(ba,_lc));
			}
			else {
				// degrees.minutesseconds values, converted to decimal degrees and then divided by 0.9
				List _mdata = new List();
				_mdata = mostCurrent._fileStrings._split(ba,_la,".");
				int _la1 = (int) BA.ObjectToNumber(_mdata.Get(0));
				int _la2 = (int) (Double.parseDouble(mostCurrent._fileStrings._substring(ba,BA.ObjectToString(_mdata.Get(1)),1,2)));
				int _la3 = (int) (Double.parseDouble(mostCurrent._fileStrings._substring(ba,BA.ObjectToString(_mdata.Get(1)),3,2)));
				// For example, 12 degrees, 30 minutes and 45 seconds give 12 + 0.5 + 0.0125 =
				// 12.5125, and 12.5125 / 0.9 ≈ 13.9028.
				mostCurrent._settings.coordinate = (_la1+(_la2/(double)60)+(_la3/(double)3600))/(double)0.9;
				_mdata = mostCurrent._fileStrings._split(ba,_lc,".");
				int _lc1 = (int) BA.ObjectToNumber(_mdata.Get(0));
				int _lc2 = (int) (Double.parseDouble(mostCurrent._fileStrings._substring(ba,BA.ObjectToString(_mdata.Get(1)),1,2)));
				int _lc3 = (int) (Double.parseDouble(mostCurrent._fileStrings._substring(ba,BA.ObjectToString(_mdata.Get(1)),3,2)));
				mostCurrent._settings.value = (_lc1+(_lc2/(double)60)+(_lc3/(double)3600))/(double)0.9;
				mostCurrent._settings.label = mostCurrent._fileStrings._format(ba,_sd);
			}
		} 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			Common.Msgbox(BA.ObjectToCharSequence("Enviar a: soporte@empresa.example"+Common.CRLF+_string_lee+Common.CRLF+"La: "+_la+Common.CRLF+"Lc: "+_lc+Common.CRLF+"Sd: "+_sd),BA.ObjectToCharSequence("Error de Lectura"),ba);
		}
		// Runs after both a successful parse and a caught error.
		mostCurrent._rutinashelper._clearstatus(ba);
		mostCurrent._rutinashelper._showstatus(ba,"");
		return "";
	}

public static String _extraer_lalcsd(final anywheresoftware.b4a.BA ba, topview174.es.clsdialog _clsd) throws Exception{
// Mode 8 with value 0 gets default limits 50..100 and value 2 before any branch runs.
if (mostCurrent._config.mode==8 && mostCurrent._config.value==0) { 
mostCurrent._config.lowLimit = 50;
mostCurrent._config.highLimit = 100;
mostCurrent._config.value = 2;
 };
// Lets pending UI events run before the phase is checked.
Common.DoEvents();
if (mostCurrent._config.phase==4) { 
mostCurrent._config.counter = 0;
_reset_range(ba,_clsd);
mostCurrent._helper._setbounds(ba,mostCurrent._config.value,mostCurrent._config.highLimit,mostCurrent._config.lowLimit);
mostCurrent._config.step = 3;
 }else if(mostCurrent._config.mode!=8) { 
mostCurrent._config.counter = 0;
_reset_range(ba,_clsd);
 }else {
mostCurrent._config.counter = 0;
// A highLimit of 0 in mode 8 means no limits are set, so the defaults are restored.
if (mostCurrent._config.highLimit==0) { 
mostCurrent._config.lowLimit = 50;
mostCurrent._config.highLimit = 100;
mostCurrent._config.value = 2;
 };
 // wrap both limits back into the 0..400 range
if (mostCurrent._config.lowLimit<0) { 
mostCurrent._config.lowLimit = mostCurrent._config.lowLimit+400;};
if (mostCurrent._config.lowLimit>400) { 
// Anything above 400 wraps to 0, not by subtracting 400: 450 becomes 0, while -30 becomes 370.
mostCurrent._config.lowLimit = 0;};
if (mostCurrent._config.highLimit<0) { 
mostCurrent._config.highLimit = mostCurrent._config.highLimit+400;};
if (mostCurrent._config.highLimit>400) { 
mostCurrent._config.highLimit = 0;};
 };
// Makes a negative value positive, so -3 also passes the 0.5 check below.
if (mostCurrent._config.value<0) { 
mostCurrent._config.value = anywheresoftware.b4a.keywords.Common.Abs(mostCurrent._config.value);};
if (mostCurrent._config.value>0.5) { 
mostCurrent._config.reading = mostCurrent._util._readvalue(ba);};
return "";
}

    

	/// HÀM NHẬN KẾT QUẢ TỪ DIALOG
	public static String _focus8_param (final BA ba, final clsdialog dialog) throws Exception {
		dialog.setTitle("Par\u00e1metros");

		dialog.addChoice(_tipo_medida, "Medici\u00f3n: ", "Fina,Rapida", false, 0);
		dialog.addChoice(_tipo_reflector, "Reflector: ", "Prisma,Laser", false, 0);
		
		// The constant is stored in metres and shown in millimetres, so a stored 0.035 appears as
		// 35.0.
		double pVal = myclaseet.mostCurrent.deviceRegistry.prismaConstantM * 1000.0d;
		String pHint = "Const.Prisma(mm):";
		
		dialog.addNumber(pVal, pHint, -99.0, 0.0, 0);
		
		// A result of 0 leaves both choices and the constant unchanged.
		if (dialog.getResult() == 0)
			return "";

		_tipo_medida = dialog.results[1];
		_tipo_reflector = dialog.results[2];
		
		// Non-numeric input keeps the old constant; accepted millimetres are divided by 1000 back
		// to metres.
		if (Common.IsNumber(dialog.inputs[3]))
			myclaseet.mostCurrent.deviceRegistry.prismaConstantM = myclaseet.mostCurrent.fileStrings.readDouble(ba, dialog.inputs[3]) / 1000.0d;
		
		return "";
	}

	/**
	 * Reads the instrument's prism, EDM mode, PPM, compensator and laser pointer settings, then
	 * loops on the dialog until a positive result writes them back. Returns "" on cancel (result
	 * 0) and after applying.
	 */
	public static String _geomax_zipp20_param(BA ba,clsdialog dialog) throws Exception{
		List resp = new List();
		rutinas cmd = mostCurrent.rutinas;
		String data;
		int prismType;
		int edmType;
		double ppmErr;
		int comp;
		double prismconst;
		boolean visor;

		edmType=0;ppmErr=0;prismconst=0;prismType=0;visor=false;
		dialog.showStatus("Comprobando Parámetros....");
		
		cmd = mostCurrent.rutinas;
		data = cmd.sendCommand(ba,"GET/prism_typecons"+mostCurrent.strings.suffix,1);
		// The reply is split on commas as "type,constant".
		resp = mostCurrent.strings.split(ba,data, ",");
		prismType = (int) BA.ObjectToNumber(resp.Get(0));
		prismconst = BA.ObjectToNumber(resp.Get(1));
		
		data = mostCurrent.rutinas.sendCommand(ba,"GET/edm_mode"+mostCurrent.strings.suffix,1);
		edmType = (int)Double.parseDouble(data);
		
		dialog.showStatus("Comprobando Parámetros....");
		data = mostCurrent.rutinas.sendCommand(ba,"GET/ppm"+mostCurrent.strings.suffix,1);
		ppmErr = Double.parseDouble(data);
		
		data = mostCurrent.rutinas.sendCommand(ba,"GET/compensator"+mostCurrent.strings.suffix,1);
		comp = (int)Double.parseDouble(data);
		
		data = mostCurrent.rutinas.sendCommand(ba,"GET/laser_pointer"+mostCurrent.strings.suffix,1);
		// Any "1" in the reply turns the laser pointer option on.
		if(mostCurrent.strings.count(ba,data, "1")>0)
			visor = true;
		else
			visor = false;
		
		int selected = 0;
		while(selected != 99) {
	    dialog.setTitle("Parámetros ET"); 
		dialog.addListOption(prismType+1,"Tipo de Prisma:","0_(Defined),1_(Round),2_(MINI),"
		+"3_(360°),4_(Foil),5_(ReflectorLess),6_(JPMINI),7_(360°MINI)",true,0);  
		// Only the "Defined" prism type (0) takes an editable numeric constant; the others show
		// the instrument's value as text.
		if(prismType==0) //Defined
			dialog.addNumberInput(prismconst,"Const.Prisma(mm):",0,0,3);
		else {
			String mm = mostCurrent.strings.toNumberText(ba,prismconst,3,15);
			dialog.addTextInput("Const. Prisma(mm):",mm,0);
		}
		
	    dialog.addListOption(edmType+1,"Tipo de Medición:","0_(P-Default),1_(P-Quick),"
		+"2_-----,3_-----,4_-----,5_(P-Cont),6_-----,7_(NP- Default),8_-----,9_(NP-Cont),10_(Foil)",false,0);
	    
	    dialog.addNumberInput(ppmErr,"Corr. PPM:",0,0,3);
		
		dialog.addListOption((comp+1),"Compensador:","OFF,1-Axis,2-Axis",false,0); 
		
		dialog.addCheckBox(visor, "Activar Visor Laser",Common.Colors.Black, false); 
		
        selected = dialog.show();

        // Negative result: apply the chosen prism type, reload its constant and show the dialog again
        if (selected < 0) {
        // Dialog list options hold 1-based indexes, while the device codes start at 0, so one is
        // subtracted here and added when the dialog is filled.
        int type = dialog.results[1] -1;
        switch (type) {
        case 0: 
        	if (Common.IsNumber(dialog.textResults[2]))
            {
        		mostCurrent.strings.toNumber(ba,dialog.textResults[2]);
            }
        	break;
        }
        
        // Field indexes follow the order the inputs were added: 1 prism type, 2 constant, 3 EDM
        // mode, 4 PPM, 5 compensator, 6 laser checkbox.
        edmType = (int)dialog.results[3]-1;
        
		if (Common.IsNumber(dialog.textResults[4]))            
        	ppmErr = mostCurrent.strings.toNumber(ba,dialog.textResults[4]);
        
        comp = (int)dialog.results[5] -1;
        
        visor = dialog.checkResults[6];
        
		cmd = mostCurrent.rutinas;
		cmd.sendCommand(ba,"SET/prism_type/"+BA.NumberToString(type) +mostCurrent.strings.suffix,1);
		cmd = mostCurrent.rutinas;
		// Waits after changing the prism type before reading back the constant that the instrument
		// reports for that type.
		cmd.pause(ba,500);
		cmd = mostCurrent.rutinas;
		data = cmd.sendCommand(ba,"GET/prism_typecons" +mostCurrent.strings.suffix,1);
		resp = mostCurrent.strings.split(ba,data, ",");
		prismType = (int) BA.ObjectToNumber(resp.Get(0));
		prismconst = BA.ObjectToNumber(resp.Get(1));
		} else if(selected == 0) 
			return "";
		else {
		
		// Positive result: collects every field and writes the full configuration to the
		// instrument.
		if (prismType==0 && Common.IsNumber(dialog.textResults[2]))
			prismconst = mostCurrent.strings.toNumber(ba,dialog.textResults[2]);
		prismType = dialog.results[1] -1;
		edmType = (int)dialog.results[3]-1;
		if (Common.IsNumber(dialog.textResults[4]))            
			ppmErr = mostCurrent.strings.toNumber(ba,dialog.textResults[4]);
		comp = (int)dialog.results[5] -1;
		visor = dialog.checkResults[6];
		
		dialog.showStatus("Configurando ET. Espere...");
		
		cmd.sendCommand(ba,"SET/prism_type/"+BA.NumberToString(prismType) +mostCurrent.strings.suffix,1);
		// The constant is sent only for prism type 0, since the other types carry their own
		// constant.
		if(prismType==0)
			cmd.sendCommand(ba,"SET/prism_cons/"+BA.NumberToString(prismconst) +mostCurrent.strings.suffix,1);
		cmd.sendCommand(ba,"SET/edm_mode/"+BA.NumberToString(edmType) +mostCurrent.strings.suffix,1);
        
		dialog.showStatus("Configurando ET. Espere...");
		
		cmd = mostCurrent.rutinas;
		cmd.sendCommand(ba,"SET/ppm/"+BA.NumberToString(ppmErr) +mostCurrent.strings.suffix,1);
		
		cmd = mostCurrent.rutinas;
		cmd.sendCommand(ba,"SET/compesator/"+BA.NumberToString(comp) +mostCurrent.strings.suffix,1);
		
		dialog.showStatus("Configurando ET. Espere...");
		
		if(visor) 
			cmd.sendCommand(ba,"SET/laser_pointer/1"+mostCurrent.strings.suffix,1);
		else
			cmd.sendCommand(ba,"SET/laser_pointer/0"+mostCurrent.strings.suffix,1);
		
		}
      	
    }
        
		return "";
	}

/**
 * Shows the azimuth from the last response without sending anything.
 */
public static String  _comprueba_azimut(BA common) throws Exception{
mostCurrent.routines.showDialog(common,"Compruebe el Azimut de Referencia Impuesto. Si no es el correcto Impongalo Manualmente."+"\n"+"Az:"+mostCurrent.strings.readSetting(common,mostCurrent.registry.lastResponse,true),"");
return "";
}

public static String  _impone_azimut(BA common) throws Exception{
String _azimut = "";
anywheresoftware.b4a.objects.collections.List _registro_sal = null;
_azimut = "";
_registro_sal = new anywheresoftware.b4a.objects.collections.List();
if (mostCurrent.registry.responseFormat==0) { 
 // fixed-width response: the azimuth sits at a known position
_azimut = mostCurrent.strings.right(common,"000"+mostCurrent.strings.formatNumber(common,mostCurrent.registry.lastResponse,(int) (4),(int) (15)),(long) (8));
 }else {
 // space-separated response: azimuth is rebuilt as "<first>.<second><third>"
_registro_sal = mostCurrent.strings.splitText(common,mostCurrent.strings.readSetting(common,mostCurrent.registry.lastResponse,false)," ");
// Assumes the split yields at least three parts; fewer makes Get throw. The "000" prefix pads
// short values before formatValue is applied with width 8.
_azimut = mostCurrent.strings.right(common,"000"+BA.ObjectToString(_registro_sal.Get((int) (0)))+"."+BA.ObjectToString(_registro_sal.Get((int) (1)))+BA.ObjectToString(_registro_sal.Get((int) (2))),(long) (8));
 };
mostCurrent.routines.showProgress(common,"Imponiendo Azimut de Referencia...");
// The command sends the azimuth followed by the line ending; finishCommand must follow before the
// reply is read.
mostCurrent.routines.runCommand(common,"/Dc "+_azimut+mostCurrent.strings.line_end,(int) (0));
mostCurrent.routines.finishCommand(common);
// A 350 ms pause gives the device time to answer so lastResponse holds the new reply.
mostCurrent.routines.pause(common,(long) (350));
mostCurrent.routines.showDialog(common,"Compruebe el Azimut de Referencia Impuesto. Si no es el correcto Impongalo Manualmente."+"\n"+"Az:"+mostCurrent.strings.readSetting(common,mostCurrent.registry.lastResponse,true),"");
return "";
}

    public static String imponerAzimut(BA ba) throws Exception {
        mostCurrent.routines.mostrarEstado(ba, "Imponiendo Azimut de Referencia...");
        // This sends the raw azimut value, not the radian value used by imponerAzimutManual, so
        // the two paths must not share a formatted string.
        mostCurrent.routines._enviacomando(ba, "WG,21=" + mostCurrent.fileStrings.formatear(ba, mostCurrent.deviceRegistry.azimut, 4, 15) + mostCurrent.fileStrings.sufijo, 1, true, 1, "Imponiendo Azimut de Refencia...!");
        // The status is cleared only after enviarComando returns, so it stays visible while the
        // command is pending.
        mostCurrent.routines.mostrarEstado(ba, "");
        mostCurrent.routines.mostrarDialogo(ba, "Compruebe el Azimut de Referencia Impuesto. Si no es el correcto Impongalo Manualmente.\nAz:" + mostCurrent.fileStrings.formatearAzimut(ba, mostCurrent.deviceRegistry.azimut, true), "");
        return "";
    }

    public static String imponerAzimutManual(BA ba) throws Exception {
        mostCurrent.routines.mostrarEstado(ba, "Imponiendo Azimut de Referencia...");
        // the azimuth is converted from gons to radians before sending
        mostCurrent.routines.enviarTexto(ba, "%R1Q,2113:" + mostCurrent.fileStrings.formatear(ba, (mostCurrent.deviceRegistry.azimut * Common.cPI) / 200.0d, 10, 20) + mostCurrent.fileStrings.sufijo, 1);
        mostCurrent.routines.mostrarDialogo(ba, "Compruebe el Azimut de Referencia Impuesto." + mostCurrent.fileStrings.sufijo + "Az:" + mostCurrent.fileStrings.formatearAzimut(ba, mostCurrent.deviceRegistry.azimut, true) + mostCurrent.fileStrings.sufijo + "Si no es el correcto Impongalo Manualmente.", "Atención...");
        return "";
    }

	/**
	 * Sends the reference azimuth as a DDDMMSS angle, then always asks the user to check it, even
	 * after a failure, since success is not confirmed here.
	 */
	public static String _impgeomaxzoom10(BA ba) throws Exception {
		rutinas._showstatus(ba, "Imponiendo Azimut de Referencia...");
		rutinas._sendcommand(ba, "N078" + BA.ObjectToString(Common.Chr(3)) + s._trailer, 1);

		String _data = "";
		String _buffer = "";
		try {
			// The stored azimuth is in gons; 0.9 turns it into degrees
			double _azimut = ini._azimuth * 0.9;
			int _grad = s._floorint(ba, _azimut);
			// Example: 123.456 degrees gives 123, then 27.36 minutes gives 27, then 21.6 seconds,
			// rounded to 22.
			double _minutos = (_azimut - _grad) * 60.0;
			int _minutosenteros = s._floorint(ba, _minutos);
			double _segundos = (_minutos - _minutosenteros) * 60.0;
			// Rounding can give 60 seconds, which is sent as is without carrying into the minutes.
			int _segundosenteros = (int) Double.parseDouble(s._roundtostring(ba, _segundos, 0, 15));

			// Degrees, minutes and seconds as DDDMMSS
			_data = s._padleft(ba, "000" + s._totext(ba, _grad), 3L)
					+ s._padleft(ba, "00" + s._totext(ba, _minutosenteros), 2L)
					+ s._padleft(ba, "00" + s._totext(ba, _segundosenteros), 2L);

			_buffer = "J+" + _data + "d";
			// The value from _transmitline is worked out from the frame built so far, so it has to
			// be appended before the terminator and trailer.
			_buffer = _buffer + _checksum(ba, _buffer) + BA.ObjectToString(Common.Chr(3)) + s._trailer;
			rutinas._sendcommand(ba, _buffer, 0);
			rutinas._waitmillis(ba, 50L);
			rutinas._showstatus(ba, "");
		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			Common.Msgbox(BA.ObjectToCharSequence("Az:" + BA.NumberToString(ini._azimuth)
					+ "\nTxt:" + _data + "\n" + _buffer), BA.ObjectToCharSequence("Error: ImpGeomaxZoom10"), ba);
		}

		rutinas._msgbox(ba,
				"Compruebe el Azimut de Referencia Impuesto. Si no es el correcto Impongalo Manualmente.\nAz:"
				+ s._formatazimuth(ba, ini._azimuth, true), "");
		return "";
	}

    public static String setReferenceAzimuth(final BA ba) throws Exception {
        String _tmpcmd;
        String _degreesstr, _minutesstr;
        double _tmpazm;
        List _splitoffsets;
        int _azee, _azmm, _azss;

        mostCurrent._rutinas.showMessage(ba, "Imponiendo Azimut de Referencia...");
        _splitoffsets = new List();

        // the stored azimuth is converted to degrees, then split into degrees, minutes and seconds
        _tmpazm = mostCurrent._ini._referenceazimuth * 0.9;
        // Example: a stored value of 137.236 gives 123.5124 degrees, so the whole-degree part is
        // 123 and the remainder becomes 30.744 minutes.
        _azee = mostCurrent._s._integerpart(ba, _tmpazm);
        _tmpazm = (_tmpazm - _azee) * 60.0;
        _azmm = mostCurrent._s._integerpart(ba, _tmpazm);
        // The seconds are rounded to no decimals. In the example, 0.744 minutes becomes 44.64
        // seconds, which rounds to 45.
        _azss = (int) Double.parseDouble(mostCurrent._s._formatnumber(ba, (_tmpazm - _azmm) * 60.0, 0, 15));
        if (_azss >= 60) { _azss -= 60; _azmm++; }
        if (_azmm >= 60) { _azmm -= 60; _azee++; }

        _degreesstr = mostCurrent._s._tostring(ba, _azee);
        _minutesstr = mostCurrent._s._padleft(ba, "00" + mostCurrent._s._tostring(ba, _azmm), 2L);
        _tmpcmd = _degreesstr + " " + _minutesstr + " "
                + mostCurrent._s._padleft(ba, "00" + mostCurrent._s._tostring(ba, _azss), 2L);
        _splitoffsets = mostCurrent._s._split(ba, _tmpcmd, " ");
        // Joining the three split fields drops the spaces, so "123 30 45" becomes "1233045".
        _tmpcmd = BA.ObjectToString(_splitoffsets.Get(0)) + BA.ObjectToString(_splitoffsets.Get(1)) + BA.ObjectToString(_splitoffsets.Get(2));

        // The field is padded to seven digits, so the example command is "J+1233045d".
        _tmpcmd = "J+" + mostCurrent._s._padleft(ba, "00000" + _tmpcmd, 7L) + "d";

        //computing the checksum
        _tmpcmd = _tmpcmd + _checksum(ba, _tmpcmd) + BA.ObjectToString(Common.Chr(3))
                + mostCurrent._s._lineterminator;

        mostCurrent._rutinas.sendCommand(ba, _tmpcmd, 0);
        mostCurrent._rutinas.delay(ba, 50L);
        mostCurrent._rutinas.showMessage(ba, "");

        // The shown azimuth is formatted from the stored value, not read back from the device, so
        // the user must confirm it.
        mostCurrent._rutinas.showMessageBox(ba, "Compruebe el Azimut de Referencia Impuesto. Si no es el correcto Impongalo Manualmente.\nAz:"
                        + mostCurrent._s._formatazimuth(ba, mostCurrent._ini._referenceazimuth, true),
                "");

        return "";
    }

    // Called by formtomalong once the total station's port is open; the tree holds no start-up exchange
    // for the station (it is declared only).
    public static String startConnection(BA ba, clsdialog dialog) throws Exception {
        return "";
    }
    public static String setAzimuth(BA ba, clsdialog dialog) throws Exception {
        // The configured instrument (ini._com_et class and model) picks the path. Leaving this block falls
        // through to the prism search dialog; every path that stays in it returns without searching.
        prismSearch: {
            if (ini._com_et.mEquipo == 2 && ini._com_et.mModelo >= 11) {
                break prismSearch;
            }
            if (ini._com_et.mEquipo == 4 && ini._com_et.mModelo == 3) {
                break prismSearch;
            }
            // Models other than 5, 6 and 7 send the heading as a fixed-width field (GSI). The heading is
            // scaled by 100000, prefixed with three zeros and padded to 8 characters.
            if (ini._com_et.mModelo != 5 && ini._com_et.mModelo != 6 && ini._com_et.mModelo != 7) {
                rutinas.showStatus(ba, "Imponiendo Azimut de Referencia...");
                String paddedAzimuth = s.padTo(ba,
                        "000" + s.formatNumber(ba, ini._heading * 100000.0, 0, 50), 8L);
                String command = "PUT/21...2+" + paddedAzimuth + " " + s.terminator;
                rutinas.sendCommand(ba, command, 0);
                return "";
            }
            if (ini._com_et.mModelo == 7) {
                dialog.showPrompt("Debes Imponer el Azimut Manualmente.\nAz:"
                        + s.formatValue(ba, ini._heading, true), "");
                return "";
            }
            // This check is only reached on models 5 or 6, since model 7 has already returned, so
            // its branch cannot run as written.
            if (ini._com_et.mModelo != 5 && ini._com_et.mModelo != 6) {
                rutinas.sendMessage(ba, "Imposible Imponer Azimut...");
                rutinas.clear(ba);
                rutinas.pause(ba, 20L);
                return "";
            }
            dialog.showPrompt("Debes Imponer el Azimut Manualmente.\nAz:"
                    + s.formatValue(ba, ini._heading, true), "");
            return "";
        }
        int choice = dialog.showChoice("Busqueda Autom\u00e1tica del Prisma o Alineaci\u00f3n Manual de la ET",
                "Imponiendo AZIMUT", "Automatica", "", "Manual",
                (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                        (Bitmap) Common.Null));
        // The negative button is labelled "Manual". ATR is only switched off and back on when the
        // _act_atr flag is set, so its previous state is restored.
        if (choice == DialogResponse.NEGATIVE) {
            // manual alignment: ATR is switched off while the user aims at the prism
            if (_act_atr) {
                rutinas.sendCommand(ba, "%R1Q,18005:0" + s.terminator, 1);
                rutinas.sendMessage(ba, "DESActivando ATR...");
            }
            dialog.showPrompt("Busque el Centro del Prisma y Pulse ACEPTAR para imponer el Azimut", "");
            rutinas.showStatus(ba, "Imponiendo Azimut de Referencia...");
            // Heading in gon becomes radians here, since 200 gon equals pi; for example 100 gon
            // gives about 1.5707963268.
            String orientation = s.formatNumber(ba, ini._heading * Common.cPI / 200.0, 10, 20);
            rutinas.sendCommand(ba, "%R1Q,2113:" + orientation + s.terminator, 1);
            if (_act_atr) {
                rutinas.sendCommand(ba, "%R1Q,18005:1" + s.terminator, 1);
                rutinas.sendMessage(ba, "Activando ATR...");
            }
            return "";
        }
        // Only class 4, model 3 runs the tracking routine before the automatic search. Class 2 from
        // model 11 goes straight to the search.
        if (ini._com_et.mEquipo == 4 && ini._com_et.mModelo == 3) {
            myclaseetrob._seguimiento_leica_ts30(ba, dialog);
        }
        rutinas.showStatus(ba, "Buscando el Prisma...");
        rutinas.sendCommand(ba, "%R1Q,9007:0.000002,0.000002" + s.terminator, 1);
        String timeoutHz = BA.NumberToString(ini._timeouthz);
        String timeoutV = BA.NumberToString(ini._timeoutv);
        rutinas.sendCommand(ba, "%R1Q,9011:" + timeoutHz + "," + timeoutV + s.terminator, 1);
        // angles are kept in gon and sent to the instrument in radians
        String searchHz = BA.NumberToString(ini._searchhz * Common.cPI / 200.0);
        String searchV = BA.NumberToString(ini._searchv * Common.cPI / 200.0);
        String searchReply = rutinas.sendCommand(ba,
                "%R1Q,9037:" + searchHz + "," + searchV + ",0" + s.terminator, 1);
        // The split result is discarded, so the search reply is never checked.
        s.split(ba, searchReply, ":");
        rutinas.sendCommand(ba, "%R1Q,18005:1" + s.terminator, 1);
        rutinas.sendCommand(ba, "%R1Q,2008:3,1" + s.terminator, 1);
        rutinas.sendCommand(ba, "%R1Q,2008:1,1" + s.terminator, 1);
        rutinas.pause(ba, 100L);
        // The wait time is multiplied by 1000 before it is sent; for example 3 becomes 3000.
        String waitTime = BA.NumberToString(ini._waittime * 1000);
        String measureReply = rutinas.sendCommand(ba, "%R1Q,2108:" + waitTime + ",1" + s.terminator, 1);
        // The reply must contain a ':' followed by at least three comma-separated fields.
        // Otherwise Get throws and the method exits with an exception.
        String measureValues = BA.ObjectToString(s.split(ba, measureReply, ":").Get(1));
        List measureFields = s.split(ba, measureValues, ",");
        double hz = s.parseDouble(ba, BA.ObjectToString(measureFields.Get(1))) * 200.0 / Common.cPI;
        double v = s.parseDouble(ba, BA.ObjectToString(measureFields.Get(2))) * 200.0 / Common.cPI;
        // A vertical reading above 200 gon triggers an extra command, after which both angles are
        // read again and replace the values just taken.
        if (v > 200.0) {
            rutinas.sendCommand(ba, "%R1Q,9028:1,1,0" + s.terminator, 1);
            String angleReply = rutinas.sendCommand(ba, "%R1Q,2003:1" + s.terminator, 1);
            String angleValues = BA.ObjectToString(s.split(ba, angleReply, ":").Get(1));
            List angleFields = s.split(ba, angleValues, ",");
            hz = s.parseDouble(ba, BA.ObjectToString(angleFields.Get(1))) * 200.0 / Common.cPI;
            v = s.parseDouble(ba, BA.ObjectToString(angleFields.Get(2))) * 200.0 / Common.cPI;
        }
        // The horizontal angle is read a second time with ATR off, and this reading is compared
        // with hz below.
        rutinas.sendCommand(ba, "%R1Q,18005:0" + s.terminator, 1);
        rutinas.sendCommand(ba, "%R1Q,2008:3,1" + s.terminator, 1);
        rutinas.sendCommand(ba, "%R1Q,2008:1,1" + s.terminator, 1);
        rutinas.pause(ba, 100L);
        String secondWaitTime = BA.NumberToString(ini._waittime * 1000);
        String secondReply = rutinas.sendCommand(ba, "%R1Q,2108:" + secondWaitTime + ",1" + s.terminator, 1);
        String secondValues = BA.ObjectToString(s.split(ba, secondReply, ":").Get(1));
        List secondFields = s.split(ba, secondValues, ",");
        // Difference between the second and first horizontal readings in gon, folded into
        // -100..100 so a pass across zero counts as a small step; for example 399.99 minus 0.01
        // gives 399.98, which becomes -0.02.
        double correction = s.parseDouble(ba, BA.ObjectToString(secondFields.Get(1))) * 200.0 / Common.cPI - hz;
        if (correction > 100.0) {
            correction -= 400.0;
        } else if (correction < -100.0) {
            correction += 400.0;
        }
        rutinas.showStatus(ba, "Imponiendo Azimut de Referencia...");
        String orientation = s.formatNumber(ba,
                ini._heading * Common.cPI / 200.0 + correction * Common.cPI / 200.0, 10, 20);
        rutinas.sendCommand(ba, "%R1Q,2113:" + orientation + s.terminator, 1);
        String targetHz = s.formatNumber(ba, ini._heading * Common.cPI / 200.0, 6, 20);
        String targetV = s.formatNumber(ba, v * Common.cPI / 200.0, 6, 20);
        rutinas.sendCommand(ba, "%R1Q,9027:" + targetHz + "," + targetV + ",2,0,0" + s.terminator, 1);
        if (_act_atr) {
            rutinas.sendCommand(ba, "%R1Q,18005:1" + s.terminator, 1);
        }
        // Answering "Si" measures in the second face and corrects the orientation by half the face
        // difference.
        int besselAnswer = Common.Msgbox2(BA.ObjectToCharSequence(s.wrapText(ba,
                "\u00bfPromediar con Regla de Bessel?", true)), BA.ObjectToCharSequence(""), "Si", "", "No",
                (Bitmap) Common.Null, ba);
        if (besselAnswer == DialogResponse.POSITIVE) {
            rutinas.showStatus(ba, "Girando...");
            rutinas.sendCommand(ba, "%R1Q,18005:0" + s.terminator, 1);
            rutinas.showStatus(ba, "Girando...");
            rutinas.sendCommand(ba, "%R1Q,9028:1,0,0" + s.terminator, 1);
            rutinas.sendCommand(ba, "%R1Q,18005:1" + s.terminator, 1);
            rutinas.showStatus(ba, "Leyendo...");
            rutinas.sendCommand(ba, "%R1Q,2008:3,1" + s.terminator, 1);
            rutinas.sendCommand(ba, "%R1Q,2008:1,1" + s.terminator, 1);
            rutinas.pause(ba, 100L);
            String faceTwoWaitTime = BA.NumberToString(ini._waittime * 1000);
            String faceTwoReply = rutinas.sendCommand(ba,
                    "%R1Q,2108:" + faceTwoWaitTime + ",1" + s.terminator, 1);
            String faceTwoValues = BA.ObjectToString(s.split(ba, faceTwoReply, ":").Get(1));
            List faceTwoFields = s.split(ba, faceTwoValues, ",");
            double faceTwoHz = s.parseDouble(ba, BA.ObjectToString(faceTwoFields.Get(1))) * 200.0 / Common.cPI;
            // The face-two vertical angle is mirrored as 400 minus the reading, and this value is
            // used to aim the face-two target.
            double faceTwoV = 400.0
                    - s.parseDouble(ba, BA.ObjectToString(faceTwoFields.Get(2))) * 200.0 / Common.cPI;
            // face-two reading brought back to face one
            double reducedHz = faceTwoHz + 200.0;
            // Adding 200 gon and folding past 400 puts the face-two direction in face-one terms;
            // for example 250 becomes 450 and then 50.
            double faceOneHz = reducedHz > 400.0 ? reducedHz - 400.0 : reducedHz;
            // Half the gap between the heading and the reduced face-two direction; for example a
            // heading of 100 and a reduced reading of 99.98 give 0.01 gon.
            double besselError = (ini._heading - faceOneHz) / 2.0;
            rutinas.showStatus(ba, "Girando...");
            rutinas.sendCommand(ba, "%R1Q,18005:0" + s.terminator, 1);
            rutinas.sendCommand(ba, "%R1Q,9028:1,0,0" + s.terminator, 1);
            String faceTwoTargetHz = s.formatNumber(ba, ini._heading * Common.cPI / 200.0, 6, 20);
            String faceTwoTargetV = s.formatNumber(ba, faceTwoV * Common.cPI / 200.0, 6, 20);
            rutinas.sendCommand(ba,
                    "%R1Q,9027:" + faceTwoTargetHz + "," + faceTwoTargetV + ",2,0,0" + s.terminator, 1);
            String correctedOrientation = s.formatNumber(ba,
                    (ini._heading + besselError) * Common.cPI / 200.0, 10, 20);
            // The corrected orientation is the heading plus half the face difference.
            rutinas.sendCommand(ba, "%R1Q,2113:" + correctedOrientation + s.terminator, 1);
            if (_act_atr) {
                rutinas.sendCommand(ba, "%R1Q,18005:1" + s.terminator, 1);
            }
            Common.Msgbox(BA.ObjectToCharSequence("Error Bessel Corregido: "
                    + s.formatNumber(ba, besselError, 4, 15)), BA.ObjectToCharSequence(""), ba);
        }
        return "";
    }

// Picks the import routine that matches the configured mode, instrument kind and sub-kind.
public static String _routeRequest(BA ba, clsdialog _dlg) throws Exception{
// the reference azimuth to impose (ini._azimuth, gon), under the names the impose routines read
mostCurrent.registry.azimut = ini._azimuth;
mostCurrent.registry.azimuth = ini._azimuth;
mostCurrent.registry.referenceAzimuth = ini._azimuth;
mostCurrent.registry.azimuthReference = ini._azimuth;
mostCurrent.registry._referenceazimuth = ini._azimuth;
mostCurrent.registry._azimutreferencia = ini._azimuth;
mostCurrent.registry._ref_azimuth = ini._azimuth;
mostCurrent.registry._azimut_actual = ini._azimuth;
mostCurrent.registry._heading = ini._azimuth;
// the instrument configured in ini._com_et, under the names this dispatch reads (its class is read
// there: ini.mode is the app's GNSS/robotic switch)
mostCurrent.registry.kind = ini._com_et.mMarca;
mostCurrent.registry.subKind = ini._com_et.mModelo;
if (ini._com_et.mEquipo==2) { 
if (mostCurrent.registry.kind==1) { 
_stepFive(ba);
 }else if(mostCurrent.registry.kind==2) { 
_stepFour(ba);
 }else if(mostCurrent.registry.kind==3 || mostCurrent.registry.kind==9) { 
_stepFive(ba);
 }else if(mostCurrent.registry.kind==4) { 
_stepThree(ba,_dlg);
 }else if(mostCurrent.registry.kind==5) { 
_imponerazimutreferencia(ba);
 }else if(mostCurrent.registry.kind==6) { 
imponerAzimut(ba);
 }else if(mostCurrent.registry.kind==7) { 
_impose_reference_azimuth(ba,_dlg);
 }else if(mostCurrent.registry.kind==10) { 
// Every sub-kind other than 2 goes to _stepSix, so an unset sub-kind still imports.
if (mostCurrent.registry.subKind==2) { 
_stepZeroWithDialog(ba,_dlg);
 }else {
_imponerazimutreferencia(ba);
 };
 }else if(mostCurrent.registry.kind==11) { 
if (mostCurrent.registry.subKind==1) { 
_stepFour(ba);
 }else if(mostCurrent.registry.subKind==2) { 
setReferenceAzimuth(ba);
 };
 }else if(mostCurrent.registry.kind==12) { 
// Only sub-kind 4 takes _stepOne; any other value, including unexpected ones, falls back to
// _stepZero.
if (mostCurrent.registry.subKind==4) { 
_stepOne(ba);
 }else {
imponerAzimutManual(ba);
 };
 }else if(mostCurrent.registry.kind==13) { 
if (mostCurrent.registry.subKind==1) { 
_stepOne(ba);
 }else if(mostCurrent.registry.subKind==2) { 
setReferenceAzimuth(ba);
 }else if(mostCurrent.registry.subKind==3) { 
_stepZeroWithDialog(ba,_dlg);
 }else if(mostCurrent.registry.subKind==4) { 
_impstonexr20_ble(ba,_dlg);
 }else if(mostCurrent.registry.subKind==5) { 
_impstonex_r35(ba);
 };
 }else if(mostCurrent.registry.kind==14) { 
if (mostCurrent.registry.subKind==1) { 
_stepFive(ba);
 }else if(mostCurrent.registry.subKind==2) { 
_stepThree(ba,_dlg);
 }else if(mostCurrent.registry.subKind==3) { 
_impose_reference_azimuth(ba,_dlg);
 };
 }else if(mostCurrent.registry.kind==17) { 
_stepOne(ba);
 };
 }else if(ini._com_et.mEquipo==4) { 
if (mostCurrent.registry.kind==1 && mostCurrent.registry.subKind==1) { 
_imptopc_rob(ba);
 }else if (mostCurrent.registry.kind==1 && mostCurrent.registry.subKind==2) { 
_imptopc_rob(ba);
 }else if (mostCurrent.registry.kind==1 && mostCurrent.registry.subKind==3) { 
// Both robotic variants are passed the character code of "I" together with the dialog.
_et_rob_topcon_qs(ba,Common.Asc(BA.ObjectToChar("I")),_dlg);
 }else if (mostCurrent.registry.kind==1 && mostCurrent.registry.subKind>=4) { 
_et_rob_topcon_ds(ba,Common.Asc(BA.ObjectToChar("I")),_dlg);
 }else if (mostCurrent.registry.kind==2) { 
_stepFive(ba);
 }else if(mostCurrent.registry.kind==3) { 
_impleica_geocom(ba,_dlg);
 }else if(mostCurrent.registry.kind==4) { 
imponerAzimut(ba);
 }else if(mostCurrent.registry.kind==5) { 
_stepFour(ba);
 }else if(mostCurrent.registry.kind!=6) { 
if (mostCurrent.registry.kind==7) { 
_impleica_geocom(ba,_dlg);
 }else if(mostCurrent.registry.kind==8) { 
_stepThree(ba,_dlg);
 }else if(mostCurrent.registry.kind>=9) { 
_stepZeroWithDialog(ba,_dlg);
 };
 };
 };
return "";
}

    // Sends the reference azimuth to the instrument, using the command sequence that fits its model and version.
    public static String _imponerazimutreferencia(BA ba) throws Exception {
        String azimut;
        if (ini.angleUnit == 0) {
            // Right-aligns the value in a fixed 8-character field: "000" is prepended, then only
            // the last 8 characters are kept, so a short value gains leading zeros and a longer
            // one loses its leftmost characters.
            azimut = s._derecha(ba, "000" + s._formatonumero(ba, ini._azimutreferencia, 4, 15), 8L);
        } else {
            // Sexagesimal value "g m s" becomes "g.mmss"
            String sexagesimal = s._gradosasexagesimal(ba, ini._azimutreferencia, false);
            List partes = s._dividir(ba, sexagesimal, " ");
            // Assumes the split yields at least three parts; minutes and seconds are concatenated
            // directly after the dot, so their digit widths decide the decimals.
            String valor = BA.ObjectToString(partes.Get(0)) + "." + BA.ObjectToString(partes.Get(1))
                    + BA.ObjectToString(partes.Get(2));
            azimut = s._derecha(ba, "000" + valor, 8L);
        }
        rutinas._mostrarestado(ba, "Imponiendo Azimut de Referencia...");
        if (ini._modeloequipo == 2) {
            if (ini._versionequipo >= 4) {
                String comando = "/Dc " + azimut;
                // On version 4 and above the same command is sent first without a checksum, then
                // again with one after a 350 ms pause.
                rutinas._enviarcomando(ba, comando + s._finlinea, 0);
                rutinas._esperar(ba, 350L);
                String comandoConChecksum = "/Dc " + azimut;
                String checksum = _calcularchecksum(ba, comandoConChecksum);
                rutinas._enviarcomando(ba, comandoConChecksum + checksum + s._finlinea, 0);
            } else {
                rutinas._enviarcomando(ba, "\u0011\u0012" + s._finlinea, 0);
                rutinas._esperar(ba, 350L);
                rutinas._enviarcomando(ba, "Xf" + s._finlinea, 0);
                rutinas._esperar(ba, 500L);
                String comando = "/Dc " + azimut;
                String checksum = _calcularchecksum(ba, comando);
                rutinas._enviarcomando(ba, comando + checksum + s._finlinea, 0);
            }
        } else {
            // Any model other than 2 gets the full preamble plus both the plain and checksummed
            // command.
            rutinas._enviarcomando(ba, "*ST0" + s._finlinea, 1);
            rutinas._enviarcomando(ba, "\u0011\u0012" + s._finlinea, 0);
            rutinas._esperar(ba, 350L);
            rutinas._enviarcomando(ba, "Xf" + s._finlinea, 0);
            rutinas._esperar(ba, 500L);
            rutinas._enviarcomando(ba, "/Dc " + azimut + s._finlinea, 0);
            rutinas._esperar(ba, 500L);
            String comando = "/Dc " + azimut;
            String checksum = _calcularchecksum(ba, comando);
            rutinas._enviarcomando(ba, comando + checksum + s._finlinea, 0);
        }
        rutinas._mostrarestado(ba, "");
        // The shown azimuth is formatted separately from the one sent, so the user checks the
        // configured value, not the sent string.
        rutinas._mensaje(ba,
                "Compruebe el Azimut de Referencia Impuesto. Si no es el correcto Impongalo Manualmente.\nAz:"
                + s._gradosasexagesimal(ba, ini._azimutreferencia, true), "");
        return "";
    }

 //global static

	public static String _impstonex_r35(BA ba) throws Exception{
		//Impone el azimut de referencia: pasa de grados centesimales a sexagesimales (GGG.MMSS) y envia el comando Xa/Dc
		double _az=0, _mn=0, _sc=0;
		// Gons to degrees, since 400 gon equal 360 degrees. For example, 12.5 gon gives 11.25
		// degrees, which becomes 11 degrees, 15 minutes and 0 seconds, then "11.1500".
		_az = mostCurrent._deviceRegistry.azimuthReference * 0.9;
		int _gr = mostCurrent._fileStrings.toWholeNumber(ba, _az);
		// The fractional degree times 60 gives minutes, and the fractional minute times 60 gives
		// seconds.
		_mn = (_az - _gr) * 60;
		int _mi = mostCurrent._fileStrings.toWholeNumber(ba, _mn);
		_sc = (_mn - _mi) * 60;
		int _se = (int) Double.parseDouble(mostCurrent._fileStrings.formatNumber(ba, _sc, 0, 15));
		String _d = mostCurrent._fileStrings.formatInteger(ba, _gr);
        String _m = mostCurrent._fileStrings.padLeft(ba, "00"+mostCurrent._fileStrings.formatInteger(ba, _mi), 2);
        String _Azm="";
        String _Azd="";
         
        // Minutes and seconds take two digits each, so the GGG.MMSS format is kept.
        _Azd = _d +"."+_m+mostCurrent._fileStrings.padLeft(ba,"00"+mostCurrent._fileStrings.formatInteger(ba,_se),2);
        _Azm = mostCurrent._fileStrings.padLeft(ba,"000"+_Azd,8);
        rutinas.showProgress(ba,"Imponiendo Azimut de Referencia...");
        String _msgo = "Xa"+mostCurrent._fileStrings.fieldSeparator+"/Dc "+_Azm+mostCurrent._fileStrings.fieldSeparator;
        rutinas.showMessage(ba, _msgo, 0);
        rutinas.hideProgress(ba);
        rutinas.pause(ba, 350);
        rutinas.showDialog(ba, "Compruebe el Azimut de Referencia Impuesto. Si no es el correcto Impongalo Manualmente.\n"+"Az:"+mostCurrent._fileStrings.formatAzimuth(ba, mostCurrent._deviceRegistry.azimuthReference,true),"");
        return "";
		
	}

    public static String _setreferenceazimuth_dc(BA ba) throws Exception {
        String azimuthString;
        // Unit 0 sends the azimuth as a plain decimal; any other unit sends it reformatted as
        // degrees, minutes and seconds.
        if (ini.angleUnit == 0) {
            azimuthString = s.fixedWidth(ba, ("000" + s.formatNumber(ba, ini.azimuth, 4, 15)), 8);
        } else {
            List azi = new List();
            // Join the space-separated parts as D.MMSS
            azi = s.split(ba, s.formatWithSign(ba, ini.azimuth, false), " ");
            // Expects the signed format to yield at least three space-separated parts; fewer makes
            // Get(2) fail.
            azimuthString = s.fixedWidth(ba, ("000" + (BA.ObjectToString(azi.Get(0)) + "." + BA.ObjectToString(azi.Get(1))) + BA.ObjectToString(azi.Get(2))), 8);
        }
        rutinas.showStatus(ba, "Imponiendo Azimut de Referencia...");
        rutinas.sendCommand(ba, ("/Dc " + azimuthString + s.commandSuffix), 0);
        rutinas._sendcommand(ba,"",1);
        // Fixed pause after the reply before asking the user to confirm the value.
        rutinas.pause(ba, 350);
        rutinas.showDialog(ba, "Compruebe el Azimut de Referencia Impuesto. Si no es el correcto Impongalo Manualmente." + "\n" + ("Az:" + s.formatWithSign(ba, ini.azimuth, true)), "");
        return "";
    }
    public static String _impstonexr20_ble(BA ba,clsdialog _clsdialog) throws Exception {
        String sReply = "";
        List prts = new List();
        // This command uses CR LF as its line ending; the shared setting stays changed after
        // return.
        rutinas._terminator = BA.ObjectToString(Common.Chr(13)) + BA.ObjectToString(Common.Chr(10));
        try {
            _clsdialog.showMessage("Imponiendo Azimut de Referencia...");
            // gon to radians
            String piStr = s.formatNumber(ba, (ini.azimuth * Common.cPI) / 200.0d, 6, 20);
            rutinas._inoutxt_acknak(ba, ("%V1T,5129:" + piStr + s.commandSuffix), 1, false, ini.bleConnection, "Imponiendo Azimut. Espere!");
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);Common.Msgbox(BA.ObjectToCharSequence("Ha sido imposible Imponer Azimut de Referencia:\n" + Common.LastException(ba).getMessage()), BA.ObjectToCharSequence("Error:"), ba);
        }
        // Runs whether or not the send failed, so the progress text is always cleared.
        _clsdialog.showMessage("");
        return sReply;
    }

public static String consultarCdCi(BA ba
,clsdialog _dialog) throws Exception{
List parts = null;
String _resp = "";
String _azi = "";
String _ele = "";
parts = new List();
mostCurrent.rutinasHelper._terminator = BA.ObjectToString(Common.Chr((int) (10)));
_dialog.showMessage("Consultando CD/CI. Espere!");
_resp = mostCurrent.rutinasHelper.sendCommand(ba,"%R1Q,2107,2107:0"+mostCurrent.fileStrings.commandEnd,(int) (1));
// Takes the text after the first colon, then splits it on commas; index 1 is azimuth and index 2
// is elevation. A reply without a colon or with fewer than three fields throws here.
parts = mostCurrent.fileStrings.split(ba,BA.ObjectToString(mostCurrent.fileStrings.split(ba,_resp,":").Get((int) (1))),",");
_azi = BA.ObjectToString(parts.Get((int) (1)));
_ele = BA.ObjectToString(parts.Get((int) (2)));
 // radians to gon
mostCurrent.iniSettings.azimuth = mostCurrent.fileStrings.parseAngle(ba,_azi)*200/Common.cPI;
mostCurrent.iniSettings.elevation = mostCurrent.fileStrings.parseAngle(ba,_ele)*200/Common.cPI;
// Azimuth above 200 gon is read as face two, so the instrument is turned to C.D. before the
// reference azimuth is set.
if ((mostCurrent.iniSettings.azimuth>200)) { 
_dialog.showMessage("Posicionando en C.D. Espere!");
mostCurrent.rutinasHelper.sendCommand(ba,"%R1Q,9028:1,0,0"+mostCurrent.fileStrings.commandEnd,(int) (1));
_dialog.showMessage("Posicionando en C.D. Espere!");
mostCurrent.rutinasHelper.waitMillis(ba,(long) (1000));
_dialog.showMessage("Posicionando en C.D. Espere!");
mostCurrent.rutinasHelper.waitMillis(ba,(long) (1000));
_dialog.showMessage("Posicionando en C.D. Espere!");
mostCurrent.rutinasHelper.waitMillis(ba,(long) (1000));
 };
_dialog.showMessage("");
_dialog.showMessage("Imponiendo Azimut de Referencia...");
 // gon to radians
mostCurrent.rutinasHelper.sendCommand(ba,"%R1Q,2113:"+mostCurrent.fileStrings.fixed(ba,mostCurrent.iniSettings.referenceAzimuth*Common.cPI/200,(int) (10),(int) (20))+mostCurrent.fileStrings.commandEnd,(int) (1));
_dialog.showMessage("");
return "";
}

    /**
     * Sends the reference azimuth held in ini.referenceAzimuth to the instrument and asks the user
     * to confirm it; the returned string is always empty.
     */
    public static String calibrateAzimuth(BA ba) throws Exception{
        rutinas.showStatus(ba,"Imponiendo Azimut de Referencia...");
        rutinas.sendCommand(ba,"N078"+BA.ObjectToString(Common.Chr((int) (3)))+FileStrings.terminator,1);
        String _cmdtext = "";
        String _output = "";
        List _parts = null;
        String _formattedaz = "";
        // Build the "J+" command from the stored reference azimuth, in the unit ini.coordinateMode holds (0 gon, 1 degrees)
        if (ini.coordinateMode==0) { 
            // The azimuth is scaled by 10000 and "000"-prefixed, then padded or cut to seven
            // characters by padText, with a "g" suffix.
            _cmdtext = "J+"+FileStrings.padText(ba,"000"+FileStrings.clampValue(ba,FileStrings.toDouble(ba,FileStrings.clampValue(ba,ini.referenceAzimuth,(int) (4),(int) (15)))*10000.0,(int) (0),(int) (20)),(long) (7))+"g";
        }
        else {
            _parts = new List();
            _parts = FileStrings.splitText(ba,FileStrings.readSetting(ba,ini.referenceAzimuth,false)," ");
            // Only the first three space-separated fields are joined, so the setting must split
            // into at least three parts or Get fails.
            _formattedaz = BA.ObjectToString(_parts.Get((int) (0)))+BA.ObjectToString(_parts.Get((int) (1)))+BA.ObjectToString(_parts.Get((int) (2)));
            _cmdtext = "J+"+FileStrings.padText(ba,"00000"+_formattedaz,(long) (7))+"d";
        }
        // The suffix from _formatazimuth is computed over the whole command text, then the Chr(3)
        // byte and the terminator close the frame.
        _output = _cmdtext+_checksum(ba,_cmdtext)+BA.ObjectToString(Common.Chr((int) (3)))+FileStrings.terminator;
        rutinas.sendCommand(ba,_output,(int) (0));
        // Short wait so the instrument can take the command before the status is cleared and the
        // dialog opens.
        rutinas.pause(ba,(long) (50));
        rutinas.showStatus(ba,"");
        rutinas.showDialog(ba,"Compruebe el Azimut de Referencia Impuesto. Si no es el correcto Impongalo Manualmente."+"\n"+"Az:"+FileStrings.readSetting(ba,ini.referenceAzimuth,true),"");
        return "";
    }

    public static String _impuesto_az(BA ba, clsdialog _adialog) throws Exception {
        String str;
        // With _angle_unit 0 the azimuth is formatted as a number. Any other unit uses the text
        // form, whose first three space-separated parts must exist. Both forms are padded with
        // "000" and cut to the rightmost 8 characters.
        if (ini.angleUnit == 0) {
            str = mostCurrent._clsrefen._right(ba, "000" + mostCurrent._clsrefen._formatnumber(ba, mostCurrent._ini._ref_azimuth, 4, 15), 8L);
        } else {
            List list = new List();
            String angleText = mostCurrent._clsrefen._angletotext(ba, mostCurrent._ini._ref_azimuth, false);
            list = mostCurrent._clsrefen._split(ba, angleText, " ");
            // Join the angle parts as "first.secondthird"
            String joined = BA.ObjectToString(list.Get(0)) + "." + BA.ObjectToString(list.Get(1)) + BA.ObjectToString(list.Get(2));
            str = mostCurrent._clsrefen._right(ba, "000" + joined, 8L);
        }
        _adialog.setMessage("Imponiendo Azimut de Referencia...");
        mostCurrent._rutinas._enviacomando(ba, "WG,103=" + str + BA.ObjectToString(Common.Chr(4)), 1, true, 1, "Imponiendo Azimut de Referencia...");
        // The same WG,103 value is sent twice, ended once by Chr(4) and once by Et. Dropping
        // either send changes what the device receives.
        mostCurrent._rutinas._enviacomando(ba, "WG,103=" + str + mostCurrent._clsrefen.Et, 1, true, 1, "Imponiendo Azimut de Referencia...");
        String command = "WG,21=" + mostCurrent._clsrefen._formatnumber(ba, mostCurrent._ini._ref_azimuth, 4, 15) + mostCurrent._clsrefen.Et;
        mostCurrent._rutinas._enviacomando(ba, command, 1, true, mostCurrent._ini._command_retries, "Imponiendo Azimut de Refencia...!");
        // The device gets 500 ms before its azimuth is read back.
        mostCurrent._rutinas._pausa(ba, 500L);
        _adialog.setMessage("");
        // Read the current azimuth back to verify it was set
        String _enviacomando = mostCurrent._rutinas._enviacomando(ba, "RG,7" + BA.ObjectToString(Common.Chr(4)), 1, true, 1, "Leyendo Azimut Actual....!");
        if (mostCurrent._clsrefen.indexOf(ba, _enviacomando, "7=") > 0) {
            // The value is taken as 10 characters starting at position 3, just after the "7="
            // prefix. A longer value is cut off.
            String value = mostCurrent._clsrefen._mid(ba, _enviacomando, 3, 10);
            mostCurrent._ini._cur_azimuth = mostCurrent._clsrefen._val(ba, value);
        }
        // The read-back is done with both terminators as well. When both replies contain "7=",
        // this second reply is the one kept.
        String _enviacomando2 = mostCurrent._rutinas._enviacomando(ba, "RG,7" + mostCurrent._clsrefen.Et, 1, true, 1, "Leyendo Azimut Actual....!");
        if (mostCurrent._clsrefen.indexOf(ba, _enviacomando2, "7=") > 0) {
            String value2 = mostCurrent._clsrefen._mid(ba, _enviacomando2, 3, 10);
            mostCurrent._ini._cur_azimuth = mostCurrent._clsrefen._val(ba, value2);
        }
        double d = mostCurrent._ini._cur_azimuth;
        // Success only when the value read back is within 0.002 of the reference. If neither
        // read-back contained "7=", _cur_azimuth still holds its earlier value, so an old matching
        // value also passes.
        if (Common.Abs(d - mostCurrent._ini._ref_azimuth) < 0.002d) {
            Common.Msgbox(BA.ObjectToCharSequence("Azimut Impuesto Correctamente...!"), BA.ObjectToCharSequence("TopView"), ba);
        } else {
            // _reset_et runs before the failure message is shown.
            mostCurrent._rutinas._reset_et(ba);
            String refText = mostCurrent._clsrefen._angletotext(ba, mostCurrent._ini._ref_azimuth, true);
            mostCurrent._rutinas._msg(ba, "Ha sido imposible Imponer el Az de referencia.\nAz_Ref:" + refText + "\nAz_E.T.:" + mostCurrent._clsrefen._angletotext(ba, mostCurrent._ini._cur_azimuth, true), "Atencion...!");
        }
        return "";
    }

// Sends the stored reference azimuth to the instrument and asks the user to verify it
public static String _impose_reference_azimuth(BA ba, clsdialog _dialog) throws Exception{
String _encab = "";
String _coord_az = "";
_dialog._set_message("Imponiendo Azimut de Referencia...");
// Every frame is built as Chr(1), "RT", Chr(2), a command, Chr(3), a check field, Chr(4) and the
// shared fixed tail; the first two frames use literal check characters.
_encab = BA.ObjectToString(Common.Chr((int) (1)))+"RT"+BA.ObjectToString(Common.Chr((int) (2)))+"!TGTP"+BA.ObjectToString(Common.Chr((int) (3)))+"+"+BA.ObjectToString(Common.Chr((int) (4)))+mostCurrent._strings._fixed_tail;
mostCurrent._rutinas._send_frame(ba,_encab,(int) (1));
_encab = BA.ObjectToString(Common.Chr((int) (1)))+"RT"+BA.ObjectToString(Common.Chr((int) (2)))+"!PSM0000"+BA.ObjectToString(Common.Chr((int) (3)))+"\\"+BA.ObjectToString(Common.Chr((int) (4)))+mostCurrent._strings._fixed_tail;
mostCurrent._rutinas._send_frame(ba,_encab,(int) (1));
_coord_az = "";
// Zero is handled separately through _format_fixed (value times 10000, zero decimals) rather than
// split into fields.
if (mostCurrent._registry._azimuth==0) { 
_coord_az = mostCurrent._strings._format_value(ba,"000"+mostCurrent._strings._format_fixed(ba,mostCurrent._registry._azimuth*10000.0,(int) (0),(int) (15)),(long) (7));}
else {
List _coord = new List();
// Split the formatted azimuth into its fields and join them without separators
_coord = mostCurrent._strings.splitList(ba,mostCurrent._strings._format_signed(ba,mostCurrent._registry._azimuth,false)," ");
_coord_az = BA.ObjectToString(_coord.Get((int) (0)))+BA.ObjectToString(_coord.Get((int) (1)))+BA.ObjectToString(_coord.Get((int) (2)));
// Prefixing "000" before formatting to length 7 guarantees enough digits for _format_value to work
// from.
_coord_az = mostCurrent._strings._format_value(ba,"000"+_coord_az,(long) (7));};
_encab = "RT"+BA.ObjectToString(Common.Chr((int) (2)))+"!HAN"+_coord_az+BA.ObjectToString(Common.Chr((int) (3)));
// The Chr(1) start is prepended only after _sum_nikon runs, so the check is computed over "RT"
// through Chr(3) and excludes the start character.
_encab = BA.ObjectToString(Common.Chr((int) (1)))+_encab+_sum_nikon(ba,_encab)+BA.ObjectToString(Common.Chr((int) (4)))+mostCurrent._strings._fixed_tail;
mostCurrent._rutinas._send_frame(ba,_encab,(int) (1));
_dialog._set_message("");
// The dialog shows the signed azimuth for verification, so the user can correct it manually.
Common.Msgbox(BA.ObjectToCharSequence("Compruebe el Azimut de Referencia Impuesto.\nAz:"+mostCurrent._strings._format_signed(ba,mostCurrent._registry._azimuth,true)+"\nSi no es el correcto Impongalo Manualmente."),BA.ObjectToCharSequence("Atención...!"),ba);
return "";
}

    // Asks for the reading type and takes a reading from the total station (automatic,
    // manual entry or continuous stake-out), then lets the user accept or discard it.
    public static String _leer_datos_et(BA ba,
            clsdialog clsdialog1) throws Exception {
        int i = 0;
        while (true) {
            // The reading is refused only when the admin button is disabled and _com_via is 0. In
            // that case the distance is zeroed so callers see no reading.
            if (!main._bluetoothadmin.IsEnabled()) {
                if (ini._com_via == 0) {
                    clsdialog1._mostrar_mensaje("No hay comunicaci\u00f3n con la ET", "ERROR");
                    ini._distancia = 0.0;
                    return "";
                }
            }
            ini._estado_et = 3;
            if (ini._elegir_lectura) {
                while (i != 99) {
                    clsdialog1._poner_titulo("Tipo de Lectura");
                    clsdialog1._agregar_opcion("", "Autom\u00e1tica", 400);
                    clsdialog1._agregar_opcion("", "Manual", 400);
                    // The continuous-reading entry is enabled only in "Rep" or "Normal_Eje" modes.
                    // Otherwise a disabled separator takes its place, so the menu indexes stay 4
                    // and 5 for the last two options.
                    if (s._comparar(ba, ini._modo_eje, "Rep") != 1) {
                        if (!ini._modo_eje.equals("Normal_Eje")) {
                            clsdialog1._agregar_opcion("", "------------------", 0);
                        } else {
                            clsdialog1._agregar_opcion("", "Lectura Cont\u00ednua", 400);
                        }
                    } else {
                        clsdialog1._agregar_opcion("", "Lectura Cont\u00ednua", 400);
                    }
                    clsdialog1._agregar_opcion("", "Par\u00e1metros E.T.", 450);
                    clsdialog1._agregar_opcion("", "Vuelta de Campana", 450);
                    i = clsdialog1._mostrar_menu();
                    // Options 4 and 5 run a helper and then show the menu again, while any other
                    // index becomes the reading type; 0 ends the reading with no data.
                    if (i == 4) {
                        _ver_parametros_et(ba, clsdialog1);
                        continue;
                    }
                    if (i != 5) {
                        ini._tipo_lectura = i;
                        break;
                    }
                    _vuelta_campana(ba, clsdialog1);
                }
            } else {
                ini._tipo_lectura = 1;
            }
            if (ini._tipo_lectura == 0) {
                ini._distancia = 0.0;
                return "";
            }
            if (ini._tipo_lectura == 1) {
                ini._distancia = 0.0;
                i = 1;
                while (true) {
                    // Automatic reading repeats until the slope distance exceeds 0.5 or the user
                    // leaves the error menu. Any reading under 0.5 counts as a failure and is
                    // reset to 0.
                    if (ini._distancia > 0.5 || i == 0 || i == 2) {
                        break;
                    }
                    _et_control(ba, clsdialog1);
                    if (ini._distancia < 0.5) {
                        ini._distancia = 0.0;
                        clsdialog1._poner_titulo("ERROR de Lectura");
                        clsdialog1._agregar_opcion("", "Reintentar", 400);
                        clsdialog1._agregar_opcion("", "Cancelar", 400);
                        i = clsdialog1._mostrar_menu();
                        if (i == 2) {
                            return "";
                        }
                    }
                }
            } else {
                if (ini._tipo_lectura == 3) {
                    String s1 = "";
                    // The continuous stake-out keeps reading and redrawing the text until
                    // _tipo_lectura becomes 0 (the Escape key, main._activity_keypress).
                    while (true) {
                        if (ini._tipo_lectura == 0) {
                            break;
                        }
                        BA.NumberToString(0);
                        ini._distancia = 0;
                        _et_control(ba, clsdialog1);
                        if (s._comparar(ba, ini._modo_eje, "Rep") == 1) {
                            double d = ini._distancia;
                            double d1 = Common.Abs(d
                                    * Common.Sin(ini._cenital * Common.cPI / 200.0));
                            double d2 = ini._distancia;
                            double d3 = d2
                                    * Common.Cos(ini._cenital * Common.cPI / 200.0);
                            // curvature and refraction correction
                            double d4 = Common.Power(ini._distancia, 2.0) * 6.732580037664783e-08;
                            // The height of the point is station height plus instrument height
                            // plus the vertical difference, minus the prism height stored in d8.
                            double d5 = d3 + d4
                                    * Common.Power(Common.Sin(ini._cenital * Common.cPI / 200.0), 2.0);
                            double d6 = ini._z_estacion;
                            double d7 = d6 + ini._altura_instrumento + d5;
                            double d8 = d7 - ini._altura_prisma;
                            double d9 = ini._rep_azimut;
                            // d10 is the angle from the current sighting to the stake-out azimut,
                            // in gons. When it exceeds 200 it is folded back through 400, so 390
                            // becomes -10 and -390 becomes 10; its sign chooses Derecha or
                            // Izquierda.
                            double d10 = d9 - ini._azimut;
                            if (Common.Abs(d10) > 200.0) {
                                if (d10 > 0.0) {
                                    d10 = d10 - 400.0;
                                } else {
                                    d10 = d10 + 400.0;
                                }
                            }
                            // The lateral offset is the horizontal distance times the tangent of
                            // the angular gap; 2 * d10 * pi / 400 is the same gon-to-radian
                            // conversion as elsewhere.
                            double d11 = Common.Tan(2.0 * d10 * Common.cPI / 400.0) * d1;
                            // For coordinate type 2 the reduced distance is stored first, because
                            // rutinas._calcular reads it. The horizontal distance is then replaced
                            // by the corrected distance times the anamorfosis factor.
                            if (ini._tipo_coordenadas == 2) {
                                ini._dist_reducida = d1;
                                ini._anamorfosis = rutinas._calcular(ba,
                                        ini._altura_instrumento, ini._azimut, ini._cenital,
                                        ini._distancia, ini._altura_prisma, ini._x_estacion,
                                        ini._y_estacion);
                                d1 = ini._dist_corregida * ini._anamorfosis;
                            }
                            Common.Sin(ini._azimut * Common.cPI / 200.0);
                            Common.Cos(ini._azimut * Common.cPI / 200.0);
                            String s5 = ini._stationname;
                            String s7 = s._salto_linea;
                            String s9 = "---- Desde BASE: " + s5 + " ----" + s7 + s._salto_linea;
                            String s10;
                            // A positive remainder means the target is farther away than the point
                            // read, so the user is told to move away (Alejarse); zero or less
                            // gives Acercarse.
                            if (ini._dist_replanteo - d1 > 0.0) {
                                String s12 = s._texto(ba, ini._dist_replanteo - d1, 3, 11);
                                s10 = s9 + "Alejarse:  " + s12 + s._salto_linea;
                            } else {
                                String s12 = s._texto(ba, ini._dist_replanteo - d1, 3, 11);
                                s10 = s9 + "Acercarse: " + s12 + s._salto_linea;
                            }
                            String s11;
                            if (d10 > 0.0) {
                                String s13 = s._texto(ba, Common.Abs(d11), 3, 11);
                                s11 = s10 + "Derecha:   " + s13 + s._salto_linea;
                            } else {
                                String s13 = s._texto(ba, Common.Abs(d11), 3, 11);
                                s11 = s10 + "Izquierda: " + s13 + s._salto_linea;
                            }
                            String s12;
                            // A positive height difference to the stake-out height gives Subir and
                            // anything else gives Bajar. The signed value is printed in both
                            // cases.
                            if (ini._cota_replanteo - d8 > 0.0) {
                                String s14 = s._texto(ba, ini._cota_replanteo - d8, 3, 11);
                                s12 = s11 + "Subir:     " + s14 + s._salto_linea;
                            } else {
                                String s14 = s._texto(ba, ini._cota_replanteo - d8, 3, 11);
                                s12 = s11 + "Bajar:     " + s14 + s._salto_linea;
                            }
                            String s14 = s._salto_linea;
                            String s16 = s._texto(ba, d8, 3, 11);
                            s1 = s12 + s14 + "Cota Pto.: " + s16 + s._salto_linea;
                            if (ini._tipo_coordenadas == 2) {
                                String s19 = s._texto(ba, ini._anamorfosis, 7, 11);
                                s1 = s1 + "Anamorf.: " + s19 + s._salto_linea;
                            }
                        } else {
                            if (ini._modo_eje.equals("Normal_Eje")) {
                                double d = ini._distancia;
                                double d1 = Common.Abs(d
                                        * Common.Sin(ini._cenital * Common.cPI / 200.0));
                                double d2 = ini._distancia;
                                double d3 = d2
                                        * Common.Cos(ini._cenital * Common.cPI / 200.0);
                                // curvature and refraction correction
                                double d4 = Common.Power(ini._distancia, 2.0) * 6.732580037664783e-08;
                                double d5 = d3 + d4
                                        * Common.Power(Common.Sin(ini._cenital * Common.cPI / 200.0), 2.0);
                                double d6 = ini._z_estacion;
                                double d7 = d6 + ini._altura_instrumento + d5;
                                double d8 = d7 - ini._altura_prisma;
                                if (ini._tipo_coordenadas == 2) {
                                    ini._dist_reducida = d1;
                                    ini._anamorfosis = rutinas._calcular(ba,
                                            ini._altura_instrumento, ini._azimut, ini._cenital,
                                            ini._distancia, ini._altura_prisma, ini._x_estacion,
                                            ini._y_estacion);
                                    d1 = ini._dist_corregida * ini._anamorfosis;
                                }
                                // Azimut is measured from the Y axis, so the sine gives the X
                                // increment and the cosine gives the Y increment from the station.
                                double d9 = Common.Sin(ini._azimut * Common.cPI / 200.0) * d1;
                                double d10 = d1 * Common.Cos(ini._azimut * Common.cPI / 200.0);
                                double d11 = ini._x_estacion + d9;
                                double d12 = ini._y_estacion + d10;
                                ini._x_punto = d11;
                                ini._y_punto = d12;
                                ini._z_punto = d8;
                                // The point is copied into the _calculo fields before
                                // rutinas._preparar and _norpla_alz run. The stake-out height is
                                // the axis height they return plus _desnivel_rasante.
                                ini._x_calculo = ini._x_punto;
                                ini._y_calculo = ini._y_punto;
                                ini._z_calculo = ini._z_punto;
                                rutinas._preparar(ba);
                                double d13 = rutinas._norpla_alz(ba);
                                ini._cota_replanteo = d13 + ini._desnivel_rasante;
                                String s6 = "---- Desde BASE: " + ini._stationname + " ----\n\n";
                                String s8 = s6 + "Pk.Eje:  " + s._texto(ba, ini._pk_eje, 3, 11) + "\n";
                                String s10 = s8 + "D. Eje:  " + s._texto(ba, ini._dist_eje, 3, 11) + "\n";
                                String s11;
                                if (ini._cota_replanteo - d8 > 0.0) {
                                    s11 = s10 + "Subir:     "
                                            + s._texto(ba, ini._cota_replanteo - d8, 3, 11) + "\n";
                                } else {
                                    s11 = s10 + "Bajar:     "
                                            + s._texto(ba, ini._cota_replanteo - d8, 3, 11) + "\n";
                                }
                                s1 = s11 + "\nCota Pto.: " + s._texto(ba, d8, 3, 11) + "\n";
                                if (ini._tipo_coordenadas == 2) {
                                    s1 = s1 + "Anamorf.: " + s._texto(ba, ini._anamorfosis, 7, 11) + "\n";
                                }
                            }
                        }
                        clsdialog1._mostrar_texto(s1);
                    }
                    clsdialog1._cerrar();
                    return "";
                }
                if (ini._tipo_lectura == 2) {
                    clsdialog1._poner_titulo("Datos Puros");
                    if (ini._formato_angulo == 0) {
                        clsdialog1._agregar_valor(ini._azimut, "Azimut:", 0.0, 400.0, 3);
                        clsdialog1._agregar_valor(ini._cenital, "Cenital:", 0.0, 400.0, 3);
                    } else {
                        clsdialog1._mostrar_campo(s._texto_angulo(ba, ini._azimut, true), "Azimut:", 0);
                        clsdialog1._mostrar_campo(s._texto_angulo(ba, ini._cenital, true), "Cenital:", 0);
                    }
                    clsdialog1._agregar_valor(ini._distancia, "Dis. Geom.:", 0.0, 9.999999E06, 3);
                    if (clsdialog1._mostrar_menu() == 0) {
                        ini._distancia = 0.0;
                        return "";
                    }
                    if (ini._formato_angulo == 0) {
                        // A field that is not numeric leaves the previous value unchanged. The
                        // field indexes start at 1 and follow the order in which the values were
                        // added.
                        if (Common.IsNumber(clsdialog1._campos[1])) {
                            ini._azimut = Double.parseDouble(clsdialog1._campos[1]);
                        }
                        if (Common.IsNumber(clsdialog1._campos[2])) {
                            ini._cenital = Double.parseDouble(clsdialog1._campos[2]);
                        }
                        if (Common.IsNumber(clsdialog1._campos[3])) {
                            ini._distancia = Double.parseDouble(clsdialog1._campos[3]);
                        }
                    } else {
                        // In the non-gon angle format the fields hold formatted text, so they are
                        // parsed with s._numero rather than as plain numbers.
                        ini._azimut = s.numero(ba, clsdialog1._campos[1]);
                        ini._cenital = s.numero(ba, clsdialog1._campos[2]);
                        if (Common.IsNumber(clsdialog1._campos[3])) {
                            ini._distancia = Double.parseDouble(clsdialog1._campos[3]);
                        }
                    }
                }
            }
            if (ini._distancia > 0.5) {
                // reading taken in the second face: reduce it to the first one
                if (ini._cenital > 200.0) {
                    ini._cenital = 400.0 - ini._cenital;
                    ini._azimut -= 200.0;
                    if (ini._azimut < 0.0) {
                        ini._azimut += 400.0;
                    }
                    ini._distancia = Common.Abs(ini._distancia);
                }
                ini._resultado = rutinas._leer_valor(ba);
                // Without confirmation, only the station, destac and triseccion modes still show
                // the confirmation dialog. Any other mode returns at once because the distance
                // here is above 0.5.
                if (!ini._confirmar_lectura) {
                    if (!ini._modo_eje.equals("Estac")) {
                        if (!ini._modo_eje.equals("Destac")) {
                            if (!ini._modo_eje.equals("Trisecci")) {
                                if (ini._distancia != 0.0) {
                                    return "";
                                }
                                continue;
                            }
                        }
                    }
                }
                clsdialog1._poner_titulo("Datos leidos");
                clsdialog1._agregar_opcion("Azimut :  ", s._texto_angulo(ba, ini._azimut, true), 0);
                clsdialog1._agregar_opcion("Cenital:  ", s._texto_angulo(ba, ini._cenital, true), 0);
                clsdialog1._agregar_opcion("Dist. G:  ", s._texto(ba, ini._distancia, 3, 15), 0);
                clsdialog1._agregar_botones("Aceptar", 13, "Desechar", 27, "", 0);
                i = clsdialog1._mostrar_menu();
                // Index 0 discards the reading and records key 27 as the last key pressed. Index 1
                // accepts it, and anything else starts a new reading.
                if (i == 0) {
                    ini._distancia = 0.0;
                    ini._ultima_tecla = 27;
                    return "";
                }
                if (i == 2 || i != 1) {
                    continue;
                }
                return "";
            }
        }
    }

	public static boolean _enabled = false;
	public static boolean _visible = false;
	public static double _posx = 0;
	public static double _posy = 0;
	public static double _scalex = 0;
	public static double _scaley = 0;
	public static double _offset = 0;
	public static int _mode = 0;
	public static int _level = 0;
	public static boolean _stateChanged = false;
	public static int _counter = 0;

	/**
	 * Resets all shared state to its starting values. Several of these differ from the field
	 * declarations (_et_nlect 1, _level 2, _tipo_medida 2, _tipo_reflector 1, _enabled true), so
	 * state before this runs does not match state after it.
	 */
	public static String _process_globals() throws Exception {
		_sd_old = 0;
		_buffertext = "";
		_stateChanged = false;
		_et_nlect = 1;
		_et_cc = false;
		_act_atr = false;
		_act_lock = false;
		_act_visor = false;
		_act_luzguia = false;
		_act_buscarp = false;
		_counter = 0;
		_level = 2;
		_mode = 0;
		_prisma_id = 0;
		_tipo_medida = 2;
		_tipo_reflector = 1;
		_currentlevel = 0;
		_currentmode = 3;
		_currentoption = 0;
		_enabled = true;
		_visible = false;
		_posx = 0;
		_posy = 0;
		_offset = 0;
		// The error object is created but Initialize() is not called, so IsInitialized stays false
		// and Description stays null until something initializes it.
		_lasterror = new myclaseet._clserror();
		_scalex = 0;
		_scaley = 0;
		_et_midiendo = false;
		return "";
	}

// Runs the replica routine that matches the current ini mode and step.
public static String _rep_az_cen(BA ba,boolean action) throws Exception{
		// Mode 1 deliberately does nothing; any mode or step not matched below also falls through
		// with no call.
		if(ini._com_et.mMarca==1){
		}
		else if(ini._com_et.mMarca==2){
			if(ini._com_et.mModelo>=5){
				runStep(ba,action);
			}
		}
		else if(ini._com_et.mMarca==3){
			if(ini._com_et.mModelo==2){
				sendTcaCommand(ba,action);
			}
			else if(ini._com_et.mModelo==5){
				sendTcaCommand(ba,action);
			}
			else if(ini._com_et.mModelo==6){
				// Modes 3 steps 6 and 7 send the ST0 status code first, then run the step; steps 2
				// and 5 skip that message.
				rutinas._inoutxt_acknak(ba,("*ST0" + s.stCode),1,false,1,"");
				runStep(ba,action);
			}
			else if(ini._com_et.mModelo==7){
				rutinas._inoutxt_acknak(ba,("*ST0" + s.stCode),1,false,1,"");
				runStep(ba,action);
			}
		}
		else if(ini._com_et.mMarca==4){
			if(ini._com_et.mModelo==8){
				_repleica_gsi(ba,action);
			}
			else if((ini._com_et.mModelo==12)||(ini._com_et.mModelo==15)){
				_repleica_ts15(ba,action);
			}
			else if((ini._com_et.mModelo==13)||(ini._com_et.mModelo==16)){
				_repleica_ts30(ba,action);
			}
		}
		else if(ini._com_et.mMarca==6){
			if(ini._com_et.mModelo>=2){
				_reptrimble_s5000(ba,action);
			}
		}
		else if(ini._com_et.mMarca==10){
			if(ini._com_et.mModelo==2){
				measureAction(ba,action);
			}
		}
		else if(ini._com_et.mMarca==12){
			if(ini._com_et.mModelo==1){
				_repleica_ts15(ba,action);
			}
		}
		else if(ini._com_et.mMarca==13){
			if(ini._com_et.mModelo==3){
				measureAction(ba,action);
			}
		}
		// Always returns an empty string, whatever branch ran.
		return "";
}

//turn the instrument to the requested azimut and cenital angles
public static String measureAzimut(BA ba,boolean calibrateLevels) throws Exception{
 // Holds the requested azimut minus the reading, so its sign shows which way the instrument is
 // off.
 double error;
 //if the requested azimut is very near to the last reading, only the cenital angle is changed
 if (Common.Abs(mostCurrent.deviceRegistry.azimutReading-mostCurrent.deviceRegistry._rep_azimut)<0.005)
   mostCurrent.deviceRegistry._rep_cenital=mostCurrent.deviceRegistry.cenitalReading;
 //read the first time azimut
 String rv="";
 rv=mostCurrent.routines.sendCommand(ba,"RG,7"+mostCurrent.fileStrings.endMark,1,false,mostCurrent.deviceRegistry.commandWait,"");
 //if the reply carries the azimut value, check its error
 if (mostCurrent.fileStrings.find(ba,rv,"7=")>0){
   //calculate the azimut aproximation error in 1st turn
   if (mostCurrent.fileStrings.find(ba,rv,"7=")>0){
	  // Keeps only the text after "7=": the cut length is the last index minus the position of
	  // "7=" minus one, so the leading command echo is dropped before parsing.
	  rv=mostCurrent.fileStrings.right(ba,rv,mostCurrent.fileStrings.lastIndex(ba,rv)-mostCurrent.fileStrings.find(ba,rv,"7=")-1);
   }
   // The error is rounded to four decimals first; a reply with trailing non-numeric text makes
   // parseDouble throw out of the method.
   error=Double.parseDouble(mostCurrent.fileStrings.format(ba,mostCurrent.deviceRegistry._rep_azimut-Double.parseDouble(rv),4,15));
   // Within 0.002 of the requested azimut nothing is sent and the instrument is not turned.
   if (Common.Abs(error)<0.002)
     return "";
   mostCurrent.routines.showError(ba,"Error Azimut: "+mostCurrent.fileStrings.format(ba,error,3,15));
 }
 else{
   //send an end mark to empty the buffer
   mostCurrent.routines.sendCommand(ba,mostCurrent.fileStrings.endMark,1,false,1,"");
 }
 mostCurrent.routines.showStatus(ba,"Girando...");
 //go to azimut
 rv="WG,27="+mostCurrent.fileStrings.format(ba,mostCurrent.deviceRegistry._rep_azimut,4,15)+mostCurrent.fileStrings.endMark;
 // Both target angles and both WS commands go out in one send, each ended with the end mark.
 rv=rv+"WG,26="+mostCurrent.fileStrings.format(ba,mostCurrent.deviceRegistry._rep_cenital,4,15)+mostCurrent.fileStrings.endMark;
 rv=rv+"WS=PH01"+mostCurrent.fileStrings.endMark;
 rv=rv+"WS=PV01"+mostCurrent.fileStrings.endMark;
 rv=mostCurrent.routines.sendCommand(ba,rv,1,true,10,"Girando...");
 mostCurrent.routines.finish(ba);
 //give message to aim and read S
 if (calibrateLevels){
	   mostCurrent.routines.showPrompt(ba,"Colime Verticalmente el Pto y Pulse ENTER para Medir","");
	   rv=mostCurrent.routines.sendCommand(ba,mostCurrent.fileStrings.endMark,1,false,1,"");
	   rv=mostCurrent.routines.sendCommand(ba,"PG,3=0"+mostCurrent.fileStrings.endMark,1,true,1,"Configurando ET. Espere...!");
 }
 // Always returns an empty string, whether or not the instrument was turned.
 return "";
}

    public static String _repleica_gsi(BA ba, boolean _vertical) throws Exception{
// When the measured azimuth matches the stored one, keep the current zenith angle
if (Common.Abs(mostCurrent.registry.measuredAzimuth-mostCurrent.registry._rep_azimut)<0.005) { 
mostCurrent.registry._rep_cenital = mostCurrent.registry.altZenith;
 };
// Query the instrument and read up to 15 characters after the '+' sign of the reply
String _reply = mostCurrent._routines._sendrequest(ba,"GET/M/WI22"+mostCurrent._filestrings._cr,(int) (1));
// The reply is read from just after its first '+' and the parsed value is divided by 100000, so a
// returned 9000000 gives a zenith of 90.
double _cenital = mostCurrent._filestrings._val(ba,mostCurrent._filestrings._mid(ba,_reply,mostCurrent._filestrings._instr(ba,_reply,"+")+1,(int) (15)))/100000.0;
mostCurrent._routines._pause(ba,(long) (20));
mostCurrent._routines._sendrequest(ba,"GSI/EXTEND"+mostCurrent._filestrings._cr,(int) (1));
mostCurrent._routines._pause(ba,(long) (20));
// A stored zenith angle within range takes precedence over the measured one
if (mostCurrent.registry._rep_cenital>50 && mostCurrent.registry._rep_cenital<150) { 
_cenital = mostCurrent.registry._rep_cenital;
 };
// Both angles are sent with 4 decimals in a 15-character field.
mostCurrent._routines._sendrequest(ba,"POSIT/A/"+mostCurrent._filestrings._formatnumber(ba,mostCurrent.registry._rep_azimut,(int) (4),(int) (15))+"/"+mostCurrent._filestrings._formatnumber(ba,_cenital,(int) (4),(int) (15))+mostCurrent._filestrings._cr,(int) (1));
mostCurrent._routines._flushoutput(ba);
if (_vertical) { 
// In "Tunel" mode no prompt is shown, even when vertical is requested.
if (ini._modo_eje.equals("Tunel")==false) { 
mostCurrent._routines._mostrar(ba,"Colime Verticalmente el Pto y Pulse ENTER para Medir","");};};
return "";
}

    /*
     * Reads the azimuth from the instrument over and over, compares it with the stored
     * reading and shows the error, until the error is small enough or the user presses
     * key 13 or 27.
     */
    public static String _repleica_ts11_onboard(BA ba) throws Exception {
            int _cinput= 0;
                List _data = new List();
                double _az= 0.0;
                // starts out large so that the loop runs at least once
                double _delta_az= Double.MAX_VALUE;
                  // When the azimuth is within 0.005 of the stored value, the zenith value is
                  // reset to the default before polling starts.
                  if (Common.Abs(mostCurrent.settings._azimuthreading-mostCurrent.settings._rep_azimut)<0.005) mostCurrent.settings._rep_cenital=mostCurrent.settings._cenitaldefault;
                // Exit needs an input code of 13 or 27, or an absolute error below 0.001 gon. The
                // error is computed only after a reading, so at least one command is always sent.
                while (_cinput!=13 && _cinput!=27 && !(Common.Abs(_delta_az)<0.001)) {
                    _cinput=ini._lastkey;
                    _data=mostCurrent.fileStrings.splitText(ba,mostCurrent.routines.sendCommand(ba,"%R1Q,2003,2003:1"+mostCurrent.fileStrings.commandSuffix,1),":");
                    // The reply is split on ":" and then on ",", and the second field is taken
                    // each time. A reply lacking either separator fails on Get(1).
                    _data=mostCurrent.fileStrings.splitText(ba,BA.ObjectToString(_data.Get((int) (1))),",");
                    // radians to gon
                    _az=mostCurrent.fileStrings.parseDouble(ba,BA.ObjectToString(_data.Get((int) (1))))*200.0/Common.cPI;
                    // The difference is signed and not wrapped at 400 gon, so readings on opposite
                    // sides of zero give a large error.
                    _delta_az=mostCurrent.settings._rep_azimut-_az;
                    mostCurrent.routines.showMessage(ba,"Az= "+mostCurrent.fileStrings.formatValue(ba,_az,true)+"    Error_Az= "+mostCurrent.fileStrings.formatValue(ba,_delta_az,true));
                }
                mostCurrent.routines.showMessage(ba,"");
            return "";
    }

    public static String _repleica_ts15(BA ba0,boolean msg) throws Exception{
		String cenital, azimut;
		// Runs before the angles are converted, so a near-zero azimuth difference (under 0.005)
		// sends the default zenith rather than the stored one.
		if (Common.Abs(mostCurrent.registry.nominalAzimut - mostCurrent.registry._rep_azimut) < 0.005) {
			mostCurrent.registry._rep_cenital = mostCurrent.registry.defaultCenital;
		}
		rutinas.sendCommand(ba0,
				"%R1Q,9007:0.00001,0.00001" + mostCurrent.fileStrings.terminator, 1);
		rutinas.sendCommand(ba0, "%R1Q,9011:4,4" + mostCurrent.fileStrings.terminator,
				1);
		// angles are stored in gon; the instrument expects radians
		azimut = BA.NumberToString(mostCurrent.registry._rep_azimut * Common.PI / 200);
		cenital = BA.NumberToString(mostCurrent.registry._rep_cenital * Common.PI / 200);
		// The mode match is exact and case-sensitive; any other value takes the else branch.
		if (ini._modo_eje.equals("Tunel")) {
			rutinas.sendCommand(ba0, "%R1Q,18005,18005:1" + mostCurrent.fileStrings.terminator,
					1);
			rutinas.sendCommand(ba0, "%R1Q,2020:5" + mostCurrent.fileStrings.terminator, 1);
			rutinas.sendCommandWithOptions(ba0, "%R1Q,9027,9027:" + azimut + "," + cenital
					+ ",0,0,0" + mostCurrent.fileStrings.terminator, 1, false, 30, "");
		} else {
			rutinas.sendCommand(ba0, "%R1Q,18005,18005:0" + mostCurrent.fileStrings.terminator,
					1);
			// These two branches differ only in the fifth parameter, which is 1 when _act_atr is
			// set and 0 otherwise.
			if (_act_atr == false) {
				rutinas.sendCommandWithOptions(ba0, "%R1Q,9027,9027:" + azimut + ","
						+ cenital + ",0,0,0" + mostCurrent.fileStrings.terminator, 1, false, 30, "");
			}
			if (_act_atr == true) {
				rutinas.sendCommandWithOptions(ba0, "%R1Q,9027,9027:" + azimut + ","
						+ cenital + ",0,1,0" + mostCurrent.fileStrings.terminator, 1, false, 30, "");
			}
		}
		// The prompt is shown only outside Tunel mode, and only when msg is true.
		if (msg == true && ini._modo_eje.equals("Tunel") == false) {
			rutinas.showMessage(ba0, "Colime Verticalmente el Pto y Pulse ENTER para Medir", "");
		}
		// Always returns an empty string.
		return "";
	}

/**
 * Aims the instrument at the stored replay angles (gons) and always returns an empty string;
 * _colima only decides whether the operator is prompted afterwards.
 */
public static String  _repleica_ts30(BA ba, boolean _colima) throws Exception{
 double _rep_cenital_radianes = 0;
double _rep_azimut_radianes = 0;
String _cmd = "";
// When the replay azimuth is within 0.005 gon of the initial azimuth, the stored zenith is
// replaced by the initial zenith before conversion.
if (Common.Abs(mostCurrent._registro._azimutInicial-mostCurrent._registro._rep_azimut)<0.005) { 
mostCurrent._registro._rep_cenital = mostCurrent._registro._cenitalInicial;};
mostCurrent._rutinas._enviar_comando(ba,"%R1Q,9007:0.00001,0.00001"+mostCurrent._cadenas._terminador,(int) (1));
mostCurrent._rutinas._enviar_comando(ba,"%R1Q,9011:"+BA.NumberToString(4)+","+BA.NumberToString(4)+mostCurrent._cadenas._terminador,(int) (1));
 // angles are stored in gons; the instrument expects radians
_rep_azimut_radianes = mostCurrent._registro._rep_azimut*Common.Pi/(double)200;
// Example: 100 gon gives 100*Pi/200 = Pi/2, about 1.5708 rad.
_rep_cenital_radianes = mostCurrent._registro._rep_cenital*Common.Pi/(double)200;
// The mode match is case-sensitive; any value other than "Tunel" takes the else branch.
if (ini._modo_eje.equals("Tunel")) { 
mostCurrent._rutinas._enviar_comando(ba,"%R1Q,18005,18005:"+BA.NumberToString(1)+mostCurrent._cadenas._terminador,(int) (1));
mostCurrent._rutinas._enviar_comando(ba,"%R1Q,2020:"+"5"+mostCurrent._cadenas._terminador,(int) (1));
mostCurrent._rutinas._enviar_comando(ba,"%R1Q,9027,9027:"+BA.NumberToString(_rep_azimut_radianes)+","+BA.NumberToString(_rep_cenital_radianes)+","+BA.NumberToString(0)+","+BA.NumberToString(0)+","+BA.NumberToString(0)+mostCurrent._cadenas._terminador,(int) (1));
 }else {
if (_act_atr) { 
mostCurrent._rutinas._enviar_comando(ba,"%R1Q,18005,18005:"+BA.NumberToString(1)+mostCurrent._cadenas._terminador,(int) (1));};
if (_act_atr) { 
_cmd = "%R1Q,9027,9027:"+BA.NumberToString(_rep_azimut_radianes)+","+BA.NumberToString(_rep_cenital_radianes)+","+BA.NumberToString(2)+","+BA.NumberToString(1)+","+BA.NumberToString(0)+mostCurrent._cadenas._terminador;}
;
// _cmd stays empty only if neither branch runs, which the two opposite tests rule out.
if (_act_atr==Common.False) { 
_cmd = "%R1Q,9027,9027:"+BA.NumberToString(_rep_azimut_radianes)+","+BA.NumberToString(_rep_cenital_radianes)+","+BA.NumberToString(2)+","+BA.NumberToString(0)+","+BA.NumberToString(0)+mostCurrent._cadenas._terminador;}
;
mostCurrent._rutinas._enviar_comando(ba,_cmd,(int) (1));
 };
if (_colima==Common.True) { 
// In "Tunel" mode no prompt is shown even when _colima is true.
if (ini._modo_eje.equals("Tunel") == false) { 
mostCurrent._rutinas._mensaje(ba,"Colime Verticalmente el Pto y Pulse ENTER para Medir","");};};
return "";
}

        
public static String _medir_ee(BA ba, boolean _edm) throws Exception{
 String _p2p;
 // When the measured azimuth is within 0.005 of the stored one, the stored zenith angle is
 // refreshed from the raw reading.
 if (anywheresoftware.b4a.keywords.Common.Abs(mostCurrent.registry.measuredAzimut-mostCurrent.registry._rep_azimut)<0.005) {
mostCurrent.registry._rep_cenital = mostCurrent.registry.rawCenital;
 };
// A zero raw zenith angle skips the scaled, seven-digit padded form and sends the value with four
// decimals instead.
if (mostCurrent.registry.rawCenital!=0) { 
_p2p = mostCurrent.fileStrings.PadLeft(ba,"000"+mostCurrent.fileStrings.FormatNumber(ba,mostCurrent.registry._rep_cenital*10000.0,(int) (0),(int) (25)),(long) (7));}
else 
{_p2p = mostCurrent.fileStrings.FormatNumber(ba,mostCurrent.registry._rep_cenital,(int) (4),(int) (15));};
 // Command without checksum; the checksum is appended before the line terminator
String _command = "*DHA"+mostCurrent.fileStrings.PadLeft(ba,"000"+mostCurrent.fileStrings.FormatNumber(ba,mostCurrent.registry._rep_azimut*10000.0,(int) (0),(int) (25)),(long) (7))+"VA"+_p2p;
// The checksum covers the whole command text, including the leading asterisk, before the line
// terminator is added.
String _check = _checksum(ba,_command);
mostCurrent.routines._send(ba,_command+_check+mostCurrent.fileStrings.cr_lf,(int) (1));
mostCurrent.routines._flush(ba);
// The operator prompt is skipped in "Tunel" mode.
if (_edm==anywheresoftware.b4a.keywords.Common.True && ini._modo_eje.equals("Tunel")==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent.routines._msgbox(ba,"Colime Verticalmente el Pto y Pulse ENTER para Medir","");
 };
// The "*R" request goes out only after the optional prompt, followed by a 500 ms pause.
mostCurrent.routines._send(ba,"*R"+mostCurrent.fileStrings.cr_lf,(int) (0));
mostCurrent.routines._pausa(ba,(long) (500));
return "";
}

    /**
     * Always returns an empty string; callers get their result through the ini statics (cenital,
     * azimut, _rep_cenital) and the commands sent, not the return value.
     */
    public static String measureAction(BA ba,
            boolean showPrompt) throws Exception {
        rutinas rutinasRef = mostCurrent.rutinasInstance;
        s fileStringsRef;

        List _equipo_measure = new List();

        rutinasRef._terminator = BA.ObjectToString(Common.Chr(10));
        if (_act_visor) {
            rutinasRef = mostCurrent.rutinasInstance;
            fileStringsRef = mostCurrent.fileStringsInstance;
            rutinasRef.sendCommand(ba, ("%R1Q,1004:1" + s.terminator), (int) (1));
        } else {
            rutinasRef = mostCurrent.rutinasInstance;
            fileStringsRef = mostCurrent.fileStringsInstance;
            rutinasRef.sendCommand(ba, ("%R1Q,1004:0" + s.terminator), (int) (1));
        }

        ini deviceRegistryRef = mostCurrent.deviceRegistryInstance;
        if (!ini._modo_eje.equals("Rep_Malla")) {
            rutinasRef = mostCurrent.rutinasInstance;
            fileStringsRef = mostCurrent.fileStringsInstance;
            String _reply = rutinasRef.sendCommand(ba, ("%R1Q,2107,2107:0" + s.terminator), (int) (1));

            fileStringsRef = mostCurrent.fileStringsInstance;
            // Assumes the reply holds a ':' followed by at least three comma-separated fields; a
            // shorter reply makes Get throw.
            String _strreplydoblesplit = BA.ObjectToString(fileStringsRef.split(ba, _reply, ":").Get((int) (1)));
            fileStringsRef = mostCurrent.fileStringsInstance;
            _equipo_measure = fileStringsRef.split(ba, _strreplydoblesplit, ",");
            String _reply_cenital = BA.ObjectToString(_equipo_measure.Get((int) (1)));
            String _reply_azimut = BA.ObjectToString(_equipo_measure.Get((int) (2)));

            ini deviceRegistryRef2 = mostCurrent.deviceRegistryInstance;
            fileStringsRef = mostCurrent.fileStringsInstance;
            // The reply angle is taken as radians and turned into gons: multiplying by 200/pi maps
            // pi rad to 200, so 1.5707963 becomes 100.
            ini.cenital = fileStringsRef.parseNumber(ba, _reply_cenital) * 200.0 / Common.cPI;
            ini deviceRegistryRef3 = mostCurrent.deviceRegistryInstance;
            fileStringsRef = mostCurrent.fileStringsInstance;
            ini.azimut = fileStringsRef.parseNumber(ba, _reply_azimut) * 200.0 / Common.cPI;

            deviceRegistryRef = mostCurrent.deviceRegistryInstance;
            // A zenith reading above 200 gon means the second telescope face; it is folded back to
            // the first face by reflecting the zenith and turning the azimuth half a circle.
            // Example: cenital 300, azimut 50 becomes cenital 100, azimut -150, then 250.
            if (ini.cenital > 200) {
                deviceRegistryRef = mostCurrent.deviceRegistryInstance;
                ini.cenital = 400.0 - ini.cenital; // convierte cenital
                deviceRegistryRef = mostCurrent.deviceRegistryInstance;
                ini.azimut = ini.azimut - 200.0;
                deviceRegistryRef = mostCurrent.deviceRegistryInstance;
                // Keeps azimut within 0 to 400 gon after the half-circle subtraction.
                if (ini.azimut < 0) {
                    deviceRegistryRef = mostCurrent.deviceRegistryInstance;
                    ini.azimut = ini.azimut + 400.0;
                }
            }

            deviceRegistryRef = mostCurrent.deviceRegistryInstance;
            // The zenith target is updated only when the azimuth just read lies within 0.01 gon of
            // the stored target, so a reading at another direction never overwrites _rep_cenital.
            if (Common.Abs(ini.azimut - ini._rep_azimut) < 0.01) {
                deviceRegistryRef = mostCurrent.deviceRegistryInstance;
                deviceRegistryRef = mostCurrent.deviceRegistryInstance;
                ini._rep_cenital = ini.cenital;
            }

            rutinasRef = mostCurrent.rutinasInstance;
            fileStringsRef = mostCurrent.fileStringsInstance;
            // This branch sends a tolerance of 0.00001 and the Rep_Malla branch 0.0001, so only
            // Rep_Malla runs with the coarser value.
            rutinasRef.sendCommand(ba, ("%R1Q,9007:0.00001,0.00001" + s.terminator), (int) (1));
        } else {
            deviceRegistryRef = mostCurrent.deviceRegistryInstance;
            if (ini._modo_eje.equals("Rep_Malla")) {
                rutinasRef = mostCurrent.rutinasInstance;
                fileStringsRef = mostCurrent.fileStringsInstance;
                rutinasRef.sendCommand(ba, ("%R1Q,9007:0.0001,0.0001" + s.terminator), (int) (1));
            }
        }

        rutinasRef = mostCurrent.rutinasInstance;
        fileStringsRef = mostCurrent.fileStringsInstance;
        rutinasRef.sendCommand(ba, ("%R1Q,9011:7,7" + s.terminator), (int) (1));

        ini deviceRegistryRef2 = mostCurrent.deviceRegistryInstance;
        // Back from gons to radians for the positioning command: 100 gon gives pi/2, about 1.5708.
        double _azimut_rad = ini._rep_azimut * Common.cPI / 200; // conversion repetido a radianes
        ini deviceRegistryRef3 = mostCurrent.deviceRegistryInstance;
        double _cenital_rad = ini._rep_cenital * Common.cPI / 200; // conversion repetido a radianes

        deviceRegistryRef = mostCurrent.deviceRegistryInstance;
        if (ini._modo_eje.equals("Tunel")) {
            rutinasRef = mostCurrent.rutinasInstance;
            fileStringsRef = mostCurrent.fileStringsInstance;
            rutinasRef.sendCommand(ba, ("%R1Q,18005,18005:1" + s.terminator), (int) (1));
            rutinasRef = mostCurrent.rutinasInstance;
            fileStringsRef = mostCurrent.fileStringsInstance;
            rutinasRef.sendCommand(ba, ("%R1Q,2020:5" + s.terminator), (int) (1));
            rutinasRef = mostCurrent.rutinasInstance;
            fileStringsRef = mostCurrent.fileStringsInstance;
            // In Tunel mode the positioning command is always sent with its fourth parameter at 0,
            // whatever _act_atr holds.
            rutinasRef.sendCommandWait(ba, ("%R1Q,9027,9027:" + BA.NumberToString(_azimut_rad) + "," + BA.NumberToString(_cenital_rad) + ",0,0,0" + s.terminator), (int) (1), false, (int) (30), "");
        } else {
            rutinasRef = mostCurrent.rutinasInstance;
            fileStringsRef = mostCurrent.fileStringsInstance;
            rutinasRef.sendCommand(ba, ("%R1Q,18005,18005:0" + s.terminator), (int) (1));
            // The two ifs are exclusive, so exactly one positioning command is sent; only the
            // fourth parameter differs, 1 when _act_atr is set.
            if (_act_atr) {
                rutinasRef = mostCurrent.rutinasInstance;
                fileStringsRef = mostCurrent.fileStringsInstance;
                rutinasRef.sendCommandWait(ba, ("%R1Q,9027,9027:" + BA.NumberToString(_azimut_rad) + "," + BA.NumberToString(_cenital_rad) + ",0,1,0" + s.terminator), (int) (1), false, (int) (30), "");
            }
            if (_act_atr == false) {
                rutinasRef = mostCurrent.rutinasInstance;
                fileStringsRef = mostCurrent.fileStringsInstance;
                rutinasRef.sendCommandWait(ba, ("%R1Q,9027,9027:" + BA.NumberToString(_azimut_rad) + "," + BA.NumberToString(_cenital_rad) + ",0,0,0" + s.terminator), (int) (1), false, (int) (30), "");
            }

        }

        deviceRegistryRef = mostCurrent.deviceRegistryInstance;
        // Rep_Malla stops here, after positioning, and never shows the prompt.
        if (ini._modo_eje.equals("Rep_Malla")) {
            return "";
        }

        if (showPrompt == true) {
            deviceRegistryRef = mostCurrent.deviceRegistryInstance;
            // The prompt is shown only when showPrompt is true and the mode is not Tunel.
            if (ini._modo_eje.equals("Tunel") == false) {
                rutinasRef = mostCurrent.rutinasInstance;
                rutinasRef.showMessage(ba, "Colime Verticalmente el Pto y Pulse ENTER para Medir", "");
            }
        }
        return "";
    }

    public static double lastValue = 0.0;

    // Builds the TCA command from the stored zenith and azimuth, sends it and asks the user to sight the point.
    public static String sendTcaCommand(BA ba, boolean confirmBeforeSend) throws Exception {
        String command = "";

        lastValue = 0.0;

        double heading = ini.heading;
        double repHeading = ini._rep_azimut;
        if (Common.Abs(heading - repHeading) < 0.005) {
            ini._modo_eje.equals("Tunel");
        }

        // A zero stored zenith is sent as 100, so an unset zenith still yields a full command.
        double zenithRep = (ini._rep_cenital != 0.0) ? ini._rep_cenital : 100.0;
        double azimuthRep = ini._rep_azimut;

        // Angles are scaled by 10000 and sent without sign; the sign goes into the command
        // separately, e.g. 123.4567 becomes 1234567.
        String zenithText = s.formatNumber(ba, Common.Abs(zenithRep) * 10000.0, 0, 15);
        String azimuthText = s.formatNumber(ba, Common.Abs(azimuthRep) * 10000.0, 0, 15);
        // Zeros are prefixed before padding so short values still fill 7 digits.
        zenithText = s.padLeft(ba, "00000000" + zenithText, 7L);
        azimuthText = s.padLeft(ba, "00000000" + azimuthText, 7L);

        command = (zenithRep >= 0.0) ? "TCA+" : "TCA-";
        command = command + zenithText;
        command = (azimuthRep >= 0.0) ? (command + "+") : (command + "-");
        command = command + azimuthText + "g";

        // The check value is computed over the command before ETX and end mark are appended.
        String checksum = _checksum(ba, command);
        command = command + checksum + BA.ObjectToString(Common.Chr(3)) + s.endMark;

        rutinas.sendCommand(ba, command, 1);

        // The sighting prompt only appears at level 2 or below and outside Tunel mode.
        if (confirmBeforeSend && ini.level <= 2) {
            if (!ini._modo_eje.equals("Tunel")) {
                rutinas.showMessage(ba, "Colime Verticalmente el Pto y Pulse ENTER para Medir", "");
            }
        }

        return "";
    }

	

   public static String  _reptrimble_s5000(BA ba, boolean cuaesto) throws Exception{
		String cmd_to_send;
		String hz;
		double a;
		
		//Verificando Valores de Escala
		if(mostCurrent.settings.scale==0) {mostCurrent.settings.scale = 100;}
		
		//Leyendo el Azimut actual Trimble al entrar
		cmd_to_send = "RG,7" + mostCurrent.textUtils.lineEnd;
		
		hz = mostCurrent.routines.sendCommand(ba,cmd_to_send, 1, false, mostCurrent.settings.mode, "");
		a = 180;
		if(mostCurrent.textUtils.find(ba,hz,"7=")>0) {
			if(mostCurrent.textUtils.find(ba,hz,"7=")>0) {
				// Keeps only the text after "7=", which assumes find returns a 1-based position;
				// the remainder is parsed as the current horizontal angle.
				hz = mostCurrent.textUtils.right(ba,hz, mostCurrent.textUtils.textLength(ba,hz)- mostCurrent.textUtils.find(ba,hz,"7=")-1);
			}
			
			//Diferencia entre el azimut guardado y el leído
			hz = mostCurrent.textUtils.formatDouble(ba,mostCurrent.settings._rep_azimut-Double.parseDouble(hz), 4, 15);
			a = Double.parseDouble(hz);
			
			// The turn commands are sent only when the starting error exceeds 0.02; otherwise a
			// stays at the parsed value and the loop may not run at all.
			if(Common.Abs(a)>0.02){
				cmd_to_send = "WG,27="+mostCurrent.textUtils.formatDouble(ba,mostCurrent.settings._rep_azimut,4, 15)+mostCurrent.textUtils.lineEnd;
				cmd_to_send = cmd_to_send+"WG,26="+mostCurrent.textUtils.formatDouble(ba,mostCurrent.settings._rep_cenital, 4,15)+mostCurrent.textUtils.lineEnd;
				cmd_to_send = cmd_to_send+"WS=PH01"+mostCurrent.textUtils.lineEnd;
				cmd_to_send = cmd_to_send+"WS=PV01"+mostCurrent.textUtils.lineEnd;
				mostCurrent.routines.sendCommand(ba,cmd_to_send, 1, true,  10,  "Girando...");
				
				cmd_to_send = "PV,7="+BA.NumberToString(mostCurrent.settings._rep_azimut)+":00"+BA.ObjectToString(Common.Chr(((int)(4))))+"PV,7=#"+BA.NumberToString(mostCurrent.settings.scale)+":00"+BA.ObjectToString(Common.Chr(((int)(4))))+mostCurrent.textUtils.lineEnd;
				mostCurrent.routines.sendCommand(ba,cmd_to_send, 1, true,  1,  "Girando...");
				
			}
		}
		
		mostCurrent.routines.showStatus(ba,"Consultando Azimut Actual...!");

		int finisher = 0;
		double lastAzimut;
		
		lastAzimut = mostCurrent.routines.readAzimuth(ba);
		// Loop ends once the azimuth error is within 0.02 or readStatus returns nonzero; a
		// non-bitwise OR is used, so both sides are always evaluated.
		while(!((Common.Abs(a)<0.02) | !(finisher==0))) {
			
			//Salir si el azimut leído se aleja más de 30 del inicial
			if(Common.Abs(lastAzimut-mostCurrent.routines.readAzimuth(ba)) > 30) {
				break;
			}
			
			finisher= ini._lastkey;
			
			cmd_to_send = "RG,7"+mostCurrent.textUtils.lineEnd;
			hz = mostCurrent.routines.sendCommand(ba,cmd_to_send, 1, false, mostCurrent.settings.mode, "");
			
			if(mostCurrent.textUtils.find(ba,hz,"7=")>0) {
				if(mostCurrent.textUtils.find(ba,hz,"7=")>0) {
					hz = mostCurrent.textUtils.right(ba,hz, mostCurrent.textUtils.textLength(ba,hz)- mostCurrent.textUtils.find(ba,hz,"7=")-1);
				}
				
				//formateando angulo trimble
				hz = mostCurrent.textUtils.formatDouble(ba,mostCurrent.settings._rep_azimut-Double.parseDouble(hz), 4, 15);
				
				a = Double.parseDouble(hz);
				
				// A difference below -200 is wrapped by adding 400, so a saved 399.99 against a
				// read 0.01 gives 399.98-400... e.g. 0.01-399.99 = -399.98 becomes 0.02.
				if(a<-200){a = a+400;}
				mostCurrent.routines.showStatus(ba,"Error Azimut: "+mostCurrent.textUtils.formatDouble(ba,a, 4, 15));
			}else{
				// A reply without "7=" ends the method at once, so the final status and the ENTER
				// prompt are skipped.
				return "";
			}
		}
		
		mostCurrent.routines.showStatus(ba,"Error Azimut: "+mostCurrent.textUtils.formatDouble(ba,a, 4, 15));

		mostCurrent.routines.showStatus(ba,"");
		
		//Verificando Posición Final
		if(cuaesto==true) {
			mostCurrent.routines.showMessage(ba,"Colime Verticalmente el Pto y Pulse ENTER para Medir", "");
		}
		return "";
	}

	public static String  execute(BA ba, clsdialog data) throws Exception{
		if (mostCurrent.mainPage.active) {
			if (mostCurrent.settings.deviceType == 2) {
				data.setMessage("Espere....");
				// The dialog message is cleared afterwards on every path, whether or not this call
				// ran.
				_ver_parametros_et(ba, data);
			}
		}

		data.setMessage("");
		return "";
	}

// Sums the character codes of b (positions 1..length) and returns two characters
// taken from position 2 of the string built from that sum.
public static String transform(BA ba, String b) throws Exception{
int suma=0;
int i2=0;
// The counter is raised before each read, so characters are taken at positions 1 to length; an
// empty string skips the loop and leaves the sum at 0.
while(i2!=mostCurrent.fileStrings.length(ba, b)){
	i2=i2+1;
	suma=suma+(int) (Common.Asc(BA.ObjectToChar(mostCurrent.fileStrings.mid(ba, b, i2+0, 1))));
	

}
String chat=BA.ObjectToString(Common.Chr(suma));
return mostCurrent.fileStrings.mid(ba, chat, 2, 2);
}

// Checksum character: sum of the character codes, reduced modulo 64 into the printable range from 32.
public static String _sum_nikon(BA ba, String s) throws Exception{
int suma=0;
int i2=0;
while(i2!=mostCurrent.fileStrings.length(ba, s)){
	i2=i2+1;
	suma=suma+(int) (Common.Asc(BA.ObjectToChar(mostCurrent.fileStrings.mid(ba, s, i2+0, 1))));
	

}
// Character codes are never negative, so the result stays in 32..95. For "AB": 65+66=131,
// 131%64=3, 3+32=35, giving '#'. An empty string gives a space.
suma=suma%64+32;

return BA.ObjectToString(Common.Chr(suma));


}

/**
 * Shows a two-option dialog, then pushes the chosen measurement type and reflector to the
 * instrument; each setting is reported in the status line or, if its reply lacks "006", aborts and
 * shows an error.
 */
public static String _topcon_param(BA ba,clsdialog _app) throws Exception{
String _lsrec;
_app.setTitle("Parámetros");
_app.addOption(mostCurrent.deviceRegistry.MeasurementType,"Tipo de Medición:","Ràpida,Fina",false,0);
// The reflector index is stored zero-based but the dialog option is one-based, so 0 (Prisma) is
// shown as 1.
_app.addOption((int) (_tipo_reflector+1),"Reflector: ","Prisma,Laser,Diana",false,0);
if (_app.getCount()>=1) { 
mostCurrent.deviceRegistry.MeasurementType = Double.parseDouble(_app.values[(int) (1)]);
_tipo_reflector = (int) (Double.parseDouble(_app.values[(int) (2)])-1);
// each command is the code, ETX (Chr 3) and the suffix
if (mostCurrent.deviceRegistry.MeasurementType==2) {
_lsrec = mostCurrent.rutinas.send_command(ba,"Z34093"+BA.ObjectToString(Common.Chr((int) (3)))+mostCurrent.fileStrings.suffix,1);
mostCurrent.rutinas.Sleep(ba,(long) (200));
}else if (mostCurrent.deviceRegistry.MeasurementType<=1) {
_lsrec = mostCurrent.rutinas.send_command(ba,"Z32091"+BA.ObjectToString(Common.Chr((int) (3)))+mostCurrent.fileStrings.suffix,1);
mostCurrent.rutinas.Sleep(ba,(long) (200));
}else {
_lsrec = "";
}
if (mostCurrent.fileStrings.compare(ba,_lsrec,"006")>0) { 
_app.showStatus("Tipo de Medición Impuesto...");
 }else {
mostCurrent.rutinas.abort(ba);
_app.showMessage("Imposible Modificar Tipo de Medición...!");
 };
// A reflector value outside 0 to 2 sends nothing and rechecks the previous reply.
switch (BA.switchObjectToInt(_tipo_reflector,(int) (0),(int) (1),(int) (2))) {
case 0: {
_lsrec = mostCurrent.rutinas.send_command(ba,"ZB0040"+BA.ObjectToString(Common.Chr((int) (3)))+mostCurrent.fileStrings.suffix,1);
 break; }
case 1: {
_lsrec = mostCurrent.rutinas.send_command(ba,"ZB1041"+BA.ObjectToString(Common.Chr((int) (3)))+mostCurrent.fileStrings.suffix,1);
 break; }
case 2: {
_lsrec = mostCurrent.rutinas.send_command(ba,"ZB3043"+BA.ObjectToString(Common.Chr((int) (3)))+mostCurrent.fileStrings.suffix,1);
 break; }
}
;
if (mostCurrent.fileStrings.compare(ba,_lsrec,"006")>0) { 
_app.showStatus("Tipo de Reflector Impuesto...");
 }else {
mostCurrent.rutinas.abort(ba);
_app.showMessage("Imposible Modificar Reflector...!");
 };
 };
_app.showStatus("");
return "";
}

/**
 * Dispatches to one parameter routine; combinations not listed do nothing. Always returns an empty
 * string.
 */
public static String  _ver_parametros_et(BA ba,clsdialog _dlb) throws Exception {
// the instrument configured in ini._com_et, under the names this dispatch reads (the model is read
// there: ini._instrumentmodel is the brand the joystick and levelling screens read)
mostCurrent.deviceRegistry._instrumenttype = ini._com_et.mEquipo;
mostCurrent.deviceRegistry._instrumentseries = ini._com_et.mMarca;
if (mostCurrent.deviceRegistry._instrumenttype ==2) { 
// Series 2 below model 5 matches no branch, so nothing runs for it.
if (mostCurrent.deviceRegistry._instrumentseries ==2 && ini._com_et.mModelo >=5) { 
_sokkia_sr5_param(ba,_dlb);
 }else if (mostCurrent.deviceRegistry._instrumentseries ==3 && ini._com_et.mModelo <5) { 
_topcon_param(ba,_dlb);
 }else if (mostCurrent.deviceRegistry._instrumentseries ==3 && ini._com_et.mModelo ==5) { 
_topcon_param_rob(ba,_dlb);
 }else if (mostCurrent.deviceRegistry._instrumentseries ==3 && ini._com_et.mModelo >=6) { 
_sokkia_sr5_param(ba,_dlb);
 }else if (mostCurrent.deviceRegistry._instrumentseries ==4 && ini._com_et.mModelo >=11) { 
_leica_ts30_param(ba,_dlb);
 }else if (mostCurrent.deviceRegistry._instrumentseries ==5 && ini._com_et.mModelo ==5) { 
 // no parameters for this model
 }else if (mostCurrent.deviceRegistry._instrumentseries ==10 && ini._com_et.mModelo ==2) { 
_stonex_r80_param(ba,_dlb);
 }else if (mostCurrent.deviceRegistry._instrumentseries ==12 && ini._com_et.mModelo ==2) { 
_geomax_zipp20_param(ba,_dlb);
 }else if (mostCurrent.deviceRegistry._instrumentseries ==12 && ini._com_et.mModelo ==4) { 
 // no parameters for this model
 }else if (mostCurrent.deviceRegistry._instrumentseries ==12 && ini._com_et.mModelo <=3) { 
_leica_ts30_param(ba,_dlb);
 }else if (mostCurrent.deviceRegistry._instrumentseries ==13) { 
// Series 13 has no fallback: model 2 sends a raw command without the dialog, model 3 uses the R80
// routine, and other models do nothing.
if (ini._com_et.mModelo ==2) { 
mostCurrent.routines._sendcommand(ba,"/C1"+mostCurrent.fileStrings._commandsuffix ,0);
 }else if (ini._com_et.mModelo ==3) { 
_stonex_r80_param(ba,_dlb);
 }
 }else if (mostCurrent.deviceRegistry._instrumentseries ==14 && ini._com_et.mModelo ==2) { 
_trimble_param(ba,_dlb);
 }else if (mostCurrent.deviceRegistry._instrumentseries ==14 && ini._com_et.mModelo ==3) { 
_focus8_param(ba,_dlb);
 }else if (mostCurrent.deviceRegistry._instrumentseries ==15) { 
_focus8_param(ba,_dlb);
 }
 }else 
{ 
if (mostCurrent.deviceRegistry._instrumenttype ==4) { 
if (mostCurrent.deviceRegistry._instrumentseries ==1 && ini._com_et.mModelo <=2) { 
_topcon_param_rob(ba,_dlb);
 }else if (mostCurrent.deviceRegistry._instrumentseries ==1 && ini._com_et.mModelo ==3) { 
_topcon_param_rob(ba,_dlb);
 }else if (mostCurrent.deviceRegistry._instrumentseries ==1 && ini._com_et.mModelo >=4) { 
_sokkia_sr5_param(ba,_dlb);
 }else if (mostCurrent.deviceRegistry._instrumentseries !=2) { 
if (mostCurrent.deviceRegistry._instrumentseries ==3) { 
_leica_ts30_param(ba,_dlb);
 }else if (mostCurrent.deviceRegistry._instrumentseries ==4) { 
_trimble_param(ba,_dlb);
 }else if (mostCurrent.deviceRegistry._instrumentseries ==5) { 
_sokkia_sr5_param(ba,_dlb);
 }else if (mostCurrent.deviceRegistry._instrumentseries ==7) { 
_leica_ts30_param(ba,_dlb);
 }else if (mostCurrent.deviceRegistry._instrumentseries ==8) { 
_trimble_param(ba,_dlb);
 }else if (mostCurrent.deviceRegistry._instrumentseries ==9 || mostCurrent.deviceRegistry._instrumentseries ==10) { 
_stonex_r80_param(ba,_dlb);
 }
 }
 }
 }
return "";
}

    public static String _vuelta_campana(BA ba, clsdialog _dialog) throws Exception {
        // the instrument configured in ini._com_et, under the names this dispatch reads
        mostCurrent.deviceRegistry.menuLevel = ini._com_et.mEquipo;
        mostCurrent.deviceRegistry.menuOption = ini._com_et.mMarca;
        mostCurrent.deviceRegistry.menuSub = ini._com_et.mModelo;
        // Dispatch depends on menuLevel, then menuOption, then menuSub; only levels 2 and 4 are
        // handled, and any other level returns without sending or showing anything.
        if (mostCurrent.deviceRegistry.menuLevel == 2) {
            if (mostCurrent.deviceRegistry.menuOption == 1) {
                _dialog.showMessage("Opción no Disponible...!");
            } else if (mostCurrent.deviceRegistry.menuOption == 2) {
                // Options 2 and 3 send the same "*DHF" command; each command gets the shared
                // suffix appended before sending, and the trailing 1 is passed unchanged to
                // sendCommand.
                mostCurrent.routines.sendCommand(ba, "*DHF" + mostCurrent.fileStrings.suffix, 1);
            } else if (mostCurrent.deviceRegistry.menuOption == 3) {
                mostCurrent.routines.sendCommand(ba, "*DHF" + mostCurrent.fileStrings.suffix, 1);
            } else if (mostCurrent.deviceRegistry.menuOption == 4) {
                mostCurrent.routines.sendCommand(ba, "%R1Q,9028:1,0,0" + mostCurrent.fileStrings.suffix, 1);
            } else if (mostCurrent.deviceRegistry.menuOption == 5) {
                _dialog.showMessage("Opción no Disponible...!");
            } else if (mostCurrent.deviceRegistry.menuOption == 6) {
                _dialog.showMessage("Opción no Disponible...!");
            } else if (mostCurrent.deviceRegistry.menuOption == 7) {
                _dialog.showMessage("Opción no Disponible...!");
            } else if (mostCurrent.deviceRegistry.menuOption == 8) {
                _dialog.showMessage("Opción no Disponible...!");
            } else if (mostCurrent.deviceRegistry.menuOption == 9) {
                _dialog.showMessage("Opción no Disponible...!");
            } else if (mostCurrent.deviceRegistry.menuOption == 10) {
                // Under option 10, only menuSub 1 shows the message; any other sub-option does
                // nothing.
                if (mostCurrent.deviceRegistry.menuSub == 1) {
                    _dialog.showMessage("Opción no Disponible...!");
                }
            } else if (mostCurrent.deviceRegistry.menuOption == 11) {
                _dialog.showMessage("Opción no Disponible...!");
            } else if (mostCurrent.deviceRegistry.menuOption == 12) {
                _dialog.showMessage("Opción no Disponible...!");
            } else if (mostCurrent.deviceRegistry.menuOption == 13) {
                // Option 13 is the reverse case: every sub-option except 3 shows the message, and
                // sub-option 3 stays silent.
                if (mostCurrent.deviceRegistry.menuSub != 3) {
                    _dialog.showMessage("Opción no Disponible...!");
                }
            } else if (mostCurrent.deviceRegistry.menuOption == 14) {
                _dialog.showMessage("Opción no Disponible...!");
            }
        } else if (mostCurrent.deviceRegistry.menuLevel == 4) {
            // The menuSub tests under option 1 are ordered so that sub-options up to 2, 3, 4 and 5
            // or more are all covered; only 5 and above send a command.
            if (mostCurrent.deviceRegistry.menuOption == 1 && mostCurrent.deviceRegistry.menuSub <= 2) {
                _dialog.showMessage("Opción no Disponible...!");
            } else if (mostCurrent.deviceRegistry.menuOption == 1 && mostCurrent.deviceRegistry.menuSub == 3) {
                _dialog.showMessage("Opción no Disponible...!");
            } else if (mostCurrent.deviceRegistry.menuOption == 1 && mostCurrent.deviceRegistry.menuSub == 4) {
                _dialog.showMessage("Opción no Disponible...!");
            } else if (mostCurrent.deviceRegistry.menuOption == 1 && mostCurrent.deviceRegistry.menuSub >= 5) {
                mostCurrent.routines.sendCommand(ba, "*DHF" + mostCurrent.fileStrings.suffix, 1);
            } else if (mostCurrent.deviceRegistry.menuOption == 2) {
                _dialog.showMessage("Opción no Disponible...!");
            } else if (mostCurrent.deviceRegistry.menuOption == 3) {
                mostCurrent.routines.sendCommand(ba, "%R1Q,9028:1,0,0" + mostCurrent.fileStrings.suffix, 1);
            } else if (mostCurrent.deviceRegistry.menuOption == 4) {
                _dialog.showMessage("Opción no Disponible...!");
            } else if (mostCurrent.deviceRegistry.menuOption == 5) {
                mostCurrent.routines.sendCommand(ba, "*DHF" + mostCurrent.fileStrings.suffix, 1);
            } else if (mostCurrent.deviceRegistry.menuOption == 6) {
                _dialog.showMessage("Opción no Disponible...!");
            } else if (mostCurrent.deviceRegistry.menuOption == 7) {
                _dialog.showMessage("Opción no Disponible...!");
            } else if (mostCurrent.deviceRegistry.menuOption == 8) {
                _dialog.showMessage("Opción no Disponible...!");
            } else if (mostCurrent.deviceRegistry.menuOption != 9 && mostCurrent.deviceRegistry.menuOption != 10) {
            } else {
                _dialog.showMessage("Opción no Disponible...!");
            }
        }
        // The result is always the empty string; callers get nothing back from which branch ran.
        return "";
    }

    public static String _et_rob_topcon_801_girar(BA ba, clsdialog _dialog) throws Exception {
        // The body does nothing and always returns the empty string.
        return "";
    }

    // Names other routines call these by
    public static String _stepZeroWithDialog(BA ba,clsdialog _dlg) throws Exception {
        return consultarCdCi(ba,_dlg);
    }
    public static String _stepOne(BA ba) throws Exception {
        return _impgeomaxzoom10(ba);
    }
    public static String _stepThree(BA ba,clsdialog _dlg) throws Exception {
        return setAzimuth(ba,_dlg);
    }
    public static String _stepFour(BA ba) throws Exception {
        return _impone_azimut(ba);
    }
    public static String _stepFive(BA ba) throws Exception {
        return calibrateAzimuth(ba);
    }
    public static String runStep(BA ba,boolean action) throws Exception {
        return _medir_ee(ba,action);
    }
    public static String _calcularchecksum(BA ba,String _texto) throws Exception {
        return _checksum(ba,_texto);
    }
    public static String _setrpm(BA ba,String _texto) throws Exception {
        return _checksum(ba,_texto);
    }
    // Back to the default search window of _extraer_lalcsd (50..100, value 2)
    public static String _reset_range(BA ba,clsdialog _clsd) throws Exception {
        mostCurrent._config.lowLimit = 50;
        mostCurrent._config.highLimit = 100;
        mostCurrent._config.value = 2;
        return "";
    }
    // Lock bookkeeping of the robotic routines: the lock counter back to 0, the lock flag on or off
    public static String _resetear(BA ba) throws Exception {
        _contadorlock = 0;
        lockCounter = 0;
        return "";
    }
    public static String resetState(BA ba) throws Exception {
        return _resetear(ba);
    }
    public static String _setbloqueo(BA ba,boolean _on) throws Exception {
        _act_lock = _on;
        return "";
    }

	// The ini fields (Hz, zenith, slope distance) in which the read routine of each instrument leaves its
	// reading, by class/brand/model (class/brand where the model does not matter)
	private static String[] _campos_lectura(int _equipo, int _marca, int _modelo) {
		switch (_equipo + "/" + _marca + "/" + _modelo) {
		case "2/1/1": return new String[] {"_latitude", "_longitude", "_data"}; // readEltaData
		case "2/1/2": return new String[] {"_coorda", "_coordb", "_sd"}; // _ettype1_option2
		case "2/1/3": return new String[] {"coordinate", "value", "label"}; // _ettype1_option3
		case "2/2/1": return new String[] {"_latitude", "_longitude", "_label"}; // _leedatos
		case "2/2/2": return new String[] {"_azimuthreading", "_zenithreading", "_slopedistance"}; // _readmeasurement
		case "2/2/3": return new String[] {"_azimuthreading", "_zenithreading", "_slopedistance"}; // _readmeasurement
		case "2/2/4": return new String[] {"_lavalue", "_lcvalue", "_sdvalue"}; // _ettype2_option4
		case "2/2/5": return new String[] {"valueB", "valueA", "valueC"}; // readSeries
		case "2/2/6": return new String[] {"_horizontalangle", "_zenithangle", "_slopedistance"}; // _lee
		case "2/2/7": return new String[] {"intervalMs", "gainFactor", "offsetValue"}; // _ettype2_option7
		case "2/3/1": return new String[] {"_longitude", "_latitude", "_altitude"}; // _ettopcon_option1
		case "2/3/2": return new String[] {"verticalAngle", "horizontalAngle", "reading"}; // readReport
		case "2/3/3": return new String[] {"_valuec", "_valuea", "_valueb"}; // readSerial
		case "2/3/4": return new String[] {"_longitude", "_latitude", "_distance"}; // _ettopcon_gts720
		case "2/3/5": return new String[] {"longitude", "latitude", "speed"}; // _ettopcon_gpt9003m
		case "2/3/6": return new String[] {"_osValue", "_osLimit", "_osResult"}; // _ettopcon_os
		case "2/3/7": return new String[] {"baseline", "scale", "offset"}; // _ettopcon_ds
		case "2/4/1": return new String[] {"latitude", "longitude", "altitude"}; // readTc300
		case "2/4/2": return new String[] {"latitude", "longitude", "speed"}; // _dorequest
		case "2/4/3": return new String[] {"_horizontalAngle", "_verticalAngle", "_slopeDistance"}; // _readTc1010
		case "2/4/4": return new String[] {"latitude_north", "longitude_east", "altitude_m"}; // readCoordinates
		case "2/4/5": return new String[] {"latitude", "longitude", "altitude"}; // readGps
		case "2/4/6": return new String[] {"latitude", "longitude", "height"}; // readLeicaData
		case "2/4/7": return new String[] {"latitude", "longitude", "altitude"}; // readMeasurement
		case "2/4/8": return new String[] {"coordX", "coordY", "coordZ"}; // _etleica_option8
		case "2/4/9": return new String[] {"coordA", "coordB", "distance"}; // readTrack
		case "2/4/10": return new String[] {"_horizontal", "_zenith", "_distance"}; // _leercoor
		case "2/4/11": return new String[] {"laGon", "lcGon", "distance"}; // _etleica1200_ts11
		case "2/4/12": return new String[] {"vGrad", "hGrad", "distance"}; // _etleica_ts15
		case "2/4/13": return new String[] {"_hzgon", "_vertgon", "_distance"}; // _etleica_ts30
		case "2/5/1": return new String[] {"longitude", "latitude", "slopeDistance"}; // readStation
		case "2/5/2": return new String[] {"latitude", "longitude", "slopeDistance"}; // readData
		case "2/5/3": return new String[] {"_lavalue", "_lcvalue", "_sdvalue"}; // _readstation
		case "2/5/4": return new String[] {"laValue", "lcValue", "sdValue"}; // Class_Globals
		case "2/6/1": return new String[] {"horizontalAngle", "verticalAngle", "slopeDistance"}; // _readdata
		case "2/6/2": return new String[] {"_hzangle", "_vangle", "_distancevalue"}; // readSurvey
		case "2/7/1": return new String[] {"valueC", "valueB", "valueA"}; // _ettype7_option1
		case "2/7/2": return new String[] {"_la", "_lc", "_sd"}; // _readdevice
		case "2/7/3": return new String[] {"valueLa", "valueLc", "valueSd"}; // readMeter
		case "2/9/1": return new String[] {"_latitude", "_longitude", "_altitude"}; // _readposition
		case "2/9/2": return new String[] {"_latitude", "_longitude", "_altitude"}; // _readposition
		case "2/10/1": return new String[] {"_lacoordinate", "_lccoordinate", "_sdvalue"}; // readDevice
		case "2/10/2": return new String[] {"_altitude", "_latitude", "_longitude"}; // _ettype10_option2
		case "2/11/1": return new String[] {"latitud", "longitud", "distancia"}; // _leerdispositivo
		case "2/11/2": return new String[] {"latitud", "longitud", "distancia"}; // _leerdispositivo
		case "2/12/1": return new String[] {"vGrad", "hGrad", "distance"}; // _etleica_ts15
		case "2/12/2": return new String[] {"latitude", "longitude", "date"}; // _etgeocom_zipp20_zoom40
		case "2/12/3": return new String[] {"hzAngle", "vAngle", "distance"}; // _etgeocom_zoom_25_30_35_50
		case "2/12/4": return new String[] {"la", "lc", "sd"}; // _etgeomax_zoom10
		case "2/13/1": return new String[] {"laText", "lcText", "sdText"}; // readSensor
		case "2/13/2": return new String[] {"latitude", "longitude", "distance"}; // _etstonex_option2
		case "2/13/3": return new String[] {"_altitude", "_latitude", "_longitude"}; // _ettype10_option2
		case "2/13/4": return new String[] {"_elevation", "_azimuth", "_altitude"}; // _etstonexr20_ble
		case "2/13/5": return new String[] {"latitude", "longitude", "label"}; // _etstonex_r35
		case "2/14/1": return new String[] {"latitude", "longitude", "plate"}; // _ettrimble1_s3600_elta
		case "2/14/2": return new String[] {"azimuth", "zenith", "distance"}; // _ettrimble2_s5600_geodimeter
		case "2/14/3": return new String[] {"laReading", "lcReading", "total"}; // _ettrimble3_m3_nikon
		case "4/2/1": return new String[] {"_segundoangulo", "_primerangulo", "_distancia"}; // _et_motor_topcon
		case "4/2/2": return new String[] {"OffsetA", "OffsetB", "OffsetC"}; // _et_motor_topcon_qsdsps
		case "4/3/1": return new String[] {"valueA", "valueB", "valueC"}; // _et_motor_leica_todos
		case "4/3/2": return new String[] {"_hzangle", "_vangle", "_distance"}; // _et_motor_leica_geocom
		}
		switch (_equipo + "/" + _marca) {
		case "2/15": return new String[] {"readingLa", "readingLc", "total"}; // _etspectraprecision_focus8
		case "2/17": return new String[] {"LatitudMPI", "longitudMPI", "AlturaInstTRX"}; // _etlinertec_1
		case "4/4": return new String[] {"_latvalue", "_lonvalue", "_labeltext"}; // _et_motor_geodimeter
		case "4/5": return new String[] {"horizontalAngle", "zenithAngle", "distance"}; // _et_motor_sokkia
		}
		return null;
	}
	// Before the reading (false) those fields are cleared, so a failed reading leaves no distance; after it
	// (true) the reading goes to ini._azimut, ini._cenital and ini._distancia, which its readers use
	private static void _pasar_lectura(String[] _campos, boolean _leida) throws Exception {
		if (_campos == null) return;
		double[] _v = new double[3];
		for (int _i = 0; _i < 3; _i++) {
			java.lang.reflect.Field _f = ini.class.getField(_campos[_i]);
			if (_f.getType() == String.class) {
				if (!_leida) _f.set(null, "");
				_v[_i] = Common.IsNumber(BA.ObjectToString(_f.get(null))) ? Double.parseDouble(BA.ObjectToString(_f.get(null))) : 0;
			} else if (_f.getType() == int.class) {
				if (!_leida) _f.setInt(null, 0);
				_v[_i] = _f.getInt(null);
			} else {
				if (!_leida) _f.setDouble(null, 0);
				_v[_i] = _f.getDouble(null);
			}
		}
		if (_leida) {
			ini._azimut = _v[0];
			ini._cenital = _v[1];
			ini._distancia = _v[2];
		}
	}
}
