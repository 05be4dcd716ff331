// Stand-in for the welvetec SIM/telephony SDK's UcsReason: a result code (300400 forwarding on,
// 300401 off, 300402 no number given, as CallForwardingManager uses them).
package com.reason;

public class UcsReason {
    private final int reason;

    public UcsReason(int reason) {
        this.reason = reason;
    }

    public int getReason() {
        return reason;
    }
}
