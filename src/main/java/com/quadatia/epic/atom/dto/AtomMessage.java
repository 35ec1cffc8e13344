/*
 * Server message shown to the user, with an id, a kind, title and text, and optional version,
 * package and donation timestamp, whose meaning depends on type.
 */
package com.quadatia.epic.atom.dto;

public class AtomMessage extends Object {

    public String id;
    public Type type;
    public String title;
    public String text;
    public Integer version;
    public Long donatedTs;
    public String packageName;

    public AtomMessage() {
        super();
    }

    /**
     * The argument order puts packageName before donatedTs, unlike the field order.
     */
    public AtomMessage(String id, Type type, String title, String text, Integer version, String packageName, Long donatedTs) {
        super();

        this.id = id;
        this.type = type;
        this.title = title;
        this.text = text;
        this.version = version;
        this.packageName = packageName;
        this.donatedTs = donatedTs;
    }

    @Override
    public String toString() {
        return "AtomMessage { id: \"" + id + "\", type: \"" + type + "\", title: \"" + title + "\", text: \"" + text + "\", version: \"" + version + "\", packageName: \"" + packageName + "\", donatedTs: \"" + donatedTs + "\" }";
    }

    /**
     * Kinds of message; toString prints the constant name.
     */
    public enum Type {
        Simple,
        Version,
        Install,
        Donated
    }
}
