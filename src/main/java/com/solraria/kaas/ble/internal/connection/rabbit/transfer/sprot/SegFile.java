package com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot;

import java.util.Arrays;

public class SegFile {

    private final byte[] content;
    private final String resource;

    /**
     * Constructor use for reading (expecting data from device)
     *
     * @param size size of the incoming data, can be arbitrary at this point, if
     *             not known.
     */
    public SegFile(String resource, int size) {
        this.content = new byte[size];
        this.resource = resource;
    }

    /**
     * Constructor use for writing (sending data to the device)
     *
     * @param content the actual data.
     */
    public SegFile(String resource, byte[] content) {
        this.content = content;
        this.resource = resource;
    }

    public byte[] getContent() {
        return content;
    }

    public String getResource() {
        return resource;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SegFile segFile = (SegFile) o;
        return Arrays.equals(content, segFile.content);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(content);
    }

    @Override
    public String toString() {
        return "SegFile{" +
                "content length=" + content.length +
                '}';
    }
}
