/*
 * Full-screen swipeable preview of photos in one of three modes: a single camera shot, all images
 * of a named folder, or the current selection. onCreate reads the mode, start index and source
 * from the intent extras, then initViews builds a PhotoPagerAdapter over the matching list and
 * wires up the pager, the tick control and the commit button. Selection state lives in the list
 * returned by PhotoSelection.getSelectedList(), which the picker also uses. Ticking or unticking
 * here edits that list, flips the bean's flag and posts a SelectStatusEvent on EventBus. The
 * commit button confirms that selection and closes the screen.
 */
package com.library.base.photopicker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.library.base.AppResources;
import com.library.base.photopicker.util.PhotoSelection;
import com.library.base.photopicker.util.DisplayUtils;
import com.library.base.photopicker.beans.MediaBean;
import com.library.base.photopicker.beans.SelectStatusEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class PhotoPreviewActivity extends AppCompatActivity {

    private static final String TAG = "PhotoPreviewActivity";
    /**
     * Mode codes passed in the "type" extra; onCreate falls back to TYPE_FOLDER when the extra is
     * absent.
     */
    public static final int TYPE_SINGLE = 0;//单图预览
    public static final int TYPE_FOLDER = 1;//文件夹预览
    public static final int TYPE_SELECTED = 2;//选中预览
    /**
     * Key handed to PhotoSelection.getFolder in folder mode; only the folder starters set it.
     */
    private String floderName;
    /**
     * Page to open first; the extra defaults to 0, and it must index into the adapter's list
     * because initViews reads the bean at this index before any swipe.
     */
    private int position;
    private int type;
    private String cameraPhotoPath;
    private MultiTouchViewPager viewPager;
    private PhotoPagerAdapter adapter;
    /**
     * Pixel area of the screen; images with a larger area are loaded with a size cap in
     * instantiateItem.
     */
    private long maxSize = 0;
    ImageView selectView;
    Button commitButton;
    TextView numberText;
    View selectLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.Layout.activity_photo_preview);
        type = getIntent().getIntExtra("type", TYPE_FOLDER);
        position = getIntent().getIntExtra("position", 0);
        cameraPhotoPath = getIntent().getStringExtra("cameraPhotoPath");
        floderName = getIntent().getStringExtra("floderName");
        // For example, a 1080 by 1920 screen gives 2,073,600, the threshold compared with each
        // image's width times height.
        maxSize = DisplayUtils.getScreenWidth(this) * DisplayUtils.getScreenHeight(this);
        initViews();

    }

    private void initViews() {

        selectView = findViewById(AppResources.Id.iv_select);
        numberText = findViewById(AppResources.Id.tv_num);
        selectLayout = findViewById(AppResources.Id.rl_show_select);
        commitButton = findViewById(AppResources.Id.commit);

        findViewById(AppResources.Id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Single mode has one page, the camera shot, so committing replaces whatever was
                // selected with that one bean.
                if (type == TYPE_SINGLE) {
                    PhotoSelection.getSelectedList().clear();
                    PhotoSelection.getSelectedList().add(adapter.getMediaBean(0));
                }
                // The tick layout is hidden only in single mode; in the other modes an empty
                // selection is refused with a toast instead of being confirmed.
                if (selectLayout.getVisibility() == View.VISIBLE) {
                    if (PhotoSelection.getSelectedList().size() > 0) {
                        PhotoSelection.confirmSelection();
                        finish();
                    } else {
                        Toast.makeText(PhotoPreviewActivity.this, "请选择图片哦!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    PhotoSelection.confirmSelection();
                    finish();
                }
            }
        });




        viewPager = findViewById(AppResources.Id.viewpager);
        // Each mode picks the list the pager shows. The camera shot is wrapped as a one-item list
        // with its photo flag set so that instantiateItem renders it.
        if (type == TYPE_SINGLE) {
            //预览摄像头拍的
            selectLayout.setVisibility(View.GONE);
            MediaBean bean = new MediaBean(cameraPhotoPath);
            bean.setIsPhoto(true);
            List<MediaBean> imgPathList = new ArrayList<>();
            imgPathList.add(bean);
            adapter = new PhotoPagerAdapter(imgPathList);
        } else if (type == TYPE_SELECTED) {
            //预览已选中的图片
            // A copy, so an image unticked here keeps its page.
            adapter = new PhotoPagerAdapter(new ArrayList<>(PhotoSelection.getSelectedList()));
        } else if (type == TYPE_FOLDER) {
            //预览文件夹图片
            adapter = new PhotoPagerAdapter(PhotoSelection.getFolder(floderName).getMediaBeanList());
        }
        // Keeps two pages attached on each side of the current one, so neighbours are already
        // decoded when the user swipes to them.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(adapter);
        // Jumps without animation. The page listener is added afterwards, so it does not fire for
        // this first page, and the state below is set by hand.
        viewPager.setCurrentItem(position, false);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Refreshes the tick from the bean's own flag and updates the counter; for
                // example, page index 2 of 7 shows 3/7.
                selectView.setSelected(adapter.getMediaBean(position).isSelected());
                numberText.setText((position + 1) + "/" + adapter.getCount());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Initial tick and counter for the opening page, mirroring onPageSelected.
        selectView.setSelected(adapter.getMediaBean(position).isSelected());
        numberText.setText((position + 1) + "/" + adapter.getCount());

        selectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tick's current state decides the action: ticked means remove, unticked means
                // add if the limit allows.
                boolean isSelected = selectView.isSelected();
                int current = viewPager.getCurrentItem();
                MediaBean info = adapter.getMediaBean(current);
                if (isSelected) {
                    PhotoSelection.getSelectedList().remove(info);
                    info.setIsSelected(false);
                    selectView.setSelected(false);
                    //添加一个选择状态取消事件
                    EventBus.getDefault().post(new SelectStatusEvent(info.getId(),false));
                } else {
                    // The limit is PhotoPickerActivity.maxCount; with a limit of 9 and 9 already
                    // chosen, the tick stays off and a toast shows the limit.
                    if (PhotoSelection.getSelectedList().size() >= PhotoPickerActivity.maxCount) {
                        selectView.setSelected(false);
                        Toast.makeText(PhotoPreviewActivity.this, "只能选取" + PhotoPickerActivity.maxCount + "张", Toast.LENGTH_LONG).show();
                        return;
                    }
                    // Removing before adding keeps the bean from entering the selected list twice
                    // if it was already there.
                    PhotoSelection.getSelectedList().remove(info);
                    selectView.setSelected(true);
                    if (selectView.isSelected()) {
                        info.setIsSelected(true);
                        PhotoSelection.getSelectedList().add(info);
                    }
                    //添加一个选择状态选中事件
                    EventBus.getDefault().post(new SelectStatusEvent(info.getId(),true));
                }
            }
        });

    }

    /**
     * 预览照相机拍摄的照片
     */
    public static void startCameraPreview(Context context, String path) {
        // Single mode needs only the photo path; position stays at its default of 0.
        Intent intent = new Intent(context, PhotoPreviewActivity.class);
        intent.putExtra("type", TYPE_SINGLE);
        intent.putExtra("cameraPhotoPath", path);
        context.startActivity(intent);
    }

    /**
     * 预览文件夹图片
     */
    public static void startFromFolder(Context context, String floderName, int pos) {
        Intent intent = new Intent(context, PhotoPreviewActivity.class);
        intent.putExtra("type", TYPE_FOLDER);
        intent.putExtra("position", pos);
        intent.putExtra("floderName", floderName);
        context.startActivity(intent);
    }

    /**
     * Same extras as startFromFolder, but started for a result, so the caller's onActivityResult
     * receives requestCode when this screen closes.
     */
    public static void startFromFolderForResult(Activity activity, String floderName, int pos, int requestCode) {
        Intent intent = new Intent(activity, PhotoPreviewActivity.class);
        intent.putExtra("type", TYPE_FOLDER);
        intent.putExtra("position", pos);
        intent.putExtra("floderName", floderName);
        activity.startActivityForResult(intent, requestCode);
    }


    /**
     * 预览已选中的的图片
     */
    public static void startSelected(Context context) {
        // Selected mode takes its pages from the current selection, so it needs no path or folder
        // and opens on the first image.
        Intent intent = new Intent(context, PhotoPreviewActivity.class);
        intent.putExtra("type", TYPE_SELECTED);
        context.startActivity(intent);
    }

    /**
     * Pager adapter that renders each photo bean as a zoomable PhotoView, loaded by Glide from the
     * bean's real path; the wrapped list decides page count and order.
     */
    class PhotoPagerAdapter extends PagerAdapter {

        private List<MediaBean> mediaList;
        /**
         * Bean of the page built most recently; every instantiateItem call overwrites it.
         */
        private MediaBean currentBean;
        private RequestOptions requestOptions;


        public PhotoPagerAdapter(List<MediaBean> mediaList) {
            this.mediaList = mediaList;
            // These options are applied only to images larger than the screen area: a colour
            // placeholder and error image, high priority, no fade or transformation, and full disk
            // caching.
            requestOptions = new RequestOptions()
                    .centerCrop()
                    .placeholder(AppResources.Color.colorTextStyleA9)
                    .error(AppResources.Color.colorTextStyleA9)
                    .priority(Priority.HIGH)
                    .dontAnimate()
                    .dontTransform()
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
        }

        @Override
        public int getCount() {
            return mediaList.size();
        }

        /**
         * Throws IndexOutOfBoundsException for a position outside the list; callers pass pager
         * positions.
         */
        public MediaBean getMediaBean(int pos) {
            return mediaList.get(pos);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The page object is the view added in instantiateItem, so removing it undoes that
            // call.
            container.removeView((View) object);
        }


        @SuppressLint("CheckResult")
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            currentBean = mediaList.get(position);
            if (currentBean.isPhoto()) {
                PhotoView photoView = new PhotoView(container.getContext());
                photoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                // Width and height read from the file, compared against the screen area to choose
                // between a capped load and a plain load.
                int[] bitmapWH = DisplayUtils.getImageSize(currentBean.getRealPath());
                long bitmapMax = bitmapWH[0] * bitmapWH[1];
                // Each side is clamped to the screen separately: a 4000 by 3000 photo on a 1080 by
                // 1920 screen has area 12,000,000, above 2,073,600, and is requested at 1080 by
                // 1920.
                if (bitmapMax > maxSize) {
                    // 大图按屏幕尺寸缩小加载
                    if (DisplayUtils.getScreenWidth(PhotoPreviewActivity.this) > bitmapWH[0]) {
                        bitmapWH[0] = bitmapWH[0];
                    } else {
                        bitmapWH[0] = DisplayUtils.getScreenWidth(PhotoPreviewActivity.this);
                    }
                    if (DisplayUtils.getScreenHeight(PhotoPreviewActivity.this) > bitmapWH[1]) {
                        bitmapWH[1] = bitmapWH[1];
                    } else {
                        bitmapWH[1] = DisplayUtils.getScreenHeight(PhotoPreviewActivity.this);
                    }
                    requestOptions.override(bitmapWH[0], bitmapWH[1]);
                    Glide.with(PhotoPreviewActivity.this)
                            .load(new File(currentBean.getRealPath()))
                            .apply(requestOptions)
                            .into(photoView);
                } else {
                    // Images within the screen area load at Glide's default sizing, without any of
                    // the adapter's options.
                    Glide.with(PhotoPreviewActivity.this)
                            .load(new File(currentBean.getRealPath()))
                            .into(photoView);
                }
                // Filling the container lets CENTER_INSIDE fit the whole image within the page.
                container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return photoView;
            }
            return null;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the page key, so an identity comparison
            // is enough.
            return view == object;
        }
    }
}
