package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class modimptri {
private static modimptri mostCurrent = new modimptri();

// Reads the model text file line by line, imports its nodes and triangles into the database
// and reports the progress to the dialog.
public static String _importmodel(BA _ba, clsdialog _d) throws Exception {
String line = "";
// Skip everything up to the points section
while (mostCurrent._filestrings._instr(_ba, line, "<Pnts>") <= 0) {
line = _reader.ReadLine();
// A file without "<Pnts>" ends this scan at end of file instead of looping on null.
if (line == null) {
line = "";
break;
}
}
// Read the nodes up to the faces section
while (mostCurrent._filestrings._instr(_ba, line, "<Faces>") <= 0 && _reader.Ready()) {
line = _reader.ReadLine();
if (line == null) {
line = "";
}
if (mostCurrent._filestrings._instr(_ba, line, "<P id=") > 0) {
String quote = BA.ObjectToString(Common.Chr(34));
int lineLength = mostCurrent._filestrings._len(_ba, line);
String afterQuote = mostCurrent._filestrings._right(_ba, line, lineLength - mostCurrent._filestrings._instr(_ba, line, quote));
// Takes the text between the first pair of double quotes, e.g. <P id="12"> gives "12"; nodeNumber
// must be numeric or parseDouble throws.
String nodeNumber = mostCurrent._filestrings._mid(_ba, afterQuote, 1, mostCurrent._filestrings._instr(_ba, afterQuote, quote) - 1);
String coords = _reader.ReadLine();
if (coords == null) {
coords = "";
}
String trimmed = mostCurrent._filestrings._trim(_ba, coords);
// The first coordinate on the line is stored as Y and the second as X, so the file order is Y X Z.
double y = mostCurrent._filestrings._val(_ba, mostCurrent._filestrings._mid(_ba, trimmed, 1, mostCurrent._filestrings._instr(_ba, trimmed, " ") - 1));
int trimmedLength = mostCurrent._filestrings._len(_ba, trimmed);
String rest = mostCurrent._filestrings._right(_ba, trimmed, trimmedLength - mostCurrent._filestrings._instr(_ba, trimmed, " "));
double x = mostCurrent._filestrings._val(_ba, mostCurrent._filestrings._mid(_ba, rest, 1, mostCurrent._filestrings._instr(_ba, rest, " ") - 1));
int restLength = mostCurrent._filestrings._len(_ba, rest);
line = mostCurrent._filestrings._right(_ba, rest, restLength - mostCurrent._filestrings._instr(_ba, rest, " "));
double z = mostCurrent._filestrings._val(_ba, line);
db._regnodo _reg = new db._regnodo();
_reg.Nm = (int) Double.parseDouble(nodeNumber);
_reg.X = x;
_reg.Y = y;
_reg.Z = z;
mostCurrent._database._nodos.Add(_reg);
// Report progress every tenth node
if (_reg.Nm / 10.0 == mostCurrent._filestrings._roundto(_ba, Double.valueOf(_reg.Nm / 10.0))) {
_d._showprogress("Importando Nodos " + BA.NumberToString(_reg.Nm));
}
}
}
// The count covers every node in _nodos, including any that were there before this import.
_ilenodow = mostCurrent._database._nodos.getSize();
_d._showmessage("Nodos leidos: " + mostCurrent._filestrings._formatnumber(_ba, _ilenodow, 0, 5));
int _i = 0;
// Read the triangles until an empty line or the end of the file
while (_reader.Ready()) {
String faceLine = _reader.ReadLine();
if (faceLine == null) {
faceLine = "";
}
// An empty line, or the end of the file read as "", ends the face section even when more faces
// follow.
if (faceLine.equals("")) {
break;
}
if (mostCurrent._filestrings._instr(_ba, faceLine, "<F>") > 0) {
String indices = _reader.ReadLine();
if (indices == null) {
indices = "";
}
String trimmed = mostCurrent._filestrings._trim(_ba, indices);
_tri1 = mostCurrent._filestrings._mid(_ba, trimmed, 1, mostCurrent._filestrings._instr(_ba, trimmed, " ") - 1);
int trimmedLength = mostCurrent._filestrings._len(_ba, trimmed);
String rest = mostCurrent._filestrings._right(_ba, trimmed, trimmedLength - mostCurrent._filestrings._instr(_ba, trimmed, " "));
_tri2 = mostCurrent._filestrings._mid(_ba, rest, 1, mostCurrent._filestrings._instr(_ba, rest, " ") - 1);
int restLength = mostCurrent._filestrings._len(_ba, rest);
_tri3 = mostCurrent._filestrings._right(_ba, rest, restLength - mostCurrent._filestrings._instr(_ba, rest, " "));
_i++;
double ratio = _i / 30.0;
// Report progress every thirtieth triangle
if (ratio == mostCurrent._filestrings._roundto(_ba, Double.valueOf(ratio))) {
_d._showprogress("Leyendo: " + _tri1 + " " + _tri2 + " " + _tri3);
}
db._regtri _reg2 = new db._regtri();
// Ids are one-based and follow insertion order, so the first triangle gets Id 1, assuming
// _triangulos holds no earlier entries.
_reg2.Id = mostCurrent._database._triangulos.getSize() + 1;
_reg2.Ptri1 = (int) Double.parseDouble(_tri1);
_reg2.Ptri2 = (int) Double.parseDouble(_tri2);
_reg2.Ptri3 = (int) Double.parseDouble(_tri3);
mostCurrent._database._triangulos.Add(_reg2);
// Discards the line after the index line before looking for the next "<F>" marker, so each face is
// expected to take exactly three lines.
_reader.ReadLine();
}
}
_iletri = mostCurrent._database._triangulos.getSize();
_d._showmessage("Triangulos leidos: " + mostCurrent._filestrings._formatnumber(_ba, _iletri, 0, 5));
return "";
}
}
