package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class myclaseet 
{

private static myclaseet mostCurrent = new myclaseet();

	public static double  _conv_incl(BA ba,String newxx) throws Exception{
List _conv = new List();

try {
			
// Each replace shortens runs of spaces so the split below sees single gaps. Only a fixed number of
// passes is made, so very long runs can survive.
newxx = newxx.replace("   "," ");
newxx = newxx.replace("  "," ");
newxx = newxx.replace("  "," ");
newxx = newxx.replace("  "," ");
newxx = newxx.replace("  "," ");
 
// keep the second space-separated field
newxx = BA.ObjectToString(mostCurrent.textUtils.Split(ba,newxx," ").Get((int) (1)));
 
// IndexOf must be greater than 0, so a marker at position 0 is treated as absent. The same applies
// to the "?", "C" and "G" checks.
if (mostCurrent.textUtils.IndexOf(ba,newxx,mostCurrent.rutinas.delimiter)>0) { 
_conv = mostCurrent.textUtils.Split(ba,newxx,mostCurrent.rutinas.delimiter);
newxx = BA.ObjectToString(_conv.Get((int) (0)));
 };
 
// sexagesimal degrees, minutes and seconds, converted to grads
if (mostCurrent.textUtils.IndexOf(ba,newxx,"?")>0) { 
newxx = newxx.replace("?"," ");
newxx = newxx.replace("'"," ");
newxx = newxx.replace(BA.ObjectToString(Common.Chr((int) (34)))," ");
 
_conv = mostCurrent.textUtils.Split(ba,newxx," ");
 
return (double) (BA.ObjectToNumber(_conv.Get((int) (0)))*100d/(double)90+BA.ObjectToNumber(_conv.Get((int) (1)))/(double)60+BA.ObjectToNumber(_conv.Get((int) (2)))/(double)3600);
 }else 
{
if (mostCurrent.textUtils.IndexOf(ba,newxx,"C")>0) { 
newxx = newxx.replace("C","");
 
// For example, "90C" gives 100.
return mostCurrent.textUtils.ParseDecimal(ba,newxx)*100d/(double)90;
 }else 
{
if (mostCurrent.textUtils.IndexOf(ba,newxx,"G")>0) { 
newxx = newxx.replace("G","");
 
return mostCurrent.textUtils.ParseDecimal(ba,newxx);
 }}
}
} 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
// Any failure shows the message with the text being parsed, then returns 0. Text without any
// marker also returns 0.
Common.Msgbox(BA.ObjectToCharSequence(Common.LastException(ba).getMessage()+"\n"+newxx),BA.ObjectToCharSequence("ERROR: Conv_incl"),ba);
};
 
return 0;
}
public static double  _conv_sex_a_deg(BA ba,String xx) throws Exception{
List _conv = null;
 
_conv = new List();
 
// Needs at least three dot-separated parts.
_conv = mostCurrent.textUtils.Split(ba,xx,".");
 
return (double) (BA.ObjectToNumber(_conv.Get((int) (0)))*100d/(double)90+(double)(BA.ObjectToNumber(_conv.Get((int) (1))))/(double)60+(double)(BA.ObjectToNumber(_conv.Get((int) (2))))/(double)3600);
}
}
