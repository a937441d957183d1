/*
 * Builds form dialogs on a scrolling panel and drives an instrument's remote-control (joystick)
 * and levelling screens. Callers add rows through the add methods, which advance _controlcount and
 * fill 1-based parallel arrays. A show method then calls getCaption to display those rows and
 * spins a DoEvents loop until a click, a timer tick or a key sets a result. It then copies the
 * widgets' values into result arrays and resets _controlcount. _class_globals points many
 * differently named fields at the same arrays, views and timer, so a value written under one name
 * is read under another. The joystick and levelling handlers branch on ini._instrumentmodel and
 * _modelversion, send text commands through rutinas, and report progress on one shared busy panel.
 */
package topview174.es;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import java.lang.reflect.Method;
import java.util.HashMap;
import topview.dxf.es.rtns;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ProgressBarWrapper;
import anywheresoftware.b4a.objects.Accessibility;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.Timer;
import flm.b4a.scrollview2d.ScrollView2DWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import android.graphics.Bitmap;
import anywheresoftware.b4a.agraham.dialogs.InputDialog;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
/**
 * The event handlers are public methods named after their view and event, such as _menu1_click or
 * _timer1_tick. callSub at the end answers SubNotFound for every name, so events reach these
 * handlers through htSubs, the method table that innerInitialize loads.
 */
public class clsdialog extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	/**
	 * htSubs is static, so the method table loaded for the first instance is shared by every later
	 * one. _sv_dialog is the full-screen 2D scroll view that holds the dialog layout.
	 * _panel_titulo is the title bar; the show methods use its height in the dialog height and
	 * copy its width to the dialog panel.
	 */
	private static HashMap<String, Method> htSubs;public flm.b4a.scrollview2d.ScrollView2DWrapper _sv_dialog = null;public anywheresoftware.b4a.objects.PanelWrapper _panel_titulo = null;
public Common __c = null;
public ActivityWrapper _activity = null;
/**
 * getCaption writes _stitulo into this label each time a dialog is shown.
 */
public anywheresoftware.b4a.objects.LabelWrapper _lbltitulo = null;
/**
 * Its click sets _selectedoption to 0, which ends the dialog wait loop with result 0 unless a
 * button result overrides it. getCaption makes it visible for every dialog.
 */
public anywheresoftware.b4a.objects.ButtonWrapper _cmdcancel = null;
/**
 * _label1 to _label10 are the caption labels of rows 1 to 10. setLabel writes their text and lays
 * a row caption from _rowcaptions over each one. _msgbox and _msgbox2 resize _label1 to fit a
 * multi-line message.
 */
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
/** Each row's caption of the shown form (setLabel), made on first use. */
public anywheresoftware.b4a.objects.LabelWrapper[] _rowcaptions = null;
/**
 * _menu1 to _menu10 are the menu-entry buttons of rows 1 to 10, and clicking _menuN sets
 * _selectedoption to N. _menu1's height is the row height that every show method multiplies by the
 * row count.
 */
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
/**
 * _textbox1 to _textbox10 are the edit boxes of rows 1 to 10. _settextbox fills them before the
 * dialog shows, and the show methods copy their text into the text result array afterwards.
 */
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
/**
 * _combobox1 to _combobox10 are the spinners of choice rows. Their selection, plus one, goes into
 * the index results. While the timer runs, _timer1_tick compares it with the row's expected
 * answer.
 */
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
/**
 * The check boxes of rows 1 to 10. All ten are read back into the check-state array after every
 * dialog, whether or not a row used them.
 */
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
/**
 * The option buttons of rows 1 to 10. Like the check boxes, all ten states are copied back after
 * every dialog.
 */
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
/**
 * _button1 to _button3 form the bottom button row. Their clicks report 1, 2 or 3 through
 * _buttonpressed, and the show methods align them to the dialog panel's bottom edge.
 */
public anywheresoftware.b4a.objects.ButtonWrapper _button1 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _button2 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _button3 = null;
/**
 * The dialog panel. The show methods compute its height from the row count and centre it in the
 * scroll panel, and _limpiar_variables hides every view inside it.
 */
public anywheresoftware.b4a.objects.PanelWrapper _paneldlg = null;
public boolean _dialogvisible = false;
/**
 * Row caption text for rows 1 to 10. The same array is also reached as Opcion, _optiontexts and
 * _tcap, so check and option rows keep their box text here too.
 */
public String[] _labeltexts = null;
/**
 * Menu-entry text per row, also reached as _ttitulo. _additem writes it for formats 400 to 1000,
 * and _setmenuitem reads it.
 */
public String[] _menutexts = null;
/**
 * Initial text of each edit box. addEdit and addFloat write it under the alias labels, and
 * _settextbox copies it into the box.
 */
public String[] _textboxtexts = null;
/**
 * Comma-separated entries of each choice row. A non-empty slot also marks a row whose spinner is
 * read back, which is why this array also carries names such as optionKeys and comboTexts.
 */
public String[] _comboboxtexts = null;
/**
 * Check state per row, used in both directions. _addcheckbox writes the initial state, getCaption
 * passes it to _set_checkbox, and the show methods overwrite it with the box's state when the
 * dialog closes.
 */
public boolean[] _checkboxvalues = null;
/**
 * Option text per row, also reached as _tinfo and cleared by _limpiar_variables.
 */
public String[] _radiobuttontexts = null;
/**
 * Default entry per choice row, counted from 1. addChoice writes its length argument here under
 * the alias widths. _setcomboitems selects that entry, and _timer1_tick treats the same value as
 * the expected answer.
 */
public int[] _comboboxindexes = null;
/**
 * Result of a show method. It holds -99 while the wait loop runs. A menu click sets it to the row
 * number, Cancel and Esc set 0, and Enter sets 1. A non -99 _buttonpressed replaces it after the
 * loop.
 */
public int _selectedoption = 0;
/**
 * Number of rows added so far. The add methods increment it before writing, so rows use indexes 1
 * to _controlcount. It returns to 0 when a dialog closes, and _msgbox and _msgbox2 also clear it
 * before building their rows.
 */
public int _controlcount = 0;
/**
 * Button or timer result. It is -99 while waiting. Button clicks set 1 to 3, and _timer1_tick sets
 * -1 to -10. A value other than -99 ends the wait loop and becomes the dialog's result.
 */
public int _buttonpressed = 0;
public String _selectedtext = "";
/**
 * One type-and-format descriptor per row. The same array is reached as _cells, _optioninfo and
 * _items, so the add methods and getCaption work on the same entries under different names.
 */
public clsdialog._controlact[] _controlacts = null;
public String[] _controlnames = null;
public int[] _controltypes = null;
public String[] _controlvalues = null;
/**
 * Also reached as _itemmarked and _fextra. _additem sets a row's slot to false, and
 * _limpiar_variables clears slots 0 to 10.
 */
public boolean[] _controlvisible = null;
/**
 * Also reached as _boolflags and _optionenabled. _addcheckbox and _addradiobutton store their last
 * flag here, and getCaption passes it as the last argument of the box methods.
 */
public boolean[] _controlenabled = null;
/**
 * After _class_globals runs, _busytimer, _busypanel and _busylabel are other names for _timer,
 * _panel_busy and _lbl_busy. _progress_busy is the bar that _initpanelinfo places under the busy
 * label.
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
 * Last horizontal and vertical angles stored by _cmd_leer_click, shown in _lbl_ultimo and sent
 * back by _cmd_imponer_click. _formgpt9003m_load gives them fixed defaults while they are 0.
 */
public double _la_old = 0;
public double _lc_old = 0;
/**
 * Azimuth to impose. When it is non-zero, _cmd_buscar_click applies it after a search.
 * _imponer_azimut sends it scaled by 10000 and clears it once the reply contains "006".
 */
public double _azimut_ref = 0;
public int _stepindex = 0;
public int _steptotal = 0;
public int _stepcount = 0;
public double _azimutoffset = 0;
public double _tiltoffset = 0;
public boolean _levelmode = false;
public double _levelpitch = 0;
public double _levelroll = 0;
/**
 * Root panel of the joystick layout. loadJoystickLayout binds it, together with the command
 * buttons, direction images and labels declared below, to views of the same names.
 */
public anywheresoftware.b4a.objects.PanelWrapper _panel_joystick = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cmd_parametros = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cmd_leer = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cmd_imponer = null;
/**
 * The slow-mode radio button. When it is checked, the direction handlers use the small step or
 * slow command; otherwise they use three times the step or the fast command.
 */
public CompoundButtonWrapper.RadioButtonWrapper _radio_mlento = null;
public CompoundButtonWrapper.RadioButtonWrapper _radio_mrapido = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cmd_buscar = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cmd_stop = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cmd_salir = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _picture_izquierda = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _picture_derecha = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _picture_bajar = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _picture_subir = null;
/**
 * _lbl_ultimo shows the stored angles, _lbl_actual the angles last read by _refreshstatus, and
 * _lbl_bateria the battery level or the search state.
 */
public anywheresoftware.b4a.objects.LabelWrapper _lbl_ultimo = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_actual = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_bateria = null;
/**
 * The levelling panel. The four labels that follow show the H, V, L and T values that
 * _drawindicator reads on each pass of its loop.
 */
public anywheresoftware.b4a.objects.PanelWrapper _panel_nivelar_et = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_inclt = null;
public anywheresoftware.b4a.objects.LabelWrapper _label_v = null;
public anywheresoftware.b4a.objects.LabelWrapper _label_h = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_incll = null;
public rtns _rtns = null;
public topview174.es.main _main = null;
public topview174.es.rce _rce = null;
public topview174.es.formtaquimetrico _formtaq = null;
public topview174.es.rutinas _rutinas = null;
public topview174.es.FileStrings filestrings = null;
/**
 * _initialize stores the activity under _pbase, layoutHost and _dialog (and three more names).
 * Views are added and layouts loaded into it under whichever name a method uses.
 */
public ActivityWrapper _pbase = null;
public ActivityWrapper layoutHost = null;
public ActivityWrapper _dialog = null;
/**
 * The busy panel. After _class_globals, _panel, _m_panel, _main_modulo and _busypanel all name
 * this same object.
 */
public PanelWrapper _panel_busy = null;
public PanelWrapper _panel = null;
public PanelWrapper _m_panel = null;
public PanelWrapper _main_modulo = null;
public LabelWrapper _lbl_busy = null;
public LabelWrapper _m_label = null;
public LabelWrapper _formhelper = null;
public LabelWrapper _form_ayuda = null;
public LabelWrapper _messagelabel = null;
public LabelWrapper _infolabel = null;
/**
 * Title text for the next dialog, set by _settitle, shown by getCaption, and set to "Titulo" again
 * by _limpiar_variables.
 */
public String _stitulo = "";
public String _formhelperkey = "";
/**
 * Becomes true only after every step of _initpanelinfo succeeds.
 */
public boolean _panelinfo_ready = false;
public boolean _enabled = false;
/**
 * Result of the last getLayout call, which is the value returned by the dialog it ran.
 */
public int layout = 0;
public int _nestado = 0;
public int _sel_index = 0;
public int _last_index = 0;
public int _cur_count = 0;
public String _status_text = "";
public int _tick_count = 0;
public int _max_tick = 0;
public int _stage = 0;
public double _ang_a = 0;
public double _ang_b = 0;
public double _ang_c = 0;
public double _ang_d = 0;
public boolean _flag_d = false;
public int _busy_count = 0;
public boolean _busy_on = false;
/**
 * Each pair of doubles below is sent as the two numbers of the model 3 move command in one
 * direction handler. _prefx and _prefy serve the down move and the reset, _movex and _movey the
 * right move, _turnstep and _turnoffset the left move, and _tilt and _stepsize the up move.
 */
public double _prefx = 0;
public double _prefy = 0;
public double _movex = 0;
public double _movey = 0;
public double _turnstep = 0;
public double _turnoffset = 0;
public double _stepsize = 0;
public double _tilt = 0;
/**
 * The search mode, search time and tracking mode. _parametros_topcon edits them, and
 * _formgpt9003m_load puts them into its configuration commands.
 */
public int _searchmode = 0;
public double _searchtime = 0;
public int _trackingmode = 0;
/**
 * Both names hold the same Timer as _timer. The show methods enable it while anyFlagSet is true,
 * so _timer1_tick checks the choice rows every 500 ms.
 */
public Timer _utilshelper = null;
public Timer utilsHelper = null;
/**
 * Alias groups. _class_globals assigns each name in a group the same array, so the callers'
 * different names read and write one store. Every name stays null until _class_globals runs.
 */
public String[] FieldValues = null, Input = null, OutputList = null, Results = null, TextResults = null, Values = null, _campos = null, _dialogvalues = null, _inputs = null, _inputvalues = null, _strresults = null, _textValues = null, _textos = null, _valores = null, entries = null, fieldValues = null, fields = null, inputTexts = null, inputValues = null, numberResults = null, numbers = null, numericValues = null, textResults = null, valueTexts = null, Inputs = null, _resstr = null;
public int[] InputType = null, List_index = null, SelectedIndices = null, Selection = null, _indices = null, _indices_lista = null, _intinputs = null, _intresults = null, _resultados = null, _resultcodes = null, _results = null, _seleccion = null, _selectedIndexes = null, _selection = null, _selections = null, _selectionvalues = null, answers = null, choiceIndex = null, choiceIndexes = null, choiceResults = null, choiceValues = null, ChoiceValues = null, indexResults = null, indices = null, intResults = null, intValues = null, lastSelection = null, modes = null, offsets = null, resultValues = null, selectedIndex = null, selectedIndexes = null, selectedIndices = null, selection = null, selections = null, selectorResults = null, show_index = null, spinnerSelections = null, results = null;
public String[] choiceText = null, choiceTexts = null, selectedText = null, selectionText = null, selectionTexts = null, _selectedtexts = null, listValues = null, dialogChoices = null, _selectedfiles = null, _retorna_datos = null, _textos_lista = null;
public boolean[] boolResults = null, checkValues = null, checkBoxStates = null, checkResults = null, checked = null, extras = null;
public ActivityWrapper activity = null, dialogActivity = null, activityWrapper = null;
public String[] Opcion = null, _optiontexts = null, _tcap = null;
public String[] labels = null, _textvalues = null, fieldKeys = null, textKeys = null, _textboxtags = null, textControls = null, _tval = null;
public String[] textValues = null, _respuestas = null, _savedtexts = null, texts = null, _texts = null, _parts = null;
public String[] choiceItems = null, _allentries = null, _combovalues = null, optionKeys = null, comboKeys = null, _comboboxtags = null, comboTexts = null, _ten = null;
public String[] _savedcomboitems = null, _selecteditems = null;
public int[] selectedItems = null, choices = null, selectedValues = null;
public String[] _buttontexts = null, buttonCaptions = null, _labels = null, _rowtexts = null, _taux = null;
public String[] _ttitulo = null, _tinfo = null, _tdefecto = null;
public int[] _buttonresults = null, buttonKeys = null, buttonResults = null, _buttontags = null, buttonKeyCodes = null, _nclr = null;
public int[] widths = null, _defaultentries = null, _answers = null, _nvalor = null;
public String[] captions = null, inputs = null, values = null;
public int[] numberValues = null;
public int[] dialogValues = null;
public int[] optionIndexes = null, _savedcomboindexes = null, indexes = null, _indexes = null, optionValues = null, _values = null;
public boolean[] _checks = null, _savedchecks = null, checkStates = null, checks = null, checkedValues = null, _captions = null, _fmarca = null;
public boolean[] _optionchecked = null, _savedradios = null, radioStates = null, radios = null, _radiochecks = null, radioValues = null;
public boolean[] _flags = null, flags = null, _active = null, _factivo = null;
public boolean[] _boolflags = null, _optionenabled = null, _itemmarked = null, _fextra = null;
/**
 * Further names for _controlacts: _items is used by getCaption and _settextbox, _cells by
 * _addcheckbox and _optioninfo by _addradiobutton.
 */
public clsdialog._controlact[] _cells = null, _optioninfo = null, _items = null;

/**
 * Describes one dialog row. Tipo selects the widget in getCaption: "Label", "Menu", "dEDIT",
 * "dCHOICE", "dFLOAT", "CheckBox" or "RadioButton". Formato is the number passed on to the widget
 * setters.
 */
public static class _controlact {
public boolean IsInitialized;
public String Tipo;
public int Formato;

/**
 * _class_globals creates the instances with new and never calls this method, so Tipo stays null
 * until an add method writes it.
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

    public gpstersus gpsTersusDialog = null;
    public camara cameraDialog = null;
    public conv_etrs89 _conv_etrs89 = null;
    public db database = null;
    public errormessages errorMessages = null;
    public form_temp _form_temp = null;
    public formalzado formAlzado = null;
    public formbases formBases = null;
    public formbisecinv formBisecInv = null;
    public formcfggps formCfgGps = null;
    public formcoord formCoord = null;
    public formdestacado formDestacado = null;
    public formperaltes formPeraltes = null;
    public formperfiles formPerfiles = null;
    public formplanta formPlanta = null;
    public formpoligonales formPoligonales = null;
    public formptosscl formPtosScl = null;
    public formrepcajeo formRepCajeo = null;
    public formrepsecctipo formRepSeccTipo = null;
    public formreptunel formRepTunel = null;
    public formsatelites formSatelites = null;
    public formscl formScl = null;
    public formtomalong formTomaLong = null;
    public formtomatransv formTomaTransv = null;
    public foto photo = null;
    public gpsaltus gpsAltus = null;
    public gpsashtech gpsAshtechDialog = null;
    public gpschc gpsChc = null;
    public gpsdevecent gpsDevecentDialog = null;
    public gpsemulador gpsEmuladorDialog = null;
    public gpsfoif gpsFoif = null;
    public gpsgeomax gpsGeomax = null;
    public gpsgeosum gpsGeosumDialog = null;
    public gpsgintec gpsGintec = null;
    public gpshitarget hitTarget = null;
    public gpsinterno gpsInterno = null;
    public gpsjavad gpsJavad = null;
    public gpsleica gpsLeica = null;
    public gpsnmea nmeaReceiver = null;
    public gpsnorth northReceiver = null;
    public gpsprexiso gpsPrexiso = null;
    public gpssatlab gpsSatlab = null;
    public gpssherpa gpsSherpa = null;
    public gpssinognss gpsSinognss = null;
    public gpssokkia gpsSokkia = null;
    public gpssouth gpsSouthDialog = null;
    public gpsspectraprecision gpsSpectraPrecision = null;
    public gpsstonex gpsStonex = null;
    public gpsthales gpsThales = null;
    public gpstopcon gpsTopconDialog = null;
    public gpstrimble gpsTrimble = null;
    public gpsublox gpsUbloxDialog = null;
    public gpsunicore gpsUnicore = null;
    public ini iniFile = null;
    public mailparser mailParser = null;
    public moddatum modDatum = null;
    /**
     * On the first call it creates the BA and loads htSubs for the class. It then resets every
     * field through class_globals. Nothing else here is usable until this has run, because the
     * views, arrays and timer are all created there.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "topview174.es.clsdialog");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode _class_globals is invoked by reflection; otherwise it is raised as the
        // class_globals event. Either way the same method runs.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", clsdialog.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }
public topview174.es.modestac _modestac = null;
public topview174.es.modexplon _modexplon = null;
public topview174.es.modexpper _modexpper = null;
public topview174.es.modexpxyz _modexpxyz = null;
public topview174.es.modimpejes _modimpejes = null;
public topview174.es.modimpperlt _modimpperlt = null;
public topview174.es.modimpter _modimpter = null;
public topview174.es.modimptri _modimptri = null;
public topview174.es.modimpxyz _modimpxyz = null;
public topview174.es.modnivelar _modnivelar = null;
public topview174.es.modtransscl _modtransscl = null;
public topview174.es.myclaseet _myclaseet = null;
public topview174.es.myclaseetrob _myclaseetrob = null;
public topview174.es.myclasegps _myclasegps = null;
public topview174.es.photologger _photologger = null;
public topview174.es.rgeo _vpm = null;
public topview174.es.rgps _rgps = null;
public topview174.es.rsql _rsql = null;
public topview174.es.s _s = null;
public topview174.es.sv_enviarcmd _sv_enviarcmd = null;
public topview174.es.sv_gpsinterno _sv_gpsinterno = null;
public topview174.es.usbpl2303 _usbpl2303 = null;
public topview174.es.utils _geo_engine = null;
/**
 * Every button click writes a fixed code, regardless of the result code _setrowtext stored for
 * that button.
 */
public String  _button1_click() throws Exception{
_buttonpressed = (int) (1);
return "";
}
/**
 * When buttons 1 and 3 are hidden, button 2 is the only button and answers 1, the same as Enter.
 * For example, _msgbox shows only the "Aceptar" button in slot 2, so clicking it returns 1.
 */
public String  _button2_click() throws Exception{
if ((_button1.getVisible()==anywheresoftware.b4a.keywords.Common.False) && (_button3.getVisible()==anywheresoftware.b4a.keywords.Common.False)) { 
_buttonpressed = (int) (1);
 }else {
_buttonpressed = (int) (2);
 };
return "";
}
/**
 * Button 3 reports 3. _msgbox2 puts its positive text in slot 3 and maps 3 to -1.
 */
public String  _button3_click() throws Exception{
_buttonpressed = (int) (3);
return "";
}
/**
 * Returns a three-digit text code computed from the string's characters, as the comment below
 * explains.
 */
public String  _padtothree(String _nro) throws Exception{
int _x = 0;
int _tem = 0;
String _tas = "";
// XOR of all character codes, written as (NOT (a AND b)) AND (a OR b)
while (_x != s._length(ba, _nro)) {
// Positions run from 1 to the length, because _x is advanced before s._mid reads it. An empty
// string skips the loop, so the value is 0.
_x++;
int _andval = Bit.And(_tem,Common.Asc(BA.ObjectToChar(s._mid(ba, _nro, _x, 1))));
int _orval = Bit.Or(_tem,Common.Asc(BA.ObjectToChar(s._mid(ba, _nro, _x, 1))));
_tem = Bit.And(Bit.Not(_andval), _orval);
}
// Example: "AB" gives 65 XOR 66 = 3, and a formatted "3" is padded to "003". A result that is
// already three or more characters long is returned unchanged.
_tas = s._numberformat(ba, _tem, 0, 3);
if (s._length(ba, _tas)==1) { 
_tas = "00"+_tas;}
else if (s._length(ba, _tas)==2) { 
_tas = "0"+_tas;};
return _tas;
}
/**
 * Shows a status line on the shared busy panel and advances its bar. An empty text hides the panel
 * instead. The status text is also stored in ini._giprint_txt.
 */
public String  _progress(String _obj) throws Exception{
try {
String _tmpstr = s._vd_tag(ba, _obj, true);
ini._giprint_txt = _tmpstr;
_panel.BringToFront();
// An empty text clears the label, hides the panel, closes any progress dialog and returns before
// the bar moves. Wrappers such as dismiss and resetMessage use this to clear the status.
if ((_tmpstr).equals("")) { 
_m_label.setText(BA.ObjectToCharSequence(""));
_panel.setVisible(Common.False);
Common.ProgressDialogHide();
return "";
}
// The panel height is set to the label plus the bar, so both show; _showmessage sets only the
// label height.
_panel.setHeight((int) (_m_label.getHeight()+_progress_busy.getHeight()));
// The bar cycles rather than measuring work: each non-empty call adds 5, and a value that would
// reach 100 restarts at 0. For example, 90 becomes 95, and 95 becomes 0.
if (_progress_busy.getProgress()+5>=100) { 
_progress_busy.setProgress((int) (0));
 }else {
_progress_busy.setProgress((int) (_progress_busy.getProgress()+5));
 };
_m_label.setText(BA.ObjectToCharSequence(_tmpstr));
_panel.setVisible(Common.True);
// DoEvents lets the label repaint while the caller, often a polling loop that sends commands,
// keeps the thread busy.
Common.DoEvents();
_panel.Invalidate();
_m_panel.Invalidate();
 } 
       catch (Exception e) {
			// Errors are recorded with setLastException and the method returns "" as it does on
			// success.
			ba.setLastException(e);
 };
return "";
}
    public Timer _timer = null;

    /**
     * Resets every field. It creates the view wrappers, sizes the per-row arrays and wires the
     * alias groups. It runs from innerInitialize before any other method uses these fields.
     */
    public String _class_globals() throws Exception{ 
		// Only wrapper objects are created here. Each one becomes a real view once a loaded layout
		// binds it or its Initialize method runs.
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
		// Eleven slots let row numbers 1 to 10 index directly. Slot 0 stays null, and setLabel
		// fills a slot the first time its row shows a caption.
		_rowcaptions = new LabelWrapper[(int) (11)];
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
		// Every eleven-slot array is indexed by row number 1 to 10, so at most ten rows fit. An
		// eleventh add call would index past the end and throw ArrayIndexOutOfBoundsException.
		_labeltexts = new String[(int) (11)];
		// Filled with empty strings because the show and read-back code calls equals("") on these
		// slots, which a null slot would fail.
		java.util.Arrays.fill(_labeltexts, "");
		_menutexts = new String[(int) (11)];
		java.util.Arrays.fill(_menutexts, "");
		_textboxtexts = new String[(int) (11)];
		java.util.Arrays.fill(_textboxtexts, "");
		_comboboxtexts = new String[(int) (11)];
		java.util.Arrays.fill(_comboboxtexts, "");
		_checkboxvalues = new boolean[(int) (11)];
		// The button arrays have four slots, so buttons 1 to 3 index directly.
		_buttontexts = new String[(int) (4)];
		java.util.Arrays.fill(_buttontexts, "");
		_buttonresults = new int[(int) (4)];
		_sel_index = -1;
		_last_index = -1;
		_cur_count = 0;
		_status_text = "";
		// Each row gets its own descriptor object. Because Initialize is not called, Tipo is null
		// until an add method sets it.
		_controlacts = new _controlact[(int) (11)];
		{
			int length = _controlacts.length;
			for (int i = 0;i < length;i++) {
				_controlacts[i] = new _controlact();
			}
		}
		_radiobuttontexts = new String[(int) (11)];
		java.util.Arrays.fill(_radiobuttontexts, "");
		_comboboxindexes = new int[(int) (11)];
		_controlvalues = new String[(int) (11)];
		java.util.Arrays.fill(_controlvalues, "");
		_controlvisible = new boolean[(int) (11)];
		_controlenabled = new boolean[(int) (11)];
		// The single Timer object. _initialize later starts it as "Timer1" with a 500 ms interval,
		// and all five timer names below point to it.
		_timer = new Timer();
		_panel_busy = new PanelWrapper();
		_lbl_busy = new LabelWrapper();
		_progress_busy = new ProgressBarWrapper();
		_busy_count = 0;
		_busy_on = false;
		_panel_extinfo = new PanelWrapper();
		_extinfo_lbl = new LabelWrapper();
		_extinfo_parar = new ButtonWrapper();
		_accessibility = new Accessibility.Accessibility2();
		_la_old = 0;
		_lc_old = 0;
		_azimut_ref = 0;
		_tick_count = 0;
		_max_tick = (int) (3);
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
		// the callers name the same arrays, timer and busy views in several ways: all names share one object
		Opcion = _optiontexts = _tcap = _labeltexts;
		labels = _textvalues = _tval = _textboxtexts;
		// the key of each text box the shown dialog uses (its field type), "" when unused: its text is read back
		fieldKeys = textKeys = _textboxtags = textControls = new String[(int) (11)];
		java.util.Arrays.fill(textControls, "");
		// A separate array for the texts typed into the boxes, so reading a box back does not
		// overwrite the initial text in _textboxtexts. _parametros_topcon reads it as _parts.
		textValues = _respuestas = _savedtexts = texts = _texts = _parts = new String[(int) (11)];
		java.util.Arrays.fill(textValues, "");
		// The choice entries array also serves as the read-back key, under names such as
		// optionKeys, comboKeys, _comboboxtags and comboTexts.
		choiceItems = _allentries = _combovalues = optionKeys = comboKeys = _comboboxtags = comboTexts = _ten = _comboboxtexts;
		// Text of the selected entry of each spinner, written after each dialog. It is also
		// reached as _selecteditems.
		_savedcomboitems = _selecteditems = new String[(int) (11)];
		java.util.Arrays.fill(_savedcomboitems, "");
		// Button captions. _setrowtext writes them as _rowtexts, and _show_buttons reads them as
		// _labels.
		buttonCaptions = _labels = _rowtexts = _taux = _buttontexts;
		_ttitulo = _menutexts;
		_tinfo = _radiobuttontexts;
		_tdefecto = _controlvalues;
		// Result code per button. _setrowtext and the default-button branches write it under five
		// different names, all pointing to this array.
		buttonKeys = buttonResults = _buttontags = buttonKeyCodes = _nclr = _buttonresults;
		// The default-entry array under four more names, so addChoice's first argument becomes
		// both the spinner's starting entry and the timer's expected answer.
		widths = _defaultentries = _answers = _nvalor = _comboboxindexes;
		// A separate int array that receives each spinner's selection plus one. _parametros_topcon
		// reads it as _values, showDialog as optionValues, and the other show methods as
		// optionIndexes, indexes or _indexes.
		optionIndexes = numberValues = selectedItems = choices = selectedValues = dialogValues = _savedcomboindexes = indexes = _indexes = optionValues = _values = new int[(int) (11)];
		// Check state is input and output in one array. _addcheckbox writes _checks, getCaption
		// reads _captions, and each show method writes back under its own name.
		_checks = _savedchecks = checkStates = checks = checkedValues = _captions = _fmarca = _checkboxvalues;
		// Option-button state, handled the same way as the check state: _addradiobutton writes
		// _optionchecked, getCaption reads it, and the show methods overwrite it.
		_optionchecked = _savedradios = radioStates = radios = _radiochecks = radioValues = new boolean[(int) (11)];
		// Per-row timer flags. addChoice writes its _upperreturn argument here, addEdit and
		// addFloat write false, anyFlagSet scans the array, and _timer1_tick reads it as _active.
		_flags = flags = _active = _factivo = new boolean[(int) (11)];
		// Enabled flags under the names _boolflags and _optionenabled.
		_boolflags = _optionenabled = _controlenabled;
		// Marked flags under the names _itemmarked and _fextra.
		_itemmarked = _fextra = _controlvisible;
		// Row descriptors under three more names.
		_cells = _optioninfo = _items = _controlacts;
		// One Timer under five names. Enabling any of them enables the same timer.
		_timer1 = _utilshelper = utilsHelper = _busytimer = _timer;
		// The busy panel under five names. _progress, _showmessage and _initpanelinfo all act on
		// this one view.
		_panel = _m_panel = _main_modulo = _busypanel = _panel_busy;
		// The busy label under six names, so a message text and a status text replace each other.
		_m_label = _formhelper = _form_ayuda = _busylabel = _messagelabel = _lbl_busy;
		// _resetdialog hides _infolabel, which is the extended-information label.
		_infolabel = _extinfo_lbl;
		// names the calling modules read the results under
		FieldValues = Input = OutputList = Results = TextResults = Values = _campos = _dialogvalues = _inputs = _inputvalues = _strresults = _textValues = _textos = _valores = entries = fieldValues = fields = inputTexts = inputValues = numberResults = numbers = numericValues = textResults = valueTexts = Inputs = _resstr = captions = inputs = values = textValues;
		// The index results under the many names callers read them by.
		InputType = List_index = SelectedIndices = Selection = _indices = _indices_lista = _intinputs = _intresults = _resultados = _resultcodes = _results = _seleccion = _selectedIndexes = _selection = _selections = _selectionvalues = answers = choiceIndex = choiceIndexes = choiceResults = choiceValues = ChoiceValues = indexResults = indices = intResults = intValues = lastSelection = modes = offsets = resultValues = selectedIndex = selectedIndexes = selectedIndices = selection = selections = selectorResults = show_index = spinnerSelections = results = optionIndexes;
		// The selected-item texts under further names.
		choiceText = choiceTexts = selectedText = selectionText = selectionTexts = _selectedtexts = listValues = dialogChoices = _selectedfiles = _retorna_datos = _textos_lista = _savedcomboitems;
		// Check results under further names.
		boolResults = checkValues = checkBoxStates = checkResults = checked = extras = _checkboxvalues;
		return "";
	}
/**
 * Starts a prism search on the connected instrument and waits for it to end. The command set and
 * the way the end is detected depend on ini._instrumentmodel and _modelversion.
 */
public String  _cmd_buscar_click() throws Exception{
int _instrumento = ini._instrumentmodel;
int _tecla = 0;
// Model 8 sends a search window and a start command, then polls until a reply code, a timeout or
// Esc ends the wait.
if (_instrumento == 8) {
 // search window in gons, wrapped into 0..400
 double _diferencia = ini._hangle - ini._rangoh;
 // Example: a horizontal angle of 10 with a range of 20 gives a difference of -10, so _hmin is
 // 390. The sum is 30, so _hmax is 30. The vertical bounds are not wrapped.
 double _hmin = _diferencia < 0.0 ? _diferencia + 400.0 : _diferencia;
 double _suma = ini._hangle + ini._rangoh;
 double _hmax = _suma > 400.0 ? _suma - 400.0 : _suma;
 // The window goes out as one command ending in Chr(4): the horizontal bounds after L and R, and
 // the vertical angle minus and plus its range after T and B.
 rutinas.sendCommand(ba,"PV,15=L" + BA.NumberToString(_hmin) + "R" + BA.NumberToString(_hmax) + "T"
   + BA.NumberToString(ini._vangle - ini._rangov)
   + "B"
   + BA.NumberToString(ini._vangle + ini._rangov)
   + BA.ObjectToString(Common.Chr(4)), 1);
 // The reply to the start command is the first value the loop's reply check sees.
 String _resultado = rutinas.sendCommand(ba,"PV,13" + BA.ObjectToString(Common.Chr(4)), 1);
 // This is the reference reading: the loop ends once rutinas.readAngle has moved more than 30 away
 // from it.
 double _inicio = rutinas.readAngle(ba);
 // wait until timeout, a reply code or the escape key
 while (!(Common.Abs(_inicio - rutinas.readAngle(ba)) > 30.0)
   && s.inStr(ba,_resultado,"159") <= 0
   && s.inStr(ba,_resultado,"158") <= 0 && _tecla != 27) {
 // ini._lastkey is read on every pass, so an Esc pressed while sendAndWait pumps events ends the
 // loop.
 _tecla = ini._lastkey;
 _resultado = rutinas.sendAndWait(ba,"",1,true,30,"Buscando Prisma...");
 }
 // Esc returns at once, with no message and without changing ini._lastkey.
 if (_tecla == 27) {
 return "";
 }
 // Reply 159 counts as found. A 158 reply or more than 30 s without a reply falls through to the not-found
 // message.
 if (s.inStr(ba,_resultado,"159") > 0) {
 // On a hit, a follow-up command goes out before the notification and the message.
 rutinas.sendCommand(ba,"PV,8=0" + BA.ObjectToString(Common.Chr(4)), 1);
 rutinas.notifyFound(ba);
 _showmessage("Prima Localizado....");
 // Leaving 27 in ini._lastkey ends _runjoystick's wait loop, so a successful search also closes
 // the joystick screen.
 ini._lastkey = 27;
 return "";
 }
 _showmessage("Prima no encontrado....");
 return "";
}
// Model 1 up to version 3 sets a search mode, disables the joystick panel and polls a status
// reply. Each reply's state code is turned into a status text.
if (ini._instrumentmodel==1 && ini._modelversion<=3) { 
_showstatus("Activando la Busqueda...");
rutinas.sendCommand(ba,myclaseetrob.rcmd_set_search_mode(ba,8),1);
// The panel is disabled for the length of the polling loop and enabled again right after it.
_panel_joystick.setEnabled(anywheresoftware.b4a.keywords.Common.False);
double _azimut = rutinas.readAngle(ba);
String _estado = "";
// The loop runs until the reading has moved more than 30 from its start, unless a Q+ reply or
// tracking state 1 breaks it out earlier.
while (!(anywheresoftware.b4a.keywords.Common.Abs((rutinas.readAngle(ba)-_azimut))>30.0)) {
// Each pass sends the status request and then reads the reply with an empty send.
rutinas.sendCommand(ba,"C50070"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(3))+s.terminator,1);
String _tkey = rutinas.sendCommand(ba,"",1);
// A Q+ reply ends the loop only after more than 5 s of searching, so a hit right
// at the start is ignored.
if (s.mid(ba,_tkey,1,2).equals("Q+")) { 
if (anywheresoftware.b4a.keywords.Common.Abs((rutinas.readAngle(ba)-_azimut))>5.0) { 
break;
 }
 }else if(s.mid(ba,_tkey,2,1).equals("0")) { 
_estado = "Estado: En Espera...";
}else if(s.mid(ba,_tkey,2,1).equals("1")) { 
// Tracking state 1 ends the loop once more than 5 s have passed. The status is set before
// the break so the later check can see tracking.
if (anywheresoftware.b4a.keywords.Common.Abs((rutinas.readAngle(ba)-_azimut))>5.0) { 
_estado = "Estado: Seguiendo...";
break;
 }
_estado = "Estado: Seguiendo...";
 }else if(s.mid(ba,_tkey,2,1).equals("2")) { 
_estado = "Estado: Buscando...";
 }else if(s.mid(ba,_tkey,2,1).equals("3")) { 
_estado = "Estado: Wait Mode...";
 }else if(s.mid(ba,_tkey,2,1).equals("4")) { 
_estado = "Estado: Girando(T13)...";
 }else if(s.mid(ba,_tkey,2,1).equals("5")) { 
_estado = "Estado: Girando(T10,T20)...";
 }else if(s.mid(ba,_tkey,2,1).equals("6")) { 
_estado = "Estado: Auto Collimating(T40)...";
 }
// The state is shown both in the battery label and on the busy panel.
_lbl_bateria.setText(BA.ObjectToCharSequence(_estado));
_showstatus(_estado);
 }
_panel_joystick.setEnabled(anywheresoftware.b4a.keywords.Common.True);
// A pending azimuth is applied whether or not the search found anything.
if (_azimut_ref!=0) { 
_showmessage("Imponiendo Azimut. Espere...");
myclaseet.applyAzimuth(ba,this);
 }
// Tracking counts as success: the status is cleared and 27 is left in ini._lastkey, which closes
// the joystick loop.
if (_estado.equals("Estado: Seguiendo...")) { 
_showstatus("");
ini._lastkey = 27;
return "";
 }
// If the loop stopped before 30 s, the search ended early and counts as done. Only a search that
// ran the full 30 s goes on to finishsearch.
if (anywheresoftware.b4a.keywords.Common.Abs((rutinas.readAngle(ba)-_azimut))<30.0) { 
_showstatus("");
ini._lastkey = 27;
return "";
 }
// After a search that ran the full time, the instrument is sent back to its reference position.
_resetposition();
 }else if((ini._instrumentmodel==1 && ini._modelversion>4) || ini._instrumentmodel==5) { 
double _azimut = rutinas.readAngle(ba);
// The first command's reply is discarded; the reply to the second one starts the loop's reply
// check.
rutinas._inoutxt_acknak(ba,"*ST0"+s.terminator,1,anywheresoftware.b4a.keywords.Common.True,1,"Buscando Prisma...");
String _resultado = rutinas._inoutxt_acknak(ba,"*TBON"+s.terminator,1,anywheresoftware.b4a.keywords.Common.True,1,"Buscando Prisma...");
// The loop ends on a timeout, an "OK" reply, an "E575" reply or Esc. Any end other than "OK" or
// Esc leads to the not-found message box.
while (!(anywheresoftware.b4a.keywords.Common.Abs((_azimut-rutinas.readAngle(ba)))>30.0)
  && s.inStr(ba,_resultado,"OK")<=0
  && s.inStr(ba,_resultado,"E575")<=0
  && ini._lastkey!=27) {
_resultado = rutinas._inoutxt_acknak(ba,"",1,anywheresoftware.b4a.keywords.Common.True,30,"Buscando Prisma...");
 }
if (ini._lastkey==27) { 
return "";
 }
_showstatus("");
// Found: the method pauses for 500 ms on each side of the on-screen message, sends two follow-up
// commands and leaves 27 in ini._lastkey.
if (s.inStr(ba,_resultado,"OK")>0) { 
rutinas._sleep(ba,500L);
rutinas.displayMessage(ba,"Prima Encontrado....");
rutinas._sleep(ba,500L);
rutinas._inoutxt_acknak(ba,"*GLOFF"+s.terminator,1,anywheresoftware.b4a.keywords.Common.False,1,"");
rutinas._inoutxt_acknak(ba,"*ST1"+s.terminator,1,anywheresoftware.b4a.keywords.Common.False,1,"");
ini._lastkey = 27;
rutinas._sleep(ba,500L);
rutinas.displayMessage(ba,"");
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Primas no encontrado...."),BA.ObjectToCharSequence("Atenci\u00f3n..."),ba);
rutinas._inoutxt_acknak(ba,"*ST0"+s.terminator,1,anywheresoftware.b4a.keywords.Common.True,1,"Buscando Prisma...");
 }
 }else if(ini._instrumentmodel==3) { 
_showstatus("Buscando ET. Espere...");
rutinas.sendCommand(ba,"%R1Q,6002,6002:2"+s.terminator,1);
rutinas.sendCommand(ba,"%R1Q,2152,2152:"+s.terminator,1);
rutinas.sendCommand(ba,"%R1Q,2008,2008:3,1"+s.terminator,1);
rutinas.sendCommand(ba,"%R1Q,18005,18005:1"+s.terminator,1);
// search window converted from gons to radians
String _respuesta = rutinas.sendCommand(ba,"%R1Q,9037,9037:"
  + s.formatNumber(ba,ini._rangoh * Common.cPI / 200.0,4,15) + ","
  + s.formatNumber(ba,ini._rangov * Common.cPI / 200.0,4,15) + ",0"
  + s.terminator,1);
// The window above was sent in radians: 10 gon becomes 10 × π / 200 ≈ 0.1571. The loop polls until
// the reading has moved more than 20 or a reply contains "%R1P,0,9037:".
double _inicio = rutinas.readAngle(ba);
while (!(anywheresoftware.b4a.keywords.Common.Abs((rutinas.readAngle(ba)-_inicio))>20.0)
  && s.inStr(ba,_respuesta,"%R1P,0,9037:")<=0) {
_showstatus("Buscando Prisma...!");
_respuesta = rutinas.sendCommand(ba,"",1);
 }
// The closing commands are sent whether the search succeeded or timed out.
rutinas.sendCommand(ba,"%R1Q,18007,18007:1"+s.terminator,1);
rutinas.sendCommand(ba,"%R1Q,9013,9013:"+s.terminator,1);
_showstatus("Siguiendo ET. Espere...");
rutinas.sendCommand(ba,"%R1Q,1004,1004:0"+s.terminator,1);
rutinas.sendCommand(ba,"%R1Q,1059,1059:0"+s.terminator,1);
// The method ends with 27 in ini._lastkey on both outcomes of this branch.
ini._lastkey = 27;
 }else if(ini._instrumentmodel>=9) { 
// Model 9 and up first reads the current angles and stores them in ini, then starts the search
// with the values taken from that reply.
String _respuesta = rutinas.sendCommand(ba,"%R1Q,2107,2107:0"+s.terminator,1);
// The reply is split at ':' and the values after it at ','. The second and third fields are taken
// as the horizontal and vertical angles.
String _valores = BA.ObjectToString(s.split(ba,_respuesta,":").Get(1));
// The value list after the colon is split at commas. Fields 1 and 2, counted from 0, are taken as
// the horizontal and vertical angles.
List _partes = s.split(ba,_valores,",");
String _vertical = BA.ObjectToString(_partes.Get(2));
String _horizontal = BA.ObjectToString(_partes.Get(1));
// radians to gons
ini._vangle = s.val(ba,_vertical) * 200.0 / Common.cPI;
ini._hangle = s.val(ba,_horizontal) * 200.0 / Common.cPI;
// A vertical angle above 200 is mirrored to the other face: V becomes 400 − V, and H is turned by
// 200 and wrapped into 0 to 400. Example: V 300, H 50 gives V 100 and H 250.
if (ini._vangle > 200.0) { 
ini._vangle = 400.0 - ini._vangle;
ini._hangle -= 200.0;
if (ini._hangle < 0.0) { 
ini._hangle += 400.0;
 }
 }
_showstatus("Buscando Prisma...");
rutinas.sendAndWait(ba,"%R1Q,18007,18007:1"+s.terminator,1,true,5,"Activando Lock Mode!");
rutinas.sendAndWait(ba,"%R1Q,9029,9029:"+_horizontal+","+_horizontal+",0"+s.terminator,1,true,30,"Buscando. Espere...!");
// Versions up to 2 and later versions get different parameter values in the same two commands.
if (ini._modelversion <= 2) { 
rutinas.sendAndWait(ba,"%R1Q,2020,2020:6"+s.terminator,1,false,2,"");
rutinas.sendCommandOnly(ba,"%R1Q,50022,50022:3"+s.terminator);
 }else {
rutinas.sendAndWait(ba,"%R1Q,2020,2020:7"+s.terminator,1,false,2,"");
rutinas.sendCommandOnly(ba,"%R1Q,50022,50022:1"+s.terminator);
 }
// The reading at the start of the search is kept in ini._searchstart.
ini._searchstart = rutinas.readAngle(ba);
ini._lastkey = 27;
 }
// Every branch that does not return earlier clears the status line here.
_showstatus("");
return "";
}

	/**
	 * Sends the stored angles _la_old and _lc_old back to the instrument, using the command set of
	 * the configured model, and then reloads the levelling layout.
	 */
	public String _cmd_imponer_click() throws Exception{
		// Model 8 joins four commands, each ended by Chr(4), into one string and sends it in a
		// single call. The angles are formatted by s.formatDegrees.
		if (ini._instrumentmodel==8) {
			//comandos separados por Chr(4)
			String cmd_s = "WG,27=" + s.formatDegrees(ba,_la_old,4,15) + BA.ObjectToString(Common.Chr(4));
			cmd_s = cmd_s + "WG,26=" + s.formatDegrees(ba,_lc_old,4,15) + BA.ObjectToString(Common.Chr(4));
			cmd_s = cmd_s + "WS=PH01" + BA.ObjectToString(Common.Chr(4));
			cmd_s = cmd_s + "WS=PV01" + BA.ObjectToString(Common.Chr(4));
			rutinas._sendcommand(ba, cmd_s, 1);
		}
		else if((ini._instrumentmodel==1 && ini._modelversion<=3)) {
			// Model 1 up to version 3 turns by the difference between the stored and target
			// angles, with the arguments in the order rotate expects, and then waits 1000 ms.
			this.rotate(this._la_old-ini.targetLa,ini.targetLc-this._lc_old,false);
			rutinas.delay(ba,1000L);
		}
		else if (ini._instrumentmodel==1 && ini._modelversion>4 || ini._instrumentmodel==5) {
			this._imponer_azimut();
		}
		else if (ini._instrumentmodel==3) {
			myclaseet.applySettings(ba,this);
		}
		// Runs for every model, including those no branch matches. It loads the levelling layout
		// again, then hides and rescales its panel.
		loadNivelarLayout();
		return "";
	}
	/**
	 * _refreshstatus runs first so that ini._hangle and _vangle hold fresh readings before they
	 * are stored. For a model that _refreshstatus does not handle, the older values are stored.
	 */
	public String _cmd_leer_click() throws Exception{
		_refreshstatus();
		_la_old = ini._hangle;
		_lc_old = ini._vangle;
		_lbl_ultimo.setText(BA.ObjectToCharSequence("H:"
				+ s._formatnumber(ba, Double.valueOf(_la_old), 4, -10) + " V:"
				+ s._formatnumber(ba, Double.valueOf(_lc_old), 4, -10)));
		loadNivelarLayout();
		return "";
	}
	/**
	 * Opens the parameter routine in myclaseet that matches the model, passing this dialog so the
	 * routine can build its form here. Other model numbers, and model 1 with version 4, do
	 * nothing.
	 */
	public String _cmd_parametros_click() throws Exception{
		if (ini._instrumentmodel==8) { myclaseet._trimble_param(ba,this); }
		else if ((ini._instrumentmodel==1 && ini._modelversion<=3)) { myclaseet._topcon_param_rob(ba,this); }
		else if (ini._instrumentmodel==1 && ini._modelversion>4 || ini._instrumentmodel==5) { myclaseet._sokkia_sr5_param(ba,this); }
		else if ((ini._instrumentmodel==3)) { myclaseet._leica_ts30_param(ba,this); }
		else if (ini._instrumentmodel>=9) { myclaseet._stonex_r80_param(ba,this); }

		return "";
	}
	/**
	 * _runjoystick and showNivelarDialog both wait for ini._lastkey to become 27, so this click
	 * ends whichever of them is running.
	 */
	public String _cmd_salir_click() throws Exception{
		// 27 is the value left in ini._lastkey when the user exits.
		ini._lastkey = 27;
		return "";
	}
	/**
	 * Sends the reference-position command for the model, then refreshes the angles and clears the
	 * status.
	 */
	public String _cmd_stop_click() throws Exception{
		this._resetposition();
		return "";
	}
	/**
	 * Setting anything other than -99 ends the show methods' wait loop. The dialog then returns 0
	 * unless _buttonpressed was also set.
	 */
	public String _cmdcancel_click() throws Exception{
		this._selectedoption = 0;
		return "";
	}

	/**
	 * Builds the hidden extended-information panel: a label over the top 75% and a STOP button
	 * over the bottom 25%, sized in screen percentages. showExtInfo later resizes both to the
	 * panel.
	 */
	public String buildExtInfoPanel() throws Exception{

		this._panel_extinfo.Initialize(ba,"");
		this._panel_extinfo.setVisible(false);		//se oculta al cargar
		this._panel_extinfo.setColor(Common.Colors.LightGray);

		this._extinfo_lbl.Initialize(ba,"");
		this._extinfo_lbl.setColor(Common.Colors.Black);
		this._extinfo_lbl.setText(BA.ObjectToCharSequence("Info...."));
		// The label's text size is divided by the user's font scale, while the STOP button's size
		// is not.
		this._extinfo_lbl.setTextSize((float) (ini._escala_form * 14 / (double)Accessibility.Accessibility2.GetUserFontScale()));
		this._extinfo_lbl.setGravity(Common.Gravity.CENTER);
		this._extinfo_lbl.setTypeface(Common.Typeface.DEFAULT);
		this._panel_extinfo.AddView(this._extinfo_lbl.getObject(),(int) (0),(int) (0),(int) (Common.PerXToCurrent((float) (100),ba)),(int) (Common.PerYToCurrent((float) (75),ba)));

		// The event name "ExtInfo_Parar" routes the button's click to _extinfo_parar_click.
		this._extinfo_parar.Initialize(ba,"ExtInfo_Parar");
		this._extinfo_parar.setColor(Common.Colors.LightGray);
		this._extinfo_parar.setText(BA.ObjectToCharSequence("STOP"));
		this._extinfo_parar.setTextSize((float) (ini._escala_form * 14));
		this._extinfo_parar.setTextColor(Common.Colors.Black);
		this._extinfo_parar.setGravity(Gravity.CENTER_HORIZONTAL);
		this._extinfo_parar.setTypeface(Common.Typeface.DEFAULT_BOLD);
		this._panel_extinfo.AddView(this._extinfo_parar.getObject(),(int) (0),(int) (Common.PerYToCurrent((float) (75),ba)),(int) (Common.PerXToCurrent((float) (100),ba)),(int) (Common.PerYToCurrent((float) (25),ba)));

		// Example: on a 2000×1000 landscape screen the panel sits at 400,100 with a size of
		// 1200×800. On a 1000×2000 portrait screen it sits at 100,400 with a size of 800×1200.
		if(Common.PerXToCurrent((float) (100),ba) > Common.PerYToCurrent((float) (100),ba)){ //Pant apaisada
			//apaisada se centra en el ancho y se ajusta el alto
			this.layoutHost.AddView(this._panel_extinfo.getObject(),Common.PerXToCurrent((float) (20),ba),Common.PerYToCurrent((float) (10),ba),Common.PerXToCurrent((float) (60),ba),Common.PerYToCurrent((float) (80),ba));
		}
		else {
			//vertical se centra en el alto y se ajusta el ancho
			this.layoutHost.AddView(this._panel_extinfo.getObject(),Common.PerXToCurrent((float) (10),ba),Common.PerYToCurrent((float) (20),ba),Common.PerXToCurrent((float) (80),ba),Common.PerYToCurrent((float) (60),ba));
		}
		return "";
	}
	//carga el layout del joystick
	public String loadJoystickLayout() throws Exception{
		this.layoutHost.LoadLayout("FormGPT9003M",ba);
		this._panel_joystick.setVisible(false);		//se oculta al cargar
		rutinas.scaleLayout(ba,this._panel_joystick,ini._escala_form);
		return "";
	}
	//carga el layout de nivelacion
	public String loadNivelarLayout() throws Exception{
		this.layoutHost.LoadLayout("FormNivelarET",ba);

		this._panel_nivelar_et.setVisible(false);		//se oculta al cargar
		rutinas.scaleLayout(ba,this._panel_nivelar_et,ini._escala_form);
		return "";
	}

/**
 * Builds the shared busy panel in the lower part of the screen, with the text label on top and the
 * progress bar below it.
 */
public String  _initpanelinfo() throws Exception{
try { 
_main_modulo.Initialize(ba,"PanelInfo");
_main_modulo.setVisible(Common.False);
_main_modulo.setColor(Common.Colors.DarkGray);
_form_ayuda.Initialize(ba,"");
_form_ayuda.setColor(Common.Colors.Black);
_form_ayuda.setTextColor(Common.Colors.White);
_form_ayuda.setText(BA.ObjectToCharSequence("Info...."));
_form_ayuda.setTextSize((float) (14d*ini._escala_form/(double)(Accessibility.Accessibility2.GetUserFontScale())));
_form_ayuda.setGravity(Common.Gravity.LEFT);
_form_ayuda.setTypeface(Common.Typeface.DEFAULT);
// The label takes the top 6% of the screen height. The bar is placed right below it in the next
// 6%, which _progress shows and _showmessage cuts off.
_main_modulo.AddView((android.view.View)(_form_ayuda.getObject()),(int) (0),(int) (0),Common.PerXToCurrent((float) (90),ba),Common.PerYToCurrent((float) (6),ba));
_progress_busy.Initialize(ba,"");
_main_modulo.AddView((android.view.View)(_progress_busy.getObject()),(int) (0),Common.PerYToCurrent((float) (6),ba),Common.PerXToCurrent((float) (90),ba),Common.PerYToCurrent((float) (6),ba));
// Example: on a 1000×2000 screen the panel sits at 50,1400 with a size of 900×240. The label is
// 900×120 and the bar starts at y 120.
_pbase.AddView((android.view.View)(_main_modulo.getObject()),Common.PerXToCurrent((float) (5),ba),Common.PerYToCurrent((float) (70),ba),Common.PerXToCurrent((float) (90),ba),Common.PerYToCurrent((float) (12),ba));
// This is reached only when every step above succeeded. An exception skips it and leaves the flag
// false.
_panelinfo_ready = Common.True;
 } 
       catch (Exception e21) {
			ba.setLastException(e21);
if (true) return "";
 }
return "";
}
/**
 * Creates the full-screen scroll view and loads the dialog layout into its inner panel. That
 * layout provides _paneldlg and the row, button and title views used by the show methods.
 */
public String  _initdialog() throws Exception{
// the sizes below are computed but not applied
if ((double)(Common.PerXToCurrent((float) (100),ba))<(double)(Common.PerYToCurrent((float) (100),ba))) { 
Common.PerXToCurrent((float) (90),ba);
Common.PerXToCurrent((float) (90),ba);
 }else {
Common.PerYToCurrent((float) (90),ba);
if (ini._escala_form<=1.2) { 
Common.PerYToCurrent((float) (90),ba);
 }else {
Common.PerYToCurrent((float) (90),ba);
 };
 };
Accessibility.Accessibility2.GetUserFontScale();
// The scroll view starts at screen size; the show methods later make its inner panel twice the
// screen in each direction.
_sv_dialog.Initialize(ba,Common.PerXToCurrent((float) (100),ba),Common.PerYToCurrent((float) (100),ba),"");
// The value 0 of ini._pantalla_hori selects the landscape layout, and any other value selects the
// portrait layout. The same test chooses between the dialog variants.
if (ini._pantalla_hori==0) { 
_sv_dialog.getPanel().LoadLayout("FormDialog_h",ba);
 }else {
_sv_dialog.getPanel().LoadLayout("FormDialog",ba);
 };
// Hidden until a show method makes it visible.
_sv_dialog.setVisible(Common.False);
_pbase.AddView((android.view.View)(_sv_dialog.getObject()),(int) (0),(int) (0),Common.PerXToCurrent((float) (100),ba),Common.PerYToCurrent((float) (100),ba));
if (true) return "";
return "";
}
/**
 * Sets the caption and result code of each of the three buttons. An empty text leaves that
 * button's slot as it was, so a caption set earlier survives.
 */
public String  _setrowtext(String _wtexto1,int _wtipo1,String _wtexto2,int _wtipo2,String _wtexto3,int _wtipo3) throws Exception{
// Example: _msgbox passes ("", 1, "Aceptar", 2, "", 3), so only slot 2 is written and only button
// 2 shows.
if ((_wtexto1).equals("") == false) { 
_rowtexts[(int) (1)] = s._gettext(ba,_wtexto1,Common.False);
_buttonresults[(int) (1)] = _wtipo1;
 };
if ((_wtexto2).equals("") == false) { 
_rowtexts[(int) (2)] = s._gettext(ba,_wtexto2,Common.False);
_buttonresults[(int) (2)] = _wtipo2;
 };
if ((_wtexto3).equals("") == false) { 
_rowtexts[(int) (3)] = s._gettext(ba,_wtexto3,Common.False);
_buttonresults[(int) (3)] = _wtipo3;
 };
return "";
}
/**
 * Adds a check-box row at the next row number; row N uses _checkboxN.
 */
public String  _addcheckbox(boolean _valor,String _texto,int _flags,boolean _fixed_view) throws Exception{
// The counter is incremented before use, so rows start at index 1; the arrays must hold at least
// _controlcount+1 entries.
_controlcount = (int) (_controlcount+1);
String _texto2 = "";
_texto2 = s._gettext(ba,_texto,Common.False);
// The flag lands in _controlenabled under the name _boolflags, and getCaption passes it as
// _set_checkbox's last argument.
_boolflags[_controlcount] = _fixed_view;
// The format becomes the text colour: getCaption passes Formato to _set_checkbox as its colour
// argument.
_cells[_controlcount].Formato = (int) (_flags);
_cells[_controlcount].Tipo = "CheckBox";
_checks[_controlcount] = _valor;
// The translated text goes to the row caption array, which getCaption hands to the check box as
// its own text.
_labeltexts[_controlcount] = _texto2;
return "";
}
    /**
     * Adds a choice row whose spinner lists the comma-separated entries in _itemselect.
     */
    public String addChoice(int _length,String _label,String _itemselect,boolean _upperreturn,int _checkfield) throws Exception{
// A length of 0 or less becomes 1, so the first entry is selected. The length is the 1-based
// default entry, not a width.
if (_length<=0) { 
_length = (int) (1);};
// entries are stored 1-based: the counter moves on before the new entry is written
_controlcount = (int) (_controlcount+1);
// The caption is translated before it is stored.
_label = s._translate(ba,_label,anywheresoftware.b4a.keywords.Common.False);
_labeltexts[(int) (_controlcount)] = _label;
widths[(int) (_controlcount)] = _length;
// Stored in the entries array. Being non-empty also makes the spinner's selection read back after
// the dialog.
choiceItems[(int) (_controlcount)] = _itemselect;
// When true, this row starts the timer during the dialog, and _timer1_tick then ends the dialog
// with -N once the user leaves the default entry.
flags[(int) (_controlcount)] = _upperreturn;
// Stored as Formato. getCaption passes it only to setLabel for choice rows.
_controlacts[(int) (_controlcount)].Formato = _checkfield;
_controlacts[(int) (_controlcount)].Tipo = "dCHOICE";
return "";
}
/**
 * Adds an edit row. _name is the box's initial text: it is stored in labels, which is the array
 * _settextbox copies into the box.
 */
public String addEdit(String _name,String _label,int _length) throws Exception{
_controlcount = (int) (_controlcount+1);
// A null name becomes an empty string, so the later equals checks on this slot work.
if (_name== null) { 
_name = "";};
labels[(int) (_controlcount)] = _name;
_label = s._translate(ba,_label,anywheresoftware.b4a.keywords.Common.False);
_labeltexts[(int) (_controlcount)] = _label;
// lengths from 100 up are kept as the field's format, smaller ones mean no format
if (_length>=100) { 
_controlacts[(int) (_controlcount)].Formato = _length;
_controlacts[(int) (_controlcount)].Tipo = "dEDIT";
flags[(int) (_controlcount)] = anywheresoftware.b4a.keywords.Common.False;
}else {
_controlacts[(int) (_controlcount)].Formato = (int) (0);
_controlacts[(int) (_controlcount)].Tipo = "dEDIT";
flags[(int) (_controlcount)] = anywheresoftware.b4a.keywords.Common.False;
 };
return "";
}
/**
 * Adds a number row shown as a decimal-input text box. The number, formatted, becomes the box's
 * initial text.
 */
public String addFloat(double _number,String _label,double _min,double _max,int _digits) throws Exception{
_controlcount = (int) (_controlcount+1);
// Zero is stored as the plain text "0". Any other value is formatted by s._formatnumber with
// _digits as its second argument.
if (_number==0) { 
labels[(int) (_controlcount)] = "0";}
else {
labels[(int) (_controlcount)] = s._formatnumber(ba,_number,_digits,(int) (15));};
_label = s._translate(ba,_label,anywheresoftware.b4a.keywords.Common.False);
_labeltexts[(int) (_controlcount)] = _label;
// As in addEdit, a value of 100 or more is kept as Formato, cast to int so that 250.7 becomes 250.
// Otherwise Formato is 0.
if (_max>=100) { 
_controlacts[(int) (_controlcount)].Formato = (int) (_max);
_controlacts[(int) (_controlcount)].Tipo = "dFLOAT";
flags[(int) (_controlcount)] = anywheresoftware.b4a.keywords.Common.False;
}else {
_controlacts[(int) (_controlcount)].Formato = (int) (0);
_controlacts[(int) (_controlcount)].Tipo = "dFLOAT";
flags[(int) (_controlcount)] = anywheresoftware.b4a.keywords.Common.False;
 };
return "";
}
/**
 * This runs the whole dialog rather than looking something up. It blocks in _dialog_h or _dialog_v
 * until the user answers and keeps their result in layout.
 */
public int  getLayout() throws Exception{
// picks the layout for the current screen orientation and remembers it
if (ini._pantalla_hori==0) { 
layout = _dialog_h();
 }else {
layout = _dialog_v();
 };
return layout;
}

	/**
	 * Landscape variant: rows are laid out two per line, so the panel height uses about half the
	 * row count. Otherwise it works like showDialog, but reads results back under different keys.
	 */
	public int _dialog_h() throws Exception{
int _maxrow;
// IME is used only to hide the soft keyboard once the dialog closes.
IME ime = new IME();
Common.ProgressDialogHide();
// getCaption hides the previous dialog's rows and shows the rows added for this one.
getCaption();
// number of rows the items will use
if (s.isValid(ba,_controlcount)) { 
// When s.isValid accepts the count, half of it is used; otherwise half of the count plus one. Both
// are cast to int, so 5 rows give 3.
_maxrow = (int) (_controlcount/(double)2);
 }else {
_maxrow = (int) ((_controlcount+1)/(double)2);
 };
// With menu entries shown, the height covers the rows and the title bar only, with no button row.
if (_menu1.getVisible()) { 
_paneldlg.setHeight((int) (_maxrow*_menu1.getHeight()+_panel_titulo.getHeight()));
 }else if(_button1.getVisible() == false && _button2.getVisible() == false && _button3.getVisible() == false){ 
// no buttons shown: add a default accept button answering like Enter
_buttontexts[(int) (2)] = s.getString(ba,"Aceptar",false);
// The default button's result code 13 is stored under _buttonresults. Its click still reports 1,
// the same as Enter.
_buttonresults[(int) (2)] = 13;
_button2.setVisible(anywheresoftware.b4a.keywords.Common.True);
_button2.setText(BA.ObjectToCharSequence(_buttontexts[(int) (2)]));
_paneldlg.setHeight((int) (_maxrow*_menu1.getHeight()+_button1.getHeight()+_panel_titulo.getHeight()+_button1.getHeight()*0.1));
 }else {
_paneldlg.setHeight((int) (_maxrow*_menu1.getHeight()+_button1.getHeight()+_panel_titulo.getHeight()+_button1.getHeight()*0.1));
 };
// One third of a row height is added as a bottom margin. Example: 3 rows of 60 and a title of 80
// give 260, plus 19.8, which becomes 279.
_paneldlg.setHeight((int) (_paneldlg.getHeight()+_menu1.getHeight()*0.33));
// Each button's top is set to the panel height minus its own height and a tenth of _button1's
// height, so all three end at the same bottom gap.
_button1.setTop((int) (_paneldlg.getHeight()-_button1.getHeight()-_button1.getHeight()*0.1));
_button2.setTop((int) (_paneldlg.getHeight()-_button2.getHeight()-_button1.getHeight()*0.1));
_button3.setTop((int) (_paneldlg.getHeight()-_button3.getHeight()-_button1.getHeight()*0.1));
// The dialog takes the title bar's width.
_paneldlg.setWidth(_panel_titulo.getWidth());
_paneldlg.setVisible(anywheresoftware.b4a.keywords.Common.True);
_sv_dialog.BringToFront();
// The scroll view fills the screen, while its inner panel is twice the screen in each direction so
// the dialog can be centred and scrolled into view.
_sv_dialog.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba));
_sv_dialog.setHeight(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),ba));
_sv_dialog.getPanel().setHeight((int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),ba)*2));
_sv_dialog.getPanel().setWidth((int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba)*2));
// center the dialog panel inside the scroll panel
int _left = (int) ((anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba)*2-_paneldlg.getWidth())/(double)2);
// Example: a 1000-wide screen gives a 2000-wide inner panel, so a 600-wide dialog is placed at
// left 700.
int _top = (int) ((anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),ba)*2-_paneldlg.getHeight())/(double)2);
_paneldlg.setLeft(_left);
_paneldlg.setTop(_top);
_sv_dialog.ScrollbarsVisibility(anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False);
// If any row has a timer flag, the shared timer starts and _timer1_tick runs every 500 ms until
// the dialog closes.
if (anyFlagSet()) { 
_utilshelper.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
_sv_dialog.setVisible(anywheresoftware.b4a.keywords.Common.True);
// -99 marks "no answer yet". Both result fields are set before the loop, because it runs only
// while both hold -99.
_selectedoption = -99;
_buttonpressed = -99;
// The key is cleared so that a key pressed before the dialog cannot end it at once.
ini._lastkey = (int) (0);
int _a = 0;
int _b = 0;
// wait until a result is set or key 27 / 13 ends the dialog
while (_selectedoption==-99 && _buttonpressed==-99 && ini._lastkey!=27 && ((_button1.getVisible()==false && _button2.getVisible()==false) || ini._lastkey!=13)) {
// The scroll runs once: _a and _b stay 0 until a scroll position is recorded. If the recorded
// position is still 0,0, the scroll is tried again on the next pass.
if (_a==0 && _b==0) { 
// A screen wider than tall scrolls to half the screen width and the dialog top. Otherwise the
// target is computed from the dialog and scroll-view heights.
if (_sv_dialog.getWidth()>_sv_dialog.getHeight()) { 
_sv_dialog.SmoothScrollTo((int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba)/(double)2),_top);
_a = _sv_dialog.getHorizontalScrollPosition();
_b = _sv_dialog.getVerticalScrollPosition();
 }else {
_sv_dialog.SmoothScrollTo((int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba)/(double)2),(int) ((_sv_dialog.getHeight()-_paneldlg.getHeight())/(double)2+_paneldlg.getHeight()/(double)2));
_a = _sv_dialog.getHorizontalScrollPosition();
_b = _sv_dialog.getVerticalScrollPosition();
 };
 };
// DoEvents lets clicks, keys and timer ticks run, and only they can change the three values the
// loop tests.
anywheresoftware.b4a.keywords.Common.DoEvents();
 }
;
// Enter can only have ended the loop while button 1 or button 2 was visible; with only button 3 or
// a menu showing, Enter is ignored.
if (ini._lastkey==27) { 
_selectedoption = 0;
 }else if(ini._lastkey==13) { 
_selectedoption = 1;
 };
// The dialog is hidden and the timer stopped before the results are read, so a late tick cannot
// change _buttonpressed.
_sv_dialog.setVisible(anywheresoftware.b4a.keywords.Common.False);
_utilshelper.setEnabled(anywheresoftware.b4a.keywords.Common.False);
// The count is cleared so the next dialog starts adding rows from 1.
_controlcount = (int) (0);
// A value placed in _buttonpressed while waiting overrides the result taken from keys 27 and 13.
if (_buttonpressed!=-99) { 
_selectedoption = (int) (_buttonpressed);};
// In this variant a box is read back when its initial text, _textvalues, is non-empty. An edit row
// added with an empty name is therefore not copied into _savedtexts.
if ((_textvalues[(int) (1)]).equals("") == false) { 
_savedtexts[(int) (1)] = _textbox1.getText();};
if ((_textvalues[(int) (2)]).equals("") == false) { 
_savedtexts[(int) (2)] = _textbox2.getText();};
if ((_textvalues[(int) (3)]).equals("") == false) { 
_savedtexts[(int) (3)] = _textbox3.getText();};
if ((_textvalues[(int) (4)]).equals("") == false) { 
_savedtexts[(int) (4)] = _textbox4.getText();};
if ((_textvalues[(int) (5)]).equals("") == false) { 
_savedtexts[(int) (5)] = _textbox5.getText();};
if ((_textvalues[(int) (6)]).equals("") == false) { 
_savedtexts[(int) (6)] = _textbox6.getText();};
if ((_textvalues[(int) (7)]).equals("") == false) { 
_savedtexts[(int) (7)] = _textbox7.getText();};
if ((_textvalues[(int) (8)]).equals("") == false) { 
_savedtexts[(int) (8)] = _textbox8.getText();};
if ((_textvalues[(int) (9)]).equals("") == false) { 
_savedtexts[(int) (9)] = _textbox9.getText();};
if ((_textvalues[(int) (10)]).equals("") == false) { 
_savedtexts[(int) (10)] = _textbox10.getText();};
// A spinner is read back when its entries text is non-empty. Its 0-based index is stored plus one,
// so the first entry is 1.
if ((_combovalues[(int) (1)]).equals("") == false) { 
_savedcomboindexes[(int) (1)] = _combobox1.getSelectedIndex()+1;};
if ((_combovalues[(int) (2)]).equals("") == false) { 
_savedcomboindexes[(int) (2)] = _combobox2.getSelectedIndex()+1;};
if ((_combovalues[(int) (3)]).equals("") == false) { 
_savedcomboindexes[(int) (3)] = _combobox3.getSelectedIndex()+1;};
if ((_combovalues[(int) (4)]).equals("") == false) { 
_savedcomboindexes[(int) (4)] = _combobox4.getSelectedIndex()+1;};
if ((_combovalues[(int) (5)]).equals("") == false) { 
_savedcomboindexes[(int) (5)] = _combobox5.getSelectedIndex()+1;};
if ((_combovalues[(int) (6)]).equals("") == false) { 
_savedcomboindexes[(int) (6)] = _combobox6.getSelectedIndex()+1;};
if ((_combovalues[(int) (7)]).equals("") == false) { 
_savedcomboindexes[(int) (7)] = _combobox7.getSelectedIndex()+1;};
if ((_combovalues[(int) (8)]).equals("") == false) { 
_savedcomboindexes[(int) (8)] = _combobox8.getSelectedIndex()+1;};
if ((_combovalues[(int) (9)]).equals("") == false) { 
_savedcomboindexes[(int) (9)] = _combobox9.getSelectedIndex()+1;};
if ((_combovalues[(int) (10)]).equals("") == false) { 
_savedcomboindexes[(int) (10)] = _combobox10.getSelectedIndex()+1;};
// The selected entry text is stored under the same condition.
if ((_combovalues[(int) (1)]).equals("") == false) { 
_savedcomboitems[(int) (1)] = _combobox1.getSelectedItem();};
if ((_combovalues[(int) (2)]).equals("") == false) { 
_savedcomboitems[(int) (2)] = _combobox2.getSelectedItem();};
if ((_combovalues[(int) (3)]).equals("") == false) { 
_savedcomboitems[(int) (3)] = _combobox3.getSelectedItem();};
if ((_combovalues[(int) (4)]).equals("") == false) { 
_savedcomboitems[(int) (4)] = _combobox4.getSelectedItem();};
if ((_combovalues[(int) (5)]).equals("") == false) { 
_savedcomboitems[(int) (5)] = _combobox5.getSelectedItem();};
if ((_combovalues[(int) (6)]).equals("") == false) { 
_savedcomboitems[(int) (6)] = _combobox6.getSelectedItem();};
if ((_combovalues[(int) (7)]).equals("") == false) { 
_savedcomboitems[(int) (7)] = _combobox7.getSelectedItem();};
if ((_combovalues[(int) (8)]).equals("") == false) { 
_savedcomboitems[(int) (8)] = _combobox8.getSelectedItem();};
if ((_combovalues[(int) (9)]).equals("") == false) { 
_savedcomboitems[(int) (9)] = _combobox9.getSelectedItem();};
if ((_combovalues[(int) (10)]).equals("") == false) { 
_savedcomboitems[(int) (10)] = _combobox10.getSelectedItem();};
// All ten check boxes are copied back whether or not a row used them.
_savedchecks[(int) (1)] = _checkbox1.getChecked();
_savedchecks[(int) (2)] = _checkbox2.getChecked();
_savedchecks[(int) (3)] = _checkbox3.getChecked();
_savedchecks[(int) (4)] = _checkbox4.getChecked();
_savedchecks[(int) (5)] = _checkbox5.getChecked();
_savedchecks[(int) (6)] = _checkbox6.getChecked();
_savedchecks[(int) (7)] = _checkbox7.getChecked();
_savedchecks[(int) (8)] = _checkbox8.getChecked();
_savedchecks[(int) (9)] = _checkbox9.getChecked();
_savedchecks[(int) (10)] = _checkbox10.getChecked();
// All ten option buttons are copied back in the same way.
_savedradios[(int) (1)] = _radiobutton1.getChecked();
_savedradios[(int) (2)] = _radiobutton2.getChecked();
_savedradios[(int) (3)] = _radiobutton3.getChecked();
_savedradios[(int) (4)] = _radiobutton4.getChecked();
_savedradios[(int) (5)] = _radiobutton5.getChecked();
_savedradios[(int) (6)] = _radiobutton6.getChecked();
_savedradios[(int) (7)] = _radiobutton7.getChecked();
_savedradios[(int) (8)] = _radiobutton8.getChecked();
_savedradios[(int) (9)] = _radiobutton9.getChecked();
_savedradios[(int) (10)] = _radiobutton10.getChecked();
// The keyboard is hidden after the values are read, so any text still being typed is already in
// the results.
ime.HideKeyboard(ba);
// clear the pressed key
ini._lastkey = (int) (0);
// When main reports ready, rutinas.initSession runs after every dialog.
if (main.isReady) { 
rutinas.initSession(ba);
anywheresoftware.b4a.keywords.Common.Abs(ini.startTime-rutinas.currentSession(ba));
 };
return _selectedoption;
}

/**
 * Portrait variant: one row per line, so the panel height is _controlcount row heights. It reads
 * results back keyed on the field types _settextbox recorded.
 */
public int _dialog_v() throws Exception{
IME ime = new IME();
Common.ProgressDialogHide();
// getCaption empties textControls through _hideitems and then refills it for the rows shown, which
// decides which boxes are read back below.
getCaption();
if (_menu1.getVisible()) {
// With the menu visible the panel holds _controlcount menu rows plus the title and leaves no room
// for buttons.
_paneldlg.setHeight(_menu1.getHeight()*_controlcount+_panel_titulo.getHeight());
 }else if(_button1.getVisible() || _button2.getVisible() || _button3.getVisible()) { 
// A visible button adds its height plus a tenth of it. Example: 4 rows of 60, a title of 80 and
// buttons of 70 give 240 + 70 + 80 + 7 = 397.
_paneldlg.setHeight((int) (_menu1.getHeight()*_controlcount+_button1.getHeight()+_panel_titulo.getHeight()+_button1.getHeight()*0.1));
 }else {
 // No button shown: offer a single accept button bound to the Enter key
_buttontexts[(int) (2)] = s.translate(ba,"Aceptar",false);
// buttonKeys is the same array as _buttonresults, so the default button gets code 13 here too.
buttonKeys[(int) (2)] = (int) (13);
_button2.setVisible(anywheresoftware.b4a.keywords.Common.True);
_button2.setText(BA.ObjectToCharSequence(_buttontexts[(int) (2)]));
_paneldlg.setHeight((int) (_menu1.getHeight()*_controlcount+_button1.getHeight()+_panel_titulo.getHeight()+_button1.getHeight()*0.1));
 };
// The third-of-a-row bottom margin used by every variant.
_paneldlg.setHeight((int) (_paneldlg.getHeight()+_menu1.getHeight()*0.33));
_button1.setTop((int) (_paneldlg.getHeight()-_button1.getHeight()-_button1.getHeight()*0.1));
_button2.setTop((int) (_paneldlg.getHeight()-_button2.getHeight()-_button1.getHeight()*0.1));
_button3.setTop((int) (_paneldlg.getHeight()-_button3.getHeight()-_button1.getHeight()*0.1));
_paneldlg.setWidth(_panel_titulo.getWidth());
_paneldlg.setVisible(anywheresoftware.b4a.keywords.Common.True);
_sv_dialog.BringToFront();
// As in the landscape variant, the inner panel is twice the screen size for centring.
_sv_dialog.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba));
_sv_dialog.setHeight(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),ba));
_sv_dialog.getPanel().setHeight((int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),ba)*2));
_sv_dialog.getPanel().setWidth((int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba)*2));
 // Center the dialog panel inside the double-sized scroll area
int _top = (int) ((anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),ba)*2-_paneldlg.getHeight())/2d);
// Example: a 1200-wide screen gives a 2400-wide inner panel, so a 900-wide dialog is placed at
// left 750.
_paneldlg.setLeft((int) ((anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba)*2-_paneldlg.getWidth())/2d));
_paneldlg.setTop(_top);
_sv_dialog.ScrollbarsVisibility(anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False);
// The timer starts only when some row carries a flag.
if (anyFlagSet()) { 
utilsHelper.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
_sv_dialog.setVisible(anywheresoftware.b4a.keywords.Common.True);
// Both results start at -99 and the key at 0, for the same reasons as in the other variants.
_selectedoption = (int) (-99);
_buttonpressed = (int) (-99);
ini._lastkey = (int) (0);
int _cont = 0;
int _contv = 0;
_cont = (int) (0);
_contv = (int) (0);
 // Wait until a result is set, Esc (27) is pressed, or Enter (13) is pressed while a button is shown
while (_selectedoption==-99 && _buttonpressed==-99 && ini._lastkey!=27 && ((!_button1.getVisible() && !_button2.getVisible()) || ini._lastkey!=13)) {
// The one-time scroll, repeated while no scroll position has been recorded.
if (_cont==0 && _contv==0) { 
if (_sv_dialog.getWidth()>_sv_dialog.getHeight()) { 
_sv_dialog.SmoothScrollTo((int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba)/2d),_top);
_cont = _sv_dialog.getHorizontalScrollPosition();
_contv = _sv_dialog.getVerticalScrollPosition();
 }else {
_sv_dialog.SmoothScrollTo((int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba)/2d),(int) ((_sv_dialog.getHeight()-_paneldlg.getHeight())/2d+_paneldlg.getHeight()/2d));
_cont = _sv_dialog.getHorizontalScrollPosition();
_contv = _sv_dialog.getVerticalScrollPosition();
 };
 };
// DoEvents lets the UI process touches and key events while this method blocks; without it
// _selectedoption, _buttonpressed and ini._lastkey could never change and the loop would not end.
anywheresoftware.b4a.keywords.Common.DoEvents();
 }
;
// Esc maps to result 0 and Enter to 1; any other exit keeps the value already in _selectedoption.
if (ini._lastkey==27) { 
_selectedoption = (int) (0);
 }else if(ini._lastkey==13) { 
_selectedoption = (int) (1);
 };
// The view is hidden and the timer stopped before any value is read back.
_sv_dialog.setVisible(anywheresoftware.b4a.keywords.Common.False);
utilsHelper.setEnabled(anywheresoftware.b4a.keywords.Common.False);
// _controlcount is reset to 0 so the next dialog must set its own row count before showing.
_controlcount = (int) (0);
// A result stored in _buttonpressed overrides the one derived from Esc or Enter just above, so a
// value set by a handler wins over the key.
if (_buttonpressed!=-99) { 
_selectedoption = _buttonpressed;};
// fieldKeys is textControls: only rows that _settextbox showed as text boxes in this dialog are
// copied into textValues.
if ((fieldKeys[(int) (1)]).equals("") == false) { 
textValues[(int) (1)] = _textbox1.getText();};
if ((fieldKeys[(int) (2)]).equals("") == false) { 
textValues[(int) (2)] = _textbox2.getText();};
if ((fieldKeys[(int) (3)]).equals("") == false) { 
textValues[(int) (3)] = _textbox3.getText();};
if ((fieldKeys[(int) (4)]).equals("") == false) { 
textValues[(int) (4)] = _textbox4.getText();};
if ((fieldKeys[(int) (5)]).equals("") == false) { 
textValues[(int) (5)] = _textbox5.getText();};
if ((fieldKeys[(int) (6)]).equals("") == false) { 
textValues[(int) (6)] = _textbox6.getText();};
if ((fieldKeys[(int) (7)]).equals("") == false) { 
textValues[(int) (7)] = _textbox7.getText();};
if ((fieldKeys[(int) (8)]).equals("") == false) { 
textValues[(int) (8)] = _textbox8.getText();};
if ((fieldKeys[(int) (9)]).equals("") == false) { 
textValues[(int) (9)] = _textbox9.getText();};
if ((fieldKeys[(int) (10)]).equals("") == false) { 
textValues[(int) (10)] = _textbox10.getText();};
// optionKeys is the entries array, so only choice rows are read back, their selection plus one
// going into optionIndexes.
if ((optionKeys[(int) (1)]).equals("") == false) { 
optionIndexes[(int) (1)] = _combobox1.getSelectedIndex()+1;};
if ((optionKeys[(int) (2)]).equals("") == false) { 
optionIndexes[(int) (2)] = _combobox2.getSelectedIndex()+1;};
if ((optionKeys[(int) (3)]).equals("") == false) { 
optionIndexes[(int) (3)] = _combobox3.getSelectedIndex()+1;};
if ((optionKeys[(int) (4)]).equals("") == false) { 
optionIndexes[(int) (4)] = _combobox4.getSelectedIndex()+1;};
if ((optionKeys[(int) (5)]).equals("") == false) { 
optionIndexes[(int) (5)] = _combobox5.getSelectedIndex()+1;};
if ((optionKeys[(int) (6)]).equals("") == false) { 
optionIndexes[(int) (6)] = _combobox6.getSelectedIndex()+1;};
if ((optionKeys[(int) (7)]).equals("") == false) { 
optionIndexes[(int) (7)] = _combobox7.getSelectedIndex()+1;};
if ((optionKeys[(int) (8)]).equals("") == false) { 
optionIndexes[(int) (8)] = _combobox8.getSelectedIndex()+1;};
if ((optionKeys[(int) (9)]).equals("") == false) { 
optionIndexes[(int) (9)] = _combobox9.getSelectedIndex()+1;};
if ((optionKeys[(int) (10)]).equals("") == false) { 
optionIndexes[(int) (10)] = _combobox10.getSelectedIndex()+1;};
// The selected entry text of each choice row.
if ((optionKeys[(int) (1)]).equals("") == false) { 
_savedcomboitems[(int) (1)] = _combobox1.getSelectedItem();};
if ((optionKeys[(int) (2)]).equals("") == false) { 
_savedcomboitems[(int) (2)] = _combobox2.getSelectedItem();};
if ((optionKeys[(int) (3)]).equals("") == false) { 
_savedcomboitems[(int) (3)] = _combobox3.getSelectedItem();};
if ((optionKeys[(int) (4)]).equals("") == false) { 
_savedcomboitems[(int) (4)] = _combobox4.getSelectedItem();};
if ((optionKeys[(int) (5)]).equals("") == false) { 
_savedcomboitems[(int) (5)] = _combobox5.getSelectedItem();};
if ((optionKeys[(int) (6)]).equals("") == false) { 
_savedcomboitems[(int) (6)] = _combobox6.getSelectedItem();};
if ((optionKeys[(int) (7)]).equals("") == false) { 
_savedcomboitems[(int) (7)] = _combobox7.getSelectedItem();};
if ((optionKeys[(int) (8)]).equals("") == false) { 
_savedcomboitems[(int) (8)] = _combobox8.getSelectedItem();};
if ((optionKeys[(int) (9)]).equals("") == false) { 
_savedcomboitems[(int) (9)] = _combobox9.getSelectedItem();};
if ((optionKeys[(int) (10)]).equals("") == false) { 
_savedcomboitems[(int) (10)] = _combobox10.getSelectedItem();};
// All ten check states.
checkStates[(int) (1)] = _checkbox1.getChecked();
checkStates[(int) (2)] = _checkbox2.getChecked();
checkStates[(int) (3)] = _checkbox3.getChecked();
checkStates[(int) (4)] = _checkbox4.getChecked();
checkStates[(int) (5)] = _checkbox5.getChecked();
checkStates[(int) (6)] = _checkbox6.getChecked();
checkStates[(int) (7)] = _checkbox7.getChecked();
checkStates[(int) (8)] = _checkbox8.getChecked();
checkStates[(int) (9)] = _checkbox9.getChecked();
checkStates[(int) (10)] = _checkbox10.getChecked();
// All ten option states.
radioStates[(int) (1)] = _radiobutton1.getChecked();
radioStates[(int) (2)] = _radiobutton2.getChecked();
radioStates[(int) (3)] = _radiobutton3.getChecked();
radioStates[(int) (4)] = _radiobutton4.getChecked();
radioStates[(int) (5)] = _radiobutton5.getChecked();
radioStates[(int) (6)] = _radiobutton6.getChecked();
radioStates[(int) (7)] = _radiobutton7.getChecked();
radioStates[(int) (8)] = _radiobutton8.getChecked();
radioStates[(int) (9)] = _radiobutton9.getChecked();
radioStates[(int) (10)] = _radiobutton10.getChecked();
// The keyboard is hidden after reading back.
ime.HideKeyboard(ba);
ini._lastkey = (int) (0);
if (main.isReady) { 
rutinas.initSession(ba);
anywheresoftware.b4a.keywords.Common.Abs(ini.startTime-rutinas.currentSession(ba));
 };
return _selectedoption;
}
/**
 * Picks the variant by the same orientation flag as getLayout, and also stores the result in
 * _selectedoption.
 */
public int _dialog() throws Exception{
if (ini._pantalla_hori ==0) { 
_selectedoption = _dialog_h();
 }else {
_selectedoption = _dialog_v();
 };
return _selectedoption;
}
 
		/**
		 * Second landscape variant. It rounds the row count up to an even number before halving,
		 * and hides _label2 and _label3 after getCaption.
		 */
		public int _dialog2_h() throws Exception{
 		IME _mime = new IME();
		anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
		getCaption();
		double _dheight = 0;
		int _radius = 0;
		// An even count is halved as it is; an odd count gets one added first. Example: 5 rows
		// give 3 lines and 4 rows give 2.
		if (s.isEven(ba,_controlcount)==true) {
			_dheight = _controlcount;
		} else {
			_dheight = (double)(_controlcount)+1;
		};
		// The cast keeps the whole line count.
		_radius = (int) ((_dheight/(double)2));
		// With menu entries shown, no button row is added.
		if (_menu1.getVisible()) {
			_paneldlg.setHeight(_menu1.getHeight()*_radius+_panel_titulo.getHeight());
		}
		else if (_button1.getVisible()==false && _button2.getVisible()==false && _button3.getVisible()==false) {
			// Same default accept button, with its code written through buttonResults.
			_buttontexts[2] = s.translate(ba,"Aceptar",false);
			buttonResults[2] = 13;
			_button2.setVisible(true);
			_button2.setText(BA.ObjectToCharSequence(_buttontexts[2]));
			_paneldlg.setHeight((int) ((_menu1.getHeight()*_radius+_button1.getHeight()+_panel_titulo.getHeight()+_button1.getHeight()*0.1)));
		}
		else {
			_paneldlg.setHeight((int) ((_menu1.getHeight()*_radius+_button1.getHeight()+_panel_titulo.getHeight()+_button1.getHeight()*0.1)));
		};
		// Same bottom margin and button alignment as the other variants.
		_paneldlg.setHeight((int) (_paneldlg.getHeight()+_menu1.getHeight()*0.33));
		_button1.setTop((int) ((_paneldlg.getHeight()-_button1.getHeight()-_button1.getHeight()*0.1)));
		_button2.setTop((int) ((_paneldlg.getHeight()-_button2.getHeight()-_button1.getHeight()*0.1)));
		_button3.setTop((int) ((_paneldlg.getHeight()-_button3.getHeight()-_button1.getHeight()*0.1)));
		_paneldlg.setWidth(_panel_titulo.getWidth());
		_paneldlg.setVisible(true);
		_sv_dialog.BringToFront();
		_sv_dialog.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba));
		_sv_dialog.setHeight(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),ba));
		_sv_dialog.getPanel().setHeight((int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),ba)*2));
		_sv_dialog.getPanel().setWidth((int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba)*2));
		// The dialog is centred in the double-size inner panel, as in the other variants.
		int _h = (int) ((anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba)*2-_paneldlg.getWidth())/(double)2);
 int _v = (int) ((anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),ba)*2-_paneldlg.getHeight())/(double)2);
		_paneldlg.setLeft(_h);
		_paneldlg.setTop(_v);
		_sv_dialog.ScrollbarsVisibility(false,false);
		// Rows 2 and 3 keep their captions, because setLabel shows them in separate _rowcaptions
		// labels laid over these.
		_label2.setVisible(false);
		_label3.setVisible(false);
		// Starts the timer when any row flag is set.
		if (anyFlagSet()==true) {
			utilsHelper.setEnabled(true);
		};
		_sv_dialog.setVisible(true);
		// -99 marks "no _selectedoption yet" for both _selectedoption and _buttonpressed; keyCode is cleared so a key
		// pressed earlier cannot end the loop.
		_selectedoption = -99;_buttonpressed = -99;ini._lastkey = (int) (0);
		// Scroll markers; 0,0 means "not scrolled yet".
		int _ch = 0;
int _cv = 0;
		// Keep processing events until a _selectedoption is set or key code 27 / 13 arrives
		while ((_selectedoption==-99) && (_buttonpressed==-99) && ini._lastkey!=27 && ((_button1.getVisible()==false && _button2.getVisible()==false) || ini._lastkey!=13)) {
if (_ch==0 && _cv==0) {
if (_sv_dialog.getWidth()>_sv_dialog.getHeight()) {
_sv_dialog.SmoothScrollTo((int) ((anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba)/(double)2)),_v);
_ch = _sv_dialog.getHorizontalScrollPosition();
_cv = _sv_dialog.getVerticalScrollPosition();
}else {
// In portrait this variant scrolls to 15% of the screen height above the dialog top.
_sv_dialog.SmoothScrollTo((int) ((anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba)/(double)2)),(int) (_v-anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (15),ba)));
_ch = _sv_dialog.getHorizontalScrollPosition();
_cv = _sv_dialog.getVerticalScrollPosition();
};
};
// Lets UI events run so the buttons and keys can set _selectedoption, _buttonpressed or keyCode while this call
// still blocks.
anywheresoftware.b4a.keywords.Common.DoEvents();
 };
// Escape maps to 0 and Enter to 1; a _selectedoption already set by a button stays as it is.
if (ini._lastkey==27) {
_selectedoption = 0;
 }else if(ini._lastkey==13) { 
_selectedoption = 1;
 };
// The dialog is hidden and the timer stopped before reading back.
_sv_dialog.setVisible(false);
utilsHelper.setEnabled(false);
_controlcount = 0;
// A value set in _buttonpressed overrides any _selectedoption from the loop or the keys.
if (_buttonpressed!=-99) { 
_selectedoption = _buttonpressed;};
// textKeys is textControls, so only boxes shown in this dialog are read back, into texts.
if ((textKeys[1]).equals("") == false) { 
texts[1] = _textbox1.getText();};
if ((textKeys[2]).equals("") == false) { 
texts[2] = _textbox2.getText();};
if ((textKeys[3]).equals("") == false) { 
texts[3] = _textbox3.getText();};
if ((textKeys[4]).equals("") == false) { 
texts[4] = _textbox4.getText();};
if ((textKeys[5]).equals("") == false) { 
texts[5] = _textbox5.getText();};
if ((textKeys[6]).equals("") == false) { 
texts[6] = _textbox6.getText();};
if ((textKeys[7]).equals("") == false) { 
texts[7] = _textbox7.getText();};
if ((textKeys[8]).equals("") == false) { 
texts[8] = _textbox8.getText();};
if ((textKeys[9]).equals("") == false) { 
texts[9] = _textbox9.getText();};
if ((textKeys[10]).equals("") == false) { 
texts[10] = _textbox10.getText();};
// comboKeys is the entries array: choice rows write their selection plus one into indexes.
if ((comboKeys[1]).equals("") == false) { 
indexes[1] = _combobox1.getSelectedIndex()+1;};
if ((comboKeys[2]).equals("") == false) { 
indexes[2] = _combobox2.getSelectedIndex()+1;};
if ((comboKeys[3]).equals("") == false) { 
indexes[3] = _combobox3.getSelectedIndex()+1;};
if ((comboKeys[4]).equals("") == false) { 
indexes[4] = _combobox4.getSelectedIndex()+1;};
if ((comboKeys[5]).equals("") == false) { 
indexes[5] = _combobox5.getSelectedIndex()+1;};
if ((comboKeys[6]).equals("") == false) { 
indexes[6] = _combobox6.getSelectedIndex()+1;};
if ((comboKeys[7]).equals("") == false) { 
indexes[7] = _combobox7.getSelectedIndex()+1;};
if ((comboKeys[8]).equals("") == false) { 
indexes[8] = _combobox8.getSelectedIndex()+1;};
if ((comboKeys[9]).equals("") == false) { 
indexes[9] = _combobox9.getSelectedIndex()+1;};
if ((comboKeys[10]).equals("") == false) { 
indexes[10] = _combobox10.getSelectedIndex()+1;};
// The selected entry text of each choice row.
if ((comboKeys[1]).equals("") == false) { 
_savedcomboitems[1] = _combobox1.getSelectedItem();};
if ((comboKeys[2]).equals("") == false) { 
_savedcomboitems[2] = _combobox2.getSelectedItem();};
if ((comboKeys[3]).equals("") == false) { 
_savedcomboitems[3] = _combobox3.getSelectedItem();};
if ((comboKeys[4]).equals("") == false) { 
_savedcomboitems[4] = _combobox4.getSelectedItem();};
if ((comboKeys[5]).equals("") == false) { 
_savedcomboitems[5] = _combobox5.getSelectedItem();};
if ((comboKeys[6]).equals("") == false) { 
_savedcomboitems[6] = _combobox6.getSelectedItem();};
if ((comboKeys[7]).equals("") == false) { 
_savedcomboitems[7] = _combobox7.getSelectedItem();};
if ((comboKeys[8]).equals("") == false) { 
_savedcomboitems[8] = _combobox8.getSelectedItem();};
if ((comboKeys[9]).equals("") == false) { 
_savedcomboitems[9] = _combobox9.getSelectedItem();};
if ((comboKeys[10]).equals("") == false) { 
_savedcomboitems[10] = _combobox10.getSelectedItem();};
// All ten check states.
checks[(int)(1)] = _checkbox1.getChecked();
checks[(int)(2)] = _checkbox2.getChecked();
checks[(int)(3)] = _checkbox3.getChecked();
checks[(int)(4)] = _checkbox4.getChecked();
checks[(int)(5)] = _checkbox5.getChecked();
checks[(int)(6)] = _checkbox6.getChecked();
checks[(int)(7)] = _checkbox7.getChecked();
checks[(int)(8)] = _checkbox8.getChecked();
checks[(int)(9)] = _checkbox9.getChecked();
checks[(int)(10)] = _checkbox10.getChecked();
// All ten option states.
radios[(int)(1)] = _radiobutton1.getChecked();
radios[(int)(2)] = _radiobutton2.getChecked();
radios[(int)(3)] = _radiobutton3.getChecked();
radios[(int)(4)] = _radiobutton4.getChecked();
radios[(int)(5)] = _radiobutton5.getChecked();
radios[(int)(6)] = _radiobutton6.getChecked();
radios[(int)(7)] = _radiobutton7.getChecked();
radios[(int)(8)] = _radiobutton8.getChecked();
radios[(int)(9)] = _radiobutton9.getChecked();
radios[(int)(10)] = _radiobutton10.getChecked();
// The keyboard is hidden and the key cleared last.
_mime.HideKeyboard(ba);
ini._lastkey = (int) (0);
if (main.isReady) { 
rutinas.initSession(ba);
anywheresoftware.b4a.keywords.Common.Abs(ini.startTime-rutinas.currentSession(ba));};
return _selectedoption;
}

/**
 * Second portrait variant: one row per line, with _label2 and _label3 hidden after getCaption.
 */
public int  _dialog2_v() throws Exception{
anywheresoftware.b4a.objects.IME IM = new anywheresoftware.b4a.objects.IME();
Common.ProgressDialogHide();
getCaption();
// With menu entries shown, the height is rows plus title bar.
if (_menu1.getVisible()==Common.True) { 
_paneldlg.setHeight((int) (_menu1.getHeight()*_controlcount+_panel_titulo.getHeight()));
 }else if(_button1.getVisible()!=Common.True && _button2.getVisible()!=Common.True && _button3.getVisible()!=Common.True) { 
 // No buttons defined: show a default accept button answering to Enter
_buttontexts[2] = s._translate(ba,"Aceptar",Common.False);
// _buttontags is _buttonresults, so the default button's code 13 lands in the same array.
_buttontags[2] = 13;
_button2.setVisible(Common.True);
_button2.setText(BA.ObjectToCharSequence(_buttontexts[2]));
_paneldlg.setHeight((int) (_menu1.getHeight()*_controlcount+_button1.getHeight()+_panel_titulo.getHeight()+_button1.getHeight()*0.1));
 }else {
_paneldlg.setHeight((int) (_menu1.getHeight()*_controlcount+_button1.getHeight()+_panel_titulo.getHeight()+_button1.getHeight()*0.1));
 };
// The bottom margin is added, and then the buttons are aligned to the bottom edge.
_paneldlg.setHeight((int) (_paneldlg.getHeight()+(_menu1.getHeight()*0.33)));
_button1.setTop((int) (_paneldlg.getHeight()-_button1.getHeight()-(_button1.getHeight()*0.1)));
_button2.setTop((int) (_paneldlg.getHeight()-_button2.getHeight()-(_button1.getHeight()*0.1)));
_button3.setTop((int) (_paneldlg.getHeight()-_button3.getHeight()-(_button1.getHeight()*0.1)));
_paneldlg.setWidth(_panel_titulo.getWidth());
_paneldlg.setVisible(Common.True);
_sv_dialog.BringToFront();
_sv_dialog.setWidth(Common.PerXToCurrent((float) (100),ba));
_sv_dialog.setHeight(Common.PerYToCurrent((float) (100),ba));
_sv_dialog.getPanel().setHeight((int) (Common.PerYToCurrent((float) (100),ba)*2));
_sv_dialog.getPanel().setWidth((int) (Common.PerXToCurrent((float) (100),ba)*2));
 // Center the dialog inside the double-sized scroll panel
int dialogTop = (int) ((Common.PerYToCurrent((float) (100),ba)*2-_paneldlg.getHeight())/2.0);
// Example: a 1000-wide screen gives a 2000-wide inner panel, so a 700-wide dialog is placed at
// left 650.
_paneldlg.setLeft((int) ((Common.PerXToCurrent((float) (100),ba)*2-_paneldlg.getWidth())/2.0));
_paneldlg.setTop(dialogTop);
_sv_dialog.ScrollbarsVisibility(Common.False,Common.False);
// Only the plain labels are hidden; the caption overlays from setLabel stay visible.
_label2.setVisible(Common.False);
_label3.setVisible(Common.False);
// The timer starts when any row carries a flag.
if (anyFlagSet()==Common.True) { 
utilsHelper.setEnabled(Common.True);};
_sv_dialog.setVisible(Common.True);
 // -99 means "no answer yet"
_selectedoption = (int) (-99);
_buttonpressed = (int) (-99);
ini._lastkey = (int) (0);
// Scroll markers, 0 until the first scroll is recorded.
int horizontalPos = 0;
int verticalPos = 0;
 // Wait for an answer (button, Escape or Enter) while pumping UI events
while (_selectedoption==-99 && _buttonpressed==-99 && ini._lastkey!=27 && (_button1.getVisible()!=Common.True && _button2.getVisible()!=Common.True || ini._lastkey!=13)) {
if (horizontalPos==0 && verticalPos==0) { 
if (_sv_dialog.getWidth()>_sv_dialog.getHeight()) { 
_sv_dialog.SmoothScrollTo((int) (Common.PerXToCurrent((float) (100),ba)/2.0),dialogTop);
horizontalPos = _sv_dialog.getHorizontalScrollPosition();
verticalPos = _sv_dialog.getVerticalScrollPosition();
 }else {
// In portrait the scroll stops 15% of the screen height above the dialog top.
_sv_dialog.SmoothScrollTo((int) (Common.PerXToCurrent((float) (100),ba)/2.0),dialogTop-Common.PerYToCurrent((float) (15),ba));
horizontalPos = _sv_dialog.getHorizontalScrollPosition();
verticalPos = _sv_dialog.getVerticalScrollPosition();
 };
 };
Common.DoEvents();
 }
;
// A key result is set first. A non -99 _buttonpressed then replaces it on line 129.
if (ini._lastkey==27) { 
_selectedoption = (int) (0);
 }else if(ini._lastkey==13) { 
_selectedoption = (int) (1);
 };
// The dialog is hidden and the timer stopped before reading back.
_sv_dialog.setVisible(Common.False);
utilsHelper.setEnabled(Common.False);
_controlcount = (int) (0);
// The button result is copied to a local and replaces the key-derived result when it is set.
int pressedResult = _buttonpressed;
if (pressedResult!=-99) { 
_selectedoption = pressedResult;};
// _textboxtags is textControls, so only rows shown as text boxes are read back, into _texts.
if ((_textboxtags[1]).equals("") == false) { 
_texts[1] = _textbox1.getText();};
if ((_textboxtags[2]).equals("") == false) { 
_texts[2] = _textbox2.getText();};
if ((_textboxtags[3]).equals("") == false) { 
_texts[3] = _textbox3.getText();};
if ((_textboxtags[4]).equals("") == false) { 
_texts[4] = _textbox4.getText();};
if ((_textboxtags[5]).equals("") == false) { 
_texts[5] = _textbox5.getText();};
if ((_textboxtags[6]).equals("") == false) { 
_texts[6] = _textbox6.getText();};
if ((_textboxtags[7]).equals("") == false) { 
_texts[7] = _textbox7.getText();};
if ((_textboxtags[8]).equals("") == false) { 
_texts[8] = _textbox8.getText();};
if ((_textboxtags[9]).equals("") == false) { 
_texts[9] = _textbox9.getText();};
if ((_textboxtags[10]).equals("") == false) { 
_texts[10] = _textbox10.getText();};
// The choice rows' selection plus one goes into _indexes.
if ((_comboboxtags[1]).equals("") == false) { 
_indexes[1] = (int) (_combobox1.getSelectedIndex()+1);};
if ((_comboboxtags[2]).equals("") == false) { 
_indexes[2] = (int) (_combobox2.getSelectedIndex()+1);};
if ((_comboboxtags[3]).equals("") == false) { 
_indexes[3] = (int) (_combobox3.getSelectedIndex()+1);};
if ((_comboboxtags[4]).equals("") == false) { 
_indexes[4] = (int) (_combobox4.getSelectedIndex()+1);};
if ((_comboboxtags[5]).equals("") == false) { 
_indexes[5] = (int) (_combobox5.getSelectedIndex()+1);};
if ((_comboboxtags[6]).equals("") == false) { 
_indexes[6] = (int) (_combobox6.getSelectedIndex()+1);};
if ((_comboboxtags[7]).equals("") == false) { 
_indexes[7] = (int) (_combobox7.getSelectedIndex()+1);};
if ((_comboboxtags[8]).equals("") == false) { 
_indexes[8] = (int) (_combobox8.getSelectedIndex()+1);};
if ((_comboboxtags[9]).equals("") == false) { 
_indexes[9] = (int) (_combobox9.getSelectedIndex()+1);};
if ((_comboboxtags[10]).equals("") == false) { 
_indexes[10] = (int) (_combobox10.getSelectedIndex()+1);};
// _selecteditems is _savedcomboitems, so every variant fills the same selected-text array.
if ((_comboboxtags[1]).equals("") == false) { 
_selecteditems[1] = _combobox1.getSelectedItem();};
if ((_comboboxtags[2]).equals("") == false) { 
_selecteditems[2] = _combobox2.getSelectedItem();};
if ((_comboboxtags[3]).equals("") == false) { 
_selecteditems[3] = _combobox3.getSelectedItem();};
if ((_comboboxtags[4]).equals("") == false) { 
_selecteditems[4] = _combobox4.getSelectedItem();};
if ((_comboboxtags[5]).equals("") == false) { 
_selecteditems[5] = _combobox5.getSelectedItem();};
if ((_comboboxtags[6]).equals("") == false) { 
_selecteditems[6] = _combobox6.getSelectedItem();};
if ((_comboboxtags[7]).equals("") == false) { 
_selecteditems[7] = _combobox7.getSelectedItem();};
if ((_comboboxtags[8]).equals("") == false) { 
_selecteditems[8] = _combobox8.getSelectedItem();};
if ((_comboboxtags[9]).equals("") == false) { 
_selecteditems[9] = _combobox9.getSelectedItem();};
if ((_comboboxtags[10]).equals("") == false) { 
_selecteditems[10] = _combobox10.getSelectedItem();};
// All ten check states.
_checks[1] = _checkbox1.getChecked();
_checks[2] = _checkbox2.getChecked();
_checks[3] = _checkbox3.getChecked();
_checks[4] = _checkbox4.getChecked();
_checks[5] = _checkbox5.getChecked();
_checks[6] = _checkbox6.getChecked();
_checks[7] = _checkbox7.getChecked();
_checks[8] = _checkbox8.getChecked();
_checks[9] = _checkbox9.getChecked();
_checks[10] = _checkbox10.getChecked();
// All ten option states.
_radiochecks[1] = _radiobutton1.getChecked();
_radiochecks[2] = _radiobutton2.getChecked();
_radiochecks[3] = _radiobutton3.getChecked();
_radiochecks[4] = _radiobutton4.getChecked();
_radiochecks[5] = _radiobutton5.getChecked();
_radiochecks[6] = _radiobutton6.getChecked();
_radiochecks[7] = _radiobutton7.getChecked();
_radiochecks[8] = _radiobutton8.getChecked();
_radiochecks[9] = _radiobutton9.getChecked();
_radiochecks[10] = _radiobutton10.getChecked();
// The keyboard is hidden and the key cleared.
IM.HideKeyboard(ba);
ini._lastkey = (int) (0);
if (main.isReady){ 
rutinas.initSession(ba);
Common.Abs(ini.startTime-rutinas.currentSession(ba));
 };
return _selectedoption;
}

	/**
	 * The dialog that most wrappers call. It sizes one row per line, shows the rows and waits for
	 * an answer. It then fills textValues, optionValues, _savedcomboitems, checkedValues and
	 * radioValues, and returns the result.
	 */
	public int showDialog() throws Exception{
		// IME is used only to hide the keyboard after the dialog closes.
		IME ime = new IME();
		Common.ProgressDialogHide();
		
		// getCaption runs first, because the visibility of the menu and buttons it sets decides
		// the height branch below.
		getCaption();

		// ************************	Offset alto	******************************* // 
	      if (_menu1.getVisible())
	      {
	        // The panel height is the menu height times _controlcount plus the title bar;
	        // _controlcount is reset to 0 after the dialog closes, so it must be set again before
	        // each call.
	        _paneldlg.setHeight(_menu1.getHeight()*_controlcount + _panel_titulo.getHeight());
	      } else {
	      	// Any visible button adds a button row: the row count times the row height, plus one
	      	// button height, the title and a tenth of a button height.
	      	if (_button1.getVisible() || _button2.getVisible() || _button3.getVisible()) 
	          _paneldlg.setHeight((int)(_controlcount*_menu1.getHeight() + _button1.getHeight() + _panel_titulo.getHeight() + _button1.getHeight()*0.1));
	        else
	        {
	            // Without visible buttons, button2 becomes the accept button
	            _buttontexts[2] = s._translate(ba, "Aceptar", false);
	            // The default accept button's code 13 is stored through buttonKeyCodes, the same
	            // array as _buttonresults. Its click reports 1.
	            buttonKeyCodes[2] = 13;
	            _button2.setVisible(true);
	            _button2.setText (BA.ObjectToCharSequence(_buttontexts[2]));
	          _paneldlg.setHeight((int)(_controlcount*_menu1.getHeight() + _button1.getHeight() + _panel_titulo.getHeight() + _button1.getHeight()*0.1));
	        }
	      }
	      // The bottom margin is one third of a row height.
	      _paneldlg.setHeight((int)(_paneldlg.getHeight() + _menu1.getHeight()*0.33));
	      // The buttons are aligned to the panel's new bottom edge, each ending a tenth of a
	      // button height above it.
	      _button1.setTop((int)(_paneldlg.getHeight()-_button1.getHeight() - _button1.getHeight()*0.1));
	      _button2.setTop((int)(_paneldlg.getHeight()-_button2.getHeight() - _button1.getHeight()*0.1));
	      _button3.setTop((int)(_paneldlg.getHeight()-_button3.getHeight() - _button1.getHeight()*0.1));
		
	      // The dialog takes the title bar's width.
	      _paneldlg.setWidth(_panel_titulo.getWidth());
	      
		_paneldlg.setVisible(true);
		_sv_dialog.BringToFront();
		
		int iLeft = 0;
		int iTop = 0;
		
		// The scroll view fills the screen.
		_sv_dialog.setWidth(Common.PerXToCurrent(100F,ba));
		_sv_dialog.setHeight(Common.PerYToCurrent(100F,ba));

		// The inner panel is twice the screen size in each direction, so the dialog can be centred
		// with room around it.
		_sv_dialog.getPanel().setHeight (2*Common.PerYToCurrent(100F,ba));
		_sv_dialog.getPanel().setWidth (2 * Common.PerXToCurrent(100F,ba));

		// Example: a 1080×1920 screen gives a 2160×3840 inner panel. A 900×1000 dialog is placed
		// at left 630 and top 1420.
		iLeft=(int)((2*Common.PerXToCurrent(100F,ba) - _paneldlg.getWidth()) / 2.0);
		iTop=(int)((2*Common.PerYToCurrent(100F,ba) - _paneldlg.getHeight()) / 2.0);
		
		// Center the dialog panel inside the scroll view
		_paneldlg.setLeft(iLeft);
		_paneldlg.setTop(iTop);

		_sv_dialog.ScrollbarsVisibility (false, false);
		// Starts the 500 ms timer when any row carries a flag.
		if (anyFlagSet())
		{
			utilsHelper.setEnabled(true);
		}
		_sv_dialog.setVisible(true);
		
		// -99 marks "no result yet"; the wait loop runs only while _selectedoption and _buttonpressed
		// both still hold it.
		_selectedoption=-99;
		_buttonpressed = -99;
		ini._lastkey =0;

		// Hides the plain labels of rows 2 to 6 after getCaption; their captions stay visible in
		// the _rowcaptions overlays that setLabel lays over them.
		_label2.setVisible(false);	
		_label3.setVisible(false);	
		_label4.setVisible(false);
		_label5.setVisible(false);
		_label6.setVisible(false);
		// Scroll markers, 0 until the first scroll is recorded.
		int iX=0;
		int iY=0;
		// Wait until a result is set, Escape is pressed, or Enter is pressed while a button is visible
		while ((_selectedoption== -99) &&  (_buttonpressed== -99) &&
				(Common.Not(ini._lastkey==27)) &&
				(Common.Not(((_button1.getVisible()||_button2.getVisible()) && (ini._lastkey==13)))) ) {
	      // The one-time scroll. It is retried while the recorded position is still 0,0.
	      if (iX == 0 && iY == 0) {
	    	  if (_sv_dialog.getWidth() > _sv_dialog.getHeight()) {
	        	_sv_dialog.SmoothScrollTo((int)(Common.PerXToCurrent(100F,ba)/2.0), iTop);
	        	iX = _sv_dialog.getHorizontalScrollPosition();
	        	iY = _sv_dialog.getVerticalScrollPosition();
	      		} else {
	        	// In portrait the scroll stops 15% of the screen height above the dialog top, so
	        	// the title is not at the very edge.
	        	_sv_dialog.SmoothScrollTo((int)(Common.PerXToCurrent(100F,ba)/2.0), iTop - Common.PerYToCurrent(15F,ba));
	            iX = _sv_dialog.getHorizontalScrollPosition();
	            iY = _sv_dialog.getVerticalScrollPosition();
	      		}
	      	}
	      // DoEvents lets key and click events update keyCode, _selectedoption and _buttonpressed;
	      // without it the loop would never end.
	      Common.DoEvents();
		}
	    
	    // Esc gives 0 and Enter gives 1; any other exit keeps the value a click put in
	    // _selectedoption.
	    if (ini._lastkey==27) _selectedoption = 0 ;
	        else if (ini._lastkey==13) _selectedoption = 1;
	    
	    // Hidden, with the timer stopped, before the results are read.
	    _sv_dialog.setVisible(false);
	    utilsHelper.setEnabled(false);
	    // The count is cleared so the next dialog starts adding rows from 1.
	    _controlcount = 0;
	    int pendingResult = _buttonpressed;
	    // A value set in _buttonpressed overrides the key-derived result.
	    if (pendingResult != -99) _selectedoption = pendingResult;

	    // Only boxes that _settextbox showed in this dialog have a non-empty textControls slot, so
	    // stale boxes are skipped.
	    if (Common.Not(textControls[1].equals("")))
	      textValues[1] = _textbox1.getText();
	    if (Common.Not(textControls[2].equals("")))
	      textValues[2] = _textbox2.getText();
	    if (Common.Not(textControls[3].equals("")))
	      textValues[3] = _textbox3.getText();
	    if (Common.Not(textControls[4].equals("")))
	      textValues[4] = _textbox4.getText();
	    if (Common.Not(textControls[5].equals("")))
	      textValues[5] = _textbox5.getText();
	    if (Common.Not(textControls[6].equals("")))
	      textValues[6] = _textbox6.getText();
	    if (Common.Not(textControls[7].equals("")))
	      textValues[7] = _textbox7.getText();
	    if (Common.Not(textControls[8].equals("")))
	      textValues[8] = _textbox8.getText();		    
	    if (Common.Not(textControls[9].equals("")))
	      textValues[9] = _textbox9.getText();
	    if (Common.Not(textControls[10].equals("")))
	      textValues[10] = _textbox10.getText();


	    // comboTexts is the entries array, so only choice rows are read back, their selection plus
	    // one going into optionValues.
	    if (Common.Not(comboTexts[1].equals("")))
	      optionValues[1] = _combobox1.getSelectedIndex() + 1;
	    if (Common.Not(comboTexts[2].equals("")))
	      optionValues[2] = _combobox2.getSelectedIndex() + 1;
	    if (Common.Not(comboTexts[3].equals("")))
	      optionValues[3] = _combobox3.getSelectedIndex() + 1;
	    if (Common.Not(comboTexts[4].equals("")))
	      optionValues[4] = _combobox4.getSelectedIndex() + 1;
	    if (Common.Not(comboTexts[5].equals("")))
	      optionValues[5] = _combobox5.getSelectedIndex() + 1;

		if (Common.Not(comboTexts[6].equals("")))
			optionValues[6] = _combobox6.getSelectedIndex() + 1;
		if (Common.Not(comboTexts[7].equals("")))
			optionValues[7] = _combobox7.getSelectedIndex() + 1;
		if (Common.Not(comboTexts[8].equals("")))
			optionValues[8] = _combobox8.getSelectedIndex() + 1;
		if (Common.Not(comboTexts[9].equals("")))
			optionValues[9] = _combobox9.getSelectedIndex() + 1;
		if (Common.Not(comboTexts[10].equals("")))
			optionValues[10] = _combobox10.getSelectedIndex() + 1;
		// a choice field also answers in the text results, as its 1-based option number
		for (int k = 1; k <= 10; k++) {
			// The constant-first equals also covers slots whose Tipo is still null. Example: row 2
			// with its third entry selected gives optionValues[2] = 3 and textValues[2] = "3".
			if ("dCHOICE".equals(_items[k].Tipo)) textValues[k] = BA.NumberToString(optionValues[k]);
		}


	    // The selected entry text of each choice row.
	    if (Common.Not(comboTexts[1].equals("")))
	      _savedcomboitems[1] = _combobox1.getSelectedItem();
	    if (Common.Not(comboTexts[2].equals("")))
	      _savedcomboitems[2] = _combobox2.getSelectedItem();
	    if (Common.Not(comboTexts[3].equals("")))
	      _savedcomboitems[3] = _combobox3.getSelectedItem();
	    if (Common.Not(comboTexts[4].equals("")))
	      _savedcomboitems[4] = _combobox4.getSelectedItem();
	    if (Common.Not(comboTexts[5].equals("")))
	      _savedcomboitems[5] = _combobox5.getSelectedItem();
		if (Common.Not(comboTexts[6].equals("")))
			_savedcomboitems[6] = _combobox6.getSelectedItem();
		if (Common.Not(comboTexts[7].equals("")))
			_savedcomboitems[7] = _combobox7.getSelectedItem();
		if (Common.Not(comboTexts[8].equals("")))
			_savedcomboitems[8] = _combobox8.getSelectedItem();
		if (Common.Not(comboTexts[9].equals("")))
			_savedcomboitems[9] = _combobox9.getSelectedItem();
		if (Common.Not(comboTexts[10].equals("")))
			_savedcomboitems[10] = _combobox10.getSelectedItem();

	    // All ten check states.
	    checkedValues[1] = _checkbox1.getChecked();
	    checkedValues[2] = _checkbox2.getChecked();
	    checkedValues[3] = _checkbox3.getChecked();
	    checkedValues[4] = _checkbox4.getChecked();
	    checkedValues[5] = _checkbox5.getChecked();
		checkedValues[6] = _checkbox6.getChecked();
		checkedValues[7] = _checkbox7.getChecked();
		checkedValues[8] = _checkbox8.getChecked();
		checkedValues[9] = _checkbox9.getChecked();
		checkedValues[10] = _checkbox10.getChecked();


	    // All ten option states.
	    radioValues[1] = _radiobutton1.getChecked();
	    radioValues[2] = _radiobutton2.getChecked();
	    radioValues[3] = _radiobutton3.getChecked();
	    radioValues[4] = _radiobutton4.getChecked();
	    radioValues[5] = _radiobutton5.getChecked();
		radioValues[6] = _radiobutton6.getChecked();
		radioValues[7] = _radiobutton7.getChecked();
		radioValues[8] = _radiobutton8.getChecked();
		radioValues[9] = _radiobutton9.getChecked();
		radioValues[10] = _radiobutton10.getChecked();

	    // The keyboard is hidden after reading back, and the key is cleared for the next screen.
	    ime.HideKeyboard(ba);
        ini._lastkey =0;

	    // When main reports ready, rutinas.initSession runs after every dialog.
	    if (main.isReady)
	    {
	    	rutinas.initSession(ba);
	    	Common.Abs(ini.startTime - rutinas.currentSession(ba));
	    }
	  return _selectedoption;     	
	}

    /**
     * Prepares the shared panels for a new form: it clears the status and message, stops tracking
     * or messages as configured, clears the dialog arrays and stores the translated helper key.
     */
    public String _resetdialog(String formHelperKey) throws Exception {
        try {
            // Clears and hides the busy panel through _progress.
            _progress("");
            _messagelabel.setText(BA.ObjectToCharSequence(""));
            // _infolabel is the extended-information label, so that panel's text is hidden.
            _infolabel.setVisible(false);
            // Sets the activity title to a fixed text.
            _dialog.setTitle(BA.ObjectToCharSequence("TopView"));
            // Tracking mode 2 stops instrument tracking, and mode 3 and up stops the periodic
            // messages when ini._messageinterval is not 0. Nothing is stopped when
            // main._trackingenabled is false.
            if (main._trackingenabled) {
                if (ini._trackingmode == 2) {
                    myclaseet._stop_traking(ba);
                }
                if (ini._trackingmode >= 3 && ini._messageinterval != 0.0) {
                    myclasegps._stop_mensajes(ba);
                }
            }
            Common.ProgressDialogHide();
            // _limpiar_variables also hides every view in the dialog panel.
            _limpiar_variables();
            // Stores the translated helper key and resets ini._selectedindex. An exception
            // anywhere is recorded and the method still returns "".
            _formhelperkey = s._translate(ba, formHelperKey, false);
            ini._selectedindex = 0;
        } catch (Exception e) {
            ba.setLastException(e);
        }
        return "";
    }

    /**
     * Shows a message. In portrait it uses the system message box; in landscape it builds a dialog
     * with this class. It returns 0 in every case.
     */
    public int _msgbox(String message, String title) throws Exception {
        try {
            // In portrait mode (and the default, -1) the standard message box is used; 0 is landscape
            if (ini._pantalla_hori != 0) {
                Common.Msgbox(BA.ObjectToCharSequence(s._translate(ba, message, false)),
                        BA.ObjectToCharSequence(s._translate(ba, title, false)), ba);
                return 0;
            }
            // Clears the row count so the message starts at row 1 even if rows were added before.
            _controlcount = 0;
            _settitle(s._translate(ba, title, false));
            // Format 302 lies outside 400 to 1000, so _additem makes this a label row.
            _addlabel("", s._translate(ba, message, false), 302);
            // Five blank label rows give six rows in total, which sets the dialog height.
            _addlabel("", "       ", 0);
            _addlabel("", "       ", 0);
            _addlabel("", "       ", 0);
            _addlabel("", "       ", 0);
            _addlabel("", "       ", 0);
            // Only slot 2 gets a caption, so only button 2 shows. Clicking it reports 1 because
            // buttons 1 and 3 are hidden.
            _setrowtext("", 1, "Aceptar", 2, "", 3);
            LabelWrapper label = _label1;
            // The message label's gravity is set before the dialog shows, and setLabel copies it
            // to the caption overlay.
            label.setGravity(18);
            LabelWrapper resizedLabel = _label1;
            // The height is multiplied by six before showDialog, because setLabel, called from
            // getCaption inside it, copies _label1's size to the row caption.
            resizedLabel.setHeight(resizedLabel.getHeight() * 6);
            // The dialog's result is not used.
            showDialog();
            // Restores _label1 to a normal row height, taken from _label2, for later dialogs.
            _label1.setHeight(_label2.getHeight());
            return 0;
        } catch (Exception e) {
            ba.setLastException(e);
            return 0;
        }
    }

    /**
     * Asks a question with up to three buttons and maps the button pressed to a DialogResponse
     * code.
     */
    public int _msgbox2(String message, String title, String positiveText, String cancelText,
            String negativeText, CanvasWrapper.BitmapWrapper icon) throws Exception {
        try {
            // Starts the rows at 1.
            _controlcount = 0;
            _settitle(s._translate(ba, title, false));
            // Format 102 makes the message a label row, followed by two blank rows.
            _addlabel("", s._translate(ba, message, false), 102);
            _addlabel("", "       ", 0);
            _addlabel("", "       ", 0);
            // The negative, cancel and positive texts go to buttons 1, 2 and 3. An empty text
            // leaves that slot as it was.
            _setrowtext(negativeText, 1, cancelText, 2, positiveText, 3);
            LabelWrapper label = _label1;
            label.setGravity(18);
            LabelWrapper resizedLabel = _label1;
            // Triples the label height before showDialog, so setLabel sizes the caption overlay to
            // fit.
            resizedLabel.setHeight(resizedLabel.getHeight() * 3);
            // Esc gives 0 and Enter gives 1, and both map to the negative code below. With only
            // the cancel text given, button 2 reports 1 and also maps to negative.
            int pressed = showDialog();
            // the question's three buttons and their results are cleared for the next form on this dialog
            _limpiar_variables();
            int result;
            // Map the pressed button to DialogResponse POSITIVE / CANCEL / NEGATIVE
            if (pressed == 3) {
                // Button 3 gives -1, button 2 gives -3, and any other result gives -2.
                result = -1;
            } else if (pressed == 2) {
                result = -3;
            } else {
                result = -2;
            }
            // Restores _label1's height for later dialogs.
            _label1.setHeight(_label2.getHeight());
            return result;
        } catch (Exception e) {
            ba.setLastException(e);
            // On an exception the error text is shown in a blocking message box, and 0 is
            // returned.
            Common.Msgbox(BA.ObjectToCharSequence(Common.LastException(ba).getMessage()),
                    BA.ObjectToCharSequence("paso:" + BA.NumberToString(0)), ba);
            return 0;
        }
    }

    /**
     * Adds an option-button row at the next row number; row N uses _radiobuttonN.
     */
    public String _addradiobutton(boolean checked, String text, int format, boolean enabled) throws Exception {
        _controlcount++;
        String translated = s._translate(ba, text, false);
        boolean[] enabledFlags = _optionenabled;
        int index = _controlcount;
        // The enabled flag lands in _controlenabled, which getCaption passes as _setradiobutton's
        // last argument.
        enabledFlags[index] = enabled;
        // Formato becomes the option text's colour, because getCaption passes it as
        // _setradiobutton's colour argument.
        _optioninfo[index].Formato = format;
        _optioninfo[_controlcount].Tipo = "RadioButton";
        boolean[] checkedFlags = _optionchecked;
        int checkedIndex = _controlcount;
        checkedFlags[checkedIndex] = checked;
        // The translated text is stored in the row caption array, which getCaption passes as the
        // option's text.
        _optiontexts[checkedIndex] = translated;
        return "";
    }

    /**
     * Adds a label row or a menu row, depending on the format.
     */
    public String  _additem(String _caption,String _detail,int _format) throws Exception{
int _index = 0;
// A null caption or detail becomes an empty string before it is formatted.
if (_caption == null) {
_caption = "";
}
if (_detail == null) {
_detail = "";
}
// The new row number is stored before the arrays are written, so rows start at 1.
_index = _controlcount + 1;
_controlcount = _index;
 // formats 400 to 1000 are menu entries, every other format is a label
if (_format >= 400 && _format <= 1000) { 
// Menu rows pass both parts through s._formattext and join them with a space. Example: format 500
// makes row N a menu entry on _menuN, whose click returns N.
_menutexts[_index] = s._formattext(ba,_caption,false) + " " + s._formattext(ba,_detail,false);
_items[_controlcount].Formato = _format;
_items[_controlcount].Tipo = "Menu";
 }else {
// Label rows format only the caption; the detail is appended as given.
_labeltexts[_index] = s._formattext(ba,_caption,false) + " " + _detail;
_items[_controlcount].Formato = _format;
_items[_controlcount].Tipo = "Label";
 };
// Clears the row's marked flag.
_itemmarked[_controlcount] = false;
return "";
}

/**
 * Copies of the last angles that _refreshstatus read.
 */
public double _hvalue = 0;
public double _vvalue = 0;


/**
 * Reads the current horizontal and vertical angles into ini._hangle and ini._vangle, shows them in
 * _lbl_actual and clears the status. The command set depends on the model; other models leave the
 * angles unchanged.
 */
public String  _refreshstatus() throws Exception{
List _data = null;
String _rsp = "";
String _editoraux = "";
String _hrad = "";
String _zrad = "";
_data = new List();
// Model 8 reads the two registers one at a time. Each value is parsed only when its reply contains
// the register tag.
if ((ini._instrumentmodel==8)) { 
_rsp = rutinas._sendrequest(ba,"RG,7"+BA.ObjectToString(Common.Chr((int) (4))),(int) (1));
// A reply without "7=" leaves the previous horizontal angle in place.
if (s._indexof(ba,_rsp,"7=")>0) { 
// Characters 3 to 10 of the reply, per s._substring, hold the number.
_editoraux = s._substring(ba,_rsp,(int) (3),(int) (10));
ini._hangle = s._parsenumber(ba,_editoraux);
 };
_rsp = rutinas._sendrequest(ba,"RG,8"+BA.ObjectToString(Common.Chr((int) (4))),(int) (1));
if (s._indexof(ba,_rsp,"8=")>0) { 
_editoraux = s._substring(ba,_rsp,(int) (3),(int) (10));
ini._vangle = s._parsenumber(ba,_editoraux);
 };
// The copies and the label are updated even when neither reply parsed.
_hvalue = ini._hangle;
_vvalue = ini._vangle;
_lbl_actual.setText(BA.ObjectToCharSequence("H:"+s._formatvalue(ba,ini._hangle,(int) (4),-10)+" V:"+s._formatvalue(ba,ini._vangle,(int) (4),-10)));
 }
else if ((ini._instrumentmodel==1) && (ini._modelversion<=3)) { 
// Model 1 up to version 3 sends a prefix command and then the angle request.
rutinas._sendrequest(ba,"N078"+BA.ObjectToString(Common.Chr((int) (3)))+s._commandsuffix,(int) (1));
_rsp = rutinas._sendrequest(ba,"F323116"+BA.ObjectToString(Common.Chr((int) (3)))+s._commandsuffix,(int) (1));
// read again, up to three times, while the reply has no "Q" at position 1
if (s._indexof(ba,_rsp,"Q")!=1) { 
_rsp = rutinas._sendrequest(ba,"",(int) (1));
 };
if (s._indexof(ba,_rsp,"Q")!=1) { 
_rsp = rutinas._sendrequest(ba,"",(int) (1));
 };
if (s._indexof(ba,_rsp,"Q")!=1) { 
_rsp = rutinas._sendrequest(ba,"",(int) (1));
 };
// The reply is parsed only when it contains "Q".
if (s._indexof(ba,_rsp,"Q")>0) { 
// Removing "Q" and putting a space before each sign lets the split at spaces separate the two
// signed fields.
_rsp = _rsp.replace("Q","").replace("+"," +").replace("-"," -");
_data = s._split(ba,_rsp," ");
// The first field is V and the second is H, each divided by 100000. Example: 10000000 becomes
// 100.0.
ini._vangle = s._parsenumber(ba,BA.ObjectToString(_data.Get((int) (0))))/(double)100000;
ini._hangle = s._parsenumber(ba,BA.ObjectToString(_data.Get((int) (1))))/(double)100000;
_hvalue = ini._hangle;
_vvalue = ini._vangle;
_lbl_actual.setText(BA.ObjectToCharSequence("H:"+s._formatvalue(ba,ini._hangle,(int) (4),-10)+" V:"+s._formatvalue(ba,ini._vangle,(int) (4),-10)));
 }
else if (s._indexof(ba,_rsp,"021")>0) { 
rutinas._resetlink(ba);
_showmessage("Imposible consultar estado...");
 };
// The prefix command is sent again after every read in this branch.
rutinas._sendrequest(ba,"N078"+BA.ObjectToString(Common.Chr((int) (3)))+s._commandsuffix,(int) (1));
 }
else if ((ini._instrumentmodel==1 && ini._modelversion>4) || ini._instrumentmodel==5) { 
// Model 1 above version 4, or model 5, reads the angles from a comma-separated reply.
_rsp = rutinas._inoutxt_acknak(ba,"*ST1"+s._commandsuffix,(int) (1),Common.False,(int) (1),"");
_data = s._split(ba,_rsp,",");
// Fields 2 and 3, counted from 0, are H and V.
ini._hangle = BA.ObjectToNumber(_data.Get((int) (2)));
ini._vangle = BA.ObjectToNumber(_data.Get((int) (3)));
_hvalue = ini._hangle;
_vvalue = ini._vangle;
_lbl_actual.setText(BA.ObjectToCharSequence("H:"+s._formatvalue(ba,ini._hangle,(int) (4),-10)+" V:"+s._formatvalue(ba,ini._vangle,(int) (4),-10)));
// The closing command is sent after the angles are shown.
rutinas._inoutxt_acknak(ba,"*ST0"+s._commandsuffix,(int) (0),Common.False,(int) (1),"");
 }
else if (ini._instrumentmodel==3) { 
// Model 3 reads the angles in radians, converts them to gon and mirrors them to the first face
// when V is above 200.
_rsp = rutinas._sendrequestwithflags(ba,"%R1Q,2107,2107:1"+s._commandsuffix,(int) (1),Common.False,(int) (5),"");
_editoraux = BA.ObjectToString(s._split(ba,_rsp,":").Get((int) (1)));
_data = s._split(ba,_editoraux,",");
_hrad = BA.ObjectToString(_data.Get((int) (1)));
_zrad = BA.ObjectToString(_data.Get((int) (2)));
// radians to gon
ini._vangle = (s._parsenumber(ba,_zrad)*200)/Math.PI;
ini._hangle = (s._parsenumber(ba,_hrad)*200)/Math.PI;
// Example: V 300 becomes 100, and H 50 becomes −150 and then 250.
if (ini._vangle>200) { 
ini._vangle = 400-ini._vangle;
ini._hangle = ini._hangle-200;
if (ini._hangle<0) { 
ini._hangle = ini._hangle+400;};
 };
_hvalue = ini._hangle;
_vvalue = ini._vangle;
_lbl_actual.setText(BA.ObjectToCharSequence("H:"+s._formatvalue(ba,ini._hangle,(int) (4),-10)+" V:"+s._formatvalue(ba,ini._vangle,(int) (4),-10)));
 }
else if (ini._instrumentmodel>=9) { 
// Model 9 and up uses the same parsing with a different request.
_rsp = rutinas._sendrequest(ba,"%R1Q,2107,2107:0"+s._commandsuffix,(int) (1));
_editoraux = BA.ObjectToString(s._split(ba,_rsp,":").Get((int) (1)));
_data = s._split(ba,_editoraux,",");
_hrad = BA.ObjectToString(_data.Get((int) (1)));
_zrad = BA.ObjectToString(_data.Get((int) (2)));
// radians to gon
ini._vangle = (s._parsenumber(ba,_zrad)*200)/Math.PI;
ini._hangle = (s._parsenumber(ba,_hrad)*200)/Math.PI;
if (ini._vangle>200) { 
ini._vangle = 400-ini._vangle;
ini._hangle = ini._hangle-200;
if (ini._hangle<0) { 
ini._hangle = ini._hangle+400;};
 };
_hvalue = ini._hangle;
_vvalue = ini._vangle;
_lbl_actual.setText(BA.ObjectToCharSequence("H:"+s._formatvalue(ba,ini._hangle,(int) (4),-10)+" V:"+s._formatvalue(ba,ini._vangle,(int) (4),-10)));
 };
// Clears the busy panel after every read.
_showstatus("");
return "";
}
/**
 * The STOP button's only effect is to set ini._extinfo_status to 0.
 */
public String  _extinfo_parar_click() throws Exception{
ini._extinfo_status = (int) (0);
return "";
}
// Shows each of the three buttons whose label is not empty.
public String  _show_buttons() throws Exception{
// A button whose caption is empty is left with the visibility it already had.
if (_labels[(int) (1)].equals("") == false) { 
_button1.BringToFront();
_button1.setVisible(anywheresoftware.b4a.keywords.Common.True);
_button1.setText(BA.ObjectToCharSequence(_labels[(int) (1)]));
 };
if (_labels[(int) (2)].equals("") == false) { 
_button2.BringToFront();
_button2.setVisible(anywheresoftware.b4a.keywords.Common.True);
_button2.setText(BA.ObjectToCharSequence(_labels[(int) (2)]));
 };
if (_labels[(int) (3)].equals("") == false) { 
_button3.BringToFront();
_button3.setVisible(anywheresoftware.b4a.keywords.Common.True);
_button3.setText(BA.ObjectToCharSequence(_labels[(int) (3)]));
 };
return "";
}
// Shows checkbox number _index (1 to 10) with the given text, color and state.
public String  _set_checkbox(int _index,boolean _status,String _text,int _color,boolean _fnt) throws Exception{
// An index outside 1 to 10 changes nothing.
if (_index==1) { 
_checkbox1.BringToFront();
_checkbox1.setTextColor(_color);
_checkbox1.setVisible(anywheresoftware.b4a.keywords.Common.True);
_checkbox1.setText(BA.ObjectToCharSequence(_text));
_checkbox1.setChecked(_status);
 }else if(_index==2) { 
_checkbox2.BringToFront();
_checkbox2.setTextColor(_color);
_checkbox2.setVisible(anywheresoftware.b4a.keywords.Common.True);
_checkbox2.setText(BA.ObjectToCharSequence(_text));
_checkbox2.setChecked(_status);
 }else if(_index==3) { 
_checkbox3.BringToFront();
_checkbox3.setTextColor(_color);
_checkbox3.setVisible(anywheresoftware.b4a.keywords.Common.True);
_checkbox3.setText(BA.ObjectToCharSequence(_text));
_checkbox3.setChecked(_status);
 }else if(_index==4) { 
_checkbox4.BringToFront();
_checkbox4.setTextColor(_color);
_checkbox4.setVisible(anywheresoftware.b4a.keywords.Common.True);
_checkbox4.setText(BA.ObjectToCharSequence(_text));
_checkbox4.setChecked(_status);
 }else if(_index==5) { 
_checkbox5.BringToFront();
_checkbox5.setTextColor(_color);
_checkbox5.setVisible(anywheresoftware.b4a.keywords.Common.True);
_checkbox5.setText(BA.ObjectToCharSequence(_text));
_checkbox5.setChecked(_status);
 }else if(_index==6) { 
_checkbox6.BringToFront();
_checkbox6.setTextColor(_color);
_checkbox6.setVisible(anywheresoftware.b4a.keywords.Common.True);
_checkbox6.setText(BA.ObjectToCharSequence(_text));
_checkbox6.setChecked(_status);
 }else if(_index==7) { 
_checkbox7.BringToFront();
_checkbox7.setTextColor(_color);
_checkbox7.setVisible(anywheresoftware.b4a.keywords.Common.True);
_checkbox7.setText(BA.ObjectToCharSequence(_text));
_checkbox7.setChecked(_status);
 }else if(_index==8) { 
_checkbox8.BringToFront();
_checkbox8.setTextColor(_color);
_checkbox8.setVisible(anywheresoftware.b4a.keywords.Common.True);
_checkbox8.setText(BA.ObjectToCharSequence(_text));
_checkbox8.setChecked(_status);
 }else if(_index==9) { 
_checkbox9.BringToFront();
_checkbox9.setTextColor(_color);
_checkbox9.setVisible(anywheresoftware.b4a.keywords.Common.True);
_checkbox9.setText(BA.ObjectToCharSequence(_text));
_checkbox9.setChecked(_status);
 }else if(_index==10) { 
_checkbox10.BringToFront();
_checkbox10.setTextColor(_color);
_checkbox10.setVisible(anywheresoftware.b4a.keywords.Common.True);
_checkbox10.setText(BA.ObjectToCharSequence(_text));
_checkbox10.setChecked(_status);
 };
return "";
}

// Shows the combobox for the given index, fills it from its comma-separated entries
// and selects its default entry (1-based), or the first one if the default is out of range.
public String  _setcomboitems(int index,String item) throws Exception{
// The item argument carries the same text that the method reads from _allentries, because
// getCaption passes _comboboxtexts, the same array.
if (index==1) { 
_combobox1.BringToFront();
_combobox1.setVisible(true);
_combobox1.Clear();
_combobox1.AddAll(utils._splittolist(ba,_allentries[1],","));
// Example: the entries "A,B,C" with default 2 select "B". A default of 5 exceeds the size of 3, so
// the first entry is selected.
if (_combobox1.getSize()>=_defaultentries[1]) { 
_combobox1.setSelectedIndex((int) (_defaultentries[1]-1));
 }else {
_combobox1.setSelectedIndex((int) (0));
 };
 }else if(index==2) { 
_combobox2.BringToFront();
_combobox2.setVisible(true);
_combobox2.Clear();
_combobox2.AddAll(utils._splittolist(ba,_allentries[2],","));
if (_combobox2.getSize()>=_defaultentries[2]) { 
_combobox2.setSelectedIndex((int) (_defaultentries[2]-1));
 }else {
_combobox2.setSelectedIndex((int) (0));
 };
 }else if(index==3) { 
_combobox3.BringToFront();
_combobox3.setVisible(true);
_combobox3.Clear();
_combobox3.AddAll(utils._splittolist(ba,_allentries[3],","));
if (_combobox3.getSize()>=_defaultentries[3]) { 
_combobox3.setSelectedIndex((int) (_defaultentries[3]-1));
 }else {
_combobox3.setSelectedIndex((int) (0));
 };
 }else if(index==4) { 
_combobox4.BringToFront();
_combobox4.setVisible(true);
_combobox4.Clear();
_combobox4.AddAll(utils._splittolist(ba,_allentries[4],","));
if (_combobox4.getSize()>=_defaultentries[4]) { 
_combobox4.setSelectedIndex((int) (_defaultentries[4]-1));
 }else {
_combobox4.setSelectedIndex((int) (0));
 };
 }else if(index==5) { 
_combobox5.BringToFront();
_combobox5.setVisible(true);
_combobox5.Clear();
_combobox5.AddAll(utils._splittolist(ba,_allentries[5],","));
if (_combobox5.getSize()>=_defaultentries[5]) { 
_combobox5.setSelectedIndex((int) (_defaultentries[5]-1));
 }else {
_combobox5.setSelectedIndex((int) (0));
 };
 }else if(index==6) { 
_combobox6.BringToFront();
_combobox6.setVisible(true);
_combobox6.Clear();
_combobox6.AddAll(utils._splittolist(ba,_allentries[6],","));
if (_combobox6.getSize()>=_defaultentries[6]) { 
_combobox6.setSelectedIndex((int) (_defaultentries[6]-1));
 }else {
_combobox6.setSelectedIndex((int) (0));
 };
 }else if(index==7) { 
_combobox7.BringToFront();
_combobox7.setVisible(true);
_combobox7.Clear();
_combobox7.AddAll(utils._splittolist(ba,_allentries[7],","));
if (_combobox7.getSize()>=_defaultentries[7]) { 
_combobox7.setSelectedIndex((int) (_defaultentries[7]-1));
 }else {
_combobox7.setSelectedIndex((int) (0));
 };
 }else if(index==8) { 
_combobox8.BringToFront();
_combobox8.setVisible(true);
_combobox8.Clear();
_combobox8.AddAll(utils._splittolist(ba,_allentries[8],","));
if (_combobox8.getSize()>=_defaultentries[8]) { 
_combobox8.setSelectedIndex((int) (_defaultentries[8]-1));
 }else {
_combobox8.setSelectedIndex((int) (0));
 };
 }else if(index==9) { 
_combobox9.BringToFront();
_combobox9.setVisible(true);
_combobox9.Clear();
_combobox9.AddAll(utils._splittolist(ba,_allentries[9],","));
if (_combobox9.getSize()>=_defaultentries[9]) { 
_combobox9.setSelectedIndex((int) (_defaultentries[9]-1));
 }else {
_combobox9.setSelectedIndex((int) (0));
 };
 }else if(index==10) { 
_combobox10.BringToFront();
_combobox10.setVisible(true);
_combobox10.Clear();
_combobox10.AddAll(utils._splittolist(ba,_allentries[10],","));
if (_combobox10.getSize()>=_defaultentries[10]) { 
_combobox10.setSelectedIndex((int) (_defaultentries[10]-1));
 }else {
_combobox10.setSelectedIndex((int) (0));
 };
 };
return "";
}
// Shows menu button nTexto with its text and the colour read from the first item of entry nstring.
public String  _setmenuitem(int _ntexto,int _nstring) throws Exception{
int _ncolor = 0;
int _nsize = 0;
_ncolor = (int) (0);
// The format's decimal text must have three or more characters before a colour is taken from it.
// Example: format 50 has two characters, so colour 0, RGB(52,81,149), is used.
if (s._length(ba,BA.NumberToString(_nstring))>=3) { 
_ncolor = (int) (Double.parseDouble(s._getfield(ba,BA.NumberToString(_nstring),2,1)));
_nsize = (int) (Double.parseDouble(s._getfield(ba,BA.NumberToString(_nstring),3,1)));
 };
// Each branch handles one menu slot; a slot number outside 1 to 10 does nothing.
if (_ntexto==1) { 
_menu1.BringToFront();
_menu1.setVisible(true);
_menu1.setText(BA.ObjectToCharSequence(_menutexts[1]));
// Codes 0 to 9 pick fixed colours; any other code leaves the current text colour.
if (_ncolor==0) { 
_menu1.setTextColor(Colors.RGB(52,81,149));
 }else if(_ncolor==1) { 
_menu1.setTextColor(Colors.Red);
 }else if(_ncolor==2) { 
_menu1.setTextColor(Colors.Yellow);
 }else if(_ncolor==3) { 
_menu1.setTextColor(Colors.Green);
 }else if(_ncolor==4) { 
_menu1.setTextColor(Colors.Cyan);
 }else if(_ncolor==5) { 
_menu1.setTextColor(Colors.Blue);
 }else if(_ncolor==6) { 
_menu1.setTextColor(Colors.Magenta);
 }else if(_ncolor==7) { 
_menu1.setTextColor(Colors.White);
 }else if(_ncolor==8) { 
_menu1.setTextColor(Colors.Gray);
 }else if(_ncolor==9) { 
_menu1.setTextColor(Colors.DarkGray);
 };
 }else if(_ntexto==2) { 
_menu2.BringToFront();
_menu2.setVisible(true);
_menu2.setText(BA.ObjectToCharSequence(_menutexts[2]));
if (_ncolor==0) { 
_menu2.setTextColor(Colors.RGB(52,81,149));
 }else if(_ncolor==1) { 
_menu2.setTextColor(Colors.Red);
 }else if(_ncolor==2) { 
_menu2.setTextColor(Colors.Yellow);
 }else if(_ncolor==3) { 
_menu2.setTextColor(Colors.Green);
 }else if(_ncolor==4) { 
_menu2.setTextColor(Colors.Cyan);
 }else if(_ncolor==5) { 
_menu2.setTextColor(Colors.Blue);
 }else if(_ncolor==6) { 
_menu2.setTextColor(Colors.Magenta);
 }else if(_ncolor==7) { 
_menu2.setTextColor(Colors.White);
 }else if(_ncolor==8) { 
_menu2.setTextColor(Colors.Gray);
 }else if(_ncolor==9) { 
_menu2.setTextColor(Colors.DarkGray);
 };
 }else if(_ntexto==3) { 
_menu3.BringToFront();
_menu3.setVisible(true);
_menu3.setText(BA.ObjectToCharSequence(_menutexts[3]));
if (_ncolor==0) { 
_menu3.setTextColor(Colors.RGB(52,81,149));
 }else if(_ncolor==1) { 
_menu3.setTextColor(Colors.Red);
 }else if(_ncolor==2) { 
_menu3.setTextColor(Colors.Yellow);
 }else if(_ncolor==3) { 
_menu3.setTextColor(Colors.Green);
 }else if(_ncolor==4) { 
_menu3.setTextColor(Colors.Cyan);
 }else if(_ncolor==5) { 
_menu3.setTextColor(Colors.Blue);
 }else if(_ncolor==6) { 
_menu3.setTextColor(Colors.Magenta);
 }else if(_ncolor==7) { 
_menu3.setTextColor(Colors.White);
 }else if(_ncolor==8) { 
_menu3.setTextColor(Colors.Gray);
 }else if(_ncolor==9) { 
_menu3.setTextColor(Colors.DarkGray);
 };
 }else if(_ntexto==4) { 
_menu4.BringToFront();
_menu4.setVisible(true);
_menu4.setText(BA.ObjectToCharSequence(_menutexts[4]));
if (_ncolor==0) { 
_menu4.setTextColor(Colors.RGB(52,81,149));
 }else if(_ncolor==1) { 
_menu4.setTextColor(Colors.Red);
 }else if(_ncolor==2) { 
_menu4.setTextColor(Colors.Yellow);
 }else if(_ncolor==3) { 
_menu4.setTextColor(Colors.Green);
 }else if(_ncolor==4) { 
_menu4.setTextColor(Colors.Cyan);
 }else if(_ncolor==5) { 
_menu4.setTextColor(Colors.Blue);
 }else if(_ncolor==6) { 
_menu4.setTextColor(Colors.Magenta);
 }else if(_ncolor==7) { 
_menu4.setTextColor(Colors.White);
 }else if(_ncolor==8) { 
_menu4.setTextColor(Colors.Gray);
 }else if(_ncolor==9) { 
_menu4.setTextColor(Colors.DarkGray);
 };
 }else if(_ntexto==5) { 
_menu5.BringToFront();
_menu5.setVisible(true);
_menu5.setText(BA.ObjectToCharSequence(_menutexts[5]));
if (_ncolor==0) { 
_menu5.setTextColor(Colors.RGB(52,81,149));
 }else if(_ncolor==1) { 
_menu5.setTextColor(Colors.Red);
 }else if(_ncolor==2) { 
_menu5.setTextColor(Colors.Yellow);
 }else if(_ncolor==3) { 
_menu5.setTextColor(Colors.Green);
 }else if(_ncolor==4) { 
_menu5.setTextColor(Colors.Cyan);
 }else if(_ncolor==5) { 
_menu5.setTextColor(Colors.Blue);
 }else if(_ncolor==6) { 
_menu5.setTextColor(Colors.Magenta);
 }else if(_ncolor==7) { 
_menu5.setTextColor(Colors.White);
 }else if(_ncolor==8) { 
_menu5.setTextColor(Colors.Gray);
 }else if(_ncolor==9) { 
_menu5.setTextColor(Colors.DarkGray);
 };
 }else if(_ntexto==6) { 
_menu6.BringToFront();
_menu6.setVisible(true);
_menu6.setText(BA.ObjectToCharSequence(_menutexts[6]));
if (_ncolor==0) { 
_menu6.setTextColor(Colors.RGB(52,81,149));
 }else if(_ncolor==1) { 
_menu6.setTextColor(Colors.Red);
 }else if(_ncolor==2) { 
_menu6.setTextColor(Colors.Yellow);
 }else if(_ncolor==3) { 
_menu6.setTextColor(Colors.Green);
 }else if(_ncolor==4) { 
_menu6.setTextColor(Colors.Cyan);
 }else if(_ncolor==5) { 
_menu6.setTextColor(Colors.Blue);
 }else if(_ncolor==6) { 
_menu6.setTextColor(Colors.Magenta);
 }else if(_ncolor==7) { 
_menu6.setTextColor(Colors.White);
 }else if(_ncolor==8) { 
_menu6.setTextColor(Colors.Gray);
 }else if(_ncolor==9) { 
_menu6.setTextColor(Colors.DarkGray);
 };
 }else if(_ntexto==7) { 
_menu7.BringToFront();
_menu7.setVisible(true);
_menu7.setText(BA.ObjectToCharSequence(_menutexts[7]));
if (_ncolor==0) { 
_menu7.setTextColor(Colors.RGB(52,81,149));
 }else if(_ncolor==1) { 
_menu7.setTextColor(Colors.Red);
 }else if(_ncolor==2) { 
_menu7.setTextColor(Colors.Yellow);
 }else if(_ncolor==3) { 
_menu7.setTextColor(Colors.Green);
 }else if(_ncolor==4) { 
_menu7.setTextColor(Colors.Cyan);
 }else if(_ncolor==5) { 
_menu7.setTextColor(Colors.Blue);
 }else if(_ncolor==6) { 
_menu7.setTextColor(Colors.Magenta);
 }else if(_ncolor==7) { 
_menu7.setTextColor(Colors.White);
 }else if(_ncolor==8) { 
_menu7.setTextColor(Colors.Gray);
 }else if(_ncolor==9) { 
_menu7.setTextColor(Colors.DarkGray);
 };
 }else if(_ntexto==8) { 
_menu8.BringToFront();
_menu8.setVisible(true);
_menu8.setText(BA.ObjectToCharSequence(_menutexts[8]));
if (_ncolor==0) { 
_menu8.setTextColor(Colors.RGB(52,81,149));
 }else if(_ncolor==1) { 
_menu8.setTextColor(Colors.Red);
 }else if(_ncolor==2) { 
_menu8.setTextColor(Colors.Yellow);
 }else if(_ncolor==3) { 
_menu8.setTextColor(Colors.Green);
 }else if(_ncolor==4) { 
_menu8.setTextColor(Colors.Cyan);
 }else if(_ncolor==5) { 
_menu8.setTextColor(Colors.Blue);
 }else if(_ncolor==6) { 
_menu8.setTextColor(Colors.Magenta);
 }else if(_ncolor==7) { 
_menu8.setTextColor(Colors.White);
 }else if(_ncolor==8) { 
_menu8.setTextColor(Colors.Gray);
 }else if(_ncolor==9) { 
_menu8.setTextColor(Colors.DarkGray);
 };
 }else if(_ntexto==9) { 
_menu9.BringToFront();
_menu9.setVisible(true);
_menu9.setText(BA.ObjectToCharSequence(_menutexts[9]));
if (_ncolor==0) { 
_menu9.setTextColor(Colors.RGB(52,81,149));
 }else if(_ncolor==1) { 
_menu9.setTextColor(Colors.Red);
 }else if(_ncolor==2) { 
_menu9.setTextColor(Colors.Yellow);
 }else if(_ncolor==3) { 
_menu9.setTextColor(Colors.Green);
 }else if(_ncolor==4) { 
_menu9.setTextColor(Colors.Cyan);
 }else if(_ncolor==5) { 
_menu9.setTextColor(Colors.Blue);
 }else if(_ncolor==6) { 
_menu9.setTextColor(Colors.Magenta);
 }else if(_ncolor==7) { 
_menu9.setTextColor(Colors.White);
 }else if(_ncolor==8) { 
_menu9.setTextColor(Colors.Gray);
 }else if(_ncolor==9) { 
_menu9.setTextColor(Colors.DarkGray);
 };
 }else if(_ntexto==10) { 
_menu10.BringToFront();
_menu10.setVisible(true);
_menu10.setText(BA.ObjectToCharSequence(_menutexts[10]));
if (_ncolor==0) { 
_menu10.setTextColor(Colors.RGB(52,81,149));
 }else if(_ncolor==1) { 
_menu10.setTextColor(Colors.Red);
 }else if(_ncolor==2) { 
_menu10.setTextColor(Colors.Yellow);
 }else if(_ncolor==3) { 
_menu10.setTextColor(Colors.Green);
 }else if(_ncolor==4) { 
_menu10.setTextColor(Colors.Cyan);
 }else if(_ncolor==5) { 
_menu10.setTextColor(Colors.Blue);
 }else if(_ncolor==6) { 
_menu10.setTextColor(Colors.Magenta);
 }else if(_ncolor==7) { 
_menu10.setTextColor(Colors.White);
 }else if(_ncolor==8) { 
_menu10.setTextColor(Colors.Gray);
 }else if(_ncolor==9) { 
_menu10.setTextColor(Colors.DarkGray);
 };
 };
return "";
}

public String  _setradiobutton(int _nbre,boolean _ison,String _txt,int _color,boolean _visible) throws Exception{
// Shows option button N with its text, colour and state; a number outside 1 to 10 does nothing.
if (_nbre==1) { 
_radiobutton1.BringToFront();
_radiobutton1.setTextColor(_color);
_radiobutton1.setVisible(true);
_radiobutton1.setText(BA.ObjectToCharSequence(_txt));
_radiobutton1.setChecked(_ison);
 }else if(_nbre==2) { 
_radiobutton2.BringToFront();
_radiobutton2.setTextColor(_color);
_radiobutton2.setVisible(true);
_radiobutton2.setText(BA.ObjectToCharSequence(_txt));
_radiobutton2.setChecked(_ison);
 }else if(_nbre==3) { 
_radiobutton3.BringToFront();
_radiobutton3.setTextColor(_color);
_radiobutton3.setVisible(true);
_radiobutton3.setText(BA.ObjectToCharSequence(_txt));
_radiobutton3.setChecked(_ison);
 }else if(_nbre==4) { 
_radiobutton4.BringToFront();
_radiobutton4.setTextColor(_color);
_radiobutton4.setVisible(true);
_radiobutton4.setText(BA.ObjectToCharSequence(_txt));
_radiobutton4.setChecked(_ison);
 }else if(_nbre==5) { 
_radiobutton5.BringToFront();
_radiobutton5.setTextColor(_color);
_radiobutton5.setVisible(true);
_radiobutton5.setText(BA.ObjectToCharSequence(_txt));
_radiobutton5.setChecked(_ison);
 }else if(_nbre==6) { 
_radiobutton6.BringToFront();
_radiobutton6.setTextColor(_color);
_radiobutton6.setVisible(true);
_radiobutton6.setText(BA.ObjectToCharSequence(_txt));
_radiobutton6.setChecked(_ison);
 }else if(_nbre==7) { 
_radiobutton7.BringToFront();
_radiobutton7.setTextColor(_color);
_radiobutton7.setVisible(true);
_radiobutton7.setText(BA.ObjectToCharSequence(_txt));
_radiobutton7.setChecked(_ison);
 }else if(_nbre==8) { 
_radiobutton8.BringToFront();
_radiobutton8.setTextColor(_color);
_radiobutton8.setVisible(true);
_radiobutton8.setText(BA.ObjectToCharSequence(_txt));
_radiobutton8.setChecked(_ison);
 }else if(_nbre==9) { 
_radiobutton9.BringToFront();
_radiobutton9.setTextColor(_color);
_radiobutton9.setVisible(true);
_radiobutton9.setText(BA.ObjectToCharSequence(_txt));
_radiobutton9.setChecked(_ison);
 }else if(_nbre==10) { 
_radiobutton10.BringToFront();
_radiobutton10.setTextColor(_color);
_radiobutton10.setVisible(true);
_radiobutton10.setText(BA.ObjectToCharSequence(_txt));
_radiobutton10.setChecked(_ison);
 };
return "";
}
public String  _settextbox(int _nbre) throws Exception{
// The row's Tipo is recorded in textControls. A non-empty slot marks the box for read-back after
// the dialog, and _hideitems clears it before the next one.
textControls[_nbre] = _items[_nbre].Tipo;
 // Fields of type "dFLOAT" get decimal number input, all others plain text
if (_nbre==1) { 
_textbox1.BringToFront();
_textbox1.setVisible(true);
// _textboxtexts and _items are read at the same index as the box number, so they must hold entries at 1
// to 10.
_textbox1.setText(BA.ObjectToCharSequence(_textboxtexts[1]));
// The input type follows the row type, so number rows get the decimal keypad.
if ((_items[1].Tipo).equals("dFLOAT")) { 
_textbox1.setInputType(_textbox1.INPUT_TYPE_DECIMAL_NUMBERS);
 }else {
_textbox1.setInputType(_textbox1.INPUT_TYPE_TEXT);
 };
 }else if(_nbre==2) { 
_textbox2.BringToFront();
_textbox2.setVisible(true);
_textbox2.setText(BA.ObjectToCharSequence(_textboxtexts[2]));
if ((_items[2].Tipo).equals("dFLOAT")) { 
_textbox2.setInputType(_textbox2.INPUT_TYPE_DECIMAL_NUMBERS);
 }else {
_textbox2.setInputType(_textbox2.INPUT_TYPE_TEXT);
 };
 }else if(_nbre==3) { 
_textbox3.BringToFront();
_textbox3.setVisible(true);
_textbox3.setText(BA.ObjectToCharSequence(_textboxtexts[3]));
if ((_items[3].Tipo).equals("dFLOAT")) { 
_textbox3.setInputType(_textbox3.INPUT_TYPE_DECIMAL_NUMBERS);
 }else {
_textbox3.setInputType(_textbox3.INPUT_TYPE_TEXT);
 };
 }else if(_nbre==4) { 
_textbox4.BringToFront();
_textbox4.setVisible(true);
_textbox4.setText(BA.ObjectToCharSequence(_textboxtexts[4]));
if ((_items[4].Tipo).equals("dFLOAT")) { 
_textbox4.setInputType(_textbox4.INPUT_TYPE_DECIMAL_NUMBERS);
 }else {
_textbox4.setInputType(_textbox4.INPUT_TYPE_TEXT);
 };
 }else if(_nbre==5) { 
_textbox5.BringToFront();
_textbox5.setVisible(true);
_textbox5.setText(BA.ObjectToCharSequence(_textboxtexts[5]));
if ((_items[5].Tipo).equals("dFLOAT")) { 
_textbox5.setInputType(_textbox5.INPUT_TYPE_DECIMAL_NUMBERS);
 }else {
_textbox5.setInputType(_textbox5.INPUT_TYPE_TEXT);
 };
 }else if(_nbre==6) { 
_textbox6.BringToFront();
_textbox6.setText(BA.ObjectToCharSequence(_textboxtexts[6]));
_textbox6.setVisible(true);
if ((_items[6].Tipo).equals("dFLOAT")) { 
_textbox6.setInputType(_textbox6.INPUT_TYPE_DECIMAL_NUMBERS);
 }else {
_textbox6.setInputType(_textbox6.INPUT_TYPE_TEXT);
 };
 }else if(_nbre==7) { 
_textbox7.BringToFront();
_textbox7.setText(BA.ObjectToCharSequence(_textboxtexts[7]));
_textbox7.setVisible(true);
if ((_items[7].Tipo).equals("dFLOAT")) { 
_textbox7.setInputType(_textbox7.INPUT_TYPE_DECIMAL_NUMBERS);
 }else {
_textbox7.setInputType(_textbox7.INPUT_TYPE_TEXT);
 };
 }else if(_nbre==8) { 
_textbox8.BringToFront();
_textbox8.setText(BA.ObjectToCharSequence(_textboxtexts[8]));
_textbox8.setVisible(true);
if ((_items[8].Tipo).equals("dFLOAT")) { 
_textbox8.setInputType(_textbox8.INPUT_TYPE_DECIMAL_NUMBERS);
 }else {
_textbox8.setInputType(_textbox8.INPUT_TYPE_TEXT);
 };
 }else if(_nbre==9) { 
_textbox9.BringToFront();
_textbox9.setText(BA.ObjectToCharSequence(_textboxtexts[9]));
_textbox9.setVisible(true);
if ((_items[9].Tipo).equals("dFLOAT")) { 
_textbox9.setInputType(_textbox9.INPUT_TYPE_DECIMAL_NUMBERS);
 }else {
_textbox9.setInputType(_textbox9.INPUT_TYPE_TEXT);
 };
 }else if(_nbre==10) { 
_textbox10.BringToFront();
_textbox10.setText(BA.ObjectToCharSequence(_textboxtexts[10]));
_textbox10.setVisible(true);
if ((_items[10].Tipo).equals("dFLOAT")) { 
_textbox10.setInputType(_textbox10.INPUT_TYPE_DECIMAL_NUMBERS);
 }else {
_textbox10.setInputType(_textbox10.INPUT_TYPE_TEXT);
 };
 };
return "";
}
/**
 * Shows the joystick panel full screen until Esc, then runs the close handler and hides the panel.
 */
public String  _runjoystick() throws Exception{
_formgpt9003m_load();
// The key is cleared after the configuration sequence, so an Esc left over from an earlier screen
// does not end the loop at once.
ini._lastkey = 0;
_panel_joystick.setTop(0);
_panel_joystick.setLeft(0);
_panel_joystick.setWidth(Common.PerXToCurrent(100.0F,ba));
_panel_joystick.setHeight(Common.PerYToCurrent(100.0F,ba));
_panel_joystick.setVisible(true);
_panel_joystick.BringToFront();
_panel_joystick.Invalidate();
 // Keep processing events until Escape (27) is reported
while (ini._lastkey!=27) {
// Lets the UI handle touches and key events; without it ini._lastkey could never change and the
// loop would not end.
Common.DoEvents();
 }
;
// The close handler sends its stop commands only while main reports a connection.
_formgpt9003m_close();
_panel_joystick.setVisible(false);
ini._lastkey = 0;
return "";
}
/**
 * Sends the model's stop command when main reports a connection, then hides the panel and clears
 * the status.
 */
public String  _formgpt9003m_close() throws Exception{
if (main._isconnected) { 
if (ini._instrumentmodel==8) { 
rutinas.sendCommand(ba,"PV,8=0"+BA.ObjectToString(Common.Chr(4)),1);
 }else if(((ini._instrumentmodel!=1) || (ini._modelversion>3)) && (((ini._instrumentmodel==1) && (ini._modelversion>4)) || (ini._instrumentmodel==5))) { 
// The compound test above reduces to model 1 above version 4, or model 5.
rutinas._inoutxt_acknak(ba,"*GLOFF"+s.value4,0,false,1,"");
 };
 }else if (ini._instrumentmodel!=3) { 
 };
// The panel is hidden even when no command was sent.
_panel_joystick.setVisible(false);
_showstatus("");
return "";
}

    /**
     * Runs when the form loads: shows the last H/V values, selects the slow-mode radio, then sends
     * a configuration sequence chosen by the configured robotic instrument (ini._com_etrob).
     */
    public String _formgpt9003m_load() throws Exception {
        // defaults for the last known H/V values
        if (_la_old == 0.0) {
            // A stored 0 counts as unset, so an angle that really is 0 is also replaced by the
            // default.
            _la_old = 123.45678;
        }
        if (_lc_old == 0.0) {
            _lc_old = 100.0;
        }
        _lbl_ultimo.setText(BA.ObjectToCharSequence("H:"
                + s._formatnumber(ba, Double.valueOf(_la_old), 4, -10) + " V:"
                + s._formatnumber(ba, Double.valueOf(_lc_old), 4, -10)));
        // Every opening starts in slow mode.
        _radio_mlento.setChecked(true);
        // the configured robotic instrument, under the names this panel reads
        ini._instrumentmodel = ini._com_etrob.mMarca;
        ini._modelversion = ini._com_etrob.mModelo;
        // Model 8 needs a single setup command.
        if (ini._instrumentmodel == 8) {
            rutinas._sendcommand(ba, "PV,8=2" + BA.ObjectToString(Common.Chr(4)), 1);
        } else if (ini._instrumentmodel == 1 && ini._modelversion <= 3) {
            // Model 1 up to version 3 sends a fixed setup sequence, then the configurable commands
            // built from the search and tracking fields, and finally reads the battery level.
            _showstatus("Configurando ET. Espere...");
            // The prefix command is sent twice before the sequence begins.
            rutinas._sendcommand(ba, "N078" + BA.ObjectToString(Common.Chr(3)) + s._lineend, 1);
            rutinas._sendcommand(ba, "N078" + BA.ObjectToString(Common.Chr(3)) + s._lineend, 1);
            Common.DoEvents();
            _showstatus("Configurando ET. Espere...");
            // The fixed setup commands; their replies are not examined.
            rutinas._sendcommand(ba, "ZB61031" + BA.ObjectToString(Common.Chr(3)) + s._lineend, 1);
            rutinas._sendcommand(ba, "ZB52031" + BA.ObjectToString(Common.Chr(3)) + s._lineend, 1);
            rutinas._sendcommand(ba, "ZB4+007" + BA.ObjectToString(Common.Chr(3)) + s._lineend, 1);
            _showstatus("Configurando ET. Espere...");
            // each configurable command carries its checksum before the terminator
            String s10 = "ZD2" + s._numtostr(ba, _trackingmode);
            // Example of the checksum input: "ZD21" sums to 90 + 68 + 50 + 49 = 257, which is 101
            // in hexadecimal, and _checksum returns a two-character slice of that text.
            String s11 = s10 + _checksum(s10) + BA.ObjectToString(Common.Chr(3)) + s._lineend;
            rutinas._sendcommand(ba, s11, 1);
            // The search time is padded with zeros and cut to its last four characters, so a value
            // formatted as 15 is sent as 0015.
            String s13 = "ZD3" + s._rightchars(ba, "0000" + s._formatnumber(ba, _searchtime, 0, 4), 4L);
            String s14 = s13 + _checksum(s13) + BA.ObjectToString(Common.Chr(3)) + s._lineend;
            rutinas._sendcommand(ba, s14, 1);
            _showstatus("Configurando ET. Espere...");
            // The width and height are each cut to four digits, then come the letter g and the
            // search mode.
            String s17 = "ZC4"
                    + s._rightchars(ba, "0000" + s._formatnumber(ba, ini._searchwidth, 0, 10), 4L)
                    + s._rightchars(ba, "0000" + s._formatnumber(ba, ini._searchheight, 0, 10), 4L) + "g"
                    + s._formatnumber(ba, _searchmode, 0, 5);
            String s18 = s17 + _checksum(s17) + BA.ObjectToString(Common.Chr(3)) + s._lineend;
            rutinas._sendcommand(ba, s18, 1);
            // The code kept in myclaseet._etcode is sent with two decimals.
            String s20 = "ZB2" + s._formatnumber(ba, myclaseet._etcode, 0, 2);
            String s21 = s20 + _checksum(s20) + BA.ObjectToString(Common.Chr(3)) + s._lineend;
            rutinas._sendcommand(ba, s21, 1);
            _showstatus("Configurando ET. Espere...");
            // The closing commands go out before the battery request.
            rutinas._sendcommand(ba, "ZD51026" + BA.ObjectToString(Common.Chr(3)) + s._lineend, 1);
            rutinas._sendcommand(ba, "ZBA0105" + BA.ObjectToString(Common.Chr(3)) + s._lineend, 1);
            rutinas._sendcommand(ba, "N078" + BA.ObjectToString(Common.Chr(3)) + s._lineend, 1);
            rutinas._sendcommand(ba, "C51071" + BA.ObjectToString(Common.Chr(3)) + s._lineend, 1);
            // the reply's first two characters give the battery level
            String s28 = rutinas._sendcommand(ba, "", 1);
            // Replies starting Q0 to Q3 map to levels from high to low; any other reply leaves the
            // label unchanged.
            if (s._leftchars(ba, s28, 2L).equals("Q0")) {
                _lbl_bateria.setText(BA.ObjectToCharSequence("Bater\u00eda: Alta"));
            } else if (s._leftchars(ba, s28, 2L).equals("Q1")) {
                _lbl_bateria.setText(BA.ObjectToCharSequence("Bater\u00eda: Media_Alta"));
            } else if (s._leftchars(ba, s28, 2L).equals("Q2")) {
                _lbl_bateria.setText(BA.ObjectToCharSequence("Bater\u00eda: Media_Baja"));
            } else if (s._leftchars(ba, s28, 2L).equals("Q3")) {
                _lbl_bateria.setText(BA.ObjectToCharSequence("Bater\u00eda: Baja"));
            }
        } else if (ini._instrumentmodel == 1 && ini._modelversion > 4 || ini._instrumentmodel == 5) {
            // Model 1 above version 4, or model 5, gets four acknowledged commands whose replies
            // are not examined.
            rutinas._inoutxt_acknak(ba, "*ST0" + s._lineend, 1, false, 1, "");
            rutinas._inoutxt_acknak(ba, "*GLON" + s._lineend, 1, false, 1, "");
            rutinas._inoutxt_acknak(ba, "*/PF 1,3" + s._lineend, 1, false, 1, "");
            rutinas._inoutxt_acknak(ba, "*R" + s._lineend, 1, false, 1, "");
        } else if (ini._instrumentmodel == 3) {
            // Model 3 gets five setup commands.
            rutinas._sendcommand(ba, "%R1Q,18005:0" + s._lineend, 1);
            rutinas._sendcommand(ba, "%R1Q,1059,1059:3" + s._lineend, 1);
            rutinas._sendcommand(ba, "%R1Q,1004,1004:1" + s._lineend, 1);
            rutinas._sendcommand(ba, "%R1Q,18007,18007:0" + s._lineend, 1);
            rutinas._sendcommand(ba, "%R1Q,6001,6001:1" + s._lineend, 1);
        } else if (ini._instrumentmodel >= 9) {
            // Model 9 and up switches rutinas._terminator to a line feed before its commands; the
            // new terminator stays set after this method returns.
            rutinas._terminator = BA.ObjectToString(Common.Chr(10));
            rutinas._sendcommand(ba, "%R1Q,50023,50023:" + s._lineend, 1);
            rutinas._sendcommand(ba, "%R1Q,2008,2008:3,0" + s._lineend, 1);
        }
        // Reads and shows the current angles once the setup is sent.
        _refreshstatus();
        _showstatus("");
        return "";
    }
	/**
	 * Sends the counterpart command that leaves the levelling mode, for the same brand and model
	 * cases that _formnivelaret_load handles.
	 */
	public String  _formnivelaret_close() throws Exception{
// Brand 2 skips models 2 and 105, and model 3 from version 5 on.
if ((ini._instrumentbrand==2)) { 
// Among the remaining models, only those listed send a command.
if (((ini._instrumentmodel!=3 || ini._modelversion<5) && ini._instrumentmodel!=2 && ini._instrumentmodel!=105)) { 
if ((ini._instrumentmodel==4 || ini._instrumentmodel==12 || ini._instrumentmodel==103 || ini._instrumentmodel==107)) { 
topview174.es.rutinas._sendcommand(ba,"%R1Q,5043:0"+BA.ObjectToString(topview174.es.s._crlf),(int) (1));
 }else if((ini._instrumentmodel==5)) { 
// Model 5 sends two short commands on close, where load sent three.
topview174.es.rutinas._sendcommand(ba,"s"+BA.ObjectToString(topview174.es.s._crlf),(int) (1));
topview174.es.rutinas._sendcommand(ba,"02211"+BA.ObjectToString(topview174.es.s._crlf),(int) (1));
 }else if((ini._instrumentmodel==109)) { 
topview174.es.rutinas._sendcommand(ba,"%R1Q,50009,50009:0"+BA.ObjectToString(topview174.es.s._crlf),(int) (1));
 };
 };
 }else if((ini._instrumentbrand==4)) { 
// Brand 4 skips model 5.
if ((ini._instrumentmodel!=5)) { 
if ((ini._instrumentmodel==3 || ini._instrumentmodel==7)) { 
topview174.es.rutinas._sendcommand(ba,"%R1Q,5043:0"+BA.ObjectToString(topview174.es.s._crlf),(int) (1));
 }else if(ini._instrumentmodel>=9) { 
topview174.es.rutinas._sendcommand(ba,"%R1Q,50009,50009:0"+BA.ObjectToString(topview174.es.s._crlf),(int) (1));
 };
 };
 };
return "";
}
public String  _formnivelaret_load() throws Exception{
// the configured instrument (class 2 conventional / 4 robotic, brand, model), under the names this panel reads
ini._instrumentbrand = ini._com_et.mEquipo;
ini._instrumentmodel = ini._com_et.mMarca;
ini._modelversion = ini._com_et.mModelo;
// This replaces the model numbers that the joystick handlers branch on, until _formgpt9003m_load
// sets them again from the robotic configuration.
if ((ini._instrumentbrand==2)) { 
// The same exclusions as on close: model 2, model 105, and model 3 from version 5 on.
if ((ini._instrumentmodel!=2 && ini._instrumentmodel!=105 && (ini._instrumentmodel!=3 || ini._modelversion<5))) { 
if ((ini._instrumentmodel==4 || ini._instrumentmodel==12 || ini._instrumentmodel==103 || ini._instrumentmodel==107)) { 
topview174.es.rutinas._sendcommand(ba,"%R1Q,5043:1"+BA.ObjectToString(topview174.es.s._crlf),(int) (1));
topview174.es.rutinas._sendcommand(ba,"%R1Q,5040:100"+BA.ObjectToString(topview174.es.s._crlf),(int) (1));
 }else if((ini._instrumentmodel==5)) { 
// Model 5 sends three short commands.
topview174.es.rutinas._sendcommand(ba,"00101"+BA.ObjectToString(topview174.es.s._crlf),(int) (1));
topview174.es.rutinas._sendcommand(ba,"02210"+BA.ObjectToString(topview174.es.s._crlf),(int) (1));
topview174.es.rutinas._sendcommand(ba,"02222"+BA.ObjectToString(topview174.es.s._crlf),(int) (1));
 }else if((ini._instrumentmodel==109)) { 
topview174.es.rutinas._sendcommand(ba,"%R1Q,50009,50009:3"+BA.ObjectToString(topview174.es.s._crlf),(int) (1));
 };
 };
 }else if((ini._instrumentbrand==4)) { 
// Brand 4 model 5 sends nothing here.
if ((ini._instrumentmodel!=5)) { 
if ((ini._instrumentmodel==3 || ini._instrumentmodel==7)) { 
topview174.es.rutinas._sendcommand(ba,"%R1Q,5043:1"+BA.ObjectToString(topview174.es.s._crlf),(int) (1));
topview174.es.rutinas._sendcommand(ba,"%R1Q,5040:100"+BA.ObjectToString(topview174.es.s._crlf),(int) (1));
 }else if(ini._instrumentmodel>=9) { 
topview174.es.rutinas._sendcommand(ba,"%R1Q,50009,50009:3"+BA.ObjectToString(topview174.es.s._crlf),(int) (1));
 };
 };
 };
return "";
}
/**
 * Shows the levelling panel full screen and redraws the indicator until Esc or Enter, then hides
 * it and sends the close commands.
 */
public String  showNivelarDialog() throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper _cv = null;
int _key = 0;
// This canvas is local, and _drawindicator creates its own canvas on the same panel for each
// frame.
_cv = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_key = 0;
// The load step sets the instrument fields and puts it into levelling mode before the panel shows.
_formnivelaret_load();
_panel_nivelar_et.setTop((int) (0));
_panel_nivelar_et.setLeft((int) (0));
_panel_nivelar_et.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba));
_panel_nivelar_et.setHeight(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),ba));
_panel_nivelar_et.setVisible(anywheresoftware.b4a.keywords.Common.True);
_panel_nivelar_et.BringToFront();
// Initialises the canvas on the panel before the first draw.
_cv.Initialize((android.view.View)(_panel_nivelar_et.getObject()));
_panel_nivelar_et.Invalidate();
// Cleared first so the key that closed an earlier screen does not end this loop at once.
ini._lastkey = 0;
 // wait until Esc (27) or Enter (13) is pressed
while (!(_key==27 || _key==13)) {
// The key is sampled before each redraw, so one more frame is drawn after the key arrives.
_key = ini._lastkey;
_drawindicator();
anywheresoftware.b4a.keywords.Common.DoEvents();
 }
;
// The panel is hidden before the close commands are sent.
_panel_nivelar_et.setVisible(anywheresoftware.b4a.keywords.Common.False);
_formnivelaret_close();
return "";
}

/**
 * Shows a message on the busy panel, fades the label's background and hides the panel, blocking
 * the caller for the whole fade.
 */
public String  _showmessage(String _str1) throws Exception{
try {
Common.ProgressDialogHide();
// The processed text is also stored in ini._giprint_txt.
ini._giprint_txt = s._processtext(ba,_str1,true);
_panel.BringToFront();
// The height covers the label only, which hides the progress bar placed below it.
_panel.setHeight(_formhelper.getHeight());
_formhelper.setText(BA.ObjectToCharSequence(ini._giprint_txt));
_panel.setVisible(anywheresoftware.b4a.keywords.Common.True);
// Fade the message label from dark to light grey before hiding the panel
rutinas._sleep(ba,(long) (350));
_formhelper.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(50,50,50));
rutinas._sleep(ba,(long) (150));
_formhelper.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(75,75,75));
rutinas._sleep(ba,(long) (100));
_formhelper.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(100,100,100));
rutinas._sleep(ba,(long) (80));
_formhelper.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(150,150,150));
rutinas._sleep(ba,(long) (50));
_formhelper.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(175,175,175));
rutinas._sleep(ba,(long) (40));
_formhelper.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(200,200,200));
rutinas._sleep(ba,(long) (30));
_formhelper.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(220,220,220));
rutinas._sleep(ba,(long) (20));
_formhelper.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(240,240,240));
// The sleeps add up to 820 ms, so even an empty message blocks for that long.
_panel.setVisible(anywheresoftware.b4a.keywords.Common.False);
// The label's colour is set back to black for the next message or status.
_formhelper.setColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
} catch (Exception e) {
ba.setLastException(e);
}
return "";
}

/**
 * Like _showmessage, but the fade spreads over _time milliseconds.
 */
public String  _showtimedmessage(String _str1,int _time) throws Exception{
try {
Common.ProgressDialogHide();
ini._giprint_txt = s._processtext(ba,_str1,true);
_panel.BringToFront();
_panel.setHeight(_formhelper.getHeight());
_formhelper.setText(BA.ObjectToCharSequence(ini._giprint_txt));
_panel.setVisible(anywheresoftware.b4a.keywords.Common.True);
// Fade steps take 40%, 30%, 20% and 10% of the given time
rutinas._sleep(ba,(long) (0.4*_time));
_formhelper.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(50,50,50));
rutinas._sleep(ba,(long) (0.3*_time));
_formhelper.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(100,100,100));
rutinas._sleep(ba,(long) (0.2*_time));
_formhelper.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(150,150,150));
rutinas._sleep(ba,(long) (_time*0.1));
_formhelper.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(175,175,175));
// Example: _time 1000 sleeps 400, 300, 200 and 100 ms, using the whole time before the panel
// hides.
_panel.setVisible(anywheresoftware.b4a.keywords.Common.False);
_formhelper.setColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
} catch (Exception e) {
ba.setLastException(e);
}
return "";
}

/**
 * Turns the instrument by a relative pan and tilt using the command set of the model, then clears
 * the status.
 */
public String rotate(double pan, double tilt, boolean jog) throws Exception{
// Model 8 reads the current position, adds the pan to H, subtracts the tilt from V and sends both
// targets in one call. These targets are not wrapped into 0 to 400.
if (ini._instrumentmodel==8) {
// read the current pan position and move relative to it
String pvRang = rutinas._q(ba,"RG,7"+BA.ObjectToString(Common.Chr(4)),1);
// The position is parsed only when the reply holds the register tag, so a bad reply leaves the
// previous ini._hangle in place.
if (s._find(ba,pvRang,"7=")>0) {
ini._hangle = s._val(ba,s._mid(ba,pvRang,3,10));
 };
String tiltRang = rutinas._q(ba,"RG,8"+BA.ObjectToString(Common.Chr(4)),1);
if (s._find(ba,tiltRang,"8=")>0) {
ini._vangle = s._val(ba,s._mid(ba,tiltRang,3,10));
 };
// The offsets are applied to whatever angles the reads left in ini.
ini._hangle += pan;
ini._vangle -= tilt;
// The second call waits for the move to finish and shows the same status text.
rutinas._qstatus(ba,"PV,7="+BA.NumberToString(ini._hangle)+":00"+BA.ObjectToString(Common.Chr(4))+"PV,7=#"+BA.NumberToString(ini._vangle)+":00"+BA.ObjectToString(Common.Chr(4)),1,true,5,"Girando...");
rutinas._qstatus(ba,"",1,false,5,"Girando...");
 }else if(ini._instrumentmodel==1 && ini._modelversion<=3) {
// Model 1 up to version 3 sends a prefix command and a stop command, then builds a move command
// from signed speeds.
rutinas._q(ba,"N078"+BA.ObjectToString(Common.Chr(3))+s._sep,1);
// The stop command is sent with 0 as its wait argument.
rutinas._q(ba,"T30"+_checksum("T30")+BA.ObjectToString(Common.Chr(3))+s._sep,0);
_setstatus("Girando...");
// Speeds are the absolute offsets times 10000. Example: a tilt of −0.5 gives 5000 and a pan of
// 1.25 gives 12500.
String strTiltSpeed = s._formatnumber(ba,Common.Abs(tilt)*10000.0,0,15);
String strPanSpeed = s._formatnumber(ba,Common.Abs(pan)*10000.0,0,15);
String mStrTiltTo = s._padleft(ba,"00000000"+strTiltSpeed,7L);
String mStrPanTo = s._padleft(ba,"00000000"+strPanSpeed,7L);
String strTiltSpeedSign;
// The signs come from the offsets, so a negative tilt puts a minus sign before its digits.
if (tilt>=0.0) {
strTiltSpeedSign = "T10+"+mStrTiltTo;
 }else {
strTiltSpeedSign = "T10-"+mStrTiltTo;
 };
String tempCommand;
// The pan's sign and digits follow the tilt part, and the command ends with g before the checksum.
if (pan>=0.0) {
tempCommand = strTiltSpeedSign+"+"+mStrPanTo+"g";
 }else {
tempCommand = strTiltSpeedSign+"-"+mStrPanTo+"g";
 };
// Checksum, Chr(3) and the separator close the command, as in every command to this model.
String cmd = tempCommand+_checksum(tempCommand)+BA.ObjectToString(Common.Chr(3))+s._sep;
String reply = rutinas._q(ba,cmd,1);
// A reply containing "006" shows the turning status again before it is cleared.
if (s._find(ba,reply,"006")>0) {
_setstatus("Girando...");
 };
 }else if((ini._instrumentmodel!=1 || ini._modelversion<=4) && ini._instrumentmodel!=5) {
int i = ini._instrumentmodel;
 };
// The status line is cleared in every case.
_setstatus("");
return "";
}
/**
 * Returns true when any per-row flag in _flags is set, scanning every slot including slot 0.
 */
public boolean  anyFlagSet() throws Exception{
int i = 0;
i = 0;
{
final int step3 = 1;
// Scans up to the array's last index, so all eleven slots are checked.
final int limit3 = (int) (_flags.length-1);
// Flags stay set across dialogs until an add method writes the slot again or _limpiar_variables
// clears it.
for (;(step3 > 0 && i <= limit3) || (step3 < 0 && i >= limit3) ;i = ((int)(0 + i + step3))  ) {
// The double negation reduces to "this slot is true".
if (Common.Not(BA.ObjectToBoolean(_flags[i])==false)) {
if (true) return Common.Not(BA.ObjectToBoolean(false));
 };
 }
};
// Reached only when no slot is true, and it evaluates to false.
return Common.Not(BA.ObjectToBoolean(true));
}
/**
 * Sends _azimut_ref to the instrument as the azimuth and reports the outcome in a blocking message
 * box.
 */
public String  _imponer_azimut() throws Exception{
String reply = "";
String cmd = "";
// The prefix command goes first.
rutinas._q(ba,"N078"+BA.ObjectToString(Common.Chr(3))+s._sep,1);
cmd = "";
// The absolute value is sent after a fixed plus sign. Example: 123.4567 becomes 1234567.
cmd = "ZB1+"+s._padleft(ba,"0000000"+s._formatnumber(ba,Common.Abs((_azimut_ref*10000.0)),(int) (0),(int) (15)),(long) (7))+"g";
// Checksum, Chr(3) and the separator end the command.
cmd = cmd+_checksum(cmd)+BA.ObjectToString(((char)(3)))+s._sep;
reply = "";
reply = rutinas._q(ba,cmd,1);
// A reply containing "006" clears the reference, so the next search does not impose it again.
if (s._find(ba,reply,"006")>0) {
_azimut_ref = 0;
Common.Msgbox(BA.ObjectToCharSequence("Azimut Impuesto..."),BA.ObjectToCharSequence(""),ba);
 }else if((reply).equals("-54")) {
// A reply that is exactly "-54" resets the link and warns. Any other reply keeps the reference and
// shows nothing.
rutinas._reset(ba);
Common.Msgbox(BA.ObjectToCharSequence("Azimut NO impuesto..."),BA.ObjectToCharSequence("Atención..."),ba);
 };
return "";
}
    /**
     * After _class_globals this is the same Timer as _timer; _initialize starts it with the event
     * name "Timer1".
     */
    public Timer _timer1 = null;

      // Shows the title bar and creates the control for every dialog item by its type.
// Hides the item rows a previous dialog showed (menu entries, labels, edit boxes, combos, check and
// option boxes); getCaption then shows only the rows of the dialog being built.
public String  _hideitems() throws Exception{
// Lists all sixty row widgets: ten each of menu entries, labels, text boxes, spinners, check boxes
// and option buttons.
anywheresoftware.b4a.objects.ViewWrapper<?>[] _rows = new anywheresoftware.b4a.objects.ViewWrapper<?>[] {_menu1,_menu2,_menu3,_menu4,_menu5,_menu6,_menu7,_menu8,_menu9,_menu10,_label1,_label2,_label3,_label4,_label5,_label6,_label7,_label8,_label9,_label10,_textbox1,_textbox2,_textbox3,_textbox4,_textbox5,_textbox6,_textbox7,_textbox8,_textbox9,_textbox10,_combobox1,_combobox2,_combobox3,_combobox4,_combobox5,_combobox6,_combobox7,_combobox8,_combobox9,_combobox10,_checkbox1,_checkbox2,_checkbox3,_checkbox4,_checkbox5,_checkbox6,_checkbox7,_checkbox8,_checkbox9,_checkbox10,_radiobutton1,_radiobutton2,_radiobutton3,_radiobutton4,_radiobutton5,_radiobutton6,_radiobutton7,_radiobutton8,_radiobutton9,_radiobutton10};
// Clearing textControls here makes the read-back skip any box that the new dialog does not show.
java.util.Arrays.fill(textControls, "");
for (anywheresoftware.b4a.objects.ViewWrapper<?> _v : _rows) {
if (_v != null && _v.IsInitialized()) {
_v.setVisible(anywheresoftware.b4a.keywords.Common.False);
}
}
// Caption overlays are created by setLabel on first use, so slots that no row has used yet are
// null and are skipped.
for (LabelWrapper _v : _rowcaptions) {
if (_v != null) {
_v.setVisible(anywheresoftware.b4a.keywords.Common.False);
}
}
return "";
}
      /**
       * Builds the visible form for a show method: it hides old rows, shows the title and cancel
       * button, shows each row by its type, then the buttons. Rows beyond _controlcount stay
       * hidden.
       */
      public String getCaption() throws Exception{
    	 _hideitems();
    	 // The title is taken from _stitulo at show time, so _settitle can be called before or
    	 // after rows are added.
    	 _lbltitulo.setVisible(true);
         _lbltitulo.setText(BA.ObjectToCharSequence(_stitulo));

         _cmdcancel.setVisible(true);
 		 _panel_titulo.setVisible(true);
 		 
          // Items are read from index 1 through _controlcount inclusive, so slot 0 of _items,
          // _captions, _controlenabled and Opcion is never used here and each array needs at least
          // _controlcount + 1 slots.
          for (int i = 1; i <= _controlcount; i++) {
              
        	  // Label rows show only their caption.
        	  if (_items[i].Tipo.equals("Label")) {
        		  setLabel(i, _items[i].Formato);
        		  } 
        	     else if (_items[i].Tipo.equals("Menu")) {_setmenuitem(i, _items[i].Formato); }
        	     else if (_items[i].Tipo.equals("dEDIT")) {
        		  	  // Edit and number rows show a caption and a text box on the same row number.
        		  	  setLabel(i, _items[i].Formato);
        		  	  _settextbox(i);        	          	  
        	    	 }
        	     else if (_items[i].Tipo.equals("dCHOICE")) {
        	    	  // Choice rows show a caption and a spinner filled from the row's entries.
        	    	  setLabel(i, _items[i].Formato);
        	    	  _setcomboitems(i,_comboboxtexts[i]);
        	    	 }
        	     else if (_items[i].Tipo.equals("dFLOAT")) {
                     setLabel(i, _items[i].Formato);        
                     _settextbox(i);            	  
                    }
        	     else if (_items[i].Tipo.equals("CheckBox")) {
        	    	  // Check rows show only the box, with the row text as its own text.
        	    	  _set_checkbox(i, _captions[i], 
          				  Opcion[i], _items[i].Formato, _controlenabled[i]);           	 
        	      }
        	     else if (_items[i].Tipo.equals("RadioButton")) {
        	    	 // Option rows work the same way, with the format as the text colour.
        	    	 _setradiobutton(i,_optionchecked[i], Opcion[i], _items[i].Formato, _controlenabled[i]);           	 
          	      }       	    
              }
          // Buttons come last, so the show methods can test their visibility.
          _show_buttons();
        return "";
    	
    }

/**
 * Shows a short toast.
 */
public void toast(String _text) {
Common.ToastMessageShow(BA.ObjectToCharSequence(_text),Common.False);
}
/**
 * Sets the class up for use. innerInitialize must run first, because it runs _class_globals, which
 * creates the timer and views used below.
 */
public String _initialize(BA ba, ActivityWrapper Activity) throws Exception {
innerInitialize(ba);
try {
        // The timer is started as "Timer1" with a 500 ms interval, so enabling it calls
        // _timer1_tick, and it starts disabled.
        _timer1.Initialize(this.ba, "Timer1", 500L);
        _timer1.setEnabled(false);
        _activity=Activity;
        // The activity is stored under every name the methods use.
        _pbase = layoutHost = _dialog = activity = dialogActivity = activityWrapper = _activity;
     
         // Builds the dialog scroll view, the busy panel, the extended-information panel and both
         // layouts, in that order. An exception stops the remaining steps and is only recorded.
         _initdialog();
         _initpanelinfo();
         buildExtInfoPanel();
         loadJoystickLayout();
         loadNivelarLayout();
    } catch (Exception e) {
        this.ba.setLastException(e);   }
return "";
}
    /**
     * Reads tilt and angle values for the configured brand and model, shows them in four labels,
     * and draws a fixed circle with a marker offset by the tilts.
     */
    public String _drawindicator() throws Exception {
        String _fvv2 = "";
        String _txt = "";
        int _x1 = 0;
        int _y1 = 0;
        int _rr = 0;
        int _diameter = 0;
        int _xx = 0;
        int _yy = 0;
        CanvasWrapper _cv = null;
        List _lista = null;
        double _v = 0;
        double _h = 0;
        double _l = 0;
        double _t = 0;
        
        // Values that no branch reads stay 0 and are drawn at the centre.
        _lista = new List();
        _cv = new CanvasWrapper();
        // A new canvas is created on the panel for every frame.
        _cv.Initialize((android.view.View)(_panel_nivelar_et.getObject()));
        try {
            // Angles that are not read stay 0
            if (ini._instrumentbrand==2) { 
                // Brand 2 model 2, brand 2 model 3 from version 6, and brand 4 models 5 and 1 use
                // the "Ee" query. Its reply fields 4 to 7 give V, H, L and T.
                if (ini._instrumentmodel==2) { 
                    _fvv2 = rutinas._inoutxt_acknak(ba,"Ee"+s._lineend,(int) (1),anywheresoftware.b4a.keywords.Common.False,(int) (1),"");
                    // The reply is only used when it echoes the command
                    if ((s._left(ba,_fvv2,(long) (2)).equals("Ee"))) { 
                        // Fields are split at commas and counted from 0.
                        _lista = s._split(ba,_fvv2,",");
                        _v = BA.ObjectToNumber(_lista.Get((int) (4)));
                        _h = BA.ObjectToNumber(_lista.Get((int) (5)));
                        _l = BA.ObjectToNumber(_lista.Get((int) (6)));
                        _t = BA.ObjectToNumber(_lista.Get((int) (7)));
                    };
                }else if(ini._instrumentmodel==3 && ini._modelversion>=6) { 
                    _fvv2 = rutinas._inoutxt_acknak(ba,"Ee"+s._lineend,(int) (1),anywheresoftware.b4a.keywords.Common.False,(int) (1),"");
                    if ((s._left(ba,_fvv2,(long) (2)).equals("Ee"))) { 
                        _lista = s._split(ba,_fvv2,",");
                        _v = BA.ObjectToNumber(_lista.Get((int) (4)));
                        _h = BA.ObjectToNumber(_lista.Get((int) (5)));
                        _l = BA.ObjectToNumber(_lista.Get((int) (6)));
                        _t = BA.ObjectToNumber(_lista.Get((int) (7)));
                    };
                }else if((ini._instrumentmodel!=4) && (ini._instrumentmodel!=12)) { 
                    // Model 5 returns a single inclination reading: a reply containing X counts as
                    // longitudinal, anything else as transversal, and the other values are set to
                    // 0.
                    if (ini._instrumentmodel==5) { 
                        _txt = rutinas._inoutxt_raw(ba,"",(int) (1),anywheresoftware.b4a.keywords.Common.False,(int) (1),"");
                        if (s._indexof(ba,_txt,"X")>0) { 
                            _l = myclaseet._conv_incl(ba,_txt);
                            _t = 0;
                            _v = 0;
                        }else {
                            _t = myclaseet._conv_incl(ba,_txt);
                            _v = 0;
                            _l = 0;
                        };
                        _h = 0;
                    }else if(ini._instrumentmodel==13) { 
                        // Model 13 queries the angles and inclinations in radians.
                        _txt = rutinas._inoutxt_raw(ba,"%R1Q,2003:1"+s._lineend,(int) (1),anywheresoftware.b4a.keywords.Common.False,(int) (1),"");
                        // Keeps the text after the first colon before splitting it.
                        _txt = s._mid(ba,_txt,s._indexof(ba,_txt,":")+1,(int) (5000));
                        _lista = s._split(ba,_txt,",");
                        // Radians to gon
                        _h = s._val(ba,BA.ObjectToString(_lista.Get((int) (1))))*200/Common.cPI;
                        _v = s._val(ba,BA.ObjectToString(_lista.Get((int) (2))))*200/Common.cPI;
                        _l = s._val(ba,BA.ObjectToString(_lista.Get((int) (6))))*200/Common.cPI;
                        _t = s._val(ba,BA.ObjectToString(_lista.Get((int) (5))))*200/Common.cPI;
                    };
                }else {
                    // Brand 2 models 4 and 12 use the same query with a longer wait.
                    _txt = rutinas._inoutxt_raw(ba,"%R1Q,2003:1"+s._lineend,(int) (1),anywheresoftware.b4a.keywords.Common.False,(int) (5),"");
                    _txt = s._mid(ba,_txt,s._indexof(ba,_txt,":")+1,(int) (5000));
                    _lista = s._split(ba,_txt,",");
                    _h = s._val(ba,BA.ObjectToString(_lista.Get((int) (1))))*200/Common.cPI;
                    _v = s._val(ba,BA.ObjectToString(_lista.Get((int) (2))))*200/Common.cPI;
                    _l = s._val(ba,BA.ObjectToString(_lista.Get((int) (6))))*200/Common.cPI;
                    _t = s._val(ba,BA.ObjectToString(_lista.Get((int) (5))))*200/Common.cPI;
                };
            }else {
                // Brand 4 handles models 5, 1, 3, 7 and 9 and up; other models read nothing.
                if (ini._instrumentbrand==4) { 
                    if (ini._instrumentmodel==5) { 
                        _fvv2 = rutinas._inoutxt_acknak(ba,"Ee"+s._lineend,(int) (1),anywheresoftware.b4a.keywords.Common.False,(int) (1),"");
                        if ((s._left(ba,_fvv2,(long) (2)).equals("Ee"))) { 
                            _lista = s._split(ba,_fvv2,",");
                            _v = BA.ObjectToNumber(_lista.Get((int) (4)));
                            _h = BA.ObjectToNumber(_lista.Get((int) (5)));
                            _l = BA.ObjectToNumber(_lista.Get((int) (6)));
                            _t = BA.ObjectToNumber(_lista.Get((int) (7)));
                        };
                    }else if(ini._instrumentmodel==1) { 
                        _fvv2 = rutinas._inoutxt_acknak(ba,"Ee"+s._lineend,(int) (1),anywheresoftware.b4a.keywords.Common.False,(int) (1),"");
                        if ((s._left(ba,_fvv2,(long) (2)).equals("Ee"))) { 
                            _lista = s._split(ba,_fvv2,",");
                            _v = BA.ObjectToNumber(_lista.Get((int) (4)));
                            _h = BA.ObjectToNumber(_lista.Get((int) (5)));
                            _l = BA.ObjectToNumber(_lista.Get((int) (6)));
                            _t = BA.ObjectToNumber(_lista.Get((int) (7)));
                        };
                    }else if(ini._instrumentmodel==3 || ini._instrumentmodel==7) { 
                        _txt = rutinas._inoutxt_raw(ba,"%R1Q,2003:1"+s._lineend,(int) (1),anywheresoftware.b4a.keywords.Common.False,(int) (5),"");
                        _txt = s._mid(ba,_txt,s._indexof(ba,_txt,":")+1,(int) (5000));
                        _lista = s._split(ba,_txt,",");
                        _h = s._val(ba,BA.ObjectToString(_lista.Get((int) (1))))*200/Common.cPI;
                        _v = s._val(ba,BA.ObjectToString(_lista.Get((int) (2))))*200/Common.cPI;
                        _l = s._val(ba,BA.ObjectToString(_lista.Get((int) (6))))*200/Common.cPI;
                        _t = s._val(ba,BA.ObjectToString(_lista.Get((int) (5))))*200/Common.cPI;
                    }
                    else if(ini._instrumentmodel>=9) { 
                        _txt = rutinas._inoutxt_raw(ba,"%R1Q,2003:1"+s._lineend,(int) (1),anywheresoftware.b4a.keywords.Common.False,(int) (1),"");
                        _txt = s._mid(ba,_txt,s._indexof(ba,_txt,":")+1,(int) (5000));
                        _lista = s._split(ba,_txt,",");
                        _h = s._val(ba,BA.ObjectToString(_lista.Get((int) (1))))*200/Common.cPI;
                        _v = s._val(ba,BA.ObjectToString(_lista.Get((int) (2))))*200/Common.cPI;
                        _l = s._val(ba,BA.ObjectToString(_lista.Get((int) (6))))*200/Common.cPI;
                        _t = s._val(ba,BA.ObjectToString(_lista.Get((int) (5))))*200/Common.cPI;
                    };
                };
            };
            // Labels are written with four decimals even when nothing was read.
            _label_h.setText(BA.ObjectToCharSequence("H: "+s._formatnum(ba,(Object)(_h),(int) (4),(int) (15))));
            _label_v.setText(BA.ObjectToCharSequence("V: "+s._formatnum(ba,(Object)(_v),(int) (4),(int) (15))));
            _lbl_incll.setText(BA.ObjectToCharSequence("L: "+s._formatnum(ba,(Object)(_l),(int) (4),(int) (15))));
            _lbl_inclt.setText(BA.ObjectToCharSequence("T: "+s._formatnum(ba,(Object)(_t),(int) (4),(int) (15))));
            // The screen centre is the reference point.
            _x1 = (int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba)/(double)2);
            _y1 = (int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),ba)/(double)2);
            // The marker circle's radius is one eighth of the screen width, and the centre
            // circle's radius is half of that.
            _diameter = (int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba)/(double)8);
            _rr = (int) (_diameter/(double)2);
            // T moves the marker left as it grows and L moves it down, 1000 pixels per unit scaled
            // by ini._escala_form. Example: centre 400,600, T 0.01 and L −0.02 put the marker at
            // 390,580.
            _xx = (int) (_x1-(_t*1000*ini._escala_form));
            _yy = (int) (_y1+(_l*1000*ini._escala_form));
            // Keep the marker inside the screen
            if (_xx>anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba)-_diameter) { 
                // The marker is clamped between one diameter from each edge; with a 100-pixel
                // diameter on an 800-pixel width, x stays within 100 to 700.
                _xx = (int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba)-_diameter);};
            // The same clamp applies at the left edge and on the vertical axis.
            if (_xx<_diameter) { 
                _xx = _diameter;};
            if (_yy>anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),ba)-_diameter) { 
                _yy = (int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),ba)-_diameter);};
            if (_yy<_diameter) { 
                _yy = _diameter;};
            // The centre circle is filled light grey, and its line width scales with
            // ini._linescale.
            _cv.DrawCircle((float) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba)/(double)2),(float) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),ba)/(double)2),(float) (_rr),anywheresoftware.b4a.keywords.Common.Colors.LightGray,anywheresoftware.b4a.keywords.Common.True,(float) (ini._linescale*4));
            // The marker is an unfilled red circle.
            _cv.DrawCircle((float) (_xx),(float) (_yy),(float) (_diameter),anywheresoftware.b4a.keywords.Common.Colors.Red,anywheresoftware.b4a.keywords.Common.False,(float) (ini._linescale*4));
            if (true) return "";
        } catch (Exception e) {
            ba.setLastException(e);
            if (true) return "";
        };
        return "";
    }

/**
 * Clears the per-row input arrays, the button captions and codes, the result fields and the title,
 * and hides every view in the dialog panel. The result arrays are not cleared, so the last
 * dialog's values stay readable.
 */
public String _limpiar_variables() throws Exception{
int _i = 0;
int _c = 0;
ConcreteViewWrapper _lbl1 = null;
{
final int step1 = 1;
final int limit1 = (int) (10);
_i = (int) (0) ;
// Slots 0 to 10 are cleared in each alias array: texts, captions, entries, menu texts, option
// texts, defaults, values and the three flag arrays.
for (;(step1 > 0 && _i <= limit1) || (step1 < 0 && _i >= limit1) ;_i = ((int)(0 + _i + step1))  ) {
// _tval is _textboxtexts, so the initial text of each box becomes empty.
_tval[_i] = "";
_tcap[_i] = "";
_ten[_i] = "";
_ttitulo[_i] = "";
_tinfo[_i] = "";
_nvalor[_i] = (int) (0);
_tdefecto[_i] = "";
_factivo[_i] = false;
_fmarca[_i] = false;
_fextra[_i] = false;
 }
};
// Button captions and codes 1 to 3 are cleared.
_taux[(int) (1)] = "";
_taux[(int) (2)] = "";
_taux[(int) (3)] = "";
_nclr[(int) (1)] = (int) (0);
_nclr[(int) (2)] = (int) (0);
_nclr[(int) (3)] = (int) (0);
// Both results are set to 0, not -99; the show methods set -99 themselves before they wait.
_selectedoption = (int) (0);
_buttonpressed = (int) (0);
_nestado = (int) (0);
// "Titulo" becomes the title until _settitle is called again.
_stitulo = "Titulo";
// hide every view of the dialog panel
{
final int step8 = 1;
// Every child of the dialog panel is hidden, including the caption overlays that setLabel added to
// it.
final int limit8 = (int) (_paneldlg.getNumberOfViews()-1);
_c = (int) (0) ;
for (;(step8 > 0 && _c <= limit8) || (step8 < 0 && _c >= limit8) ;_c = ((int)(0 + _c + step8))  ) {
_lbl1 = new ConcreteViewWrapper();
_lbl1.setObject((android.view.View)(_paneldlg.GetView(_c).getObject()));
// Each child is wrapped just to hide it.
_lbl1.setVisible(anywheresoftware.b4a.keywords.Common.False);
 }
};
return "";
}
/**
 * Menu entry N reports N, its row number, which ends the wait loop.
 */
public String _menu1_click() throws Exception{
_selectedoption = (int) (1);
return "";
}
public String _menu10_click() throws Exception{
_selectedoption = (int) (10);
return "";
}
public String _menu2_click() throws Exception{
_selectedoption = (int) (2);
return "";
}
public String _menu3_click() throws Exception{
_selectedoption = (int) (3);
return "";
}
public String _menu4_click() throws Exception{
_selectedoption = (int) (4);
return "";
}
public String _menu5_click() throws Exception{
_selectedoption = (int) (5);
return "";
}
public String _menu6_click() throws Exception{
_selectedoption = (int) (6);
return "";
}
public String _menu7_click() throws Exception{
_selectedoption = (int) (7);
return "";
}
public String _menu8_click() throws Exception{
_selectedoption = (int) (8);
return "";
}
public String _menu9_click() throws Exception{
_selectedoption = (int) (9);
return "";
}
/**
 * Shows the extended-information panel with the text s._gettext returns for _sfile, centred
 * horizontally and placed directly above the busy panel.
 */
public String showExtInfo(String _sfile) throws Exception{
try {
// The text is set before the sizes are computed.
_extinfo_lbl.setText(BA.ObjectToCharSequence(s._gettext(ba,_sfile,true)));
// landscape and portrait use different panel proportions
if (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba)>anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),ba)) { 
// In landscape the panel is 60% by 80% of the screen; in portrait it is 80% by 60%.
_panel_extinfo.setLeft(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (20),ba));
_panel_extinfo.setTop(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (10),ba));
_panel_extinfo.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (60),ba));
_panel_extinfo.setHeight(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (80),ba));
 }else {
_panel_extinfo.setLeft(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (10),ba));
_panel_extinfo.setTop(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (20),ba));
_panel_extinfo.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (80),ba));
_panel_extinfo.setHeight(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (60),ba));
 };
// Recentres horizontally; this gives the same left value that each branch set.
_panel_extinfo.setLeft((int) ((anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba)-_panel_extinfo.getWidth())/2.0d));
// Overrides the Top set above so the panel's bottom edge sits on the top of the busy panel; a panel
// taller than its top gets a negative Top and is clipped at the screen edge.
_panel_extinfo.setTop((int) (_panel_busy.getTop()-_panel_extinfo.getHeight()));
// The STOP button takes _button1's height and spans the panel's bottom edge.
_extinfo_parar.setHeight(_button1.getHeight());
// Example: a 1200-high panel with 100-high buttons puts STOP at 1100 and gives the label 1100.
_extinfo_parar.setTop((int) (_panel_extinfo.getHeight()-_extinfo_parar.getHeight()));
_extinfo_parar.setWidth(_panel_extinfo.getWidth());
_extinfo_lbl.setWidth(_panel_extinfo.getWidth());
// The label fills the panel above the button.
_extinfo_lbl.setHeight((int) (_panel_extinfo.getHeight()-_extinfo_parar.getHeight()));
_panel_extinfo.BringToFront();
_panel_extinfo.setVisible(anywheresoftware.b4a.keywords.Common.True);
_panel_extinfo.Invalidate();
 } 
       catch (Exception e30) {
			// Errors are recorded and logged with LogImpl, and the method returns "".
			ba.setLastException(e30);Common.LogImpl("359637793",Common.LastException(ba).getMessage(),0);
 };
return "";
}
/**
 * Hides the extended-information panel; errors are recorded and logged.
 */
public String hideExtInfo() throws Exception{
try {
_panel_extinfo.setVisible(anywheresoftware.b4a.keywords.Common.False);
 } 
       catch (Exception e5) {
			ba.setLastException(e5);Common.LogImpl("359703300",Common.LastException(ba).getMessage(),0);
 };
return "";
}

    /**
     * Builds an eight-row settings form on this dialog and, if the user accepts, stores the values
     * and sends each one as a framed command. A message reports each setting that was applied.
     */
    public String _parametros_topcon() throws Exception {
        _settitle("Parámetros");
        // Rows 1, 4, 6 and 7 are choices; rows 2, 3 and 5 are edit boxes; row 8 is a number. The
        // read-back below depends on this order.
        _addchoice(myclaseet._modoedm
                + 1, "Modo EDM:", "Set Audio,Coarse 1mm,Coarse 10mm,Fine 0.2mm,Fine 1mm", false, 0);
        // The current value, as text, becomes the box's initial text, because addEdit stores its
        // first argument there.
        addEdit(BA.NumberToString(ini._searchheight),
                "Busq. H.(gra.):", 0);
        addEdit(BA.NumberToString(ini._searchwidth),
                "Busq. V.(gra.):", 0);
        // A mode of 0 becomes default entry 1, because addChoice raises lengths below 1.
        _addchoice(_searchmode,
                "Modo de Busq.", "Patt1,Patt2", false, 0);
        addEdit(BA.NumberToString(_searchtime),
                "T. Busq. (seg.):", 0);
        _addchoice(_trackingmode,
                "Modo Tracking:", "Survey,Machine Control 1,Machine Control 2", false, 0);
        _addchoice(myclaseet._tipo_reflector
                + 1, "Reflector: ", "Prisma,Laser", false, 0);
        // Row 8's minimum and maximum are 0, so its Formato is 0.
        addFloat(ini._prismaconstant,
                "Const.Prisma: ", 0.0, 0.0, 3);
        // Enter and every button give 1 or more. Esc and Cancel give 0, so nothing is stored or
        // sent; only the closing _showmessage runs.
        if (showDialog()
                >= 1) {
            // _values holds the chosen indexes, _parts the entered texts, one per control
            myclaseet._modoedm = _values[1]
                    - 1;
            // A text that is not a number leaves the old value in place.
            if (Common.IsNumber(_parts[2])) {
                ini._searchheight = s._tonumber(ba,
                        _parts[2]);
            }
            if (Common.IsNumber(_parts[3])) {
                ini._searchwidth = s._tonumber(ba,
                        _parts[3]);
            }
            // The search and tracking modes are kept counted from 1, as the spinner reports them.
            // The EDM mode and reflector type have 1 subtracted.
            _searchmode = _values[4];
            if (Common.IsNumber(_parts[5])) {
                _searchtime = s._tonumber(ba,
                        _parts[5]);
            }
            int[] results = _values;
            _trackingmode = results[6];
            // Example: choosing "Laser" gives 2, so the reflector type becomes 1.
            myclaseet._tipo_reflector = results[7] - 1;
            if (Common.IsNumber(_parts[8])) {
                // The prism constant is parsed with Double.parseDouble.
                ini._prismaconstant = Double.parseDouble(_parts[8]);
            }
            // Each command is sent as payload + checksum + ETX + line end; a reply above "006" is reported
            String timeCommand = "ZD3"
                    + s._pad(ba,
                    "0000"
                    + s._slice(ba,
                    _searchtime,
                    0, 4), 4L);
            // Every frame is payload, checksum, Chr(3) and CRLF, sent through rutinas._frame.
            String timeFrame = timeCommand
                    + _checksum(timeCommand)
                    + BA.ObjectToString(Common.Chr(3))
                    + s._crlf;
            String timeResponse = rutinas._frame(ba, timeFrame, 1);
            // Each reply is compared with "006", and a positive comparison shows a confirmation.
            if (s._compare(ba,
                    timeResponse, "006") > 0) {
                _showmessage("Tiempo de Espera Impuesto...");
            }
            // The EDM mode goes out with two decimals.
            String edmCommand = "ZB2"
                    + s._slice(ba,
                    myclaseet._modoedm,
                    0, 2);
            String edmFrame = edmCommand
                    + _checksum(edmCommand)
                    + BA.ObjectToString(Common.Chr(3))
                    + s._crlf;
            String edmResponse = rutinas._frame(ba, edmFrame, 1);
            if (s._compare(ba,
                    edmResponse, "006") > 0) {
                _showmessage("Modo EDM Impuesto...");
            }
            // Width and height are each cut to four digits, followed by g and the mode, as in
            // _formgpt9003m_load.
            String searchCommand = "ZC4"
                    + s._pad(ba,
                    "0000"
                    + s._slice(ba,
                    ini._searchwidth,
                    0, 10), 4L)
                    + s._pad(ba,
                    "0000"
                    + s._slice(ba,
                    ini._searchheight,
                    0, 10), 4L) + "g"
                    + s._slice(ba,
                    _searchmode,
                    0, 5);
            String searchFrame = searchCommand
                    + _checksum(searchCommand)
                    + BA.ObjectToString(Common.Chr(3))
                    + s._crlf;
            String searchResponse = rutinas._frame(ba, searchFrame, 1);
            if (s._compare(ba,
                    searchResponse, "006") > 0) {
                _showmessage("Modo y Rango de Busqueda Impuesto...");
            }
            // The tracking mode frame.
            String trackingCommand = "ZD2"
                    + s._slice(ba,
                    _trackingmode);
            String trackingFrame = trackingCommand
                    + _checksum(trackingCommand)
                    + BA.ObjectToString(Common.Chr(3))
                    + s._crlf;
            String trackingResponse = rutinas._frame(ba, trackingFrame, 1);
            if (s._compare(ba,
                    trackingResponse, "006") > 0) {
                _showmessage("Modo Tracking Impuesto...");
            }
            // The reflector type frame.
            String reflectorCommand = "ZBA"
                    + s._slice(ba,
                    myclaseet._tipo_reflector, 0, 2);
            String reflectorFrame = reflectorCommand
                    + _checksum(reflectorCommand)
                    + BA.ObjectToString(Common.Chr(3))
                    + s._crlf;
            String reflectorResponse = rutinas._frame(ba, reflectorFrame, 1);
            if (s._compare(ba,
                    reflectorResponse, "006") > 0) {
                _showmessage("Tipo_Reflector Impuesto...");
            }
            String prismCommand;
            // A non-negative constant needs an explicit plus sign
            if (ini._prismaconstant >= 0.0) {
                // A negative constant keeps the minus sign that its formatting gives.
                prismCommand = "ZP1+"
                        + s._slice(ba,
                        ini._prismaconstant,
                        0, 2);
            } else {
                prismCommand = "ZP1"
                        + s._slice(ba,
                        ini._prismaconstant,
                        0, 2);
            }
            String prismFrame = prismCommand
                    + _checksum(prismCommand)
                    + BA.ObjectToString(Common.Chr(3))
                    + s._crlf;
            String prismResponse = rutinas._frame(ba, prismFrame, 1);
            if (s._compare(ba,
                    prismResponse, "006") > 0) {
                _showmessage("Const.Prisma Impuesto...");
            }
        }
        // An empty message still runs the full fade, so the method blocks for about 820 ms before
        // returning.
        _showmessage("");
        return "";
    }

    // Sends the device back to its reference position, using the command set of the connected device type.
    public String _resetposition() throws Exception {
        // Model 8 sends nothing here, but the angles are still refreshed below.
        if (ini._instrumentmodel != 8) {
            if (ini._instrumentmodel == 1 && ini._modelversion <= 3) {
                // Model 1 up to version 3 sends two fixed commands.
                rutinas._inoutxt_exec(ba,
                        "T1A+000063" + BA.ObjectToString(Common.Chr(3)) + filestrings._cmd_terminator, 1);
                rutinas._inoutxt_exec(ba,
                        "T1B+000060" + BA.ObjectToString(Common.Chr(3)) + filestrings._cmd_terminator, 1);
            } else if (ini._instrumentmodel == 1 && ini._modelversion > 4 || ini._instrumentmodel == 5) {
                // Model 1 above version 4, or model 5, sends two acknowledged commands.
                rutinas._inoutxt_acknak(ba, "*R" + filestrings._cmd_terminator, 1, false, 1, "");
                rutinas._inoutxt_acknak(ba, "*ST1" + filestrings._cmd_terminator, 1, false, 1, "");
            } else if (ini._instrumentmodel == 3) {
                // Model 3 zeroes both values and sends them in the same command the arrow handlers
                // send with non-zero values.
                _prefy = 0.0;
                _prefx = 0.0;
                rutinas._inoutxt_exec(ba,
                        "%R1Q,6004,6004:" + BA.NumberToString(_prefx) + ","
                        + BA.NumberToString(_prefy) + filestrings._cmd_terminator, 1);
            } else if (ini._instrumentmodel >= 9) {
                // Model 9 and up sends one fixed command.
                rutinas._inoutxt_exec(ba,
                        "%R1Q,50041,162:1,0,1,2,0,1,1" + filestrings._cmd_terminator, 1);
            }
        }
        // Reads the angles, then clears the status.
        _refreshstatus();
        _setpositionlabel("");
        return "";
    }

    /**
     * Moves the instrument down one step.
     */
    public String _picture_bajar_click() throws Exception {
        // Model 8 reads V, adds the step and sends the new target.
        if (ini._instrumentmodel == 8) {
            // Read the current position and move it down by one step (three steps in fast mode).
            String s1 = rutinas._inoutxt_exec(ba, "RG,8" + BA.ObjectToString(Common.Chr(4)), 1);
            // A reply without "8=" keeps the stored vertical angle.
            if (filestrings._instr(ba, s1, "8=") > 0) {
                ini._vangle = filestrings._setqbfloat(ba, filestrings._mid(ba, s1, 3, 10));
            }
            // Fast mode triples the step.
            if (_radio_mlento.getChecked()) {
                ini._vangle += ini._anglestep;
            } else {
                ini._vangle += ini._anglestep * 3.0;
            }
            // Position wraps around at 400.
            if (ini._vangle > 400.0) {
                // Wraps past 400. Example: 399 plus a step of 2 gives 401, which becomes 1.
                ini._vangle -= 400.0;
            }
            // The second call waits for the move to finish.
            rutinas._inoutxt_progress(ba,
                    "PV,7=#" + BA.NumberToString(ini._vangle) + ":00" + BA.ObjectToString(Common.Chr(4)),
                    1, true, 5, "Bajando Cenital...");
            rutinas._inoutxt_progress(ba, "", 1, false, 5, "Bajando Cenital...");
            _refreshstatus();
        } else if (ini._instrumentmodel == 1 && ini._modelversion <= 3) {
            // Model 1 up to version 3 sends the prefix command and then a slow or fast move with
            // its checksum.
            rutinas._inoutxt_exec(ba,
                    "N078" + BA.ObjectToString(Common.Chr(3)) + filestrings._cmd_terminator, 1);
            if (_radio_mlento.getChecked()) {
                rutinas._inoutxt_exec(ba,
                        "T1A-080" + _checksum("T1A-080") + BA.ObjectToString(Common.Chr(3))
                        + filestrings._cmd_terminator, 1);
            } else {
                rutinas._inoutxt_exec(ba,
                        "T1A-127" + _checksum("T1A-127") + BA.ObjectToString(Common.Chr(3))
                        + filestrings._cmd_terminator, 1);
            }
        } else if (ini._instrumentmodel == 1 && ini._modelversion > 4 || ini._instrumentmodel == 5) {
            // Model 1 above version 4, or model 5, sends a jog command without waiting.
            if (_radio_mlento.getChecked()) {
                _setpositionlabel("Girando....");
                rutinas._inoutxt_acknak(ba, "*JH+00V+14," + filestrings._cmd_terminator, 0, false, 0, "");
            } else {
                _setpositionlabel("Girando....");
                rutinas._inoutxt_acknak(ba, "*JH+00V+16," + filestrings._cmd_terminator, 0, false, 0, "");
            }
        } else if (ini._instrumentmodel == 3) {
            // Model 3 sets the second value to 0.1 or 0.3 and keeps the first.
            if (_radio_mlento.getChecked()) {
                _prefy = 0.1;
                rutinas._inoutxt_exec(ba,
                        "%R1Q,6004,6004:" + BA.NumberToString(_prefx) + ","
                        + BA.NumberToString(_prefy) + filestrings._cmd_terminator, 1);
            } else {
                _prefy = 0.3;
                rutinas._inoutxt_exec(ba,
                        "%R1Q,6004,6004:" + BA.NumberToString(_prefx) + ","
                        + BA.NumberToString(_prefy) + filestrings._cmd_terminator, 1);
            }
        } else if (ini._instrumentmodel >= 9) {
            // Model 9 and up uses 10 or 20 as the speed field.
            if (_radio_mlento.getChecked()) {
                _setpositionlabel("Girando....");
                rutinas._inoutxt_exec(ba,
                        "%R1Q,50041,196:1,1,10,0,0,1,1" + filestrings._cmd_terminator, 0);
            } else {
                _setpositionlabel("Girando....");
                rutinas._inoutxt_exec(ba,
                        "%R1Q,50041,196:1,1,20,0,0,1,1" + filestrings._cmd_terminator, 0);
            }
        }
        return "";
    }

    /**
     * Moves the instrument right one step.
     */
    public String _picture_derecha_click() throws Exception {
        if (ini._instrumentmodel == 8) {
            // Read the current heading, step it by the slow or fast amount and send it back
            String _temp = rutinas.sendCommand(ba, "RG,7" + BA.ObjectToString(Common.Chr(4)), 1);
            if (s.indexOf(ba, _temp, "7=") > 0) {
                // A reply without "7=" keeps the stored horizontal angle.
                ini._hangle = s.ParseNumber(ba, s.Substring(ba, _temp, 3, 10));
            }
            if (_radio_mlento.getChecked()) {
                // A right move subtracts the step, three times the step in fast mode.
                ini._hangle -= ini._anglestep;
            } else {
                ini._hangle -= ini._anglestep * 3.0;
            }
            // Keep the heading within the 0..400 range
            if (ini._hangle < 0.0) {
                // Example: 1 minus a step of 2 gives −1, which becomes 399.
                ini._hangle += 400.0;
            }
            rutinas.sendCommandWithStatus(ba,
                    "PV,7=" + BA.NumberToString(ini._hangle) + ":00" + BA.ObjectToString(Common.Chr(4)),
                    1, true, 5, "Girando a la Derecha...");
            rutinas.sendCommandWithStatus(ba, "", 1, false, 5, "Girando a la Derecha...");
            _refreshstatus();
        } else if (ini._instrumentmodel == 1 && ini._modelversion <= 3) {
            // The slow and fast commands differ only in the speed digits.
            rutinas.sendCommand(ba, "N078" + BA.ObjectToString(Common.Chr(3)) + s.sfx, 1);
            if (_radio_mlento.getChecked()) {
                rutinas.sendCommand(ba,
                        "T1B-080" + _checksum("T1B-080") + BA.ObjectToString(Common.Chr(3)) + s.sfx, 1);
            } else {
                rutinas.sendCommand(ba,
                        "T1B-127" + _checksum("T1B-127") + BA.ObjectToString(Common.Chr(3)) + s.sfx, 1);
            }
        } else if ((ini._instrumentmodel == 1 && ini._modelversion > 4) || ini._instrumentmodel == 5) {
            if (_radio_mlento.getChecked()) {
                _formattext("Girando....");
                rutinas._inoutxt_acknak(ba, "*JH-14V+00," + s.sfx, 0, false, 0, "");
            } else {
                _formattext("Girando....");
                rutinas._inoutxt_acknak(ba, "*JH-16V+00," + s.sfx, 0, false, 0, "");
            }
        } else if (ini._instrumentmodel == 3) {
            if (_radio_mlento.getChecked()) {
                // Model 3 sends −0.1 or −0.3 as the first value, with _movey as the second.
                _movex = -0.1;
                rutinas.sendCommand(ba,
                        "%R1Q,6004,6004:" + BA.NumberToString(_movex) + "," + BA.NumberToString(_movey) + s.sfx, 1);
            } else {
                _movex = -0.3;
                rutinas.sendCommand(ba,
                        "%R1Q,6004,6004:" + BA.NumberToString(_movex) + "," + BA.NumberToString(_movey) + s.sfx, 1);
            }
        } else if (ini._instrumentmodel >= 9) {
            // Model 9 and up uses 15 or 30 as the speed field.
            if (_radio_mlento.getChecked()) {
                _formattext("Girando....");
                rutinas.sendCommand(ba, "%R1Q,50041,106:0,1,15,0,0,1,1" + s.sfx, 0);
            } else {
                _formattext("Girando....");
                rutinas.sendCommand(ba, "%R1Q,50041,106:0,1,30,0,0,1,1" + s.sfx, 0);
            }
        }
        return "";
    }

    /**
     * Moves the instrument left one step.
     */
    public String _picture_izquierda_click() throws Exception {
        if (ini._instrumentmodel == 8) {
            // Reads the current horizontal angle first, so the step is added to the instrument's
            // own value; if the reply lacks "7=", the previously stored ini._hangle is used.
            String s1 = rutinas._sendquery(ba, "RG,7" + BA.ObjectToString(Common.Chr(4)), 1);
            // The angle stays unchanged when the reply lacks "7=".
            if (s._instr(ba, s1, "7=") > 0) {
                ini._hangle = s._val(ba, s._mid(ba, s1, 3, 10));
            }
            if (_radio_mlento.getChecked()) {
                ini._hangle += ini._anglestep;
            } else {
                ini._hangle += ini._anglestep * 3.0;
            }
            // The angle wraps around at a full circle of 400
            if (ini._hangle > 400.0) {
                // The wrap is strictly above 400, so exactly 400 is kept.
                ini._hangle -= 400.0;
            }
            // The second call waits for the move to finish.
            rutinas._sendcommand(ba,
                    "PV,7="
                    + BA.NumberToString(ini._hangle)
                    + ":00" + BA.ObjectToString(Common.Chr(4)), 1, true, 5, "Girando a la Izquierda...");
            rutinas._sendcommand(ba, "", 1, false, 5, "Girando a la Izquierda...");
            _refreshstatus();
        } else if (ini._instrumentmodel == 1 && ini._modelversion <= 3) {
            // The prefix command precedes every move for this model.
            rutinas._sendquery(ba,
                    "N078" + BA.ObjectToString(Common.Chr(3))
                    + s._terminator,
                    1);
            if (_radio_mlento.getChecked()) {
                rutinas._sendquery(ba,
                        "T1B+080"
                        + _checksum("T1B+080")
                        + BA.ObjectToString(Common.Chr(3))
                        + s._terminator,
                        1);
            } else {
                rutinas._sendquery(ba,
                        "T1B+127"
                        + _checksum("T1B+127")
                        + BA.ObjectToString(Common.Chr(3))
                        + s._terminator,
                        1);
            }
        } else if (ini._instrumentmodel == 1 && ini._modelversion > 4 || ini._instrumentmodel == 5) {
            if (_radio_mlento.getChecked()) {
                _showstatus("Girando....");
                rutinas._inoutxt_acknak(ba,
                        "*JH+14V+00,"
                        + s._terminator,
                        0, false, 0, "");
            } else {
                _showstatus("Girando....");
                rutinas._inoutxt_acknak(ba,
                        "*JH+16V+00,"
                        + s._terminator,
                        0, false, 0, "");
            }
        } else if (ini._instrumentmodel == 3) {
            // Model 3 sends _turnstep and _turnoffset, a different pair from the other directions.
            // _turnoffset stays 0 unless something else sets it.
            if (_radio_mlento.getChecked()) {
                _turnstep = 0.1;
                rutinas._sendquery(ba,
                        "%R1Q,6004,6004:"
                        + BA.NumberToString(_turnstep)
                        + ","
                        + BA.NumberToString(_turnoffset)
                        + s._terminator,
                        1);
            } else {
                _turnstep = 0.3;
                rutinas._sendquery(ba,
                        "%R1Q,6004,6004:"
                        + BA.NumberToString(_turnstep)
                        + ","
                        + BA.NumberToString(_turnoffset)
                        + s._terminator,
                        1);
            }
        } else if (ini._instrumentmodel >= 9) {
            // Model 9 and up uses 15 or 30 as the speed field.
            if (_radio_mlento.getChecked()) {
                _showstatus("Girando....");
                rutinas._sendquery(ba,
                        "%R1Q,50041,210:0,0,15,0,0,1,1"
                        + s._terminator,
                        0);
            } else {
                _showstatus("Girando....");
                rutinas._sendquery(ba,
                        "%R1Q,50041,210:0,0,30,0,0,1,1"
                        + s._terminator,
                        0);
            }
        }
        return "";
    }

	/**
	 * Moves the instrument up one step; the reverse of _picture_bajar_click.
	 */
	public String _picture_subir_click() throws Exception{
String _comando = "";
if (ini._instrumentmodel==8) { 
// Model 8 reads V first.
_comando = "RG,8"+BA.ObjectToString(Common.Chr((byte)(4)));
_comando = rutinas.sendCommand(ba,_comando,(int) (1));
if (s.indexOf(ba,_comando,"8=")>0) { 
ini._vangle = s.parseDouble(ba,s.substring(ba,_comando,(int) (3),(int) (10)));
 };
// An up move subtracts the step, or three steps in fast mode.
if (_radio_mlento.getChecked()==anywheresoftware.b4a.keywords.Common.True) { 
ini._vangle = ini._vangle-ini._anglestep;
 }else {
ini._vangle = ini._vangle-ini._anglestep*3;
 };
if (ini._vangle<0.0) { 
// Example: 1 minus 2 gives −1, which becomes 399.
ini._vangle = ini._vangle+400;};
rutinas.sendCommandWait(ba,"PV,7=#"+BA.NumberToString(ini._vangle)+":00"+BA.ObjectToString(Common.Chr((byte)(4))),(int) (1),anywheresoftware.b4a.keywords.Common.True,(int) (5),"Subiendo Cenital...");
rutinas.sendCommandWait(ba,"",(int) (1),anywheresoftware.b4a.keywords.Common.False,(int) (5),"Subiendo Cenital...");
_refreshstatus();
 }else if(ini._instrumentmodel==1 && ini._modelversion<=3) { 
rutinas.sendCommand(ba,"N078"+BA.ObjectToString(Common.Chr((byte)(3)))+s.terminator,(int) (1));
if (_radio_mlento.getChecked()) { 
// Slow and fast commands differ only in the speed digits.
rutinas.sendCommand(ba,"T1A+080"+_checksum("T1A+080")+BA.ObjectToString(Common.Chr((byte)(3)))+s.terminator,(int) (1));
 }else {
rutinas.sendCommand(ba,"T1A+127"+_checksum("T1A+127")+BA.ObjectToString(Common.Chr((byte)(3)))+s.terminator,(int) (1));
 };
 }else if(ini._instrumentmodel==1 && ini._modelversion>4 || ini._instrumentmodel==5) { 
if (_radio_mlento.getChecked()) { 
_setstatetext("Girando....");
rutinas._inoutxt_acknak(ba,"*JH+00V-14,"+s.terminator,(int) (0),anywheresoftware.b4a.keywords.Common.False,(int) (0),"");
 }else {
_setstatetext("Girando....");
rutinas._inoutxt_acknak(ba,"*JH+00V-16,"+s.terminator,(int) (0),anywheresoftware.b4a.keywords.Common.False,(int) (0),"");
 };
 }else if(ini._instrumentmodel==3) { 
// Model 3 puts the step, −0.1 or −0.3, in the second value and _tilt in the first.
if (_radio_mlento.getChecked()) { 
_stepsize = -0.1;
// _tilt keeps whatever value it holds, 0 after _class_globals.
rutinas.sendCommand(ba,"%R1Q,6004,6004:"+BA.NumberToString(_tilt)+","+BA.NumberToString(_stepsize)+s.terminator,(int) (1));
 }else {
_stepsize = -0.3;
rutinas.sendCommand(ba,"%R1Q,6004,6004:"+BA.NumberToString(_tilt)+","+BA.NumberToString(_stepsize)+s.terminator,(int) (1));
 };
 }else if(ini._instrumentmodel>=9) { 
if (_radio_mlento.getChecked()) { 
_setstatetext("Girando....");
rutinas.sendCommand(ba,"%R1Q,50041,180:1,0,10,0,0,1,1"+s.terminator,(int) (0));
 }else {
_setstatetext("Girando....");
rutinas.sendCommand(ba,"%R1Q,50041,180:1,0,20,0,0,1,1"+s.terminator,(int) (0));
 };
 };
return "";
}
/**
 * Turns to an absolute horizontal angle with the given vertical value through an acknowledged
 * command, waits, sends *R and refreshes the angles.
 */
public String _moveto(double _val,double _step) throws Exception{
String _strhea1 = "";
String _data = "";
double _fullcircle = 0;
// wrap the target angle into one full turn (400 or 360 units)
if (ini.angleUnit==0) { 
// A full turn is 400 when ini.angleUnit is 0, otherwise 360. Only one turn is added or removed, so
// 410 becomes 10, −5 becomes 395, and 900 becomes 500.
_fullcircle = 400;
if (_val>_fullcircle) { 
_val = _val-_fullcircle;}
else if(_val<0) { 
_val = _val+_fullcircle;};
 }else {
_fullcircle = 360;
if (_val>_fullcircle) { 
_val = _val-_fullcircle;}
else if(_val<0) { 
_val = _val+_fullcircle;};
 };
_data = "";
// The step is scaled by 10000, prefixed with zeros and cut to seven characters by s.leftPad.
_data = s.formatNumber(ba,_step*10000,(int) (0),(int) (25));
_data = "000"+_data;
_data = s.leftPad(ba,_data,(long) (7));
_strhea1 = "";
// The target is scaled the same way.
_strhea1 = s.formatNumber(ba,_val*10000,(int) (0),(int) (25));
_strhea1 = "000"+_strhea1;
_strhea1 = s.leftPad(ba,_strhea1,(long) (7));
// The target follows HA and the step follows VA, then the checksum and terminator are appended.
_data = "*DHA"+_strhea1+"VA"+_data;
_data = _data+_checksum(_data)+s.terminator;
// Pending input is cleared so the acknowledgement read belongs to this command.
rutinas.clearBuffer(ba);
rutinas._inoutxt_acknak(ba,_data,(int) (1),anywheresoftware.b4a.keywords.Common.True,(int) (1),"Girando..");
// Slow mode waits 500 ms and fast mode 1500 ms before *R is sent.
if (_radio_mlento.getChecked()) { 
rutinas.pause(ba,(long) (500));
 }else {
rutinas.pause(ba,(long) (1500));
 };
// The reply to *R is not examined.
rutinas.sendCommand(ba,"*R"+s.terminator,(int) (1));
_refreshstatus();
return "";
}
/**
 * Computes the two-character checksum appended to the commands of the model 1 family.
 */
public String _checksum(String _varstring1) throws Exception{
int _i = 0;
double _total = 0;
String _hex2 = "";
_i = 0;
_total = 0;
_hex2 = "";
// sum of the character codes, returned as two hex digits
{
final int step3 = 1;
// Characters are read at positions 1 to the length, so an empty string gives a total of 0.
final int limit3 = s.length(ba,_varstring1);
_i = 1 ;
for (;_i <= limit3 ;_i = _i + step3 ) {
// Example: "T30" sums to 84 + 51 + 48 = 183, which is B7 in hexadecimal.
_total = _total+Common.Asc(BA.ObjectToChar(s.substring(ba,_varstring1,_i,(int) (1))));
 }
};
// The total is cast to int before its hexadecimal text is made.
_hex2 = s.toHexString(ba,(int) (_total));
return s.substring(ba,_hex2,(int) (2),(int) (2));
}
/**
 * Shows a text-input dialog and returns the typed text, or _defaulttext when it is not accepted.
 */
public String  _showinputdialog(String _defaulttext,int _hintint,String _title,String _hint) throws Exception{
InputDialog _inputd = null;
int _r = 0;
_inputd = new InputDialog();
_inputd.setInput(_defaulttext);
// Hints 0 to 4 set the input type; other values keep the dialog's default.
switch (_hintint) {
case 0: {
_inputd.setInputType(0);
 break; }
case 1: {
_inputd.setInputType(1);
 break; }
case 2: {
_inputd.setInputType(12290);
 break; }
case 3: {
_inputd.setInputType(2);
 break; }
case 4: {
_inputd.setInputType(3);
 break; }
}
;
_r = 0;
// The call blocks until the dialog closes; no icon is shown.
_r = _inputd.Show(_hint,_title,"Aceptar","Cancelar","",ba,(Bitmap)(anywheresoftware.b4a.keywords.Common.Null));
// Only the positive button returns the typed text, so cancelling cannot be told apart from
// accepting the unchanged default.
switch (_r) {
case DialogResponse.POSITIVE: {
return _inputd.getInput(); }
default: {
return _defaulttext; }
}
}
	// Stops the timer at the first active combo box whose selection differs from its expected answer
	// and stores that box's number, negated, as the error code.
	public String _timer1_tick() throws Exception{
// Example: row 3 added by addChoice(2, ..., true, ...) expects entry 2. When the user picks the
// third entry, 3 differs from 2, the timer stops and the dialog returns −3.
if (_active[(int) (1)] && _combobox1.getSelectedIndex()+1!=_answers[(int) (1)]) { 
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.False);
// Only the first mismatching row in order from 1 is reported; the timer then stays off.
_buttonpressed = (int) (-1);
 }else if(_active[(int) (2)] && _combobox2.getSelectedIndex()+1!=_answers[(int) (2)]) { 
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_buttonpressed = (int) (-2);
 }else if(_active[(int) (3)] && _combobox3.getSelectedIndex()+1!=_answers[(int) (3)]) { 
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_buttonpressed = (int) (-3);
 }else if(_active[(int) (4)] && _combobox4.getSelectedIndex()+1!=_answers[(int) (4)]) { 
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_buttonpressed = (int) (-4);
 }else if(_active[(int) (5)] && _combobox5.getSelectedIndex()+1!=_answers[(int) (5)]) { 
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_buttonpressed = (int) (-5);
 }else if(_active[(int) (6)] && _combobox6.getSelectedIndex()+1!=_answers[(int) (6)]) { 
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_buttonpressed = (int) (-6);
 }else if(_active[(int) (7)] && _combobox7.getSelectedIndex()+1!=_answers[(int) (7)]) { 
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_buttonpressed = (int) (-7);
 }else if(_active[(int) (8)] && _combobox8.getSelectedIndex()+1!=_answers[(int) (8)]) { 
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_buttonpressed = (int) (-8);
 }else if(_active[(int) (9)] && _combobox9.getSelectedIndex()+1!=_answers[(int) (9)]) { 
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_buttonpressed = (int) (-9);
 }else if(_active[(int) (10)] && _combobox10.getSelectedIndex()+1!=_answers[(int) (10)]) { 
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_buttonpressed = (int) (-10);
 };
return "";
}
/**
 * Sets the title text that getCaption shows at the next showing.
 */
public String  _settitle(String _titulo) throws Exception{
_stitulo = _titulo;
return "";
}
/**
 * Shows row _index's caption in a label of its own, created on first use and laid over
 * _label<_index>.
 */
public String  setLabel(int _index,int _format) throws Exception{
// Slot 0 is null, so _index must be 1 to 10.
anywheresoftware.b4a.objects.LabelWrapper[] _lbls = new anywheresoftware.b4a.objects.LabelWrapper[] {null,_label1,_label2,_label3,_label4,_label5,_label6,_label7,_label8,_label9,_label10};
// The caption shows in a label of the row's own, laid over _label<i> with its place and look
// (showDialog hides _label2 to _label6); _label<i> keeps the text too.
_lbls[_index].setText(BA.ObjectToCharSequence(_labeltexts[_index]));
// The caption overlay is created once per row and added to _paneldlg at zero size.
if (_rowcaptions[_index]==null) {
_rowcaptions[_index] = new LabelWrapper();
_rowcaptions[_index].Initialize(ba,"");
_paneldlg.AddView((android.view.View)(_rowcaptions[_index].getObject()),0,0,0,0);
_rowcaptions[_index].getObject().setTextColor(_lbls[_index].getObject().getTextColors());
// Colour and text size are copied only when the overlay is created. The size is set in pixels, so
// the copied value is not rescaled.
_rowcaptions[_index].getObject().setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX,_lbls[_index].getObject().getTextSize());
}
// Position, size and gravity are copied on every call. This picks up changes made before showing,
// such as _msgbox's taller _label1.
_rowcaptions[_index].getObject().setLayoutParams(new anywheresoftware.b4a.BALayout.LayoutParams(_lbls[_index].getLeft(),_lbls[_index].getTop(),_lbls[_index].getWidth(),_lbls[_index].getHeight()));
_rowcaptions[_index].getObject().setGravity(_lbls[_index].getObject().getGravity());
// Brought to the front so it draws over the plain label.
_rowcaptions[_index].BringToFront();
_rowcaptions[_index].setVisible(Common.True);
_rowcaptions[_index].setText(BA.ObjectToCharSequence(_labeltexts[_index]));
return "";
}
/**
 * Every status wrapper ends here, so status text and the bar share the busy panel.
 */
public String  _showstatus(String _texto) throws Exception{
return _progress(_texto);
}
/**
 * Further names that forward to _showstatus.
 */
public String  _setstatus(String _texto) throws Exception{
return _showstatus(_texto);
}
public String  _setstatetext(String _texto) throws Exception{
return _showstatus(_texto);
}
public String  _setpositionlabel(String _texto) throws Exception{
return _showstatus(_texto);
}
public String  _formattext(String _texto) throws Exception{
return _showstatus(_texto);
}
/**
 * Adds a label or menu row through _additem.
 */
public String  _addlabel(String _caption,String _detail,int _format) throws Exception{
return _additem(_caption,_detail,_format);
}
/**
 * Forwards to addChoice.
 */
public String  _addchoice(int _length,String _label,String _itemselect,boolean _upperreturn,int _checkfield) throws Exception{
return addChoice(_length,_label,_itemselect,_upperreturn,_checkfield);
}
/**
 * Shows the dialog through showDialog.
 */
public int  _show() throws Exception{
return showDialog();
}
// other spellings callers use for the members above
public String AddButton(String _caption,String _detail,int _format) throws Exception{
return _additem(_caption,_detail,_format);
}
/**
 * The double length is cast to int, so 2.9 becomes default entry 2.
 */
public String AddChoice(double _length,String _label,String _itemselect,boolean _upperreturn,int _checkfield) throws Exception{
return addChoice((int) (_length),_label,_itemselect,_upperreturn,_checkfield);
}
public String AddCombo(double _length,String _label,String _itemselect,boolean _upperreturn,int _checkfield) throws Exception{
return addChoice((int) (_length),_label,_itemselect,_upperreturn,_checkfield);
}
public String AddEditText(String _name,String _label,int _length) throws Exception{
return addEdit(_name,_label,_length);
}
public String AddField(String _caption,String _detail,int _format) throws Exception{
return _additem(_caption,_detail,_format);
}
public String AddHeader(String _texto) throws Exception{
return _settitle(_texto);
}
/**
 * Despite its name, it adds a choice row.
 */
public String AddLabel(double _length,String _label,String _itemselect,boolean _upperreturn,int _checkfield) throws Exception{
return addChoice((int) (_length),_label,_itemselect,_upperreturn,_checkfield);
}
public String AddLine(String _caption,String _detail,int _format) throws Exception{
return _additem(_caption,_detail,_format);
}
public String AddNumber(double _number,String _label,double _min,double _max,int _digits) throws Exception{
return addFloat(_number,_label,_min,_max,_digits);
}
public String AddNumberField(double _number,String _label,double _min,double _max,int _digits) throws Exception{
return addFloat(_number,_label,_min,_max,_digits);
}
public String AddNumberInput(double _number,String _label,double _min,double _max,int _digits) throws Exception{
return addFloat(_number,_label,_min,_max,_digits);
}
public String AddNumbers(double _number,String _label,double _min,double _max,int _digits) throws Exception{
return addFloat(_number,_label,_min,_max,_digits);
}
public String AddNumericField(double _number,String _label,double _min,double _max,int _digits) throws Exception{
return addFloat(_number,_label,_min,_max,_digits);
}
public String AddOption(double _length,String _label,String _itemselect,boolean _upperreturn,int _checkfield) throws Exception{
return addChoice((int) (_length),_label,_itemselect,_upperreturn,_checkfield);
}
/**
 * This overload adds a label or menu row, while the numeric overload above adds a choice row.
 */
public String AddOption(String _caption,String _detail,int _format) throws Exception{
return _additem(_caption,_detail,_format);
}
public String AddRow(String _caption,String _detail,int _format) throws Exception{
return _additem(_caption,_detail,_format);
}
public String AddSelector(double _length,String _label,String _itemselect,boolean _upperreturn,int _checkfield) throws Exception{
return addChoice((int) (_length),_label,_itemselect,_upperreturn,_checkfield);
}
public String AddTextField(String _name,String _label,int _length) throws Exception{
return addEdit(_name,_label,_length);
}
public String AddTitle(String _texto) throws Exception{
return _settitle(_texto);
}
/**
 * Blocks until the dialog closes and returns showDialog's result.
 */
public int Confirm() throws Exception{
return showDialog();
}
public int GetResult() throws Exception{
return showDialog();
}
public String Log(String _texto) throws Exception{
return _showstatus(_texto);
}
public int Select() throws Exception{
return showDialog();
}
public String SetGraphRange(double _number,String _label,double _min,double _max,int _digits) throws Exception{
return addFloat(_number,_label,_min,_max,_digits);
}
public String SetLabel(String _texto) throws Exception{
return _settitle(_texto);
}
public String SetPanel(String _texto) throws Exception{
return _settitle(_texto);
}
public String SetStatus(String _texto) throws Exception{
return _showstatus(_texto);
}
public String SetTitle(String _texto) throws Exception{
return _settitle(_texto);
}
public int Show() throws Exception{
return showDialog();
}
public String ShowChoice(double _length,String _label,String _itemselect,boolean _upperreturn,int _checkfield) throws Exception{
return addChoice((int) (_length),_label,_itemselect,_upperreturn,_checkfield);
}
public int ShowDialog() throws Exception{
return showDialog();
}
/**
 * The six-argument overload asks a question and returns a DialogResponse code.
 */
public int ShowDialog(String _message,String _title,String _positive,String _cancel,String _negative,anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _icon) throws Exception{
return _msgbox2(_message,_title,_positive,_cancel,_negative,_icon);
}
/**
 * Returns 0 whichever way the message is closed.
 */
public int ShowInfo(String _message,String _title) throws Exception{
return _msgbox(_message,_title);
}
public String ShowMessage(String _texto) throws Exception{
return _showmessage(_texto);
}
public String ShowProgress(String _texto) throws Exception{
return _showstatus(_texto);
}
public String ShowPrompt(String _texto) throws Exception{
return _settitle(_texto);
}
public String ShowStatus(String _texto) throws Exception{
return _showstatus(_texto);
}
public String ShowTitle(String _texto) throws Exception{
return _settitle(_texto);
}
public int WaitChoice() throws Exception{
return showDialog();
}
public String _addButton(String _caption,String _detail,int _format) throws Exception{
return _additem(_caption,_detail,_format);
}
public String _addCombo(double _length,String _label,String _itemselect,boolean _upperreturn,int _checkfield) throws Exception{
return addChoice((int) (_length),_label,_itemselect,_upperreturn,_checkfield);
}
public String _addNumber(double _number,String _label,double _min,double _max,int _digits) throws Exception{
return addFloat(_number,_label,_min,_max,_digits);
}
// A header line: shown as the title, so the entries that follow are numbered from 1.
public String _add_line(String _texto) throws Exception{
return _settitle(_texto);
}
public String _add_number(double _number,String _label,double _min,double _max,int _digits) throws Exception{
return addFloat(_number,_label,_min,_max,_digits);
}
public String _add_option(String _caption,String _detail,int _format) throws Exception{
return _additem(_caption,_detail,_format);
}
public String _add_text(String _name,String _label,int _length) throws Exception{
return addEdit(_name,_label,_length);
}
public String _addbutton(String _caption,String _detail,int _format) throws Exception{
return _additem(_caption,_detail,_format);
}
/**
 * Sets the three button captions and codes.
 */
public String _addbuttons(String _t1,int _r1,String _t2,int _r2,String _t3,int _r3) throws Exception{
return _setrowtext(_t1,_r1,_t2,_r2,_t3,_r3);
}
public String _addcheck(boolean _valor,String _texto,int _flags,boolean _fixed_view) throws Exception{
return _addcheckbox(_valor,_texto,_flags,_fixed_view);
}
public String _addcombo(double _length,String _label,String _itemselect,boolean _upperreturn,int _checkfield) throws Exception{
return addChoice((int) (_length),_label,_itemselect,_upperreturn,_checkfield);
}
public String _addfilefield(String _caption,String _detail,int _format) throws Exception{
return _additem(_caption,_detail,_format);
}
public String _addinput(String _name,String _label,int _length) throws Exception{
return addEdit(_name,_label,_length);
}
public String _addline(String _caption,String _detail,int _format) throws Exception{
return _additem(_caption,_detail,_format);
}
public String _addlista(double _length,String _label,String _itemselect,boolean _upperreturn,int _checkfield) throws Exception{
return addChoice((int) (_length),_label,_itemselect,_upperreturn,_checkfield);
}
public String _addmenuitem(String _caption,String _detail,int _format) throws Exception{
return _additem(_caption,_detail,_format);
}
public String _addnumber(double _number,String _label,double _min,double _max,int _digits) throws Exception{
return addFloat(_number,_label,_min,_max,_digits);
}
public String _addnumberfield(double _number,String _label,double _min,double _max,int _digits) throws Exception{
return addFloat(_number,_label,_min,_max,_digits);
}
public String _addnumero(double _number,String _label,double _min,double _max,int _digits) throws Exception{
return addFloat(_number,_label,_min,_max,_digits);
}
public String _addoption(String _caption,String _detail,int _format) throws Exception{
return _additem(_caption,_detail,_format);
}
public String _addspinner(double _length,String _label,String _itemselect,boolean _upperreturn,int _checkfield) throws Exception{
return addChoice((int) (_length),_label,_itemselect,_upperreturn,_checkfield);
}
public String _addtextfield(String _name,String _label,int _length) throws Exception{
return addEdit(_name,_label,_length);
}
public String _addvaluefield(String _name,String _label,int _length) throws Exception{
return addEdit(_name,_label,_length);
}
public String _agregar_botones(String _t1,int _r1,String _t2,int _r2,String _t3,int _r3) throws Exception{
return _setrowtext(_t1,_r1,_t2,_r2,_t3,_r3);
}
public String _agregar_opcion(String _caption,String _detail,int _format) throws Exception{
return _additem(_caption,_detail,_format);
}
public String _agregar_valor(double _number,String _label,double _min,double _max,int _digits) throws Exception{
return addFloat(_number,_label,_min,_max,_digits);
}
public String _agregarlista(double _length,String _label,String _itemselect,boolean _upperreturn,int _checkfield) throws Exception{
return addChoice((int) (_length),_label,_itemselect,_upperreturn,_checkfield);
}
public String _agregaropcion(String _caption,String _detail,int _format) throws Exception{
return _additem(_caption,_detail,_format);
}
public String _anadir_boton(String _caption,String _detail,int _format) throws Exception{
return _additem(_caption,_detail,_format);
}
public String _anadir_campo(String _name,String _label,int _length) throws Exception{
return addEdit(_name,_label,_length);
}
public String _anadir_etiqueta(String _caption,String _detail,int _format) throws Exception{
return _additem(_caption,_detail,_format);
}
public String _anadir_lista(double _length,String _label,String _itemselect,boolean _upperreturn,int _checkfield) throws Exception{
return addChoice((int) (_length),_label,_itemselect,_upperreturn,_checkfield);
}
public String _anadir_texto(String _texto) throws Exception{
return _settitle(_texto);
}
public String _aviso(String _texto) throws Exception{
return _showmessage(_texto);
}
public String _botones(String _t1,int _r1,String _t2,int _r2,String _t3,int _r3) throws Exception{
return _setrowtext(_t1,_r1,_t2,_r2,_t3,_r3);
}
/**
 * Hides the extended-information panel.
 */
public String _cerrar() throws Exception{
return hideExtInfo();
}
public String _clsprogressbar_show(String _texto) throws Exception{
return _showstatus(_texto);
}
public int _getresult() throws Exception{
return showDialog();
}
public int _getselection() throws Exception{
return showDialog();
}
public String _init(String _texto) throws Exception{
return _settitle(_texto);
}
public String _inititm(double _number,String _label,double _min,double _max,int _digits) throws Exception{
return addFloat(_number,_label,_min,_max,_digits);
}
public String _mensaje(String _texto) throws Exception{
return _showmessage(_texto);
}
public int _mostrar() throws Exception{
return showDialog();
}
public String _mostrar_campo(String _name,String _label,int _length) throws Exception{
return addEdit(_name,_label,_length);
}
/**
 * Returns 0 in every case.
 */
public int _mostrar_mensaje(String _message,String _title) throws Exception{
return _msgbox(_message,_title);
}
public int _mostrar_menu() throws Exception{
return showDialog();
}
public String _mostrar_texto(String _texto) throws Exception{
return _showmessage(_texto);
}
public String _mostrarmensaje(String _texto) throws Exception{
return _showmessage(_texto);
}
public String _mostrarmsg(String _texto) throws Exception{
return _showstatus(_texto);
}
public String _poner_titulo(String _texto) throws Exception{
return _settitle(_texto);
}
public String _prompt(double _number,String _label,double _min,double _max,int _digits) throws Exception{
return addFloat(_number,_label,_min,_max,_digits);
}
public String _prompttext(String _name,String _label,int _length) throws Exception{
return addEdit(_name,_label,_length);
}
public String _setStatus(String _texto) throws Exception{
return _showstatus(_texto);
}
public String _setTitle(String _texto) throws Exception{
return _settitle(_texto);
}
public String _set_message(String _texto) throws Exception{
return _showmessage(_texto);
}
public String _set_titulo(String _texto) throws Exception{
return _settitle(_texto);
}
public String _setbotones(String _t1,int _r1,String _t2,int _r2,String _t3,int _r3) throws Exception{
return _setrowtext(_t1,_r1,_t2,_r2,_t3,_r3);
}
public String _setbuttons(String _t1,int _r1,String _t2,int _r2,String _t3,int _r3) throws Exception{
return _setrowtext(_t1,_r1,_t2,_r2,_t3,_r3);
}
public String _setestado(String _texto) throws Exception{
return _showstatus(_texto);
}
public String _setmensaje(String _texto) throws Exception{
return _showmessage(_texto);
}
public String _setmessage(String _texto) throws Exception{
return _showmessage(_texto);
}
public String _setmystatus(String _texto) throws Exception{
return _showstatus(_texto);
}
public String _setprogress(String _texto) throws Exception{
return _showstatus(_texto);
}
public String _settext(String _texto) throws Exception{
return _showstatus(_texto);
}
public String _settitulo(String _texto) throws Exception{
return _settitle(_texto);
}
public String _showMessage(String _texto) throws Exception{
return _showmessage(_texto);
}
public String _showStatus(String _texto) throws Exception{
return _showstatus(_texto);
}
public String _show_status(String _texto) throws Exception{
return _showstatus(_texto);
}
public String _showbuttons(String _t1,int _r1,String _t2,int _r2,String _t3,int _r3) throws Exception{
return _setrowtext(_t1,_r1,_t2,_r2,_t3,_r3);
}
public String _showchoice(double _length,String _label,String _itemselect,boolean _upperreturn,int _checkfield) throws Exception{
return addChoice((int) (_length),_label,_itemselect,_upperreturn,_checkfield);
}
/**
 * Returns 0 in every case, not a confirmation.
 */
public int _showconfirm(String _message,String _title) throws Exception{
return _msgbox(_message,_title);
}
// The current choice is shown as the dialog's title, so the items keep their numbers.
public String _showcurrent(String _texto) throws Exception{
return _settitle(_texto);
}
public int _showdialog() throws Exception{
return showDialog();
}
public String _showlistdialog(double _length,String _label,String _itemselect,boolean _upperreturn,int _checkfield) throws Exception{
return addChoice((int) (_length),_label,_itemselect,_upperreturn,_checkfield);
}
public String _showoptiondialog(double _length,String _label,String _itemselect,boolean _upperreturn,int _checkfield) throws Exception{
return addChoice((int) (_length),_label,_itemselect,_upperreturn,_checkfield);
}
public String _showprogress(String _texto) throws Exception{
return _showstatus(_texto);
}
public String _showtitle(String _texto) throws Exception{
return _settitle(_texto);
}
public String _status(String _texto) throws Exception{
return _showstatus(_texto);
}
public String _titulo(String _texto) throws Exception{
return _settitle(_texto);
}
public String addButton(String _caption,String _detail,int _format) throws Exception{
return _additem(_caption,_detail,_format);
}
public String addButtons(String _t1,int _r1,String _t2,int _r2,String _t3,int _r3) throws Exception{
return _setrowtext(_t1,_r1,_t2,_r2,_t3,_r3);
}
public String addCheck(boolean _valor,String _texto,int _flags,boolean _fixed_view) throws Exception{
return _addcheckbox(_valor,_texto,_flags,_fixed_view);
}
public String addCheckBox(boolean _valor,String _texto,int _flags,boolean _fixed_view) throws Exception{
return _addcheckbox(_valor,_texto,_flags,_fixed_view);
}
public String addCheckbox(boolean _valor,String _texto,int _flags,boolean _fixed_view) throws Exception{
return _addcheckbox(_valor,_texto,_flags,_fixed_view);
}
public String addChoiceField(double _length,String _label,String _itemselect,boolean _upperreturn,int _checkfield) throws Exception{
return addChoice((int) (_length),_label,_itemselect,_upperreturn,_checkfield);
}
public String addChoiceInput(double _length,String _label,String _itemselect,boolean _upperreturn,int _checkfield) throws Exception{
return addChoice((int) (_length),_label,_itemselect,_upperreturn,_checkfield);
}
public String addChoices(String _t1,int _r1,String _t2,int _r2,String _t3,int _r3) throws Exception{
return _setrowtext(_t1,_r1,_t2,_r2,_t3,_r3);
}
public String addColorToggle(boolean _valor,String _texto,int _flags,boolean _fixed_view) throws Exception{
return _addcheckbox(_valor,_texto,_flags,_fixed_view);
}
public String addCombo(double _length,String _label,String _itemselect,boolean _upperreturn,int _checkfield) throws Exception{
return addChoice((int) (_length),_label,_itemselect,_upperreturn,_checkfield);
}
public String addDouble(double _number,String _label,double _min,double _max,int _digits) throws Exception{
return addFloat(_number,_label,_min,_max,_digits);
}
public String addEntry(String _caption,String _detail,int _format) throws Exception{
return _additem(_caption,_detail,_format);
}
public String addField(double _length,String _label,String _itemselect,boolean _upperreturn,int _checkfield) throws Exception{
return addChoice((int) (_length),_label,_itemselect,_upperreturn,_checkfield);
}
public String addField(double _number,String _label,double _min,double _max,int _digits) throws Exception{
return addFloat(_number,_label,_min,_max,_digits);
}
public String addField(String _caption,String _detail,int _format) throws Exception{
return _additem(_caption,_detail,_format);
}
public String addFilter(String _caption,String _detail,int _format) throws Exception{
return _additem(_caption,_detail,_format);
}
public String addHeader(String _texto) throws Exception{
return _settitle(_texto);
}
public String addInput(double _number,String _label,double _min,double _max,int _digits) throws Exception{
return addFloat(_number,_label,_min,_max,_digits);
}
public String addInput(String _name,String _label,int _length) throws Exception{
return addEdit(_name,_label,_length);
}
public String addItem(double _length,String _label,String _itemselect,boolean _upperreturn,int _checkfield) throws Exception{
return addChoice((int) (_length),_label,_itemselect,_upperreturn,_checkfield);
}
public String addItem(double _number,String _label,double _min,double _max,int _digits) throws Exception{
return addFloat(_number,_label,_min,_max,_digits);
}
public String addItem(String _caption,String _detail,int _format) throws Exception{
return _additem(_caption,_detail,_format);
}
public String addLabel(String _texto) throws Exception{
return _settitle(_texto);
}
public String addLabel(String _caption,String _detail,int _format) throws Exception{
return _additem(_caption,_detail,_format);
}
public String addLabelField(String _caption,String _detail,int _format) throws Exception{
return _additem(_caption,_detail,_format);
}
public String addLine(double _number,String _label,double _min,double _max,int _digits) throws Exception{
return addFloat(_number,_label,_min,_max,_digits);
}
public String addLine(String _caption,String _detail,int _format) throws Exception{
return _additem(_caption,_detail,_format);
}
public String addList(double _length,String _label,String _itemselect,boolean _upperreturn,int _checkfield) throws Exception{
return addChoice((int) (_length),_label,_itemselect,_upperreturn,_checkfield);
}
public String addListField(double _length,String _label,String _itemselect,boolean _upperreturn,int _checkfield) throws Exception{
return addChoice((int) (_length),_label,_itemselect,_upperreturn,_checkfield);
}
public String addListInput(double _length,String _label,String _itemselect,boolean _upperreturn,int _checkfield) throws Exception{
return addChoice((int) (_length),_label,_itemselect,_upperreturn,_checkfield);
}
public String addListOption(double _length,String _label,String _itemselect,boolean _upperreturn,int _checkfield) throws Exception{
return addChoice((int) (_length),_label,_itemselect,_upperreturn,_checkfield);
}
public String addListPicker(double _length,String _label,String _itemselect,boolean _upperreturn,int _checkfield) throws Exception{
return addChoice((int) (_length),_label,_itemselect,_upperreturn,_checkfield);
}
public String addLog(String _texto) throws Exception{
return _showstatus(_texto);
}
public String addMenuItem(String _caption,String _detail,int _format) throws Exception{
return _additem(_caption,_detail,_format);
}
public String addMessage(String _caption,String _detail,int _format) throws Exception{
return _additem(_caption,_detail,_format);
}
public String addNote(String _caption,String _detail,int _format) throws Exception{
return _additem(_caption,_detail,_format);
}
public String addNumber(double _number,String _label,double _min,double _max,int _digits) throws Exception{
return addFloat(_number,_label,_min,_max,_digits);
}
public String addNumber(String _name,String _label,int _length) throws Exception{
return addEdit(_name,_label,_length);
}
public String addNumber2(double _number,String _label,double _min,double _max,int _digits) throws Exception{
return addFloat(_number,_label,_min,_max,_digits);
}
public String addNumberField(double _number,String _label,double _min,double _max,int _digits) throws Exception{
return addFloat(_number,_label,_min,_max,_digits);
}
public String addNumberInput(double _number,String _label,double _min,double _max,int _digits) throws Exception{
return addFloat(_number,_label,_min,_max,_digits);
}
public String addOption(double _length,String _label,String _itemselect,boolean _upperreturn,int _checkfield) throws Exception{
return addChoice((int) (_length),_label,_itemselect,_upperreturn,_checkfield);
}
public String addOption(String _caption,String _detail,int _format) throws Exception{
return _additem(_caption,_detail,_format);
}
public String addOptionField(double _length,String _label,String _itemselect,boolean _upperreturn,int _checkfield) throws Exception{
return addChoice((int) (_length),_label,_itemselect,_upperreturn,_checkfield);
}
public String addRadio(boolean _checked,String _text,int _format,boolean _enabled) throws Exception{
return _addradiobutton(_checked,_text,_format,_enabled);
}
public String addRadioList(double _length,String _label,String _itemselect,boolean _upperreturn,int _checkfield) throws Exception{
return addChoice((int) (_length),_label,_itemselect,_upperreturn,_checkfield);
}
public String addRow(String _caption,String _detail,int _format) throws Exception{
return _additem(_caption,_detail,_format);
}
public String addSelectList(double _length,String _label,String _itemselect,boolean _upperreturn,int _checkfield) throws Exception{
return addChoice((int) (_length),_label,_itemselect,_upperreturn,_checkfield);
}
public String addSelector(double _length,String _label,String _itemselect,boolean _upperreturn,int _checkfield) throws Exception{
return addChoice((int) (_length),_label,_itemselect,_upperreturn,_checkfield);
}
public String addSpinner(double _length,String _label,String _itemselect,boolean _upperreturn,int _checkfield) throws Exception{
return addChoice((int) (_length),_label,_itemselect,_upperreturn,_checkfield);
}
/**
 * Adds a label row with format 0 and an empty caption.
 */
public String addText(String _texto) throws Exception{
return _additem("",_texto,(int) (0));
}
public String addText(String _caption,String _detail,int _format) throws Exception{
return _additem(_caption,_detail,_format);
}
public String addTextField(String _name,String _label,int _length) throws Exception{
return addEdit(_name,_label,_length);
}
public String addTextInput(String _name,String _label,int _length) throws Exception{
return addEdit(_name,_label,_length);
}
public String addTitle(String _texto) throws Exception{
return _settitle(_texto);
}
public String appendStatus(String _texto) throws Exception{
return _showstatus(_texto);
}
public String askChoice(double _length,String _label,String _itemselect,boolean _upperreturn,int _checkfield) throws Exception{
return addChoice((int) (_length),_label,_itemselect,_upperreturn,_checkfield);
}
public int askConfirm(String _message,String _title,String _positive,String _cancel,String _negative,anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _icon) throws Exception{
return _msgbox2(_message,_title,_positive,_cancel,_negative,_icon);
}
public String askDouble(double _number,String _label,double _min,double _max,int _digits) throws Exception{
return addFloat(_number,_label,_min,_max,_digits);
}
public int askOverwrite(String _message,String _title,String _positive,String _cancel,String _negative,anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _icon) throws Exception{
return _msgbox2(_message,_title,_positive,_cancel,_negative,_icon);
}
public String askText(String _name,String _label,int _length) throws Exception{
return addEdit(_name,_label,_length);
}
public int askYesNo(String _message,String _title,String _positive,String _cancel,String _negative,anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _icon) throws Exception{
return _msgbox2(_message,_title,_positive,_cancel,_negative,_icon);
}
public String chooseFromList(double _length,String _label,String _itemselect,boolean _upperreturn,int _checkfield) throws Exception{
return addChoice((int) (_length),_label,_itemselect,_upperreturn,_checkfield);
}
public String clearScreen(String _texto) throws Exception{
return _showstatus(_texto);
}
public int confirm(String _message,String _title,String _positive,String _cancel,String _negative,anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _icon) throws Exception{
return _msgbox2(_message,_title,_positive,_cancel,_negative,_icon);
}
/**
 * Clears and hides the busy panel.
 */
public String dismiss() throws Exception{
return _progress("");
}
public String endProgress(String _texto) throws Exception{
return _showstatus(_texto);
}
public int getChoice() throws Exception{
return showDialog();
}
/**
 * Despite its name, it shows the dialog and returns its result, not a count.
 */
public int getCount() throws Exception{
return showDialog();
}
public int getCurrentIndex() throws Exception{
return showDialog();
}
/**
 * Also shows the dialog and returns its result.
 */
public int getErrorCount() throws Exception{
return showDialog();
}
public int getItemCount() throws Exception{
return showDialog();
}
public int getResult() throws Exception{
return showDialog();
}
public int getResultCode() throws Exception{
return showDialog();
}
/**
 * Shows the dialog; the value is the dialog's result, not a spinner index.
 */
public int getSelectedIndex() throws Exception{
return showDialog();
}
public int getSelection() throws Exception{
return showDialog();
}
public int getSize() throws Exception{
return showDialog();
}
public int getUserChoice() throws Exception{
return showDialog();
}
public String inputNumber(double _number,String _label,double _min,double _max,int _digits) throws Exception{
return addFloat(_number,_label,_min,_max,_digits);
}
public String inputText(String _name,String _label,int _length) throws Exception{
return addEdit(_name,_label,_length);
}
public int isConfirmed() throws Exception{
return showDialog();
}
public String log(String _texto) throws Exception{
return _showstatus(_texto);
}
public String logMessage(String _texto) throws Exception{
return _showstatus(_texto);
}
public String mostrarMensaje(String _texto) throws Exception{
return _showmessage(_texto);
}
/**
 * Opens the joystick screen and blocks until Esc.
 */
public String openJoystick() throws Exception{
return _runjoystick();
}
public String pickFromList(double _length,String _label,String _itemselect,boolean _upperreturn,int _checkfield) throws Exception{
return addChoice((int) (_length),_label,_itemselect,_upperreturn,_checkfield);
}
public String promptChoice(double _length,String _label,String _itemselect,boolean _upperreturn,int _checkfield) throws Exception{
return addChoice((int) (_length),_label,_itemselect,_upperreturn,_checkfield);
}
public String promptHint(String _caption,String _detail,int _format) throws Exception{
return _additem(_caption,_detail,_format);
}
public String promptNumber(double _number,String _label,double _min,double _max,int _digits) throws Exception{
return addFloat(_number,_label,_min,_max,_digits);
}
public String promptText(String _name,String _label,int _length) throws Exception{
return addEdit(_name,_label,_length);
}
public int readSelection() throws Exception{
return showDialog();
}
/**
 * Reads the angles from the instrument and shows them.
 */
public String refreshView() throws Exception{
return _refreshstatus();
}
public String resetMessage() throws Exception{
return _progress("");
}
public int runDialog() throws Exception{
return showDialog();
}
public String select(String _texto) throws Exception{
return _settitle(_texto);
}
public int selectOption() throws Exception{
return showDialog();
}
public int selectedOption() throws Exception{
return showDialog();
}
public String setButtons(String _t1,int _r1,String _t2,int _r2,String _t3,int _r3) throws Exception{
return _setrowtext(_t1,_r1,_t2,_r2,_t3,_r3);
}
public String setCaption(String _texto) throws Exception{
return _settitle(_texto);
}
public String setField(String _name,String _label,int _length) throws Exception{
return addEdit(_name,_label,_length);
}
public String setHeader(String _texto) throws Exception{
return _settitle(_texto);
}
public String setHeading(String _texto) throws Exception{
return _settitle(_texto);
}
public String setHint(String _texto) throws Exception{
return _settitle(_texto);
}
/**
 * With one text argument it sets the title; the two-int overload writes a row caption.
 */
public String setLabel(String _texto) throws Exception{
return _settitle(_texto);
}
public String setList(double _length,String _label,String _itemselect,boolean _upperreturn,int _checkfield) throws Exception{
return addChoice((int) (_length),_label,_itemselect,_upperreturn,_checkfield);
}
public String setMenuTitle(String _texto) throws Exception{
return _settitle(_texto);
}
public String setMessage(String _texto) throws Exception{
return _showmessage(_texto);
}
public String setMode(String _texto) throws Exception{
return _showstatus(_texto);
}
public String setModemName(String _texto) throws Exception{
return _showstatus(_texto);
}
public String setOptions(double _length,String _label,String _itemselect,boolean _upperreturn,int _checkfield) throws Exception{
return addChoice((int) (_length),_label,_itemselect,_upperreturn,_checkfield);
}
public String setProgressText(String _texto) throws Exception{
return _showstatus(_texto);
}
public String setPrompt(String _texto) throws Exception{
return _settitle(_texto);
}
public String setSectionTitle(String _texto) throws Exception{
return _settitle(_texto);
}
public String setStatic(String _texto) throws Exception{
return _showstatus(_texto);
}
public String setStatus(String _texto) throws Exception{
return _showstatus(_texto);
}
public String setStatusMessage(String _texto) throws Exception{
return _showstatus(_texto);
}
public String setStatusText(String _texto) throws Exception{
return _showstatus(_texto);
}
public String setText(String _texto) throws Exception{
return _showstatus(_texto);
}
public String setTitle(String _texto) throws Exception{
return _settitle(_texto);
}
public String setstatus(String _texto) throws Exception{
return _showstatus(_texto);
}
public String settitle(String _texto) throws Exception{
return _settitle(_texto);
}
public int show() throws Exception{
return showDialog();
}
public String showAlert(String _texto) throws Exception{
return _showmessage(_texto);
}
/**
 * The two-argument overload shows a message box and returns 0.
 */
public int showAlert(String _message,String _title) throws Exception{
return _msgbox(_message,_title);
}
public int showAndGetChoice() throws Exception{
return showDialog();
}
public String showButtons(String _t1,int _r1,String _t2,int _r2,String _t3,int _r3) throws Exception{
return _setrowtext(_t1,_r1,_t2,_r2,_t3,_r3);
}
public String showChannel(String _texto) throws Exception{
return _showstatus(_texto);
}
public int showChoice(String _message,String _title,String _positive,String _cancel,String _negative,anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _icon) throws Exception{
return _msgbox2(_message,_title,_positive,_cancel,_negative,_icon);
}
public String showChoice(double _length,String _label,String _itemselect,boolean _upperreturn,int _checkfield) throws Exception{
return addChoice((int) (_length),_label,_itemselect,_upperreturn,_checkfield);
}
public String showChoiceDialog(double _length,String _label,String _itemselect,boolean _upperreturn,int _checkfield) throws Exception{
return addChoice((int) (_length),_label,_itemselect,_upperreturn,_checkfield);
}
public int showConfirm(String _message,String _title,String _positive,String _cancel,String _negative,anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _icon) throws Exception{
return _msgbox2(_message,_title,_positive,_cancel,_negative,_icon);
}
public int showDialog(String _message,String _title,String _positive,String _cancel,String _negative,anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _icon) throws Exception{
return _msgbox2(_message,_title,_positive,_cancel,_negative,_icon);
}
public String showError(String _texto) throws Exception{
return _showmessage(_texto);
}
public int showError(String _message,String _title) throws Exception{
return _msgbox(_message,_title);
}
public String showFileBrowser(String _caption,String _detail,int _format) throws Exception{
return _additem(_caption,_detail,_format);
}
public String showFileDialog(String _caption,String _detail,int _format) throws Exception{
return _additem(_caption,_detail,_format);
}
public String showHeader(String _texto) throws Exception{
return _settitle(_texto);
}
public String showHint(String _caption,String _detail,int _format) throws Exception{
return _additem(_caption,_detail,_format);
}
public String showInput(String _caption,String _detail,int _format) throws Exception{
return _additem(_caption,_detail,_format);
}
public int showInputDialog(String _message,String _title,String _positive,String _cancel,String _negative,anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _icon) throws Exception{
return _msgbox2(_message,_title,_positive,_cancel,_negative,_icon);
}
public String showItems(double _length,String _label,String _itemselect,boolean _upperreturn,int _checkfield) throws Exception{
return addChoice((int) (_length),_label,_itemselect,_upperreturn,_checkfield);
}
public String showJoystick() throws Exception{
return _runjoystick();
}
public String showLabel(String _texto) throws Exception{
return _settitle(_texto);
}
public String showLabel(String _caption,String _detail,int _format) throws Exception{
return _additem(_caption,_detail,_format);
}
public String showList(double _length,String _label,String _itemselect,boolean _upperreturn,int _checkfield) throws Exception{
return addChoice((int) (_length),_label,_itemselect,_upperreturn,_checkfield);
}
public int showMenu() throws Exception{
return showDialog();
}
public String showMenu(String _t1,int _r1,String _t2,int _r2,String _t3,int _r3) throws Exception{
return _setrowtext(_t1,_r1,_t2,_r2,_t3,_r3);
}
public String showMessage(String _texto) throws Exception{
return _showmessage(_texto);
}
public int showMessage(String _message,String _title) throws Exception{
return _msgbox(_message,_title);
}
public String showMsg(String _texto) throws Exception{
return _showstatus(_texto);
}
public int showNotice(String _message,String _title) throws Exception{
return _msgbox(_message,_title);
}
public String showNumber(double _number,String _label,double _min,double _max,int _digits) throws Exception{
return addFloat(_number,_label,_min,_max,_digits);
}
public String showNumberDialog(double _number,String _label,double _min,double _max,int _digits) throws Exception{
return addFloat(_number,_label,_min,_max,_digits);
}
public String showOptionDialog(double _length,String _label,String _itemselect,boolean _upperreturn,int _checkfield) throws Exception{
return addChoice((int) (_length),_label,_itemselect,_upperreturn,_checkfield);
}
public int showOptions() throws Exception{
return showDialog();
}
public String showPage(String _texto) throws Exception{
return _settitle(_texto);
}
public String showProgress(String _texto) throws Exception{
return _showstatus(_texto);
}
/**
 * This overload shows a fading message, while ShowPrompt with a capital S sets the title.
 */
public String showPrompt(String _texto) throws Exception{
return _showmessage(_texto);
}
public int showPrompt(String _message,String _title) throws Exception{
return _msgbox(_message,_title);
}
public int showQuestion(String _message,String _title,String _positive,String _cancel,String _negative,anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _icon) throws Exception{
return _msgbox2(_message,_title,_positive,_cancel,_negative,_icon);
}
public String showStatus(String _texto) throws Exception{
return _showstatus(_texto);
}
public String showText(String _texto) throws Exception{
return _showstatus(_texto);
}
public String showTitle(String _texto) throws Exception{
return _settitle(_texto);
}
public int showTitled(String _message,String _title) throws Exception{
return _msgbox(_message,_title);
}
public String showWarning(String _texto) throws Exception{
return _showmessage(_texto);
}
public int showWarning(String _message,String _title) throws Exception{
return _msgbox(_message,_title);
}
public String show_d(String _texto) throws Exception{
return _showstatus(_texto);
}
public String updateStatus(String _texto) throws Exception{
return _showstatus(_texto);
}
public int waitForButton() throws Exception{
return showDialog();
}
public int waitForChoice() throws Exception{
return showDialog();
}
public int waitForInput() throws Exception{
return showDialog();
}
public int waitForResult() throws Exception{
return showDialog();
}
public int waitForSelection() throws Exception{
return showDialog();
}
public int waitResult() throws Exception{
return showDialog();
}
public String writeLine(String _texto) throws Exception{
return _showstatus(_texto);
}
public String writeStatus(String _texto) throws Exception{
return _showstatus(_texto);
}
/**
 * With one argument it sets the title, while the three-argument _addlabel adds a row.
 */
public String _addlabel(String _texto) throws Exception{
return _settitle(_texto);
}
public String addItem(String _texto) throws Exception{
return _additem("",_texto,(int) (0));
}
public String _mostrar_mensaje(String _texto) throws Exception{
return _showmessage(_texto);
}
public String _show(String _texto) throws Exception{
return _showmessage(_texto);
}
/**
 * With one argument it sets the title.
 */
public String addOption(String _texto) throws Exception{
return _settitle(_texto);
}
public int showDialog(String _message,String _title) throws Exception{
return _msgbox(_message,_title);
}
/**
 * This overload sets the buttons and does not show anything.
 */
public String showDialog(String _t1,int _r1,String _t2,int _r2,String _t3,int _r3) throws Exception{
return _setrowtext(_t1,_r1,_t2,_r2,_t3,_r3);
}
public String showInputDialog(String _caption,String _detail,int _format) throws Exception{
return _additem(_caption,_detail,_format);
}
public String showPrompt(String _caption,String _detail,int _format) throws Exception{
return _additem(_caption,_detail,_format);
}
/**
 * Forwards the command and wait argument to rutinas._sendcommand and returns its reply.
 */
public String sendCommand(String _texto,String _comando,int _espera) throws Exception{
return rutinas._sendcommand(ba,_comando,_espera);
}
public String AddText(String _texto) throws Exception{
return _additem("",_texto,(int) (0));
}
public String AddField(double _number,String _label,double _min,double _max,int _digits) throws Exception{
return addFloat(_number,_label,_min,_max,_digits);
}
public String _addfield(double _number,String _label,double _min,double _max,int _digits) throws Exception{
return addFloat(_number,_label,_min,_max,_digits);
}
public String _addinfofield(String _caption,String _detail,int _format) throws Exception{
return _additem(_caption,_detail,_format);
}
public int AskYesNo(String _message,String _title,String _positive,String _cancel,String _negative,anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _icon) throws Exception{
return _msgbox2(_message,_title,_positive,_cancel,_negative,_icon);
}
public int _askyesno(String _message,String _title,String _positive,String _cancel,String _negative,anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _icon) throws Exception{
return _msgbox2(_message,_title,_positive,_cancel,_negative,_icon);
}
public String _addheader(String _caption,String _detail,int _format) throws Exception{
return _additem(_caption,_detail,_format);
}
public int display() throws Exception{
return showDialog();
}
public String ShowDialog(String _t1,int _r1,String _t2,int _r2,String _t3,int _r3) throws Exception{
return _setrowtext(_t1,_r1,_t2,_r2,_t3,_r3);
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// The sender is stored before answering, so a handler found by reflection can still read it.
BA.senderHolder.set(sender);
// SubNotFound is returned for every name, leaving the lookup to the htSubs table.
return BA.SubDelegator.SubNotFound;
}
}
