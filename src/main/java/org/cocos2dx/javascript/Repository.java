/*
 * Builds SDK request objects for a player-role report and a purchase, and keeps one GUID string
 * shared across instances. Nearly every field gets a fixed sample value, and the timestamps come
 * from the system clock. createUserPrams takes only the data type from its caller, while
 * createPayParams takes the product id and purchase type.
 */
package org.cocos2dx.javascript;

import com.welrivel.os.qx_os_base_sdk.shell.proxy.NafPayParams;
import com.welrivel.os.qx_os_base_sdk.shell.proxy.NafUserExtraData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Repository {
    protected NafUserExtraData createUserPrams(int dataType){
        NafUserExtraData userPrams=new NafUserExtraData();
        userPrams.setDataType(dataType);
        userPrams.setServerId(1);
        userPrams.setServerName("");
        userPrams.setRoleId("1234567");
        userPrams.setRoleName("班ellor");
        userPrams.setRoleLevel(100);
        userPrams.setProfessionId(2);
        userPrams.setProfession("");
        userPrams.setPower(10000);
        userPrams.setVip(5);
        userPrams.setRoleGender("");
        userPrams.setPayTotal(2000);
        userPrams.setRemainCoinNum(5000);
        userPrams.setPartyId(1);
        userPrams.setPartyName("");
        userPrams.setPartyRoleId(1);
        userPrams.setPartyRoleName("");
        // Epoch milliseconds divided by 1000 give seconds, narrowed to int for the setter.
        userPrams.setRoleCreateTime((int)(System.currentTimeMillis()/1000));
        //余额
        JSONArray ay = new JSONArray();
        JSONObject obj1 = new JSONObject();
        JSONObject obj2 = new JSONObject();
        // A JSONException here only prints a stack trace, and the array below is still built from
        // whatever values were put.
        try
        {
            obj1.put("balanceid","1");
            obj1.put("balancename", "");
            obj1.put("balancenum", "5000");
            obj2.put("balanceid","2");
            obj2.put("balancename","");
            obj2.put("balancenum","100");
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        ay.put(obj1).put(obj2);
        userPrams.setBanlance(ay.toString());
        //朋友
        JSONArray ay2 = new JSONArray();
        JSONObject obj3 = new JSONObject();
        JSONObject obj4 = new JSONObject();
        try
        {
            obj3.put("roleid", "150");
            obj3.put("intimacy","100");
            obj3.put("nexusid","1");
            obj3.put("nexusname","");
            obj4.put("roleid","151");
            obj4.put("intimacy","2");
            obj4.put("nexusid","6");
            obj4.put("nexusname","");
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        ay2.put(obj3).put(obj4);
        userPrams.setFriendShip(ay2.toString());

        userPrams.setRoleLevelUpTime((int)(System.currentTimeMillis()/1000));
        userPrams.setTask_id(11);
        userPrams.setTask_name("");
        userPrams.setTask_status(1);
        userPrams.setHonor_id(1);
        userPrams.setHonor_name("");

        return userPrams;
    }

    /**
     * 创建一个支付实体
     * @param productId 商品ID
     */
    protected NafPayParams createPayParams(String productId,String purchaseType){
        // The total price of 100 set below equals per-price 100 times buy count 1, so keep these
        // in step if any of them changes.
        NafPayParams payParams=new NafPayParams();
        payParams.setPurchaseType(purchaseType);
        payParams.setBuyNum(1);
        payParams.setCallBackUrl("http://203.0.113.8:8090/callback");
        payParams.setExtension("");
        payParams.setPer_price(100);
        payParams.setPartyName("");
        payParams.setProductDesc("一锭做工完美的金元宝");
        payParams.setProductId(productId);
        payParams.setProductName("");
        payParams.setRatio(10);
        payParams.setRemainCoinNum(5000);
        payParams.setRoleId("123456");
        payParams.setRoleLevel(100);
        payParams.setRoleName("班ellor");
        payParams.setServerId(1);
        payParams.setServerName("");
        // Unlike the role timestamps, this keeps full milliseconds as a long.
        payParams.setTime(System.currentTimeMillis());
        payParams.setTotalPrice(100);
        payParams.setVip(String.valueOf(12));
        return payParams;
    }
    /**
     * Static, so a value saved through any Repository instance is what every instance's getGuid
     * returns, and the last save wins.
     */
    private static String guid="";
    public void saveGuid(String guid) {
        Repository.guid=guid;
    }

    public String getGuid() {
        return guid;
    }
}
