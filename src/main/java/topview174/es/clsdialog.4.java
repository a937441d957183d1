package topview174.es;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.Accessibility;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ProgressBarWrapper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.Timer;

import flm.b4a.scrollview2d.ScrollView2DWrapper;

/**
 * Dialog class built on the B4A class base; it holds every view wrapper and state field of the
 * dialog. Fields start as null and get their objects only when _class_globals runs, so nothing
 * here may be touched before that call.
 */
public class clsdialog extends B4AClass.ImplB4AClass  implements BA.SubDelegator{
    public PanelWrapper _paneldlg = null;
    public ScrollView2DWrapper _sv_dialog = null;
    public PanelWrapper _panel_titulo = null;
    public LabelWrapper _lbltitulo = null;
    public ButtonWrapper _cmdcancel = null;
    public LabelWrapper _label1 = null;
    public LabelWrapper _label2 = null;
    public LabelWrapper _label3 = null;
    public LabelWrapper _label4 = null;
    public LabelWrapper _label5 = null;
    public LabelWrapper _label6 = null;
    public LabelWrapper _label7 = null;
    public LabelWrapper _label8 = null;
    public LabelWrapper _label9 = null;
    public LabelWrapper _label10 = null;
    public ButtonWrapper _menu1 = null;
    public ButtonWrapper _menu2 = null;
    public ButtonWrapper _menu3 = null;
    public ButtonWrapper _menu4 = null;
    public ButtonWrapper _menu5 = null;
    public ButtonWrapper _menu6 = null;
    public ButtonWrapper _menu7 = null;
    public ButtonWrapper _menu8 = null;
    public ButtonWrapper _menu9 = null;
    public ButtonWrapper _menu10 = null;
    public EditTextWrapper _textbox1 = null;
    public EditTextWrapper _textbox2 = null;
    public EditTextWrapper _textbox3 = null;
    public EditTextWrapper _textbox4 = null;
    public EditTextWrapper _textbox5 = null;
    public EditTextWrapper _textbox6 = null;
    public EditTextWrapper _textbox7 = null;
    public EditTextWrapper _textbox8 = null;
    public EditTextWrapper _textbox9 = null;
    public EditTextWrapper _textbox10 = null;
    public SpinnerWrapper _combobox1 = null;
    public SpinnerWrapper _combobox2 = null;
    public SpinnerWrapper _combobox3 = null;
    public SpinnerWrapper _combobox4 = null;
    public SpinnerWrapper _combobox5 = null;
    public SpinnerWrapper _combobox6 = null;
    public SpinnerWrapper _combobox7 = null;
    public SpinnerWrapper _combobox8 = null;
    public SpinnerWrapper _combobox9 = null;
    public SpinnerWrapper _combobox10 = null;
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
    public ButtonWrapper _button1 = null;
    public ButtonWrapper _button2 = null;
    public ButtonWrapper _button3 = null;
    public Timer _timer = null;
    public ProgressBarWrapper _progress_busy = null;
    public PanelWrapper _panel_extinfo = null;
    public LabelWrapper _extinfo_lbl = null;
    public ButtonWrapper _extinfo_parar = null;
    public Accessibility.Accessibility2 _accessibility = null;
    public double _la_old = 0.0;
    public double _lc_old = 0.0;
    public double _azimut_ref = 0.0;
    public PanelWrapper _panel_joystick = null;
    public ButtonWrapper _cmd_parametros = null;
    public ButtonWrapper _cmd_leer = null;
    public ButtonWrapper _cmd_imponer = null;
    public CompoundButtonWrapper.RadioButtonWrapper _radio_mlento = null;

    /**
     * Resets all class-level state to its starting values and returns an empty string. Calling it
     * again replaces every wrapper with a fresh, uninitialized one, which drops any link to views
     * built earlier.
     */
    public String _class_globals() throws Exception{ 
		// The activity wrapper and enabled flag belong to the base class and are reset here along
		// with this class's own fields.
		_activity = new ActivityWrapper();
		_enabled = true;
		_paneldlg = new PanelWrapper();
		_sv_dialog = new ScrollView2DWrapper();
		_panel_titulo = new PanelWrapper();
		_lbltitulo = new LabelWrapper();
		_cmdcancel = new ButtonWrapper();
		_label1 = new LabelWrapper();
		_label2 = new LabelWrapper();
		_label3 = new LabelWrapper();
		_label4 = new LabelWrapper();
		_label5 = new LabelWrapper();
		_label6 = new LabelWrapper();
		_label7 = new LabelWrapper();
		_label8 = new LabelWrapper();
		_label9 = new LabelWrapper();
		_label10 = new LabelWrapper();
		_menu1 = new ButtonWrapper();
		_menu2 = new ButtonWrapper();
		_menu3 = new ButtonWrapper();
		_menu4 = new ButtonWrapper();
		_menu5 = new ButtonWrapper();
		_menu6 = new ButtonWrapper();
		_menu7 = new ButtonWrapper();
		_menu8 = new ButtonWrapper();
		_menu9 = new ButtonWrapper();
		_menu10 = new ButtonWrapper();
		_textbox1 = new EditTextWrapper();
		_textbox2 = new EditTextWrapper();
		_textbox3 = new EditTextWrapper();
		_textbox4 = new EditTextWrapper();
		_textbox5 = new EditTextWrapper();
		_textbox6 = new EditTextWrapper();
		_textbox7 = new EditTextWrapper();
		_textbox8 = new EditTextWrapper();
		_textbox9 = new EditTextWrapper();
		_textbox10 = new EditTextWrapper();
		_combobox1 = new SpinnerWrapper();
		_combobox2 = new SpinnerWrapper();
		_combobox3 = new SpinnerWrapper();
		_combobox4 = new SpinnerWrapper();
		_combobox5 = new SpinnerWrapper();
		_combobox6 = new SpinnerWrapper();
		_combobox7 = new SpinnerWrapper();
		_combobox8 = new SpinnerWrapper();
		_combobox9 = new SpinnerWrapper();
		_combobox10 = new SpinnerWrapper();
		_checkbox1 = new CompoundButtonWrapper.CheckBoxWrapper();
		_checkbox2 = new CompoundButtonWrapper.CheckBoxWrapper();
		_checkbox3 = new CompoundButtonWrapper.CheckBoxWrapper();
		_checkbox4 = new CompoundButtonWrapper.CheckBoxWrapper();
		_checkbox5 = new CompoundButtonWrapper.CheckBoxWrapper();
		_checkbox6 = new CompoundButtonWrapper.CheckBoxWrapper();
		_checkbox7 = new CompoundButtonWrapper.CheckBoxWrapper();
		_checkbox8 = new CompoundButtonWrapper.CheckBoxWrapper();
		_checkbox9 = new CompoundButtonWrapper.CheckBoxWrapper();
		_checkbox10 = new CompoundButtonWrapper.CheckBoxWrapper();
		_radiobutton1 = new CompoundButtonWrapper.RadioButtonWrapper();
		_radiobutton2 = new CompoundButtonWrapper.RadioButtonWrapper();
		_radiobutton3 = new CompoundButtonWrapper.RadioButtonWrapper();
		_radiobutton4 = new CompoundButtonWrapper.RadioButtonWrapper();
		_radiobutton5 = new CompoundButtonWrapper.RadioButtonWrapper();
		_radiobutton6 = new CompoundButtonWrapper.RadioButtonWrapper();
		_radiobutton7 = new CompoundButtonWrapper.RadioButtonWrapper();
		_radiobutton8 = new CompoundButtonWrapper.RadioButtonWrapper();
		_radiobutton9 = new CompoundButtonWrapper.RadioButtonWrapper();
		_radiobutton10 = new CompoundButtonWrapper.RadioButtonWrapper();
		_button1 = new ButtonWrapper();
		_button2 = new ButtonWrapper();
		_button3 = new ButtonWrapper();
		// Arrays sized 11 give index 0 plus indexes 1 to 10, one slot for each numbered control
		// set (label1..label10, textbox1..textbox10 and so on). Index 0 is allocated but has no
		// matching numbered control.
		texts_a = new String[(int) (11)];
		// Filled with empty strings so that reading any slot never yields null; a new String array
		// would otherwise hold nulls.
		java.util.Arrays.fill(texts_a, "");
		texts_b = new String[(int) (11)];
		java.util.Arrays.fill(texts_b, "");
		texts_c = new String[(int) (11)];
		java.util.Arrays.fill(texts_c, "");
		texts_d = new String[(int) (11)];
		java.util.Arrays.fill(texts_d, "");
		// Boolean and int arrays need no fill because Java already sets them to false and 0.
		flags_a = new boolean[(int) (11)];
		// These two arrays have 4 slots, unlike the 11-slot arrays, so their indexes must stay
		// within 0 to 3.
		names_a = new String[(int) (4)];
		java.util.Arrays.fill(names_a, "");
		counts_a = new int[(int) (4)];
		// -1 marks that no index is selected yet, since 0 is a valid array index.
		_sel_index = -1;
		_last_index = -1;
		_cur_count = 0;
		_status_text = "";
		// A new object array holds only nulls, so the loop below creates one _controlact for each
		// of the 11 slots before any slot is used.
		controls = new _controlact[(int) (11)];
		{
			// The length is read from the array itself, so the loop stays in step if the size of
			// 11 changes.
			int length = controls.length;
			for (int i = 0;i < length;i++) {
				controls[i] = new _controlact();
			}
		}
		texts_e = new String[(int) (11)];
		java.util.Arrays.fill(texts_e, "");
		ints_a = new int[(int) (11)];
		texts_f = new String[(int) (11)];
		java.util.Arrays.fill(texts_f, "");
		flags_b = new boolean[(int) (11)];
		flags_c = new boolean[(int) (11)];
		_timer = new Timer();
		_panel_busy = new PanelWrapper();
		_lbl_busy = new LabelWrapper();
		_progress_busy = new ProgressBarWrapper();
		// Busy state starts at a count of 0 with the indicator off.
		_busy_count = 0;
		_busy_on = false;
		_panel_extinfo = new PanelWrapper();
		_extinfo_lbl = new LabelWrapper();
		_extinfo_parar = new ButtonWrapper();
		_accessibility = new Accessibility.Accessibility2();
		// Stored angle and azimuth values start at 0 until a first reading replaces them.
		_la_old = 0;
		_lc_old = 0;
		_azimut_ref = 0;
		_tick_count = 0;
		// Upper bound for _tick_count, which starts at 0 just above; 3 is the only value set here.
		_max_tick = (int) (3);
		// Stage and angle fields start at zero and the flag starts false, so any sequence driven
		// by them begins from its first state.
		_stage = 0;
		_ang_a = 0;
		_ang_b = 0;
		_flag_d = false;
		_ang_c = 0;
		_ang_d = 0;
		_panel_joystick = new PanelWrapper();
		_cmd_parametros = new ButtonWrapper();
		_cmd_leer = new ButtonWrapper();
		_cmd_imponer = new ButtonWrapper();
		_radio_mlento = new CompoundButtonWrapper.RadioButtonWrapper();
		_radio_mrapido = new CompoundButtonWrapper.RadioButtonWrapper();
		_cmd_buscar = new ButtonWrapper();
		_cmd_stop = new ButtonWrapper();
		_cmd_salir = new ButtonWrapper();
		_picture_izquierda = new ImageViewWrapper();
		_picture_derecha = new ImageViewWrapper();
		_picture_bajar = new ImageViewWrapper();
		_picture_subir = new ImageViewWrapper();
		_lbl_ultimo = new LabelWrapper();
		_lbl_actual = new LabelWrapper();
		_lbl_bateria = new LabelWrapper();
		_panel_nivelar_et = new PanelWrapper();
		_lbl_inclt = new LabelWrapper();
		_label_v = new LabelWrapper();
		_label_h = new LabelWrapper();
		_lbl_incll = new LabelWrapper();
		return "";
	}
}
