package snownee.jade.api;

/** Stand-in for Jade (not the real API): only the members srmforge calls. */
public interface Accessor<T> {
}
