// Stand-in for Minecraft's Style.
package net.minecraft.network.chat;

/**
 * Only the click event is kept here; Minecraft's Style also holds colour, font and formatting.
 */
public record Style(ClickEvent m_131182_) {
    public static final Style f_131099_ = new Style(null);

    public Style m_131142_(ClickEvent clickEvent) { return new Style(clickEvent); }
}
