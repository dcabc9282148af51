package com.obnolia.ibeacon.utils; public interface DialogActionCallback { }
