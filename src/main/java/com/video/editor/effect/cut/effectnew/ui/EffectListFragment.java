/*
 * Hosts a tab strip and a ViewPager of effect groups from EffectManager, rebuilding both whenever
 * the manager notifies this fragment as an Observer. Each group page is a cached two-span
 * staggered RecyclerView backed by an EffectListAdapter. When the gift repository holds items, a
 * GiftView page is inserted at giftTabPosition and later pages shift by one. Picking an effect on
 * either kind of page passes the storage permission check and then opens GalleryActivity for one
 * image, which carries the CutSpiralActivity intent onward, and the pager's primary page decides
 * which list's ad refresh runs.
 */
package com.video.editor.effect.cut.effectnew.ui;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.gift.GiftObserver;
import app.gift.GiftRepository;
import app.resource.ThreadPoolHelper;

import com.blankj.utilcode.util.PermissionUtils;
import com.google.android.material.tabs.TabLayout;
import com.syneno.photoeffect.filter.stickers.gallery.view.GalleryActivity;
import com.video.editor.effect.cut.dailygift.GiftView;
import com.video.editor.effect.cut.effectnew.resmanager.EffectManager;
import com.video.editor.effect.cut.effectnew.resmanager.EffectRes;
import com.video.editor.effect.cut.mainvideo.R;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class EffectListFragment extends Fragment implements Observer {

    public TabLayout tabLayout;
    public ViewPager viewPager;
    public static final int DEFAULT_POSITION = 0;
    public EffectPagerAdapter pagerAdapter;
    public GiftView giftView;
    public TabLayout.Tab giftTab;

    /**
     * hasGiftTab and giftTabPosition are set in update and read by the pager adapter to insert the
     * gift page and map positions around it; pendingSelect asks the next rebuild to jump to that
     * page once.
     */
    public boolean hasGiftTab;
    public int giftTabPosition = -1;
    public boolean pendingSelect;

    public final void setGiftTabVisible(boolean show) {
        if (show) {
            // Showing builds a new tab and inserts it at giftTabPosition, so giftTabPosition must
            // be set first, as update does.
            giftTab = tabLayout.newTab();
            View ll = LayoutInflater.from(tabLayout.getContext())
                    .inflate(R.layout.layout_home_tab, tabLayout, false);
            TextView txt = ll.findViewById(R.id.tab_name);
            txt.setText("Gift");
            giftTab.setCustomView(ll);
            tabLayout.addTab(giftTab, giftTabPosition);
        } else {
            if (giftTab != null) {
                tabLayout.removeTab(giftTab);
            }
            // Hiding removes the tab only if one was added; the reference is cleared either way.
            giftTab = null;
        }
    }

    public final void openWithStoragePermission(EffectRes res){
        // 已授予全部存储权限时直接打开，否则先申请
        // Access counts as granted only when every storage permission the manifest declares is
        // granted. Otherwise the picker is opened from the callback set on the request.
        boolean granted = PermissionUtils.isGranted("STORAGE");
        if(granted){
            openEffectPicker(res);
        }else {
            PermissionUtils permissionUtils = PermissionUtils.permission("STORAGE");
            permissionUtils.callback(new PermissionUtils.SimpleCallback() {
                @Override
                public void onGranted() {
                    openEffectPicker(res);
                }

                @Override
                public void onDenied() {
                }
            });
            // request shows the permission prompt; onDenied does nothing, so the picker opens only
            // from onGranted.
            permissionUtils.request();
        }
    }
    public final void openEffectPicker(EffectRes res) {
        // The editor intent is not started here; it rides as the "next_activity_intent" extra of
        // the gallery picker, with the chosen effect's name under "SelName".
        Intent intent = new Intent(getActivity(), CutSpiralActivity.class);
        intent.putExtra("type", "uri");
        intent.putExtra("SelName", res.getName());
        Intent imageSelectorIntent = new Intent(getContext(), GalleryActivity.class);
        int maxOption = 1;
        // The picker gets a limit of one image and true under "show_people_tip_key".
        imageSelectorIntent.putExtra("max_select_pic_number_key", maxOption);
        boolean showPeople = true;
        imageSelectorIntent.putExtra("show_people_tip_key", showPeople);
        imageSelectorIntent.putExtra("next_activity_intent", intent);
        startActivity(imageSelectorIntent);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.effect_list_fragment, container, false);
        tabLayout = inflate.findViewById(R.id.effect_list_tab);
        viewPager = inflate.findViewById(R.id.effect_list_vp);
        // A new GiftView is made with each view and observes the fragment's own lifecycle, so
        // onDestroyView must remove it to avoid keeping the old one registered.
        giftView = new GiftView(getContext());
        giftView.setOnResClickListener(res -> openWithStoragePermission(res));
        getLifecycle().addObserver(giftView);
        return inflate;
    }

    @Override
    public void onDestroyView() {
        //解除观察者模式
        EffectManager.getInstance().deleteObserver(this);
        getLifecycle().removeObserver(giftView);
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        //添加观察者模式
        EffectManager.getInstance().addObserver(this);
        //下载资源
        EffectManager.getInstance().getOnlineRes();
    }

    @Override
    public void update(Observable o, Object arg) {
        // Notifications may arrive on any thread, so all view work is posted to the main handler
        // and rechecks the view, context and widgets when it runs.
        ThreadPoolHelper.MainThreadExecutor.getInstance().mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (getView() == null || getContext() == null) return;
                List<List<EffectRes>> group = EffectManager.getInstance().getEffectGroupResForGallery();
                if (tabLayout == null) return;
                if (viewPager == null) return;
                // A null or empty group list leaves the current tabs and pages untouched.
                if (group == null || group.size() <= 0) return;
                tabLayout.removeAllTabs();
                // Old listeners are cleared before the tab and pager are linked again, so repeated
                // updates do not pile up sync listeners.
                viewPager.clearOnPageChangeListeners();
                tabLayout.clearOnTabSelectedListeners();
                viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
                tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
                for (int i = 0; i < group.size(); i++) {
                    List<EffectRes> list = group.get(i);
                    if (list == null) {
                        continue;
                    }
                    TabLayout.Tab tab = tabLayout.newTab();
                    View ll = LayoutInflater.from(tabLayout.getContext())
                            .inflate(R.layout.layout_home_tab, tabLayout, false);
                    TextView txt = ll.findViewById(R.id.tab_name);
                    // The first group is labeled "All"; the others use their first resource's
                    // group name, or "group" when the list is empty.
                    if (i == 0) {
                        txt.setText("All");
                    } else {
                        if (list.size() > 0) {
                            txt.setText(list.get(0).getGroupname());
                        } else {
                            txt.setText("group");
                        }
                    }
                    tab.setCustomView(ll);
                    tabLayout.addTab(tab);
                }

                List<EffectRes> gifts = GiftRepository.getInstance(getContext()).giftsLiveData.getValue();
                hasGiftTab = gifts != null && gifts.size() > 0;
                // The gift tab goes after at most three groups: with 5 groups it sits at index 3,
                // with 2 groups at index 2, the end.
                giftTabPosition = Math.min(group.size(), 3);
                setGiftTabVisible(hasGiftTab);

                if (viewPager != null) {
                    // A new pager adapter each time drops the previous page cache, so pages are
                    // rebuilt from the new group lists.
                    pagerAdapter = new EffectPagerAdapter(group);
                    viewPager.setAdapter(pagerAdapter);

                    if (pendingSelect) {
                        viewPager.setCurrentItem(giftTabPosition);
                        pendingSelect = false;
                    }
                }
                // Removing this view owner's observers before observing keeps a single
                // GiftObserver per view lifecycle however often update runs.
                GiftRepository.getInstance(getContext()).giftsLiveData.removeObservers(getViewLifecycleOwner());
                GiftRepository.getInstance(getContext()).giftsLiveData.observe(getViewLifecycleOwner(), new GiftObserver(EffectListFragment.this, 1));

            }
        });
    }

    public class EffectPagerAdapter extends PagerAdapter {
        public List<List<EffectRes>> groups;
        /**
         * Keyed by group index, not pager position, so the gift page shift does not change which
         * list is reused; entries stay cached after destroyItem.
         */
        public SparseArray<RecyclerView> pageRecyclers;
        public RecyclerView currentRecycler;

        public EffectPagerAdapter(List<List<EffectRes>> groups) {
            this.groups = groups;
            pageRecyclers = new SparseArray<>();
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Only the view is detached; its RecyclerView stays in pageRecyclers and
            // instantiateItem adds it back.
            try {
                if (object instanceof View) {
                    container.removeView((View) object);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getCount() {
            if (groups == null) return 0;
            // One extra page while the gift page is shown.
            return groups.size() + (hasGiftTab ? 1 : 0);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            if (hasGiftTab && position == giftTabPosition) {
                if (giftView.getParent() != null) {
                    ViewGroup parent = (ViewGroup) giftView.getParent();
                    // A view can have only one parent, so its old container is emptied before it
                    // is added here.
                    parent.removeAllViews();
                }
                container.addView(giftView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return giftView;
            }
            // Pager positions after the gift page map to the group before them: with
            // giftTabPosition 3, pager position 4 shows group 3.
            if (hasGiftTab && position >= giftTabPosition) {
                position--;
            }
            RecyclerView convertView = pageRecyclers.get(position);
            if (convertView != null) {
                if (convertView.getParent() != null) {
                    ViewGroup parent = (ViewGroup) convertView.getParent();
                    parent.removeAllViews();
                }
                container.addView(convertView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return convertView;
            }
            convertView = new RecyclerView(container.getContext());
            // Two vertical spans with GAP_HANDLING_NONE; gaps left by items of different ratios
            // are handled by the idle listener below.
            StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
            container.addView(convertView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            // An index outside the groups still yields an empty RecyclerView, cached like the
            // others.
            if (groups != null && position >= 0 && position < groups.size()) {
                EffectListAdapter adapter = new EffectListAdapter(getContext(), groups.get(position));
                adapter.setOnItemClickListener(new EffectListAdapter.OnEffectClickListener() {
                    @Override
                    public void onEffectClick(EffectRes effect) {
                        openWithStoragePermission(effect);
                    }
                });
                convertView.setLayoutManager(layoutManager);
                int dp_10 = com.blankj.utilcode.util.b_2.b(container.getContext(), 10f);
                // Bottom padding is half the difference of the two b_2 helper results; with
                // clipToPadding off, items scroll through that padding instead of being cut at its
                // edge.
                int height = com.blankj.utilcode.util.b_2.f(container.getContext()) - com.blankj.utilcode.util.b_2.b(container.getContext(), 50f);
                convertView.setClipToPadding(false);
                convertView.setPadding(dp_10, 0, dp_10, height / 2);
                convertView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            // Once scrolling stops, span assignments are recomputed and
                            // decorations queried again, since this gap strategy does no repair on
                            // its own.
                            RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                            if (manager instanceof StaggeredGridLayoutManager) {
                                ((StaggeredGridLayoutManager) manager).invalidateSpanAssignments();
                                recyclerView.invalidateItemDecorations();
                            }
                        }
                    }
                });
                int spacing = com.blankj.utilcode.util.b_2.b(container.getContext(), 5f);
                convertView.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                        try {
                            int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
                            // Positions 0 and 1 form the top row of the two spans and get double
                            // top spacing.
                            if (position == 0 || position == 1 ) {
                                outRect.top = spacing * 2;
                            } else {
                                outRect.top = spacing;
                            }
                            outRect.left = spacing;
                            outRect.right = spacing;
                            outRect.bottom = spacing;

                            // Ad rows drop the vertical spacing and keep only the side spacing.
                            if (adapter.getItemViewType(position) == 1) {
                                outRect.set(spacing, 0, spacing, 0);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                convertView.setAdapter(adapter);
            }
            pageRecyclers.put(position, convertView);
            return convertView;
        }

        @Override
        public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            super.setPrimaryItem(container, position, object);
            // Only a change of primary page acts: the list left behind has its flag cleared and ad
            // refresh stopped, the new list has both turned on, and the gift page, having no list,
            // sets currentRecycler to null.
            if (object != currentRecycler) {
                if (currentRecycler != null) {
                    RecyclerView.Adapter adapter = currentRecycler.getAdapter();
                    if (adapter instanceof EffectListAdapter) {
                        EffectListAdapter cur = (EffectListAdapter) adapter;
                        cur.scrolling = false;
                        cur.setAdRefreshEnabled(cur.scrolling);
                    }
                }
                if (object == giftView) {
                    currentRecycler = null;
                } else {
                    currentRecycler = (RecyclerView) object;
                    RecyclerView.Adapter adapter = currentRecycler.getAdapter();
                    if (adapter instanceof EffectListAdapter) {
                        EffectListAdapter cur = (EffectListAdapter) adapter;
                        cur.scrolling = true;
                        cur.setAdRefreshEnabled(cur.scrolling);
                    }
                }
            }
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            // Each page object is the view instantiateItem added, so an identity check is enough.
            return view == o;
        }
    }

}
