package topview174.es;

public class moddatum {

    public static String _process_globals() throws Exception {
        state = 0;
        count = 0;
        ready = false;
        label = "";
        // Decode the encoded string value at startup
        label = main.convertBytes(new byte[]{} , 607773);
        return "";
    }
}
