// Stand-in for Minecraft's Component.
package net.minecraft.network.chat;

import java.util.List;

public interface Component {
    static MutableComponent m_237113_(String text) { return new MutableComponent(text); }

    String getString();
    Style m_7383_();
    List<Component> m_7360_();
}
