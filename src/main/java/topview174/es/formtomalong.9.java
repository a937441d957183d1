package topview174.es;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Paint;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class formtomalong extends Activity implements B4AActivity {
    public static String _filename = "";
    public static formtomalong mostCurrent;
    BA activityBA;
    public PanelWrapper _panel_pizarra = null;
    public PanelWrapper _panel_gps = null;
    public ButtonWrapper _pkmas = null;
    public ButtonWrapper _pkmenos = null;
    public ButtonWrapper _salir = null;

    /**
     * Draws the stored profile (Z against Pk) on the drawing panel in green, then optionally
     * overlays a red line sampled from another pair of files. Always returns an empty string; the
     * result is only the drawing.
     */
    public static String _drawprofile() throws Exception {
        CanvasWrapper canv = new CanvasWrapper();
        new db._regperfil();
        // At least two points are needed to draw a segment; with fewer the method stops before
        // touching the canvas.
        if (db._profiles.getSize() < 2) {
            mostCurrent._dialog.ShowMessage("Datos insuficientes");
            return "";
        }
        canv.Initialize(mostCurrent._panel_pizarra.getObject());
        canv.DrawColor(Colors.White);
        mostCurrent._panel_pizarra.BringToFront();
        mostCurrent._panel_pizarra.setVisible(true);

        // place the buttons around the drawing board
        mostCurrent._pkmenos.setLeft(0);
        mostCurrent._pkmenos.setTop((int) (Common.PerYToCurrent(100.0F, mostCurrent.activityBA) / 2.0));
        mostCurrent._pkmas.setLeft(Common.PerXToCurrent(100.0F, mostCurrent.activityBA)
                - mostCurrent._pkmas.getWidth());
        mostCurrent._pkmas.setTop((int) (Common.PerYToCurrent(100.0F, mostCurrent.activityBA) / 2.0));
        mostCurrent._salir.setLeft((int) (Common.PerXToCurrent(100.0F, mostCurrent.activityBA) / 2.0
                - mostCurrent._salir.getWidth() / 2.0));
        mostCurrent._salir.setTop(Common.PerYToCurrent(100.0F, mostCurrent.activityBA)
                - mostCurrent._salir.getHeight());
        mostCurrent._salir.setVisible(true);
        mostCurrent._panel_gps.getHeight();
        int lineWidth = (int) ini.lineWidth;
        mostCurrent._panel_gps.getHeight();

        // grow the font until the sample text no longer fits in 80% of the GPS panel
        int maxTextHeight = (int) (mostCurrent._panel_gps.getHeight() * 0.8);
        int fontSize = 8;
        // The loop exits at the first font size whose measured height exceeds the limit, so
        // fontSize ends one step past the last size that fit. With no panel height it still runs
        // once and leaves fontSize at 9.
        for (int textHeight = 0; textHeight <= maxTextHeight;
                textHeight = (int) canv.MeasureStringHeight("Prueba", TypefaceWrapper.DEFAULT, fontSize)) {
            fontSize++;
        }
        // Labels use 60% of that size, e.g. a fontSize of 20 gives a label size of 12.
        int fontReduction = (int) (fontSize * 0.6);

        // bounds of the profile
        db._regperfil first = (db._regperfil) db._profiles.Get(0);
        double pk1 = Double.parseDouble(first.Pk);
        double z1 = first.Z;
        // Both min and max start at the first point so the loop can begin at index 1.
        double pk2 = Double.parseDouble(first.Pk);
        double z2 = first.Z;
        int last = db._profiles.getSize() - 1;
        for (int i = 1; i <= last; i++) {
            db._regperfil fp = (db._regperfil) db._profiles.Get(i);
            if (Double.parseDouble(fp.Pk) < pk1) {
                pk1 = Double.parseDouble(fp.Pk);
            }
            if (fp.Z < z1) {
                z1 = fp.Z;
            }
            if (Double.parseDouble(fp.Pk) > pk2) {
                pk2 = Double.parseDouble(fp.Pk);
            }
            if (fp.Z > z2) {
                z2 = fp.Z;
            }
            // rutinas._init reads ini.pkCurrent and sets ini.zValue. A zero result is treated as
            // having no value and does not widen the vertical bounds.
            ini.pkCurrent = Double.parseDouble(fp.Pk);
            rutinas._init(mostCurrent.activityBA);
            if (ini.zValue != 0.0) {
                if (ini.zValue < z1) {
                    z1 = ini.zValue;
                }
                if (ini.zValue > z2) {
                    z2 = ini.zValue;
                }
            }
        }
        double incrementox = pk2 - pk1;
        double incrementoy = z2 - z1;
        // A zero span on either axis would divide by zero in the scale factors, so a flat or
        // single-Pk profile gets the "No hay puntos" message instead.
        if (incrementox != 0.0 && incrementoy != 0.0) {
            // leave a margin before and after on the horizontal axis, and below on the vertical one
            double marginX = incrementox / 15.0;
            double pkStart = pk1 - marginX;
            double pkEnd = pk2 + marginX;
            // The vertical margin is a third of the height span and is added both below z1 and
            // above z2 in scaleY. For z from 100 to 130 the drawn range is 90 to 140.
            double marginY = incrementoy / 3.0;
            double zBase = z1 - marginY;
            double scaleX = Common.PerXToCurrent(100.0F, mostCurrent.activityBA) / (pkEnd - pkStart);
            double scaleY = Common.PerYToCurrent(100.0F, mostCurrent.activityBA) / (z2 + marginY - zBase);

            db._regperfil fp = (db._regperfil) db._profiles.Get(0);
            int xOld = s.ToPixels(mostCurrent.activityBA,
                    (s.ToDouble(mostCurrent.activityBA, fp.Pk) - pkStart) * scaleX);
            int yReal = s.ToPixels(mostCurrent.activityBA, (fp.Z - zBase) * scaleY);
            // Canvas Y grows downward, so heights are flipped against the screen height to put
            // higher Z nearer the top.
            int yOld = Common.PerYToCurrent(100.0F, mostCurrent.activityBA) - yReal;
            mostCurrent._dialog.AddText("Pk. " + fp.Pk);
            int lastPoint = db._profiles.getSize() - 1;
            int i = 1;
            while (i <= lastPoint) {
                db._regperfil point = (db._regperfil) db._profiles.Get(i);
                int x = s.ToPixels(mostCurrent.activityBA,
                        (s.ToDouble(mostCurrent.activityBA, point.Pk) - pkStart) * scaleX);
                int yPoint = s.ToPixels(mostCurrent.activityBA, (point.Z - zBase) * scaleY);
                int y = Common.PerYToCurrent(100.0F, mostCurrent.activityBA) - yPoint;
                canv.DrawLine(xOld, yOld, x, y, Colors.Green, lineWidth);
                i++;
                xOld = x;
                yOld = y;
            }
            mostCurrent._dialog.AddText("");
            int textY = mostCurrent._panel_gps.getHeight();
            String ratio = "Ratio: " + s.FormatNumber(mostCurrent.activityBA, scaleY / scaleX, 2, 10);
            canv.DrawText(mostCurrent.activityBA, ratio, 110, textY, TypefaceWrapper.DEFAULT, fontReduction,
                    Colors.Blue, BA.getEnumFromString(Paint.Align.class, "LEFT"));
            mostCurrent._dialog.AddText("");
            int answer = mostCurrent._dialog.AskYesNo("\u00bfDibujar Rasante?", "", "Si", "", "No",
                    (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                    (Bitmap) Common.Null));
            if (answer == DialogResponse.NEGATIVE) {
                return "";
            }
            // The overlay files share the base name of _filename, with the ".cpl" extension
            // replaced.
            db._loadfile(mostCurrent.activityBA, _filename.replace(".cpl", ".caz"));
            db._loadrecords(mostCurrent.activityBA, _filename.replace(".cpl", ".ca2"));

            // ask for the stretch to draw
            double step = 5.0;
            ini.pkCurrent = pkStart;
            mostCurrent._dialog.SetTitle("Tramo a dibujar");
            // The dialog starts on the padded range, so by default the red line covers the margins
            // as well.
            mostCurrent._dialog.AddField(ini.pkCurrent, "Pk Inicial ", 0.0, 0.0, 3);
            mostCurrent._dialog.AddField(pkEnd, "Pk Final ", 0.0, 0.0, 3);
            mostCurrent._dialog.AddField(5.0, "Ptos cada (mts)", 0.0, 0.0, 0);
            if (mostCurrent._dialog.Show() == 0) {
                return "";
            }
            // Inputs are read from index 1 on, in the order the fields were added. A non-numeric
            // entry keeps the default value.
            if (Common.IsNumber(mostCurrent._dialog._inputs[1])) {
                ini.pkCurrent = s.ToDouble(mostCurrent.activityBA, mostCurrent._dialog._inputs[1]);
            }
            if (Common.IsNumber(mostCurrent._dialog._inputs[2])) {
                pkEnd = s.ToDouble(mostCurrent.activityBA, mostCurrent._dialog._inputs[2]);
            }
            if (Common.IsNumber(mostCurrent._dialog._inputs[3])) {
                step = s.ToDouble(mostCurrent.activityBA, mostCurrent._dialog._inputs[3]);
            }

            // draw the grade line
            double startPk = ini.pkCurrent;
            rutinas._init(mostCurrent.activityBA);
            int xStart = s.ToPixels(mostCurrent.activityBA, (ini.pkCurrent - startPk) * scaleX);
            int zStart = s.ToPixels(mostCurrent.activityBA, (ini.zValue - zBase) * scaleY);
            int yStart = Common.PerYToCurrent(100.0F, mostCurrent.activityBA) - zStart;
            ini.pkCurrent += step;
            while (true) {
                // Sampling stops once the next Pk passes pkEnd, so the last segment can end short
                // of pkEnd. With a step of zero or less this loop never ends.
                if (ini.pkCurrent > pkEnd) {
                    break;
                }
                rutinas._init(mostCurrent.activityBA);
                int x = s.ToPixels(mostCurrent.activityBA, (ini.pkCurrent - startPk) * scaleX);
                int zPixels = s.ToPixels(mostCurrent.activityBA, (ini.zValue - zBase) * scaleY);
                int y = Common.PerYToCurrent(100.0F, mostCurrent.activityBA) - zPixels;
                canv.DrawLine(xStart, yStart, x, y, Colors.Red, lineWidth);
                ini.pkCurrent += step;
                xStart = x;
                yStart = y;
            }
            mostCurrent._dialog.AddText("");
            // Runs only after the red line is drawn; both earlier returns skip it.
            rutinas._finish(mostCurrent.activityBA);
            return "";
        }
        mostCurrent._dialog.ShowMessage("No hay puntos");
        return "";
    }
}
