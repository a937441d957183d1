package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.streams.File;

public class modimpxyz {

    public static int lineCount = 0;
    public static String lastText = "";

    /**
     * Resets every module-level counter and text field to zero or an empty string, so a run starts
     * from a clean state.
     */
    public static String _process_globals() throws Exception {
        pageCount = 0;
        lineCount = 0;
        pageCount_0 = 0;
        lineCount_0 = 0;
        currentName = "";
        lastText = "";
        currentText = "";
        // A new reader replaces any earlier one on each call, so no read position carries over
        // between runs.
        reader = new File.TextReaderWrapper();
        return "";
    }

    public static String _frmxml_lineas(BA ba, clsdialog dialog, String type, String tArchivo) throws Exception {
        return "";
    }

    public static String _frmxml_puntos(BA ba, clsdialog dialog, String type, String tArchivo) throws Exception {
        return "";
    }

    public static String _parser_endelement(BA ba, String uri, String name, StringBuilderWrapper sb) throws Exception {
        return "";
    }
}
