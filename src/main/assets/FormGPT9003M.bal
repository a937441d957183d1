{
 "views": [
  {
   "name": "panel_joystick",
   "type": "Panel",
   "left": 0,
   "top": 0,
   "width": -1,
   "height": -1,
   "color": "#FF202830",
   "visible": false,
   "views": [
    {
     "name": "lbl_ultimo",
     "type": "Label",
     "left": 4,
     "top": 2,
     "width": 170,
     "height": 18,
     "text": "",
     "textColor": "#FFFFFFFF",
     "textSize": 9
    },
    {
     "name": "lbl_actual",
     "type": "Label",
     "left": 4,
     "top": 20,
     "width": 170,
     "height": 18,
     "text": "",
     "textColor": "#FFFFFFFF",
     "textSize": 9
    },
    {
     "name": "lbl_bateria",
     "type": "Label",
     "left": 4,
     "top": 38,
     "width": 170,
     "height": 18,
     "text": "",
     "textColor": "#FFFFFFFF",
     "textSize": 9
    },
    {
     "name": "picture_subir",
     "type": "ImageView",
     "left": 72,
     "top": 58,
     "width": 32,
     "height": 32,
     "image": "picture_subir.png"
    },
    {
     "name": "picture_izquierda",
     "type": "ImageView",
     "left": 36,
     "top": 92,
     "width": 32,
     "height": 32,
     "image": "picture_izquierda.png"
    },
    {
     "name": "picture_derecha",
     "type": "ImageView",
     "left": 108,
     "top": 92,
     "width": 32,
     "height": 32,
     "image": "picture_derecha.png"
    },
    {
     "name": "picture_bajar",
     "type": "ImageView",
     "left": 72,
     "top": 126,
     "width": 32,
     "height": 32,
     "image": "picture_bajar.png"
    },
    {
     "name": "radio_mlento",
     "type": "RadioButton",
     "left": 4,
     "top": 160,
     "width": 84,
     "height": 22,
     "text": "Lento",
     "textColor": "#FFFFFFFF",
     "textSize": 9
    },
    {
     "name": "radio_mrapido",
     "type": "RadioButton",
     "left": 92,
     "top": 160,
     "width": 84,
     "height": 22,
     "text": "R\u00e1pido",
     "textColor": "#FFFFFFFF",
     "textSize": 9
    },
    {
     "name": "cmd_buscar",
     "type": "Button",
     "left": 4,
     "top": 184,
     "width": 56,
     "height": 22,
     "text": "Buscar",
     "textSize": 8
    },
    {
     "name": "cmd_imponer",
     "type": "Button",
     "left": 62,
     "top": 184,
     "width": 56,
     "height": 22,
     "text": "Imponer",
     "textSize": 8
    },
    {
     "name": "cmd_leer",
     "type": "Button",
     "left": 120,
     "top": 184,
     "width": 56,
     "height": 22,
     "text": "Nivelar",
     "textSize": 8
    },
    {
     "name": "cmd_parametros",
     "type": "Button",
     "left": 4,
     "top": 208,
     "width": 56,
     "height": 22,
     "text": "Par\u00e1m.",
     "textSize": 8
    },
    {
     "name": "cmd_stop",
     "type": "Button",
     "left": 62,
     "top": 208,
     "width": 56,
     "height": 22,
     "text": "Stop",
     "textSize": 8
    },
    {
     "name": "cmd_salir",
     "type": "Button",
     "left": 120,
     "top": 208,
     "width": 56,
     "height": 22,
     "text": "Salir",
     "textSize": 8
    }
   ]
  }
 ]
}