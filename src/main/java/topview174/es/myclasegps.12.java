package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class myclasegps {
    /**
     * One shared instance holds every receiver parser and the registry, so all calls read and
     * change the same state.
     */
    private static myclasegps mostCurrent = new myclasegps();
    
    /**
     * Only protocol groups 3 and 4 are handled. Any other group leaves the sentence unparsed, and
     * only the parse flag changes.
     */
    public static String parseGpsSentence(BA ba, String sentence, clsdialog dialog) throws Exception {
        // This is set on every call, before the group check, so it is 1 even when no parser runs.
        mostCurrent.registryHandle.parseFlag = 1;

        // Parse based on Protocol Group
        if (mostCurrent.registryHandle.protocolGroup == 3) {
            // Delegate to the parser of the selected receiver
            if (mostCurrent.registryHandle.receiverType == 1) {
                // Ashtech
                mostCurrent.ashtechReceiver.parseSentence(ba, sentence);
            
            } else if (mostCurrent.registryHandle.receiverType == 2) {
                // Leica
                mostCurrent.leicaReceiver.parseSentence(ba, sentence);
            
            } else if (mostCurrent.registryHandle.receiverType == 3) {
                // Topcon
                mostCurrent.topconReceiver.parseNmeaSentence(ba, sentence);
            
            } else if (mostCurrent.registryHandle.receiverType == 4) {
                // Sokkia
                mostCurrent.sokkiaReceiver.routeGpsMessage(ba, sentence);
            
            } else if (mostCurrent.registryHandle.receiverType == 5) {
                // NMEA
                mostCurrent.nmeaReceiver.parseNmeaSentence(ba, sentence);
            
            } else if (mostCurrent.registryHandle.receiverType == 6) {
                // Thales
                mostCurrent.thalesReceiver.parseSentence(ba, sentence);
            
            } else if (mostCurrent.registryHandle.receiverType == 7) {
                // Javad
                mostCurrent.javadReceiver.parseNmeaSentence(ba, sentence);
            
            } else if (mostCurrent.registryHandle.receiverType == 8) {
                // Emulator
                mostCurrent.emulatorReceiver.parseSentence(ba, sentence);
            
            } else if (mostCurrent.registryHandle.receiverType == 9) {
                // Hi-Target
                mostCurrent.hitargetReceiver.processGpsSentence(ba, sentence);
            
            } else if (mostCurrent.registryHandle.receiverType == 10) {
                // Internal
                mostCurrent.internoReceiver.parseNmeaSentence(ba, sentence);
            
            } else if (mostCurrent.registryHandle.receiverType == 11) {
                // Stonex
                mostCurrent.stonexReceiver.parseSentence(ba, sentence);
            
            } else if (mostCurrent.registryHandle.receiverType == 12) {
                // South
                mostCurrent.southReceiver.handleSentence(ba, sentence);
            
            } else if (mostCurrent.registryHandle.receiverType == 13) {
                // Trimble
                mostCurrent.trimbleReceiver.parseSentence(ba, sentence);
            
            } else if (mostCurrent.registryHandle.receiverType == 14) {
                // Prexiso
                mostCurrent.prexisoReceiver.parseNmeaSentence(ba, sentence);
            
            } else if (mostCurrent.registryHandle.receiverType == 15) {
                // Geomax
                mostCurrent.geomaxReceiver.processSentence(ba, sentence);
            
            } else if (mostCurrent.registryHandle.receiverType == 16) {
                // Foif
                mostCurrent.foifReceiver.parseSentence(ba, sentence);
            
            } else if (mostCurrent.registryHandle.receiverType == 17) {
                // North
                mostCurrent.northReceiver.parseNmeaSentence(ba, sentence);
            
            } else if (mostCurrent.registryHandle.receiverType == 18) {
                // CHC
                mostCurrent.chcReceiver.parseSentence(ba, sentence);
            
            } else if (mostCurrent.registryHandle.receiverType == 19) {
                // Geosum
                mostCurrent.geosumReceiver.parseSentence(ba, sentence);
            
            } else if (mostCurrent.registryHandle.receiverType == 20) {
                // Altus
                mostCurrent.altusReceiver.dispatchNmeaSentence(ba, sentence);
            
            } else if (mostCurrent.registryHandle.receiverType == 21) {
                // Sherpa
                mostCurrent.sherpaReceiver.processSentence(ba, sentence);
            
            } else if (mostCurrent.registryHandle.receiverType == 22) {
                // Gintec
                mostCurrent.gintecReceiver.parseSentence(ba, sentence);
            
            } else if (mostCurrent.registryHandle.receiverType == 23) {
                // Spectra Precision
                mostCurrent.spectraReceiver.parseSentence(ba, sentence);
            
            } else if (mostCurrent.registryHandle.receiverType == 24) {
                // Tersus
                mostCurrent.tersusReceiver.parseSentence(ba, sentence);
            
            } else if (mostCurrent.registryHandle.receiverType == 25) {
                // Ublox
                mostCurrent.ubloxReceiver.processNmeaLine(ba, sentence);
            
            } else if (mostCurrent.registryHandle.receiverType == 26) {
                // Sinognss
                mostCurrent.sinognssReceiver.parseSentence2(ba, sentence);
            
            } else if (mostCurrent.registryHandle.receiverType == 27) {
                // Devecent
                mostCurrent.devecentReceiver.parseMessage(ba, sentence);
            
            } else if (mostCurrent.registryHandle.receiverType == 28) {
                // Unicore
                mostCurrent.unicoreReceiver.parseSentence(ba, sentence);
            
            } else if (mostCurrent.registryHandle.receiverType == 29) {
                // Satlab
                mostCurrent.satlabReceiver.dispatchNmeaSentence(ba, sentence);
            
            }
            
            // Keep the sentence when it looks like a complete GGA sentence
            if (mostCurrent.fileStringsHandler.countOccurrences(ba, sentence.toUpperCase(), "GGA") > 1 &&
                mostCurrent.fileStringsHandler.countOccurrences(ba, sentence.toUpperCase(), "GGA") < 5) {
                
                new List();
                
                // Field 1 is the text after the first comma. When it is empty, the dialog shows a
                // message and nothing is stored. This step expects the sentence to contain at
                // least one comma.
                if (!mostCurrent.fileStringsHandler.split(ba, sentence, ",").Get(1).equals("")) {
                    // The sentence is stored only if it has exactly one "$" and also meets the "*"
                    // count test. A line holding two joined sentences has two "$" and is skipped.
                    if (mostCurrent.fileStringsHandler.countOccurrences(ba, sentence.toUpperCase(), "$") == 1 &&
                        mostCurrent.fileStringsHandler.countOccurrences(ba, sentence.toUpperCase(), "*") > 60) {
                        // The protocol group is reloaded only when a GGA sentence is accepted,
                        // right before it is stored. Rejected sentences keep the previous group
                        // value.
                        mostCurrent.registryHandle.ggaProtocolGroup = mostCurrent.routinesHandler.loadProtocolGroup(ba);
                        // This overwrites the last accepted sentence. It runs after every receiver
                        // parser above has already handled the same text. For a receiver type
                        // outside 1 to 29, no parser runs, but this GGA check and store still take
                        // place.
                        mostCurrent.registryHandle.lastSentence = sentence;
                    }
                } else {
                    // An empty field 1 in a GGA-looking sentence leads to this message, and the
                    // last stored sentence stays unchanged.
                    dialog.showMessage("Fecha GGA errónea");
                }
            }
            
        } else if (mostCurrent.registryHandle.protocolGroup == 4) {
            // Etrob Group
            if (mostCurrent.registryHandle.receiverType == 1) {
                // Etrob
                mostCurrent.myclaseetrobReceiver.handleResponse(ba, sentence);
            }
        }
        
        // The result is always an empty string. Parsed values reach other code only through the
        // registry and the receiver objects.
        return "";
    }
}
