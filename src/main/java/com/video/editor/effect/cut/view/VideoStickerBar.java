/*
 * Sticker picker panel: a `ViewPager` shows one four-column grid per sticker pack, and a
 * horizontal `RecyclerView` of pack tabs is highlighted to match the current page.
 * `stickerManager.packs` is the shared pack list, but the page adapter copies it when constructed.
 * Any change to the packs therefore needs `refreshPages`, which builds a new adapter and copies
 * the packs into the tab adapter. Construction inflates the layout, starts a background
 * `StickerLoadTask` and registers with EventBus. Event messages add a pack from a directory or
 * remove one by name. `dismiss` detaches the panel and unregisters it.
 */
package com.video.editor.effect.cut.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.video.editor.effect.cut.VideoMainActivity;
import com.video.editor.effect.cut.mainvideo.R;
import com.video.editor.effect.cut.utils.base.MvBaseRes;

import app.resource.StickerManager;
import app.resource.ThreadPoolHelper;

import app.timeline.StickerLoadTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import sticker.StickerFile;
import sticker.StickerPack;

import model.NamedValue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class VideoStickerBar extends FrameLayout implements ViewPager.OnPageChangeListener,
        StickerGroupAdapter.StickerGroupListener, StickerGroupAdapter.StickerBarHost {

    /**
     * An empty marker interface. `dismiss` casts any listener to `VideoMainActivity`.
     */
    public interface StickerBarListener {
    }

    public static final int DEFAULT_PAGE_INDEX = 0;

    public ViewPager viewPager;
    public StickerPageAdapter pageAdapter;
    public RecyclerView groupList;
    public StickerGroupAdapter groupAdapter;

    public StickerBarListener listener;

    public StickerManager stickerManager;

    public VideoStickerBar(@NonNull Context context) {
        super(context);
        initView(context, this);
    }

    public VideoStickerBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, this);
    }

    public VideoStickerBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, this);
    }

    /**
     * Skips the directory if a pack already has the same last path segment as its name, so two
     * paths ending in the same folder name count as one pack. Files are scanned without recursion.
     * Example: a folder named animals holding icon.png, a.png and b.png yields a pack "animals"
     * with that icon and two stickers. A pack is added even when it has no sticker files.
     */
    public final void addStickerDir(String path) {
        boolean exist = false;
        if (stickerManager != null && stickerManager.packs != null && !TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                String name = file.getName();
                for (StickerPack pack: stickerManager.packs) {
                    if (pack != null && name.equals(pack.name)) {
                        exist = true;
                        break;
                    }
                }
            }
        }
        if (exist) return;
        File dir = new File(path);
        if (dir.exists() && dir.isDirectory() && stickerManager != null) {
            String name = dir.getName();
            String absolutePath = dir.getAbsolutePath();
            StickerPack pack = new StickerPack(getContext());
            pack.name = name;
            try {
                // `File.list()` returns null for a non-directory or on an I/O error, which leaves
                // the pack empty.
                String[] fileNames = new File(absolutePath).list();
                if (fileNames != null) {
                    for (String fileName : fileNames) {
                        String filePath = absolutePath + File.separator + fileName;
                        if (!new File(filePath).isDirectory()) {
                            // icon.png 作为贴纸包图标，其余文件作为贴纸
                            if (fileName.equals("icon.png")) {
                                pack.iconPath = filePath;
                                pack.locationType = MvBaseRes.LocationType.ONLINE;
                            } else {
                                StickerFile sticker = stickerManager.createStickerFile(fileName, filePath, name, true);
                                pack.files.add(sticker);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (stickerManager.packs != null) {
                stickerManager.packs.add(pack);
            }
        }
    }

    /**
     * Needs a `viewPager`. The current page index is kept across the rebuild, clamped at zero and
     * at the last pack. A new adapter is built because the old one holds a stale copy of the
     * packs.
     */
    public void refreshPages(Context context) {
        if (viewPager != null) {
            int index = viewPager.getCurrentItem();
            if (stickerManager == null) {
                stickerManager = new StickerManager(context);
            }
            viewPager.setAdapter(pageAdapter = new StickerPageAdapter(stickerManager));
            pageAdapter.groupSelectListener = this;
            if (index < 0) index = 0;
            if (index >= stickerManager.packs.size()) {
                index = stickerManager.packs.size() - 1;
            }
            viewPager.setCurrentItem(index);
            // The tab list is refilled in place from the manager's packs, then redrawn in full.
            if (groupAdapter != null) {
                List<StickerPack> packs = groupAdapter.items;
                if (packs != null && stickerManager != null && stickerManager.packs != null) {
                    packs.clear();
                    groupAdapter.items.addAll(stickerManager.packs);
                }
                groupAdapter.notifyDataSetChanged();
            }
        }
    }

    public final void initView(Context context, ViewGroup parent) {
        stickerManager = new StickerManager(context);
        // With attachToRoot true, `inflate` returns the parent (this bar), so every `findViewById`
        // call here searches the inflated layout.
        View itemView = LayoutInflater.from(context).inflate(R.layout.view_video_sticker, parent, true);
        viewPager = itemView.findViewById(R.id.stickers_container);
        viewPager.addOnPageChangeListener(this);
        viewPager.setAdapter(pageAdapter = new StickerPageAdapter(stickerManager));
        pageAdapter.groupSelectListener = this;
        groupList = itemView.findViewById(R.id.video_sticker_group);
        groupList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL,
                false));
        groupAdapter = new StickerGroupAdapter(context, stickerManager);
        groupAdapter.listener = this;
        groupList.setAdapter(groupAdapter);

        itemView.findViewById(R.id.sticker_drop_down_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        findViewById(R.id.sticker_store).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {

                }
            }
        });

        // The load task runs on the shared thread pool, while the adapters above start from
        // whatever packs the new manager already holds.
        ThreadPoolHelper.getThreadPool().execute(new StickerLoadTask(this, context));

        // EventBus throws if the subscriber is already registered, hence the try block. Each
        // constructor calls `initView` once.
        try {
            // eventBus
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Detaches the bar, clears the activity's reference to it, shows previewPanel again, and
     * unregisters from EventBus. The listener must be a VideoMainActivity.
     */
    public void dismiss() {
        // Runs both from the drop-down button and directly; the parent check allows the bar to be
        // dismissed before it has been attached.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (listener != null) {
            ((VideoMainActivity) listener).stickerBar = null;
            if (((VideoMainActivity) listener).previewPanel != null) {
                ((VideoMainActivity) listener).previewPanel.setVisibility(View.VISIBLE);
            }
        }
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setListener(StickerBarListener listener) {
        this.listener = listener;
    }

    /**
     * Delivered on the main thread, so views and adapters can be changed here. For types 17 and
     * 19, the new pack is added, the pages are rebuilt and the pager jumps to that pack, or to
     * page 0 if its name is not found.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NamedValue value) {
        if (value != null && !TextUtils.isEmpty(value.name)) {
            // 类型 17、19 表示添加贴纸包，其余类型表示删除贴纸包
            if (value.value == 17 || value.value == 19) {
                addStickerDir(value.name);
                refreshPages(getContext());
                if (viewPager != null && stickerManager != null) {
                    int index = 0;
                    if (stickerManager.packs != null && !TextUtils.isEmpty(value.name)) {
                        File file = new File(value.name);
                        if (file.exists()) {
                            String name = file.getName();
                            for (int i = 0; i < stickerManager.packs.size(); i++) {
                                StickerPack pack = stickerManager.packs.get(i);
                                if (pack != null && name.equals(pack.name)) {
                                    index = i;
                                    break;
                                }
                            }
                        }
                    }
                    viewPager.setCurrentItem(index);
                }
            } else {
                // Removal matches only the last path segment against pack names and removes the
                // first match. The file need not exist.
                File file = new File(value.name);
                String name = file.getName();
                if (!TextUtils.isEmpty(name)) {
                    for (int i = 0; i < stickerManager.packs.size(); i++) {
                        StickerPack pack = stickerManager.packs.get(i);
                        if (pack != null && name.equals(pack.name)) {
                            stickerManager.packs.remove(pack);
                            break;
                        }
                    }
                }
                refreshPages(getContext());
            }
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    /**
     * The previously highlighted tab (unless -1, meaning none) and the new one are redrawn, so
     * only one stays highlighted.
     */
    @Override
    public void onPageSelected(int i) {
        if (groupList != null) {
            groupList.scrollToPosition(i);
        }
        if (groupAdapter != null) {
            if (groupAdapter.selectedIndex != -1) {
                groupAdapter.notifyItemChanged(groupAdapter.selectedIndex);
            }
            groupAdapter.selectedIndex = i;
            groupAdapter.notifyItemChanged(i);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Each page is built on demand as a new grid `RecyclerView`. That view is also the key object,
     * which is why `isViewFromObject` compares by identity and `destroyItem` removes it directly.
     */
    public static class StickerPageAdapter extends PagerAdapter implements
            StickerItemAdapter.StickerItemListener {

        /**
         * A copy of the manager's packs taken at construction. Later additions or removals show
         * only in a new adapter.
         */
        public List<StickerPack> stickers = new ArrayList<>();

        public StickerGroupAdapter.StickerBarHost groupSelectListener;

        public StickerPageAdapter(StickerManager stickerManager) {
            if (stickerManager != null && stickerManager.packs != null) {
                stickers.addAll(stickerManager.packs);
            }
        }

        @Override
        public int getCount() {
            return stickers.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            if (object instanceof View) {
                container.removeView((View) object);
            }
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            RecyclerView rv = new RecyclerView(container.getContext());
            rv.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            ));
            container.addView(rv);

            // 设置布局管理器
            rv.setLayoutManager(new GridLayoutManager(container.getContext(), 4));

            // A position past the end of the copied list still gets a grid, but with no adapter,
            // so the page is empty.
            if (stickers.size() > 0 && position < stickers.size()) {
                StickerPack pack = stickers.get(position);
                StickerItemAdapter adapter = new StickerItemAdapter(pack);
                adapter.host = this;
                rv.setAdapter(adapter);
            }
            return rv;
        }
    }

}
