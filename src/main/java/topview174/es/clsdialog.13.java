package topview174.es;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.Timer;

import flm.b4a.scrollview2d.ScrollView2DWrapper;

/**
 * Modal dialog built on fixed slots 1..10 of text boxes, spinners, check boxes and radio buttons;
 * index 0 of each result array is never written here.
 */
public class clsdialog extends B4AClass.ImplB4AClass implements BA.SubDelegator
{
	public PanelWrapper _paneldlg = null;
	public ScrollView2DWrapper _sv_dialog = null;
	public PanelWrapper _panel_titulo = null;
	public LabelWrapper _label2 = null;
	public LabelWrapper _label3 = null;
	public LabelWrapper _label4 = null;
	public LabelWrapper _label5 = null;
	public LabelWrapper _label6 = null;
	public ButtonWrapper _menu1 = null;
	public EditTextWrapper _textbox1 = null;
	public EditTextWrapper _textbox2 = null;
	public EditTextWrapper _textbox3 = null;
	public EditTextWrapper _textbox4 = null;
	public EditTextWrapper _textbox5 = null;
	public EditTextWrapper _textbox6 = null;
	public EditTextWrapper _textbox7 = null;
	public EditTextWrapper _textbox8 = null;
	public EditTextWrapper _textbox9 = null;
	public EditTextWrapper _textbox10 = null;
	public SpinnerWrapper _combobox1 = null;
	public SpinnerWrapper _combobox2 = null;
	public SpinnerWrapper _combobox3 = null;
	public SpinnerWrapper _combobox4 = null;
	public SpinnerWrapper _combobox5 = null;
	public SpinnerWrapper _combobox6 = null;
	public SpinnerWrapper _combobox7 = null;
	public SpinnerWrapper _combobox8 = null;
	public SpinnerWrapper _combobox9 = null;
	public SpinnerWrapper _combobox10 = null;
	public CompoundButtonWrapper.CheckBoxWrapper _checkbox1 = null;
	public CompoundButtonWrapper.CheckBoxWrapper _checkbox2 = null;
	public CompoundButtonWrapper.CheckBoxWrapper _checkbox3 = null;
	public CompoundButtonWrapper.CheckBoxWrapper _checkbox4 = null;
	public CompoundButtonWrapper.CheckBoxWrapper _checkbox5 = null;
	public CompoundButtonWrapper.CheckBoxWrapper _checkbox6 = null;
	public CompoundButtonWrapper.CheckBoxWrapper _checkbox7 = null;
	public CompoundButtonWrapper.CheckBoxWrapper _checkbox8 = null;
	public CompoundButtonWrapper.CheckBoxWrapper _checkbox9 = null;
	public CompoundButtonWrapper.CheckBoxWrapper _checkbox10 = null;
	public CompoundButtonWrapper.RadioButtonWrapper _radiobutton1 = null;
	public CompoundButtonWrapper.RadioButtonWrapper _radiobutton2 = null;
	public CompoundButtonWrapper.RadioButtonWrapper _radiobutton3 = null;
	public CompoundButtonWrapper.RadioButtonWrapper _radiobutton4 = null;
	public CompoundButtonWrapper.RadioButtonWrapper _radiobutton5 = null;
	public CompoundButtonWrapper.RadioButtonWrapper _radiobutton6 = null;
	public CompoundButtonWrapper.RadioButtonWrapper _radiobutton7 = null;
	public CompoundButtonWrapper.RadioButtonWrapper _radiobutton8 = null;
	public CompoundButtonWrapper.RadioButtonWrapper _radiobutton9 = null;
	public CompoundButtonWrapper.RadioButtonWrapper _radiobutton10 = null;
	public ButtonWrapper _button1 = null;
	public ButtonWrapper _button2 = null;
	public ButtonWrapper _button3 = null;
	public Timer utilsHelper = null;

	/**
	 * Blocks in a DoEvents loop until a result arrives, then copies control values into the result
	 * arrays and returns dialogResult: 0 on Escape, 1 on Enter, otherwise whatever value was set.
	 */
	public int showDialog() throws Exception{
		IME ime = new IME();
		Common.ProgressDialogHide();
		
		prepareLayout();

		// ************************	Offset alto	******************************* // 
	      if (_menu1.getVisible())
	      {
	        // The panel height is the menu height times heightFactor plus the title bar;
	        // heightFactor is reset to 0 after the dialog closes, so it must be set again before
	        // each call.
	        _paneldlg.setHeight(_menu1.getHeight()*heightFactor + _panel_titulo.getHeight());
	      } else {
	      	if (_button1.getVisible() || _button2.getVisible() || _button3.getVisible()) 
	          _paneldlg.setHeight((int)(heightFactor*_menu1.getHeight() + _button1.getHeight() + _panel_titulo.getHeight() + _button1.getHeight()*0.1));
	        else
	        {
	            // Without visible buttons, button2 becomes the accept button
	            buttonCaptions[2] = s._translate(ba, "Aceptar", false);
	            // Key code 13 is Enter, so the forced Accept button acts like pressing Enter.
	            buttonKeyCodes[2] = 13;
	            _button2.setVisible(true);
	            _button2.setText (BA.ObjectToCharSequence(buttonCaptions[2]));
	          _paneldlg.setHeight((int)(heightFactor*_menu1.getHeight() + _button1.getHeight() + _panel_titulo.getHeight() + _button1.getHeight()*0.1));
	        }
	      }
	      // A third of a menu row is added as bottom margin before the buttons are placed against
	      // the final height.
	      _paneldlg.setHeight((int)(_paneldlg.getHeight() + _menu1.getHeight()*0.33));
	      // Every button sits one button height plus 10% of button1's height above the panel
	      // bottom, e.g. panel 500 and buttons 50 gives top 445.
	      _button1.setTop((int)(_paneldlg.getHeight()-_button1.getHeight() - _button1.getHeight()*0.1));
	      _button2.setTop((int)(_paneldlg.getHeight()-_button2.getHeight() - _button1.getHeight()*0.1));
	      _button3.setTop((int)(_paneldlg.getHeight()-_button3.getHeight() - _button1.getHeight()*0.1));
		
	      _paneldlg.setWidth(_panel_titulo.getWidth());
	      
		_paneldlg.setVisible(true);
		_sv_dialog.BringToFront();
		
		int iLeft = 0;
		int iTop = 0;
		
		_sv_dialog.setWidth(Common.PerXToCurrent(100F,ba));
		_sv_dialog.setHeight(Common.PerYToCurrent(100F,ba));

		// The inner panel is twice the screen in each direction so the centred dialog can be
		// scrolled anywhere in view.
		_sv_dialog.getPanel().setHeight (2*Common.PerYToCurrent(100F,ba));
		_sv_dialog.getPanel().setWidth (2 * Common.PerXToCurrent(100F,ba));

		// Centring in the doubled panel: a width of 2*720 with a 600-wide dialog gives left
		// (1440-600)/2 = 420.
		iLeft=(int)((2*Common.PerXToCurrent(100F,ba) - _paneldlg.getWidth()) / 2.0);
		iTop=(int)((2*Common.PerYToCurrent(100F,ba) - _paneldlg.getHeight()) / 2.0);
		
		// Center the dialog panel inside the scroll view
		_paneldlg.setLeft(iLeft);
		_paneldlg.setTop(iTop);

		_sv_dialog.ScrollbarsVisibility (false, false);
		if (hasUtils())
		{
			utilsHelper.setEnabled(true);
		}
		_sv_dialog.setVisible(true);
		
		// -99 marks "no result yet"; the wait loop runs only while dialogResult and mainModule
		// both still hold it.
		dialogResult=-99;
		mainModule = -99;
		// keyCode is cleared so a key from an earlier dialog cannot end this one at once.
		ini.keyCode =0;

		_label2.setVisible(false);	
		_label3.setVisible(false);	
		_label4.setVisible(false);
		_label5.setVisible(false);
		_label6.setVisible(false);
		int iX=0;
		int iY=0;
		// Wait until a result is set, Escape is pressed, or Enter is pressed while a button is visible
		while ((dialogResult== -99) &&  (mainModule== -99) &&
				(Common.Not(ini.keyCode==27)) &&
				(Common.Not(((_button1.getVisible()||_button2.getVisible()) && (ini.keyCode==13)))) ) {
	      // The scroll is issued once; iX and iY record where it landed, so if the view is still
	      // at 0,0 afterwards it is issued again on the next pass.
	      if (iX == 0 && iY == 0) {
	    	  if (_sv_dialog.getWidth() > _sv_dialog.getHeight()) {
	        	// Scrolling half a screen right reaches the centre of the double-width panel, e.g.
	        	// 2*1000 wide shows columns 500..1500, around a dialog centred at x 1000.
	        	_sv_dialog.SmoothScrollTo((int)(Common.PerXToCurrent(100F,ba)/2.0), iTop);
	        	iX = _sv_dialog.getHorizontalScrollPosition();
	        	iY = _sv_dialog.getVerticalScrollPosition();
	      		} else {
	        	// In portrait the view sits 15% of the screen height above the dialog top, leaving
	        	// room above it, presumably for the keyboard.
	        	_sv_dialog.SmoothScrollTo((int)(Common.PerXToCurrent(100F,ba)/2.0), iTop - Common.PerYToCurrent(15F,ba));
	            iX = _sv_dialog.getHorizontalScrollPosition();
	            iY = _sv_dialog.getVerticalScrollPosition();
	      		}
	      	}
	      // DoEvents lets key and click events update keyCode, dialogResult and mainModule;
	      // without it the loop would never end.
	      Common.DoEvents();
		}
	    
	    // Escape takes priority over Enter when deciding the result.
	    if (ini.keyCode==27) dialogResult = 0 ;
	        else if (ini.keyCode==13) dialogResult = 1;
	    
	    _sv_dialog.setVisible(false);
	    utilsHelper.setEnabled(false);
	    heightFactor = 0;
	    int pendingResult = mainModule;
	    // A value set in mainModule overrides the key-derived result.
	    if (pendingResult != -99) dialogResult = pendingResult;

	    // Slots whose control text is empty keep their previous value in textValues.
	    if (Common.Not(textControls[1].equals("")))
	      textValues[1] = _textbox1.getText();
	    if (Common.Not(textControls[2].equals("")))
	      textValues[2] = _textbox2.getText();
	    if (Common.Not(textControls[3].equals("")))
	      textValues[3] = _textbox3.getText();
	    if (Common.Not(textControls[4].equals("")))
	      textValues[4] = _textbox4.getText();
	    if (Common.Not(textControls[5].equals("")))
	      textValues[5] = _textbox5.getText();
	    if (Common.Not(textControls[6].equals("")))
	      textValues[6] = _textbox6.getText();
	    if (Common.Not(textControls[7].equals("")))
	      textValues[7] = _textbox7.getText();
	    if (Common.Not(textControls[8].equals("")))
	      textValues[8] = _textbox8.getText();		    
	    if (Common.Not(textControls[9].equals("")))
	      textValues[9] = _textbox9.getText();
	    if (Common.Not(textControls[10].equals("")))
	      textValues[10] = _textbox10.getText();


	    // The selected index is zero-based, so it is stored one-based: the first item gives 1 and
	    // no selection (-1) gives 0.
	    if (Common.Not(comboTexts[1].equals("")))
	      optionValues[1] = _combobox1.getSelectedIndex() + 1;
	    if (Common.Not(comboTexts[2].equals("")))
	      optionValues[2] = _combobox2.getSelectedIndex() + 1;
	    if (Common.Not(comboTexts[3].equals("")))
	      optionValues[3] = _combobox3.getSelectedIndex() + 1;
	    if (Common.Not(comboTexts[4].equals("")))
	      optionValues[4] = _combobox4.getSelectedIndex() + 1;
	    if (Common.Not(comboTexts[5].equals("")))
	      optionValues[5] = _combobox5.getSelectedIndex() + 1;

		if (Common.Not(comboTexts[6].equals("")))
			optionValues[6] = _combobox6.getSelectedIndex() + 1;
		if (Common.Not(comboTexts[7].equals("")))
			optionValues[7] = _combobox7.getSelectedIndex() + 1;
		if (Common.Not(comboTexts[8].equals("")))
			optionValues[8] = _combobox8.getSelectedIndex() + 1;
		if (Common.Not(comboTexts[9].equals("")))
			optionValues[9] = _combobox9.getSelectedIndex() + 1;
		if (Common.Not(comboTexts[10].equals("")))
			optionValues[10] = _combobox10.getSelectedIndex() + 1;


	    if (Common.Not(comboTexts[1].equals("")))
	      selectedValues[1] = _combobox1.getSelectedItem();
	    if (Common.Not(comboTexts[2].equals("")))
	      selectedValues[2] = _combobox2.getSelectedItem();
	    if (Common.Not(comboTexts[3].equals("")))
	      selectedValues[3] = _combobox3.getSelectedItem();
	    if (Common.Not(comboTexts[4].equals("")))
	      selectedValues[4] = _combobox4.getSelectedItem();
	    if (Common.Not(comboTexts[5].equals("")))
	      selectedValues[5] = _combobox5.getSelectedItem();
		if (Common.Not(comboTexts[6].equals("")))
			selectedValues[6] = _combobox6.getSelectedItem();
		if (Common.Not(comboTexts[7].equals("")))
			selectedValues[7] = _combobox7.getSelectedItem();
		if (Common.Not(comboTexts[8].equals("")))
			selectedValues[8] = _combobox8.getSelectedItem();
		if (Common.Not(comboTexts[9].equals("")))
			selectedValues[9] = _combobox9.getSelectedItem();
		if (Common.Not(comboTexts[10].equals("")))
			selectedValues[10] = _combobox10.getSelectedItem();

	    // Check box and radio states are copied for all ten slots whether or not they were used.
	    checkedValues[1] = _checkbox1.getChecked();
	    checkedValues[2] = _checkbox2.getChecked();
	    checkedValues[3] = _checkbox3.getChecked();
	    checkedValues[4] = _checkbox4.getChecked();
	    checkedValues[5] = _checkbox5.getChecked();
		checkedValues[6] = _checkbox6.getChecked();
		checkedValues[7] = _checkbox7.getChecked();
		checkedValues[8] = _checkbox8.getChecked();
		checkedValues[9] = _checkbox9.getChecked();
		checkedValues[10] = _checkbox10.getChecked();


	    radioValues[1] = _radiobutton1.getChecked();
	    radioValues[2] = _radiobutton2.getChecked();
	    radioValues[3] = _radiobutton3.getChecked();
	    radioValues[4] = _radiobutton4.getChecked();
	    radioValues[5] = _radiobutton5.getChecked();
		radioValues[6] = _radiobutton6.getChecked();
		radioValues[7] = _radiobutton7.getChecked();
		radioValues[8] = _radiobutton8.getChecked();
		radioValues[9] = _radiobutton9.getChecked();
		radioValues[10] = _radiobutton10.getChecked();

	    ime.HideKeyboard(ba);
        // keyCode is cleared again so the closing key is not seen by the next dialog.
        ini.keyCode =0;

	    if (main.debugMode)
	    {
	    	rutinas.clearState(ba);
	    	Common.Abs(ini.lastAmount - rutinas.readState(ba));
	    }
	  return dialogResult;     	
	}
}
