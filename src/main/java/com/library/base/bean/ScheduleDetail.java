/*
 * Read from the reply to a schedule lookup, with getters only. The top level describes the
 * schedule and its host. The nested NetworkSettings carries what starting the meeting uses:
 * number, password, token, host id and zak.
 */
package com.library.base.bean;

/**
 * A scheduled meeting found by its number: its host, state and the meeting's network settings. A reply
 * without an id means the number belongs to no schedule.
 */
public class ScheduleDetail {
    private String id;
    private String name;
    private String status;
    /**
     * A primitive, so a reply that omits it reads as false.
     */
    private boolean tenantAccount;
    private Host host;
    private NetworkSettings networkSettings;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }

    public boolean isTenantAccount() {
        return tenantAccount;
    }

    public Host getHost() {
        return host;
    }

    public NetworkSettings getNetworkSettings() {
        return networkSettings;
    }

    public static class Host {
        private String id;

        public String getId() {
            return id;
        }
    }

    public static class NetworkSettings {
        private String meetingNumber;
        private String password;
        private String token;
        private String hostId;
        private String zak;
        /**
         * Boxed, so it is null when the reply omits it; unboxing a null Boolean, as a bare if
         * would, throws NullPointerException.
         */
        private Boolean onlyParCanJoin;
        private Boolean screenWatermark;

        public String getMeetingNumber() {
            return meetingNumber;
        }

        public String getPassword() {
            return password;
        }

        public String getToken() {
            return token;
        }

        public String getHostId() {
            return hostId;
        }

        public String getZak() {
            return zak;
        }

        public Boolean getOnlyParCanJoin() {
            return onlyParCanJoin;
        }

        public Boolean getScreenWatermark() {
            return screenWatermark;
        }
    }
}
