package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsgeomax {

    private static gpsgeomax mostCurrent = new gpsgeomax();

    // Parses a "$PLEIR,ACK" reply and shows a message for a non-zero error code
    public static String _ver_respuesta(BA ba, String respuesta, String titulo)
            throws Exception {

        // The check needs a result greater than zero, so a result of zero is handled the same as
        // not found and the reply is ignored.
        if (FileStrings.indexOfText(ba, respuesta, "$PLEIR,ACK") > 0) {
            List result = new List();
            int errorCode;
            String commandSent;

            // Turning '*' into a field separator puts the checksum in its own field, so the error
            // code is not followed by "*hh". For example, "$PLEIR,ACK,CMD,2*5A" splits into
            // $PLEIR, ACK, CMD, 2, 5A.
            respuesta = respuesta.replace("*", ",");

            result = FileStrings.splitText(ba, respuesta, ",");
            // The reply must have at least four fields after the split; a shorter reply makes Get
            // fail here.
            errorCode = (int) BA.ObjectToNumber(result.Get(3));
            commandSent = BA.ObjectToString(result.Get(2));
            // Code 0 means the command was accepted, so no message is shown. Codes above 12 also
            // fall through with no message.
            if (errorCode == 0) {
            } else if (errorCode == 1) {
                Common.Msgbox(BA.ObjectToCharSequence(titulo + FileStrings.errorPrefix + "Comando " + commandSent + ": " + "Checksum Incorrecto!"),
                        BA.ObjectToCharSequence(""), ba);
            } else if (errorCode == 2) {
                Common.Msgbox(BA.ObjectToCharSequence(titulo + FileStrings.errorPrefix + "Comando " + commandSent + ": " + "Valor Incorrecto!"),
                        BA.ObjectToCharSequence(""), ba);
            } else if (errorCode == 3) {
                Common.Msgbox(BA.ObjectToCharSequence(titulo + FileStrings.errorPrefix + "Comando " + commandSent + ": " + "ID Desconocido!"),
                        BA.ObjectToCharSequence(""), ba);
            } else if (errorCode == 4) {
                Common.Msgbox(BA.ObjectToCharSequence(titulo + FileStrings.errorPrefix + "Comando " + commandSent + ": " + "Dato no Disponible!"),
                        BA.ObjectToCharSequence(""), ba);
            } else if (errorCode == 5) {
                Common.Msgbox(BA.ObjectToCharSequence(titulo + FileStrings.errorPrefix + "Comando " + commandSent + ": " + "Operación no Válida!"),
                        BA.ObjectToCharSequence(""), ba);
            } else if (errorCode == 6) {
                Common.Msgbox(BA.ObjectToCharSequence(titulo + FileStrings.errorPrefix + "Comando " + commandSent + ": " + "Puerto no Disponible en modo 'REMoto!"),
                        BA.ObjectToCharSequence(""), ba);
            } else if (errorCode == 7) {
                Common.Msgbox(BA.ObjectToCharSequence(titulo + FileStrings.errorPrefix + "Comando " + commandSent + ": " + "______!"),
                        BA.ObjectToCharSequence(""), ba);
            } else if (errorCode == 8) {
                Common.Msgbox(BA.ObjectToCharSequence(titulo + FileStrings.errorPrefix + "Comando " + commandSent + ": " + "Error Interno Desconocido!"),
                        BA.ObjectToCharSequence(""), ba);
            } else if (errorCode == 9) {
                Common.Msgbox(BA.ObjectToCharSequence(titulo + FileStrings.errorPrefix + "Comando " + commandSent + ": " + "Error abriendo Fichero!"),
                        BA.ObjectToCharSequence(""), ba);
            } else if (errorCode == 10) {
                Common.Msgbox(BA.ObjectToCharSequence(titulo + FileStrings.errorPrefix + "Comando " + commandSent + ": " + "Espacion insuficiente en Disco!"),
                        BA.ObjectToCharSequence(""), ba);
            } else if (errorCode == 11) {
                Common.Msgbox(BA.ObjectToCharSequence(titulo + FileStrings.errorPrefix + "Comando " + commandSent + ": " + "Time Out!"),
                        BA.ObjectToCharSequence(""), ba);
            } else if (errorCode == 12) {
                Common.Msgbox(BA.ObjectToCharSequence(titulo + FileStrings.errorPrefix + "Comando " + commandSent + ": " + "Mensaje no Disponible!"),
                        BA.ObjectToCharSequence(""), ba);
            }
        }
        // Always returns an empty string, whether or not the reply matched. The only effect of
        // this method is the message box.
        return "";
    }

    /**
     * The dialog argument is not used here, and the result is always an empty string.
     */
    public static String showDialog(BA ba,clsdialog cls) throws Exception{

        return "";
    }
}
