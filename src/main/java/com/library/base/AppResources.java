package com.library.base;

/**
 * Resource ids of the base library under the names its files use; each points at R.
 */
public final class AppResources {

    public static final class string {
        public static final int network_not_connected = R.string.network_not_connected;
        public static final int network_request_timeout = R.string.network_request_timeout;
        public static final int the_unknown_domain_name = R.string.the_unknown_domain_name;
        public static final int data_format_exception = R.string.data_format_exception;
        public static final int token_expired = R.string.token_expired;
        public static final int no_data = R.string.no_data;
        public static final int network_request_failed = R.string.network_request_failed;
    }
}
