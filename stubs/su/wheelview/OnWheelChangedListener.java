/*
 * Stand-in for the wheel view library's changing listener (no registry serves that library): told
 * when a wheel's current item changes.
 */
package su.wheelview;

public interface OnWheelChangedListener {

    void onChanged(WheelView wheel, int oldValue, int newValue);
}
