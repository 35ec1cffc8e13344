/*
 * Adds a String payload to the status, following the same pattern as the byte variant. setStatus
 * narrows its return type for chaining, set copies status and data from another object, and
 * toString prints a null payload as the text null inside the quotes.
 */
package com.quadatia.epic.dto;

import lombok.NoArgsConstructor;

@NoArgsConstructor
public class StringDto extends BasicDto {

    protected String data;

    public StringDto(Status status) { this(status, null); }

    @Override
    public String toString() {
        return "StringDto { status: \"" + status + "\", data: \"" + data + "\" }";
    }

    @Override
    public StringDto setStatus(Status status) { return (StringDto) super.setStatus(status); }

    public StringDto(Status status, String data) {
        super(status);
        this.data = data;
    }

    public String getData() { return data; }

    public StringDto setData(String data) {
        this.data = data;
        
        return this;
    }

    public StringDto set(StringDto o) {
        super.set(o);

        data = o.data;

        return this;
    }
}
