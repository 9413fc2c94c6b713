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

    /** A meeting: its number, topic, password and start time (seconds since 1970). */
    public static class MeetingInfoProto {
        public long meetingNumber;
        public String topic = "";
        public String password = "";
        public long startTime;

        public long getMeetingNumber() {
            return meetingNumber;
        }

        public String getTopic() {
            return topic;
        }

        public String getPassword() {
            return password;
        }

        public long getStartTime() {
            return startTime;
        }
    }
}
