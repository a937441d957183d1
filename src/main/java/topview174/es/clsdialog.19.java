package topview174.es;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.constants.Colors;

public class clsdialog extends B4AClass.ImplB4AClass implements BA.SubDelegator{

public anywheresoftware.b4a.objects.ButtonWrapper _menu1 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _menu2 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _menu3 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _menu4 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _menu5 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _menu6 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _menu7 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _menu8 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _menu9 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _menu10 = null;
// Shows menu button nTexto with its text and the colour read from the first item of entry nstring.
public String  _setmenuitem(int _ntexto,int _nstring) throws Exception{
int _ncolor = 0;
int _nsize = 0;
_ncolor = (int) (0);
// Fields 2 and 3 are read only when s._getcount reports at least three, so with fewer the colour
// stays 0 and the default blue-grey RGB(52,81,149) is used.
if (s._getcount(ba,s._getitem(ba,_nstring,0,1))>=3) { 
// Double.parseDouble throws NumberFormatException on a non-numeric field, and that exception
// leaves the method before any button is changed. The int cast truncates, so "3.9" gives 3 (Green)
// and "-0.5" gives 0.
_ncolor = (int) (Double.parseDouble(s._getfield(ba,s._getitem(ba,_nstring,0,1),2,1)));
// This value is parsed here, and a non-numeric field still throws even though no later line reads
// _nsize.
_nsize = (int) (Double.parseDouble(s._getfield(ba,s._getitem(ba,_nstring,0,1),3,1)));
 };
// Only nTexto 1 to 10 selects a button. Any other value changes nothing and the method still
// returns "".
if (_ntexto==1) { 
// Bringing the button to the front before showing it keeps it above sibling views once it becomes
// visible.
_menu1.BringToFront();
_menu1.setVisible(true);
// _menutexts is indexed directly by nTexto, so it needs at least 11 entries. Slot 0 is never read.
_menu1.setText(BA.ObjectToCharSequence(_menutexts[1]));
// Colour codes: 0 is the default RGB(52,81,149), then 1 Red, 2 Yellow, 3 Green, 4 Cyan, 5 Blue, 6
// Magenta, 7 White, 8 Gray and 9 DarkGray. A code outside 0 to 9 leaves the button's previous text
// colour unchanged. The same mapping is repeated for every button below, so a change to one branch
// must be made in all ten.
if (_ncolor==0) { 
_menu1.setTextColor(Colors.RGB(52,81,149));
 }else if(_ncolor==1) { 
_menu1.setTextColor(Colors.Red);
 }else if(_ncolor==2) { 
_menu1.setTextColor(Colors.Yellow);
 }else if(_ncolor==3) { 
_menu1.setTextColor(Colors.Green);
 }else if(_ncolor==4) { 
_menu1.setTextColor(Colors.Cyan);
 }else if(_ncolor==5) { 
_menu1.setTextColor(Colors.Blue);
 }else if(_ncolor==6) { 
_menu1.setTextColor(Colors.Magenta);
 }else if(_ncolor==7) { 
_menu1.setTextColor(Colors.White);
 }else if(_ncolor==8) { 
_menu1.setTextColor(Colors.Gray);
 }else if(_ncolor==9) { 
_menu1.setTextColor(Colors.DarkGray);
 };
 }else if(_ntexto==2) { 
// Each branch repeats the pattern for one button: bring it to the front, show it, set its text
// from _menutexts and apply the colour code.
_menu2.BringToFront();
_menu2.setVisible(true);
_menu2.setText(BA.ObjectToCharSequence(_menutexts[2]));
if (_ncolor==0) { 
_menu2.setTextColor(Colors.RGB(52,81,149));
 }else if(_ncolor==1) { 
_menu2.setTextColor(Colors.Red);
 }else if(_ncolor==2) { 
_menu2.setTextColor(Colors.Yellow);
 }else if(_ncolor==3) { 
_menu2.setTextColor(Colors.Green);
 }else if(_ncolor==4) { 
_menu2.setTextColor(Colors.Cyan);
 }else if(_ncolor==5) { 
_menu2.setTextColor(Colors.Blue);
 }else if(_ncolor==6) { 
_menu2.setTextColor(Colors.Magenta);
 }else if(_ncolor==7) { 
_menu2.setTextColor(Colors.White);
 }else if(_ncolor==8) { 
_menu2.setTextColor(Colors.Gray);
 }else if(_ncolor==9) { 
_menu2.setTextColor(Colors.DarkGray);
 };
 }else if(_ntexto==3) { 
_menu3.BringToFront();
_menu3.setVisible(true);
_menu3.setText(BA.ObjectToCharSequence(_menutexts[3]));
if (_ncolor==0) { 
_menu3.setTextColor(Colors.RGB(52,81,149));
 }else if(_ncolor==1) { 
_menu3.setTextColor(Colors.Red);
 }else if(_ncolor==2) { 
_menu3.setTextColor(Colors.Yellow);
 }else if(_ncolor==3) { 
_menu3.setTextColor(Colors.Green);
 }else if(_ncolor==4) { 
_menu3.setTextColor(Colors.Cyan);
 }else if(_ncolor==5) { 
_menu3.setTextColor(Colors.Blue);
 }else if(_ncolor==6) { 
_menu3.setTextColor(Colors.Magenta);
 }else if(_ncolor==7) { 
_menu3.setTextColor(Colors.White);
 }else if(_ncolor==8) { 
_menu3.setTextColor(Colors.Gray);
 }else if(_ncolor==9) { 
_menu3.setTextColor(Colors.DarkGray);
 };
 }else if(_ntexto==4) { 
_menu4.BringToFront();
_menu4.setVisible(true);
_menu4.setText(BA.ObjectToCharSequence(_menutexts[4]));
if (_ncolor==0) { 
_menu4.setTextColor(Colors.RGB(52,81,149));
 }else if(_ncolor==1) { 
_menu4.setTextColor(Colors.Red);
 }else if(_ncolor==2) { 
_menu4.setTextColor(Colors.Yellow);
 }else if(_ncolor==3) { 
_menu4.setTextColor(Colors.Green);
 }else if(_ncolor==4) { 
_menu4.setTextColor(Colors.Cyan);
 }else if(_ncolor==5) { 
_menu4.setTextColor(Colors.Blue);
 }else if(_ncolor==6) { 
_menu4.setTextColor(Colors.Magenta);
 }else if(_ncolor==7) { 
_menu4.setTextColor(Colors.White);
 }else if(_ncolor==8) { 
_menu4.setTextColor(Colors.Gray);
 }else if(_ncolor==9) { 
_menu4.setTextColor(Colors.DarkGray);
 };
 }else if(_ntexto==5) { 
_menu5.BringToFront();
_menu5.setVisible(true);
_menu5.setText(BA.ObjectToCharSequence(_menutexts[5]));
if (_ncolor==0) { 
_menu5.setTextColor(Colors.RGB(52,81,149));
 }else if(_ncolor==1) { 
_menu5.setTextColor(Colors.Red);
 }else if(_ncolor==2) { 
_menu5.setTextColor(Colors.Yellow);
 }else if(_ncolor==3) { 
_menu5.setTextColor(Colors.Green);
 }else if(_ncolor==4) { 
_menu5.setTextColor(Colors.Cyan);
 }else if(_ncolor==5) { 
_menu5.setTextColor(Colors.Blue);
 }else if(_ncolor==6) { 
_menu5.setTextColor(Colors.Magenta);
 }else if(_ncolor==7) { 
_menu5.setTextColor(Colors.White);
 }else if(_ncolor==8) { 
_menu5.setTextColor(Colors.Gray);
 }else if(_ncolor==9) { 
_menu5.setTextColor(Colors.DarkGray);
 };
 }else if(_ntexto==6) { 
_menu6.BringToFront();
_menu6.setVisible(true);
_menu6.setText(BA.ObjectToCharSequence(_menutexts[6]));
if (_ncolor==0) { 
_menu6.setTextColor(Colors.RGB(52,81,149));
 }else if(_ncolor==1) { 
_menu6.setTextColor(Colors.Red);
 }else if(_ncolor==2) { 
_menu6.setTextColor(Colors.Yellow);
 }else if(_ncolor==3) { 
_menu6.setTextColor(Colors.Green);
 }else if(_ncolor==4) { 
_menu6.setTextColor(Colors.Cyan);
 }else if(_ncolor==5) { 
_menu6.setTextColor(Colors.Blue);
 }else if(_ncolor==6) { 
_menu6.setTextColor(Colors.Magenta);
 }else if(_ncolor==7) { 
_menu6.setTextColor(Colors.White);
 }else if(_ncolor==8) { 
_menu6.setTextColor(Colors.Gray);
 }else if(_ncolor==9) { 
_menu6.setTextColor(Colors.DarkGray);
 };
 }else if(_ntexto==7) { 
_menu7.BringToFront();
_menu7.setVisible(true);
_menu7.setText(BA.ObjectToCharSequence(_menutexts[7]));
if (_ncolor==0) { 
_menu7.setTextColor(Colors.RGB(52,81,149));
 }else if(_ncolor==1) { 
_menu7.setTextColor(Colors.Red);
 }else if(_ncolor==2) { 
_menu7.setTextColor(Colors.Yellow);
 }else if(_ncolor==3) { 
_menu7.setTextColor(Colors.Green);
 }else if(_ncolor==4) { 
_menu7.setTextColor(Colors.Cyan);
 }else if(_ncolor==5) { 
_menu7.setTextColor(Colors.Blue);
 }else if(_ncolor==6) { 
_menu7.setTextColor(Colors.Magenta);
 }else if(_ncolor==7) { 
_menu7.setTextColor(Colors.White);
 }else if(_ncolor==8) { 
_menu7.setTextColor(Colors.Gray);
 }else if(_ncolor==9) { 
_menu7.setTextColor(Colors.DarkGray);
 };
 }else if(_ntexto==8) { 
_menu8.BringToFront();
_menu8.setVisible(true);
_menu8.setText(BA.ObjectToCharSequence(_menutexts[8]));
if (_ncolor==0) { 
_menu8.setTextColor(Colors.RGB(52,81,149));
 }else if(_ncolor==1) { 
_menu8.setTextColor(Colors.Red);
 }else if(_ncolor==2) { 
_menu8.setTextColor(Colors.Yellow);
 }else if(_ncolor==3) { 
_menu8.setTextColor(Colors.Green);
 }else if(_ncolor==4) { 
_menu8.setTextColor(Colors.Cyan);
 }else if(_ncolor==5) { 
_menu8.setTextColor(Colors.Blue);
 }else if(_ncolor==6) { 
_menu8.setTextColor(Colors.Magenta);
 }else if(_ncolor==7) { 
_menu8.setTextColor(Colors.White);
 }else if(_ncolor==8) { 
_menu8.setTextColor(Colors.Gray);
 }else if(_ncolor==9) { 
_menu8.setTextColor(Colors.DarkGray);
 };
 }else if(_ntexto==9) { 
_menu9.BringToFront();
_menu9.setVisible(true);
_menu9.setText(BA.ObjectToCharSequence(_menutexts[9]));
if (_ncolor==0) { 
_menu9.setTextColor(Colors.RGB(52,81,149));
 }else if(_ncolor==1) { 
_menu9.setTextColor(Colors.Red);
 }else if(_ncolor==2) { 
_menu9.setTextColor(Colors.Yellow);
 }else if(_ncolor==3) { 
_menu9.setTextColor(Colors.Green);
 }else if(_ncolor==4) { 
_menu9.setTextColor(Colors.Cyan);
 }else if(_ncolor==5) { 
_menu9.setTextColor(Colors.Blue);
 }else if(_ncolor==6) { 
_menu9.setTextColor(Colors.Magenta);
 }else if(_ncolor==7) { 
_menu9.setTextColor(Colors.White);
 }else if(_ncolor==8) { 
_menu9.setTextColor(Colors.Gray);
 }else if(_ncolor==9) { 
_menu9.setTextColor(Colors.DarkGray);
 };
 }else if(_ntexto==10) { 
_menu10.BringToFront();
_menu10.setVisible(true);
_menu10.setText(BA.ObjectToCharSequence(_menutexts[10]));
if (_ncolor==0) { 
_menu10.setTextColor(Colors.RGB(52,81,149));
 }else if(_ncolor==1) { 
_menu10.setTextColor(Colors.Red);
 }else if(_ncolor==2) { 
_menu10.setTextColor(Colors.Yellow);
 }else if(_ncolor==3) { 
_menu10.setTextColor(Colors.Green);
 }else if(_ncolor==4) { 
_menu10.setTextColor(Colors.Cyan);
 }else if(_ncolor==5) { 
_menu10.setTextColor(Colors.Blue);
 }else if(_ncolor==6) { 
_menu10.setTextColor(Colors.Magenta);
 }else if(_ncolor==7) { 
_menu10.setTextColor(Colors.White);
 }else if(_ncolor==8) { 
_menu10.setTextColor(Colors.Gray);
 }else if(_ncolor==9) { 
_menu10.setTextColor(Colors.DarkGray);
 };
 };
// The result is always the empty string. Callers get no signal of which button, if any, was
// updated.
return "";
}
}
