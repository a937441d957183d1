package topview174.es;
import anywheresoftware.b4a.BA;

public class gpssokkia {

    public static String _conexion_ntrip(BA ba, clsdialog dialog) throws Exception {
        dialog.setTitle("Modem Wavecom");
        dialog.addItem("","Fastrack M1306B", 400);
        dialog.addItem("","Fastrack SUPREME", 400);
        dialog.addItem("","Modem en la PDA", 400);
        // Selection appears 1-based, following the order of the items added above; any other value
        // matches no case, so nothing is connected.
        switch (dialog.getSelection()) {
            case 1: _conexion_ntrip_m1(ba, false, dialog);
                break;
            case 2: _conexion_ntrip_m2(ba, false, dialog);
                break;
            case 3: _conexion_ntrip_movil(ba, dialog);
                break;
        }
        // Always returns an empty string, whatever was chosen.
        return "";
    }
}
