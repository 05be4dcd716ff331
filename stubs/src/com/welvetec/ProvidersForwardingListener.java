// Stand-in for the welvetec SIM/telephony SDK's listener for call-forwarding state changes.
package com.welvetec;

import com.reason.UcsReason;

public interface ProvidersForwardingListener {
    void onCallForwardingIndicatorChanged(UcsReason reason);
}
