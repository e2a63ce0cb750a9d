// Stand-in for the AutoImageSlider library's slider adapter (SliderViewAdapter, kept under its R8 name b_2):
// a PagerAdapter whose pages come from b(ViewGroup), which creates a holder, and a(holder, int), which binds it.
package com.smarteist.autoimageslider;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public abstract class b_2 extends PagerAdapter {

    public abstract b_3 b(ViewGroup parent);

    public abstract void a(b_3 holder, int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        b_3 holder = b(container);
        a(holder, position);
        container.addView(holder.itemView);
        return holder;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(((b_3) object).itemView);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((b_3) object).itemView == view;
    }

    /** Holds the view of one slide (the library's SliderViewAdapter.ViewHolder). */
    public abstract static class b_3 {
        public final View itemView;

        public b_3(View itemView) {
            this.itemView = itemView;
        }
    }
}
