package topview174.es;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class clsdialog extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Fields are stored 1-based in parallel arrays: each add method moves count on first and
     * writes index count, so slot 0 stays unused.
     */
    public String addChoice(int _length,String _label,String _itemselect,boolean _upperreturn,int _checkfield) throws Exception{
// A zero or negative width is raised to 1 before it is stored.
if (_length<=0) { 
_length = (int) (1);};
// entries are stored 1-based: the counter moves on before the new entry is written
count = (int) (count+1);
_label = s._translate(ba,_label,anywheresoftware.b4a.keywords.Common.False);
mainModule[(int) (count)] = _label;
widths[(int) (count)] = _length;
choiceItems[(int) (count)] = _itemselect;
flags[(int) (count)] = _upperreturn;
utilsHelper[(int) (count)].Formato = _checkfield;
utilsHelper[(int) (count)].Tipo = "dCHOICE";
return "";
}
public String addEdit(String _name,String _label,int _length) throws Exception{
count = (int) (count+1);
// A null name is stored as an empty string.
if (_name== null) { 
_name = "";};
labels[(int) (count)] = _name;
_label = s._translate(ba,_label,anywheresoftware.b4a.keywords.Common.False);
mainModule[(int) (count)] = _label;
// lengths from 100 up are kept as the field's format, smaller ones mean no format
if (_length>=100) { 
utilsHelper[(int) (count)].Formato = _length;
utilsHelper[(int) (count)].Tipo = "dEDIT";
flags[(int) (count)] = anywheresoftware.b4a.keywords.Common.False;
}else {
utilsHelper[(int) (count)].Formato = (int) (0);
utilsHelper[(int) (count)].Tipo = "dEDIT";
flags[(int) (count)] = anywheresoftware.b4a.keywords.Common.False;
 };
return "";
}
public String addFloat(double _number,String _label,double _min,double _max,int _digits) throws Exception{
count = (int) (count+1);
// A zero number is stored as the plain text "0" without going through the number formatting.
if (_number==0) { 
labels[(int) (count)] = "0";}
else {
labels[(int) (count)] = s._formatnumber(ba,_number,_digits,(int) (15));};
_label = s._translate(ba,_label,anywheresoftware.b4a.keywords.Common.False);
mainModule[(int) (count)] = _label;
// Only a max of 100 or more is kept as the field's format, truncated to int; smaller values leave
// the format at 0.
if (_max>=100) { 
utilsHelper[(int) (count)].Formato = (int) (_max);
utilsHelper[(int) (count)].Tipo = "dFLOAT";
flags[(int) (count)] = anywheresoftware.b4a.keywords.Common.False;
}else {
utilsHelper[(int) (count)].Formato = (int) (0);
utilsHelper[(int) (count)].Tipo = "dFLOAT";
flags[(int) (count)] = anywheresoftware.b4a.keywords.Common.False;
 };
return "";
}
public int  getLayout() throws Exception{
// picks the layout for the current screen orientation and remembers it
if (ini._pantalla_hori==0) { 
layout = _dialog_h();
 }else {
layout = _dialog_v();
 };
return layout;
}
}
