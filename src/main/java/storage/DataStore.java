package storage;

/** The server's campaign, app and invite data, as JSON, kept for the game. */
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
    }

    public String getCampaign() {
        return campaign;
    }

    public void setAppData(String json) {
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
    }

    public String getAppInviteUrl() {
        return appInviteUrl;
    }
}
