/*
 * Pages through a list of image URLs, with each page a zoomable PhotoView built on demand and
 * loaded through Tools.showGlide. Tapping any image finishes the hosting Activity. Views are added
 * to and removed from the pager container directly, and the view itself serves as the page key.
 */
package com.nf.freenovel.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.luck.picture.lib.photoview.PhotoView;
import com.nf.freenovel.utils.util.Tools;

import java.util.List;

public class MyImageAdapter extends PagerAdapter {
    private Activity mContext;
    private List<String> imageUrls;

    public MyImageAdapter(Activity mContext ,List<String> imageUrls){
        this.imageUrls =imageUrls;
        this.mContext =mContext;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        String url =imageUrls.get(position);
        PhotoView img =new PhotoView(mContext);
        Tools.showGlide(mContext, img,url);
        container.addView(img);
        // Tapping the image closes the hosting Activity, so this pager acts as a dismissable
        // viewer.
        img.setOnClickListener(view -> mContext.finish());
        return img;
    }

    @Override
    public int getCount() {
        // A null URL list yields zero pages rather than an exception.
        return imageUrls != null ? imageUrls.size() : 0;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged destroy and recreate every page instead of
        // keeping existing ones.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so an identity check is enough.
        return view==object;
    }
}
