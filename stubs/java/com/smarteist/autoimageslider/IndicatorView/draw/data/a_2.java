// Stand-in for the AutoImageSlider library's indicator Orientation (kept under its R8 name a_2).
package com.smarteist.autoimageslider.IndicatorView.draw.data;

public enum a_2 {
    HORIZONTAL,
    VERTICAL
}
