// Stand-in for the Hyphenate chat SDK's EMLocationMessageBody.
package com.hyphenate.chat;

public class EMLocationMessageBody extends EMMessageBody {
    private final String address;

    /**
     * Only the address is taken here, while Hyphenate's body also holds latitude and longitude.
     */
    public EMLocationMessageBody(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }
}
