package topview174.es;
import anywheresoftware.b4a.BA;

public class modexpxyz {
private static modexpxyz mostCurrent = new modexpxyz();


/**
 * Writes one DXF INSERT entity as group-code/value line pairs, so every code line must be followed
 * by exactly its value line. Always returns an empty string.
 */
public static String  _dxf_ibloque(BA ba) throws Exception{

        // generar lineas con IFILA
        ifila(ba,"  0");
        ifila(ba,"INSERT");
        ifila(ba,"  8");
        ifila(ba,"Pto_"+ _nombrepunto);
        // Group 66 set to 1 flags that attribute entities follow this insert.
        ifila(ba," 66");
        ifila(ba,"1");
        ifila(ba,"  2");
        ifila(ba,"PUNTO3D");
        // punto de insercion
        ifila(ba," 10");
        ifila(ba,mostCurrent._formato._formatear(ba,_coordx,3,-12));
        ifila(ba," 20");
        ifila(ba,mostCurrent._formato._formatear(ba,_coordy,3,-12));
        ifila(ba," 30");
        ifila(ba,mostCurrent._formato._formatear(ba,_coordz,3,-12));

        // escala en X, Y y Z
        ifila(ba," 41");
        // The same scale value is written for X, Y and Z, so the block is always scaled uniformly.
        ifila(ba,mostCurrent._formato._formatear(ba,_escala,5,-12));
        ifila(ba," 42");
        ifila(ba,mostCurrent._formato._formatear(ba,_escala,5,-12));
        ifila(ba," 43");
        ifila(ba,mostCurrent._formato._formatear(ba,_escala,5,-12));
        return "";
    }
}
