package topview174.es;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.Timer;

public class clsdialog extends B4AClass.ImplB4AClass implements BA.SubDelegator{

	public static class _controlact {
		public boolean IsInitialized;
		public String Tipo;
		public int Formato;

		/**
		 * Resets the fields to empty text and zero, and marks the record as initialized so callers
		 * can check that flag before reading it.
		 */
		public void Initialize() {
			IsInitialized = true;
			Tipo = "";
			Formato = 0;
		}

		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}
	}
	public SpinnerWrapper _combobox1= null;
	public SpinnerWrapper _combobox2= null;
	public SpinnerWrapper _combobox3= null;
	public SpinnerWrapper _combobox4= null;
	public SpinnerWrapper _combobox5= null;
	public SpinnerWrapper _combobox6= null;
	public SpinnerWrapper _combobox7= null;
	public SpinnerWrapper _combobox8= null;
	public SpinnerWrapper _combobox9= null;
	public SpinnerWrapper _combobox10= null;
	public Timer _timer1= null;
	// Stops the timer at the first active combo box whose selection differs from its expected answer
	// and stores that box's number, negated, as the error code.
	public String _timer1_tick() throws Exception{
// Spinner positions count from 0 while the stored answers count from 1, so a selection at index 2
// matches an answer of 3. Slot 0 of both arrays is never read here.
if (_active[(int) (1)] && _combobox1.getSelectedIndex()+1!=_answers[(int) (1)]) { 
// The timer is disabled before the code is set, so later ticks cannot overwrite the first code
// found. When every active box matches, nothing changes and the timer keeps running.
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.False);
// The codes run from -1 to -10, one per box number, so a code never collides with zero.
_errorcode = (int) (-1);
 }else if(_active[(int) (2)] && _combobox2.getSelectedIndex()+1!=_answers[(int) (2)]) { 
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_errorcode = (int) (-2);
 }else if(_active[(int) (3)] && _combobox3.getSelectedIndex()+1!=_answers[(int) (3)]) { 
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_errorcode = (int) (-3);
 }else if(_active[(int) (4)] && _combobox4.getSelectedIndex()+1!=_answers[(int) (4)]) { 
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_errorcode = (int) (-4);
 }else if(_active[(int) (5)] && _combobox5.getSelectedIndex()+1!=_answers[(int) (5)]) { 
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_errorcode = (int) (-5);
 }else if(_active[(int) (6)] && _combobox6.getSelectedIndex()+1!=_answers[(int) (6)]) { 
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_errorcode = (int) (-6);
 }else if(_active[(int) (7)] && _combobox7.getSelectedIndex()+1!=_answers[(int) (7)]) { 
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_errorcode = (int) (-7);
 }else if(_active[(int) (8)] && _combobox8.getSelectedIndex()+1!=_answers[(int) (8)]) { 
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_errorcode = (int) (-8);
 }else if(_active[(int) (9)] && _combobox9.getSelectedIndex()+1!=_answers[(int) (9)]) { 
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_errorcode = (int) (-9);
 }else if(_active[(int) (10)] && _combobox10.getSelectedIndex()+1!=_answers[(int) (10)]) { 
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_errorcode = (int) (-10);
 };
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// The sender is recorded even though no sub name is ever matched, so this object always answers
// with SubNotFound.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
