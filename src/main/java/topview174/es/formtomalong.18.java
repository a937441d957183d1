package topview174.es;

import android.app.Activity;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

/**
 * Activity whose static click handlers all reach live state through mostCurrent, so they assume an
 * instance has been set before any handler runs.
 */
public class formtomalong extends Activity implements B4AActivity{
	public static formtomalong mostCurrent;
	public static BA processBA;
	BA activityBA;

	public static String _picture_prec_gps_click() throws Exception{
		prepareGpsPage();
		myclasegps gpsReceiver = mostCurrent.emulatorGps;
		gpsReceiver.connectReceiver2(mostCurrent.activityBA,mostCurrent.messageBox);
		
		return "";
	}
	public static String _picture_reset_et_click() throws Exception{

		rutinas routines1 = mostCurrent.routines;
		// Stops before pageCode or any link changes when unsupported is set, so nothing is left
		// half reset.
		if(routines1.unsupported==true){
			mostCurrent.messageBox.showMessage("Opción no Disponible con esta E.T.");
			return "";
		}
    	ini settings1 = mostCurrent.deviceRegistry;
    	settings1.pageCode = 27;
    	ini settings2 = mostCurrent.deviceRegistry;
    	if (settings2._com_via==0) { //bluetooth
        	main mainPage1 = mostCurrent.mainPage;
        	// Disconnects before the wait below, so the accuracy change it watches for happens
        	// after the link is dropped.
        	mainPage1.bluetooth.Disconnect();
        	double acg = routines1.getGpsAccuracy(mostCurrent.activityBA);
        	// keep showing the status until the value has moved by more than 1
	    	while (Common.Abs(routines1.getGpsAccuracy(mostCurrent.activityBA)-acg)<=1.0) {
	    			mostCurrent.messageBox.showStatus("DesConectando Bluetooth...");
	    	}

    	}
    	// Runs for every link type, not only Bluetooth, and comes before state is reset and the
    	// reconnect starts.
    	routines1.setupBluetooth(mostCurrent.activityBA,mostCurrent.messageBox);
    	
    	main mainPage2 = mostCurrent.mainPage;
    	mainPage2.state = 0;
    	
    	_conectar_new();
    	return "";
	}	

	public static String _picture_reset_gps_click() throws Exception{
	    	ini settings1 = mostCurrent.deviceRegistry;
	    	settings1.pageCode = 27;
	    	myclasegps gpsReceiver = mostCurrent.emulatorGps;
	    	gpsReceiver.connectGpsReceiver(mostCurrent.activityBA,mostCurrent.messageBox);
	    	rutinas routines1 = mostCurrent.routines;
	    	double acg = routines1.getGpsAccuracy(mostCurrent.activityBA);
	    	// keep showing the status until the value has moved by more than 1
	    	while (Common.Abs(routines1.getGpsAccuracy(mostCurrent.activityBA)-acg)<=1.0) {
	    			mostCurrent.messageBox.showStatus("DesConectando Bluetooth...");
	    	}
	    	main mainPage1 = mostCurrent.mainPage;
	    	mainPage1.state=0;
	    	
	    	_conectar_new();
		return "";
	}	
	
	public static String _picture_sat_gps_click() throws Exception{
		main mainPage1 = mostCurrent.mainPage;
    	if (mainPage1.bluetoothConnected==false) {
    		mostCurrent.messageBox.showDialog("¡Pique en el icono de la Dinamita para Conectar primero!", "¡Bluetooth DesConectado!");
    		return "";
    	}    	
    	rutinas routines1 = mostCurrent.routines;
    	double acg = routines1.getGpsAccuracy(mostCurrent.activityBA);
    	ini settings1 = mostCurrent.deviceRegistry;
		// too close to the stored value: ask for another press
		if ( acg - settings1.threshold <2.0 ) {
			ini settings2 = mostCurrent.deviceRegistry;
	    	settings2.pageCode = 27;
			mostCurrent.messageBox.showMessage("Pulse otra vez...");
			return "";
		} 
    	
    	BA processBA = formtomalong.processBA;
    	formsatelites satellitesPage1 = mostCurrent.satellitesPage;
		Common.StartActivity(processBA,formsatelites.getObject());
		return "";
	}

	public static String _pkmas_click() throws Exception{
		ini settings = mostCurrent.deviceRegistry;
		// Only records the page code; 39 here and 37 in the next handler are the values later code
		// reads.
		settings.pageCode = 39;
		
		return "";
	}
	public static String _pkmenos_click() throws Exception{
		ini settings = mostCurrent.deviceRegistry;
		settings.pageCode = 37;
		return "";
	}
}
