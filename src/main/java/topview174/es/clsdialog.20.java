package topview174.es;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;

/**
 * Dialog holding ten text boxes, ten radio buttons and a joystick panel, each addressed by a
 * number from 1 to 10.
 */
public class clsdialog extends B4AClass.ImplB4AClass implements BA.SubDelegator{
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
    public PanelWrapper _panel_joystick = null;

/**
 * Sets up radio button number _nbre (1 to 10), shows it, brings it to the front and applies its
 * text, colour and checked state; any other number changes nothing.
 */
public String  _setradiobutton(int _nbre,boolean _ison,String _txt,int _color,boolean _visible) throws Exception{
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
/**
 * Shows text box number _nbre (1 to 10), fills it from _labels and sets its input type from
 * _items; any other number changes nothing.
 */
public String  _settextbox(int _nbre) throws Exception{
 // Fields of type "dFLOAT" get decimal number input, all others plain text
if (_nbre==1) { 
_textbox1.BringToFront();
_textbox1.setVisible(true);
// _labels and _items are read at the same index as the box number, so they must hold entries at 1
// to 10.
_textbox1.setText(BA.ObjectToCharSequence(_labels[1]));
if ((_items[1].Tipo).equals("dFLOAT")) { 
_textbox1.setInputType(_textbox1.INPUT_TYPE_DECIMAL_NUMBERS);
 }else {
_textbox1.setInputType(_textbox1.INPUT_TYPE_TEXT);
 };
 }else if(_nbre==2) { 
_textbox2.BringToFront();
_textbox2.setVisible(true);
_textbox2.setText(BA.ObjectToCharSequence(_labels[2]));
if ((_items[2].Tipo).equals("dFLOAT")) { 
_textbox2.setInputType(_textbox2.INPUT_TYPE_DECIMAL_NUMBERS);
 }else {
_textbox2.setInputType(_textbox2.INPUT_TYPE_TEXT);
 };
 }else if(_nbre==3) { 
_textbox3.BringToFront();
_textbox3.setVisible(true);
_textbox3.setText(BA.ObjectToCharSequence(_labels[3]));
if ((_items[3].Tipo).equals("dFLOAT")) { 
_textbox3.setInputType(_textbox3.INPUT_TYPE_DECIMAL_NUMBERS);
 }else {
_textbox3.setInputType(_textbox3.INPUT_TYPE_TEXT);
 };
 }else if(_nbre==4) { 
_textbox4.BringToFront();
_textbox4.setVisible(true);
_textbox4.setText(BA.ObjectToCharSequence(_labels[4]));
if ((_items[4].Tipo).equals("dFLOAT")) { 
_textbox4.setInputType(_textbox4.INPUT_TYPE_DECIMAL_NUMBERS);
 }else {
_textbox4.setInputType(_textbox4.INPUT_TYPE_TEXT);
 };
 }else if(_nbre==5) { 
_textbox5.BringToFront();
_textbox5.setVisible(true);
_textbox5.setText(BA.ObjectToCharSequence(_labels[5]));
if ((_items[5].Tipo).equals("dFLOAT")) { 
_textbox5.setInputType(_textbox5.INPUT_TYPE_DECIMAL_NUMBERS);
 }else {
_textbox5.setInputType(_textbox5.INPUT_TYPE_TEXT);
 };
 }else if(_nbre==6) { 
_textbox6.BringToFront();
_textbox6.setText(BA.ObjectToCharSequence(_labels[6]));
_textbox6.setVisible(true);
if ((_items[6].Tipo).equals("dFLOAT")) { 
_textbox6.setInputType(_textbox6.INPUT_TYPE_DECIMAL_NUMBERS);
 }else {
_textbox6.setInputType(_textbox6.INPUT_TYPE_TEXT);
 };
 }else if(_nbre==7) { 
_textbox7.BringToFront();
_textbox7.setText(BA.ObjectToCharSequence(_labels[7]));
_textbox7.setVisible(true);
if ((_items[7].Tipo).equals("dFLOAT")) { 
_textbox7.setInputType(_textbox7.INPUT_TYPE_DECIMAL_NUMBERS);
 }else {
_textbox7.setInputType(_textbox7.INPUT_TYPE_TEXT);
 };
 }else if(_nbre==8) { 
_textbox8.BringToFront();
_textbox8.setText(BA.ObjectToCharSequence(_labels[8]));
_textbox8.setVisible(true);
if ((_items[8].Tipo).equals("dFLOAT")) { 
_textbox8.setInputType(_textbox8.INPUT_TYPE_DECIMAL_NUMBERS);
 }else {
_textbox8.setInputType(_textbox8.INPUT_TYPE_TEXT);
 };
 }else if(_nbre==9) { 
_textbox9.BringToFront();
_textbox9.setText(BA.ObjectToCharSequence(_labels[9]));
_textbox9.setVisible(true);
if ((_items[9].Tipo).equals("dFLOAT")) { 
_textbox9.setInputType(_textbox9.INPUT_TYPE_DECIMAL_NUMBERS);
 }else {
_textbox9.setInputType(_textbox9.INPUT_TYPE_TEXT);
 };
 }else if(_nbre==10) { 
_textbox10.BringToFront();
_textbox10.setText(BA.ObjectToCharSequence(_labels[10]));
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
 * Shows the joystick panel full screen and does not return until Escape is reported in
 * ini.lastkey.
 */
public String  _runjoystick() throws Exception{
_formgpt9003m_load();
// Cleared first so an Escape left over from an earlier dialog does not end this loop at once.
ini.lastkey = 0;
_panel_joystick.setTop(0);
_panel_joystick.setLeft(0);
// Sized as 100% of the current screen width and height, so the panel covers the whole display.
_panel_joystick.setWidth(Common.PerXToCurrent(100.0F,ba));
_panel_joystick.setHeight(Common.PerYToCurrent(100.0F,ba));
_panel_joystick.setVisible(true);
_panel_joystick.BringToFront();
_joystickview.Invalidate();
 // Keep processing events until Escape (27) is reported
while (ini.lastkey!=27) {
// Lets the UI handle touches and key events; without it ini.lastkey could never change and the
// loop would not end.
Common.DoEvents();
 }
;
_formgpt9003m_close();
_panel_joystick.setVisible(false);
// Cleared again so the next dialog does not start with a stale Escape.
ini.lastkey = 0;
return "";
}
/**
 * Turns off the device output for the current mode, hides the joystick panel and resets the
 * status.
 */
public String  _formgpt9003m_close() throws Exception{
// Commands are sent only while connected; the panel is hidden and the status reset either way.
if (main.connected) { 
if (ini.mode==8) { 
// Mode 8 sends "PV,8=0" terminated by Chr(4).
rutinas.sendCommand(ba,"PV,8=0"+BA.ObjectToString(Common.Chr(4)),1);
 }else if(((ini.mode!=1) || (ini.level>3)) && (((ini.mode==1) && (ini.level>4)) || (ini.mode==5))) { 
rutinas._inoutxt_acknak(ba,"*GLOFF"+s.value4,0,false,1,"");
 };
 }else if (ini.mode!=3) { 
int currentMode = ini.mode;
 };
_panel_joystick.setVisible(false);
_resetstatus("");
return "";
}
}
