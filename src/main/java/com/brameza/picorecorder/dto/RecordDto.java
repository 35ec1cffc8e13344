/*
 * One row of a recordings list, holding its file, row type, display name, description and
 * timestamp. All fields are fixed at construction except duration, which is filled in later
 * through a chained setter.
 */
package com.brameza.picorecorder.dto;

import java.io.File;

public class RecordDto {

    private final File file;
    private final Type type;
    private final String name;
    private final String description;
    /**
     * The timestamp is a boxed Long, so callers must handle null.
     */
    private final Long timestamp;
    /**
     * Stays 0 until setDuration is called.
     */
    private int duration;

    public RecordDto(File file, Type type, String name, String description, Long timestamp) {
        this.file = file;
        this.type = type;
        this.name = name;
        this.description = description;
        this.timestamp = timestamp;
    }

    public String getDescription() {
        return description;
    }

    public int getDuration() {
        return duration;
    }

    public File getFile() {
        return file;
    }

    public String getName() {
        return name;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public Type getType() {
        return type;
    }

    /**
     * Returns the same instance, so the call can be chained directly onto the constructor.
     */
    public RecordDto setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public enum Type {
        HEADER,
        RECORD,
        RECORD_WITH_DESCRIPTION
    }
}
