/*
 * Stand-in for the wheel view library's adapter interface (no registry serves that library):
 * the rows that a su.wheelview.WheelView shows.
 */
package widget.wheel;

public interface WheelAdapter {

    int getItemCount();

    /** How many rows the wheel shows at once. */
    int getVisibleItemCount();

    String getItem(int index);
}
