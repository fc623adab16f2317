/*
 * Loads video effect catalogues into grouped lists for two views, and keeps gift state for them,
 * from one shared observable instance. getOnlineRes serves a cached JSON response while it is
 * unexpired, and otherwise posts a request whose body is a single form field encrypted through
 * RsaUtil. setupOnlineRes turns the response into EffectOnlineRes items that follow the built-in
 * defaults from initDefaultData. It sorts them by group name into a simple list, led by a
 * Transparent group and any gift history, and a gallery list, led by a shuffled list of every
 * item. notifyDataChange then publishes a gallery copy and rebuilds the flat simple list on the
 * main thread before observers are notified.
 */
package com.video.editor.effect.cut.effectnew.resmanager;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import app.editor.EditorApplication;

import app.gift.GiftManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.concurrent.TimeUnit;

import imageutil.RsaUtil;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import app.resource.EventTracker;
import app.resource.ThreadPoolHelper;

public class EffectManager extends Observable {

    private static final String TAG = "EffectManagerT";


    /** The system property "server.url" points it at another host, such as the local server replacement. */
    private static final String effectUrl = System.getProperty("server.url", "https://m1.effects.example") + "/V2/VideoEditorPro/getGroupMattingNews";


    private void cutTimeAyEvent(long t1) {
        long t2 = System.currentTimeMillis();
    }

    /**
     * Set to the current time at the end of every getOnlineRes call that gets past the inPorcess
     * check, and passed to cutTimeAyEvent when a downloaded response is valid.
     */
    private long t1;

    private static EffectManager mInstance;

    /**
     * On API 28 and later this reads the long version code, and below that the int versionCode. It
     * returns 0 when the package lookup fails.
     */
    public static long getAppVersionCode(Context context) {
        long appVersionCode = 0;
        try {
            PackageInfo packageInfo = context.getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            appVersionCode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? packageInfo.getLongVersionCode() : packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("", e.getMessage());
        }
        return appVersionCode;
    }

    /**
     * Builds a new client on each call, with a 15 second connect timeout and 20 second read and
     * write timeouts. The body is built at this point, so its "ts" value is the time of the
     * request.
     */
    private Call getCall() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(15L, TimeUnit.SECONDS);
        builder.readTimeout(20L, TimeUnit.SECONDS);
        builder.writeTimeout(20L, TimeUnit.SECONDS);
        OkHttpClient client = builder.build();
        Request.Builder builder1 = new Request.Builder();
        builder1.url(effectUrl);
        builder1.method("POST", getRequestBody());
        Call call = client.newCall(builder1.build());
        return call;
    }

    /**
     * The constructor registers a gift-list observer, so it must run only once; every caller
     * shares the lists held by this one instance.
     */
    synchronized public static EffectManager getInstance() {
        if (mInstance == null) {
            synchronized (EffectManager.class) {
                if (mInstance == null) {
                    //创建一个实例对象，返回给mInstance
                    mInstance = new EffectManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * "ts" is in whole seconds: 1,234,567 ms gives 1234.
     */
    private JSONObject getJMData() {
        JSONObject jsonObject1 = new JSONObject();
        jsonObject1.put("statue", 2);
        jsonObject1.put("package", EditorApplication.appContext.getPackageName());
        jsonObject1.put("ts", System.currentTimeMillis() / 1000L);
        return jsonObject1;
    }

    /**
     * Returns the first inner list that holds an item with this group name. When none does, it
     * appends a new empty list and returns it, and each caller fills that list at once, so no
     * group stays empty. groupname must not be null.
     */
    private List<EffectRes> getList(String groupname, List<List<EffectRes>> list) {
        for (List<EffectRes> list1 : list) {
            for (EffectRes effectRes2 : list1) {
                if (groupname.equals(effectRes2.getGroupname())) {
                    return list1;
                }
            }
        }
        List<EffectRes> list2 = new ArrayList<EffectRes>();
        list.add(list2);
        return list2;
    }

    /**
     * The JSON payload is encrypted and sent as the single form field "data". If encryption
     * throws, the body has no fields at all.
     */
    private RequestBody getRequestBody() {
        JSONObject jsonObject = getJMData();
        FormBody.Builder form = new FormBody.Builder();
        try {
            String data = RsaUtil.rsaEncrypt(jsonObject.toString(), "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAto4URLiN/OkTVcD1XNF8\nZ7Guj0TP6ZhsWb3qr9ycv6ZG4ZUI/781SmzKqJLYlb2xAXJj+6wqkiqwLWE/VYlI\n+42G3o466iZt2KCfu/ce+OAeJYbAcFUzkZFGnH+VorZ63YMWx6SHIpJHKYsFdCcg\nwcbPlXkOL37/f9VrzcD1DJAMPAFn7kMRWbWKqCzQskJzi3KyJmcnydbuP8bvXs4/\nYSKqTg0kH12aWZbeNVTGhNli7raOONeN4LTYcgaihER1Rkp0a1gb86bfoco2c3IA\njPp8D9NMeR8t7IRoy70Fhn9H2oJZ3o6RSMCiaSNokK+XYyxTUbdZfxwdy8l9P2CB\n1QIDAQAB");
            //按表单编码字段名和值
            form.add("data", data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return form.build();
    }

    private String getResClickRecordJson() {
        return EventTracker.getString(EditorApplication.appContext, "EffectResInfo", "downloadRecord");
    }

    /**
     * A one-item group named "None". It always comes first in the simple group list before
     * sorting.
     */
    private ArrayList<EffectRes> getTransparentEffectRes() {
        EffectRes transparentEffect = new EffectRes();
        transparentEffect.setName("Transparent");
        transparentEffect.setIconPath("effect_de/default_bg.png");
        transparentEffect.setDisIconPath("effect_de/default_bg.png");
        transparentEffect.setGroupname("None");
        transparentEffect.setType(EffectRes.Type.None);
        ArrayList<EffectRes> transpList = new ArrayList<EffectRes>();
        transpList.add(transparentEffect);
        return transpList;
    }

    /**
     * Only the exact, case-sensitive string "Video" gives Video; null, empty or any other value
     * gives Img.
     */
    public static EffectRes.Type getType(String string) {
        EffectRes.Type effectType = EffectRes.Type.Img;
        if (string != null) {
            if (string.length() > 0) {
                if (string.equals("Video")) {
                    effectType = EffectRes.Type.Video;
                }
            }
        }
        return effectType;
    }

    /**
     * The rebuild runs later on the main thread, under the singleton's lock, so readers of the
     * published lists see a finished state. getEffectGroupResForGallery returns the copy made
     * here, so it only changes when this task runs.
     */
    private void notifyDataChange() {

        Runnable successTask = () -> {
            synchronized (EffectManager.getInstance()) {
                //将改变后的数据推给主线程
                effectGroupResForGallery1 = new ArrayList<List<EffectRes>>();
                effectGroupResForGallery1.addAll(effectGroupResForGallery);
                resetEffectGroupResForSimple();
                setChanged();
                notifyObservers();
            }
        };

        ThreadPoolHelper.MainThreadExecutor.getInstance().mainHandler.post(successTask);
    }

    private void setResClickRecordJson(String str) {
        EventTracker.putString(EditorApplication.appContext, "EffectResInfo", "downloadRecord", str);
    }

    /**
     * Resets to the defaults first, and notifies at that point only when json is empty. Any parse
     * or mapping exception leaves the defaults in place and still sends a notification.
     */
    synchronized private void setupOnlineRes(String json) {
        initDefaultData(TextUtils.isEmpty(json));

        effectOnlineRes = new ArrayList<>();
        try {
            List<EffectOnlineJson.DataDataBean> list = JSON.parseObject(json,  EffectOnlineJson .class).getData();
            for (EffectOnlineJson.DataDataBean dataDataBeansmall : list) {
                // Each material in each group becomes one item, with group name and group sort
                // taken from its parent group and item sort taken from its position.
                for (EffectOnlineJson.DataDataBean.MaterialDataBean mdbsmall : dataDataBeansmall.getMaterial()) {
                    EffectOnlineRes effectOnlineRes2 = new EffectOnlineRes();

                    effectOnlineRes2.setUniqid(mdbsmall.getUniqid());
                    effectOnlineRes2.setName(mdbsmall.getName());
                    effectOnlineRes2.setDisIconPath(mdbsmall.getImage());
                    // The icon choice ignores case, while getType below matches "Video" exactly.
                    if ("Video".equalsIgnoreCase(mdbsmall.getType())) {
                        effectOnlineRes2.setIconPath(mdbsmall.getRawimg());
                    } else {
                        effectOnlineRes2.setIconPath(mdbsmall.getImage());
                    }
                    effectOnlineRes2.setImg_w_h(mdbsmall.getImage_w_h());
                    effectOnlineRes2.setZipUri(mdbsmall.getData_zip());
                    effectOnlineRes2.setGroupname(dataDataBeansmall.getName());
                    effectOnlineRes2.setGroupsort(dataDataBeansmall.getSort_num());
                    effectOnlineRes2.setSort(mdbsmall.getPosition());
                    // Any nonzero flag value counts as true.
                    effectOnlineRes2.setHot(mdbsmall.getIs_hot() != 0);
                    effectOnlineRes2.setNew(mdbsmall.getIs_new() != 0);
                    effectOnlineRes2.setRec(mdbsmall.getIs_rec() != 0);
                    effectOnlineRes2.setType(getType(mdbsmall.getType()));
                    effectOnlineRes.add(effectOnlineRes2);
                }
            }


            if (effectOnlineRes.size() > 0) {

                int resjia = effectOnlineRes.size();

                // Online items follow the built-in defaults, so both are grouped together below.
                effectRes.addAll(effectOnlineRes);

                List<List<EffectRes>> list2 = new ArrayList<>();
                List<List<EffectRes>> list4 = new ArrayList<>();
                list2.add(getTransparentEffectRes());
                if (currentGiftHistory != null) {
                    list2.add(currentGiftHistory);
                }

                // list4 (gallery) gets every group, while list2 (simple) leaves out items from the
                // "Hot" and "New" groups. An online group named like a default group joins that
                // group.
                for (EffectRes effectRes12 : effectRes) {
                    String groupname = effectRes12.getGroupname();
                    getList(groupname, list4).add(effectRes12);

                    if (groupname.equals("Hot") || groupname.equals("New"))
                        continue;
                    getList(groupname, list2).add(effectRes12);
                }
                // Orders groups by the group sort of each group's first item. This can move the
                // Transparent and gift-history groups as well, because their first items are
                // compared like any other.
                sortGroupList(list2);
                sortGroupList(list4);

                List<EffectRes> tempList = new ArrayList<EffectRes>(effectRes);
                // A shuffled copy of all items becomes gallery group 0. Gallery indices are
                // therefore shifted against simple indices, and getNextGift skips index 0.
                Collections.shuffle(tempList);
                list4.add(0, tempList);

                effectGroupRes = list2;
                effectGroupResForGallery = list4;
                notifyDataChange();
            } else {
                notifyDataChange();
            }
        } catch (Exception e) {
            //如果数据错误，通知数据变化
            notifyDataChange();
        }
    }


    /**
     * Each inner list must be non-empty, because get(0) is read. getList and the gift observer
     * both keep that true.
     */
    private void sortGroupList(List<List<EffectRes>> list) {
        Collections.sort(list, (o1, o2) -> {
            return o1.get(0).getGroupsort() - o2.get(0).getGroupsort();
        });
    }

    private String arrayToString(List<String> list) {
        if (list != null) {
            String result = Arrays.toString(list.toArray());
            return result;

        } else {
            return null;
        }
    }

    /**
     * Reverses arrayToString for values like "[a, b]", which becomes ["a", "b"]. Brackets, spaces
     * and commas inside an element do not survive this round trip. Empty or null input gives an
     * empty list.
     */
    private List<String> stringToArray(String s) {
        if (!TextUtils.isEmpty(s))
            return new ArrayList<String>(Arrays.asList(s.replace("[", "").replace("]", "").replace(" ", "").split(",")));
        else
            return new ArrayList<String>();
    }


    /**
     * Created on the first non-empty gift list and afterwards refilled in place, so the groups
     * that hold it see updates without a rebuild.
     */
    private List<EffectRes> currentGiftHistory;

    private List<EffectRes> effectRes = new ArrayList<EffectRes>();
    private List<EffectRes> effectOnlineRes = new ArrayList<EffectRes>();
    /**
     * Groups behind the simple view. Group index i here matches effectGroupNameForSimple index i
     * after resetEffectGroupResForSimple.
     */
    private List<List<EffectRes>> effectGroupRes = new ArrayList<List<EffectRes>>();

    private List<EffectRes> effectGroupResForSimple = new ArrayList<EffectRes>();

    private List<String> effectGroupNameForSimple = new ArrayList<String>();

    /**
     * Working gallery groups, written by setupOnlineRes and initDefaultData. Observers read
     * effectGroupResForGallery1, a copy made in notifyDataChange.
     */
    private List<List<EffectRes>> effectGroupResForGallery = new ArrayList<List<EffectRes>>();
    private List<List<EffectRes>> effectGroupResForGallery1 = new ArrayList<List<EffectRes>>();


    /**
     * Set just before a network fetch and cleared only in the two cache callbacks. While it is
     * true, getOnlineRes returns at once.
     */
    public boolean inPorcess = false;

    /**
     * Received gift uniqids, newest first, loaded from storage when the instance is created.
     */
    private final List<String> gotGiftEffectRes = stringToArray(EventTracker.getString(EditorApplication.appContext, "EffectOnlineRes", "gotGiftEffectRes"));

    /**
     * Caches uniqid lookups. Nothing in this class removes entries, so a uniqid keeps resolving to
     * the first object found for it, even after a reload.
     */
    private final HashMap<String, EffectOnlineRes> effectOnlineResHashMap;

    /**
     * Null or empty gift lists are ignored, so the history group is never emptied. The first
     * non-empty list creates the group and puts it at index 1, just after Transparent, when groups
     * already exist.
     */
    private EffectManager() {
        //礼物历史变化时同步到分组列表
        GiftManager.getInstance().giftList.observeForever(list -> {
            if (list != null && list.size() != 0) {
                if (currentGiftHistory == null) {
                    currentGiftHistory = new ArrayList<>(list);
                    if (effectGroupRes != null && effectGroupRes.size() > 0) {
                        effectGroupRes.add(1, currentGiftHistory);
                    }
                }
                currentGiftHistory.clear();
                currentGiftHistory.addAll(list);
                resetEffectGroupResForSimple();
            }
        });
        effectOnlineResHashMap = new HashMap<>();
    }

    /**
     * Looks only in the one gallery group given by groupIndex, which must be a valid index in the
     * published copy. A miss returns null and caches nothing.
     */
    private EffectOnlineRes getEffectOnlineResByUniqid(int groupIndex, String uniqid) {
        if (effectOnlineResHashMap.containsKey(uniqid)) {
            return effectOnlineResHashMap.get(uniqid);
        }
        List<EffectRes> groupList = getEffectGroupResForGallery().get(groupIndex);
        for (int itemIndex = 0; itemIndex < groupList.size(); ++itemIndex) {
            if (groupList.get(itemIndex) instanceof EffectOnlineRes) {
                EffectOnlineRes effectOnlineRes1 = (EffectOnlineRes) groupList.get(itemIndex);
                if (uniqid.equals(effectOnlineRes1.getUniqid())) {
                    effectOnlineResHashMap.put(uniqid, effectOnlineRes1);
                    return effectOnlineRes1;
                }
            }
        }
        return null;
    }

    public int getCount() {
        return effectGroupResForSimple.size();
    }

    public List<String> getEffectGroupNameForSimple() {
        return effectGroupNameForSimple;
    }

    public List<List<EffectRes>> getEffectGroupResForGallery() {
        return effectGroupResForGallery1;
    }

    public List<EffectRes> getEffectGroupResForSimple() {
        return effectGroupResForSimple;
    }

    /**
     * Reads the working gallery lists, not the published copy. Returns null when either index is
     * past the end.
     */
    synchronized public EffectRes getGalleryEffectItem(int groupIndex, int itemIndex) {
        if (effectGroupResForGallery.size() > groupIndex) {
            List<EffectRes> groupList = effectGroupResForGallery.get(groupIndex);
            if (groupList.size() > itemIndex) {
                return groupList.get(itemIndex);
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Adds the uniqid at the front unless it is already present, in which case it only logs. The
     * list is stored in Arrays.toString form, and a today's gift also stores the current time in
     * milliseconds as a string.
     */
    public void getGift(EffectOnlineRes effectOnlineRes, boolean isTodayGift) {
        if (!gotGiftEffectRes.contains(effectOnlineRes.getUniqid())) {
            gotGiftEffectRes.add(0, effectOnlineRes.getUniqid());
        } else {
            Log.e(TAG, "getGiftError: " + arrayToString(gotGiftEffectRes));
        }
        resetEffectGroupResForSimple();
        EventTracker.putString(EditorApplication.appContext, "EffectOnlineRes", "gotGiftEffectRes", arrayToString(gotGiftEffectRes));
        if (isTodayGift) {
            EventTracker.putString(EditorApplication.appContext, "EffectOnlineRes", "getGiftDate", "" + new Date().getTime());
        }
    }

    /**
     * itemIndex counts received gifts, newest first, and each uniqid is then looked up inside the
     * gallery group groupIndex.
     */
    public EffectRes getGotGiftEffectItem(int groupIndex, int itemIndex) {
        if (gotGiftEffectRes.size() > itemIndex) {
            EffectOnlineRes effectOnlineRes1 = getEffectOnlineResByUniqid(groupIndex, gotGiftEffectRes.get(itemIndex));
            return effectOnlineRes1;
        } else {
            return null;
        }
    }

    public List<String> getGotGiftEffectRes() {
        return gotGiftEffectRes;
    }

    /**
     * Returns 0 both for a match in the first group and for no match at all.
     */
    public int getGroupIndexByName(String itemName) {
        for (int i = 0; i < effectGroupRes.size(); ++i) {
            for (int j = 0; j < effectGroupRes.get(i).size(); ++j) {
                if (itemName.equals(effectGroupRes.get(i).get(j).getName())) {
                    return i;
                }
            }
        }
        return 0;
    }

    public EffectRes getGroupItemByName(String itemName) {
        for (int i = 0; i < effectGroupRes.size(); ++i) {
            for (int j = 0; j < effectGroupRes.get(i).size(); ++j) {
                if (itemName.equals(effectGroupRes.get(i).get(j).getName())) {
                    return effectGroupRes.get(i).get(j);
                }
            }
        }
        return null;
    }

    public EffectRes getItem(int index) {
        if (index >= 0 && index < effectGroupResForSimple.size()) {
            return effectGroupResForSimple.get(index);
        } else {
            return null;
        }
    }

    /**
     * Returns null when no gift time has been stored. Otherwise it parses the stored millisecond
     * string.
     */
    public Date getLastGetGiftDate() {
        String dateString = EventTracker.getString(EditorApplication.appContext, "EffectOnlineRes", "getGiftDate");
        if (TextUtils.isEmpty(dateString)) {
            return null;
        }
        return new Date(Long.parseLong(dateString));
    }

    /**
     * Returns the first EffectOnlineRes in the group that has not been received. Group 0 and
     * out-of-range indices give null.
     */
    public EffectOnlineRes getNextGift(int curGroupIndex) {
        if (curGroupIndex != 0 && getEffectGroupResForGallery().size() > curGroupIndex) {
            List<EffectRes> effectOnlineResByGroup = getEffectGroupResForGallery().get(curGroupIndex);
            for (int itemIndex = 0; itemIndex < effectOnlineResByGroup.size(); ++itemIndex) {
                if (effectOnlineResByGroup.get(itemIndex) instanceof EffectOnlineRes) {
                    EffectOnlineRes effectOnlineRes1 = (EffectOnlineRes) effectOnlineResByGroup.get(itemIndex);
                    if (!gotGiftEffectRes.contains(effectOnlineRes1.getUniqid())) {
                        return effectOnlineRes1;
                    }
                }
            }
        }

        return null;
    }

    public void getOnlineRes() {
        getOnlineRes("");
    }

    /**
     * As in getGroupIndexByName, 0 also means not found.
     */
    public int getSimpleItemIndexByName(String itemName) {
        for (int i = 0; i < effectGroupResForSimple.size(); ++i) {
            if (itemName.equals(effectGroupResForSimple.get(i).getName())) {
                return i;
            }
        }

        return 0;
    }

    /**
     * An empty stored "todayGift" picks the next unreceived item and stores its uniqid, so later
     * calls return the same gift until resetTodayGift clears it. A stored uniqid is resolved only
     * within curGroupIndex.
     */
    public EffectOnlineRes getTodayGift(int curGroupIndex) {
        String todayGiftUniqids = EventTracker.getString(EditorApplication.appContext, "EffectOnlineRes", "todayGift");
        if (TextUtils.isEmpty(todayGiftUniqids)) {
            EffectOnlineRes nextGift = getNextGift(curGroupIndex);
            if (nextGift != null) {
                String uniqi = nextGift.getUniqid();
                EventTracker.putString(EditorApplication.appContext, "EffectOnlineRes", "todayGift", uniqi);
                return nextGift;
            }
            return null;
        }
        return getEffectOnlineResByUniqid(curGroupIndex, todayGiftUniqids);
    }

    public boolean hasGotGift() {
        return !gotGiftEffectRes.isEmpty();
    }

    /**
     * Rebuilds all three working lists from a single built-in "Fire" asset effect. The gallery
     * here has no shuffled group 0, and the simple groups are left unsorted.
     */
    synchronized public void initDefaultData(boolean isNotify) {
        effectRes = new ArrayList<EffectRes>();
        effectGroupRes = new ArrayList<List<EffectRes>>();
        effectGroupResForGallery = new ArrayList<List<EffectRes>>();
        //fire
        effectRes.add(getEffectRes("Fire11", "Fire", "effect_de/Fire11/data/back.data",
                "effect_de/Fire11/data/front.data", "effect_de/Fire11/icon.png", "effect_de/Fire11/icon.png"));
        effectGroupRes.add(getTransparentEffectRes());
        if (currentGiftHistory != null) {
            effectGroupRes.add(currentGiftHistory);
        }

        for (EffectRes effectRes12 : effectRes) {
            getList(effectRes12.getGroupname(), effectGroupRes).add(effectRes12);
            getList(effectRes12.getGroupname(), effectGroupResForGallery).add(effectRes12);

        }
        sortGroupList(effectGroupResForGallery);

        if (isNotify) {
            notifyDataChange();
        }
    }

    /**
     * Keeps a JSON object that maps each uniqid to a click count. For example {"u1":2} becomes
     * {"u1":3}, and an unseen uniqid starts at 1.
     */
    public void onResClick(EffectOnlineRes effectOnlineRes1) {

        String resClickRecordJson = getResClickRecordJson();
        JSONObject jsonObject = JSON
                .parseObject(TextUtils.isEmpty(resClickRecordJson) ? "{}" : resClickRecordJson);
        if (jsonObject
                .containsKey(effectOnlineRes1.getUniqid())) {
            jsonObject
                    .put(effectOnlineRes1.getUniqid(), Integer.parseInt(jsonObject.get(effectOnlineRes1.getUniqid()).toString()) + 1);
        } else {
            jsonObject
                    .put(effectOnlineRes1.getUniqid(), 1);
        }
        setResClickRecordJson(jsonObject.toJSONString());
    }

    /**
     * Flattens the simple groups into one list and records each group's name from its first item.
     * For example, groups [T] and [A, B] give items [T, A, B] and two names.
     */
    public void resetEffectGroupResForSimple() {
        effectGroupResForSimple = new ArrayList<EffectRes>();
        effectGroupNameForSimple = new ArrayList<String>();
        for (List<EffectRes> list : effectGroupRes) {
            effectGroupResForSimple.addAll(list);
            effectGroupNameForSimple.add(list.get(0).getGroupname());
        }
    }

    public void resetTodayGift() {
        EventTracker.putString(EditorApplication.appContext, "EffectOnlineRes", "todayGift", "");
    }

    private EffectRes getEffectRes(String str, String fgPath, String bgPath, String iconPath, EffectRes.Type type, String disIconPath) {
        EffectRes imgAssetEffectRes = new EffectRes();
        imgAssetEffectRes.setName(str);
        imgAssetEffectRes.setBgPath(fgPath);
        imgAssetEffectRes.setFgPath(bgPath);
        imgAssetEffectRes.setIconPath(iconPath);
        imgAssetEffectRes.setDisIconPath(disIconPath);
        imgAssetEffectRes.setType(type);
        return imgAssetEffectRes;
    }

    /**
     * Every effect built by this overload gets type ImgAssets.
     */
    private EffectRes getEffectRes(String str, String groupname, String fgPath, String pgPath, String iconPath, String disIconPath) {
        EffectRes imgAssetEffectRes = new EffectRes();
        imgAssetEffectRes.setName(str);
        imgAssetEffectRes.setGroupname(groupname);
        imgAssetEffectRes.setFgPath(fgPath);
        imgAssetEffectRes.setBgPath(pgPath);
        imgAssetEffectRes.setIconPath(iconPath);
        imgAssetEffectRes.setDisIconPath(disIconPath);
        imgAssetEffectRes.setType(EffectRes.Type.ImgAssets);
        return imgAssetEffectRes;
    }


    /**
     * The argument s is not read. A cached response that is unexpired and valid JSON is applied
     * right away on the calling thread; otherwise a network fetch starts and its result arrives
     * through the callbacks.
     */
    public void getOnlineRes(String s) {

        if (inPorcess)
            return;
        NetJsonCache2 cache = new NetJsonCache2(EditorApplication.appContext, "effect");
        cache.setCacheCallback(new NetJsonCache2.CacheCallback() {
            @Override
            public void dataError() {
                // When loading fails and no online items exist yet, empty input rebuilds the
                // defaults and notifies; existing online items are kept.
                inPorcess = false;
                if (effectOnlineRes.size() <= 0)
                    setupOnlineRes(null);
            }

            @Override
            public void jsonDown(String json) {
                inPorcess = false;
                if (JSON.isValid(json)) {
                    setupOnlineRes(json);
                    //设置2 hours 缓存
                    cache.setNetApiMaxAge(EditorApplication.appContext, effectUrl, 2 * 3600000 * 1L);
                    cutTimeAyEvent(t1);
                } else {
                    dataError();
                }
            }
        });
        String data = cache.get(effectUrl);
        if (!cache.isExpires(EditorApplication.appContext, effectUrl) && JSON.isValid(data)) {
            setupOnlineRes(cache.get(effectUrl));
        } else {
            inPorcess = true;
            //如果没有缓存，或者缓存已经过期
            if (cache.isMaxSet(EditorApplication.appContext, effectUrl)) {
                cache.getJsonFromNet(getCall(), effectUrl, 1);
            } else {
                cache.getJsonFromNet(getCall(), effectUrl, 0);
            }
        }
        t1 = System.currentTimeMillis();
    }


}
