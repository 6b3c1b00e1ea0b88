// Stand-in for Minecraft's ItemStack (intermediary class_1799): its tooltip is the item's id.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1799 {

    private final class_1792 item;

    public class_1799(class_1792 item) {
        this.item = item;
    }

    public class_1792 method_7909() {
        return item;
    }

    public List<class_2561> method_7950(class_1657 player, class_1836 context) {
        List<class_2561> lines = new ArrayList<>();
        lines.add(class_2561.method_43470(class_7923.field_41178.method_10221(item)));
        return lines;
    }
}
