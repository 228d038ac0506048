/*
 * Receives the company settings answer. Gson fills the error block and the list of settings from
 * upper-camel-case JSON, so socialMediaSettings is read from SocialMediaSettings. A list missing
 * from the answer stays null.
 */
package com.seldaro.models;

import java.util.ArrayList;

public class ResponseContactList {

    private ErrorMessage errorMessage;
    private ArrayList<SocialMediaSettings> socialMediaSettings;

    public ErrorMessage getErrorMessage() {
        return errorMessage;
    }

    public ArrayList<SocialMediaSettings> getSocialMediaSettings() {
        return socialMediaSettings;
    }

    /**
     * One company setting: a titled value, flagged as social media or not, ordered by its
     * sequence number.
     */
    public class SocialMediaSettings {

        private String title;
        private String value;
        /**
         * Kept as the string the server sends, not as a boolean.
         */
        private String isSocialMedia;
        /**
         * An Integer rather than an int, so it is null when the answer omits it, and
         * SupportUrlListAdapter passes it on as it is.
         */
        private Integer sequenceNumber;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getValue() {
            return value;
        }

        public String getIsSocialMedia() {
            return isSocialMedia;
        }

        public Integer getSequenceNumber() {
            return sequenceNumber;
        }

        public void setSequenceNumber(Integer sequenceNumber) {
            this.sequenceNumber = sequenceNumber;
        }
    }
}
