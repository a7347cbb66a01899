/*
 * Joins a state registry and a state holder in one object. canBeSaved, consumeRestored and
 * registerProvider go straight to the StateRegistryImpl in a, and SaveableStateProvider composes
 * content through beacon.ui.list.SaveableStateProvider. Before each save, performSave removes from
 * the wrapped holder's savedStates every key in c for which the holder has no registry, then
 * returns the registry's own save.
 */
package androidx.compose.foundation.lazy.layout;

import androidx.compose.runtime.s1_2;
import androidx.compose.runtime.s2_2;

import java.util.Map;

public final class y0_2 implements z1.StateRegistry, z1.StateHolder {
    public final z1.StateRegistryImpl a;
    public final z1.StateHolderImpl b;
    public final androidx.collection.n0_2 c;

    public y0_2(z1.StateRegistry parentRegistry, Map restoredValues, z1.StateHolderImpl wrappedHolder) {
        // The l_2 built from the parent registry with variant 3 serves as the saveability check,
        // and restoredValues seed the new registry.
        l_2 canBeSavedCheck = new l_2(parentRegistry, 3);
        s2_2 localRegistry = z1.RegistryLocals.localRegistry;
        z1.StateRegistryImpl registry = new z1.StateRegistryImpl(restoredValues, canBeSavedCheck);
        this.a = registry;
        this.b = wrappedHolder;
        androidx.collection.n0_2 emptySet = androidx.collection.x0_2.a;
        c = new androidx.collection.n0_2();
    }

    @Override
    public final boolean canBeSaved(Object value) {
        return a.canBeSaved(value);
    }

    @Override
    public final Map performSave() {
        androidx.collection.w0_2 keys = this.c;
        Object[] elements = keys.b;
        long[] metadata = keys.a;
        // lastIndex is the last metadata group scanned. With fewer than two metadata words nothing
        // is walked, and only the registry save runs.
        int lastIndex = metadata.length - 2;
        // Walks every occupied slot of the key set; a key the wrapped holder has no registry for loses its saved state.
        if (lastIndex >= 0) {
            int group = 0;
            while (true) {
                long slots = metadata[group];
                // A group whose masked bits equal 0x8080808080808080 is skipped without reading
                // its slots.
                if ((~slots << 7 & slots & 0x8080808080808080L) != -9187201950435737472L) {
                    // Every group gets eight slots except the last, which gets seven. With
                    // lastIndex 2, group 1 gives ~(-1) >>> 31 = 0 and 8 slots, and group 2 gives
                    // ~0 >>> 31 = 1 and 7 slots, after which the loop ends.
                    int slotCount = 8 - (~(group - lastIndex) >>> 31);
                    for (int slot = 0; slot < slotCount; slot++) {
                        // Only slots whose low metadata byte is below 128 are read as keys. The
                        // shift by 8 brings the next slot's byte down.
                        if ((0xffL & slots) < 128L) {
                            Object key = elements[(group << 3) + slot];
                            z1.StateHolderImpl holder = this.b;
                            if (holder.registries.k(key) == null) {
                                holder.savedStates.remove(key);
                            }
                        }
                        slots >>= 8;
                    }
                    if (slotCount != 8) {
                        break;
                    }
                }
                if (group == lastIndex) {
                    break;
                }
                group++;
            }
        }
        return this.a.performSave();
    }

    @Override
    public final Object consumeRestored(String key) {
        return a.consumeRestored(key);
    }

    @Override
    public final void SaveableStateProvider(Object key, androidx.compose.runtime.internal.a_2 content, androidx.compose.runtime.m_2 composer, int changed) {
        androidx.compose.runtime.r_2 composerImpl = (androidx.compose.runtime.r_2) composer;
        composerImpl.Y(-858296452);
        int dirty;
        // dirty gathers two bits per parameter. Where changed leaves a parameter's bits at zero, h
        // picks the higher or lower value: 4 or 2 for key, 32 or 16 for content, 256 or 128 for
        // this.
        if ((changed & 6) == 0) {
            dirty = (composerImpl.h(key) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composerImpl.h(content) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composerImpl.h(this) ? 256 : 128;
        }
        if (composerImpl.N(dirty & 1, (dirty & 0x93) != 146)) {
            beacon.ui.list.SaveableStateProvider(key, content, composerImpl, dirty & 0x7e);
            boolean invalid = composerImpl.h(this) | composerImpl.h(key);
            Object effect = composerImpl.K();
            // The effect is rebuilt and stored through h0 when h gave true for this or key, or
            // when the slot still holds l_2.a.
            if (invalid || effect == androidx.compose.runtime.l_2.a) {
                effect = new W.DispatchingFunction(6, this, key);
                composerImpl.h0(effect);
            }
            androidx.compose.runtime.y_2.d(key, (oe.ActionFunction) effect, composerImpl);
        } else {
            composerImpl.Q();
        }
        s1_2 scope = composerImpl.r();
        if (scope != null) {
            // The scope keeps a z_2 of variant 1, whose invoke calls this method again with the
            // same key and content and with changed | 1.
            scope.d = new z_2(changed, 1, this, key, content);
        }
    }

    @Override
    public final z1.RegistryEntry registerProvider(String key, oe.Producer valueProvider) {
        return a.registerProvider(key, valueProvider);
    }
}
