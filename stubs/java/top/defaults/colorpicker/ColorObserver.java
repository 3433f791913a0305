// Stand-in for the colorpicker library (not served by any registry): receives the colour of a ColorWheelView.
package top.defaults.colorpicker;

public interface ColorObserver {
    /** fromUser: picked by touch rather than set in code. */
    void onColor(int color, boolean fromUser);
}
