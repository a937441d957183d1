package topview174.es;

/**
 * This class holds no logic. Every field is public and starts null, so code that uses an instance
 * must assign each reference before dereferencing it, or it will get a NullPointerException.
 */
public class gpsemulador {
      /**
       * Each receiver field is a separate slot, and any number of them may be null at the same
       * time. Callers should check the one they need rather than assume that some receiver is set.
       */
      public gpsjavad                 javadReceiver                =  null;
      public gpsleica                 leicaReceiver                =  null;
      public gpsnmea                  nmeaReceiver                 =  null;
      public gpsnorth                 northReceiver                =  null;
      public gpsprexiso               prexisoReceiver              =  null;
      public gpssatlab                satlabReceiver               =  null;
      public gpssherpa                sherpaReceiver               =  null;
      public gpssinognss              sinognssReceiver             =  null;
      public gpssokkia                sokkiaReceiver               =  null;
      public gpssouth                 southReceiver                =  null;
      public gpsspectraprecision      spectraPrecisionReceiver     =  null;
      public gpsstonex                stonexReceiver               =  null;
      public gpsthales                thalesReceiver               =  null;
      public gpstopcon                topconReceiver               =  null;
      public gpstrimble               trimbleReceiver              =  null;
      public gpsublox                 ubloxReceiver                =  null;
      public gpsunicore               unicoreReceiver              =  null;
      /**
       * This field is typed ini and is kept apart from the receivers. It is null until assigned,
       * like the others.
       */
      public ini                      deviceRegistry               =  null;

      /**
       * The module fields below follow the same rule: nothing in this class creates them.
       * Reassigning a field changes it for every holder of this shared instance.
       */
      public mailparser                moduloMailParser    =  null;
      public moddatum                  modDatum            =  null;
      public modestac                  modEstac            =  null;
      public modexplon                 modExpLote          =  null;
      public modexpper                 modExpPer           =  null;
      public modexpxyz                 modExpXyz           =  null;
      public modimpejes                modImpEjes          =  null;
      public modimpperlt               modImperlt          =  null;
      public modimpter                 modImpTer           =  null;
      public modimptri                 modImpTri           =  null;
      public modimpxyz                 modImpXyz           =  null;
      public modnivelar                modNivelar          =  null;
      public modtransscl               modTransScl         =  null;
      public myclaseet                 myClaseET           =  null;
      public myclaseetrob              myClaseETrob        =  null;
      public myclasegps                myClaseGPS          =  null;
      public photologger               photoLogger         =  null;
      public rgeo                      myRGeo              =  null;
    public rgps                      myConverter              =  null;
      public rsql                      rsqlDatabase        =  null;
    public s                         myStrings           =  null;
    public sv_enviarcmd              _sv_enviarcmd       =  null;
    public sv_gpsinterno             _sv_gpsinterno      =  null;
      public usbpl2303                 modUsbPl2303        =  null;
    public utils                     myUtilities         =  null;

}
