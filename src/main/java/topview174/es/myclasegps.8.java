package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class myclasegps {
private static myclasegps mostCurrent = new myclasegps();

/**
 * Returns true at once for connection type 2; for type 3 it returns the selected driver's connect
 * result, for type 4 the leveling check, and false for any other type.
 */
public static boolean checkMobileCorrections(BA ba, clsdialog objClsDialog) throws Exception {
    // X is always reset to zero before any branch runs, so even the early return for type 2 leaves
    // it cleared.
    ini.correctionX = 0.0;
    boolean resultado = false;

    if (ini.connectionType == 2) {
        return true;
    } 
    else if (ini.connectionType == 3) {
        // A model outside 1 to 29 matches no driver, leaves resultado false and skips the
        // correction check.
        int model = ini.deviceModel;

        // Connect through the driver of the configured receiver model
        if      (model == 1)  resultado = gpsashtech.connectAshtech(ba, objClsDialog);
        else if (model == 2)  resultado = gpsleica.connect(ba, objClsDialog);
        else if (model == 3)  resultado = gpstopcon.connectTopcon(ba, objClsDialog);
        else if (model == 4)  resultado = gpssokkia.connectGpsSokkia(ba, objClsDialog);
        else if (model == 5)  resultado = gpsnmea.connectNmea(ba, objClsDialog);
        else if (model == 6)  resultado = gpsthales.connectGps(ba, objClsDialog);
        else if (model == 7)  resultado = gpsjavad.connectGpsJavad(ba, objClsDialog);
        else if (model == 8)  resultado = gpsemulador.onConnected(ba, objClsDialog);
        else if (model == 9)  resultado = gpshitarget.connect(ba, objClsDialog);
        else if (model == 10) resultado = gpsinterno.connectInterno(ba, objClsDialog);
        else if (model == 11) resultado = gpsstonex.connectStonex(ba, objClsDialog);
        else if (model == 12) resultado = gpssouth.connectGps(ba, objClsDialog);
        else if (model == 13) resultado = gpstrimble.connectTrimble(ba, objClsDialog);
        else if (model == 14) resultado = gpsprexiso.connectGps(ba, objClsDialog);
        else if (model == 15) resultado = gpsgeomax.connectToGps(ba, objClsDialog);
        else if (model == 16) resultado = gpsfoif.conectarSegunModelo(ba, objClsDialog);
        else if (model == 17) resultado = gpsnorth.connect(ba, objClsDialog);
        else if (model == 18) resultado = gpschc.connect(ba, objClsDialog);
        else if (model == 19) resultado = gpsgeosum.connectGeosum(ba, objClsDialog);
        else if (model == 20) resultado = gpsaltus.conectarGps(ba, objClsDialog);
        else if (model == 21) resultado = gpssherpa.connectSherpa(ba, objClsDialog);
        else if (model == 22) resultado = gpsgintec.connectGps(ba, objClsDialog);
        else if (model == 23) resultado = gpsspectraprecision.connectSpectraPrecision(ba, objClsDialog);
        else if (model == 24) resultado = gpstersus.conectarPorModo(ba, objClsDialog);
        else if (model == 25) resultado = gpsublox.connectUblox(ba, objClsDialog);
        else if (model == 26) resultado = gpssinognss.connectGps(ba, objClsDialog);
        else if (model == 27) resultado = gpsdevecent.connectGps(ba, objClsDialog);
        else if (model == 28) resultado = gpsunicore.connectGps(ba, objClsDialog);
        else if (model == 29) resultado = gpssatlab.connectSatLab(ba, objClsDialog);
        
        // Warn when any correction entered from the mobile is not zero
        if(resultado) { 
            // Only Y, Z and H are tested here, since X was already zeroed at the top.
            if (ini.correctionY != 0.0 ||
                ini.correctionZ != 0.0 ||
                ini.correctionH != 0.0) 
            {
                // The corrections are cleared before the message box is shown, so the warning is
                // not repeated on the next successful connection.
                rutinas.clearMobileCorrections(ba);
                rutinas._sonido_flt(ba);
                Common.Msgbox(BA.ObjectToCharSequence("¡Hay 'Correcciones desde Móvil' con valores distintos de CERO!"), BA.ObjectToCharSequence("Atención...!"), ba);
            }
        }
    } 
    else if (ini.connectionType == 4) {
        // Type 4 does not read the mobile corrections; only X has been reset on this path.
        resultado = myclaseetrob.runLevelingCheck(ba);
    }
    	return resultado;
}
}
