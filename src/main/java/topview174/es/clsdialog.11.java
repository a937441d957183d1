package topview174.es;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.Timer;

import flm.b4a.scrollview2d.ScrollView2DWrapper;

/**
 * Modal form dialog with up to ten text boxes, combos, checkboxes and radio buttons plus three
 * buttons; slot arrays are read from index 1 to 10, so index 0 is never used.
 */
public class clsdialog extends B4AClass.ImplB4AClass implements BA.SubDelegator{
	public PanelWrapper _paneldlg = null;
public ScrollView2DWrapper _sv_dialog = null;
public PanelWrapper _panel_titulo = null;
public LabelWrapper _label2 = null;
public LabelWrapper _label3 = null;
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
 
		/**
		 * Shows the dialog, blocks by pumping DoEvents until a result arrives, then copies control
		 * values into the slot arrays and returns the result code.
		 */
		public int _dialog2_h() throws Exception{
 		IME _mime = new IME();
		anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
		resetDialog();
		double _dheight = 0;
		int _radius = 0;
		// An odd row count is rounded up to even so that half of it is a whole number of
		// menu-height rows; for example 5 becomes 6, giving a radius of 3.
		if (s.isEven(ba,dialogHeight)==true) {
			_dheight = dialogHeight;
		} else {
			_dheight = (double)(dialogHeight)+1;
		};
		_radius = (int) ((_dheight/(double)2));
		// A visible menu button means no button row is reserved, so the panel is just the rows
		// plus the title bar.
		if (_menu1.getVisible()) {
			_paneldlg.setHeight(_menu1.getHeight()*_radius+_panel_titulo.getHeight());
		}
		else if (_button1.getVisible()==false && _button2.getVisible()==false && _button3.getVisible()==false) {
			captions[2] = s.translate(ba,"Aceptar",false);
			buttonResults[2] = 13;
			_button2.setVisible(true);
			_button2.setText(BA.ObjectToCharSequence(captions[2]));
			_paneldlg.setHeight((int) ((_menu1.getHeight()*_radius+_button1.getHeight()+_panel_titulo.getHeight()+_button1.getHeight()*0.1)));
		}
		else {
			_paneldlg.setHeight((int) ((_menu1.getHeight()*_radius+_button1.getHeight()+_panel_titulo.getHeight()+_button1.getHeight()*0.1)));
		};
		// Adds a third of a menu height as bottom padding before the buttons are anchored to the
		// new height.
		_paneldlg.setHeight((int) (_paneldlg.getHeight()+_menu1.getHeight()*0.33));
		// Buttons sit one button height plus a 10% margin above the panel bottom; this must follow
		// the final setHeight or they land inside the padding.
		_button1.setTop((int) ((_paneldlg.getHeight()-_button1.getHeight()-_button1.getHeight()*0.1)));
		_button2.setTop((int) ((_paneldlg.getHeight()-_button2.getHeight()-_button1.getHeight()*0.1)));
		_button3.setTop((int) ((_paneldlg.getHeight()-_button3.getHeight()-_button1.getHeight()*0.1)));
		_paneldlg.setWidth(_panel_titulo.getWidth());
		_paneldlg.setVisible(true);
		_sv_dialog.BringToFront();
		_sv_dialog.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba));
		_sv_dialog.setHeight(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),ba));
		// The scroll content is twice the screen in each direction so the panel can be centred in
		// it with scroll room on every side.
		_sv_dialog.getPanel().setHeight((int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),ba)*2));
		_sv_dialog.getPanel().setWidth((int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba)*2));
		// Horizontal offset that centres the panel in the double-width content; for a 1000-wide
		// screen and a 600-wide panel it is (2000-600)/2 = 700.
		int _h = (int) ((anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba)*2-_paneldlg.getWidth())/(double)2);
 int _v = (int) ((anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),ba)*2-_paneldlg.getHeight())/(double)2);
		_paneldlg.setLeft(_h);
		_paneldlg.setTop(_v);
		_sv_dialog.ScrollbarsVisibility(false,false);
		_label2.setVisible(false);
		_label3.setVisible(false);
		if (hasExtraRows()==true) {
			utilsHelper.setEnabled(true);
		};
		_sv_dialog.setVisible(true);
		// -99 marks "no result yet" for both result and mainModule; keyCode is cleared so a key
		// pressed earlier cannot end the loop.
		result = -99;mainModule = -99;ini.keyCode = (int) (0);
		int _ch = 0;
int _cv = 0;
		// Keep processing events until a result is set or key code 27 / 13 arrives
		while ((result==-99) && (mainModule==-99) && ini.keyCode!=27 && ((_button1.getVisible()==false && _button2.getVisible()==false) || ini.keyCode!=13)) {
// The scroll is aimed only once, while both recorded positions are still 0; if the view stays at
// 0,0 it is aimed again on each pass.
if (_ch==0 && _cv==0) {
if (_sv_dialog.getWidth()>_sv_dialog.getHeight()) {
_sv_dialog.SmoothScrollTo((int) ((anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba)/(double)2)),_v);
_ch = _sv_dialog.getHorizontalScrollPosition();
_cv = _sv_dialog.getVerticalScrollPosition();
}else {
// In portrait the view is scrolled 15% of the screen height higher than the panel top.
_sv_dialog.SmoothScrollTo((int) ((anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba)/(double)2)),(int) (_v-anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (15),ba)));
_ch = _sv_dialog.getHorizontalScrollPosition();
_cv = _sv_dialog.getVerticalScrollPosition();
};
};
// Lets UI events run so the buttons and keys can set result, mainModule or keyCode while this call
// still blocks.
anywheresoftware.b4a.keywords.Common.DoEvents();
 };
// Escape maps to 0 and Enter to 1; a result already set by a button stays as it is.
if (ini.keyCode==27) {
result = 0;
 }else if(ini.keyCode==13) { 
result = 1;
 };
_sv_dialog.setVisible(false);
utilsHelper.setEnabled(false);
// Clears the height so the next call starts from a fresh row count.
dialogHeight = 0;
// A value set in mainModule overrides any result from the loop or the keys.
if (mainModule!=-99) { 
result = mainModule;};
// Only slots with a non-empty key are read back; the other entries in texts keep their old values.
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
if ((comboKeys[1]).equals("") == false) { 
// Combo indexes are stored 1-based, so the first item gives 1 and no selection (-1) gives 0.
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
if ((comboKeys[1]).equals("") == false) { 
choices[1] = _combobox1.getSelectedItem();};
if ((comboKeys[2]).equals("") == false) { 
choices[2] = _combobox2.getSelectedItem();};
if ((comboKeys[3]).equals("") == false) { 
choices[3] = _combobox3.getSelectedItem();};
if ((comboKeys[4]).equals("") == false) { 
choices[4] = _combobox4.getSelectedItem();};
if ((comboKeys[5]).equals("") == false) { 
choices[5] = _combobox5.getSelectedItem();};
if ((comboKeys[6]).equals("") == false) { 
choices[6] = _combobox6.getSelectedItem();};
if ((comboKeys[7]).equals("") == false) { 
choices[7] = _combobox7.getSelectedItem();};
if ((comboKeys[8]).equals("") == false) { 
choices[8] = _combobox8.getSelectedItem();};
if ((comboKeys[9]).equals("") == false) { 
choices[9] = _combobox9.getSelectedItem();};
if ((comboKeys[10]).equals("") == false) { 
choices[10] = _combobox10.getSelectedItem();};
// Checkbox and radio states are always copied, whether or not a slot was set up.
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
_mime.HideKeyboard(ba);
// Clears the key code again so the Enter or Escape that closed this dialog cannot close the next
// one.
ini.keyCode = (int) (0);
if (main.dialogOpen) { 
rutinas.getHeight(ba);
anywheresoftware.b4a.keywords.Common.Abs(ini.savedOffset-rutinas.getOffset(ba));};
return result;
}
}
