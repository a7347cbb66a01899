/*
 * Supplies the Channel serializer and builds Channel values whose name is fixed to
 * Turbo::StreamsChannel.
 */
package com.evberio.shared.library.actioncable.data;

import java.util.Map;

import kotlinx.serialization.KSerializer;

public final class Channel2Companion {
    public final KSerializer<Channel> serializer() {
        return ChannelSerializer.INSTANCE;
    }

    public static Channel create(Map<String, String> map) {
        // A caller map such as {"channel": "x"} throws.
        if (map.containsKey("channel")) {
            throw new IllegalArgumentException("ActionCable: 'channel' is a reserved key");
        }
        return new Channel("Turbo::StreamsChannel", map);
    }
}
