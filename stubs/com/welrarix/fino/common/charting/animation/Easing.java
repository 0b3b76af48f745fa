// Stand-in for the app's in-app chart library (not served): easing names (the stand-in draws without animation).
package com.welrarix.fino.common.charting.animation;

public class Easing {
    public enum EasingOption { Linear, EaseInOutQuad, EaseInOutQuart }
}
