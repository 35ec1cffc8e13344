/*
 * Bundles the record rows with an enabled flag for the list. The collection is kept as the
 * reference passed in, so later changes to it show through getDtos.
 */
package com.brameza.picorecorder.dto;

import java.util.Collection;

public class RecordListDto {

    private final Collection<RecordDto> dtos;
    private final boolean enabled;

    public RecordListDto(Collection<RecordDto> dtos, boolean enabled) {
        this.dtos = dtos;
        this.enabled = enabled;
    }

    public Collection<RecordDto> getDtos() {
        return dtos;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
