package topview174.es;
import anywheresoftware.b4a.BA;

public class myclasegps {

	/**
	 * One instance is created when the class loads and is shared by every static call, so all
	 * branches read the same registry and device objects.
	 */
	private static myclasegps mostCurrent = new myclasegps();

    // In mode 3, hands the dialog to the configuration routine of the selected receiver type.
    public static String _showDeviceSetup(BA ba, clsdialog dialog) throws Exception{
	     // Any mode other than 3 skips the whole chain. The dialog is then left untouched and the
	     // method still returns.
	     if (mostCurrent.registry.mode == 3) {
	         // Each receiver type from 1 to 29 maps to exactly one routine. A deviceType outside
	         // that range, including 0 or a negative value, matches no branch, so nothing is
	         // called and no error is raised. To add a type, add a new branch with its own number.
	         if (mostCurrent.registry.deviceType == 1) {
		       mostCurrent.ashtech.dispatchConfig(ba,dialog);
	         }
	         else if (mostCurrent.registry.deviceType == 2) {
			   mostCurrent.leica.runConfigStep(ba,dialog);
	         }
	         else if (mostCurrent.registry.deviceType == 3) {
			   mostCurrent.topcon.configureReceiver(ba,dialog);
	         }
	         else if (mostCurrent.registry.deviceType == 4) {
			   mostCurrent.sokkia.configureGps(ba,dialog);
	         }
	         else if (mostCurrent.registry.deviceType == 5) {
			   mostCurrent.nmea.configureNmea(ba,dialog);
	         }
	         else if (mostCurrent.registry.deviceType == 6) {
			   mostCurrent.thales.applyBasicConfig(ba,dialog);
	         }
	         else if (mostCurrent.registry.deviceType == 7) {
			   mostCurrent.javad.configureReceiver(ba,dialog);
	         }
	         else if (mostCurrent.registry.deviceType == 8) {
			   mostCurrent.emulador.configureGpsBase(ba,dialog);
	         }
	         else if (mostCurrent.registry.deviceType == 9) {
			   mostCurrent.hitarget.configureMode(ba,dialog);
	         }
	         else if (mostCurrent.registry.deviceType == 10) {
			   // Type 10 calls getDialogTitle with the same arguments the other branches use. The
			   // value that call returns is not used here.
			   mostCurrent.interno.getDialogTitle(ba,dialog);
	         }
	         else if (mostCurrent.registry.deviceType == 11) {
			   mostCurrent.stonex.configureStonex(ba,dialog);
	         }
	         else if (mostCurrent.registry.deviceType == 12) {
			   mostCurrent.south.runConfigStep(ba,dialog);
	         }
	         else if (mostCurrent.registry.deviceType == 13) {
			   mostCurrent.trimble.configureTrimble(ba,dialog);
	         }
	         else if (mostCurrent.registry.deviceType == 14) {
			   mostCurrent.prexiso.configureBase(ba,dialog);
	         }
	         else if (mostCurrent.registry.deviceType == 15) {
			   mostCurrent.geomax.configureIfEnabled(ba,dialog);
	         }
	         else if (mostCurrent.registry.deviceType == 16) {
          		   mostCurrent.foif.configureBase(ba, dialog);
          	     }
          	else if (mostCurrent.registry.deviceType == 17) {
          		   mostCurrent.north.configureRtk(ba,dialog);
          	 }
          	else if (mostCurrent.registry.deviceType == 18) {
          		   mostCurrent.chc.configureByMode(ba,dialog);
          	 }

          	else if (mostCurrent.registry.deviceType == 19) {
          		   mostCurrent.geosum.configureGeosum (ba,dialog);
          	     }

          	else if (mostCurrent.registry.deviceType == 20) {
          		   mostCurrent.altus.configureAltus (ba,dialog);
          	     }

          	else if (mostCurrent.registry.deviceType == 21) {
          		   mostCurrent.sherpa.configureReceiver (ba,dialog);
          	     }

          	else if (mostCurrent.registry.deviceType == 22) {
          		   mostCurrent.gintec.configureGpsBase(ba,dialog);
          	      }
          	else if (mostCurrent.registry.deviceType == 23) {
          		   mostCurrent.spectraPrecision.configureReceiver (ba,dialog);
          	}
          	else if (mostCurrent.registry.deviceType == 24) {
          		   mostCurrent.tersus.dispatchConfig (ba,dialog);
          	}
          	else if (mostCurrent.registry.deviceType == 25) {
          		   mostCurrent.ublox.configureGpsBase (ba,dialog);
          	}
          	else if (mostCurrent.registry.deviceType == 26) {
          		  mostCurrent.sinognss.configureSensor2(ba,dialog);         
          	}
          	else if (mostCurrent.registry.deviceType == 27) {
          		  mostCurrent.devecent.runConfiguration(ba,dialog);         
          	}
          	else if (mostCurrent.registry.deviceType == 28) {
          		  mostCurrent.unicore.configureBaseSensor(ba, dialog);         
          	}
          	else if (mostCurrent.registry.deviceType == 29) {
          		  mostCurrent.satlab.configureBase(ba, dialog);
          	}
        	
        }
			 
	    // The result is always the empty string, whichever branch ran or whether none did, so
	    // callers cannot use it to tell if a setup routine was reached. Exceptions thrown by a
	    // setup routine are not caught here and pass straight to the caller.
	    return "";

    }






}
