/*
 * Declares reads of typed values by descriptor and element index. Most getters take a
 * DescriptorTable, but getChar, getShort, getByte, getDouble and getNested take a
 * PostingsMapCollector instead. getObject and getObjectOrDefault also receive a Serializer and a
 * previous value. getCount and close take only the table.
 */
package app.readers;

import metadata.kinds.DescriptorTable;

import app.di.PostingsMapCollector;

import app.serialization.Serializer;

public interface ValueReader {

    Object getObject(DescriptorTable descriptorTable,
                     int index,
                     Serializer serializer,
                     Object previousValue);

    int getCount(DescriptorTable descriptorTable);

    void close(DescriptorTable descriptorTable);

    coil.b_2 getMetadata();

    char getChar(PostingsMapCollector descriptor, int index);

    short getShort(PostingsMapCollector descriptor, int index);

    byte getByte(PostingsMapCollector descriptor, int index);

    double getDouble(PostingsMapCollector descriptor, int index);

    String getString(DescriptorTable descriptorTable, int index);

    boolean getBoolean(DescriptorTable descriptorTable, int index);

    long getLong(DescriptorTable descriptorTable, int index);

    float getFloat(DescriptorTable descriptorTable, int index);

    Decoder getNested(PostingsMapCollector descriptor, int index);

    int getInt(DescriptorTable descriptorTable, int index);

    Object getObjectOrDefault(DescriptorTable descriptorTable,
                              int index,
                              Serializer serializer,
                              Object previousValue);
}
