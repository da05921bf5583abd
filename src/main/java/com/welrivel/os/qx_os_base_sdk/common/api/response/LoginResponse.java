/*
 * Holds what a login call returns: user ids, an ext map and a cp_ext string, a timestamp and
 * new_sign, guide and notice objects, login_nonage, login_lave and login_next_allow, age, account
 * name and password, and is_reg and visitor flags. Every field has a getter and setter, and
 * toString prints all of them. Only login_nonage and login_lave have non-default starting values.
 */
package com.welrivel.os.qx_os_base_sdk.common.api.response;

import com.welrivel.os.qx_os_base_sdk.common.bean.GuideInfo;
import com.welrivel.os.qx_os_base_sdk.common.bean.InitNoticeInfo;

import java.util.Map;

/**
 * @Package: com.welrivel.os.qx_os_base_sdk.common.api.response
 * @ClassName: LoginResponse
 * @Description: 登录返回响应
 */
public class LoginResponse extends BasePostResponse {
    private String user_id;
    private String guid;
    /**
     * getExt returns and setExt stores this same Map reference, so a change made through either
     * side shows up in the response.
     */
    private Map<String, String> ext;
    private String cp_ext;
    private String timestamp;
    private String new_sign;

    private GuideInfo init_act_guide;
    private InitNoticeInfo init_notice;
    /**
     * Starts at -1 rather than 0 and stays -1 until setLogin_nonage is called, so reading -1 means
     * either no set call or an explicit -1.
     */
    private int login_nonage = -1;
    /**
     * A long that also starts at -1; for example, a fresh LoginResponse returns -1 from
     * getLogin_lave but 0 from getAge, since age has no initializer.
     */
    private long login_lave = -1;
    private String login_next_allow;

    private int age;
    private String user_name;
    private String password;
    private String kn_user_id;
    /**
     * is_reg and visitor are ints, not booleans, and read 0 when never set.
     */
    private int is_reg;
    private int visitor;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getCp_ext() {
        return cp_ext;
    }

    public void setCp_ext(String cp_ext) {
        this.cp_ext = cp_ext;
    }

    public Map<String, String> getExt() {
        return ext;
    }

    public void setExt(Map<String, String> ext) {
        this.ext = ext;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getNew_sign() {
        return new_sign;
    }

    public void setNew_sign(String new_sign) {
        this.new_sign = new_sign;
    }

    public GuideInfo getInit_act_guide() {
        return init_act_guide;
    }

    public void setInit_act_guide(GuideInfo init_act_guide) {
        this.init_act_guide = init_act_guide;
    }

    public InitNoticeInfo getInit_notice() {
        return init_notice;
    }

    public void setInit_notice(InitNoticeInfo init_notice) {
        this.init_notice = init_notice;
    }

    public int getLogin_nonage() {
        return login_nonage;
    }

    public void setLogin_nonage(int login_nonage) {
        this.login_nonage = login_nonage;
    }

    public long getLogin_lave() {
        return login_lave;
    }

    public void setLogin_lave(long login_lave) {
        this.login_lave = login_lave;
    }

    public String getLogin_next_allow() {
        return login_next_allow;
    }

    public void setLogin_next_allow(String login_next_allow) {
        this.login_next_allow = login_next_allow;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getVisitor() {
        return visitor;
    }

    public void setVisitor(int visitor) {
        this.visitor = visitor;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getKn_user_id() {
        return kn_user_id;
    }

    public void setKn_user_id(String kn_user_id) {
        this.kn_user_id = kn_user_id;
    }

    public int getIs_reg() {
        return is_reg;
    }

    public void setIs_reg(int is_reg) {
        this.is_reg = is_reg;
    }

    @Override
    public String toString() {
        // Prints all seventeen fields in declaration order, password included as plain text; the
        // nested guide and notice objects and the ext map use their own toString, and nulls print
        // as null.
        return "LoginResponse{" +
                "user_id='" + user_id + '\'' +
                ", guid='" + guid + '\'' +
                ", ext=" + ext +
                ", cp_ext='" + cp_ext + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", new_sign='" + new_sign + '\'' +
                ", init_act_guide=" + init_act_guide +
                ", init_notice=" + init_notice +
                ", login_nonage=" + login_nonage +
                ", login_lave=" + login_lave +
                ", login_next_allow='" + login_next_allow + '\'' +
                ", age=" + age +
                ", user_name='" + user_name + '\'' +
                ", password='" + password + '\'' +
                ", kn_user_id='" + kn_user_id + '\'' +
                ", is_reg=" + is_reg +
                ", visitor=" + visitor +
                '}';
    }
}
