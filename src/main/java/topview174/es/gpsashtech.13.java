package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsashtech {

    private static gpsashtech mostCurrent = new gpsashtech();
    public static String lastMessage= "";
    public static String redirectTo="";

    
    public static String _conexion_gsm(BA ba, clsdialog cLogs) throws Exception {
        String result;
        String resp;
        double ts;
        String mensaje;

        result = "";
        // When the receiver connection fails, nothing is sent to the device and the empty string
        // is returned, so the caller sees the same value as on success.
        if (connectAshtech(ba, cLogs) == false) {
            return "";
        }
        cLogs.setStatus("Espere.....");
        List _valores = new List();
        s fsb = mostCurrent.fileStrings;
        _valores = fsb.split(ba, "A,B,C,D", ",");
        ini dra = mostCurrent.registry;
        // gsmPort is 1-based and picks A..D from the split list, so gsmPort 2 gives "B". A value
        // outside 1..4 makes Get fail before any command is sent.
        mensaje = BA.ObjectToString(_valores.Get(dra.gsmPort-1));
        rutinas lrb = mostCurrent.routines;
        s fsc = mostCurrent.fileStrings;
        resp = lrb.sendCommand(ba, "$PASHQ,CPD,MOD" + fsc.terminator, 1);
        s fsd = mostCurrent.fileStrings;
        // The receiver's current mode is captured here, before it is turned off, so the closing
        // steps can put it back as a base when it answered BAS and as a rover otherwise.
        boolean anonymousFlag = fsd.contains(ba, resp, "CPD,MOD,BAS") > 0;
        rutinas lrc = mostCurrent.routines;
        s fse = mostCurrent.fileStrings;
        // The NAK is only reported. The redirect and the modem dialogue still run even if the mode
        // could not be turned off.
        resp = lrc.sendCommand(ba, "$PASHS,CPD,MOD,OFF" + fse.terminator, 1);
        s fsf = mostCurrent.fileStrings;
        if (fsf.contains(ba, resp, "NAK") > 0) {
            Common.Msgbox(BA.ObjectToCharSequence("¡Imposible DesActivar Modo Rover...!"), BA.ObjectToCharSequence(""), ba);
        }
        else 
        {
            cLogs.showMessage( "DesActivando Modo Rover..." );
        }
        cLogs.setStatus( "Redireccionando " + redirectTo + " --> " + mensaje );
        s fsg = mostCurrent.fileStrings;
        rutinas lrd = mostCurrent.routines;
        // Routing is set in both directions, redirectTo to the modem port and back again, so the
        // handset traffic passes through the receiver. Both links are removed together by DSY,OFF
        // at the end.
        resp = lrd.sendCommand(ba, "$PASHS,DSY," + redirectTo + "," + mensaje + fsg.terminator, 1);
        cLogs.setStatus( "Redireccionando " + mensaje + " --> " + redirectTo );
        s fsh = mostCurrent.fileStrings;
        rutinas lre = mostCurrent.routines;
        resp = lre.sendCommand(ba, "$PASHS,DSY," + mensaje + "," + redirectTo + fsh.terminator, 1);
        cLogs.setStatus( "Buscando Modem GSM...!");
        s fsi = mostCurrent.fileStrings;
        rutinas lrf = mostCurrent.routines;
        resp = lrf.sendCommand(ba, "AT" + fsi.terminator, 0);
        rutinas lrg = mostCurrent.routines;
        ts = lrg.elapsedSeconds(ba);
        // The loop keeps polling until the reply is longer than two characters or is "-54", and
        // gives up after 5 seconds. Abs keeps the timeout working if the elapsed counter goes
        // backwards.
        while (!((s.codeOf(ba, resp) > 2) || resp.equals("-54"))) {
            rutinas lrh = mostCurrent.routines;
            if ((Common.Abs(lrh.elapsedSeconds(ba) - ts)) > 5.0) {
                break;
            }
            rutinas lri = mostCurrent.routines;
            resp = lri.sendCommand(ba, "", 1);
        }
        s fsj = mostCurrent.fileStrings;
        // "0" is accepted as well as "OK" because a modem in numeric result mode answers 0. An
        // echoed "AT" also proves that a modem is on the line.
        if ((fsj.contains(ba, resp, "OK") > 0) || (fsj.contains(ba,resp,"0")>0) || (fsj.contains(ba, resp, "AT") > 0)) {
            cLogs.showMessage("Modem GSM Presente!");
            rutinas lrj = mostCurrent.routines;
            s fsk = mostCurrent.fileStrings;
            // Each setup command uses the same wait-up-to-5-seconds poll. The replies are not
            // checked, so a failed ATV1, ATS0=1, ATE0 or AT&W does not stop the sequence.
            resp = lrj.sendCommand(ba, "ATV1" + fsk.terminator, 0);
            rutinas lrk = mostCurrent.routines;
            ts = lrk.elapsedSeconds(ba);
            while (!(s.codeOf(ba, resp) > 2)) {
                rutinas lrl = mostCurrent.routines;
                if ((Common.Abs(lrl.elapsedSeconds(ba) - ts)) > 5.0) {
                    break;
                }
                rutinas lrm = mostCurrent.routines;
                resp = lrm.sendCommand(ba, "", 1);
            }
            s fsl = mostCurrent.fileStrings;
            rutinas lrn = mostCurrent.routines;
            resp = lrn.sendCommand(ba, "ATS0=1" + fsl.terminator, 0);
            rutinas lro = mostCurrent.routines;
            ts = lro.elapsedSeconds(ba);
            while (!(s.codeOf(ba, resp) > 2)) {
                rutinas lrp = mostCurrent.routines;
                if ((Common.Abs(lrp.elapsedSeconds(ba) - ts)) > 5.0) {
                    break;
                }
                rutinas lrq = mostCurrent.routines;
                resp = lrq.sendCommand(ba, "", 1);
            }
            s fsm = mostCurrent.fileStrings;
            rutinas lrr = mostCurrent.routines;
            resp = lrr.sendCommand(ba, "ATE0" + fsm.terminator, 0);
            rutinas lrs = mostCurrent.routines;
            ts = lrs.elapsedSeconds(ba);
            while (!(s.codeOf(ba, resp) > 2)) {
                rutinas lrt = mostCurrent.routines;
                if ((Common.Abs(lrt.elapsedSeconds(ba) - ts)) > 5.0) {
                    break;
                }
                rutinas lru = mostCurrent.routines;
                resp = lru.sendCommand(ba, "", 1);
            }
            s fsn = mostCurrent.fileStrings;
            rutinas lrv = mostCurrent.routines;
            resp = lrv.sendCommand(ba, "AT&W" + fsn.terminator, 0);
            rutinas lrw = mostCurrent.routines;
            ts = lrw.elapsedSeconds(ba);
            while (!(s.codeOf(ba, resp) > 2)) {
                rutinas lrx = mostCurrent.routines;
                if ((Common.Abs(lrx.elapsedSeconds(ba) - ts)) > 5.0) {
                    break;
                }
                rutinas lry = mostCurrent.routines;
                resp = lry.sendCommand(ba, "", 1);
            }
            ini drb = mostCurrent.registry;
            // The PIN is sent only when the stored key is longer than two characters. An empty or
            // short key skips network registration entirely.
            if (s.codeOf(ba, drb._clave_gsm) > 2) {
                cLogs.setStatus("Buscando RED...");
                rutinas lrz = mostCurrent.routines;
                ini drc = mostCurrent.registry;
                s fsp = mostCurrent.fileStrings;
                resp = lrz.sendCommand(ba, "AT+CPIN=" + drc._clave_gsm + fsp.terminator, 0);
                rutinas lraa = mostCurrent.routines;
                ts = lraa.elapsedSeconds(ba);
                while (true) {
                    // This loop waits while the reply is "-54" or shorter than two characters.
                    // Note that this threshold differs from the "> 2" test used by the other
                    // loops.
                    if (!(resp.equals("-54") || (s.codeOf(ba, resp) < 2))) {
                        break;
                    }
                    rutinas lrab = mostCurrent.routines;
                    if ((Common.Abs(lrab.elapsedSeconds(ba) - ts)) > 5.0) {
                        break;
                    }
                    rutinas lrac = mostCurrent.routines;
                    resp = lrac.sendCommand(ba, "", 1);
                }
                s fsr = mostCurrent.fileStrings;
                if (fsr.contains(ba, resp, "OK") > 0) {
                    cLogs.showMessage("RED Localizada...");
                } else {
                    Common.Msgbox(BA.ObjectToCharSequence("¡Ha sido imposible Conectar(dlg)se a la RED!"), BA.ObjectToCharSequence(""), ba);
                }
            }
            rutinas lrad = mostCurrent.routines;
            s fss = mostCurrent.fileStrings;
            resp = lrad.sendCommand(ba, "AT+CSQ" + fss.terminator, 0);
            rutinas lrae = mostCurrent.routines;
            ts = lrae.elapsedSeconds(ba);
            while (!(s.codeOf(ba, resp) > 2)) {
                rutinas lraf = mostCurrent.routines;
                if ((Common.Abs(lraf.elapsedSeconds(ba) - ts)) > 5.0) {
                    break;
                }
                rutinas lrag = mostCurrent.routines;
                resp = lrag.sendCommand(ba, "", 1);
            }
            s fst = mostCurrent.fileStrings;
            // The signal value is taken as three characters from position 6 of the CSQ reply and
            // shown against a maximum of 30.
            cLogs.showMessage("Covertura: " + fst.partOf(ba, resp, 6, 3) + " sobre 30");
            // Si la llamada falla no se leen más respuestas del módem
            callAttempt: {
                ini drd = mostCurrent.registry;
                // Only a number of exactly nine characters is dialled. Any other length shows the
                // stored number and skips the call, but the two follow-up reads below still run.
                if (s.codeOf(ba, drd.phoneNumber) == 9) {
                    cLogs.setStatus("Realizando LLamada...");
                    ini dre = mostCurrent.registry;
                    s fsv = mostCurrent.fileStrings;
                    rutinas lrah = mostCurrent.routines;
                    resp = lrah.sendCommand(ba, "ATD" + dre.phoneNumber + fsv.terminator, 0);
                    rutinas lrai = mostCurrent.routines;
                    ts = lrai.elapsedSeconds(ba);
                    while (true) {
                        // Dialling waits while the reply is "-54" or at most one character long,
                        // with the same 5-second limit.
                        if (!(resp.equals("-54") || (s.codeOf(ba, resp) <= 1))) {
                            break;
                        }
                        rutinas lraj = mostCurrent.routines;
                        if ((Common.Abs(lraj.elapsedSeconds(ba) - ts)) > 5.0) {
                            break;
                        }
                        rutinas lrak = mostCurrent.routines;
                        resp = lrak.sendCommand(ba, "", 1);
                    }
                    s fsx = mostCurrent.fileStrings;
                    if (fsx.contains(ba, resp, "CONNECT") > 0) {
                        cLogs.showMessage("¡Conexión Telefónica Correcta...!");
                    } else {
                        s fsy = mostCurrent.fileStrings;
                        if (fsy.contains(ba, resp, "BUSY") > 0) {
                            s fsz = mostCurrent.fileStrings;
                            s fsaa = mostCurrent.fileStrings;
                            s fsab = mostCurrent.fileStrings;
                            Common.Msgbox(BA.ObjectToCharSequence("¡Ha sido imposible efectuar la Conexión!" + fsz.terminator + fsaa.terminator + "¡Teléfono Ocupado!" + fsab.terminator + resp), BA.ObjectToCharSequence(""), ba);
                        } else {
                            s fsac = mostCurrent.fileStrings;
                            s fsad = mostCurrent.fileStrings;
                            s fsae = mostCurrent.fileStrings;
                            Common.Msgbox(BA.ObjectToCharSequence("¡Ha sido imposible efectuar la Conexión!" + fsac.terminator + fsad.terminator + "¡No Responde!" + fsae.terminator + resp), BA.ObjectToCharSequence(""), ba);
                        }
                        // A failed call leaves the block here and skips the follow-up reads. The
                        // cleanup after the block still runs.
                        break callAttempt;
                    }
                } else {
                    s fsaf = mostCurrent.fileStrings;
                    ini drf = mostCurrent.registry;
                    Common.Msgbox(BA.ObjectToCharSequence("¡Numero de Teléfono InCorrecto!" + fsaf.terminator + "Telf:" + drf.phoneNumber), BA.ObjectToCharSequence(""), ba);
                }
                // After a call, two further reads are made. lastMessage is cleared before each
                // read so that every status line shows only the text from that read.
                for(int i = 0; i < 2; i++) {
                    lastMessage = "";
                    rutinas lral = mostCurrent.routines;
                    lral.sendCommand(ba, "", 1);
                    cLogs.setStatus( "R:" + lastMessage );
                }
            }
        } else {
            Common.Msgbox(BA.ObjectToCharSequence("¡Modem GSM no Presente!"), BA.ObjectToCharSequence(""), ba);
        }
        // This cleanup runs on every path after the connection was opened, including when no modem
        // is found: routing is removed, the port is set back to CTS ON, and the receiver mode is
        // restored.
        cLogs.setStatus("Espere...");
        cLogs.setStatus("Eliminando " + mensaje + " <---> " + redirectTo);
        s fsag = mostCurrent.fileStrings;
        rutinas lram = mostCurrent.routines;
        resp = lram.sendCommand(ba, "$PASHS,DSY,OFF" + fsag.terminator, 0);
        rutinas lran = mostCurrent.routines;
        s fsah = mostCurrent.fileStrings;
        lran.sendCommand(ba, "$PASHS,CTS," + mensaje + ",ON" + fsah.terminator, 1);
        if (anonymousFlag == true) {
            cLogs.setStatus("Activando Modo RTK Base...");
            rutinas lrap = mostCurrent.routines;
            s fsai = mostCurrent.fileStrings;
            resp = lrap.sendCommand(ba, "$PASHS,CPD,MOD,BAS" + fsai.terminator, 1);
            s fsaj = mostCurrent.fileStrings;
            if (fsaj.contains(ba, resp, "NAK") > 0) {
                Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Activar Modo Base...!"), BA.ObjectToCharSequence(""), ba);
            }
            else 
            {
                cLogs.showMessage( "Activando Modo Base..." );
            }
        } else {
            cLogs.setStatus("Activando Modo Rover...");
            rutinas lraq = mostCurrent.routines;
            s fsak = mostCurrent.fileStrings;
            resp = lraq.sendCommand(ba, "$PASHS,CPD,MOD,ROV" + fsak.terminator, 1);
            s fsal = mostCurrent.fileStrings;
            if (fsal.contains(ba, resp, "NAK") > 0) {
                Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Activar Modo Rover...!"), BA.ObjectToCharSequence(""), ba);
            }
            else 
            {
                cLogs.showMessage( "Activando Modo Rover..." );
            }
        }
        cLogs.setStatus( "" );
        // result is never assigned after it is set to empty, so this method always returns "".
        return result;
    }
    
    // Conexión Ntrip
    public static String _conexion_ntrip(BA ba, clsdialog cDlg) throws Exception {
        // The dialog lists two Wavecom models. Only choices 1 and 2 are handled, and any other
        // selection does nothing.
        cDlg.setModemName("Modem Wavecom");
        cDlg.addItem("", "Fastrack M1306B", 400);
        cDlg.addItem("", "Fastrack SUPREME", 400);
        int modelModem;
        modelModem = cDlg.selectedOption();
        if (modelModem==1) {
            _conexion_ntrip_m1(ba, cDlg);
        }
        else if (modelModem==2) {
            _conexion_ntrip_m2(ba, cDlg);
        }
        return "";
    }
    
}
