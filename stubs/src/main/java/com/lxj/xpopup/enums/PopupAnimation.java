// Stand-in for XPopup (com.lxj.xpopup, not served): how a popup comes in.
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    NoAnimation, ScaleAlphaFromCenter, ScrollAlphaFromTop, ScrollAlphaFromBottom, TranslateFromBottom
}
