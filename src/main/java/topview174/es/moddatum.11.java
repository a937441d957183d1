package topview174.es;
import anywheresoftware.b4a.BA;



public class moddatum {
    private static moddatum mostCurrent = new moddatum();

    public static String _fajas_mexico(BA ba, clsdialog dialog) throws Exception{
        int valselect=0;
        dialog.setTitle("Lista de FAJAS");
        dialog.addSelector(zoneSelection, "Faja:", "Zona_11: 117W,Zona_12: 111W,Zona_13: 105W,Zona_14: 99W,Zona_15: 93W,Zona_16: 87W",false,0);

        int dialogResult = dialog.show();

        // A result of 0 returns at once and leaves every projection parameter unchanged; only 1
        // applies the selection.
        if (dialogResult==0){
            return "";
        }
        else if (dialogResult==1){
            // Every branch below sets the same projection fields, so a later UTM conversion reads
            // a complete parameter set, not leftovers from another faja.
            mostCurrent.deviceRegistry.falseEasting=500000;
            mostCurrent.deviceRegistry.falseNorthing=0;
            mostCurrent.deviceRegistry._geoutm_k=0.9996;
            mostCurrent.deviceRegistry._utm_latorigen=0;
            zoneSelection = dialog.choices[1];//Guarda la seleccion
            valselect= zoneSelection;//Devuelve el codigo del Case
            // Meridiano central de cada zona UTM de la lista
            switch (valselect){
                case 1:
                    // West longitudes are stored as negative degrees, so 117W becomes -117.
                    mostCurrent.deviceRegistry._utm_centralmeridian= -1*(117);
                    break;
                case 2:
                    mostCurrent.deviceRegistry._utm_centralmeridian= -1*(111);
                    break;
                case 3:
                    mostCurrent.deviceRegistry._utm_centralmeridian= -1*(105);
                    break;
                case 4:
                    mostCurrent.deviceRegistry._utm_centralmeridian= -1*(99);
                    break;
                case 5:
                    mostCurrent.deviceRegistry._utm_centralmeridian= -1*(93);
                    break;
                case 6:
                    mostCurrent.deviceRegistry._utm_centralmeridian= -1*(87);
                    break;
            }
            mostCurrent.deviceRegistry.zoneWidth=3;
            mostCurrent.deviceRegistry.datumCode=0;
        }
        return "";
    }

    public static String _fajas_portugal(BA ba) throws Exception{
        mostCurrent.deviceRegistry.falseEasting=0;
        mostCurrent.deviceRegistry.falseNorthing=0;
        mostCurrent.deviceRegistry._geoutm_k=1;
        // The origin is given in degrees, minutes and seconds with a hemisphere letter, rather
        // than 0 as in the UTM fajas.
        mostCurrent.deviceRegistry._utm_latorigen=mostCurrent.coordinateConverter.parseCoordinate(ba,"39 40 5.73 N");
        mostCurrent.deviceRegistry._utm_centralmeridian=mostCurrent.coordinateConverter.parseCoordinate(ba,"08 07 59.19 W");
        mostCurrent.deviceRegistry.zoneWidth=6;         /* Ancho de Faja para Calculo UTM */
        mostCurrent.deviceRegistry.datumCode=29;		/* Codigo de Datum */

        return "";
    }

}
