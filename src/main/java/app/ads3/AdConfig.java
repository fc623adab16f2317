package app.ads3;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import app.remoteconfig.ConfigClient;

public class AdConfig {

    /**
     * Parsed configs are kept per key for the life of the process. A later change in ConfigClient
     * is not re-read. A null parse result is not reused, so that key is parsed again on each call.
     */
    public static final Map<String, JSONObject> configCache = new HashMap<>();

    public static synchronized JSONObject getJsonConfig(String key) {
        JSONObject config = configCache.get(key);
        if (config == null) {
            config = JSON.parseObject(
                    ConfigClient.getInstance().getString(key)
            );
            configCache.put(key, config);
        }
        return config;
    }

    public static synchronized String getConfigString(String key) {

        return ConfigClient.getInstance().getString(key);
    }

    /**
     * 判断给定的概率和加权值是否符合条件。
     *
     * @param probability 最大概率值。
     * @param weight      给定的加权值。
     * @return 如果给定的加权值满足条件，则返回 true；否则返回 false。
     */
    public static boolean isWithinChance(int probability, String weight) {
        // 检查加权值是否为空或不合法
        if (weight == null || weight.length() == 0 || !weight.matches("^\\d+$")) {
            return false;
        }

        Random random = new Random();
        // 生成一个范围在 1 到 probability 之间的随机数
        int randomNumber = random.nextInt(probability) + 1;

        // 检查随机数是否小于等于给定的加权值
        return randomNumber <= Integer.parseInt(weight);
    }


    /**
     * 判断是否应该展示广告。
     *
     * @param adtype 广告类型。
     * @return 如果应该展示广告，则返回 true；否则返回 false。
     */
    public static boolean shouldShow(String adtype) {
        // A missing "adshow_js" config or a missing key for adtype disables that ad type.
        JSONObject json = getJsonConfig("adshow_js");
        return json != null && isWithinChance(100, json.getString(adtype));
    }
}
