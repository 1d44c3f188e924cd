/*
 * Holds one decoded TLV entry: its field code, its raw value bytes and the message that read it.
 */
package com.belvatro.jf.sdk.push.avenue;

class TlvInfo {
    final TlvMessage owner;
    short code;
    byte[] values;

    TlvInfo(TlvMessage tlvMessage, short code, byte[] values) {
        owner = tlvMessage;
        this.code = code;
        this.values = values;
    }
}
