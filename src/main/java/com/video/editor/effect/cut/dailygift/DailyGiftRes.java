/*
 * Plain data holder for one daily gift entry: each field has a getter and setter that read or
 * write it without checks or conversion. @Keep tells code shrinking to leave the class and its
 * members in place, so the snake_case field names stay as written. Int fields start at 0 and
 * object fields at null until a setter or other code fills them.
 */
package com.video.editor.effect.cut.dailygift;

import androidx.annotation.Keep;

@Keep
public class DailyGiftRes {

	private String country_code;
	private int data_number;
	private int data_size;
	private String data_zip;
	/**
	 * Typed Object rather than String, so any value can be stored here; readers must check its
	 * type before use.
	 */
	private Object desc;
	private int id;
	private String image;
	private String image_w_h;
	private int is_hot;
	private int is_lock;
	private int is_new;
	private int is_paid;
	private int is_rec;
	private String max_version;
	private String min_version;
	private String name;
	private String position;
	private String rawimg;
	private int sort_num;
	private int statue;
	private String type;
	private String uniqid;

	/**
	 * Accessors follow the field names exactly, including the underscores, and none of them
	 * validates or copies its value.
	 */
	public String getCountry_code() {
		return country_code;
	}

	public void setCountry_code(String country_code) {
		this.country_code = country_code;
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

	public String getData_zip() {
		return data_zip;
	}

	public void setData_zip(String data_zip) {
		this.data_zip = data_zip;
	}

	public Object getDesc() {
		return desc;
	}

	public void setDesc(Object desc) {
		this.desc = desc;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getImage_w_h() {
		return image_w_h;
	}

	public void setImage_w_h(String image_w_h) {
		this.image_w_h = image_w_h;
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

	public int getIs_new() {
		return is_new;
	}

	public void setIs_new(int is_new) {
		this.is_new = is_new;
	}

	public int getIs_paid() {
		return is_paid;
	}

	public void setIs_paid(int is_paid) {
		this.is_paid = is_paid;
	}

	public int getIs_rec() {
		return is_rec;
	}

	public void setIs_rec(int is_rec) {
		this.is_rec = is_rec;
	}

	public String getMax_version() {
		return max_version;
	}

	public void setMax_version(String max_version) {
		this.max_version = max_version;
	}

	public String getMin_version() {
		return min_version;
	}

	public void setMin_version(String min_version) {
		this.min_version = min_version;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getRawimg() {
		return rawimg;
	}

	public void setRawimg(String rawimg) {
		this.rawimg = rawimg;
	}

	public int getSort_num() {
		return sort_num;
	}

	public void setSort_num(int sort_num) {
		this.sort_num = sort_num;
	}

	public int getStatue() {
		return statue;
	}

	public void setStatue(int statue) {
		this.statue = statue;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUniqid() {
		return uniqid;
	}

	public void setUniqid(String uniqid) {
		this.uniqid = uniqid;
	}
}
