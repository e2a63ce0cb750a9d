// Stand-in for the AutoImageSlider library's SliderAnimations: the page transition SliderView uses.
// SIMPLETRANSFORMATION is the plain slide of the pager.
package com.smarteist.autoimageslider;

public enum SliderAnimations {
    /**
     * The library's SliderAnimations lists many page transitions; this stub has only this one.
     */
    SIMPLETRANSFORMATION
}
