package snownee.jade.api.config;

/** Stand-in for Jade (not the real API): only the members srmforge calls. */
public interface IPluginConfig {
}
