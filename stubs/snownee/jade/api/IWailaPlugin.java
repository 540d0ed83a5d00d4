package snownee.jade.api;

/** Stand-in for Jade (not the real API): only the members srmforge calls. */
public interface IWailaPlugin {
    default void registerClient(IWailaClientRegistration registration) {}
}
