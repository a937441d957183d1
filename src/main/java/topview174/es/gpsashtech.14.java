package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsashtech {

    private static gpsashtech mostCurrent = new gpsashtech();

    // Puerto del receptor hacia el que se redirecciona la conexion
    public static String pendingTarget  = "";

    /**
     * Descrip.: Conectarse al servidor via GPRS
     */
    public static String _conexion_ntrip_m2(BA ba, final clsdialog dialogG)
            throws Exception {

        if (!connectAshtech(ba, dialogG)) return "";

        //Seleccionar la Operadora
        mostCurrent.converter._selecc_operadora_y_ntrip(ba, dialogG);

        //Buscar Posición Actual
        String recibido = "";
        mostCurrent.routines.openPort(ba);
        double ts = mostCurrent.routines.getTime(ba);
        while (recibido.equals("")) {
            if (Common.Abs(mostCurrent.routines.getTime(ba) - ts) > 5) {
                break;
            } else {
                dialogG.setStatus("Esperando Posición Actual...");
                String respuesta =
                        mostCurrent.routines.sendCommand(ba, "$PASHQ,GGA" +
                                mostCurrent.fileStrings.lineEnd, 1);
                if (mostCurrent.fileStrings.findIn(ba, respuesta, "GGA") <= 0) {
                    respuesta = mostCurrent.routines.sendCommand(ba, "", 1);
                }
                if (mostCurrent.fileStrings.resultCode(ba, respuesta) > 50) {
                    recibido = respuesta;
                }
            }
        }
        if (recibido.equals("")) {
            recibido = "$GPGGA,173324.00,3722.3853016,N,00603.8373449,W,5,11,0.99,156.0199,M,0.0000,M,,*74";
        }
        final String gga = recibido;

        dialogG.setStatus("Espere...");
        //Buscar Puerto del Receptor Conectado
        List oPorts = mostCurrent.fileStrings.split(ba, "A,B,C,D", ",");
        String pRcv =
                BA.ObjectToString(oPorts.Get(mostCurrent.registry.portIndex - 1));

        //Obtener Modo de Operación
        recibido =
                mostCurrent.routines.sendCommand(ba, "$PASHQ,CPD,MOD" +
                        mostCurrent.fileStrings.lineEnd, 1);
        mostCurrent.fileStrings.findIn(ba, recibido, "CPD,MOD,BAS");
        //Matar Base Activa
        recibido = mostCurrent.routines.sendCommand(ba, "$PASHS,CPD,MOD,OFF" +
                mostCurrent.fileStrings.lineEnd, 1);
        if (mostCurrent.fileStrings.findIn(ba, recibido, "NAK") > 0) {
            Common.Msgbox(BA.ObjectToCharSequence("¡Imposible DesActivar Modo Rover...!"),
                    BA.ObjectToCharSequence(""), ba);
        } else {
            dialogG.showMessage("DesActivando Modo Rover...");
        }

        //Redireccionar puertos
        mostCurrent.routines.sendCommand(ba,
                "$PASHS,CTS," + pendingTarget + ",OFF" + mostCurrent.fileStrings.lineEnd,
                1);
        dialogG.setStatus("Redireccionando " + pRcv + " --> " + pendingTarget);
        mostCurrent.routines.sendCommand(ba,
                "$PASHS,DSY," + pRcv + "," + pendingTarget + mostCurrent.fileStrings.lineEnd,
                1);
        dialogG.setStatus("Redireccionando " + pendingTarget + " --> " + pRcv);
        mostCurrent.routines.sendCommand(ba,
                "$PASHS,DSY," + pendingTarget + "," + pRcv + mostCurrent.fileStrings.lineEnd,
                1);
        dialogG.setStatus("Buscando Modem GPRS...!");
        while (true) {
            //Enviar Comando
            mostCurrent.routines.sendCommand(ba, "\u0003", 0);
            recibido = mostCurrent.routines.sendCommand(ba, "AT" + mostCurrent.fileStrings.lineEnd, 0);
            ts = mostCurrent.routines.getTime(ba);
            while (mostCurrent.fileStrings.resultCode(ba, recibido) < 2 &&
                    !recibido.equals("-54")) {
                if (Common.Abs(mostCurrent.routines.getTime(ba) - ts) > 5) {
                    break;
                }
                recibido = mostCurrent.routines.sendCommand(ba, "", 1);
            }
            if (mostCurrent.fileStrings.findIn(ba, recibido, "OK") > 0 ||
                    mostCurrent.fileStrings.findIn(ba, recibido, "0") > 0 ||
                    mostCurrent.fileStrings.findIn(ba, recibido, "AT") > 0) {
                //Medemo GPRS ok
                dialogG.setStatus("Modem GPRS Presente!");
            } else {
                //Volver al Estado Inicial
                mostCurrent.routines.sendCommand(ba, "\u0003", 0);
                mostCurrent.routines.sendCommand(ba, "ATE0" + mostCurrent.fileStrings.lineEnd,
                        1);
                mostCurrent.routines.sendCommand(ba, "+++" + mostCurrent.fileStrings.lineEnd,
                        1);
                mostCurrent.routines.sendCommand(ba, "AT+WIPCLOSE=2,1" +
                        mostCurrent.fileStrings.lineEnd, 1);
                recibido = mostCurrent.routines.sendCommand(ba, "AT" + mostCurrent.fileStrings.lineEnd, 0);
                ts = mostCurrent.routines.getTime(ba);
                while (mostCurrent.fileStrings.resultCode(ba, recibido) < 2 &&
                        !recibido.equals("-54")) {
                    if (Common.Abs(mostCurrent.routines.getTime(ba) - ts) > 5) {
                        break;
                    }
                    recibido = mostCurrent.routines.sendCommand(ba, "", 1);
                }
                if (mostCurrent.fileStrings.findIn(ba, recibido, "OK") <= 0 &&
                        mostCurrent.fileStrings.findIn(ba, recibido, "0") <= 0) {
                    Common.Msgbox(BA.ObjectToCharSequence("¡Modem GPRS no Presente!"),
                            BA.ObjectToCharSequence(""), ba);
                    break;
                }
                mostCurrent.routines.sendCommand(ba, "AT#CONNECTIONSTOP" +
                        mostCurrent.fileStrings.lineEnd, 1);
                mostCurrent.routines.sendCommand(ba, "", 1);
                //Medemo GPRS OK
                dialogG.setStatus("Modem GPRS Presente!");
            }
            //Activar Respuesta Habilitada
            recibido = mostCurrent.routines.sendCommand(ba, "ATV1" + mostCurrent.fileStrings.lineEnd, 0);
            ts = mostCurrent.routines.getTime(ba);
            while (mostCurrent.fileStrings.resultCode(ba, recibido) < 2) {
                if (Common.Abs(mostCurrent.routines.getTime(ba) - ts) > 5) {
                    break;
                }
                recibido = mostCurrent.routines.sendCommand(ba, "", 1);
            }
            //Eliminar Echoes
            recibido = mostCurrent.routines.sendCommand(ba, "ATE0" + mostCurrent.fileStrings.lineEnd, 0);
            ts = mostCurrent.routines.getTime(ba);
            while (mostCurrent.fileStrings.resultCode(ba, recibido) < 2) {
                if (Common.Abs(mostCurrent.routines.getTime(ba) - ts) > 5) {
                    break;
                }
                recibido = mostCurrent.routines.sendCommand(ba, "", 1);
            }
            //COnexion Transparente
            recibido =
                    mostCurrent.routines.sendCommand(ba, "AT+WASR=0" + mostCurrent.fileStrings.lineEnd,
                            0);
            ts = mostCurrent.routines.getTime(ba);
            while (mostCurrent.fileStrings.resultCode(ba, recibido) < 2) {
                if (Common.Abs(mostCurrent.routines.getTime(ba) - ts) > 5) {
                    break;
                }
                recibido = mostCurrent.routines.sendCommand(ba, "", 1);
            }
            //Sin Control de Flujo
            recibido =
                    mostCurrent.routines.sendCommand(ba, "AT+IFC=0,0" + mostCurrent.fileStrings.lineEnd,
                            0);
            ts = mostCurrent.routines.getTime(ba);
            while (mostCurrent.fileStrings.resultCode(ba, recibido) < 2) {
                if (Common.Abs(mostCurrent.routines.getTime(ba) - ts) > 5) {
                    break;
                }
                recibido = mostCurrent.routines.sendCommand(ba, "", 1);
            }
            //Salvar Parametros Modificados
            recibido = mostCurrent.routines.sendCommand(ba, "AT&W" + mostCurrent.fileStrings.lineEnd, 0);
            ts = mostCurrent.routines.getTime(ba);
            while (mostCurrent.fileStrings.resultCode(ba, recibido) < 2) {
                if (Common.Abs(mostCurrent.routines.getTime(ba) - ts) > 5) {
                    break;
                }
                recibido = mostCurrent.routines.sendCommand(ba, "", 1);
            }
            String pin = mostCurrent.registry._clave_gsm.equals("MGG") ?
                    "0000" : mostCurrent.registry._clave_gsm;
            //Consultar PIN
            recibido =
                    mostCurrent.routines.sendCommand(ba, "AT+CPIN?" + mostCurrent.fileStrings.lineEnd,
                            0);
            ts = mostCurrent.routines.getTime(ba);
            while (recibido.equals("-54") || mostCurrent.fileStrings.resultCode(ba, recibido) < 2) {
                if (Common.Abs(mostCurrent.routines.getTime(ba) - ts) > 5) {
                    break;
                }
                recibido = mostCurrent.routines.sendCommand(ba, "", 1);
            }
            if (mostCurrent.fileStrings.findIn(ba, recibido, "READY") > 0 ||
                    mostCurrent.fileStrings.findIn(ba, recibido, "OK") > 0) {
                dialogG.setStatus("RED Localizada...");
            } else if (mostCurrent.fileStrings.resultCode(ba, pin) > 2) {
                //Registrar Clave
                dialogG.setStatus("Buscando RED...");
                recibido = mostCurrent.routines.sendCommand(ba, "AT+CPIN=" +
                        pin + mostCurrent.fileStrings.lineEnd, 0);
                ts = mostCurrent.routines.getTime(ba);
                while (recibido.equals("-54") || mostCurrent.fileStrings.resultCode(ba, recibido) <
                        2) {
                    if (Common.Abs(mostCurrent.routines.getTime(ba) - ts) > 5) {
                        break;
                    }
                    recibido = mostCurrent.routines.sendCommand(ba, "", 1);
                }
                if (mostCurrent.fileStrings.findIn(ba, recibido, "OK") > 0) {
                    dialogG.setStatus("RED Localizada...");
                    mostCurrent.routines.pause(ba, 3000L);
                } else {
                    Common.Msgbox(BA.ObjectToCharSequence("¡Ha sido imposible Conectarse a la RED!"),
                            BA.ObjectToCharSequence(""), ba);
                    break;
                }
            }

            //Obtener Coberrtura
            recibido = mostCurrent.routines.sendCommand(ba, "AT+CSQ" + mostCurrent.fileStrings.lineEnd,
                    0);
            ts = mostCurrent.routines.getTime(ba);
            while (mostCurrent.fileStrings.resultCode(ba, recibido) < 2) {
                if (Common.Abs(mostCurrent.routines.getTime(ba) - ts) > 5) {
                    break;
                }
                recibido = mostCurrent.routines.sendCommand(ba, "", 1);
            }
            dialogG.showMessage("Covertura: " +
                    mostCurrent.fileStrings.formatSignal(ba, recibido, 6, 3)
                    + " sobre 30");
            dialogG.setStatus("Realizando Conexión GPRS...");
            recibido =
                    mostCurrent.routines.sendCommand(ba, "AT+WOPEN=1" + mostCurrent.fileStrings.lineEnd,
                            0);
            ts = mostCurrent.routines.getTime(ba);
            while (mostCurrent.fileStrings.findIn(ba, recibido, "-54") <= 0 &&
                    mostCurrent.fileStrings.findIn(ba, recibido, "OK") <= 0) {
                if (Common.Abs(mostCurrent.routines.getTime(ba) - ts) > 5) {
                    break;
                }
                recibido = mostCurrent.routines.sendCommand(ba, "", 1);
            }
            mostCurrent.fileStrings.findIn(ba, recibido, "OK");
            recibido =
                    mostCurrent.routines.sendCommand(ba, "AT+WIPCFG=1" + mostCurrent.fileStrings.lineEnd,
                            0);
            ts = mostCurrent.routines.getTime(ba);
            while (mostCurrent.fileStrings.findIn(ba, recibido, "ERROR") <= 0 &&
                    mostCurrent.fileStrings.findIn(ba, recibido, "OK") <= 0) {
                if (Common.Abs(mostCurrent.routines.getTime(ba) - ts) > 5) {
                    break;
                }
                recibido = mostCurrent.routines.sendCommand(ba, "", 1);
            }
            mostCurrent.fileStrings.findIn(ba, recibido, "OK");
            //Servicio GPRS
            recibido =
                    mostCurrent.routines.sendCommand(ba, "AT+WIPBR=1,6" + mostCurrent.fileStrings.lineEnd,
                            0);
            ts = mostCurrent.routines.getTime(ba);
            while (mostCurrent.fileStrings.findIn(ba, recibido, "ERROR") <= 0 &&
                    mostCurrent.fileStrings.findIn(ba, recibido, "OK") <= 0) {
                if (Common.Abs(mostCurrent.routines.getTime(ba) - ts) > 5) {
                    break;
                }
                recibido = mostCurrent.routines.sendCommand(ba, "", 1);
            }
            mostCurrent.fileStrings.findIn(ba, recibido, "OK");
            //Establecer APN
            recibido =
                    mostCurrent.routines.sendCommand(ba, "AT+WIPBR=2,6,11," +
                            BA.ObjectToString(Common.Chr(34)) +
                            mostCurrent.registry._serv_gprs
                            + BA.ObjectToString(Common.Chr(34)) +
                            mostCurrent.fileStrings.lineEnd, 0);
            ts = mostCurrent.routines.getTime(ba);
            while (mostCurrent.fileStrings.findIn(ba, recibido, "ERROR") <= 0 &&
                    mostCurrent.fileStrings.findIn(ba, recibido, "OK") <= 0) {
                if (Common.Abs(mostCurrent.routines.getTime(ba) - ts) > 5) {
                    break;
                }
                recibido = mostCurrent.routines.sendCommand(ba, "", 1);
            }
            mostCurrent.fileStrings.findIn(ba, recibido, "OK");
            //Usuario
            recibido =
                    mostCurrent.routines.sendCommand(ba, "AT+WIPBR=2,6,0," +
                            BA.ObjectToString(Common.Chr(34)) +
                            mostCurrent.registry._user_gprs
                            + BA.ObjectToString(Common.Chr(34)) +
                            mostCurrent.fileStrings.lineEnd, 0);
            ts = mostCurrent.routines.getTime(ba);
            while (mostCurrent.fileStrings.findIn(ba, recibido, "ERROR") <= 0 &&
                    mostCurrent.fileStrings.findIn(ba, recibido, "OK") <= 0) {
                if (Common.Abs(mostCurrent.routines.getTime(ba) - ts) > 5) {
                    break;
                }
                recibido = mostCurrent.routines.sendCommand(ba, "", 1);
            }
            mostCurrent.fileStrings.findIn(ba, recibido, "OK");
            //Clave
            recibido =
                    mostCurrent.routines.sendCommand(ba, "AT+WIPBR=2,6,1," +
                            BA.ObjectToString(Common.Chr(34)) +
                            mostCurrent.registry._pwd_gprs
                            + BA.ObjectToString(Common.Chr(34)) +
                            mostCurrent.fileStrings.lineEnd, 0);
            ts = mostCurrent.routines.getTime(ba);
            while (mostCurrent.fileStrings.findIn(ba, recibido, "ERROR") <= 0 &&
                    mostCurrent.fileStrings.findIn(ba, recibido, "OK") <= 0) {
                if (Common.Abs(mostCurrent.routines.getTime(ba) - ts) > 5) {
                    break;
                }
                recibido = mostCurrent.routines.sendCommand(ba, "", 1);
            }
            mostCurrent.fileStrings.findIn(ba, recibido, "OK");
            //Autentificación
            recibido = mostCurrent.routines.sendCommand(ba, "AT+WIPBR=4,6,0" + mostCurrent.fileStrings.lineEnd,
                    0);
            ts = mostCurrent.routines.getTime(ba);
            while (mostCurrent.fileStrings.findIn(ba, recibido, "ERROR") <= 0 &&
                    mostCurrent.fileStrings.findIn(ba, recibido, "OK") <= 0) {
                if (Common.Abs(mostCurrent.routines.getTime(ba) - ts) > 5) {
                    break;
                }
                recibido = mostCurrent.routines.sendCommand(ba, "", 1);
            }
            mostCurrent.fileStrings.findIn(ba, recibido, "OK");
            for (int i = 0; i <= 10; i++) {
                //Abrir Canal
                dialogG.setStatus("Realizando Conexión NTRIP...");
                recibido =
                        mostCurrent.routines.sendCommand(ba, "AT+WIPCREATE=2,1," +
                                BA.ObjectToString(Common.Chr(34)) +
                                mostCurrent.registry._direcc_ip
                                + BA.ObjectToString(Common.Chr(34)) + "," +
                                mostCurrent.registry._puerto_ip
                                + mostCurrent.fileStrings.lineEnd, 0);
                ts = mostCurrent.routines.getTime(ba);
                while (mostCurrent.fileStrings.findIn(ba, recibido, "ERROR") <= 0 &&
                        mostCurrent.fileStrings.findIn(ba, recibido, "WIPREADY") <= 0) {
                    if (Common.Abs(mostCurrent.routines.getTime(ba) - ts) > 5) {
                        break;
                    }
                    recibido = mostCurrent.routines.sendCommand(ba, "", 1);
                }
                if (mostCurrent.fileStrings.findIn(ba, recibido, "ERROR") > 0) {
                    mostCurrent.routines.pause(ba, 1000L);
                    continue;
                }
                break;
            }

            //Reservar Puerto 1
            recibido =
                    mostCurrent.routines.sendCommand(ba, "AT+WIPDATA=2,1,1" + mostCurrent.fileStrings.lineEnd,
                            0);
            ts = mostCurrent.routines.getTime(ba);
            while (mostCurrent.fileStrings.findIn(ba, recibido, "ERROR") <= 0 &&
                    mostCurrent.fileStrings.findIn(ba, recibido, "CONNECT") <= 0) {
                if (Common.Abs(mostCurrent.routines.getTime(ba) - ts) > 5) {
                    break;
                }
                dialogG.setStatus("Esperando Autoriz.GPRS...");
                recibido = mostCurrent.routines.sendCommand(ba, "", 1);
            }
            if (mostCurrent.fileStrings.findIn(ba, recibido, "CONNECT") > 0) {
                //Leer Lista de Fuantes
                dialogG.setStatus("Leyendo Lista NTRIP...");
                final List oData = new List();
                oData.Initialize();
                String auth = mostCurrent.converter.encodeBase64(ba,
                        mostCurrent.registry._usuario_ip + ":" + mostCurrent.registry._clave_ip);
                recibido =
                        mostCurrent.routines.sendCommand(ba,
                                "GET / HTTP/1.0" + mostCurrent.fileStrings.lineEnd +
                                        "User-Agent: NTRIP GNSSInternetRadio Pocket PC/1.0.0" +
                                        mostCurrent.fileStrings.lineEnd +
                                        "Accept: */*" + mostCurrent.fileStrings.lineEnd +
                                        "Connection: close" + mostCurrent.fileStrings.lineEnd +
                                        mostCurrent.fileStrings.lineEnd, 1);


                dialogG.setStatus("Leyendo Lista NTRIP...");
                List lsoDats = new List();
                lsoDats.Initialize();
                ts = mostCurrent.routines.getTime(ba);
                String sLst = "";
                while (mostCurrent.fileStrings.findIn(ba, recibido, "ENDSOURCETABLE") <= 0) {
                    if (mostCurrent.fileStrings.findIn(ba, recibido, "-54") > 0 &&
                            oData.getSize() >= 2) {
                        break;
                    }
                    if (Common.Abs(mostCurrent.routines.getTime(ba) - ts) > 30) {
                        break;
                    }
                    recibido = mostCurrent.routines.sendCommand(ba, "", 1);

                    if (mostCurrent.fileStrings.findIn(ba, recibido, "STR;") == 1) {
                        lsoDats =
                                mostCurrent.fileStrings.split(ba, recibido, ";");
                        oData.Add(recibido);
                        if (sLst.equals("")) {
                            sLst =
                                    mostCurrent.fileStrings.replaceAll(ba, lsoDats.Get(2), ",", " ");
                        } else {
                            sLst =
                                    sLst + "," +
                                            mostCurrent.fileStrings.replaceAll(ba, lsoDats.Get(2),
                                                    ",", " ");
                        }
                        dialogG.setStatus(recibido);
                    }
                }
                ts = mostCurrent.routines.getTime(ba);
                while (mostCurrent.fileStrings.findIn(ba, recibido, "OK") <= 0) {
                    if (Common.Abs(mostCurrent.routines.getTime(ba) - ts) > 5) {
                        break;
                    }
                    recibido =
                            mostCurrent.routines.sendCommand(ba, "AT+WIPCLOSE=2,1" + mostCurrent.fileStrings.lineEnd,
                                    1);
                    dialogG.setStatus("Cerrando Enlace...");
                }
                if (mostCurrent.registry._fuente_ntrip >= oData.getSize()) {
                    mostCurrent.registry._fuente_ntrip = 0;
                }
                if (oData.getSize() < 1) {
                    mostCurrent.routines.closePort(ba);
                    Common.Msgbox(BA.ObjectToCharSequence("Imposible leer lista..."),
                            BA.ObjectToCharSequence(""), ba);
                    break;
                }
                int i2 = mostCurrent.registry._fuente_ntrip > oData.getSize() ?
                        1 : mostCurrent.registry._fuente_ntrip;
                int rpta = 0;
                while (rpta != 1) {
                    if (i2 <= 0) {
                        i2 = 1;
                    }
                    lsoDats =
                            mostCurrent.fileStrings.split(ba, BA.ObjectToString(oData.Get(i2 - 1)),
                                    ";");
                    dialogG.setTitle("Elija Fuente:     " +
                            BA.NumberToString(i2) + " de "
                            + mostCurrent.fileStrings.toText(ba, oData.getSize()));
                    dialogG.showList(i2, "Lista:", sLst, true, 0);
                    dialogG.showLabel("Mount: ", BA.ObjectToString(lsoDats.Get(1)), 112);
                    dialogG.showLabel("Formato: ", BA.ObjectToString(lsoDats.Get(3)), 150);
                    dialogG.showLabel("", BA.ObjectToString(lsoDats.Get(4)), 150);
                    if (lsoDats.Get(5).equals("0")) {
                        dialogG.showLabel("Señales:", "---------", 0);
                    } else if (lsoDats.Get(5).equals("1")) {
                        dialogG.showLabel("Señales:", " L1", 0);
                    } else {
                        dialogG.showLabel("Señales:", " L1 & L2", 0);
                    }
                    dialogG.showLabel("Constelación:",
                            BA.ObjectToString(lsoDats.Get(6)), 0);
                    dialogG.showLabel("Lat:" + BA.ObjectToString(lsoDats.Get(9)),
                            " Lon:" + BA.ObjectToString(lsoDats.Get(
                                    10)), 0);
                    if (lsoDats.Get(12).equals("0")) {
                        dialogG.showLabel("Solution:", "Base Simple", 110);
                    } else if (lsoDats.Get(12).equals("1")) {
                        dialogG.showLabel("Solution:", "Base Virtual", 110);
                    } else {
                        dialogG.showLabel("Solution:",
                                BA.ObjectToString(lsoDats.Get(12)), 110);
                    }
                    dialogG.showDialog("", 0, "Aceptar", 1, "", 0);
                    rpta = dialogG.getResult();
                    if (rpta == -1) {
                        i2 = dialogG.selectedItems[1];
                    } else if (rpta == 1) {
                        mostCurrent.registry._fuente_ntrip = i2;
                    }
                }
                dialogG.setStatus("Conectando NTRIP...");
                //Abrir Canal
                recibido =
                        mostCurrent.routines.sendCommand(ba, "AT+WIPCREATE=2,1," +
                            BA.ObjectToString(Common.Chr(34)) +
                            mostCurrent.registry._direcc_ip
                            + BA.ObjectToString(Common.Chr(34)) + "," +
                            mostCurrent.registry._puerto_ip
                            + mostCurrent.fileStrings.lineEnd, 0);
                ts = mostCurrent.routines.getTime(ba);


                while (mostCurrent.fileStrings.findIn(ba, recibido, "ERROR") <= 0 &&
                        mostCurrent.fileStrings.findIn(ba, recibido, "WIPREADY") <= 0) {
                    if (Common.Abs(mostCurrent.routines.getTime(ba) - ts) > 5) {
                        break;
                    }
                    recibido = mostCurrent.routines.sendCommand(ba, "", 1);
                }
                if (mostCurrent.fileStrings.findIn(ba, recibido, "WIPREADY") <= 0) {
                    Common.Msgbox(BA.ObjectToCharSequence("¡AT+WIPCREATE=2,1,IP,Puerto no Admitido!" +
                                    mostCurrent.fileStrings.lineEnd +
                                    recibido),
                            BA.ObjectToCharSequence(""), ba);
                    break;
                }
                //Reservar Puerto 1
                recibido =
                        mostCurrent.routines.sendCommand(ba, "AT+WIPDATA=2,1,2" + mostCurrent.fileStrings.lineEnd,
                            0);
                ts = mostCurrent.routines.getTime(ba);
                while (mostCurrent.fileStrings.findIn(ba, recibido, "ERROR") <= 0 &&
                        mostCurrent.fileStrings.findIn(ba, recibido, "CONNECT") <= 0) {
                    if (Common.Abs(mostCurrent.routines.getTime(ba) - ts) > 5) {
                        break;
                    }
                    dialogG.setStatus("Esperando Autoriz.GPRS...");
                    recibido = mostCurrent.routines.sendCommand(ba, "", 1);
                }

                mostCurrent.fileStrings.findIn(ba, recibido, "CONNECT");
                mostCurrent.registry._mount_ip = BA.ObjectToString(lsoDats.Get(1));
                mostCurrent.registry.mountPointCopy = mostCurrent.registry._mount_ip;
                mostCurrent.registry.latitude = BA.ObjectToNumber(lsoDats.Get(9));
                mostCurrent.registry.longitude = BA.ObjectToNumber(lsoDats.Get(10));

                mostCurrent.routines.sendCommand(ba,
                                "GET /" + mostCurrent.registry._mount_ip + " HTTP/1.0" +
                                        mostCurrent.fileStrings.lineEnd +
                                        "User-Agent: NTRIP TopconNtrip/1.0.0" +
                                        mostCurrent.fileStrings.lineEnd +
                                        ((mostCurrent.registry._usuario_ip.equals("")) || (mostCurrent.registry._clave_ip.equals("")) ?
                                                "" :
                                                "Authorization: Basic " + auth
                                                        + mostCurrent.fileStrings.lineEnd) +
                                        "Accept: */*" + mostCurrent.fileStrings.lineEnd +
                                        "Connection: close" + mostCurrent.fileStrings.lineEnd +
                                        mostCurrent.fileStrings.lineEnd +
                                        gga +
                                        mostCurrent.fileStrings.lineEnd, 1);

                recibido =
                        mostCurrent.routines.sendCommand(ba, gga +
                                mostCurrent.fileStrings.lineEnd, 1);

                for (int j = 0; j < 5; j++) {
                    if (mostCurrent.mainModule.stream.BytesAvailable() > 1) {
                        int bufLen = mostCurrent.mainModule.stream.BytesAvailable();
                        if (bufLen > mostCurrent.routines.buffer.length) {
                            bufLen = mostCurrent.routines.buffer.length;
                        }
                        bufLen = mostCurrent.mainModule.stream.ReadBytes(mostCurrent.routines.buffer, 0,
                                bufLen);
                        recibido =
                                Common.BytesToString(mostCurrent.routines.buffer, 0, bufLen, "UTF-8");
                    }

                    if (recibido.equals("")) {
                        mostCurrent.routines.sendCommand(ba, gga + mostCurrent.fileStrings.lineEnd, 0);
                    }

                    dialogG.setStatus("R: " + recibido);
                    mostCurrent.routines.pause(ba, 1000L);
                }

                // Reconocer el formato de correcciones del mountpoint
                lsoDats.Set(3, mostCurrent.fileStrings.toLower(ba, BA.ObjectToString(lsoDats.Get(3))));
                if (mostCurrent.fileStrings.findIn(ba, BA.ObjectToString(lsoDats.Get(3)), "cmr") > 0) {
                    mostCurrent.registry.connectionMode = 1;
                } else if (mostCurrent.fileStrings.findIn(ba, BA.ObjectToString(lsoDats.Get(3)),
                        "rtcm3") > 0 ||
                        mostCurrent.fileStrings.findIn(ba, BA.ObjectToString(lsoDats.Get(3)),
                                "rtcm 3") > 0) {
                    mostCurrent.registry.connectionMode = 4;
                } else if (mostCurrent.fileStrings.findIn(ba, BA.ObjectToString(lsoDats.Get(3)),
                        "rtcm") > 0) {
                    mostCurrent.registry.connectionMode = 2;
                }
                break;
            } else {
                Common.Msgbox(BA.ObjectToCharSequence("¡AT+WIPDATA=2,1,1" +
                                " no Admitido!" + mostCurrent.fileStrings.lineEnd +
                                recibido),
                        BA.ObjectToCharSequence(""), ba);
                break;
            }
        }
        //Limpiar Vista
        dialogG.setStatus("Espere...");
        //Borrar redireccionador base
        dialogG.setStatus("Eliminando " + pRcv + " <---> " + pendingTarget);
        mostCurrent.routines.sendCommand(ba, "$PASHS,DSY,OFF" + mostCurrent.fileStrings.lineEnd, 0);
        mostCurrent.routines.sendCommand(ba, "$PASHS,CTS," + pRcv + ",ON" +
                mostCurrent.fileStrings.lineEnd, 1);
        //Seleccionar Modo
        if (mostCurrent.registry.connectionMode == 1) {
            mostCurrent.routines.sendCommand(ba, "$PASHS,CPD,MOD,ROV" + mostCurrent.fileStrings.lineEnd,
                    1);
        } else if (mostCurrent.registry.connectionMode == 2) {
            mostCurrent.routines.sendCommand(ba, "$PASHS,RTC,REM," + pRcv +
                    mostCurrent.fileStrings.lineEnd, 1);
            mostCurrent.routines.sendCommand(ba, "$PASHS,CPD,MOD,ROV" +
                    mostCurrent.fileStrings.lineEnd, 1);
        } else if (mostCurrent.registry.connectionMode == 3) {
            mostCurrent.routines.sendCommand(ba, "$PASHS,RTC,REM," + pRcv +
                    mostCurrent.fileStrings.lineEnd, 1);
        }
        dialogG.setStatus("");

        return "";
    }
}
