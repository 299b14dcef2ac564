/*
 * Works as an ordinary BroadcastReceiver. On any broadcast, kind 1 calls bridge.reset(), and every
 * other kind does nothing, whatever the intent holds.
 */
package broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.receiver.ReceiverBridge

/**
 * Receiver that hands a received broadcast to [bridge] as [kind] says (1: its reset()).
 */
class BridgeReceiver(private val kind: Int, private val bridge: ReceiverBridge) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (kind == 1) bridge.reset()
    }
}
