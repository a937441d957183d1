package topview174.es;

/**
 * Holds only public static fields, so each value is one copy shared by the whole process and
 * changes made anywhere are seen everywhere. There is no locking or volatile, so threads that
 * write and read these fields get no visibility guarantee from this class.
 */
public class ini {

	/**
	 * Every field starts at its type's zero value, set when the class is first loaded, and keeps
	 * no other state until some caller assigns it.
	 */
	public static int intValue1 = 0;
	public static int intValue2 = 0;
	public static int intValue3 = 0;
	/**
	 * Text fields start as empty strings rather than null, so string methods can be called on them
	 * before the first assignment. Any later assignment may still store null.
	 */
	public static String textValue1 = "";
	public static String textValue2 = "";
	public static String textValue3 = "";
	public static String textValue4 = "";
	public static int intValue4 = 0;
	public static int intValue5 = 0;
	public static boolean flagValue1 = false;
	public static String _oncomm1_rx = "";
	public static int intValue6 = 0;
	public static int intValue7 = 0;
	public static int intValue8 = 0;
	public static int intValue9 = 0;
	public static int intValue10 = 0;
	public static int intValue11 = 0;
	public static int intValue12 = 0;
	public static int intValue13 = 0;
	public static int intValue14 = 0;
	public static int intValue15 = 0;
	public static String textValue5 = "";
	/**
	 * Double fields start at exactly 0.0, so a reader cannot tell "never set" apart from a real
	 * zero.
	 */
	public static double doubleValue1 = 0.d;
	public static double doubleValue2 = 0.d;
	public static double doubleValue3 = 0.d;
	public static double doubleValue4 = 0.d;
	public static double doubleValue5 = 0.d;
	public static double doubleValue6 = 0.d;
	public static double doubleValue7 = 0.d;
	public static double doubleValue8 = 0.d;
	public static int intValue16 = 0;
	public static int intValue17 = 0;
	public static int intValue18 = 0;
	public static int intValue19 = 0;
	public static double doubleValue9 = 0.d;
	public static double doubleValue10 = 0.d;
	public static double doubleValue11 = 0.d;
	public static String textValue6 = "";
	public static String textValue7 = "";
	public static int intValue20 = 0;
	public static int intValue21 = 0;
	public static String textValue8 = "";
	public static int intValue22 = 0;
	public static int intValue23 = 0;
	
	public static int _proy_gps = 0;
	public static int intValue24 = 0;
	public static double doubleValue12 = 0.d;
	public static double doubleValue13 = 0.d;
	public static double doubleValue14 = 0.d;
	public static double doubleValue15 = 0.d;
	public static double doubleValue16 = 0.d;
	public static double doubleValue17= 0.d;
	public static double doubleValue18 = 0.d;
	public static double doubleValue35 = 0.d;
	public static int intValue25 = 0;
	public static double _radio_latencia = 0.d;
	public static int _radio_calidad = 0;
	public static int intValue26 = 0;
	public static int intValue27 = 0;
	public static int intValue28 = 0;
	public static int intValue29 = 0;
	public static int intValue30 = 0;
	public static int intValue31 = 0;
	public static int intValue32 = 0;
	public static int intValue33 = 0;
	public static double doubleValue19 = 0.d;
	public static double doubleValue20 = 0.d;
	public static double doubleValue21 = 0.d;
	public static double doubleValue22 = 0.d;
	public static int intValue34 = 0;
	public static int intValue35 = 0;
	public static String textValue9 = "";
	public static String textValue10 = "";
	public static String _clave_gsm = "";
	public static int _enlace_rtk = 0;
	public static int _enlace_rtk_base = 0;
	public static String textValue11 = "";
	public static String textValue12 = "";
	public static int intValue36 = 0;
	public static double doubleValue23 = 0.d;
	public static double doubleValue24 = 0.d;
	public static double doubleValue25 = 0.d;
	public static double doubleValue26 = 0.d;
	public static double doubleValue27 = 0.d;
	public static double doubleValue28 = 0.d;
	public static double doubleValue29 = 0.d;
	public static double doubleValue30 = 0.d;
	public static double doubleValue31 = 0.d;
}
