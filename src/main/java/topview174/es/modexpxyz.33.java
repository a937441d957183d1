package topview174.es;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

public class modexpxyz
{
    private static modexpxyz mostCurrent = new modexpxyz();

    /**
     * Writes a KML export of every row in Coordenadas, one Folder per distinct Capa value, and
     * always returns an empty string, including when the dialog is cancelled.
     */
    public static String _generar_kml_lux(BA ba, clsdialog dialog) throws Exception
    {
        SQL.CursorWrapper cursorWrapper = new SQL.CursorWrapper();

        List layerNames = new List();
        layerNames.Initialize();

        // Read the distinct layer names.
        cursorWrapper = (SQL.CursorWrapper) AbsObjectWrapper
                .ConvertToWrapper(cursorWrapper,
                        mostCurrent.configSql.database.ExecQuery("SELECT * FROM Coordenadas"));

        int lastRow = cursorWrapper.getRowCount() - 1;
        for (int i = 0; i <= lastRow; i++) {
            cursorWrapper.setPosition(i);
            String layerName = cursorWrapper.GetString2(5);
            if (layerNames.IndexOf(layerName) == -1) {
                layerNames.Add(layerName);
            }
        }
        cursorWrapper.Close();

        if (mostCurrent.deviceRegistry._proy_gps == 0) {
            // Ask for the UTM zone, the hemisphere and whether to draw the lux bar.
            dialog.showLabel("Localización:");
            // Choice values appear to be one-based while zone is stored zero-based, so zone 29 is
            // offered as 30 and stored back as values[1] - 1.
            int zoneCount = mostCurrent.deviceRegistry.zone + 1;
            dialog.addChoice(zoneCount, "Huso=",
                    mostCurrent.coordinateConverter._lista_husos(ba, 6), false, 0);

            int hemisphereIndex = mostCurrent.rutinas._pos_lista(ba, mostCurrent.deviceRegistry.hemisphere, "Norte,Sur");
            dialog.addChoice(hemisphereIndex, "Hemisferio:", "Norte,Sur", false, 0);
            dialog.addColorToggle(drawLuxBar, "Dibujar Barra lux", Colors.Blue, false);

            // A result of 0 ends the export before any header is written, so nothing reaches
            // kmlWriter on cancel.
            if (dialog.getResult() == 0) {
                return "";
            } else {
                mostCurrent.deviceRegistry.zone = dialog.values[1] - 1;
                mostCurrent.deviceRegistry.hemisphere = dialog.texts[2];
                drawLuxBar = dialog.flags[3];
            }
        }

        // The header must be written before any Folder, and the legend and closing tags only after
        // the last Folder.
        _write_cabeceza_kml(ba);

        // First exported point, used as the origin for distances.
        double firstX = 0;
        double firstY = 0;
        double lastX = 0;
        double lastY = 0;
        double newX = 0;
        double newY = 0;
        double newDistance = 0;
        double newStepDistance = 0;

        // Build one folder per layer with its points.
        int endLayer = layerNames.getSize() - 1;
        for (int layerCounter = 0; layerCounter <= endLayer; layerCounter++) {
            String layerName = BA.ObjectToString(layerNames.Get(layerCounter));
            kmlWriter.Write("<Folder>" + mostCurrent.fileStrings.Newline);
            kmlWriter.Write(" <name>" + layerName + "</name>" + mostCurrent.fileStrings.Newline);

            // Distances are reset per layer, but firstX, firstY, lastX and lastY are not, so after
            // the first layer the step distance is measured from the last point of the previous
            // layer.
            newDistance = 0;
            newStepDistance = 0;
            layerDistance = 0.0;
            layerPartialDistance = 0.0;

            dialog.showProgress("Exportando Codigo: " + layerName);
            String comando = "SELECT * FROM Coordenadas WHERE (Capa = ?)";
            cursorWrapper = new SQL.CursorWrapper();
            cursorWrapper = (SQL.CursorWrapper) AbsObjectWrapper
                    .ConvertToWrapper(cursorWrapper,
                            mostCurrent.configSql.database.ExecQuery2(comando, new String[] {layerName}));

            int lastRow1 = cursorWrapper.getRowCount() - 1;
            for (int i = 0; i <= lastRow1; i++) {
                cursorWrapper.setPosition(i);
                List settings = new List();

                newX = cursorWrapper.GetDouble2(1);
                newY = cursorWrapper.GetDouble2(2);

                // A point exactly at (0, 0) does not set the origin, so the next point becomes the
                // origin instead and both distances stay 0 for it.
                if (firstX == 0 && firstY == 0) {
                    firstX = cursorWrapper.GetDouble2(1);
                    firstY = cursorWrapper.GetDouble2(2);
                    newX = cursorWrapper.GetDouble2(1);
                    newY = cursorWrapper.GetDouble2(2);
                } else {
                    // Distance from the first point and from the previous point.
                    newDistance = Common.Sqrt(Common.Power(newX - firstX, 2.0) + Common.Power(newY - firstY, 2.0));
                    // Planar Pythagorean distance, e.g. from (100, 200) to (103, 204) gives sqrt(9
                    // + 16) = 5.
                    newStepDistance = Common.Sqrt(Common.Power(newX - lastX, 2.0) + Common.Power(newY - lastY, 2.0));
                }

                String nota = cursorWrapper.GetString2(4);
                if (mostCurrent.fileStrings.countMatches(ba, nota, "Lux") > 0) {
                    List Lux = mostCurrent.fileStrings.split(ba, nota, " ");
                    int lastRow2 = Lux.getSize() - 1;
                    String luxValue = "";

                    // If several words contain "Lux:", the last one wins; with none, luxValue
                    // stays empty and Double.parseDouble throws.
                    for (int j = 0; j <= lastRow2; j++) {
                        if (mostCurrent.fileStrings.countMatches(ba, BA.ObjectToString(Lux.Get(j)), "Lux:") > 0) {
                            luxValue = BA.ObjectToString(Lux.Get(j)).replace("Lux:", "");
                        }
                    }

                    // Column 6 must hold at least 8 comma-separated fields, since index 7 is read
                    // for the date and 6 for the time.
                    settings = mostCurrent.fileStrings.split(ba, cursorWrapper.GetString2(6), ",");

                    String fecha = BA.ObjectToString(settings.Get(7));
                    String hora = BA.ObjectToString(settings.Get(6));

                    mostCurrent.deviceRegistry.xCoord = BA.ObjectToNumber(settings.Get(4));
                    mostCurrent.deviceRegistry.yCoord = BA.ObjectToNumber(settings.Get(5));

                    if (fecha.length() >= 6) {
                        // Rebuilds a six-character value such as 240315 as 24/03/15, assuming mid
                        // takes a one-based start.
                        fecha = mostCurrent.fileStrings.left(ba, fecha, 2L) + "/" + mostCurrent.fileStrings.mid(ba, fecha, 3, 2) + "/" + mostCurrent.fileStrings.mid(ba, fecha, 5, 2);
                    }
                    if (hora.length() >= 6) {
                        hora = mostCurrent.fileStrings.left(ba, hora, 2L) + ":" + mostCurrent.fileStrings.mid(ba, hora, 3, 2) + ":" + mostCurrent.fileStrings.mid(ba, hora, 5, 2);
                    }

                    fecha = fecha + " - " + hora;

                    // The lux reading is truncated to an int, so 152.9 is written as 152.
                    _write_point_lux_kml(ba, cursorWrapper.GetString2( 0), fecha, newDistance, newStepDistance, cursorWrapper.GetDouble2(1), cursorWrapper.GetDouble2(2), cursorWrapper.GetDouble2(3), (int) Double.parseDouble(luxValue));
                } else {
                    _write_point_kml(ba, cursorWrapper.GetString2( 0), cursorWrapper.GetString2( 4), cursorWrapper.GetDouble2(1), cursorWrapper.GetDouble2(2), cursorWrapper.GetDouble2(3));
                }

                // Updated after both branches, so points without lux still serve as the previous
                // point for the next step distance.
                lastX = cursorWrapper.GetDouble2(1);
                lastY = cursorWrapper.GetDouble2(2);
            }

            cursorWrapper.Close();
            kmlWriter.Write("</Folder>" + mostCurrent.fileStrings.Newline);
        }

        dialog.showMessage("Puntos Generados...");

        _write_leyenda_lux(ba);
        _write_cierre_kml(ba);

        dialog.showProgress("");
        return "";
    }
}
