/*
 * Holds the values an init call returns: the bugly app id and key, a debug flag, an H5 URL, a game
 * update flag with its version and content, a ban flag, a language and a ks_app_id, each behind a
 * getter and setter. toString prints all of them. The nested InitNotice pairs a notice title with
 * its content and is not filled in by any code here.
 */
package com.welrivel.os.qx_os_base_sdk.common.api.response;

/**
 * @Package: com.welrivel.os.qx_os_base_sdk.common.api.response
 * @ClassName: InitResponse
 */
public class InitResponse extends BasePostResponse{
    // BuglyBean
    private String bugly_app_id;
    private String bugly_app_key;
    /**
     * Kept as a String, not a boolean, so callers must compare its text themselves; a missing
     * value reads null.
     */
    private String is_debug;

    // Game_update
    private String h5_url;
    /**
     * The three update fields are separate Strings with no link enforced between them, so a
     * version may be set while the flag is still null.
     */
    private String init_game_update; // 游戏是否需要更新
    private String init_game_update_version; // 游戏更新版本
    private String init_game_update_content; // 游戏更新内容

    /**
     * Primitive, so it reads false until setBan is called; the accessors are named isBan and
     * setBan, and the setter drops the field's "is" prefix.
     */
    private boolean isBan;

    // 别名
    private String language;

    private String ks_app_id;

    public String getBugly_app_id() {
        return bugly_app_id;
    }

    public void setBugly_app_id(String bugly_app_id) {
        this.bugly_app_id = bugly_app_id;
    }

    public String getBugly_app_key() {
        return bugly_app_key;
    }

    public void setBugly_app_key(String bugly_app_key) {
        this.bugly_app_key = bugly_app_key;
    }

    public String getIs_debug() {
        return is_debug;
    }

    public void setIs_debug(String is_debug) {
        this.is_debug = is_debug;
    }

    public String getH5_url() {
        return h5_url;
    }

    public void setH5_url(String h5_url) {
        this.h5_url = h5_url;
    }

    public String getInit_game_update() {
        return init_game_update;
    }

    public void setInit_game_update(String init_game_update) {
        this.init_game_update = init_game_update;
    }

    public String getInit_game_update_version() {
        return init_game_update_version;
    }

    public void setInit_game_update_version(String init_game_update_version) {
        this.init_game_update_version = init_game_update_version;
    }

    public String getInit_game_update_content() {
        return init_game_update_content;
    }

    public void setInit_game_update_content(String init_game_update_content) {
        this.init_game_update_content = init_game_update_content;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getKs_app_id() {
        return ks_app_id;
    }

    public void setKs_app_id(String ks_app_id) {
        this.ks_app_id = ks_app_id;
    }

    public boolean isBan() {
        return isBan;
    }

    public void setBan(boolean ban) {
        isBan = ban;
    }

    @Override
    public String toString() {
        // Lists all ten fields on one line; String fields are wrapped in single quotes and a null
        // one prints as null, while isBan prints bare.
        return "InitResponse{" +
                "bugly_app_id='" + bugly_app_id + '\'' +
                ", bugly_app_key='" + bugly_app_key + '\'' +
                ", is_debug='" + is_debug + '\'' +
                ", h5_url='" + h5_url + '\'' +
                ", init_game_update='" + init_game_update + '\'' +
                ", init_game_update_version='" + init_game_update_version + '\'' +
                ", init_game_update_content='" + init_game_update_content + '\'' +
                ", language='" + language + '\'' +
                ", ks_app_id='" + ks_app_id + '\'' +
                ", isBan=" + isBan +
                '}';
    }

    /**
     * Inner, non-static class: an instance can only be created through an enclosing InitResponse,
     * for example outer.new InitNotice(), and neither title nor content is set by InitResponse
     * itself.
     */
    public class InitNotice{
        private String content;//公告内容
        private String title;//公告标题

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
}
