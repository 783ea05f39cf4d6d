/*
 * Mimics the sliding tab strip, but unlike the library class it leaves the fill-viewport setting
 * off, and its indicator jumps on page selection instead of sliding with the scroll offset.
 */
package com.ti.product.thirdParties;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the third-party sliding tab strip, written from its two callers: a scrollable row
 * of tabs over a ViewPager, one per page title in the given tab layout. A tap selects the page,
 * the colorizer's indicator is drawn under the selected tab and its divider between tabs, and
 * page changes are passed on to the listener.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    public interface TabColorizer {
        int getIndicatorColor(int position);

        int getDividerColor(int position);
    }

    private final TabStrip _strip;
    private int _tabLayoutId;
    private int _tabTextViewId;
    private ViewPager _viewPager;
    private ViewPager.OnPageChangeListener _listener;
    private TabColorizer _colorizer;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        _strip = new TabStrip(context);
        addView(_strip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public void setCustomTabView(int layoutResId, int textViewId) {
        _tabLayoutId = layoutResId;
        _tabTextViewId = textViewId;
    }

    public void setCustomTabColorizer(TabColorizer colorizer) {
        _colorizer = colorizer;
        _strip.invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        _listener = listener;
    }

    /**
     * Unlike the library class, which skips a null pager and builds a default text tab when no
     * custom layout was set, this needs a non-null pager and an earlier setCustomTabView call.
     */
    public void setViewPager(ViewPager viewPager) {
        _viewPager = viewPager;
        _strip.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tab = LayoutInflater.from(getContext()).inflate(_tabLayoutId, _strip, false);
            ((TextView) tab.findViewById(_tabTextViewId)).setText(adapter.getPageTitle(i));
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    _viewPager.setCurrentItem(position);
                }
            });
            _strip.addView(tab);
        }
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (_listener != null) _listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                _strip.invalidate();
                View tab = _strip.getChildAt(position);
                if (tab != null) smoothScrollTo(tab.getLeft(), 0);
                if (_listener != null) _listener.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (_listener != null) _listener.onPageScrollStateChanged(state);
            }
        });
    }

    private class TabStrip extends LinearLayout {
        private final Paint _paint = new Paint();

        TabStrip(Context context) {
            super(context);
            setWillNotDraw(false);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (_colorizer == null || _viewPager == null) return;
            int height = getHeight();
            float density = getResources().getDisplayMetrics().density;
            for (int i = 0; i < getChildCount(); i++) {
                View tab = getChildAt(i);
                if (i == _viewPager.getCurrentItem()) {
                    _paint.setColor(_colorizer.getIndicatorColor(i));
                    canvas.drawRect(tab.getLeft(), height - 3 * density, tab.getRight(), height, _paint);
                }
                if (i > 0) {
                    _paint.setColor(_colorizer.getDividerColor(i));
                    canvas.drawRect(tab.getLeft(), height / 4, tab.getLeft() + density, height * 3 / 4, _paint);
                }
            }
        }
    }
}
