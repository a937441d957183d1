package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

// Splits a backslash-separated string into integers and holds two dialog text
// getters that currently return empty strings.
public class gpsfoif {

private static gpsfoif mostCurrent = new gpsfoif();
// Element 0 of the split is skipped; the remaining elements become the result.
public static int[] _splittoints(BA ba,String _p) throws Exception{
List _fs = new anywheresoftware.b4a.objects.collections.List();
_fs = mostCurrent.fileStrings.Split(ba,_p,"\\");
// Sized one less than the split count because element 0 is dropped; an input yielding zero pieces
// would make this length negative and throw.
int[] _ar = new int[_fs.getSize()-1];
{
final int step3 = 1;
final int limit3 = (int) (_fs.getSize()-1);

for (int _i = (int) (1); (step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3) ;_i = ((int)(0 + _i + step3))  ) {
// Shifts each index down by one, so piece 1 lands in slot 0; a non-numeric piece fails conversion
// here.
_ar[(int) (_i-1)] = (int) (BA.ObjectToNumber(_fs.Get(_i)));
 }
};
return _ar;
}
public static String  _getdialogtitle(BA ba,topview174.es.clsdialog _d) throws Exception{
return "";
}
public static String  _getdialogmessage(BA ba,topview174.es.clsdialog _d) throws Exception{
return "";
}
}
