/*
 * Steps through the keysArray of a Kotlin MapBuilder by index, returning the key at each position
 * below the map's length.
 */
package app.iterators;

import androidx.core.view.m0_2;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.collections.builders.MapBuilder;

import markers.MappedMarker;

public final class MapKeyIterator extends m0_2 implements Iterator, MappedMarker {
    public MapKeyIterator(MapBuilder map) {
        super(map);
    }

    @Override // java.util.Iterator
    public final Object next() {
        b();
        int i = this.a;
        MapBuilder mapBuilder = (MapBuilder) d;
        // With a value of 2 in a and a length of 5, a becomes 3, b becomes 2, and keysArray[2] is
        // returned. When a equals the length, NoSuchElementException is thrown.
        if (i < mapBuilder.length) {
            int i2 = this.a;
            this.a = i2 + 1;
            b = i2;
            Object obj = mapBuilder.keysArray[b];
            e();
            return obj;
        }
        throw new NoSuchElementException();
    }
}
