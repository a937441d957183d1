package topview174.es;

public class modexpxyz {
private static modexpxyz mostCurrent = new modexpxyz();
public static String exportBaseFile(anywheresoftware.b4a.BA ba, clsdialog _dlg) throws Exception{
String _nb = "";
int _tip = 0;
int _i = 0;
String _nbase = "";
double _dist = 0;
double _dx = 0;
double _dy = 0;
double _s2 = 0;
int _a3 = 0;
_dlg.setTitle("Seleccione Fichero de bases");
_dlg.addOption("","Buscar Fichero *.bax",(int) (400));
if (_dlg.gpsSokkiaDialog()==0) { 
if (true) return "";
 };
_nb = mostCurrent._rutinas.PickFile(ba,mostCurrent._deviceregistry._dirbases,".bax",_dlg);
if ((_nb).equals("")) { 
if (true) return "";};
mostCurrent._database._loadbase(ba,_nb);
_dlg.setTitle("Tipo de Distancia");
_dlg.addOption("","Distancias Geométricas",(int) (400));
_dlg.addOption("","Distancias Reducidas",(int) (400));
// Option 2 selects reduced distances; any other result, including a cancelled dialog, writes the
// raw DistG_Alt values.
_tip = _dlg.gpsSokkiaDialog();
// The header is written before the loop, even when there are no records.
_writeline(ba,"# Versión: 2");
_i = (int) (0);
_nbase = "";
while (_i<mostCurrent._configsql._ntreg_sql) {
mostCurrent._configsql._irareg_sql(ba,_i,mostCurrent._configsql._querytext);
// Records are expected in Base order: a new B/S header is written only when Base changes, so bases
// that are not adjacent get repeated headers.
if ((mostCurrent._database._coordrecord.Base).equals(_nbase) == false) { 
_nbase = mostCurrent._database._coordrecord.Base;
// A base missing from _bases2 still gets a header, with zero coordinates, so that its points stay
// grouped under it.
if (mostCurrent._database._bases2.ContainsKey((Object)(_nbase))) { 
// _currentbase stays set after the loop, so later code sees the last base found rather than the
// one for the last record.
mostCurrent._database._currentbase = (db._regbases)(mostCurrent._database._bases2.Get((Object)(_nbase)));
_writeline(ba,"B F "+mostCurrent._database._currentbase.Nm+" "+mostCurrent._fstrings._formatfnumber(ba,mostCurrent._database._currentbase.X,(int) (3),(int) (15))+" "+mostCurrent._fstrings._formatfnumber(ba,mostCurrent._database._currentbase.Y,(int) (3),(int) (15))+" "+mostCurrent._fstrings._formatfnumber(ba,mostCurrent._database._currentbase.Z,(int) (3),(int) (15))+" 1"+".000000");
_writeline(ba," ");
_dx = 0-mostCurrent._database._currentbase.X;
_dy = 0-mostCurrent._database._currentbase.Y;
// direction and sign of the base's offset from the origin; the results are not used
if ((_dy!=0 || !(_dx>0)) && (_dy!=0 || !(_dx<0)) && (_dx!=0 || !(_dy<0))) { 
_s2 = anywheresoftware.b4a.keywords.Common.ATan(_dx/(double)_dy);};
if ((!(_dy<0) || !(_dx>0)) && (!(_dy<0) || !(_dx<0))) { 
_a3 = _dx<0 ? -1 : _dx==0 ? 0 : 1;};
 }else {
_dlg.ShowMessage("Base "+_nbase+" no encontrada");
_writeline(ba,"B F "+_nbase+" 0.000 0.000 0.000 1"+".000000");
_writeline(ba," ");
 };
_writeline(ba,"S "+mostCurrent._database._coordrecord.Base+" "+mostCurrent._fstrings._formatfnumber(ba,mostCurrent._database._coordrecord.Inst,(int) (3),(int) (15))+" 0.0000");
 };
// progress message every 10 records
if (mostCurrent._fstrings.roundValue(ba,(Object)(_i/(double)10))==_i/(double)10) { 
_dlg.SetStatus("Exportando Pto nº "+mostCurrent._database._coordrecord.Nm);};
if (_tip==2) { 
// Reduced distance is the horizontal component, |DistG_Alt * sin(zenith)|, with the zenith angle
// in gon (400 per turn), so PI/200 converts to radians; for example, 100 gon gives sin = 1 and the
// full distance.
_dist = anywheresoftware.b4a.keywords.Common.Abs(mostCurrent._database._coordrecord.DistG_Alt*anywheresoftware.b4a.keywords.Common.Sin(mostCurrent._database._coordrecord.Cenital_Lon*anywheresoftware.b4a.keywords.Common.PI/(double)200));
_writeline(ba,"P "+mostCurrent._database._coordrecord.Nm+" "+mostCurrent._fstrings._formatfnumber(ba,mostCurrent._database._coordrecord.Azimut_Lat,(int) (4),(int) (15))+" "+mostCurrent._fstrings._formatfnumber(ba,mostCurrent._database._coordrecord.Cenital_Lon,(int) (4),(int) (15))+" "+mostCurrent._fstrings._formatfnumber(ba,_dist,(int) (3),(int) (15))+" "+mostCurrent._fstrings._formatfnumber(ba,mostCurrent._database._coordrecord.Jalon,(int) (3),(int) (15))+" "+mostCurrent._database._coordrecord.Cod);
 }else {
_writeline(ba,"P "+mostCurrent._database._coordrecord.Nm+" "+mostCurrent._fstrings._formatfnumber(ba,mostCurrent._database._coordrecord.Azimut_Lat,(int) (4),(int) (15))+" "+mostCurrent._fstrings._formatfnumber(ba,mostCurrent._database._coordrecord.Cenital_Lon,(int) (4),(int) (15))+" "+mostCurrent._fstrings._formatfnumber(ba,mostCurrent._database._coordrecord.DistG_Alt,(int) (3),(int) (15))+" "+mostCurrent._fstrings._formatfnumber(ba,mostCurrent._database._coordrecord.Jalon,(int) (3),(int) (15))+" "+mostCurrent._database._coordrecord.Cod);
 };
_i = (int) (_i+1);
 }
;
return "";
}
}
