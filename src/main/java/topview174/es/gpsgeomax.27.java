package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsgeomax {
    private static gpsgeomax mostCurrent = new gpsgeomax();
    public static int _canal_radio = 0;

    /**
     * Always returns an empty string; the result lies only in the receiver settings and in the
     * shared channel value.
     */
    public static String _radiomodem_zenith25(BA _ctx, clsdialog _dialog) throws Exception {
        _prepararpuerto(_ctx);
        // Ask the receiver for its configuration to tell a rover from a base
        String _cs = _checksum(_ctx, "PLEIQ,CNF,0,200");
        String _mensaje = "$PLEIQ,CNF,0,200*" + _cs + s._crlf;
        String _respuesta = rutinas._enviarpuerto(_ctx, _mensaje, 1);
        // Any reply containing "Rover" selects the rover model command; anything else, including
        // an empty reply, selects the base command.
        int _esrover = s._instr(_ctx, _respuesta, "Rover") > 0 ? 1 : 0;

        String _csprt = _checksum(_ctx, "PLEIS,PRT,2,10,-1,8,2,0");
        String _mensajeprt = "$PLEIS,PRT,2,10,-1,8,2,0*" + _csprt + s._crlf;
        String _respuestaprt = rutinas._enviarpuerto(_ctx, _mensajeprt, 1);
        if (s._instr(_ctx, _respuestaprt, "ACK,PRT,0") > 0) {
            _dialog._setestado("Puerto Configurado...");
        }

        String _comandomodelo;
        if (_esrover == 1) {
            _comandomodelo = "PLEIS,DPM,102,|Microhard nL400,2";
        } else {
            _comandomodelo = "PLEIS,DPM,101,|Microhard nL400,2";
        }
        String _csmodelo = _checksum(_ctx, _comandomodelo);
        String _mensajemodelo = "$" + _comandomodelo + "*" + _csmodelo + s._crlf;
        String _respuestamodelo = rutinas._enviarpuerto(_ctx, _mensajemodelo, 1);
        if (s._instr(_ctx, _respuestamodelo, "ACK,DPM,0") > 0) {
            _dialog._setmensaje("Modelo Impuesto...");
        } else {
            // A rejected model command is only reported, and the channel dialog still opens.
            Common.Msgbox(BA.ObjectToCharSequence("\u00a1Imposible imponer MODELO...!" + s._crlf + s._crlf + _mensajemodelo
                    + s._crlf + _respuestamodelo), BA.ObjectToCharSequence(""), ba(_ctx));
        }

        String _modelo = "Microhard nL400";
        int _boton = 0;
        while (_boton != 99) {
            _dialog._setestado("Consultando Canal...");
            String _cscanal = _checksum(_ctx, "PLEIQ,DCT,0,200,2");
            String _consulta = "$PLEIQ,DCT,0,200,2*" + _cscanal + s._crlf;
            String _respuestacanal = rutinas._enviarpuertoespera(_ctx, _consulta, 1, true, 20, "Consultando Canal...");
            if (s._instr(_ctx, _respuestacanal, "PLEIR,DCT,2") > 0) {
                _dialog._setmensaje("Consultando Canales...");
                // Drop the trailing checksum characters before splitting the fields
                List _campos = s._split(_ctx,
                        s._left(_ctx, _respuestacanal, s._len(_ctx, _respuestacanal) - 3), ",");
                // Field 3 carries the radio model, which is sent back unchanged when the channel
                // is set.
                _modelo = BA.ObjectToString(_campos.Get(3));
                if (s._val(_ctx, BA.ObjectToString(_campos.Get(5))) > 100.0) {
                    // The channel comes as an unsigned 32-bit value; turn it into a signed one
                    _canal_radio = (int) (s._val(_ctx, BA.ObjectToString(_campos.Get(5))) - 4.294967296E09);
                } else {
                    _canal_radio = (int) BA.ObjectToNumber(_campos.Get(5));
                }
            } else {
                Common.Msgbox(BA.ObjectToCharSequence("\u00a1Imposible Consultar Canales...!" + s._crlf + s._crlf + _consulta
                        + s._crlf + _respuestacanal), BA.ObjectToCharSequence(""), ba(_ctx));
            }
            _dialog._setestado("");
            _dialog._settitulo(_modelo);
            // The list runs from -20 to 20, so adding 21 turns channel -20 into entry 1 and
            // channel 20 into entry 41.
            _dialog._agregarlista(_canal_radio + 21, "Canal:",
                    "-20,-19,-18,-17,-16,-15,-14,-13,-12,-11,-10,-9,-8,-7,-6,-5,-4,-3,-2,-1,0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20",
                    false, 0);
            _dialog._setbotones("Imponer", 13, "Salir", 27, "", 0);
            _boton = _dialog._mostrar();
            // Button values 0 and 2 leave without sending anything; any other value except 99
            // sends the chosen channel and asks again.
            if (_boton == 0 || _boton == 2) {
                return "";
            }
            _dialog._setestado("Espere...");
            // Reverses the offset used when filling the list, so entry 16 becomes channel -5.
            _canal_radio = _dialog._seleccion[1] - 21;
            String _comandocanal = "PLEIS,DCT,2," + _modelo + ",1," + s._inttostr(_ctx, _canal_radio);
            String _cscomando = _checksum(_ctx, _comandocanal);
            String _envio = "$" + _comandocanal + "*" + _cscomando + s._crlf;
            // The reply is not read here, because the polling loop below waits for the
            // acknowledgement itself.
            rutinas._enviarpuerto(_ctx, _envio, 0);
            String _inicio = BA.NumberToString(rutinas._tiempoactual(_ctx));
            String _ack = "";
            // Poll the port until a reply arrives or the time limit passes
            while (true) {
                // The loop ends when any non-empty reply arrives or more than 10 time units pass
                // since sending; Abs keeps it bounded even if the clock value goes backwards.
                if (Common.Abs(rutinas._tiempoactual(_ctx) - Double.parseDouble(_inicio)) > 10.0 || !_ack.equals("")) {
                    break;
                }
                _ack = rutinas._enviarpuerto(_ctx, "", 1);
            }
            if (s._instr(_ctx, _ack, "ACK,DCT,0") > 0) {
                _dialog._setmensaje("Canal Impuesto...");
            } else {
                String _canaltexto = BA.NumberToString(_canal_radio);
                Common.Msgbox(BA.ObjectToCharSequence("Imposible Imponer Canal " + _canaltexto + s._crlf + s._crlf + _envio
                        + s._crlf + _ack), BA.ObjectToCharSequence(""), ba(_ctx));
            }
        }
        return "";
    }

    private static BA ba(BA _ctx) {
        return _ctx;
    }
}
