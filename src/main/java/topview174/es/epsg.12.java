package topview174.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class epsg extends B4AClass.ImplB4AClass implements BA.SubDelegator{


/**
 * Reads a bracketed list of three, six or seven numbers into ini.coordinate0 to coordinate6.
 * Fields for values that are absent are not assigned here, so they keep whatever they held before.
 * Always returns an empty string.
 */
public String _parsecoordinates(wktstringtokenizer _st) throws Exception{
_st.Expect("[");
_st.nextToken();
ini.coordinate0 = _st.ReadNumber();
_st.Expect(",");
_st.nextToken();
ini.coordinate1 = _st.ReadNumber();
_st.Expect(",");
_st.nextToken();
ini.coordinate2 = _st.ReadNumber();
_st.nextToken();
 // three more values may follow, then optionally a seventh
if ((_st.PeekToken()).equals(",")) { 
_st.nextToken();
ini.coordinate3 = _st.ReadNumber();
_st.Expect(",");
_st.nextToken();
ini.coordinate4 = _st.ReadNumber();
_st.Expect(",");
_st.nextToken();
ini.coordinate5 = _st.ReadNumber();
_st.nextToken();
// A seventh value is only looked for after all six have been read.
if ((_st.PeekToken()).equals(",")) { 
_st.nextToken();
ini.coordinate6 = _st.ReadNumber();
 };
 };
if ((_st.PeekToken()).equals("]") == false) { 
_st.Expect("]");
 };
return "";
}

@Override
public Object callSub(final String methodName, final Object figureOutTarget, final Object[] varargs) throws Exception {
    BA.senderHolder.set(figureOutTarget);
    return BA.SubDelegator.SubNotFound;

}
}
