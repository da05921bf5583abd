/*
 * Plain data object holding one game role's state plus an event kind, which dataType selects from
 * the TYPE_ constants 1 to 8. It has only default-initialised fields with getters and setters, and
 * toString for logging. No setter validates its input, so any combination of values can be stored.
 */
package com.welrivel.os.qx_os_base_sdk.shell.proxy;

import java.util.HashMap;

/**
 * equals and hashCode are not overridden, so two instances with identical fields compare as
 * different objects.
 */
public class NafUserExtraData {

    /**
     * 选择分区
     */
    public static final int TYPE_SELECT_SERVER = 1;

    /**
     * 创建角色
     */
    public static final int TYPE_CREATE_ROLE = 2;

    /**
     * 进入游戏
     */
    public static final int TYPE_ENTER_GAME = 3;

    /**
     * 角色升级
     */
    public static final int TYPE_LEVEL_UP = 4;

    /**
     * 角色注销
     */
    public static final int TYPE_EXIT_GAME = 5;

    /**
     * 角色任务
     */
    public static final int TYPE_TASK = 6;

    /**
     * 角色成就
     */
    public static final int TYPE_HONOR = 7;

    /**
     * vip升级
     */
    public static final int TYPE_VIP_UP = 8;

    /**
     * The TYPE_ constants run from 1 to 8, but setDataType stores any int unchecked, and an object
     * that was never set reports 0, which matches none of them.
     */
    private int dataType; // 数据类型

    private int serverId;// 服务器id

    private String serverName;// 服务器名称

    private String roleId;// 角色id

    private String roleName;// 角色名

    private int roleLevel;// 角色等级

    private int professionId;// 门派ID

    /**
     * profession, roleGender, banlance, partyName, partyRoleName and friendShip start with fixed
     * placeholder text, so an unfilled object reports those strings, whereas serverName, roleId
     * and roleName start null.
     */
    private String profession = "无";// 角色职业

    private String roleGender = "男";// 角色性别

    private int power;// 角色战力

    private int vip;// vip等级

    private int payTotal; // 付费总额

    private int remainCoinNum; // 剩余游戏币

    /**
     * Kept as text with default "0", unlike payTotal and remainCoinNum, which are int and default
     * to 0.
     */
    private String banlance = "0";// 余额

    private int partyId; // 帮派ID

    private String partyName = "无"; // 帮派名称

    private int partyRoleId; // 帮派成员ID

    private String partyRoleName = "无"; // 帮派成员名称

    private String friendShip = "无";// 阵营或者其它.

    /**
     * Both times are plain int, so they are limited to the int range, at most 2147483647.
     */
    private int roleCreateTime; // 角色创建时间

    private int roleLevelUpTime; // 角色升级时间

    /**
     * The task and honor fields are public, so callers can write them directly as well as through
     * the setters; both paths read and write the same field.
     */
    public int task_id;

    /**
     * Starts at 1 rather than the int default 0, so an untouched object reports task_status=1.
     */
    public int task_status = 1;

    public String task_name;

    public int honor_id;

    public String honor_name;

    /**
     * Null until setSpare is called; getSpare then returns null.
     */
    private HashMap<String, String> spare;

    public HashMap<String, String> getSpare() {
        return spare;
    }

    /**
     * Keeps the caller's map itself rather than a copy, so later changes the caller makes to it
     * show through getSpare and toString.
     */
    public void setSpare(HashMap<String, String> spare) {
        this.spare = spare;
    }


    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }


    public int getServerId() {
        return serverId;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public int getProfessionId() {
        return professionId;
    }

    public void setProfessionId(int professionId) {
        this.professionId = professionId;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getRoleGender() {
        return roleGender;
    }

    public void setRoleGender(String roleGender) {
        this.roleGender = roleGender;
    }

    public int getPower() {
        return power;
    }

    public void setPower(int power) {
        this.power = power;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public int getPayTotal() {
        return payTotal;
    }

    public void setPayTotal(int payTotal) {
        this.payTotal = payTotal;
    }

    public int getRemainCoinNum() {
        return remainCoinNum;
    }

    public void setRemainCoinNum(int remainCoinNum) {
        this.remainCoinNum = remainCoinNum;
    }

    public String getBanlance() {
        return banlance;
    }

    public void setBanlance(String banlance) {
        this.banlance = banlance;
    }

    public int getPartyId() {
        return partyId;
    }

    public void setPartyId(int partyId) {
        this.partyId = partyId;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public int getPartyRoleId() {
        return partyRoleId;
    }

    public void setPartyRoleId(int partyRoleId) {
        this.partyRoleId = partyRoleId;
    }

    public String getPartyRoleName() {
        return partyRoleName;
    }

    public void setPartyRoleName(String partyRoleName) {
        this.partyRoleName = partyRoleName;
    }

    public String getFriendShip() {
        return friendShip;
    }

    public void setFriendShip(String friendShip) {
        this.friendShip = friendShip;
    }

    public int getRoleCreateTime() {
        return roleCreateTime;
    }

    public void setRoleCreateTime(int roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public int getRoleLevelUpTime() {
        return roleLevelUpTime;
    }

    public void setRoleLevelUpTime(int roleLevelUpTime) {
        this.roleLevelUpTime = roleLevelUpTime;
    }


    public int getTask_id() {
        return task_id;
    }

    public void setTask_id(int task_id) {
        this.task_id = task_id;
    }

    public String getTask_name() {
        return task_name;
    }

    public void setTask_name(String task_name) {
        this.task_name = task_name;
    }

    public int getTask_status() {
        return task_status;
    }

    public void setTask_status(int task_status) {
        this.task_status = task_status;
    }

    public int getHonor_id() {
        return honor_id;
    }

    public void setHonor_id(int honor_id) {
        this.honor_id = honor_id;
    }

    public String getHonor_name() {
        return honor_name;
    }

    public void setHonor_name(String honor_name) {
        this.honor_name = honor_name;
    }



    @Override
    public String toString() {
        // Labels the output "UserExtraData" and prints task_name before task_status; a null string
        // prints as 'null' inside quotes, for example roleName='null', and spare prints in HashMap
        // form such as {k=v}, or as null.
        return "UserExtraData{" +
                "dataType=" + dataType +
                ", serverId=" + serverId +
                ", serverName='" + serverName + '\'' +
                ", roleId='" + roleId + '\'' +
                ", roleName='" + roleName + '\'' +
                ", roleLevel=" + roleLevel +
                ", professionId=" + professionId +
                ", profession='" + profession + '\'' +
                ", roleGender='" + roleGender + '\'' +
                ", power=" + power +
                ", vip=" + vip +
                ", payTotal=" + payTotal +
                ", remainCoinNum=" + remainCoinNum +
                ", banlance='" + banlance + '\'' +
                ", partyId=" + partyId +
                ", partyName='" + partyName + '\'' +
                ", partyRoleId=" + partyRoleId +
                ", partyRoleName='" + partyRoleName + '\'' +
                ", friendShip='" + friendShip + '\'' +
                ", roleCreateTime=" + roleCreateTime +
                ", roleLevelUpTime=" + roleLevelUpTime +
                ", task_id=" + task_id +
                ", task_name='" + task_name + '\'' +
                ", task_status=" + task_status +
                ", honor_id=" + honor_id +
                ", honor_name='" + honor_name + '\'' +
                ", spare=" + spare +
                '}';
    }
}
