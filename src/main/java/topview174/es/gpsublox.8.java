package topview174.es;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.phone.Phone;

public class gpsublox {
  private static gpsublox mostCurrent = new gpsublox();

public static String _enviarmsj_asciihex(anywheresoftware.b4a.BA ba,String _m,int _desdehex) throws Exception{
String _r = "";
_r = _sendcommand2(ba,_conv_txthex_a_dec(ba,_m),_desdehex);
// This is stored only after the send call returns, so an exception in the send leaves the previous
// value.
_lastmsghex = _m;
// Sin respuesta esperada se devuelve "-1"
if (_desdehex==0) return "-1";
// This is reached only when desdehex is non-zero.
if (true) return _r;
return "";
}
public static String _enviarmsj2_asciihex(anywheresoftware.b4a.BA ba,String _m) throws Exception{
// The message is decoded locally and never sent.
_processdecodedmsg(ba,_conv_txthex_a_dec(ba,_m));
return "";
}
public static String  _showrinexdialog(anywheresoftware.b4a.BA ba,clsdialog _dialog) throws Exception{
int _result = 0;
_result = _dialog._msgbox2("Esta operación debe hacerla con la App 'Ublox Droid Center'.\n¿quieres ver un Vídeo Ejemplo?","Grabar UBX->RINEX","Si","","No",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null));
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
Phone.PhoneIntents _intents = new Phone.PhoneIntents();
anywheresoftware.b4a.keywords.Common.StartActivity(ba.processBA != null ? ba.processBA : ba,_intents.OpenBrowser("https://www.youtube.com/watch?v=_PNyIQ0ow3E&feature=youtu.be"));
 };
return "";
}
public static String  _processnmealine(anywheresoftware.b4a.BA ba,String _nmealine) throws Exception{
// This flag is set for every line passed in, including lines that are ignored below.
mostCurrent._southreceiver.prexisoReceiver = (int) (1);
// Se reparte cada sentencia según su tipo
if ((mostCurrent._filestringsfield._instr(ba,_nmealine,"GGA")>1)) { 
if (mostCurrent._rgpshelper._check_ok(ba,_nmealine)==anywheresoftware.b4a.keywords.Common.True) { 
_parsenmea(ba,_nmealine);
 };
 }else if(mostCurrent._filestringsfield._instr(ba,_nmealine,"$PUBX,00,")>0) { 
if (mostCurrent._rgpshelper._check_ok(ba,_nmealine)==anywheresoftware.b4a.keywords.Common.True) { 
_parsesentence(ba,_nmealine);
 };
 }else if(mostCurrent._filestringsfield._instr(ba,_nmealine,"GSV")>1) {
if (mostCurrent._rgpshelper._check_ok(ba,_nmealine)==anywheresoftware.b4a.keywords.Common.True) { 
_parsegsvsentence(ba,_nmealine);
 };
 }else if(mostCurrent._filestringsfield._instr(ba,_nmealine,"GST")>1) {
if (mostCurrent._rgpshelper._check_ok(ba,_nmealine)==anywheresoftware.b4a.keywords.Common.True) { 
_parsegstsentence(ba,_nmealine);
 };
 }else if(mostCurrent._filestringsfield._instr(ba,_nmealine,"ZDA")>0) {
if (mostCurrent._rgpshelper._check_ok(ba,_nmealine)==anywheresoftware.b4a.keywords.Common.True) { 
_parsezdasentence(ba,_nmealine);
 };
 }else if(mostCurrent._filestringsfield._instr(ba,_nmealine,"GNTXT")>1) {
if (mostCurrent._rgpshelper._check_ok(ba,_nmealine)==anywheresoftware.b4a.keywords.Common.True) { 
_hasgntxt(ba,_nmealine);
 };
 };
return "";
}
public static String  _gpsbase_imp_lla(anywheresoftware.b4a.BA ba,String _tipox,double _latdeg,double _londec,double _alturaelip) throws Exception{
List _lista = null;
int[] _msgubx = null;
int _latcent = 0;
int _loncent = 0;
int _altcent = 0;
ByteConverter _converter = null;
int[] _valor = null;
double _lat_mm = 0;
double _lon_mm = 0;
double _alt_mm = 0;
byte[] _temp = null;
byte[] _temp2 = null;
byte[] _temp3 = null;
int[] _md = null;
_lista = new List();
// Plantilla del mensaje UBX; los campos de posición se rellenan abajo
_msgubx = _conv_txtdec_a_matriz(ba,_conv_txthex_a_dec(ba,"\\B5\\62\\06\\71\\28\\00\\00\\00\\02\\01\\62\\1F\\45\\16\\1E\\3A\\60\\FC\\93\\39\\00\\00\\28\\B0\\53\\00\\20\\A1\\07\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\00\\F1\\55"));
// Degrees times 10^7, truncated toward zero. For example, 40.4168 becomes 404168000. Even ±180
// fits in an int, since 1.8e9 is below the int limit.
_latcent = (int) ((_latdeg*anywheresoftware.b4a.keywords.Common.Power(10,7)));
_loncent = (int) ((_londec*anywheresoftware.b4a.keywords.Common.Power(10,7)));
_altcent = (int) ((_alturaelip*100.0));
// Latitud, longitud y altura en little endian en los bytes 10, 14 y 18
_converter = new ByteConverter();
_converter.setLittleEndian(true);
_valor = new int[1];
_valor[0] = _latcent;
_temp = _converter.IntsToBytes(_valor);
// Each IntsToBytes result is four bytes, so the fields occupy offsets 10–13, 14–17 and 18–21
// without overlapping.
for (int _x = 0; _x <= _temp.length - 1; _x++) {
_msgubx[_x + 10] = _temp[_x];
}
_valor[0] = _loncent;
_temp2 = _converter.IntsToBytes(_valor);
for (int _x = 0; _x <= _temp2.length - 1; _x++) {
_msgubx[_x + 14] = _temp2[_x];
}
_valor[0] = _altcent;
_temp3 = _converter.IntsToBytes(_valor);
for (int _x = 0; _x <= _temp3.length - 1; _x++) {
_msgubx[_x + 18] = _temp3[_x];
}
// Parte de alta precisión que no cabe en los enteros anteriores
_lat_mm = (_latdeg-_latcent/anywheresoftware.b4a.keywords.Common.Power(10,7))*anywheresoftware.b4a.keywords.Common.Power(10,9);
_lon_mm = (_londec-_loncent/anywheresoftware.b4a.keywords.Common.Power(10,7))*anywheresoftware.b4a.keywords.Common.Power(10,9);
// This is the remainder below 1 cm, in 0.1 mm units. For example, 650.1234 m stores 65012 cm and
// 34 here.
_alt_mm = (_alturaelip-_altcent/100.0)*10000.0;
// Each residual takes a single slot, so a negative coordinate leaves a negative value in that
// slot.
_msgubx[(int) (22)] = (int) (_lat_mm);
_msgubx[(int) (23)] = (int) (_lon_mm);
_msgubx[(int) (24)] = (int) (_alt_mm);
_md = _imp_ubxxmsg(ba,_msgubx);
// Passing 1 means the reply from the send is returned, but it is discarded here. The method
// reports True whatever the send produced.
_enviarmsj_asciihex(ba,_conv_matrizdec2_a_txthex(ba,_md,_md.length),1);
if (true) return BA.ObjectToString(anywheresoftware.b4a.keywords.Common.True);
return "";
}
}
