package topview174.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class epsg 
    extends B4AClass.ImplB4AClass 
    implements BA.SubDelegator {

    public String report = "";
    public String _spheroid_name = "";

    // Reads SPHEROID["name", semi-major axis, flattening ...] and appends it to the report
    public String parseSpheroid(wktstringtokenizer st) throws Exception {
        st.expect("[");

        _spheroid_name = st.nextWord();

        st.expect(",");
        // The separator must be consumed before each number, or nextNumber meets the comma.
        st.skipEnd();

        ini.semiMajorAxis = st.nextNumber();

        st.expect(",");
        st.skipEnd();

        ini.flattening = st.nextNumber();

        report = report +  s.newline + "---- Elipsoide: " + _spheroid_name + " ----";
        report = report +  s.newline + s.label + "SemiEje Mayor = " +  s.formatNumber(getActivityBA(),
			ini.semiMajorAxis,(3),(15));
        report = report +  s.newline + s.label + "Aplanamiento = " +  s.formatNumber(getActivityBA(),
			ini.flattening,(3),(15));

        // Consumes the rest of the element so the caller resumes after this SPHEROID.
        closeElement(st);

        return "";
    }
}
