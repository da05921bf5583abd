package response;

import java.util.Map;

/** The settings the server answers the login with: the user's id and the values configured per campaign id. */
public class ConfigResponse extends net_jaltatec.ApiResponse<ConfigResponse.Config> {
    public static class Config {
        public String uid;
        public CampaignConfig campaignConfig;
    }

    public static class CampaignConfig {
        /**
         * Keys are campaign ids as strings, since JSON object keys are always strings.
         */
        public Map<String, Object> valuesById;
    }
}
