// Stand-in for MPAndroidChart 3.0 (no registry here serves it): the easing curves the chart animations take.
package com.github.mikephil.charting.animation;

public class Easing {
    public enum EasingOption { Linear }
}
