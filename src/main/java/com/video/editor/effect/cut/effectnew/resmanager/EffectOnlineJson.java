/*
 * Plain data holders for an online effect listing: a top-level status and server time, a list of
 * groups, and inside each group a list of materials. The nesting is EffectOnlineJson, then
 * DataDataBean, then MaterialDataBean, each level reached through a getter that returns the stored
 * list or value directly. No method validates, converts or orders anything. Lists stay null until
 * their setter is called. Flag-like fields are kept as ints rather than booleans, and version
 * bounds as strings, so any interpretation of them happens wherever the beans are read.
 */
package com.video.editor.effect.cut.effectnew.resmanager;

import java.util.List;

public class EffectOnlineJson {


    /**
     * Raw int taken as given; this class attaches no meaning to particular values.
     */
    private int status;
    /**
     * Null until setData is called; getData hands back this same list instance, so a caller that
     * changes it changes the bean.
     */
    private List<DataDataBean> data;
    /**
     * Held as an int, so it can only carry values within the signed 32-bit range; no unit or
     * conversion is applied here.
     */
    private int server_time;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<DataDataBean> getData() {
        return data;
    }

    public void setData(List<DataDataBean> data) {
        this.data = data;
    }

    public int getServer_time() {
        return server_time;
    }

    public void setServer_time(int server_time) {
        this.server_time = server_time;
    }

    /**
     * One group in the listing: its identity and display metadata plus the materials that belong
     * to it.
     */
    public static class DataDataBean {

        private int id;
        private String name;
        private String desc;
        /**
         * Stored only; neither this bean nor the outer one sorts groups by it.
         */
        private int sort_num;
        private String icon;
        /**
         * Plain int with no range check; the material bean has a field with the same name and
         * type.
         */
        private int statue;
        /**
         * The group's materials; null unless set, and returned without copying.
         */
        private List<MaterialDataBean> material;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public int getSort_num() {
            return sort_num;
        }

        public void setSort_num(int sort_num) {
            this.sort_num = sort_num;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public int getStatue() {
            return statue;
        }

        public void setStatue(int statue) {
            this.statue = statue;
        }

        public List<MaterialDataBean> getMaterial() {
            return material;
        }

        public void setMaterial(List<MaterialDataBean> material) {
            this.material = material;
        }

        /**
         * One material entry with its descriptive fields, links, sizes and int flags, all kept
         * exactly as assigned.
         */
        public static class MaterialDataBean {

            private int id;
            /**
             * The minimum and maximum version bounds are strings, so nothing here compares them
             * numerically; any range check must parse them first.
             */
            private String min_version;
            private String max_version;
            private String name;
            private String desc;
            private String country_code;
            private String image;
            /**
             * Reference to the material's archive, kept as a string with no format check.
             */
            private String data_zip;
            private String uniqid;
            private int statue;
            private int data_number;
            /**
             * The count and size are plain ints, so they cannot represent values beyond the 32-bit
             * signed range.
             */
            private int data_size;
            private String position;
            /**
             * Dimensions are kept as a single string; any splitting into width and height happens
             * outside this class.
             */
            private String image_w_h;
            private String type;
            private String rawimg;
            /**
             * The five flags that follow are ints rather than booleans, and no mapping to true or
             * false is done in this class.
             */
            private int is_paid;
            private int is_new;
            private int is_rec;
            private int is_hot;
            private int is_lock;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getMin_version() {
                return min_version;
            }

            public void setMin_version(String min_version) {
                this.min_version = min_version;
            }

            public String getMax_version() {
                return max_version;
            }

            public void setMax_version(String max_version) {
                this.max_version = max_version;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public String getCountry_code() {
                return country_code;
            }

            public void setCountry_code(String country_code) {
                this.country_code = country_code;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getData_zip() {
                return data_zip;
            }

            public void setData_zip(String data_zip) {
                this.data_zip = data_zip;
            }

            public String getUniqid() {
                return uniqid;
            }

            public void setUniqid(String uniqid) {
                this.uniqid = uniqid;
            }

            public int getStatue() {
                return statue;
            }

            public void setStatue(int statue) {
                this.statue = statue;
            }

            public int getData_number() {
                return data_number;
            }

            public void setData_number(int data_number) {
                this.data_number = data_number;
            }

            public int getData_size() {
                return data_size;
            }

            public void setData_size(int data_size) {
                this.data_size = data_size;
            }

            public String getPosition() {
                return position;
            }

            public void setPosition(String position) {
                this.position = position;
            }

            public String getImage_w_h() {
                return image_w_h;
            }

            public void setImage_w_h(String image_w_h) {
                this.image_w_h = image_w_h;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getRawimg() {
                return rawimg;
            }

            public void setRawimg(String rawimg) {
                this.rawimg = rawimg;
            }

            public int getIs_paid() {
                return is_paid;
            }

            public void setIs_paid(int is_paid) {
                this.is_paid = is_paid;
            }

            public int getIs_new() {
                return is_new;
            }

            public void setIs_new(int is_new) {
                this.is_new = is_new;
            }

            public int getIs_rec() {
                return is_rec;
            }

            public void setIs_rec(int is_rec) {
                this.is_rec = is_rec;
            }

            public int getIs_hot() {
                return is_hot;
            }

            public void setIs_hot(int is_hot) {
                this.is_hot = is_hot;
            }

            public int getIs_lock() {
                return is_lock;
            }

            public void setIs_lock(int is_lock) {
                this.is_lock = is_lock;
            }
        }
    }
}
