package topview174.es;
import anywheresoftware.b4a.BA;

public class gpsublox {
public static boolean option7 = false;
public static boolean option0 = false;
public static boolean option1 = false;

// Builds one batch of UBX configuration messages that set the RTCM3 output rates on UART1 and UART2,
// each followed by its poll message, then sends it.
public static String _rtcm3_msm4_on_uart12(BA ba, clsdialog _dialog,int _msm7_unlock,int _msm4_unlock) throws Exception{
int[] _resto = null;
int[] _tmp = null;
String _cbytes = "";
_dialog._showStatus("Activando RTCM3_UART2(Radio). Espere...");
// bytes 9 and 10 hold the rates for UART1 and UART2; the checksum is recomputed afterwards
_resto = _conv_txtdec_a_matriz(ba,_conv_txthex_a_dec(ba,"\\B5\\62\\06\\01\\08\\00\\F5\\05\\00\\0A\\0A\\00\\00\\00\\13\\96"));
// Byte 9 takes the UART1 rate and byte 10 the UART2 rate, so the two parameters map to ports by
// position, whatever their names suggest.
_resto[(int) (9)] = _msm7_unlock;
_resto[(int) (10)] = _msm4_unlock;
// The checksum has to be recomputed after the rate bytes change; the trailing checksum in the
// literal only matches the template's own rate bytes.
_tmp = _ubxChecksum(ba,_resto);
_cbytes = "" + _conv_matrizdec2_a_txthex(ba,_tmp,_tmp.length);
// This poll message is appended with its literal checksum, unlike the poll built two steps later,
// which goes through _ubxChecksum.
_cbytes = _cbytes+"\\B5\\62\\06\\01\\02\\00\\F5\\05\\03\\20";
_resto = _conv_txtdec_a_matriz(ba,_conv_txthex_a_dec(ba,"\\B5\\62\\06\\01\\08\\00\\F5\\07\\00\\0A\\0A\\00\\00\\00\\13\\96"));
_resto[(int) (9)] = _msm7_unlock;
_resto[(int) (10)] = _msm4_unlock;
_tmp = _ubxChecksum(ba,_resto);
_cbytes = _cbytes+_conv_matrizdec2_a_txthex(ba,_tmp,_tmp.length);
// Poll messages have no variable bytes, so their checksum is fixed once the message ID is set.
_resto = _ubxChecksum(ba,_conv_txtdec_a_matriz(ba,_conv_txthex_a_dec(ba,"\\B5\\62\\06\\01\\02\\00\\F5\\07\\03\\21")));
_cbytes = _cbytes+_conv_matrizdec2_a_txthex(ba,_resto,_resto.length);
_resto = _conv_txtdec_a_matriz(ba,_conv_txthex_a_dec(ba,"\\B5\\62\\06\\01\\08\\00\\F5\\4A\\00\\01\\01\\00\\00\\00\\4F\\55"));
_resto[(int) (9)] = _msm7_unlock;
_resto[(int) (10)] = _msm4_unlock;
_resto = _ubxChecksum(ba,_resto);
_cbytes = _cbytes+_conv_matrizdec2_a_txthex(ba,_resto,_resto.length);
_cbytes = _cbytes+"\\B5\\62\\06\\01\\02\\00\\F5\\4A\\48\\65";
if (option7==anywheresoftware.b4a.keywords.Common.True) { 
_resto = _conv_txtdec_a_matriz(ba,_conv_txthex_a_dec(ba,"\\B5\\62\\06\\01\\08\\00\\F5\\54\\00\\01\\01\\00\\00\\00\\59\\9B"));
_resto[(int) (9)] = _msm7_unlock;
_resto[(int) (10)] = _msm4_unlock;
_resto = _ubxChecksum(ba,_resto);
_cbytes = _cbytes+_conv_matrizdec2_a_txthex(ba,_resto,_resto.length);
_cbytes = _cbytes+"\\B5\\62\\06\\01\\02\\00\\F5\\54\\52\\6F";
_resto = _conv_txtdec_a_matriz(ba,_conv_txthex_a_dec(ba,"\\B5\\62\\06\\01\\08\\00\\F5\\E6\\00\\01\\01\\00\\00\\00\\EB\\99"));
// this message uses a fixed rate of 10 on each enabled port
if (_msm7_unlock>0) { 
_resto[(int) (9)] = (int) (10);}
else {
_resto[(int) (9)] = (int) (0);};
if (_msm4_unlock>0) { 
_resto[(int) (10)] = (int) (10);}
else {
_resto[(int) (10)] = (int) (0);};
_resto = _ubxChecksum(ba,_resto);
_cbytes = _cbytes+_conv_matrizdec2_a_txthex(ba,_resto,_resto.length);
_cbytes = _cbytes+"\\B5\\62\\06\\01\\02\\00\\F5\\E6\\E4\\01";
 };
// The optional messages depend on static flags, so their state at call time decides what the batch
// contains.
if (option1==anywheresoftware.b4a.keywords.Common.True) { 
_resto = _conv_txtdec_a_matriz(ba,_conv_txthex_a_dec(ba,"\\B5\\62\\06\\01\\08\\00\\F5\\5E\\00\\01\\01\\00\\00\\00\\63\\E1"));
_resto[(int) (9)] = _msm7_unlock;
_resto[(int) (10)] = _msm4_unlock;
_resto = _ubxChecksum(ba,_resto);
_cbytes = _cbytes+_conv_matrizdec2_a_txthex(ba,_resto,_resto.length);
_cbytes = _cbytes+"\\B5\\62\\06\\01\\02\\00\\F5\\5E\\5C\\79";
 };
if (option0==anywheresoftware.b4a.keywords.Common.True) { 
_resto = _conv_txtdec_a_matriz(ba,_conv_txthex_a_dec(ba,"\\B5\\62\\06\\01\\08\\00\\F5\\7C\\00\\01\\01\\00\\00\\00\\81\\B3"));
_resto[(int) (9)] = _msm7_unlock;
_resto[(int) (10)] = _msm4_unlock;
_resto = _ubxChecksum(ba,_resto);
_cbytes = _cbytes+_conv_matrizdec2_a_txthex(ba,_resto,_resto.length);
_cbytes = _cbytes+"\\B5\\62\\06\\01\\02\\00\\F5\\7C\\7A\\97";
 };
// The whole batch is sent in one call; the second argument differs from the final send.
_enviarmsj_asciihex(ba,_cbytes,(int) (1));
// This send carries a different class and ID from the batch and always goes out, whatever the
// flags.
_enviarmsj_asciihex(ba,"\\B5\\62\\06\\3E\\00\\00\\44\\D2",(int) (0));
_dialog._showStatus("");
return "";
}
}
