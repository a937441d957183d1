{
 "views": [
  {
   "name": "panel_et",
   "type": "Panel",
   "left": 0,
   "top": 0,
   "width": -1,
   "height": 58,
   "color": "#FF203040",
   "views": [
    {
     "name": "picpanel1modo_et",
     "type": "Button",
     "left": 2,
     "top": 2,
     "width": 42,
     "height": 26,
     "text": "Modo",
     "textSize": 8,
     "background": "boton_normal.png",
     "pressed": "boton_pulsado.png"
    },
    {
     "name": "picture_jalon_et",
     "type": "Button",
     "left": 46,
     "top": 2,
     "width": 42,
     "height": 26,
     "text": "Jalón",
     "textSize": 8,
     "background": "boton_normal.png",
     "pressed": "boton_pulsado.png"
    },
    {
     "name": "picture_cods_et",
     "type": "Button",
     "left": 90,
     "top": 2,
     "width": 42,
     "height": 26,
     "text": "Cods",
     "textSize": 8,
     "background": "boton_normal.png",
     "pressed": "boton_pulsado.png"
    },
    {
     "name": "picture_cod_et",
     "type": "Button",
     "left": 134,
     "top": 2,
     "width": 42,
     "height": 26,
     "text": "Cód",
     "textSize": 8,
     "background": "boton_normal.png",
     "pressed": "boton_pulsado.png"
    },
    {
     "name": "picture_foto_et",
     "type": "Button",
     "left": 2,
     "top": 30,
     "width": 42,
     "height": 26,
     "text": "Foto",
     "textSize": 8,
     "background": "boton_normal.png",
     "pressed": "boton_pulsado.png"
    },
    {
     "name": "picture_reset_et",
     "type": "Button",
     "left": 46,
     "top": 30,
     "width": 42,
     "height": 26,
     "text": "Reset",
     "textSize": 8,
     "background": "boton_normal.png",
     "pressed": "boton_pulsado.png"
    },
    {
     "name": "picture_esc_et",
     "type": "Button",
     "left": 90,
     "top": 30,
     "width": 42,
     "height": 26,
     "text": "Esc",
     "textSize": 8,
     "background": "boton_normal.png",
     "pressed": "boton_pulsado.png"
    },
    {
     "name": "picture_enter_et",
     "type": "Button",
     "left": 134,
     "top": 30,
     "width": 42,
     "height": 26,
     "text": "Enter",
     "textSize": 8,
     "background": "boton_normal.png",
     "pressed": "boton_pulsado.png"
    }
   ]
  }
 ]
}
