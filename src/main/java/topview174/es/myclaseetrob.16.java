package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class myclaseetrob {
    private static myclaseetrob mostCurrent = new myclaseetrob();
    public static double _lc_old = 0.0;
    public static double _sd_old = 0.0;
    public static double _ultima_consulta_lock = 0.0;
    public static int _lock_status = 0;

    public static String _seguimiento_stonex_r80_old(BA ba, clsdialog f) throws Exception {
        List bloque = null;
        String registro = "";
        String valstatus = "";
        String l = "";
        String c = "";
        String esperar = "";

        bloque = new List();
        Common.DoEvents();
        // The tracking setup is resent only when the measured distance has moved more than 60 from
        // the value stored at the last reset. The value is reset at the end of this block, so the
        // setup does not repeat on the next call.
        if (Common.Abs(mostCurrent._ini._distancia - mostCurrent._rutinas._medirdistancia(ba)) > 60.0) {
            f._setstatus("Activando Seguimiento...! LS:" + BA.NumberToString(_lock_status));
            mostCurrent._rutinas._separador = BA.ObjectToString(Common.Chr(10));
            mostCurrent._rutinas._enviarcomandoconespera(ba, "%R1Q,50023,50023:" + mostCurrent._s._sufijo, 1, false, 2, "");
            mostCurrent._rutinas._enviarcomandoconespera(ba, "%R1Q,2008,2008:3,0" + mostCurrent._s._sufijo, 1, false, 2, "");
            if (mostCurrent._myclaseet._act_luzguia) {
                mostCurrent._rutinas._enviarcomando(ba, "%R1Q,1059:3" + mostCurrent._s._sufijo, 1);
            } else {
                mostCurrent._rutinas._enviarcomando(ba, "%R1Q,1059:0" + mostCurrent._s._sufijo, 1);
            }
            registro = mostCurrent._rutinas._enviarcomando(ba, "%R1Q,50005,50005:" + mostCurrent._s._sufijo, 1);
            // battery level check
            if (mostCurrent._s._indexof(ba, registro, "%R1P,0,50005:0") > 0) {
                valstatus = BA.ObjectToString(mostCurrent._s._dividir(ba, registro, ":").Get(1));
                bloque = mostCurrent._s._dividir(ba, valstatus, ",");
                // The second comma-separated field of the reply is taken as the battery
                // percentage. Below 20 the user is warned with a sound and a modal message.
                if (BA.ObjectToNumber(bloque.Get(1)) < 20.0) {
                    mostCurrent._rutinas._sonido_nav(ba);
                    Common.Msgbox(BA.ObjectToCharSequence("Batería Baja: " + mostCurrent._s._formatear(ba, bloque.Get(1), 0, 15) + "%"), BA.ObjectToCharSequence("Atención...!"), ba);
                }
            }
            // This block has no effect: the local variable it assigns is never read.
            if (mostCurrent._myclaseet._contadorlock != 0) {
                int contador = mostCurrent._myclaseet._contadorlock;
            }
            mostCurrent._rutinas._enviarcomando(ba, "%R1Q,50011,50011:" + BA.NumberToString(mostCurrent._myclaseet._contadorlock) + mostCurrent._s._sufijo, 1);
            mostCurrent._rutinas._enviarcomandoconespera(ba, "%R1Q,18007,18007:1" + mostCurrent._s._sufijo, 1, true, 5, "Activando Lock Mode!");
            // Lock levels of 2 or less select mode 6 and send the value 3. Higher levels select
            // mode 7 and send the value 1. This same pair is repeated after every search option
            // below.
            if (mostCurrent._myclaseet._nivellock <= 2) {
                mostCurrent._rutinas._enviarcomandoconespera(ba, "%R1Q,2020,2020:6" + mostCurrent._s._sufijo, 1, false, 2, "");
                mostCurrent._rutinas._enviarsinrespuesta(ba, "%R1Q,50022,50022:3" + mostCurrent._s._sufijo);
            } else {
                mostCurrent._rutinas._enviarcomandoconespera(ba, "%R1Q,2020,2020:7" + mostCurrent._s._sufijo, 1, false, 2, "");
                mostCurrent._rutinas._enviarsinrespuesta(ba, "%R1Q,50022,50022:1" + mostCurrent._s._sufijo);
            }
            mostCurrent._ini._distancia = mostCurrent._rutinas._medirdistancia(ba);
        }
        // A lock-state query is sent without waiting for the reply once the distance has moved
        // more than 1 since the last query. The reply is parsed later, when it arrives through the
        // branch at line 95.
        if (Common.Abs(mostCurrent._rutinas._medirdistancia(ba) - _ultima_consulta_lock) > 1.0) {
            mostCurrent._rutinas._enviarsinrespuesta(ba, "%R1Q,6021,6021:" + mostCurrent._s._sufijo);
            _ultima_consulta_lock = mostCurrent._rutinas._medirdistancia(ba);
        }
        // An empty command reads whatever reply is already waiting. Which branch runs below
        // depends on that reply's prefix, so only one kind of reply is handled per call.
        registro = mostCurrent._rutinas._enviarcomando(ba, "", 1);
        if (mostCurrent._s._indexof(ba, registro, "%R1P,50022,50022:0") > 0) {
            valstatus = BA.ObjectToString(mostCurrent._s._dividir(ba, registro, ":").Get(1));
            bloque = mostCurrent._s._dividir(ba, valstatus, ",");
            l = BA.ObjectToString(bloque.Get(1));
            c = BA.ObjectToString(bloque.Get(2));
            // radians to gons
            mostCurrent._ini._angulo = mostCurrent._s._adouble(ba, c) * 200.0 / Math.PI;
            mostCurrent._ini._acimut = mostCurrent._s._adouble(ba, l) * 200.0 / Math.PI;
            // A zenith reading above 200 gons is mirrored to 400 minus the reading, and the
            // horizontal angle is turned by 200. For example, zenith 300 and azimuth 50 become
            // zenith 100 and azimuth 250 (50 - 200 = -150, plus 400).
            if (mostCurrent._ini._angulo > 200.0) {
                mostCurrent._ini._angulo = 400.0 - mostCurrent._ini._angulo;
                mostCurrent._ini._acimut -= 200.0;
                if (mostCurrent._ini._acimut < 0.0) {
                    mostCurrent._ini._acimut += 400.0;
                }
            }
            f._la_old = mostCurrent._ini._acimut;
            f._lc_old = mostCurrent._ini._angulo;
            if (mostCurrent._s._indexof(ba, mostCurrent._ini._giprint_txt, "Activando Seguimiento") > 0) {
                f._setstatus("");
            }
        } else if (mostCurrent._s._indexof(ba, registro, "%R1P,50022,50022:1") > 0) {
            valstatus = BA.ObjectToString(mostCurrent._s._dividir(ba, registro, ":").Get(1));
            bloque = mostCurrent._s._dividir(ba, valstatus, ",");
            _sd_old = mostCurrent._ini._dist_inclinada;
            // The offset is divided by 1000 before it is added. For example, a reading of 12.345
            // with an offset of 35 gives 12.380.
            mostCurrent._ini._dist_inclinada = BA.ObjectToNumber(bloque.Get(1)) + mostCurrent._ini._desfase / 1000.0;
            mostCurrent._rutinas._refrescarpantalla(ba);
            // A fresh distance resets the reading counter and the movement baseline.
            mostCurrent._ini._contador_lecturas = 0;
            mostCurrent._ini._distancia = mostCurrent._rutinas._medirdistancia(ba);
            if (mostCurrent._s._indexof(ba, mostCurrent._ini._giprint_txt, "Distancia no Actualizada...") > 0) {
                f._setstatus("");
            }
        } else if (mostCurrent._s._indexof(ba, registro, "%R1P,0,6021:") > 0) {
            valstatus = BA.ObjectToString(mostCurrent._s._dividir(ba, registro, ":").Get(1));
            // The second field of the lock-state reply becomes the lock status. The tests below
            // read it as follows: 0 means the prism is lost, 1 means locked, and 4 or more starts
            // recovery.
            _lock_status = (int) BA.ObjectToNumber(mostCurrent._s._dividir(ba, valstatus, ",").Get(1));
        }
        // For station and resection models, lock status 1 applies fine adjustment, then resets and
        // returns before any lock-loss handling runs.
        if (mostCurrent._s._indexof(ba, mostCurrent._ini._modelo, "Estac") > 0 || mostCurrent._s._indexof(ba, mostCurrent._ini._modelo, "Trisecci") > 0) {
            if (_lock_status == 1) {
                mostCurrent._rutinas._enviarcomandoconespera(ba, "%R1Q,9037,79:0.02607521902479528,0.02607521902479528,1" + mostCurrent._s._sufijo, 1, true, 10, "Aplicando Ajuste Fino. Espere...!");
                mostCurrent._rutinas._enviarcomando(ba, "%R1Q,50023,50023:" + mostCurrent._s._sufijo, 1);
                mostCurrent._rutinas._enviarcomando(ba, "%R1Q,2008,2008:3,0" + mostCurrent._s._sufijo, 1);
                mostCurrent._myclaseet._resetear(ba);
                mostCurrent._rutinas._enviarcomando(ba, "%R1Q,2020,2020:6" + mostCurrent._s._sufijo, 1);
                return "";
            }
        }
        // the prism-lost menu below is only reached with a lost lock or no measured distance
        if (!(_lock_status >= 4 && Common.Abs(mostCurrent._ini._distancia - mostCurrent._rutinas._medirdistancia(ba)) > 5.0)) {
            if (mostCurrent._ini._dist_inclinada != 0.0) {
                // While locked, and within 20 of the last baseline, the method returns quietly. A
                // stale-distance warning is shown only after more than 2 of movement.
                if (_lock_status >= 1 && Common.Abs(mostCurrent._ini._distancia - mostCurrent._rutinas._medirdistancia(ba)) < 20.0) {
                    if (Common.Abs(mostCurrent._ini._distancia - mostCurrent._rutinas._medirdistancia(ba)) > 2.0) {
                        f._setstatus("Distancia no Actualizada...! LS:" + BA.NumberToString(_lock_status));
                    }
                    return "";
                }
                if (_lock_status == 0 && Common.Abs(mostCurrent._ini._distancia - mostCurrent._rutinas._medirdistancia(ba)) > 5.0) {
                    f._setstatus("Prisma Perdido...! LS:" + BA.NumberToString(_lock_status));
                    return "";
                }
                return "";
            }
        }
        mostCurrent._rutinas._enviarcomando(ba, "%R1Q,1059,1059:3" + mostCurrent._s._sufijo, 1);
        mostCurrent._rutinas._refrescarpantalla(ba);
        f._showmessage("Prisma Perdido. Espere...! LS:" + BA.NumberToString(_lock_status) + " Sd:" + mostCurrent._s._formatear(ba, mostCurrent._ini._dist_inclinada, 2, 15));
        f._setstatus("Prisma Perdido. Espere...! LS:" + BA.NumberToString(_lock_status) + " Sd:" + mostCurrent._s._formatear(ba, mostCurrent._ini._dist_inclinada, 2, 15));
        mostCurrent._rutinas._enviarcomando(ba, "%R1Q,50023,50023:" + mostCurrent._s._sufijo, 1);
        mostCurrent._rutinas._enviarcomando(ba, "%R1Q,2008,2008:3,0" + mostCurrent._s._sufijo, 1);
        f._showtitle("Prisma Perdido");
        f._addmenuitem("", "Busqueda 360º(PS) -->>", 400);
        f._addmenuitem("", "<<-- Busqueda 360º(PS)", 400);
        f._addmenuitem("", "Busqueda Zonal", 400);
        if (mostCurrent._ini._tipoequipo.equals("Taquimet")) {
            f._addmenuitem("", "Ultimo Pto Grabado", 400);
        }
        if (mostCurrent._ini._tipoequipo.equals("Taquimet")) {
            f._addmenuitem("", "Picar en Pantalla", 400);
        }
        // The options are numbered in the order the items were added. Options 3 to 5 exist only if
        // the two "Taquimet" items were added, so on other equipment types only options 0 to 2 can
        // be chosen.
        int opcion = f._gpssokkiadialog();
        if (opcion == 0) {
            mostCurrent._rutinas._enviarcomandoconespera(ba, "%R1Q,18007,18007:1" + mostCurrent._s._sufijo, 1, true, 5, "Activando Lock Mode!");
            if (mostCurrent._myclaseet._nivellock <= 2) {
                mostCurrent._rutinas._enviarcomandoconespera(ba, "%R1Q,2020,2020:6" + mostCurrent._s._sufijo, 1, false, 2, "");
                mostCurrent._rutinas._enviarsinrespuesta(ba, "%R1Q,50022,50022:3" + mostCurrent._s._sufijo);
            } else {
                mostCurrent._rutinas._enviarcomandoconespera(ba, "%R1Q,2020,2020:7" + mostCurrent._s._sufijo, 1, false, 2, "");
                mostCurrent._rutinas._enviarsinrespuesta(ba, "%R1Q,50022,50022:1" + mostCurrent._s._sufijo);
            }
            mostCurrent._ini._distancia = mostCurrent._rutinas._medirdistancia(ba);
            return "";
        }
        if (opcion == 1) {
            // Lock is turned off before the angles are read, then turned back on before the search
            // starts. The search is centred on the azimuth string c exactly as the instrument
            // returned it.
            mostCurrent._rutinas._enviarcomando(ba, "%R1Q,18007,18007:0" + mostCurrent._s._sufijo, 1);
            esperar = mostCurrent._rutinas._enviarcomando(ba, "%R1Q,2107,2107:0" + mostCurrent._s._sufijo, 1);
            esperar = BA.ObjectToString(mostCurrent._s._dividir(ba, esperar, ":").Get(1));
            bloque = mostCurrent._s._dividir(ba, esperar, ",");
            l = BA.ObjectToString(bloque.Get(1));
            c = BA.ObjectToString(bloque.Get(2));
            // This branch takes the first field as the zenith and the second as the azimuth, the
            // reverse of the order used at line 70. The same order is repeated in the other search
            // options.
            mostCurrent._ini._angulo = mostCurrent._s._adouble(ba, l) * 200.0 / Math.PI;
            mostCurrent._ini._acimut = mostCurrent._s._adouble(ba, c) * 200.0 / Math.PI;
            if (mostCurrent._ini._angulo > 200.0) {
                mostCurrent._ini._angulo = 400.0 - mostCurrent._ini._angulo;
                mostCurrent._ini._acimut -= 200.0;
                if (mostCurrent._ini._acimut < 0.0) {
                    mostCurrent._ini._acimut += 400.0;
                }
            }
            mostCurrent._rutinas._enviarcomandoconespera(ba, "%R1Q,18007,18007:1" + mostCurrent._s._sufijo, 1, true, 5, "Activando Lock Mode!");
            f._showmessage("Buscando Prisma...");
            // The last parameter is 0 here and 1 in the reverse-search option below. Apart from
            // that parameter, the two searches differ only in where the message is shown: a dialog
            // here, the status line there.
            mostCurrent._rutinas._enviarcomandoconespera(ba, "%R1Q,50020,245:" + c + ",0" + mostCurrent._s._sufijo, 1, true, 20, "Buscando Prisma...");
            if (mostCurrent._myclaseet._nivellock <= 2) {
                mostCurrent._rutinas._enviarcomandoconespera(ba, "%R1Q,2020,2020:6" + mostCurrent._s._sufijo, 1, false, 2, "");
                mostCurrent._rutinas._enviarsinrespuesta(ba, "%R1Q,50022,50022:3" + mostCurrent._s._sufijo);
            } else {
                mostCurrent._rutinas._enviarcomandoconespera(ba, "%R1Q,2020,2020:7" + mostCurrent._s._sufijo, 1, false, 2, "");
                mostCurrent._rutinas._enviarsinrespuesta(ba, "%R1Q,50022,50022:1" + mostCurrent._s._sufijo);
            }
            mostCurrent._ini._distancia = mostCurrent._rutinas._medirdistancia(ba);
            return "";
        }
        if (opcion == 2) {
            mostCurrent._rutinas._enviarcomando(ba, "%R1Q,18007,18007:0" + mostCurrent._s._sufijo, 1);
            esperar = mostCurrent._rutinas._enviarcomando(ba, "%R1Q,2107,2107:0" + mostCurrent._s._sufijo, 1);
            esperar = BA.ObjectToString(mostCurrent._s._dividir(ba, esperar, ":").Get(1));
            bloque = mostCurrent._s._dividir(ba, esperar, ",");
            l = BA.ObjectToString(bloque.Get(1));
            c = BA.ObjectToString(bloque.Get(2));
            mostCurrent._ini._angulo = mostCurrent._s._adouble(ba, l) * 200.0 / Math.PI;
            mostCurrent._ini._acimut = mostCurrent._s._adouble(ba, c) * 200.0 / Math.PI;
            if (mostCurrent._ini._angulo > 200.0) {
                mostCurrent._ini._angulo = 400.0 - mostCurrent._ini._angulo;
                mostCurrent._ini._acimut -= 200.0;
                if (mostCurrent._ini._acimut < 0.0) {
                    mostCurrent._ini._acimut += 400.0;
                }
            }
            mostCurrent._rutinas._enviarcomandoconespera(ba, "%R1Q,18007,18007:1" + mostCurrent._s._sufijo, 1, true, 5, "Activando Lock Mode!");
            f._setstatus("Buscando Prisma...");
            mostCurrent._rutinas._enviarcomandoconespera(ba, "%R1Q,50020,245:" + c + ",1" + mostCurrent._s._sufijo, 1, true, 20, "Buscando Prisma...");
            if (mostCurrent._myclaseet._nivellock <= 2) {
                mostCurrent._rutinas._enviarcomandoconespera(ba, "%R1Q,2020,2020:6" + mostCurrent._s._sufijo, 1, false, 2, "");
                mostCurrent._rutinas._enviarsinrespuesta(ba, "%R1Q,50022,50022:3" + mostCurrent._s._sufijo);
            } else {
                mostCurrent._rutinas._enviarcomandoconespera(ba, "%R1Q,2020,2020:7" + mostCurrent._s._sufijo, 1, false, 2, "");
                mostCurrent._rutinas._enviarsinrespuesta(ba, "%R1Q,50022,50022:1" + mostCurrent._s._sufijo);
            }
            mostCurrent._ini._distancia = mostCurrent._rutinas._medirdistancia(ba);
            return "";
        }
        if (opcion == 3) {
            // Option 3 only opens the dialog again and ignores its result. It then falls through
            // to the forced-lock code at the end of the method.
            f._gpssokkiadialog();
        } else if (opcion == 4) {
            // If no records exist, the method returns before any command is sent, so the
            // instrument is left unchanged.
            if (mostCurrent._rsql._ntreg_sql == 0) {
                f._showmessage("No hay datos");
                return "";
            }
            // The last stored record is loaded, which is index count minus 1, and the instrument
            // is aimed at its coordinates before searching.
            mostCurrent._rsql._irareg_sql(ba, mostCurrent._rsql._ntreg_sql - 1, mostCurrent._rsql._campos);
            mostCurrent._rutinas._repl_cenital(ba, mostCurrent._db._coordrecord.X, mostCurrent._db._coordrecord.Y, mostCurrent._db._coordrecord.Z);
            mostCurrent._myclaseet._setbloqueo(ba, false);
            mostCurrent._rutinas._enviarcomando(ba, "%R1Q,18007,18007:0" + mostCurrent._s._sufijo, 1);
            esperar = mostCurrent._rutinas._enviarcomando(ba, "%R1Q,2107,2107:0" + mostCurrent._s._sufijo, 1);
            esperar = BA.ObjectToString(mostCurrent._s._dividir(ba, esperar, ":").Get(1));
            bloque = mostCurrent._s._dividir(ba, esperar, ",");
            l = BA.ObjectToString(bloque.Get(1));
            c = BA.ObjectToString(bloque.Get(2));
            mostCurrent._ini._angulo = mostCurrent._s._adouble(ba, l) * 200.0 / Math.PI;
            mostCurrent._ini._acimut = mostCurrent._s._adouble(ba, c) * 200.0 / Math.PI;
            if (mostCurrent._ini._angulo > 200.0) {
                mostCurrent._ini._angulo = 400.0 - mostCurrent._ini._angulo;
                mostCurrent._ini._acimut -= 200.0;
                if (mostCurrent._ini._acimut < 0.0) {
                    mostCurrent._ini._acimut += 400.0;
                }
            }
            mostCurrent._rutinas._enviarcomandoconespera(ba, "%R1Q,18007,18007:1" + mostCurrent._s._sufijo, 1, true, 5, "Activando Lock Mode!");
            f._setstatus("Buscando Prisma...");
            mostCurrent._rutinas._enviarcomandoconespera(ba, "%R1Q,9029,9029:" + c + "," + c + ",0" + mostCurrent._s._sufijo, 1, true, 30, "Buscando. Espere...!");
            if (mostCurrent._myclaseet._nivellock <= 2) {
                mostCurrent._rutinas._enviarcomandoconespera(ba, "%R1Q,2020,2020:6" + mostCurrent._s._sufijo, 1, false, 2, "");
                mostCurrent._rutinas._enviarsinrespuesta(ba, "%R1Q,50022,50022:3" + mostCurrent._s._sufijo);
            } else {
                mostCurrent._rutinas._enviarcomandoconespera(ba, "%R1Q,2020,2020:7" + mostCurrent._s._sufijo, 1, false, 2, "");
                mostCurrent._rutinas._enviarsinrespuesta(ba, "%R1Q,50022,50022:1" + mostCurrent._s._sufijo);
            }
            mostCurrent._ini._distancia = mostCurrent._rutinas._medirdistancia(ba);
            return "";
        } else if (opcion == 5) {
            // The screen-pick routine is called on the owning process when there is one, and
            // otherwise on this one.
            Common.CallSubNew(ba.processBA == null ? ba : ba.processBA, mostCurrent._formtaquimetrico.getObject(), "Punto_Pantalla");
            mostCurrent._rutinas._repl_cenital(ba, mostCurrent._ini._pantalla_x, mostCurrent._ini._pantalla_y, mostCurrent._ini._pantalla_z);
            mostCurrent._myclaseet._setbloqueo(ba, false);
            mostCurrent._rutinas._enviarcomando(ba, "%R1Q,18007,18007:0" + mostCurrent._s._sufijo, 1);
            esperar = mostCurrent._rutinas._enviarcomando(ba, "%R1Q,2107,2107:0" + mostCurrent._s._sufijo, 1);
            esperar = BA.ObjectToString(mostCurrent._s._dividir(ba, esperar, ":").Get(1));
            bloque = mostCurrent._s._dividir(ba, esperar, ",");
            l = BA.ObjectToString(bloque.Get(1));
            c = BA.ObjectToString(bloque.Get(2));
            mostCurrent._ini._angulo = mostCurrent._s._adouble(ba, l) * 200.0 / Math.PI;
            mostCurrent._ini._acimut = mostCurrent._s._adouble(ba, c) * 200.0 / Math.PI;
            if (mostCurrent._ini._angulo > 200.0) {
                mostCurrent._ini._angulo = 400.0 - mostCurrent._ini._angulo;
                mostCurrent._ini._acimut -= 200.0;
                if (mostCurrent._ini._acimut < 0.0) {
                    mostCurrent._ini._acimut += 400.0;
                }
            }
            mostCurrent._rutinas._enviarcomandoconespera(ba, "%R1Q,18007,18007:1" + mostCurrent._s._sufijo, 1, true, 5, "Activando Lock Mode!");
            f._setstatus("Buscando Prisma...");
            mostCurrent._rutinas._enviarcomandoconespera(ba, "%R1Q,9029,9029:" + c + "," + c + ",0" + mostCurrent._s._sufijo, 1, true, 30, "Buscando. Espere...!");
            if (mostCurrent._myclaseet._nivellock <= 2) {
                mostCurrent._rutinas._enviarcomandoconespera(ba, "%R1Q,2020,2020:6" + mostCurrent._s._sufijo, 1, false, 2, "");
                mostCurrent._rutinas._enviarsinrespuesta(ba, "%R1Q,50022,50022:3" + mostCurrent._s._sufijo);
            } else {
                mostCurrent._rutinas._enviarcomandoconespera(ba, "%R1Q,2020,2020:7" + mostCurrent._s._sufijo, 1, false, 2, "");
                mostCurrent._rutinas._enviarsinrespuesta(ba, "%R1Q,50022,50022:1" + mostCurrent._s._sufijo);
            }
            mostCurrent._ini._distancia = mostCurrent._rutinas._medirdistancia(ba);
            return "";
        }
        if (mostCurrent._myclaseet._act_luzguia) {
            mostCurrent._rutinas._enviarsinrespuesta(ba, "%R1Q,1059:3" + mostCurrent._s._sufijo);
        } else {
            mostCurrent._rutinas._enviarsinrespuesta(ba, "%R1Q,1059:0" + mostCurrent._s._sufijo);
        }
        // Reaching this point forces the lock status to 1 and restores the previous slope
        // distance. If none was recorded, 1.0 is used, so the check at line 294 always passes and
        // the position is updated.
        _lock_status = 1;
        mostCurrent._ini._contador = 0;
        mostCurrent._ini._distancia = mostCurrent._rutinas._medirdistancia(ba);
        // A slope distance of zero would block the position update below, so it is replaced with
        // 1.0.
        if (_sd_old == 0.0) {
            _sd_old = 1.0;
        }
        mostCurrent._ini._dist_inclinada = _sd_old;
        f._setstatus("");
        if (mostCurrent._ini._dist_inclinada != 0.0) {
            _actualizar_posicion(ba, mostCurrent._ini._dist_inclinada, mostCurrent._ini._angulo, mostCurrent._ini._acimut);
        }
        mostCurrent._ini._modo = 3;
        mostCurrent._ini._contador_lecturas = 0;
        mostCurrent._ini._distancia = mostCurrent._rutinas._medirdistancia(ba);
        return "";
    }
}
