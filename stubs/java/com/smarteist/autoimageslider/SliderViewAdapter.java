// Stand-in for the AutoImageSlider library's slider adapter, SliderViewAdapter: a PagerAdapter whose pages
// come from onCreateViewHolder(ViewGroup), which creates a holder, and onBindViewHolder(holder, int), which binds it.
package com.smarteist.autoimageslider;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/**
 * The library's SliderViewAdapter is generic over its holder type; this stub takes and returns the
 * plain ViewHolder, so subclasses must cast the holder themselves.
 */
public abstract class SliderViewAdapter extends PagerAdapter {

    public abstract ViewHolder onCreateViewHolder(ViewGroup parent);

    public abstract void onBindViewHolder(ViewHolder holder, int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ViewHolder holder = onCreateViewHolder(container);
        onBindViewHolder(holder, position);
        container.addView(holder.itemView);
        return holder;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(((ViewHolder) object).itemView);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((ViewHolder) object).itemView == view;
    }

    /** Holds the view of one slide (the library's SliderViewAdapter.ViewHolder). */
    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
