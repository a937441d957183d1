{
 "views": [
  {
   "name": "panel_et",
   "type": "Panel",
   "left": 0,
   "top": 0,
   "width": -1,
   "height": 56,
   "color": "#FF203040",
   "views": [
    {
     "name": "picpanel1modo_et",
     "type": "Button",
     "left": 4,
     "top": 4,
     "width": 48,
     "height": 48,
     "text": "Modo",
     "textSize": 10,
     "background": "boton_normal.png",
     "pressed": "boton_pulsado.png"
    },
    {
     "name": "picture_jalon_et",
     "type": "Button",
     "left": 56,
     "top": 4,
     "width": 48,
     "height": 48,
     "text": "Jalón",
     "textSize": 10,
     "background": "boton_normal.png",
     "pressed": "boton_pulsado.png"
    },
    {
     "name": "picture_cods_et",
     "type": "Button",
     "left": 108,
     "top": 4,
     "width": 48,
     "height": 48,
     "text": "Cods",
     "textSize": 10,
     "background": "boton_normal.png",
     "pressed": "boton_pulsado.png"
    },
    {
     "name": "picture_cod_et",
     "type": "Button",
     "left": 160,
     "top": 4,
     "width": 48,
     "height": 48,
     "text": "Cód",
     "textSize": 10,
     "background": "boton_normal.png",
     "pressed": "boton_pulsado.png"
    },
    {
     "name": "picture_foto_et",
     "type": "Button",
     "left": 212,
     "top": 4,
     "width": 48,
     "height": 48,
     "text": "Foto",
     "textSize": 10,
     "background": "boton_normal.png",
     "pressed": "boton_pulsado.png"
    },
    {
     "name": "picture_reset_et",
     "type": "Button",
     "left": 264,
     "top": 4,
     "width": 48,
     "height": 48,
     "text": "Reset",
     "textSize": 10,
     "background": "boton_normal.png",
     "pressed": "boton_pulsado.png"
    },
    {
     "name": "picture_esc_et",
     "type": "Button",
     "left": 316,
     "top": 4,
     "width": 48,
     "height": 48,
     "text": "Esc",
     "textSize": 10,
     "background": "boton_normal.png",
     "pressed": "boton_pulsado.png"
    },
    {
     "name": "picture_enter_et",
     "type": "Button",
     "left": 368,
     "top": 4,
     "width": 48,
     "height": 48,
     "text": "Enter",
     "textSize": 10,
     "background": "boton_normal.png",
     "pressed": "boton_pulsado.png"
    }
   ]
  }
 ]
}
