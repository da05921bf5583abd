package response;

import java.util.List;

/** Campaigns the server sends; each takes the value configured for its id. */
public class CampaignResponse extends net_jaltatec.ApiResponse<CampaignResponse.Data> {
    public static class Data {
        public List<Campaign> campaigns;
    }

    public static class Campaign {
        public int id;
        /**
         * Declared as Object, so callers must check its runtime type before casting.
         */
        public Object configValue;
    }
}
