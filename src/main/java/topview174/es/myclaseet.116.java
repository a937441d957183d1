package topview174.es;
import anywheresoftware.b4a.BA;

public class myclaseet {
    private static myclaseet mostCurrent = new myclaseet();

    public static class _clserror {
        public boolean IsInitialized;
        public int Number;
        public String Description;

        public void Initialize() {
            IsInitialized = true;
            Number = 0;
            Description = "";
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public static String _vuelta_campana(BA ba, clsdialog _dialog) throws Exception {
        // Dispatch depends on menuLevel, then menuOption, then menuSub; only levels 2 and 4 are
        // handled, and any other level returns without sending or showing anything.
        if (mostCurrent.deviceRegistry.menuLevel == 2) {
            if (mostCurrent.deviceRegistry.menuOption == 1) {
                _dialog.showMessage("Opción no Disponible...!");
            } else if (mostCurrent.deviceRegistry.menuOption == 2) {
                // Options 2 and 3 send the same "*DHF" command; each command gets the shared
                // suffix appended before sending, and the trailing 1 is passed unchanged to
                // sendCommand.
                mostCurrent.routines.sendCommand(ba, "*DHF" + mostCurrent.fileStrings.suffix, 1);
            } else if (mostCurrent.deviceRegistry.menuOption == 3) {
                mostCurrent.routines.sendCommand(ba, "*DHF" + mostCurrent.fileStrings.suffix, 1);
            } else if (mostCurrent.deviceRegistry.menuOption == 4) {
                mostCurrent.routines.sendCommand(ba, "%R1Q,9028:1,0,0" + mostCurrent.fileStrings.suffix, 1);
            } else if (mostCurrent.deviceRegistry.menuOption == 5) {
                _dialog.showMessage("Opción no Disponible...!");
            } else if (mostCurrent.deviceRegistry.menuOption == 6) {
                _dialog.showMessage("Opción no Disponible...!");
            } else if (mostCurrent.deviceRegistry.menuOption == 7) {
                _dialog.showMessage("Opción no Disponible...!");
            } else if (mostCurrent.deviceRegistry.menuOption == 8) {
                _dialog.showMessage("Opción no Disponible...!");
            } else if (mostCurrent.deviceRegistry.menuOption == 9) {
                _dialog.showMessage("Opción no Disponible...!");
            } else if (mostCurrent.deviceRegistry.menuOption == 10) {
                // Under option 10, only menuSub 1 shows the message; any other sub-option does
                // nothing.
                if (mostCurrent.deviceRegistry.menuSub == 1) {
                    _dialog.showMessage("Opción no Disponible...!");
                }
            } else if (mostCurrent.deviceRegistry.menuOption == 11) {
                _dialog.showMessage("Opción no Disponible...!");
            } else if (mostCurrent.deviceRegistry.menuOption == 12) {
                _dialog.showMessage("Opción no Disponible...!");
            } else if (mostCurrent.deviceRegistry.menuOption == 13) {
                // Option 13 is the reverse case: every sub-option except 3 shows the message, and
                // sub-option 3 stays silent.
                if (mostCurrent.deviceRegistry.menuSub != 3) {
                    _dialog.showMessage("Opción no Disponible...!");
                }
            } else if (mostCurrent.deviceRegistry.menuOption == 14) {
                _dialog.showMessage("Opción no Disponible...!");
            }
        } else if (mostCurrent.deviceRegistry.menuLevel == 4) {
            // The menuSub tests under option 1 are ordered so that sub-options up to 2, 3, 4 and 5
            // or more are all covered; only 5 and above send a command.
            if (mostCurrent.deviceRegistry.menuOption == 1 && mostCurrent.deviceRegistry.menuSub <= 2) {
                _dialog.showMessage("Opción no Disponible...!");
            } else if (mostCurrent.deviceRegistry.menuOption == 1 && mostCurrent.deviceRegistry.menuSub == 3) {
                _dialog.showMessage("Opción no Disponible...!");
            } else if (mostCurrent.deviceRegistry.menuOption == 1 && mostCurrent.deviceRegistry.menuSub == 4) {
                _dialog.showMessage("Opción no Disponible...!");
            } else if (mostCurrent.deviceRegistry.menuOption == 1 && mostCurrent.deviceRegistry.menuSub >= 5) {
                mostCurrent.routines.sendCommand(ba, "*DHF" + mostCurrent.fileStrings.suffix, 1);
            } else if (mostCurrent.deviceRegistry.menuOption == 2) {
                _dialog.showMessage("Opción no Disponible...!");
            } else if (mostCurrent.deviceRegistry.menuOption == 3) {
                mostCurrent.routines.sendCommand(ba, "%R1Q,9028:1,0,0" + mostCurrent.fileStrings.suffix, 1);
            } else if (mostCurrent.deviceRegistry.menuOption == 4) {
                _dialog.showMessage("Opción no Disponible...!");
            } else if (mostCurrent.deviceRegistry.menuOption == 5) {
                mostCurrent.routines.sendCommand(ba, "*DHF" + mostCurrent.fileStrings.suffix, 1);
            } else if (mostCurrent.deviceRegistry.menuOption == 6) {
                _dialog.showMessage("Opción no Disponible...!");
            } else if (mostCurrent.deviceRegistry.menuOption == 7) {
                _dialog.showMessage("Opción no Disponible...!");
            } else if (mostCurrent.deviceRegistry.menuOption == 8) {
                _dialog.showMessage("Opción no Disponible...!");
            } else if (mostCurrent.deviceRegistry.menuOption != 9 && mostCurrent.deviceRegistry.menuOption != 10) {
            } else {
                _dialog.showMessage("Opción no Disponible...!");
            }
        }
        // The result is always the empty string; callers get nothing back from which branch ran.
        return "";
    }

    public static String _et_rob_topcon_801_girar(BA ba, clsdialog _dialog) throws Exception {
        // The body does nothing and always returns the empty string.
        return "";
    }
}
