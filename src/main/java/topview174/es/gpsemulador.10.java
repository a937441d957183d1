package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpsemulador
{
    private static gpsemulador mostCurrent = new gpsemulador();

	public static int _navpos_tipo = 0;

	// Fills the settings module with a simulated GPS fix near a fixed position
	public static String simulateGpsPosition(BA ba, clsdialog comunicado)
throws Exception{
		_navpos_tipo = (int) (0);
		// Resetting to 0 means the receiver branch below runs only if a later call sets a non-zero
		// value.
		mostCurrent.deviceRegistry._preexisoreceiver = 0;
		mostCurrent.deviceRegistry._fixquality = 1;
		// Common.Rnd(0,1) returns an integer from 0 up to but not including 1, so it is always 0
		// and the latitude is exactly 36.636375.
		mostCurrent.deviceRegistry._latitude = Common.Rnd(0,1)/100000.0+36.636375;
		mostCurrent.deviceRegistry._longitude = Common.Rnd(0,1)/100000.0+-6.24618333333333;
		// The altitude has the stored offset subtracted, so with an offset of 4.8 it becomes 70.
		mostCurrent.deviceRegistry._altitude = Common.Rnd(0,1)+74.8-mostCurrent.deviceRegistry._offset;
		mostCurrent.deviceRegistry._speed = mostCurrent.fileStrings.fetchValue(ba,Common.Rnd(0,1)*5+1);
		mostCurrent.deviceRegistry._distance = mostCurrent.fileStrings.fetchValue(ba,Common.Rnd(0,1)*5+1);
		mostCurrent.deviceRegistry._satellites = mostCurrent.fileStrings.fetchValue(ba,Common.Rnd(0,1)*8+5);
		mostCurrent.impXyzModule._geo_a_xyz(ba,mostCurrent.deviceRegistry._latitude,mostCurrent.deviceRegistry._longitude,mostCurrent.deviceRegistry._altitude,1,true);
		if (mostCurrent.deviceRegistry._preexisoreceiver != 0)
		{
parseSentence(ba,mostCurrent.helper.sendCommand(ba,readLine(ba,50),1));
		};
		// -53 marks a lost connection
		if ((mostCurrent.deviceRegistry._preexisoreceiver== -53))
		{
comunicado.showMessage("Sin Conexión...");
		};
		// Pauses 300 ms before returning.
		mostCurrent.helper.delay(ba,(long) (300));
		return "";
	}
}
