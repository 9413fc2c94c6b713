/*
 * Stand-in for the meeting SDK's ZMPolicyDataHelper (the SDK ships it): the answer to a policy
 * query.
 */
package com.belrozo.videobox.util;

public class ZMPolicyDataHelper {

    public static class BooleanQueryResult {
        private final boolean success;
        private final boolean result;
        private final boolean mandatory;

        public BooleanQueryResult(boolean success, boolean result, boolean mandatory) {
            this.success = success;
            this.result = result;
            this.mandatory = mandatory;
        }

        public boolean isSuccess() {
            return success;
        }

        public boolean getResult() {
            return result;
        }

        public boolean isMandatory() {
            return mandatory;
        }
    }
}
