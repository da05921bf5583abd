package storage;

/** The server's campaign, app and invite data, as JSON, kept; the campaign and invite URL go on to the game's listener. */
public class DataStore {
    private static final DataStore INSTANCE = new DataStore();
    private volatile String campaign;
    private volatile String appData;
    private volatile String campaignList;
    private volatile String appInviteUrl;

    public static DataStore getInstance() {
        return INSTANCE;
    }

    public void setCampaign(String json) {
        campaign = json;
        // Stored first, so a getter called from the game's listener during this call already sees
        // the new value.
        torrelix.ListenerDispatcher.getInstance().setCampaign(json);
    }

    public String getCampaign() {
        return campaign;
    }

    public void setAppData(String json) {
        // Kept only: unlike the campaign and invite URL, app data and the campaign list are not
        // forwarded.
        appData = json;
    }

    public String getAppData() {
        return appData;
    }

    public void setCampaignList(String json) {
        campaignList = json;
    }

    public String getCampaignList() {
        return campaignList;
    }

    public void setAppInviteUrl(String json) {
        appInviteUrl = json;
        torrelix.ListenerDispatcher.getInstance().setAppInviteUrl(json);
    }

    public String getAppInviteUrl() {
        return appInviteUrl;
    }
}
