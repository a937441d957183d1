package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class modtransscl {
    private static modtransscl mostCurrent = new modtransscl();

    public static String codigo = "";
    public static double coordX = 0;
    public static double coordY = 0;
    public static double coordZ = 0;

    public static String _trans1_trv(final BA ba, final clsdialog dialog) throws Exception {
        String selectPk = "";
        String item = "";
        List tmpLst = new List();
        plint = 0;
        // Returning on an empty list keeps the Get(0) just below in range.
        if (mostCurrent.database._profiles.getSize() == 0) {
            dialog.showMessage("No hay datos");
            return "";
        }
        plint = 0;
        mostCurrent.database._currentprofile = (db._regperfil) (mostCurrent.database._profiles.Get(plint));
        item = mostCurrent.textUtils.formatNumber(ba, mostCurrent.database._currentprofile.Pk, 3, (int) (15)) + " " + mostCurrent.textUtils.formatNumber(ba, mostCurrent.database._currentprofile.Dist_Eje, 3, (int) (15));
        {
            final int step5 = 1;
            final int limit5 = (int) (mostCurrent.database._profiles.getSize() - 1);
            // The loop starts at index 1 because index 0 already seeded item. Entries are joined
            // with commas, one "Pk Dist_Eje" pair each, to form the choice list.
            for (plint = 1; (step5 > 0 && plint <= limit5) || (step5 < 0 && plint >= limit5); plint = ((int) (0 + plint + step5))) {
                if (mostCurrent.database._profiles.getSize() == 1) {
                    if (true) break;
                }
                mostCurrent.database._currentprofile = (db._regperfil) (mostCurrent.database._profiles.Get(plint));
                item = item + "," + mostCurrent.textUtils.formatNumber(ba, mostCurrent.database._currentprofile.Pk, 3, (int) (15)) + " " + mostCurrent.textUtils.formatNumber(ba, mostCurrent.database._currentprofile.Dist_Eje, 3, (int) (15));
            }
        }
        plint = 0;
        dialog.setTitle("PK & D.Eje");
        dialog.addItem(plint + 1, "Pto: ", item, false, 0);
        if (dialog.getResult() != 0) {
            // The dialog selection is 1-based, so it is shifted to index into _profiles.
            plint = dialog.selection[1] - 1;
            mostCurrent.database._currentprofile = (db._regperfil) (mostCurrent.database._profiles.Get(plint));
            if (mostCurrent.textUtils.compare(ba, mostCurrent.database._currentprofile.Base, "*GPS,") == 0) {
                dialog.showWarning("El Punto no fue tomado con GPS", "");
                if (true) return "";
            }
            selectPk = mostCurrent.database._currentprofile.Pk;
        } else {
            if (true) return "";
        }
        // The chosen point's values are copied into the module fields and the registry before any
        // conversion runs. Leaving by the early returns above leaves them unchanged.
        coordX = mostCurrent.database._currentprofile.X;
        coordY = mostCurrent.database._currentprofile.Y;
        coordZ = mostCurrent.database._currentprofile.Z;
        codigo = mostCurrent.database._currentprofile.Cod;
        mostCurrent.registry.latitude = mostCurrent.database._currentprofile.Azimut_Lat;
        mostCurrent.registry.longitude = mostCurrent.database._currentprofile.Cenital_Lon;
        mostCurrent.registry.altitude = mostCurrent.database._currentprofile.DistG_Alt;
        // Only values inside the open latitude and longitude ranges are treated as geographic.
        // Anything else, including exactly ±90 or ±180, goes to geoToGrid.
        if (mostCurrent.database._currentprofile.Azimut_Lat > -90 && mostCurrent.database._currentprofile.Azimut_Lat < 90 && mostCurrent.database._currentprofile.Cenital_Lon > -180 && mostCurrent.database._currentprofile.Cenital_Lon < 180) {
            if (mostCurrent.registry._geoide_act) {
                // The geoid is loaded lazily, only while its data holds two entries or fewer, so
                // repeated calls do not reload it.
                if (mostCurrent.geoidModel.geoidData.count <= 2) {
                    mostCurrent.geoidModel.load(ba, mostCurrent.geoidModel._geoide_nm, mostCurrent.geoidModel._geoide_tipo, false);
                }
            }
            if (mostCurrent.registry.datum.equals("WGS84")) {
                mostCurrent.converter._geo_a_xyz(ba, mostCurrent.database._currentprofile.Azimut_Lat, mostCurrent.database._currentprofile.Cenital_Lon, mostCurrent.database._currentprofile.DistG_Alt, 1, true);
            } else if (mostCurrent.registry.datum.equals("Rejilla_NTv2")) {
                mostCurrent.converter.geoToNtv2(ba, mostCurrent.database._currentprofile.Azimut_Lat, mostCurrent.database._currentprofile.Cenital_Lon, mostCurrent.database._currentprofile.DistG_Alt, 1);
            } else {
                // latitude and longitude go in radians here
                mostCurrent.converter.radToXyz(ba, mostCurrent.database._currentprofile.Azimut_Lat * 3.141592653589793 / 180, mostCurrent.database._currentprofile.Cenital_Lon * 3.141592653589793 / 180, mostCurrent.database._currentprofile.DistG_Alt, 1, true);
            }
        } else {
            mostCurrent.converter.geoToGrid(ba, mostCurrent.database._currentprofile.Azimut_Lat, mostCurrent.database._currentprofile.Cenital_Lon, mostCurrent.database._currentprofile.DistG_Alt);
        }
        // The conversion branches above leave their result in xGrid and yGrid. xCoord and yCoord
        // are filled from those.
        mostCurrent.registry.xCoord = mostCurrent.registry.xGrid;
        mostCurrent.registry.yCoord = mostCurrent.registry.yGrid;
        // Pk must parse as a number, or parseDouble throws here.
        mostCurrent.registry.pkValue = (double) (Double.parseDouble(mostCurrent.database._currentprofile.Pk));
        mostCurrent.routines.init(ba);
        double showPk;
        if (mode == 2) {
            // snap the computed PK to a multiple of pkStep
            showPk = Double.parseDouble(mostCurrent.textUtils.formatNumber(ba, mostCurrent.registry.computedPk / pkStep, (int) (0), (int) (15))) * pkStep;
        } else {
            showPk = 0.0;
        }
        double offset = mostCurrent.registry.computedOffset;
        dialog.setTitle("P.K.  " + mostCurrent.database._currentprofile.Pk);
        dialog.addField("X del Pto.: ", mostCurrent.textUtils.formatNumber(ba, mostCurrent.database._currentprofile.X, 3, (int) (11)), 0);
        dialog.addField("Y del Pto.: ", mostCurrent.textUtils.formatNumber(ba, mostCurrent.database._currentprofile.Y, 3, (int) (11)), 0);
        dialog.addField("Z del Pto.: ", mostCurrent.textUtils.formatNumber(ba, mostCurrent.database._currentprofile.Z, 3, (int) (11)), 0);
        dialog.addField("Dist. Eje.: ", mostCurrent.textUtils.formatNumber(ba, mostCurrent.database._currentprofile.Dist_Eje, 3, (int) (11)), 0);
        dialog.addField("Pk Transf.:", mostCurrent.textUtils.formatNumber(ba, showPk, 3, (int) (15)), 100);
        dialog.addField("X Transf.:  ", mostCurrent.textUtils.formatNumber(ba, mostCurrent.registry.xGrid, 3, (int) (11)), 100);
        dialog.addField("Y Transf.:  ", mostCurrent.textUtils.formatNumber(ba, mostCurrent.registry.yGrid, 3, (int) (11)), 100);
        dialog.addField("Z Transf.:  ", mostCurrent.textUtils.formatNumber(ba, mostCurrent.registry.zGrid, 3, (int) (11)), 100);
        dialog.addField("D.E.Transf: ", mostCurrent.textUtils.formatNumber(ba, offset, 3, (int) (11)), 100);
        int result = dialog.getResult();
        // An empty code becomes a single space. This happens before the cancel check, so it also
        // holds when changes are discarded.
        if (mostCurrent.textUtils.length(ba, codigo) == 0) {
            codigo = " ";
        }
        if (result == 0) {
            dialog.showMessage("Cambios Desechados");
            if (true) return "";
        }
        // On accept, codigo is taken from field index 7 of the dialog's values.
        codigo = dialog.fieldValues[7];
        // The stored profile is overwritten with the transformed PK, offset and grid coordinates.
        // The original values are not kept.
        mostCurrent.database._currentprofile.Pk = BA.NumberToString(showPk);
        mostCurrent.database._currentprofile.Dist_Eje = offset;
        mostCurrent.database._currentprofile.X = mostCurrent.registry.xGrid;
        mostCurrent.database._currentprofile.Y = mostCurrent.registry.yGrid;
        mostCurrent.database._currentprofile.Z = mostCurrent.registry.zGrid;
        mostCurrent.database._currentprofile.Cod = codigo;
        // Base is rebuilt with "*GPS" replacing its first part, and parts 1 to 5 are kept. This
        // reads indices up to 5, so Base needs at least six comma parts.
        tmpLst = mostCurrent.textUtils.split(ba, mostCurrent.database._currentprofile.Base, ",");
        mostCurrent.registry.baseFirstValue = BA.ObjectToString(tmpLst.Get(1));
        mostCurrent.database._currentprofile.Base = "*GPS," + BA.ObjectToString(tmpLst.Get(1)) + "," + BA.ObjectToString(tmpLst.Get(2)) + "," + BA.ObjectToString(tmpLst.Get(3)) + "," + BA.ObjectToString(tmpLst.Get(4)) + "," + BA.ObjectToString(tmpLst.Get(5));
        // The extended form reads indices 6 and 7, so it expects at least eight parts. It then
        // appends the current reference name and datum.
        if (tmpLst.getSize() > 6) {
            mostCurrent.database._currentprofile.Base = mostCurrent.database._currentprofile.Base + "," + BA.ObjectToString(tmpLst.Get(6)) + "," + BA.ObjectToString(tmpLst.Get(7)) + "," + mostCurrent.registry.referenceName + "," + mostCurrent.registry.datum;
        }
        // dataChanged is set only on this accepted path, after the profile has been modified.
        dataChanged = true;
        dialog.showMessage("Punto " + mostCurrent.database._currentprofile.Pk + " Actualizado");
        return "";
    }
}
