package topview174.es;

import anywheresoftware.b4a.BA;

public class moddatum 
{
private static moddatum mostCurrent = new moddatum(); 

	/**
	 * Lets the user pick a datum from the DATUMs.txt asset and adds it, under a chosen name,
	 * to the datum table.
	 */
	public static String _importdatums(final anywheresoftware.b4a.BA _ba,final topview174.es.clsdialog _dialog) throws Exception{
anywheresoftware.b4a.objects.collections.List _datumstrings = null;
anywheresoftware.b4a.objects.collections.List _items = null;
String _file = "";
anywheresoftware.b4a.objects.streams.File.TextReaderWrapper _tr = null;
String _ss = "";
anywheresoftware.b4a.objects.collections.List _tempdatumstrings = null;
String _chequeodatumss = "";
String _tmps = "";
int _dialogresult = 0;
int _i = 0;
topview174.es.db._regdatum _d = null;
_datumstrings = new anywheresoftware.b4a.objects.collections.List();
_items = new anywheresoftware.b4a.objects.collections.List();
_file = "";
_tr = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
_ss = "";
_chequeodatumss = "";
_dialogresult = 0;
_file = anywheresoftware.b4a.keywords.Common.File.getDirAssets();
_tr.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenInput(_file,"DATUMs.txt").getObject());
_ss = _tr.ReadAll();
_datumstrings = mostCurrent._fs.split(_ba,_ss,mostCurrent._fs.newLine);
// The result of splitList is not kept; each line is split again later on the separator.
mostCurrent._fs.splitList(_ba,_datumstrings,",");
_tr.Close();
// Drops the reader once it is closed.
_tr = (anywheresoftware.b4a.objects.streams.File.TextReaderWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper(), (java.io.BufferedReader)(anywheresoftware.b4a.keywords.Common.Null)));
// Line 0 must have at least 13 separator-split fields, because the labels and the first-list
// entries read fields up to index 12.
_tempdatumstrings = mostCurrent._fs.split(_ba,BA.ObjectToString(_datumstrings.Get((int) (0))),mostCurrent._fs.separator);
_tmps = BA.ObjectToString(_tempdatumstrings.Get((int) (0)));
_tmps = BA.ObjectToString(_tempdatumstrings.Get((int) (2)));
// the three choice lists: region, name and code of every datum line
_ss = "1-"+BA.ObjectToString(_tempdatumstrings.Get((int) (0)));
_chequeodatumss = "1-"+BA.ObjectToString(_tempdatumstrings.Get((int) (1)));
_tmps = "1-"+BA.ObjectToString(_tempdatumstrings.Get((int) (2)));
{
final int step27 = 1;
final int limit27 = (int) (_datumstrings.getSize()-1);
// Starts at 1 because line 0 already seeded the three lists. The prefix i+1 keeps entries aligned
// with file line numbers even when short lines are skipped.
for (_i = (int) (1); (step27 > 0 && _i <= limit27) || (step27 < 0 && _i >= limit27); _i = ((int)(0 + _i + step27))) {
_items = mostCurrent._fs.split(_ba,BA.ObjectToString(_datumstrings.Get(_i)),mostCurrent._fs.separator);
// only complete datum lines are offered
if ((_items.getSize()>10)) { 
_ss = _ss+","+BA.NumberToString(_i+1)+"-"+BA.ObjectToString(_items.Get((int) (0)));
_chequeodatumss = _chequeodatumss+","+BA.NumberToString(_i+1)+"-"+BA.ObjectToString(_items.Get((int) (1)));
_tmps = _tmps+","+BA.NumberToString(_i+1)+"-"+BA.ObjectToString(_items.Get((int) (2)));
 };
 }
};
_tempdatumstrings = mostCurrent._fs.split(_ba,BA.ObjectToString(_datumstrings.Get((int) (0))),mostCurrent._fs.separator);
// the dialog starts on the first datum
_i = 0;
_dialogresult = 99;
// Loops until the user cancels (result 0); 99 is just any non-zero value so the loop runs once.
// Picking another datum or having a name rejected shows the dialog again.
while (_dialogresult != 0) {
_dialog.setCaption("buscar por..");
_dialog.addItem((int) (_i+1),"por Región",_ss,anywheresoftware.b4a.keywords.Common.True,(int) (110));
_dialog.addItem((int) (_i+1),"por Nombre",_chequeodatumss,anywheresoftware.b4a.keywords.Common.True,(int) (110));
_dialog.addItem((int) (_i+1),"por Código",_tmps,anywheresoftware.b4a.keywords.Common.True,(int) (110));
_dialog.addLabel("","A: "+BA.ObjectToString(_tempdatumstrings.Get((int) (3)))+" F:"+BA.ObjectToString(_tempdatumstrings.Get((int) (4))),(int) (0));
_dialog.addLabel("","Dx:"+BA.ObjectToString(_tempdatumstrings.Get((int) (6)))+" Dy:"+BA.ObjectToString(_tempdatumstrings.Get((int) (7)))+" Dz:"+BA.ObjectToString(_tempdatumstrings.Get((int) (8))),(int) (0));
_dialog.addLabel("","Rx:"+BA.ObjectToString(_tempdatumstrings.Get((int) (9)))+" Ry:"+BA.ObjectToString(_tempdatumstrings.Get((int) (10)))+" Rz:"+BA.ObjectToString(_tempdatumstrings.Get((int) (11))),(int) (0));
_dialog.addLabel("","F.Escala: "+BA.ObjectToString(_tempdatumstrings.Get((int) (12))),(int) (0));
_dialogresult = _dialog.showDialog();
if (_dialogresult==0) { 
if (true) return "";
 }else if(_dialogresult<0) { 
// a negative result means another datum was picked in one of the three lists
if (_dialogresult==-1) { 
// Each list entry is prefixed with its 1-based line number (for example "5-..."), so the selected
// offset minus one gives the index in _datumstrings.
_i = (int) (_dialog.offsets[(int) (1)]-1);};
if (_dialogresult==-2) { 
_i = (int) (_dialog.offsets[(int) (2)]-1);};
if (_dialogresult==-3) { 
_i = (int) (_dialog.offsets[(int) (3)]-1);};
_tempdatumstrings = mostCurrent._fs.split(_ba,BA.ObjectToString(_datumstrings.Get(_i)),mostCurrent._fs.separator);
 }else if(_dialogresult>0) { 
_tempdatumstrings = mostCurrent._fs.split(_ba,BA.ObjectToString(_datumstrings.Get(_i)),mostCurrent._fs.separator);
// The suggested name is field 0 and field 2 joined by "_"; the user can edit it.
_tmps = BA.ObjectToString(_tempdatumstrings.Get((int) (0)))+"_"+BA.ObjectToString(_tempdatumstrings.Get((int) (2)));
_dialog.setCaption("Datum Importado");
_dialog.addField(_tmps,"Nombre:",(int) (0));
_dialogresult = _dialog.showDialog();
if (_dialogresult==0) { 
if (true) return "";
 };
// The entered name is read from field slot 1.
_tmps = _dialog.fieldValues[(int) (1)];
// a datum name must not be used twice
if (mostCurrent._db.datums.ContainsKey((Object)(_tmps))) { 
_dialog.showAlert("El Nombre "+_tmps+" ya existe...","");
 }else {
_d = new topview174.es.db._regdatum();
_d.Nm = _tmps;
// Field 5 is skipped; fields 3, 4 and 6 to 12 are parsed as numbers, so a non-numeric value there
// throws.
_d.SemiEje_Mayor = (double)(BA.ObjectToNumber(_tempdatumstrings.Get((int) (3))));
_d.Aplanamiento = (double)(BA.ObjectToNumber(_tempdatumstrings.Get((int) (4))));
_d.Despl_X = (double)(BA.ObjectToNumber(_tempdatumstrings.Get((int) (6))));
_d.Despl_Y = (double)(BA.ObjectToNumber(_tempdatumstrings.Get((int) (7))));
_d.Despl_Z = (double)(BA.ObjectToNumber(_tempdatumstrings.Get((int) (8))));
_d.Giro_X = (double)(BA.ObjectToNumber(_tempdatumstrings.Get((int) (9))));
_d.Giro_Y = (double)(BA.ObjectToNumber(_tempdatumstrings.Get((int) (10))));
_d.Giro_Z = (double)(BA.ObjectToNumber(_tempdatumstrings.Get((int) (11))));
_d.Escala = (double)(BA.ObjectToNumber(_tempdatumstrings.Get((int) (12))));
// The table is keyed by name; the ContainsKey check above keeps an existing entry from being
// overwritten.
mostCurrent._db.datums.Put((Object)(_d.Nm),(Object)(_d));
// Flags that the datum table changed.
_datumschanged = anywheresoftware.b4a.keywords.Common.True;
_dialog.showMessage("Datum Importado....");
 };
 };
 }
;
return "";
}
}
