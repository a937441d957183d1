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

public class clsdialog
	extends B4AClass.ImplB4AClass
	implements BA.SubDelegator{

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
public Timer _utilshelper = null;

	public int _dialog_h() throws Exception{
int _maxrow;
IME ime = new IME();
Common.ProgressDialogHide();
_prepareLayout();
// number of rows the items will use
if (s.isValid(ba,_itemCount)) { 
_maxrow = (int) (_itemCount/(double)2);
 }else {
_maxrow = (int) ((_itemCount+1)/(double)2);
 };
// Panel height is rows times one item height plus the title bar; when _menu1 is visible no button
// row is reserved. Example: 5 items give 3 rows, so with items 40 high and a title 50 high the
// panel is 3*40+50 = 170.
if (_menu1.getVisible()) { 
_paneldlg.setHeight((int) (_maxrow*_menu1.getHeight()+_panel_titulo.getHeight()));
 }else if(_button1.getVisible() == false && _button2.getVisible() == false && _button3.getVisible() == false){ 
// no buttons shown: add a default accept button answering like Enter
_buttontexts[(int) (2)] = s.getString(ba,"Aceptar",false);
_buttonresults[(int) (2)] = 13;
_button2.setVisible(anywheresoftware.b4a.keywords.Common.True);
_button2.setText(BA.ObjectToCharSequence(_buttontexts[(int) (2)]));
// A button row plus a tenth of a button height is added as a bottom margin.
_paneldlg.setHeight((int) (_maxrow*_menu1.getHeight()+_button1.getHeight()+_panel_titulo.getHeight()+_button1.getHeight()*0.1));
 }else {
_paneldlg.setHeight((int) (_maxrow*_menu1.getHeight()+_button1.getHeight()+_panel_titulo.getHeight()+_button1.getHeight()*0.1));
 };
// A further third of an item height is added below the items in every case.
_paneldlg.setHeight((int) (_paneldlg.getHeight()+_menu1.getHeight()*0.33));
// All three buttons share one bottom line, a tenth of _button1's height above the panel edge, so
// buttons of different heights stay aligned on their bottoms.
_button1.setTop((int) (_paneldlg.getHeight()-_button1.getHeight()-_button1.getHeight()*0.1));
_button2.setTop((int) (_paneldlg.getHeight()-_button2.getHeight()-_button1.getHeight()*0.1));
_button3.setTop((int) (_paneldlg.getHeight()-_button3.getHeight()-_button1.getHeight()*0.1));
_paneldlg.setWidth(_panel_titulo.getWidth());
_paneldlg.setVisible(anywheresoftware.b4a.keywords.Common.True);
_sv_dialog.BringToFront();
_sv_dialog.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba));
_sv_dialog.setHeight(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),ba));
// The scroll content is twice the screen in each direction so the panel can be centered with room
// on every side.
_sv_dialog.getPanel().setHeight((int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),ba)*2));
_sv_dialog.getPanel().setWidth((int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba)*2));
// center the dialog panel inside the scroll panel
int _left = (int) ((anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba)*2-_paneldlg.getWidth())/(double)2);
int _top = (int) ((anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),ba)*2-_paneldlg.getHeight())/(double)2);
_paneldlg.setLeft(_left);
_paneldlg.setTop(_top);
_sv_dialog.ScrollbarsVisibility(anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False);
if (_useTimer()) { 
_utilshelper.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
_sv_dialog.setVisible(anywheresoftware.b4a.keywords.Common.True);
// -99 marks "no answer yet"; both result holders are reset so a value left from an earlier dialog
// cannot end this one at once.
_dialogresult = -99;
mainModule = -99;
// The key code is cleared before waiting so a key pressed before the dialog opened does not close
// it.
ini.keyCode = (int) (0);
int _a = 0;
int _b = 0;
// wait until a result is set or key 27 / 13 ends the dialog
while (_dialogresult==-99 && mainModule==-99 && ini.keyCode!=27 && ((_button1.getVisible()==false && _button2.getVisible()==false) || ini.keyCode!=13)) {
// The centering scroll runs only while both recorded positions are 0; once a nonzero position is
// read back it is not repeated.
if (_a==0 && _b==0) { 
if (_sv_dialog.getWidth()>_sv_dialog.getHeight()) { 
// In landscape the scroll goes to half the screen width across and to the panel's computed top.
_sv_dialog.SmoothScrollTo((int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba)/(double)2),_top);
_a = _sv_dialog.getHorizontalScrollPosition();
_b = _sv_dialog.getVerticalScrollPosition();
 }else {
_sv_dialog.SmoothScrollTo((int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba)/(double)2),(int) ((_sv_dialog.getHeight()-_paneldlg.getHeight())/(double)2+_paneldlg.getHeight()/(double)2));
_a = _sv_dialog.getHorizontalScrollPosition();
_b = _sv_dialog.getVerticalScrollPosition();
 };
 };
anywheresoftware.b4a.keywords.Common.DoEvents();
 }
;
// Key 27 maps to result 0 and key 13 to result 1; any other exit keeps the value already set.
if (ini.keyCode==27) { 
_dialogresult = 0;
 }else if(ini.keyCode==13) { 
_dialogresult = 1;
 };
_sv_dialog.setVisible(anywheresoftware.b4a.keywords.Common.False);
// The timer is disabled after the wait even if it was never enabled.
_utilshelper.setEnabled(anywheresoftware.b4a.keywords.Common.False);
// The item count is reset to 0 so the next dialog starts with no items.
_itemCount = (int) (0);
// A value placed in mainModule while waiting overrides the result taken from keys 27 and 13.
if (mainModule!=-99) { 
_dialogresult = (int) (mainModule);};
// A text box is saved only when its slot has a nonempty value, so unused slots keep their earlier
// saved text.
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
if ((_combovalues[(int) (1)]).equals("") == false) { 
// Saved combo indexes are 1-based: selected index 0 is stored as 1 and no selection (-1) is stored
// as 0.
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
// Check boxes and radio buttons are saved for all ten slots, used or not.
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
ime.HideKeyboard(ba);
// clear the pressed key
ini.keyCode = (int) (0);
// The session is touched only once main is ready; the difference from Abs is computed and
// discarded.
if (main.isReady) { 
rutinas.initSession(ba);
anywheresoftware.b4a.keywords.Common.Abs(ini.startTime-rutinas.currentSession(ba));
 };
// Returns 0 for key 27, 1 for key 13, otherwise the value set while waiting.
return _dialogresult;
}
}
