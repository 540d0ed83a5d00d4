package snownee.jade.api;

import net.minecraft.network.chat.Component;

/** Stand-in for Jade (not the real API): only the members srmforge calls. */
public interface ITooltip {
    void add(Component line);
}
