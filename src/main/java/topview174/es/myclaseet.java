package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import topview.dxf.es.rtns;
import anywheresoftware.b4a.objects.collections.List;
import java.util.Arrays;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.Bit;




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
 
return (double) (BA.ObjectToNumber(_conv.Get((int) (0)))*100d/(double)90+BA.ObjectToNumber(_conv.Get((int) (1)))/(double)60+BA.ObjectToNumber(_conv.Get((int) (2)))/(double)3600);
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
 
return (double) (BA.ObjectToNumber(_conv.Get((int) (0)))*100d/(double)90+(double)(BA.ObjectToNumber(_conv.Get((int) (1))))/(double)60+(double)(BA.ObjectToNumber(_conv.Get((int) (2))))/(double)3600);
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
// Keeps the one character two places past the first ':'. If ':' is missing, IndexOf gives -1 and
// the start is 2. A code with more than one digit, such as 10, is cut to its first digit, so the
// test for "10" below can never match.
_res = mostCurrent.fileStrings.Mid(ba,_res,(int) (mostCurrent.fileStrings.IndexOf(ba,_res,":")+3),(int) (1));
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
  
	// Sends the stop command that fits the current track state, mode and reading
	if (_et_midiendo ) {
   		// The flag is cleared before any send, so a second call does nothing even if this one
   		// throws or sends no command.
   		_et_midiendo = false;
  		if (mostCurrent._registry._trackState == 2) {
  			if (mostCurrent._registry._mode == 2) {
  				// In mode 2 nothing is sent unless the reading is above 4.
  				if (mostCurrent._registry._reading > 4) {
  					rutinas._send(ba,"*ST0"+ s._code);
  				}
  
  			} else if (mostCurrent._registry._mode == 3) {
  				// In mode 3, a reading of 5 or less gets the N078 command with character 3
  				// inserted.
  				if (mostCurrent._registry._reading <= 5) {
  					rutinas._send(ba,"N078"+BA.ObjectToString(Common.Chr(3))+ s._code);
  				} else {
  					rutinas._send(ba,"*ST0"+ s._code);
  				}
  			} else if (mostCurrent._registry._mode == 4) { 
  		 		if (mostCurrent._registry._reading <= 10 ) {
  					rutinas._send(ba,"c"+ s._code);
  				} else {
  					rutinas._send(ba,"%R1Q,2008:3,1"+ s._code);
  				}
  			}
  		} else if (mostCurrent._registry._trackState == 4) {
  			// In state 4 the mode 1 and mode 3 branches return at once, so at most one of their
  			// commands goes out; modes 5 and 9 or above fall through to the final return.
  			if (mostCurrent._registry._mode == 1 && mostCurrent._registry._reading <= 3) {
  				rutinas._send(ba,"N078"+ s._code);
  					return "";
  
  			} 
  			if (mostCurrent._registry._mode == 1 && mostCurrent._registry._reading >= 4) {
  		    rutinas._send(ba,"*ST0"+ s._code);
  				 
  				return "";
  
  			}
  			if (mostCurrent._registry._mode == 3 && mostCurrent._registry._reading == 3 ) {
  				
  				rutinas._send(ba,"%R1Q,2008:3,1"+ s._code);
  				 
  				return "";
  
  			}
  			if (mostCurrent._registry._mode == 5 ) {
  				rutinas._send(ba,"*ST0"+ s._code);
  
  			}
  			 
  			if (mostCurrent._registry._mode >= 9) {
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
        int _bzctp = 0;
        _nbyte = (int) (0);
        _bzctp = (int) (0);
        while (!(_nbyte==mostCurrent.fileStrings.length(ba,_texto))) {
            // The counter is raised before it is used, so positions run from 1 up to the text
            // length, and an empty text leaves the checksum at 0.
            _nbyte = _nbyte + 1;
            // a XOR c computed as (NOT (a AND c)) AND (a OR c)
            int _and = Bit.And(_bzctp,Common.Asc(BA.ObjectToChar(mostCurrent.fileStrings.substring(ba,_texto,_nbyte,1))));
            int _or = Bit.Or(_bzctp,Common.Asc(BA.ObjectToChar(mostCurrent.fileStrings.substring(ba,_texto,_nbyte,1))));
            // Combining NOT(AND) with OR gives the XOR of the running value and the character
            // code, so after the loop _bzctp holds the XOR of every character; for "AB" that is 65
            // XOR 66 = 3.
            _bzctp = Bit.And(Bit.Not(_and),_or);
        }
        String _temp = "";
        _temp = mostCurrent.fileStrings.intToText(ba,_bzctp,0,3);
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
_azstr = mostCurrent._filestrings._formatnumber(_ba,mostCurrent._devices._azimuth*3.141592653589793/200.0,10,20);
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
            new List();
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
}
