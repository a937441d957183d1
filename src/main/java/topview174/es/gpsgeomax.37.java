package topview174.es;

public class gpsgeomax {
    private static gpsgeomax mostCurrent = new gpsgeomax();
    /**
     * Sends a memory query to the receiver and, when a reply arrives, shows the used percentage of
     * three memories in _tr; always returns an empty string.
     */
    public static String  memoryStatus(anywheresoftware.b4a.BA ba, clsdialog _tr) throws Exception{
        String _cmd = "";
        String _cs = "";
        String _st = "";
        String _v = "";
        String _total = "";
        double _memmb = 0;
        _cmd = "PLEIQ,MEM,0,200";
        _cs = _computechecksum(ba,_cmd);
        // The sentence must be framed as "$" + body + "*" + checksum + line end, with the checksum
        // computed over the body only, before the "$" is added.
        _cmd = "$" + _cmd + "*" + _cs + topview174.es.gpsgeomax.mostCurrent._filestrings._lineend;
        _st = topview174.es.gpsgeomax.mostCurrent._rutinas._sendsentence(ba,_cmd,(int) (1));
        // The test is > 0, so a reply whose marker sits at index 0 is treated as no reply and no
        // dialog is shown.
        if (topview174.es.gpsgeomax.mostCurrent._filestrings._indexof(ba,_st,"$PLEIR,MEM,")>0) {
            // Reply fields are used/total pairs: system, internal and PC-card memory
            _st = topview174.es.gpsgeomax.mostCurrent._filestrings._substring(ba,_st,topview174.es.gpsgeomax.mostCurrent._filestrings._length(ba,_st)-11);
            double _sysmem = topview174.es.gpsgeomax.mostCurrent._filestrings._parsedouble(ba,topview174.es.gpsgeomax.mostCurrent._filestrings._between(ba,_st,(int) (1),topview174.es.gpsgeomax.mostCurrent._filestrings._indexof(ba,_st,",")-1));
            // Each step keeps only the text after the next comma, so fields are consumed strictly
            // left to right; reordering these lines shifts every value.
            _v = topview174.es.gpsgeomax.mostCurrent._filestrings._substring(ba,_st,topview174.es.gpsgeomax.mostCurrent._filestrings._length(ba,_st)-topview174.es.gpsgeomax.mostCurrent._filestrings._indexof(ba,_st,","));
            double _sm = topview174.es.gpsgeomax.mostCurrent._filestrings._parsedouble(ba,topview174.es.gpsgeomax.mostCurrent._filestrings._between(ba,_v,(int) (1),topview174.es.gpsgeomax.mostCurrent._filestrings._indexof(ba,_v,",")-1));
            // A zero total is replaced by 0.01 so the percentage avoids dividing by zero; a used
            // value of 0 then still shows 0.
            if (_sm==0) _sm = 0.01;
            _total = topview174.es.gpsgeomax.mostCurrent._filestrings._substring(ba,_v,topview174.es.gpsgeomax.mostCurrent._filestrings._length(ba,_v)-topview174.es.gpsgeomax.mostCurrent._filestrings._indexof(ba,_v,","));
            _memmb = topview174.es.gpsgeomax.mostCurrent._filestrings._parsedouble(ba,topview174.es.gpsgeomax.mostCurrent._filestrings._between(ba,_total,(int) (1),topview174.es.gpsgeomax.mostCurrent._filestrings._indexof(ba,_total,",")-1));
            _v = topview174.es.gpsgeomax.mostCurrent._filestrings._substring(ba,_total,topview174.es.gpsgeomax.mostCurrent._filestrings._length(ba,_total)-topview174.es.gpsgeomax.mostCurrent._filestrings._indexof(ba,_total,","));
            double _im = topview174.es.gpsgeomax.mostCurrent._filestrings._parsedouble(ba,topview174.es.gpsgeomax.mostCurrent._filestrings._between(ba,_v,(int) (1),topview174.es.gpsgeomax.mostCurrent._filestrings._indexof(ba,_v,",")-1));
            if (_im==0) _im = 0.01;
            _st = topview174.es.gpsgeomax.mostCurrent._filestrings._substring(ba,_v,topview174.es.gpsgeomax.mostCurrent._filestrings._length(ba,_v)-topview174.es.gpsgeomax.mostCurrent._filestrings._indexof(ba,_v,","));
            double _user = topview174.es.gpsgeomax.mostCurrent._filestrings._parsedouble(ba,topview174.es.gpsgeomax.mostCurrent._filestrings._between(ba,_st,(int) (1),topview174.es.gpsgeomax.mostCurrent._filestrings._indexof(ba,_st,",")-1));
            _v = topview174.es.gpsgeomax.mostCurrent._filestrings._substring(ba,_st,topview174.es.gpsgeomax.mostCurrent._filestrings._length(ba,_st)-topview174.es.gpsgeomax.mostCurrent._filestrings._indexof(ba,_st,","));
            // The last field ends at "*" rather than a comma, because the checksum follows it.
            double _totuser = topview174.es.gpsgeomax.mostCurrent._filestrings._parsedouble(ba,topview174.es.gpsgeomax.mostCurrent._filestrings._between(ba,_v,(int) (1),topview174.es.gpsgeomax.mostCurrent._filestrings._indexof(ba,_v,"*")-1));
            if (_totuser==0) _totuser = 0.01;
            _tr.SetTitle("Estado de las Memorias");
            // Percent is used/total*100, e.g. 30 of 120 gives 25.
            _tr.AddLine("System Memory:",topview174.es.gpsgeomax.mostCurrent._filestrings._formatnumber(ba,(_sysmem/(double) _sm)*100,(int) (0),(int) (15))+" Usado",(int) (2));
            _tr.AddLine("Internal Memory:",topview174.es.gpsgeomax.mostCurrent._filestrings._formatnumber(ba,(_memmb/(double) _im)*100,(int) (0),(int) (15))+" Usado",(int) (2));
            _tr.AddLine("Pc-Card Memory:",topview174.es.gpsgeomax.mostCurrent._filestrings._formatnumber(ba,(_user/(double) _totuser)*100,(int) (0),(int) (15))+" Usado",(int) (2));
            _tr.Show();
        }
        return "";
    }
}
