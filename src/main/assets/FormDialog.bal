{
 "views": [
  {
   "name": "paneldlg",
   "type": "Panel",
   "left": 0,
   "top": 0,
   "width": 300,
   "height": 532,
   "color": "#FFE6E6E6",
   "visible": false,
   "views": [
    {
     "name": "panel_titulo",
     "type": "Panel",
     "left": 0,
     "top": 0,
     "width": 300,
     "height": 40,
     "color": "#FF34518F",
     "views": [
      {
       "name": "lbltitulo",
       "type": "Label",
       "left": 4,
       "top": 0,
       "width": 252,
       "height": 40,
       "text": "",
       "textColor": "#FFFFFFFF",
       "textSize": 16
      },
      {
       "name": "cmdcancel",
       "type": "Button",
       "left": 256,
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
     "width": 131,
     "height": 44,
     "text": "",
     "textColor": "#FF000000",
     "visible": false
    },
    {
     "name": "textbox1",
     "type": "EditText",
     "left": 135,
     "top": 40,
     "width": 157,
     "height": 44,
     "text": "",
     "visible": false
    },
    {
     "name": "combobox1",
     "type": "Spinner",
     "left": 135,
     "top": 40,
     "width": 157,
     "height": 44,
     "visible": false
    },
    {
     "name": "menu1",
     "type": "Button",
     "left": 4,
     "top": 40,
     "width": 288,
     "height": 44,
     "text": "",
     "visible": false
    },
    {
     "name": "checkbox1",
     "type": "CheckBox",
     "left": 4,
     "top": 40,
     "width": 288,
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
     "width": 288,
     "height": 44,
     "text": "",
     "textColor": "#FF000000",
     "visible": false
    },
    {
     "name": "label2",
     "type": "Label",
     "left": 4,
     "top": 84,
     "width": 131,
     "height": 44,
     "text": "",
     "textColor": "#FF000000",
     "visible": false
    },
    {
     "name": "textbox2",
     "type": "EditText",
     "left": 135,
     "top": 84,
     "width": 157,
     "height": 44,
     "text": "",
     "visible": false
    },
    {
     "name": "combobox2",
     "type": "Spinner",
     "left": 135,
     "top": 84,
     "width": 157,
     "height": 44,
     "visible": false
    },
    {
     "name": "menu2",
     "type": "Button",
     "left": 4,
     "top": 84,
     "width": 288,
     "height": 44,
     "text": "",
     "visible": false
    },
    {
     "name": "checkbox2",
     "type": "CheckBox",
     "left": 4,
     "top": 84,
     "width": 288,
     "height": 44,
     "text": "",
     "textColor": "#FF000000",
     "visible": false
    },
    {
     "name": "radiobutton2",
     "type": "RadioButton",
     "left": 4,
     "top": 84,
     "width": 288,
     "height": 44,
     "text": "",
     "textColor": "#FF000000",
     "visible": false
    },
    {
     "name": "label3",
     "type": "Label",
     "left": 4,
     "top": 128,
     "width": 131,
     "height": 44,
     "text": "",
     "textColor": "#FF000000",
     "visible": false
    },
    {
     "name": "textbox3",
     "type": "EditText",
     "left": 135,
     "top": 128,
     "width": 157,
     "height": 44,
     "text": "",
     "visible": false
    },
    {
     "name": "combobox3",
     "type": "Spinner",
     "left": 135,
     "top": 128,
     "width": 157,
     "height": 44,
     "visible": false
    },
    {
     "name": "menu3",
     "type": "Button",
     "left": 4,
     "top": 128,
     "width": 288,
     "height": 44,
     "text": "",
     "visible": false
    },
    {
     "name": "checkbox3",
     "type": "CheckBox",
     "left": 4,
     "top": 128,
     "width": 288,
     "height": 44,
     "text": "",
     "textColor": "#FF000000",
     "visible": false
    },
    {
     "name": "radiobutton3",
     "type": "RadioButton",
     "left": 4,
     "top": 128,
     "width": 288,
     "height": 44,
     "text": "",
     "textColor": "#FF000000",
     "visible": false
    },
    {
     "name": "label4",
     "type": "Label",
     "left": 4,
     "top": 172,
     "width": 131,
     "height": 44,
     "text": "",
     "textColor": "#FF000000",
     "visible": false
    },
    {
     "name": "textbox4",
     "type": "EditText",
     "left": 135,
     "top": 172,
     "width": 157,
     "height": 44,
     "text": "",
     "visible": false
    },
    {
     "name": "combobox4",
     "type": "Spinner",
     "left": 135,
     "top": 172,
     "width": 157,
     "height": 44,
     "visible": false
    },
    {
     "name": "menu4",
     "type": "Button",
     "left": 4,
     "top": 172,
     "width": 288,
     "height": 44,
     "text": "",
     "visible": false
    },
    {
     "name": "checkbox4",
     "type": "CheckBox",
     "left": 4,
     "top": 172,
     "width": 288,
     "height": 44,
     "text": "",
     "textColor": "#FF000000",
     "visible": false
    },
    {
     "name": "radiobutton4",
     "type": "RadioButton",
     "left": 4,
     "top": 172,
     "width": 288,
     "height": 44,
     "text": "",
     "textColor": "#FF000000",
     "visible": false
    },
    {
     "name": "label5",
     "type": "Label",
     "left": 4,
     "top": 216,
     "width": 131,
     "height": 44,
     "text": "",
     "textColor": "#FF000000",
     "visible": false
    },
    {
     "name": "textbox5",
     "type": "EditText",
     "left": 135,
     "top": 216,
     "width": 157,
     "height": 44,
     "text": "",
     "visible": false
    },
    {
     "name": "combobox5",
     "type": "Spinner",
     "left": 135,
     "top": 216,
     "width": 157,
     "height": 44,
     "visible": false
    },
    {
     "name": "menu5",
     "type": "Button",
     "left": 4,
     "top": 216,
     "width": 288,
     "height": 44,
     "text": "",
     "visible": false
    },
    {
     "name": "checkbox5",
     "type": "CheckBox",
     "left": 4,
     "top": 216,
     "width": 288,
     "height": 44,
     "text": "",
     "textColor": "#FF000000",
     "visible": false
    },
    {
     "name": "radiobutton5",
     "type": "RadioButton",
     "left": 4,
     "top": 216,
     "width": 288,
     "height": 44,
     "text": "",
     "textColor": "#FF000000",
     "visible": false
    },
    {
     "name": "label6",
     "type": "Label",
     "left": 4,
     "top": 260,
     "width": 131,
     "height": 44,
     "text": "",
     "textColor": "#FF000000",
     "visible": false
    },
    {
     "name": "textbox6",
     "type": "EditText",
     "left": 135,
     "top": 260,
     "width": 157,
     "height": 44,
     "text": "",
     "visible": false
    },
    {
     "name": "combobox6",
     "type": "Spinner",
     "left": 135,
     "top": 260,
     "width": 157,
     "height": 44,
     "visible": false
    },
    {
     "name": "menu6",
     "type": "Button",
     "left": 4,
     "top": 260,
     "width": 288,
     "height": 44,
     "text": "",
     "visible": false
    },
    {
     "name": "checkbox6",
     "type": "CheckBox",
     "left": 4,
     "top": 260,
     "width": 288,
     "height": 44,
     "text": "",
     "textColor": "#FF000000",
     "visible": false
    },
    {
     "name": "radiobutton6",
     "type": "RadioButton",
     "left": 4,
     "top": 260,
     "width": 288,
     "height": 44,
     "text": "",
     "textColor": "#FF000000",
     "visible": false
    },
    {
     "name": "label7",
     "type": "Label",
     "left": 4,
     "top": 304,
     "width": 131,
     "height": 44,
     "text": "",
     "textColor": "#FF000000",
     "visible": false
    },
    {
     "name": "textbox7",
     "type": "EditText",
     "left": 135,
     "top": 304,
     "width": 157,
     "height": 44,
     "text": "",
     "visible": false
    },
    {
     "name": "combobox7",
     "type": "Spinner",
     "left": 135,
     "top": 304,
     "width": 157,
     "height": 44,
     "visible": false
    },
    {
     "name": "menu7",
     "type": "Button",
     "left": 4,
     "top": 304,
     "width": 288,
     "height": 44,
     "text": "",
     "visible": false
    },
    {
     "name": "checkbox7",
     "type": "CheckBox",
     "left": 4,
     "top": 304,
     "width": 288,
     "height": 44,
     "text": "",
     "textColor": "#FF000000",
     "visible": false
    },
    {
     "name": "radiobutton7",
     "type": "RadioButton",
     "left": 4,
     "top": 304,
     "width": 288,
     "height": 44,
     "text": "",
     "textColor": "#FF000000",
     "visible": false
    },
    {
     "name": "label8",
     "type": "Label",
     "left": 4,
     "top": 348,
     "width": 131,
     "height": 44,
     "text": "",
     "textColor": "#FF000000",
     "visible": false
    },
    {
     "name": "textbox8",
     "type": "EditText",
     "left": 135,
     "top": 348,
     "width": 157,
     "height": 44,
     "text": "",
     "visible": false
    },
    {
     "name": "combobox8",
     "type": "Spinner",
     "left": 135,
     "top": 348,
     "width": 157,
     "height": 44,
     "visible": false
    },
    {
     "name": "menu8",
     "type": "Button",
     "left": 4,
     "top": 348,
     "width": 288,
     "height": 44,
     "text": "",
     "visible": false
    },
    {
     "name": "checkbox8",
     "type": "CheckBox",
     "left": 4,
     "top": 348,
     "width": 288,
     "height": 44,
     "text": "",
     "textColor": "#FF000000",
     "visible": false
    },
    {
     "name": "radiobutton8",
     "type": "RadioButton",
     "left": 4,
     "top": 348,
     "width": 288,
     "height": 44,
     "text": "",
     "textColor": "#FF000000",
     "visible": false
    },
    {
     "name": "label9",
     "type": "Label",
     "left": 4,
     "top": 392,
     "width": 131,
     "height": 44,
     "text": "",
     "textColor": "#FF000000",
     "visible": false
    },
    {
     "name": "textbox9",
     "type": "EditText",
     "left": 135,
     "top": 392,
     "width": 157,
     "height": 44,
     "text": "",
     "visible": false
    },
    {
     "name": "combobox9",
     "type": "Spinner",
     "left": 135,
     "top": 392,
     "width": 157,
     "height": 44,
     "visible": false
    },
    {
     "name": "menu9",
     "type": "Button",
     "left": 4,
     "top": 392,
     "width": 288,
     "height": 44,
     "text": "",
     "visible": false
    },
    {
     "name": "checkbox9",
     "type": "CheckBox",
     "left": 4,
     "top": 392,
     "width": 288,
     "height": 44,
     "text": "",
     "textColor": "#FF000000",
     "visible": false
    },
    {
     "name": "radiobutton9",
     "type": "RadioButton",
     "left": 4,
     "top": 392,
     "width": 288,
     "height": 44,
     "text": "",
     "textColor": "#FF000000",
     "visible": false
    },
    {
     "name": "label10",
     "type": "Label",
     "left": 4,
     "top": 436,
     "width": 131,
     "height": 44,
     "text": "",
     "textColor": "#FF000000",
     "visible": false
    },
    {
     "name": "textbox10",
     "type": "EditText",
     "left": 135,
     "top": 436,
     "width": 157,
     "height": 44,
     "text": "",
     "visible": false
    },
    {
     "name": "combobox10",
     "type": "Spinner",
     "left": 135,
     "top": 436,
     "width": 157,
     "height": 44,
     "visible": false
    },
    {
     "name": "menu10",
     "type": "Button",
     "left": 4,
     "top": 436,
     "width": 288,
     "height": 44,
     "text": "",
     "visible": false
    },
    {
     "name": "checkbox10",
     "type": "CheckBox",
     "left": 4,
     "top": 436,
     "width": 288,
     "height": 44,
     "text": "",
     "textColor": "#FF000000",
     "visible": false
    },
    {
     "name": "radiobutton10",
     "type": "RadioButton",
     "left": 4,
     "top": 436,
     "width": 288,
     "height": 44,
     "text": "",
     "textColor": "#FF000000",
     "visible": false
    },
    {
     "name": "button1",
     "type": "Button",
     "left": 4,
     "top": 480,
     "width": 94,
     "height": 44,
     "text": "",
     "visible": false
    },
    {
     "name": "button2",
     "type": "Button",
     "left": 102,
     "top": 480,
     "width": 94,
     "height": 44,
     "text": "",
     "visible": false
    },
    {
     "name": "button3",
     "type": "Button",
     "left": 200,
     "top": 480,
     "width": 94,
     "height": 44,
     "text": "",
     "visible": false
    }
   ]
  }
 ]
}