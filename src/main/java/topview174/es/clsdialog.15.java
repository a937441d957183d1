package topview174.es;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class clsdialog extends B4AClass.ImplB4AClass implements BA.SubDelegator{

    public String  _additem(String _caption,String _detail,int _format) throws Exception{
int _index = 0;
if (_caption == null) {
_caption = "";
}
if (_detail == null) {
_detail = "";
}
// Slots are filled from index 1, so the first item lands at 1 and slot 0 stays unused; arrays need
// length at least itemcount plus one.
_index = _itemcount + 1;
_itemcount = _index;
 // formats 400 to 1000 are menu entries, every other format is a label
if (_format >= 400 && _format <= 1000) { 
_menutexts[_index] = s._formattext(ba,_caption,false) + " " + s._formattext(ba,_detail,false);
_items[_itemcount].Formato = _format;
_items[_itemcount].Tipo = "Menu";
 }else {
// Only the caption goes through formattext here; menu entries format the detail too.
_labeltexts[_index] = s._formattext(ba,_caption,false) + " " + _detail;
_items[_itemcount].Formato = _format;
_items[_itemcount].Tipo = "Label";
 };
// A new item always starts unmarked.
_itemmarked[_itemcount] = false;
return "";
}
}
