// Stand-in for the shizhefei indicator library's IndicatorViewPager: puts an adapter's page views into a ViewPager.
package com.shizhefei.view.indicator;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

public class IndicatorViewPager {

    protected final ViewPager viewPager;

    public IndicatorViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public void setAdapter(IndicatorViewPagerAdapter adapter) {
        viewPager.setAdapter(adapter.pagerAdapter);
    }

    public abstract static class IndicatorViewPagerAdapter {

        private final PagerAdapter pagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return IndicatorViewPagerAdapter.this.getCount();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Pages never get a recycled view here because convertView is always null, whereas
                // the library hands back earlier page views for reuse.
                View page = getViewForPage(position, null, container);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }
        };

        public abstract int getCount();

        /** The indicator's tab for a page (this stand-in shows no tab row). */
        public abstract View getViewForTab(int position, View convertView, ViewGroup container);

        public abstract View getViewForPage(int position, View convertView, ViewGroup container);

        public void notifyDataSetChanged() {
            pagerAdapter.notifyDataSetChanged();
        }
    }
}
