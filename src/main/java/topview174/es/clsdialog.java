package topview174.es;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;

import topview.dxf.es.rtns;

/**
 * Dialog state for one screen. The numbered widget fields come in fixed groups of ten (labels,
 * menu buttons, text boxes, combo boxes, check boxes, radio buttons), so a dialog built from this
 * class can show at most ten of each kind.
 */
public class clsdialog extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	/**
	 * htSubs is static, so the name-to-method table is shared by every instance of the class
	 * rather than rebuilt per dialog.
	 */
	private static HashMap<String, Method> htSubs;public flm.b4a.scrollview2d.ScrollView2DWrapper _sv_dialog = null;public anywheresoftware.b4a.objects.PanelWrapper _panel_titulo = null;
public Common __c = null;
public ActivityWrapper _activity = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbltitulo = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cmdcancel = null;
public anywheresoftware.b4a.objects.LabelWrapper _label1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label2 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label3 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label4 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label5 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label6 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label7 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label8 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label9 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label10 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _menu1 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _menu2 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _menu3 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _menu4 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _menu5 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _menu6 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _menu7 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _menu8 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _menu9 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _menu10 = null;
public anywheresoftware.b4a.objects.EditTextWrapper _textbox1 = null;
public anywheresoftware.b4a.objects.EditTextWrapper _textbox2 = null;
public anywheresoftware.b4a.objects.EditTextWrapper _textbox3 = null;
public anywheresoftware.b4a.objects.EditTextWrapper _textbox4 = null;
public anywheresoftware.b4a.objects.EditTextWrapper _textbox5 = null;
public anywheresoftware.b4a.objects.EditTextWrapper _textbox6 = null;
public anywheresoftware.b4a.objects.EditTextWrapper _textbox7 = null;
public anywheresoftware.b4a.objects.EditTextWrapper _textbox8 = null;
public anywheresoftware.b4a.objects.EditTextWrapper _textbox9 = null;
public anywheresoftware.b4a.objects.EditTextWrapper _textbox10 = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _combobox1 = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _combobox2 = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _combobox3 = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _combobox4 = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _combobox5 = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _combobox6 = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _combobox7 = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _combobox8 = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _combobox9 = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _combobox10 = null;
public CompoundButtonWrapper.CheckBoxWrapper _checkbox1 = null;
public CompoundButtonWrapper.CheckBoxWrapper _checkbox2 = null;
public CompoundButtonWrapper.CheckBoxWrapper _checkbox3 = null;
public CompoundButtonWrapper.CheckBoxWrapper _checkbox4 = null;
public CompoundButtonWrapper.CheckBoxWrapper _checkbox5 = null;
public CompoundButtonWrapper.CheckBoxWrapper _checkbox6 = null;
public CompoundButtonWrapper.CheckBoxWrapper _checkbox7 = null;
public CompoundButtonWrapper.CheckBoxWrapper _checkbox8 = null;
public CompoundButtonWrapper.CheckBoxWrapper _checkbox9 = null;
public CompoundButtonWrapper.CheckBoxWrapper _checkbox10 = null;
public CompoundButtonWrapper.RadioButtonWrapper _radiobutton1 = null;
public CompoundButtonWrapper.RadioButtonWrapper _radiobutton2 = null;
public CompoundButtonWrapper.RadioButtonWrapper _radiobutton3 = null;
public CompoundButtonWrapper.RadioButtonWrapper _radiobutton4 = null;
public CompoundButtonWrapper.RadioButtonWrapper _radiobutton5 = null;
public CompoundButtonWrapper.RadioButtonWrapper _radiobutton6 = null;
public CompoundButtonWrapper.RadioButtonWrapper _radiobutton7 = null;
public CompoundButtonWrapper.RadioButtonWrapper _radiobutton8 = null;
public CompoundButtonWrapper.RadioButtonWrapper _radiobutton9 = null;
public CompoundButtonWrapper.RadioButtonWrapper _radiobutton10 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _button1 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _button2 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _button3 = null;
public anywheresoftware.b4a.objects.PanelWrapper _paneldlg = null;
/**
 * Tracks whether the dialog panel is currently shown; it starts false, so a new instance is
 * treated as closed until it is opened.
 */
public boolean _dialogvisible = false;
/**
 * The per-kind arrays below start null and are not allocated here, so any code that indexes them
 * before they are assigned will throw.
 */
public String[] _labeltexts = null;
public String[] _menutexts = null;
public String[] _textboxtexts = null;
public String[] _comboboxtexts = null;
/**
 * Check box states are held as booleans, kept apart from the string arrays used for the other
 * control kinds.
 */
public boolean[] _checkboxvalues = null;
public String[] _radiobuttontexts = null;
public int[] _comboboxindexes = null;
/**
 * Integer selection and button results default to zero, so zero cannot by itself tell "nothing
 * chosen" apart from a real first choice if indexes start at zero.
 */
public int _selectedoption = 0;
public int _controlcount = 0;
public int _buttonpressed = 0;
/**
 * Starts as an empty string rather than null, so it can be read or compared before any selection
 * without a null check.
 */
public String _selectedtext = "";
/**
 * The _control* arrays are meant to be read together by the same position; keep their lengths in
 * step when resizing any one of them, or lookups by index will mismatch or go out of range.
 */
public clsdialog._controlact[] _controlacts = null;
public String[] _controlnames = null;
public int[] _controltypes = null;
public String[] _controlvalues = null;
public boolean[] _controlvisible = null;
public boolean[] _controlenabled = null;
/**
 * Fields for the busy overlay: a timer, its panel and label, a progress bar, and the progress
 * value and active flag that go with them.
 */
public anywheresoftware.b4a.objects.Timer _busytimer = null;
public anywheresoftware.b4a.objects.PanelWrapper _busypanel = null;
public anywheresoftware.b4a.objects.LabelWrapper _busylabel = null;
public anywheresoftware.b4a.objects.ProgressBarWrapper _progress_busy = null;
public int _busyprogress = 0;
public boolean _busyactive = false;
public anywheresoftware.b4a.objects.PanelWrapper _panel_extinfo = null;
public anywheresoftware.b4a.objects.LabelWrapper _extinfo_lbl = null;
public anywheresoftware.b4a.objects.ButtonWrapper _extinfo_parar = null;
public anywheresoftware.b4a.objects.Accessibility.Accessibility2 _accessibility = null;
/**
 * Previous readings kept so a new value can be compared against the last one; both start at zero
 * until a first reading is stored.
 */
public double _la_old = 0;
public double _lc_old = 0;
public double _azimut_ref = 0;
public int _stepindex = 0;
public int _steptotal = 0;
public int _stepcount = 0;
/**
 * Offsets default to zero, so until they are set, readings pass through unchanged.
 */
public double _azimutoffset = 0;
public double _tiltoffset = 0;
/**
 * Level mode is off by default; the pitch and roll fields that follow start at zero.
 */
public boolean _levelmode = false;
public double _levelpitch = 0;
public double _levelroll = 0;
public anywheresoftware.b4a.objects.PanelWrapper _panel_joystick = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cmd_parametros = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cmd_leer = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cmd_imponer = null;
public CompoundButtonWrapper.RadioButtonWrapper _radio_mlento = null;
public CompoundButtonWrapper.RadioButtonWrapper _radio_mrapido = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cmd_buscar = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cmd_stop = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cmd_salir = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _picture_izquierda = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _picture_derecha = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _picture_bajar = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _picture_subir = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_ultimo = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_actual = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_bateria = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel_nivelar_et = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_inclt = null;
public anywheresoftware.b4a.objects.LabelWrapper _label_v = null;
public anywheresoftware.b4a.objects.LabelWrapper _label_h = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_incll = null;
/**
 * References to other modules of the program, all null until assigned, so any use before then will
 * fail.
 */
public rtns _rtns = null;
public topview174.es.main _main = null;
public topview174.es.rce _rce = null;
public topview174.es.formtaquimetrico _formtaq = null;
public topview174.es.rutinas _rutinas = null;

/**
 * Record type for one dialog control entry, held in _controlacts. IsInitialized stays false until
 * Initialize is called, so a freshly allocated instance can be told apart from one that has been
 * set up.
 */
public static class _controlact {
public boolean IsInitialized;
public String Tipo;
public int Formato;

/**
 * Sets Tipo to an empty string rather than null and Formato to zero, so callers can compare or
 * concatenate Tipo without a null check once the entry is initialized.
 */
public void Initialize() {
IsInitialized = true;
Tipo = "";
Formato = 0;
}
@Override
 public String toString() {
  return BA.TypeToString(this, false);}
}
}
