/*
 * Builds one ChatSession at class load, runs the y6_2 block on it, then publishes it as settings.
 */
package com.evberio.hey;

import androidx.compose.material3.y6_2;

import app.chat2.ChatSession;

public abstract class AppSettings {
    public static final ChatSession settings;
    
    static {
        y6_2 block = new y6_2(25);
        ChatSession session = new ChatSession(false);
        block.invoke(session);
        settings = session;
    }
}
