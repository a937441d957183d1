package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.collections.List;

public class gpsgeomax
{

	private static gpsgeomax mostCurrent = new gpsgeomax();

    /**
     * These flags are shared statics. Each call first overwrites them from the receiver replies,
     * then from the dialog check boxes, and finally they drive the CSS commands that are sent.
     */
    public static boolean glonassEnabled = false;
    public static boolean beidouEnabled = false;
    public static boolean galileoEnabled = false;
    ///////////////////////////////////=================/////////////////////////////////////
    ///////////Configuracion inicial del receptor GPS////////////////
    //////////////////////////////////==================/////////////////////////////////////
    public static String _antena_movil( BA ba, clsdialog d) throws Exception {
        List msgpleir;
        String Checksum;
        String line="";
        List listMsg = new List();

        //comando para detener adquisicion de datos
        sendStopCommand(ba);
        //Verifica si Glonass esta activado
        line = "PLEIQ,CSS,0,200,1,0";
        Checksum=buildChecksum(ba,line);
        // Sentences are framed as "$" + body + "*" + checksum + lineEnd. The checksum is built
        // over the body only, without "$" or "*", so any edit to a body string needs its checksum
        // rebuilt.
        line = "$"+line+"*"+Checksum+mostCurrent.fileStrings.lineEnd;
        line=mostCurrent.routines.sendSentence(ba,line,1);
        // Turning "*" into "," makes the checksum a field of its own, so the field numbers used
        // below count it as the last element.
        msgpleir= mostCurrent.fileStrings.split(ba,line.replace("*", ","), ",");
        // The test is "> 0", so a reply whose header starts at position 0 of the returned text
        // counts as not enabled. Field 5 equal to "0" is read as enabled, which matches the CSS
        // commands below, where a last field of 0 enables and 2 disables.
        if(mostCurrent.fileStrings.indexOf(ba,line,"$PLEIR,CSS,1,")>0 && msgpleir.Get(5).equals("0")){
                glonassEnabled=true;
            }else{
                 glonassEnabled=false;
            }

        //Verifica si Galileo esta Activado
        line="PLEIQ,CSS,0,200,2,0";
        Checksum=buildChecksum(ba,line);
        line = "$"+line+"*"+Checksum+mostCurrent.fileStrings.lineEnd;
        line=mostCurrent.routines.sendSentence(ba,line,1);
        msgpleir=mostCurrent.fileStrings.split(ba,line.replace("*",","),",");
        if(mostCurrent.fileStrings.indexOf(ba,line,"$PLEIR,CSS,2,")>0 && msgpleir.Get(5).equals("0")){
                galileoEnabled=true;
            }else{
                 galileoEnabled=false;
            }

        //Verifica si Beidou esta activo
        line="PLEIQ,CSS,0,200,3,0";
        Checksum=buildChecksum(ba,line);
        line = "$"+line+"*"+Checksum+mostCurrent.fileStrings.lineEnd;
        line=mostCurrent.routines.sendSentence(ba,line,1);
        msgpleir=mostCurrent.fileStrings.split(ba,line.replace("*",","),",");
        if(mostCurrent.fileStrings.indexOf(ba,line,"$PLEIR,CSS,3,")>0 && msgpleir.Get(5).equals("0")){
                beidouEnabled=true;
            }else{
                 beidouEnabled=false;
            }
        //Conocer tipo de antena instalada
        line= "PLEIQ,AMG,0,200,0";
        Checksum=buildChecksum(ba,line);
        line = "$"+line+"*"+Checksum+mostCurrent.fileStrings.lineEnd;
        line=mostCurrent.routines.sendSentence(ba,line,1);
        line=line.replace("*",",");

        msgpleir=mostCurrent.fileStrings.split(ba,line,",");
        // antennaType holds the position of reply field 3 within this list. The list must stay
        // identical to the one given to addChoice below, or the preselected choice will not match
        // the receiver.
        mostCurrent.registry.antennaType=mostCurrent.routines._pos_lista(ba,BA.ObjectToString(msgpleir.Get(3)),"GMXZENITH25,GMXZENITH,GMXZENITH10,GMXZENITH20,GMXZENITH50,ZGP800A Pillar,ZGP800A Pole,ZGP800A Tripod,GMXZENITH40");
        d.setCaption("Tipo de Antena");
        d.addChoice(mostCurrent.registry.antennaType,"Tipo Antena:","GMXZENITH25,GMXZENITH,GMXZENITH10,GMXZENITH20,GMXZENITH50,ZGP800A Pillar,ZGP800A Pole,ZGP800A Tripod,GMXZENITH40",false,0);
        d.addChoice(mostCurrent.registry.measurementMode,"Medición:","Vertical,Inclinada",false,0);
        d.addNumber(mostCurrent.registry.antennaHeight,"Altura Antena ", 0, 0, 3);
        d.addNumber(mostCurrent.registry.minElevation,"Elevación mínima:", 0, 0, 0);
        d.addCheckBox(glonassEnabled, "Activar GLONNAS.", Colors.Red, false);
        d.addCheckBox(galileoEnabled, "Usar Galileo",0xff0000ff, false);
        d.addCheckBox(beidouEnabled, "Usar Beidou",0xff0000ff, false);
        // A result of 0 from show() returns at once, so no settings are sent and the registry
        // keeps its previous values.
        line=BA.NumberToString(d.show());
        if(line.equals("0")){
                return "";
            }else{
                if (!line.equals("0")){

                    // The result indexes 1 to 7 follow the order in which the fields were added:
                    // two choices, two numbers, then three check boxes. Reordering the add calls
                    // shifts every index.
                    mostCurrent.registry.antennaType =d.choiceResults[1];
                    mostCurrent.registry.measurementMode = d.choiceResults[2];
                        // Non-numeric input leaves the previous registry value in place instead of
                        // clearing it.
                        if (Common.IsNumber(d.values[3])){
                            //validar que sea numero
                            mostCurrent.registry.antennaHeight = mostCurrent.fileStrings.parseNumber(ba,d.values[3]);
                        }
                        if (Common.IsNumber(d.values[4])){
                            //validar que sea numero
                            mostCurrent.registry.minElevation = mostCurrent.fileStrings.parseNumber(ba,d.values[4]);
                        }

                        //estas opciones almacenan los valores de las opciones de activación de satélites
                        glonassEnabled=d.checkResults[5];
                        galileoEnabled=d.checkResults[6];
                        beidouEnabled=d.checkResults[7];
                    }
                   // comando PLEIS,CUT con la elevacion mínima
                   line = "PLEIS,CUT,"+mostCurrent.fileStrings.format(ba, mostCurrent.registry.minElevation, 0, 10);
                   Checksum=buildChecksum(ba,line);
                   line = "$"+line+"*"+Checksum+mostCurrent.fileStrings.lineEnd;
                   mostCurrent.routines.sendSentence(ba,line,1);
                   d.setMessage("Elevación Mínima Impuesta");

                   // The antenna sent here comes from d.results[1], not from registry.antennaType.
                   line = "PLEIS,AMG,0,"+d.results[1];
                   Checksum=buildChecksum(ba,line);
                   line = "$"+line+"*"+Checksum+mostCurrent.fileStrings.lineEnd;
                   mostCurrent.routines.sendSentence(ba,line,1);

                   // Antenna heights 0, 1 and 2 are all sent as 0,0 regardless of
                   // registry.antennaHeight.
                   line = "PLEIS,AHT,0,0,0";
                   Checksum=buildChecksum(ba,line);
                   line = "$"+line+"*"+Checksum+mostCurrent.fileStrings.lineEnd;
                   mostCurrent.routines.sendSentence(ba,line,1);

                   line = "PLEIS,AHT,1,0,0";
                   Checksum=buildChecksum(ba,line);
                   line = "$"+line+"*"+Checksum+mostCurrent.fileStrings.lineEnd;
                   mostCurrent.routines.sendSentence(ba,line,1);

                   line = "PLEIS,AHT,2,0,0";
                   Checksum=buildChecksum(ba,line);
                   line = "$"+line+"*"+Checksum+mostCurrent.fileStrings.lineEnd;
                   mostCurrent.routines.sendSentence(ba,line,1);
                   // comando PLEIS,CUT con la elevacion mínima
                   line = "PLEIS,CUT,"+mostCurrent.fileStrings.format(ba, mostCurrent.registry.minElevation, 0, 10);
                   Checksum=buildChecksum(ba,line);
                   line = "$"+line+"*"+Checksum+mostCurrent.fileStrings.lineEnd;
                   mostCurrent.routines.sendSentence(ba,line,1);
                   Checksum=buildChecksum(ba,"PLEIQ,ANT,0,200,0");
                   line = "$"+"PLEIQ,ANT,0,200,0"+"*"+Checksum+mostCurrent.fileStrings.lineEnd;
                   line=mostCurrent.routines.sendSentence(ba,line,1);       //lectura de la respuesta del receptor
                   line=line.replace("*",",");
                   msgpleir=mostCurrent.fileStrings.split(ba,line,",");
                   //Configuración de constelaciones
                   line = buildChecksum(ba,"PLEIS,CSS,0,1,0,0");
                   line = "$PLEIS,CSS,0,1,0,0*"+line+mostCurrent.fileStrings.lineEnd;
                   mostCurrent.routines.sendSentence(ba,line,1);

                   // A last field of 0 enables the constellation and 2 disables it. The same
                   // pattern is used for 2 and 3.
                   if(glonassEnabled){
                          Checksum = buildChecksum(ba,"PLEIS,CSS,1,1,0,0");
                          line = "$PLEIS,CSS,1,1,0,0"+"*"+Checksum+mostCurrent.fileStrings.lineEnd;
                          mostCurrent.routines.sendSentence(ba,line,1);

                       }else{
                          Checksum = buildChecksum(ba,"PLEIS,CSS,1,1,0,2");
                          line = "$PLEIS,CSS,1,1,0,2"+"*"+Checksum+mostCurrent.fileStrings.lineEnd;
                          mostCurrent.routines.sendSentence(ba,line,1);
                       }

                   if(galileoEnabled){
                          Checksum = buildChecksum(ba,"PLEIS,CSS,2,1,0,0");
                          line = "$PLEIS,CSS,2,1,0,0"+"*"+Checksum+mostCurrent.fileStrings.lineEnd;
                          mostCurrent.routines.sendSentence(ba,line,1);

                    }else{
                       Checksum = buildChecksum(ba,"PLEIS,CSS,2,1,0,2");
                       line = "$PLEIS,CSS,2,1,0,2"+"*"+Checksum+mostCurrent.fileStrings.lineEnd;
                       mostCurrent.routines.sendSentence(ba,line,1);
                    }

                   if(beidouEnabled){
                          Checksum = buildChecksum(ba,"PLEIS,CSS,3,1,0,0");
                          line = "$PLEIS,CSS,3,1,0,0"+"*"+Checksum+mostCurrent.fileStrings.lineEnd;
                          mostCurrent.routines.sendSentence(ba,line,1);
                    }else{
                          Checksum = buildChecksum(ba,"PLEIS,CSS,3,1,0,2");
                          line = "$PLEIS,CSS,3,1,0,2"+"*"+Checksum+mostCurrent.fileStrings.lineEnd;
                          mostCurrent.routines.sendSentence(ba,line,1);
                    }

                   // This sentence carries a fixed checksum instead of one from buildChecksum, so
                   // changing its body also requires updating "*2C".
                   line="$PLEIS,CFG,64,21*2C";
                   mostCurrent.routines.sendSentence(ba,line+mostCurrent.fileStrings.lineEnd,1);
                   // offset and resolution are reset before readSettings so that the reloaded
                   // settings start from these values.
                   mostCurrent.registry.offset=0.0;
                   mostCurrent.registry.resolution=0.1;
                   mostCurrent.registry.loadedSettings=mostCurrent.routines.readSettings(ba);
             }
         return "";
        }
}
