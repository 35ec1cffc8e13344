/*
 * Carries an ok or error status. The setters return this so calls can be chained, and JsonIgnore
 * keeps isError and isOk out of JSON output. A null status makes both checks false.
 */
package com.quadatia.epic.dto;

import com.fasterxml.jackson.annotation.JsonIgnore;

import lombok.NoArgsConstructor;

@NoArgsConstructor
public class BasicDto {

    public static enum Status { ok, error }

    protected Status status;

    public BasicDto(Status status) { this.status = status; }

    @Override
    public String toString() { return "BasicDto { status: \"" + status + "\" }"; }

    public Status getStatus() { return status; }

    @JsonIgnore
    public boolean isError() { return status == Status.error; }

    @JsonIgnore
    public boolean isOk() { return status == Status.ok; }

    public BasicDto setStatus(Status status) {
        this.status = status;

        return this;
    }

    public BasicDto set(BasicDto o) {
        status = o.status;

        return this;
    }
}
