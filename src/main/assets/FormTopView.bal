{"views": [
  {"name": "panel_menup", "type": "Panel", "left": 8, "top": 8, "width": -1, "height": -1, "color": "#FF1E3A5F", "views": [
    {"name": "btnlongitudinales", "type": "Button", "left": 16, "top": 16, "width": 240, "height": 56, "text": "Toma de Longitudinales"}
  ]}
]}
