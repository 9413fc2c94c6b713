/*
 * Stand-in for the meeting SDK engine's MeetingInfoProtos (the host's protocol messages): plain
 * holders of the fields the app reads.
 */
package com.belrozo.videobox.ptapp;

public class MeetingInfoProtos {

    /** An alternative host of the signed-in user's meetings. */
    public static class AlterHost {
        public String hostID = "";
        public String firstName = "";
        public String lastName = "";
        public String email = "";
        public long pmi;
        public boolean disablePmi;

        public String getHostID() {
            return hostID;
        }

        public String getFirstName() {
            return firstName;
        }

        public String getLastName() {
            return lastName;
        }

        public String getEmail() {
            return email;
        }

        public long getPmi() {
            return pmi;
        }

        public boolean getDisablePmi() {
            return disablePmi;
        }
    }
}
