/*
 * Adds a byte array payload to the status. setStatus is overridden only to return BytesDto for
 * chaining, and set copies the status and the array reference from another object, so both then
 * share one array.
 */
package com.quadatia.epic.dto;

import java.util.Arrays;

import lombok.NoArgsConstructor;

@NoArgsConstructor
public class BytesDto extends BasicDto {

    protected byte[] data;

    public BytesDto(Status status) { this(status, null); }

    @Override
    public String toString() {
        return "BytesDto { status: \"" + status + "\", data: \"" + Arrays.toString(data) + "\" }";
    }

    @Override
    public BytesDto setStatus(Status status) { return (BytesDto) super.setStatus(status); }

    public BytesDto(Status status, byte[] data) {
        super(status);
        this.data = data;
    }

    public byte[] getData() { return data; }

    public BytesDto setData(byte[] data) {
        this.data = data;

        return this;
    }

    public BytesDto set(BytesDto o) {
        super.set(o);

        data = o.data;

        return this;
    }
}
