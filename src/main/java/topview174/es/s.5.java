package topview174.es;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.collections.List;

public class s {
	private static s mostCurrent = new s();
	public static String _traducir_view(BA ___c, ConcreteViewWrapper _vv, boolean _traducir) throws Exception{
ButtonWrapper _boton = null;
LabelWrapper _label = null;
EditTextWrapper _edit = null;
SpinnerWrapper _sp = null;
CompoundButtonWrapper.CheckBoxWrapper _checkbox = null;
CompoundButtonWrapper.RadioButtonWrapper _radiobutton = null;
PanelWrapper _panel = null;
List _meses = null;
if (_vv.getObjectOrNull() instanceof Button) { 
_boton = new ButtonWrapper();
// Button is a subclass of TextView, so it has to be tested before the TextView branch or it would
// be handled as a label.
_boton = (ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(), (android.widget.Button)(_vv.getObject()));
_boton.setText(BA.ObjectToCharSequence(_translate(___c,_boton.getText(),_traducir)));
 }else if(_vv.getObjectOrNull() instanceof TextView) { 
_label = new LabelWrapper();
_label = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (android.widget.TextView)(_vv.getObject()));
_label.setText(BA.ObjectToCharSequence(_translate(___c,_label.getText(),_traducir)));
 }else if(_vv.getObjectOrNull() instanceof EditText) { 
_edit = new EditTextWrapper();
_edit = (EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (android.widget.EditText)(_vv.getObject()));
_edit.setText(BA.ObjectToCharSequence(_translate(___c,_edit.getText(),_traducir)));
 }else if(_vv.getObjectOrNull() instanceof SpinnerWrapper.B4ASpinner) { 
_sp = new SpinnerWrapper();
_meses = new List();
// The items are copied into a new list before Clear, because clearing first would lose the texts
// to translate. An empty spinner gives a limit of -1, so the loop never runs.
_sp = (SpinnerWrapper) AbsObjectWrapper.ConvertToWrapper(new SpinnerWrapper(), (SpinnerWrapper.B4ASpinner)(_vv.getObject()));
_meses.Initialize();
 // spinner items are always translated, whatever the flag says
{
final int step22 = 1;
final int limit22 = (int) (_sp.getSize()-1);
for (int i = (int) (0) ; (step22 > 0 && i <= limit22) || (step22 < 0 && i >= limit22); i = ((int)(0 + i + step22)) ) {
_meses.Add(_translate(___c,_sp.GetItem(i),false));
 }
};
// The spinner is refilled in the same order, so item positions keep their meaning.
_sp.Clear();
_sp.AddAll(_meses);
 }else if(_vv.getObjectOrNull() instanceof ListViewWrapper.SimpleListView) { 
 }else if(_vv.getObjectOrNull() instanceof CheckBox) { 
_checkbox = new CompoundButtonWrapper.CheckBoxWrapper();
_checkbox = (CompoundButtonWrapper.CheckBoxWrapper) AbsObjectWrapper.ConvertToWrapper(new CompoundButtonWrapper.CheckBoxWrapper(), (android.widget.CheckBox)(_vv.getObject()));
_checkbox.setText(BA.ObjectToCharSequence(_translate(___c,_checkbox.getText(),_traducir)));
 }else if(_vv.getObjectOrNull() instanceof RadioButton) { 
_radiobutton = new CompoundButtonWrapper.RadioButtonWrapper();
_radiobutton = (CompoundButtonWrapper.RadioButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new CompoundButtonWrapper.RadioButtonWrapper(), (android.widget.RadioButton)(_vv.getObject()));
_radiobutton.setText(BA.ObjectToCharSequence(_translate(___c,_radiobutton.getText(),_traducir)));
 }else if(_vv.getObjectOrNull() instanceof ViewGroup) { 
_panel = new PanelWrapper();
// Leaf view types are tested first, so this branch only catches containers that did not match any
// earlier branch.
_panel = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (android.view.ViewGroup)(_vv.getObject()));
 // translate every child view recursively
{
final int step44 = 1;
// An empty panel gives a limit of -1, so nothing is visited.
final int limit44 = (int) (_panel.getNumberOfViews()-1);
for (int i = (int) (0) ; (step44 > 0 && i <= limit44) || (step44 < 0 && i >= limit44); i = ((int)(0 + i + step44)) ) {
_traducir_view(___c,_panel.GetView(i),_traducir);
 }
};
 }
;
// Always returns an empty string; the work is done on the views themselves.
return "";
}
public static String  _trim(BA ___c,String _text) throws Exception{
// If trimming throws, the exception is recorded on the BA and the input is returned unchanged.
try {
return _text.trim();
}
catch (Exception e1) {
(___c.processBA != null ? ___c.processBA : ___c).setLastException(e1);
return _text;
 }
}
public static String  _touppercase(BA ___c,String _text) throws Exception{
try {
return _text.toUpperCase();
}
catch (Exception e1) {
(___c.processBA != null ? ___c.processBA : ___c).setLastException(e1);
return _text;
 }
}
public static String  _ucase(BA ___c,String _text) throws Exception{
try {
return _text.toUpperCase();
}
catch (Exception e1) {
(___c.processBA != null ? ___c.processBA : ___c).setLastException(e1);
return _text;
 }
}
/**
 * Only trailing characters are stripped, so the text must start as a number. For example "12.5 km"
 * becomes "12.5", which gives 12.5. Text without any digit ends up empty and gives 0.0.
 */
public static double  _tonumber(BA ___c,String _text) throws Exception{
 // drop trailing characters until the text ends with a digit
while (!Common.IsNumber(_right(___c,_text,1L)) && _len(___c,_text) > 0) {
_text = _left(___c,_text,_len(___c,_text)-1);
 }
if (_len(___c,_text) > 0) {
return Double.parseDouble(_text) + 0.0;
 }
return 0.0;
}
public static boolean  _isdate(BA ___c,Object _value) throws Exception{
int _failed;
try {
// Any parse failure is recorded on the BA and turns into false instead of being thrown.
DateTime.DateParse(BA.ObjectToString(_value));
_failed = 0;
}
catch (Exception e1) {
(___c.processBA != null ? ___c.processBA : ___c).setLastException(e1);
_failed = 1;
 }
return _failed == 0;
}
public static String  _formatcoordinate(BA ___c,double _value,boolean _withsymbols) throws Exception{
String _result;
// Format 0 gives the plain value with 4 decimals.
if (mostCurrent._ini._coordformat == 0) {
_result = _formatnumber(___c,_value,4,15);
 }else {
 // gradians to degrees, minutes and seconds
double _grados = _value * 0.9;
int _deg = _integerpart(___c,_grados);
double _minutes = (_grados - _deg) * 60.0;
int _min = _integerpart(___c,_minutes);
// Seconds are rounded to whole numbers through a 0-decimal format before being parsed back.
int _sec = (int) Double.parseDouble(_formatnumber(___c,(_minutes - _min) * 60.0,0,15));
// Prefixing "00" and keeping the right two characters pads minutes and seconds to two digits, so 5
// becomes "05".
_result = _withsymbols ? _numbertostring(___c,Integer.valueOf(_deg)) + "\u00ba "
		+ _right(___c,"00" + _numbertostring(___c,Integer.valueOf(_min)),2L) + "' "
		+ _right(___c,"00" + _numbertostring(___c,Integer.valueOf(_sec)),2L) + "''"
		: _numbertostring(___c,Integer.valueOf(_deg)) + " "
		+ _right(___c,"00" + _numbertostring(___c,Integer.valueOf(_min)),2L) + " "
		+ _right(___c,"00" + _numbertostring(___c,Integer.valueOf(_sec)),2L);
 }
return _result;
}
public static String  _veranget_condec(BA ___c,double _value,boolean _withsymbols,int _precision) throws Exception{
String _result;
if (mostCurrent._ini._coordformat == 0) {
_result = _formatnumber(___c,_value,4,15);
 }else {
 // gradians to degrees, minutes and seconds, seconds keep their decimals
double _grados = _value * 0.9;
int _deg = _integerpart(___c,_grados);
double _minutes = (_grados - _deg) * 60.0;
int _min = _integerpart(___c,_minutes);
// Unlike _formatcoordinate, the seconds keep _precision decimals and are not padded.
String _seconds = _formatnumber(___c,(_minutes - _min) * 60.0,_precision,15);
_result = _withsymbols ? _numbertostring(___c,Integer.valueOf(_deg)) + "\u00ba "
		+ _right(___c,"00" + _numbertostring(___c,Integer.valueOf(_min)),2L) + "' " + _seconds + "''"
		: _numbertostring(___c,Integer.valueOf(_deg)) + " "
		+ _right(___c,"00" + _numbertostring(___c,Integer.valueOf(_min)),2L) + " " + _seconds;
 }
return _result;
}
public static String  _assignview(BA ___c,String _text,ConcreteViewWrapper _view) throws Exception{
// Always returns an empty string and leaves the view untouched.
return "";
}
}
