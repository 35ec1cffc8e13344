/*
 * Response carrying the messages returned by the server along with the inherited status.
 */
package com.quadatia.epic.atom.dto;

import text.CollectionFormat;

import com.quadatia.epic.dto.BasicDto;

import java.util.Collection;

public class AtomMessageResp extends AtomResp {

    public Collection<AtomMessage> messages;

    public AtomMessageResp() {
        super();
    }

    public AtomMessageResp(BasicDto.Status status, Collection<AtomMessage> messages) {
        super(status);

        this.messages = messages;
    }

    @Override
    public String toString() {
        // Prints only the messages, not the inherited status.
        return "AtomMessageResp { messages: \"" + CollectionFormat.join(messages, ", ") + "\" }";
    }
}
