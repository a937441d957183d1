package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class myclaseet {
    private static myclaseet mostCurrent = new myclaseet();

// Sums the character codes of b (positions 1..length) and returns two characters
// taken from position 2 of the string built from that sum.
public static String transform(BA ba, String b) throws Exception{
int suma=0;
int i2=0;
// The counter is raised before each read, so characters are taken at positions 1 to length; an
// empty string skips the loop and leaves the sum at 0.
while(i2!=mostCurrent.fileStrings.length(ba, b)){
	i2=i2+1;
	suma=suma+(int) (Common.Asc(BA.ObjectToChar(mostCurrent.fileStrings.mid(ba, b, i2+0, 1))));
	

}
String chat=mostCurrent.fileStrings.charFromCode(ba, suma);
return mostCurrent.fileStrings.mid(ba, chat, 2, 2);
}

// Checksum character: sum of the character codes, reduced modulo 64 into the printable range from 32.
public static String _sum_nikon(BA ba, String s) throws Exception{
int suma=0;
int i2=0;
while(i2!=mostCurrent.fileStrings.length(ba, s)){
	i2=i2+1;
	suma=suma+(int) (Common.Asc(BA.ObjectToChar(mostCurrent.fileStrings.mid(ba, s, i2+0, 1))));
	

}
// Character codes are never negative, so the result stays in 32..95. For "AB": 65+66=131,
// 131%64=3, 3+32=35, giving '#'. An empty string gives a space.
suma=suma%64+32;

return BA.ObjectToString(Common.Chr(suma));


}
}
