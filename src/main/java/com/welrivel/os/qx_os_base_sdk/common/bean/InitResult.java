/*
 * Values carried by an init result on top of BaseResultInfo: bugly id and key, h5_url, is_debug, a
 * nested InitNotice, a ban flag, three game update strings, language and ks_app_id. Each field is
 * reached only through its getter and setter, with no checks or conversion.
 */
package com.welrivel.os.qx_os_base_sdk.common.bean;

/**
 * 初始化返回对象信息
 */
public class InitResult extends BaseResultInfo {

	private String bugly_app_id;
	private String bugly_app_key;
	private String h5_url;
	/**
	 * Stored as text, not a boolean; callers decide which strings count as debug.
	 */
	private String is_debug;

	private InitNotice init_notice;
	private boolean isBan; // 是否被封禁
	private  String init_game_update; // 更新标志
	private  String init_game_update_version; // 更新版本
	private  String init_game_update_content; // 更新内容

	public void setBugly_app_id(String appid) {
		this.bugly_app_id = appid;
	}

	public String getBugly_app_id() {
		return bugly_app_id;
	}

	public void setBugly_app_key(String appkey) {
		this.bugly_app_key = appkey;
	}

	public String getBugly_app_key() {
		return bugly_app_key;
	}

	public void setIs_debug(String is_debug){ this.is_debug = is_debug; }

	public String getIs_debug() { return is_debug; }

	public void setH5_url(String h5) {
		this.h5_url = h5;
	}

	public String getH5_url() {
		return h5_url;
	}

	public void setInit_game_update(String init_game_update) {
		this.init_game_update = init_game_update;
	}

	public String getInit_game_update() {
		return init_game_update;
	}

	public void setInit_game_update_version(String init_game_update_version) {
		this.init_game_update_version = init_game_update_version;
	}

	public String getInit_game_update_version() {
		return init_game_update_version;
	}

	public void setInit_game_update_content(String init_game_update_content) {
		this.init_game_update_content = init_game_update_content;
	}

	public String getInit_game_update_content() {
		return init_game_update_content;
	}


	private String  language;
	public void setLanguage(String language) { this.language = language;}
	public String getLanguage(){return language;}

	private String ks_app_id;

	public String getKs_app_id() {
		return ks_app_id;
	}

	public void setKs_app_id(String ks_app_id) {
		this.ks_app_id = ks_app_id;
	}

	/**
	 * Returns the stored reference itself, so changes made through it show in this result.
	 */
	public InitNotice getInit_notice() {
		return init_notice;
	}

	public void setInit_notice(InitNotice init_notice) {
		this.init_notice = init_notice;
	}

	/**
	 * JavaBeans naming gives this property the name ban, while the field itself is isBan.
	 */
	public boolean isBan() {
		return isBan;
	}

	public void setBan(boolean ban) {
		isBan = ban;
	}

	/**
	 * Non-static inner class, so each instance is tied to an enclosing InitResult; outside code
	 * must create one as result.new InitNotice().
	 */
	public class InitNotice {

		private String content;
		private String title;

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		@Override
		public String toString() {
			return "InitNotice{" +
					"content='" + content + '\'' +
					", title='" + title + '\'' +
					'}';
		}
	}


	@Override
	public String toString() {
		// init_notice prints through InitNotice.toString, or as null when unset.
		return "InitResult [" +
				"bugly_app_id:" + bugly_app_id +
				", bugly_app_key:" + bugly_app_key +
				", is_debug:" + is_debug +
				", h5_url:" + h5_url +
				", init_notice:" + init_notice +
				", isBan:" + isBan +
				", init_game_update:" + init_game_update +
				",init_game_update_content:" + init_game_update_content +
				",language:"+ language +
				"]";
	}
}
