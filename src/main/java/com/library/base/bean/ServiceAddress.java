package com.library.base.bean;

/**
 * The service-discovery reply: the server address in data.vamingUrl.
 */
public class ServiceAddress {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String vamingUrl;

        public String getVamingUrl() {
            return vamingUrl;
        }
    }
}
