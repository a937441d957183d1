package topview174.es;
import anywheresoftware.b4a.BA;

public class moddatum {
    private static moddatum mostCurrent = new moddatum();

    public static String _menu_datum(BA _apo,
            clsdialog _md) throws Exception {
        // Load the saved datum table if its file exists, otherwise build the default one, so
        // db.datums is filled before the checks below.
        if (s._existe_fichero(_apo,
                ini.directorio + ("/datum.cfg"))) {
            db.loadDatums(_apo);
        } else {
            _crear_datum_defecto(_apo);
        }
        // Make sure the built-in datums are always present
        if (!(db.datums.ContainsKey((Object) ("Rejilla_NTv2")))) {
            final db._regdatum _li = new db._regdatum();
            _li.Nm = "Rejilla_NTv2";
            _li.SemiEje_Mayor = 6378388.;
            _li.Aplanamiento = 297.;
            _li.Escala = 0.;
            _li.Despl_X = 0.;
            _li.Despl_Y = 0.;
            _li.Despl_Z = 0.;
            _li.Giro_X = 0.;
            _li.Giro_Y = 0.;
            _li.Giro_Z = 0.;
            db.datums.Put((Object) (_li.Nm), (Object) (_li));
            db.saveDatums(_apo);
        }
        if (!(db.datums.ContainsKey((Object) ("Andorra_Clarke_1880")))) {
            final db._regdatum _li = new db._regdatum();
            _li.Nm = "Andorra_Clarke_1880";
            _li.SemiEje_Mayor = 6378249.2;
            _li.Aplanamiento = 293.466021;
            _li.Escala = -5.969441;
            _li.Despl_X = -136.98881;
            _li.Despl_Y = -60.63126;
            _li.Despl_Z = 341.11891;
            _li.Giro_X = -4.164549;
            _li.Giro_Y = 0.;
            _li.Giro_Z = -3.925451;
            db.datums.Put((Object) (_li.Nm), (Object) (_li));
            db.saveDatums(_apo);
        }
        if (!(db.datums.ContainsKey((Object) ("ETRS89")))) {
            final db._regdatum _li = new db._regdatum();
            _li.Nm = "ETRS89";
            _li.SemiEje_Mayor = 6378137.;
            _li.Aplanamiento = 298.257222101;
            _li.Escala = 0.;
            _li.Despl_X = 0.;
            _li.Despl_Y = 0.;
            _li.Despl_Z = 0.;
            _li.Giro_X = 0.;
            _li.Giro_Y = 0.;
            _li.Giro_Z = 0.;
            db.datums.Put((Object) (_li.Nm), (Object) (_li));
            db.saveDatums(_apo);
        }
        // Activate the current datum before the menu is built, so the header line and later
        // calculations use it.
        _activar_datum(_apo,
                ini.datumActual);
        // The menu is rebuilt on every pass so its labels, projection buttons and geoid buttons
        // match the state left by the previous action. The loop ends only through code 0.
        do {
            _md._anadir_texto(("DATUM & ELIPSOIDE:   ") + ini.datumActual);
            _md._anadir_boton("", "Elegir DATUM", 400);
            _md._anadir_boton("", "Visualizar DATUM", 400);
            _md._anadir_boton("",
                    "Insertar, Importar, EPSG:", 400);
            _md._anadir_boton("", "Modificar DATUM", 400);
            _md._anadir_boton("", "Borrar DATUM", 400);
            // The list is 1-based, so the 0-based ini._proy_gps is shifted by one here and shifted
            // back when read from _resultados[6]. The order of names must match the indices 0 to
            // 11 used in the branches below. For example, index 2 is shown as item 3, LAMBERT_2P.
            _md._anadir_lista(ini._proy_gps + 1,
                    "Proyección:", ("UTM,LAMBERT,LAMBERT_2P,MERCATOR,MERCATOR_1P,"
                    + "ObliqueMERCATOR,Stereographic,PolarStereographic,PolarStereographic_1P,UPS,"
                    + "AlbersEqualAreaConic,Cassini_Soldner"), true, 110);
            // Only the parameter button for the selected projection is added, and code 7
            // dispatches on the same index.
            if (ini._proy_gps == 0) {
                _md._anadir_boton("", "Parámetros UTM", 410);
            } else if (ini._proy_gps == 1) {
                _md._anadir_boton("", "Param. LAMBERT", 410);
            } else if (ini._proy_gps == 2) {
                _md._anadir_boton("", "Param. LAMBERT_2P", 410);
            } else if (ini._proy_gps == 3) {
                _md._anadir_boton("", "Param. MERCATOR", 410);
            } else if (ini._proy_gps == 4) {
                _md._anadir_boton("", "Param. MERCATOR_1P", 410);
            } else if (ini._proy_gps == 5) {
                _md._anadir_boton("", "Param.ObliqueMERCATOR", 410);
            } else if (ini._proy_gps == 6) {
                _md._anadir_boton("", "Param. Stereographic", 410);
            } else if (ini._proy_gps == 7) {
                _md._anadir_boton("", "Param. PolarStereographic", 410);
            } else if (ini._proy_gps == 8) {
                _md._anadir_boton("", "Param. PolarStereographic_1P", 410);
            } else if (ini._proy_gps == 9) {
                _md._anadir_boton("", "Param. UPS", 410);
            } else if (ini._proy_gps == 10) {
                _md._anadir_boton("", "Param. AlbersEqualAreaConic", 410);
            } else if (ini._proy_gps == 11) {
                _md._anadir_boton("", "Param. Cassini_Soldner", 410);
            }
            // The geoid buttons depend on ini._geoide_act. Load is offered when no geoid is
            // active, and unload plus undulation when one is.
            if (!ini._geoide_act) {
                _md._anadir_boton("", "Cargar GEOIDE", 400);
            }
            if (ini._geoide_act) {
                _md._anadir_boton("", "DesCargar GEOIDE", 400);
            }
            if (ini._geoide_act) {
                _md._anadir_boton("", "Cal Ondulación GEOIDE", 400);
            }
            final int _codi = _md.gpsSokkiaDialog();
            // On exit, the datum table is saved only if datosCambiados is set. The current datum
            // is activated again to take in edits, a summary is shown and the configuration is
            // written.
            if (_codi == 0) {
                if (datosCambiados)
                    db.saveDatums(_apo);
                _activar_datum(_apo,
                        ini.datumActual);
                // s.texto is placed between the message parts. The geoid line is appended only
                // while a geoid is active.
                String _msg = (("Datum Actual:") + s.texto) + ini.datumActual;
                if (ini._geoide_act) {
                    _msg = (_msg + s.texto) + ("Geoide: ")
                            + rutinas._extraer_nombre_fichero(_apo,
                                rgeo._geoide_nm, true);
                }
                _md._mostrar_mensaje(_msg,
                        "");
                rutinas._cfg_graba(_apo);
                break;
            } else if (_codi < 0) {
                // The projection list changed: store the new selection
                ini._proy_gps = _md._resultados[6] - 1;
                continue;
            } else if (_codi == 1) {
                _elegir_datum(_apo, _md);
                continue;
            } else if (_codi == 2) {
                _visualizar_datum(_apo,
                        _md);
                continue;
            } else if (_codi == 3) {
                _insert_importar(_apo, _md);
                continue;
            } else if (_codi == 4) {
                _modificar_datum(_apo,
                        _md);
                continue;
            } else if (_codi == 5) {
                _borrar_datum(_apo,
                        _md);
                continue;
            } else if (_codi == 6) {
                // Same update as a list change. The menu is then redrawn with the matching
                // parameter button.
                ini._proy_gps = _md._resultados[6] - 1;
                continue;
            } else if (_codi == 7) {
                // An index outside 0 to 11 opens no dialog and just redraws the menu.
                if (ini._proy_gps == 0) {
                    _param_utm(_apo, _md);
                    continue;
                } else if (ini._proy_gps == 1) {
                    _param_lambert(_apo, _md);
                    continue;
                } else if (ini._proy_gps == 2) {
                    _param_lambert2p(_apo, _md);
                    continue;
                } else if (ini._proy_gps == 3) {
                    _param_mercator(_apo, _md);
                    continue;
                } else if (ini._proy_gps == 4) {
                    _param_mercator1p(_apo, _md);
                    continue;
                } else if (ini._proy_gps == 5) {
                    _param_omercator(_apo, _md);
                    continue;
                } else if (ini._proy_gps == 6) {
                    _param_stereographic(_apo, _md);
                    continue;
                } else if (ini._proy_gps == 7) {
                    _param_polarstereographic(_apo, _md);
                    continue;
                } else if (ini._proy_gps == 8) {
                    _param_polarstereographic1p(_apo, _md);
                    continue;
                } else if (ini._proy_gps == 9) {
                    _param_ups(_apo, _md);
                    continue;
                } else if (ini._proy_gps == 10) {
                    _param_aeac(_apo, _md);
                    continue;
                } else if (ini._proy_gps == 11) {
                    _param_cs(_apo, _md);
                }
                continue;
            } else if (_codi == 8) {
                // Code 8 toggles the geoid. Unloading only clears the file name and the flag, and
                // the next pass shows the load button again.
                if (!ini._geoide_act) {
                    rgeo._carga_geoide(_apo, _md);
                }
                else if (ini._geoide_act) {
                    rgeo._geoide_nm = "";
                    ini._geoide_act = false;
                }
                continue;
            } else if (_codi == 9) {
                _calc_ondulacion(_apo, _md);
                continue;
            }
        } while (true);
        // Reached only after the loop breaks on code 0. The method always returns an empty string.
        return "";
    }

}
