package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpsgeomax
{
	public static String decodeEntries(BA ba,String s) throws Exception
	{
	  // This local array bounds the loop to at most 31 entries, whatever size says.
	  int type[]=new int[32];
	  try {
 String T2,T3 = "";
 int i = 0;
 // '*' is treated as a field separator as well
 String s2=s.replace("*",",");
 T3=gpsgeomax.mostCurrent.strings.sub(ba,s2,gpsgeomax.mostCurrent.strings.count(ba,s2)-11);
 gpsgeomax.mostCurrent.strings.toInt(ba,gpsgeomax.mostCurrent.strings.part(ba,T3,1,gpsgeomax.mostCurrent.strings.indexOfSep(ba,T3,",")-1));
 T3=gpsgeomax.mostCurrent.strings.sub(ba,T3,gpsgeomax.mostCurrent.strings.count(ba,T3)-gpsgeomax.mostCurrent.strings.indexOfSep(ba,T3,","));
 gpsgeomax.mostCurrent.strings.toInt(ba,gpsgeomax.mostCurrent.strings.part(ba,T3,1,gpsgeomax.mostCurrent.strings.indexOfSep(ba,T3,",")-1));
 T3=gpsgeomax.mostCurrent.strings.sub(ba,T3,gpsgeomax.mostCurrent.strings.count(ba,T3)-gpsgeomax.mostCurrent.strings.indexOfSep(ba,T3,","));
 // The third field sets the registry size, which caps the entry count below.
 gpsgeomax.mostCurrent._deviceregistry.size = gpsgeomax.mostCurrent.strings.toInt(ba,gpsgeomax.mostCurrent.strings.part(ba,T3,1,gpsgeomax.mostCurrent.strings.indexOfSep(ba,T3,",")-1));
 T3=gpsgeomax.mostCurrent.strings.sub(ba,T3,gpsgeomax.mostCurrent.strings.count(ba,T3)-gpsgeomax.mostCurrent.strings.indexOfSep(ba,T3,","));
 // each entry holds: label, start, end, type
{
final int step19 = 1;
// The loop runs from index 1 up to this limit inclusive, so subtracting 1 keeps the last index
// inside every array. Index 0 is never written. With size 40 and type of length 32, the limit is
// 31 and entries 1 to 31 are filled.
final int limit19 = Math.min(gpsgeomax.mostCurrent._deviceregistry.size,
		Math.min(type.length,
		Math.min(gpsgeomax.mostCurrent._deviceregistry.labels.length,
		Math.min(gpsgeomax.mostCurrent._deviceregistry.starts.length,
		Math.min(gpsgeomax.mostCurrent._deviceregistry.ends.length,
		Math.min(gpsgeomax.mostCurrent._deviceregistry.flags.length,
		gpsgeomax.mostCurrent._deviceregistry.tags.length))))) - 1);
for (i = 1; i <= limit19;i = i + step19 ) {
// Stops early when no separator is left, so a short input leaves the higher slots untouched.
if (gpsgeomax.mostCurrent.strings.indexOfSep(ba,T3,",")==0) { 
if (true) break;
 };
gpsgeomax.mostCurrent._deviceregistry.labels[i] /*String*/  = gpsgeomax.mostCurrent.strings.part(ba,T3,1,gpsgeomax.mostCurrent.strings.indexOfSep(ba,T3,",")-1);
T3=gpsgeomax.mostCurrent.strings.sub(ba,T3,gpsgeomax.mostCurrent.strings.count(ba,T3)-gpsgeomax.mostCurrent.strings.indexOfSep(ba,T3,","));
gpsgeomax.mostCurrent._deviceregistry.starts[i] /*int*/  = (int)(gpsgeomax.mostCurrent.strings.parse(ba,gpsgeomax.mostCurrent.strings.part(ba,T3,1,gpsgeomax.mostCurrent.strings.indexOfSep(ba,T3,",")-1)));
T3=gpsgeomax.mostCurrent.strings.sub(ba,T3,gpsgeomax.mostCurrent.strings.count(ba,T3)-gpsgeomax.mostCurrent.strings.indexOfSep(ba,T3,","));
gpsgeomax.mostCurrent._deviceregistry.ends[i] /*int*/  = (int)(gpsgeomax.mostCurrent.strings.parse(ba,gpsgeomax.mostCurrent.strings.part(ba,T3,1,gpsgeomax.mostCurrent.strings.indexOfSep(ba,T3,",")-1)));
T3=gpsgeomax.mostCurrent.strings.sub(ba,T3,gpsgeomax.mostCurrent.strings.count(ba,T3)-gpsgeomax.mostCurrent.strings.indexOfSep(ba,T3,","));
// Flags are reset to 0 for every decoded entry.
gpsgeomax.mostCurrent._deviceregistry.flags[i] /*int*/  = (int) (0);
type[i] = gpsgeomax.mostCurrent.strings.toInt(ba,gpsgeomax.mostCurrent.strings.part(ba,T3,1,gpsgeomax.mostCurrent.strings.indexOfSep(ba,T3,",")-1));
// Types other than 1, 3 and 7 leave the tag as it was before, so stale tags can remain.
if (type[i]==1) { 
gpsgeomax.mostCurrent._deviceregistry.tags[i] /*String*/  = "-V-";
 }else 
{
if (type[i]==3) { 
gpsgeomax.mostCurrent._deviceregistry.tags[i] /*String*/  = "-T-";
 }else 
{
if (type[i]==7) { 
gpsgeomax.mostCurrent._deviceregistry.tags[i] /*String*/  = "Use";
 };};};
T2=gpsgeomax.mostCurrent.strings.sub(ba,T3,gpsgeomax.mostCurrent.strings.count(ba,T3)-gpsgeomax.mostCurrent.strings.indexOfSep(ba,T3,","));
T3=T2;
 }
};
return "";
	  } catch (Exception e) {
	   (ba.processBA == null ? ba : ba.processBA).setLastException(e);
	   Common.LogImpl("3158728247", Common.LastException(ba).getMessage(), 0);
	  }
	  return "";
	}
	
	
	private static gpsgeomax mostCurrent = new gpsgeomax();
}
