package topview174.es;
import anywheresoftware.b4a.BA;

/**
 * mostCurrent is created once and shared by both static methods.
 */
public class myclaseet {
    private static myclaseet mostCurrent = new myclaseet();

    public static String imponerAzimut(BA ba) throws Exception {
        mostCurrent.routines.mostrarEstado(ba, "Imponiendo Azimut de Referencia...");
        // This sends the raw azimut value, not the radian value used by imponerAzimutManual, so
        // the two paths must not share a formatted string.
        mostCurrent.routines.enviarComando(ba, "WG,21=" + mostCurrent.fileStrings.formatear(ba, mostCurrent.deviceRegistry.azimut, 4, 15) + mostCurrent.fileStrings.sufijo, 1, true, mostCurrent.deviceRegistry.azimutTexto, "Imponiendo Azimut de Refencia...!");
        // The status is cleared only after enviarComando returns, so it stays visible while the
        // command is pending.
        mostCurrent.routines.mostrarEstado(ba, "");
        mostCurrent.routines.mostrarDialogo(ba, "Compruebe el Azimut de Referencia Impuesto. Si no es el correcto Impongalo Manualmente.\nAz:" + mostCurrent.fileStrings.formatearAzimut(ba, mostCurrent.deviceRegistry.azimut, true), "");
        return "";
    }

    public static String imponerAzimutManual(BA ba) throws Exception {
        mostCurrent.routines.mostrarEstado(ba, "Imponiendo Azimut de Referencia...");
        // the azimuth is converted from gons to radians before sending
        mostCurrent.routines.enviarTexto(ba, "%R1Q,2113:" + mostCurrent.fileStrings.formatear(ba, (mostCurrent.deviceRegistry.azimut * 3.141592653589793d) / 200.0d, 10, 20) + mostCurrent.fileStrings.sufijo, 1);
        mostCurrent.routines.mostrarDialogo(ba, "Compruebe el Azimut de Referencia Impuesto." + mostCurrent.fileStrings.sufijo + "Az:" + mostCurrent.fileStrings.formatearAzimut(ba, mostCurrent.deviceRegistry.azimut, true) + mostCurrent.fileStrings.sufijo + "Si no es el correcto Impongalo Manualmente.", "Atención...");
        return "";
    }
}
