package topview174.es;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class clsdialog extends B4AClass.ImplB4AClass implements BA.SubDelegator{

	public anywheresoftware.b4a.objects.PanelWrapper _paneldlg = null;
	public flm.b4a.scrollview2d.ScrollView2DWrapper _sv_dialog = null;
	public anywheresoftware.b4a.objects.PanelWrapper _panel_titulo = null;
	public anywheresoftware.b4a.objects.LabelWrapper _label2 = null;
	public anywheresoftware.b4a.objects.LabelWrapper _label3 = null;
	public anywheresoftware.b4a.objects.ButtonWrapper _menu1 = null;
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
	public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _checkbox1 = null;
	public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _checkbox2 = null;
	public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _checkbox3 = null;
	public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _checkbox4 = null;
	public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _checkbox5 = null;
	public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _checkbox6 = null;
	public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _checkbox7 = null;
	public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _checkbox8 = null;
	public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _checkbox9 = null;
	public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _checkbox10 = null;
	public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _radiobutton1 = null;
	public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _radiobutton2 = null;
	public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _radiobutton3 = null;
	public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _radiobutton4 = null;
	public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _radiobutton5 = null;
	public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _radiobutton6 = null;
	public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _radiobutton7 = null;
	public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _radiobutton8 = null;
	public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _radiobutton9 = null;
	public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _radiobutton10 = null;
	public anywheresoftware.b4a.objects.ButtonWrapper _button1 = null;
	public anywheresoftware.b4a.objects.ButtonWrapper _button2 = null;
	public anywheresoftware.b4a.objects.ButtonWrapper _button3 = null;
	public anywheresoftware.b4a.objects.Timer utilsHelper = null;

/**
 * Shows the prepared dialog and blocks until it is answered, then copies the control values into
 * the result arrays. It returns 0 for Escape, 1 for Enter, otherwise the value set by a handler.
 * Slots 1 to 10 of each array map to controls 1 to 10, and slot 0 is never written here.
 */
public int  _dialog2_v() throws Exception{
anywheresoftware.b4a.objects.IME IM = new anywheresoftware.b4a.objects.IME();
Common.ProgressDialogHide();
_preparelayout();
if (_menu1.getVisible()==Common.True) { 
// With the menu visible, the height covers only the menu rows and the title, with no room for a
// button row.
_paneldlg.setHeight((int) (_menu1.getHeight()*_lines+_panel_titulo.getHeight()));
 }else if(_button1.getVisible()!=Common.True && _button2.getVisible()!=Common.True && _button3.getVisible()!=Common.True) { 
 // No buttons defined: show a default accept button answering to Enter
_buttontexts[2] = s._translate(ba,"Aceptar",Common.False);
// The tag 13 equals the Enter key code that the wait loop tests.
_buttontags[2] = 13;
_button2.setVisible(Common.True);
_button2.setText(BA.ObjectToCharSequence(_buttontexts[2]));
// Example: menu height 40, 5 lines, title 50, button 60 gives 200 + 60 + 50 + 6 = 316. Line 76
// then adds 13.2, so the height becomes 329.
_paneldlg.setHeight((int) (_menu1.getHeight()*_lines+_button1.getHeight()+_panel_titulo.getHeight()+_button1.getHeight()*0.1));
 }else {
_paneldlg.setHeight((int) (_menu1.getHeight()*_lines+_button1.getHeight()+_panel_titulo.getHeight()+_button1.getHeight()*0.1));
 };
_paneldlg.setHeight((int) (_paneldlg.getHeight()+(_menu1.getHeight()*0.33)));
// Each button's bottom sits 10% of button1's height above the panel bottom, so all three share one
// margin.
_button1.setTop((int) (_paneldlg.getHeight()-_button1.getHeight()-(_button1.getHeight()*0.1)));
_button2.setTop((int) (_paneldlg.getHeight()-_button2.getHeight()-(_button1.getHeight()*0.1)));
_button3.setTop((int) (_paneldlg.getHeight()-_button3.getHeight()-(_button1.getHeight()*0.1)));
_paneldlg.setWidth(_panel_titulo.getWidth());
_paneldlg.setVisible(Common.True);
_sv_dialog.BringToFront();
_sv_dialog.setWidth(Common.PerXToCurrent((float) (100),ba));
_sv_dialog.setHeight(Common.PerYToCurrent((float) (100),ba));
// The scroll panel is twice the screen in each direction, so the dialog can be centred with space
// left to scroll on every side.
_sv_dialog.getPanel().setHeight((int) (Common.PerYToCurrent((float) (100),ba)*2));
_sv_dialog.getPanel().setWidth((int) (Common.PerXToCurrent((float) (100),ba)*2));
 // Center the dialog inside the double-sized scroll panel
int dialogTop = (int) ((Common.PerYToCurrent((float) (100),ba)*2-_paneldlg.getHeight())/2.0);
_paneldlg.setLeft((int) ((Common.PerXToCurrent((float) (100),ba)*2-_paneldlg.getWidth())/2.0));
_paneldlg.setTop(dialogTop);
_sv_dialog.ScrollbarsVisibility(Common.False,Common.False);
_label2.setVisible(Common.False);
_label3.setVisible(Common.False);
if (_hascompactlayout()==Common.True) { 
utilsHelper.setEnabled(Common.True);};
_sv_dialog.setVisible(Common.True);
 // -99 means "no answer yet"
_dialogresult = (int) (-99);
_mainmodule = (int) (-99);
// Clearing the last key stops a stale Escape or Enter from closing this dialog at once.
ini._xlastkey = (int) (0);
int horizontalPos = 0;
int verticalPos = 0;
 // Wait for an answer (button, Escape or Enter) while pumping UI events
while (_dialogresult==-99 && _mainmodule==-99 && ini._xlastkey!=27 && (_button1.getVisible()!=Common.True && _button2.getVisible()!=Common.True || ini._xlastkey!=13)) {
// The scroll is sent only while both recorded positions are 0. If a scroll still reads back 0, 0,
// it is sent again on the next pass.
if (horizontalPos==0 && verticalPos==0) { 
if (_sv_dialog.getWidth()>_sv_dialog.getHeight()) { 
_sv_dialog.SmoothScrollTo((int) (Common.PerXToCurrent((float) (100),ba)/2.0),dialogTop);
horizontalPos = _sv_dialog.getHorizontalScrollPosition();
verticalPos = _sv_dialog.getVerticalScrollPosition();
 }else {
// When the scroll view is not wider than tall, the view is placed 15% of the screen height above
// the dialog top.
_sv_dialog.SmoothScrollTo((int) (Common.PerXToCurrent((float) (100),ba)/2.0),dialogTop-Common.PerYToCurrent((float) (15),ba));
horizontalPos = _sv_dialog.getHorizontalScrollPosition();
verticalPos = _sv_dialog.getVerticalScrollPosition();
 };
 };
// DoEvents lets the button and key handlers run and change the fields the loop condition reads.
// Without it the loop would never end.
Common.DoEvents();
 }
;
// A key result is set first. A non -99 _mainmodule then replaces it on line 129.
if (ini._xlastkey==27) { 
_dialogresult = (int) (0);
 }else if(ini._xlastkey==13) { 
_dialogresult = (int) (1);
 };
_sv_dialog.setVisible(Common.False);
utilsHelper.setEnabled(Common.False);
_dialogstate = (int) (0);
int pressedResult = _mainmodule;
if (pressedResult!=-99) { 
_dialogresult = pressedResult;};
// A slot whose tag is empty keeps the value it held before this call.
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
if ((_comboboxtags[1]).equals("") == false) { 
// The stored index is one-based, so a spinner with no selection (-1) stores 0.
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
// Checkbox and radio states are copied for all ten slots, whatever their tags.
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
IM.HideKeyboard(ba);
// The key is cleared again so this answer does not carry into the next dialog.
ini._xlastkey = (int) (0);
if (main._dialog){ 
rutinas._refresh(ba);
Common.Abs(ini._savedoffset-rutinas._computeheight(ba));
 };
return _dialogresult;
}
}
