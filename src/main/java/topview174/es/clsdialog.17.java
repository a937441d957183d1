package topview174.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;

/**
 * This dialog exposes ten checkboxes and three buttons as public fields. Callers fill and reveal
 * them one by one through the methods below.
 */
public class clsdialog  extends B4AClass.ImplB4AClass implements BA.SubDelegator{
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
public ButtonWrapper _button1 = null;
public ButtonWrapper _button2 = null;
public ButtonWrapper _button3 = null;
public String  _extinfo_parar_click() throws Exception{
// Setting this shared status to 0 on click is the only effect of this handler. It returns an empty
// string like the other handlers.
ini._extinfo_status = (int) (0);
return "";
}
// Shows each of the three buttons whose label is not empty.
public String  _show_buttons() throws Exception{
// Slots 1 to 3 of _labels are read, so the array needs at least four entries. Slot 0 is never
// used. A null entry throws here, because equals is called on the element.
if (_labels[(int) (1)].equals("") == false) { 
// The button is raised before it is shown so that it never appears under another view for a frame.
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
// An index outside 1 to 10 matches no branch. The call then changes nothing and still returns an
// empty string.
if (_index==1) { 
_checkbox1.BringToFront();
_checkbox1.setTextColor(_color);
_checkbox1.setVisible(anywheresoftware.b4a.keywords.Common.True);
_checkbox1.setText(BA.ObjectToCharSequence(_text));
// The checked state is set last, after text and color. Any checked-change handler therefore sees
// the final look of the box.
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
}
