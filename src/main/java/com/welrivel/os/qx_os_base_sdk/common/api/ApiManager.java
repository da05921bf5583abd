/*
 * Builds and sends the SDK's HTTP requests to its backend. Most methods take a common map of
 * channel, game and device fields from getHeadInfo, merge the request's own values over it, and
 * pass the map, an endpoint constant from Api and a response class to ApiClient, whose ApiCallBack
 * receives the result. Request values come either from a params object's own map or, through
 * bean2Map, from the public String and int fields of a params bean. Because putAll runs after
 * getHeadInfo, a request key equal to a common key replaces the common value. Where a method wraps
 * its work in try/catch, anything thrown before the ApiClient call stops the request, so the
 * callback is not reached.
 */
package com.welrivel.os.qx_os_base_sdk.common.api;

import android.content.Context;

import com.welrivel.os.qx_os_base_sdk.common.abs.CommonParams;
import com.welrivel.os.qx_os_base_sdk.common.api.request.AdStatusParams;
import com.welrivel.os.qx_os_base_sdk.common.api.request.BindOtherLoingParams;
import com.welrivel.os.qx_os_base_sdk.common.api.request.HeartbeatParams;
import com.welrivel.os.qx_os_base_sdk.common.api.request.InitParams;
import com.welrivel.os.qx_os_base_sdk.common.api.request.LoginParams;
import com.welrivel.os.qx_os_base_sdk.common.api.request.OrderParams;
import com.welrivel.os.qx_os_base_sdk.common.api.request.QueryOtherBindStatusParams;
import com.welrivel.os.qx_os_base_sdk.common.api.request.SubmitDataParams;
import com.welrivel.os.qx_os_base_sdk.common.api.request.SupportQuestionPararms;
import com.welrivel.os.qx_os_base_sdk.common.api.request.UnBindOtherParams;
import com.welrivel.os.qx_os_base_sdk.common.api.response.AdStatusResponse;
import com.welrivel.os.qx_os_base_sdk.common.api.response.BasePostResponse;
import com.welrivel.os.qx_os_base_sdk.common.api.response.DowntimeResponse;
import com.welrivel.os.qx_os_base_sdk.common.api.response.InitResponse;
import com.welrivel.os.qx_os_base_sdk.common.api.response.IsSupportQuestionnaireResponse;
import com.welrivel.os.qx_os_base_sdk.common.api.response.LoginResponse;
import com.welrivel.os.qx_os_base_sdk.common.api.response.QueryOtherBindStatusListResponse;
import com.welrivel.os.qx_os_base_sdk.common.api.response.SubmitDataResponse;
import com.welrivel.os.qx_os_base_sdk.common.bean.IOrder;
import com.welrivel.os.qx_os_base_sdk.common.bean.IResponse;
import com.welrivel.os.qx_os_base_sdk.common.bean.OrderStatus;
import com.welrivel.os.qx_os_base_sdk.common.utils.misc.AssetUtil;
import com.welrivel.os.qx_os_base_sdk.common.utils.misc.FLogger;
import com.welrivel.os.qx_os_base_sdk.common.utils.misc.LanguageUtils;
import com.welrivel.os.qx_os_base_sdk.common.utils.misc.ManifestUtil;
import com.welrivel.os.qx_os_base_sdk.common.utils.misc.PhoneInfo;
import com.welrivel.os.qx_os_base_sdk.shell.module.ICommonInterface;
import com.welrivel.os.qx_os_base_sdk.shell.proxy.NafCommonSdk;
import com.welrivel.os.qx_os_base_sdk.shell.proxy.NafUserExtraData;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Api管理类
 */
public class ApiManager
{

    /**
     * Sends the SDK initialization request. Unlike the bean-based methods, the extra fields come
     * from p.getParams(), so a null p or an empty map sends only the common fields.
     */
    public static void initNaf(ICommonInterface i, InitParams p, ApiCallBack<InitResponse> c)
    {
        try
        {
            Map<String, String> headutInfo = getHeadInfo(i.getChannelName(), i.getChannelId(),
                    i.getChannelVersion());
            if (p != null)
            {
                if (p.getParams() != null && !p.getParams().isEmpty())
                {
                    // Keys from p override common keys: a params entry "language" → "en" would
                    // replace the language detected by getHeadInfo.
                    headutInfo.putAll(p.getParams());
                }
            }

            ApiClient.postNafCommonApi(Api.BASIC_URL_INIT_SDK, headutInfo, InitResponse.class, c);
        } catch (Exception e)
        {
            FLogger.Ex("naf_sdk", e);
        }
    }

    /**
     * Same flow as initNaf, posted to the login endpoint and parsed as LoginResponse.
     */
    public static void login(ICommonInterface i, LoginParams p, ApiCallBack<LoginResponse> c)
    {
        try
        {
            Map<String, String> headutInfo = getHeadInfo(i.getChannelName(), i.getChannelId(),
                    i.getChannelVersion());
            if (p != null)
            {
                if (p.getParams() != null && !p.getParams().isEmpty())
                {
                    headutInfo.putAll(p.getParams());
                }
            }

            ApiClient.postNafCommonApi(Api.BASIC_URL_USER_LOGIN, headutInfo, LoginResponse.class, c);
        } catch (Exception e)
        {
            FLogger.Ex("naf_sdk", e);
        }
    }


    /**
     * The caller chooses the response class, so the reply can be parsed into any IResponse type
     * while the callback stays typed to IOrder.
     */
    public static void order(ICommonInterface i, OrderParams p, Class<? extends IResponse> response,
            ApiCallBack<IOrder> c)
    {
        try
        {
            Map<String, String> headutInfo = getHeadInfo(i.getChannelName(), i.getChannelId(),
                    i.getChannelVersion());

            // A null p makes bean2Map throw NullPointerException at getClass; the catch below logs
            // it and no order request goes out.
            Map<String, String> objectHashMap = bean2Map(p);

            if (!objectHashMap.isEmpty())
            {
                headutInfo.putAll(objectHashMap);
            }

            ApiClient.postNafCommonApi(Api.BASIC_URL_ORDER,headutInfo,response,c);
        } catch (Exception e)
        {
            FLogger.Ex("naf_sdk", e);
        }
    }

    /**
     * Reads the same OrderParams fields as order, but posts them to the order query endpoint and
     * parses the reply as OrderStatus.
     */
    public static void queryOrderStatus(ICommonInterface i, OrderParams p,
            ApiCallBack<OrderStatus> c)
    {
        try
        {
            Map<String, String> headutInfo = getHeadInfo(i.getChannelName(), i.getChannelId(),
                    i.getChannelVersion());

            Map<String, String> parameters = bean2Map(p);

            if (!parameters.isEmpty())
            {
                headutInfo.putAll(parameters);
            }

            ApiClient.postNafCommonApi(Api.BASIC_URL_ORDER_QUERY, headutInfo, OrderStatus.class, c);
        } catch (Exception e)
        {
            FLogger.Ex("naf_sdk", e);
        }
    }


    /**
     * Takes the channel values as arguments instead of from an ICommonInterface, so callers
     * without one can still build the common fields.
     */
    public static void bindOtherLoginAccout(BindOtherLoingParams bindOtherLoginParams, String channelName,
                                            int channelId, String channelVersion,
                    ApiCallBack<BasePostResponse> c)
    {

        try
        {
            Map<String, String> headutInfo = getHeadInfo(channelName, channelId, channelVersion);

            Map<String, String> parameters = bean2Map(bindOtherLoginParams);

            if (!parameters.isEmpty())
            {
                headutInfo.putAll(parameters);
            }

            ApiClient.postNafCommonApi(Api.BASIC_URL_BIND_OTHER_LOGIN, headutInfo, BasePostResponse.class,
                    c);
        } catch (Exception e)
        {
            FLogger.Ex("naf_sdk", e);
        }
    }


    /**
     * Same merge as bindOtherLoginAccout, posted to the bind status query endpoint with a list
     * response type.
     */
    public static void queryBindStatus(QueryOtherBindStatusParams params,String channelName, int channelId,
                                       String channelVersion,
                                       ApiCallBack<QueryOtherBindStatusListResponse> c)
    {

        try
        {
            Map<String, String> headInfo = getHeadInfo(channelName, channelId, channelVersion);

            Map<String, String> parameters = bean2Map(params);

            if (!parameters.isEmpty())
            {
                headInfo.putAll(parameters);
            }

            ApiClient.postNafCommonApi(Api.BASIC_URL_QUERY_OTHER_LOGIN_STATUS, headInfo, QueryOtherBindStatusListResponse.class,
                    c);
        } catch (Exception e)
        {
            FLogger.Ex("naf_sdk", e);
        }
    }


    public static void unBindOther(UnBindOtherParams params,String channelName, int channelId,
                                   String channelVersion, ApiCallBack<BasePostResponse> c)
    {

        try
        {
            Map<String, String> headInfo = getHeadInfo(channelName, channelId, channelVersion);

            Map<String, String> parameters = bean2Map(params);

            if (!parameters.isEmpty())
            {
                headInfo.putAll(parameters);
            }


            ApiClient.postNafCommonApi(Api.BASIC_URL_UNBIND_OTHER, headInfo, BasePostResponse.class, c);
        } catch (Exception e)
        {
        }
    }

    /**
     * Same merge flow as the other bean-based methods, but a thrown exception goes to
     * printStackTrace rather than FLogger.
     */
    public static void getAdStatus(ICommonInterface i,AdStatusParams params,ApiCallBack<AdStatusResponse> c )
    {
        try
        {
            Map<String, String> headInfo = getHeadInfo(i.getChannelName(), i.getChannelId(), i.getChannelVersion());

            Map<String, String> parameters = bean2Map(params);

            if (!parameters.isEmpty())
            {
                headInfo.putAll(parameters);
            }


            ApiClient.postNafCommonApi(Api.BASIC_URL_AD_STATUS, headInfo, AdStatusResponse.class,c);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    /**
     * Sends a GET with null parameters and no common fields. There is no try/catch here, so
     * anything ApiClient throws reaches the caller.
     */
    public static void getDowntime(ApiCallBack<DowntimeResponse> c)
    {
        ApiClient.getNafCommonApi(Api.BASIC_URL_DOWNTIME, null, DowntimeResponse.class, c);
    }


    public static void isSupportQuestionnaire(SupportQuestionPararms p,
                                              ApiCallBack<IsSupportQuestionnaireResponse> c)
    {
        try
        {

            // Sends only p's non-null public String fields, built by bean2List, through the other
            // ApiClient entry point. No common header fields are added, and int fields of p are
            // not sent.
            ApiClient.postKaiserCommonApi(Api.BASIC_URL_SUPPORT_QUESTIONNAIRE,bean2List(p),
                    IsSupportQuestionnaireResponse.class,c);

        } catch (Exception e)
        {
            FLogger.Ex("naf_sdk", e);
        }
    }

    public static void submitData(ICommonInterface i, SubmitDataParams params, int requestType,
                                  ApiCallBack<SubmitDataResponse> c)
    {
        // Role creation, entering the game and level-ups are reported; other data types are not.
        String url = requestType == NafUserExtraData.TYPE_CREATE_ROLE ? Api.BASIC_URL_ROLD_ADD
                : requestType == NafUserExtraData.TYPE_ENTER_GAME ? Api.BASIC_URL_ROLD_LOGIN
                : requestType == NafUserExtraData.TYPE_LEVEL_UP ? Api.BASIC_URL_ROLD_LEVEL : null;
        // Example: a requestType other than the three constants leaves url null, so the method
        // returns before any device data is read and the callback is not called.
        if (url == null)
        {
            return;
        }
        try
        {
            Map<String, String> headInfo = getHeadInfo(i.getChannelName(), i.getChannelId(), i.getChannelVersion());
            // There is no empty check here; putAll of an empty map changes nothing.
            headInfo.putAll(bean2Map(params));
            ApiClient.postNafCommonApi(url, headInfo, SubmitDataResponse.class, c);
        } catch (Exception e)
        {
            FLogger.Ex("naf_sdk", e);
        }
    }

    /**
     * Posts a heartbeat with the current role state. Channel values and user id come from p
     * itself, and the role fields come from p.getParams(); a null params object throws inside the
     * try and is logged.
     */
    public static void sendData2Heartbeat(HeartbeatParams p, ApiCallBack<BasePostResponse> c)
    {

        try
        {
            Map headInfo = getHeadInfo(p.getChannelName(), p.getChannelId(), p.getChannelVersion());
            headInfo.put("role_id", p.getParams().getRoleId());
            headInfo.put("role_name", p.getParams().getRoleName());
            // Concatenating with "" turns each value into text, so a role level of 35 becomes
            // "35".
            headInfo.put("role_level", "" + p.getParams().getRoleLevel());
            headInfo.put("server_id", "" + p.getParams().getServerId());
            headInfo.put("server_name", p.getParams().getServerName());
            headInfo.put("vip_level", "" + p.getParams().getVip());
            headInfo.put("balance", "" + p.getParams().getRemainCoinNum());
            headInfo.put("guild_name", p.getParams().getPartyName());
            headInfo.put("guild_id", "" + p.getParams().getPartyId());
            headInfo.put("fighting", "" + p.getParams().getPower());
            // The timestamp is the send time in milliseconds since the epoch, taken when this
            // request is built.
            headInfo.put("time_stamp", String.valueOf(System.currentTimeMillis()));
            headInfo.put("user_id", p.getUserId());


            ApiClient.postNafCommonApi(Api.BASIC_URL_HEART_BEAT, headInfo, BasePostResponse.class, c);
        } catch (Exception e)
        {
            FLogger.Ex("naf_sdk", e);
        }

    }


    /**
     * Builds a new HashMap on every call, so callers may add or overwrite entries without
     * affecting other requests. Values are read at call time from CommonParams, the manifest,
     * PhoneInfo and the SDK asset params; HashMap accepts null, so any of them may be stored as
     * null.
     */
    public static Map<String, String> getHeadInfo(String channelName, int channelId,
            String channelVersion)
    {

        // This context supplies the manifest version name, the PhoneInfo instance and the language
        // lookup below.
        Context context = NafCommonSdk.getInstance().getContext();
        Map headInfo = new HashMap();
        headInfo.put("channel", channelName);
        headInfo.put("channel_id", String.valueOf(channelId));
        headInfo.put("platform_version", channelVersion);
        headInfo.put("game_id", CommonParams.getInstance().getNafGameId());
        headInfo.put("game_name", CommonParams.getInstance().getNafGameName());
        headInfo.put("from_id", CommonParams.getInstance().getNafPackageId());
        // The version pair is fixed text, "2.0" and "2", independent of the app version sent under
        // game_version.
        headInfo.put("version", "2.0");
        headInfo.put("version_int", "2");
        headInfo.put("game_version", ManifestUtil.getVersionName(context));
        headInfo.put("imei", PhoneInfo.getInstance(context).IMEI);
        headInfo.put("mac", PhoneInfo.getInstance(context).mac);
        headInfo.put("deviceId", PhoneInfo.getInstance(context).deviceInfo);
        headInfo.put("utma", PhoneInfo.getInstance(context).utma);
        headInfo.put("screen", PhoneInfo.getInstance(context).resolution);
        headInfo.put("model", PhoneInfo.model);
        headInfo.put("brand", PhoneInfo.brand);
        // os is the constant "1" on every request built here.
        headInfo.put("os", "1");
        headInfo.put("os_api", "" + PhoneInfo.getInstance(context).androidLevel);
        headInfo.put("os_version", PhoneInfo.getInstance(context).androidVersion);
        headInfo.put("simulator", PhoneInfo.getInstance(context).isEmulator);
        headInfo.put("isroot", PhoneInfo.getInstance(context).isRoot);
        headInfo.put("serial", PhoneInfo.getInstance(context).serial);
        headInfo.put("serial_number", PhoneInfo.getInstance(context).serialNumber);
        headInfo.put("imsi", PhoneInfo.getInstance(context).IMSI);
        headInfo.put("android_id", PhoneInfo.getInstance(context).android_Id);
        headInfo.put("net", PhoneInfo.getInstance(context).getNetWorkType());
        headInfo.put("operators", PhoneInfo.getInstance(context).operatCodeStr);
        headInfo.put("location", PhoneInfo.getInstance(context).getLocation());
        headInfo.put("local_uuid", PhoneInfo.getInstance(context).uuidstr);

        // tf_id falls back to "0" when the asset params have no ks_tf_id entry, so the key is
        // always present in the map.
        if (AssetUtil.getSDKParams().get("ks_tf_id") != null)
        {
            headInfo.put("tf_id", AssetUtil.getSDKParams().get("ks_tf_id"));
            FLogger.e("naf_sdk", "ks_tf_id =====> " + AssetUtil.getSDKParams().get("ks_tf_id"));
        } else
        {
            headInfo.put("tf_id", "0");
            FLogger.e("naf_sdk", "ks_tf_id =====> 0");
        }

        // The phone and binding fields are sent with fixed defaults, an empty phone and
        // is_bind_phone "0"; request values merged later by callers can replace them.
        headInfo.put("phone", "");
        headInfo.put("is_bind_phone", "0");
        headInfo.put("is_realname", "0");//未实名认证
        headInfo.put("language", LanguageUtils.getLanguage(context));
        return headInfo;
    }

    /**
     * Reads every public field of the bean, including inherited public ones as Class.getFields
     * returns them, and keeps only String or Integer values; Field.get boxes a primitive int, so
     * int fields are kept. Example: fields orderId = "A1", amount = 600 and paid = true give
     * {orderId=A1, amount=600}; the boolean and any null field are dropped. Non-public fields are
     * never read.
     */
    private static Map<String, String> bean2Map(Object bean) throws IllegalAccessException
    {

        Class<?> clazz = bean.getClass();

        Map<String, String> stringStringHashMap = new HashMap<>();

        Field[] paramFields = clazz.getFields();
        for (Field f : paramFields)
        {
            // Synthetic fields are skipped so only fields declared in the bean become request
            // keys.
            if (f.isSynthetic())
            {
                continue;
            }
            String name = f.getName();
            // Field.get can throw IllegalAccessException, which this method passes on to the
            // caller's catch.
            Object obj = f.get(bean);
            if (obj instanceof String)
            {
                stringStringHashMap.put(name, (String) obj);
            }
            if (obj instanceof Integer)
            {
                stringStringHashMap.put(name, String.valueOf(obj));
            }

        }
        return stringStringHashMap;
    }


    /**
     * Walks the fields the same way as bean2Map but builds name/value pairs and keeps String
     * values only, so Integer and int fields are left out. The pair order follows getFields, which
     * Java does not guarantee.
     */
    private static List<NameValuePair> bean2List(Object bean) throws IllegalAccessException {
        Class<?> clazz = bean.getClass();
        List<NameValuePair> nameValuePairs = new ArrayList<>();

        Field[] paramFields = clazz.getFields();
        for (Field f : paramFields)
        {
            if (f.isSynthetic())
            {
                continue;
            }
            String name = f.getName();
            Object obj = f.get(bean);
            if (obj instanceof String)
            {
                nameValuePairs.add(new BasicNameValuePair(name, (String) obj));
            }

        }
        return nameValuePairs;
    }

    public static boolean isJavaClass(Class<?> clz) {
        // True only for a non-null class whose getClassLoader() reports null, which Java uses for
        // classes loaded by the bootstrap loader.
        return clz != null && clz.getClassLoader() == null;
    }

}
