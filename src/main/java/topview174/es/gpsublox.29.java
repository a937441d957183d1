package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsublox
{
	private static gpsublox mostCurrent = new gpsublox();
	public static boolean extraMessages = false;
	
	public static String _rtcm31_on_uart12(BA ba, clsdialog _parent, int byte0, int byte1) throws Exception
	{
		_parent.showStatus("Activando RTCM31. Espere...");
		// bytes 9 and 10 of a CFG-MSG frame hold the output rates for UART1 and UART2
		int[] msg = _splitToInts(ba, _conv_txthex_a_dec(ba, "\\B5\\62\\06\\01\\08\\00\\F5\\05\\00\\0A\\0A\\00\\00\\00\\13\\96"));
		msg[9] = byte0;
		msg[10] = byte1;
		// The checksum must be recomputed after the rate bytes are set, because it overwrites the
		// template's last two bytes and covers bytes 9 and 10.
		msg = _appendChecksum(ba, msg);
		String ret = "" + _conv_matrizdec2_a_txthex(ba, msg, msg.length);
		// This frame is appended exactly as written, with no checksum recalculation, so its
		// trailing bytes must already be correct.
		ret += "\\B5\\62\\06\\01\\02\\00\\F5\\05\\03\\20";
		msg = _splitToInts(ba, _conv_txthex_a_dec(ba, "\\B5\\62\\06\\01\\08\\00\\F5\\07\\00\\0A\\0A\\00\\00\\00\\13\\96"));
		msg[9] = byte0;
		msg[10] = byte1;
		msg = _appendChecksum(ba, msg);
		ret += _conv_matrizdec2_a_txthex(ba, msg, msg.length);
		msg = _appendChecksum(ba, _splitToInts(ba, _conv_txthex_a_dec(ba, "\\B5\\62\\06\\01\\02\\00\\F5\\07\\03\\21")));
		ret += _conv_matrizdec2_a_txthex(ba, msg, msg.length);
		msg = _splitToInts(ba, _conv_txthex_a_dec(ba, "\\B5\\62\\06\\01\\08\\00\\F5\\04\\00\\00\\01\\00\\00\\00\\52\\6A"));
		msg[9] = byte0;
		msg[10] = byte1;
		msg = _appendChecksum(ba, msg);
		ret += _conv_matrizdec2_a_txthex(ba, msg, msg.length);
		msg = _appendChecksum(ba, _splitToInts(ba, _conv_txthex_a_dec(ba, "\\B5\\62\\06\\01\\02\\00\\F5\\04\\4B\\68")));
		ret += _conv_matrizdec2_a_txthex(ba, msg, msg.length);
		// Only when extraMessages is set are these two extra frames added to the same batch,
		// before it is sent.
		if (extraMessages)
		{
			msg = _splitToInts(ba, _conv_txthex_a_dec(ba, "\\B5\\62\\06\\01\\08\\00\\F5\\0C\\00\\00\\01\\00\\00\\00\\5C\\B0"));
			msg[9] = byte0;
			msg[10] = byte1;
			msg = _appendChecksum(ba, msg);
			ret += _conv_matrizdec2_a_txthex(ba, msg, msg.length);
			msg = _appendChecksum(ba, _splitToInts(ba, _conv_txthex_a_dec(ba, "\\B5\\62\\06\\01\\0C\\00\\F5\\57\\55\\72")));
			ret += _conv_matrizdec2_a_txthex(ba, msg, msg.length);
		}
		// All frames go out in one call, followed by a separate single frame sent with the other
		// flag value.
		_enviarmsj_asciihex(ba, ret, 1);
		_enviarmsj_asciihex(ba, "\\B5\\62\\0A\\04\\00\\00\\0E\\34", 0);
		
		_parent.showStatus("");
		return "";
		}

	public static byte _processByteAlt(BA ba, byte Value, int Offset) throws Exception
	{
		byte ret = 0;
		ret = _processByte(ba, Value, Offset);
		return ret;
		}
	// byte sum of the elements from index 1 up to the last three
	public static int _checksumSum(BA ba, int[] ar) throws Exception
	{
		// Summing stops before the last three elements. The result is reduced after every
		// addition, so it stays in 0..255.
		int s = ar.length-3;
		int ret = 0;
		for (int i=1; i<=s; i++)
		{
		ret += ar[i];
		ret %= 256;
		}
		return ret;
	}

	// computes the UBX checksum over the frame (without sync chars) into its last two elements
	public static int[] _appendChecksum(BA ba, int[] sum_ar) throws Exception
	{
		int s = sum_ar.length-2-1;
		int sum_a = 0;
		int sum_b = 0;
		// The loop skips the two sync bytes and the two checksum slots. For example, with the
		// bytes 06 and 01, sum_a goes 6 then 7 and sum_b goes 6 then 13.
		for (int i=2; i<=s; i++)
		{
		sum_a += sum_ar[i];
		sum_b += sum_a;
		sum_a %= 256;
		sum_b %= 256;
		}
		sum_ar[sum_ar.length-2] = sum_a;
		sum_ar[sum_ar.length-1] = sum_b;
		return sum_ar;
		}
	// splits "\n1\n2..." decimal text into its numbers
	public static int[] _splitToInts(BA ba, String conxion) throws Exception
	{
		List lst = new List();
		lst = mostCurrent.textUtils.split(ba, conxion, "\\");
		// The text starts with a separator, so the first token is empty. It is skipped, and the
		// result is one element shorter than the token list.
		int[] ret = new int[lst.getSize()-1];
		int last = lst.getSize()-1;
		for (int i=1; i<=last; i++)
		{
			ret[i-1] = (int)(BA.ObjectToNumber(lst.Get(i)));
		}
		return ret;
		}
	// splits "\B5\62..." hex text into its byte values
	public static int[] _splitHexToInts(BA ba, String conxion) throws Exception
	{
		int[] ret = null;
		List lst = new List();
		try
		{
			lst = mostCurrent.textUtils.split(ba, conxion, "\\");
			// The array is created before parsing. If a token fails mid-loop, the caller gets it
			// with zeros from that point on. If split itself fails, the caller gets null, after
			// the error box is shown.
			ret = new int[lst.getSize()-1];
			int last = lst.getSize()-1;
			for (int i=1; i<=last; i++)
			{
				ret[i-1] = (int)(Common.Bit.ParseInt(BA.ObjectToString(lst.Get(i)), 16));
			}
		}
		catch (Exception e)
		{
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			Common.Msgbox(BA.ObjectToCharSequence(Common.LastException(ba).getMessage()), BA.ObjectToCharSequence("Error:"), ba);
		}
		return ret;
		}
	public static String _ubx_off(BA ba, clsdialog _parent) throws Exception
	{
		_enviarmsj_asciihex(ba, "\\B5\\62\\06\\01\\03\\00\\10\\02\\00\\1C\\73\\B5\\62\\06\\01\\03\\00\\02\\15\\00\\21\\6F\\B5\\62\\06\\01\\03\\00\\10\\10\\00\\2A\\8F\\B5\\62\\06\\01\\03\\00\\02\\13\\00\\1F\\6B\\B5\\62\\06\\01\\03\\00\\01\\05\\00\\10\\4C\\B5\\62\\06\\01\\03\\00\\01\\02\\00\\0D\\46\\B5\\62\\06\\01\\03\\00\\01\\07\\00\\12\\50", 0);
		return "";
	}
	public static String _ubx_on(BA ba, clsdialog _parent) throws Exception
	{
		_enviarmsj_asciihex(ba, "\\B5\\62\\06\\01\\03\\00\\10\\02\\01\\1D\\74\\B5\\62\\06\\01\\03\\00\\10\\10\\01\\2B\\90\\B5\\62\\06\\01\\03\\00\\02\\15\\01\\22\\70\\B5\\62\\06\\01\\03\\00\\02\\13\\01\\20\\6C\\B5\\62\\06\\01\\03\\00\\01\\05\\01\\11\\4D\\B5\\62\\06\\01\\03\\00\\01\\02\\01\\0E\\47\\B5\\62\\06\\01\\03\\00\\01\\07\\01\\13\\51", 0);
		return "";
	}
	public static String _noopStatus(BA ba, clsdialog _parent) throws Exception
	{
		return "";
	}

}
