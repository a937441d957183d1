package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsfoif {
	private static gpsfoif mostCurrent = new gpsfoif();

	public static double offsetX = 0.0, offsetY = 0.0, offsetZ = 0.0;
	public static double distance = 0.0, bearing = 0.0;
	public static int fixQuality = 0, gpsFixQuality = 0;

	public static String _puerto_actual = "";
	public static double _ultimo_radio = 0.0;
	public static int _navpos_tipo = 0;

	public static String processNavData(BA ba, String sentence) throws Exception {
		List listecontrol = new List();
		try {
			// Field 1 of the comma split becomes the current port even when the frame is later
			// rejected; a sentence with no comma throws here and falls to the catch.
			_puerto_actual = BA.ObjectToString(
					mostCurrent.fileStrings.split(ba, sentence, ",").Get(1));
			// Sólo se procesan tramas con el '*' entre las posiciones 150 y 210
			if (mostCurrent.fileStrings.indexOf(ba, sentence, "*") >= 150) {
				if (mostCurrent.fileStrings.indexOf(ba, sentence, "*") <= 210) {
					mostCurrent.iniConfig.rutinaValue = mostCurrent.rutinasHelper._getradiovalue(ba);
					String linea_gs_control = BA.ObjectToString(
							mostCurrent.fileStrings.split(ba, sentence, ";").Get(1));
					listecontrol = mostCurrent.fileStrings.split(ba, linea_gs_control, ",");
					String status = BA.ObjectToString(listecontrol.Get(0));
					if (mostCurrent.fileStrings.indexOf(ba, status, "INSUFFI") > 0) {
						mostCurrent.iniConfig.signal = -50;
					} else if (mostCurrent.fileStrings.indexOf(ba, status, "TEST_DIST") <= 0) {
						mostCurrent.fileStrings.indexOf(ba, status, "SOL_COM");
					}
					// Tipo de solución: "SINGLE", "FIXED", "_INT", "_FLOAT", "DIFF"
					String solution = BA.ObjectToString(listecontrol.Get(1));
					if (!solution.equals("SINGLE")) {
						// indexOf must be strictly positive, so a token at position 0 is not
						// matched; "FIXED" anywhere later gives quality 1, the same as "SINGLE".
						if (mostCurrent.fileStrings.indexOf(ba, solution, "FIXED") <= 0) {
							if (mostCurrent.fileStrings.indexOf(ba, solution, "_INT") > 0) {
								gpsFixQuality = 3;
							} else if (mostCurrent.fileStrings.indexOf(ba, solution, "_FLOAT") > 0) {
								gpsFixQuality = 2;
							} else if (mostCurrent.fileStrings.indexOf(ba, solution, "DIFF") > 0) {
								gpsFixQuality = 4;
							} else {
								gpsFixQuality = 0;
							}
						} else {
							gpsFixQuality = 1;
						}
					} else {
						gpsFixQuality = 1;
					}
					double coordX = mostCurrent.fileStrings.parseDouble(ba,
							BA.ObjectToString(listecontrol.Get(2)));
					double coordY = mostCurrent.fileStrings.parseDouble(ba,
							BA.ObjectToString(listecontrol.Get(3)));
					// Height is the sum of fields 4 and 5; field 6 and field 10 are not read.
					double height = mostCurrent.fileStrings.parseDouble(ba,
							BA.ObjectToString(listecontrol.Get(4)))
							+ mostCurrent.fileStrings.parseDouble(ba,
									BA.ObjectToString(listecontrol.Get(5)));
					double correctedHeight;
					double heightCorrection;
					if (_navpos_tipo == 0) {
						if (mostCurrent.iniConfig.navMode == 2) {
							// Modo 2: altura vertical a partir de la longitud y el desplazamiento horizontal
							double poleLength = mostCurrent.iniConfig.poleLength1;
							// Raising the pole length to just above the offset keeps the
							// square-root argument positive; e.g. offset 0.5 becomes length 0.501,
							// giving sqrt(0.251-0.25) ≈ 0.032. This write persists in the
							// configuration.
							if (poleLength < mostCurrent.iniConfig.poleOffset1) {
								mostCurrent.iniConfig.poleLength1 = mostCurrent.iniConfig.poleOffset1 + 0.001;
							}
							// Vertical height is the leg of a right triangle: sqrt(length² -
							// offset²); e.g. length 2.0 and offset 0.6 subtract about 1.908.
							correctedHeight = height - Common.Sqrt(Common.Power(mostCurrent.iniConfig.poleLength1, 2.0)
									- Common.Power(mostCurrent.iniConfig.poleOffset1, 2.0));
							heightCorrection = mostCurrent.iniConfig.heightCorrection1;
						} else {
							correctedHeight = height - mostCurrent.iniConfig.poleLength1;
							heightCorrection = mostCurrent.iniConfig.heightCorrection1;
						}
					} else {
						if (mostCurrent.iniConfig.navMode2 == 2) {
							double poleLength = mostCurrent.iniConfig.poleLength2;
							if (poleLength < mostCurrent.iniConfig.poleOffset2) {
								mostCurrent.iniConfig.poleLength2 = mostCurrent.iniConfig.poleOffset2 + 0.001;
							}
							correctedHeight = height - Common.Sqrt(Common.Power(mostCurrent.iniConfig.poleLength2, 2.0)
									- Common.Power(mostCurrent.iniConfig.poleOffset2, 2.0));
							heightCorrection = mostCurrent.iniConfig.heightCorrection2;
						} else {
							correctedHeight = height - mostCurrent.iniConfig.poleLength2;
							heightCorrection = mostCurrent.iniConfig.heightCorrection2;
						}
					}
					double finalHeight = correctedHeight - heightCorrection;
					double deltaA = mostCurrent.fileStrings.parseDouble(ba,
							BA.ObjectToString(listecontrol.Get(7)));
					double deltaB = mostCurrent.fileStrings.parseDouble(ba,
							BA.ObjectToString(listecontrol.Get(8)));
					// Distance is the planar norm of fields 7 and 8; e.g. 3 and 4 give 5.
					distance = Common.Sqrt(Common.Power(deltaA, 2.0) + Common.Power(deltaB, 2.0));
					bearing = mostCurrent.fileStrings.parseDouble(ba,
							BA.ObjectToString(listecontrol.Get(9)));
					double latency = mostCurrent.fileStrings.parseDouble(ba,
							BA.ObjectToString(listecontrol.Get(11)));
					mostCurrent.iniConfig._radio_latencia = latency;
					// Latency above 5 with the radio reading within 10 of the last stored value
					// keeps the stored level and sets quality to 100 minus latency.
					if (latency > 5.0) {
						if (Common.Abs(mostCurrent.rutinasHelper._getradiovalue(ba) - _ultimo_radio) < 10.0) {
							mostCurrent.iniConfig.radioLevel = storedRadioLevel;
							mostCurrent.iniConfig._radio_calidad = (int) (100.0 - latency);
						} else {
							mostCurrent.iniConfig.radioLevel = (int) (100.0 - latency);
							mostCurrent.iniConfig._radio_calidad = 0;
						}
					} else if (latency == 0.0) {
						if (Common.Abs(mostCurrent.rutinasHelper._getradiovalue(ba) - _ultimo_radio) < 10.0) {
							mostCurrent.iniConfig.radioLevel = storedRadioLevel;
							mostCurrent.iniConfig._radio_calidad = 0;
						} else {
							mostCurrent.iniConfig.radioLevel = 0;
							mostCurrent.iniConfig._radio_calidad = 0;
						}
					} else {
						mostCurrent.iniConfig._radio_calidad = 100;
						mostCurrent.iniConfig.radioLevel = 1;
					}
					// Máximo de los campos 14, 15 y 16
					fixQuality = mostCurrent.fileStrings.parseInt(ba, listecontrol.Get(14));
					if (mostCurrent.fileStrings.parseInt(ba, listecontrol.Get(15)) > fixQuality) {
						fixQuality = mostCurrent.fileStrings.parseInt(ba, listecontrol.Get(15));
					}
					if (mostCurrent.fileStrings.parseInt(ba, listecontrol.Get(16)) > fixQuality) {
						fixQuality = mostCurrent.fileStrings.parseInt(ba, listecontrol.Get(16));
					}
					// This check has no lasting effect: the unconditional assignment of 0 below
					// always overwrites signal on this path.
					if (coordX == 0.0 || coordY == 0.0) {
						mostCurrent.iniConfig.signal = -50;
					}
					offsetX = coordX - mostCurrent.iniConfig.baseX;
					offsetY = coordY - mostCurrent.iniConfig.baseY;
					offsetZ = finalHeight - mostCurrent.iniConfig.baseZ;
					mostCurrent.iniConfig.signal = 0;
					return "";
				}
			}
			// Frames without '*' in positions 150 to 210 only refresh rutinaValue and mark the
			// signal as lost with -50.
			mostCurrent.iniConfig.rutinaValue = mostCurrent.rutinasHelper._getradiovalue(ba);
			mostCurrent.iniConfig.signal = -50;
			return "";
		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			Common.LogImpl("3155123855", Common.LastException(ba).getMessage(), 0);
		}
		return "";
	}

}
