/*
 * Shows one or more photos full-screen, taken from a list of image paths passed in intent extras.
 * start() packs the paths, the starting position and a fallback image resource into those extras.
 * onCreate reads them back, then picks between two views. A list with more than one path goes to a
 * swipeable pager with a "current/total" counter. A single path goes to a zoomable photo view that
 * closes the screen when tapped.
 */
package com.library.base.photopicker;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.library.base.AppResources;
import com.library.base.photopicker.adapter.PhotoPagerAdapter;
import com.library.base.photopicker.util.DisplayUtils;

import java.io.File;
import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class DisplayPhotoActivity extends AppCompatActivity {

    private PhotoViewViewPager viewPager;
    private TextView pageNumberView;
    /**
     * Index of the photo shown first. It is used only when there is more than one path, both as
     * the pager's starting item and in the first counter text.
     */
    private int mPosition;
    /**
     * Drawable used as placeholder and error image. An extra of 0 (or none) falls back to the
     * library's default picture.
     */
    private int defaultPicRes;
    private ArrayList<String> imagePaths;

    private RequestOptions requestOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requesting no title must happen before setContentView, or the window feature request
        // fails.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(AppResources.Layout.activity_display_photo);

        // initData must run first, because initViews and addPageListener both read imagePaths.
        initData();

        initViews();

        addPageListener();
    }

    protected void initData() {
        Bundle data = getIntent().getExtras();
        imagePaths = (ArrayList<String>) data.getSerializable("imagePaths");
        mPosition = data.getInt("position");
        defaultPicRes = data.getInt("defaultPic") == 0 ? AppResources.Drawable2.icon_default_pic : data.getInt("defaultPic");

        //image loading options for the single photo
        requestOptions =  new RequestOptions()
                .centerCrop()
                .placeholder(defaultPicRes)
                .error(defaultPicRes)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    protected void initViews() {
        viewPager = findViewById(AppResources.Id.view_pager);
        RelativeLayout multipleRL = findViewById(AppResources.Id.multipleRL);

        PhotoView singlePV = findViewById(AppResources.Id.leafletPV);
        pageNumberView = findViewById(AppResources.Id.photo_number);
        // A list of size 0 or 1 takes the single-photo path, which then reads index 0.
        if (imagePaths.size() > 1) {
            showMultiplePhotos(multipleRL);
        } else {
            loadSinglePhoto(singlePV);
        }
    }

    /**
     * Bundles the arguments under the keys that initData reads. Passing 0 for defaultPicRes
     * selects the default picture.
     */
    public static void start(Context context,ArrayList<String> imagePaths, int position, int defaultPicRes){
        Bundle data = new Bundle();

        data.putSerializable("imagePaths", imagePaths);
        data.putInt("position", position);
        data.putInt("defaultPic", defaultPicRes);

        Intent intent=new Intent(context, DisplayPhotoActivity.class);
        intent.putExtras(data);

        context.startActivity(intent);

    }

    private void loadSinglePhoto(PhotoView photoView) {
        photoView.setVisibility(View.VISIBLE);
        // Shows the fallback image at once, so something is visible before Glide or the bitmap
        // decode replaces it.
        photoView.setImageResource(defaultPicRes);
        //a tap on the photo closes the viewer
        photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                finish();
            }
        });

        // A null first path means the image comes from a File stored in the "remoteFile" intent
        // extra. That file is decoded directly and Glide is skipped. Nothing changes if the file
        // is absent or missing on disk.
        if(imagePaths.get(0) == null) {
           File remoteFile = (File) getIntent().getSerializableExtra("remoteFile");
           if(remoteFile != null && remoteFile.exists()) {
               Bitmap bitmap = BitmapFactory.decodeFile(remoteFile.getAbsolutePath());
               photoView.setImageBitmap(bitmap);
           }
            return;
        }

        // DisplayUtils decides whether Glide can handle the path. If not, it decodes the bitmap
        // itself.
        if (DisplayUtils.canLoadWithGlide(imagePaths.get(0))) {
            Glide.with(this).load(imagePaths.get(0)).apply(requestOptions).into(photoView);
        } else{
            Bitmap bitmap = DisplayUtils.getBitmap(imagePaths.get(0));
            photoView.setImageBitmap(bitmap);
        }
    }






    private void showMultiplePhotos(RelativeLayout multipleRL) {
        multipleRL.setVisibility(View.VISIBLE);
        PhotoPagerAdapter adapter = new PhotoPagerAdapter(this, imagePaths, defaultPicRes);

        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(mPosition);
        // The counter is 1-based. For example, position 0 of 3 photos shows "1/3".
        pageNumberView.setText((mPosition + 1) + "/" + imagePaths.size());
    }






    protected void addPageListener() {
        // The listener is added only in pager mode, since in single-photo mode the pager and
        // counter are never shown.
        if (imagePaths.size() > 1) {
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Keeps the counter in step with swipes. Selecting page 2 of 5 shows "3/5".
                    pageNumberView.setText((position + 1) + "/" + imagePaths.size());
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }
    }
}
