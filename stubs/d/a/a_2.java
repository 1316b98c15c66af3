/*
 * Stand-in for the wheel view library's changing listener, under the name the app calls it by
 * (no registry serves that library): told when a wheel's current item changes.
 */
package d.a;

import su.wheelview.WheelView;

public interface a_2 {

    void a(WheelView wheel, int oldValue, int newValue);
}
