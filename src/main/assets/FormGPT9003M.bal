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
     "left": 8,
     "top": 8,
     "width": 300,
     "height": 30,
     "text": "",
     "textColor": "#FFFFFFFF"
    },
    {
     "name": "lbl_actual",
     "type": "Label",
     "left": 8,
     "top": 40,
     "width": 300,
     "height": 30,
     "text": "",
     "textColor": "#FFFFFFFF"
    },
    {
     "name": "lbl_bateria",
     "type": "Label",
     "left": 8,
     "top": 72,
     "width": 300,
     "height": 30,
     "text": "",
     "textColor": "#FFFFFFFF"
    },
    {
     "name": "picture_subir",
     "type": "ImageView",
     "left": 120,
     "top": 110,
     "width": 64,
     "height": 64,
     "image": "picture_subir.png"
    },
    {
     "name": "picture_izquierda",
     "type": "ImageView",
     "left": 50,
     "top": 180,
     "width": 64,
     "height": 64,
     "image": "picture_izquierda.png"
    },
    {
     "name": "picture_derecha",
     "type": "ImageView",
     "left": 190,
     "top": 180,
     "width": 64,
     "height": 64,
     "image": "picture_derecha.png"
    },
    {
     "name": "picture_bajar",
     "type": "ImageView",
     "left": 120,
     "top": 250,
     "width": 64,
     "height": 64,
     "image": "picture_bajar.png"
    },
    {
     "name": "radio_mlento",
     "type": "RadioButton",
     "left": 8,
     "top": 320,
     "width": 140,
     "height": 40,
     "text": "Lento",
     "textColor": "#FFFFFFFF"
    },
    {
     "name": "radio_mrapido",
     "type": "RadioButton",
     "left": 160,
     "top": 320,
     "width": 140,
     "height": 40,
     "text": "R\u00e1pido",
     "textColor": "#FFFFFFFF"
    },
    {
     "name": "cmd_buscar",
     "type": "Button",
     "left": 8,
     "top": 364,
     "width": 96,
     "height": 44,
     "text": "Buscar"
    },
    {
     "name": "cmd_imponer",
     "type": "Button",
     "left": 108,
     "top": 364,
     "width": 96,
     "height": 44,
     "text": "Imponer"
    },
    {
     "name": "cmd_leer",
     "type": "Button",
     "left": 208,
     "top": 364,
     "width": 96,
     "height": 44,
     "text": "Nivelar"
    },
    {
     "name": "cmd_parametros",
     "type": "Button",
     "left": 8,
     "top": 412,
     "width": 96,
     "height": 44,
     "text": "Par\u00e1m."
    },
    {
     "name": "cmd_stop",
     "type": "Button",
     "left": 108,
     "top": 412,
     "width": 96,
     "height": 44,
     "text": "Stop"
    },
    {
     "name": "cmd_salir",
     "type": "Button",
     "left": 208,
     "top": 412,
     "width": 96,
     "height": 44,
     "text": "Salir"
    }
   ]
  }
 ]
}