package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

import java.util.Arrays;

public class myclaseet {
private static myclaseet mostCurrent = new myclaseet();

    public static int commandMode = 0;
    public static int _tipo_medida = 0;
    public static int _tipo_reflector = 0;

    /**
     * Reads the current instrument settings, shows them in a dialog, and sends back whatever the
     * user picks. It always returns an empty string, also when the user cancels.
     */
    public static String  _sokkia_sr5_param(BA ba, clsdialog _dialogo) throws Exception {
        List _lista = new List();
        String[] _param = new String[15];
        Arrays.fill(_param, "");

        String _ret = "";
        int _n_mode_comp = 0;
        //paso en curso, se muestra en los mensajes de error
        int _paso = 0;

        try {
            _ret=rutinas._inoutxt_acknak(ba,"*ST0"+s.formatCode,1,false,1,"");
            rutinas.pause(ba,500L);
            _paso=1;
            _ret=rutinas._inoutxt_acknak(ba,"B"+s.formatCode,1,false,2,"");

            // The reply is rewritten as "B,..." so a comma split leaves the command tag in slot 0
            // and the values from slot 1 on. The same "B," marker is turned back into "/B " before
            // sending.
            _ret=_ret.replace("B ","B,");
            // An exception in this block can fire after _param has been replaced by a shorter
            // split result, and it leaves _n_mode_comp at 0 and the prism constant and angle unit
            // unchanged.
            _param= s.split(ba,_ret,",");
            // Slots 1-3, 6-8, 10 and 11 are forced to fixed values, so whatever the instrument
            // reports there is always overwritten when the line is sent back.
            _param[1]=BA.NumberToString(0);
            _param[2]=BA.NumberToString(1);
            _param[3]=BA.NumberToString(0);
            ini.prismConstant = Double.parseDouble(_param[4]);
            // A "0" in slot 5 maps to angleUnit 1. Line 142 reverses this mapping when the line is
            // sent back.
            if (_param[5].equals(BA.NumberToString(0))) {
                ini.angleUnit = 1;
            }
            else {
                ini.angleUnit = 0;
            }
            _param[6]=BA.NumberToString(0);
            _param[7]=BA.NumberToString(0);
            _param[8]= BA.NumberToString(0);
            // Slot 9 holds the compensator mode. It is stored as 0 or 1 so that adding 1 gives the
            // dialog's 1-based choice.
            _n_mode_comp = (int)(Double.parseDouble(_param[9]));
            _param[10]=BA.NumberToString(0);
            _param[11]= BA.NumberToString(1);
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Msgbox(BA.ObjectToCharSequence("P"+BA.NumberToString(_paso)+"\nParam:"+s.joinList(ba,Common.ArrayToList(_param),"_")+"\nRx:"+_ret+"\n"+Common.LastException(ba).getMessage()),BA.ObjectToCharSequence("Error en Sokkia_SR5_Param"),ba);
        }
        // This read sits outside any try, so an exception here leaves the method instead of
        // showing the error box.
        _ret=rutinas._inoutxt_acknak(ba,"Yc"+s.formatCode,1,false,2,"");

        // Each check needs a positive index, so a reply that begins with the searched text (index
        // 0) matches no branch and falls through to the compensator-based default.
        if (s.indexOf(ba,_ret,"Yc 0,1")>0) {
            myclaseet._tipo_medida=1;

        }
        else if (s.indexOf(ba,_ret,"Yc 0,0")>0) {
            myclaseet._tipo_medida=2;

        }
        else if (s.indexOf(ba,_ret,"Yc 1,0")>0) {
            myclaseet._tipo_medida=3;

        }
        else if (s.indexOf(ba,_ret,"Yc 1,1")>0) {
            myclaseet._tipo_medida=4;

        }
        else if (s.indexOf(ba,_ret,"Yc 2,0")>0) {
            myclaseet._tipo_medida=5;

        }
        else {
            // When nothing matches, the value depends on compensatorState: 2 gives 1 and anything
            // else gives 4. The reflector default below follows the same rule.
            if (ini.compensatorState==2) {
                myclaseet._tipo_medida=1;}
            else {myclaseet._tipo_medida=4;}
        }
        // Step 3 only labels the reflector query. Step 2 is never set, so a failure in the "Yc"
        // read cannot be shown with a step number.
        _paso=3;
        try {
            _ret=rutinas._inoutxt_acknak(ba,"C"+s.formatCode,1,false,1,"");
            if (s.indexOf(ba,_ret,"C 0")>0) {
                myclaseet._tipo_reflector=1;

            }
            else if (s.indexOf(ba,_ret,"C 1")>0) {
                myclaseet._tipo_reflector=2;

            }
            else if (s.indexOf(ba,_ret,"C 2")>0) {
                myclaseet._tipo_reflector=3;

            }
            else if (s.indexOf(ba,_ret,"C 3")>0) {
                myclaseet._tipo_reflector=4;

            }
            else if (s.indexOf(ba,_ret,"C 4")>0) {
                myclaseet._tipo_reflector=5;

            }
            else {
                if (ini.compensatorState==2) {
                    myclaseet._tipo_reflector=1;
                }
                else {myclaseet._tipo_reflector=4;}
            }

        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Msgbox(BA.ObjectToCharSequence(BA.NumberToString(_paso)+"-"+Common.LastException(ba).getMessage()),BA.ObjectToCharSequence("Error en Sokkia_SR5_Param"),ba);
        }

        try {
            _dialogo.setTitle("Parámetros");
            // The choices are 1-based, in the same order as the codes 1-5 used for the "X" and
            // "/C_" commands below.
            _dialogo.addChoice(myclaseet._tipo_medida,"Medición: ","Fina_s,Fina_r,Rapida_s,Rapida_r,Tracking",false,0);
            _dialogo.addChoice(myclaseet._tipo_reflector,"Reflector: ","Prisma_Circular,Pegatina,Laser,Prisma_360,SMR",false,0);
            _dialogo.addChoice(myclaseet.commandMode,"Guia: ","Nada,Puntero Laser,Luz Guia",false,0);
            // angleUnit and the compensator mode are 0-based, hence the +1 here and the -1 when
            // the results are read back.
            _dialogo.addChoice(ini.angleUnit+1,"Angulos","Centesimales,Sexagesimales",false,0);
            _dialogo.addChoice( _n_mode_comp+1,"Compensador:","Si,No",false,0);
            _dialogo.addNumber( ini.prismConstant,"Const.Prisma:", -99.0, 0.0, 3 );
            // A return value of 0 means the dialog was dismissed, and then nothing is sent.
            if (_dialogo.show()==0) {
                return "";
            }

            myclaseet._tipo_medida = _dialogo.results[1];
            myclaseet._tipo_reflector = _dialogo.results[2];
            myclaseet.commandMode = _dialogo.results[3];
            ini.angleUnit = _dialogo.results[4]-1;
            _n_mode_comp = _dialogo.results[5]-1;
            // A non-numeric entry keeps the previous prism constant.
            if (Common.IsNumber(_dialogo.textResults[6])) {
                ini.prismConstant = s.parseNumber(ba,_dialogo.textResults[6]);
            }

            _paso=4;
            _param[4] = s.formatNumber(ba,ini.prismConstant,0,15);
            _paso=5;
            _param[9]=BA.NumberToString(_n_mode_comp);
            _paso=6;
            if ( ini.angleUnit==0) {
                _param[5]=BA.NumberToString(1);
            }
            else {
                _param[5]=BA.NumberToString(0);
            }
            _paso=7;
            _ret = s.join(ba,_param,",");
            _ret = _ret.replace("B,", "/B ");
            _ret=rutinas._inoutxt_acknak(ba,_ret+s.formatCode,1,false,1,"");
            if (myclaseet._tipo_medida==1){
                _ret=rutinas._inoutxt_acknak(ba,"Xa"+s.formatCode,1,false,1,"");
            }
            else if (myclaseet._tipo_medida==2){
                _ret=rutinas._inoutxt_acknak(ba,"Xb"+s.formatCode,1,false,1,"");
            }
            else if (myclaseet._tipo_medida==3){
                _ret=rutinas._inoutxt_acknak(ba,"Xc"+s.formatCode,1,false,1,"");
            }
            else if (myclaseet._tipo_medida==4){
                _ret=rutinas._inoutxt_acknak(ba,"Xd"+s.formatCode,1,false,1,"");
            }
            else if (myclaseet._tipo_medida==5){
                _ret=rutinas._inoutxt_acknak(ba,"Xe"+s.formatCode,1,false,1,"");
            }
            _paso=8;
            if (myclaseet._tipo_reflector==1){
                _ret=rutinas._inoutxt_acknak(ba,"/C_0"+s.formatCode,1,false,1,"");
            }
            else if (myclaseet._tipo_reflector==2){
                _ret=rutinas._inoutxt_acknak(ba,"/C_1"+s.formatCode,1,false,1,"");
            }
            else if (myclaseet._tipo_reflector==3){
                _ret=rutinas._inoutxt_acknak(ba,"/C_2"+s.formatCode,1,false,1,"");
            }
            else if (myclaseet._tipo_reflector==4){
                _ret=rutinas._inoutxt_acknak(ba,"/C_3"+s.formatCode,1,false,1,"");
            }
            else if (myclaseet._tipo_reflector==5){
                _ret=rutinas._inoutxt_acknak(ba,"/C_4"+s.formatCode,1,false,1,"");
            }



            _paso=9;

            // commandMode 0 sends no guide command. Value 1 is the only one that turns the guide
            // light off.
            if (myclaseet.commandMode==1){
                //guia apagada
                _ret=rutinas._inoutxt_acknak(ba,"*GLOFF"+s.formatCode,1,false,1,"");
            } else if (myclaseet.commandMode==2){
                _ret=rutinas._inoutxt_acknak(ba,"*GLON"+s.formatCode,1,false,1,"");
                _ret=rutinas._inoutxt_acknak(ba,"*/PF 2,1"+s.formatCode,1,false,1,"");

            } else if (myclaseet.commandMode==3){
                _ret=rutinas._inoutxt_acknak(ba,"*GLON"+s.formatCode,1,false,1,"");
                _ret=rutinas._inoutxt_acknak(ba,"*/PF 1,3"+s.formatCode,1,false,1,"");
            }

        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Msgbox(BA.ObjectToCharSequence(BA.NumberToString(_paso)+"-"+Common.LastException(ba).getMessage()),BA.ObjectToCharSequence("Error en Sokkia_SR5_Param"),ba);
        }
        return "";
    }

}
