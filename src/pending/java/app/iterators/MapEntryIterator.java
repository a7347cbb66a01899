/*
 * Iterates a Kotlin MapBuilder by index. For each position it returns a new EntryRef built from
 * the map and that index.
 */
package app.iterators;

import androidx.core.view.m0_2;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.collections.builders.MapBuilder;

import markers.MappedMarker;

public final class MapEntryIterator extends m0_2 implements Iterator, MappedMarker {
    public MapEntryIterator(MapBuilder map) {
        super(map);
    }

    @Override // java.util.Iterator
    public final Object next() {
        b();
        int i = this.a;
        MapBuilder map = (MapBuilder) this.d;
        // If the value read from a is below map.length, a is advanced by one, the old value is
        // stored in b and used as the entry index. Otherwise NoSuchElementException is thrown.
        if (i < map.length) {
            this.a = i + 1;
            b = i;
            EntryRef entry = new EntryRef(map, i);
            e();
            return entry;
        }
        throw new NoSuchElementException();
    }
}
