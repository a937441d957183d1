package topview174.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class clsdialog extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public LabelWrapper _label1 = null;
    public LabelWrapper _label2 = null;

    public String _resetdialog(String formHelperKey) throws Exception {
        try {
            _setformhelper("");
            _messagelabel.setText(BA.ObjectToCharSequence(""));
            _infolabel.setVisible(false);
            _dialog.setTitle(BA.ObjectToCharSequence("TopView"));
            if (main._trackingenabled) {
                if (ini._trackingmode == 2) {
                    myclaseet._stop_traking(ba);
                }
                // Message sending is stopped only for modes 3 and up, and only if an interval is
                // set; zero means it never started.
                if (ini._trackingmode >= 3 && ini._messageinterval != 0.0) {
                    myclasegps._stop_mensajes(ba);
                }
            }
            Common.ProgressDialogHide();
            _limpiar_variables();
            _formhelper = s._translate(ba, formHelperKey, false);
            ini._selectedindex = 0;
        } catch (Exception e) {
            ba.setLastException(e);
        }
        return "";
    }

    public int _msgbox(String message, String title) throws Exception {
        try {
            // In portrait mode the standard message box is used
            if (ini._pantalla_hori == 0) {
                Common.Msgbox(BA.ObjectToCharSequence(s._translate(ba, message, false)),
                        BA.ObjectToCharSequence(s._translate(ba, title, false)), ba);
                return 0;
            }
            _optioncount = 0;
            _settitle(s._translate(ba, title, false));
            // In landscape mode the dialog is built by hand. The blank labels only reserve rows
            // for the stretched message label.
            _addlabel("", s._translate(ba, message, false), 302);
            _addlabel("", "       ", 0);
            _addlabel("", "       ", 0);
            _addlabel("", "       ", 0);
            _addlabel("", "       ", 0);
            _addlabel("", "       ", 0);
            _setbuttons("", 1, "Aceptar", 2, "", 3);
            LabelWrapper label = _label1;
            label.setGravity(18);
            LabelWrapper resizedLabel = _label1;
            // The message label is stretched six times taller to cover the blank filler rows added
            // below, so long text can wrap across them.
            resizedLabel.setHeight(resizedLabel.getHeight() * 6);
            _show();
            // Undo the height multiplied above so the next dialog starts with _label1 matching
            // _label2 again. If this is skipped, each call keeps growing the label.
            _label1.setHeight(_label2.getHeight());
            return 0;
        } catch (Exception e) {
            ba.setLastException(e);
            return 0;
        }
    }

    public int _msgbox2(String message, String title, String positiveText, String cancelText,
            String negativeText, CanvasWrapper.BitmapWrapper icon) throws Exception {
        try {
            _optioncount = 0;
            _settitle(s._translate(ba, title, false));
            _addlabel("", s._translate(ba, message, false), 102);
            _addlabel("", "       ", 0);
            _addlabel("", "       ", 0);
            _setbuttons(negativeText, 1, cancelText, 2, positiveText, 3);
            LabelWrapper label = _label1;
            label.setGravity(18);
            LabelWrapper resizedLabel = _label1;
            resizedLabel.setHeight(resizedLabel.getHeight() * 3);
            int pressed = _showwait();
            int result;
            // Map the pressed button to DialogResponse POSITIVE / CANCEL / NEGATIVE
            if (pressed == 3) {
                result = -1;
            } else if (pressed == 2) {
                result = -3;
            } else {
                result = -2;
            }
            _label1.setHeight(_label2.getHeight());
            return result;
        } catch (Exception e) {
            ba.setLastException(e);
            Common.Msgbox(BA.ObjectToCharSequence(Common.LastException(ba).getMessage()),
                    BA.ObjectToCharSequence("paso:" + BA.NumberToString(0)), ba);
            return 0;
        }
    }

    /**
     * Options start from _optioncount. That counter is reset to zero when _msgbox or _msgbox2 is
     * called.
     */
    public String _addradiobutton(boolean checked, String text, int format, boolean enabled) throws Exception {
        _optioncount++;
        String translated = s._translate(ba, text, false);
        boolean[] enabledFlags = _optionenabled;
        int index = _optioncount;
        enabledFlags[index] = enabled;
        // The slot index is increased before use, so option 1 is the first slot filled and slot 0
        // stays unused. The arrays must have room for one more than the option count.
        _optioninfo[index].Formato = format;
        _optioninfo[_optioncount].Tipo = "RadioButton";
        boolean[] checkedFlags = _optionchecked;
        int checkedIndex = _optioncount;
        checkedFlags[checkedIndex] = checked;
        _optiontexts[checkedIndex] = translated;
        return "";
    }
}
