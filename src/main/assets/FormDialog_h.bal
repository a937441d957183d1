{
 "views": [
  {
   "name": "paneldlg",
   "type": "Panel",
   "left": 0,
   "top": 0,
   "width": 600,
   "height": 312,
   "color": "#FFE6E6E6",
   "visible": false,
   "views": [
    {
     "name": "panel_titulo",
     "type": "Panel",
     "left": 0,
     "top": 0,
     "width": 600,
     "height": 40,
     "color": "#FF34518F",
     "views": [
      {
       "name": "lbltitulo",
       "type": "Label",
       "left": 4,
       "top": 0,
       "width": 552,
       "height": 40,
       "text": "",
       "textColor": "#FFFFFFFF",
       "textSize": 16
      },
      {
       "name": "cmdcancel",
       "type": "Button",
       "left": 556,
       "top": 0,
       "width": 44,
       "height": 40,
       "text": "X"
      }
     ]
    },
    {
     "name": "label1",
     "type": "Label",
     "left": 4,
     "top": 40,
     "width": 133,
     "height": 44,
     "text": "",
     "textColor": "#FF000000",
     "visible": false
    },
    {
     "name": "textbox1",
     "type": "EditText",
     "left": 137,
     "top": 40,
     "width": 159,
     "height": 44,
     "text": "",
     "visible": false
    },
    {
     "name": "combobox1",
     "type": "Spinner",
     "left": 137,
     "top": 40,
     "width": 159,
     "height": 44,
     "visible": false
    },
    {
     "name": "menu1",
     "type": "Button",
     "left": 4,
     "top": 40,
     "width": 292,
     "height": 44,
     "text": "",
     "visible": false
    },
    {
     "name": "checkbox1",
     "type": "CheckBox",
     "left": 4,
     "top": 40,
     "width": 292,
     "height": 44,
     "text": "",
     "textColor": "#FF000000",
     "visible": false
    },
    {
     "name": "radiobutton1",
     "type": "RadioButton",
     "left": 4,
     "top": 40,
     "width": 292,
     "height": 44,
     "text": "",
     "textColor": "#FF000000",
     "visible": false
    },
    {
     "name": "label2",
     "type": "Label",
     "left": 300,
     "top": 40,
     "width": 133,
     "height": 44,
     "text": "",
     "textColor": "#FF000000",
     "visible": false
    },
    {
     "name": "textbox2",
     "type": "EditText",
     "left": 433,
     "top": 40,
     "width": 159,
     "height": 44,
     "text": "",
     "visible": false
    },
    {
     "name": "combobox2",
     "type": "Spinner",
     "left": 433,
     "top": 40,
     "width": 159,
     "height": 44,
     "visible": false
    },
    {
     "name": "menu2",
     "type": "Button",
     "left": 300,
     "top": 40,
     "width": 292,
     "height": 44,
     "text": "",
     "visible": false
    },
    {
     "name": "checkbox2",
     "type": "CheckBox",
     "left": 300,
     "top": 40,
     "width": 292,
     "height": 44,
     "text": "",
     "textColor": "#FF000000",
     "visible": false
    },
    {
     "name": "radiobutton2",
     "type": "RadioButton",
     "left": 300,
     "top": 40,
     "width": 292,
     "height": 44,
     "text": "",
     "textColor": "#FF000000",
     "visible": false
    },
    {
     "name": "label3",
     "type": "Label",
     "left": 4,
     "top": 84,
     "width": 133,
     "height": 44,
     "text": "",
     "textColor": "#FF000000",
     "visible": false
    },
    {
     "name": "textbox3",
     "type": "EditText",
     "left": 137,
     "top": 84,
     "width": 159,
     "height": 44,
     "text": "",
     "visible": false
    },
    {
     "name": "combobox3",
     "type": "Spinner",
     "left": 137,
     "top": 84,
     "width": 159,
     "height": 44,
     "visible": false
    },
    {
     "name": "menu3",
     "type": "Button",
     "left": 4,
     "top": 84,
     "width": 292,
     "height": 44,
     "text": "",
     "visible": false
    },
    {
     "name": "checkbox3",
     "type": "CheckBox",
     "left": 4,
     "top": 84,
     "width": 292,
     "height": 44,
     "text": "",
     "textColor": "#FF000000",
     "visible": false
    },
    {
     "name": "radiobutton3",
     "type": "RadioButton",
     "left": 4,
     "top": 84,
     "width": 292,
     "height": 44,
     "text": "",
     "textColor": "#FF000000",
     "visible": false
    },
    {
     "name": "label4",
     "type": "Label",
     "left": 300,
     "top": 84,
     "width": 133,
     "height": 44,
     "text": "",
     "textColor": "#FF000000",
     "visible": false
    },
    {
     "name": "textbox4",
     "type": "EditText",
     "left": 433,
     "top": 84,
     "width": 159,
     "height": 44,
     "text": "",
     "visible": false
    },
    {
     "name": "combobox4",
     "type": "Spinner",
     "left": 433,
     "top": 84,
     "width": 159,
     "height": 44,
     "visible": false
    },
    {
     "name": "menu4",
     "type": "Button",
     "left": 300,
     "top": 84,
     "width": 292,
     "height": 44,
     "text": "",
     "visible": false
    },
    {
     "name": "checkbox4",
     "type": "CheckBox",
     "left": 300,
     "top": 84,
     "width": 292,
     "height": 44,
     "text": "",
     "textColor": "#FF000000",
     "visible": false
    },
    {
     "name": "radiobutton4",
     "type": "RadioButton",
     "left": 300,
     "top": 84,
     "width": 292,
     "height": 44,
     "text": "",
     "textColor": "#FF000000",
     "visible": false
    },
    {
     "name": "label5",
     "type": "Label",
     "left": 4,
     "top": 128,
     "width": 133,
     "height": 44,
     "text": "",
     "textColor": "#FF000000",
     "visible": false
    },
    {
     "name": "textbox5",
     "type": "EditText",
     "left": 137,
     "top": 128,
     "width": 159,
     "height": 44,
     "text": "",
     "visible": false
    },
    {
     "name": "combobox5",
     "type": "Spinner",
     "left": 137,
     "top": 128,
     "width": 159,
     "height": 44,
     "visible": false
    },
    {
     "name": "menu5",
     "type": "Button",
     "left": 4,
     "top": 128,
     "width": 292,
     "height": 44,
     "text": "",
     "visible": false
    },
    {
     "name": "checkbox5",
     "type": "CheckBox",
     "left": 4,
     "top": 128,
     "width": 292,
     "height": 44,
     "text": "",
     "textColor": "#FF000000",
     "visible": false
    },
    {
     "name": "radiobutton5",
     "type": "RadioButton",
     "left": 4,
     "top": 128,
     "width": 292,
     "height": 44,
     "text": "",
     "textColor": "#FF000000",
     "visible": false
    },
    {
     "name": "label6",
     "type": "Label",
     "left": 300,
     "top": 128,
     "width": 133,
     "height": 44,
     "text": "",
     "textColor": "#FF000000",
     "visible": false
    },
    {
     "name": "textbox6",
     "type": "EditText",
     "left": 433,
     "top": 128,
     "width": 159,
     "height": 44,
     "text": "",
     "visible": false
    },
    {
     "name": "combobox6",
     "type": "Spinner",
     "left": 433,
     "top": 128,
     "width": 159,
     "height": 44,
     "visible": false
    },
    {
     "name": "menu6",
     "type": "Button",
     "left": 300,
     "top": 128,
     "width": 292,
     "height": 44,
     "text": "",
     "visible": false
    },
    {
     "name": "checkbox6",
     "type": "CheckBox",
     "left": 300,
     "top": 128,
     "width": 292,
     "height": 44,
     "text": "",
     "textColor": "#FF000000",
     "visible": false
    },
    {
     "name": "radiobutton6",
     "type": "RadioButton",
     "left": 300,
     "top": 128,
     "width": 292,
     "height": 44,
     "text": "",
     "textColor": "#FF000000",
     "visible": false
    },
    {
     "name": "label7",
     "type": "Label",
     "left": 4,
     "top": 172,
     "width": 133,
     "height": 44,
     "text": "",
     "textColor": "#FF000000",
     "visible": false
    },
    {
     "name": "textbox7",
     "type": "EditText",
     "left": 137,
     "top": 172,
     "width": 159,
     "height": 44,
     "text": "",
     "visible": false
    },
    {
     "name": "combobox7",
     "type": "Spinner",
     "left": 137,
     "top": 172,
     "width": 159,
     "height": 44,
     "visible": false
    },
    {
     "name": "menu7",
     "type": "Button",
     "left": 4,
     "top": 172,
     "width": 292,
     "height": 44,
     "text": "",
     "visible": false
    },
    {
     "name": "checkbox7",
     "type": "CheckBox",
     "left": 4,
     "top": 172,
     "width": 292,
     "height": 44,
     "text": "",
     "textColor": "#FF000000",
     "visible": false
    },
    {
     "name": "radiobutton7",
     "type": "RadioButton",
     "left": 4,
     "top": 172,
     "width": 292,
     "height": 44,
     "text": "",
     "textColor": "#FF000000",
     "visible": false
    },
    {
     "name": "label8",
     "type": "Label",
     "left": 300,
     "top": 172,
     "width": 133,
     "height": 44,
     "text": "",
     "textColor": "#FF000000",
     "visible": false
    },
    {
     "name": "textbox8",
     "type": "EditText",
     "left": 433,
     "top": 172,
     "width": 159,
     "height": 44,
     "text": "",
     "visible": false
    },
    {
     "name": "combobox8",
     "type": "Spinner",
     "left": 433,
     "top": 172,
     "width": 159,
     "height": 44,
     "visible": false
    },
    {
     "name": "menu8",
     "type": "Button",
     "left": 300,
     "top": 172,
     "width": 292,
     "height": 44,
     "text": "",
     "visible": false
    },
    {
     "name": "checkbox8",
     "type": "CheckBox",
     "left": 300,
     "top": 172,
     "width": 292,
     "height": 44,
     "text": "",
     "textColor": "#FF000000",
     "visible": false
    },
    {
     "name": "radiobutton8",
     "type": "RadioButton",
     "left": 300,
     "top": 172,
     "width": 292,
     "height": 44,
     "text": "",
     "textColor": "#FF000000",
     "visible": false
    },
    {
     "name": "label9",
     "type": "Label",
     "left": 4,
     "top": 216,
     "width": 133,
     "height": 44,
     "text": "",
     "textColor": "#FF000000",
     "visible": false
    },
    {
     "name": "textbox9",
     "type": "EditText",
     "left": 137,
     "top": 216,
     "width": 159,
     "height": 44,
     "text": "",
     "visible": false
    },
    {
     "name": "combobox9",
     "type": "Spinner",
     "left": 137,
     "top": 216,
     "width": 159,
     "height": 44,
     "visible": false
    },
    {
     "name": "menu9",
     "type": "Button",
     "left": 4,
     "top": 216,
     "width": 292,
     "height": 44,
     "text": "",
     "visible": false
    },
    {
     "name": "checkbox9",
     "type": "CheckBox",
     "left": 4,
     "top": 216,
     "width": 292,
     "height": 44,
     "text": "",
     "textColor": "#FF000000",
     "visible": false
    },
    {
     "name": "radiobutton9",
     "type": "RadioButton",
     "left": 4,
     "top": 216,
     "width": 292,
     "height": 44,
     "text": "",
     "textColor": "#FF000000",
     "visible": false
    },
    {
     "name": "label10",
     "type": "Label",
     "left": 300,
     "top": 216,
     "width": 133,
     "height": 44,
     "text": "",
     "textColor": "#FF000000",
     "visible": false
    },
    {
     "name": "textbox10",
     "type": "EditText",
     "left": 433,
     "top": 216,
     "width": 159,
     "height": 44,
     "text": "",
     "visible": false
    },
    {
     "name": "combobox10",
     "type": "Spinner",
     "left": 433,
     "top": 216,
     "width": 159,
     "height": 44,
     "visible": false
    },
    {
     "name": "menu10",
     "type": "Button",
     "left": 300,
     "top": 216,
     "width": 292,
     "height": 44,
     "text": "",
     "visible": false
    },
    {
     "name": "checkbox10",
     "type": "CheckBox",
     "left": 300,
     "top": 216,
     "width": 292,
     "height": 44,
     "text": "",
     "textColor": "#FF000000",
     "visible": false
    },
    {
     "name": "radiobutton10",
     "type": "RadioButton",
     "left": 300,
     "top": 216,
     "width": 292,
     "height": 44,
     "text": "",
     "textColor": "#FF000000",
     "visible": false
    },
    {
     "name": "button1",
     "type": "Button",
     "left": 4,
     "top": 260,
     "width": 194,
     "height": 44,
     "text": "",
     "visible": false
    },
    {
     "name": "button2",
     "type": "Button",
     "left": 202,
     "top": 260,
     "width": 194,
     "height": 44,
     "text": "",
     "visible": false
    },
    {
     "name": "button3",
     "type": "Button",
     "left": 400,
     "top": 260,
     "width": 194,
     "height": 44,
     "text": "",
     "visible": false
    }
   ]
  }
 ]
}