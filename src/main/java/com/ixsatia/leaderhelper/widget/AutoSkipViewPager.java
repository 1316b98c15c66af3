/*
 * Turns a ViewPager whose adapter pads its real pages with one helper page at each end into an
 * endless, self-advancing carousel. A Handler loop handles message 2 every skipDelay ms and moves
 * one page forward only when idle. LoopPageChangeListener, registered in init, jumps from a helper
 * page to the matching real page once scrolling settles. It also converts positions to zero-based
 * real indexes before forwarding them to the listener stored by setOnPageChangeListener. Attaching
 * to a window starts the loop and detaching stops it.
 */
package com.ixsatia.leaderhelper.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class AutoSkipViewPager extends ViewPager {

    public boolean running;//是否在运行

    /**
     * Delivers message 2, the only message this class posts or removes.
     */
    public Handler handler; // 自定义的Handler
    public ViewPager.OnPageChangeListener pageChangeListener;// 保存外部的页面切换监听器，供本类使用
    /**
     * Cleared by each forwarded selection and set again at every tick, so a tick advances only if
     * no forwarded selection happened since the previous tick.
     */
    public boolean pageIdle; // 是否闲置
    /**
     * Wall-clock milliseconds of the last forwarded selection.
     */
    public long lastScrollTime; // 上次滚动时间
    public long skipDelay; // 自动滚动间隔时间

    public AutoSkipViewPager(Context context, AttributeSet attrs) {
        super(context, attrs); // 调用父类构造器
        init(); // 执行初始化
    }

    /**
     * 启动自动跳转
     *
     * @param delay 自动跳转的间隔时间
     */
    public void startAutoSkip(long delay) {
        skipDelay = delay;// 设置自动跳转时间间隔
        // Posting only when not running keeps repeated calls from starting a second loop; a new
        // delay still applies from the next reschedule.
        if (!running)
            handler.sendEmptyMessageDelayed(2, delay);
        running = true; // 设置ViewPager、自动滚动中
    }

    /**
     * 停止自动跳转
     */
    public void stopAutoSkip() {
        running = false; // 标记不在自动跳转
        // Removing pending messages ends the loop; running = false also keeps a message already
        // being handled from rescheduling.
        handler.removeMessages(2); // 移出跳转的消息
    }

    /**
     * 初始化数据
     */
    public final void init() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (running) {
                    if (msg.what == 2) {
                        if (pageIdle) { // 闲置
                            // 当前系统时间已经超过了上次滚动时间指定间隔的时间，代表程序已经闲置
                            if (System.currentTimeMillis() - lastScrollTime > skipDelay) {
                                setCurrentItem(getCurrentItem() + 1);
                            }
                        }
                        pageIdle = true; // 重新标记为闲置
                        // 每隔指定间隔时间就进行跳转
                        handler.sendEmptyMessageDelayed(2, skipDelay);
                    }
                }
            }
        };
        // 添加内部的页面改变监听器，负责循环跳转并转发给外部监听器
        super.addOnPageChangeListener(new LoopPageChangeListener());
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // With one helper page at each end, a count above 3 means at least two real pages.
        if (getAdapter() != null && getAdapter().getCount() > 3) {
            startAutoSkip(3000); // 启动自动跳转，间隔3秒
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAutoSkip(); // 停止自动跳转
    }

    /**
     * 设置页面改变监听器
     *
     * @param listener 外部的页面改变监听器
     */
    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // The listener is only stored, not registered with ViewPager; it receives positions
        // translated by LoopPageChangeListener.
        pageChangeListener = listener;
    }

    /**
     * 页面改变的监听器
     *
     */
    public class LoopPageChangeListener implements ViewPager.OnPageChangeListener {

        public boolean allowSkip = true; //是否允许回调外部的页面选中事件
        /**
         * Starts true, so the first middle-page selection after construction is also not
         * forwarded.
         */
        public boolean firstScroll = true; //切回最初位置时候的第一次跳转

        /**
         * 页面滚动中，执行该方法
         */
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            if (getAdapter() == null) return;
            int count = getAdapter().getCount();

            // 跳到第一页，则重置到最后一页
            if (position == 0) {
                // Example with count 6 (helpers at 0 and 5, real pages 1 to 4): position 0 maps to
                // 3, the last real index; 5 maps to 0; 2 maps to 1.
                position = count - 3;
                // 跳到最后一页，则重置到第一页
            } else if (position > count - 2) {
                position = 0;
                // 否则跳到指定页
            } else {
                position = position - 1;
            }
            // 调用外部提供的页面改变事件
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

            if (getAdapter() == null) return;

            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(state);
            }

            // With count 6, settling on 5 jumps without animation to 1, and settling on 0 jumps to
            // 4, so the wrap is not visible.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                //闲置中，若处于首尾的辅助页，则无动画跳到对应的真实页
                if (getCurrentItem() >= (getAdapter().getCount() - 1)) {
                    setCurrentItem(1, false);
                }
                if (getCurrentItem() < 1) {
                    setCurrentItem(getAdapter().getCount() - 2, false);
                }
            }
        }

        /**
         * 页面被选中时，执行该方法
         */
        @Override
        public void onPageSelected(int position) {

            if (getAdapter() == null) return;

            int count = getAdapter().getCount();// 获取数量
            int realPosition = position - 1; //实际的position，由于数据重复的原因
            allowSkip = true;
            // A helper page is forwarded with its mapped index and arms firstScroll, so the silent
            // jump to the matching real page that follows is swallowed instead of being reported
            // twice.
            if (position == 0) {
                realPosition = count - 3;
                firstScroll = true;
            } else if (position > count - 2) { //越过末尾的辅助页，对应第一页
                realPosition = 0;
                firstScroll = true;
            } else if (firstScroll) { //首尾切回后的第一次选中不回调
                allowSkip = false;
                firstScroll = false;
            }

            //调用外部提供的页面选中事件
            if (pageChangeListener != null && allowSkip) {
                // Clearing pageIdle makes the next handler tick skip its advance, so a manual
                // swipe postpones the automatic one.
                pageIdle = false;
                pageChangeListener.onPageSelected(realPosition);
                lastScrollTime = System.currentTimeMillis(); // 记录上次滚动时间
            }
        }

    }
}
