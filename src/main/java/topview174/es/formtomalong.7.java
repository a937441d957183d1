package topview174.es;

import android.app.Activity;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

public class formtomalong extends Activity implements B4AActivity{
	public static formtomalong mostCurrent;
	BA activityBA;
	/**
	 * Connection callback. On success it opens streams and starts setup by connectionType; on
	 * failure it clears connected and reconnects. It always returns an empty string.
	 */
	public static String _comm1_connected(boolean Successful) throws Exception{
		if (Successful) {
			// Must run before the next two lines, which read rutinasHelper.payload.
			mostCurrent.rutinasHelper.initialize(mostCurrent.activityBA);
			mostCurrent.utilsHelper.logMessage("Bluetooth Conectado....");
			mostCurrent.mainScreen.outputStreamWrapper.InitializeToBytesArray(mostCurrent.rutinasHelper.payload.length);
			mostCurrent.mainScreen.inputStreamWrapper.InitializeFromBytesArray(mostCurrent.rutinasHelper.payload, 0, mostCurrent.rutinasHelper.payload.length);
			// Wrap the streams of the freshly opened connection
			mostCurrent.mainScreen.outputStreamWrapper = (File.OutputStreamWrapper) AbsObjectWrapper.ConvertToWrapper(new File.OutputStreamWrapper(), mostCurrent.mainScreen.gpsConnection.getOutputStream());
			mostCurrent.mainScreen.inputStreamWrapper = (File.InputStreamWrapper) AbsObjectWrapper.ConvertToWrapper(new File.InputStreamWrapper(), mostCurrent.mainScreen.gpsConnection.getInputStream());
			mostCurrent.mainScreen.connected = true;
			// Types 2, 3 and 4 each start their own device setup; any other value leaves only the
			// open streams and connected set to true.
			if (mostCurrent.emulatorGps.connectionType == 2) {
				mostCurrent.myTotalStationEngine.startConnection(mostCurrent.activityBA, mostCurrent.utilsHelper);
			}
			else if (mostCurrent.emulatorGps.connectionType == 3) {
				if(mostCurrent.myLocationProvider.checkMobileCorrections(mostCurrent.activityBA, mostCurrent.utilsHelper)) {
				   mostCurrent.myLocationProvider.configureGpsModel(mostCurrent.activityBA, mostCurrent.utilsHelper);
				}
				else {
					// A failed corrections check closes the link and clears connected, so the GPS
					// model is not configured.
					mostCurrent.mainScreen.gpsConnection.Disconnect();
					mostCurrent.mainScreen.connected = false;
				}
			}
			else if (mostCurrent.emulatorGps.connectionType == 4) {
				mostCurrent.myRobotEngine.connectToDevice(mostCurrent.activityBA, mostCurrent.utilsHelper);
			}
		} else {
			mostCurrent.mainScreen.connected = false;
			// Reconnects at once; no attempt count is kept here, so repeated failures keep
			// retrying.
			_conectar_new();
		}
		return "";
	}
}
