package topview174.es;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * Holds ten spinners that stand in for combo boxes and are addressed by a number from 1 to 10.
 */
public class clsdialog extends B4AClass.ImplB4AClass implements BA.SubDelegator{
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

// Shows the combobox for the given index, fills it from its comma-separated entries
// and selects its default entry (1-based), or the first one if the default is out of range.
public String  _setcomboitems(int index,String item) throws Exception{
// Each index reads slot [index] of _allentries and _defaultentries, so slot 0 of both is never
// read here. Any index outside 1 to 10 changes nothing and still returns an empty string.
if (index==1) { 
// Raising the spinner before showing it keeps it above any views that overlap the same area.
_combobox1.BringToFront();
_combobox1.setVisible(true);
// Clearing first means calling this again for the same index replaces the entries instead of
// appending a second copy.
_combobox1.Clear();
_combobox1.AddAll(utils._splittolist(ba,_allentries[1],","));
// The default is 1-based, so a default of 3 with five entries selects position 2, and a default
// equal to the size selects the last entry.
if (_combobox1.getSize()>=_defaultentries[1]) { 
_combobox1.setSelectedIndex((int) (_defaultentries[1]-1));
 }else {
// A default larger than the entry count, such as 7 with five entries, falls back to position 0.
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
// The result is always an empty string, so callers cannot learn from it whether any spinner was
// filled.
return "";
}
}
