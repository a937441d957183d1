package topview174.es;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.Timer;

import flm.b4a.scrollview2d.ScrollView2DWrapper;

public class clsdialog extends B4AClass.ImplB4AClass implements BA.SubDelegator{

public PanelWrapper _paneldlg = null;
public ScrollView2DWrapper _sv_dialog = null;
public PanelWrapper _panel_titulo = null;
public ButtonWrapper _menu1 = null;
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
public Timer utilsHelper = null;

public int _dialog_v() throws Exception{
IME ime = new IME();
Common.ProgressDialogHide();
_arrangeControls();
if (_menu1.getVisible()) {
// With the menu visible the panel holds heightFactor menu rows plus the title and leaves no room
// for buttons.
_paneldlg.setHeight(_menu1.getHeight()*heightFactor+_panel_titulo.getHeight());
 }else if(_button1.getVisible() || _button2.getVisible() || _button3.getVisible()) { 
_paneldlg.setHeight((int) (_menu1.getHeight()*heightFactor+_button1.getHeight()+_panel_titulo.getHeight()+_button1.getHeight()*0.1));
 }else {
 // No button shown: offer a single accept button bound to the Enter key
dialogValues[(int) (2)] = s.translate(ba,"Aceptar",false);
// Key 13 is Enter, matching the key the wait loop treats as acceptance.
buttonKeys[(int) (2)] = (int) (13);
_button2.setVisible(anywheresoftware.b4a.keywords.Common.True);
_button2.setText(BA.ObjectToCharSequence(dialogValues[(int) (2)]));
_paneldlg.setHeight((int) (_menu1.getHeight()*heightFactor+_button1.getHeight()+_panel_titulo.getHeight()+_button1.getHeight()*0.1));
 };
// Extra space of one third of a menu height is added after the height chosen above; the buttons
// are then placed against this final bottom edge with a gap of 10% of button1's height.
_paneldlg.setHeight((int) (_paneldlg.getHeight()+_menu1.getHeight()*0.33));
_button1.setTop((int) (_paneldlg.getHeight()-_button1.getHeight()-_button1.getHeight()*0.1));
_button2.setTop((int) (_paneldlg.getHeight()-_button2.getHeight()-_button1.getHeight()*0.1));
_button3.setTop((int) (_paneldlg.getHeight()-_button3.getHeight()-_button1.getHeight()*0.1));
_paneldlg.setWidth(_panel_titulo.getWidth());
_paneldlg.setVisible(anywheresoftware.b4a.keywords.Common.True);
_sv_dialog.BringToFront();
_sv_dialog.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba));
_sv_dialog.setHeight(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),ba));
// The scroll content is twice the screen in each direction so the dialog can sit centered with
// room to scroll on every side; e.g. a 1000 px high screen gives a 2000 px panel and a 400 px
// dialog gets top (2000-400)/2 = 800.
_sv_dialog.getPanel().setHeight((int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),ba)*2));
_sv_dialog.getPanel().setWidth((int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba)*2));
 // Center the dialog panel inside the double-sized scroll area
int _top = (int) ((anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),ba)*2-_paneldlg.getHeight())/2d);
_paneldlg.setLeft((int) ((anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba)*2-_paneldlg.getWidth())/2d));
_paneldlg.setTop(_top);
_sv_dialog.ScrollbarsVisibility(anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False);
if (_useTimer()) { 
utilsHelper.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
_sv_dialog.setVisible(anywheresoftware.b4a.keywords.Common.True);
// -99 marks "no result yet"; both fields must hold it for the wait loop to keep running.
dialogResult = (int) (-99);
savedResult = (int) (-99);
// Clearing the last key first keeps a key pressed before this dialog from closing it at once.
ini.lastKey = (int) (0);
int _cont = 0;
int _contv = 0;
_cont = (int) (0);
_contv = (int) (0);
 // Wait until a result is set, Esc (27) is pressed, or Enter (13) is pressed while a button is shown
while (dialogResult==-99 && savedResult==-99 && ini.lastKey!=27 && ((!_button1.getVisible() && !_button2.getVisible()) || ini.lastKey!=13)) {
// The scroll to center is issued only while both recorded positions are zero, so once a nonzero
// position is read the user can scroll freely without being pulled back.
if (_cont==0 && _contv==0) { 
if (_sv_dialog.getWidth()>_sv_dialog.getHeight()) { 
// In landscape the view scrolls to half a screen width across and to the dialog's top.
_sv_dialog.SmoothScrollTo((int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba)/2d),_top);
_cont = _sv_dialog.getHorizontalScrollPosition();
_contv = _sv_dialog.getVerticalScrollPosition();
 }else {
// In portrait the vertical target is (viewHeight-dialogHeight)/2 + dialogHeight/2, which reduces
// to half the view height.
_sv_dialog.SmoothScrollTo((int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba)/2d),(int) ((_sv_dialog.getHeight()-_paneldlg.getHeight())/2d+_paneldlg.getHeight()/2d));
_cont = _sv_dialog.getHorizontalScrollPosition();
_contv = _sv_dialog.getVerticalScrollPosition();
 };
 };
// DoEvents lets the UI process touches and key events while this method blocks; without it
// dialogResult, savedResult and ini.lastKey could never change and the loop would not end.
anywheresoftware.b4a.keywords.Common.DoEvents();
 }
;
// Esc maps to result 0 and Enter to 1; any other exit keeps the value already in dialogResult.
if (ini.lastKey==27) { 
dialogResult = (int) (0);
 }else if(ini.lastKey==13) { 
dialogResult = (int) (1);
 };
_sv_dialog.setVisible(anywheresoftware.b4a.keywords.Common.False);
utilsHelper.setEnabled(anywheresoftware.b4a.keywords.Common.False);
// heightFactor is reset to 0 so the next dialog must set its own row count before showing.
heightFactor = (int) (0);
// A result stored in savedResult overrides the one derived from Esc or Enter just above, so a
// value set by a handler wins over the key.
if (savedResult!=-99) { 
dialogResult = savedResult;};
// Values are copied back only for slots whose key is non-empty, so unused slots keep whatever
// textValues held before.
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
// The stored option index is one-based: the first item gives 1, and no selection (index -1) gives
// 0.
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
if ((optionKeys[(int) (1)]).equals("") == false) { 
selectedItems[(int) (1)] = _combobox1.getSelectedItem();};
if ((optionKeys[(int) (2)]).equals("") == false) { 
selectedItems[(int) (2)] = _combobox2.getSelectedItem();};
if ((optionKeys[(int) (3)]).equals("") == false) { 
selectedItems[(int) (3)] = _combobox3.getSelectedItem();};
if ((optionKeys[(int) (4)]).equals("") == false) { 
selectedItems[(int) (4)] = _combobox4.getSelectedItem();};
if ((optionKeys[(int) (5)]).equals("") == false) { 
selectedItems[(int) (5)] = _combobox5.getSelectedItem();};
if ((optionKeys[(int) (6)]).equals("") == false) { 
selectedItems[(int) (6)] = _combobox6.getSelectedItem();};
if ((optionKeys[(int) (7)]).equals("") == false) { 
selectedItems[(int) (7)] = _combobox7.getSelectedItem();};
if ((optionKeys[(int) (8)]).equals("") == false) { 
selectedItems[(int) (8)] = _combobox8.getSelectedItem();};
if ((optionKeys[(int) (9)]).equals("") == false) { 
selectedItems[(int) (9)] = _combobox9.getSelectedItem();};
if ((optionKeys[(int) (10)]).equals("") == false) { 
selectedItems[(int) (10)] = _combobox10.getSelectedItem();};
// Check and radio states are copied for all ten slots, whether or not the slot was used.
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
ime.HideKeyboard(ba);
// The key is cleared again so the Esc or Enter that closed this dialog is not seen by the next
// one.
ini.lastKey = (int) (0);
if (main._isactive ==anywheresoftware.b4a.keywords.Common.True) { 
rutinas._refresh(ba);
anywheresoftware.b4a.keywords.Common.Abs(ini.scrollOffset-rutinas._offset(ba));
 };
return dialogResult;
}
/**
 * Chooses the layout by orientation flag: 0 uses the horizontal variant, any other value the
 * vertical one.
 */
public int _dialog() throws Exception{
if (ini._pantalla_hori ==0) { 
dialogResult = _dialog_h();
 }else {
dialogResult = _dialog_v();
 };
return dialogResult;
}
}
