/*
 * Base response type that carries only the BasicDto status.
 */
package com.quadatia.epic.atom.dto;

import com.quadatia.epic.dto.BasicDto;

public class AtomResp extends BasicDto {

    public AtomResp() {
        super();
    }

    public AtomResp(BasicDto.Status status) {
        super(status);
    }

    @Override
    public String toString() {
        return "AtomResp { status: \"" + status + "\" }";
    }
}
