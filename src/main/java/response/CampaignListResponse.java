package response;

import java.util.List;

/** The list of every campaign. */
public class CampaignListResponse extends net_jaltatec.ApiResponse<CampaignListResponse.Data> {
    public static class Data {
        public List<Campaign> campaigns;
    }

    /**
     * Same id and config value as CampaignResponse's campaign; only the type differs.
     */
    public static class Campaign extends CampaignResponse.Campaign {
    }
}
