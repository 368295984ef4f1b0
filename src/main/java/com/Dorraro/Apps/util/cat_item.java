package com.Dorraro.Apps.util;

/**
 * One category row of the grid: its cat_id, cat_name and the URL of its cat_image file.
 */
public class cat_item {

	private int cat_id;
	private String cat_name;
	private String cat_image;

	/**
	 * Fields are set only here and there are no setters, so a row never changes once made.
	 */
	public cat_item(int cat_id, String cat_name, String cat_image) {
		this.cat_id = cat_id;
		this.cat_name = cat_name;
		this.cat_image = cat_image;
	}

	public int getCat_id() {
		return cat_id;
	}

	public String getCat_name() {
		return cat_name;
	}

	public String getCat_image() {
		return cat_image;
	}
}
