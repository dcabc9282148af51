package com.obnolia.ibeacon.utils; final class VolleyErrorParser { static String parse(com.android.volley.VolleyError e) { return "连接服务器错误"; } }
