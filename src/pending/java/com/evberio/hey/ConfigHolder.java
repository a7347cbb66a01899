/*
 * Immutable holder for an AnimationSet passed in at construction.
 */
package com.evberio.hey;

import animation.AnimationSet;

public final class ConfigHolder {
    public final AnimationSet config;
    
    public ConfigHolder(AnimationSet config) {
        this.config = config;
    }
}
