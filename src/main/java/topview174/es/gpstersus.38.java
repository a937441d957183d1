package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpstersus {
    private static gpstersus mostCurrent = new gpstersus();

    /**
     * Parses one GSV sentence and adds or updates satellite rows; any exception is logged and
     * swallowed, and the method always returns an empty string.
     */
    public static String _parserv_gsv(BA ba, String _sent) throws Exception {
        // Parses a GSV sentence and updates the satellite tables.
        List _gsv_parts = new List();

        String _text = _sent;

        String _this_sv_id = "";

        String _constel_id = "";

        int _fix_mode = 0;

        try {
            // The text is cut just before the "*" so the checksum does not end up in the last
            // field.
            _text = mostCurrent.textUtils.truncateAt(ba, _sent, (int) (mostCurrent.textUtils.indexOfText(ba, _sent, "*") - 1));

            // Keep empty fields from collapsing when the sentence is split.
            _text = _text.replace(",,", ", ,");

            // With ",," turned into ", ," first, empty fields come back as a single space, which
            // IsNumber rejects instead of being lost.
            _gsv_parts = mostCurrent.textUtils.splitFields(ba, _text, ",");

            mostCurrent.textUtils.recordField(ba, _gsv_parts.Get((int) (1)));

            mostCurrent.textUtils.recordField(ba, _gsv_parts.Get((int) (2)));

            // The last field is taken as the fix mode; if it is not numeric, -1 is used, which
            // never matches the zero test below.
            if (Common.IsNumber((BA.ObjectToString(_gsv_parts.Get((int) (_gsv_parts.getSize() - 1)))))) {
                _fix_mode = (int) (BA.ObjectToNumber(_gsv_parts.Get((int) (_gsv_parts.getSize() - 1))));
            } else {
                _fix_mode = -1;
            }

            // Clear the satellite tables when the value has moved on by more than one since the last call.
            if (Common.Abs(mostCurrent.rutinasHelper.getCurrentOffset(ba) - lastReading) > 1) {
                mostCurrent.rutinasHelper._limpiar_sat(ba);
            }

            // Each satellite takes four fields starting after index 3, so _j+1 to _j+4 are read;
            // the bound keeps _j+4 inside the list, and a short trailing group is skipped.
            for (int _j = (int) (3); _j <= _gsv_parts.getSize() - 4; _j += (int) (4)) {
                // Cargar sentencias GSV
                _constel_id = "";

                // The talker prefix is tested against the whole sentence, and the first match
                // wins, giving a one-letter constellation prefix for the satellite id.
                if (mostCurrent.textUtils.indexOfText(ba, _sent, "GPGSV") > 0) {
                    _constel_id = "G";
                } else if (mostCurrent.textUtils.indexOfText(ba, _sent, "GLGSV") > 0) {
                    _constel_id = "R";
                } else if (mostCurrent.textUtils.indexOfText(ba, _sent, "GBGSV") > 0) {
                    _constel_id = "B";
                } else if (mostCurrent.textUtils.indexOfText(ba, _sent, "GAGSV") > 0) {
                    _constel_id = "E";
                } else if (mostCurrent.textUtils.indexOfText(ba, _sent, "GSGSV") > 0) {
                    _constel_id = "S";
                } else if (mostCurrent.textUtils.indexOfText(ba, _sent, "GQGSV") > 0) {
                    _constel_id = "Q";
                }

                // Lectura de tabla de posición
                _this_sv_id = _constel_id + BA.ObjectToString(_gsv_parts.Get((int) (_j + 1)));

                // A row is also appended when rowIndex is 0, so the first satellite after a clear
                // is always stored even if its id is already in the table.
                if (mostCurrent.rutinasHelper._pos_matriz(ba, _this_sv_id, mostCurrent.deviceRegistry.satelliteIds) == -1 || mostCurrent.deviceRegistry.rowIndex == 0) {
                    // Satellite is new; allocate and store its table row.
                    mostCurrent.deviceRegistry.satelliteIds[(int) (mostCurrent.deviceRegistry.rowIndex)] = _this_sv_id;

                    if (Common.IsNumber((BA.ObjectToString(_gsv_parts.Get((int) (_j + 2)))))) {
                        mostCurrent.deviceRegistry.presenceFlags[(int) (mostCurrent.deviceRegistry.rowIndex)] = (int) (mostCurrent.textUtils.toNumber(ba, BA.ObjectToString(_gsv_parts.Get((int) (_j + 2)))));
                    }

                    if (Common.IsNumber((BA.ObjectToString(_gsv_parts.Get((int) (_j + 3)))))) {
                        mostCurrent.deviceRegistry.elevationValues[(int) (mostCurrent.deviceRegistry.rowIndex)] = (int) (mostCurrent.textUtils.toNumber(ba, BA.ObjectToString(_gsv_parts.Get((int) (_j + 3)))));
                    }

                    if (Common.IsNumber((BA.ObjectToString(_gsv_parts.Get((int) (_j + 4)))))) {
                        mostCurrent.deviceRegistry.secondaryFlags[(int) (mostCurrent.deviceRegistry.rowIndex)] = (int) (mostCurrent.textUtils.toNumber(ba, BA.ObjectToString(_gsv_parts.Get((int) (_j + 4)))));
                    }

                    // Only satellites with a signal get a label.
                    if (mostCurrent.deviceRegistry.secondaryFlags[(int) (mostCurrent.deviceRegistry.rowIndex)] != 0) {
                        mostCurrent.deviceRegistry.labelTable[(int) (mostCurrent.deviceRegistry.rowIndex)] = mostCurrent.coordinates.buildLabel(ba, _constel_id, _fix_mode);
                    } else {
                        // No signal; keep the label empty.
                        mostCurrent.deviceRegistry.labelTable[(int) (mostCurrent.deviceRegistry.rowIndex)] = "";
                    }
                    // Only in fix mode 0 does the new row take its fourth field as the signal
                    // value; in any other mode the signal value keeps what the table already held.
                    if (_fix_mode == 0) {
                        mostCurrent.deviceRegistry.signalValues[(int) (mostCurrent.deviceRegistry.rowIndex)] = mostCurrent.deviceRegistry.secondaryFlags[(int) (mostCurrent.deviceRegistry.rowIndex)];
                    }
                    mostCurrent.deviceRegistry.rowIndex++;
                }
                else {
                    // The satellite is already in the table; update its signal and label.
                    int _row = mostCurrent.rutinasHelper._pos_matriz(ba, _this_sv_id, mostCurrent.deviceRegistry.satelliteIds);
                    // A non-numeric fourth field leaves the existing row untouched.
                    if (Common.IsNumber((BA.ObjectToString(_gsv_parts.Get((int) (_j + 4)))))) {
                        // An existing signal value is kept; a value of 0 is treated as unset and
                        // replaced by the incoming one.
                        if (mostCurrent.deviceRegistry.signalValues[_row] == 0) { // Actualizar parametros
                            mostCurrent.deviceRegistry.signalValues[_row] = (int) (mostCurrent.textUtils.toNumber(ba, BA.ObjectToString(_gsv_parts.Get((int) (_j + 4)))));
                        }
                        // A satellite heard in several sentences builds up its label by joining
                        // each new label with "_".
                        if (mostCurrent.deviceRegistry.secondaryFlags[_row] != 0 && mostCurrent.deviceRegistry.signalValues[_row] != 0) {
                            mostCurrent.deviceRegistry.labelTable[_row] = mostCurrent.deviceRegistry.labelTable[_row] + "_" + mostCurrent.coordinates.buildLabel(ba, _constel_id, _fix_mode);
                        } else if (mostCurrent.deviceRegistry.secondaryFlags[_row] != 0 && mostCurrent.deviceRegistry.signalValues[_row] == 0) {
                            mostCurrent.deviceRegistry.labelTable[_row] = mostCurrent.coordinates.buildLabel(ba, _constel_id, _fix_mode);
                        } else if (mostCurrent.deviceRegistry.secondaryFlags[_row] == 0 && mostCurrent.deviceRegistry.signalValues[_row] != 0) {
                            // When the stored flag is 0 but a signal is now known, the flag is
                            // copied from the signal so the row counts as having a signal from
                            // here on.
                            mostCurrent.deviceRegistry.secondaryFlags[_row] = mostCurrent.deviceRegistry.signalValues[_row];
                            mostCurrent.deviceRegistry.labelTable[_row] = mostCurrent.deviceRegistry.labelTable[_row] + "_" + mostCurrent.coordinates.buildLabel(ba, _constel_id, _fix_mode);
                        } else {
                            // With neither a flag nor a signal the label is cleared.
                            mostCurrent.deviceRegistry.labelTable[_row] = "";
                        }
                    }
                }
            }
            ;

        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e); Common.LogImpl("351839073",Common.LastException(ba).getMessage(),0);
        };
        // Remember the value for the comparison on the next call.
        lastReading = mostCurrent.rutinasHelper.getCurrentOffset(ba);

        return "";
    }
}
