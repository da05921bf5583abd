package manager;

import android.util.Log;

import com.appsflyer.ZalbeNix_2;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import codec.StringCodec;
import config.ConfigManager;
import event.EventDispatcher;
import event.EventListener;
import event.EventType;
import json.GenericType;
import message.ServerMessage;
import network.NetworkClient;
import request.BatchEventRequest;
import request.DataRequest;
import request.EventRequest;
import request.IdsRequest;
import response.AppDataResponse;
import response.AppInviteResponse;
import response.CampaignListResponse;
import response.CampaignResponse;
import response.ConfigResponse;
import storage.DataStore;

public class DataHandler implements EventListener
{
    private final String TAG = StringCodec.decode(new byte[]{}, "");
    private List<CampaignListResponse.Campaign> campaignList;
    private static DataHandler instance;

    public static DataHandler getInstance() {
        if ( instance == null) {
            instance = new DataHandler();
        }

        return instance;
    }

    private DataHandler() {
    }

    public void init()
    {
        EventDispatcher.getInstance().register(this, EventType.MESSAGE);
    }

    @Override
    public void onEvent(EventType event, Object data) {
        try
        {
            switch (event) {
                case MESSAGE:
                    dispatch((ServerMessage) data);
                    break;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void dispatch(ServerMessage event) {
        String type = event.type;

        if (type.equals(StringCodec.decode(new byte[]{}, ""))) {
            handleCampaign(event);
        } else if (type.equals(StringCodec.decode(new byte[]{}, ""))) {
            handleAppData(event);
        } else if (type.equals(StringCodec.decode(new byte[]{}, ""))) {
            handleCampaignList(event);
        } else if (type.equals(StringCodec.decode(new byte[]{}, ""))) {
            handleAppInvite(event);
        }
    }

    private void handleEmpty(ServerMessage event) {

    }

    private void handleCampaign(ServerMessage event)
    {
        CampaignResponse response = ZalbeNix_2.getJsonMapper().fromJson(event.payload, CampaignResponse.class);

        if ( response.error != null )
        {
            Log.e(TAG, response.error);
            return;
        }

        if ( response.data != null ) {
            if (response.data.campaigns != null
                    && response.data.campaigns.size() > 0) {

                List<CampaignResponse.Campaign> list = new ArrayList<>();

                ConfigResponse.Config gt_time = ConfigManager.getInstance().getConfig();
                for (int i = 0; i < response.data.campaigns.size(); ++i) {
                    CampaignResponse.Campaign itm = response.data.campaigns.get(i);

                    // attach the configured value stored under the campaign id
                    if ( gt_time != null
                            &&  gt_time.campaignConfig != null
                            && gt_time.campaignConfig.valuesById != null
                            && gt_time.campaignConfig.valuesById.get( "" + itm.id) != null
                            ) {
                        itm.configValue = gt_time.campaignConfig.valuesById.get( "" + itm.id);
                    }

                    list.add(itm);
                }

                String list_str = ZalbeNix_2.getJsonMapper().toJson(list);
                DataStore.getInstance().setCampaign(list_str);
            }
        }

    }

    private void handleAppData(ServerMessage event)
    {
        AppDataResponse response = ZalbeNix_2.getJsonMapper().fromJson(event.payload, AppDataResponse.class);

        if ( response.error != null )
        {
            Log.e(TAG, response.error);
            return;
        }

        if ( response.data != null ) {
            DataStore.getInstance().setAppData( ZalbeNix_2.getJsonMapper().toJson(response.data) );
        }

    }

    private void handleCampaignList(ServerMessage event)
    {
        CampaignListResponse response = ZalbeNix_2.getJsonMapper().fromJson(event.payload, CampaignListResponse.class);

        if ( response.error != null )
        {
            Log.e(TAG, response.error);
            return;
        }

        if ( response.data != null ) {

            if ( response.data.campaigns != null && response.data.campaigns.size() > 0) {
                DataStore.getInstance().setCampaignList( ZalbeNix_2.getJsonMapper().toJson(response.data.campaigns) );
                campaignList = response.data.campaigns;
            }
        }

    }

    private void handleAppInvite(ServerMessage event)
    {
        AppInviteResponse response = ZalbeNix_2.getJsonMapper().fromJson(event.payload, AppInviteResponse.class);

        if ( response.error != null )
        {
            Log.e(TAG, response.error);
            return;
        }

        if ( response.data != null ) {
            DataStore.getInstance().setAppInviteUrl(ZalbeNix_2.getJsonMapper().toJson(response.data));
        }

    }


    public List<CampaignListResponse.Campaign> getCampaignList() {
        return campaignList;
    }

    public void sendIds( List<Integer> waiting)
    {
        if ( waiting != null && waiting.size() > 0) {
            IdsRequest pck = new IdsRequest();
            pck.data.ids = waiting;
            NetworkClient.getInstance().send(pck);
        }
    }


    public void sendEvent( int eventType, Map<String, String> dataMap )
    {
        Log.v(TAG, StringCodec.decode(new byte[]{}, "") + eventType);
        EventRequest pck = new EventRequest();
        pck.data.key = StringCodec.decode(new byte[]{}, "");
        pck.data.type = StringCodec.decode(new byte[]{}, "");
        pck.data.eventType = eventType;
        pck.data.params = dataMap;
        pck.data.mode = 0;
        pck.data.channel = StringCodec.decode(new byte[]{}, "");

        NetworkClient.getInstance().send(pck);
    }


    public void sendEvent(int eventType, String key)
    {
        EventRequest pck = new EventRequest();
        pck.data.key = key;
        pck.data.type = StringCodec.decode(new byte[]{}, "");
        pck.data.eventType = eventType;
        pck.data.mode = 0;
        pck.data.channel = StringCodec.decode(new byte[]{}, "");

        NetworkClient.getInstance().send(pck);
    }


    public void handleJsonList( String jsonList) {
        try {
            Type listType = new GenericType<ArrayList<BatchEventRequest.Item>>() {}.getType();
            ArrayList<BatchEventRequest.Item> list = ZalbeNix_2.getJsonMapper().fromJson(jsonList, listType);

            if ( list != null && list.size() > 0) {
                sendList(list);
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void sendList( List<BatchEventRequest.Item> list)
    {
        if ( list != null && list.size() > 0) {
            BatchEventRequest pck = new BatchEventRequest();
            pck.data.items = list;
            NetworkClient.getInstance().send(pck);
        }
    }

    public void requestAllData() {
        DataRequest pack = new DataRequest();
        pack.data.all = 1;
        NetworkClient.getInstance().send(pack);
    }

    public void sendJsonData(String jsonData_s) {
        try {
            DataRequest.Data data = ZalbeNix_2.getJsonMapper().fromJson(jsonData_s, DataRequest.Data.class);

            if ( data != null ) {
                DataRequest pack = new DataRequest();
                pack.data = data;
                NetworkClient.getInstance().send(pack);
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
