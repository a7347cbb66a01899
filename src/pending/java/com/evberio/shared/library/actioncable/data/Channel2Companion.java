package com.evberio.shared.library.actioncable.data;

import java.util.Map;

public final class Channel2Companion {
    public final yg.a_2 serializer() {
        return ChannelSerializer.INSTANCE;
    }

    /**
     * Throws IllegalArgumentException if the map has a "channel" key. The channel name is always
     * the fixed one below.
     */
    public static Channel2 create(Map map) {
        if (map.containsKey("channel")) {
            throw new IllegalArgumentException("ActionCable: 'channel' is a reserved key");
        }
        return new Channel2("Turbo::StreamsChannel", map);
    }
}
