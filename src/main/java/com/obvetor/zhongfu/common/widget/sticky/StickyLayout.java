/*
 * Lays out a header above a content view and scrolls the whole layout vertically between 0 and the
 * header's full height, so the header slides away and the content sticks at the top.
 * onFinishInflate takes exactly two children, onLayout stacks them and records
 * headerHeightAndMargin, and scrollTo clamps every scroll to that range. dispatchTouchEvent tracks
 * velocity and passes gestures between the layout and its children, onInterceptTouchEvent claims
 * upward drags while the header still shows, and onTouchEvent scrolls. On release a Scroller fling
 * runs through computeScroll, which hands leftover upward momentum to a ListView or WebView once
 * sticky.
 */
package com.obvetor.zhongfu.common.widget.sticky;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Scroller;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StickyLayout extends MarginViewGroup {
    private final String TAG = getClass().getSimpleName();

    /**
     * Direction of the last released fling, taken from the sign of the Y velocity; computeScroll
     * picks its branch from it.
     */
    enum DIRECTION {
        UP, DOWN
    }

    /**
     * 头部view 含外边距的高度
     */
    private int headerHeightAndMargin;

    private View headerView;
    /**
     * 可滚动的view
     */
    private View scrollerView;
    private View contentView;

    /**
     * Last Y seen by the touch handlers; reset on DOWN in dispatchTouchEvent and advanced as moves
     * are consumed, so each delta is measured from the previous handled point.
     */
    private float lastY;
    private float lastX;

    private int touchSlop;

    private VelocityTracker mVelocityTracker;// 触摸事件速度获取
    private int mMinimumVelocity; // 最小有效速度，小于这个速度时，认为无效
    private int mMaximumVelocity; // 最大有效速度

    private Scroller mScroller;
    /**
     * Scroller position at the previous frame; the downward branch of computeScroll scrolls by the
     * difference from it.
     */
    private int mLastScrollerY;

    /**
     * True while children handle the drag or a fling was handed to them; dispatchTouchEvent uses
     * it to take a downward pull back from the children once.
     */
    private boolean mIsControlled;
    private DIRECTION mDirection;
    private boolean mReDirect;

    public StickyLayout(Context context) {
        this(context, null);
    }

    public StickyLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickyLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Slop and fling velocity limits come already scaled for the screen density.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mMinimumVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
        mMaximumVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
        mScroller = new Scroller(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The header must be child 0 and the content child 1; the content is also the default
        // scroller view, which setScrollerView can replace.
        if (getChildCount() != 2) {
            throw new IllegalStateException("StickyLayout只能有两个子控件");
        }
        headerView = getChildAt(0);
        contentView = getChildAt(1);
        setScrollerView(contentView);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //头部headerView的高度不受父布局高度限制
        if (headerView != null) {
            // An AT_MOST bound of a quarter of Integer.MAX_VALUE lets the header take its full
            // wanted height instead of being cut to the parent. The content is measured against
            // the parent's height, so once the header is scrolled away the content fills the
            // layout.
            int headerFixedHeight = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                    View.MeasureSpec.AT_MOST);
            measureChildWithMargins(headerView, widthMeasureSpec, 0, headerFixedHeight, 0);
        }
        if (contentView != null) {
            measureChildWithMargins(contentView, widthMeasureSpec, 0, heightMeasureSpec, 0);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int vStart = getPaddingTop();
        int hStart = getPaddingLeft();
        headerHeightAndMargin = 0;
        //布局headerView
        if (headerView != null) {
            MarginLayoutParams headerLayoutParams = (MarginLayoutParams) headerView.getLayoutParams();
            int headerViewStartH = hStart + headerLayoutParams.leftMargin;
            int headerViewStartV = vStart + headerLayoutParams.topMargin;
            int headerViewEndH = headerViewStartH + headerView.getMeasuredWidth();
            int headerViewEndV = headerViewStartV + headerView.getMeasuredHeight();
            // Example: top padding 10, top margin 5, measured height 200 and bottom margin 5 give
            // a header from 15 to 215 and headerHeightAndMargin 220, the largest allowed scroll
            // and the sticky position.
            headerHeightAndMargin = headerViewEndV + headerLayoutParams.bottomMargin;
            headerView.layout(headerViewStartH, headerViewStartV, headerViewEndH, headerViewEndV);
        }
        //布局contentView
        if (contentView != null && contentView.getVisibility() == View.VISIBLE) {
            MarginLayoutParams contentLp = (MarginLayoutParams) contentView.getLayoutParams();
            int contentViewStartH = hStart + contentLp.leftMargin;
            //top给headerView留出相应的高度
            int contentViewStartV = (headerView != null ? headerHeightAndMargin : vStart) + contentLp.topMargin;
            //左边+contentView的宽度
            int contentViewEndH = contentViewStartH + contentView.getMeasuredWidth();
            //top+contentView的高度
            int contentViewEndV = contentViewStartV + contentView.getMeasuredHeight();
            contentView.layout(contentViewStartH, contentViewStartV, contentViewEndH, contentViewEndV);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Every event, even one later turned into a cancel, feeds the velocity tracker, which is
        // read and recycled on UP.
        acquireVelocityTracker(ev);

        final float vy = ev.getY();
        float vx = ev.getX();
        int action = ev.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // 当视图处于fling滑动时，点击停止滚动，防止跳动
                if ((mScroller != null && !isSticky() && !mScroller.isFinished() && !canChildScrollUp(getScrollerView()))
                        || (!mScroller.isFinished() && !isSticky() && mDirection == DIRECTION.UP)) {
                    // Turning the DOWN into CANCEL keeps children from treating the tap that stops
                    // the fling as a press. This happens while a fling runs with the header partly
                    // shown and either the child is at its top or the fling goes up.
                    mScroller.forceFinished(true);
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                }

                lastY = vy;
                lastX = vx;
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = vy - lastY;//增量
                float deltaX = vx - lastX;
                boolean down2Up = !canChildScrollUp(getScrollerView());//子view已滚动到顶部
                // A downward pull past the slop is cancelled for the children when the child is at
                // its top and they hold the gesture. No child then keeps the gesture, so the
                // ViewGroup sends the rest to onTouchEvent, which scrolls the header back into
                // view.
                if (isYMove(deltaX, deltaY)//判断是否是y轴移动
                        && down2Up
                        && mIsControlled
                        && Math.abs(deltaY) > touchSlop//大于间隙
                        && deltaY > 0) {//手指向下
                    Log.d(TAG, "发送请求事件");
                    lastY = vy;
                    mIsControlled = false;
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                }
                break;
            case MotionEvent.ACTION_UP:
                Log.e(TAG, "dispatchTouchEvent-ACTION_UP");
                // Velocity is in pixels per second, capped at the maximum fling speed. For
                // example, an upward flick giving -3000 sets UP and calls fling(3000), and a
                // positive Scroller velocity raises scrollY to hide the header.
                mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);//获取速度
                int yVelocity = (int) mVelocityTracker.getYVelocity();
                mDirection = yVelocity < 0 ? DIRECTION.UP : DIRECTION.DOWN;//速度为负：向上，否则向下
                Log.e("hah", "yVelocity:" + yVelocity + "----mMinimumVelocity:" + mMinimumVelocity);
                if (Math.abs(yVelocity) > mMinimumVelocity) {
                    fling(-yVelocity);//滑动
                }
                recycleVelocityTracker();//回收滑动监听工具
                break;
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        final float vy = ev.getY();

        int action = ev.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                Log.d(TAG, "onInterceptTouchEvent-ACTION_DOWN");
                break;
            case MotionEvent.ACTION_MOVE:

                Log.d(TAG, "onInterceptTouchEvent-ACTION_MOVE");
                float detlaY = vy - lastY;
                //未吸顶且手指向上滑动时，由自身拦截处理
                if (!isSticky() && detlaY < 0 && Math.abs(detlaY) > touchSlop) {
                    // Resetting lastY makes onTouchEvent's first delta start here, and returning
                    // true takes the gesture from the children.
                    lastY = vy;
                    return true;
                }
                //否则不拦截，交给子view处理
                mIsControlled = true;
                break;
            case MotionEvent.ACTION_UP:
                Log.d(TAG, "onInterceptTouchEvent-ACTION_UP");
                break;
        }

        return super.onInterceptTouchEvent(ev);
    }

    private void touchMove(float deltaY, MotionEvent ev) {
        // Rounds by adding 0.5 before the int cast and scrolls opposite to the finger. A delta of
        // -12.7 becomes -12.2, which casts to -12, so scrollBy(0, 12) moves the content up.
        // View.scrollBy goes through the clamped scrollTo.
        scrollBy(0, -(int) (deltaY + 0.5f));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        final float vy = ev.getY();
        int action = ev.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                Log.w(TAG, "onTouchEvent-ACTION_DOWN");
                break;
            case MotionEvent.ACTION_MOVE:
                float detlaY = vy - lastY;
                // The layout now owns the drag, so the children no longer count as controlling it.
                mIsControlled = false;
                touchMove(detlaY, ev);
                // Once the header is fully hidden, the current event is re-sent as a DOWN through
                // dispatchTouchEvent so a child can start a fresh gesture from this point. The
                // event is then marked CANCEL.
                if (isSticky()) {
                    ev.setAction(MotionEvent.ACTION_DOWN);
                    dispatchTouchEvent(ev);
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                }
                lastY = vy;
                break;
            case MotionEvent.ACTION_UP:
                Log.w(TAG, "onTouchEvent-ACTION_UP");
                recycleVelocityTracker();
                break;
        }

        // Always consuming keeps the rest of an intercepted gesture coming here.
        return true;
    }

    /**
     * 判断是否为y轴方向的移动
     *
     * @param deltaX 移动距离x
     * @param deltaY 移动距离y
     * @return y轴距离是否比x轴距离大10以上
     */
    private boolean isYMove(float deltaX, float deltaY) {
        // Example: deltaY 30 and deltaX 15 give 15, which passes; a mostly sideways move fails.
        return Math.abs(deltaY) - Math.abs(deltaX) > 10;
    }

    /**
     * 滑动
     *
     * @param velocityY y轴速度，向上负，向下正
     */
    public void fling(int velocityY) {
        // Unbounded Y limits let the Scroller run freely; scrollTo clamps each applied position to
        // 0..headerHeightAndMargin.
        mScroller.fling(0, getScrollY(), 0, velocityY, 0, 0, Integer.MIN_VALUE, Integer.MAX_VALUE);//向上：负
        // Taking one step here seeds mLastScrollerY, so the first downward delta in computeScroll
        // starts from the Scroller's current position.
        mScroller.computeScrollOffset();
        mLastScrollerY = mScroller.getCurrY();
        // invalidate leads to computeScroll on the next draw, and postInvalidate there keeps the
        // animation going.
        invalidate();
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (mScroller.computeScrollOffset()) {
            Log.d(TAG, "computeScroll");

            int curY = mScroller.getCurrY();

            Log.d(TAG, mDirection.name());

            if (mDirection == DIRECTION.UP) {
                //吸顶且内容可见时，将剩余惯性交给可滚动的view
                if (isSticky() && contentView.getVisibility() == View.VISIBLE) {
                    mIsControlled = true;
                    // The leftover distance and time feed getScrollerVelocity. Scroller views that
                    // are not a ListView or WebView get no momentum, and the layout's own fling
                    // stops either way.
                    int deltaY = mScroller.getFinalY() - curY;//剩余距离
                    int time = mScroller.getDuration() - mScroller.timePassed();//剩余时间

                    if (getScrollerView() instanceof ListView) {
                        Log.d("StickyLayout", "控制滚动");
                        selfFling((ListView) getScrollerView(), getScrollerVelocity(deltaY, time));
                    } else if (getScrollerView() instanceof WebView) {
                        selfWebFling((WebView) getScrollerView(), getScrollerVelocity(deltaY, time));
                    }
                    mScroller.forceFinished(true);
                } else {
                    //否则自己滑动
                    scrollTo(0, curY);
                }
                Log.e(TAG, "向上滑动");
            } else {
                Log.e(TAG, "下");
                //子view已在顶部时，自身向下滑动
                if (!canChildScrollUp(getScrollerView())) {
                    // Applies only this frame's step: with mLastScrollerY 220 and curY 180,
                    // scrollY drops by 40 toward 0, where the fling is stopped. While the child
                    // can still scroll up, the layout stays put.
                    int deltaY = curY - mLastScrollerY;
                    scrollTo(0, getScrollY() + deltaY);

                    if (getScrollY() == 0 && !mScroller.isFinished()) {
                        mScroller.forceFinished(true);
                    }
                }
            }
            // Updated in both branches so every delta covers a single frame.
            mLastScrollerY = curY;
            postInvalidate();

        }
    }

    @Override
    public void scrollTo(int x, int y) {
        // Clamps every scroll, scrollBy included, to 0..headerHeightAndMargin. With a 220 header,
        // -5 becomes 0 and 300 becomes 220, and 220 is exactly the sticky state.
        if (y < 0) {
            y = 0;
        } else {
            if (y > headerHeightAndMargin) {
                y = headerHeightAndMargin;
            }
        }

        super.scrollTo(x, y);
    }

    private void recycleVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    private void acquireVelocityTracker(final MotionEvent event) {
        // Created lazily on the first event after a recycle, and released on UP by
        // dispatchTouchEvent or onTouchEvent.
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
    }

    private int getScrollerVelocity(int distance, int time) {
        if (mScroller == null) return 0;
        // From ICE_CREAM_SANDWICH the Scroller's current speed is used and the arguments are
        // ignored; earlier versions get distance over time, in pixels per millisecond.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return (int) mScroller.getCurrVelocity();//当前速度
        } else {
            return distance / time;//剩余距离 / 剩余时间
        }
    }


    /**
     * 是否可以继续向上滑动,安卓4.0及以上使用canScrollVertically(),以下自行判断
     */
    public static boolean canChildScrollUp(View specialView) {
        // Before ICE_CREAM_SANDWICH, a list counts as scrolled when its first visible item is past
        // position 0 or its first child's top is above the top padding; other views check scrollY.
        // Newer versions ask canScrollVertically(-1), which is true while content lies above the
        // top.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (specialView instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) specialView;
                return absListView.getChildCount() > 0
                        && (absListView.getFirstVisiblePosition() > 0
                        || absListView.getChildAt(0)
                        .getTop() < absListView.getPaddingTop());
            } else {
                return specialView.getScrollY() > 0;
            }
        } else {
            return specialView.canScrollVertically(-1);
        }
    }


    public boolean isSticky() {
        // Sticky means the header is fully scrolled out: scrollY equals headerHeightAndMargin, the
        // upper clamp of scrollTo.
        return getScrollY() == headerHeightAndMargin;
    }

    public View getScrollerView() {
        return scrollerView;
    }

    public void setScrollerView(View scrollerView) {
        // Changes which view canChildScrollUp and the fling handoff work on; layout still uses
        // contentView.
        this.scrollerView = scrollerView;
    }

    private void selfFling(ListView view ,int velocityY) {
        /**
         * 高版本直接调用ListView的fling，
         * 低版本通过反射拿到mFlingRunnable对象，调用其startOverfling()方法实现惯性滚动
         */
        if (Build.VERSION.SDK_INT > 20) {
            view.fling(velocityY);
        } else {
            //先使listview滚动几个像素
            view.smoothScrollBy(2, 10);
            try {
                Field mFlingRunnableField = AbsListView.class.getDeclaredField("mFlingRunnable");
                mFlingRunnableField.setAccessible(true);
                Log.e("selfFling", "velocity=" + velocityY);
                Method method = mFlingRunnableField.getType().getDeclaredMethod("startOverfling", int.class);
                method.setAccessible(true);
                method.invoke(mFlingRunnableField.get(view), velocityY);//invoke第一个参数表示你要操作的对象，接下来是该方法的参数列表
                Log.e("selfFling invoke", "velocity=" + velocityY);
            } catch (Exception e) {
                // A failed lookup or call leaves the list without momentum; the error is only
                // printed.
                e.printStackTrace();
            }
        }

    }

    private void selfWebFling(WebView scrollerView, int velocityY) {
        try {
            // flingScroll takes the X velocity, then the Y velocity; any exception is printed and
            // the momentum is dropped.
            scrollerView.flingScroll(0, velocityY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
