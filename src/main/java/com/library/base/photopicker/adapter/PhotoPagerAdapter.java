/*
 * Feeds a ViewPager with zoomable PhotoViews, built only when the pager asks for a page and
 * removed when it releases one; Glide loads each path into its view.
 */
package com.library.base.photopicker.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * One photo page per path, with the default picture until the photo is loaded; a tap closes the
 * viewer.
 */
public class PhotoPagerAdapter extends PagerAdapter {

    private final Context context;
    /**
     * The list is held as passed, not copied. Changing it without notifyDataSetChanged leaves
     * getCount out of step with the pager.
     */
    private final List<String> imagePaths;
    private final int defaultPicRes;

    public PhotoPagerAdapter(Context context, List<String> imagePaths, int defaultPicRes) {
        this.context = context;
        this.imagePaths = imagePaths;
        this.defaultPicRes = defaultPicRes;
    }

    @Override
    public int getCount() {
        return imagePaths.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(context);
        // defaultPicRes serves as both placeholder and error image, so a path that fails to load
        // still shows the default picture.
        Glide.with(context).load(imagePaths.get(position))
                .apply(new RequestOptions().placeholder(defaultPicRes).error(defaultPicRes))
                .into(photoView);
        photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                // Only an Activity context can be finished; with any other context a tap does
                // nothing.
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so a view matches only its own
        // object.
        return view == object;
    }
}
