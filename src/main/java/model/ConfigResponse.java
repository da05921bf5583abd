package model;

import java.util.List;

/** The layer server's settings: the products sold through Play Billing. */
public class ConfigResponse {

    public static class Data {
        public Settings settings;
    }

    public static class Settings {
        public BillingConfig billing;
    }

    public static class BillingConfig {
        public List<Product> inAppProducts;
        public List<Product> subscriptionProducts;
    }

    public static class Product {
        public String productId;
    }
}
