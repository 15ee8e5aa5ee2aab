// Stand-in for Minecraft's MutableComponent. Nothing is rendered here, so colours are not kept.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final String text;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.f_131099_;

    MutableComponent(String text) { this.text = text; }

    /**
     * The formats are dropped here, while Minecraft's versions merge them into the component's
     * style.
     */
    public MutableComponent m_130940_(ChatFormatting format) { return this; }
    public MutableComponent m_130944_(ChatFormatting... formats) { return this; }

    public MutableComponent m_7220_(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public MutableComponent m_130948_(Style style) {
        this.style = style;
        return this;
    }

    public Style m_7383_() { return style; }
    public List<Component> m_7360_() { return siblings; }

    public String getString() {
        StringBuilder result = new StringBuilder(text);
        siblings.forEach(sibling -> result.append(sibling.getString()));
        return result.toString();
    }
}
