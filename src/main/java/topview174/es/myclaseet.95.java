package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class myclaseet {
    private static myclaseet mostCurrent = new myclaseet();

    // Asks for the reading type and takes a reading from the total station (automatic,
    // manual entry or continuous stake-out), then lets the user accept or discard it.
    public static String _leer_datos_et(BA ba,
            clsdialog clsdialog1) throws Exception {
        int i = 0;
        while (true) {
            // The reading is refused only when the admin button is disabled and _com_via is 0. In
            // that case the distance is zeroed so callers see no reading.
            if (!main._bt_admin.IsEnabled()) {
                if (ini._com_via == 0) {
                    clsdialog1._mostrar_mensaje("No hay comunicaci\u00f3n con la ET", "ERROR");
                    ini._distancia = 0.0;
                    return "";
                }
            }
            ini._estado_et = 3;
            if (ini._elegir_lectura) {
                while (i != 99) {
                    clsdialog1._poner_titulo("Tipo de Lectura");
                    clsdialog1._agregar_opcion("", "Autom\u00e1tica", 400);
                    clsdialog1._agregar_opcion("", "Manual", 400);
                    // The continuous-reading entry is enabled only in "Rep" or "Normal_Eje" modes.
                    // Otherwise a disabled separator takes its place, so the menu indexes stay 4
                    // and 5 for the last two options.
                    if (s._comparar(ba, ini._modo_eje, "Rep") != 1) {
                        if (!ini._modo_eje.equals("Normal_Eje")) {
                            clsdialog1._agregar_opcion("", "------------------", 0);
                        } else {
                            clsdialog1._agregar_opcion("", "Lectura Cont\u00ednua", 400);
                        }
                    } else {
                        clsdialog1._agregar_opcion("", "Lectura Cont\u00ednua", 400);
                    }
                    clsdialog1._agregar_opcion("", "Par\u00e1metros E.T.", 450);
                    clsdialog1._agregar_opcion("", "Vuelta de Campana", 450);
                    i = clsdialog1._mostrar_menu();
                    // Options 4 and 5 run a helper and then show the menu again, while any other
                    // index becomes the reading type; 0 ends the reading with no data.
                    if (i == 4) {
                        _ver_parametros_et(ba, clsdialog1);
                        continue;
                    }
                    if (i != 5) {
                        ini._tipo_lectura = i;
                        break;
                    }
                    _vuelta_campana(ba, clsdialog1);
                }
            } else {
                ini._tipo_lectura = 1;
            }
            if (ini._tipo_lectura == 0) {
                ini._distancia = 0.0;
                return "";
            }
            if (ini._tipo_lectura == 1) {
                ini._distancia = 0.0;
                i = 1;
                while (true) {
                    // Automatic reading repeats until the slope distance exceeds 0.5 or the user
                    // leaves the error menu. Any reading under 0.5 counts as a failure and is
                    // reset to 0.
                    if (ini._distancia > 0.5 || i == 0 || i == 2) {
                        break;
                    }
                    _leer_punto(ba, clsdialog1);
                    if (ini._distancia < 0.5) {
                        ini._distancia = 0.0;
                        clsdialog1._poner_titulo("ERROR de Lectura");
                        clsdialog1._agregar_opcion("", "Reintentar", 400);
                        clsdialog1._agregar_opcion("", "Cancelar", 400);
                        i = clsdialog1._mostrar_menu();
                        if (i == 2) {
                            return "";
                        }
                    }
                }
            } else {
                if (ini._tipo_lectura == 3) {
                    String s1 = "";
                    // The continuous stake-out keeps reading and redrawing the text until
                    // _tipo_lectura becomes 0. Nothing in this loop sets it, so the exit depends
                    // on code it calls.
                    while (true) {
                        if (ini._tipo_lectura == 0) {
                            break;
                        }
                        BA.NumberToString(0);
                        ini._distancia = 0;
                        _leer_punto(ba, clsdialog1);
                        if (s._comparar(ba, ini._modo_eje, "Rep") == 1) {
                            double d = ini._distancia;
                            double d1 = Common.Abs(d
                                    * Common.Sin(ini._cenital * 3.141592653589793 / 200.0));
                            double d2 = ini._distancia;
                            double d3 = d2
                                    * Common.Cos(ini._cenital * 3.141592653589793 / 200.0);
                            // curvature and refraction correction
                            double d4 = Common.Power(ini._distancia, 2.0) * 6.732580037664783e-08;
                            // The height of the point is station height plus instrument height
                            // plus the vertical difference, minus the prism height stored in d8.
                            double d5 = d3 + d4
                                    * Common.Power(Common.Sin(ini._cenital * 3.141592653589793 / 200.0), 2.0);
                            double d6 = ini._z_estacion;
                            double d7 = d6 + ini._altura_instrumento + d5;
                            double d8 = d7 - ini._altura_prisma;
                            double d9 = ini._rep_azimut;
                            // d10 is the angle from the current sighting to the stake-out azimut,
                            // in gons. When it exceeds 100 it is folded back through 400, so 390
                            // becomes 10 and -390 becomes -10; its sign chooses Derecha or
                            // Izquierda.
                            double d10 = d9 - ini._azimut;
                            if (Common.Abs(d10) > 100.0) {
                                if (d10 > 0.0) {
                                    d10 = 400.0 - d10;
                                } else {
                                    d10 = (d10 + 400.0) * -1.0;
                                }
                            }
                            // The lateral offset is the horizontal distance times the tangent of
                            // the angular gap; 2 * d10 * pi / 400 is the same gon-to-radian
                            // conversion as elsewhere.
                            double d11 = Common.Tan(2.0 * d10 * 3.141592653589793 / 400.0) * d1;
                            // For coordinate type 2 the reduced distance is stored first, because
                            // rutinas._calcular reads it. The horizontal distance is then replaced
                            // by the corrected distance times the anamorfosis factor.
                            if (ini._tipo_coordenadas == 2) {
                                ini._dist_reducida = d1;
                                ini._anamorfosis = rutinas._calcular(ba,
                                        ini._altura_instrumento, ini._azimut, ini._cenital,
                                        ini._distancia, ini._altura_prisma, ini._x_estacion,
                                        ini._y_estacion);
                                d1 = ini._dist_corregida * ini._anamorfosis;
                            }
                            Common.Sin(ini._azimut * 3.141592653589793 / 200.0);
                            Common.Cos(ini._azimut * 3.141592653589793 / 200.0);
                            String s5 = ini._nombre_estacion;
                            String s7 = s._salto_linea;
                            String s9 = "---- Desde BASE: " + s5 + " ----" + s7 + s._salto_linea;
                            String s10;
                            // A positive remainder means the target is farther away than the point
                            // read, so the user is told to move away (Alejarse); zero or less
                            // gives Acercarse.
                            if (ini._dist_replanteo - d1 > 0.0) {
                                String s12 = s._texto(ba, ini._dist_replanteo - d1, 3, 11);
                                s10 = s9 + "Alejarse:  " + s12 + s._salto_linea;
                            } else {
                                String s12 = s._texto(ba, ini._dist_replanteo - d1, 3, 11);
                                s10 = s9 + "Acercarse: " + s12 + s._salto_linea;
                            }
                            String s11;
                            if (d10 > 0.0) {
                                String s13 = s._texto(ba, Common.Abs(d11), 3, 11);
                                s11 = s10 + "Derecha:   " + s13 + s._salto_linea;
                            } else {
                                String s13 = s._texto(ba, Common.Abs(d11), 3, 11);
                                s11 = s10 + "Izquierda: " + s13 + s._salto_linea;
                            }
                            String s12;
                            // A positive height difference to the stake-out height gives Subir and
                            // anything else gives Bajar. The signed value is printed in both
                            // cases.
                            if (ini._cota_replanteo - d8 > 0.0) {
                                String s14 = s._texto(ba, ini._cota_replanteo - d8, 3, 11);
                                s12 = s11 + "Subir:     " + s14 + s._salto_linea;
                            } else {
                                String s14 = s._texto(ba, ini._cota_replanteo - d8, 3, 11);
                                s12 = s11 + "Bajar:     " + s14 + s._salto_linea;
                            }
                            String s14 = s._salto_linea;
                            String s16 = s._texto(ba, d8, 3, 11);
                            s1 = s12 + s14 + "Cota Pto.: " + s16 + s._salto_linea;
                            if (ini._tipo_coordenadas == 2) {
                                String s19 = s._texto(ba, ini._anamorfosis, 7, 11);
                                s1 = s1 + "Anamorf.: " + s19 + s._salto_linea;
                            }
                        } else {
                            if (ini._modo_eje.equals("Normal_Eje")) {
                                double d = ini._distancia;
                                double d1 = Common.Abs(d
                                        * Common.Sin(ini._cenital * 3.141592653589793 / 200.0));
                                double d2 = ini._distancia;
                                double d3 = d2
                                        * Common.Cos(ini._cenital * 3.141592653589793 / 200.0);
                                // curvature and refraction correction
                                double d4 = Common.Power(ini._distancia, 2.0) * 6.732580037664783e-08;
                                double d5 = d3 + d4
                                        * Common.Power(Common.Sin(ini._cenital * 3.141592653589793 / 200.0), 2.0);
                                double d6 = ini._z_estacion;
                                double d7 = d6 + ini._altura_instrumento + d5;
                                double d8 = d7 - ini._altura_prisma;
                                if (ini._tipo_coordenadas == 2) {
                                    ini._dist_reducida = d1;
                                    ini._anamorfosis = rutinas._calcular(ba,
                                            ini._altura_instrumento, ini._azimut, ini._cenital,
                                            ini._distancia, ini._altura_prisma, ini._x_estacion,
                                            ini._y_estacion);
                                    d1 = ini._dist_corregida * ini._anamorfosis;
                                }
                                // Azimut is measured from the Y axis, so the sine gives the X
                                // increment and the cosine gives the Y increment from the station.
                                double d9 = Common.Sin(ini._azimut * 3.141592653589793 / 200.0) * d1;
                                double d10 = d1 * Common.Cos(ini._azimut * 3.141592653589793 / 200.0);
                                double d11 = ini._x_estacion + d9;
                                double d12 = ini._y_estacion + d10;
                                ini._x_punto = d11;
                                ini._y_punto = d12;
                                ini._z_punto = d8;
                                // The point is copied into the _calculo fields before
                                // rutinas._preparar and _norpla_alz run. The stake-out height is
                                // the axis height they return plus _desnivel_rasante.
                                ini._x_calculo = ini._x_punto;
                                ini._y_calculo = ini._y_punto;
                                ini._z_calculo = ini._z_punto;
                                rutinas._preparar(ba);
                                double d13 = rutinas._norpla_alz(ba);
                                ini._cota_replanteo = d13 + ini._desnivel_rasante;
                                String s6 = "---- Desde BASE: " + ini._nombre_estacion + " ----\n\n";
                                String s8 = s6 + "Pk.Eje:  " + s._texto(ba, ini._pk_eje, 3, 11) + "\n";
                                String s10 = s8 + "D. Eje:  " + s._texto(ba, ini._dist_eje, 3, 11) + "\n";
                                String s11;
                                if (ini._cota_replanteo - d8 > 0.0) {
                                    s11 = s10 + "Subir:     "
                                            + s._texto(ba, ini._cota_replanteo - d8, 3, 11) + "\n";
                                } else {
                                    s11 = s10 + "Bajar:     "
                                            + s._texto(ba, ini._cota_replanteo - d8, 3, 11) + "\n";
                                }
                                s1 = s11 + "\nCota Pto.: " + s._texto(ba, d8, 3, 11) + "\n";
                                if (ini._tipo_coordenadas == 2) {
                                    s1 = s1 + "Anamorf.: " + s._texto(ba, ini._anamorfosis, 7, 11) + "\n";
                                }
                            }
                        }
                        clsdialog1._mostrar_texto(s1);
                    }
                    clsdialog1._cerrar();
                    return "";
                }
                if (ini._tipo_lectura == 2) {
                    clsdialog1._poner_titulo("Datos Puros");
                    if (ini._formato_angulo == 0) {
                        clsdialog1._agregar_valor(ini._azimut, "Azimut:", 0.0, 400.0, 3);
                        clsdialog1._agregar_valor(ini._cenital, "Cenital:", 0.0, 400.0, 3);
                    } else {
                        clsdialog1._mostrar_campo(s._texto_angulo(ba, ini._azimut, true), "Azimut:", 0);
                        clsdialog1._mostrar_campo(s._texto_angulo(ba, ini._cenital, true), "Cenital:", 0);
                    }
                    clsdialog1._agregar_valor(ini._distancia, "Dis. Geom.:", 0.0, 9.999999E06, 3);
                    if (clsdialog1._mostrar_menu() == 0) {
                        ini._distancia = 0.0;
                        return "";
                    }
                    if (ini._formato_angulo == 0) {
                        // A field that is not numeric leaves the previous value unchanged. The
                        // field indexes start at 1 and follow the order in which the values were
                        // added.
                        if (Common.IsNumber(clsdialog1._campos[1])) {
                            ini._azimut = Double.parseDouble(clsdialog1._campos[1]);
                        }
                        if (Common.IsNumber(clsdialog1._campos[2])) {
                            ini._cenital = Double.parseDouble(clsdialog1._campos[2]);
                        }
                        if (Common.IsNumber(clsdialog1._campos[3])) {
                            ini._distancia = Double.parseDouble(clsdialog1._campos[3]);
                        }
                    } else {
                        // In the non-gon angle format the fields hold formatted text, so they are
                        // parsed with s._numero rather than as plain numbers.
                        ini._azimut = s._numero(ba, clsdialog1._campos[1]);
                        ini._cenital = s._numero(ba, clsdialog1._campos[2]);
                        if (Common.IsNumber(clsdialog1._campos[3])) {
                            ini._distancia = Double.parseDouble(clsdialog1._campos[3]);
                        }
                    }
                }
            }
            if (ini._distancia > 0.5) {
                // reading taken in the second face: reduce it to the first one
                if (ini._cenital > 200.0) {
                    ini._cenital = 400.0 - ini._cenital;
                    ini._azimut -= 200.0;
                    if (ini._azimut < 0.0) {
                        ini._azimut += 400.0;
                    }
                    ini._distancia = Common.Abs(ini._distancia);
                }
                ini._resultado = rutinas._leer_valor(ba);
                // Without confirmation, only the station, destac and triseccion modes still show
                // the confirmation dialog. Any other mode returns at once because the distance
                // here is above 0.5.
                if (!ini._confirmar_lectura) {
                    if (!ini._modo_eje.equals("Estac")) {
                        if (!ini._modo_eje.equals("Destac")) {
                            if (!ini._modo_eje.equals("Trisecci")) {
                                if (ini._distancia != 0.0) {
                                    return "";
                                }
                                continue;
                            }
                        }
                    }
                }
                clsdialog1._poner_titulo("Datos leidos");
                clsdialog1._agregar_opcion("Azimut :  ", s._texto_angulo(ba, ini._azimut, true), 0);
                clsdialog1._agregar_opcion("Cenital:  ", s._texto_angulo(ba, ini._cenital, true), 0);
                clsdialog1._agregar_opcion("Dist. G:  ", s._texto(ba, ini._distancia, 3, 15), 0);
                clsdialog1._agregar_botones("Aceptar", 13, "Desechar", 27, "", 0);
                i = clsdialog1._mostrar_menu();
                // Index 0 discards the reading and records key 27 as the last key pressed. Index 1
                // accepts it, and anything else starts a new reading.
                if (i == 0) {
                    ini._distancia = 0.0;
                    ini._ultima_tecla = 27;
                    return "";
                }
                if (i == 2 || i != 1) {
                    continue;
                }
                return "";
            }
        }
    }
}
